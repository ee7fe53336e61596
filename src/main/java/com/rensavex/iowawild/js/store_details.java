/*
 * Builds a product detail screen inside the current Titanium window, running on the Rhino
 * JavaScript engine, and holds the script body plus ten nested functions in one class. Each
 * instance carries a functionId: 0 runs the script body, and 1 to 10 pick the back handler, the
 * two size scalers, the four button handlers or the three Facebook helpers, with call()
 * dispatching on that id. The body reads product fields from win (image, name, price, desc, link,
 * emailTitle, emailBody, tweetStatus, fbname, fbdesc, fbpicture, fblink). It places views using
 * sizes from a 480 by 854 reference layout, scaled through getH and getV. The handlers resolve
 * win, Titanium and the helper names through the parent scope given at construction, so they rely
 * on the body having bound those names before any event fires.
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

// store_details.js: one product, opened by store_items.js; Buy, Email, Facebook and Twitter buttons
public class store_details extends NativeFunction implements Script
{
	/**
	 * Reference layout width. getH returns size * platform_width / 480, so getH(300) on a 720-wide
	 * screen gives 300 * 720 / 480 = 450.
	 */
	private static Integer referenceWidth = new Integer(480);

	/**
	 * Reference layout height used by getV. On Android, getV(20) on a 1280-high screen gives 20 *
	 * 1280 / 854, about 29.98.
	 */
	private static Integer referenceHeight = new Integer(854);

	/**
	 * Left offset of the labels and the Buy button, and top of the image, in reference units. getV
	 * also subtracts this same value from platform_height on platforms other than Android, so
	 * changing it moves both the layout and that height correction.
	 */
	private static Integer margin = new Integer(20);

	/**
	 * Passed to getH for both the image width and its height, so the image stays square on any
	 * screen.
	 */
	private static Integer imageSize = new Integer(300);

	private static Integer nameFontSize = new Integer(30);

	private static Integer labelWidth = new Integer(440);

	/**
	 * In reference units the image spans 20 to 320 vertically, so the name label starts 20 units
	 * below it.
	 */
	private static Integer nameTop = new Integer(340);

	private static Integer nameHeight = new Integer(45);

	private static Integer priceFontSize = new Integer(27);

	/**
	 * The name label ends at 340 + 45 = 385, leaving 5 reference units above the price.
	 */
	private static Integer priceTop = new Integer(390);

	private static Integer priceHeight = new Integer(40);

	private static Integer buttonHeight = new Integer(60);

	private static Integer buttonWidth = new Integer(100);

	/**
	 * The price label ends at 390 + 40 = 430, leaving 15 units above the row of buttons.
	 */
	private static Integer buttonTop = new Integer(445);

	/**
	 * Buttons are 100 wide at left 20, 130, 240 and 350. Each gap is therefore 10 units, and the
	 * last button ends at 450, inside the 20 + 440 = 460 span the labels use.
	 */
	private static Integer emailLeft = new Integer(130);

	private static Integer facebookLeft = new Integer(240);

	private static Integer twitterLeft = new Integer(350);

	private static Integer descFontSize = new Integer(22);

	/**
	 * The button row ends at 445 + 60 = 505, so the description starts 20 units lower. Its height
	 * is 'auto', so long text extends the scroll content.
	 */
	private static Integer descTop = new Integer(525);

	private store_details enclosingScript;

	/**
	 * Selects the body that call() runs: 0 for the script body (built by the no-arg constructor),
	 * and 1 to 10 for the nested functions in call()'s switch. The metadata getters below switch
	 * on it too.
	 */
	private int functionId;

	/**
	 * Script body. It binds win, platform_width, platform_height, getH, getV and the three helpers
	 * as names in scope, builds and adds the views, then registers the click listeners. Its result
	 * is whatever the last addEventListener call returns.
	 */
	private static Object runScript(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Rhino's script prologue: declares the names reported by getParamAndVarCount and
		// getParamOrVarName in the scope before any of them is assigned below.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// The three named helpers are created first, as function declarations are hoisted.
		// onFacebookClick, facebookLogin and facebookPost later look them up by name, so they must
		// exist before any click can arrive.
		store_details facebookLogin = new store_details(scope, cx, 8);
		facebookLogin.enclosingScript = self;
		// Registers the function in scope under getFunctionName(). That is why ids 8 to 10 return
		// real names there while the other ids return an empty string.
		OptRuntime.initFunction(facebookLogin, 1, scope, cx);
		store_details facebookPost = new store_details(scope, cx, 9);
		facebookPost.enclosingScript = self;
		OptRuntime.initFunction(facebookPost, 1, scope, cx);
		store_details showRequestResult = new store_details(scope, cx, 10);
		showRequestResult.enclosingScript = self;
		OptRuntime.initFunction(showRequestResult, 1, scope, cx);
		// var win = Ti.UI.currentWindow;
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope),
				cx, scope, "win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope) }, null, 0, cx, scope),
				cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "barColor", "#000", cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "fullscreen", Boolean.FALSE, cx);
		// win.addEventListener('android:back', function () { win.close(); });
		Callable addWindowListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
		// Read right after getPropFunctionAndThis, which leaves the receiver (win) stored in the
		// context. Any later lookup could replace it, so it is saved before the handler is built.
		Scriptable window = ScriptRuntime.lastStoredScriptable(cx);
		// Id 1 is the anonymous back handler. It is passed straight to addEventListener and never
		// bound to a name.
		store_details backHandler = new store_details(scope, cx, 1);
		backHandler.enclosingScript = self;
		OptRuntime.call2(addWindowListener, window, "android:back", backHandler, cx, scope);
		// The screen size is rounded once here. getH and getV read these names on every call, so
		// they must be bound before the first getH or getV call further down.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope),
						cx, scope),
				cx, scope, "platform_width");
		// Same rounding for the height. getV divides it by 854, e.g. 1280 rounds to 1280 and gives
		// a factor of about 1.499.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope),
						cx, scope),
				cx, scope, "platform_height");
		// getH and getV are bound as ordinary variables holding function objects. The layout code
		// below reaches them by name through callName.
		Scriptable getHRef = ScriptRuntime.bind(cx, scope, "getH");
		store_details getH = new store_details(scope, cx, 2);
		getH.enclosingScript = self;
		ScriptRuntime.setName(getHRef, getH, cx, scope, "getH");
		Scriptable getVRef = ScriptRuntime.bind(cx, scope, "getV");
		store_details getV = new store_details(scope, cx, 3);
		getV.enclosingScript = self;
		ScriptRuntime.setName(getVRef, getV, cx, scope, "getV");
		// Titanium.Facebook.appid = 'YOUR_FACEBOOK_APP_ID'; Titanium.Facebook.permissions = ['publish_stream'];
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Facebook", cx, scope), "appid", "YOUR_FACEBOOK_APP_ID", cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Facebook", cx, scope), "permissions",
				OptRuntime.newArrayLiteral(new Object[] { "publish_stream" }, null, 0, cx, scope), cx);
		// var sclabelView = Titanium.UI.createScrollView({contentHeight: 'auto', contentWidth: 'auto'});
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sclabelView"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createScrollView", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "contentHeight", "contentWidth" }, new Object[] { "auto", "auto" }, new int[2], cx, scope),
						cx, scope),
				cx, scope, "sclabelView");
		// The scroll view is attached to win before its children exist. All content goes into it,
		// and its content size is 'auto', so the column can grow past the screen.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "sclabelView"), cx, scope);
		// var productImage = Titanium.UI.createImageView({image: win.image or 'images/noimage.png', ...});
		Callable createImageView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope);
		// Saved before the arguments are built, because the getH and getV calls inside them go
		// through name lookups that overwrite the stored receiver.
		Scriptable imageUi = ScriptRuntime.lastStoredScriptable(cx);
		// Fallback rule shared by image, name, price and desc: a value that is null or undefined,
		// or loosely equal to the empty string, counts as missing, and a default is shown instead.
		Object image = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "image", cx, scope);
		Boolean hasImage;
		if (image == null || image == Undefined.instance)
		{
			hasImage = Boolean.FALSE;
		} else
		{
			hasImage = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasImage))
		{
			// ScriptRuntime.eq is JavaScript ==, so a value of 0 or false also matches '' here and
			// takes the fallback.
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "image", cx, scope), ""))
			{
				hasImage = Boolean.FALSE;
			} else
			{
				hasImage = Boolean.TRUE;
			}
		}
		// The image source is win.image or the bundled placeholder path. Width and height both
		// come from getH(300), and top comes from getV(20).
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "productImage"),
				OptRuntime.call1(createImageView, imageUi,
						ScriptRuntime.newObjectLiteral(new Object[] { "image", "width", "height", "top" },
								new Object[] {
										ScriptRuntime.toBoolean(hasImage) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "image", cx, scope) : "images/noimage.png",
										OptRuntime.callName(new Object[] { imageSize }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { imageSize }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getV", cx, scope) },
								new int[4], cx, scope),
						cx, scope),
				cx, scope, "productImage");
		// var nameLabel = Titanium.UI.createLabel({text: win.name or 'No Title', ...});
		Callable createNameLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope);
		Scriptable nameUi = ScriptRuntime.lastStoredScriptable(cx);
		// The second lookup inside the branch reads win.name again rather than reusing this value;
		// both reads hit the same property.
		Object name = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "name", cx, scope);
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
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "name", cx, scope), ""))
			{
				hasName = Boolean.FALSE;
			} else
			{
				hasName = Boolean.TRUE;
			}
		}
		// Name label: a bold font sized by getV(30), left at getH(20), width getH(440), top
		// getV(340) and height getV(45). The text falls back to 'No Title'.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "nameLabel"),
				OptRuntime.call1(createNameLabel, nameUi,
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "font", "color", "textAlign", "left", "width", "top", "height" },
								new Object[] {
										ScriptRuntime.toBoolean(hasName) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "name", cx, scope) : "No Title",
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
												new Object[] { OptRuntime.callName(new Object[] { nameFontSize }, "getV", cx, scope), "bold" }, new int[2], cx, scope),
										"#fff", "left",
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { labelWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { nameTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { nameHeight }, "getV", cx, scope) },
								new int[8], cx, scope),
						cx, scope),
				cx, scope, "nameLabel");
		// var priceLabel = Titanium.UI.createLabel({text: win.price or 'Price Not Available', ...});
		Callable createPriceLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope);
		Scriptable priceUi = ScriptRuntime.lastStoredScriptable(cx);
		// Same missing-value rule as the image and name, applied to win.price.
		Object price = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "price", cx, scope);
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
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "price", cx, scope), ""))
			{
				hasPrice = Boolean.FALSE;
			} else
			{
				hasPrice = Boolean.TRUE;
			}
		}
		// Uses the same placement rules as the name label with its own top, height and font size.
		// On a 720 by 1280 Android screen this gives left 30, width 660 and top 390 * 1280 / 854,
		// about 584.5. The text falls back to 'Price Not Available'.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "priceLabel"),
				OptRuntime.call1(createPriceLabel, priceUi,
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "font", "color", "textAlign", "left", "width", "top", "height" },
								new Object[] {
										ScriptRuntime.toBoolean(hasPrice) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "price", cx, scope) : "Price Not Available",
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" },
												new Object[] { OptRuntime.callName(new Object[] { priceFontSize }, "getV", cx, scope) }, new int[1], cx, scope),
										"#fff", "left",
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { labelWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { priceTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { priceHeight }, "getV", cx, scope) },
								new int[8], cx, scope),
						cx, scope),
				cx, scope, "priceLabel");
		// four buttons in a row: Buy, Email, Facebook, Twitter
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buyButton"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "title", "height", "width", "top", "left" },
								new Object[] { "Buy",
										OptRuntime.callName(new Object[] { buttonHeight }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { buttonWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { buttonTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope) },
								new int[5], cx, scope),
						cx, scope),
				cx, scope, "buyButton");
		// The four buttons share height, width and top (getV(60), getH(100), getV(445)) and differ
		// only in title and left offset.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "emailButton"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "title", "height", "width", "top", "left" },
								new Object[] { "Email",
										OptRuntime.callName(new Object[] { buttonHeight }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { buttonWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { buttonTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { emailLeft }, "getH", cx, scope) },
								new int[5], cx, scope),
						cx, scope),
				cx, scope, "emailButton");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "facebookButton"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "title", "height", "width", "top", "left" },
								new Object[] { "Facebook",
										OptRuntime.callName(new Object[] { buttonHeight }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { buttonWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { buttonTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { facebookLeft }, "getH", cx, scope) },
								new int[5], cx, scope),
						cx, scope),
				cx, scope, "facebookButton");
		// With twitterLeft at 350, on a 720-wide screen this button sits at 525 and ends at 525 +
		// 150 = 675.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "twitterButton"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "title", "height", "width", "top", "left" },
								new Object[] { "Twitter",
										OptRuntime.callName(new Object[] { buttonHeight }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { buttonWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { buttonTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { twitterLeft }, "getH", cx, scope) },
								new int[5], cx, scope),
						cx, scope),
				cx, scope, "twitterButton");
		// var descLabel = Titanium.UI.createLabel({text: win.desc or 'No Description', ..., height: 'auto'});
		Callable createDescLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope);
		Scriptable descUi = ScriptRuntime.lastStoredScriptable(cx);
		// Same missing-value rule as the other fields, applied to win.desc.
		Object desc = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "desc", cx, scope);
		Boolean hasDesc;
		if (desc == null || desc == Undefined.instance)
		{
			hasDesc = Boolean.FALSE;
		} else
		{
			hasDesc = Boolean.TRUE;
		}
		if (ScriptRuntime.toBoolean(hasDesc))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "desc", cx, scope), ""))
			{
				hasDesc = Boolean.FALSE;
			} else
			{
				hasDesc = Boolean.TRUE;
			}
		}
		// Description label, falling back to 'No Description'. Its height is the string 'auto'
		// rather than a scaled value.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descLabel"),
				OptRuntime.call1(createDescLabel, descUi,
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "font", "color", "textAlign", "left", "width", "top", "height" },
								new Object[] {
										ScriptRuntime.toBoolean(hasDesc) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "desc", cx, scope) : "No Description",
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" },
												new Object[] { OptRuntime.callName(new Object[] { descFontSize }, "getV", cx, scope) }, new int[1], cx, scope),
										"#fff", "left",
										OptRuntime.callName(new Object[] { margin }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { labelWidth }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { descTop }, "getV", cx, scope),
										"auto" },
								new int[8], cx, scope),
						cx, scope),
				cx, scope, "descLabel");
		// Children are added only after all of them are created, in top-to-bottom order of their
		// reference positions.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "productImage"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "nameLabel"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "priceLabel"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "buyButton"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "emailButton"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "facebookButton"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "twitterButton"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sclabelView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "descLabel"), cx, scope);
		// click listeners of the four buttons
		Callable addBuyListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "buyButton"), "addEventListener", cx, scope);
		// Each button gets its own handler instance (ids 4 to 7), whose parent scope is this
		// script's scope, so win and Titanium resolve there when the click fires.
		Scriptable buyButton = ScriptRuntime.lastStoredScriptable(cx);
		store_details buyHandler = new store_details(scope, cx, 4);
		buyHandler.enclosingScript = self;
		OptRuntime.call2(addBuyListener, buyButton, "click", buyHandler, cx, scope);
		Callable addEmailListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "emailButton"), "addEventListener", cx, scope);
		Scriptable emailButton = ScriptRuntime.lastStoredScriptable(cx);
		store_details emailHandler = new store_details(scope, cx, 5);
		emailHandler.enclosingScript = self;
		// The email handler is id 5, the only nested function with a local variable (emailWin) but
		// no parameter.
		OptRuntime.call2(addEmailListener, emailButton, "click", emailHandler, cx, scope);
		Callable addFacebookListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "facebookButton"), "addEventListener", cx, scope);
		Scriptable facebookButton = ScriptRuntime.lastStoredScriptable(cx);
		store_details facebookHandler = new store_details(scope, cx, 6);
		facebookHandler.enclosingScript = self;
		OptRuntime.call2(addFacebookListener, facebookButton, "click", facebookHandler, cx, scope);
		Callable addTwitterListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "twitterButton"), "addEventListener", cx, scope);
		Scriptable twitterButton = ScriptRuntime.lastStoredScriptable(cx);
		store_details twitterHandler = new store_details(scope, cx, 7);
		twitterHandler.enclosingScript = self;
		// The value of this last listener registration becomes the script's result.
		return OptRuntime.call2(addTwitterListener, twitterButton, "click", twitterHandler, cx, scope);
	}

	// android:back handler
	private static Object closeWindow(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The handler's parent scope, set when initScriptFunction ran in the constructor, is where
		// win lives. The call-time scope argument is not used.
		Scriptable parentScope = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
		return Undefined.instance;
	}

	// getH(e): scales a horizontal size from a 480 wide layout to the screen width
	private static Object scaleWidth(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Looks up platform_width in the parent scope on every call, so a later rebinding of that
		// name would change the result.
		Scriptable parentScope = self.getParentScope();
		// padArguments fills a missing argument with undefined, so getH() with no argument yields
		// NaN rather than throwing.
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
		// A plain proportion with no rounding: getH(20) on a 1080-wide screen gives 20 * 1080 /
		// 480 = 45.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformWidth / ScriptRuntime.toNumber(referenceWidth));
	}

	// getV(e): scales a vertical size from an 854 high layout to the screen height
	private static Object scaleHeight(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Compares Titanium.Platform.name to 'android' with ==. Any other name takes the
		// reduced-height branch.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
		{
			// outside Android the screen height is reduced by 20 first
			double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"))
					- ScriptRuntime.toNumber(margin);
			// Size 20 on a 1280-high screen here gives 20 * (1280 - 20) / 854, about 29.51.
			return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * usableHeight / ScriptRuntime.toNumber(referenceHeight));
		}
		double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
		// Android uses the full height: size 20 on 1280 gives 20 * 1280 / 854, about 29.98.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformHeight / ScriptRuntime.toNumber(referenceHeight));
	}

	// Buy: if (win.link != null && win.link != '') Ti.Platform.openURL(win.link); else alert('Invalid Url.');
	private static Object onBuyClick(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object link = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "link", cx, parentScope);
		// Same missing-value rule as the labels. Null, undefined, or a value loosely equal to ''
		// shows the alert instead of opening a URL.
		if (link != null && link != Undefined.instance
				&& !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "link", cx, parentScope), ""))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "Platform", cx, parentScope), "openURL", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "link", cx, parentScope), cx, parentScope);
		} else
		{
			// alert is resolved by name in the parent scope, like the other global calls in these
			// handlers.
			OptRuntime.callName(new Object[] { "Invalid Url." }, "alert", cx, parentScope);
		}
		return Undefined.instance;
	}

	// Email: opens email_dialog.js with the product's mail title and body
	private static Object onEmailClick(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// Opens a separate window running email_dialog.js. The values it needs are passed as
		// properties set on that window object before open().
		Object emailWin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[] { "url", "title", "backgroundColor", "fullscreen" },
						new Object[] { "email_dialog.js", "", "transparent", Boolean.FALSE }, new int[4], cx, parentScope),
				cx, parentScope);
		// subject and emailBody copy win.emailTitle and win.emailBody as they are at click time,
		// so undefined passes through when they are absent.
		ScriptRuntime.setObjectProp(emailWin, "subject",
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "emailTitle", cx, parentScope), cx);
		ScriptRuntime.setObjectProp(emailWin, "recipients", "", cx);
		ScriptRuntime.setObjectProp(emailWin, "emailBody",
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "emailBody", cx, parentScope), cx);
		// recipients is '' and chk is false for every window opened from here.
		ScriptRuntime.setObjectProp(emailWin, "chk", Boolean.FALSE, cx);
		// Opened modal and animated, on top of this screen.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(emailWin, "open", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[] { "animated", "modal" },
						new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[2], cx, parentScope),
				cx, parentScope);
		return Undefined.instance;
	}

	// Facebook: posts at once when signed in, else signs in first and posts from the login event
	private static Object onFacebookClick(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// loggedIn is read without a warning for an undefined property. A falsy value takes the
		// sign-in path.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Facebook", cx, parentScope), "loggedIn", cx)))
		{
			OptRuntime.callName0("facebookPost", cx, parentScope);
		} else
		{
			// The login listener is added before authorize() so the event is not missed.
			// facebookLogin removes it again when the event arrives.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Facebook", cx, parentScope), "addEventListener", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx), "login", ScriptRuntime.name(cx, parentScope, "facebookLogin"), cx, parentScope);
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Facebook", cx, parentScope), "authorize", cx, parentScope);
		}
		return Undefined.instance;
	}

	// Twitter: Ti.Platform.openURL('http://twitter.com/home?status=' + encodeURIComponent(win.tweetStatus));
	private static Object onTwitterClick(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// tweetStatus is percent-encoded before it is appended. If it is undefined,
		// encodeURIComponent turns it into the text 'undefined'.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "Platform", cx, parentScope), "openURL", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.add("http://twitter.com/home?status=",
						OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "tweetStatus", cx, parentScope) }, "encodeURIComponent", cx, parentScope)),
				cx, parentScope);
		return Undefined.instance;
	}

	// function facebookLogin(e): the login event after authorize(); stops listening, then posts or alerts the error
	private static Object facebookLogin(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// The login event object, or undefined if the event fires with no argument.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Removes itself first, using the same function object bound under facebookLogin, so this
		// listener does not stay registered for later login events.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Facebook", cx, parentScope), "removeEventListener", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx), "login", ScriptRuntime.name(cx, parentScope, "facebookLogin"), cx, parentScope);
		// success is checked before error. When neither is truthy, nothing happens.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(event, "success", cx)))
		{
			OptRuntime.callName0("facebookPost", cx, parentScope);
		} else if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(event, "error", cx)))
		{
			// Shows the error value itself in the alert.
			OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(event, "error", cx, parentScope) }, "alert", cx, parentScope);
		}
		return Undefined.instance;
	}

	// function facebookPost(): Titanium.Facebook.dialog('feed', {name, description, picture, link}, showRequestResult);
	private static Object facebookPost(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Callable dialog = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Facebook", cx, parentScope), "dialog", cx, parentScope);
		// The receiver is saved right after the lookup, because callN needs it as this.
		Scriptable facebook = ScriptRuntime.lastStoredScriptable(cx);
		// Feed fields come straight from win; any that are absent are passed as undefined.
		Object feed = ScriptRuntime.newObjectLiteral(new Object[] { "name", "description", "picture", "link" },
				new Object[] {
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "fbname", cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "fbdesc", cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "fbpicture", cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "fblink", cx, parentScope) },
				new int[4], cx, parentScope);
		// showRequestResult, found by name in the parent scope, is passed as the callback that
		// receives the dialog result.
		OptRuntime.callN(dialog, facebook, new Object[] { "feed", feed, ScriptRuntime.name(cx, parentScope, "showRequestResult") }, cx, parentScope);
		return Undefined.instance;
	}

	// function showRequestResult(e): the result of the feed dialog
	private static Object showRequestResult(store_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Same priority as facebookLogin: success first, then error. If neither is set, no alert
		// is shown.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(event, "success", cx)))
		{
			OptRuntime.callName(new Object[] { "Posted to Facebook." }, "alert", cx, parentScope);
		} else if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(event, "error", cx)))
		{
			OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(event, "error", cx, parentScope) }, "alert", cx, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Used by main and for the script body. functionId 0 routes call() to runScript and skips
	 * initScriptFunction.
	 */
	public store_details()
	{
		this.functionId = 0;
	}

	/**
	 * Builds one nested function. Every init method runs the same initScriptFunction, so the id
	 * matters only for what call() and the getters return.
	 */
	public store_details(Scriptable scope, Context cx, int id)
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
		case 9:
			init9(cx, scope);
			break;
		case 10:
			init10(cx, scope);
			break;
		default:
			// Any id outside 2 to 10, including 1 and 0, lands here.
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

	private final void init9(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init10(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Hands a script-body instance to the Titanium runner along with the command-line arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new store_details(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without an active top call, Rhino's doTopCall sets one up and calls back into this
		// method, so the switch below runs inside a top call.
		if (!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		// Ids 1 to 10 go to the nested bodies. 0, and any other value, falls through to runScript.
		switch (this.functionId)
		{
		case 1:
			return closeWindow(this, cx, scope, thisObj, args);
		case 2:
			return scaleWidth(this, cx, scope, thisObj, args);
		case 3:
			return scaleHeight(this, cx, scope, thisObj, args);
		case 4:
			return onBuyClick(this, cx, scope, thisObj, args);
		case 5:
			return onEmailClick(this, cx, scope, thisObj, args);
		case 6:
			return onFacebookClick(this, cx, scope, thisObj, args);
		case 7:
			return onTwitterClick(this, cx, scope, thisObj, args);
		case 8:
			return facebookLogin(this, cx, scope, thisObj, args);
		case 9:
			return facebookPost(this, cx, scope, thisObj, args);
		case 10:
			return showRequestResult(this, cx, scope, thisObj, args);
		}
		return runScript(this, cx, scope, thisObj, args);
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Running as a script passes the scope as this and null args; runScript hands that scope
		// to initScript as thisObj.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// Only ids 8 to 10 report names, matching the three functions registered through
		// initFunction. All others, including the script body, return ''.
		switch (this.functionId)
		{
		case 8:
			return "facebookLogin";
		case 9:
			return "facebookPost";
		case 10:
			return "showRequestResult";
		}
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
		// Count of parameters plus locals. It is 0 for functions with neither, and 1 for those
		// with parameter e or the email handler's emailWin local. For the script body it is 17:
		// win plus the 16 names listed in getParamOrVarName.
		switch (this.functionId)
		{
		case 1:
		case 4:
		case 6:
		case 7:
		case 9:
			return 0;
		case 2:
		case 3:
		case 5:
		case 8:
		case 10:
			return 1;
		}
		return 17;
	}

	@Override
	public int getParamCount()
	{
		// Declared parameters: one (e) for getH, getV, facebookLogin and showRequestResult, and
		// none for the others.
		switch (this.functionId)
		{
		case 2:
		case 3:
		case 8:
		case 10:
			return 1;
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable is declared const.
		return false;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Nested ids answer without looking at index, since each has at most one slot.
		switch (this.functionId)
		{
		case 1:
		case 4:
		case 6:
		case 7:
		case 9:
			return null;
		case 2:
		case 3:
		case 8:
		case 10:
			return "e";
		// The email handler's single slot is its local window variable.
		case 5:
			return "emailWin";
		}
		// Script-body names by index, matching the order getParamAndVarCount's 17 slots assume.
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
			return "productImage";
		case 7:
			return "nameLabel";
		case 8:
			return "priceLabel";
		case 9:
			return "buyButton";
		case 10:
			return "emailButton";
		case 11:
			return "facebookButton";
		case 12:
			return "twitterButton";
		case 13:
			return "descLabel";
		case 14:
			return "facebookLogin";
		case 15:
			return "facebookPost";
		case 16:
			return "showRequestResult";
		}
		// Index 0, and any index outside 1 to 16, gives 'win'.
		return "win";
	}
}
