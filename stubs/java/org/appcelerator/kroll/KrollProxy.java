// Stand-in for Titanium's Kroll proxy base (org.appcelerator.kroll.KrollProxy): the Java object behind a JS object.
// It declares no getId()/getName()/...: the proxies define those with their own types.
package org.appcelerator.kroll;

import org.mozilla.javascript.Undefined;

public class KrollProxy {
	// What a binding returns for a void method: JS undefined.
	public static final Object UNDEFINED = Undefined.instance;
}
