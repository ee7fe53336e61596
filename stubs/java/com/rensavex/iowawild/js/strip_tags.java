// Stand-in for the outside script library strip_tags.js (included by rss_feed.js, which calls nothing from it):
// an empty script.
package com.rensavex.iowawild.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class strip_tags implements org.mozilla.javascript.Script {
   @Override
   public Object exec(Context cx, Scriptable scope) {
      return null;
   }
}
