/*
 * Builds a contact screen: it sizes views to the display, shows a loading indicator, POSTs to a
 * contact endpoint and, if the reply's status is truthy, fills a table whose row taps open a phone
 * dialog, an email window or another window. One Rhino function class stands for the top-level
 * script and its nine inner functions, and functionId picks which body call runs and which
 * metadata is reported. The top-level body creates the shared bindings that the other bodies look
 * up by name. The onload handler stores the parsed reply in data and calls showUI, which builds
 * ContactData and registers the row handler, which in turn registers the phone-dialog handler.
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

/**
 * The functionId of each instance fixes its role: 0 is the whole script, 1 and 3 scale a design
 * width or height to the device, 2 closes the window, 4 and 5 are the HTTP error and load
 * handlers, 6 handles the no-data dialog, 7 is showUI, 8 handles a row tap and 9 handles the call
 * dialog's buttons. Instances for 1 to 9 take a scope at construction, and that scope lets each
 * body find the names bound by the body that created it.
 */
public class contact_us extends NativeFunction implements Script
{
	/**
	 * Fraction of the platform width used for spacer: a 720-pixel-wide display gives round(720 ×
	 * 0.25) = 180.
	 */
	private static Double SPACER_FRACTION = OptRuntime.wrapDouble(0.25);

	/**
	 * Used in two ways: as the divisor that puts loaderView around the screen centre, and as the
	 * amount taken off spacer to give width.
	 */
	private static Integer HALF_DIVISOR = new Integer(2);

	/**
	 * Design-space height passed to getV for the top-level height binding.
	 */
	private static Integer HEIGHT = new Integer(60);

	/**
	 * Design-space size used as the Android indicator width (through getH) and as the contact
	 * value label height (through getV).
	 */
	private static Integer SMALL_OFFSET = new Integer(30);

	/**
	 * Loader box width in design units; LOADER_HEIGHT below is its height, both scaled before use.
	 */
	private static Integer LOADER_WIDTH = new Integer(154);

	private static Integer LOADER_HEIGHT = new Integer(155);

	/**
	 * Subtracted, after getV scaling, from half the platform height to give loaderView.top;
	 * LOADER_LEFT_OFFSET does the same for left with getH and half the width.
	 */
	private static Integer LOADER_TOP_OFFSET = new Integer(120);

	private static Integer LOADER_LEFT_OFFSET = new Integer(70);

	/**
	 * Negative, so getV returns a negative top for the activity indicator placed inside
	 * loaderView.
	 */
	private static Integer INDICATOR_TOP = new Integer(-50);

	/**
	 * Used for both maxRowHeight and minRowHeight, which pins every table row to getV(194).
	 */
	private static Integer ROW_HEIGHT = new Integer(194);

	/**
	 * Design width and height that getH and getV divide by, so a design value maps to the same
	 * share of the real display: getH(480) returns the full platform width.
	 */
	private static Integer DESIGN_WIDTH = new Integer(480);

	private static Integer DESIGN_HEIGHT = new Integer(854);

	/**
	 * XMLHttpRequest readyState for a finished request; onLoad only parses the reply when
	 * readyState equals it.
	 */
	private static Integer READY_STATE_DONE = new Integer(4);

	/**
	 * HTTP 408 Request Timeout; onLoad resends the same POST instead of alerting when the status
	 * equals it.
	 */
	private static Integer STATUS_TIMEOUT = new Integer(408);

	/**
	 * Thumbnail width, height and left offset in design units, all three scaled with getH.
	 */
	private static Integer THUMB_WIDTH = new Integer(95);

	private static Integer THUMB_HEIGHT = new Integer(81);

	private static Integer THUMB_LEFT = new Integer(20);

	/**
	 * Title label font size (scaled by getV), then its width, height and left offset in design
	 * units.
	 */
	private static Integer TITLE_FONT_SIZE = new Integer(24);

	private static Integer TITLE_WIDTH = new Integer(275);

	private static Integer TITLE_HEIGHT = new Integer(35);

	private static Integer TITLE_LEFT = new Integer(157);

	/**
	 * Gap used both as the title label's bottom and as the value label's top in rows that show a
	 * contact value.
	 */
	private static Integer ROW_LABEL_GAP = new Integer(98);

	/**
	 * Font size and width for the contact value label.
	 */
	private static Integer VALUE_FONT_SIZE = new Integer(22);

	private static Integer VALUE_WIDTH = new Integer(270);

	/**
	 * Arrow image width and height (both through getH) and its right margin.
	 */
	private static Integer ARROW_SIZE = new Integer(15);

	private static Integer ARROW_RIGHT = new Integer(10);

	/**
	 * Instance that ran the top-level body: functions made by runScript get self, while functions
	 * made inside other inner functions copy self.parentFunction, so all of them point at the same
	 * instance.
	 */
	private contact_us parentFunction;

	private Object[] reserved;

	/**
	 * Chooses the body that call dispatches to and the answers from getFunctionName,
	 * getParamCount, getParamAndVarCount and getParamOrVarName; 0 and any unlisted value mean the
	 * top-level script.
	 */
	private int functionId;

	/**
	 * Top-level body: it binds the script's names in scope, configures win1, builds the loading UI
	 * and the table, and starts the contact request. Order matters because later steps look up
	 * earlier names at run time. It returns the result of adding tableview to win1.
	 */
	private static Object runScript(contact_us self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the top-level variables that getParamOrVarName lists in scope, before any of
		// them is assigned.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);

		// showUI is registered through initFunction as a declared function, so its name exists
		// from the start. getH and getV are different: they only exist once their assignments
		// below run.
		contact_us showUIFunction = new contact_us(scope, cx, 7);
		showUIFunction.parentFunction = self;
		OptRuntime.initFunction(showUIFunction, 1, scope, cx);

		// win1 is the window this script runs in. liveUrl, application_id, navGroup,
		// sub_ministry_id and rgb are later read from it, so whoever opens it must set them.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win1"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
				"UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win1");
		// Portrait is the only orientation allowed.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope) }, null, 0, cx, scope), cx);

