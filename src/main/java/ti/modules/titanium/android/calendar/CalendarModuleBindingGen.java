/*
 * Exposes the native CalendarModule to JavaScript through a shared bindings map. The constructor
 * seeds that map with integer constants and with null placeholders for every property and method
 * name. getBinding builds a KrollDynamicProperty or KrollMethod the first time a placeholder is
 * asked for and stores it back in the map, so later lookups reuse it. Every wrapper casts the
 * invocation's proxy to CalendarModule, calls the matching native getter and turns the result into
 * a JavaScript value with KrollConverter. The remaining overrides report the module's names and id
 * and create CalendarModule instances.
 */
package ti.modules.titanium.android.calendar;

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
import org.appcelerator.titanium.util.Log;

public class CalendarModuleBindingGen extends KrollModuleBindingGen {
    /**
     * Returned by getId and names the module class this binding serves.
     */
    private static final String ID = "ti.modules.titanium.android.calendar.CalendarModule";

    /**
     * Dotted name reported by getAPIName; the short name below is what appears in the read-only
     * warnings.
     */
    private static final String FULL_API_NAME = "Android.Calendar";

    private static final String SHORT_API_NAME = "Calendar";

    private static final String TAG = "CalendarModuleBindingGen";

    // Binding Constants
    private static final String CONST_STATE_FIRED = "STATE_FIRED";

    private static final String CONST_METHOD_ALERT = "METHOD_ALERT";

    private static final String CONST_STATUS_TENTATIVE = "STATUS_TENTATIVE";

    private static final String CONST_METHOD_EMAIL = "METHOD_EMAIL";

    private static final String CONST_VISIBILITY_PUBLIC = "VISIBILITY_PUBLIC";

    private static final String CONST_STATUS_CONFIRMED = "STATUS_CONFIRMED";

    private static final String CONST_VISIBILITY_DEFAULT = "VISIBILITY_DEFAULT";

    private static final String CONST_STATUS_CANCELED = "STATUS_CANCELED";

    private static final String CONST_METHOD_DEFAULT = "METHOD_DEFAULT";

    private static final String CONST_VISIBILITY_CONFIDENTIAL = "VISIBILITY_CONFIDENTIAL";

    private static final String CONST_METHOD_SMS = "METHOD_SMS";

    private static final String CONST_STATE_SCHEDULED = "STATE_SCHEDULED";

    private static final String CONST_VISIBILITY_PRIVATE = "VISIBILITY_PRIVATE";

    private static final String CONST_STATE_DISMISSED = "STATE_DISMISSED";

    // Binding Dynamic Property Constants
    private static final String DYNPROP_allCalendars = "allCalendars";

    private static final String DYNPROP_allAlerts = "allAlerts";

    private static final String DYNPROP_selectableCalendars = "selectableCalendars";

    // Binding Method Constants
    private static final String METHOD_getSelectableCalendars = "getSelectableCalendars";

    private static final String METHOD_getAllCalendars = "getAllCalendars";

    private static final String METHOD_getAllAlerts = "getAllAlerts";

    private static final String METHOD_getCalendarById = "getCalendarById";

    public CalendarModuleBindingGen() {
        super();
        // Constants
        bindings.put(CONST_STATE_FIRED, 1);
        // Constants are stored as plain Integers, so getBinding returns them directly because
        // their value is non-null. Values repeat across prefixes (STATE_FIRED, METHOD_ALERT and
        // STATUS_CONFIRMED are all 1) but are distinct within each prefix: STATE and STATUS use 0
        // to 2, METHOD and VISIBILITY use 0 to 3.
        bindings.put(CONST_METHOD_ALERT, 1);
        bindings.put(CONST_STATUS_TENTATIVE, 0);
        bindings.put(CONST_METHOD_EMAIL, 2);
        bindings.put(CONST_VISIBILITY_PUBLIC, 3);
        bindings.put(CONST_STATUS_CONFIRMED, 1);
        bindings.put(CONST_VISIBILITY_DEFAULT, 0);
        bindings.put(CONST_STATUS_CANCELED, 2);
        bindings.put(CONST_METHOD_DEFAULT, 0);
        bindings.put(CONST_VISIBILITY_CONFIDENTIAL, 1);
        bindings.put(CONST_METHOD_SMS, 3);
        bindings.put(CONST_STATE_SCHEDULED, 0);
        bindings.put(CONST_VISIBILITY_PRIVATE, 2);
        bindings.put(CONST_STATE_DISMISSED, 2);
        // Property names
        bindings.put(DYNPROP_allCalendars, null);
        // A null value marks a name as known but not yet built; getBinding treats a null lookup as
        // the signal to build and cache the wrapper.
        bindings.put(DYNPROP_allAlerts, null);
        bindings.put(DYNPROP_selectableCalendars, null);
        // Method names
        bindings.put(METHOD_getSelectableCalendars, null);
        // Method names get null placeholders just like properties, so both kinds are built lazily
        // on first access.
        bindings.put(METHOD_getAllCalendars, null);
        bindings.put(METHOD_getAllAlerts, null);
        bindings.put(METHOD_getCalendarById, null);
    }

