/*
 * Builds a settings screen for a Titanium window with one notification switch, and saves the
 * switch's state both on a server and in a local database. One class holds seven JavaScript
 * function bodies run on the Rhino runtime: the screen script itself and six functions it creates
 * (a back handler, width and height scalers, a switch-change handler, and HTTP error and load
 * handlers). Each instance carries a functionId, and call routes to the matching static body on
 * that id. The screen script declares its variables, defines the scalers, builds the views, and
 * reads the dashboard table to set the switch. The handlers then reach the script's variables
 * through their parent scopes.
 */
package com.rensavex.iowawild.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class settings extends NativeFunction implements Script
{
	/**
	 * Sizes below are in layout units for a 480 by 854 reference screen, and getH or getV turns
	 * them into device units. BASE_UNIT serves as both a label height and an indicator width.
	 */
	private static Integer BASE_UNIT = new Integer(30);
	private static Integer LOADER_WIDTH = new Integer(154);
	private static Integer LOADER_HEIGHT = new Integer(155);
	private static Integer HALF_DIVISOR = new Integer(2);
	private static Integer LOADER_TOP_OFFSET = new Integer(120);
	private static Integer LOADER_LEFT_OFFSET = new Integer(70);
	private static Integer INDICATOR_TOP = new Integer(-50);
	private static Integer SWITCH_MARGIN = new Integer(20);
	private static Integer SWITCH_TOP_ANDROID = new Integer(50);
	private static Integer SWITCH_TOP = new Integer(22);
	private static Integer LABEL_WIDTH = new Integer(400);
	private static Integer LABEL_FONT_SIZE = new Integer(27);
	private static Integer FRAME_WIDTH = new Integer(450);
	private static Integer FRAME_HEIGHT = new Integer(97);
	private static Integer FRAME_TOP = new Integer(35);
	/**
	 * Divisor for horizontal scaling in scaleWidth. For example, a platform width of 320 maps 154
	 * to 154*320/480 = 102.67.
	 */
	private static Integer REFERENCE_WIDTH = new Integer(480);
	/**
	 * Divisor for vertical scaling in scaleHeight, on both branches.
	 */
	private static Integer REFERENCE_HEIGHT = new Integer(854);
	/**
	 * onXhrLoad compares readyState with this value before it parses the response.
	 */
	private static Integer READY_STATE_DONE = new Integer(4);
	/**
	 * A load with this status sends the same request again instead of showing an alert.
	 */
	private static Integer STATUS_REQUEST_TIMEOUT = new Integer(408);
	/**
	 * Each nested function created by the script or by the change handler gets this set to the
	 * screen-script instance.
	 */
	private settings parent;
	private Object[] regExps;
	/**
	 * Selects which body call runs: 0 is the screen script, and 1 to 6 are the nested functions
	 * created in scriptBody and onSwitchChange.
	 */
	private int functionId;

	/**
	 * Runs the screen script against the scope given to exec or call. The top-level names it binds
	 * (win, platform sizes, getH/getV, db, loadingIndicator, the views) are the names the nested
	 * handlers later look up through their parent scope.
	 */
	private static Object scriptBody(settings script, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the 16 top-level names that getParamOrVarName reports for functionId 0 in
		// scope, so the bind calls below find them.
		ScriptRuntime.initScript(script, thisObj, context, scope, false);
		// win is the window this script runs in. Later handlers close it, add to it, or read its
		// liveUrl.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope),
						"currentWindow", context, scope),
				context, scope, "win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"),
						"UI", context, scope), "PORTRAIT", context, scope) }, null, 0, context, scope),
				context);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "barColor", "#000", context);
		// The rounded platform width and height are stored once here. getH and getV read them on
		// every call, so these assignments must run before any scaler call.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "platform_width1"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"),
								"Platform", context, scope), "displayCaps", context, scope), "platformWidth", context, scope),
						context, scope),
				context, scope, "platform_width1");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "platform_height1"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"),
								"Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope),
						context, scope),
				context, scope, "platform_height1");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "fullscreen", Boolean.FALSE, context);
		Callable winAddEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "addEventListener", context, scope);
		Scriptable winListenerThis = ScriptRuntime.lastStoredScriptable(context);
		// The nested function's parent scope is the script scope, so its lookup of win inside
		// onBackClose resolves to the binding above.
		settings backHandler = new settings(scope, context, 1);
		backHandler.parent = script;
		OptRuntime.call2(winAddEventListener, winListenerThis, "android:back", backHandler, context, scope);
		// getH and getV are bound as script functions before any callName("getH"/"getV") below.
		// Moving these bindings after the view creation would make those calls fail to resolve.
		Scriptable getHBinding = ScriptRuntime.bind(context, scope, "getH");
		settings getHFunction = new settings(scope, context, 2);
		getHFunction.parent = script;
		ScriptRuntime.setName(getHBinding, getHFunction, context, scope, "getH");
		Scriptable getVBinding = ScriptRuntime.bind(context, scope, "getV");
		settings getVFunction = new settings(scope, context, 3);
		getVFunction.parent = script;
		ScriptRuntime.setName(getVBinding, getVFunction, context, scope, "getV");
		// Loose equality with "android" picks the layout. Other platforms get a centered loader
		// view plus a bare indicator, and Android gets an indicator with a "Loading..." message.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),
				"Platform", context, scope), "name", context, scope), "android"))
		{
			// The loader is centered by half the screen minus a scaled offset. For example, with
			// height 480 outside Android: 480/2 - 120*460/854 = 240 - 64.64 = 175.36 for top.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "loaderView"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),
							"UI", context, scope), "createView", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(new Object[] { "width", "height", "backgroundImage", "top", "left" },
									new Object[] { OptRuntime.callName(new Object[] { LOADER_WIDTH }, "getH", context, scope),
											OptRuntime.callName(new Object[] { LOADER_HEIGHT }, "getV", context, scope),
											"images/loading-bg.png",
											OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "platform_height1"))
													/ ScriptRuntime.toNumber(HALF_DIVISOR)
													- ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { LOADER_TOP_OFFSET }, "getV", context, scope))),
											OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "platform_width1"))
													/ ScriptRuntime.toNumber(HALF_DIVISOR)
													- ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { LOADER_LEFT_OFFSET }, "getH", context, scope))) },
									new int[] { 0, 0, 0, 0, 0 }, context, scope),
							context, scope),
					context, scope, "loaderView");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "loadingIndicator"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),
							"UI", context, scope), "createActivityIndicator", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(new Object[] { "top", "style" },
									new Object[] { OptRuntime.callName(new Object[] { INDICATOR_TOP }, "getV", context, scope), OptRuntime.oneObj },
									new int[] { 0, 0 }, context, scope),
							context, scope),
					context, scope, "loadingIndicator");
		}
		else
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "loadingIndicator"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),
							"UI", context, scope), "createActivityIndicator", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(new Object[] { "message", "width" },
									new Object[] { "Loading...", OptRuntime.callName(new Object[] { BASE_UNIT }, "getH", context, scope) },
									new int[] { 0, 0 }, context, scope),
							context, scope),
					context, scope, "loadingIndicator");
		}
		// The local database handle is kept in db, so onXhrLoad can write the new switch state
		// back to the same database.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "db"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),
						"Database", context, scope), "open", context, scope),
						ScriptRuntime.lastStoredScriptable(context), "contentDB", context, scope),
				context, scope, "db");
		// Default switch state, which stays true when the dashboard query returns no rows.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "s_val"), Boolean.TRUE, context, scope, "s_val");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "dbrows"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "db"), "execute", context, scope),
						ScriptRuntime.lastStoredScriptable(context), "select * from dashboard", context, scope),
				context, scope, "dbrows");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "i"), OptRuntime.zeroObj, context, scope, "i");
		// Each row overwrites s_val, so only the last row's chk decides the switch. Rows whose chk
		// is "ON" give true, and any other value gives false.
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(context, scope, "dbrows"), "isValidRow", context, scope)))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "dashchk"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "dbrows"), "fieldByName", context, scope),
							ScriptRuntime.lastStoredScriptable(context), "chk", context, scope),
					context, scope, "dashchk");
			if (!ScriptRuntime.eq(ScriptRuntime.name(context, scope, "dashchk"), "ON"))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "s_val"), Boolean.FALSE, context, scope, "s_val");
			}
			else
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "s_val"), Boolean.TRUE, context, scope, "s_val");
			}
			// Post-increments i with flag 2. The row count it keeps is not read in the code shown.
			ScriptRuntime.nameIncrDecr(scope, "i", context, 2);
			OptRuntime.callProp0(ScriptRuntime.name(context, scope, "dbrows"), "next", context, scope);
		}
		// The result set is closed before the UI is built. db itself stays open for later writes.
		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "dbrows"), "close", context, scope);
		// The switch starts from the value read from the database and sits a scaled 20 units from
		// the right edge.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "basicSwitch"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),
						"UI", context, scope), "createSwitch", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(new Object[] { "value", "right" },
								new Object[] { ScriptRuntime.name(context, scope, "s_val"),
										OptRuntime.callName(new Object[] { SWITCH_MARGIN }, "getH", context, scope) },
								new int[] { 0, 0 }, context, scope),
						context, scope),
				context, scope, "basicSwitch");
		// Only the top offset differs between platforms: 50 units on Android, 22 elsewhere, both
		// scaled by getV.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),
				"Platform", context, scope), "name", context, scope), "android"))
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "basicSwitch"), "top",
					OptRuntime.callName(new Object[] { SWITCH_TOP }, "getV", context, scope), context);
		}
		else
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "basicSwitch"), "top",
					OptRuntime.callName(new Object[] { SWITCH_TOP_ANDROID }, "getV", context, scope), context);
		}
		Callable switchAddEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "basicSwitch"), "addEventListener", context, scope);
		Scriptable switchListenerThis = ScriptRuntime.lastStoredScriptable(context);
		// The change handler is the only path that sends the new state to the server.
		settings changeHandler = new settings(scope, context, 4);
		changeHandler.parent = script;
		OptRuntime.call2(switchAddEventListener, switchListenerThis, "change", changeHandler, context, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "lbldash"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),
						"UI", context, scope), "createLabel", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "top", "left", "height", "width", "color", "font" },
								new Object[] { "Notifications",
										OptRuntime.callName(new Object[] { BASE_UNIT }, "getV", context, scope),
										OptRuntime.callName(new Object[] { SWITCH_MARGIN }, "getH", context, scope),
										OptRuntime.callName(new Object[] { BASE_UNIT }, "getV", context, scope),
										OptRuntime.callName(new Object[] { LABEL_WIDTH }, "getH", context, scope),
										"#fff",
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" },
												new Object[] { OptRuntime.callName(new Object[] { LABEL_FONT_SIZE }, "getV", context, scope) },
												new int[] { 0 }, context, scope) },
								new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, scope),
						context, scope),
				context, scope, "lbldash");
		// The frame holds the label, and the window then gets the frame and, separately, the
		// switch. The script's return value is the result of the last add.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "imageFrame"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),
						"UI", context, scope), "createView", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(new Object[] { "backgroundImage", "width", "height", "top" },
								new Object[] { "images/setting_switch_bg.png",
										OptRuntime.callName(new Object[] { FRAME_WIDTH }, "getH", context, scope),
										OptRuntime.callName(new Object[] { FRAME_HEIGHT }, "getV", context, scope),
										OptRuntime.callName(new Object[] { FRAME_TOP }, "getV", context, scope) },
								new int[] { 0, 0, 0, 0 }, context, scope),
						context, scope),
				context, scope, "imageFrame");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "imageFrame"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "lbldash"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "imageFrame"), context, scope);
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "basicSwitch"), context, scope);
	}

	/**
	 * Closes the window bound as win in the script scope when the Android back event fires, and
	 * ignores the event object.
	 */
	private static Object onBackClose(settings function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win"), "close", context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Scales a horizontal size from the 480-wide reference to the device width. A missing argument
	 * is padded to undefined, which gives NaN.
	 */
	private static Object scaleWidth(settings function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		Object[] params = args;
		if (args.length < 1)
			params = ScriptRuntime.padArguments(args, 1);
		Object value = params[0];
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_width1"));
		// For example, getH(20) on a 720-wide screen returns 20*720/480 = 30.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformWidth / ScriptRuntime.toNumber(REFERENCE_WIDTH));
	}

	/**
	 * Scales a vertical size from the 854-high reference. The platform name is read on every call,
	 * and only the height that gets scaled differs between the two branches.
	 */
	private static Object scaleHeight(settings function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		Object[] params = args;
		if (args.length < 1)
			params = ScriptRuntime.padArguments(args, 1);
		Object value = params[0];
		Double result;
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"),
				"Platform", context, parentScope), "name", context, parentScope), "android"))
		{
			// outside Android the status bar height is taken off the usable height
			double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height1"))
					- ScriptRuntime.toNumber(SWITCH_MARGIN);
			// For example, getV(155) with height 480 gives 155*(480-20)/854 = 83.49.
			result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * usableHeight / ScriptRuntime.toNumber(REFERENCE_HEIGHT));
		}
		else
		{
			double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height1"));
			// On Android the full height is used, so on an 854-high screen getV(n) returns n
			// unchanged.
			result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformHeight / ScriptRuntime.toNumber(REFERENCE_HEIGHT));
		}
		return result;
	}

	/**
	 * Handles the switch's change event. It maps the new value to "ON"/"OFF", posts it to the
	 * server with the device id, and shows the loading indicator while the request runs.
	 */
	private static Object onSwitchChange(settings function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Builds the activation object holding e, data, xhr, check and requesturl, as named by
		// getParamOrVarName for id 4. The error and load handlers created below take this
		// activation as their parent scope, so their lookups of xhr and requesturl land here.
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			// A falsy e.value sets m_val to "OFF", and anything truthy sets it to "ON". m_val is
			// not one of this function's names, so bind resolves it in the script scope.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "e"), "value", context)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "m_val"), "OFF", context, activation, "m_val");
			}
			else
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "m_val"), "ON", context, activation, "m_val");
			}
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "xhr"),
					OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Network", context, activation),
							"createHTTPClient", context, activation),
					context, activation, "xhr");
			Object xhrForError = ScriptRuntime.name(context, activation, "xhr");
			// onerror is attached before send is called.
			settings errorHandler = new settings(activation, context, 5);
			errorHandler.parent = function.parent;
			ScriptRuntime.setObjectProp(xhrForError, "onerror", errorHandler, context);
			// The server gets the lower-case form. For example, "ON" becomes "on", and onXhrLoad
			// later stores the upper-case m_val in the database.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "check"),
					OptRuntime.callProp0(ScriptRuntime.name(context, activation, "m_val"), "toLowerCase", context, activation),
					context, activation, "check");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "requesturl"),
					ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation,
							"win"), "liveUrl", context, activation), "devices/set_on_off?id="),
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation),
									"pushNotesID", context, activation), context), "&on_off="),
							ScriptRuntime.name(context, activation, "check"), context),
					context, activation, "requesturl");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"),
					"API", context, activation), "info", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.add("RAW =", ScriptRuntime.name(context, activation, "requesturl")), context, activation);
			// The indicator is added to the window and shown on every change. The error and load
			// handlers hide it.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.name(context, activation, "loadingIndicator"), context, activation);
			OptRuntime.callProp0(ScriptRuntime.name(context, activation, "loadingIndicator"), "show", context, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"),
					"API", context, activation), "info", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.add("RAW =", ScriptRuntime.getObjectProp(thisObj, "responseText", context)), context, activation);
			// The method is POST, with all data carried in the query string and no request body
			// passed to send.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "xhr"), "open", context, activation),
					ScriptRuntime.lastStoredScriptable(context), "POST",
					ScriptRuntime.name(context, activation, "requesturl"), context, activation);
			OptRuntime.callProp0(ScriptRuntime.name(context, activation, "xhr"), "send", context, activation);
			Object xhrForLoad = ScriptRuntime.name(context, activation, "xhr");
			settings loadHandler = new settings(activation, context, 6);
			loadHandler.parent = function.parent;
			ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, context);
			return Undefined.instance;
		}
		finally
		{
			// The activation entered above is exited even when a call throws.
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Handles a failed request: it logs the event's error text, hides the indicator, and shows an
	 * alert. The event argument is padded to undefined if missing.
	 */
	private static Object onXhrError(settings function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		Object[] params = args;
		if (args.length < 1)
			params = ScriptRuntime.padArguments(args, 1);
		Object event = params[0];
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"),
				"API", context, parentScope), "error", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.add("Bad Sever =>", ScriptRuntime.getObjectProp(event, "error", context, parentScope)), context, parentScope);
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "loadingIndicator"), "hide", context, parentScope);
		OptRuntime.callName(new Object[]
		{	"Network Error. Please try again later." }, "alert", context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Handles a finished request, with thisObj as the HTTP client. Names such as xhr, requesturl
	 * and m_val resolve through the activation of the change call that created this handler.
	 */
	private static Object onXhrLoad(settings function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"),
				"API", context, parentScope), "info", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.add("RAW =", ScriptRuntime.getObjectProp(thisObj, "responseText", context)), context, parentScope);
		// Loose equality, so a numeric status of 200 matches the string "200".
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", context), "200"))
		{
			// Any status other than 200 and 408 ends the request with an alert and an error log.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", context), STATUS_REQUEST_TIMEOUT))
			{
				OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "loadingIndicator"), "hide", context, parentScope);
				OptRuntime.callName(new Object[]
				{	"Network Host is not responding!" }, "alert", context, parentScope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"),
						"API", context, parentScope), "error", context, parentScope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.add("Error =>", ScriptRuntime.getObjectProp(thisObj, "response", context)), context, parentScope);
			}
			else
			{
				// request timed out: send it again
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "xhr"), "open", context, parentScope),
						ScriptRuntime.lastStoredScriptable(context), "POST",
						ScriptRuntime.name(context, parentScope, "requesturl"), context, parentScope);
				// The same client reuses the same URL, and this handler stays attached, so each
				// new 408 reply sends the request once more.
				OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "xhr"), "send", context, parentScope);
			}
		}
		else
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"),
					"API", context, parentScope), "info", context, parentScope),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.add("got my response, http status code ", ScriptRuntime.getObjectProp(thisObj, "status", context)),
					context, parentScope);
			// Only a readyState of 4 leads to parsing. Other states only show an alert and leave
			// the indicator as it is.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "readyState", context), READY_STATE_DONE))
			{
				OptRuntime.callName(new Object[]
				{	"HTTP Ready State != 4" }, "alert", context, parentScope);
			}
			else
			{
				// JSON.parse throws on a body that is not valid JSON, so the indicator would stay
				// visible and nothing would be saved.
				Object parsed = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "JSON"),
						"parse", context, parentScope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(thisObj, "responseText", context), context, parentScope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"),
						"API", context, parentScope), "info", context, parentScope),
						ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("Response = ", parsed), context, parentScope);
				// The parsed reply is stored as data, which bind resolves to the change handler's
				// activation.
				ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "data"), parsed, context, parentScope, "data");
				// Outside Android the loader view is hidden too, matching the extra view created
				// in scriptBody.
				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"),
						"Platform", context, parentScope), "name", context, parentScope), "android"))
				{
					OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "loaderView"), "hide", context, parentScope);
					OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "loadingIndicator"), "hide", context, parentScope);
				}
				else
				{
					OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "loadingIndicator"), "hide", context, parentScope);
				}
				// The database is written only when the reply's status field is truthy. For
				// example, m_val "OFF" produces UPDATE dashboard SET chk = "OFF" WHERE id = 1,
				// which the next screen load reads back as false.
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, parentScope, "data"), "status", context)))
				{
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "db"), "execute", context, parentScope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.add((Object) ScriptRuntime.add("UPDATE dashboard SET chk = \"",
									ScriptRuntime.name(context, parentScope, "m_val")), "\" WHERE id = 1"),
							context, parentScope);
				}
			}
		}
		return Undefined.instance;
	}

	/**
	 * Instance for the top-level script. It gets no parent scope here; the scope arrives through
	 * exec or call.
	 */
	public settings()
	{
		this.functionId = 0;
	}

	/**
	 * Creates a nested function for the given id and sets its parent scope and prototype from
	 * scope. Ids other than 2 to 6, including 1, take the default branch.
	 */
	public settings(Scriptable scope, Context context, int id)
	{
		this.functionId = id;

		switch (id)
		{
		case 2:
			initFunction2(scope, context);
			break;
		case 3:
			initFunction3(scope, context);
			break;
		case 4:
			initFunction4(scope, context);
			break;
		case 5:
			initFunction5(scope, context);
			break;
		case 6:
			initFunction6(scope, context);
			break;
		default:
			initFunction1(scope, context);
		}
	}

	/**
	 * The six init methods all do the same thing. Each links the new function to the scope it was
	 * created in, which is the scope its body later reads as getParentScope().
	 */
	private final void initFunction1(Scriptable scope, Context context)
	{
		initScriptFunction(context, scope);
	}

	private final void initFunction2(Scriptable scope, Context context)
	{
		initScriptFunction(context, scope);
	}

	private final void initFunction3(Scriptable scope, Context context)
	{
		initScriptFunction(context, scope);
	}

	private final void initFunction4(Scriptable scope, Context context)
	{
		initScriptFunction(context, scope);
	}

	private final void initFunction5(Scriptable scope, Context context)
	{
		initScriptFunction(context, scope);
	}

	private final void initFunction6(Scriptable scope, Context context)
	{
		initScriptFunction(context, scope);
	}

	/**
	 * Entry point that hands the top-level script instance and the command-line arguments to
	 * TiScriptRunner.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new settings(), args);
	}

	/**
	 * Sets up a top-level call first when none is active. doTopCall then calls back into this
	 * method, which now takes the dispatch branch.
	 */
	@Override
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result;
		
		if (!ScriptRuntime.hasTopCall(context))
			result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		else
			switch (this.functionId)
			{
			case 1:
				result = onBackClose(this, context, scope, thisObj, args);
				break;
			case 2:
				result = scaleWidth(this, context, scope, thisObj, args);
				break;
			case 3:
				result = scaleHeight(this, context, scope, thisObj, args);
				break;
			case 4:
				result = onSwitchChange(this, context, scope, thisObj, args);
				break;
			case 5:
				result = onXhrError(this, context, scope, thisObj, args);
				break;
			case 6:
				result = onXhrLoad(this, context, scope, thisObj, args);
				break;
			default:
				// Id 0, and any id not listed, runs the screen script.
				result = scriptBody(this, context, scope, thisObj, args);
				break;
		}
		return result;
	}

	/**
	 * Runs the script with scope as both the scope and the this object, and passes null as the
	 * arguments.
	 */
	@Override
	public final Object exec(Context context, Scriptable scope)
	{
		return call(context, scope, scope, null);
	}

	/**
	 * Every id returns an empty name.
	 */
	@Override
	public String getFunctionName()
	{
		String str;
		switch (this.functionId)
		{
		default:
			str = "";
		}
		return str;
	}

	/**
	 * Zero is Rhino's default language version.
	 */
	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Sizes each function's table of parameter and variable names. The counts must match the names
	 * given by getParamOrVarName: 16 for the script and 5 for the change handler.
	 */
	@Override
	public int getParamAndVarCount()
	{
		int i;
		switch (this.functionId)
		{
		default:
			i = 16;
			break;
		case 2:
		case 3:
			i = 1;
			break;
		case 4:
			i = 5;
			break;
		case 5:
		case 6:
			i = 1;
			break;
		case 1:
			i = 0;
		}
		return i;
	}

	/**
	 * Number of declared parameters: 1 for ids 2 to 5, and 0 for the script, the back handler and
	 * id 6.
	 */
	@Override
	public int getParamCount()
	{
		int i;
		switch (this.functionId)
		{
		default:
			i = 0;
			break;
		case 2:
		case 3:
			i = 1;
			break;
		case 4:
			i = 1;
			break;
		case 5:
			i = 1;
		}
		return i;
	}

	/**
	 * None of the parameters or variables is constant, for any id or index.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		boolean bool;
		switch (this.functionId)
		{
		default:
			switch (index)
			{
			default:
				bool = false;
			}
			break;
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
			switch (index)
			{
			default:
				bool = false;
			}
			break;
		case 4:
			switch (index)
			{
			default:
				bool = false;
			}
		}
		return bool;
	}

	/**
	 * Gives the name at each index, which initScript and createFunctionActivation use to declare
	 * locals. Renaming an entry changes which scope a name binds in.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		String str;
		switch (this.functionId)
		{
		default:
			switch (index)
			{
			default:
				// Index 0 of the script's table falls to default, which gives win. Indices 1 to 15
				// follow the listed order.
				str = "win";
				break;
			case 1:
				str = "platform_width1";
				break;
			case 2:
				str = "platform_height1";
				break;
			case 3:
				str = "getH";
				break;
			case 4:
				str = "getV";
				break;
			case 5:
				str = "loadingIndicator";
				break;
			case 6:
				str = "loaderView";
				break;
			case 7:
				str = "db";
				break;
			case 8:
				str = "dashchk";
				break;
			case 9:
				str = "s_val";
				break;
			case 10:
				str = "m_val";
				break;
			case 11:
				str = "dbrows";
				break;
			case 12:
				str = "i";
				break;
			case 13:
				str = "basicSwitch";
				break;
			case 14:
				str = "lbldash";
				break;
			case 15:
				str = "imageFrame";
			}
			break;
		case 2:
			str = "e";
			break;
		case 3:
			str = "e";
			break;
		// The change handler's parameter e comes first, at index 0, followed by its four
		// variables.
		case 4:
			switch (index)
			{
			default:
				str = "e";
				break;
			case 1:
				str = "data";
				break;
			case 2:
				str = "xhr";
				break;
			case 3:
				str = "check";
				break;
			case 4:
				str = "requesturl";
			}
			break;
		case 5:
			str = "e";
			break;
		case 6:
			str = "response";
			break;
		// The back handler has no parameters or variables, so it returns null.
		case 1:
			str = null;
		}
		return str;
	}
}
