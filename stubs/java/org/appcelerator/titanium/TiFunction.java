// Stand-in for Titanium's runtime: a JavaScript function whose body is Java, for the host's own members.
package org.appcelerator.titanium;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiFunction extends BaseFunction {
   public interface Body {
      Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args);
   }

   private final Body body;

   public TiFunction(Scriptable scope, Body body) {
      super(scope, ScriptableObject.getFunctionPrototype(scope));
      this.body = body;
   }

   @Override
   public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Object result = body.call(cx, scope, thisObj, args);
      return result == null ? Undefined.instance : result;
   }

   public static void define(Scriptable obj, String name, Body body) {
      ScriptableObject.putProperty(obj, name, new TiFunction(ScriptableObject.getTopLevelScope(obj), body));
   }

   public static Object arg(Object[] args, int i) {
      return i < args.length ? args[i] : Undefined.instance;
   }

   public static String str(Object value) {
      return value == null || value instanceof Undefined ? null : Context.toString(value);
   }

   /** JSON.parse or JSON.stringify of the scope's own JSON object. */
   public static Object json(String method, Scriptable scope, Object value) {
      Scriptable json = (Scriptable) ScriptableObject.getProperty(ScriptableObject.getTopLevelScope(scope), "JSON");
      return ScriptableObject.callMethod(json, method, new Object[]{value});
   }

   public static Object get(Scriptable obj, String name) {
      Object value = ScriptableObject.getProperty(obj, name);
      return value == Scriptable.NOT_FOUND ? Undefined.instance : value;
   }
}
