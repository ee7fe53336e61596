// Stand-in for Titanium's Kroll bridge (org.appcelerator.titanium.kroll.KrollBridge): puts the modules of the
// generated bindings on `Ti` and shows each Java proxy to Rhino through its binding's getBinding(name).
package org.appcelerator.titanium.kroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyBindingGen;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import ti.modules.titanium.android.calendar.CalendarModuleBindingGen;
import ti.modules.titanium.android.calendar.CalendarProxyBindingGen;
import ti.modules.titanium.android.calendar.EventProxyBindingGen;
import ti.modules.titanium.geolocation.GeolocationModuleBindingGen;
import ti.modules.titanium.utils.UtilsModuleBindingGen;

public class KrollBridge {
	private static final Map<Class<?>, KrollProxyBindingGen> BINDINGS = new HashMap<>();
	static {
		KrollProxyBindingGen[] all = { new UtilsModuleBindingGen(), new GeolocationModuleBindingGen(),
				new CalendarModuleBindingGen(), new CalendarProxyBindingGen(), new EventProxyBindingGen() };
		for (KrollProxyBindingGen binding : all) {
			BINDINGS.put(binding.getProxyClass(), binding);
		}
	}

	// Ti.Utils, Ti.Geolocation, Ti.Android.Calendar: each module at its binding's API path under `ti`.
	public static void bind(Context cx, Scriptable scope, Scriptable ti) {
		TiContext context = new TiContext();
		for (KrollProxyBindingGen binding : BINDINGS.values()) {
			if (!binding.isModule()) {
				continue;
			}
			String[] path = binding.getAPIName().split("\\.");
			Scriptable parent = ti;
			for (int i = 0; i < path.length - 1; i++) {
				Object next = ScriptableObject.getProperty(parent, path[i]);
				if (!(next instanceof Scriptable)) {
					next = cx.newObject(scope);
					ScriptableObject.putProperty(parent, path[i], next);
				}
				parent = (Scriptable) next;
			}
			ScriptableObject.putProperty(parent, path[path.length - 1], wrap(binding.newInstance(context), scope));
		}
	}

	// Found by class: every KrollProxy here has a binding (AlertProxy and ReminderProxy are plain KrollDicts).
	public static Scriptable wrap(KrollProxy proxy, Scriptable scope) {
		return new ProxyObject(proxy, BINDINGS.get(proxy.getClass()), scope);
	}

	public static Scriptable wrapBlob(TiBlob blob, Scriptable scope) {
		BlobObject object = new BlobObject(blob);
		object.setPrototype(ScriptableObject.getObjectPrototype(scope));
		object.setParentScope(scope);
		// Only `text` is set on the wrapped blob, and it is read once here, so later changes to
		// the blob do not show. Titanium's own blob is a proxy that also shows properties such as
		// `length` and `mimeType`.
		object.put("text", object, blob.getText());
		return object;
	}

	// The Java object behind a JS value made here (a proxy or a blob), else null.
	public static Object unwrap(Object value) {
		if (value instanceof ProxyObject) {
			return ((ProxyObject) value).proxy;
		}
		if (value instanceof BlobObject) {
			return ((BlobObject) value).blob;
		}
		return null;
	}

	private static class BlobObject extends NativeObject {
		final TiBlob blob;

		BlobObject(TiBlob blob) {
			this.blob = blob;
		}

		// As a string, a blob is its text.
		@Override
		public Object getDefaultValue(Class<?> hint) {
			return blob.getText();
		}
	}

	private static class ProxyObject extends ScriptableObject {
		final KrollProxy proxy;
		final KrollProxyBindingGen binding;
		final Map<String, Object> functions = new HashMap<>();

		ProxyObject(KrollProxy proxy, KrollProxyBindingGen binding, Scriptable scope) {
			this.proxy = proxy;
			this.binding = binding;
			setPrototype(ScriptableObject.getObjectPrototype(scope));
			setParentScope(scope);
		}

		@Override
		public String getClassName() {
			return "Object";
		}

		@Override
		public boolean has(String name, Scriptable start) {
			return binding.getBinding(name) != null || super.has(name, start);
		}

		@Override
		public Object get(String name, Scriptable start) {
			Object value = binding.getBinding(name);
			if (value instanceof KrollMethod) {
				return functions.computeIfAbsent(name, n -> new MethodFunction(this, (KrollMethod) value));
			}
			if (value instanceof KrollDynamicProperty) {
				return ((KrollDynamicProperty) value).dynamicGet(new KrollInvocation(proxy));
			}
			if (value != null) {
				return value;
			}
			return super.get(name, start);
		}

		// Names of the binding are the binding's (its properties warn that they are read-only); others are kept.
		@Override
		public void put(String name, Scriptable start, Object value) {
			Object bound = binding.getBinding(name);
			if (bound instanceof KrollDynamicProperty) {
				((KrollDynamicProperty) bound).dynamicSet(new KrollInvocation(proxy), value);
			} else if (bound == null) {
				super.put(name, start, value);
			}
		}

		// For-in and JSON see the constants, the properties and what JS set; not the methods.
		@Override
		public Object[] getIds() {
			List<Object> ids = new ArrayList<>();
			for (String name : binding.getBindingNames()) {
				if (!(binding.getBinding(name) instanceof KrollMethod)) {
					ids.add(name);
				}
			}
			for (Object id : super.getIds()) {
				ids.add(id);
			}
			return ids.toArray();
		}
	}

	private static class MethodFunction extends BaseFunction {
		private final ProxyObject owner;
		private final KrollMethod method;

		MethodFunction(ProxyObject owner, KrollMethod method) {
			super(ScriptableObject.getTopLevelScope(owner), ScriptableObject.getFunctionPrototype(owner));
			this.owner = owner;
			this.method = method;
		}

		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
			try {
				return method.invoke(new KrollInvocation(owner.proxy), args);
			} catch (RhinoException e) {
				throw e;
			} catch (Exception e) {
				throw ScriptRuntime.constructError("Error", String.valueOf(e.getMessage()));
			}
		}
	}
}
