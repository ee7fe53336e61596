/*
 * Builds a Facebook login screen for the current Titanium window and wires its follow-up handlers,
 * as a Rhino NativeFunction in which one class stands for several script functions, chosen by
 * functionId. The top-level body (id 0) sets the app id and permissions, adds a login button, and
 * registers an anonymous login listener (id 1). The listener opens a friend-list window on success
 * and alerts on error. The body also binds facebookPost (id 2) and showRequestResult (id 3) into
 * the shared scope. facebookPost opens a feed dialog that calls showRequestResult by name, which
 * then closes "win". Every body reads "win", "Ti" and "Titanium" by name from the parent scope.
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

/**
 * Each instance is one function, and call and the metadata getters branch on functionId to act as
 * that function.
 */
public class fbcheckinlogin extends NativeFunction implements Script {
   /**
    * Top offset of the login button, boxed once because it goes into a script object literal.
    */
   private static Integer topOffset = new Integer(10);
   /**
    * Set to the top-level instance for every nested function it creates, so each nested function
    * is linked to the script that made it.
    */
   private fbcheckinlogin enclosing;
   private Object[] scratch;
   /**
    * 0 is the top-level script, 1 the login listener, 2 facebookPost and 3 showRequestResult; any
    * other value runs the top-level body.
    */
   private int functionId;

