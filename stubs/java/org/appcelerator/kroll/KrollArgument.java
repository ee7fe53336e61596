// Stand-in for Titanium's Kroll argument record (org.appcelerator.kroll.KrollArgument), as the generated bindings use it.
package org.appcelerator.kroll;

public class KrollArgument {
	private final String name;
	private boolean optional;
	private Object value;

	public KrollArgument(String name) {
		this.name = name;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
