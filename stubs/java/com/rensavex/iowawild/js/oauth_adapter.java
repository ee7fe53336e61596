// Stand-in for the outside script library oauth_adapter.js (included by Foursquare/foursquare.js), a sign-in service:
// OAuthAdapter(consumerKey, consumerSecret, signatureMethod, callbackUrl) with load(), isAuthorized() and show(url).
// show opens a window holding a WebView on the authorize url; it never grants a token.
package com.rensavex.iowawild.js;

import org.appcelerator.titanium.TiFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class oauth_adapter implements org.mozilla.javascript.Script {
   @Override
   public Object exec(Context cx, Scriptable scope) {
      TiFunction.define(scope, "OAuthAdapter", (c, s, self, args) -> {
         TiFunction.define(self, "load", (c2, s2, self2, args2) -> null);
         // Always false here, unlike the library, which reports whether it holds an access token.
         TiFunction.define(self, "isAuthorized", (c2, s2, self2, args2) -> false);
         TiFunction.define(self, "show", (c2, s2, self2, args2) -> {
            Scriptable ui = (Scriptable) TiFunction.get((Scriptable) TiFunction.get(ScriptableObject.getTopLevelScope(s2), "Ti"), "UI");
            Scriptable options = c2.newObject(s2);
            ScriptableObject.putProperty(options, "title", "Foursquare");
            Scriptable win = (Scriptable) ScriptableObject.callMethod(ui, "createWindow", new Object[]{options});
            Scriptable page = c2.newObject(s2);
            ScriptableObject.putProperty(page, "url", TiFunction.arg(args2, 0));
            ScriptableObject.callMethod(win, "add", new Object[]{ScriptableObject.callMethod(ui, "createWebView", new Object[]{page})});
            ScriptableObject.callMethod(win, "open", new Object[0]);
            return null;
         });
         return null;
      });
      return null;
   }
}