		// Display size rounded to whole pixels. getH and getV read these names on every call, so
		// both must be set before either helper is called.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"),
				"round", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope),
				"platformWidth", cx, scope), cx, scope), cx, scope, "platform_width");

		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"),
				"round", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope),
				"platformHeight", cx, scope), cx, scope), cx, scope, "platform_height");

		// Black bar colour; the feedback and newsletter windows opened later get the same value.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "barColor", "#000", cx);

		// getH (id 1) scales a design-space width. It is bound by assignment, so a call to it
		// before this point would fail.
		Scriptable getHBinding = ScriptRuntime.bind(cx, scope, "getH");
		contact_us getHFunction = new contact_us(scope, cx, 1);
		getHFunction.parentFunction = self;
		ScriptRuntime.setName(getHBinding, getHFunction, cx, scope, "getH");

		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "fullscreen", Boolean.FALSE, cx);

		// Pressing the Android back button runs closeWindow (id 2), which closes win1.
		Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"),
				"addEventListener", cx, scope);
		Scriptable addEventListenerThis = ScriptRuntime.lastStoredScriptable(cx);
		contact_us backHandler = new contact_us(scope, cx, 2);
		backHandler.parentFunction = self;
		OptRuntime.call2(addEventListener, addEventListenerThis, "android:back", backHandler, cx, scope);

		// getV (id 3) scales a design-space height; the height binding below is its first caller.
		Scriptable getVBinding = ScriptRuntime.bind(cx, scope, "getV");
		contact_us getVFunction = new contact_us(scope, cx, 3);
		getVFunction.parentFunction = self;
		ScriptRuntime.setName(getVBinding, getVFunction, cx, scope, "getV");

		// spacer is a quarter of the platform width, rounded: a 720-pixel display gives 180, and
		// width below is then 180 - 2 = 178.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "spacer"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"),
				"round", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope),
				"platformWidth", cx, scope)) * ScriptRuntime.toNumber(SPACER_FRACTION)), cx, scope), cx,
				scope, "spacer");

		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "width"),
				OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "spacer"))
				- ScriptRuntime.toNumber(HALF_DIVISOR)), cx, scope, "width");

		// Example: on a display 1280 pixels high, getV(60) returns 60 × 1280 / 854 ≈ 89.9.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "height"),
				OptRuntime.callName(new Object[] { HEIGHT }, "getV", cx, scope), cx, scope, "height");

		// Off Android, the indicator sits in a centred loaderView with a background image; on
		// Android it is added to win1 directly with a message. onError and onLoad repeat this
		// platform test, so they only hide loaderView where it was created.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "android"))
		{
			// Worked for a 720 × 1280 display: width getH(154) = 231, height getV(155) ≈ 232.3,
			// top 640 - getV(120) ≈ 460.1 and left 360 - getH(70) = 255.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loaderView"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					scope, "Titanium"), "UI", cx, scope), "createView", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] { "width", "height", "backgroundImage", "top", "left" },
					new Object[] { OptRuntime.callName(new Object[] { LOADER_WIDTH }, "getH", cx, scope),
					OptRuntime.callName(new Object[] { LOADER_HEIGHT }, "getV", cx, scope), "images/loading-bg.png",
					OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope,
					"platform_height")) / ScriptRuntime.toNumber(HALF_DIVISOR)
					- ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { LOADER_TOP_OFFSET }, "getV", cx, scope))),
					OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope,
					"platform_width")) / ScriptRuntime.toNumber(HALF_DIVISOR)
					- ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { LOADER_LEFT_OFFSET }, "getH", cx, scope))) },
					new int[] { 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "loaderView");

			// The indicator's top comes from getV(-50), which places it relative to loaderView
			// once it is added there.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] { "top", "style" },
					new Object[] { OptRuntime.callName(new Object[] { INDICATOR_TOP }, "getV", cx, scope), OptRuntime.oneObj },
					new int[] { 0, 0 }, cx, scope), cx, scope), cx, scope, "loadingIndicator");

			// The indicator goes into loaderView and is shown before the box is attached to win1;
			// both stay visible until onError or onLoad hides them.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "loaderView"),
					"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "show", cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"),
					"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.name(cx, scope, "loaderView"), cx, scope);
		}
		else
		{
			// Android path: no loaderView binding is assigned here, so any code that touches
			// loaderView must stay behind the same platform test.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] { "message", "width" },
					new Object[] { "Loading...", OptRuntime.callName(new Object[] { SMALL_OFFSET }, "getH", cx, scope) },
					new int[] { 0, 0 }, cx, scope), cx, scope), cx, scope, "loadingIndicator");

			// On Android the indicator is attached to the window itself and shown straight away.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"),
					"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "show", cx, scope);
		}

		// Created empty and added to win1 last; showUI appends the rows later, once the reply has
		// arrived.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableview"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[] { "maxRowHeight", "minRowHeight", "separatorColor",
				"backgroundColor" },
				new Object[] { OptRuntime.callName(new Object[] { ROW_HEIGHT }, "getV", cx, scope),
				OptRuntime.callName(new Object[] { ROW_HEIGHT }, "getV", cx, scope), "#000", "transparent" },
				new int[] { 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "tableview");

		// xhr and requesturl are top-level names, so onLoad can reopen and resend the same request
		// on a 408.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xhr"),
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),
				"Network", cx, scope), "createHTTPClient", cx, scope), cx, scope, "xhr");

		// The error handler (id 4) is attached before the request is opened and sent.
		Object xhrForError = ScriptRuntime.name(cx, scope, "xhr");
		contact_us errorHandler = new contact_us(scope, cx, 4);
		errorHandler.parentFunction = self;
		ScriptRuntime.setObjectProp(xhrForError, "onerror", errorHandler, cx);

		// The URL is win1.liveUrl, then the fixed path and query, then win1.application_id. A
		// missing property is concatenated as the text undefined.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "requesturl"),
				ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"win1"), "liveUrl", cx, scope), "venuses/contact_us?application_id="),
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "application_id", cx,
				scope), cx), cx, scope, "requesturl");

		// The request is a POST with no body; the id travels only in the query string.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open",
				cx, scope), ScriptRuntime.lastStoredScriptable(cx), "POST",
				ScriptRuntime.name(cx, scope, "requesturl"), cx, scope);
		// send starts the request. Its outcome arrives through the onerror or onload handler, not
		// through a return value.
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);

		// The load handler (id 5) parses the reply and hands off to showUI.
		Object xhrForLoad = ScriptRuntime.name(cx, scope, "xhr");
		contact_us loadHandler = new contact_us(scope, cx, 5);
		loadHandler.parentFunction = self;
		ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, cx);

		// Adds the still-empty table to the window; the call's return value becomes the script's
		// result.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"),
				"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.name(cx, scope, "tableview"), cx, scope);
	}

	/**
	 * getH: returns value × platform_width / 480 without rounding, so a 720-pixel width gives
	 * getH(95) = 142.5. A missing argument is padded to undefined, which converts to NaN.
	 */
	private static Object widthScaled(contact_us self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// platform_width is read from the defining scope on every call, not captured once.
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformWidth / ScriptRuntime.toNumber(DESIGN_WIDTH));
	}

	/**
	 * Back-button handler: closes win1 and ignores its event argument.
	 */
	private static Object closeWindow(contact_us self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win1"), "close", cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * getV: returns value × platform_height / 854 without rounding. A 1280-pixel height gives
	 * getV(194) ≈ 290.8 and getV(-50) ≈ -74.9.
	 */
	private static Object heightScaled(contact_us self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformHeight / ScriptRuntime.toNumber(DESIGN_HEIGHT));
	}

	/**
	 * HTTP error handler: logs the event's error text, hides the loading UI and alerts the user.
	 * Unlike the 408 path in onLoad, it does not resend.
	 */
	private static Object onError(contact_us self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// The event is taken from args directly, because this body keeps no activation scope.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				parentScope, "Ti"), "API", cx, parentScope), "error", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.add("Bad Sever =>", ScriptRuntime.getObjectProp(event, "error", cx, parentScope)),
				cx, parentScope);
		// loadingIndicator exists on both platforms, so it is hidden unconditionally, while
		// loaderView is hidden only off Android.
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "loadingIndicator"), "hide", cx, parentScope);
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
		{
			OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "loaderView"), "hide", cx, parentScope);
		}
		// The alert text is fixed; the logged error is not shown to the user.
		OptRuntime.callName(new Object[] { "Network Error. Please try again later." }, "alert", cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * HTTP load handler, called with the HTTP client as thisObj. A status other than 200 either
	 * alerts and logs or, for 408, resends. A 200 with readyState 4 parses responseText, hides the
	 * loading UI, and then either shows a no-data dialog or calls showUI, depending on
	 * data.status.
	 */
	private static Object onLoad(contact_us self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Its own activation holds response and statusAlert, so the click handler created below
		// can find statusAlert by name. The finally block leaves the activation even if a call
		// throws.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			// Logs the raw body before any status check, so error replies are logged too.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					activation, "Ti"), "API", cx, activation), "info", cx, activation),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.add("RAW =", ScriptRuntime.getObjectProp(thisObj, "responseText", cx)),
					cx, activation);
			// Loose equality, so a numeric status 200 matches the string "200".
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", cx), "200"))
			{
				// Any non-200 status other than 408 ends here: the user sees the code in an alert
				// and the response is logged as an error, with the loading UI left visible.
				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", cx), STATUS_TIMEOUT))
				{
					OptRuntime.callName(new Object[] { ScriptRuntime.add("HTTp Error Response Status Code = ",
							ScriptRuntime.getObjectProp(thisObj, "status", cx)) }, "alert", cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
							activation, "Ti"), "API", cx, activation), "error", cx, activation),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.add("Error =>", ScriptRuntime.getObjectProp(thisObj, "response", cx)),
							cx, activation);
				}
				else
				{
					// request timed out: send it again
					OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
							"xhr"), "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "POST",
							ScriptRuntime.name(cx, activation, "requesturl"), cx, activation);
					// Resends by reopening the same xhr with requesturl; each further 408 reply
					// resends again.
					OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "xhr"), "send", cx, activation);
				}
			}
			else
			{
				// Reached only for status 200.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
						activation, "Ti"), "API", cx, activation), "info", cx, activation),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.add("got my response, http status code ",
						ScriptRuntime.getObjectProp(thisObj, "status", cx)), cx, activation);
				// Even with status 200, a readyState other than 4 only raises an alert: nothing is
				// parsed and the loading UI stays visible.
				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "readyState", cx), READY_STATE_DONE))
				{
					OptRuntime.callName(new Object[] { "HTTP Ready State != 4" }, "alert", cx, activation);
				}
				else
				{
					// JSON.parse throws on a body that is not valid JSON, and the exception leaves
					// this handler before the loading UI is hidden.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "response"),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
							activation, "JSON"), "parse", cx, activation),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, activation),
							cx, activation, "response");
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
							activation, "Ti"), "API", cx, activation), "info", cx, activation),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.add("Response = ", ScriptRuntime.name(cx, activation, "response")),
							cx, activation);
					// data is a top-level variable, so the parsed reply becomes visible to showUI.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "data"),
							ScriptRuntime.name(cx, activation, "response"), cx, activation, "data");
					// The loading UI is hidden only after a successful parse, whichever branch
					// follows.
					OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "loadingIndicator"), "hide", cx,
							activation);
					if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
							activation, "Titanium"), "Platform", cx, activation), "name", cx, activation),
							"android"))
					{
						OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "loaderView"), "hide", cx,
								activation);
					}
					// A falsy data.status (missing, false, 0 or empty) means no contact data: an
					// OK dialog is shown, and its click closes the window.
					if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx,
							activation, "data"), "status", cx)))
					{
						ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "statusAlert"),
								OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
								activation, "Titanium"), "UI", cx, activation), "createAlertDialog", cx,
								activation), ScriptRuntime.lastStoredScriptable(cx),
								ScriptRuntime.newObjectLiteral(new Object[] { "title", "message", "buttonNames" },
								new Object[] { null, "Data Not Found!",
								OptRuntime.newArrayLiteral(new Object[] { "OK" }, null, 0, cx, activation) },
								new int[] { 0, 0, 0 }, cx, activation), cx, activation), cx, activation,
								"statusAlert");
						OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "statusAlert"), "show", cx,
								activation);
						Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
								activation, "statusAlert"), "addEventListener", cx, activation);
						Scriptable addEventListenerThis = ScriptRuntime.lastStoredScriptable(cx);
						// The click handler (id 6) is scoped to this activation so it can hide
						// this statusAlert.
						contact_us clickHandler = new contact_us(activation, cx, 6);
						clickHandler.parentFunction = self.parentFunction;
						OptRuntime.call2(addEventListener, addEventListenerThis, "click", clickHandler, cx, activation);
					}
					else
					{
						// showUI is looked up by name from its top-level declaration.
						OptRuntime.callName0("showUI", cx, activation);
					}
				}
			}
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Closes the screen after the no-data dialog: off Android through win1.navGroup.close(win1),
	 * on Android by closing win1 directly. Any click triggers it, since the event is not
	 * inspected.
	 */
	private static Object onStatusAlertClick(contact_us self, Context cx, Scriptable scope, Scriptable thisObj,
			Object[] args)
	{
		// The parent scope is onLoad's activation, where statusAlert lives.
		Scriptable parentScope = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "statusAlert"), "hide", cx, parentScope);
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					parentScope, "win1"), "navGroup", cx, parentScope), "close", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "win1"),
					cx, parentScope);
		}
		else
		{
			OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win1"), "close", cx, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Builds five contact rows from data.body[0], appends them to tableview and registers the row
	 * click handler. Nothing happens when data.status is falsy; this repeats the check onLoad made
	 * before calling.
	 */
	private static Object showUI(contact_us self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			// data is the top-level binding that onLoad set from the parsed reply.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation,
					"data"), "status", cx)))
			{
				// Row order and labels are fixed. Only the first three take a value from
				// data.body[0] (ticket_email, phone, genral_email); the last two hold a single
				// space. data.body must have at least one element, or reading those fields throws.
				// onRowClick and the value-label test match lbl1 texts exactly, so a label change
				// must be made in those comparisons too.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ContactData"),
						OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "img1",
						"lbl1", "details" },
						new Object[] { "images/cnt_icon_1.png", "Ticket Sales :",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
						activation, "data"), "body", cx, activation), OptRuntime.zeroObj, cx, activation),
						"ticket_email", cx, activation) }, new int[] { 0, 0, 0 }, cx, activation),
						ScriptRuntime.newObjectLiteral(new Object[] { "img1", "lbl1", "details" },
						new Object[] { "images/cnt_icon_2.png", "Phone Number :",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
						activation, "data"), "body", cx, activation), OptRuntime.zeroObj, cx, activation),
						"phone", cx, activation) }, new int[] { 0, 0, 0 }, cx, activation),
						ScriptRuntime.newObjectLiteral(new Object[] { "img1", "lbl1", "details" },
						new Object[] { "images/cnt_icon_3.png", "General Information :",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
						activation, "data"), "body", cx, activation), OptRuntime.zeroObj, cx, activation),
						"genral_email", cx, activation) }, new int[] { 0, 0, 0 }, cx, activation),
						ScriptRuntime.newObjectLiteral(new Object[] { "img1", "lbl1", "details" },
						new Object[] { "images/cnt_icon_4.png", "Application Feedback", " " }, new int[] { 0, 0, 0 }, cx,
						activation),
						ScriptRuntime.newObjectLiteral(new Object[] { "img1", "lbl1", "details" },
						new Object[] { "images/cnt_icon_5.png", "Newsletter Registration", " " }, new int[] { 0, 0, 0 },
						cx, activation) }, null, 0, cx, activation), cx, activation, "ContactData");

				// i and the row views are activation variables, so each pass overwrites the same
				// bindings.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx,
						activation, "i");
				// The loop re-reads ContactData.length on each pass.
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "ContactData"), "length",
						cx, activation)))
				{
					// hasChild is false; the arrow added below is a separate image view.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
							activation, "Titanium"), "UI", cx, activation), "createTableViewRow", cx,
							activation), ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[] { "hasChild", "color", "backgroundColor" },
							new Object[] { Boolean.FALSE, "#000", "transparent" }, new int[] { 0, 0, 0 }, cx,
							activation), cx, activation), cx, activation, "row");

					Scriptable thumbnailBinding = ScriptRuntime.bind(cx, activation, "thumbnail");
					Callable createImageView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
							activation, "Titanium"), "UI", cx, activation), "createImageView", cx,
							activation);
					Scriptable createImageViewThis = ScriptRuntime.lastStoredScriptable(cx);
					Object[] thumbnailKeys = { "url", "width", "height", "left" };
					Object[] thumbnailValues = new Object[4];
					Object image = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
							activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
							activation), "img1", cx, activation);
					// A missing img1 falls back to images/noimage.png. All five entries set one,
					// so this data never reaches the fallback.
					thumbnailValues[0] = ScriptRuntime.toBoolean(image == null || image == Undefined.instance
							? Boolean.FALSE : Boolean.TRUE)
							? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
							activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
							activation), "img1", cx, activation) : "images/noimage.png";
					thumbnailValues[1] = OptRuntime.callName(new Object[] { THUMB_WIDTH }, "getH", cx, activation);
					// Thumbnail height is scaled with getH like the width, keeping the 95:81
					// proportion relative to the display width.
					thumbnailValues[2] = OptRuntime.callName(new Object[] { THUMB_HEIGHT }, "getH", cx, activation);
					thumbnailValues[3] = OptRuntime.callName(new Object[] { THUMB_LEFT }, "getH", cx, activation);
					ScriptRuntime.setName(thumbnailBinding,
							OptRuntime.call1(createImageView, createImageViewThis,
							ScriptRuntime.newObjectLiteral(thumbnailKeys, thumbnailValues, new int[] { 0, 0, 0, 0 }, cx, activation),
							cx, activation), cx, activation, "thumbnail");

					Scriptable titleBinding = ScriptRuntime.bind(cx, activation, "titleLabel");
					Callable createTitleLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
							activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation);
					Scriptable createTitleLabelThis = ScriptRuntime.lastStoredScriptable(cx);
					Object[] titleKeys = { "text", "font", "width", "height", "textAlign", "color", "left" };
					Object[] titleValues = new Object[7];
					Object label = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
							activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
							activation), "lbl1", cx, activation);
					// Title text is lbl1 unless it is missing or loosely equal to the empty
					// string, in which case it reads Not Available.
					Boolean hasLabel;
					if (label == null || label == Undefined.instance)
					{
						hasLabel = Boolean.FALSE;
					}
					else
					{
						hasLabel = Boolean.TRUE;
					}
					if (ScriptRuntime.toBoolean(hasLabel))
					{
						if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
								activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
								activation), "lbl1", cx, activation), ""))
						{
							hasLabel = Boolean.FALSE;
						}
						else
						{
							hasLabel = Boolean.TRUE;
						}
					}
					titleValues[0] = ScriptRuntime.toBoolean(hasLabel)
							? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
							activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
							activation), "lbl1", cx, activation) : "Not Available";
					// Bold title font, with its size scaled by getV: 24 on an 854-high display.
					titleValues[1] = ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
							new Object[] { OptRuntime.callName(new Object[] { TITLE_FONT_SIZE }, "getV", cx, activation), "bold" },
							new int[] { 0, 0 }, cx, activation);
					titleValues[2] = OptRuntime.callName(new Object[] { TITLE_WIDTH }, "getH", cx, activation);
					titleValues[3] = OptRuntime.callName(new Object[] { TITLE_HEIGHT }, "getV", cx, activation);
					titleValues[4] = "left";
					titleValues[5] = "#fff";
					// The title starts at getH(157), right of the thumbnail, which spans getH(20)
					// to getH(115).
					titleValues[6] = OptRuntime.callName(new Object[] { TITLE_LEFT }, "getH", cx, activation);
					ScriptRuntime.setName(titleBinding,
							OptRuntime.call1(createTitleLabel, createTitleLabelThis,
							ScriptRuntime.newObjectLiteral(titleKeys, titleValues, new int[] { 0, 0, 0, 0, 0, 0, 0 }, cx,
							activation), cx, activation), cx, activation, "titleLabel");

					// Thumbnail and title are added before the optional value label and the arrow.
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
							"row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.name(cx, activation, "thumbnail"), cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
							"row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.name(cx, activation, "titleLabel"), cx, activation);

					// rows that carry a contact value get a second label below the title
					if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
							activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
							activation), "lbl1", cx, activation), "Phone Number :")
							|| ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
							activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
							activation), "lbl1", cx, activation), "General Information :")
							|| ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
							activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
							activation), "lbl1", cx, activation), "Ticket Sales :"))
					{
						// The title moves up by taking bottom = getV(98), while the value label
						// starts at top = getV(98). On an 854-high display both are 98, inside a
						// row fixed at 194.
						ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "titleLabel"), "bottom",
								OptRuntime.callName(new Object[] { ROW_LABEL_GAP }, "getV", cx, activation), cx);
						Scriptable valueBinding = ScriptRuntime.bind(cx, activation, "valueLabel");
						Callable createValueLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
								activation, "Titanium"), "UI", cx, activation), "createLabel", cx,
								activation);
						Scriptable createValueLabelThis = ScriptRuntime.lastStoredScriptable(cx);
						Object[] valueKeys = { "text", "font", "width", "height", "textAlign", "color", "top", "left" };
						Object[] valueValues = new Object[8];
						Object details = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
								activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
								activation), "details", cx, activation);
						// Value text falls back to Not Available under the same missing-or-empty
						// rule used for the title.
						Boolean hasDetails;
						if (details == null || details == Undefined.instance)
						{
							hasDetails = Boolean.FALSE;
						}
						else
						{
							hasDetails = Boolean.TRUE;
						}
						if (ScriptRuntime.toBoolean(hasDetails))
						{
							if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
									activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
									activation), "details", cx, activation), ""))
							{
								hasDetails = Boolean.FALSE;
							}
							else
							{
								hasDetails = Boolean.TRUE;
							}
						}
						valueValues[0] = ScriptRuntime.toBoolean(hasDetails)
								? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
								activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
								activation), "details", cx, activation) : "Not Available";
						valueValues[1] = ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" },
								new Object[] { OptRuntime.callName(new Object[] { VALUE_FONT_SIZE }, "getV", cx, activation) },
								new int[] { 0 }, cx, activation);
						valueValues[2] = OptRuntime.callName(new Object[] { VALUE_WIDTH }, "getH", cx, activation);
						valueValues[3] = OptRuntime.callName(new Object[] { SMALL_OFFSET }, "getV", cx, activation);
						valueValues[4] = "left";
						valueValues[5] = "#fff";
						// The value label shares the title's left edge, getH(157), so the two line
						// up.
						valueValues[6] = OptRuntime.callName(new Object[] { ROW_LABEL_GAP }, "getV", cx, activation);
						valueValues[7] = OptRuntime.callName(new Object[] { TITLE_LEFT }, "getH", cx, activation);
						ScriptRuntime.setName(valueBinding,
								OptRuntime.call1(createValueLabel, createValueLabelThis,
								ScriptRuntime.newObjectLiteral(valueKeys, valueValues, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx,
								activation), cx, activation), cx, activation, "valueLabel");
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
								"row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
								ScriptRuntime.name(cx, activation, "valueLabel"), cx, activation);
						// Rows whose value is missing or empty are made untouchable, so taps on
						// them never reach onRowClick. The two rows outside this block leave
						// touchEnabled unset.
						Object detailsForTouch = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
								activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
								activation), "details", cx, activation);
						if ((detailsForTouch == null || detailsForTouch == Undefined.instance)
								|| ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
								activation, "ContactData"), ScriptRuntime.name(cx, activation, "i"), cx,
								activation), "details", cx, activation), ""))
						{
							ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "touchEnabled",
									Boolean.FALSE, cx);
						}
						else
						{
							ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "touchEnabled",
									Boolean.TRUE, cx);
						}
					}

					// Every row gets the right-arrow image, whether or not it can be tapped.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "arrow_image"),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
							activation, "Titanium"), "UI", cx, activation), "createImageView", cx,
							activation), ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[] { "image", "width", "height", "right" },
							new Object[] { "images/right_arrow.png",
							OptRuntime.callName(new Object[] { ARROW_SIZE }, "getH", cx, activation),
							OptRuntime.callName(new Object[] { ARROW_SIZE }, "getH", cx, activation),
							OptRuntime.callName(new Object[] { ARROW_RIGHT }, "getH", cx, activation) },
							new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation), cx, activation,
							"arrow_image");
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
							"row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.name(cx, activation, "arrow_image"), cx, activation);
					// Rows are appended in ContactData order, which lets onRowClick use e.index to
					// find the matching entry.
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
							"tableview"), "appendRow", cx, activation),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.name(cx, activation, "row"), cx, activation);
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "tableview"), "separatorColor",
							"#000", cx);
					// Post-increments i (i++).
					ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
				}

				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
						activation, "tableview"), "addEventListener", cx, activation);
				Scriptable addEventListenerThis = ScriptRuntime.lastStoredScriptable(cx);
				// The row handler (id 8) is scoped to this activation so it can read ContactData
				// by name.
				contact_us rowClickHandler = new contact_us(activation, cx, 8);
				rowClickHandler.parentFunction = self.parentFunction;
				OptRuntime.call2(addEventListener, addEventListenerThis, "click", rowClickHandler, cx, activation);
			}
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Row tap: looks up ContactData[e.index] and, if its details are present and non-empty,
	 * dispatches on lbl1: a call dialog for the phone, an email window for ticket sales or general
	 * information, or a feedback or newsletter window. The row's background image is set for the
	 * tap and put back to transparent before returning.
	 */
	private static Object onRowClick(contact_us self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			// e is this handler's parameter, found in the activation.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"),
					"row", cx, activation), "backgroundImage", "images/storebg.png", cx);
			Object details = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
					activation, "ContactData"),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "index", cx,
					activation), cx, activation), "details", cx, activation);
			// The feedback and newsletter entries pass this test because their details hold a
			// single space.
			if (details != null && details != Undefined.instance
					&& !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
					activation, "ContactData"),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "index", cx,
					activation), cx, activation), "details", cx, activation), ""))
			{
				// Each nested test peels off one label; a label matching none of the five opens
				// nothing.
				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
						activation, "ContactData"),
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "index", cx,
						activation), cx, activation), "lbl1", cx, activation), "Phone Number :"))
				{
					if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
							activation, "ContactData"),
							ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "index", cx,
							activation), cx, activation), "lbl1", cx, activation), "Ticket Sales :"))
					{
						if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
								activation, "ContactData"),
								ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "index",
								cx, activation), cx, activation), "lbl1", cx, activation),
								"General Information :"))
						{
							if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
									activation, "ContactData"),
									ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "index",
									cx, activation), cx, activation), "lbl1", cx, activation),
									"Application Feedback"))
							{
								if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
										activation, "ContactData"),
										ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"),
										"index", cx, activation), cx, activation), "lbl1", cx,
										activation), "Newsletter Registration"))
								{
									// The newsletter window gets liveUrl, sub_ministry_id and
									// navGroup in its options. The lines below then set barColor,
									// liveUrl again, application_id and rgb as properties, all
									// copied from win1.
									ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "newsletter"),
											OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
											activation, "Titanium"), "UI", cx, activation), "createWindow",
											cx, activation), ScriptRuntime.lastStoredScriptable(cx),
											ScriptRuntime.newObjectLiteral(new Object[] { "url", "backgroundImage",
											"liveUrl", "title", "backButtonTitle", "sub_ministry_id", "navGroup" },
											new Object[] { "newsletter.js", "images/background.png",
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
											"liveUrl", cx, activation), "Stay Connected", "Back",
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
											"sub_ministry_id", cx, activation),
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
											"navGroup", cx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, cx,
											activation), cx, activation), cx, activation, "newsletter");
									ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "newsletter"),
											"barColor", "#000", cx);
									ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "newsletter"),
											"liveUrl",
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
											"liveUrl", cx, activation), cx);
									ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "newsletter"),
											"application_id",
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
											"application_id", cx, activation), cx);
									ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "newsletter"),
											"rgb",
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
											"rgb", cx, activation), cx);
									// Off Android, the window is pushed onto win1's navGroup; on
									// Android it opens as an animated modal.
									if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
											activation, "Titanium"), "Platform", cx, activation), "name",
											cx, activation), "android"))
									{
										OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
												activation, "win1"), "navGroup", cx, activation), "open",
												cx, activation), ScriptRuntime.lastStoredScriptable(cx),
												ScriptRuntime.name(cx, activation, "newsletter"), cx,
												activation);
									}
									else
									{
										OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
												activation, "newsletter"), "open", cx, activation),
												ScriptRuntime.lastStoredScriptable(cx),
												ScriptRuntime.newObjectLiteral(new Object[] { "modal", "animated" },
												new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0 }, cx,
												activation), cx, activation);
									}
								}
							}
							else
							{
								// Same setup as the newsletter branch, but with app_feedback.js
								// and the title Feedback.
								ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "app_feedback"),
										OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
										activation, "Titanium"), "UI", cx, activation), "createWindow", cx,
										activation), ScriptRuntime.lastStoredScriptable(cx),
										ScriptRuntime.newObjectLiteral(new Object[] { "url", "backgroundImage", "liveUrl",
										"title", "backButtonTitle", "sub_ministry_id", "navGroup" },
										new Object[] { "app_feedback.js", "images/background.png",
										ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
										"liveUrl", cx, activation), "Feedback", "Back",
										ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
										"sub_ministry_id", cx, activation),
										ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
										"navGroup", cx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, cx,
										activation), cx, activation), cx, activation, "app_feedback");
								ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "app_feedback"),
										"barColor", "#000", cx);
								ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "app_feedback"),
										"liveUrl",
										ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
										"liveUrl", cx, activation), cx);
								ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "app_feedback"),
										"application_id",
										ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
										"application_id", cx, activation), cx);
								ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "app_feedback"),
										"rgb",
										ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win1"),
										"rgb", cx, activation), cx);
								// Same platform split as the newsletter branch: navGroup push off
								// Android, modal window on Android.
								if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
										activation, "Titanium"), "Platform", cx, activation), "name", cx,
										activation), "android"))
								{
									OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
											activation, "win1"), "navGroup", cx, activation), "open", cx,
											activation), ScriptRuntime.lastStoredScriptable(cx),
											ScriptRuntime.name(cx, activation, "app_feedback"), cx,
											activation);
								}
								else
								{
									OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
											activation, "app_feedback"), "open", cx, activation),
											ScriptRuntime.lastStoredScriptable(cx),
											ScriptRuntime.newObjectLiteral(new Object[] { "modal", "animated" },
											new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0 }, cx,
											activation), cx, activation);
								}
							}
						}
						else
						{
							// General Information: opens email_dialog.js modally with the entry's
							// details as recipients, an empty body and chk set to false. It
							// differs from the ticket-sales branch only in the subject text.
							ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "win2"),
									OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
									activation, "Titanium"), "UI", cx, activation), "createWindow", cx,
									activation), ScriptRuntime.lastStoredScriptable(cx),
									ScriptRuntime.newObjectLiteral(new Object[] { "url", "title", "backgroundColor",
									"fullscreen" }, new Object[] { "email_dialog.js", "", "transparent", Boolean.FALSE },
									new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation), cx,
									activation, "win2");
							ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win2"), "subject",
									"General Information", cx);
							ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win2"), "recipients",
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
									activation, "ContactData"),
									ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "index",
									cx, activation), cx, activation), "details", cx, activation),
									cx);
							ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win2"), "emailBody",
									"", cx);
							ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win2"), "chk",
									Boolean.FALSE, cx);
							// Opened modal and animated on both platforms, without navGroup.
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
									activation, "win2"), "open", cx, activation),
									ScriptRuntime.lastStoredScriptable(cx),
									ScriptRuntime.newObjectLiteral(new Object[] { "animated", "modal" },
									new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0 }, cx, activation),
									cx, activation);
						}
					}
					else
					{
						// Ticket Sales: same email window as the general-information branch, with
						// the ticket email as recipients.
						ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "win2"),
								OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
								activation, "Titanium"), "UI", cx, activation), "createWindow", cx,
								activation), ScriptRuntime.lastStoredScriptable(cx),
								ScriptRuntime.newObjectLiteral(new Object[] { "url", "title", "backgroundColor",
								"fullscreen" }, new Object[] { "email_dialog.js", "", "transparent", Boolean.FALSE },
								new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation), cx,
								activation, "win2");
						ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win2"), "subject",
								"Ticket Sales", cx);
						ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win2"), "recipients",
								ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
								activation, "ContactData"),
								ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "index",
								cx, activation), cx, activation), "details", cx, activation), cx);
						ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win2"), "emailBody", "",
								cx);
						ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win2"), "chk",
								Boolean.FALSE, cx);
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
								"win2"), "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
								ScriptRuntime.newObjectLiteral(new Object[] { "animated", "modal" },
								new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0 }, cx, activation),
								cx, activation);
					}
				}
				else
				{
					// Phone: asks "Call <number>?" with Cancel at button index 0 and Call at index
					// 1. The answer is handled by onPhoneClick (id 9).
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "statusAlert"),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
							activation, "Titanium"), "UI", cx, activation), "createAlertDialog", cx,
							activation), ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[] { "title", "message", "buttonNames" },
							new Object[] { null,
							ScriptRuntime.add((Object) ScriptRuntime.add("Call ",
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,
							activation, "ContactData"),
							ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "index", cx,
							activation), cx, activation), "details", cx, activation)), "?"),
							OptRuntime.newArrayLiteral(new Object[] { "Cancel", "Call" }, null, 0, cx, activation) },
							new int[] { 0, 0, 0 }, cx, activation), cx, activation), cx, activation,
							"statusAlert");
					OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "statusAlert"), "show", cx,
							activation);
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
							activation, "statusAlert"), "addEventListener", cx, activation);
					Scriptable addEventListenerThis = ScriptRuntime.lastStoredScriptable(cx);
					// Scoped to this activation, so onPhoneClick can read e and statusAlert by
					// name.
					contact_us phoneClickHandler = new contact_us(activation, cx, 9);
					phoneClickHandler.parentFunction = self.parentFunction;
					OptRuntime.call2(addEventListener, addEventListenerThis, "click", phoneClickHandler, cx, activation);
				}
			}
			// Reached on every path that does not throw, so the tap background is reset even when
			// nothing was opened.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"),
					"row", cx, activation), "backgroundImage", "transparent", cx);
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Dialog button handler: any index other than 0 opens tel: plus the tapped entry's details
	 * through Ti.Platform.openURL, and index 0 hides the dialog. The dialog event comes from args,
	 * while e resolves to the row event in onRowClick's activation.
	 */
	private static Object onPhoneClick(contact_us self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// button 0 is "Cancel", any other button places the call
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp((args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0],
				"index", cx, parentScope), OptRuntime.zeroObj))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					parentScope, "Ti"), "Platform", cx, parentScope), "openURL", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.add("tel:",
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope,
					"ContactData"),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "e"), "index", cx,
					parentScope), cx, parentScope), "details", cx, parentScope)), cx, parentScope);
		}
		else
		{
			// Cancel only hides the dialog; the row was already reset when onRowClick returned.
			OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "statusAlert"), "hide", cx, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Top-level instance with id 0. It takes no scope here, and runScript works with the scope
	 * passed to call.
	 */
	public contact_us()
	{
		this.functionId = 0;
	}

	/**
	 * Instance for one inner function. Every id, including 1 and any unlisted value through the
	 * default branch, ends in initScriptFunction with the given scope. That scope becomes the
	 * parent scope the bodies read through getParentScope.
	 */
	public contact_us(Scriptable scope, Context cx, int functionId)
	{
		this.functionId = functionId;

		switch (functionId)
		{
			case 2:
				init2(cx, scope);
				break;
			case 3:
				init3(cx, scope);
				break;
			case 4:
				init4(cx, scope);
				break;
			case 5:
				init5(cx, scope);
				break;
			case 6:
				init6(cx, scope);
				break;
			case 7:
				init7(cx, scope);
				break;
			case 8:
				init8(cx, scope);
				break;
			case 9:
				init9(cx, scope);
				break;
			default:
				init1(cx, scope);
		}
	}

	/**
	 * All nine init methods make the same call; the constructor's switch only picks which one
	 * runs.
	 */
	private final void init1(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init2(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init3(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init4(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init5(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init6(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init7(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init8(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init9(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Entry point: hands a fresh top-level instance (id 0) to TiScriptRunner.main together with
	 * the command-line arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new contact_us(), args);
	}

	/**
	 * Every invocation passes through here. When no top-level call is active, doTopCall sets one
	 * up and calls back in, and only then does the switch pick the body for functionId.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!ScriptRuntime.hasTopCall(cx))
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		switch (functionId)
		{
			case 1:
				return widthScaled(this, cx, scope, thisObj, args);
			case 2:
				return closeWindow(this, cx, scope, thisObj, args);
			case 3:
				return heightScaled(this, cx, scope, thisObj, args);
			case 4:
				return onError(this, cx, scope, thisObj, args);
			case 5:
				return onLoad(this, cx, scope, thisObj, args);
			case 6:
				return onStatusAlertClick(this, cx, scope, thisObj, args);
			case 7:
				return showUI(this, cx, scope, thisObj, args);
			case 8:
				return onRowClick(this, cx, scope, thisObj, args);
			case 9:
				return onPhoneClick(this, cx, scope, thisObj, args);
		}
		// Id 0, or any id outside 1 to 9, runs the top-level script.
		return runScript(this, cx, scope, thisObj, args);
	}

	/**
	 * Runs the object as a Script: scope serves as both scope and this, and args is null, which
	 * runScript does not read.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Only showUI is named, matching its declaration in runScript; the other functions report an
	 * empty name.
	 */
	@Override
	public String getFunctionName()
	{
		switch (functionId)
		{
			case 7:
				return "showUI";
		}
		return "";
	}

	/**
	 * 0 is Rhino's default language version.
	 */
	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Slots per body, parameters included: showUI has 7 (ContactData, i, row, thumbnail,
	 * titleLabel, valueLabel, arrow_image) and the top level has 15. These match the names
	 * getParamOrVarName gives for indexes 0 upward.
	 */
	@Override
	public int getParamAndVarCount()
	{
		switch (functionId)
		{
			case 1:
			case 3:
			case 4:
			case 6:
			case 9:
				return 1;
			case 2:
				return 0;
			case 5:
				return 2;
			case 7:
				return 7;
			case 8:
				return 5;
		}
		return 15;
	}

	/**
	 * Among the bodies with local variables, only onRowClick declares a parameter; onLoad, showUI,
	 * closeWindow and the top level declare none.
	 */
	@Override
	public int getParamCount()
	{
		switch (functionId)
		{
			case 1:
			case 3:
			case 4:
			case 6:
			case 8:
			case 9:
				return 1;
		}
		return 0;
	}

	/**
	 * No parameter or variable is declared constant.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		return false;
	}

	/**
	 * Maps a slot index to its name for each body. Index 0 falls to the default branch of each
	 * inner switch, so showUI's slot 0 is ContactData and the top level's slot 0 is win1. Bodies
	 * with a single slot give the same name for any index.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		switch (functionId)
		{
			case 1:
			case 3:
			case 4:
			case 6:
				return "e";
			case 2:
				return null;
			case 5:
				switch (index)
				{
					case 1:
						return "statusAlert";
				}
				return "response";
			case 7:
				switch (index)
				{
					case 1:
						return "i";
					case 2:
						return "row";
					case 3:
						return "thumbnail";
					case 4:
						return "titleLabel";
					case 5:
						return "valueLabel";
					case 6:
						return "arrow_image";
				}
				return "ContactData";
			case 8:
				switch (index)
				{
					case 1:
						return "statusAlert";
					case 2:
						return "win2";
					case 3:
						return "app_feedback";
					case 4:
						return "newsletter";
				}
				return "e";
			case 9:
				// onPhoneClick's one parameter is a; its body reads the event from args, not
				// through this name.
				return "a";
		}
		// Top-level names in slot order, with showUI last at 14.
		switch (index)
		{
			case 1:
				return "platform_width";
			case 2:
				return "platform_height";
			case 3:
				return "getH";
			case 4:
				return "getV";
			case 5:
				return "spacer";
			case 6:
				return "width";
			case 7:
				return "height";
			case 8:
				return "tableview";
			case 9:
				return "loadingIndicator";
			case 10:
				return "loaderView";
			case 11:
				return "data";
			case 12:
				return "xhr";
			case 13:
				return "requesturl";
			case 14:
				return "showUI";
		}
		return "win1";
	}
}
