/*
 * Builds a sign-up form with name and email fields on the current Titanium window, then handles
 * its events. Every part is an instance of one Rhino function class, and the instances differ only
 * by functionId. The instance from the no-arg constructor runs runScript. That lays out the
 * screen, sizing everything with getH and getV so that values given for a 480 by 854 layout scale
 * to the device, and it creates callback instances 1 to 6; the submit callback later creates 7 and
 * 8. Every invocation enters through call(), which switches on functionId to a static body. The
 * callbacks share state only through names bound in the script scope (win, nameField, emailField,
 * platform_width, platform_height), so runScript must finish before any callback fires.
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

// newsletter.js: the newsletter sign-up form opened by contact_us.js; Submit posts it to newsletters/add
public class newsletter extends NativeFunction implements Script
{
	/**
	 * Reference layout width; getH divides by it, so a size of 480 always fills the whole screen
	 * width.
	 */
	private static Integer referenceWidth = new Integer(480);

	/**
	 * Reference layout height; getV divides by it, so a size of 854 spans the full usable screen
	 * height.
	 */
	private static Integer referenceHeight = new Integer(854);

	/**
	 * Pixels that getV takes off the screen height before scaling, but only when the platform name
	 * is not "android".
	 */
	private static Integer heightMargin = new Integer(20);

	/**
	 * Header label height in 854-high layout units, passed through getV.
	 */
	private static Integer headerHeight = new Integer(100);

	private static Integer headerFontSize = new Integer(35);

	private static Integer labelFontSize = new Integer(25);

	/**
	 * Top of the name row in layout units; with rowHeight 56 the row ends at 206, which leaves a
	 * 29-unit gap before emailTop.
	 */
	private static Integer nameTop = new Integer(150);

	/**
	 * Shared inset in 480-wide units: the labels' left offset, the fields' and button's right
	 * offset, and the text padding.
	 */
	private static Integer margin = new Integer(10);

	private static Integer rowHeight = new Integer(56);

	/**
	 * Field width in 480-wide units; with a right inset of 10 a field spans x 195 to 470 in the
	 * reference layout.
	 */
	private static Integer fieldWidth = new Integer(275);

	private static Integer fieldFontSize = new Integer(20);

	private static Integer borderWidth = new Integer(2);

	private static Integer borderRadius = new Integer(5);

	/**
	 * Top of the email row: 85 units below nameTop, repeating the same row pitch.
	 */
	private static Integer emailTop = new Integer(235);

	private static Integer buttonHeight = new Integer(60);

	private static Integer buttonWidth = new Integer(100);

	/**
	 * Top of the Submit button, 85 units below emailTop.
	 */
	private static Integer submitTop = new Integer(320);

	/**
	 * Set on every nested callback to the top-level script instance; the HTTP callbacks copy it
	 * from the submit callback.
	 */
	private newsletter enclosingScript;

	/**
	 * Selects which body call() runs and which answers the parameter and variable metadata methods
	 * give; 0 is the top-level script.
	 */
	private int functionId;

	private static Object runScript(newsletter self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Sets up the top-level script in scope; this runs before any name below is bound.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// var win = Ti.UI.currentWindow;
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope),
				cx, scope, "win");
		// Portrait is the only entry, so the window stays in portrait orientation.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope) }, null, 0, cx, scope),
				cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "fullscreen", Boolean.FALSE, cx);
		// win.addEventListener('android:back', function () { win.close(); });
		Callable addWindowListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
		// getPropFunctionAndThis stores the receiver in the context, and lastStoredScriptable
		// hands it back. It must be read right after the lookup, because the next lookup replaces
		// it.
		Scriptable window = ScriptRuntime.lastStoredScriptable(cx);
		// Callback 1 gets the script scope as its parent scope, so when it runs it resolves win
		// there.
		newsletter backHandler = new newsletter(scope, cx, 1);
		backHandler.enclosingScript = self;
		OptRuntime.call2(addWindowListener, window, "android:back", backHandler, cx, scope);
		// Rounds the screen width to a whole number before getH uses it; for example, 719.6
		// becomes 720.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope),
						cx, scope),
				cx, scope, "platform_width");
		// Screen height, rounded the same way, feeds getV.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope),
						cx, scope),
				cx, scope, "platform_height");
		// getH and getV are bound before any widget is built, because each property literal below
		// calls them by name as it is evaluated.
		Scriptable getHRef = ScriptRuntime.bind(cx, scope, "getH");
		newsletter getH = new newsletter(scope, cx, 2);
		getH.enclosingScript = self;
		ScriptRuntime.setName(getHRef, getH, cx, scope, "getH");
		Scriptable getVRef = ScriptRuntime.bind(cx, scope, "getV");
		newsletter getV = new newsletter(scope, cx, 3);
		getV.enclosingScript = self;
		ScriptRuntime.setName(getVRef, getV, cx, scope, "getV");
		// var sclabelView = Titanium.UI.createScrollView({contentHeight: 'auto', contentWidth: 'auto'});
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sclabelView"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createScrollView", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "contentHeight", "contentWidth" }, new Object[] { "auto", "auto" }, new int[2], cx, scope),
						cx, scope),
				cx, scope, "sclabelView");
		// The scroll view is attached to the window first; every widget is added to the scroll
		// view, not to the window.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "sclabelView"), cx, scope);
		// Header spans the full reference width; getV(0) puts its top at 0 whatever the screen
		// size.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "header"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "width", "height", "font", "backgroundColor", "color", "top", "textAlign" },
								new Object[] { "STAY CONNECTED",
										OptRuntime.callName(new Object[] { referenceWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { headerHeight }, "getV", cx, scope),
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
												new Object[] { OptRuntime.callName(new Object[] { headerFontSize }, "getV", cx, scope), "bold" }, new int[2], cx, scope),
										"#696969", "#fff",
										OptRuntime.callName(new Object[] { OptRuntime.zeroObj }, "getV", cx, scope), "center" },
								new int[8], cx, scope),
						cx, scope),
				cx, scope, "header");
		// Name
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "nameLabel"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "font", "textAlign", "color", "top", "left", "height" },
								new Object[] { "Name:",
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
												new Object[] { OptRuntime.callName(new Object[] { labelFontSize }, "getV", cx, scope), "bold" }, new int[2], cx, scope),
										"left", "#fff",
										OptRuntime.callName(new Object[] { nameTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { rowHeight }, "getV", cx, scope) },
								new int[7], cx, scope),
						cx, scope),
				cx, scope, "nameLabel");
		// Name field sits right-aligned at the name row's top, so the label (left inset) and the
		// field (right inset) share one row.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "nameField"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTextField", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "editable", "height", "right", "width", "top", "font", "color", "textAlign", "backgroundColor",
								"keyboardType", "returnKeyType", "borderWidth", "borderColor", "borderRadius", "paddingLeft", "paddingRight" },
								new Object[] { Boolean.TRUE,
										OptRuntime.callName(new Object[] { rowHeight }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { fieldWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { nameTop }, "getV", cx, scope),
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" },
												new Object[] { OptRuntime.callName(new Object[] { fieldFontSize }, "getV", cx, scope) }, new int[1], cx, scope),
										"#000", "left", "#dfdfdf",
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "KEYBOARD_DEFAULT", cx, scope),
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "RETURNKEY_DONE", cx, scope),
										OptRuntime.callName(new Object[] { borderWidth }, "getV", cx, scope), "#000",
										OptRuntime.callName(new Object[] { borderRadius }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope) },
								new int[16], cx, scope),
						cx, scope),
				cx, scope, "nameField");
		// Email
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "emailLabel"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "font", "textAlign", "color", "top", "left", "height" },
								new Object[] { "Email:",
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
												new Object[] { OptRuntime.callName(new Object[] { labelFontSize }, "getV", cx, scope), "bold" }, new int[2], cx, scope),
										"left", "#fff",
										OptRuntime.callName(new Object[] { emailTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { rowHeight }, "getV", cx, scope) },
								new int[7], cx, scope),
						cx, scope),
				cx, scope, "emailLabel");
		// Same geometry as the name field, moved to emailTop and given the email keyboard type.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "emailField"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTextField", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "editable", "height", "right", "width", "top", "font", "color", "textAlign", "backgroundColor",
								"keyboardType", "returnKeyType", "borderWidth", "borderColor", "borderRadius", "paddingLeft", "paddingRight" },
								new Object[] { Boolean.TRUE,
										OptRuntime.callName(new Object[] { rowHeight }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { fieldWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { emailTop }, "getV", cx, scope),
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" },
												new Object[] { OptRuntime.callName(new Object[] { fieldFontSize }, "getV", cx, scope) }, new int[1], cx, scope),
										"#000", "left", "#dfdfdf",
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "KEYBOARD_EMAIL", cx, scope),
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "RETURNKEY_DONE", cx, scope),
										OptRuntime.callName(new Object[] { borderWidth }, "getV", cx, scope), "#000",
										OptRuntime.callName(new Object[] { borderRadius }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope) },
								new int[16], cx, scope),
						cx, scope),
				cx, scope, "emailField");
		// Button anchors to the right inset; on a 480-wide screen it spans x 370 to 470.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "submit"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "height", "width", "top", "right", "title" },
								new Object[] {
										OptRuntime.callName(new Object[] { buttonHeight }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { buttonWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { submitTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope), "Submit" },
								new int[5], cx, scope),
						cx, scope),
				cx, scope, "submit");
		// All widgets are created before any is added; the six add calls run in layout order from
		// top to bottom.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "header"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "nameLabel"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "nameField"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "emailLabel"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "emailField"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "submit"), cx, scope);
		// the Return key closes the keyboard
		Callable addNameListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "nameField"), "addEventListener", cx, scope);
		// The field whose addEventListener was just looked up becomes the receiver of the call on
		// the next line.
		Scriptable nameField = ScriptRuntime.lastStoredScriptable(cx);
		// Callbacks 4 and 5 each blur their own field on "return", which closes the keyboard for
		// that field only.
		newsletter nameReturnHandler = new newsletter(scope, cx, 4);
		nameReturnHandler.enclosingScript = self;
		OptRuntime.call2(addNameListener, nameField, "return", nameReturnHandler, cx, scope);
		Callable addEmailListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "emailField"), "addEventListener", cx, scope);
		Scriptable emailField = ScriptRuntime.lastStoredScriptable(cx);
		newsletter emailReturnHandler = new newsletter(scope, cx, 5);
		emailReturnHandler.enclosingScript = self;
		OptRuntime.call2(addEmailListener, emailField, "return", emailReturnHandler, cx, scope);
		Callable addSubmitListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "submit"), "addEventListener", cx, scope);
		Scriptable submit = ScriptRuntime.lastStoredScriptable(cx);
		// Callback 6 runs submitNewsletter on click; the script returns whatever this last
		// addEventListener call returns.
		newsletter submitHandler = new newsletter(scope, cx, 6);
		submitHandler.enclosingScript = self;
		return OptRuntime.call2(addSubmitListener, submit, "click", submitHandler, cx, scope);
	}

	// android:back handler
	private static Object closeWindow(newsletter self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the script scope it was created in, so win is the window captured by
		// runScript.
		Scriptable parentScope = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
		return Undefined.instance;
	}

	// getH(e): scales a horizontal size from a 480 wide layout to the screen width
	private static Object scaleWidth(newsletter self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Reads platform_width from the script scope at call time, not at creation time.
		Scriptable parentScope = self.getParentScope();
		// With no argument, padArguments supplies undefined, which turns into NaN and makes the
		// result NaN.
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
		// For example, getH(10) on a 720-wide screen gives 10 * 720 / 480 = 15; the result is a
		// fraction whenever the product does not divide evenly.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformWidth / ScriptRuntime.toNumber(referenceWidth));
	}

	// getV(e): scales a vertical size from an 854 high layout to the screen height
	private static Object scaleHeight(newsletter self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The check is a loose equality against "android"; any other platform name takes the
		// reduced-height branch.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
		{
			// outside Android the screen height is reduced by 20 first
			double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"))
					- ScriptRuntime.toNumber(heightMargin);
			return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * usableHeight / ScriptRuntime.toNumber(referenceHeight));
		}
		// On Android the full height is used: getV(150) with a height of 1280 gives about 224.8.
		double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformHeight / ScriptRuntime.toNumber(referenceHeight));
	}

	/**
	 * Callback 4: blurs nameField and returns undefined.
	 */
	private static Object blurName(newsletter self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// The field is looked up by name in the script scope, so it is the nameField bound by
		// runScript.
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "nameField"), "blur", cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Callback 5: same as blurName, for emailField.
	 */
	private static Object blurEmail(newsletter self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "emailField"), "blur", cx, parentScope);
		return Undefined.instance;
	}

	// Submit: posts the two fields when none is empty, else "Some Fields Are Empty"
	private static Object submitNewsletter(newsletter self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Runs this callback in its own activation scope, so xhr and requesturl are fresh locals
		// for each click and never shared between clicks.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		// The activation is pushed onto the context here. The finally block pops it even when a
		// call inside throws, which keeps the context's activation stack balanced.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			Object nameValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "nameField"), "value", cx, activation);
			Object emailValue;
			// Each field is rejected when its value is null, undefined, or loosely equal to "".
			// The email is read only after the name passes, because && stops at the first failure.
			if (nameValue != null && nameValue != Undefined.instance
					&& !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "nameField"), "value", cx, activation), "")
					&& (emailValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "emailField"), "value", cx, activation)) != null
					&& emailValue != Undefined.instance
					&& !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "emailField"), "value", cx, activation), ""))
			{
				// var xhr = Titanium.Network.createHTTPClient();
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "xhr"),
						OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Network", cx, activation), "createHTTPClient", cx, activation),
						cx, activation, "xhr");
				// The error and load callbacks take this activation as their parent scope, so they
				// can resolve the locals first and the script names such as win behind them.
				Object xhrForError = ScriptRuntime.name(cx, activation, "xhr");
				newsletter errorHandler = new newsletter(activation, cx, 7);
				errorHandler.enclosingScript = self.enclosingScript;
				// Both handlers are attached before open and send, so a response that arrives
				// quickly still reaches them.
				ScriptRuntime.setObjectProp(xhrForError, "onerror", errorHandler, cx);
				Object xhrForLoad = ScriptRuntime.name(cx, activation, "xhr");
				newsletter loadHandler = new newsletter(activation, cx, 8);
				loadHandler.enclosingScript = self.enclosingScript;
				ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, cx);
				// var requesturl = win.liveUrl + 'newsletters/add?application_id=' + win.application_id
				//     + '&name=' + encodeURIComponent(nameField.value) + '&email=' + encodeURIComponent(emailField.value);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "requesturl"),
						ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
								ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "liveUrl", cx, activation), "newsletters/add?application_id="),
								ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "application_id", cx, activation), cx), "&name="),
								OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "nameField"), "value", cx, activation) }, "encodeURIComponent", cx, activation), cx), "&email="),
								OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "emailField"), "value", cx, activation) }, "encodeURIComponent", cx, activation), cx),
						cx, activation, "requesturl");
				// The request uses POST, but every parameter travels in the URL, and send is
				// called with no body.
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "xhr"), "open", cx, activation),
						ScriptRuntime.lastStoredScriptable(cx), "POST", ScriptRuntime.name(cx, activation, "requesturl"), cx, activation);
				OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "xhr"), "send", cx, activation);
			} else
			{
				// One alert covers both fields; it does not say which one is empty.
				OptRuntime.callName(new Object[] { "Some Fields Are Empty" }, "alert", cx, activation);
			}
			return Undefined.instance;
		} finally
		{
			// Runs on both the normal path and the exception path.
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	// xhr.onerror
	private static Object onError(newsletter self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// The single argument is the error event; a missing argument is padded to undefined.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The event's error property is logged through Ti.API.error, and the user then sees a
		// generic alert.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "error", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.add("Bad Sever =>", ScriptRuntime.getObjectProp(event, "error", cx, parentScope)),
				cx, parentScope);
		OptRuntime.callName(new Object[] { "Network Error. Please try again later." }, "alert", cx, parentScope);
		return Undefined.instance;
	}

	// xhr.onload; "this" is the HTTP client. {status:true} thanks and closes the form
	private static Object onLoad(newsletter self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// thisObj is the HTTP client, and its responseText is parsed as JSON. Text that is not
		// valid JSON makes JSON.parse throw, so neither alert below is shown.
		Object response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "JSON"), "parse", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, parentScope);
		// A status that is missing or falsy counts as failure and leads to the retry alert.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(response, "status", cx)))
		{
			OptRuntime.callName(new Object[] { "Thank you for registering." }, "alert", cx, parentScope);
			// Outside Android the window is closed through its navGroup; on Android it is closed
			// directly.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "navGroup", cx, parentScope), "close", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "win"), cx, parentScope);
			} else
			{
				OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
			}
		} else
		{
			OptRuntime.callName(new Object[] { "Registration not sent, please try again." }, "alert", cx, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Used by main; functionId 0 makes call() run runScript, and initScriptFunction is not called
	 * for this instance.
	 */
	public newsletter()
	{
		this.functionId = 0;
	}

	/**
	 * Each id from 2 to 8 has its own init; 1 and any other id fall to init1. All eight inits do
	 * the same work, setting the parent scope and prototype through initScriptFunction.
	 */
	public newsletter(Scriptable scope, Context cx, int id)
	{
		this.functionId = id;
		switch (id)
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
		default:
			init1(cx, scope);
		}
	}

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

	public static void main(String[] args)
	{
		// Hands a top-level instance to TiScriptRunner, which receives the command-line arguments.
		TiScriptRunner.main(new newsletter(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// When no top-level call is active on this context, doTopCall sets one up and calls back
		// into this method, so the switch below always runs inside a top call.
		if (!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		// Ids 1 to 8 select a callback; 0 and any other value fall through to runScript.
		switch (this.functionId)
		{
		case 1:
			return closeWindow(this, cx, scope, thisObj, args);
		case 2:
			return scaleWidth(this, cx, scope, thisObj, args);
		case 3:
			return scaleHeight(this, cx, scope, thisObj, args);
		case 4:
			return blurName(this, cx, scope, thisObj, args);
		case 5:
			return blurEmail(this, cx, scope, thisObj, args);
		case 6:
			return submitNewsletter(this, cx, scope, thisObj, args);
		case 7:
			return onError(this, cx, scope, thisObj, args);
		case 8:
			return onLoad(this, cx, scope, thisObj, args);
		}
		return runScript(this, cx, scope, thisObj, args);
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with scope as both scope and this, and with no arguments; runScript does
		// not read args.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// Every instance reports an empty name, whatever its functionId.
		return "";
	}

	@Override
	public int getLanguageVersion()
	{
		// 0 is Rhino's default language version.
		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		// Counts parameters plus locals per id. Ids 1, 4 and 5 have none; 2, 3, 7 and 8 have one;
		// 6 has two (xhr and requesturl); the script has twelve (win plus the eleven names below).
		switch (this.functionId)
		{
		case 1:
		case 4:
		case 5:
			return 0;
		case 2:
		case 3:
		case 7:
		case 8:
			return 1;
		case 6:
			return 2;
		}
		return 12;
	}

	@Override
	public int getParamCount()
	{
		// Only ids 2, 3 and 7 declare a parameter (e); id 8 has a local but no parameter.
		switch (this.functionId)
		{
		case 2:
		case 3:
		case 7:
			return 1;
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable in any instance is declared constant.
		return false;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Names must line up with getParamAndVarCount. For id 6, index 0 is xhr and 1 is
		// requesturl; for the script, index 0 is win and 1 to 11 follow the order below.
		switch (this.functionId)
		{
		case 1:
		case 4:
		case 5:
			return null;
		case 2:
		case 3:
		case 7:
			return "e";
		case 6:
			return index == 1 ? "requesturl" : "xhr";
		case 8:
			return "response";
		}
		// Script-level names are listed in order of index; index 0, or any index not listed, gives
		// "win".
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
			return "sclabelView";
		case 6:
			return "header";
		case 7:
			return "nameLabel";
		case 8:
			return "nameField";
		case 9:
			return "emailLabel";
		case 10:
			return "emailField";
		case 11:
			return "submit";
		}
		return "win";
	}
}
