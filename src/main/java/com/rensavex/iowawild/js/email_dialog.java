/*
 * Runs a Titanium script that opens an email composer over the current window. It stores the
 * window as "win", turns off fullscreen, registers a back-button handler that closes the window,
 * builds an email dialog from the window's subject, recipients, emailBody and chk values,
 * registers a "complete" handler, and opens the dialog. One class stands for three JavaScript
 * functions, chosen by functionId: 0 is the top-level script, 1 the back handler and 2 the
 * complete handler. The handlers look up "win" and "emailDialog" through their parent scope when
 * they fire, so the script must run before either handler is triggered.
 */
package com.rensavex.iowawild.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class email_dialog extends NativeFunction implements Script {
    /**
     * Body of function 0. initScript declares the script's variables in scope before any of them
     * is assigned, and the value returned is whatever emailDialog.open() returns.
     */
    private static Object runScript(email_dialog function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        // Binds "win" in the script scope; both handlers later resolve this same name to close the
        // window.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),"UI", cx, scope),"currentWindow", cx, scope), cx, scope, "win");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"),"fullscreen", Boolean.FALSE, cx);
        Callable addBackListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"addEventListener", cx, scope);
        // getPropFunctionAndThis stores the receiver as a side effect, so it must be read here,
        // before another property call replaces it.
        Scriptable backListenerTarget = ScriptRuntime.lastStoredScriptable(cx);
        // Instance with id 1 dispatches to closeWindow; its parent scope is the script scope
        // passed in.
        email_dialog backHandler = new email_dialog(scope, cx, 1);
        backHandler.parentScript = function;
        OptRuntime.call2(addBackListener, backListenerTarget,"android:back", backHandler, cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "emailDialog"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI", cx, scope),"createEmailDialog", cx, scope), cx, scope, "emailDialog");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "emailDialog"),"setSubject", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"subject", cx, scope), cx, scope);
        // Wraps the single win.recipients value in a one-element array before passing it to
        // setToRecipients.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "emailDialog"),"setToRecipients", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"recipients", cx, scope)}, null, 0, cx, scope), cx, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "emailDialog"),"messageBody", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"emailBody", cx, scope), cx);
        // The dialog's html flag is copied from win.chk.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "emailDialog"),"html", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"chk", cx, scope), cx);
        Callable addCompleteListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "emailDialog"),"addEventListener", cx, scope);
        Scriptable completeListenerTarget = ScriptRuntime.lastStoredScriptable(cx);
        // Instance with id 2 dispatches to onComplete when the dialog fires "complete".
        email_dialog completeHandler = new email_dialog(scope, cx, 2);
        completeHandler.parentScript = function;
        OptRuntime.call2(addCompleteListener, completeListenerTarget,"complete", completeHandler, cx, scope);
        result = OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "emailDialog"),"open", cx, scope);
        return result;
    }

    private static Object closeWindow(email_dialog function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Uses the scope captured at construction instead of the caller's scope, so "win" resolves
        // to the binding made by the script.
        scope = function.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"),"close", cx, scope);
        return Undefined.instance;
    }

    private static Object onComplete(email_dialog function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = function.getParentScope();
        // Pads args to one element so a call with no event gives undefined instead of an index
        // error. Both branches close win, so the comparison with emailDialog.SENT does not change
        // what happens.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp((args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0],"result", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "emailDialog"),"SENT", cx, scope))) {
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"),"close", cx, scope);
        } else {
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"),"close", cx, scope);
        }
        return Undefined.instance;
    }

    /**
     * Id 0 marks the top-level script; main uses this constructor.
     */
    public email_dialog() {
        functionId = 0;
    }

    /**
     * Id 2 goes to initTwo and every other id goes to initOne; both set the given scope as the
     * function's parent.
     */
    public email_dialog(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch (functionId)
        {
            case 2:
            initTwo(cx, scope);
            return;
        }
        initOne(cx, scope);
    }

    private final void initOne(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initTwo(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    public static void main(String[] args) {
        // Hands a fresh top-level instance to TiScriptRunner along with the command-line
        // arguments.
        TiScriptRunner.main(new email_dialog(), args);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result;
        // With no top-level call active, doTopCall sets one up and calls back into call, which
        // then takes the dispatch branch.
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (functionId)
            {
                case 1:
                result = closeWindow(this, cx, scope, thisObj, args);
                break;
                case 2:
                result = onComplete(this, cx, scope, thisObj, args);
                break;
                default:
                result = runScript(this, cx, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script with scope as both scope and this; args is null, which runScript never
        // reads.
        return call(cx, scope, scope, null);
    }

    /**
     * Every id reports the empty string as its name.
     */
    public String getFunctionName() {
        switch (functionId)
        {
        }
        return "";
    }

    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Counts match getParamOrVarName: id 1 has none, id 2 has "e", and id 0 has "win" and
     * "emailDialog".
     */
    public int getParamAndVarCount() {
        switch (functionId)
        {
            case 1:
            return 0;
            case 2:
            return 1;
        }
        return 2;
    }

    public int getParamCount() {
        switch (functionId)
        {
            case 2:
            return 1;
        }
        return 0;
    }

    public boolean getParamOrVarConst(int index) {
        switch (functionId)
        {
            default:
            switch (index)
            {
            }
            break;
            case 1:
            case 2:
            break;
        }
        return false;
    }

    /**
     * For id 0, index 1 gives "emailDialog" and any other index gives "win"; for id 2, every index
     * gives "e".
     */
    public String getParamOrVarName(int index) {
        switch (functionId)
        {
            case 1:
            return null;
            case 2:
            return "e";
            default:
            switch (index)
            {
                case 1:
                return "emailDialog";
            }
            return "win";
        }
    }

    /**
     * Selects which of the three bodies call runs and which metadata the getters return.
     */
    private int functionId;
    /**
     * Set only on handler instances, pointing to the top-level instance that created them.
     */
    private email_dialog parentScript;
    private Object[] regExps;
}
