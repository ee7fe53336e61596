// Stand-in for Titanium's Kroll dynamic property (org.appcelerator.kroll.KrollDynamicProperty): a binding's JS
// property with a getter (and a setter that only warns). No non-private fields, as with KrollMethod.
package org.appcelerator.kroll;

public abstract class KrollDynamicProperty {
	private final String name;

	public KrollDynamicProperty(String name, boolean get, boolean set, boolean retain) {
		this.name = name;
	}

	public abstract Object dynamicGet(KrollInvocation invocation);

	public abstract void dynamicSet(KrollInvocation invocation, Object value);

	// The converter is the one KrollConverter.getInstance(); nothing to keep.
	public void setJavascriptConverter(KrollConverter converter) {
	}

	public void setNativeConverter(KrollConverter converter) {
	}
}
