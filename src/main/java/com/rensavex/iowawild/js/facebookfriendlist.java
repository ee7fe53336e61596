/*
 * Runs a Titanium mobile screen on the Rhino JavaScript runtime: it sets Facebook permissions,
 * shows a loading indicator, asks for the device position, then fetches the user's friends through
 * the Graph API and lists them in a table. One Java class stands for nine script functions, and
 * `functionId` picks which static body `call` runs, so each callback is a new instance with its
 * own id. Script variables live in Rhino scopes rather than Java fields: top-level names such as
 * `win`, `loadingIndicator` and `platform_width` sit in the script scope. Each callback reaches
 * the variables of the function that created it through its parent scope. Control runs top script
 * → geolocation callback → HTTP onload or onerror → showUI → row click → dialog click.
 */
package com.rensavex.iowawild.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class facebookfriendlist extends NativeFunction implements Script {
	/**
	 * Width, in design units, given to the activity indicator that is built only on Android; it is
	 * scaled through `getH` like every horizontal size here.
	 */
	private static Integer loadingIndicatorWidth = new Integer(30);
	/**
	 * Width in design units of the background view behind the iOS-style loader, scaled with
	 * `getH`.
	 */
	private static Integer loaderViewWidth = new Integer(154);
	/**
	 * Height in design units of that loader view, scaled with `getV`.
	 */
	private static Integer loaderViewHeight = new Integer(155);
	/**
	 * Divisor used to find the screen centre when placing the loader view; for example, a
	 * `platform_height` of 874 gives 437.
	 */
	private static Integer halfDivisor = new Integer(2);
	/**
	 * Used twice: as the table's minimum row height and as the distance the loader view sits above
	 * the vertical centre, both through `getV`.
	 */
	private static Integer rowHeight = new Integer(120);
	/**
	 * Distance, scaled with `getH`, that the loader view sits left of the horizontal centre; with
	 * a width of 480 the left edge is 240 - 70 = 170.
	 */
	private static Integer loaderLeftOffset = new Integer(70);
	/**
	 * Negative top offset for the indicator inside the loader view, so it sits above the view's
	 * own top edge once scaled.
	 */
	private static Integer indicatorTopOffset = new Integer(-50);
	/**
	 * Reference screen width that `getH` divides by, so a size given for a 480-wide layout grows
	 * or shrinks in proportion to the real width.
	 */
	private static Integer designWidth = new Integer(480);
	/**
	 * Reference screen height that `getV` divides by.
	 */
	private static Integer designHeight = new Integer(854);
	/**
	 * Taken off the real height before vertical scaling on platforms other than Android.
	 */
	private static Integer bottomInset = new Integer(20);
	private static Integer titleFontSize = new Integer(25);
	/**
	 * Label width for each friend row, scaled with `getH`; it is close to the full design width of
	 * 480.
	 */
	private static Integer labelWidth = new Integer(430);
	/**
	 * Used as the label's left margin and also as the arrow image's right margin, so both ends of
	 * a row line up.
	 */
	private static Integer marginLeft = new Integer(10);
	private static Integer labelHeight = new Integer(34);
	/**
	 * Side length of the row arrow image; it goes through `getH` for width and `getV` for height,
	 * so the image can stretch unevenly on screens whose aspect differs from 480x854.
	 */
	private static Integer arrowSize = new Integer(15);
	/**
	 * Height of the separator image view at the bottom of each row.
	 */
	private static Integer lineHeight = new Integer(3);
	/**
	 * Width of the separator; it is larger than the 480 design width, so the line spans past the
	 * row edges once scaled.
	 */
	private static Integer lineWidth = new Integer(500);

	/**
	 * Top-level script body, run when `functionId` is 0. It sets up shared variables and helper
	 * functions in `scope`, then starts a geolocation request whose callback drives the rest of
	 * the screen.
	 */
	private static Object runScript(facebookfriendlist owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Declares the top-level variables named by `getParamOrVarName`'s default branch in
		// `scope`, so that later `bind` calls and nested functions find them there.
		ScriptRuntime.initScript(owner, thisObj, cx, scope, false);
		facebookfriendlist innerFunction;
		// Creates the `showUI` function object first and defines it by name in the script scope,
		// so `onRequestLoad` can later call `showUI` by name.
		innerFunction = new facebookfriendlist(scope, cx, 6);
		innerFunction.owner=owner;
		OptRuntime.initFunction(innerFunction, 1, scope, cx);

		// Facebook settings are written before any request is made, because the Graph request
		// later reads `Ti.Facebook.accessToken`.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Facebook", cx, scope), "appid", "YOUR_FACEBOOK_APP_ID", cx);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Facebook", cx, scope), "permissions", OptRuntime.newArrayLiteral(new Object[]{"publish_stream", "read_stream", "user_checkins", "publish_checkins", "friends_checkins"}, null, 0, cx, scope), cx);

		// Stores the current window in the top-level `win`, which the loader, the table and the
		// final close all use.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");

		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes", OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0, cx, scope), cx);

		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "barColor", "#000", cx);

		// Rounds the display width to an integer and keeps it as `platform_width`. `getH` reads it
		// at each call, so it must be set before any scaled size is computed.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope), cx, scope), cx, scope, "platform_width");

		// Same for height. The loader code below depends on both values and on `getH` and `getV`
		// being bound first.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope), cx, scope), cx, scope, "platform_height");

		// Binds `getH`, a horizontal scaler whose parent scope is the script scope, so it always
		// reads the top-level `platform_width`.
		innerFunction=new facebookfriendlist(scope, cx, 1);
		innerFunction.owner=owner;
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "getH"), innerFunction, cx, scope, "getH");

		// Binds `getV`, the vertical counterpart, which also checks the platform name on each
		// call.
		innerFunction=new facebookfriendlist(scope, cx, 2);
		innerFunction.owner=owner;
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "getV"), innerFunction, cx, scope, "getV");

		// Platforms other than Android get a custom loader: a background view with an activity
		// indicator inside it. Android gets a plain indicator with a message added straight to the
		// window. Later callbacks repeat this platform test to decide whether `loaderView` also
		// needs hiding.
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "android")) {
			// Builds the loader view centred near the screen middle. For example, with width 480
			// and non-Android height 874, top = 437 - getV(120) = 437 - 120 = 317 and left = 240 -
			// getH(70) = 170.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loaderView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "backgroundImage", "top", "left"}, new Object[]{OptRuntime.callName(new Object[]{loaderViewWidth}, "getH", cx, scope), OptRuntime.callName(new Object[]{loaderViewHeight}, "getV", cx, scope), "images/loading-bg.png", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_height"))/ScriptRuntime.toNumber(halfDivisor) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[]{rowHeight}, "getV", cx, scope))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_width"))/ScriptRuntime.toNumber(halfDivisor) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[]{loaderLeftOffset}, "getH", cx, scope)))}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "loaderView");
			// The indicator is made with a `top` offset so it appears above the loader view's
			// background. It is added to the view, then shown, before the view goes into the
			// window.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "style"}, new Object[]{OptRuntime.callName(new Object[]{indicatorTopOffset}, "getV", cx, scope), OptRuntime.oneObj}, new int[]{0, 0}, cx, scope), cx, scope), cx, scope, "loadingIndicator");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "loaderView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "show", cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loaderView"), cx, scope);
		}
		else {
			// On Android the indicator carries its own "Loading..." message and a scaled width,
			// and it is added directly to `win`.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"message", "width"}, new Object[]{"Loading...", OptRuntime.callName(new Object[]{loadingIndicatorWidth}, "getH", cx, scope)}, new int[]{0, 0}, cx, scope), cx, scope), cx, scope, "loadingIndicator");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "show", cx, scope);
		}

		// Stores a boolean that is true only when `Ti.Platform.name` equals "android". It is
		// compared with loose equality, as the other platform checks are.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "android"), (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "name", cx, scope), "android")?Boolean.FALSE:Boolean.TRUE), cx, scope, "android");

		// Creates the geolocation callback. Its parent scope is the script scope, so its
		// activation can reach `loadingIndicator`, `loaderView` and `win`.
		innerFunction=new facebookfriendlist(scope, cx, 3);
		innerFunction.owner=owner;
		// Passes the callback to `getCurrentPosition` and returns that call's result as the
		// script's result. All further work happens in callbacks.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Geolocation", cx, scope), "getCurrentPosition", cx, scope), ScriptRuntime.lastStoredScriptable(cx), innerFunction, cx, scope);
	}

	/**
	 * Backs `getH`. It returns the argument times `platform_width` over 480, unrounded. For
	 * example, on a 720-wide screen getH(154) = 154*720/480 = 231.
	 */
	private static Object scaleWidth(facebookfriendlist owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable callerScope = owner.getParentScope();
		// Padding makes a call with no argument see `undefined`, which converts to NaN, instead of
		// failing on the array index.
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);

		// Multiplies before dividing, so the result keeps its fraction. `platform_width` is read
		// from the parent scope each time, not captured.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(args[0])*ScriptRuntime.toNumber(ScriptRuntime.name(cx, callerScope, "platform_width"))/ScriptRuntime.toNumber(designWidth));
	}

	/**
	 * Backs `getV`. It scales the argument by screen height over 854, and off Android it first
	 * subtracts 20 from the height.
	 */
	private static Object scaleHeight(facebookfriendlist owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable callerScope = owner.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);

		// Non-Android case: with `platform_height` 874, getV(120) = 120*(874-20)/854 = 120.
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, callerScope, "Titanium"), "Platform", cx, callerScope), "name", cx, callerScope), "android")) {
			return OptRuntime.wrapDouble(ScriptRuntime.toNumber(args[0])*(ScriptRuntime.toNumber(ScriptRuntime.name(cx, callerScope, "platform_height"))-ScriptRuntime.toNumber(bottomInset))/ScriptRuntime.toNumber(designHeight));
		}
		// Android case uses the full height: with `platform_height` 1708, getV(120) = 120*1708/854
		// = 240.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(args[0])*ScriptRuntime.toNumber(ScriptRuntime.name(cx, callerScope, "platform_height"))/ScriptRuntime.toNumber(designHeight));
	}

	/**
	 * Geolocation callback. On success it starts an HTTP GET for the friend list, and on error it
	 * hides the loader and alerts the user. It uses an activation scope so `e` and `xhr` are local
	 * to each call.
	 */
	private static Object onGeoResponse(facebookfriendlist owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		facebookfriendlist innerFunction;
Scriptable callerScope = owner.getParentScope();
// The activation holds the parameter `e` and the local `xhr`, as named by `getParamOrVarName` case
// 3. Its parent is the script scope, so other names resolve there.
Scriptable activationScope = ScriptRuntime.createFunctionActivation(owner, callerScope, args);
 ScriptRuntime.enterActivationFunction(cx, activationScope);
 try {

 // Rebinding `scope` makes every name lookup below start in this call's activation.
 scope = activationScope;

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "received geo response", cx, scope);

		// A missing or falsy `e.error` counts as success. `getObjectPropNoWarn` reads the property
		// without a strict-mode warning when it is absent.
		if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "e"), "error", cx))) {
			// `longitude` and `latitude` are not declared in this activation, so `bind` finds and
			// sets the top-level variables of those names.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "longitude"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "e"), "coords", cx, scope), "longitude", cx, scope), cx, scope, "longitude");

			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "latitude"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "e"), "coords", cx, scope), "latitude", cx, scope), cx, scope, "latitude");

			// `xhr` is declared locally, so each geolocation response gets its own HTTP client.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Network", cx, scope), "createHTTPClient", cx, scope), cx, scope, "xhr");

			// The HTTP callbacks are created in this activation scope, so they can see `xhr`.
			// Their `owner` is taken from this function's owner, not this function itself.
			innerFunction=new facebookfriendlist(scope, cx, 4);
			innerFunction.owner=owner.owner;
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "xhr"), "onerror", innerFunction, cx);

			// The onload handler reads the response through `this`, which is the HTTP client when
			// the handler runs.
			innerFunction=new facebookfriendlist(scope, cx, 5);
			innerFunction.owner=owner.owner;
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "xhr"), "onload", innerFunction, cx);

			// The access token is appended to the query string. If `Ti.Facebook.accessToken` is
			// unset, script string concatenation inserts its string form.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.add("https://graph.facebook.com/me/friends?access_token=", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Facebook", cx, scope), "accessToken", cx, scope)), cx, scope);

			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);

			// This log runs after `send` returns, so it can appear before or after the response
			// handlers depending on timing.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("sending facebook API request for ", ScriptRuntime.name(cx, scope, "latitude")), ","), ScriptRuntime.name(cx, scope, "longitude"), cx), cx, scope);
		}
		else {
			// The indicator is hidden before the alert so the screen stops showing progress once
			// the location has failed.
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "hide", cx, scope);

			if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "android")) {
				OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loaderView"), "hide", cx, scope);
			}

			// `alert` is resolved by name through the scope chain, like the other script globals.
			OptRuntime.callName(new Object[]{"Location is currently unavailable!"}, "alert", cx, scope);
		}

 } finally {
	 ScriptRuntime.exitActivationFunction(cx);
 }

		return Undefined.instance;
	}

	/**
	 * `xhr.onerror` handler. It logs `e.error`, clears every loading UI that the platform created,
	 * and shows a network alert. It runs without an activation, so all names resolve in the parent
	 * scope: the geolocation call's activation.
	 */
	private static Object onRequestError(facebookfriendlist owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable callerScope = owner.getParentScope();
		// Pads to one argument so `args[0]` exists. It reads as `undefined` when the event object
		// is missing.
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, callerScope, "Ti"), "API", cx, callerScope), "info", cx, callerScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("ERROR ", ScriptRuntime.getObjectProp(args[0], "error", cx, callerScope)), cx, callerScope);

		// `loadingIndicator` exists on every platform, so it is always hidden here. `loaderView`
		// exists only off Android, which is why the next hide is guarded.
		OptRuntime.callProp0(ScriptRuntime.name(cx, callerScope, "loadingIndicator"), "hide", cx, callerScope);

		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, callerScope, "Titanium"), "Platform", cx, callerScope), "name", cx, callerScope), "android")) {
			OptRuntime.callProp0(ScriptRuntime.name(cx, callerScope, "loaderView"), "hide", cx, callerScope);
		}

		OptRuntime.callName(new Object[]{"Network Error. Please try again later."}, "alert", cx, callerScope);

		return Undefined.instance;
	}

	/**
	 * `xhr.onload` handler. It removes the loading UI, parses the response body as JSON and passes
	 * the parsed object to `showUI` as its `venues` parameter.
	 */
	private static Object onRequestLoad(facebookfriendlist owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable callerScope = owner.getParentScope();

		OptRuntime.callProp0(ScriptRuntime.name(cx, callerScope, "loadingIndicator"), "hide", cx, callerScope);

		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, callerScope, "Titanium"), "Platform", cx, callerScope), "name", cx, callerScope), "android")) {
			OptRuntime.callProp0(ScriptRuntime.name(cx, callerScope, "loaderView"), "hide", cx, callerScope);
		}

		// `thisObj` is the HTTP client, so `responseText` is the raw body. `JSON.parse` throws on
		// a body that is not JSON, and `showUI` is never reached in that case.
		OptRuntime.callName(new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, callerScope, "JSON"), "parse", cx, callerScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, callerScope)}, "showUI", cx, callerScope);

		return Undefined.instance;
	}

	/**
	 * Builds the friend table from `venues.data`: it sorts the names, pairs each sorted name with
	 * an id, adds one row per entry and attaches the row click handler. Its variables are locals
	 * in this call's activation, and the click handler relies on that to read `friendsId`.
	 */
	private static Object showUI(facebookfriendlist owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		facebookfriendlist innerFunction;
Scriptable callerScope = owner.getParentScope();
// The activation declares `venues` plus ten locals (`tableview` through `line`), matching the 11
// reported by `getParamAndVarCount` for id 6.
Scriptable activationScope = ScriptRuntime.createFunctionActivation(owner, callerScope, args);
 ScriptRuntime.enterActivationFunction(cx, activationScope);
 try {

 scope = activationScope;
		// One shared empty array used as the element list for both new array literals below.
		Object[] emptyArgs = ScriptRuntime.emptyArgs;

		// Creates a transparent table with no separators; rows draw their own line image instead.
		// `top` is getV(0), which is 0 on every platform.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"minRowHeight", "backgroundColor", "top", "separatorColor"}, new Object[]{OptRuntime.callName(new Object[]{rowHeight}, "getV", cx, scope), "transparent", OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getV", cx, scope), "transparent"}, new int[]{0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "tableview");

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableview"), cx, scope);

		// `friendsName` will hold the names in sorted order, and `friendsId` the matching id at
		// the same index. Row index, name index and id index must stay aligned for the click
		// handler to pick the right id.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "friendsName"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, scope), cx, scope, "friendsName");

		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "friendsId"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, scope), cx, scope, "friendsId");

		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "j"), OptRuntime.zeroObj, cx, scope, "j");

		// First pass copies each friend's `name` in source order. The loop stops at
		// `venues.data.length`, so an empty list leaves both arrays empty.
		while( ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "j"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "venues"), "data", cx, scope), "length", cx, scope))) {
			ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "friendsName"), ScriptRuntime.name(cx, scope, "j"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "venues"), "data", cx, scope), ScriptRuntime.name(cx, scope, "j"), cx, scope), "name", cx, scope), cx);

			// Increments the loop counter `j` held in the activation.
			ScriptRuntime.nameIncrDecr(scope, "j", cx, 2);

		}

		// `sort` with no comparator orders the names as strings, so case and character codes
		// decide the order.
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "friendsName"), "sort", cx, scope);

		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "x"), OptRuntime.zeroObj, cx, scope, "x");

		// Second pass: for each sorted name it searches the source list for an entry with that
		// name whose id is not yet used. Duplicate names therefore get distinct ids. For data
		// [{Bo,1},{Al,2},{Bo,3}] the sorted names are [Al,Bo,Bo] and `friendsId` becomes [2,1,3].
		// The scan costs names × entries comparisons.
		while( ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "x"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "friendsName"), "length", cx, scope))) {
			// `y` restarts at 0 for every name, so each search covers the whole list.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "y"), OptRuntime.zeroObj, cx, scope, "y");

			while( ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "y"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "venues"), "data", cx, scope), "length", cx, scope))) {
				// The `indexOf(...) == -1` test skips ids already placed, which stops a repeated
				// name from taking the same id twice.
				if(ScriptRuntime.eq(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "friendsName"), ScriptRuntime.name(cx, scope, "x"), cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "venues"), "data", cx, scope), ScriptRuntime.name(cx, scope, "y"), cx, scope), "name", cx, scope))
				    && ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "friendsId"), "indexOf", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "venues"), "data", cx, scope), ScriptRuntime.name(cx, scope, "y"), cx, scope), "id", cx, scope), cx, scope), OptRuntime.minusOneObj)) {
					// Writes the id at the sorted position `x`, not at `y`, which keeps
					// `friendsId` aligned with `friendsName` and so with the table rows.
					ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "friendsId"), ScriptRuntime.name(cx, scope, "x"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "venues"), "data", cx, scope), ScriptRuntime.name(cx, scope, "y"), cx, scope), "id", cx, scope), cx);

					// Stops at the first unused match, so each sorted slot gets one id.
					break;
				}

				ScriptRuntime.nameIncrDecr(scope, "y", cx, 2);

			}

			ScriptRuntime.nameIncrDecr(scope, "x", cx, 2);

		}

		// Third pass builds one row per source entry. Rows are appended in sorted-name order, so
		// row index `i` equals the index into `friendsName` and `friendsId`.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");

		while( ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "venues"), "data", cx, scope), "length", cx, scope))) {
			// `row`, like `titleLabel`, `arrow_image` and `line`, is overwritten on each pass.
			// Only the reference appended to the table keeps each row alive.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"hasChild", "backgroundColor"}, new Object[]{Boolean.FALSE, "transparent"}, new int[]{0, 0}, cx, scope), cx, scope), cx, scope, "row");

			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "width", "textAlign", "color", "left", "height"}, new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "friendsName"), ScriptRuntime.name(cx, scope, "i"), cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{OptRuntime.callName(new Object[]{titleFontSize}, "getV", cx, scope), "bold"}, new int[]{0, 0}, cx, scope), OptRuntime.callName(new Object[]{labelWidth}, "getH", cx, scope), "left", "#fff", OptRuntime.callName(new Object[]{marginLeft}, "getH", cx, scope), OptRuntime.callName(new Object[]{labelHeight}, "getV", cx, scope)}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "titleLabel");

			// The arrow sits at the right margin, mirroring the label's left margin.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "arrow_image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"image", "width", "height", "right"}, new Object[]{"images/right_arrow.png", OptRuntime.callName(new Object[]{arrowSize}, "getH", cx, scope), OptRuntime.callName(new Object[]{arrowSize}, "getV", cx, scope), OptRuntime.callName(new Object[]{marginLeft}, "getH", cx, scope)}, new int[]{0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "arrow_image");

			// The separator is placed at getV(-1) from the bottom, slightly below the row edge.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "line"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "height", "bottom", "width"}, new Object[]{"images/list_line.png", OptRuntime.callName(new Object[]{lineHeight}, "getV", cx, scope), OptRuntime.callName(new Object[]{OptRuntime.minusOneObj}, "getV", cx, scope), OptRuntime.callName(new Object[]{lineWidth}, "getH", cx, scope)}, new int[]{0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "line");

			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "titleLabel"), cx, scope);

			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "arrow_image"), cx, scope);

			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "line"), cx, scope);

			// Rows are appended one at a time, in loop order.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "appendRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);

			ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);

		}

		// The click handler is created in this activation scope so it can read `friendsId` after
		// `showUI` returns.
		innerFunction=new facebookfriendlist(scope, cx, 7);
		innerFunction.owner=owner.owner;

		// One listener on the table handles clicks on all rows. The row index comes from the
		// event.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "click", innerFunction, cx, scope);

 } finally {
	 ScriptRuntime.exitActivationFunction(cx);
 }

		return Undefined.instance;
	}

	/**
	 * Row click handler. It appends the clicked friend's id to `Ti.App.friendList`, then shows a
	 * confirmation dialog whose button closes the window. The activation holds `e` and a local
	 * `dialog`.
	 */
	private static Object onRowClick(facebookfriendlist owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		facebookfriendlist innerFunction;
Scriptable callerScope = owner.getParentScope();
Scriptable activationScope = ScriptRuntime.createFunctionActivation(owner, callerScope, args);
 ScriptRuntime.enterActivationFunction(cx, activationScope);
 try {

 scope = activationScope;

		// Builds a comma-separated id list. When the list is not "", a comma goes first; for
		// example "A" becomes "A,B". When it is "", the id alone is appended, giving "B".
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "friendList", cx, scope), "")) {
			// `e.index` picks the id at the same position as the clicked row, which depends on the
			// sorted alignment set up in `showUI`.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "friendList", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "friendList", cx, scope), ","), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "friendsId"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "e"), "index", cx, scope), cx, scope), cx), cx);
		}
		else {
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "friendList", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "friendList", cx, scope), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "friendsId"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "e"), "index", cx, scope), cx, scope), cx), cx);
		}

		// `dialog` is declared in this activation, so each click builds its own dialog.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dialog"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createAlertDialog", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "message", "buttonNames"}, new Object[]{"Alert", "Friend Added!!", OptRuntime.newArrayLiteral(new Object[]{"OK"}, null, 0, cx, scope)}, new int[]{0, 0, 0}, cx, scope), cx, scope), cx, scope, "dialog");

		// The dialog handler's parent scope is this activation, which is how it finds `dialog` to
		// hide.
		innerFunction=new facebookfriendlist(scope, cx, 8);
		innerFunction.owner=owner.owner;

		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "dialog"), "addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "click", innerFunction, cx, scope);

		// The dialog is shown after its listener is attached, so a quick tap cannot come before
		// the handler exists.
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "dialog"), "show", cx, scope);

 } finally {
	 ScriptRuntime.exitActivationFunction(cx);
 }

		return Undefined.instance;
	}

	/**
	 * Dialog button handler. It hides the dialog and closes the screen. It takes no parameters and
	 * has no locals, so every name resolves in the row click activation or further up the chain.
	 */
	private static Object onDialogClick(facebookfriendlist owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable callerScope = owner.getParentScope();

		// `dialog` comes from the parent scope, which is the row click call that created this
		// handler.
		OptRuntime.callProp0(ScriptRuntime.name(cx, callerScope, "dialog"), "hide", cx, callerScope);

		// Off Android the window is closed through `Ti.App.navGroup`, and on Android it closes
		// itself. This follows the platform split used for the loader.
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, callerScope, "Titanium"), "Platform", cx, callerScope), "name", cx, callerScope), "android")) {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, callerScope, "Ti"), "App", cx, callerScope), "navGroup", cx, callerScope), "close", cx, callerScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, callerScope, "win"), cx, callerScope);
		}
		else {
			OptRuntime.callProp0(ScriptRuntime.name(cx, callerScope, "win"), "close", cx, callerScope);
		}

		return Undefined.instance;
	}

	/**
	 * Entry point that hands a top-level instance, with id 0, to the Titanium script runner.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new facebookfriendlist(), args);
	}


	/**
	 * Selects which script body `call` dispatches to. Ids 1–8 are nested functions, and 0 or any
	 * other value runs the top-level script.
	 */
	private int functionId;
	/**
	 * Top-level instance shared by the nested functions. It is set after construction, and nested
	 * callbacks copy it from their creator's `owner`.
	 */
	private facebookfriendlist owner;

	/**
	 * Builds the top-level script object without initialising it as a function; `exec` and
	 * `runScript` do the scope setup.
	 */
	public facebookfriendlist() {
		functionId=0;
	}

	/**
	 * Builds one nested function with id `i` and binds it to `scope` as its parent scope, which is
	 * where its body later resolves names.
	 */
	public facebookfriendlist( Scriptable scope, Context cx, int i ) {
		functionId = i;
		switch (i) {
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
		// Id 1 and any unlisted id go through `init1`. All eight init methods do the same
		// `initScriptFunction` setup.
		default:
			init1(cx, scope);
			break;
		}
	}

	private final void init1( Context cx, Scriptable scope ) {
		initScriptFunction(cx, scope);
	}

	private final void init2( Context cx, Scriptable scope ) {
		initScriptFunction(cx, scope);
	}

	private final void init3( Context cx, Scriptable scope ) {
		initScriptFunction(cx, scope);
	}

	private final void init4( Context cx, Scriptable scope ) {
		initScriptFunction(cx, scope);
	}

	private final void init5( Context cx, Scriptable scope ) {
		initScriptFunction(cx, scope);
	}

	private final void init6( Context cx, Scriptable scope ) {
		initScriptFunction(cx, scope);
	}

	private final void init7( Context cx, Scriptable scope ) {
		initScriptFunction(cx, scope);
	}

	private final void init8( Context cx, Scriptable scope ) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Dispatches every invocation. If no top-level call is active, `doTopCall` first sets one up
	 * and calls back in, and only then does the switch choose a body by `functionId`.
	 */
	@Override
	public final Object call( Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		else switch (functionId) {
		case 1:
			result = scaleWidth(this, cx, scope, thisObj, args);
			break;

		case 2:
			result = scaleHeight(this, cx, scope, thisObj, args);
			break;

		case 3:
			result = onGeoResponse(this, cx, scope, thisObj, args);
			break;

		case 4:
			result = onRequestError(this, cx, scope, thisObj, args);
			break;

		case 5:
			result = onRequestLoad(this, cx, scope, thisObj, args);
			break;

		case 6:
			result = showUI(this, cx, scope, thisObj, args);
			break;

		case 7:
			result = onRowClick(this, cx, scope, thisObj, args);
			break;

		case 8:
			result = onDialogClick(this, cx, scope, thisObj, args);
			break;

		default:
			result = runScript(this, cx, scope, thisObj, args);
			break;
		}
		return result;
	}

	/**
	 * Runs the top-level script with the scope as `this` and no arguments. On the top instance
	 * this ends in `runScript`.
	 */
	@Override
	public final Object exec( Context cx, Scriptable scope ) {
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		String name;
		switch (functionId) {
		case 1:
			name="";
			break;

		case 2:
			name="";
			break;

		case 3:
			name="";
			break;

		case 4:
			name="";
			break;

		case 5:
			name="";
			break;

		case 6:
			name="showUI";
			break;

		case 7:
			name="";
			break;

		case 8:
			name="";
			break;

		default:
			name="";
		}
		return name;
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	@Override
	public int getParamAndVarCount() {
		int count;
		switch (functionId) {
		case 1:
			count=1;
			break;

		case 2:
			count=1;
			break;

		case 3:
			count=2;
			break;

		case 4:
			count=1;
			break;

		case 5:
			count=2;
			break;

		case 6:
			count=11;
			break;

		case 7:
			count=2;
			break;

		case 8:
			count=0;
			break;

		default:
			count=11;
		}
		return count;
	}

	@Override
	public int getParamCount() {
		int count;
		switch (functionId) {
		case 1:
			count=1;
			break;

		case 2:
			count=1;
			break;

		case 3:
			count=1;
			break;

		case 4:
			count=1;
			break;

		case 5:
			count=0;
			break;

		case 6:
			count=1;
			break;

		case 7:
			count=1;
			break;

		case 8:
			count=0;
			break;

		default:
			count=0;
		}
		return count;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		boolean result;
		switch (functionId) {
		case 1:
			switch (index) {
			default:
				result=false;
			}
			break;

		case 2:
			switch (index) {
			default:
				result=false;
			}
			break;

		case 3:
			switch (index) {
			default:
				result=false;
			}
			break;

		case 4:
			switch (index) {
			default:
				result=false;
			}
			break;

		case 5:
			switch (index) {
			default:
				result=false;
			}
			break;

		case 6:
			switch (index) {
			default:
				result=false;
			}
			break;

		case 7:
			switch (index) {
			default:
				result=false;
			}
			break;

		case 8:
			switch (index) {
			default:
				result=false;
			}
			break;

		default:
			switch (index) {
			default:
				result=false;
			}
		}
		return result;
	}

	@Override
	public String getParamOrVarName(int index) {
		String name;
		switch (functionId) {
		case 1:
			switch (index) {
			default:
				name="e";
			}
			break;

		case 2:
			switch (index) {
			default:
				name="e";
			}
			break;

		// Slot 0 is the event `e` and slot 1 the per-call `xhr`, matching the two entries counted
		// for id 3.
		case 3:
			switch (index) {
			case 1:
				name="xhr";
				break;
			default:
				name="e";
			}
			break;

		case 4:
			switch (index) {
			default:
				name="e";
			}
			break;

		case 5:
			switch (index) {
			case 1:
				name="venues";
				break;
			default:
				name="response";
			}
			break;

		// Slot 0 is the `venues` parameter and slots 1–10 are `showUI`'s locals. `row` is not
		// listed, so its `bind` resolves outside this activation.
		case 6:
			switch (index) {
			case 1:
				name="tableview";
				break;
			case 2:
				name="friendsName";
				break;
			case 3:
				name="friendsId";
				break;
			case 4:
				name="j";
				break;
			case 5:
				name="x";
				break;
			case 6:
				name="y";
				break;
			case 7:
				name="i";
				break;
			case 8:
				name="titleLabel";
				break;
			case 9:
				name="arrow_image";
				break;
			case 10:
				name="line";
				break;
			default:
				name="venues";
			}
			break;

		case 7:
			switch (index) {
			case 1:
				name="dialog";
				break;
			default:
				name="e";
			}
			break;

		case 8:
			// Id 8 has no parameters or locals, so no index is ever asked for. It returns null to
			// cover the switch.
			switch (index) {
			default:
				name=null;
			}
			break;

		default:
			// Top-level variables: slot 0 is `win`, followed by the screen sizes, coordinates,
			// helpers, loader objects, the `android` flag and `showUI`.
			switch (index) {
			case 1:
				name="platform_width";
				break;
			case 2:
				name="platform_height";
				break;
			case 3:
				name="longitude";
				break;
			case 4:
				name="latitude";
				break;
			case 5:
				name="getH";
				break;
			case 6:
				name="getV";
				break;
			case 7:
				name="loadingIndicator";
				break;
			case 8:
				name="loaderView";
				break;
			case 9:
				name="android";
				break;
			case 10:
				name="showUI";
				break;
			default:
				name="win";
			}
		}
		return name;
	}

}
