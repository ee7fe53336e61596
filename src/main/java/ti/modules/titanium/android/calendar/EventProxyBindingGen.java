/*
 * Exposes the calendar event proxy to JavaScript by mapping each script-visible name to a binding
 * object that is built on first use. The constructor registers every name in the inherited
 * bindings map with a null value. On the first request for a name, getBinding replaces that null
 * entry with either a read-only KrollDynamicProperty or a KrollMethod, caches it and returns it.
 * When called, each binding takes the EventProxy from the invocation, calls the matching
 * EventProxy method, and converts the Java result back through KrollConverter. Names not handled
 * here go to the superclass lookup.
 */
package ti.modules.titanium.android.calendar;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.util.Log;

/**
 * Serves EventProxy only. The overrides besides getBinding report the identifiers, the proxy class
 * and the non-module status to the inherited binding logic.
 */
public class EventProxyBindingGen
	extends org.appcelerator.kroll.KrollProxyBindingGen
{
	/**
	 * Log tag used by every dynamicSet below when a script assigns to one of the read-only
	 * properties.
	 */
	private static final String TAG = "EventProxyBindingGen";

	/**
	 * Returned by getId() of this binding class. It differs from the script-visible "id" property,
	 * which reads EventProxy.getId() instead.
	 */
	private static final String ID = "ti.modules.titanium.android.calendar.EventProxy";

	/**
	 * Returned by getAPIName. It is equal to SHORT_API_NAME, so the full and short API names
	 * coincide for this binding.
	 */
	private static final String FULL_API_NAME = "Event";

	private static final String SHORT_API_NAME = "Event";

	/**
	 * Script property names. Each is bound in getBinding to a read-only KrollDynamicProperty whose
	 * getter calls the EventProxy getter of the same name with a get prefix; for example "title"
	 * calls getTitle() and "allDay" calls getAllDay().
	 */
	private static final String DYNPROP_hasExtendedProperties = "hasExtendedProperties";
	private static final String DYNPROP_reminders = "reminders";
	private static final String DYNPROP_recurrenceExceptionDate = "recurrenceExceptionDate";
	private static final String DYNPROP_visibility = "visibility";
	private static final String DYNPROP_status = "status";
	private static final String DYNPROP_allDay = "allDay";
	private static final String DYNPROP_location = "location";
	private static final String DYNPROP_recurrenceExceptionRule = "recurrenceExceptionRule";
	private static final String DYNPROP_lastDate = "lastDate";
	private static final String DYNPROP_hasAlarm = "hasAlarm";
	private static final String DYNPROP_begin = "begin";
	private static final String DYNPROP_id = "id";
	private static final String DYNPROP_title = "title";
	private static final String DYNPROP_recurrenceDate = "recurrenceDate";
	private static final String DYNPROP_description = "description";
	private static final String DYNPROP_alerts = "alerts";
	private static final String DYNPROP_recurrenceRule = "recurrenceRule";
	private static final String DYNPROP_end = "end";
	private static final String DYNPROP_extendedProperties = "extendedProperties";
	/**
	 * Script method names. Most are plain getters mirroring a property above, so event.title and
	 * event.getTitle() reach the same EventProxy call. createReminder, createAlert,
	 * getExtendedProperty and setExtendedProperty take arguments and have no property twin.
	 */
	private static final String METHOD_getStatus = "getStatus";
	private static final String METHOD_getHasAlarm = "getHasAlarm";
	private static final String METHOD_getAlerts = "getAlerts";
	private static final String METHOD_getRecurrenceDate = "getRecurrenceDate";
	private static final String METHOD_getDescription = "getDescription";
	private static final String METHOD_getVisibility = "getVisibility";
	private static final String METHOD_createReminder = "createReminder";
	private static final String METHOD_getExtendedProperties = "getExtendedProperties";
	private static final String METHOD_getRecurrenceRule = "getRecurrenceRule";
	private static final String METHOD_getExtendedProperty = "getExtendedProperty";
	private static final String METHOD_getEnd = "getEnd";
	private static final String METHOD_getBegin = "getBegin";
	private static final String METHOD_getRecurrenceExceptionRule = "getRecurrenceExceptionRule";
	private static final String METHOD_getLocation = "getLocation";
	private static final String METHOD_createAlert = "createAlert";
	private static final String METHOD_getHasExtendedProperties = "getHasExtendedProperties";
	private static final String METHOD_getReminders = "getReminders";
	private static final String METHOD_getTitle = "getTitle";
	private static final String METHOD_getRecurrenceExceptionDate = "getRecurrenceExceptionDate";
	private static final String METHOD_getAllDay = "getAllDay";
	private static final String METHOD_getLastDate = "getLastDate";
	private static final String METHOD_setExtendedProperty = "setExtendedProperty";
	private static final String METHOD_getId = "getId";


	/**
	 * Seeds the inherited bindings map with every declared name, each mapped to null. A null value
	 * marks a name as known but not yet built, and getBinding fills it in on first use, so
	 * constructing this object creates no property or method instances.
	 */
	public EventProxyBindingGen()
	{
		bindings.put(DYNPROP_hasExtendedProperties, null);
		bindings.put(DYNPROP_reminders, null);
		bindings.put(DYNPROP_recurrenceExceptionDate, null);
		bindings.put(DYNPROP_visibility, null);
		bindings.put(DYNPROP_status, null);
		bindings.put(DYNPROP_allDay, null);
		bindings.put(DYNPROP_location, null);
		bindings.put(DYNPROP_recurrenceExceptionRule, null);
		bindings.put(DYNPROP_lastDate, null);
		bindings.put(DYNPROP_hasAlarm, null);
		bindings.put(DYNPROP_begin, null);
		bindings.put(DYNPROP_id, null);
		bindings.put(DYNPROP_title, null);
		bindings.put(DYNPROP_recurrenceDate, null);
		bindings.put(DYNPROP_description, null);
		bindings.put(DYNPROP_alerts, null);
		bindings.put(DYNPROP_recurrenceRule, null);
		bindings.put(DYNPROP_end, null);
		bindings.put(DYNPROP_extendedProperties, null);
		// Method names share the same map as property names. All names listed here are distinct
		// (for example "id" and "getId"), so no entry overwrites another.
		bindings.put(METHOD_getStatus, null);
		bindings.put(METHOD_getHasAlarm, null);
		bindings.put(METHOD_getAlerts, null);
		bindings.put(METHOD_getRecurrenceDate, null);
		bindings.put(METHOD_getDescription, null);
		bindings.put(METHOD_getVisibility, null);
		bindings.put(METHOD_createReminder, null);
		bindings.put(METHOD_getExtendedProperties, null);
		bindings.put(METHOD_getRecurrenceRule, null);
		bindings.put(METHOD_getExtendedProperty, null);
		bindings.put(METHOD_getEnd, null);
		bindings.put(METHOD_getBegin, null);
		bindings.put(METHOD_getRecurrenceExceptionRule, null);
		bindings.put(METHOD_getLocation, null);
		bindings.put(METHOD_createAlert, null);
		bindings.put(METHOD_getHasExtendedProperties, null);
		bindings.put(METHOD_getReminders, null);
		bindings.put(METHOD_getTitle, null);
		bindings.put(METHOD_getRecurrenceExceptionDate, null);
		bindings.put(METHOD_getAllDay, null);
		bindings.put(METHOD_getLastDate, null);
		bindings.put(METHOD_setExtendedProperty, null);
		// After this line the map holds one key per property and method name, all with null
		// values, until getBinding runs for them.
		bindings.put(METHOD_getId, null);

	}

	@Override
	public String getAPIName()
	{
		// The name reported to the binding layer for scripts; here it is the same string as the
		// short name.
		return FULL_API_NAME;
	}

	/**
	 * Kept as its own override even though it returns the same value as getAPIName.
	 */
	@Override
	public String getShortAPIName()
	{
		return SHORT_API_NAME;
	}

	/**
	 * Returns the class identifier string held in ID, not a calendar event id.
	 */
	@Override
	public String getId()
	{
		return ID;
	}

	/**
	 * Returns null, so no module instance is produced from this binding. isModule below also
	 * reports false.
	 */
	@Override
	public KrollModule newInstance(TiContext context)
	{
		return null;
	}

	/**
	 * Names the proxy class these bindings serve. Every getter and method below casts
	 * __invocation.getProxy() to EventProxy, so the invocation must carry a proxy of this type.
	 */
	@Override
	public Class<? extends KrollProxy> getProxyClass()
	{
		return EventProxy.class;
	}

	/**
	 * Reports that this binding wraps an object proxy rather than a module.
	 */
	@Override
	public boolean isModule()
	{
		return false;
	}

	/**
	 * Adds nothing for a particular bridge or proxy; every name is resolved through getBinding
	 * instead.
	 */
	@Override
	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy)
	{
	}

	/**
	 * Resolves a script symbol to its binding, returning a non-null cached entry at once.
	 * Otherwise it compares the symbol against each known name, builds the matching object, stores
	 * it and returns it. For example, the first getBinding("title") finds the null placeholder,
	 * builds and caches the title property, and a second call returns that same object. A symbol
	 * such as "foo" is absent from the map, also yields null, and falls through to
	 * super.getBinding.
	 */
	@Override
	public Object getBinding(String symbol)
	{
		// Map.get returns null both for a seeded placeholder and for a name never registered, so
		// both cases enter the branch chain below.
		Object binding = bindings.get(symbol);
		// The branches compare with equals in declaration order. Because all names are distinct, a
		// symbol matches at most one branch.
		if (binding == null) {
			if ( symbol.equals(DYNPROP_hasExtendedProperties) ) {
				// Read-only property. The getter calls EventProxy.getHasExtendedProperties and
				// converts the boolean. The setter only logs a warning and keeps no value.
				KrollDynamicProperty dynprop_hasExtendedProperties = new KrollDynamicProperty(DYNPROP_hasExtendedProperties, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						// The converter is fetched from getInstance on every read rather than
						// captured when the property is built.
						KrollConverter __getHasExtendedProperties_converter = KrollConverter.getInstance();
						// This cast relies on the invocation's proxy being an EventProxy, as
						// declared by getProxyClass.
						boolean __retVal = ((EventProxy) __invocation.getProxy()).getHasExtendedProperties();
						// convertNative turns the Java value into what is handed back to the
						// script; here it receives an autoboxed boolean.
						return __getHasExtendedProperties_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						// A script assignment is ignored apart from this warning. No exception is
						// thrown and __value is dropped, so event.hasExtendedProperties = true
						// leaves the proxy unchanged.
						Log.w(TAG, "Property Event.hasExtendedProperties isn't writable");
					}
				};
				// Both converter slots are set from getInstance before the property is stored. Any
				// later getBinding for this name therefore returns an already configured object.
				dynprop_hasExtendedProperties.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_hasExtendedProperties.setNativeConverter(KrollConverter.getInstance());
				// Replaces the null placeholder, so the check at the top of getBinding returns
				// this object directly from now on.
				bindings.put(DYNPROP_hasExtendedProperties, dynprop_hasExtendedProperties);
				// Assigned so that the single return at the end hands out the object just cached.
				binding = dynprop_hasExtendedProperties;
			} else if ( symbol.equals(DYNPROP_reminders) ) {
				// Same read-only pattern as above; only the EventProxy getter and the Java result
				// type change.
				KrollDynamicProperty dynprop_reminders = new KrollDynamicProperty(DYNPROP_reminders, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getReminders_converter = KrollConverter.getInstance();
						// The getter returns a ReminderProxy array, and the whole array is passed
						// to convertNative in one call.
						ReminderProxy[] __retVal = ((EventProxy) __invocation.getProxy()).getReminders();
						return __getReminders_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						// As with every property in this chain, writes only log a warning.
						Log.w(TAG, "Property Event.reminders isn't writable");
					}
				};
				dynprop_reminders.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_reminders.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_reminders, dynprop_reminders);
				binding = dynprop_reminders;
			} else if ( symbol.equals(DYNPROP_recurrenceExceptionDate) ) {
				KrollDynamicProperty dynprop_recurrenceExceptionDate = new KrollDynamicProperty(DYNPROP_recurrenceExceptionDate, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getRecurrenceExceptionDate_converter = KrollConverter.getInstance();
						// Recurrence values are handled as String here, as are recurrenceDate,
						// recurrenceRule and recurrenceExceptionRule. Only begin, end and lastDate
						// come back as java.util.Date.
						String __retVal = ((EventProxy) __invocation.getProxy()).getRecurrenceExceptionDate();
						return __getRecurrenceExceptionDate_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.recurrenceExceptionDate isn't writable");
					}
				};
				dynprop_recurrenceExceptionDate.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_recurrenceExceptionDate.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_recurrenceExceptionDate, dynprop_recurrenceExceptionDate);
				binding = dynprop_recurrenceExceptionDate;
			} else if ( symbol.equals(DYNPROP_visibility) ) {
				KrollDynamicProperty dynprop_visibility = new KrollDynamicProperty(DYNPROP_visibility, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getVisibility_converter = KrollConverter.getInstance();
						// visibility is read as an int and autoboxed for convertNative. What each
						// number means is decided by EventProxy, not here.
						int __retVal = ((EventProxy) __invocation.getProxy()).getVisibility();
						return __getVisibility_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.visibility isn't writable");
					}
				};
				dynprop_visibility.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_visibility.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_visibility, dynprop_visibility);
				binding = dynprop_visibility;
			} else if ( symbol.equals(DYNPROP_status) ) {
				// status follows the same int path as visibility.
				KrollDynamicProperty dynprop_status = new KrollDynamicProperty(DYNPROP_status, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getStatus_converter = KrollConverter.getInstance();
						int __retVal = ((EventProxy) __invocation.getProxy()).getStatus();
						return __getStatus_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.status isn't writable");
					}
				};
				dynprop_status.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_status.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_status, dynprop_status);
				binding = dynprop_status;
			} else if ( symbol.equals(DYNPROP_allDay) ) {
				KrollDynamicProperty dynprop_allDay = new KrollDynamicProperty(DYNPROP_allDay, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getAllDay_converter = KrollConverter.getInstance();
						// allDay is boolean, like hasAlarm and hasExtendedProperties.
						boolean __retVal = ((EventProxy) __invocation.getProxy()).getAllDay();
						return __getAllDay_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.allDay isn't writable");
					}
				};
				dynprop_allDay.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_allDay.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_allDay, dynprop_allDay);
				binding = dynprop_allDay;
			} else if ( symbol.equals(DYNPROP_location) ) {
				// location is a plain String read.
				KrollDynamicProperty dynprop_location = new KrollDynamicProperty(DYNPROP_location, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getLocation_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getLocation();
						return __getLocation_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.location isn't writable");
					}
				};
				dynprop_location.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_location.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_location, dynprop_location);
				binding = dynprop_location;
			} else if ( symbol.equals(DYNPROP_recurrenceExceptionRule) ) {
				KrollDynamicProperty dynprop_recurrenceExceptionRule = new KrollDynamicProperty(DYNPROP_recurrenceExceptionRule, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getRecurrenceExceptionRule_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getRecurrenceExceptionRule();
						return __getRecurrenceExceptionRule_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.recurrenceExceptionRule isn't writable");
					}
				};
				dynprop_recurrenceExceptionRule.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_recurrenceExceptionRule.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_recurrenceExceptionRule, dynprop_recurrenceExceptionRule);
				binding = dynprop_recurrenceExceptionRule;
			} else if ( symbol.equals(DYNPROP_lastDate) ) {
				KrollDynamicProperty dynprop_lastDate = new KrollDynamicProperty(DYNPROP_lastDate, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getLastDate_converter = KrollConverter.getInstance();
						// lastDate, begin and end are handed to convertNative as java.util.Date
						// values.
						java.util.Date __retVal = ((EventProxy) __invocation.getProxy()).getLastDate();
						return __getLastDate_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.lastDate isn't writable");
					}
				};
				dynprop_lastDate.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_lastDate.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_lastDate, dynprop_lastDate);
				binding = dynprop_lastDate;
			} else if ( symbol.equals(DYNPROP_hasAlarm) ) {
				KrollDynamicProperty dynprop_hasAlarm = new KrollDynamicProperty(DYNPROP_hasAlarm, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getHasAlarm_converter = KrollConverter.getInstance();
						boolean __retVal = ((EventProxy) __invocation.getProxy()).getHasAlarm();
						return __getHasAlarm_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.hasAlarm isn't writable");
					}
				};
				dynprop_hasAlarm.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_hasAlarm.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_hasAlarm, dynprop_hasAlarm);
				binding = dynprop_hasAlarm;
			} else if ( symbol.equals(DYNPROP_begin) ) {
				KrollDynamicProperty dynprop_begin = new KrollDynamicProperty(DYNPROP_begin, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getBegin_converter = KrollConverter.getInstance();
						// Same Date path as lastDate, reading EventProxy.getBegin().
						java.util.Date __retVal = ((EventProxy) __invocation.getProxy()).getBegin();
						return __getBegin_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.begin isn't writable");
					}
				};
				dynprop_begin.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_begin.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_begin, dynprop_begin);
				binding = dynprop_begin;
			} else if ( symbol.equals(DYNPROP_id) ) {
				KrollDynamicProperty dynprop_id = new KrollDynamicProperty(DYNPROP_id, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getId_converter = KrollConverter.getInstance();
						// Calls EventProxy.getId(), not the getId() of this binding class, which
						// returns the ID constant.
						String __retVal = ((EventProxy) __invocation.getProxy()).getId();
						return __getId_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.id isn't writable");
					}
				};
				dynprop_id.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_id.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_id, dynprop_id);
				binding = dynprop_id;
			} else if ( symbol.equals(DYNPROP_title) ) {
				// title is a plain String read, mirrored by the getTitle script method further
				// down.
				KrollDynamicProperty dynprop_title = new KrollDynamicProperty(DYNPROP_title, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getTitle_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getTitle();
						return __getTitle_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.title isn't writable");
					}
				};
				dynprop_title.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_title.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_title, dynprop_title);
				binding = dynprop_title;
			} else if ( symbol.equals(DYNPROP_recurrenceDate) ) {
				// recurrenceDate is returned as a String, not a Date.
				KrollDynamicProperty dynprop_recurrenceDate = new KrollDynamicProperty(DYNPROP_recurrenceDate, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getRecurrenceDate_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getRecurrenceDate();
						return __getRecurrenceDate_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.recurrenceDate isn't writable");
					}
				};
				dynprop_recurrenceDate.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_recurrenceDate.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_recurrenceDate, dynprop_recurrenceDate);
				binding = dynprop_recurrenceDate;
			} else if ( symbol.equals(DYNPROP_description) ) {
				KrollDynamicProperty dynprop_description = new KrollDynamicProperty(DYNPROP_description, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getDescription_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getDescription();
						return __getDescription_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.description isn't writable");
					}
				};
				dynprop_description.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_description.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_description, dynprop_description);
				binding = dynprop_description;
			} else if ( symbol.equals(DYNPROP_alerts) ) {
				KrollDynamicProperty dynprop_alerts = new KrollDynamicProperty(DYNPROP_alerts, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getAlerts_converter = KrollConverter.getInstance();
						// alerts returns AlertProxy[], in the same way that reminders returns
						// ReminderProxy[].
						AlertProxy[] __retVal = ((EventProxy) __invocation.getProxy()).getAlerts();
						return __getAlerts_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.alerts isn't writable");
					}
				};
				dynprop_alerts.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_alerts.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_alerts, dynprop_alerts);
				binding = dynprop_alerts;
			} else if ( symbol.equals(DYNPROP_recurrenceRule) ) {
				// recurrenceRule is a String, paired with the getRecurrenceRule method below.
				KrollDynamicProperty dynprop_recurrenceRule = new KrollDynamicProperty(DYNPROP_recurrenceRule, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getRecurrenceRule_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getRecurrenceRule();
						return __getRecurrenceRule_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.recurrenceRule isn't writable");
					}
				};
				dynprop_recurrenceRule.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_recurrenceRule.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_recurrenceRule, dynprop_recurrenceRule);
				binding = dynprop_recurrenceRule;
			} else if ( symbol.equals(DYNPROP_end) ) {
				// end is a Date, paired with the getEnd method below.
				KrollDynamicProperty dynprop_end = new KrollDynamicProperty(DYNPROP_end, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getEnd_converter = KrollConverter.getInstance();
						java.util.Date __retVal = ((EventProxy) __invocation.getProxy()).getEnd();
						return __getEnd_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						Log.w(TAG, "Property Event.end isn't writable");
					}
				};
				dynprop_end.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_end.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_end, dynprop_end);
				binding = dynprop_end;
			} else if ( symbol.equals(DYNPROP_extendedProperties) ) {
				// This is the last property branch; the branches after it build KrollMethod
				// objects instead.
				KrollDynamicProperty dynprop_extendedProperties = new KrollDynamicProperty(DYNPROP_extendedProperties, true, false, false) {
					@Override
					public Object dynamicGet(org.appcelerator.kroll.KrollInvocation __invocation) {
						KrollConverter __getExtendedProperties_converter = KrollConverter.getInstance();
						// The property returns the whole KrollDict. getExtendedProperty below
						// takes one name argument and returns a String.
						KrollDict __retVal = ((EventProxy) __invocation.getProxy()).getExtendedProperties();
						return __getExtendedProperties_converter.convertNative(__invocation, __retVal);
					}
					@Override
					public void dynamicSet(org.appcelerator.kroll.KrollInvocation __invocation, Object __value) {
						// Assigning a dictionary from script does not change anything.
						// setExtendedProperty is the method that takes a name and a value.
						Log.w(TAG, "Property Event.extendedProperties isn't writable");
					}
				};
				dynprop_extendedProperties.setJavascriptConverter(KrollConverter.getInstance());
				dynprop_extendedProperties.setNativeConverter(KrollConverter.getInstance());
				bindings.put(DYNPROP_extendedProperties, dynprop_extendedProperties);
				binding = dynprop_extendedProperties;
			} else if ( symbol.equals(METHOD_getStatus) ) {
				// Method twin of the status property. It never reads __args, so any arguments
				// passed from script are accepted and ignored.
				KrollMethod method__getStatus_method = new KrollMethod(METHOD_getStatus) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getStatus_converter = KrollConverter.getInstance();
						int __retVal = ((EventProxy) __invocation.getProxy()).getStatus();
						return __getStatus_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getStatus, method__getStatus_method);
				binding = method__getStatus_method;
			} else if ( symbol.equals(METHOD_getHasAlarm) ) {
				// Zero-argument getter with the same body as the hasAlarm property getter.
				KrollMethod method__getHasAlarm_method = new KrollMethod(METHOD_getHasAlarm) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getHasAlarm_converter = KrollConverter.getInstance();
						boolean __retVal = ((EventProxy) __invocation.getProxy()).getHasAlarm();
						return __getHasAlarm_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getHasAlarm, method__getHasAlarm_method);
				binding = method__getHasAlarm_method;
			} else if ( symbol.equals(METHOD_getAlerts) ) {
				// Returns the same converted AlertProxy array as the alerts property.
				KrollMethod method__getAlerts_method = new KrollMethod(METHOD_getAlerts) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getAlerts_converter = KrollConverter.getInstance();
						AlertProxy[] __retVal = ((EventProxy) __invocation.getProxy()).getAlerts();
						return __getAlerts_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getAlerts, method__getAlerts_method);
				binding = method__getAlerts_method;
			} else if ( symbol.equals(METHOD_getRecurrenceDate) ) {
				KrollMethod method__getRecurrenceDate_method = new KrollMethod(METHOD_getRecurrenceDate) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getRecurrenceDate_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getRecurrenceDate();
						return __getRecurrenceDate_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getRecurrenceDate, method__getRecurrenceDate_method);
				binding = method__getRecurrenceDate_method;
			} else if ( symbol.equals(METHOD_getDescription) ) {
				// Zero-argument getter; like the other getters it ignores __args.
				KrollMethod method__getDescription_method = new KrollMethod(METHOD_getDescription) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getDescription_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getDescription();
						return __getDescription_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getDescription, method__getDescription_method);
				binding = method__getDescription_method;
			} else if ( symbol.equals(METHOD_getVisibility) ) {
				// Returns the visibility int, the same value the property reads.
				KrollMethod method__getVisibility_method = new KrollMethod(METHOD_getVisibility) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getVisibility_converter = KrollConverter.getInstance();
						int __retVal = ((EventProxy) __invocation.getProxy()).getVisibility();
						return __getVisibility_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getVisibility, method__getVisibility_method);
				binding = method__getVisibility_method;
			} else if ( symbol.equals(METHOD_createReminder) ) {
				// Takes one required dictionary argument and returns the ReminderProxy from
				// EventProxy.createReminder, converted for the script.
				KrollMethod method__createReminder_method = new KrollMethod(METHOD_createReminder) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						// Checks __args against a count of one before __args[0] is indexed below.
						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_createReminder);
						KrollConverter __createReminder_converter = KrollConverter.getInstance();
						// Describes the argument as "data" and non-optional. It is attached to the
						// invocation only after conversion and the cast succeed.
						KrollArgument __data_argument = new KrollArgument("data");
						__data_argument.setOptional(false);
						// Asks the converter for a KrollDict form of the raw script value. The
						// result is typed Object and is narrowed by the cast below.
						Object __createReminder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollDict.class);
						KrollDict data;
						try {
							// A value of another type makes this cast throw ClassCastException,
							// which is rethrown as IllegalArgumentException naming the argument
							// and method. A null result passes the cast and reaches createReminder
							// as null.
							data = (KrollDict) __createReminder_tmp;
						} catch (java.lang.ClassCastException e) {
							throw new java.lang.IllegalArgumentException("Expected org.appcelerator.kroll.KrollDict type for argument \"data\" in \"createReminder\", but got " + __createReminder_tmp);
						}
						__data_argument.setValue(data);
						// Added before the proxy call, so the invocation already lists the
						// argument while createReminder runs.
						__invocation.addArgument(__data_argument);
						ReminderProxy __retVal = ((EventProxy) __invocation.getProxy()).createReminder(data);
						return __createReminder_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_createReminder, method__createReminder_method);
				binding = method__createReminder_method;
			} else if ( symbol.equals(METHOD_getExtendedProperties) ) {
				// Zero-argument getter returning the same KrollDict as the extendedProperties
				// property.
				KrollMethod method__getExtendedProperties_method = new KrollMethod(METHOD_getExtendedProperties) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getExtendedProperties_converter = KrollConverter.getInstance();
						KrollDict __retVal = ((EventProxy) __invocation.getProxy()).getExtendedProperties();
						return __getExtendedProperties_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getExtendedProperties, method__getExtendedProperties_method);
				binding = method__getExtendedProperties_method;
			} else if ( symbol.equals(METHOD_getRecurrenceRule) ) {
				// Returns the recurrence rule String, the same value the property reads.
				KrollMethod method__getRecurrenceRule_method = new KrollMethod(METHOD_getRecurrenceRule) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getRecurrenceRule_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getRecurrenceRule();
						return __getRecurrenceRule_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getRecurrenceRule, method__getRecurrenceRule_method);
				binding = method__getRecurrenceRule_method;
			} else if ( symbol.equals(METHOD_getExtendedProperty) ) {
				KrollMethod method__getExtendedProperty_method = new KrollMethod(METHOD_getExtendedProperty) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						// Follows the createReminder steps with one required String argument,
						// "name". For example, getExtendedProperty("color") converts "color",
						// records it on the invocation, and returns the String from
						// EventProxy.getExtendedProperty("color").
						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_getExtendedProperty);
						KrollConverter __getExtendedProperty_converter = KrollConverter.getInstance();
						KrollArgument __name_argument = new KrollArgument("name");
						__name_argument.setOptional(false);
						Object __getExtendedProperty_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], String.class);
						String name;
						try {
							name = (String) __getExtendedProperty_tmp;
						} catch (java.lang.ClassCastException e) {
							// The message shows the converted value held in the temporary, not the
							// raw script argument.
							throw new java.lang.IllegalArgumentException("Expected java.lang.String type for argument \"name\" in \"getExtendedProperty\", but got " + __getExtendedProperty_tmp);
						}
						__name_argument.setValue(name);
						__invocation.addArgument(__name_argument);
						String __retVal = ((EventProxy) __invocation.getProxy()).getExtendedProperty(name);
						return __getExtendedProperty_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getExtendedProperty, method__getExtendedProperty_method);
				binding = method__getExtendedProperty_method;
			} else if ( symbol.equals(METHOD_getEnd) ) {
				// Date getter mirroring the end property.
				KrollMethod method__getEnd_method = new KrollMethod(METHOD_getEnd) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getEnd_converter = KrollConverter.getInstance();
						java.util.Date __retVal = ((EventProxy) __invocation.getProxy()).getEnd();
						return __getEnd_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getEnd, method__getEnd_method);
				binding = method__getEnd_method;
			} else if ( symbol.equals(METHOD_getBegin) ) {
				// Date getter mirroring the begin property.
				KrollMethod method__getBegin_method = new KrollMethod(METHOD_getBegin) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getBegin_converter = KrollConverter.getInstance();
						java.util.Date __retVal = ((EventProxy) __invocation.getProxy()).getBegin();
						return __getBegin_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getBegin, method__getBegin_method);
				binding = method__getBegin_method;
			} else if ( symbol.equals(METHOD_getRecurrenceExceptionRule) ) {
				// String getter mirroring the recurrenceExceptionRule property.
				KrollMethod method__getRecurrenceExceptionRule_method = new KrollMethod(METHOD_getRecurrenceExceptionRule) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getRecurrenceExceptionRule_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getRecurrenceExceptionRule();
						return __getRecurrenceExceptionRule_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getRecurrenceExceptionRule, method__getRecurrenceExceptionRule_method);
				binding = method__getRecurrenceExceptionRule_method;
			} else if ( symbol.equals(METHOD_getLocation) ) {
				// String getter mirroring the location property.
				KrollMethod method__getLocation_method = new KrollMethod(METHOD_getLocation) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getLocation_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getLocation();
						return __getLocation_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getLocation, method__getLocation_method);
				binding = method__getLocation_method;
			} else if ( symbol.equals(METHOD_createAlert) ) {
				KrollMethod method__createAlert_method = new KrollMethod(METHOD_createAlert) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						// Same steps as createReminder, but the dictionary goes to
						// EventProxy.createAlert and an AlertProxy comes back.
						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_createAlert);
						KrollConverter __createAlert_converter = KrollConverter.getInstance();
						KrollArgument __data_argument = new KrollArgument("data");
						__data_argument.setOptional(false);
						Object __createAlert_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollDict.class);
						KrollDict data;
						try {
							data = (KrollDict) __createAlert_tmp;
						} catch (java.lang.ClassCastException e) {
							throw new java.lang.IllegalArgumentException("Expected org.appcelerator.kroll.KrollDict type for argument \"data\" in \"createAlert\", but got " + __createAlert_tmp);
						}
						__data_argument.setValue(data);
						__invocation.addArgument(__data_argument);
						AlertProxy __retVal = ((EventProxy) __invocation.getProxy()).createAlert(data);
						return __createAlert_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_createAlert, method__createAlert_method);
				binding = method__createAlert_method;
			} else if ( symbol.equals(METHOD_getHasExtendedProperties) ) {
				// Boolean getter mirroring the hasExtendedProperties property.
				KrollMethod method__getHasExtendedProperties_method = new KrollMethod(METHOD_getHasExtendedProperties) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getHasExtendedProperties_converter = KrollConverter.getInstance();
						boolean __retVal = ((EventProxy) __invocation.getProxy()).getHasExtendedProperties();
						return __getHasExtendedProperties_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getHasExtendedProperties, method__getHasExtendedProperties_method);
				binding = method__getHasExtendedProperties_method;
			} else if ( symbol.equals(METHOD_getReminders) ) {
				// Returns the same ReminderProxy array as the reminders property, converted in one
				// call.
				KrollMethod method__getReminders_method = new KrollMethod(METHOD_getReminders) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getReminders_converter = KrollConverter.getInstance();
						ReminderProxy[] __retVal = ((EventProxy) __invocation.getProxy()).getReminders();
						return __getReminders_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getReminders, method__getReminders_method);
				binding = method__getReminders_method;
			} else if ( symbol.equals(METHOD_getTitle) ) {
				// String getter mirroring the title property.
				KrollMethod method__getTitle_method = new KrollMethod(METHOD_getTitle) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getTitle_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getTitle();
						return __getTitle_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getTitle, method__getTitle_method);
				binding = method__getTitle_method;
			} else if ( symbol.equals(METHOD_getRecurrenceExceptionDate) ) {
				// String getter mirroring the recurrenceExceptionDate property.
				KrollMethod method__getRecurrenceExceptionDate_method = new KrollMethod(METHOD_getRecurrenceExceptionDate) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getRecurrenceExceptionDate_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getRecurrenceExceptionDate();
						return __getRecurrenceExceptionDate_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getRecurrenceExceptionDate, method__getRecurrenceExceptionDate_method);
				binding = method__getRecurrenceExceptionDate_method;
			} else if ( symbol.equals(METHOD_getAllDay) ) {
				// Boolean getter mirroring the allDay property.
				KrollMethod method__getAllDay_method = new KrollMethod(METHOD_getAllDay) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getAllDay_converter = KrollConverter.getInstance();
						boolean __retVal = ((EventProxy) __invocation.getProxy()).getAllDay();
						return __getAllDay_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getAllDay, method__getAllDay_method);
				binding = method__getAllDay_method;
			} else if ( symbol.equals(METHOD_getLastDate) ) {
				// Date getter mirroring the lastDate property.
				KrollMethod method__getLastDate_method = new KrollMethod(METHOD_getLastDate) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getLastDate_converter = KrollConverter.getInstance();
						java.util.Date __retVal = ((EventProxy) __invocation.getProxy()).getLastDate();
						return __getLastDate_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getLastDate, method__getLastDate_method);
				binding = method__getLastDate_method;
			} else if ( symbol.equals(METHOD_setExtendedProperty) ) {
				KrollMethod method__setExtendedProperty_method = new KrollMethod(METHOD_setExtendedProperty) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						// Two required arguments, both converted to String. The count check runs
						// before __args[0] or __args[1] is read.
						KrollBindingUtils.assertRequiredArgs(__args, 2, METHOD_setExtendedProperty);
						// For example, setExtendedProperty("color", "blue") converts each argument
						// in turn, adds KrollArguments "name" then "value" to the invocation, and
						// calls EventProxy.setExtendedProperty("color", "blue").
						KrollArgument __name_argument = new KrollArgument("name");
						__name_argument.setOptional(false);
						// No converter is kept for a result, since nothing from the proxy call is
						// returned; getInstance is called separately for each argument.
						Object __setExtendedProperty_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], String.class);
						String name;
						try {
							name = (String) __setExtendedProperty_tmp;
						} catch (java.lang.ClassCastException e) {
							throw new java.lang.IllegalArgumentException("Expected java.lang.String type for argument \"name\" in \"setExtendedProperty\", but got " + __setExtendedProperty_tmp);
						}
						__name_argument.setValue(name);
						__invocation.addArgument(__name_argument);
						KrollArgument __value_argument = new KrollArgument("value");
						__value_argument.setOptional(false);
						// The temporary is reused for the second argument. By this point the first
						// value is already stored in name.
						__setExtendedProperty_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], String.class);
						String value;
						try {
							value = (String) __setExtendedProperty_tmp;
						} catch (java.lang.ClassCastException e) {
							// If this cast fails, "name" has already been added to the invocation
							// but "value" has not, and the proxy is never called.
							throw new java.lang.IllegalArgumentException("Expected java.lang.String type for argument \"value\" in \"setExtendedProperty\", but got " + __setExtendedProperty_tmp);
						}
						__value_argument.setValue(value);
						__invocation.addArgument(__value_argument);
						((EventProxy) __invocation.getProxy()).setExtendedProperty(name, value);
						// Returns the UNDEFINED marker directly instead of passing a value through
						// convertNative, because setExtendedProperty returns void.
						return org.appcelerator.kroll.KrollProxy.UNDEFINED;
					}
				};
				// Cached like every other branch, so later lookups of this name skip the chain.
				bindings.put(METHOD_setExtendedProperty, method__setExtendedProperty_method);
				binding = method__setExtendedProperty_method;
			} else if ( symbol.equals(METHOD_getId) ) {
				// This is the last known name in the chain; it reaches the same EventProxy.getId()
				// as the "id" property.
				KrollMethod method__getId_method = new KrollMethod(METHOD_getId) {
					@Override
					public Object invoke(org.appcelerator.kroll.KrollInvocation __invocation, Object[] __args)
						throws java.lang.Exception
					{
						KrollConverter __getId_converter = KrollConverter.getInstance();
						String __retVal = ((EventProxy) __invocation.getProxy()).getId();
						return __getId_converter.convertNative(__invocation, __retVal);
					}
				};
				bindings.put(METHOD_getId, method__getId_method);
				binding = method__getId_method;
			} else {
				// The symbol matches no name handled here, so the superclass resolves it. Its
				// result is returned without being stored in bindings by this class.
				binding = super.getBinding(symbol);

			}

		}
		// The value is either the cached binding, the one just built, or the superclass result.
		return binding;
	}
}
