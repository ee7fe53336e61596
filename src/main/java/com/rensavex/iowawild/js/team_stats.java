/*
 * Builds a Titanium statistics screen on Rhino, with one class serving as both the top-level
 * script and each of its nested functions; functionId picks which body call runs. The script body
 * (runScript) stores rounded screen dimensions and defines the getH/getV scaling helpers. It then
 * builds a loading indicator and a table with one row per entry of win1.statsData, and registers
 * listeners. Tapping a row (openDetail) opens a second window with a web view on that entry's
 * link, normalised by finalUrl, whose load events show and hide the indicator. Nested functions
 * look up shared names such as win1, platform_width and loadingIndicator through their parent
 * scope, so runScript must run before any of them is called.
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
 * A single NativeFunction type stands for every JavaScript function in the script, so each
 * instance carries a functionId and the metadata getters answer per id.
 */
public class team_stats extends NativeFunction implements Script
{

	/**
	 * functionId 0 marks the top-level script; call sends any id outside 1..8 to runScript.
	 */
	public team_stats()
	{
		functionId = 0;
	}


	/**
	 * Builds a nested function instance whose body call selects by id. Each init method does the
	 * same work, so the switch only routes; id 1 and any unknown id reach init1 through the
	 * default branch. The given scope becomes the function's parent, which is where its name
	 * lookups start.
	 */
	public team_stats(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch(id) {
			case 2:
				init2(cx, scope);
				return;

			case 3:
				init3(cx, scope);
				return;

			case 4:
				init4(cx, scope);
				return;

			case 5:
				init5(cx, scope);
				return;

			case 6:
				init6(cx, scope);
				return;

			case 7:
				init7(cx, scope);
				return;

			case 8:
				init8(cx, scope);
				return;

			default:
				init1(cx, scope);
				return;
		}
	}


	public static void main(String args[])
	{
		// Hands a fresh top-level instance (functionId 0) to Titanium's runner together with the
		// command-line arguments.
		TiScriptRunner.main(new team_stats(), args);
	}

