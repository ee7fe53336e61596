// Stand-in for Titanium's binding helper (org.appcelerator.kroll.util.KrollBindingUtils).
package org.appcelerator.kroll.util;

public class KrollBindingUtils {
	public static void assertRequiredArgs(Object[] args, int required, String methodName) {
		if (args.length < required) {
			throw new IllegalArgumentException(methodName + ": expected " + required + " argument(s), got " + args.length);
		}
	}
}
