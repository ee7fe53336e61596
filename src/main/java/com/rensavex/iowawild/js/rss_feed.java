/*
 * Runs a Titanium screen that downloads an RSS feed, lists its items in a table and opens a tapped
 * item's link in a web view. One NativeFunction class serves as both the top-level script and
 * every nested JavaScript function. functionId picks which static body call() runs and what
 * parameter and variable data the Rhino runtime is given. The top-level body binds shared names
 * such as win, loadingIndicator, data, i, getH and getV in the script scope, then calls
 * loadRSSFeed. The HTTP callbacks, displayItems and the row and web view listeners later reach
 * those names through the scope chain. Each nested function is created with the scope it must
 * close over, so a handler built inside an activation can read that activation's locals.
 */
package com.rensavex.iowawild.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is one callable. Id 0, or any id without its own case in call(), is the top-level
 * script; ids 1 to 12 are the nested functions dispatched in call().
 */
public class rss_feed extends NativeFunction implements Script
{
	/**
	 * Wrapped RegExp objects used by displayItems' replace calls. Only initDisplayItems assigns
	 * this array, so only an id 4 instance has it set. Slot 0 strips tags from titles, slot 1
	 * strips tags from descriptions and slot 2 removes &nbsp; entities.
	 */
	private Object[] regexps;
	/**
	 * Root script instance; every nested function created in this class receives it, whether
	 * runScript or another nested function builds it.
	 */
	private rss_feed outer;
	/**
	 * Selects the body run by call() and the answers given by the getters below; the no-argument
	 * constructor leaves it at 0.
	 */
	private int functionId;