   /**
    * Declares the named functions before any other statement runs, so later code, and
    * facebookPost's lookup of showRequestResult, can find them by name.
    */
   private static Object runScript(fbcheckinlogin self, Context cx, Scriptable parent, Scriptable thisObj, Object[] scratch) {
      ScriptRuntime.initScript(self, thisObj, cx, parent, false);
      fbcheckinlogin facebookPostFunction = new fbcheckinlogin(parent, cx, 2);
      facebookPostFunction.enclosing = self;
      // Type 1 marks a function declaration, which binds facebookPost in parent by name; the same
      // call binds showRequestResult at 27.
      OptRuntime.initFunction(facebookPostFunction, 1, parent, cx);
      fbcheckinlogin showRequestResultFunction = new fbcheckinlogin(parent, cx, 3);
      showRequestResultFunction.enclosing = self;
      OptRuntime.initFunction(showRequestResultFunction, 1, parent, cx);
      Object undefinedValue = Undefined.instance;
      // The binding is resolved before the value is computed, so setName writes "win" into
      // whichever scope already holds or should hold that name.
      Scriptable winBinding = ScriptRuntime.bind(cx, parent, "win");
      Object tiUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"), "UI", cx, parent);
      Object currentWindow = ScriptRuntime.getObjectProp(tiUi, "currentWindow", cx, parent);
      ScriptRuntime.setName(winBinding, currentWindow, cx, parent, "win");
      Object win = ScriptRuntime.name(cx, parent, "win");
      ScriptRuntime.setObjectProp(win, "barColor", "#000", cx);
      Object facebookForAppId = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "Facebook", cx, parent);
      ScriptRuntime.setObjectProp(facebookForAppId, "appid", "YOUR_FACEBOOK_APP_ID", cx);
      Object facebookForPermissions = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "Facebook", cx, parent);
      // Five permission strings become a JavaScript array and are assigned to
      // Titanium.Facebook.permissions before the login button is created.
      Object[] permissionNames = new Object[]{"publish_stream", "read_stream", "user_checkins", "publish_checkins", "friends_checkins"};
      Object permissions = OptRuntime.newArrayLiteral(permissionNames, null, 0, cx, parent);
      ScriptRuntime.setObjectProp(facebookForPermissions, "permissions", permissions, cx);
      Scriptable loginBinding = ScriptRuntime.bind(cx, parent, "login");
      Callable createLoginButton = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "Facebook", cx, parent), "createLoginButton", cx, parent);
      // Gives the receiver that getPropFunctionAndThis stored for createLoginButton, so it must be
      // read right after that call, before another lookup overwrites it.
      Scriptable createLoginButtonThis = ScriptRuntime.lastStoredScriptable(cx);
      // Builds { top: 10, style: "narrow" }; the int array marks both entries as plain values
      // rather than getters or setters.
      Object loginOptions = ScriptRuntime.newObjectLiteral(new Object[]{"top", "style"}, new Object[]{topOffset, "narrow"}, new int[]{0, 0}, cx, parent);
      Object loginButton = OptRuntime.call1(createLoginButton, createLoginButtonThis, loginOptions, cx, parent);
      ScriptRuntime.setName(loginBinding, loginButton, cx, parent, "login");
      Callable winAdd = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parent, "win"), "add", cx, parent);
      Scriptable winAddThis = ScriptRuntime.lastStoredScriptable(cx);
      Object login = ScriptRuntime.name(cx, parent, "login");
      OptRuntime.call1(winAdd, winAddThis, login, cx, parent);
      Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "Facebook", cx, parent), "addEventListener", cx, parent);
      Scriptable addEventListenerThis = ScriptRuntime.lastStoredScriptable(cx);
      // The listener is created without initFunction, so no scope name is bound for it, unlike ids
      // 2 and 3.
      fbcheckinlogin loginListener = new fbcheckinlogin(parent, cx, 1);
      loginListener.enclosing = self;
      // Registers the listener for Facebook "login" events, and the script's completion value is
      // whatever addEventListener returns.
      return OptRuntime.call2(addEventListener, addEventListenerThis, "login", loginListener, cx, parent);
   }

   /**
    * Handles a login event (parameter e): success and error are tested separately, so one event
    * with both set opens the window and also shows the alert.
    */
   private static Object runLoginListener(fbcheckinlogin self, Context cx, Scriptable parent, Scriptable thisObj, Object[] scratch) {
      Scriptable outerScope = self.getParentScope();
      // Pads a short argument list so args[0] can be read, which gives undefined when nothing is
      // passed.
      Object[] args = scratch.length < 1 ? ScriptRuntime.padArguments(scratch, 1) : scratch;
      Object event = args[0];
      Object undefinedValue = Undefined.instance;
      Object success = ScriptRuntime.getObjectPropNoWarn(event, "success", cx);
      if(ScriptRuntime.toBoolean(success)) {
         Callable createWindow = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, outerScope, "Titanium"), "UI", cx, outerScope), "createWindow", cx, outerScope);
         Scriptable createWindowThis = ScriptRuntime.lastStoredScriptable(cx);
         Object trueValue = Boolean.TRUE;
         Object[] orientationModes = new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, outerScope, "Ti"), "UI", cx, outerScope), "PORTRAIT", cx, outerScope)};
         // The values follow the key order at 70: url, backgroundImage, an array holding only
         // Ti.UI.PORTRAIT, and title "Facebook".
         Object[] windowValues = new Object[]{"facebookfriendlist.js", "images/background.png", OptRuntime.newArrayLiteral(orientationModes, null, 0, cx, outerScope), "Facebook"};
         Object windowOptions = ScriptRuntime.newObjectLiteral(new Object[]{"url", "backgroundImage", "orientationModes", "title"}, windowValues, new int[]{0, 0, 0, 0}, cx, outerScope);
         Object newWin = OptRuntime.call1(createWindow, createWindowThis, windowOptions, cx, outerScope);
         Object platformName = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, outerScope, "Titanium"), "Platform", cx, outerScope), "name", cx, outerScope);
         // On any platform other than "android", the window goes through Ti.App.navGroup; on
         // Android it opens itself with { animated: true, modal: true }.
         if(!ScriptRuntime.eq(platformName, "android")) {
            Callable navGroupOpen = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, outerScope, "Ti"), "App", cx, outerScope), "navGroup", cx, outerScope), "open", cx, outerScope);
            Scriptable navGroupOpenThis = ScriptRuntime.lastStoredScriptable(cx);
            Object openedWindow = newWin;
            OptRuntime.call1(navGroupOpen, navGroupOpenThis, openedWindow, cx, outerScope);
         } else {
            Callable open = ScriptRuntime.getPropFunctionAndThis(newWin, "open", cx, outerScope);
            Scriptable openThis = ScriptRuntime.lastStoredScriptable(cx);
            Object[] openValues = new Object[]{trueValue, trueValue};
            Object openOptions = ScriptRuntime.newObjectLiteral(new Object[]{"animated", "modal"}, openValues, new int[]{0, 0}, cx, outerScope);
            OptRuntime.call1(open, openThis, openOptions, cx, outerScope);
         }
      }

      Object error = ScriptRuntime.getObjectPropNoWarn(event, "error", cx);
      if(ScriptRuntime.toBoolean(error)) {
         // The error value is read a second time through the warning-enabled getter and passed as
         // the only argument to the global alert.
         Object errorMessage = ScriptRuntime.getObjectProp(event, "error", cx, outerScope);
         Object[] alertArgs = new Object[]{errorMessage};
         OptRuntime.callName(alertArgs, "alert", cx, outerScope);
      }

      return Undefined.instance;
   }

   /**
    * Calls Titanium.Facebook.dialog("feed", win.facebookShareData, showRequestResult); both the
    * data and the callback are looked up by name at call time.
    */
   private static Object runFacebookPost(fbcheckinlogin self, Context cx, Scriptable parent, Scriptable thisObj, Object[] scratch) {
      Scriptable outerScope = self.getParentScope();
      Callable dialog = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, outerScope, "Titanium"), "Facebook", cx, outerScope), "dialog", cx, outerScope);
      Scriptable dialogThis = ScriptRuntime.lastStoredScriptable(cx);
      Object shareData = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, outerScope, "win"), "facebookShareData", cx, outerScope);
      Object resultCallback = ScriptRuntime.name(cx, outerScope, "showRequestResult");
      Object[] dialogArgs = new Object[]{"feed", shareData, resultCallback};
      OptRuntime.callN(dialog, dialogThis, dialogArgs, cx, outerScope);
      return Undefined.instance;
   }

   /**
    * Closes "win" after the dialog reports back; the event argument is padded but never read.
    */
   private static Object runShowRequestResult(fbcheckinlogin self, Context cx, Scriptable parent, Scriptable thisObj, Object[] scratch) {
      Scriptable outerScope = self.getParentScope();
      Object[] args = scratch.length < 1 ? ScriptRuntime.padArguments(scratch, 1) : scratch;
      Object event = args[0];
      Object platformName = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, outerScope, "Titanium"), "Platform", cx, outerScope), "name", cx, outerScope);
      // Off Android this uses win.navGroup, not the Ti.App.navGroup that the login listener opens
      // with; on Android it calls win.close().
      if(!ScriptRuntime.eq(platformName, "android")) {
         Callable navGroupClose = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, outerScope, "win"), "navGroup", cx, outerScope), "close", cx, outerScope);
         Scriptable navGroupCloseThis = ScriptRuntime.lastStoredScriptable(cx);
         Object win = ScriptRuntime.name(cx, outerScope, "win");
         OptRuntime.call1(navGroupClose, navGroupCloseThis, win, cx, outerScope);
      } else {
         OptRuntime.callProp0(ScriptRuntime.name(cx, outerScope, "win"), "close", cx, outerScope);
      }

      return Undefined.instance;
   }

   public fbcheckinlogin() {
      this.functionId = 0;
   }

   /**
    * Id 1 falls into the default branch, so every id goes through the same initScriptFunction
    * setup.
    */
   public fbcheckinlogin(Scriptable parent, Context cx, int functionId) {
      this.functionId = functionId;
      switch(functionId) {
      case 0:
      default:
         this.initDefault(cx, parent);
         break;
      case 2:
         this.initFacebookPost(cx, parent);
         break;
      case 3:
         this.initShowRequestResult(cx, parent);
      }

   }

   private final void initDefault(Context cx, Scriptable parent) {
      this.initScriptFunction(cx, parent);
   }

   private final void initFacebookPost(Context cx, Scriptable parent) {
      this.initScriptFunction(cx, parent);
   }

   private final void initShowRequestResult(Context cx, Scriptable parent) {
      this.initScriptFunction(cx, parent);
   }

   /**
    * Runs the top-level script through the Titanium script runner, using the no-argument
    * constructor, which sets functionId 0.
    */
   public static void main(String[] args) {
      TiScriptRunner.main(new fbcheckinlogin(), args);
   }

   // Dispatches to the compiled body selected by functionId (0 is the top-level script).
   @Override
   public final Object call(Context cx, Scriptable parent, Scriptable thisObj, Object[] scratch) {
      // With no top call active, doTopCall sets one up and calls back into this method, which then
      // dispatches on functionId.
      return !ScriptRuntime.hasTopCall(cx)?ScriptRuntime.doTopCall(this, cx, parent, thisObj, scratch):(this.functionId == 1?runLoginListener(this, cx, parent, thisObj, scratch):(this.functionId == 2?runFacebookPost(this, cx, parent, thisObj, scratch):(this.functionId == 3?runShowRequestResult(this, cx, parent, thisObj, scratch):runScript(this, cx, parent, thisObj, scratch))));
   }

   @Override
   public final Object exec(Context cx, Scriptable scope) {
      // Passes null arguments; only ids 1 and 3 read arguments, and exec always enters the
      // top-level body.
      return this.call(cx, scope, scope, null);
   }

   @Override
   public String getFunctionName() {
      // Ids 1 and 0 report an empty name, the anonymous listener and the script, and only ids 2
      // and 3 report their declared names.
      return this.functionId == 1?"":(this.functionId == 2?"facebookPost":(this.functionId == 3?"showRequestResult":""));
   }

   @Override
   public int getLanguageVersion() {
      return 0;
   }

   @Override
   public int getParamAndVarCount() {
      // Slot counts: the listener has e and newWin, facebookPost has none, showRequestResult has
      // e, and the script has four.
      return this.functionId == 1?2:(this.functionId == 2?0:(this.functionId == 3?1:4));
   }

   @Override
   public int getParamCount() {
      return this.functionId == 1?1:(this.functionId == 3?1:0);
   }

   @Override
   public boolean getParamOrVarConst(int index) {
      return this.functionId == 1?false:false;
   }

   @Override
   public String getParamOrVarName(int index) {
      // Maps slots to names, e.g. for the script 0 is win, 1 login, 2 facebookPost and 3
      // showRequestResult; for the listener 0 is e and 1 is newWin.
      return this.functionId == 1?(index == 1?"newWin":"e"):(this.functionId == 2?null:(this.functionId == 3?"e":(index == 1?"login":(index == 2?"facebookPost":(index == 3?"showRequestResult":"win")))));
   }
}
