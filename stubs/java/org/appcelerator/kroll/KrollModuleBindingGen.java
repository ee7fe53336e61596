// Stand-in for Titanium's base of generated module bindings (org.appcelerator.kroll.KrollModuleBindingGen).
package org.appcelerator.kroll;

public abstract class KrollModuleBindingGen extends KrollProxyBindingGen {
}
