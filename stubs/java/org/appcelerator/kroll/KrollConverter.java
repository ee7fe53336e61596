// Stand-in for Titanium's Kroll converter (org.appcelerator.kroll.KrollConverter): Rhino values to the Java types
// the bindings ask for, and Java results back to Rhino values.
package org.appcelerator.kroll;

import java.util.Date;
import java.util.Map;

import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiScriptRunner;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.kroll.KrollCallback;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class KrollConverter {
	private static final KrollConverter INSTANCE = new KrollConverter();

	public static KrollConverter getInstance() {
		return INSTANCE;
	}

	// A value that does not fit `target` is returned unchanged: the binding's cast then reports it.
	public Object convertJavascript(KrollInvocation invocation, Object value, Class<?> target) {
		boolean missing = value == null || value instanceof Undefined;
		if (target == Integer.class || target == Double.class) {
			double d = missing ? Double.NaN : Context.toNumber(value);
			if (Double.isNaN(d)) {
				throw new IllegalArgumentException("Expected a number, but got " + Context.toString(value));
			}
			return target == Integer.class ? (Object) (int) d : (Object) d;
		}
		if (missing) {
			return null;
		}
		if (target == String.class) {
			return Context.toString(value);
		}
		if (target == Boolean.class) {
			return Context.toBoolean(value);
		}
		if (target == Date.class) {
			return isDate(value) ? toJava(value) : value;
		}
		if (target == KrollDict.class) {
			return value instanceof Scriptable && !(value instanceof Function) ? toJava(value) : value;
		}
		if (target == KrollCallback.class) {
			return value instanceof Function ? new KrollCallback((Function) value) : value;
		}
		return toJava(value);
	}

	private static boolean isDate(Object value) {
		return value instanceof Scriptable && "Date".equals(((Scriptable) value).getClassName());
	}

	private Object toJava(Object value) {
		if (value == null || value instanceof Undefined) {
			return null;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		Object held = KrollBridge.unwrap(value);
		if (held != null) {
			return held;
		}
		if (value instanceof Wrapper) {
			return ((Wrapper) value).unwrap();
		}
		if (isDate(value)) {
			return new Date((long) Context.toNumber(value));
		}
		if (value instanceof Function) {
			return new KrollCallback((Function) value);
		}
		if (value instanceof NativeArray) {
			NativeArray array = (NativeArray) value;
			Object[] list = new Object[(int) array.getLength()];
			for (int i = 0; i < list.length; i++) {
				list[i] = toJava(array.get(i, array));
			}
			return list;
		}
		if (value instanceof Scriptable) {
			Scriptable object = (Scriptable) value;
			KrollDict dict = new KrollDict();
			for (Object id : object.getIds()) {
				String key = id.toString();
				dict.put(key, toJava(ScriptableObject.getProperty(object, key)));
			}
			return dict;
		}
		return value;
	}

	public Object convertNative(KrollInvocation invocation, Object value) {
		return toJS(value, TiScriptRunner.scope());
	}

	private Object toJS(Object value, Scriptable scope) {
		Context cx = Context.getCurrentContext();
		if (value instanceof Date) {
			return cx.newObject(scope, "Date", new Object[] { (double) ((Date) value).getTime() });
		}
		if (value instanceof TiBlob) {
			return KrollBridge.wrapBlob((TiBlob) value, scope);
		}
		if (value instanceof Map) {
			Scriptable object = cx.newObject(scope);
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				ScriptableObject.putProperty(object, e.getKey().toString(), toJS(e.getValue(), scope));
			}
			return object;
		}
		if (value instanceof Object[]) {
			Object[] list = new Object[((Object[]) value).length];
			for (int i = 0; i < list.length; i++) {
				list[i] = toJS(((Object[]) value)[i], scope);
			}
			return cx.newArray(scope, list);
		}
		if (value instanceof KrollProxy) {
			return KrollBridge.wrap((KrollProxy) value, scope);
		}
		return value;
	}
}
