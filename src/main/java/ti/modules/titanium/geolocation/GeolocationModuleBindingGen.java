/*
 * Exposes the Geolocation module's native methods, read-only properties and constants to
 * JavaScript through the name-keyed bindings map. The constructor fills the map with constant
 * values and null entries for each property and method name. getBinding builds the wrapper object
 * the first time one of those names is looked up and stores it back, so later lookups return the
 * same cached object. Each wrapper converts the JavaScript arguments with KrollConverter, records
 * them on the invocation, calls the matching GeolocationModule method on the invocation's proxy
 * and converts any boolean result back. Names not handled here are passed to the superclass.
 */
package ti.modules.titanium.geolocation;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.kroll.KrollCallback;
import org.appcelerator.titanium.util.Log;

public class GeolocationModuleBindingGen
	extends KrollModuleBindingGen
{

	/**
	 * Used only as the log tag for the warnings written when JavaScript tries to assign a
	 * read-only property.
	 */
	private static final String TAG = "GeolocationModuleBindingGen";
	private static final String ID = "ti.modules.titanium.geolocation.GeolocationModule";
	private static final String SHORT_API_NAME = "Geolocation";
	private static final String FULL_API_NAME = "Geolocation";

	/**
	 * Each property name is both a key in the bindings map and the JavaScript property name; its
	 * getter reads through to the module on every access.
	 */
	private static final String DYNPROP_hasCompass = "hasCompass";
	private static final String DYNPROP_locationServicesEnabled = "locationServicesEnabled";

	/**
	 * Each method name is a key in the bindings map and is also passed to assertRequiredArgs, so
	 * it names the method in argument-count errors.
	 */
	private static final String METHOD_getCurrentHeading = "getCurrentHeading";
	private static final String METHOD_reverseGeocoder = "reverseGeocoder";
	private static final String METHOD_forwardGeocoder = "forwardGeocoder";
	private static final String METHOD_getLocationServicesEnabled = "getLocationServicesEnabled";
	private static final String METHOD_getHasCompass = "getHasCompass";
	private static final String METHOD_getCurrentPosition = "getCurrentPosition";

	/**
	 * Constant names; their values are set in the constructor and returned straight from the map.
	 */
	private static final String CONST_ACCURACY_BEST = "ACCURACY_BEST";
	private static final String CONST_PROVIDER_NETWORK = "PROVIDER_NETWORK";
	private static final String CONST_ACCURACY_NEAREST_TEN_METERS = "ACCURACY_NEAREST_TEN_METERS";
	private static final String CONST_ACCURACY_KILOMETER = "ACCURACY_KILOMETER";
	private static final String CONST_ACCURACY_THREE_KILOMETERS = "ACCURACY_THREE_KILOMETERS";
	private static final String CONST_PROVIDER_GPS = "PROVIDER_GPS";
	private static final String CONST_ACCURACY_HUNDRED_METERS = "ACCURACY_HUNDRED_METERS";

	/**
	 * Adds nothing per bridge or proxy; every binding this class offers comes from the shared
	 * bindings map.
	 */
	@Override
	public void bindContextSpecific(KrollBridge krollBridge, KrollProxy krollProxy) { }

	@Override
	public String getAPIName()  { return FULL_API_NAME; }

	@Override
	public String getShortAPIName() { return SHORT_API_NAME; }

	@Override
	public String getId() { return ID; }

	@Override
	public KrollModule newInstance(TiContext context) {
		return new GeolocationModule(context);
	}

	/**
	 * getBinding treats a null entry the same as a missing key, so the null entries here record
	 * the property and method names without building anything yet.
	 */
	public GeolocationModuleBindingGen() {
		// For example, a lookup of ACCURACY_HUNDRED_METERS finds 2 here and returns it without
		// building any wrapper; PROVIDER_GPS likewise returns "gps".
		bindings.put(CONST_ACCURACY_HUNDRED_METERS, 2);
		bindings.put(CONST_ACCURACY_THREE_KILOMETERS, 4);
		bindings.put(CONST_PROVIDER_NETWORK, "network");
		bindings.put(CONST_ACCURACY_NEAREST_TEN_METERS, 1);
		bindings.put(CONST_ACCURACY_KILOMETER, 3);
		bindings.put(CONST_PROVIDER_GPS, "gps");
		bindings.put(CONST_ACCURACY_BEST, 0);
		bindings.put(DYNPROP_hasCompass, null);
		bindings.put(DYNPROP_locationServicesEnabled, null);
		bindings.put(METHOD_getCurrentHeading, null);
		bindings.put(METHOD_reverseGeocoder, null);
		bindings.put(METHOD_forwardGeocoder, null);
		bindings.put(METHOD_getLocationServicesEnabled, null);
		bindings.put(METHOD_getHasCompass, null);
		bindings.put(METHOD_getCurrentPosition, null);
	}

	@Override
	public Class<? extends KrollProxy> getProxyClass() {
		return GeolocationModule.class;
	}

	@Override
	public boolean isModule() {
		return true;
	}

	@Override
	public Object getBinding(String bindingName) {
		Object result = bindings.get(bindingName);

		// Example: the first lookup of "getHasCompass" finds null, builds a KrollMethod and puts
		// it in the map. A second lookup finds that object and skips this block.
		if (result == null) {
			if (bindingName.equals(DYNPROP_hasCompass)) {
				KrollDynamicProperty hasCompass_property = new KrollDynamicProperty(DYNPROP_hasCompass, true, false, false) {
					@Override
					public Object dynamicGet(KrollInvocation __invocation) {
						KrollConverter __getHasCompass_converter = KrollConverter.getInstance();
						// The module is asked on every read, so the property value is never cached
						// between accesses.
						boolean __retVal = ((GeolocationModule) __invocation.getProxy()).getHasCompass(__invocation);
						// Turns the native boolean into the value handed back to JavaScript.
						return __getHasCompass_converter.convertNative(__invocation, __retVal);
					}

					@Override
					public void dynamicSet(KrollInvocation __invocation, Object __value) {
						// Writes are ignored: the setter only logs a warning and throws nothing,
						// so the script continues.
						Log.w(TAG, "Property " + FULL_API_NAME + "." + DYNPROP_hasCompass + " isn't writable");
					}
				};
				hasCompass_property.setJavascriptConverter(KrollConverter.getInstance());
				hasCompass_property.setNativeConverter(KrollConverter.getInstance());
				bindings.put(bindingName, hasCompass_property);
				result = hasCompass_property;
			} else if (bindingName.equals(DYNPROP_locationServicesEnabled)) {
				// Same pattern as hasCompass, but reading getLocationServicesEnabled. The
				// locationServicesEnabled property and the getLocationServicesEnabled method below
				// therefore give the same answer.
				KrollDynamicProperty locationServicesEnabled_property = new KrollDynamicProperty(DYNPROP_locationServicesEnabled, true, false, false) {
					@Override
					public Object dynamicGet(KrollInvocation __invocation) {
						KrollConverter __getLocationServicesEnabled_converter = KrollConverter.getInstance();
						boolean __retVal = ((GeolocationModule) __invocation.getProxy()).getLocationServicesEnabled(__invocation);
						return __getLocationServicesEnabled_converter.convertNative(__invocation, __retVal);
					}

					@Override
					public void dynamicSet(KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property " + FULL_API_NAME + "." + DYNPROP_locationServicesEnabled + " isn't writable");
					}
				};
				locationServicesEnabled_property.setJavascriptConverter(KrollConverter.getInstance());
				locationServicesEnabled_property.setNativeConverter(KrollConverter.getInstance());
				bindings.put(bindingName, locationServicesEnabled_property);
				result = locationServicesEnabled_property;
			} else if (bindingName.equals(METHOD_getCurrentHeading)) {
				KrollMethod getCurrentHeading_method = new KrollMethod("getCurrentHeading") {
					@Override
					public Object	invoke(KrollInvocation __invocation, Object[] __args)
						throws Exception
					{
						// Checks that at least one argument was passed before __args[0] is read
						// below.
						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_getCurrentHeading);
						KrollCallback listener;
						{
							KrollArgument __listener_argument = new KrollArgument("listener");
							__listener_argument.setOptional(false);
							// The converter is asked for a KrollCallback. If it hands back some
							// other type, the cast below fails and is rethrown as an
							// IllegalArgumentException naming the argument and the value received.
							Object __getCurrentHeading_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollCallback.class);
							try {
								listener = (KrollCallback) __getCurrentHeading_tmp;
							} catch (ClassCastException e) {
								throw new IllegalArgumentException("Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"listener\" in \"getCurrentHeading\", but got " + __getCurrentHeading_tmp);
							}
							// The converted argument is recorded on the invocation, which is also
							// passed to the module method.
							__listener_argument.setValue(listener);
							__invocation.addArgument(__listener_argument);
						}
						((GeolocationModule) __invocation.getProxy()).getCurrentHeading(__invocation, listener);
						// Whatever the module does, the JavaScript call yields undefined.
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(bindingName, getCurrentHeading_method);
				result = getCurrentHeading_method;
			} else if (bindingName.equals(METHOD_reverseGeocoder)) {
				KrollMethod reverseGeocoder_method = new KrollMethod("reverseGeocoder") {
					@Override
					public Object	invoke(KrollInvocation __invocation, Object[] __args)
						throws Exception
					{
						// Expects latitude, longitude and callback in that order, so three
						// arguments are required before indexes 0 to 2 are read.
						KrollBindingUtils.assertRequiredArgs(__args, 3, METHOD_reverseGeocoder);
						double latitude;
						{
							KrollArgument __latitude_argument = new KrollArgument("latitude");
							__latitude_argument.setOptional(false);
							Object __reverseGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Double.class);
							try {
								// Unboxing into a primitive double: a null from the converter
								// raises NullPointerException here rather than the
								// IllegalArgumentException below.
								latitude = (Double) __reverseGeocoder_tmp;
							} catch (ClassCastException e) {
								throw new IllegalArgumentException("Expected Double type for argument \"latitude\" in \"reverseGeocoder\", but got " + __reverseGeocoder_tmp);
							}
							__latitude_argument.setValue(latitude);
							__invocation.addArgument(__latitude_argument);
						}
						double longitude;
						{
							KrollArgument __longitude_argument = new KrollArgument("longitude");
							__longitude_argument.setOptional(false);
							Object __reverseGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], Double.class);
							try {
								longitude = (Double) __reverseGeocoder_tmp;
							} catch (ClassCastException e) {
								throw new IllegalArgumentException("Expected Double type for argument \"longitude\" in \"reverseGeocoder\", but got " + __reverseGeocoder_tmp);
							}
							__longitude_argument.setValue(longitude);
							__invocation.addArgument(__longitude_argument);
						}
						KrollCallback callback;
						{
							KrollArgument __callback_argument = new KrollArgument("callback");
							__callback_argument.setOptional(false);
							Object __reverseGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[2], KrollCallback.class);
							try {
								callback = (KrollCallback) __reverseGeocoder_tmp;
							} catch (ClassCastException e) {
								throw new IllegalArgumentException("Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"callback\" in \"reverseGeocoder\", but got " + __reverseGeocoder_tmp);
							}
							__callback_argument.setValue(callback);
							__invocation.addArgument(__callback_argument);
						}
						((GeolocationModule) __invocation.getProxy()).reverseGeocoder(latitude, longitude, callback);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(bindingName, reverseGeocoder_method);
				result = reverseGeocoder_method;
			} else if (bindingName.equals(METHOD_forwardGeocoder)) {
				KrollMethod forwardGeocoder_method = new KrollMethod("forwardGeocoder") {
					@Override
					public Object	invoke(KrollInvocation __invocation, Object[] __args)
						throws Exception
					{
						// Expects the address string then the listener, so two arguments are
						// required.
						KrollBindingUtils.assertRequiredArgs(__args, 2, METHOD_forwardGeocoder);
						String address;
						{
							KrollArgument __address_argument = new KrollArgument("address");
							__address_argument.setOptional(false);
							Object __forwardGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], String.class);
							try {
								address = (String) __forwardGeocoder_tmp;
							} catch (ClassCastException e) {
								throw new IllegalArgumentException("Expected java.lang.String type for argument \"address\" in \"forwardGeocoder\", but got " + __forwardGeocoder_tmp);
							}
							__address_argument.setValue(address);
							__invocation.addArgument(__address_argument);
						}
						KrollCallback listener;
						{
							KrollArgument __listener_argument = new KrollArgument("listener");
							__listener_argument.setOptional(false);
							Object __forwardGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], KrollCallback.class);
							try {
								listener = (KrollCallback) __forwardGeocoder_tmp;
							} catch (ClassCastException e) {
								throw new IllegalArgumentException("Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"listener\" in \"forwardGeocoder\", but got " + __forwardGeocoder_tmp);
							}
							__listener_argument.setValue(listener);
							__invocation.addArgument(__listener_argument);
						}
						((GeolocationModule) __invocation.getProxy()).forwardGeocoder(address, listener);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(bindingName, forwardGeocoder_method);
				result = forwardGeocoder_method;
			} else if (bindingName.equals(METHOD_getLocationServicesEnabled)) {
				KrollMethod getLocationServicesEnabled_method = new KrollMethod("getLocationServicesEnabled") {
					@Override
					public Object	invoke(KrollInvocation __invocation, Object[] __args)
						throws Exception
					{
						// No argument check: any arguments are ignored and the module's boolean
						// answer is converted and returned.
						KrollConverter __getLocationServicesEnabled_converter = KrollConverter.getInstance();
						boolean __retVal = ((GeolocationModule) __invocation.getProxy()).getLocationServicesEnabled(__invocation);
						return __getLocationServicesEnabled_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(bindingName, getLocationServicesEnabled_method);
				result = getLocationServicesEnabled_method;
			} else if (bindingName.equals(METHOD_getHasCompass)) {
				KrollMethod getHasCompass_method = new KrollMethod("getHasCompass") {
					@Override
					public Object	invoke(KrollInvocation __invocation, Object[] __args)
						throws Exception
					{
						// Same lookup as the hasCompass property getter, exposed as a callable
						// method.
						KrollConverter __getHasCompass_converter = KrollConverter.getInstance();
						boolean __retVal = ((GeolocationModule) __invocation.getProxy()).getHasCompass(__invocation);
						return __getHasCompass_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(bindingName, getHasCompass_method);
				result = getHasCompass_method;
			} else if (bindingName.equals(METHOD_getCurrentPosition)) {
				KrollMethod getCurrentPosition_method = new KrollMethod("getCurrentPosition") {
					@Override
					public Object	invoke(KrollInvocation __invocation, Object[] __args)
						throws Exception
					{
						// Follows the same single-listener pattern as getCurrentHeading, with the
						// invocation passed through to the module.
						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_getCurrentPosition);
						KrollCallback listener;
						{
							KrollArgument __listener_argument = new KrollArgument("listener");
							__listener_argument.setOptional(false);
							Object __getCurrentPosition_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollCallback.class);
							try {
								listener = (KrollCallback) __getCurrentPosition_tmp;
							} catch (ClassCastException e) {
								throw new IllegalArgumentException("Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"listener\" in \"getCurrentPosition\", but got " + __getCurrentPosition_tmp);
							}
							__listener_argument.setValue(listener);
							__invocation.addArgument(__listener_argument);
						}
						((GeolocationModule) __invocation.getProxy()).getCurrentPosition(__invocation, listener);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(bindingName, getCurrentPosition_method);
				result = getCurrentPosition_method;
			} else {
				// Any other name, whether missing from the map or unknown here, is resolved by the
				// superclass.
				result = super.getBinding(bindingName);
			}
		}

		// Returns the cached entry, the wrapper just built and stored, or the superclass result.
		return result;
	}

}
