// Stand-in for Titanium's KrollDict (org.appcelerator.kroll.KrollDict): a JS object's properties as a Java map.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object> {
}
