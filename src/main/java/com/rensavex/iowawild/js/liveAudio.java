/*
 * Builds a live-audio screen for Titanium through the Rhino runtime, with one class standing for
 * the top-level script and six nested JavaScript functions. `functionId` picks which body `call`
 * runs. The script body reads the current window, sizes every view with `getH`/`getV`, and then
 * attaches click handlers that play, pause or open a web page. State is shared by name: handlers
 * later look up `win`, `playButton`, `loaderView`, `loadingIndicator` and `statusAlert` in the
 * script scope, and read `Ti.App.player` and `Ti.App.previousUrl`. `platform_width` and
 * `platform_height` must be bound before `getH`/`getV` run, because those functions resolve them
 * at call time.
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
 * Each instance is one callable JavaScript function. The metadata overrides at the end
 * (`getFunctionName`, `getParamAndVarCount`, `getParamCount`, `getParamOrVarConst`,
 * `getParamOrVarName`) answer per `functionId`, so a new function id must be added to `call`, the
 * constructor and every one of those switches together.
 */
public class liveAudio extends NativeFunction implements Script {

	/**
	 * Reference-unit height kept below the image area. `imgView` and `streamImg` get height
	 * `platform_height - getV(139)`; on an 800-pixel-tall display that is 800 - 139*800/854 ≈
	 * 669.8.
	 */
	private static Integer bottomMargin = 139;
	/**
	 * Reference-unit height of the bottom play bar, scaled through `getV`.
	 */
	private static Integer playViewHeight = 138;
	// also used as the length of the "http" prefix in finalUrl
	private static Integer indicatorStyle = 4;
	/**
	 * Passed through `getV`, so the indicator sits above the top of `loaderView`; it is applied
	 * only on the non-android branch.
	 */
	private static Integer indicatorTop = -50;
	/**
	 * Loader width, scaled horizontally through `getH`.
	 */
	private static Integer loaderWidth = 154;
	/**
	 * Loader height, scaled vertically through `getV`.
	 */
	private static Integer loaderHeight = 155;
	/**
	 * Halves the platform size to find the screen centre before subtracting the loader offsets.
	 */
	private static Integer centerDivisor = 2;
	/**
	 * Subtracted after scaling from half the height, so `loaderView` is placed about its own
	 * centre: with `platform_height` 854 the top is 427 - 120 = 307.
	 */
	private static Integer loaderTopOffset = 120;
	/**
	 * Same for the left edge: with `platform_width` 480 the left is 240 - 70 = 170, which centres
	 * the 154-wide loader within a few units.
	 */
	private static Integer loaderLeftOffset = 70;
	/**
	 * Distance of the play button from the bottom, scaled with `getV`.
	 */
	private static Integer playButtonBottom = 25;
	/**
	 * Used for both width and height through `getH`, so the play button stays square whatever the
	 * screen's aspect ratio.
	 */
	private static Integer playButtonSize = 90;
	/**
	 * Design width that `getH` divides by: `getH(e) = e * platform_width / 480`.
	 */
	private static Integer referenceWidth = 480;
	/**
	 * Design height that `getV` divides by: `getV(e) = e * platform_height / 854`.
	 */
	private static Integer referenceHeight = 854;

	/**
	 * Set on every nested function to the top-level script instance; the alert-hide function
	 * copies it from the click handler, so it too points at the script.
	 */
	private liveAudio enclosingFunction;
	private Object[] regExps;
	/**
	 * 0 for the script, 1 `getH`, 2 `getV`, 3 image click, 4 play-button click, 5 alert-button
	 * click, 6 `finalUrl`; it is fixed at construction.
	 */
	private int functionId;

