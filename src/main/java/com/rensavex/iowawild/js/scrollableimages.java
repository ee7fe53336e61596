/*
 * Builds a photo pager in the current Titanium window by running the page script's logic through
 * Rhino's ScriptRuntime. It locks the window to portrait, reads the screen size, and defines the
 * size helpers getH and getV. It then makes one image view per entry of win.imageUrls and shows
 * them in a scrollable view whose current page comes from win.currentIndex. One class serves as
 * four callables, told apart by functionId: the top-level script and three nested functions built
 * during it. The nested ones find win, platform_width and platform_height through the scope they
 * were created in, so those names must be bound before any of them is called.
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

// scrollableimages.js: the album's photos one per page, opened by grid.js at the tapped photo
public class scrollableimages extends NativeFunction implements Script
{
	/**
	 * Width of the layout that sizes passed to getH are written against; the divisor in
	 * scaleWidth.
	 */
	private static Integer referenceWidth = new Integer(480);

	/**
	 * Height of the layout that sizes passed to getV are written against; the divisor in
	 * scaleHeight.
	 */
	private static Integer referenceHeight = new Integer(854);

	/**
	 * Subtracted from the screen height in scaleHeight when the platform name is not android.
	 */
	private static Integer heightMargin = new Integer(20);

	/**
	 * Photo size in the 480 by 854 layout, scaled through getH and getV for every image view.
	 */
	private static Integer imageWidth = new Integer(460);

	private static Integer imageHeight = new Integer(700);

	/**
	 * The top-level instance that built this nested function; assigned right after each nested
	 * instance is constructed.
	 */
	private scrollableimages enclosingScript;

	/**
	 * Role of this instance: 0 runs the whole script, 1 is the back handler, 2 is getH and 3 is
	 * getV; call and the metadata getters switch on it.
	 */
	private int functionId;

	private static Object runScript(scrollableimages self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Rhino's initScript declares the script's variables on the scope before the steps below
		// bind and read them.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// var win = Ti.UI.currentWindow;
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope),
				cx, scope, "win");
		// A one-element array, so the window allows portrait only.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope) }, null, 0, cx, scope),
				cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "barColor", "#000", cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "fullscreen", Boolean.FALSE, cx);
		// win.addEventListener('android:back', function () { win.close(); });
		Callable addWindowListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
		// Fetches the receiver saved by the preceding getPropFunctionAndThis; it has to be read at
		// once, since the next such lookup replaces it.
		Scriptable window = ScriptRuntime.lastStoredScriptable(cx);
		// Nested handler with id 1; its parent scope is this script's scope, which is how it later
		// finds win.
		scrollableimages backHandler = new scrollableimages(scope, cx, 1);
		backHandler.enclosingScript = self;
		OptRuntime.call2(addWindowListener, window, "android:back", backHandler, cx, scope);
		// Rounds the display width to a whole number for getH; it must be bound before the image
		// loop calls getH.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope),
						cx, scope),
				cx, scope, "platform_width");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope),
						cx, scope),
				cx, scope, "platform_height");
		// getH and getV are bound as functions before the loop, which calls them by name for each
		// image.
		Scriptable getHRef = ScriptRuntime.bind(cx, scope, "getH");
		scrollableimages getH = new scrollableimages(scope, cx, 2);
		getH.enclosingScript = self;
		ScriptRuntime.setName(getHRef, getH, cx, scope, "getH");
		Scriptable getVRef = ScriptRuntime.bind(cx, scope, "getV");
		scrollableimages getV = new scrollableimages(scope, cx, 3);
		getV.enclosingScript = self;
		ScriptRuntime.setName(getVRef, getV, cx, scope, "getV");
		// var imageUrls = win.imageUrls; var views = [];
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageUrls"),
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "imageUrls", cx, scope),
				cx, scope, "imageUrls");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "views"),
				OptRuntime.newArrayLiteral(Context.emptyArgs, null, 0, cx, scope),
				cx, scope, "views");
		// for (i = 0; i < imageUrls.length; i++)
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
		// Compares i with imageUrls.length on each pass; an empty list skips the loop and the
		// scrollable view gets no pages.
		while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "imageUrls"), "length", cx, scope)))
		{
			// views[i] = Titanium.UI.createImageView({image: imageUrls[i].image or 'images/noimage.png', width, height});
			Object views = ScriptRuntime.name(cx, scope, "views");
			Object index = ScriptRuntime.name(cx, scope, "i");
			Callable createImageView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope);
			Scriptable ui = ScriptRuntime.lastStoredScriptable(cx);
			Object image = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "imageUrls"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "image", cx, scope);
			Boolean hasImage;
			// A null or undefined image sends this entry to the placeholder picture.
			if (image == null || image == Undefined.instance)
			{
				hasImage = Boolean.FALSE;
			} else
			{
				hasImage = Boolean.TRUE;
			}
			if (ScriptRuntime.toBoolean(hasImage))
			{
				// A present image that is loosely equal to the empty string also falls back, so
				// only a non-empty value is used.
				if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "imageUrls"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "image", cx, scope), ""))
				{
					hasImage = Boolean.FALSE;
				} else
				{
					hasImage = Boolean.TRUE;
				}
			}
			// views and i were read before the lookups, so the new view lands at index i; its size
			// comes from getH(460) and getV(700).
			ScriptRuntime.setObjectElem(views, index,
					OptRuntime.call1(createImageView, ui,
							ScriptRuntime.newObjectLiteral(new Object[] { "image", "width", "height" },
									new Object[] {
											ScriptRuntime.toBoolean(hasImage)
													? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "imageUrls"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "image", cx, scope)
													: "images/noimage.png",
											OptRuntime.callName(new Object[] { imageWidth }, "getH", cx, scope),
											OptRuntime.callName(new Object[] { imageHeight }, "getV", cx, scope) },
									new int[3], cx, scope),
							cx, scope),
					cx);
			// Post-increments i by name, as i++ does, using flag 2.
			ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
		}
		// var scrollView = Titanium.UI.createScrollableView({views: views, showPagingControl: true, currentPage: parseInt(win.currentIndex)});
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scrollView"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createScrollableView", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "views", "showPagingControl", "currentPage" },
								new Object[] {
										ScriptRuntime.name(cx, scope, "views"),
										Boolean.TRUE,
										OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "currentIndex", cx, scope) }, "parseInt", cx, scope) },
								new int[3], cx, scope),
						cx, scope),
				cx, scope, "scrollView");
		// win.add(scrollView);
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "scrollView"), cx, scope);
	}

	// android:back handler
	private static Object closeWindow(scrollableimages self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Reads win from the scope this handler was created in, not the scope passed to the call,
		// so it closes the window the script set up.
		Scriptable parentScope = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
		return Undefined.instance;
	}

	// getH(e): scales a horizontal size from a 480 wide layout to the screen width
	private static Object scaleWidth(scrollableimages self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// Pads a missing argument so args[0] is undefined instead of out of range; undefined
		// converts to NaN, and the result is then NaN.
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
		// Example: with platform_width 720, getH(460) = 460 * 720 / 480 = 690.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformWidth / ScriptRuntime.toNumber(referenceWidth));
	}

	// getV(e): scales a vertical size from an 854 high layout to the screen height
	private static Object scaleHeight(scrollableimages self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Compares Titanium.Platform.name with android using JavaScript loose equality.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
		{
			// outside Android the screen height is reduced by 20 first
			double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"))
					- ScriptRuntime.toNumber(heightMargin);
			// Example: with platform_height 854, getV(700) = 700 * (854 - 20) / 854, about 683.6.
			return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * usableHeight / ScriptRuntime.toNumber(referenceHeight));
		}
		double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
		// On Android the full height is used: with platform_height 1280, getV(700) = 700 * 1280 /
		// 854, about 1049.2.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformHeight / ScriptRuntime.toNumber(referenceHeight));
	}

	/**
	 * Top-level instance with id 0, the one main hands to the runner.
	 */
	public scrollableimages()
	{
		this.functionId = 0;
	}

	/**
	 * Nested function instance; any id other than 2 or 3 goes through init1.
	 */
	public scrollableimages(Scriptable scope, Context cx, int id)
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
		default:
			init1(cx, scope);
		}
	}

	/**
	 * init1, init2 and init3 do the same work: initScriptFunction ties the function to scope as
	 * its parent, which the nested bodies need to find the script's variables.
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

	public static void main(String[] args)
	{
		// Hands a top-level instance and the command-line arguments to Titanium's script runner.
		TiScriptRunner.main(new scrollableimages(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no top-level call in progress, doTopCall sets one up and calls back into this
		// method, so the dispatch below runs inside it.
		if (!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		switch (this.functionId)
		{
		case 1:
			return closeWindow(this, cx, scope, thisObj, args);
		case 2:
			return scaleWidth(this, cx, scope, thisObj, args);
		case 3:
			return scaleHeight(this, cx, scope, thisObj, args);
		}
		// Id 0, or any id not listed above, runs the whole script.
		return runScript(this, cx, scope, thisObj, args);
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with the scope as both scope and this; args stay null, and runScript
		// does not read them.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// An empty name leaves these functions anonymous to Rhino.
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
		// Slot counts per role; the nine top-level slots match the nine names that
		// getParamOrVarName returns.
		switch (this.functionId)
		{
		case 1:
			return 0;
		case 2:
		case 3:
			return 1;
		}
		return 9;
	}

	@Override
	public int getParamCount()
	{
		// Only getH and getV take a parameter.
		switch (this.functionId)
		{
		case 2:
		case 3:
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
		// The back handler has no slots, and getH and getV answer e for any index.
		switch (this.functionId)
		{
		case 1:
			return null;
		case 2:
		case 3:
			return "e";
		}
		// Top-level slot names; index 0, or any index outside 1 to 8, falls through to win.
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
			return "imageUrls";
		case 6:
			return "views";
		case 7:
			return "i";
		case 8:
			return "scrollView";
		}
		return "win";
	}
}
