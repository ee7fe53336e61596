// Stand-in for Titanium's per-window context (org.appcelerator.titanium.TiContext); the bindings only pass it to
// the module constructors, which do not use it.
package org.appcelerator.titanium;

public class TiContext {
}
