/*
 * Loads a Foursquare helper script with Ti.include, then constructs FoursquareAPI with a client
 * id, a client secret and a callback URL. The resulting object is bound to the scope name
 * "Foursquare". Only the top-level body exists here, so call always runs runScript once a top call
 * is active.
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

public class foursquare_config extends NativeFunction implements Script {
   private foursquare_config enclosing;
   private Object[] scratch;
   private int functionId = 0;

   /**
    * The include must finish first, because FoursquareAPI is looked up by name only afterwards and
    * has to be defined by then.
    */
   private static Object runScript(foursquare_config self, Context cx, Scriptable parent, Scriptable thisObj, Object[] scratch) {
      ScriptRuntime.initScript(self, thisObj, cx, parent, false);
      Object undefinedValue = Undefined.instance;
      Callable include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parent, "Ti"), "include", cx, parent);
      Scriptable includeThis = ScriptRuntime.lastStoredScriptable(cx);
      Object includePath = "Foursquare/foursquare.js";
      Object includeResult = OptRuntime.call1(include, includeThis, includePath, cx, parent);
      // Binds "Foursquare" before the object is built, so setName can later store into the right
      // scope.
      Scriptable foursquareBinding = ScriptRuntime.bind(cx, parent, "Foursquare");
      Object foursquareApi = ScriptRuntime.name(cx, parent, "FoursquareAPI");
      Object[] configValues = new Object[]{"YOUR_FOURSQUARE_CLIENT_ID", "YOUR_FOURSQUARE_CLIENT_SECRET", "http://callback.example"};
      // Builds { clientId, clientSecret, urlCallback } in key order; the int array marks all three
      // as plain values.
      Object config = ScriptRuntime.newObjectLiteral(new Object[]{"clientId", "clientSecret", "urlCallback"}, configValues, new int[]{0, 0, 0}, cx, parent);
      // Runs new FoursquareAPI(config) with config as the only constructor argument.
      Object foursquare = ScriptRuntime.newObject(foursquareApi, cx, parent, new Object[]{config});
      ScriptRuntime.setName(foursquareBinding, foursquare, cx, parent, "Foursquare");
      // Returns what Ti.include returned, not the new object, so callers reach the API only
      // through the "Foursquare" name.
      return includeResult;
   }

   public static void main(String[] args) {
      TiScriptRunner.main(new foursquare_config(), args);
   }

   @Override
   public final Object call(Context cx, Scriptable parent, Scriptable thisObj, Object[] scratch) {
      // With no top call active, doTopCall sets one up and calls back here before runScript runs.
      return !ScriptRuntime.hasTopCall(cx)?ScriptRuntime.doTopCall(this, cx, parent, thisObj, scratch):runScript(this, cx, parent, thisObj, scratch);
   }

   @Override
   public final Object exec(Context cx, Scriptable scope) {
      return this.call(cx, scope, scope, null);
   }

   @Override
   public String getFunctionName() {
      return "";
   }

   @Override
   public int getLanguageVersion() {
      return 0;
   }

   @Override
   public int getParamAndVarCount() {
      return 1;
   }

   @Override
   public int getParamCount() {
      return 0;
   }

   @Override
   public boolean getParamOrVarConst(int index) {
      return false;
   }

   @Override
   public String getParamOrVarName(int index) {
      // Reports "Foursquare" for every index, which is correct only because getParamAndVarCount
      // declares a single slot.
      return "Foursquare";
   }
}
