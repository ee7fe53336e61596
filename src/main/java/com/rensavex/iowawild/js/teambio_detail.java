/*
 * Builds a detail screen in a Titanium window, showing a photo, name, position, jersey number, an
 * optional mail button and a scrolling biography, all read from properties on the current window.
 * One Rhino function class serves six bodies chosen by functionId: 0 runs the screen script, 1 and
 * 2 are the scaling helpers bound as getH and getV, 3 closes the window on the Android back event,
 * and 4 and 5 open an email dialog. The helpers read platform_width, platform_height and win1 from
 * the top-level scope that the script fills, so those names must be set before any helper runs.
 * Sizes are written in units of a 480 by 854 reference screen and scaled to the device by getH and
 * getV.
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
 * Serves both as the runnable script (through exec) and as each callable helper (through call), so
 * every instance carries its own functionId and switches on it in every override below.
 */
public class teambio_detail extends NativeFunction implements Script {

    /**
     * Divides platform_height to size headerView: a platform_height of 1280 gives a header 640
     * high. Off Android it is also passed to getH as the biography image's left offset, where it
     * means 2 reference units rather than a divisor.
     */
    private static Integer divisorHalf = new Integer(2);
    /**
     * Used as getV's argument both for headerView's top and for infoText's top inside the scroll
     * view, so changing it moves both.
     */
    private static Integer infoTop = new Integer(10);
    /**
     * The mail icon's width and height are both scaled with getH, so the 59 to 41 ratio holds on
     * any screen shape: at platform_width 720 the icon is 88.5 by 61.5.
     */
    private static Integer contactButtonWidth = new Integer(59);
    private static Integer contactButtonHeight = new Integer(41);
    /**
     * Shared reference-unit inset for the image, its frame, the Android mail button and the scroll
     * view's sides and bottom. scaleHeight also subtracts it from platform_height as a raw pixel
     * count, unscaled, off Android.
     */
    private static Integer margin = new Integer(20);
    /**
     * The image (200 by 295) and its frame (220 by 340) share the same top and left, so the frame
     * extends 20 units past the image on the right and 45 units below it.
     */
    private static Integer imageHeight = new Integer(295);
    private static Integer imageWidth = new Integer(200);
    private static Integer imageFrameHeight = new Integer(340);
    private static Integer imageFrameWidth = new Integer(220);
    private static Integer labelFontSize = new Integer(27);
    private static Integer labelTop = new Integer(40);
    /**
     * Left edge of every text label; at 250 it clears the 20 unit margin plus the 220 unit frame,
     * which end at 240.
     */
    private static Integer labelLeft = new Integer(250);
    private static Integer detailFontSize = new Integer(24);
    /**
     * Vertical stack, in reference units, of the right-hand column: heading labels sit at labelTop
     * 40, positionTop 135 and jerseyLabelTop 230, with values 35 below each at nameTop 75,
     * positionValueTop 170 and jerseyValueTop 265.
     */
    private static Integer nameTop = new Integer(75);
    private static Integer positionTop = new Integer(135);
    private static Integer positionValueTop = new Integer(170);
    private static Integer jerseyLabelTop = new Integer(230);
    private static Integer jerseyValueTop = new Integer(265);
    /**
     * Top for the jersey value when no position is shown; it pairs with the number heading moved
     * up to positionTop, leaving the value 23 units under it instead of 35.
     */
    private static Integer jerseyValueTopAlt = new Integer(158);
    /**
     * The biography heading image, the divider line at lineTop and the scroll view at scrollTop
     * follow one another down the screen, each top scaled with getV.
     */
    private static Integer biographyTop = new Integer(342);
    private static Integer biographyWidth = new Integer(125);
    private static Integer biographyHeight = new Integer(21);
    /**
     * Left offset of the biography image on Android only; elsewhere divisorHalf is used.
     */
    private static Integer androidBioLeft = new Integer(18);
    private static Integer lineTop = new Integer(390);
    private static Integer lineWidth = new Integer(520);
    private static Integer lineHeight = new Integer(3);
    /**
     * Negative left offset for the divider off Android: at platform_width 480 getH gives -4, so
     * the line starts 4 pixels past the left edge.
     */
    private static Integer lineLeftOffset = new Integer(-4);
    private static Integer scrollTop = new Integer(440);
    private static Integer infoFontSize = new Integer(25);
    /**
     * Reference screen size that every layout number assumes; getH divides by referenceWidth and
     * getV by referenceHeight, so a value equal to either fills the full device width or height.
     */
    private static Integer referenceWidth = new Integer(480);
    private static Integer referenceHeight = new Integer(854);
    /**
     * Set on each helper instance to the script instance that created it.
     */
    private teambio_detail enclosing;
    private Object[] runtimeArgs;
    /**
     * Selects which body call runs and which answers the metadata overrides give: 0 for the script
     * made by the no-arg constructor, 1 to 5 for the helpers made during runScript.
     */
    private int functionId;

