// Stand-in for Titanium's Android log (org.appcelerator.titanium.util.Log): warnings go to standard error.
package org.appcelerator.titanium.util;

public class Log {
	public static void w(String tag, String msg) {
		System.err.println("W/" + tag + ": " + msg);
	}
}
