// Stand-in for Titanium's Kroll module base (org.appcelerator.kroll.KrollModule): a proxy that is a Ti.* module.
package org.appcelerator.kroll;

public class KrollModule extends KrollProxy {
}
