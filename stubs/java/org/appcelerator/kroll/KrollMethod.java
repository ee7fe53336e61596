// Stand-in for Titanium's Kroll method (org.appcelerator.kroll.KrollMethod): a binding's JS function.
// No non-private fields: the bindings' anonymous subclasses use their own METHOD_* constants unqualified.
package org.appcelerator.kroll;

public abstract class KrollMethod {
	private final String name;

	public KrollMethod(String name) {
		this.name = name;
	}

	public abstract Object invoke(KrollInvocation invocation, Object[] args) throws Exception;
}