	/**
	 * Steps run in source order and later steps look up earlier bindings by name, so moving a step
	 * above the binding it reads breaks it.
	 */
	private static Object runScript(liveAudio thisFunction, Context cx, Scriptable scope, Scriptable thisObj,
	    Object[] args) {
		// Declares the script's variables and its function declaration in `scope` before any
		// statement runs.
		ScriptRuntime.initScript(thisFunction, thisObj, cx, scope, false);

		// function declaration finalUrl is bound before the script body runs
		liveAudio finalUrl = new liveAudio(scope, cx, 6);
		// `initFunction` with type 1 treats `finalUrl` as a declaration, so it is callable
		// anywhere in the body, unlike `getH`/`getV`.
		finalUrl.enclosingFunction = thisFunction;
		OptRuntime.initFunction(finalUrl, 1, scope, cx);

		// Every later step and every handler reaches the window through this `win` name.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
		    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx,
		        scope), "currentWindow", cx, scope), cx, scope, "win");

		// Limits the window to one orientation, portrait, by giving a single-element array.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes",
		    OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
		        ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope) }, null, 0, cx, scope),
		    cx);

		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "barColor", "#000", cx);

		// The handlers re-read `win.audioLink` directly rather than this copy.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "stream_link"),
		    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "audioLink", cx, scope), cx, scope,
		    "stream_link");

		// Puts the audio session in playback mode; the same assignment repeats before the platform
		// branch below.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Media", cx, scope),
		    "defaultAudioSessionMode", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		        scope, "Ti"), "Media", cx, scope), "AUDIO_SESSION_MODE_PLAYBACK", cx, scope), cx);

		// Keeps the device from idling while this screen runs.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope),
		    "idleTimerDisabled", Boolean.TRUE, cx);

		// `lastStoredScriptable` returns the `this` (`Math`) captured by `getPropFunctionAndThis`;
		// the width is rounded before any scaling uses it.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx,
		        scope), ScriptRuntime.lastStoredScriptable(cx),
		        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		            scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope), cx,
		        scope), cx, scope, "platform_width");

		// Rounded the same way; `getV` and the loader centring depend on this value.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx,
		        scope), ScriptRuntime.lastStoredScriptable(cx),
		        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		            scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope), cx,
		        scope), cx, scope, "platform_height");

		// Bound as a function value, not a declaration, so `getH` is undefined until this
		// assignment; any sizing call must come after it.
		Scriptable getHBinding = ScriptRuntime.bind(cx, scope, "getH");
		liveAudio getH = new liveAudio(scope, cx, 1);
		getH.enclosingFunction = thisFunction;
		ScriptRuntime.setName(getHBinding, getH, cx, scope, "getH");

		// Same ordering rule as `getH`: the first `getV` call comes right after this.
		Scriptable getVBinding = ScriptRuntime.bind(cx, scope, "getV");
		liveAudio getV = new liveAudio(scope, cx, 2);
		getV.enclosingFunction = thisFunction;
		ScriptRuntime.setName(getVBinding, getV, cx, scope, "getV");

		// The top area fills the full width and everything above the bottom margin; `top` is
		// `getV(0)`, which is 0.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imgView"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		        scope, "Ti"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
		        ScriptRuntime.newObjectLiteral(new Object[] { "width", "height", "top" },
		            new Object[] { ScriptRuntime.name(cx, scope, "platform_width"),
		                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_height"))
		                    - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { bottomMargin }, "getV", cx,
		                        scope))),
		                OptRuntime.callName(new Object[] { OptRuntime.zeroObj }, "getV", cx, scope) },
		            new int[] { 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "imgView");

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "imgView"), cx, scope);

		// Same height and width as `imgView`, so the image fills its container; the image comes
		// from `win.audio_img`.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "streamImg"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		        scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope),
		        ScriptRuntime.lastStoredScriptable(cx),
		        ScriptRuntime.newObjectLiteral(new Object[] { "height", "width", "image" },
		            new Object[] {
		                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_height"))
		                    - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { bottomMargin }, "getV", cx,
		                        scope))),
		                ScriptRuntime.name(cx, scope, "platform_width"),
		                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "audio_img", cx, scope) },
		            new int[] { 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "streamImg");

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "imgView"), "add", cx,
		    scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "streamImg"), cx, scope);

		// The getter and `lastStoredScriptable` must be read back to back, because the stored
		// `this` is replaced by the next property-function lookup.
		Callable streamImgAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
		    "streamImg"), "addEventListener", cx, scope);
		Scriptable streamImgThis = ScriptRuntime.lastStoredScriptable(cx);
		liveAudio openWeb = new liveAudio(scope, cx, 3);
		openWeb.enclosingFunction = thisFunction;
		OptRuntime.call2(streamImgAddListener, streamImgThis, "click", openWeb, cx, scope);

		// Bottom bar anchored at 0 with the scaled 138-unit height, one unit less than the margin
		// left by `imgView`.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playView"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		        scope, "Ti"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
		        ScriptRuntime.newObjectLiteral(new Object[] { "bottom", "height", "width", "backgroundImage" },
		            new Object[] { OptRuntime.callName(new Object[] { OptRuntime.zeroObj }, "getV", cx, scope),
		                OptRuntime.callName(new Object[] { playViewHeight }, "getV", cx, scope),
		                ScriptRuntime.name(cx, scope, "platform_width"), "images/play_bg.png" },
		            new int[] { 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "playView");

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "playView"), cx, scope);

		// Style starts at 4; the non-android branch below overwrites it with 1.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		        scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope),
		        ScriptRuntime.lastStoredScriptable(cx),
		        ScriptRuntime.newObjectLiteral(new Object[] { "style" }, new Object[] { indicatorStyle }, new int[] { 0 },
		            cx, scope), cx, scope), cx, scope, "loadingIndicator");

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Media", cx, scope),
		    "defaultAudioSessionMode", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		        scope, "Ti"), "Media", cx, scope), "AUDIO_SESSION_MODE_PLAYBACK", cx, scope), cx);

		// Titanium reports the platform name as a string; anything other than "android" takes the
		// loader-view path. The click handler repeats this test before touching `loaderView`,
		// which is created only on this branch.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
		    "Titanium"), "Platform", cx, scope), "name", cx, scope), "android")) {
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "loadingIndicator"), "top",
			    OptRuntime.callName(new Object[] { indicatorTop }, "getV", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "loadingIndicator"), "style", OptRuntime.oneObj,
			    cx);

			// Centred box: `top = platform_height/2 - getV(120)`, `left = platform_width/2 -
			// getH(70)`.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loaderView"),
			    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
			        scope, "Titanium"), "UI", cx, scope), "createView", cx, scope),
			        ScriptRuntime.lastStoredScriptable(cx),
			        ScriptRuntime.newObjectLiteral(new Object[] { "width", "height", "backgroundImage", "top", "left" },
			            new Object[] { OptRuntime.callName(new Object[] { loaderWidth }, "getH", cx, scope),
			                OptRuntime.callName(new Object[] { loaderHeight }, "getV", cx, scope),
			                "images/loading-bg.png",
			                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_height"))
			                    / ScriptRuntime.toNumber(centerDivisor)
			                    - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { loaderTopOffset }, "getV", cx,
			                        scope))),
			                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_width"))
			                    / ScriptRuntime.toNumber(centerDivisor)
			                    - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { loaderLeftOffset }, "getH", cx,
			                        scope))) },
			            new int[] { 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "loaderView");

			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "loaderView"), "add", cx,
			    scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loadingIndicator"), cx,
			    scope);

			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx,
			    scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loaderView"), cx, scope);

			// Starts hidden; the play click shows it around the player start.
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loaderView"), "hide", cx, scope);
		} else {
			// On android the indicator shows a text message and is added straight to the window,
			// not inside a box.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "loadingIndicator"), "message", "Streaming...",
			    cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx,
			    scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loadingIndicator"), cx,
			    scope);
		}

		// Button sized and placed before its image is chosen below.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playButton"),
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		        scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope),
		        ScriptRuntime.lastStoredScriptable(cx),
		        ScriptRuntime.newObjectLiteral(new Object[] { "bottom", "height", "width" },
		            new Object[] { OptRuntime.callName(new Object[] { playButtonBottom }, "getV", cx, scope),
		                OptRuntime.callName(new Object[] { playButtonSize }, "getH", cx, scope),
		                OptRuntime.callName(new Object[] { playButtonSize }, "getH", cx, scope) },
		            new int[] { 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "playButton");

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
		    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "playButton"), cx, scope);

		// The icon follows shared player state. If the player is not playing, it shows the play
		// icon. If it is playing a URL different from `finalUrl(win.audioLink)`, recorded as
		// `Ti.App.previousUrl`, that stream is stopped. If it is playing the same URL, it shows
		// the pause icon. `getObjectPropNoWarn` reads `playing` without a warning when the
		// property is absent, and an undefined value counts as not playing.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime
		    .getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "player", cx, scope), "playing", cx))) {
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "playButton"), "url", "images/playbutton.png", cx);
		} else if (!ScriptRuntime.eq(OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
		    scope, "win"), "audioLink", cx, scope) }, "finalUrl", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime
		    .getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "previousUrl", cx, scope))) {
			// another stream is playing: stop it
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
			    "Ti"), "App", cx, scope), "player", cx, scope), "stop", cx, scope);
			// Clearing the URL lets the next play click assign this screen's stream afresh.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
			    scope, "Ti"), "App", cx, scope), "player", cx, scope), "url", null, cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "playButton"), "url", "images/playbutton.png", cx);
		} else {
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "playButton"), "url", "images/pausebutton.png", cx);
		}

		// `runScript` returns whatever `addEventListener` returns.
		Callable playButtonAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
		    "playButton"), "addEventListener", cx, scope);
		Scriptable playButtonThis = ScriptRuntime.lastStoredScriptable(cx);
		liveAudio playClick = new liveAudio(scope, cx, 4);
		playClick.enclosingFunction = thisFunction;
		return OptRuntime.call2(playButtonAddListener, playButtonThis, "click", playClick, cx, scope);
	}

	/**
	 * Body of `getH`: scales a reference-width value to the device. Example: `getH(90)` with
	 * `platform_width` 720 gives 90*720/480 = 135. A missing argument is padded to undefined,
	 * which converts to NaN.
	 */
	private static Object widthFunction(liveAudio thisFunction, Context cx, Scriptable scope, Scriptable thisObj,
	    Object[] args) {
		// The parent scope is the script scope where `getH` was created, so `platform_width` is
		// looked up there on every call.
		Scriptable parentScope = thisFunction.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * platformWidth / ScriptRuntime.toNumber(referenceWidth));
	}

	/**
	 * Body of `getV`. Example: `getV(139)` with `platform_height` 800 gives 139*800/854 ≈ 130.2;
	 * on an 854-high display values pass through unchanged.
	 */
	private static Object heightFunction(liveAudio thisFunction, Context cx, Scriptable scope, Scriptable thisObj,
	    Object[] args) {
		Scriptable parentScope = thisFunction.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * platformHeight
		    / ScriptRuntime.toNumber(referenceHeight));
	}

	/**
	 * Image click handler. It reads `win.audio_link`, a separate property from `audioLink` used by
	 * the play logic, and opens that page in a new web-view window.
	 */
	private static Object openWebHandler(liveAudio thisFunction, Context cx, Scriptable scope, Scriptable thisObj,
	    Object[] args) {
		Scriptable parentScope = thisFunction.getParentScope();
		Object audioLink = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "audio_link", cx,
		    parentScope);
		// Skips when the link is null, undefined, or loosely equal to the empty string; the loose
		// `eq` also treats a numeric 0 as empty.
		if (audioLink != null && audioLink != Undefined.instance
		    && !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "audio_link",
		        cx, parentScope), "")) {
			// A new window is built on every click, so repeated clicks open repeated windows.
			Object win2 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
			    ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope),
			    ScriptRuntime.lastStoredScriptable(cx),
			    ScriptRuntime.newObjectLiteral(new Object[] { "backButtonTitle", "backgroundColor", "barColor", "title",
			        "navBarHidden" }, new Object[] { "Back", "#fff", "#000", "Live Audio", Boolean.FALSE },
			        new int[] { 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);

			// The web view gets the link passed through `finalUrl`, so a link lacking an "http"
			// start is prefixed.
			Object webView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
			    ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createWebView", cx, parentScope),
			    ScriptRuntime.lastStoredScriptable(cx),
			    ScriptRuntime.newObjectLiteral(new Object[] { "url" },
			        new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
			            parentScope, "win"), "audio_link", cx, parentScope) }, "finalUrl", cx, parentScope) },
			        new int[] { 0 }, cx, parentScope), cx, parentScope);

			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win2, "add", cx, parentScope),
			    ScriptRuntime.lastStoredScriptable(cx), webView, cx, parentScope);

			// Non-android pushes the window onto `win.navGroup`; the android branch opens it
			// directly.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
			    parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android")) {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				    parentScope, "win"), "navGroup", cx, parentScope), "open", cx, parentScope),
				    ScriptRuntime.lastStoredScriptable(cx), win2, cx, parentScope);
			} else {
				// win2.open({animated: true, modal: true})
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win2, "open", cx, parentScope),
				    ScriptRuntime.lastStoredScriptable(cx),
				    ScriptRuntime.newObjectLiteral(new Object[] { "animated", "modal" },
				        new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0 }, cx, parentScope), cx,
				    parentScope);
			}
		}
		// Returns undefined whether or not a page opened.
		return Undefined.instance;
	}

	/**
	 * Play-button click handler. It creates an activation scope because it holds the local
	 * `statusAlert`, which the nested alert handler must resolve by name. It handles three cases:
	 * an empty link shows an alert, a stopped player starts, and a playing player pauses.
	 */
	private static Object clickHandler(liveAudio thisFunction, Context cx, Scriptable scope, Scriptable thisObj,
	    Object[] args) {
		Scriptable activation = ScriptRuntime.createFunctionActivation(thisFunction, thisFunction.getParentScope(),
		    args);
		// Paired with `exitActivationFunction` in `finally`, so the context's activation stack is
		// restored even if a Titanium call throws.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try {
			Object audioLink = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "audioLink", cx,
			    activation);
			// Same loose emptiness test as the image handler, but on `audioLink`.
			if (audioLink == null || audioLink == Undefined.instance
			    || ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "audioLink",
			        cx, activation), "")) {
				// `bind` on the activation makes `statusAlert` local to this call; the alert has a
				// null title and one "OK" button.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "statusAlert"),
				    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(
				        cx, activation, "Titanium"), "UI", cx, activation), "createAlertDialog", cx, activation),
				        ScriptRuntime.lastStoredScriptable(cx),
				        ScriptRuntime.newObjectLiteral(new Object[] { "title", "message", "buttonNames" },
				            new Object[] { null, "Invalid Url.",
				                OptRuntime.newArrayLiteral(new Object[] { "OK" }, null, 0, cx, activation) },
				            new int[] { 0, 0, 0 }, cx, activation), cx, activation), cx, activation, "statusAlert");

				OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "statusAlert"), "show", cx, activation);

				Callable alertAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
				    "statusAlert"), "addEventListener", cx, activation);
				Scriptable alertThis = ScriptRuntime.lastStoredScriptable(cx);
				// Created with the activation as parent, so its `statusAlert` lookup finds the
				// dialog from this click.
				liveAudio hideAlert = new liveAudio(activation, cx, 5);
				hideAlert.enclosingFunction = thisFunction.enclosingFunction;
				OptRuntime.call2(alertAddListener, alertThis, "click", hideAlert, cx, activation);
			} else if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(
			    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "player", cx,
			    activation), "playing", cx))) {
				// `loaderView` exists only on non-android, so it is shown only there; the
				// indicator is shown on every platform.
				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				    activation, "Titanium"), "Platform", cx, activation), "name", cx, activation), "android")) {
					OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "loaderView"), "show", cx, activation);
				}
				OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "loadingIndicator"), "show", cx, activation);

				// The URL goes through `finalUrl` before the player gets it, and the same value is
				// stored as `previousUrl`. `runScript` compares that value when the screen is
				// built again.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(
				    cx, activation, "Ti"), "App", cx, activation), "player", cx, activation), "url",
				    OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,
				        "win"), "audioLink", cx, activation) }, "finalUrl", cx, activation), cx);

				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App",
				    cx, activation), "previousUrl",
				    OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,
				        "win"), "audioLink", cx, activation) }, "finalUrl", cx, activation), cx);

				// `start()` runs after the URL is set; the icon swaps to pause and both loaders
				// are hidden right after `start` returns.
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				    activation, "Ti"), "App", cx, activation), "player", cx, activation), "start", cx, activation);

				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "playButton"), "url",
				    "images/pausebutton.png", cx);

				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				    activation, "Titanium"), "Platform", cx, activation), "name", cx, activation), "android")) {
					OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "loaderView"), "hide", cx, activation);
				}
				OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "loadingIndicator"), "hide", cx, activation);
			} else {
				// Pauses the shared player without comparing URLs; a different stream was already
				// stopped when the screen was built.
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				    activation, "Ti"), "App", cx, activation), "player", cx, activation), "pause", cx, activation);

				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "playButton"), "url",
				    "images/playbutton.png", cx);
			}
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Alert-button handler: resolves `statusAlert` through its parent, the activation of the click
	 * that created it, and hides that dialog.
	 */
	private static Object hideAlertHandler(liveAudio thisFunction, Context cx, Scriptable scope, Scriptable thisObj,
	    Object[] args) {
		Scriptable parentScope = thisFunction.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "statusAlert"), "hide", cx, parentScope);
		return Undefined.instance;
	}

	private static Object finalUrlFunction(liveAudio thisFunction, Context cx, Scriptable scope, Scriptable thisObj,
	    Object[] args) {
		Scriptable parentScope = thisFunction.getParentScope();
		Object webUrl = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// prefix "http://" unless the url already starts with "http"
		return !ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(webUrl, "substring", cx,
		    parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, indicatorStyle, cx, parentScope),
		    "http") ? ScriptRuntime.add("http://", webUrl) : webUrl;
	}

	/**
	 * Id 0 is the top-level script; `main` uses this constructor and runs it without a scope setup
	 * here.
	 */
	public liveAudio() {
		this.functionId = 0;
	}

	/**
	 * Nested functions are made with this constructor. Every variant calls `initScriptFunction`,
	 * which sets `scope` as the function's parent; the bodies depend on that through
	 * `getParentScope()`.
	 */
	public liveAudio(Scriptable scope, Context cx, int functionId) {
		this.functionId = functionId;

		// Id 1, and any id not listed, goes through `initVariant1`; all six variants do the same
		// setup.
		switch (functionId) {
			case 2:
				this.initVariant2(cx, scope);
				break;
			case 3:
				this.initVariant3(cx, scope);
				break;
			case 4:
				this.initVariant4(cx, scope);
				break;
			case 5:
				this.initVariant5(cx, scope);
				break;
			case 6:
				this.initVariant6(cx, scope);
				break;
			default:
				this.initVariant1(cx, scope);
				break;
		}
	}

	private final void initVariant1(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void initVariant2(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void initVariant3(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void initVariant4(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void initVariant5(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void initVariant6(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	/**
	 * Main entry point for running Script as a stand-alone application.
	 */
	public static void main(String[] args) {

		// Hands a fresh script instance to Titanium's runner along with the command-line
		// arguments.
		TiScriptRunner.main(new liveAudio(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Outside a top-level call Rhino first sets one up; `doTopCall` then calls back into this
		// method with it in place.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}

		// Id 0 and any unknown id run the script body.
		switch (this.functionId) {
			default:
				return runScript(this, cx, scope, thisObj, args);
			case 1:
				return widthFunction(this, cx, scope, thisObj, args);
			case 2:
				return heightFunction(this, cx, scope, thisObj, args);
			case 3:
				return openWebHandler(this, cx, scope, thisObj, args);
			case 4:
				return clickHandler(this, cx, scope, thisObj, args);
			case 5:
				return hideAlertHandler(this, cx, scope, thisObj, args);
			case 6:
				return finalUrlFunction(this, cx, scope, thisObj, args);
		}

	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// Runs as a script, with `scope` also as `this` and null arguments; `runScript` does not
		// read `args`.
		return this.call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		// Only id 6 has a name, matching its declaration; the other functions are anonymous
		// values.
		String retVal = "";

		switch (this.functionId) {
			case 1:
				retVal = "";
				break;
			case 2:
				retVal = "";
				break;
			case 3:
				retVal = "";
				break;
			case 4:
				retVal = "";
				break;
			case 5:
				retVal = "";
				break;
			case 6:
				retVal = "finalUrl";
				break;
			default:
				retVal = "";
				break;
		}

		return retVal;
	}

	@Override
	public int getLanguageVersion() {
		return Context.VERSION_DEFAULT;
	}

	@Override
	public int getParamAndVarCount() {
		// 13 for the script: `win` at index 0 plus the twelve names at indices 1 to 12 of
		// `getParamOrVarName`. Id 3 has `e`, `win2` and `webView`, and id 6 has `webUrl` and
		// `subUrl`.
		int retVal = 13;

		switch (this.functionId) {
			case 1:
				retVal = 1;
				break;
			case 2:
				retVal = 1;
				break;
			case 3:
				retVal = 3;
				break;
			case 4:
				retVal = 1;
				break;
			case 5:
				retVal = 1;
				break;
			case 6:
				retVal = 2;
				break;
		}

		return retVal;
	}

	@Override
	public int getParamCount() {
		// Id 4 reports 0 parameters because its single slot, `statusAlert`, is a local variable;
		// the script also reports 0.
		int retVal = 0;

		switch (this.functionId) {
			case 1:
				retVal = 1;
				break;
			case 2:
				retVal = 1;
				break;
			case 3:
				retVal = 1;
				break;
			case 5:
				retVal = 1;
				break;
			case 6:
				retVal = 1;
				break;
		}

		return retVal;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		// Every branch yields false, so no slot of any function is marked const.
		boolean retVal = false;

		switch (this.functionId) {
			case 1:
				retVal = false;
				break;
			case 2:
				retVal = false;
				break;
			case 3:
				switch (index) {
					default:
						retVal = false;
						break;
				}

				break;
			case 4:
				retVal = false;
				break;
			case 5:
				retVal = false;
				break;
			case 6:
				switch (index) {
					default:
						retVal = false;
						break;
				}

				break;
			default:
				switch (index) {
					default:
						retVal = false;
						break;
				}
				break;
		}

		return retVal;
	}

	@Override
	public String getParamOrVarName(int index) {
		// Maps slot indices to names per function. For the script, index 0 and any index outside 1
		// to 12 give "win". For ids 1, 2 and 5 every index gives "e", and for id 4 every index
		// gives "statusAlert".
		String retVal = "win";

		switch (this.functionId) {
			case 1:
				retVal = "e";
				break;
			case 2:
				retVal = "e";
				break;
			case 3:
				switch (index) {
					case 1:
					{
						retVal = "win2";
						break;
					}
					case 2:
					{
						retVal = "webView";
						break;
					}
					default:
						retVal = "e";
						break;
				}

				break;
			case 4:
				retVal = "statusAlert";
				break;
			case 5:
				retVal = "e";
				break;
			case 6:
				switch (index) {
					case 1:
					{
						retVal = "subUrl";
						break;
					}
					default:
						retVal = "webUrl";
						break;
				}

				break;
			default:
				switch (index) {
					case 1:
					{
						retVal = "stream_link";
						break;
					}
					case 2:
					{
						retVal = "platform_width";
						break;
					}
					case 3:
					{
						retVal = "platform_height";
						break;
					}
					case 4:
					{
						retVal = "getH";
						break;
					}
					case 5:
					{
						retVal = "getV";
						break;
					}
					case 6:
					{
						retVal = "imgView";
						break;
					}
					case 7:
					{
						retVal = "streamImg";
						break;
					}
					case 8:
					{
						retVal = "playView";
						break;
					}
					case 9:
					{
						retVal = "loadingIndicator";
						break;
					}
					case 10:
					{
						retVal = "loaderView";
						break;
					}
					case 11:
					{
						retVal = "playButton";
						break;
					}
					case 12:
					{
						retVal = "finalUrl";
						break;
					}
				}

				break;
		}

		return retVal;
	}
}
