/*
 * Fetches a category's store items over HTTP and lists them in a Titanium table, with each
 * function object being a store_items instance whose functionId picks the body that call() runs.
 * The top-level body (id 0) records the rounded screen size, defines the scaling helpers getH and
 * getV, configures the current window, shows a loading indicator and posts a request built from
 * the window's liveUrl, category_id and a device tag. The onload handler checks status and
 * readyState, parses the JSON into the shared data variable and calls displayUI, which builds one
 * row per entry of data.body. A row click opens store_details.js with that entry's fields copied
 * onto the new window. All bodies share state through script-scope names such as win1, xhr, data
 * and loadingIndicator, not through Java fields.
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
 * Acts both as the runnable Script (functionId 0, built by the no-argument constructor) and as
 * every nested function object. Nested ones are built with the three-argument constructor and an
 * id from 1 to 8.
 */
public class store_items extends NativeFunction implements Script
{
	/**
	 * Passed to getH for the Android activity indicator's width; on a 720-wide screen it becomes
	 * 30 * 720 / 480 = 45.
	 */
	private static Integer loadingIndicatorWidth = new Integer(30);

	/**
	 * Loader background width, scaled with getH; its height below is scaled with getV, so the view
	 * keeps the proportions of the design layout.
	 */
	private static Integer loaderViewWidth = new Integer(154);

	private static Integer loaderViewHeight = new Integer(155);

	/**
	 * Divides platform_height and platform_width so the loader view is placed relative to the
	 * middle of the screen.
	 */
	private static Integer halfDivisor = new Integer(2);

	/**
	 * Used in three places: getV(120) lifts the loader view above the vertical middle, and
	 * getH(120) sets both the table's minRowHeight and the thumbnail's width and height. Changing
	 * it moves all of these together.
	 */
	private static Integer rowHeight = new Integer(120);

	/**
	 * Scaled with getH and subtracted from half the screen width to give the loader view's left
	 * edge.
	 */
	private static Integer loaderLeftOffset = new Integer(70);

	/**
	 * Negative, so getV returns a negative top and the indicator is raised inside the loader view;
	 * e.g. -50 * 940 / 854 ≈ -55 on a 960-high non-Android screen.
	 */
	private static Integer loadingIndicatorTopOffset = new Integer(-50);

	/**
	 * Design width that getH divides by. A size of 480 maps to exactly the full platform_width.
	 */
	private static Integer referenceWidth = new Integer(480);

	/**
	 * Design height that getV divides by. A size of 854 maps to the full platform_height on
	 * Android, or to platform_height - 20 elsewhere.
	 */
	private static Integer referenceHeight = new Integer(854);

	/**
	 * Has two uses: getV subtracts it from the screen height outside Android, and displayUI uses
	 * it as the name-length threshold for trimming titles. Changing it alters both.
	 */
	private static Integer heightMargin = new Integer(20);

	/**
	 * readyState value onLoad requires before it parses responseText.
	 */
	private static Integer readyStateDone = new Integer(4);

	/**
	 * Status that makes onLoad send the same request again instead of reporting an error.
	 */
	private static Integer timeoutStatus = new Integer(408);

	/**
	 * Number of leading characters kept from a long item name before "..." is appended.
	 */
	private static Integer titleTrimLength = new Integer(18);

	private static Integer titleFontSize = new Integer(27);

	private static Integer labelWidth = new Integer(295);

	private static Integer labelLeft = new Integer(130);

	private static Integer titleHeight = new Integer(38);

	/**
	 * Scaled with getH for both the title label's bottom and the price label's top, so the two
	 * labels meet at the same offset inside the row.
	 */
	private static Integer labelBoundary = new Integer(62);

	private static Integer priceFontSize = new Integer(25);

	private static Integer priceHeight = new Integer(34);

	/**
	 * Scaled with getV for both width and height of the arrow image, so the arrow stays square.
	 */
	private static Integer arrowSize = new Integer(15);

	private static Integer arrowRightInset = new Integer(10);

	/**
	 * Set on every nested function to the top-level instance. Handlers created inside onLoad and
	 * displayUI copy their creator's value, so all of them point at the same top-level object.
	 */
	private store_items enclosingScript;

	/**
	 * Selects the body: 0 runScript, 1 getH, 2 getV, 3 closeWindow, 4 onError, 5 onLoad, 6
	 * onStatusAlertClick, 7 displayUI, 8 onRowClick. The same id drives getParamOrVarCount,
	 * getParamOrVarName and getParamCount, so those tables must stay in step with call().
	 */
	private int functionId;