	/**
	 * Body of the top-level script; args is not read. initScript declares the script's variables,
	 * the eleven names listed by getParamOrVarName, in scope before any statement runs.
	 */
	private static Object runScript(team_stats self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// finalUrl is a function declaration, so it is created and defined in scope (initFunction
		// type 1) before the other statements, which lets openDetail reach it later by name.
		team_stats finalUrlFunction = new team_stats(scope, cx, 8);
		finalUrlFunction.enclosing = self;
		OptRuntime.initFunction(finalUrlFunction, 1, scope, cx);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "setBackgroundColor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "#000", cx, scope);
		// Screen sizes are rounded once and stored as script-level names; getH and getV read them
		// at call time, so these two assignments must come before the first getH or getV call.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope), cx, scope), cx, scope, "platform_width");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope), cx, scope), cx, scope, "platform_height");
		// getH and getV are anonymous function values bound to script variables, not declarations,
		// so they exist only from this point on. The indicator below is the first caller.
		Scriptable getHBinding = ScriptRuntime.bind(cx, scope, "getH");
		team_stats getHFunction = new team_stats(scope, cx, 1);
		getHFunction.enclosing = self;
		ScriptRuntime.setName(getHBinding, getHFunction, cx, scope, "getH");
		Scriptable getVBinding = ScriptRuntime.bind(cx, scope, "getV");
		team_stats getVFunction = new team_stats(scope, cx, 2);
		getVFunction.enclosing = self;
		ScriptRuntime.setName(getVBinding, getVFunction, cx, scope, "getV");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win1"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win1");
		// The indicator is stored as a script-level name so that showLoading and hideLoading can
		// find it from the web view's listeners. Its width is getH(30), for example 45 on a
		// 720-wide screen.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"message", "width"
		}, new Object[] {
			"Loading...", OptRuntime.callName(new Object[] {
				LOADING_WIDTH
			}, "getH", cx, scope)
		}, new int[] {
			0, 0
		}, cx, scope), cx, scope), cx, scope, "loadingIndicator");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "barColor", "#000", cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "fullscreen", Boolean.FALSE, cx);
		// Registers the hardware back handler for the list window; closeWin1 finds win1 by name
		// when the event fires.
		Callable addBackListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "addEventListener", cx, scope);
		Scriptable addBackListenerThis = ScriptRuntime.lastStoredScriptable(cx);
		team_stats backListener = new team_stats(scope, cx, 3);
		backListener.enclosing = self;
		OptRuntime.call2(addBackListener, addBackListenerThis, "android:back", backListener, cx, scope);
		// Rows are at least getV(120) high. On Android with a 1280-high screen that is 120 * 1280
		// / 854, about 179.9.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"backgroundColor", "minRowHeight", "separatorColor"
		}, new Object[] {
			"transparent", OptRuntime.callName(new Object[] {
				ROW_HEIGHT
			}, "getV", cx, scope), "#000"
		}, new int[] {
			0, 0, 0
		}, cx, scope), cx, scope), cx, scope, "tableview");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableview"), cx, scope);
		// i is a script-level name, not a Java local; nameIncrDecr with flag 2 performs i++. An
		// empty statsData array adds no rows.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
		for(; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "statsData", cx, scope), "length", cx, scope)); ScriptRuntime.nameIncrDecr(scope, "i", cx, 2)) {
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"hasChild", "color", "backgroundImage"
			}, new Object[] {
				Boolean.FALSE, "#000", "images/morenormalbg.png"
			}, new int[] {
				0, 0, 0
			}, cx, scope), cx, scope), cx, scope, "row");
			Scriptable nameLabelBinding = ScriptRuntime.bind(cx, scope, "nameLabel");
			Callable createLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope);
			Scriptable createLabelThis = ScriptRuntime.lastStoredScriptable(cx);
			Object labelKeys[] = {
				"text", "font", "textAlign", "color", "left"
			};
			Object labelValues[] = new Object[5];
			// The label text falls back to "Not Available" unless the entry's name is neither null
			// nor undefined and not loosely equal to "".
			Object rowName = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "statsData", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope), "name", cx, scope);
			Object hasName;
			if(rowName == null || rowName == Undefined.instance)
				hasName = Boolean.FALSE;
			else
				hasName = Boolean.TRUE;
			Object hasText;
			// ScriptRuntime.eq applies JavaScript ==, so a name of 0 also counts as empty and
			// shows "Not Available".
			if(ScriptRuntime.toBoolean(hasName))
				if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "statsData", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope), "name", cx, scope), ""))
					hasText = Boolean.FALSE;
				else
					hasText = Boolean.TRUE;
			else
				hasText = hasName;
			labelValues[0] = ScriptRuntime.toBoolean(hasText) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "statsData", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope), "name", cx, scope) : "Not Available";
			// Font size is getV(27). On a non-Android screen 874 high that gives 27 * 854 / 854 =
			// 27.
			labelValues[1] = ScriptRuntime.newObjectLiteral(new Object[] {
				"fontSize"
			}, new Object[] {
				OptRuntime.callName(new Object[] {
					FONT_SIZE
				}, "getV", cx, scope)
			}, new int[] {
				0
			}, cx, scope);
			labelValues[2] = "left";
			labelValues[3] = "#fff";
			// The left inset is getH(20); it is 20 on a 480-wide screen and 30 on a 720-wide one.
			labelValues[4] = OptRuntime.callName(new Object[] {
				LABEL_OFFSET
			}, "getH", cx, scope);
			ScriptRuntime.setName(nameLabelBinding, OptRuntime.call1(createLabel, createLabelThis, ScriptRuntime.newObjectLiteral(labelKeys, labelValues, new int[] {
				0, 0, 0, 0, 0
			}, cx, scope), cx, scope), cx, scope, "nameLabel");
			// The arrow is getH(15) wide and getV(15) high, so it stretches with the screen's
			// aspect ratio. It sits getH(10) from the right edge.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "arrow_image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"image", "width", "height", "right"
			}, new Object[] {
				"images/right_arrow.png", OptRuntime.callName(new Object[] {
					ARROW_SIZE
				}, "getH", cx, scope), OptRuntime.callName(new Object[] {
					ARROW_SIZE
				}, "getV", cx, scope), OptRuntime.callName(new Object[] {
					ARROW_RIGHT
				}, "getH", cx, scope)
			}, new int[] {
				0, 0, 0, 0
			}, cx, scope), cx, scope), cx, scope, "arrow_image");
			// The label and arrow are added to the row before the row is appended, so each row
			// goes into the table complete.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "nameLabel"), cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "arrow_image"), cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "appendRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);
		}

		// A single click listener on the table handles every row, and it identifies the tapped
		// entry through the event's index. The value returned by addEventListener becomes the
		// script's result.
		Callable addClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope);
		Scriptable addClickListenerThis = ScriptRuntime.lastStoredScriptable(cx);
		team_stats clickListener = new team_stats(scope, cx, 4);
		clickListener.enclosing = self;
		return OptRuntime.call2(addClickListener, addClickListenerThis, "click", clickListener, cx, scope);
	}

	// Scales a horizontal size from a 480-wide reference layout to the screen width.
	private static Object scaleWidth(team_stats self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// The parent scope is the script scope this function was created in, which holds
		// platform_width. A missing argument is padded to undefined, which converts to NaN, so the
		// result is NaN. For example, 30 on a 720-wide screen gives 30 * 720 / 480 = 45.
		Scriptable parent = self.getParentScope();
		Object arg0;
		if(args.length < 1)
			arg0 = ScriptRuntime.padArguments(args, 1)[0];
		else
			arg0 = args[0];
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parent, "platform_width"));
		return OptRuntime.wrapDouble((ScriptRuntime.toNumber(arg0) * platformWidth) / ScriptRuntime.toNumber(REF_WIDTH));
	}

	// Scales a vertical size from an 854-high reference layout; outside Android the height is reduced by 20 first.
	private static Object scaleHeight(team_stats self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parent = self.getParentScope();
		Object arg0;
		if(args.length < 1)
			arg0 = ScriptRuntime.padArguments(args, 1)[0];
		else
			arg0 = args[0];
		// The platform check runs on every call, not once. For example, on a 960-high non-Android
		// screen getV(120) gives 120 * (960 - 20) / 854, about 132.1; LABEL_OFFSET supplies the
		// 20.
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "Platform", cx, parent), "name", cx, parent), "android")) {
			double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parent, "platform_height"));
			return OptRuntime.wrapDouble((ScriptRuntime.toNumber(arg0) * platformHeight) / ScriptRuntime.toNumber(REF_HEIGHT));
		} else {
			double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parent, "platform_height")) - ScriptRuntime.toNumber(LABEL_OFFSET);
			return OptRuntime.wrapDouble((ScriptRuntime.toNumber(arg0) * usableHeight) / ScriptRuntime.toNumber(REF_HEIGHT));
		}
	}

	/**
	 * Back-button handler for the list window; win1 is looked up by name when the event fires.
	 */
	private static Object closeWin1(team_stats self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parent = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parent, "win1"), "close", cx, parent);
		return Undefined.instance;
	}

	/**
	 * Click handler for a table row. It opens a detail window for statsData[e.index] with the
	 * entry's name as title and a web view on its normalised link.
	 */
	private static Object openDetail(team_stats self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parent = self.getParentScope();
		// An activation scope holds e, win2 and webView for this call. The listeners created below
		// take it as their parent, so closeWin2 closes the win2 of the click that created it.
		Scriptable funScope = ScriptRuntime.createFunctionActivation(self, parent, args);
		ScriptRuntime.enterActivationFunction(cx, funScope);
		try {
			// The row is given a pressed background here and is reset to its normal image at the
			// end of this same call, after the window has been opened.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "e"), "row", cx, funScope), "backgroundImage", "images/list_bg.png", cx);
			ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "win2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Titanium"), "UI", cx, funScope), "createWindow", cx, funScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"title", "backgroundColor", "barColor"
			}, new Object[] {
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "win1"), "statsData", cx, funScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "e"), "index", cx, funScope), cx, funScope), "name", cx, funScope), "#cdcdcd", "#000"
			}, new int[] {
				0, 0, 0
			}, cx, funScope), cx, funScope), cx, funScope, "win2");
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, funScope, "win2"), "fullscreen", Boolean.FALSE, cx);
			Callable addBackListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "win2"), "addEventListener", cx, funScope);
			Scriptable addBackListenerThis = ScriptRuntime.lastStoredScriptable(cx);
			// Each listener created here gets the script instance, not this handler, as its
			// enclosing link.
			team_stats backListener = new team_stats(funScope, cx, 5);
			backListener.enclosing = self.enclosing;
			OptRuntime.call2(addBackListener, addBackListenerThis, "android:back", backListener, cx, funScope);
			// The entry's link goes through finalUrl, which this activation scope reaches by name
			// up the scope chain.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, funScope, "webView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Ti"), "UI", cx, funScope), "createWebView", cx, funScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"url"
			}, new Object[] {
				OptRuntime.callName(new Object[] {
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "win1"), "statsData", cx, funScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "e"), "index", cx, funScope), cx, funScope), "link", cx, funScope)
				}, "finalUrl", cx, funScope)
			}, new int[] {
				0
			}, cx, funScope), cx, funScope), cx, funScope, "webView");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "win2"), "add", cx, funScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, funScope, "webView"), cx, funScope);
			Callable addBeforeLoadListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "webView"), "addEventListener", cx, funScope);
			Scriptable addBeforeLoadListenerThis = ScriptRuntime.lastStoredScriptable(cx);
			// beforeload shows the indicator and load hides it, so the indicator stays visible
			// while each page loads.
			team_stats beforeLoadListener = new team_stats(funScope, cx, 6);
			beforeLoadListener.enclosing = self.enclosing;
			OptRuntime.call2(addBeforeLoadListener, addBeforeLoadListenerThis, "beforeload", beforeLoadListener, cx, funScope);
			Callable addLoadListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "webView"), "addEventListener", cx, funScope);
			Scriptable addLoadListenerThis = ScriptRuntime.lastStoredScriptable(cx);
			team_stats loadListener = new team_stats(funScope, cx, 7);
			loadListener.enclosing = self.enclosing;
			OptRuntime.call2(addLoadListener, addLoadListenerThis, "load", loadListener, cx, funScope);
			// Android opens win2 as an animated modal window. Other platforms push it onto
			// win1.navGroup, which this code reads but never assigns.
			if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "Titanium"), "Platform", cx, funScope), "name", cx, funScope), "android"))
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, funScope, "win2"), "open", cx, funScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
					"animated", "modal"
				}, new Object[] {
					Boolean.TRUE, Boolean.TRUE
				}, new int[] {
					0, 0
				}, cx, funScope), cx, funScope);
			else
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "win1"), "navGroup", cx, funScope), "open", cx, funScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, funScope, "win2"), cx, funScope);
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, funScope, "e"), "row", cx, funScope), "backgroundImage", "images/morenormalbg.png", cx);
		} finally {
			// The activation is exited in finally, so it is popped even when one of the UI calls
			// throws.
			ScriptRuntime.exitActivationFunction(cx);
		}
		return Undefined.instance;
	}

	/**
	 * Back-button handler for a detail window; its parent is the activation scope of the
	 * openDetail call that built it, which is where win2 is found.
	 */
	private static Object closeWin2(team_stats self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parent = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parent, "win2"), "close", cx, parent);
		return Undefined.instance;
	}

	/**
	 * beforeload listener; the event argument is taken but not read.
	 */
	private static Object showLoading(team_stats self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parent = self.getParentScope();
		Object arg0;
		if(args.length < 1)
			arg0 = ScriptRuntime.padArguments(args, 1)[0];
		else
			arg0 = args[0];
		OptRuntime.callProp0(ScriptRuntime.name(cx, parent, "loadingIndicator"), "show", cx, parent);
		return Undefined.instance;
	}

	/**
	 * load listener, the counterpart of showLoading.
	 */
	private static Object hideLoading(team_stats self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parent = self.getParentScope();
		Object arg0;
		if(args.length < 1)
			arg0 = ScriptRuntime.padArguments(args, 1)[0];
		else
			arg0 = args[0];
		OptRuntime.callProp0(ScriptRuntime.name(cx, parent, "loadingIndicator"), "hide", cx, parent);
		return Undefined.instance;
	}

	private static Object finalUrl(team_stats self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parent = self.getParentScope();
		Object webUrl = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		if(!ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(webUrl, "substring", cx, parent), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, SCHEME_LENGTH, cx, parent), "http"))
			return ScriptRuntime.add("http://", webUrl);
		else
			return webUrl;
	}


	/**
	 * Single entry point for every instance. When no top-level call is active, doTopCall sets one
	 * up and calls back in; after that the switch sends functionId to the matching body, and id 0
	 * or any unknown id runs the script.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		if(!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		switch(functionId) {
			case 1:
				return scaleWidth(this, cx, scope, thisObj, args);

			case 2:
				return scaleHeight(this, cx, scope, thisObj, args);

			case 3:
				return closeWin1(this, cx, scope, thisObj, args);

			case 4:
				return openDetail(this, cx, scope, thisObj, args);

			case 5:
				return closeWin2(this, cx, scope, thisObj, args);

			case 6:
				return showLoading(this, cx, scope, thisObj, args);

			case 7:
				return hideLoading(this, cx, scope, thisObj, args);

			case 8:
				return finalUrl(this, cx, scope, thisObj, args);
		}
		return runScript(this, cx, scope, thisObj, args);
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the top-level body with scope as both scope and this; the null args are never read
		// by runScript.
		return call(cx, scope, scope, null);
	}

	/**
	 * Only finalUrl is a declared function; the other bodies are anonymous and report an empty
	 * name.
	 */
	public String getFunctionName()
	{
		switch(functionId) {
			case 8:
				return "finalUrl";
		}
		return "";
	}

	/**
	 * Ids 1, 2, 4, 6, 7 and 8 each take one parameter. The two back-button handlers and the script
	 * take none.
	 */
	public int getParamCount()
	{
		switch(functionId) {
			case 1:
				return 1;

			case 2:
				return 1;

			case 4:
				return 1;

			case 8:
				return 1;

			case 6:
				return 1;

			case 7:
				return 1;
		}
		return 0;
	}

	/**
	 * Every branch returns false, so no parameter or variable of any body is treated as const.
	 */
	public boolean getParamOrVarConst(int i)
	{
		switch(functionId) {
			case 3:
				return false;

			case 5:
				return false;

			case 2:
				switch(i) {
					default:
						return false;

					case 1:
						return false;

					case 2:
						return false;

					case 3:
						return false;

					case 4:
						return false;

					case 5:
						return false;

					case 6:
						return false;

					case 7:
						return false;

					case 8:
						return false;

					case 9:
						return false;

					case 10:
						return false;
				}

			case 1:
				switch(i) {
					default:
						return false;

					case 1:
						return false;

					case 2:
						return false;

					case 3:
						return false;

					case 4:
						return false;

					case 5:
						return false;

					case 6:
						return false;

					case 7:
						return false;

					case 8:
						return false;

					case 9:
						return false;

					case 10:
						return false;
				}

			case 4:
				switch(i) {
					default:
						return false;

					case 1:
						return false;

					case 2:
						return false;
				}

			case 8:
				switch(i) {
					default:
						return false;

					case 1:
						return false;
				}

			case 6:
				return false;

			case 7:
				switch(i) {
					default:
						return false;

					case 1:
						return false;

					case 2:
						return false;
				}
		}
		return false;
	}

	/**
	 * Index 0 is the parameter and higher indices are locals: openDetail has e, win2 and webView,
	 * and finalUrl has webUrl and subUrl. The script lists its eleven variables. These names must
	 * stay in step with getParamAndVarCount.
	 */
	public String getParamOrVarName(int i)
	{
		switch(functionId) {
			case 3:
				break;

			case 5:
				break;

			case 4:
				switch(i) {
					default:
						return "e";

					case 1:
						return "win2";

					case 2:
						return "webView";
				}

			case 8:
				switch(i) {
					default:
						return "webUrl";

					case 1:
						return "subUrl";
				}

			case 6:
				return "e";

			case 7:
				return "e";

			case 1:
				return "e";

			case 2:
				return "e";

			default:
				switch(i) {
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
						return "loadingIndicator";

					case 6:
						return "tableview";

					case 7:
						return "i";

					case 8:
						return "nameLabel";

					case 9:
						return "arrow_image";

					case 10:
						return "finalUrl";
				}
		}
		return null;
	}

	/**
	 * Counts match the name table above, for example 3 for openDetail and 11 for the script. Rhino
	 * uses them when it sets up scopes.
	 */
	public int getParamAndVarCount()
	{
		switch(functionId) {
			case 3:
				return 0;

			case 5:
				return 0;

			case 4:
				return 3;

			case 8:
				return 2;

			case 6:
				return 1;

			case 7:
				return 1;

			case 1:
				return 1;

			case 2:
				return 1;
		}
		return 11;
	}

	/**
	 * 0 is Context.VERSION_DEFAULT.
	 */
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * initScriptFunction sets the given scope as parent and attaches the Function prototype; init2
	 * to init8 below do exactly the same.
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

	/**
	 * Numeric literals of the script, boxed because the ScriptRuntime calls take Objects.
	 */
	private static Integer LOADING_WIDTH = new Integer(30);
	private static Integer ROW_HEIGHT = new Integer(120);
	private static Integer FONT_SIZE = new Integer(27);
	/**
	 * Used both as the label's left inset (through getH) and as the height deduction in
	 * scaleHeight on non-Android platforms.
	 */
	private static Integer LABEL_OFFSET = new Integer(20);
	private static Integer ARROW_SIZE = new Integer(15);
	private static Integer ARROW_RIGHT = new Integer(10);
	/**
	 * Reference layout width and height that getH and getV scale from.
	 */
	private static Integer REF_WIDTH = new Integer(480);
	private static Integer REF_HEIGHT = new Integer(854);
	/**
	 * Length of "http", the prefix that finalUrl checks.
	 */
	private static Integer SCHEME_LENGTH = new Integer(4);
	/**
	 * Points each nested function at the top-level script instance; openDetail passes its own link
	 * on to the listeners it creates.
	 */
	private team_stats enclosing;
	private Object retained[];
	/**
	 * Selects which body call runs and which metadata the getters report; it is set once in the
	 * constructor.
	 */
	private int functionId;
}
