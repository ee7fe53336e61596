/*
 * Exposes a calendar proxy's four read-only properties and ten methods to the Kroll script bridge,
 * looked up by name. The constructor puts every supported name into the inherited bindings map
 * with a null value. getBinding builds the matching KrollDynamicProperty or KrollMethod the first
 * time a name is asked for, stores it back in the map, and returns that same object on later
 * lookups. Each method wrapper checks the argument count, converts each script argument to a Java
 * type, records it on the invocation, calls the CalendarProxy method of the same name on the
 * invocation's proxy, and converts the result back. Names not handled here go to the superclass.
 */
package ti.modules.titanium.android.calendar;

import java.util.Date;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyBindingGen;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.util.Log;

/**
 * Inherits the bindings map and the getBinding fallback used below, so only calendar-specific
 * names are handled in this class.
 */
public class CalendarProxyBindingGen
	extends KrollProxyBindingGen
{
	/**
	 * Log tag for the warning written when a script assigns to one of the read-only properties.
	 */
	private static final String TAG = "CalendarProxyBindingGen";
	/**
	 * Returned by getAPIName and also built into the read-only warning text, so changing it
	 * changes both.
	 */
	private static final String FULL_API_NAME = "Calendar";
	/**
	 * Returned by getShortAPIName; it holds the same text as the full name here.
	 */
	private static final String SHORT_API_NAME = "Calendar";

	/**
	 * Identifies this binding by the proxy's fully qualified class name; it is unrelated to the
	 * calendar's own id, which the "id" property reads from the proxy.
	 */
	private static final String ID = "ti.modules.titanium.android.calendar.CalendarProxy";
	/**
	 * These strings serve both as keys in the bindings map and as the names given to each property
	 * or method object, so renaming one changes the name scripts must use.
	 */
	private static final String DYNPROP_id = "id";
	private static final String DYNPROP_selected = "selected";
	private static final String DYNPROP_hidden = "hidden";
	private static final String DYNPROP_name = "name";
	private static final String METHOD_getEventsInYear = "getEventsInYear";
	private static final String METHOD_getEventsBetweenDates = "getEventsBetweenDates";
	private static final String METHOD_createEvent = "createEvent";
	private static final String METHOD_getEventById = "getEventById";
	private static final String METHOD_getHidden = "getHidden";
	private static final String METHOD_getName = "getName";
	private static final String METHOD_getSelected = "getSelected";
	private static final String METHOD_getEventsInDate = "getEventsInDate";
	private static final String METHOD_getEventsInMonth = "getEventsInMonth";
	private static final String METHOD_getId = "getId";

	/**
	 * A null value marks a name as supported but not yet built; getBinding relies on this to tell
	 * a cached object from one that still has to be created.
	 */
	public CalendarProxyBindingGen() {
		bindings.put(DYNPROP_id, null);
		bindings.put(DYNPROP_selected, null);
		bindings.put(DYNPROP_hidden, null);
		bindings.put(DYNPROP_name, null);
		bindings.put(METHOD_getEventsInYear, null);
		bindings.put(METHOD_getEventsBetweenDates, null);
		bindings.put(METHOD_createEvent, null);
		bindings.put(METHOD_getEventById, null);
		bindings.put(METHOD_getHidden, null);
		bindings.put(METHOD_getName, null);
		bindings.put(METHOD_getSelected, null);
		bindings.put(METHOD_getEventsInDate, null);
		bindings.put(METHOD_getEventsInMonth, null);
		bindings.put(METHOD_getId, null);
	}

	/**
	 * Left empty because none of these bindings depend on a particular bridge or proxy instance.
	 */
	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxyObj) {
	}

	/**
	 * Example: the first getBinding("name") finds null, builds name_property, stores it and
	 * returns it, and a second call takes the early return with that same instance. An unknown
	 * name such as "foo" matches no branch and goes to super.getBinding.
	 */
	public Object getBinding(String name)
	{
		Object value = bindings.get(name);
		// A cached binding skips the whole if-chain, so each property or method object is built at
		// most once per cache entry.
		if (value != null) return value;

		if (name.equals(DYNPROP_id)) {
			// The getter calls the proxy every time it is read, so the value is current and not
			// captured when the property object is built.
			KrollDynamicProperty id_property = new KrollDynamicProperty(DYNPROP_id, true, false, false) {
				@Override
				public Object dynamicGet(KrollInvocation __invocation) {
					KrollConverter __getId_converter = KrollConverter.getInstance();
					// The invocation's proxy must be a CalendarProxy; any other proxy type makes
					// this cast throw a ClassCastException.
					String __retVal = ((CalendarProxy) __invocation.getProxy()).getId();
					return __getId_converter.convertNative(__invocation, __retVal);
				}
				@Override
				public void dynamicSet(KrollInvocation __invocation, Object __value) {
					// An assignment only logs a warning: the value is dropped and no exception
					// reaches the script.
					Log.w(TAG, "Property " + FULL_API_NAME + "." + DYNPROP_id + " isn't writable");
				}
			};
			// The same shared converter instance handles both directions for this property.
			id_property.setJavascriptConverter(KrollConverter.getInstance());
			id_property.setNativeConverter(KrollConverter.getInstance());
			// Replaces the null placeholder so later lookups return this object.
			bindings.put(DYNPROP_id, id_property);
			value = id_property;
		}
		else if (name.equals(DYNPROP_selected)) {
			KrollDynamicProperty selected_property = new KrollDynamicProperty(DYNPROP_selected, true, false, false) {
				@Override
				public Object dynamicGet(KrollInvocation __invocation) {
					KrollConverter __getSelected_converter = KrollConverter.getInstance();
					// Reads the proxy's selected flag and hands the primitive result to the
					// converter for the script side.
					boolean __retVal = ((CalendarProxy) __invocation.getProxy()).getSelected();
					return __getSelected_converter.convertNative(__invocation, __retVal);
				}
				@Override
				public void dynamicSet(KrollInvocation __invocation, Object __value) {
					Log.w(TAG, "Property " + FULL_API_NAME + "." + DYNPROP_selected + " isn't writable");
				}
			};
			selected_property.setJavascriptConverter(KrollConverter.getInstance());
			selected_property.setNativeConverter(KrollConverter.getInstance());
			bindings.put(DYNPROP_selected, selected_property);
			value = selected_property;
		}
		else if (name.equals(DYNPROP_hidden)) {
			KrollDynamicProperty hidden_property = new KrollDynamicProperty(DYNPROP_hidden, true, false, false) {
				@Override
				public Object dynamicGet(KrollInvocation __invocation) {
					KrollConverter __getHidden_converter = KrollConverter.getInstance();
					// Reads the proxy's hidden flag on each access, in the same way as the
					// selected property.
					boolean __retVal = ((CalendarProxy) __invocation.getProxy()).getHidden();
					return __getHidden_converter.convertNative(__invocation, __retVal);
				}
				@Override
				public void dynamicSet(KrollInvocation __invocation, Object __value) {
					Log.w(TAG, "Property " + FULL_API_NAME + "." + DYNPROP_hidden + " isn't writable");
				}
			};
			hidden_property.setJavascriptConverter(KrollConverter.getInstance());
			hidden_property.setNativeConverter(KrollConverter.getInstance());
			bindings.put(DYNPROP_hidden, hidden_property);
			value = hidden_property;
		}
		else if (name.equals(DYNPROP_name)) {
			KrollDynamicProperty name_property = new KrollDynamicProperty(DYNPROP_name, true, false, false) {
				@Override
				public Object dynamicGet(KrollInvocation __invocation) {
					KrollConverter __getName_converter = KrollConverter.getInstance();
					// The name is read from the proxy on each access and passed through the
					// converter unchanged otherwise.
					String __retVal = ((CalendarProxy) __invocation.getProxy()).getName();
					return __getName_converter.convertNative(__invocation, __retVal);
				}
				@Override
				public void dynamicSet(KrollInvocation __invocation, Object __value) {
					Log.w(TAG, "Property " + FULL_API_NAME + "." + DYNPROP_name + " isn't writable");
				}
			};
			name_property.setJavascriptConverter(KrollConverter.getInstance());
			name_property.setNativeConverter(KrollConverter.getInstance());
			bindings.put(DYNPROP_name, name_property);
			value = name_property;
		}
		else if (name.equals(METHOD_getEventsInYear)) {
			KrollMethod getEventsInYear_method = new KrollMethod(METHOD_getEventsInYear) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// Checks that at least one argument is present before __args[0] is indexed;
					// only the first argument is read, so any extra ones are ignored.
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_getEventsInYear);
					KrollConverter __getEventsInYear_converter = KrollConverter.getInstance();
					// A KrollArgument records the argument's name and converted value on the
					// invocation, and it is marked as required.
					KrollArgument __year_argument = new KrollArgument("year");
					__year_argument.setOptional(false);
					// The converter is asked for an Integer; if it returns some other type, the
					// cast below fails and is rethrown as an IllegalArgumentException that names
					// the argument and the value received.
					Object __getEventsInYear_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Integer.class);
					int year = 0;
					try {
						year = (Integer) __getEventsInYear_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for argument \"year\" in \"getEventsInYear\", but got "
						    + __getEventsInYear_tmp);
					}
					__year_argument.setValue(year);
					// Added only after a successful conversion, so the invocation lists the
					// converted values in parameter order.
					__invocation.addArgument(__year_argument);

					// The proxy returns an array of EventProxy, which is converted back as a
					// whole.
					EventProxy[] __retVal = ((CalendarProxy) __invocation.getProxy()).getEventsInYear(year);
					return __getEventsInYear_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getEventsInYear, getEventsInYear_method);

			value = getEventsInYear_method;
		}
		else if (name.equals(METHOD_getEventsBetweenDates)) {
			KrollMethod getEventsBetweenDates_method = new KrollMethod(METHOD_getEventsBetweenDates) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// Requires two arguments. Date1 is converted and recorded before date2 is
					// converted, so a bad second date fails after the first has already been added
					// to the invocation.
					KrollBindingUtils.assertRequiredArgs(__args, 2, METHOD_getEventsBetweenDates);
					KrollConverter __getEventsBetweenDates_converter = KrollConverter.getInstance();
					KrollArgument __date1_argument = new KrollArgument("date1");
					__date1_argument.setOptional(false);
					Object __getEventsBetweenDates_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Date.class);
					Date date1=null;
					try {
						date1 = (Date) __getEventsBetweenDates_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected java.util.Date type for argument \"date1\" in \"getEventsBetweenDates\", but got "
						    + __getEventsBetweenDates_tmp);
					}
					__date1_argument.setValue(date1);
					__invocation.addArgument(__date1_argument);
					KrollArgument __date2_argument = new KrollArgument("date2");
					__date2_argument.setOptional(false);
					__getEventsBetweenDates_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], Date.class);
					Date date2=null;
					try {
						date2 = (Date) __getEventsBetweenDates_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected java.util.Date type for argument \"date2\" in \"getEventsBetweenDates\", but got "
						    + __getEventsBetweenDates_tmp);
					}
					__date2_argument.setValue(date2);
					__invocation.addArgument(__date2_argument);

					// The two dates are passed in the order given; nothing here checks that date1
					// comes before date2.
					EventProxy[] __retVal = ((CalendarProxy) __invocation.getProxy()).getEventsBetweenDates(date1, date2);
					return __getEventsBetweenDates_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getEventsBetweenDates, getEventsBetweenDates_method);

			value = getEventsBetweenDates_method;
		}
		else if (name.equals(METHOD_createEvent)) {
			KrollMethod createEvent_method = new KrollMethod(METHOD_createEvent) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// The single argument must convert to a KrollDict, which is passed whole to
					// the proxy to create the event.
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_createEvent);
					KrollConverter __createEvent_converter = KrollConverter.getInstance();
					KrollArgument __data_argument = new KrollArgument("data");
					__data_argument.setOptional(false);
					Object __createEvent_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollDict.class);
					KrollDict data=null;
					try {
						data = (KrollDict) __createEvent_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected org.appcelerator.kroll.KrollDict type for argument \"data\" in \"createEvent\", but got "
						    + __createEvent_tmp);
					}
					__data_argument.setValue(data);
					__invocation.addArgument(__data_argument);

					// The one EventProxy returned is converted back for the script.
					EventProxy __retVal = ((CalendarProxy) __invocation.getProxy()).createEvent(data);
					return __createEvent_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_createEvent, createEvent_method);

			value = createEvent_method;
		}
		else if (name.equals(METHOD_getEventById)) {
			KrollMethod getEventById_method = new KrollMethod(METHOD_getEventById) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// Unlike the calendar's String id, an event id is taken here as an int.
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_getEventById);
					KrollConverter __getEventById_converter = KrollConverter.getInstance();
					KrollArgument __id_argument = new KrollArgument("id");
					__id_argument.setOptional(false);
					Object __getEventById_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Integer.class);
					int id = 0;
					try {
						id = (Integer) __getEventById_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for argument \"id\" in \"getEventById\", but got "
						    + __getEventById_tmp);
					}
					__id_argument.setValue(id);
					__invocation.addArgument(__id_argument);

					EventProxy __retVal = ((CalendarProxy) __invocation.getProxy()).getEventById(id);
					return __getEventById_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getEventById, getEventById_method);

			value = getEventById_method;
		}
		else if (name.equals(METHOD_getHidden)) {
			KrollMethod getHidden_method = new KrollMethod(METHOD_getHidden) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// No argument count is checked, and any arguments are ignored; this gives the
					// same value as the hidden property, but as a function call.
					KrollConverter __getHidden_converter = KrollConverter.getInstance();
					boolean __retVal = ((CalendarProxy) __invocation.getProxy()).getHidden();
					return __getHidden_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getHidden, getHidden_method);

			value = getHidden_method;
		}
		else if (name.equals(METHOD_getName)) {
			KrollMethod getName_method = new KrollMethod(METHOD_getName) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					KrollConverter __getName_converter = KrollConverter.getInstance();
					// Same source as the name property, exposed as a callable method.
					String __retVal = ((CalendarProxy) __invocation.getProxy()).getName();
					return __getName_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getName, getName_method);

			value = getName_method;
		}
		else if (name.equals(METHOD_getSelected)) {
			KrollMethod getSelected_method = new KrollMethod(METHOD_getSelected) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					KrollConverter __getSelected_converter = KrollConverter.getInstance();
					// Same source as the selected property, exposed as a callable method.
					boolean __retVal = ((CalendarProxy) __invocation.getProxy()).getSelected();
					return __getSelected_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getSelected, getSelected_method);

			value = getSelected_method;
		}
		else if (name.equals(METHOD_getEventsInDate)) {
			KrollMethod getEventsInDate_method = new KrollMethod(METHOD_getEventsInDate) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// Requires three arguments, read by position as year, month and day; with only
					// two, the check fails before any conversion happens.
					KrollBindingUtils.assertRequiredArgs(__args, 3, METHOD_getEventsInDate);
					KrollConverter __getEventsInDate_converter = KrollConverter.getInstance();
					KrollArgument __year_argument = new KrollArgument("year");
					__year_argument.setOptional(false);
					Object __getEventsInDate_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Integer.class);
					int year = 0;
					try {
						year = (Integer) __getEventsInDate_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for argument \"year\" in \"getEventsInDate\", but got "
						    + __getEventsInDate_tmp);
					}
					__year_argument.setValue(year);
					__invocation.addArgument(__year_argument);
					KrollArgument __month_argument = new KrollArgument("month");
					__month_argument.setOptional(false);
					// Reuses the temporary from the year conversion; month is read from the second
					// position.
					__getEventsInDate_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], Integer.class);
					int month = 0;
					try {
						month = (Integer) __getEventsInDate_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for argument \"month\" in \"getEventsInDate\", but got "
						    + __getEventsInDate_tmp);
					}
					__month_argument.setValue(month);
					__invocation.addArgument(__month_argument);
					KrollArgument __day_argument = new KrollArgument("day");
					__day_argument.setOptional(false);
					// The day comes from the third position and goes through the same Integer
					// conversion and cast check.
					__getEventsInDate_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[2], Integer.class);
					int day = 0;
					try {
						day = (Integer) __getEventsInDate_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for argument \"day\" in \"getEventsInDate\", but got "
						    + __getEventsInDate_tmp);
					}
					__day_argument.setValue(day);
					__invocation.addArgument(__day_argument);

					// The three integers are passed unchanged, so how month and day are numbered
					// is up to CalendarProxy.getEventsInDate.
					EventProxy[] __retVal = ((CalendarProxy) __invocation.getProxy()).getEventsInDate(year, month, day);
					return __getEventsInDate_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getEventsInDate, getEventsInDate_method);

			value = getEventsInDate_method;
		}
		else if (name.equals(METHOD_getEventsInMonth)) {
			KrollMethod getEventsInMonth_method = new KrollMethod(METHOD_getEventsInMonth) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// Requires two arguments, year then month, converted the same way as in
					// getEventsInDate.
					KrollBindingUtils.assertRequiredArgs(__args, 2, METHOD_getEventsInMonth);
					KrollConverter __getEventsInMonth_converter = KrollConverter.getInstance();
					KrollArgument __year_argument = new KrollArgument("year");
					__year_argument.setOptional(false);
					Object __getEventsInMonth_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Integer.class);
					int year = 0;
					try {
						year = (Integer) __getEventsInMonth_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for argument \"year\" in \"getEventsInMonth\", but got "
						    + __getEventsInMonth_tmp);
					}
					__year_argument.setValue(year);
					__invocation.addArgument(__year_argument);
					KrollArgument __month_argument = new KrollArgument("month");
					__month_argument.setOptional(false);
					__getEventsInMonth_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], Integer.class);
					int month = 0;
					try {
						month = (Integer) __getEventsInMonth_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for argument \"month\" in \"getEventsInMonth\", but got "
						    + __getEventsInMonth_tmp);
					}
					__month_argument.setValue(month);
					__invocation.addArgument(__month_argument);

					// Returns the proxy's event array for that year and month, converted back for
					// the script.
					EventProxy[] __retVal = ((CalendarProxy) __invocation.getProxy()).getEventsInMonth(year, month);
					return __getEventsInMonth_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getEventsInMonth, getEventsInMonth_method);

			value = getEventsInMonth_method;
		}
		else if (name.equals(METHOD_getId)) {
			KrollMethod getId_method = new KrollMethod(METHOD_getId) {
				@Override
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// Returns the same String as the id property, but through a method call.
					KrollConverter __getId_converter = KrollConverter.getInstance();
					String __retVal = ((CalendarProxy) __invocation.getProxy()).getId();
					return __getId_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getId, getId_method);

			value = getId_method;
		}

		else {
			// Any name not listed above, including one the superclass supports, is resolved by the
			// parent binding.
			value = super.getBinding(name);
		}

		return value;
	}

	/**
	 * Returns the full API name that is also used in the read-only warnings.
	 */
	public String getAPIName() {
		return FULL_API_NAME;
	}

	public String getShortAPIName() {
		return SHORT_API_NAME;
	}

	/**
	 * Returns the binding's class-name identifier, not the calendar id that scripts read through
	 * the id property or getId.
	 */
	public String getId() {
		return ID;
	}

	/**
	 * Returns null, so no module instance is created through this binding.
	 */
	public KrollModule newInstance(TiContext context)
	{
		return null;
	}

	/**
	 * Ties this binding to CalendarProxy; every wrapper above casts the invocation's proxy to this
	 * class.
	 */
	public Class<? extends KrollProxy> getProxyClass() {
		return CalendarProxy.class;
	}

	/**
	 * Reports that this binding describes a plain proxy and not a module.
	 */
	public boolean isModule() {
		return false;
	}
}
