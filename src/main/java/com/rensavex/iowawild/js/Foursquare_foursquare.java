/*
 * Compiled JavaScript that defines a FoursquareAPI constructor and an init function for Foursquare
 * OAuth sign-in, all held in one class. The functionId field picks which body call runs: 0 is the
 * top-level script, 1 the constructor and 2 the init function. The script runs first, includes
 * oauth_adapter.js and binds FoursquareAPI. Calling FoursquareAPI with a params object stores its
 * credentials in the call's activation, builds an OAuthAdapter and attaches init. Init resolves
 * those stored values through its closure and opens the authorize page when the adapter reports it
 * is not authorized.
 */
package com.rensavex.iowawild.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class Foursquare_foursquare extends NativeFunction implements Script {
    private static Object createApi(Foursquare_foursquare function, Context cx, Scriptable activation, Scriptable thisObj, Object[] args) {
        // The incoming activation argument is replaced; the new activation binds args[0] to
        // _params, the parameter at index 0 in getParamOrVarName.
        activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Paired with exitActivationFunction in the finally block, so the context's activation
        // stack unwinds even when a property read throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "_self"), thisObj, cx, activation, "_self");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "_clientId"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_params"),"clientId", cx, activation), cx, activation, "_clientId");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "_clientSecret"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_params"),"clientSecret", cx, activation), cx, activation, "_clientSecret");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "_urlCallback"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_params"),"urlCallback", cx, activation), cx, activation, "_urlCallback");
            // Falls back to HMAC-SHA1 when no signature method is given
            Scriptable signatureMethodBinding = ScriptRuntime.bind(cx, activation, "_signatureMethod");
            Object signatureMethod = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_params"),"signatureMethod", cx, activation);
            // The fallback follows JavaScript truthiness, so an empty string, 0, null or undefined
            // also gives "HMAC-SHA1"; "PLAINTEXT" is kept as given.
            ScriptRuntime.setName(signatureMethodBinding, !ScriptRuntime.toBoolean(signatureMethod)?"HMAC-SHA1":signatureMethod, cx, activation, "_signatureMethod");
            // OAuthAdapter is looked up by name through the scope chain, so it must be visible by
            // the time the constructor runs; otherwise the name lookup throws.
            ScriptRuntime.setObjectProp(thisObj,"oAuthAdapter", ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "OAuthAdapter"), cx, activation, new Object[]{ScriptRuntime.name(cx, activation, "_clientId"),ScriptRuntime.name(cx, activation, "_clientSecret"),ScriptRuntime.name(cx, activation, "_signatureMethod"),ScriptRuntime.name(cx, activation, "_urlCallback")}), cx);
            // The init function's parent scope is this call's activation, so each constructed
            // object gets its own closure over _clientId and _urlCallback.
            Foursquare_foursquare initFunction = new Foursquare_foursquare(activation, cx, 2);
            initFunction.parentScript = function.parentScript;
            ScriptRuntime.setObjectProp(thisObj,"init", initFunction, cx);
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private static Object runScript(Foursquare_foursquare function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level variables, such as FoursquareAPI, in scope before the
        // body runs.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        // Ti.include's return value becomes the script's completion value, returned at the end.
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),"oauth_adapter.js", cx, scope);
        Scriptable apiBinding = ScriptRuntime.bind(cx, scope, "FoursquareAPI");
        // Id 1 goes through the constructor's default branch to initOne.
        Foursquare_foursquare apiConstructor = new Foursquare_foursquare(scope, cx, 1);
        apiConstructor.parentScript = function;
        ScriptRuntime.setName(apiBinding, apiConstructor, cx, scope, "FoursquareAPI");
        return result;
    }

    private static Object authorize(Foursquare_foursquare function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Names are resolved from the constructor's activation rather than the caller's scope.
        scope = function.getParentScope();
        Object result = Undefined.instance;
        Object adapter = ScriptRuntime.getObjectProp(thisObj,"oAuthAdapter", cx);
        OptRuntime.callProp0(adapter,"load", cx, scope);
        // Loose equality with false, so a result of false, 0 or "" opens the page, while undefined
        // or null does not.
        if (ScriptRuntime.eq(OptRuntime.callProp0(adapter,"isAuthorized", cx, scope), Boolean.FALSE)) {
            Object url = ScriptRuntime.add("https://foursquare.com/oauth2/authenticate?client_id=", ScriptRuntime.name(cx, scope, "_clientId"));
            url = ScriptRuntime.add(url, "&response_type=token&redirect_uri=");
            url = ScriptRuntime.add(url, ScriptRuntime.name(cx, scope, "_urlCallback"), cx);
            result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(adapter,"show", cx, scope), ScriptRuntime.lastStoredScriptable(cx), url, cx, scope);
        }
        // Returns undefined whatever show returned.
        return Undefined.instance;
    }

    /**
     * Id 0 is the top-level script; this constructor does not call initScriptFunction.
     */
    public Foursquare_foursquare() {
        functionId = 0;
    }

    /**
     * Id 2 goes to initTwo and every other id to initOne; both run the same setup.
     */
    public Foursquare_foursquare(Scriptable scope, Context cx, int id) {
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
        TiScriptRunner.main(new Foursquare_foursquare(), args);
    }

    /**
     * Without an active top call, doTopCall sets one up and the body runs inside it; otherwise
     * functionId dispatches, with any id other than 1 or 2 running the script body.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result;
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (functionId)
            {
                case 1:
                result = createApi(this, cx, scope, thisObj, args);
                break;
                case 2:
                result = authorize(this, cx, scope, thisObj, args);
                break;
                default:
                result = runScript(this, cx, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    public final Object exec(Context cx, Scriptable scope) {
        // The scope serves as both scope and this, and no arguments are passed.
        return call(cx, scope, scope, null);
    }

    public String getFunctionName() {
        switch (functionId)
        {
        }
        // Every id reports an empty name.
        return "";
    }

    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Id 1 has six parameters and variables (_params plus five locals), id 2 has two and the
     * script has one (FoursquareAPI).
     */
    public int getParamAndVarCount() {
        switch (functionId)
        {
            case 1:
            return 6;
            case 2:
            return 2;
        }
        return 1;
    }

    public int getParamCount() {
        switch (functionId)
        {
            case 1:
            return 1;
        }
        return 0;
    }

    public boolean getParamOrVarConst(int index) {
        switch (functionId)
        {
            case 1:
            switch (index)
            {
            }
            break;
            case 2:
            switch (index)
            {
            }
            break;
        }
        return false;
    }

    /**
     * Indexes follow getParamAndVarCount; for id 1, index 0 and any unmatched index give
     * "_params".
     */
    public String getParamOrVarName(int index) {
        switch (functionId)
        {
            case 1:
            switch (index)
            {
                case 1:
                return "_self";
                case 2:
                return "_clientId";
                case 3:
                return "_clientSecret";
                case 4:
                return "_urlCallback";
                case 5:
                return "_signatureMethod";
            }
            return "_params";
            case 2:
            switch (index)
            {
                case 1:
                return "URLRequest";
            }
            return "oAuthAdapter";
        }
        return "FoursquareAPI";
    }

    /**
     * Selects the body: 0 script, 1 constructor, 2 init.
     */
    private int functionId;
    /**
     * Id 1 functions point at the script that made them; id 2 functions copy their creator's link.
     */
    private Foursquare_foursquare parentScript;
    private Object[] regExps;
}
