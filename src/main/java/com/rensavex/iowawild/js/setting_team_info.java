/*
 * Builds a team-settings screen as a Rhino script running on Titanium. An instance with id 0 runs
 * the screen setup, and instances of the same class with ids 1 to 6 act as the JavaScript
 * callbacks that the setup registers: the back handler, the getH and getV scaling helpers, the two
 * return-key handlers and the submit handler. call picks the body to run from id. Each callback
 * finds the screen's variables (win, db, ta1, ta2, platform_width, platform_height) by name
 * through the scope it was built with. The setup reads the team table to fill two text fields, and
 * submit writes both values back to the row with id 1.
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

public class setting_team_info extends NativeFunction implements Script
{
	/**
	 * Reference width in design pixels. getH divides by it, so a design size of 480 maps to the
	 * full screen width.
	 */
	private static Integer designWidth = new Integer(480);
	/**
	 * Design-pixel sizes shared by the layout. Each is passed through getH or getV before it
	 * reaches a control, so none is used unscaled.
	 */
	private static Integer controlWidth = new Integer(100);
	private static Integer headerFontSize = new Integer(35);
	private static Integer labelFontSize = new Integer(25);
	private static Integer rowTop = new Integer(150);
	private static Integer margin = new Integer(10);
	private static Integer rowHeight = new Integer(56);
	private static Integer fieldWidth = new Integer(275);
	private static Integer fieldFontSize = new Integer(20);
	private static Integer borderWidth = new Integer(2);
	private static Integer borderRadius  = new Integer(5);
	private static Integer secondRowTop = new Integer(235);
	private static Integer buttonHeight = new Integer(60);
	private static Integer buttonTop = new Integer(490);
	/**
	 * Reference height in design pixels. getV divides by it, the same way getH uses designWidth.
	 */
	private static Integer designHeight  = new Integer(854);
	/**
	 * Set on each callback instance to the setup instance that created it.
	 */
	private setting_team_info owner;
	private Object[] regExps;
	/**
	 * Selects the body that call runs. 0 is the screen setup, 1 is the back handler, 2 is getH, 3
	 * is getV, 4 and 5 are the field return handlers, and 6 is submit.
	 */
	private int id;

	/**
	 * Runs the screen setup in order: it reads the window and screen size, defines the helpers,
	 * loads the stored team, builds the controls, then wires their events. Layout values call getH
	 * and getV, so those two must be bound before any control is created.
	 */
	private static Object runScript(setting_team_info script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Registers the script's top-level names in the scope so that the bind and setName calls
		// below resolve to them.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// Stores Ti.UI.currentWindow under the name win. Every later step, including the
		// callbacks, reaches the window through that name.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
				"UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
		// Restricts the window to portrait, the orientation of the 480 by 854 design that the
		// scaling assumes.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0, cx, scope), cx);
		// Stores the rounded screen width that getH scales by. For example, on a 720-wide screen
		// getH(10) gives 10 * 720 / 480 = 15.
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
		// Sets the window's fullscreen property to false.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "fullscreen", Boolean.FALSE, cx);
		// getPropFunctionAndThis records the window as the receiver. lastStoredScriptable must be
		// read straight after it, before another lookup replaces that stored value.
		Callable winAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),
				"addEventListener", cx, scope);
		Scriptable winThis = ScriptRuntime.lastStoredScriptable(cx);
		// A callback instance with id 1. On Android back it closes db and win.
		setting_team_info backHandler = new setting_team_info(scope, cx, 1);
		backHandler.owner = script;
		OptRuntime.call2(winAddListener, winThis, "android:back", backHandler, cx, scope);
		// Binds getH and getV as script functions backed by instances with ids 2 and 3, so that
		// the callName calls below dispatch into scaleHorizontal and scaleVertical.
		Scriptable getHBinding = ScriptRuntime.bind(cx, scope, "getH");
		setting_team_info getHFunction = new setting_team_info(scope, cx, 2);
		getHFunction.owner = script;
		ScriptRuntime.setName(getHBinding, getHFunction, cx, scope, "getH");
		Scriptable getVBinding = ScriptRuntime.bind(cx, scope, "getV");
		setting_team_info getVFunction = new setting_team_info(scope, cx, 3);
		getVFunction.owner = script;
		ScriptRuntime.setName(getVBinding, getVFunction, cx, scope, "getV");
		// Opens the contentDB database. The handle stays open under the name db until the back
		// handler or a successful submit closes it.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "db"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "Database", cx, scope), "open", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "contentDB", cx, scope), cx, scope, "db");
		// Reads every row of the team table into a result set named dbrows.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dbrows"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "db"),
				"execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "select * from team",
				cx, scope), cx, scope, "dbrows");

		// Each row overwrites teamId and teamName, so when several rows exist only the last row's
		// values remain. When the table is empty, the loop assigns neither name.
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "dbrows"), "isValidRow", cx, scope))) {
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "teamId"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
					"dbrows"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
					"team_id", cx, scope), cx, scope, "teamId");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "teamName"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
					"dbrows"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
					"team_name", cx, scope), cx, scope, "teamName");
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "dbrows"), "next", cx, scope);
		}

		// Closes only the result set. db stays open for the later updates.
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "dbrows"), "close", cx, scope);
		// A scroll view with automatic content size. It holds every control, so the form can
		// scroll on short screens.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sclabelView"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "UI", cx, scope), "createScrollView", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"contentHeight", "contentWidth"},
				new Object[]{"auto", "auto"}, new int[]{0, 0}, cx, scope), cx, scope), cx, scope, "sclabelView");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add",
				cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.name(cx, scope, "sclabelView"), cx, scope);
		// Full-width header. The width is getH(480), which equals the platform width. The height
		// is getV(100), and the top is getV(0), which is 0.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "header"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"text", "width", "height", "font", "backgroundColor",
				"color", "top", "textAlign"},
				new Object[]{"TEAM INFORMATION", OptRuntime.callName(new Object[]{designWidth}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{controlWidth}, "getV", cx, scope),
				ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"},
				new Object[]{OptRuntime.callName(new Object[]{headerFontSize}, "getV", cx, scope), "bold"},
				new int[]{0, 0}, cx, scope), "#696969", "#fff",
				OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getV", cx, scope), "center"},
				new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "header");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"),
				"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.name(cx, scope, "header"), cx, scope);
		// The name label sits at design row 150 and is inset by the margin from the left edge. It
		// shares its top and height with ta1, so the two line up.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fname"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "textAlign", "color", "top", "left",
				"height"},
				new Object[]{"Team Name:",
				ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"},
				new Object[]{OptRuntime.callName(new Object[]{labelFontSize}, "getV", cx, scope), "bold"},
				new int[]{0, 0}, cx, scope), "left", "#fff",
				OptRuntime.callName(new Object[]{rowTop}, "getV", cx, scope),
				OptRuntime.callName(new Object[]{margin}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{rowHeight}, "getV", cx, scope)}, new int[]{0, 0, 0, 0, 0, 0, 0},
				cx, scope), cx, scope), cx, scope, "fname");
		// The name field is anchored to the right margin and is 275 design pixels wide. On a
		// 480-wide screen it spans x = 195 to 470, with the label on its left. It uses the email
		// keyboard and a Done return key.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ta1"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "UI", cx, scope), "createTextField", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"editable", "height", "right", "width", "top", "font",
				"color", "textAlign", "backgroundColor", "appearance", "keyboardType", "returnKeyType",
				"enableReturnKey", "borderWidth", "borderColor", "borderRadius", "suppressReturn", "paddingLeft",
				"paddingRight"},
				new Object[]{Boolean.TRUE, OptRuntime.callName(new Object[]{rowHeight}, "getV", cx, scope),
				OptRuntime.callName(new Object[]{margin}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{fieldWidth}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{rowTop}, "getV", cx, scope),
				ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"},
				new Object[]{OptRuntime.callName(new Object[]{fieldFontSize}, "getV", cx, scope)}, new int[]{0},
				cx, scope), "#000", "left", "#dfdfdf",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"Titanium"), "UI", cx, scope), "KEYBOARD_APPEARANCE_ALERT", cx, scope),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"Titanium"), "UI", cx, scope), "KEYBOARD_EMAIL", cx, scope),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"Titanium"), "UI", cx, scope), "RETURNKEY_DONE", cx, scope), Boolean.FALSE,
				OptRuntime.callName(new Object[]{borderWidth}, "getV", cx, scope), "#000",
				OptRuntime.callName(new Object[]{borderRadius}, "getV", cx, scope), Boolean.FALSE,
				OptRuntime.callName(new Object[]{margin}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{margin}, "getH", cx, scope)},
				new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx,
				scope), cx, scope, "ta1");
		// The ID label uses the same layout as the name label, one row lower at design top 235.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "lname"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "textAlign", "color", "top", "left",
				"height"},
				new Object[]{"Team ID:",
				ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"},
				new Object[]{OptRuntime.callName(new Object[]{labelFontSize}, "getV", cx, scope), "bold"},
				new int[]{0, 0}, cx, scope), "left", "#fff",
				OptRuntime.callName(new Object[]{secondRowTop}, "getV", cx, scope),
				OptRuntime.callName(new Object[]{margin}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{rowHeight}, "getV", cx, scope)}, new int[]{0, 0, 0, 0, 0, 0, 0},
				cx, scope), cx, scope), cx, scope, "lname");
		// The ID field matches ta1 except that it sits at design top 235 and uses the number pad
		// keyboard.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ta2"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "UI", cx, scope), "createTextField", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"editable", "height", "right", "width", "top", "font",
				"color", "textAlign", "backgroundColor", "appearance", "keyboardType", "returnKeyType",
				"enableReturnKey", "borderWidth", "borderColor", "borderRadius", "suppressReturn", "paddingLeft",
				"paddingRight"},
				new Object[]{Boolean.TRUE, OptRuntime.callName(new Object[]{rowHeight}, "getV", cx, scope),
				OptRuntime.callName(new Object[]{margin}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{fieldWidth}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{secondRowTop}, "getV", cx, scope),
				ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"},
				new Object[]{OptRuntime.callName(new Object[]{fieldFontSize}, "getV", cx, scope)}, new int[]{0},
				cx, scope), "#000", "left", "#dfdfdf",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"Titanium"), "UI", cx, scope), "KEYBOARD_APPEARANCE_ALERT", cx, scope),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"Titanium"), "UI", cx, scope), "KEYBOARD_NUMBER_PAD", cx, scope),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"Titanium"), "UI", cx, scope), "RETURNKEY_DONE", cx, scope), Boolean.FALSE,
				OptRuntime.callName(new Object[]{borderWidth}, "getV", cx, scope), "#000",
				OptRuntime.callName(new Object[]{borderRadius}, "getV", cx, scope), Boolean.FALSE,
				OptRuntime.callName(new Object[]{margin}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{margin}, "getH", cx, scope)},
				new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx,
				scope), cx, scope, "ta2");
		// Prefills both fields with the values left over from the read loop. This must run after
		// the loop and after both fields exist.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "ta1"), "value",
				ScriptRuntime.name(cx, scope, "teamName"), cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "ta2"), "value",
				ScriptRuntime.name(cx, scope, "teamId"), cx);
		// Adds the labels and fields to the scroll view, after the header, in display order.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"),
				"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.name(cx, scope, "fname"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"),
				"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.name(cx, scope, "ta1"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"),
				"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.name(cx, scope, "lname"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"),
				"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.name(cx, scope, "ta2"), cx, scope);
		// The submit button has its height scaled by getV(60), its width by getH(100) and its top
		// by getV(490), and it is aligned to the right margin like the fields.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "submit"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "top", "clickName", "right", "title"},
				new Object[]{OptRuntime.callName(new Object[]{buttonHeight}, "getV", cx, scope),
				OptRuntime.callName(new Object[]{controlWidth}, "getH", cx, scope),
				OptRuntime.callName(new Object[]{buttonTop}, "getV", cx, scope), "about",
				OptRuntime.callName(new Object[]{margin}, "getH", cx, scope), "Submit"},
				new int[]{0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "submit");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"),
				"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.name(cx, scope, "submit"), cx, scope);
		// A return key on either field runs a callback (id 4 or 5) that calls blur on that field.
		Callable teamNameAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
				"ta1"), "addEventListener", cx, scope);
		Scriptable teamNameThis = ScriptRuntime.lastStoredScriptable(cx);
		setting_team_info teamNameReturnHandler = new setting_team_info(scope, cx, 4);
		teamNameReturnHandler.owner = script;
		OptRuntime.call2(teamNameAddListener, teamNameThis, "return", teamNameReturnHandler, cx, scope);
		Callable teamIdAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
				"ta2"), "addEventListener", cx, scope);
		Scriptable teamIdThis = ScriptRuntime.lastStoredScriptable(cx);
		setting_team_info teamIdReturnHandler = new setting_team_info(scope, cx, 5);
		teamIdReturnHandler.owner = script;
		OptRuntime.call2(teamIdAddListener, teamIdThis, "return", teamIdReturnHandler, cx, scope);
		// A click on submit runs the id 6 callback, submitTeam.
		Callable submitAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
				"submit"), "addEventListener", cx, scope);
		Scriptable submitThis = ScriptRuntime.lastStoredScriptable(cx);
		setting_team_info submitClickHandler = new setting_team_info(scope, cx, 6);
		submitClickHandler.owner = script;
		// The script's result is whatever this final addEventListener call returns.
		return OptRuntime.call2(submitAddListener, submitThis, "click", submitClickHandler, cx, scope);
	}

	/**
	 * Handler for Android back. It closes the database, then the window, and returns undefined.
	 */
	private static Object closeWindow(setting_team_info script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Names are resolved in the scope this instance was built with, which is the setup scope
		// where db and win live.
		Scriptable parentScope = script.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "db"), "close", cx, parentScope);
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
		return Undefined.instance;
	}

	// Scales a horizontal size from the 480-wide design to the screen width
	private static Object scaleHorizontal(setting_team_info script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = script.getParentScope();
		// Called with no argument, padArguments supplies undefined. That converts to NaN, so the
		// result is NaN.
		Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
		// The result is not rounded. For example, getH(275) on a 720-wide screen gives 275 * 720 /
		// 480 = 412.5.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformWidth / ScriptRuntime.toNumber(designWidth));
	}

	// Scales a vertical size from the 854-high design to the screen height
	private static Object scaleVertical(setting_team_info script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = script.getParentScope();
		Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// For example, getV(150) on a 1280-high screen gives 150 * 1280 / 854, about 224.8.
		double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformHeight / ScriptRuntime.toNumber(designHeight));
	}

	/**
	 * Return-key handler for the name field. It calls blur on ta1 and returns undefined.
	 */
	private static Object blurTeamName(setting_team_info script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = script.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "ta1"), "blur", cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Return-key handler for the ID field. It does the same for ta2.
	 */
	private static Object blurTeamId(setting_team_info script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = script.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "ta2"), "blur", cx, parentScope);
		return Undefined.instance;
	}

	// Saves both fields to the team table when neither is empty
	private static Object submitTeam(setting_team_info script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Reads the values through the parent scope, because the scope argument belongs to whoever
		// fired the click.
		Scriptable parentScope = script.getParentScope();
		Object teamNameValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "ta1"), "value",
				cx, parentScope);
		Object teamIdValue;
		// A field counts as empty when its value is null, undefined, or loosely equal to "". Under
		// JavaScript loose equality a numeric 0 also matches "". ta2 is read only when ta1 passes.
		if (teamNameValue != null && teamNameValue != Undefined.instance
				&& !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "ta1"),
				"value", cx, parentScope), "")
				&& (teamIdValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "ta2"), "value",
				cx, parentScope)) != null && teamIdValue != Undefined.instance
				&& !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "ta2"),
				"value", cx, parentScope), "")) {
			// Writes team_id first, then team_name. Both updates target only the row with id 1,
			// whichever row supplied the prefilled values.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "db"),
					"execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
					"UPDATE team SET team_id = ? WHERE id = 1",
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "ta2"), "value", cx,
					parentScope), cx, parentScope);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "db"),
					"execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
					"UPDATE team SET team_name = ? WHERE id = 1",
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "ta1"), "value", cx,
					parentScope), cx, parentScope);
			// Closes the database once both updates have been issued.
			OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "db"), "close", cx, parentScope);
			// On platforms other than Android, the window is closed through its navGroup property.
			// On Android, win.close is called directly.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope),
					"android")) {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
						parentScope, "win"), "navGroup", cx, parentScope), "close", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "win"),
						cx, parentScope);
			} else {
				OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
			}
			// The alert is shown after the window has closed and asks the user to restart.
			OptRuntime.callName(new Object[]{"Close the app and restart."}, "alert", cx, parentScope);
		} else {
			// When either field is empty, nothing is written, and the database and window stay
			// open.
			OptRuntime.callName(new Object[]{"Some Fields Are Empty"}, "alert", cx, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Creates the id 0 setup instance that main hands to the runner. The scope comes later,
	 * through exec.
	 */
	public setting_team_info() {
		id = 0;
	}

	/**
	 * Ids 2 to 6 each call their own init method, and id 1 falls to the default. Every one of
	 * these methods calls initScriptFunction with the given scope, which is where the callbacks
	 * later resolve names.
	 */
	public setting_team_info(Scriptable scope, Context cx, int id) {
		this.id = id;
		switch (id) {
		case 2:
			initGetH(cx, scope);
			break;
		case 3:
			initGetV(cx, scope);
			break;
		case 4:
			initTa1Return(cx, scope);
			break;
		case 5:
			initTa2Return(cx, scope);
			break;
		case 6:
			initSubmitClick(cx, scope);
			break;
		default:
			initScript(cx, scope);
			break;
		}
	}

	private final void initScript(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initGetH(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initGetV(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initTa1Return(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initTa2Return(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initSubmitClick(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Passes a new setup instance and the command-line arguments to TiScriptRunner.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new setting_team_info(), args);
	}

	/**
	 * Shared entry point for the setup and every callback. The id field decides which static body
	 * runs.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		// A call that arrives without a top call is routed through doTopCall, which calls back
		// into this method with a top call in place.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}

		switch (id) {
		case 1:
			return closeWindow(this, cx, scope, thisObj, args);
		case 2:
			return scaleHorizontal(this, cx, scope, thisObj, args);
		case 3:
			return scaleVertical(this, cx, scope, thisObj, args);
		case 4:
			return blurTeamName(this, cx, scope, thisObj, args);
		case 5:
			return blurTeamId(this, cx, scope, thisObj, args);
		case 6:
			return submitTeam(this, cx, scope, thisObj, args);
		default:
			return runScript(this, cx, scope, thisObj, args);
		}
	}

	/**
	 * Runs the setup with the scope as both scope and this, and with null args. runScript never
	 * reads args.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	/**
	 * Every id reports an empty function name.
	 */
	@Override
	public String getFunctionName() {
		switch (id) {
		default:
			return "";
		}
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * The setup reports 16 slots, matching the names at indices 0 to 15 in getParamOrVarName. getH
	 * and getV report their one parameter, and the handlers report none.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (id) {
		default:
			return 16;
		case 2:
			return 1;
		case 3:
			return 1;
		case 4:
			return 0;
		case 5:
			return 0;
		case 6:
			return 0;
		case 1:
			return 0;
		}
	}

	/**
	 * Only getH and getV (ids 2 and 3) take a parameter.
	 */
	@Override
	public int getParamCount() {
		switch (id) {
		default:
			return 0;
		case 2:
			return 1;
		case 3:
			return 1;
		}
	}

	/**
	 * No parameter or variable is reported as constant, for any id or index.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		switch (id) {
		default:
			switch (index) {
			default:
				return false;
			}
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
		}
	}

	/**
	 * For the setup, index 0 and any index outside 1 to 15 return "win". Ids 2 and 3 name their
	 * single parameter e, and ids 1, 4, 5 and 6 return null.
	 */
	@Override
	public String getParamOrVarName(int index) {
		switch (id) {
		default:
			switch (index) {
			case 1:
				return "platform_width";
			case 2:
				return "platform_height";
			case 3:
				return "getH";
			case 4:
				return "getV";
			case 5:
				return "db";
			case 6:
				return "teamId";
			case 7:
				return "teamName";
			case 8:
				return "dbrows";
			case 9:
				return "sclabelView";
			case 10:
				return "header";
			case 11:
				return "fname";
			case 12:
				return "ta1";
			case 13:
				return "lname";
			case 14:
				return "ta2";
			case 15:
				return "submit";
			default:
				return "win";
			}
		case 2:
			return "e";
		case 3:
			return "e";
		case 4:
			return null;
		case 5:
			return null;
		case 6:
			return null;
		case 1:
			return null;
		}
	}
}