	private static Object runScript(store_items self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Prepares the script's top-level variables (the thirteen names from getParamOrVarName for
		// id 0) in scope. Later bind calls then find them there before any value is assigned.
		ScriptRuntime.initScript(self, thisObj, context, scope, false);
		// Stores Math.round(Ti.Platform.displayCaps.platformWidth). getH reads this name on every
		// call, so it must be set before any getH call below.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "platform_width"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformWidth", context, scope),
						context, scope),
				context, scope, "platform_width");
		// Stores the rounded screen height that getV and the loader-view top calculation both
		// read.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "platform_height"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope),
						context, scope),
				context, scope, "platform_height");
		// Each getPropFunctionAndThis in this file is followed directly by lastStoredScriptable,
		// which returns the receiver for the call. Another property lookup in between would
		// replace it, so that pairing must be kept.
		Scriptable getHRef = ScriptRuntime.bind(context, scope, "getH");
		// getH is created with the top scope as its parent. Its getParentScope therefore resolves
		// platform_width there, whatever scope it is later called from.
		store_items getH = new store_items(scope, context, 1);
		getH.enclosingScript = self;
		ScriptRuntime.setName(getHRef, getH, context, scope, "getH");
		Scriptable getVRef = ScriptRuntime.bind(context, scope, "getV");
		store_items getV = new store_items(scope, context, 2);
		getV.enclosingScript = self;
		ScriptRuntime.setName(getVRef, getV, context, scope, "getV");
		// All later window settings, and the liveUrl, category_id, rgbColor and navGroup values
		// read in this file, come from this current window. The code that opens this window must
		// set them first.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win1"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope),
				context, scope, "win1");
		// Restricts the window to Ti.UI.PORTRAIT only, so getH and getV always scale against the
		// portrait width and height.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win1"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "PORTRAIT", context, scope) }, null, 0, context, scope),
				context);
		// Copied once at start-up; only this copy is used to build requesturl.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "category_id"),
				ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win1"), "category_id", context, scope),
				context, scope, "category_id");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win1"), "barColor", "#000", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win1"), "fullscreen", Boolean.FALSE, context);
		Callable addWindowListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win1"), "addEventListener", context, scope);
		Scriptable window = ScriptRuntime.lastStoredScriptable(context);
		// Back-button handler (id 3) that closes win1. It takes no parameters, matching
		// getParamOrVarCount returning 0 for id 3.
		store_items backHandler = new store_items(scope, context, 3);
		backHandler.enclosingScript = self;
		OptRuntime.call2(addWindowListener, window, "android:back", backHandler, context, scope);
		// Outside Android a centred background view holds an indicator without a message. On
		// Android a bare indicator with "Loading..." is added straight to the window. Each error
		// or success path later hides loaderView only outside Android, because only that branch
		// creates it.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "name", context, scope), "android"))
		{
			// Top is platform_height / 2 - getV(120) and left is platform_width / 2 - getH(70). On
			// a 320x480 non-Android screen that gives top 240 - 120 * 460 / 854 ≈ 175.4 and left
			// 160 - 70 * 320 / 480 ≈ 113.3.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "loaderView"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createView", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(new Object[] { "width", "height", "backgroundImage", "top", "left" },
									new Object[] {
											OptRuntime.callName(new Object[] { loaderViewWidth }, "getH", context, scope),
											OptRuntime.callName(new Object[] { loaderViewHeight }, "getV", context, scope),
											"images/loading-bg.png",
											OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "platform_height")) / ScriptRuntime.toNumber(halfDivisor)
													- ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { rowHeight }, "getV", context, scope))),
											OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "platform_width")) / ScriptRuntime.toNumber(halfDivisor)
													- ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { loaderLeftOffset }, "getH", context, scope))) },
									new int[5], context, scope),
							context, scope),
					context, scope, "loaderView");
			// style is the constant 1 from OptRuntime.oneObj. top uses the negative offset scaled
			// by getV.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "loadingIndicator"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createActivityIndicator", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(new Object[] { "top", "style" },
									new Object[] { OptRuntime.callName(new Object[] { loadingIndicatorTopOffset }, "getV", context, scope), OptRuntime.oneObj },
									new int[2], context, scope),
							context, scope),
					context, scope, "loadingIndicator");
			// The indicator is added to loaderView and shown before loaderView is added to the
			// window, so it is already visible when the window shows it.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "loaderView"), "add", context, scope),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "loadingIndicator"), context, scope);
			OptRuntime.callProp0(ScriptRuntime.name(context, scope, "loadingIndicator"), "show", context, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win1"), "add", context, scope),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "loaderView"), context, scope);
		} else
		{
			// Android-only indicator with a message and a getH-scaled width of 30 design units.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "loadingIndicator"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createActivityIndicator", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(new Object[] { "message", "width" },
									new Object[] { "Loading...", OptRuntime.callName(new Object[] { loadingIndicatorWidth }, "getH", context, scope) },
									new int[2], context, scope),
							context, scope),
					context, scope, "loadingIndicator");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win1"), "add", context, scope),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "loadingIndicator"), context, scope);
			OptRuntime.callProp0(ScriptRuntime.name(context, scope, "loadingIndicator"), "show", context, scope);
		}
		// The client is stored under the top-level name xhr so that onLoad can reuse it to resend
		// on a 408.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "xhr"),
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Network", context, scope), "createHTTPClient", context, scope),
				context, scope, "xhr");
		Object xhr = ScriptRuntime.name(context, scope, "xhr");
		// Error handler (id 4) created with the top scope as parent, so it finds loadingIndicator
		// and loaderView there.
		store_items errorHandler = new store_items(scope, context, 4);
		errorHandler.enclosingScript = self;
		ScriptRuntime.setObjectProp(xhr, "onerror", errorHandler, context);
		// Chooses the device query value: "IOS" for any platform name other than "android",
		// otherwise "android".
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "name", context, scope), "android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "device"), "IOS", context, scope, "device");
		} else
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "device"), "android", context, scope, "device");
		}
		// Built by string concatenation: liveUrl + "products/view?category_id=" + category_id +
		// "&device=" + device. With category_id 7 on Android it ends in
		// "products/view?category_id=7&device=android". It is stored at top level for the resend
		// path in onLoad.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "requesturl"),
				ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win1"), "liveUrl", context, scope), "products/view?category_id="),
						ScriptRuntime.name(context, scope, "category_id"), context), "&device="),
						ScriptRuntime.name(context, scope, "device"), context),
				context, scope, "requesturl");
		// The parameters travel in the URL query. send is called with no arguments, so the POST
		// has no body.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "xhr"), "open", context, scope),
				ScriptRuntime.lastStoredScriptable(context), "POST", ScriptRuntime.name(context, scope, "requesturl"), context, scope);
		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "xhr"), "send", context, scope);
		Object xhrForLoad = ScriptRuntime.name(context, scope, "xhr");
		// Load handler (id 5). The value of this assignment is what runScript returns.
		store_items loadHandler = new store_items(scope, context, 5);
		loadHandler.enclosingScript = self;
		Object result = ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, context);
		// displayUI is only bound here. onLoad calls it by name when a response arrives, so the
		// lookup happens at call time.
		Scriptable displayUIRef = ScriptRuntime.bind(context, scope, "displayUI");
		store_items displayUI = new store_items(scope, context, 7);
		displayUI.enclosingScript = self;
		ScriptRuntime.setName(displayUIRef, displayUI, context, scope, "displayUI");
		return result;
	}

	// getH(e): scales a horizontal size from a 480 wide layout to the screen width
	private static Object getH(store_items self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Parent scope is the top scope where getH was created, so platform_width is read from
		// there.
		Scriptable parentScope = self.getParentScope();
		// A missing argument is padded with undefined, which converts to NaN, so getH() returns
		// NaN.
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_width"));
		// Result is size * platform_width / 480. For example, getH(120) on a 720-wide screen gives
		// 120 * 720 / 480 = 180.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformWidth / ScriptRuntime.toNumber(referenceWidth));
	}

	// getV(e): scales a vertical size from an 854 high layout to the screen height
	private static Object getV(store_items self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Double scaled;
		// The platform is checked on every call rather than cached.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "name", context, parentScope), "android"))
		{
			// outside Android the screen height is reduced by 20 first
			double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height"))
					- ScriptRuntime.toNumber(heightMargin);
			// Example: getV(155) on a 960-high non-Android screen gives 155 * (960 - 20) / 854 ≈
			// 170.6.
			scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * usableHeight / ScriptRuntime.toNumber(referenceHeight));
		} else
		{
			double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height"));
			// Example: getV(155) on a 1280-high Android screen gives 155 * 1280 / 854 ≈ 232.3.
			scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformHeight / ScriptRuntime.toNumber(referenceHeight));
		}
		return scaled;
	}

	// android:back handler
	private static Object closeWindow(store_items self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// Closes win1 itself when the back event fires; nothing else is cleaned up here.
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win1"), "close", context, parentScope);
		return Undefined.instance;
	}

	// xhr.onerror
	private static Object onError(store_items self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// First argument is the error event; if it is absent, event is undefined and reading its
		// error property throws.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Logs "Bad Sever =>" followed by the event's error property.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "API", context, parentScope), "error", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.add("Bad Sever =>", ScriptRuntime.getObjectProp(event, "error", context, parentScope)),
				context, parentScope);
		// Hides the indicator on both platforms. The loaderView hide that follows is limited to
		// non-Android, the only branch that created it.
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "loadingIndicator"), "hide", context, parentScope);
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "name", context, parentScope), "android"))
		{
			OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "loaderView"), "hide", context, parentScope);
		}
		OptRuntime.callName(new Object[] { "Network Error. Please try again later." }, "alert", context, parentScope);
		return Undefined.instance;
	}

	// xhr.onload; "this" is the HTTP client
	private static Object onLoad(store_items self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Creates a per-call activation holding the locals response and statusAlert. Other names,
		// such as data, xhr and loadingIndicator, are looked up through it in the top scope.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		// Must be paired with exitActivationFunction. The finally block keeps the pairing even
		// when JSON.parse or a property read throws.
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			// Here thisObj is the HTTP client, so responseText, status and readyState are read
			// from it.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "API", context, activation), "info", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.add("RAW =", ScriptRuntime.getObjectProp(thisObj, "responseText", context)),
					context, activation);
			// Loose equality, so a numeric status of 200 matches the string "200".
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", context), "200"))
			{
				// Any status other than 200 and 408 hides the loading UI, alerts the status code
				// and logs the response.
				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", context), timeoutStatus))
				{
					OptRuntime.callProp0(ScriptRuntime.name(context, activation, "loadingIndicator"), "hide", context, activation);
					if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Platform", context, activation), "name", context, activation), "android"))
					{
						OptRuntime.callProp0(ScriptRuntime.name(context, activation, "loaderView"), "hide", context, activation);
					}
					OptRuntime.callName(new Object[] { ScriptRuntime.add("HTTp Error Response Status Code = ", ScriptRuntime.getObjectProp(thisObj, "status", context)) }, "alert", context, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "API", context, activation), "error", context, activation),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.add("Error =>", ScriptRuntime.getObjectProp(thisObj, "response", context)),
							context, activation);
				} else
				{
					// on a 408 the same request is sent again
					OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "xhr"), "open", context, activation),
							ScriptRuntime.lastStoredScriptable(context), "POST", ScriptRuntime.name(context, activation, "requesturl"), context, activation);
					OptRuntime.callProp0(ScriptRuntime.name(context, activation, "xhr"), "send", context, activation);
				}
			} else
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "API", context, activation), "info", context, activation),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.add("got my response, http status code ", ScriptRuntime.getObjectProp(thisObj, "status", context)),
						context, activation);
				// Parsing happens only when readyState equals 4. For any other value the user gets
				// an alert and nothing is parsed.
				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "readyState", context), readyStateDone))
				{
					OptRuntime.callName(new Object[] { "HTTP Ready State != 4" }, "alert", context, activation);
				} else
				{
					// response is a local of this activation. If responseText is not valid JSON,
					// JSON.parse throws out of this handler after the finally block runs.
					ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "response"),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "JSON"), "parse", context, activation),
									ScriptRuntime.lastStoredScriptable(context),
									ScriptRuntime.getObjectProp(thisObj, "responseText", context), context, activation),
							context, activation, "response");
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "API", context, activation), "info", context, activation),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.add("Response = ", ScriptRuntime.name(context, activation, "response")),
							context, activation);
					// bind finds data among the top-level variables, so the parsed object is
					// stored where displayUI and onRowClick can read it later.
					ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "data"),
							ScriptRuntime.name(context, activation, "response"), context, activation, "data");
					OptRuntime.callProp0(ScriptRuntime.name(context, activation, "loadingIndicator"), "hide", context, activation);
					if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Platform", context, activation), "name", context, activation), "android"))
					{
						OptRuntime.callProp0(ScriptRuntime.name(context, activation, "loaderView"), "hide", context, activation);
					}
					Object body;
					// displayUI runs only when data.status is truthy and data.body is neither null
					// nor undefined. For example, {"status":true,"body":[]} yields an empty table,
					// while {"status":false} shows the "Data Not Found!" dialog.
					if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "status", context, activation))
							&& (body = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation)) != null
							&& body != Undefined.instance)
					{
						OptRuntime.callName0("displayUI", context, activation);
					} else
					{
						// statusAlert is a local of this activation; the dialog has a null title
						// and one OK button.
						ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "statusAlert"),
								OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createAlertDialog", context, activation),
										ScriptRuntime.lastStoredScriptable(context),
										ScriptRuntime.newObjectLiteral(new Object[] { "title", "message", "buttonNames" },
												new Object[] { null, "Data Not Found!", OptRuntime.newArrayLiteral(new Object[] { "OK" }, null, 0, context, activation) },
												new int[3], context, activation),
										context, activation),
								context, activation, "statusAlert");
						OptRuntime.callProp0(ScriptRuntime.name(context, activation, "statusAlert"), "show", context, activation);
						Callable addAlertListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "statusAlert"), "addEventListener", context, activation);
						Scriptable statusAlert = ScriptRuntime.lastStoredScriptable(context);
						// Click handler (id 6) parented to this activation, so it can find the
						// local statusAlert.
						store_items alertClickHandler = new store_items(activation, context, 6);
						alertClickHandler.enclosingScript = self.enclosingScript;
						OptRuntime.call2(addAlertListener, statusAlert, "click", alertClickHandler, context, activation);
					}
				}
			}
			return Undefined.instance;
		} finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	// click on the "Data Not Found!" dialog
	private static Object onStatusAlertClick(store_items self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// Parent scope is the onLoad activation that created this handler, which holds
		// statusAlert.
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "statusAlert"), "hide", context, parentScope);
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "name", context, parentScope), "android"))
		{
			// Outside Android the window is closed through win1.navGroup.close(win1). On Android
			// it closes itself. The window must have a navGroup on non-Android platforms or this
			// call throws.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win1"), "navGroup", context, parentScope), "close", context, parentScope),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "win1"), context, parentScope);
		} else
		{
			OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win1"), "close", context, parentScope);
		}
		return Undefined.instance;
	}

	// displayUI: builds one table row per item of data.body
	private static Object displayUI(store_items self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Activation holds the locals tableview, i, thumbnail, titleLabel, priceLabel and
		// arrow_image, six in all, matching getParamOrVarCount for id 7.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			// minRowHeight is getH(120), a width-based scale, which matches the thumbnail's size.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tableview"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTableView", context, activation),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(new Object[] { "backgroundColor", "minRowHeight", "separatorColor" },
									new Object[] { "transparent", OptRuntime.callName(new Object[] { rowHeight }, "getH", context, activation), "#000" },
									new int[3], context, activation),
							context, activation),
					context, activation, "tableview");
			// The table is added to the window before any rows exist; rows are appended to it as
			// they are built.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win1"), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "tableview"), context, activation);
			// i is a local of this call. data.body.length is re-read on every pass, and a body
			// without a length property gives a comparison that is false, so no rows are built.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation), "length", context, activation)))
			{
				// Every row gets the same background image. hasChild is false, so no built-in
				// child indicator is shown; the arrow image below stands in for it.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"),
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTableViewRow", context, activation),
								ScriptRuntime.lastStoredScriptable(context),
								ScriptRuntime.newObjectLiteral(new Object[] { "hasChild", "color", "backgroundColor", "backgroundImage" },
										new Object[] { Boolean.FALSE, "#000", "transparent", "images/morenormalbg.png" },
										new int[4], context, activation),
								context, activation),
						context, activation, "row");

				Scriptable thumbnailRef = ScriptRuntime.bind(context, activation, "thumbnail");
				Callable createThumbnail = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createImageView", context, activation);
				Scriptable thumbnailUi = ScriptRuntime.lastStoredScriptable(context);
				Object[] thumbnailKeys = { "url", "width", "height", "left" };
				Object[] thumbnailValues = new Object[4];
				Object thumbImage = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
						ScriptRuntime.name(context, activation, "i"), context, activation), "thumb_image", context, activation);
				Boolean hasThumbImage;
				// Null or undefined thumb_image counts as missing. A value loosely equal to ""
				// (such as 0) is also treated as missing by the check that follows.
				if (thumbImage == null || thumbImage == Undefined.instance)
				{
					hasThumbImage = Boolean.FALSE;
				} else
				{
					hasThumbImage = Boolean.TRUE;
				}
				if (ScriptRuntime.toBoolean(hasThumbImage))
				{
					if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
							ScriptRuntime.name(context, activation, "i"), context, activation), "thumb_image", context, activation), ""))
					{
						hasThumbImage = Boolean.FALSE;
					} else
					{
						hasThumbImage = Boolean.TRUE;
					}
				}
				// Falls back to the bundled noimage picture when thumb_image is missing or empty.
				thumbnailValues[0] = ScriptRuntime.toBoolean(hasThumbImage)
						? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
								ScriptRuntime.name(context, activation, "i"), context, activation), "thumb_image", context, activation)
						: "images/noimage.png";
				// Width and height both use getH(120), so the thumbnail is square and matches
				// minRowHeight; left is 0.
				thumbnailValues[1] = OptRuntime.callName(new Object[] { rowHeight }, "getH", context, activation);
				thumbnailValues[2] = OptRuntime.callName(new Object[] { rowHeight }, "getH", context, activation);
				thumbnailValues[3] = OptRuntime.zeroObj;
				ScriptRuntime.setName(thumbnailRef,
						OptRuntime.call1(createThumbnail, thumbnailUi,
								ScriptRuntime.newObjectLiteral(thumbnailKeys, thumbnailValues, new int[4], context, activation), context, activation),
						context, activation, "thumbnail");

				Scriptable titleLabelRef = ScriptRuntime.bind(context, activation, "titleLabel");
				Callable createTitleLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createLabel", context, activation);
				Scriptable titleLabelUi = ScriptRuntime.lastStoredScriptable(context);
				Object[] titleKeys = { "text", "font", "width", "textAlign", "color", "left", "height", "bottom" };
				Object[] titleValues = new Object[8];
				Object name = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
						ScriptRuntime.name(context, activation, "i"), context, activation), "name", context, activation);
				Boolean hasName;
				if (name == null || name == Undefined.instance)
				{
					hasName = Boolean.FALSE;
				} else
				{
					hasName = Boolean.TRUE;
				}
				if (ScriptRuntime.toBoolean(hasName))
				{
					if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
							ScriptRuntime.name(context, activation, "i"), context, activation), "name", context, activation), ""))
					{
						hasName = Boolean.FALSE;
					} else
					{
						hasName = Boolean.TRUE;
					}
				}
				Object titleText;
				// Titles fall back to "No Title". A 25-character name becomes its first 18
				// characters plus "...", while a name of exactly 20 characters is shown whole,
				// because trimming needs 20 < length.
				if (ScriptRuntime.toBoolean(hasName))
				{
					Object nameLength = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
							ScriptRuntime.name(context, activation, "i"), context, activation), "name", context, activation), "length", context, activation);
					// names longer than 20 characters are cut to 18 and get "..."
					titleText = ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(heightMargin, nameLength) ? Boolean.FALSE : Boolean.TRUE)
							? ScriptRuntime.add(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
									ScriptRuntime.name(context, activation, "i"), context, activation), "name", context, activation), "substring", context, activation),
									ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, titleTrimLength, context, activation), "...")
							: ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
									ScriptRuntime.name(context, activation, "i"), context, activation), "name", context, activation);
				} else
				{
					titleText = "No Title";
				}
				titleValues[0] = titleText;
				// Font size is scaled with getV while the label width below uses getH.
				titleValues[1] = ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
						new Object[] { OptRuntime.callName(new Object[] { titleFontSize }, "getV", context, activation), "bold" },
						new int[2], context, activation);
				// Title width getH(295), left getH(130), height getV(38) and bottom getH(62); the
				// price label reuses the same width and left.
				titleValues[2] = OptRuntime.callName(new Object[] { labelWidth }, "getH", context, activation);
				titleValues[3] = "left";
				titleValues[4] = "#fff";
				titleValues[5] = OptRuntime.callName(new Object[] { labelLeft }, "getH", context, activation);
				titleValues[6] = OptRuntime.callName(new Object[] { titleHeight }, "getV", context, activation);
				titleValues[7] = OptRuntime.callName(new Object[] { labelBoundary }, "getH", context, activation);
				ScriptRuntime.setName(titleLabelRef,
						OptRuntime.call1(createTitleLabel, titleLabelUi,
								ScriptRuntime.newObjectLiteral(titleKeys, titleValues, new int[8], context, activation), context, activation),
						context, activation, "titleLabel");

				Scriptable priceLabelRef = ScriptRuntime.bind(context, activation, "priceLabel");
				Callable createPriceLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createLabel", context, activation);
				Scriptable priceLabelUi = ScriptRuntime.lastStoredScriptable(context);
				Object[] priceKeys = { "text", "font", "width", "textAlign", "color", "top", "left", "height" };
				Object[] priceValues = new Object[8];
				Object price = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
						ScriptRuntime.name(context, activation, "i"), context, activation), "price", context, activation);
				Boolean hasPrice;
				if (price == null || price == Undefined.instance)
				{
					hasPrice = Boolean.FALSE;
				} else
				{
					hasPrice = Boolean.TRUE;
				}
				if (ScriptRuntime.toBoolean(hasPrice))
				{
					if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
							ScriptRuntime.name(context, activation, "i"), context, activation), "price", context, activation), ""))
					{
						hasPrice = Boolean.FALSE;
					} else
					{
						hasPrice = Boolean.TRUE;
					}
				}
				// The price value is shown as given, with "Price Not Available" when it is missing
				// or loosely equals "".
				priceValues[0] = ScriptRuntime.toBoolean(hasPrice)
						? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "data"), "body", context, activation),
								ScriptRuntime.name(context, activation, "i"), context, activation), "price", context, activation)
						: "Price Not Available";
				priceValues[1] = ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" },
						new Object[] { OptRuntime.callName(new Object[] { priceFontSize }, "getV", context, activation) },
						new int[1], context, activation);
				priceValues[2] = OptRuntime.callName(new Object[] { labelWidth }, "getH", context, activation);
				priceValues[3] = "left";
				priceValues[4] = "#fff";
				// The price label's top is getH(62), the same offset the title uses as its bottom.
				priceValues[5] = OptRuntime.callName(new Object[] { labelBoundary }, "getH", context, activation);
				priceValues[6] = OptRuntime.callName(new Object[] { labelLeft }, "getH", context, activation);
				priceValues[7] = OptRuntime.callName(new Object[] { priceHeight }, "getV", context, activation);
				ScriptRuntime.setName(priceLabelRef,
						OptRuntime.call1(createPriceLabel, priceLabelUi,
								ScriptRuntime.newObjectLiteral(priceKeys, priceValues, new int[8], context, activation), context, activation),
						context, activation, "priceLabel");

				// The arrow is pinned getH(10) from the right edge with a getV(15) square size.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "arrow_image"),
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createImageView", context, activation),
								ScriptRuntime.lastStoredScriptable(context),
								ScriptRuntime.newObjectLiteral(new Object[] { "image", "width", "height", "right" },
										new Object[] { "images/right_arrow.png",
												OptRuntime.callName(new Object[] { arrowSize }, "getV", context, activation),
												OptRuntime.callName(new Object[] { arrowSize }, "getV", context, activation),
												OptRuntime.callName(new Object[] { arrowRightInset }, "getH", context, activation) },
										new int[4], context, activation),
								context, activation),
						context, activation, "arrow_image");
				// Children are added in this order (thumbnail, title, price, arrow) before the row
				// is appended. The row's position in the table is the index onRowClick later uses.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation),
						ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "thumbnail"), context, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation),
						ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "titleLabel"), context, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation),
						ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "priceLabel"), context, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation),
						ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "arrow_image"), context, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tableview"), "appendRow", context, activation),
						ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
				// Advances the local i by one for the next pass.
				ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
			}
			// A single click listener on the table serves every row; it relies on event.index
			// matching the position in data.body.
			Callable addTableListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tableview"), "addEventListener", context, activation);
			Scriptable tableview = ScriptRuntime.lastStoredScriptable(context);
			// Handler id 8 is parented to this activation; it reaches data through the scope chain
			// at the top level.
			store_items rowClickHandler = new store_items(activation, context, 8);
			rowClickHandler.enclosingScript = self.enclosingScript;
			OptRuntime.call2(addTableListener, tableview, "click", rowClickHandler, context, activation);
			return Undefined.instance;
		} finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	// click on a table row: opens store_details.js for the chosen item
	private static Object onRowClick(store_items self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// The click event supplies row, used for the highlight, and index, used to pick the entry
		// from data.body.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "backgroundImage", "images/list_bg.png", context);
		Callable createWindow = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createWindow", context, parentScope);
		Scriptable windowUi = ScriptRuntime.lastStoredScriptable(context);
		// Creation options for the detail window. The entry's data is attached as properties after
		// creation, not passed in these options.
		Object[] windowKeys = { "url", "title", "navGroup", "backgroundImage", "barColor" };
		Object[] windowValues = new Object[5];
		windowValues[0] = "store_details.js";
		Object name = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
				ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "name", context, parentScope);
		Boolean hasName;
		if (name == null || name == Undefined.instance)
		{
			hasName = Boolean.FALSE;
		} else
		{
			hasName = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasName))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
					ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "name", context, parentScope), ""))
			{
				hasName = Boolean.FALSE;
			} else
			{
				hasName = Boolean.TRUE;
			}
		}
		// The window title falls back to "No Title" when name is missing or empty; unlike the row
		// label it is not shortened.
		windowValues[1] = ScriptRuntime.toBoolean(hasName)
				? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
						ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "name", context, parentScope)
				: "No Title";
		// navGroup from win1 is passed in the creation options and, outside Android, set again on
		// the window below.
		windowValues[2] = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win1"), "navGroup", context, parentScope);
		windowValues[3] = "images/background.png";
		windowValues[4] = "#000";
		Object newWin = OptRuntime.call1(createWindow, windowUi,
				ScriptRuntime.newObjectLiteral(windowKeys, windowValues, new int[5], context, parentScope), context, parentScope);
		// name, price, link, image and thumb_image are copied as they are, with no fallback;
		// description is copied under the property desc.
		ScriptRuntime.setObjectProp(newWin, "name",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
						ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "name", context, parentScope), context);
		ScriptRuntime.setObjectProp(newWin, "price",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
						ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "price", context, parentScope), context);
		ScriptRuntime.setObjectProp(newWin, "link",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
						ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "link", context, parentScope), context);
		ScriptRuntime.setObjectProp(newWin, "desc",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
						ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "description", context, parentScope), context);
		ScriptRuntime.setObjectProp(newWin, "image",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
						ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "image", context, parentScope), context);
		ScriptRuntime.setObjectProp(newWin, "thumb_image",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
						ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "thumb_image", context, parentScope), context);
		// The current window's rgbColor is handed on under the capitalised name RgbColor.
		ScriptRuntime.setObjectProp(newWin, "RgbColor",
				ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win1"), "rgbColor", context, parentScope), context);

		// Reads the entry's facebook object. The entry must have one, since reading description
		// from undefined throws before the window opens.
		Object fbDescription = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
				ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "description", context, parentScope);
		Boolean hasFbDescription;
		if (fbDescription == null || fbDescription == Undefined.instance)
		{
			hasFbDescription = Boolean.FALSE;
		} else
		{
			hasFbDescription = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasFbDescription))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
					ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "description", context, parentScope), ""))
			{
				hasFbDescription = Boolean.FALSE;
			} else
			{
				hasFbDescription = Boolean.TRUE;
			}
		}
		// Empty or missing values become "" so the detail window always receives a string for
		// fbdesc.
		ScriptRuntime.setObjectProp(newWin, "fbdesc",
				ScriptRuntime.toBoolean(hasFbDescription)
						? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
								ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "description", context, parentScope)
						: "",
				context);

		Object fbName = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
				ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "name", context, parentScope);
		Boolean hasFbName;
		if (fbName == null || fbName == Undefined.instance)
		{
			hasFbName = Boolean.FALSE;
		} else
		{
			hasFbName = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasFbName))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
					ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "name", context, parentScope), ""))
			{
				hasFbName = Boolean.FALSE;
			} else
			{
				hasFbName = Boolean.TRUE;
			}
		}
		ScriptRuntime.setObjectProp(newWin, "fbname",
				ScriptRuntime.toBoolean(hasFbName)
						? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
								ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "name", context, parentScope)
						: "",
				context);

		Object fbImage = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
				ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "image", context, parentScope);
		Boolean hasFbImage;
		if (fbImage == null || fbImage == Undefined.instance)
		{
			hasFbImage = Boolean.FALSE;
		} else
		{
			hasFbImage = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasFbImage))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
					ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "image", context, parentScope), ""))
			{
				hasFbImage = Boolean.FALSE;
			} else
			{
				hasFbImage = Boolean.TRUE;
			}
		}
		// The facebook image is exposed to the detail window as fbpicture, with "" as fallback.
		ScriptRuntime.setObjectProp(newWin, "fbpicture",
				ScriptRuntime.toBoolean(hasFbImage)
						? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
								ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "image", context, parentScope)
						: "",
				context);

		Object fbLink = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
				ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "link", context, parentScope);
		Boolean hasFbLink;
		if (fbLink == null || fbLink == Undefined.instance)
		{
			hasFbLink = Boolean.FALSE;
		} else
		{
			hasFbLink = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasFbLink))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
					ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "link", context, parentScope), ""))
			{
				hasFbLink = Boolean.FALSE;
			} else
			{
				hasFbLink = Boolean.TRUE;
			}
		}
		// Unlike the other facebook fields, a missing or empty link falls back to a fixed default
		// address rather than "".
		ScriptRuntime.setObjectProp(newWin, "fblink",
				ScriptRuntime.toBoolean(hasFbLink)
						? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
								ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "facebook", context, parentScope), "link", context, parentScope)
						: "http://www.storefront.example",
				context);

		Object twitter = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
				ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "twitter", context, parentScope);
		Boolean hasTwitter;
		if (twitter == null || twitter == Undefined.instance)
		{
			hasTwitter = Boolean.FALSE;
		} else
		{
			hasTwitter = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasTwitter))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
					ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "twitter", context, parentScope), ""))
			{
				hasTwitter = Boolean.FALSE;
			} else
			{
				hasTwitter = Boolean.TRUE;
			}
		}
		// The item's twitter value is passed on as tweetStatus, or "" when absent.
		ScriptRuntime.setObjectProp(newWin, "tweetStatus",
				ScriptRuntime.toBoolean(hasTwitter)
						? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
								ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "twitter", context, parentScope)
						: "",
				context);

		Object emailTitle = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
				ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "emailTitle", context, parentScope);
		Boolean hasEmailTitle;
		if (emailTitle == null || emailTitle == Undefined.instance)
		{
			hasEmailTitle = Boolean.FALSE;
		} else
		{
			hasEmailTitle = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasEmailTitle))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
					ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "emailTitle", context, parentScope), ""))
			{
				hasEmailTitle = Boolean.FALSE;
			} else
			{
				hasEmailTitle = Boolean.TRUE;
			}
		}
		// emailTitle and emailBody keep their names on the detail window and fall back to "".
		ScriptRuntime.setObjectProp(newWin, "emailTitle",
				ScriptRuntime.toBoolean(hasEmailTitle)
						? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
								ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "emailTitle", context, parentScope)
						: "",
				context);

		Object emailBody = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
				ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "emailBody", context, parentScope);
		Boolean hasEmailBody;
		if (emailBody == null || emailBody == Undefined.instance)
		{
			hasEmailBody = Boolean.FALSE;
		} else
		{
			hasEmailBody = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasEmailBody))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
					ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "emailBody", context, parentScope), ""))
			{
				hasEmailBody = Boolean.FALSE;
			} else
			{
				hasEmailBody = Boolean.TRUE;
			}
		}
		ScriptRuntime.setObjectProp(newWin, "emailBody",
				ScriptRuntime.toBoolean(hasEmailBody)
						? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "data"), "body", context, parentScope),
								ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope), "emailBody", context, parentScope)
						: "",
				context);

		// This branch tests Ti.Platform.osname, where the other platform checks use
		// Titanium.Platform.name.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "Platform", context, parentScope), "osname", context, parentScope), "android"))
		{
			ScriptRuntime.setObjectProp(newWin, "navGroup",
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win1"), "navGroup", context, parentScope), context);
			// Outside Android the detail window is pushed onto win1's navGroup.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win1"), "navGroup", context, parentScope), "open", context, parentScope),
					ScriptRuntime.lastStoredScriptable(context), newWin, context, parentScope);
		} else
		{
			// On Android the detail window opens on its own as an animated modal window.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(newWin, "open", context, parentScope),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[] { "animated", "modal" },
							new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[2], context, parentScope),
					context, parentScope);
		}
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "backgroundImage", "images/morenormalbg.png", context);
		return Undefined.instance;
	}

	/**
	 * Builds the top-level script object. functionId 0 routes call() to runScript.
	 */
	public store_items()
	{
		this.functionId = 0;
	}

	/**
	 * Builds a nested function object. Each id runs an init method, and the default case covers id
	 * 1 and any unlisted id.
	 */
	public store_items(Scriptable scope, Context context, int id)
	{
		this.functionId = id;
		switch (id)
		{
		case 3:
			init3(context, scope);
			break;
		case 4:
			init4(context, scope);
			break;
		case 5:
			init5(context, scope);
			break;
		case 6:
			init6(context, scope);
			break;
		case 7:
			init7(context, scope);
			break;
		case 8:
			init8(context, scope);
			break;
		case 2:
			init2(context, scope);
			break;
		default:
			init1(context, scope);
		}
	}

	/**
	 * All eight init methods do the same thing: initScriptFunction attaches this function to its
	 * parent scope, which getParentScope later returns.
	 */
	private final void init1(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init2(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init3(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init4(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init5(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init6(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init7(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init8(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	public static void main(String[] args)
	{
		// Hands a fresh top-level instance to the Titanium script runner.
		TiScriptRunner.main(new store_items(), args);
	}

	@Override
	public final Object exec(Context context, Scriptable scope)
	{
		// Runs the top-level body with scope as both the scope and this, and null arguments, which
		// runScript never reads.
		return call(context, scope, scope, null);
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		// Each count equals the number of names getParamOrVarName returns for that id. For
		// example, id 7 has six locals and the default of 13 covers the top-level variables.
		switch (this.functionId)
		{
		case 3:
			return 0;
		case 1:
		case 2:
		case 4:
		case 6:
			return 1;
		case 5:
		case 8:
			return 2;
		case 7:
			return 6;
		}
		return 13;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Nested switches rely on fall-through. For example, id 0 with index 12 falls out to
		// return "displayUI", and id 8 with index 1 falls out to "newWin". Any index not listed
		// returns the first name.
		switch (this.functionId)
		{
		default:
			switch (index)
			{
			default:
				return "platform_width";
			case 1:
				return "platform_height";
			case 2:
				return "getH";
			case 3:
				return "getV";
			case 4:
				return "win1";
			case 5:
				return "category_id";
			case 6:
				return "loadingIndicator";
			case 7:
				return "loaderView";
			case 8:
				return "data";
			case 9:
				return "xhr";
			case 10:
				return "device";
			case 11:
				return "requesturl";
			case 12:
			}
			return "displayUI";
		case 1:
			return "e";
		case 2:
			return "e";
		case 3:
			return null;
		case 4:
			return "e";
		case 5:
			switch (index)
			{
			default:
				return "response";
			case 1:
			}
			return "statusAlert";
		case 6:
			return "e";
		case 7:
			switch (index)
			{
			default:
				return "tableview";
			case 1:
				return "i";
			case 2:
				return "thumbnail";
			case 3:
				return "titleLabel";
			case 4:
				return "priceLabel";
			case 5:
			}
			return "arrow_image";
		case 8:
		}
		switch (index)
		{
		default:
			return "e";
		case 1:
		}
		return "newWin";
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable is reported as constant, so every name can be reassigned.
		return false;
	}

	@Override
	public String getFunctionName()
	{
		// Every function reports an empty name, even though some are stored under names such as
		// getH or displayUI.
		switch (this.functionId)
		{
		default:
		}
		return "";
	}

	@Override
	public int getParamCount()
	{
		// Ids 1, 2, 4, 6 and 8 fall through to one declared parameter. Ids 0, 3, 5 and 7 take
		// none.
		switch (this.functionId)
		{
		default:
			return 0;
		case 1:
		case 2:
		case 4:
		case 6:
		case 8:
		}
		return 1;
	}

	@Override
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without an active top-level call, doTopCall sets one up and calls back in, so the switch
		// below only runs inside a top call.
		if (!ScriptRuntime.hasTopCall(context))
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		switch (this.functionId)
		{
		case 3:
			return closeWindow(this, context, scope, thisObj, args);
		case 4:
			return onError(this, context, scope, thisObj, args);
		case 5:
			return onLoad(this, context, scope, thisObj, args);
		case 1:
			return getH(this, context, scope, thisObj, args);
		case 2:
			return getV(this, context, scope, thisObj, args);
		case 6:
			return onStatusAlertClick(this, context, scope, thisObj, args);
		case 7:
			return displayUI(this, context, scope, thisObj, args);
		case 8:
			return onRowClick(this, context, scope, thisObj, args);
		}
		// functionId 0, or any id not listed, runs the top-level script body.
		return runScript(this, context, scope, thisObj, args);
	}
}