    /**
     * Left empty, so this module adds nothing per bridge or proxy and every binding comes from the
     * constructor or getBinding.
     */
    @Override
    public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy) {
    }

    @Override
    public Object getBinding(String name) {
        // A null result covers both an unbuilt placeholder and a name this class does not know;
        // the chain below builds the known ones and hands everything else to the superclass.
        Object value = bindings.get(name);
        if (value == null) {
            if (name.equals(DYNPROP_allCalendars)) {
                // The anonymous subclass supplies both the getter and the setter; since dynamicSet
                // only logs, the property is read-only from JavaScript whatever the constructor
                // flags say.
                KrollDynamicProperty allCalendars_property = new KrollDynamicProperty(DYNPROP_allCalendars, true, false, false) {

                    @Override
                    public Object dynamicGet(KrollInvocation __invocation) {
                        KrollConverter __getAllCalendars_converter = KrollConverter.getInstance();
                        // The cast requires the invoking proxy to be a CalendarModule, which
                        // matches getProxyClass; the native array is then converted into a
                        // JavaScript value for the caller.
                        CalendarProxy[] __retVal = ((CalendarModule) __invocation.getProxy()).getAllCalendars();
                        return __getAllCalendars_converter.convertNative(__invocation, __retVal);
                    }

                    @Override
                    public void dynamicSet(KrollInvocation __invocation, Object __value) {
                        // Assignments are dropped, and only a warning such as "Property
                        // Calendar.allCalendars isn't writable" is logged.
                        Log.w(TAG, "Property " + SHORT_API_NAME + ".allCalendars isn't writable");
                    }
                };
                // Converters are attached before the property is cached, so every later lookup
                // gets a fully configured object.
                allCalendars_property.setJavascriptConverter(KrollConverter.getInstance());
                allCalendars_property.setNativeConverter(KrollConverter.getInstance());
                // Replacing the null placeholder makes the next getBinding call return this same
                // instance without rebuilding it.
                bindings.put(DYNPROP_allCalendars, allCalendars_property);
                value = allCalendars_property;
            } else if (name.equals(DYNPROP_allAlerts)) {
                KrollDynamicProperty allAlerts_property = new KrollDynamicProperty(DYNPROP_allAlerts, true, false, false) {

                    @Override
                    public Object dynamicGet(KrollInvocation __invocation) {
                        KrollConverter __getAllAlerts_converter = KrollConverter.getInstance();
                        // Same pattern as allCalendars, but the native call returns AlertProxy
                        // objects.
                        AlertProxy[] __retVal = ((CalendarModule) __invocation.getProxy()).getAllAlerts();
                        return __getAllAlerts_converter.convertNative(__invocation, __retVal);
                    }

                    @Override
                    public void dynamicSet(KrollInvocation __invocation, Object __value) {
                        Log.w(TAG, "Property " + SHORT_API_NAME + ".allAlerts isn't writable");
                    }
                };
                allAlerts_property.setJavascriptConverter(KrollConverter.getInstance());
                allAlerts_property.setNativeConverter(KrollConverter.getInstance());
                bindings.put(DYNPROP_allAlerts, allAlerts_property);
                value = allAlerts_property;
            } else if (name.equals(DYNPROP_selectableCalendars)) {
                KrollDynamicProperty selectableCalendars_property = new KrollDynamicProperty(DYNPROP_selectableCalendars, true, false, false) {

                    @Override
                    public Object dynamicGet(KrollInvocation __invocation) {
                        KrollConverter __getSelectableCalendars_converter = KrollConverter.getInstance();
                        // The selectableCalendars property and the getSelectableCalendars method
                        // call the same native getter, so reading the property and calling the
                        // method give the same result.
                        CalendarProxy[] __retVal = ((CalendarModule) __invocation.getProxy()).getSelectableCalendars();
                        return __getSelectableCalendars_converter.convertNative(__invocation, __retVal);
                    }

                    @Override
                    public void dynamicSet(KrollInvocation __invocation, Object __value) {
                        Log.w(TAG, "Property " + SHORT_API_NAME + ".selectableCalendars isn't writable");
                    }
                };
                selectableCalendars_property.setJavascriptConverter(KrollConverter.getInstance());
                selectableCalendars_property.setNativeConverter(KrollConverter.getInstance());
                bindings.put(DYNPROP_selectableCalendars, selectableCalendars_property);
                value = selectableCalendars_property;
            } else if (name.equals(METHOD_getSelectableCalendars)) {
                // Zero-argument wrapper: __args is never read, so extra JavaScript arguments are
                // ignored.
                KrollMethod getSelectableCalendars_method = new KrollMethod(METHOD_getSelectableCalendars) {

                    @Override
                    public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {
                        KrollConverter __getSelectableCalendars_converter = KrollConverter.getInstance();
                        CalendarProxy[] __retVal = ((CalendarModule) __invocation.getProxy()).getSelectableCalendars();
                        return __getSelectableCalendars_converter.convertNative(__invocation, __retVal);
                    }
                };
                // Cached under the method name so one KrollMethod instance serves every later
                // call.
                bindings.put(METHOD_getSelectableCalendars, getSelectableCalendars_method);
                value = getSelectableCalendars_method;
            } else if (name.equals(METHOD_getAllCalendars)) {
                KrollMethod getAllCalendars_method = new KrollMethod(METHOD_getAllCalendars) {

                    @Override
                    public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {
                        // Method form of allCalendars; it shares the native call but has no setter
                        // and no converter setup.
                        KrollConverter __getAllCalendars_converter = KrollConverter.getInstance();
                        CalendarProxy[] __retVal = ((CalendarModule) __invocation.getProxy()).getAllCalendars();
                        return __getAllCalendars_converter.convertNative(__invocation, __retVal);
                    }
                };
                bindings.put(METHOD_getAllCalendars, getAllCalendars_method);
                value = getAllCalendars_method;
            } else if (name.equals(METHOD_getAllAlerts)) {
                KrollMethod getAllAlerts_method = new KrollMethod(METHOD_getAllAlerts) {

                    @Override
                    public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {
                        KrollConverter __getAllAlerts_converter = KrollConverter.getInstance();
                        // Method form of allAlerts, calling the same native getter as the
                        // property.
                        AlertProxy[] __retVal = ((CalendarModule) __invocation.getProxy()).getAllAlerts();
                        return __getAllAlerts_converter.convertNative(__invocation, __retVal);
                    }
                };
                bindings.put(METHOD_getAllAlerts, getAllAlerts_method);
                value = getAllAlerts_method;
            } else if (name.equals(METHOD_getCalendarById)) {
                KrollMethod getCalendarById_method = new KrollMethod(METHOD_getCalendarById) {

                    @Override
                    public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {
                        // If we didn't at least get the required args, let's fail right away
                        KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_getCalendarById);
                        // Only reached after the argument count check, so __args[0] exists below.
                        KrollConverter __getCalendarById_converter = KrollConverter.getInstance();
                        // Set up and convert required argument id
                        KrollArgument __id_argument = new KrollArgument("id");
                        __id_argument.setOptional(false);
                        // The JavaScript value is asked to convert to Integer; if conversion
                        // yields some other type, the cast below fails and is rethrown as an
                        // IllegalArgumentException naming the value received.
                        Object __getCalendarById_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Integer.class);
                        // The -1 exists only so id is definitely assigned; if the cast fails, the
                        // catch throws, so -1 never reaches getCalendarById.
                        int id = -1;
                        try {
                            id = (Integer) __getCalendarById_tmp;
                        } catch (ClassCastException e) {
                            throw new IllegalArgumentException("Expected Integer type for argument \"id\" in \"getCalendarById\", but got " + __getCalendarById_tmp);
                        }
                        // The converted id is recorded on the invocation as a named argument
                        // before the native call is made.
                        __id_argument.setValue(id);
                        __invocation.addArgument(__id_argument);
                        // Unlike the other wrappers, this returns a single CalendarProxy rather
                        // than an array, and it is converted the same way.
                        CalendarProxy __retVal = ((CalendarModule) __invocation.getProxy()).getCalendarById(id);
                        return __getCalendarById_converter.convertNative(__invocation, __retVal);
                    }
                };
                bindings.put(METHOD_getCalendarById, getCalendarById_method);
                value = getCalendarById_method;
            } else {
                // Otherwise, pass this to our super here
                value = super.getBinding(name);
            }
        }
        // On a cache hit this is the stored constant or wrapper, untouched by the chain above.
        return value;
    }

    @Override
    public String getAPIName() {
        // Full dotted API name, whereas getShortAPIName gives only the last segment.
        return FULL_API_NAME;
    }

    @Override
    public String getShortAPIName() {
        return SHORT_API_NAME;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public KrollModule newInstance(TiContext context) {
        // A new module is created on every call, bound to the given context; this class keeps no
        // reference to it.
        return new CalendarModule(context);
    }

    @Override
    public Class<? extends KrollProxy> getProxyClass() {
        // Must stay consistent with the casts in every wrapper, which assume the invocation proxy
        // is a CalendarModule.
        return CalendarModule.class;
    }

    @Override
    public boolean isModule() {
        // Marks this binding as describing a module, not an ordinary proxy.
        return true;
    }
}
