// Stand-in for Titanium's base of generated proxy bindings (org.appcelerator.kroll.KrollProxyBindingGen).
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public abstract class KrollProxyBindingGen {
	// Every JS name of the binding: constants with their value, properties and methods null until first looked up.
	protected Map<String, Object> bindings = new HashMap<>();

	public Object getBinding(String name) {
		return null;
	}

	// Used by the bridge to list a proxy's names (for-in, JSON).
	public List<String> getBindingNames() {
		return new ArrayList<>(bindings.keySet());
	}

	public abstract void bindContextSpecific(KrollBridge bridge, KrollProxy proxy);

	public abstract String getAPIName();

	public abstract String getShortAPIName();

	public abstract String getId();

	public abstract KrollModule newInstance(TiContext context);

	public abstract Class<? extends KrollProxy> getProxyClass();

	public abstract boolean isModule();
}
