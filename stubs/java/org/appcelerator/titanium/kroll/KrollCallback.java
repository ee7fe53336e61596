// Stand-in for Titanium's Kroll callback (org.appcelerator.titanium.kroll.KrollCallback): a JS function handed to
// a module, called later on the event loop with one event object.
package org.appcelerator.titanium.kroll;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class KrollCallback {
	private final Function function;

	public KrollCallback(Function function) {
		this.function = function;
	}

	public void call(KrollDict event) {
		TiScriptRunner.post(() -> {
			Scriptable scope = ScriptableObject.getTopLevelScope(function);
			Object arg = KrollConverter.getInstance().convertNative(null, event);
			function.call(Context.getCurrentContext(), scope, scope, new Object[] { arg });
		});
	}
}