	/**
	 * Body of the top-level script. It initializes the script scope, declares the hoisted
	 * functions, configures the current window and shared variables, then starts the first
	 * download. It returns whatever loadRSSFeed returns, which is undefined.
	 */
	private static Object runScript(rss_feed script,
		Context ctor_cx,
		Scriptable ctor_scope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		// Sets up the script's declared variables in ctor_scope before any name below is bound or
		// read.
		ScriptRuntime.initScript(script, ctor_this, ctor_cx, ctor_scope, false);
		// The function declarations displayItems, finalUrl and loadRSSFeed are created and
		// registered first, so they can be called by name before the statements that follow run.
		// getH and getV, by contrast, are plain assignments made further down.
		rss_feed displayItemsFn = new rss_feed(ctor_scope, ctor_cx, 4);
		displayItemsFn.outer = script;
		OptRuntime.initFunction(displayItemsFn, 1, ctor_scope, ctor_cx);
		rss_feed finalUrlFn = new rss_feed(ctor_scope, ctor_cx, 8);
		finalUrlFn.outer = script;
		OptRuntime.initFunction(finalUrlFn, 1, ctor_scope, ctor_cx);
		rss_feed loadRSSFeedFn = new rss_feed(ctor_scope, ctor_cx, 9);
		loadRSSFeedFn.outer = script;
		OptRuntime.initFunction(loadRSSFeedFn, 1, ctor_scope, ctor_cx);
		// Loads strip_tags.js into this context through Titanium.include before any feed code
		// runs.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, ctor_scope, "Titanium"), "include", ctor_cx, ctor_scope), ScriptRuntime.lastStoredScriptable(ctor_cx), "strip_tags.js", ctor_cx, ctor_scope);
		// i is the shared row counter that displayItems uses as the index into data; it starts at
		// 0 here.
		ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, ctor_scope, "i"), OptRuntime.zeroObj, ctor_cx, ctor_scope, "i");
		ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, ctor_scope, "feedTitle"), "", ctor_cx, ctor_scope, "feedTitle");
		// win is the window this script runs in; rssUrl is read from a property set on that
		// window.
		ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, ctor_scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "Ti"), "UI", ctor_cx, ctor_scope), "currentWindow", ctor_cx, ctor_scope), ctor_cx, ctor_scope, "win");
		ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, ctor_scope, "rssUrl"), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "win"), "rssUrl", ctor_cx, ctor_scope), ctor_cx, ctor_scope, "rssUrl");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "win"), "barColor", "#000", ctor_cx);
		// Restricts the window to a one-element orientation list holding Ti.UI.PORTRAIT.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "win"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "Ti"), "UI", ctor_cx, ctor_scope), "PORTRAIT", ctor_cx, ctor_scope) }, null, 0, ctor_cx, ctor_scope), ctor_cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "win"), "fullscreen", Boolean.FALSE, ctor_cx);
		// lastStoredScriptable returns the this object recorded by the preceding
		// getPropFunctionAndThis call, so it is read straight away, before any other lookup. The
		// Android back button then closes win through closeWindow (id 1).
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, ctor_scope, "win"), "addEventListener", ctor_cx, ctor_scope);
		Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(ctor_cx);
		rss_feed backHandler = new rss_feed(ctor_scope, ctor_cx, 1);
		backHandler.outer = script;
		OptRuntime.call2(addListener, listenerThis, "android:back", backHandler, ctor_cx, ctor_scope);
		// The activity indicator is created with style FOUR (the number 4). The loading, item and
		// error paths all share it to show and hide progress.
		ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, ctor_scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "Titanium"), "UI", ctor_cx, ctor_scope), "createActivityIndicator", ctor_cx, ctor_scope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "style" }, new Object[] { FOUR }, new int[] { 0 }, ctor_cx, ctor_scope), ctor_cx, ctor_scope), ctor_cx, ctor_scope, "loadingIndicator");
		// Only Android gets a text message on the indicator.
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "Titanium"), "Platform", ctor_cx, ctor_scope), "name", ctor_cx, ctor_scope), "android"))
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "loadingIndicator"), "message", "Loading...", ctor_cx);
		}
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, ctor_scope, "win"), "add", ctor_cx, ctor_scope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, ctor_scope, "loadingIndicator"), ctor_cx, ctor_scope);
		// Screen width and height are rounded once and stored; getH and getV divide by these
		// values at every call.
		ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, ctor_scope, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, ctor_scope, "Math"), "round", ctor_cx, ctor_scope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "Ti"), "Platform", ctor_cx, ctor_scope), "displayCaps", ctor_cx, ctor_scope), "platformWidth", ctor_cx, ctor_scope), ctor_cx, ctor_scope), ctor_cx, ctor_scope, "platform_width");
		ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, ctor_scope, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, ctor_scope, "Math"), "round", ctor_cx, ctor_scope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, ctor_scope, "Ti"), "Platform", ctor_cx, ctor_scope), "displayCaps", ctor_cx, ctor_scope), "platformHeight", ctor_cx, ctor_scope), ctor_cx, ctor_scope), ctor_cx, ctor_scope, "platform_height");
		ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, ctor_scope, "favStatus"), Boolean.FALSE, ctor_cx, ctor_scope, "favStatus");
		// getH and getV are assigned as function values (ids 2 and 3) in the script scope. They
		// must exist before displayItems runs, and they do, because the feed is requested only on
		// the line after them.
		Scriptable getHBinding = ScriptRuntime.bind(ctor_cx, ctor_scope, "getH");
		rss_feed getHFn = new rss_feed(ctor_scope, ctor_cx, 2);
		getHFn.outer = script;
		ScriptRuntime.setName(getHBinding, getHFn, ctor_cx, ctor_scope, "getH");
		Scriptable getVBinding = ScriptRuntime.bind(ctor_cx, ctor_scope, "getV");
		rss_feed getVFn = new rss_feed(ctor_scope, ctor_cx, 3);
		getVFn.outer = script;
		ScriptRuntime.setName(getVBinding, getVFn, ctor_cx, ctor_scope, "getV");
		// Starts the download with the window's rssUrl; inside loadRSSFeed that argument becomes
		// its own rssUrl parameter.
		return OptRuntime.callName(new Object[] { ScriptRuntime.name(ctor_cx, ctor_scope, "rssUrl") }, "loadRSSFeed", ctor_cx, ctor_scope);
	}

	/**
	 * Android back-button listener that closes the win found through the script scope. It uses the
	 * parent scope directly because it declares no variables.
	 */
	private static Object closeWindow(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = thisFunction.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "win"), "close", ctor_cx, calleeScope);
		return Undefined.instance;
	}

	/**
	 * Scales a horizontal measure from a 480-wide layout to the device: e * platform_width /
	 * BASE_WIDTH. With platform_width 720, getH(15) gives 15 * 720 / 480 = 22.5. A missing
	 * argument is padded to undefined, which toNumber turns into NaN.
	 */
	private static Object scaleH(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = thisFunction.getParentScope();
		if(args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object e = args[0];
		double width = ScriptRuntime.toNumber(ScriptRuntime.name(ctor_cx, calleeScope, "platform_width"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * width / ScriptRuntime.toNumber(BASE_WIDTH));
	}

	/**
	 * Scales a vertical measure against BASE_HEIGHT (854). On platforms other than Android,
	 * HEIGHT_OFFSET (20) is first taken off platform_height: with a height of 480, getV(120) is
	 * 120 * 460 / 854 ≈ 64.6. On Android the full height is used: with 1280, getV(120) is 120 *
	 * 1280 / 854 ≈ 179.9.
	 */
	private static Object scaleV(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = thisFunction.getParentScope();
		if(args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object e = args[0];
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Titanium"), "Platform", ctor_cx, calleeScope), "name", ctor_cx, calleeScope), "android"))
		{
			double height = ScriptRuntime.toNumber(ScriptRuntime.name(ctor_cx, calleeScope, "platform_height")) - ScriptRuntime.toNumber(HEIGHT_OFFSET);
			return OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * height / ScriptRuntime.toNumber(BASE_HEIGHT));
		}
		double height = ScriptRuntime.toNumber(ScriptRuntime.name(ctor_cx, calleeScope, "platform_height"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * height / ScriptRuntime.toNumber(BASE_HEIGHT));
	}

	/**
	 * Builds one table row per entry of the itemList argument and stores each in data[i]. It then
	 * shows data in a new table view, hides the indicator and attaches openItem (id 5) as the
	 * click listener. It runs inside its own activation, so c, title, date, link, row and the
	 * labels are locals. Names it does not declare, such as description, data and i, are resolved
	 * on the scope chain.
	 */
	private static Object displayItems(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		// Creates the activation that holds the parameter and locals. enterActivationFunction is
		// paired with exitActivationFunction in the finally block, so the context is restored even
		// if a UI call throws.
		calleeScope = ScriptRuntime.createFunctionActivation(thisFunction, thisFunction.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(ctor_cx, calleeScope);
		try
		{
			Object value;
			Boolean descriptionText;
			// c walks itemList from 0 up to its length, one row per item element. i advances
			// alongside it but is not reset here, so it continues from its earlier value.
			ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "c"), OptRuntime.zeroObj, ctor_cx, calleeScope, "c");
			while(ScriptRuntime.cmp_LT(ScriptRuntime.name(ctor_cx, calleeScope, "c"), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "itemList"), "length", ctor_cx, calleeScope)))
			{
				// Each field is read only when the item's node list has an item member that is
				// neither null nor undefined; the text of the first matching element is then
				// taken. A field that fails the check keeps whatever value its variable already
				// held from an earlier pass.
				if((value = ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "itemList"), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "c"), ctor_cx, calleeScope), "getElementsByTagName", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "title", ctor_cx, calleeScope), "item", ctor_cx, calleeScope)) != null && value != Undefined.instance)
				{
					ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "title"), ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "itemList"), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "c"), ctor_cx, calleeScope), "getElementsByTagName", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "title", ctor_cx, calleeScope), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), OptRuntime.zeroObj, ctor_cx, calleeScope), "text", ctor_cx, calleeScope), ctor_cx, calleeScope, "title");
					// regexps[0] is <[^>]+> with the g flag, so every tag is removed:
					// '<b>News</b>' becomes 'News'.
					ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "title"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "title"), "replace", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), thisFunction.regexps[0], "", ctor_cx, calleeScope), ctor_cx, calleeScope, "title");
				}
				if((value = ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "itemList"), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "c"), ctor_cx, calleeScope), "getElementsByTagName", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "description", ctor_cx, calleeScope), "item", ctor_cx, calleeScope)) != null && value != Undefined.instance)
				{
					ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "description"), ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "itemList"), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "c"), ctor_cx, calleeScope), "getElementsByTagName", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "description", ctor_cx, calleeScope), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), OptRuntime.zeroObj, ctor_cx, calleeScope), "text", ctor_cx, calleeScope), ctor_cx, calleeScope, "description");
					// Tags are stripped first. Then every &nbsp; in any letter case (flag gi) is
					// removed outright, not replaced by a space.
					ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "description"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "description"), "replace", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), thisFunction.regexps[1], "", ctor_cx, calleeScope), ctor_cx, calleeScope, "description");
					ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "description"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "description"), "replace", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), thisFunction.regexps[2], "", ctor_cx, calleeScope), ctor_cx, calleeScope, "description");
				}
				if((value = ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "itemList"), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "c"), ctor_cx, calleeScope), "getElementsByTagName", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "link", ctor_cx, calleeScope), "item", ctor_cx, calleeScope)) != null && value != Undefined.instance)
				{
					ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "link"), ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "itemList"), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "c"), ctor_cx, calleeScope), "getElementsByTagName", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "link", ctor_cx, calleeScope), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), OptRuntime.zeroObj, ctor_cx, calleeScope), "text", ctor_cx, calleeScope), ctor_cx, calleeScope, "link");
				}
				// Row height is getV(ROW_HEIGHT). Every size in the row goes through getH or getV,
				// so the layout follows the screen.
				ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Ti"), "UI", ctor_cx, calleeScope), "createTableViewRow", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "height", "backgroundImage" }, new Object[] { OptRuntime.callName(new Object[] { ROW_HEIGHT }, "getV", ctor_cx, calleeScope), "images/morenormalbg.png" }, new int[] { 0, 0 }, ctor_cx, calleeScope), ctor_cx, calleeScope), ctor_cx, calleeScope, "row");
				// Title label: white bold text, left getH(15), width getH(420), top getV(10), font
				// size getV(25), height getV(70).
				ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "post_title"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Ti"), "UI", ctor_cx, calleeScope), "createLabel", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "text", "color", "left", "width", "top", "font", "height" }, new Object[] { ScriptRuntime.name(ctor_cx, calleeScope, "title"), "#fff", OptRuntime.callName(new Object[] { MARGIN }, "getH", ctor_cx, calleeScope), OptRuntime.callName(new Object[] { TEXT_WIDTH }, "getH", ctor_cx, calleeScope), OptRuntime.callName(new Object[] { SMALL_GAP }, "getV", ctor_cx, calleeScope), ScriptRuntime.newObjectLiteral(new Object[] { "fontWeight", "fontSize" }, new Object[] { "bold", OptRuntime.callName(new Object[] { TITLE_FONT_SIZE }, "getV", ctor_cx, calleeScope) }, new int[] { 0, 0 }, ctor_cx, calleeScope), OptRuntime.callName(new Object[] { TITLE_HEIGHT }, "getV", ctor_cx, calleeScope) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, ctor_cx, calleeScope), ctor_cx, calleeScope), ctor_cx, calleeScope, "post_title");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "row"), "add", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "post_title"), ctor_cx, calleeScope);
				// Show the description only when it is defined and not empty
				descriptionText = Boolean.valueOf((value = ScriptRuntime.name(ctor_cx, calleeScope, "description")) != null && value != Undefined.instance);
				if(ScriptRuntime.toBoolean(descriptionText))
				{
					// The Java Boolean descriptionText only chooses the label text. The JavaScript
					// variable of the same name, set next, receives the label itself.
					descriptionText = Boolean.valueOf(!ScriptRuntime.eq(ScriptRuntime.name(ctor_cx, calleeScope, "description"), ""));
				}
				// An empty or missing description shows 'No Description'. The label sits below the
				// title at top getV(80), with height getV(32) and font size getV(24).
				ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "descriptionText"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Ti"), "UI", ctor_cx, calleeScope), "createLabel", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "text", "color", "left", "height", "width", "top", "font" }, new Object[] { ScriptRuntime.toBoolean(descriptionText) ? ScriptRuntime.name(ctor_cx, calleeScope, "description") : "No Description", "#fff", OptRuntime.callName(new Object[] { MARGIN }, "getH", ctor_cx, calleeScope), OptRuntime.callName(new Object[] { DESCRIPTION_HEIGHT }, "getV", ctor_cx, calleeScope), OptRuntime.callName(new Object[] { TEXT_WIDTH }, "getH", ctor_cx, calleeScope), OptRuntime.callName(new Object[] { DESCRIPTION_TOP }, "getV", ctor_cx, calleeScope), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" }, new Object[] { OptRuntime.callName(new Object[] { DESCRIPTION_FONT_SIZE }, "getV", ctor_cx, calleeScope) }, new int[] { 0 }, ctor_cx, calleeScope) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, ctor_cx, calleeScope), ctor_cx, calleeScope), ctor_cx, calleeScope, "descriptionText");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "row"), "add", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "descriptionText"), ctor_cx, calleeScope);
				// The arrow is square: both its width and height use getV(15), while its right
				// offset uses getH(10).
				ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "arrow_image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Titanium"), "UI", ctor_cx, calleeScope), "createImageView", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "image", "width", "height", "right"}, new Object[] { "images/right_arrow.png", OptRuntime.callName(new Object[] { MARGIN }, "getV", ctor_cx, calleeScope), OptRuntime.callName(new Object[] { MARGIN }, "getV", ctor_cx, calleeScope), OptRuntime.callName(new Object[] { SMALL_GAP }, "getH", ctor_cx, calleeScope) }, new int[] { 0, 0, 0, 0 }, ctor_cx, calleeScope), ctor_cx, calleeScope), ctor_cx, calleeScope, "arrow_image");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "row"), "add", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "arrow_image"), ctor_cx, calleeScope);
				// thisTitle, thislink and thisDate are stored on the row so that openItem can read
				// them from e.rowData when the row is tapped.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "row"), "thisTitle", ScriptRuntime.name(ctor_cx, calleeScope, "title"), ctor_cx);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "row"), "thislink", ScriptRuntime.name(ctor_cx, calleeScope, "link"), ctor_cx);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "row"), "thisDate", ScriptRuntime.name(ctor_cx, calleeScope, "date"), ctor_cx);
				// Stores the row at data[i]; data is the array loadRSSFeed created before the
				// request.
				ScriptRuntime.setObjectElem(ScriptRuntime.name(ctor_cx, calleeScope, "data"), ScriptRuntime.name(ctor_cx, calleeScope, "i"), ScriptRuntime.name(ctor_cx, calleeScope, "row"), ctor_cx);
				// 2 selects a post-increment
				ScriptRuntime.nameIncrDecr(calleeScope, "i", ctor_cx, 2);
				ScriptRuntime.nameIncrDecr(calleeScope, "c", ctor_cx, 2);
			}
			// The table receives the whole data array at once; minRowHeight is getV(100).
			ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "feedTableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Titanium"), "UI", ctor_cx, calleeScope), "createTableView", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "data", "minRowHeight", "backgroundColor", "separatorColor" }, new Object[] { ScriptRuntime.name(ctor_cx, calleeScope, "data"), OptRuntime.callName(new Object[] { MIN_ROW_HEIGHT }, "getV", ctor_cx, calleeScope), "transparent", "#000" }, new int[] { 0, 0, 0, 0 }, ctor_cx, calleeScope), ctor_cx, calleeScope), ctor_cx, calleeScope, "feedTableView");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "win"), "add", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "feedTableView"), ctor_cx, calleeScope);
			// The indicator is hidden only after the table has been added to win.
			OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "loadingIndicator"), "hide", ctor_cx, calleeScope);
			Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "feedTableView"), "addEventListener", ctor_cx, calleeScope);
			Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(ctor_cx);
			// The click handler is created with this activation as its parent scope.
			rss_feed clickHandler = new rss_feed(calleeScope, ctor_cx, 5);
			clickHandler.outer = thisFunction.outer;
			OptRuntime.call2(addListener, listenerThis, "click", clickHandler, ctor_cx, calleeScope);
			return Undefined.instance;
		}
		finally {
			ScriptRuntime.exitActivationFunction(ctor_cx);
		}
	}

	/**
	 * Row click listener. e.rowData is the tapped row: its thisTitle titles a new window and its
	 * thislink becomes the web view URL. On platforms other than Android the window is pushed on
	 * win.navGroup. On Android, the web view shows the indicator on beforeload (id 6) and hides it
	 * on load (id 7), and the window opens modal and animated.
	 */
	private static Object openItem(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = ScriptRuntime.createFunctionActivation(thisFunction, thisFunction.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(ctor_cx, calleeScope);
		try
		{
			// stoteWindow and webView are locals of this activation, as is the parameter e.
			ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "stoteWindow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Titanium"), "UI", ctor_cx, calleeScope), "createWindow", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "title", "backButtonTitle", "backgroundImage", "barColor" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "e"), "rowData", ctor_cx, calleeScope), "thisTitle", ctor_cx, calleeScope), "Back", "#fff", "#000" }, new int[] { 0, 0, 0, 0 }, ctor_cx, calleeScope), ctor_cx, calleeScope), ctor_cx, calleeScope, "stoteWindow");
			ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "webView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Ti"), "UI", ctor_cx, calleeScope), "createWebView", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "url" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "e"), "rowData", ctor_cx, calleeScope), "thislink", ctor_cx, calleeScope) }, new int[] { 0 }, ctor_cx, calleeScope), ctor_cx, calleeScope), ctor_cx, calleeScope, "webView");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "stoteWindow"), "add", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "webView"), ctor_cx, calleeScope);
			if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Titanium"), "Platform", ctor_cx, calleeScope), "name", ctor_cx, calleeScope), "android"))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "win"), "navGroup", ctor_cx, calleeScope), "open", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "stoteWindow"), ctor_cx, calleeScope);
			}
			else
			{
				// Both listeners are created with this activation as parent, and they reach
				// loadingIndicator through the chain up to the script scope.
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "webView"), "addEventListener", ctor_cx, calleeScope);
				Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(ctor_cx);
				rss_feed beforeLoadHandler = new rss_feed(calleeScope, ctor_cx, 6);
				beforeLoadHandler.outer = thisFunction.outer;
				OptRuntime.call2(addListener, listenerThis, "beforeload", beforeLoadHandler, ctor_cx, calleeScope);
				Callable addLoadListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "webView"), "addEventListener", ctor_cx, calleeScope);
				Scriptable loadListenerThis = ScriptRuntime.lastStoredScriptable(ctor_cx);
				rss_feed loadHandler = new rss_feed(calleeScope, ctor_cx, 7);
				loadHandler.outer = thisFunction.outer;
				OptRuntime.call2(addLoadListener, loadListenerThis, "load", loadHandler, ctor_cx, calleeScope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "stoteWindow"), "open", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "animated", "modal" }, new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0 }, ctor_cx, calleeScope), ctor_cx, calleeScope);
			}
			return Undefined.instance;
		}
		finally {
			ScriptRuntime.exitActivationFunction(ctor_cx);
		}
	}

	/**
	 * beforeload listener for the web view: shows the shared loading indicator.
	 */
	private static Object showLoading(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = thisFunction.getParentScope();
		if(args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object e = args[0];
		OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "loadingIndicator"), "show", ctor_cx, calleeScope);
		return Undefined.instance;
	}

	/**
	 * load listener paired with showLoading: hides the indicator once the page has loaded.
	 */
	private static Object hideLoading(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = thisFunction.getParentScope();
		if(args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object e = args[0];
		OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "loadingIndicator"), "hide", ctor_cx, calleeScope);
		return Undefined.instance;
	}

	private static Object finalUrl(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = thisFunction.getParentScope();
		if(args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object webUrl = args[0];
		return !ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(webUrl, "substring", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), OptRuntime.zeroObj, FOUR, ctor_cx, calleeScope), "http") ? ScriptRuntime.add("http://", webUrl) : webUrl;
	}

	/**
	 * Starts an HTTP GET of its rssUrl argument. It shows the indicator, resets the shared data
	 * array, logs, builds the client, and sets onload (onFeedLoaded, id 10) and onerror
	 * (onFeedError, id 12) before send. Both handlers are created with this activation as parent,
	 * so onFeedLoaded later sees this call's rssUrl parameter.
	 */
	private static Object loadRSSFeed(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = ScriptRuntime.createFunctionActivation(thisFunction, thisFunction.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(ctor_cx, calleeScope);
		try
		{
			OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "loadingIndicator"), "show", ctor_cx, calleeScope);
			// data is not declared in this function, so this assignment replaces the script-level
			// array that displayItems fills.
			ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "data"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctor_cx, calleeScope), ctor_cx, calleeScope, "data");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Ti"), "API", ctor_cx, calleeScope), "info", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.add(">>>> loading RSS feed ", ScriptRuntime.name(ctor_cx, calleeScope, "rssUrl")), ctor_cx, calleeScope);
			ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Titanium"), "Network", ctor_cx, calleeScope), "createHTTPClient", ctor_cx, calleeScope), ctor_cx, calleeScope, "xhr");
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "xhr"), "open", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "GET", ScriptRuntime.name(ctor_cx, calleeScope, "rssUrl"), ctor_cx, calleeScope);
			Object xhr = ScriptRuntime.name(ctor_cx, calleeScope, "xhr");
			rss_feed loadHandler = new rss_feed(calleeScope, ctor_cx, 10);
			loadHandler.outer = thisFunction.outer;
			// The handlers are assigned before send so they are in place when the request
			// completes.
			ScriptRuntime.setObjectProp(xhr, "onload", loadHandler, ctor_cx);
			rss_feed errorHandler = new rss_feed(calleeScope, ctor_cx, 12);
			errorHandler.outer = thisFunction.outer;
			ScriptRuntime.setObjectProp(xhr, "onerror", errorHandler, ctor_cx);
			OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "xhr"), "send", ctor_cx, calleeScope);
			return Undefined.instance;
		}
		finally {
			ScriptRuntime.exitActivationFunction(ctor_cx);
		}
	}

	/**
	 * Success callback for the request. If responseXML is null or undefined, it hides the
	 * indicator, closes win and hands rssUrl to Titanium.Platform.openURL. Otherwise it takes the
	 * feed title from the first title of the first channel and collects every item element. If
	 * there are none it shows a 'Data Not Found!' alert; otherwise it passes them to displayItems.
	 */
	private static Object onFeedLoaded(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = ScriptRuntime.createFunctionActivation(thisFunction, thisFunction.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(ctor_cx, calleeScope);
		try
		{
			Object value;
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Ti"), "API", ctor_cx, calleeScope), "info", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ">>> got the feed! ... ", ctor_cx, calleeScope);
			// responseXML is read from the this value that onload is invoked with, not from the
			// xhr variable.
			ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "xml"), ScriptRuntime.getObjectProp(ctor_this, "responseXML", ctor_cx), ctor_cx, calleeScope, "xml");
			if((value = ScriptRuntime.name(ctor_cx, calleeScope, "xml")) == null || value == Undefined.instance)
			{
				OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "loadingIndicator"), "hide", ctor_cx, calleeScope);
				OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "win"), "close", ctor_cx, calleeScope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Titanium"), "Platform", ctor_cx, calleeScope), "openURL", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "rssUrl"), ctor_cx, calleeScope);
			}
			else
			{
				ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "channel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "xml"), "documentElement", ctor_cx, calleeScope), "getElementsByTagName", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "channel", ctor_cx, calleeScope), ctor_cx, calleeScope, "channel");
				if((value = ScriptRuntime.name(ctor_cx, calleeScope, "channel")) != null && value != Undefined.instance)
				{
					// feedTitle is not a local of this function, so this replaces the script-level
					// value (initially the empty string), which then becomes win's title.
					ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "feedTitle"), ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "channel"), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), OptRuntime.zeroObj, ctor_cx, calleeScope), "getElementsByTagName", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "title", ctor_cx, calleeScope), "item", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), OptRuntime.zeroObj, ctor_cx, calleeScope), "text", ctor_cx, calleeScope), ctor_cx, calleeScope, "feedTitle");
				}
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Ti"), "API", ctor_cx, calleeScope), "info", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.add("FEED TITLE ", ScriptRuntime.name(ctor_cx, calleeScope, "feedTitle")), ctor_cx, calleeScope);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "win"), "title", ScriptRuntime.name(ctor_cx, calleeScope, "feedTitle"), ctor_cx);
				// getElementsByTagName('item') searches the whole document, not only the first
				// channel.
				ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "itemList"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "xml"), "documentElement", ctor_cx, calleeScope), "getElementsByTagName", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), "item", ctor_cx, calleeScope), ctor_cx, calleeScope, "itemList");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Ti"), "API", ctor_cx, calleeScope), "info", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.add((Object) ScriptRuntime.add("found ", ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "itemList"), "length", ctor_cx, calleeScope)), " items in the RSS feed"), ctor_cx, calleeScope);
				// A list of zero items takes the alert path; the length is compared with 0 by
				// loose equality.
				if((value = ScriptRuntime.name(ctor_cx, calleeScope, "itemList")) == null || value == Undefined.instance
					|| ScriptRuntime.eq(ScriptRuntime.getObjectProp(value, "length", ctor_cx, calleeScope), OptRuntime.zeroObj))
				{
					OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "loadingIndicator"), "hide", ctor_cx, calleeScope);
					ScriptRuntime.setName(ScriptRuntime.bind(ctor_cx, calleeScope, "statusAlert"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Titanium"), "UI", ctor_cx, calleeScope), "createAlertDialog", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.newObjectLiteral(new Object[] { "title", "message", "buttonNames" }, new Object[] { null, "Data Not Found!", OptRuntime.newArrayLiteral(new Object[] { "OK" }, null, 0, ctor_cx, calleeScope) }, new int[] { 0, 0, 0 }, ctor_cx, calleeScope), ctor_cx, calleeScope), ctor_cx, calleeScope, "statusAlert");
					OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "statusAlert"), "show", ctor_cx, calleeScope);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctor_cx, calleeScope, "statusAlert"), "addEventListener", ctor_cx, calleeScope);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(ctor_cx);
					// alertHandler is created with this activation as parent, which is how
					// onAlertClosed reaches statusAlert, a local of this function.
					rss_feed alertHandler = new rss_feed(calleeScope, ctor_cx, 11);
					alertHandler.outer = thisFunction.outer;
					OptRuntime.call2(addListener, listenerThis, "click", alertHandler, ctor_cx, calleeScope);
				}
				else
				{
					OptRuntime.callName(new Object[] { ScriptRuntime.name(ctor_cx, calleeScope, "itemList") }, "displayItems", ctor_cx, calleeScope);
				}
			}
			return Undefined.instance;
		}
		finally {
			ScriptRuntime.exitActivationFunction(ctor_cx);
		}
	}

	/**
	 * Click listener of the 'Data Not Found!' alert. It hides statusAlert from the onFeedLoaded
	 * activation, then closes win: through win.navGroup on platforms other than Android, or
	 * directly on Android.
	 */
	private static Object onAlertClosed(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = thisFunction.getParentScope();
		if(args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object e = args[0];
		OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "statusAlert"), "hide", ctor_cx, calleeScope);
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "Titanium"), "Platform", ctor_cx, calleeScope), "name", ctor_cx, calleeScope), "android"))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctor_cx, calleeScope, "win"), "navGroup", ctor_cx, calleeScope), "close", ctor_cx, calleeScope), ScriptRuntime.lastStoredScriptable(ctor_cx), ScriptRuntime.name(ctor_cx, calleeScope, "win"), ctor_cx, calleeScope);
		}
		else
		{
			OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "win"), "close", ctor_cx, calleeScope);
		}
		return Undefined.instance;
	}

	/**
	 * onerror handler: hides the indicator and shows a fixed network error message through the
	 * global alert function; no retry is made.
	 */
	private static Object onFeedError(
		rss_feed thisFunction,
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		calleeScope = thisFunction.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(ctor_cx, calleeScope, "loadingIndicator"), "hide", ctor_cx, calleeScope);
		OptRuntime.callName(new Object[] { "Network Error. Please try again later." }, "alert", ctor_cx, calleeScope);
		return Undefined.instance;
	}

    /**
     * No-argument constructor used by main; it sets functionId to 0 and does no scope
     * initialization.
     */
    public rss_feed()
    {
        functionId = 0;
    }

	/**
	 * Builds a function instance for the given id and ties it to scope. Ids with no case here,
	 * such as 0, 1 and 12, go to initRoot, which makes the same initScriptFunction call as the
	 * named init methods.
	 */
	public rss_feed(Scriptable scope,
		Context ctor_cx,
		int functionId)
	{
		this.functionId = functionId;
		switch(functionId)
		{
		default:
			this.initRoot(ctor_cx, scope);
			break;
		case 2:
			this.initScaleH(ctor_cx, scope);
			break;
		case 3:
			this.initScaleV(ctor_cx, scope);
			break;
		case 4:
			this.initDisplayItems(ctor_cx, scope);
			break;
		case 5:
			this.initOpenItem(ctor_cx, scope);
			break;
		case 6:
			this.initShowLoading(ctor_cx, scope);
			break;
		case 7:
			this.initHideLoading(ctor_cx, scope);
			break;
		case 8:
			this.initFinalUrl(ctor_cx, scope);
			break;
		case 9:
			this.initLoadRSSFeed(ctor_cx, scope);
			break;
		case 10:
			this.initOnFeedLoaded(ctor_cx, scope);
			break;
		case 11:
			this.initOnAlertClosed(ctor_cx, scope);
			break;
		}
	}

	private final void initRoot(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	private final void initOnAlertClosed(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	private final void initOnFeedLoaded(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	private final void initScaleH(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	private final void initScaleV(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	/**
	 * Besides the usual setup, this compiles the three shared patterns (once per class) and wraps
	 * them for this scope. Wrapping repeats for each new displayItems instance; compilation does
	 * not.
	 */
	private final void initDisplayItems(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
		Object[] wrapped = new Object[3];
		RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(ctor_cx);
		compileRegExps(proxy, ctor_cx);
		wrapped[0] = proxy.wrapRegExp(ctor_cx, scope, tagRegExpTitle);
		wrapped[1] = proxy.wrapRegExp(ctor_cx, scope, tagRegExpDescription);
		wrapped[2] = proxy.wrapRegExp(ctor_cx, scope, nbspRegExp);
		regexps = wrapped;
	}

	private final void initOpenItem(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	private final void initShowLoading(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	private final void initHideLoading(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	private final void initFinalUrl(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	private final void initLoadRSSFeed(Context ctor_cx, Scriptable scope)
	{
		initScriptFunction(ctor_cx, scope);
	}

	private static Object tagRegExpTitle;
	private static Object tagRegExpDescription;
	private static Object nbspRegExp;
	private static boolean regExpsCompiled;
	/**
	 * Synchronized and guarded by a static flag, so the patterns are compiled at most once even
	 * when several contexts build displayItems at the same time. Title and description use the
	 * same tag pattern as separate objects; the third pattern removes &nbsp; regardless of case.
	 */
	private static synchronized void compileRegExps(RegExpProxy proxy, Context ctor_cx)
	{
		if(!regExpsCompiled)
		{
			tagRegExpTitle = proxy.compileRegExp(ctor_cx, "<[^>]+>", "g");
			tagRegExpDescription = proxy.compileRegExp(ctor_cx, "<[^>]+>", "g");
			nbspRegExp = proxy.compileRegExp(ctor_cx, "&nbsp;", "gi");
			regExpsCompiled = true;
		}
	}

	/**
	 * Boxed numbers passed as JavaScript values. FOUR is the indicator style and the end index in
	 * finalUrl. BASE_WIDTH, BASE_HEIGHT and HEIGHT_OFFSET drive getH and getV, and the rest are
	 * layout sizes in that 480 by 854 base space.
	 */
	private static Integer FOUR = new Integer(4);
	private static Integer BASE_WIDTH = new Integer(480);
	private static Integer BASE_HEIGHT = new Integer(854);
	private static Integer HEIGHT_OFFSET = new Integer(20);
	private static Integer ROW_HEIGHT = new Integer(120);
	private static Integer MARGIN = new Integer(15);
	private static Integer TEXT_WIDTH = new Integer(420);
	private static Integer SMALL_GAP = new Integer(10);
	private static Integer TITLE_FONT_SIZE = new Integer(25);
	private static Integer TITLE_HEIGHT = new Integer(70);
	private static Integer DESCRIPTION_HEIGHT = new Integer(32);
	private static Integer DESCRIPTION_TOP = new Integer(80);
	private static Integer DESCRIPTION_FONT_SIZE = new Integer(24);
	private static Integer MIN_ROW_HEIGHT = new Integer(100);
	/**
	 * Entry point that hands a root instance (functionId 0) to TiScriptRunner.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new rss_feed(), args);
	}

	/**
	 * Single entry point for every instance. Outside a top call, doTopCall sets one up and calls
	 * back here. functionId then selects the body, and any unlisted id runs the top-level script.
	 */
	@Override
	public final Object call(
		Context ctor_cx,
		Scriptable calleeScope,
		Scriptable ctor_this,
		Object[] args
		)
	{
		if(!ScriptRuntime.hasTopCall(ctor_cx))
			return ScriptRuntime.doTopCall(this, ctor_cx, calleeScope, ctor_this, args);
		switch(this.functionId)
		{
		default:
			return runScript(this, ctor_cx, calleeScope, ctor_this, args);
		case 1:
			return closeWindow(this, ctor_cx, calleeScope, ctor_this, args);
		case 2:
			return scaleH(this, ctor_cx, calleeScope, ctor_this, args);
		case 3:
			return scaleV(this, ctor_cx, calleeScope, ctor_this, args);
		case 4:
			return displayItems(this, ctor_cx, calleeScope, ctor_this, args);
		case 5:
			return openItem(this, ctor_cx, calleeScope, ctor_this, args);
		case 6:
			return showLoading(this, ctor_cx, calleeScope, ctor_this, args);
		case 7:
			return hideLoading(this, ctor_cx, calleeScope, ctor_this, args);
		case 8:
			return finalUrl(this, ctor_cx, calleeScope, ctor_this, args);
		case 9:
			return loadRSSFeed(this, ctor_cx, calleeScope, ctor_this, args);
		case 10:
			return onFeedLoaded(this, ctor_cx, calleeScope, ctor_this, args);
		case 11:
			return onAlertClosed(this, ctor_cx, calleeScope, ctor_this, args);
		case 12:
			return onFeedError(this, ctor_cx, calleeScope, ctor_this, args);
		}
	}

	/**
	 * Runs the top-level script with the scope as both callee scope and this; runScript does not
	 * read args, so null is passed.
	 */
	@Override
	public final Object exec(Context ctor_cx, Scriptable scope)
	{
		return call(ctor_cx, scope, scope, null);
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
	 * Declared parameter count per id: 1 for ids 2 to 9 and 11, and 0 for the script body and ids
	 * 1, 10 and 12.
	 */
	@Override
	public int getParamCount()
	{
		switch(this.functionId)
		{
		case 2:
			return 1;
		case 3:
			return 1;
		case 6:
			return 1;
		case 7:
			return 1;
		case 5:
			return 1;
		case 4:
			return 1;
		case 11:
			return 1;
		case 8:
			return 1;
		case 9:
			return 1;
		}
		return 0;
	}

	/**
	 * Number of parameters plus locals, which is how many indices getParamOrVarName must answer
	 * for. displayItems reports 9: itemList at index 0, then c, title, date, link, row,
	 * post_title, descriptionText and arrow_image. The script body reports 15, from data at index
	 * 0 through loadRSSFeed at 14.
	 */
	@Override
	public int getParamAndVarCount()
	{
		switch(this.functionId)
		{
		case 4:
			return 9;
		case 1:
			return 0;
		case 2:
			return 1;
		case 3:
			return 1;
		case 6:
			return 1;
		case 7:
			return 1;
		case 11:
			return 1;
		case 8:
			return 2;
		case 5:
			return 3;
		case 10:
			return 4;
		case 9:
			return 2;
		case 12:
			return 0;
		}
		return 15;
	}

	/**
	 * Every index of every function reports false: the nested switches have no return of their
	 * own, so each path reaches the final return.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch(this.functionId)
		{
		case 4:
			switch(index)
			{
			case 0:
			}
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 6:
			break;
		case 7:
			break;
		case 11:
			break;
		case 8:
			switch(index)
			{
			case 0:
			case 1:
			}
		case 5:
			switch(index)
			{
			case 0:
			}
		case 10:
			switch(index)
			{
			case 0:
			}
		case 9:
			switch(index)
			{
			case 0:
			}
		}
		return false;
	}

	/**
	 * Index 0 is the name each switch falls back to, so the first parameter (or data, for the
	 * script body) is returned for index 0 and for any index without a case. Id 1 returns null,
	 * and id 12, having no case, falls through to the script body's table.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		switch(this.functionId)
		{
		case 1:
			return null;
		case 2:
			return "e";
		case 3:
			return "e";
		case 4:
			switch(index)
			{
			case 1:
				return "c";
			case 2:
				return "title";
			case 3:
				return "date";
			case 4:
				return "link";
			case 5:
				return "row";
			case 6:
				return "post_title";
			case 7:
				return "descriptionText";
			case 8:
				return "arrow_image";
			}
			return "itemList";
		case 5:
			switch(index)
			{
			case 1:
				return "stoteWindow";
			case 2:
				return "webView";
			}
			return "e";
		case 6:
			return "e";
		case 7:
			return "e";
		case 8:
			switch(index)
			{
			case 1:
				return "subUrl";
			}
			return "webUrl";
		case 9:
			switch(index)
			{
			case 1:
				return "xhr";
			}
			return "rssUrl";
		case 10:
			switch(index)
			{
			case 1:
				return "channel";
			case 2:
				return "itemList";
			case 3:
				return "statusAlert";
			}
			return "xml";
		case 11:
			return "e";
		}
		switch(index)
		{
		case 1:
			return "i";
		case 2:
			return "feedTableView";
		case 3:
			return "feedTitle";
		case 4:
			return "win";
		case 5:
			return "rssUrl";
		case 6:
			return "loadingIndicator";
		case 7:
			return "platform_width";
		case 8:
			return "platform_height";
		case 9:
			return "favStatus";
		case 10:
			return "getH";
		case 11:
			return "getV";
		case 12:
			return "displayItems";
		case 13:
			return "finalUrl";
		case 14:
			return "loadRSSFeed";
		}
		return "data";
	}

	/**
	 * Only displayItems, finalUrl and loadRSSFeed are named; every other id, the script body
	 * included, reports an empty name.
	 */
	@Override
	public String getFunctionName()
	{
		switch(this.functionId)
		{
		default:
			return "";
		case 1:
			return "";
		case 2:
			return "";
		case 3:
			return "";
		case 4:
			return "displayItems";
		case 5:
			return "";
		case 6:
			return "";
		case 7:
			return "";
		case 8:
			return "finalUrl";
		case 9:
			return "loadRSSFeed";
		case 10:
			return "";
		case 11:
			return "";
		}
	}
}