    /**
     * Runs the screen script once: it binds the scale factors and helpers, configures win1, then
     * builds and nests every view. headerView must be built before anything is added to it, and
     * win1 must be assigned before the handlers that read it can fire.
     */
    private static Object runScript(teambio_detail fn, Context scriptContext, Scriptable scriptScope, Scriptable thisObj,
                                    Object[] runtimeArgs) {
        // Defines each of the 20 names from getParamOrVarName on scriptScope before any bind below
        // looks them up, so every later setName writes into that scope.
        ScriptRuntime.initScript(fn, thisObj, scriptContext, scriptScope, false);
        // platform_width = Math.round(Ti.Platform.displayCaps.platformWidth). Java evaluates
        // arguments left to right, so lastStoredScriptable runs right after getPropFunctionAndThis
        // and picks up Math as the this object before the nested property reads run.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "platform_width"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "Math"), "round", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Ti"), "Platform", scriptContext, scriptScope), "displayCaps", scriptContext, scriptScope), "platformWidth", scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "platform_width");
        // Same rounding for the height; both values must exist before the first getH or getV call,
        // which comes with headerView.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "platform_height"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "Math"), "round", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Ti"), "Platform", scriptContext, scriptScope), "displayCaps", scriptContext, scriptScope), "platformHeight", scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "platform_height");
        // getH is bound to a functionId 1 instance whose parent scope is scriptScope, which is how
        // scaleWidth later finds platform_width.
        Scriptable getHScope = ScriptRuntime.bind(scriptContext, scriptScope, "getH");
        teambio_detail getHFunc = new teambio_detail(scriptScope, scriptContext, 1);
        getHFunc.enclosing = fn;
        ScriptRuntime.setName(getHScope, getHFunc, scriptContext, scriptScope, "getH");
        // getV is bound to a functionId 2 instance, which runs scaleHeight.
        Scriptable getVScope = ScriptRuntime.bind(scriptContext, scriptScope, "getV");
        teambio_detail getVFunc = new teambio_detail(scriptScope, scriptContext, 2);
        getVFunc.enclosing = fn;
        ScriptRuntime.setName(getVScope, getVFunc, scriptContext, scriptScope, "getV");
        // win1 is the current Titanium window; its email, image, fname, lname, position, jerseyno
        // and biography properties supply all the screen's data below.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "win1"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Ti"), "UI", scriptContext, scriptScope), "currentWindow", scriptContext, scriptScope), scriptContext, scriptScope, "win1");
        // Locks the window to the single PORTRAIT mode, matching the portrait-shaped reference
        // size.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "orientationModes",
                OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Ti"), "UI", scriptContext, scriptScope), "PORTRAIT", scriptContext, scriptScope)}, null, 0, scriptContext, scriptScope), scriptContext);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "barColor", "#000", scriptContext);
        // Stores the window's recievedName property, spelled as it appears here, under the name
        // header.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "header"), ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "recievedName", scriptContext, scriptScope), scriptContext, scriptScope, "header");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "fullscreen", Boolean.FALSE, scriptContext);
        // The listener function and its this object are fetched as a pair; the this object is read
        // on the next statement, before any other property lookup can replace it.
        Callable closeFnAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "addEventListener", scriptContext, scriptScope);
        Scriptable closeThisObj = ScriptRuntime.lastStoredScriptable(scriptContext);
        // A functionId 3 instance becomes the "android:back" handler, so the back key runs
        // closeWindow and closes win1.
        teambio_detail closeFn = new teambio_detail(scriptScope, scriptContext, 3);
        closeFn.enclosing = fn;
        OptRuntime.call2(closeFnAndThis, closeThisObj, "android:back", closeFn, scriptContext, scriptScope);
        // headerView is as wide as platform_width, which is used unscaled, and half as high as
        // platform_height, with top getV(10) and left getH(0), which is 0. Every other block
        // except the scroll view is added into it.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "headerView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createView", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "top", "left"}, new Object[]{ScriptRuntime.name(scriptContext, scriptScope, "platform_width"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(scriptContext, scriptScope, "platform_height")) / ScriptRuntime.toNumber(divisorHalf)), OptRuntime.callName(new Object[]{infoTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getH", scriptContext, scriptScope)}, new int[]{0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "headerView");
        // An email counts as missing when it is null, undefined, or loosely equal to "" under
        // JavaScript ==, so empty strings and other values that compare equal to "" hide the mail
        // button.
        Object emailObj = ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "email", scriptContext, scriptScope);
        Boolean emailMissing;
        if (emailObj != null && emailObj != Undefined.instance) {
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "email", scriptContext, scriptScope), ""))
                emailMissing = Boolean.FALSE;
            else
                emailMissing = Boolean.TRUE;
        } else
            emailMissing = Boolean.TRUE;
        // The mail button is built only when an email exists, and it is placed differently per
        // platform.
        if (!ScriptRuntime.toBoolean(emailMissing)) {
            // Any platform whose name is not "android" takes this branch, where the button goes in
            // the window's navigation bar rather than in the header.
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "Platform", scriptContext, scriptScope), "name", scriptContext, scriptScope), "android")) {
                // Built with getH for both sides and no position, since the navigation bar places
                // it.
                ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "contactButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Ti"), "UI", scriptContext, scriptScope), "createImageView", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "width", "height"}, new Object[]{"images/mail_icon_new.png", OptRuntime.callName(new Object[]{contactButtonWidth}, "getH", scriptContext, scriptScope), OptRuntime.callName(new Object[]{contactButtonHeight}, "getH", scriptContext, scriptScope)}, new int[]{0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "contactButton");
                Callable clickFnAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "contactButton"), "addEventListener", scriptContext, scriptScope);
                Scriptable clickThisObj = ScriptRuntime.lastStoredScriptable(scriptContext);
                // The non-Android button's click runs openEmailDialogAlt through functionId 5.
                teambio_detail clickFn = new teambio_detail(scriptScope, scriptContext, 5);
                clickFn.enclosing = fn;
                OptRuntime.call2(clickFnAndThis, clickThisObj, "click", clickFn, scriptContext, scriptScope);
                // Attaching the button as rightNavButton puts it in the window bar instead of in
                // headerView.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "rightNavButton", ScriptRuntime.name(scriptContext, scriptScope, "contactButton"), scriptContext);
            } else {
                // On Android the button sits inside headerView, getV(20) from the top and getH(20)
                // from the right, so it is added to the header on the next statement.
                ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "contactButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createImageView", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "top", "right", "backgroundImage", "style"}, new Object[]{OptRuntime.callName(new Object[]{contactButtonWidth}, "getH", scriptContext, scriptScope), OptRuntime.callName(new Object[]{contactButtonHeight}, "getH", scriptContext, scriptScope), OptRuntime.callName(new Object[]{margin}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{margin}, "getH", scriptContext, scriptScope), "images/mail_icon_new.png", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "Button", scriptContext, scriptScope)}, new int[]{0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "contactButton");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "contactButton"), scriptContext, scriptScope);
                Callable clickFnAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "contactButton"), "addEventListener", scriptContext, scriptScope);
                Scriptable clickThisObj = ScriptRuntime.lastStoredScriptable(scriptContext);
                // The Android button's click runs openEmailDialog through functionId 4; both
                // dialog bodies do the same work.
                teambio_detail clickFn = new teambio_detail(scriptScope, scriptContext, 4);
                clickFn.enclosing = fn;
                OptRuntime.call2(clickFnAndThis, clickThisObj, "click", clickFn, scriptContext, scriptScope);
            }
        }
        // Photo view, getV(295) high and getH(200) wide, at the shared margin; its image is set
        // just below.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "imageView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createImageView", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "top", "left"}, new Object[]{OptRuntime.callName(new Object[]{imageHeight}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{imageWidth}, "getH", scriptContext, scriptScope), OptRuntime.callName(new Object[]{margin}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{margin}, "getH", scriptContext, scriptScope)}, new int[]{0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "imageView");
        // The view reference is taken before win1.image is examined so that the final assignment
        // targets it directly.
        Object imageViewObj = ScriptRuntime.name(scriptContext, scriptScope, "imageView");
        Object imageObj = ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "image", scriptContext, scriptScope);
        Boolean hasImage;
        // hasImage starts false when win1.image is null or undefined.
        if (imageObj == null || imageObj == Undefined.instance)
            hasImage = Boolean.FALSE;
        else
            hasImage = Boolean.TRUE;
        // A present image that loosely equals "" is treated the same as a missing one.
        if (!ScriptRuntime.toBoolean(hasImage)) {
            // do nothing
        } else if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "image", scriptContext, scriptScope), "")) {
            hasImage = Boolean.TRUE;
        } else {
            hasImage = Boolean.FALSE;
        }
        // Falls back to images/noimage.png, so imageView always receives an image, whether win1
        // supplied one or not.
        ScriptRuntime.setObjectProp(imageViewObj, "image",
                ScriptRuntime.toBoolean(hasImage) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "image", scriptContext, scriptScope) : "images/noimage.png", scriptContext);
        // Frame view at the same top and left as the photo but 20 wide and 45 high units larger,
        // so it forms a border to the right and below.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "imageViewFrame"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createView", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "top", "left"}, new Object[]{OptRuntime.callName(new Object[]{imageFrameHeight}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{imageFrameWidth}, "getH", scriptContext, scriptScope), OptRuntime.callName(new Object[]{margin}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{margin}, "getH", scriptContext, scriptScope)}, new int[]{0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "imageViewFrame");
        // The photo is nested in the frame and the frame in the header, so moving the frame
        // carries the photo with it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "imageViewFrame"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "imageView"), scriptContext, scriptScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "imageViewFrame"), scriptContext, scriptScope);
        // Bold heading "Name:" at labelTop, with font size scaled by getV like the other text.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "nameLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "top", "left", "color"}, new Object[]{"Name:", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{OptRuntime.callName(new Object[]{labelFontSize}, "getV", scriptContext, scriptScope), "bold"}, new int[]{0, 0}, scriptContext, scriptScope), "auto", OptRuntime.callName(new Object[]{labelTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{labelLeft}, "getH", scriptContext, scriptScope), "#fff"}, new int[]{0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "nameLabel");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "nameLabel"), scriptContext, scriptScope);
        // Joins fname, a space and lname with JavaScript +, so a missing part appears as the text
        // "undefined".
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "name"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "top", "left", "color"}, new Object[]{ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "fname", scriptContext, scriptScope), " "), ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "lname", scriptContext, scriptScope), scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{OptRuntime.callName(new Object[]{detailFontSize}, "getV", scriptContext, scriptScope)}, new int[]{0}, scriptContext, scriptScope), "auto", OptRuntime.callName(new Object[]{nameTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{labelLeft}, "getH", scriptContext, scriptScope), "#fff"}, new int[]{0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "name");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "name"), scriptContext, scriptScope);
        // Same missing test as for email: null, undefined or loosely equal to "" hides the
        // position block.
        Object positionObj = ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "position", scriptContext, scriptScope);
        Boolean positionMissing;
        if (positionObj != null && positionObj != Undefined.instance)
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "position", scriptContext, scriptScope), ""))
                positionMissing = Boolean.FALSE;
            else
                positionMissing = Boolean.TRUE;
        else
            positionMissing = Boolean.TRUE;
        // Only a present position adds the "Position:" heading and its value to the header.
        if (!ScriptRuntime.toBoolean(positionMissing)) {
            ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "positionLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "top", "left", "color"}, new Object[]{"Position:", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{OptRuntime.callName(new Object[]{labelFontSize}, "getV", scriptContext, scriptScope), "bold"}, new int[]{0, 0}, scriptContext, scriptScope), "auto", OptRuntime.callName(new Object[]{positionTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{labelLeft}, "getH", scriptContext, scriptScope), "#fff"}, new int[]{0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "positionLabel");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "positionLabel"), scriptContext, scriptScope);
            // Value label with automatic width and height, placed 35 units under its heading.
            ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "position"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "width", "top", "left", "color"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "position", scriptContext, scriptScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{OptRuntime.callName(new Object[]{detailFontSize}, "getV", scriptContext, scriptScope)}, new int[]{0}, scriptContext, scriptScope), "auto", "auto", OptRuntime.callName(new Object[]{positionValueTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{labelLeft}, "getH", scriptContext, scriptScope), "#fff"}, new int[]{0, 0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "position");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "position"), scriptContext, scriptScope);
        }
        // An undefined jerseyno is not loosely equal to "", so it passes this test and is caught
        // by the null and undefined check that follows.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "jerseyno", scriptContext, scriptScope), "")) {
            Object jerseyObj = ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "jerseyno", scriptContext, scriptScope);
            if (jerseyObj != null && jerseyObj != Undefined.instance) {
                Object positionValue;
                // With a position shown, the jersey number goes below it; otherwise it takes the position's place
                if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "position", scriptContext, scriptScope), "")
                        && (positionValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "position", scriptContext, scriptScope)) != null && positionValue != Undefined.instance) {
                    // With a position present, the number heading and value take the third slot,
                    // at 230 and 265.
                    ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "jerseyLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "top", "left", "color"}, new Object[]{"Number:", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{OptRuntime.callName(new Object[]{labelFontSize}, "getV", scriptContext, scriptScope), "bold"}, new int[]{0, 0}, scriptContext, scriptScope), "auto", OptRuntime.callName(new Object[]{jerseyLabelTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{labelLeft}, "getH", scriptContext, scriptScope), "#fff"}, new int[]{0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "jerseyLabel");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "jerseyLabel"), scriptContext, scriptScope);
                    ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "jersey"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "width", "top", "left", "color"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "jerseyno", scriptContext, scriptScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{OptRuntime.callName(new Object[]{detailFontSize}, "getV", scriptContext, scriptScope)}, new int[]{0}, scriptContext, scriptScope), "auto", "auto", OptRuntime.callName(new Object[]{jerseyValueTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{labelLeft}, "getH", scriptContext, scriptScope), "#fff"}, new int[]{0, 0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "jersey");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "jersey"), scriptContext, scriptScope);
                } else {
                    // Without a position, the number heading moves up to positionTop and is given
                    // a fixed getV(40) height instead of "auto", and the value sits at 158.
                    ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "jerseyLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "top", "left", "color"}, new Object[]{"Number:", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{OptRuntime.callName(new Object[]{labelFontSize}, "getV", scriptContext, scriptScope), "bold"}, new int[]{0, 0}, scriptContext, scriptScope), OptRuntime.callName(new Object[]{labelTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{positionTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{labelLeft}, "getH", scriptContext, scriptScope), "#fff"}, new int[]{0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "jerseyLabel");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "jerseyLabel"), scriptContext, scriptScope);
                    ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "jersey"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "width", "top", "left", "color"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "jerseyno", scriptContext, scriptScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{OptRuntime.callName(new Object[]{detailFontSize}, "getV", scriptContext, scriptScope)}, new int[]{0}, scriptContext, scriptScope), "auto", "auto", OptRuntime.callName(new Object[]{jerseyValueTopAlt}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{labelLeft}, "getH", scriptContext, scriptScope), "#fff"}, new int[]{0, 0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "jersey");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "jersey"), scriptContext, scriptScope);
                }
            }
        }
        // headerView joins win1 here; the biography heading and divider are added to it
        // afterwards, while it is already in the window.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "headerView"), scriptContext, scriptScope);
        // Image heading for the biography section, with both its width and height scaled by getH.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "biographyText"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createImageView", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"image", "top", "width", "height"}, new Object[]{"images/bio.png", OptRuntime.callName(new Object[]{biographyTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{biographyWidth}, "getH", scriptContext, scriptScope), OptRuntime.callName(new Object[]{biographyHeight}, "getH", scriptContext, scriptScope)}, new int[]{0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "biographyText");
        // Its left is getH(2) off Android and getH(18) on Android.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "Platform", scriptContext, scriptScope), "name", scriptContext, scriptScope), "android")) {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "biographyText"), "left", OptRuntime.callName(new Object[]{divisorHalf}, "getH", scriptContext, scriptScope), scriptContext);
        } else {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "biographyText"), "left", OptRuntime.callName(new Object[]{androidBioLeft}, "getH", scriptContext, scriptScope), scriptContext);
        }
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "biographyText"), scriptContext, scriptScope);
        // Divider image, getH(520) wide, so at the 480 reference width it runs 40 units past the
        // screen edge.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "leftLine"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createImageView", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"image", "top", "width", "height"}, new Object[]{"images/list_line.png", OptRuntime.callName(new Object[]{lineTop}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{lineWidth}, "getH", scriptContext, scriptScope), OptRuntime.callName(new Object[]{lineHeight}, "getV", scriptContext, scriptScope)}, new int[]{0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "leftLine");
        // Off Android the divider starts at getH(-4); on Android it starts at 0.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "Platform", scriptContext, scriptScope), "name", scriptContext, scriptScope), "android")) {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "leftLine"), "left", OptRuntime.callName(new Object[]{lineLeftOffset}, "getH", scriptContext, scriptScope), scriptContext);
        } else {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "leftLine"), "left", OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getH", scriptContext, scriptScope), scriptContext);
        }
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "headerView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "leftLine"), scriptContext, scriptScope);
        // The scroll view runs from getV(440) down to getV(20) above the bottom, inset getH(20) on
        // each side, and sizes its content automatically so a long biography scrolls.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "scrollView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createScrollView", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"contentWidth", "contentHeight", "left", "right", "bottom", "top", "horizontalBounce"}, new Object[]{"auto", "auto", OptRuntime.callName(new Object[]{margin}, "getH", scriptContext, scriptScope), OptRuntime.callName(new Object[]{margin}, "getH", scriptContext, scriptScope), OptRuntime.callName(new Object[]{margin}, "getV", scriptContext, scriptScope), OptRuntime.callName(new Object[]{scrollTop}, "getV", scriptContext, scriptScope), "false"}, new int[]{0, 0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "scrollView");
        // Left-aligned label holding win1.biography, getV(10) below the scroll view's top with
        // automatic height.
        ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "infoText"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"color", "text", "font", "textAlign", "top", "height"}, new Object[]{"#fff", ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "biography", scriptContext, scriptScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{OptRuntime.callName(new Object[]{infoFontSize}, "getV", scriptContext, scriptScope)}, new int[]{0}, scriptContext, scriptScope), "left", OptRuntime.callName(new Object[]{infoTop}, "getV", scriptContext, scriptScope), "auto"}, new int[]{0, 0, 0, 0, 0, 0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "infoText");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "scrollView"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "infoText"), scriptContext, scriptScope);
        // Adding the scroll view to win1 is the last step, and its return value becomes
        // runScript's result.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "win1"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "scrollView"), scriptContext, scriptScope);
    }

    /**
     * getH: scales a reference-width value to device pixels as arg * platform_width / 480. With
     * platform_width 720, getH(200) gives 300. A missing argument is padded with undefined, which
     * converts to NaN.
     */
    private static Object scaleWidth(teambio_detail fn, Context funcContext, Scriptable funcScope, Scriptable thisObj,
                                     Object[] funcArgs) {
        // Names are resolved in the parent scope given at construction, not in the scope passed to
        // this call, which is how platform_width set by runScript is found.
        Scriptable parentScope = fn.getParentScope();
        Object[] padArgs = funcArgs.length < 1 ? ScriptRuntime.padArguments(funcArgs, 1) : funcArgs;
        Object arg = padArgs[0];
        // platform_width is read again on each call, so a reassignment in the scope changes every
        // later result.
        double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(funcContext, parentScope, "platform_width"));
        return OptRuntime.wrapDouble(ScriptRuntime.toNumber(arg) * platformWidth / ScriptRuntime.toNumber(referenceWidth));
    }

    /**
     * getV: scales a reference-height value by platform_height / 854, first taking margin pixels
     * off the height on platforms other than Android.
     */
    private static Object scaleHeight(teambio_detail fn, Context funcContext, Scriptable funcScope, Scriptable thisObj,
                                      Object[] funcArgs) {
        Scriptable parentScope = fn.getParentScope();
        Object[] padArgs = funcArgs.length < 1 ? ScriptRuntime.padArguments(funcArgs, 1) : funcArgs;
        Object arg = padArgs[0];
        Double scaled;
        // Any platform whose name is not "android" uses the reduced height.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(funcContext, parentScope, "Titanium"), "Platform", funcContext, parentScope), "name", funcContext, parentScope), "android")) {
            // With platform_height 1000, the adjusted height is 980, and getV(295) gives 295 * 980
            // / 854, about 338.5.
            double adjustedHeight = ScriptRuntime.toNumber(ScriptRuntime.name(funcContext, parentScope, "platform_height")) - ScriptRuntime.toNumber(margin);
            scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(arg) * adjustedHeight / ScriptRuntime.toNumber(referenceHeight));
        } else {
            // On Android the full height is used: with platform_height 1000, getV(295) gives about
            // 345.4.
            double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(funcContext, parentScope, "platform_height"));
            scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(arg) * platformHeight / ScriptRuntime.toNumber(referenceHeight));
        }
        // Returns a boxed double; callers pass it straight into the view property maps.
        return scaled;
    }

    /**
     * Back-key handler: calls win1.close() with no arguments and returns undefined.
     */
    private static Object closeWindow(teambio_detail fn, Context funcContext, Scriptable funcScope, Scriptable thisObj,
                                      Object[] funcArgs) {
        Scriptable parentScope = fn.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(funcContext, parentScope, "win1"), "close", funcContext, parentScope);
        return Undefined.instance;
    }

    /**
     * Mail click handler on Android: opens email_dialog.js in a transparent, non-fullscreen window
     * that is animated and modal. win1.email is passed as recipients.
     */
    private static Object openEmailDialog(teambio_detail fn, Context funcContext, Scriptable funcScope, Scriptable thisObj,
                                          Object[] funcArgs) {
        Scriptable parentScope = fn.getParentScope();
        Object win2 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(funcContext, parentScope, "Titanium"), "UI", funcContext, parentScope), "createWindow", funcContext, parentScope), ScriptRuntime.lastStoredScriptable(funcContext), ScriptRuntime.newObjectLiteral(new Object[]{"url", "title", "backgroundColor", "fullscreen"}, new Object[]{"email_dialog.js", "", "transparent", Boolean.FALSE}, new int[]{0, 0, 0, 0}, funcContext, parentScope), funcContext, parentScope);
        // subject, recipients, emailBody and chk are set on win2 before open is called, so they
        // are in place when the dialog opens.
        ScriptRuntime.setObjectProp(win2, "subject", "", funcContext);
        ScriptRuntime.setObjectProp(win2, "recipients", ScriptRuntime.getObjectProp(ScriptRuntime.name(funcContext, parentScope, "win1"), "email", funcContext, parentScope), funcContext);
        ScriptRuntime.setObjectProp(win2, "emailBody", "", funcContext);
        ScriptRuntime.setObjectProp(win2, "chk", Boolean.FALSE, funcContext);
        // Passes animated and modal as true; the handler then returns undefined.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win2, "open", funcContext, parentScope), ScriptRuntime.lastStoredScriptable(funcContext), ScriptRuntime.newObjectLiteral(new Object[]{"animated", "modal"}, new Object[]{Boolean.TRUE, Boolean.TRUE}, new int[]{0, 0}, funcContext, parentScope), funcContext, parentScope);
        return Undefined.instance;
    }

    /**
     * Mail click handler for other platforms; it builds and opens the same dialog with the same
     * fields as openEmailDialog.
     */
    private static Object openEmailDialogAlt(teambio_detail fn, Context funcContext, Scriptable funcScope, Scriptable thisObj,
                                              Object[] funcArgs) {
        Scriptable parentScope = fn.getParentScope();
        Object win2 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(funcContext, parentScope, "Titanium"), "UI", funcContext, parentScope), "createWindow", funcContext, parentScope), ScriptRuntime.lastStoredScriptable(funcContext), ScriptRuntime.newObjectLiteral(new Object[]{"url", "title", "backgroundColor", "fullscreen"}, new Object[]{"email_dialog.js", "", "transparent", Boolean.FALSE}, new int[]{0, 0, 0, 0}, funcContext, parentScope), funcContext, parentScope);
        ScriptRuntime.setObjectProp(win2, "subject", "", funcContext);
        ScriptRuntime.setObjectProp(win2, "recipients", ScriptRuntime.getObjectProp(ScriptRuntime.name(funcContext, parentScope, "win1"), "email", funcContext, parentScope), funcContext);
        ScriptRuntime.setObjectProp(win2, "emailBody", "", funcContext);
        ScriptRuntime.setObjectProp(win2, "chk", Boolean.FALSE, funcContext);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win2, "open", funcContext, parentScope), ScriptRuntime.lastStoredScriptable(funcContext), ScriptRuntime.newObjectLiteral(new Object[]{"animated", "modal"}, new Object[]{Boolean.TRUE, Boolean.TRUE}, new int[]{0, 0}, funcContext, parentScope), funcContext, parentScope);
        return Undefined.instance;
    }

    /**
     * Makes the script instance with functionId 0; it skips initScriptFunction, and its scope
     * comes from exec or call.
     */
    public teambio_detail() {
        this.functionId = 0;
    }

    /**
     * Makes a helper for the given id and sets topLevel as its parent scope through
     * initScriptFunction, which the helper bodies depend on to resolve shared names.
     */
    public teambio_detail(Scriptable topLevel, Context cx, int id) {
        this.functionId = id;
        switch (id) {
            case 2:
                this.initFunction2(cx, topLevel);
                break;
            case 3:
                this.initFunction3(cx, topLevel);
                break;
            case 4:
                this.initFunction4(cx, topLevel);
                break;
            case 5:
                this.initFunction5(cx, topLevel);
                break;
            // Id 1 and any id without its own case take this branch; all five init methods do the
            // same work.
            default:
                this.initFunction1(cx, topLevel);
                break;
        }
    }

    /**
     * initScriptFunction attaches topLevel as this function's parent scope and sets its prototype.
     */
    private final void initFunction1(Context cx, Scriptable topLevel) {
        this.initScriptFunction(cx, topLevel);
    }

    private final void initFunction2(Context cx, Scriptable topLevel) {
        this.initScriptFunction(cx, topLevel);
    }

    private final void initFunction3(Context cx, Scriptable topLevel) {
        this.initScriptFunction(cx, topLevel);
    }

    private final void initFunction4(Context cx, Scriptable topLevel) {
        this.initScriptFunction(cx, topLevel);
    }

    private final void initFunction5(Context cx, Scriptable topLevel) {
        this.initScriptFunction(cx, topLevel);
    }

    /**
     * Hands a fresh functionId 0 instance to TiScriptRunner.main together with the command-line
     * arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new teambio_detail(), args);
    }

    /**
     * Routes every invocation by functionId; the body only runs once a Rhino top-level call is
     * active.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result = null;
        // Without an active top call, doTopCall sets one up and calls back into this method, so
        // dispatch takes place on that second pass.
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (this.functionId) {
                case 1:
                    result = scaleWidth(this, cx, scope, thisObj, args);
                    break;
                case 2:
                    result = scaleHeight(this, cx, scope, thisObj, args);
                    break;
                case 3:
                    result = closeWindow(this, cx, scope, thisObj, args);
                    break;
                case 4:
                    result = openEmailDialog(this, cx, scope, thisObj, args);
                    break;
                case 5:
                    result = openEmailDialogAlt(this, cx, scope, thisObj, args);
                    break;
                // functionId 0, and any unlisted id, runs the whole screen script.
                default:
                    result = runScript(this, cx, scope, thisObj, args);
                    break;
            }
        }
        return result;
    }

    /**
     * Runs the script with scope serving as both scope and this object, and with null arguments,
     * which runScript never reads.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return this.call(cx, scope, scope, null);
    }

    /**
     * Declared slot counts read by Rhino: 1 for getH, getV and the two dialog handlers, 0 for the
     * back handler, and 20 for the script, matching its 20 entries in getParamOrVarName.
     */
    @Override
    public int getParamAndVarCount() {
        int count = 1;
        switch (this.functionId) {
            case 1:
            case 2:
            case 4:
            case 5:
                break;
            case 3:
                count = 0;
                break;
            default:
                count = 20;
                break;
        }
        return count;
    }

    /**
     * Only getH and getV declare a parameter; the dialog handlers count one slot but zero
     * parameters, so that slot holds a local variable.
     */
    @Override
    public int getParamCount() {
        int count = 0;
        switch (this.functionId) {
            case 1:
                count = 1;
                break;
            case 2:
                count = 1;
                break;
            default:
                break;
        }
        return count;
    }

    /**
     * Every parameter and variable is reported as not const, so initScript defines the script's 20
     * names as plain writable variables.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (this.functionId) {
            case 1:
                switch (index) {
                    case 0:
                        return false;
                    default:
                        return false;
                }
            case 2:
                //noinspection SwitchStatementWithTooFewBranches
                switch (index) {
                    case 0:
                        return false;
                    default:
                        return false;
                }
            case 3:
                //noinspection SwitchStatementWithTooFewBranches
                switch (index) {
                    default:
                        return false;
                }
            case 4:
                //noinspection SwitchStatementWithTooFewBranches
                switch (index) {
                    case 0:
                        return false;
                    default:
                        return false;
                }
            case 5:
                //noinspection SwitchStatementWithTooFewBranches
                switch (index) {
                    case 0:
                        return false;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    /**
     * Slot names per function: getH and getV name their parameter e, the dialog handlers name
     * their local win2, and the back handler has none.
     */
    @Override
    public String getParamOrVarName(int index) {
        String name = null;
        switch (this.functionId) {
            case 1:
                switch (index) {
                    case 0:
                        name = "e";
                        break;
                    default:
                        name = "e";
                        break;
                }
                break;
            case 2:
                //noinspection SwitchStatementWithTooFewBranches
                switch (index) {
                    case 0:
                        name = "e";
                        break;
                    default:
                        name = "e";
                        break;
                }
                break;
            case 3:
                //noinspection SwitchStatementWithTooFewBranches
                switch (index) {
                    default:
                        name = null;
                        break;
                }
                break;
            case 4:
                //noinspection SwitchStatementWithTooFewBranches
                switch (index) {
                    case 0:
                        name = "win2";
                        break;
                    default:
                        name = "win2";
                        break;
                }
                break;
            case 5:
                //noinspection SwitchStatementWithTooFewBranches
                switch (index) {
                    case 0:
                        name = "win2";
                        break;
                    default:
                        name = "win2";
                        break;
                }
                break;
            // Script variables by index: index 0 falls to the default branch and names
            // platform_width, while 1 to 19 name the values that runScript binds.
            default:
                switch (index) {
                    case 1:
                        name = "platform_height";
                        break;
                    case 2:
                        name = "getH";
                        break;
                    case 3:
                        name = "getV";
                        break;
                    case 4:
                        name = "win1";
                        break;
                    case 5:
                        name = "header";
                        break;
                    case 6:
                        name = "headerView";
                        break;
                    case 7:
                        name = "contactButton";
                        break;
                    case 8:
                        name = "imageView";
                        break;
                    case 9:
                        name = "imageViewFrame";
                        break;
                    case 10:
                        name = "nameLabel";
                        break;
                    case 11:
                        name = "name";
                        break;
                    case 12:
                        name = "positionLabel";
                        break;
                    case 13:
                        name = "position";
                        break;
                    case 14:
                        name = "jerseyLabel";
                        break;
                    case 15:
                        name = "jersey";
                        break;
                    case 16:
                        name = "biographyText";
                        break;
                    case 17:
                        name = "leftLine";
                        break;
                    case 18:
                        name = "scrollView";
                        break;
                    case 19:
                        name = "infoText";
                        break;
                    default:
                        name = "platform_width";
                        break;
                }
                break;
        }
        return name;
    }

    /**
     * 0 is Rhino's Context.VERSION_DEFAULT, so no specific JavaScript language version is
     * requested.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Every body reports an empty name, so Rhino treats each as anonymous.
     */
    @Override
    public String getFunctionName() {
        switch (this.functionId) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
            default:
                return "";
        }
    }
}
