/*
 * Builds a Titanium screen of eight sound buttons in a table of four rows with two cells each, and
 * plays one looping sound at a time when a cell is tapped. All of it runs as script statements
 * through Rhino's ScriptRuntime against a shared scope. One class stands for five script
 * functions, chosen by functionId: 0 is the top-level script, 1 the window's back handler, 2 and 3
 * the getH and getV scalers, and 4 the table click handler. The top-level run must come first,
 * because it stores in scope every name the other four read, such as win1, platform_width,
 * glowImage and playing_sound. Each nested function resolves names in the scope it was built with,
 * so playing_sound, previousClick and glowImage form state shared by the click and back handlers.
 * Rhino enters through call, which dispatches on functionId, and the name tables at the end feed
 * Rhino's variable setup.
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
 * An instance is both a Rhino function object and a runnable script. functionId picks which of the
 * five bodies call runs, so one class serves the whole screen, and the callbacks it registers are
 * further instances of itself.
 */
public class noise_makers extends NativeFunction implements Script {
    
    /**
     * Cell width in the 480-wide reference layout. getH scales it to the device; for example, 232
     * on a 720-wide screen gives 232 * 720 / 480 = 348.
     */
    private static Integer cellWidthPx = Integer.valueOf(232);
    /**
     * Cell height in the 854-high reference layout. getV scales it; for example, 191 on a
     * 1280-high screen gives 191 * 1280 / 854, about 286.28.
     */
    private static Integer cellHeightPx = Integer.valueOf(191);
    /**
     * Cells per row. With four rows this gives eight cells, matching the eight entries each in
     * labelSet, backgroundSet and colorSet.
     */
    private static Integer xGridCount = Integer.valueOf(2);
    /**
     * Number of rows the outer loop in runScript builds.
     */
    private static Integer yGridCount = Integer.valueOf(4);
    /**
     * Top offset of the background image, used only for cells in the first row (y == 0) and passed
     * through getH.
     */
    private static Integer backImgTop = Integer.valueOf(8);
    /**
     * Background height, used only for first-row cells and scaled with getV. Cells in the other
     * rows keep getV(cellHeightPx).
     */
    private static Integer backImgHeight = Integer.valueOf(182);
    /**
     * Glow image height. runScript passes it to getH, so it scales with screen width, not height.
     */
    private static Integer glowImgHeight = Integer.valueOf(170);
    /**
     * Glow image width, scaled with getH.
     */
    private static Integer glowImgWidth = Integer.valueOf(220);
    /**
     * Top offset of the glow inside its cell, scaled with getH.
     */
    private static Integer glowImgTop = Integer.valueOf(5);
    /**
     * Icon height. Like the glow height, it goes through getH.
     */
    private static Integer iconHeight = Integer.valueOf(113);
    /**
     * Icon width, scaled with getH.
     */
    private static Integer iconWidth = Integer.valueOf(100);
    /**
     * Top offset of the icon inside its cell, scaled with getH.
     */
    private static Integer iconTop = Integer.valueOf(33);
    /**
     * Reference width that widthScale divides by. A device whose platform_width is exactly 480
     * gets every value back unchanged.
     */
    private static Integer platformWidthDivisor = Integer.valueOf(480);
    /**
     * Reference height that heightScale divides by. A device whose platform_height is 854 gets
     * values back unchanged.
     */
    private static Integer platformHeightDivisor = Integer.valueOf(854);

    /**
     * Set on each nested function object to the top-level instance that created it.
     */
    private noise_makers parent;
    private Object[] regExps;
    /**
     * Chooses the body that call runs: 0 runs the top-level script, 1 the back handler, 2 getH, 3
     * getV and 4 the click handler. call sends any id it does not list to the top-level script.
     */
    private int functionId;
    
    /**
     * Body for id 0. It configures the window, defines getH and getV, builds the grid row by row,
     * then adds the table and its click handler. Every script variable is stored in scope by name
     * rather than in a Java local, so later statements and the nested functions read the same
     * values. It returns whatever the final addEventListener call returns.
     */
    private static Object runScript(noise_makers noise_makersInstance, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // initScript walks getParamAndVarCount and getParamOrVarName for this instance. It
        // declares each listed name in scope as undefined unless the name already exists there, so
        // all 30 names of the id 0 table exist before the first statement runs.
        ScriptRuntime.initScript(noise_makersInstance, thisObj, cx, scope, false); 
        // Reused for each function object created below. Every object is stored in scope or handed
        // to the platform before the variable is reassigned.
        noise_makers nestedFn;
        // Script line: win1 = Titanium.UI.currentWindow;
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win1"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win1");
        // Script line: win1.orientationModes = [Ti.UI.PORTRAIT];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "orientationModes", OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0, cx, scope), cx);
        // Script line: win1.barColor = "#000";
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "barColor", "#000", cx);
        // Script line: win1.fullscreen = false;
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "fullscreen", Boolean.FALSE, cx);
        // getPropFunctionAndThis keeps the receiver in the Context. The next line must read it
        // with lastStoredScriptable before any other lookup replaces it, and every method call in
        // this class uses the same pairing.
        Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "addEventListener", cx, scope);
        // The receiver is win1, so addEventListener runs with win1 as this.
        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
        // The id 1 function gets this script's scope as its parent scope. onBackPressed later
        // looks up playing_sound and win1 there.
        nestedFn = new noise_makers(scope, cx, 1);
        // Links the back handler to the instance that built it, as is done for every nested
        // function here.
        nestedFn.parent = noise_makersInstance;
        // Registers the back handler for the window's "android:back" event. Pressing back stops
        // any sound and closes win1.
        OptRuntime.call2(addListener, listenerThis, "android:back", nestedFn, cx, scope);
        // Script line: sub_ministry_id=win1.sub_ministry_id;
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sub_ministry_id"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "sub_ministry_id", cx, scope), cx, scope, "sub_ministry_id");
        // Script line: master_key_id=win1.master_key_id;
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "master_key_id"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "master_key_id", cx, scope), cx, scope, "master_key_id");
        // Script line: platform_width = Math.round(Ti.Platform.displayCaps.platformWidth);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope), cx, scope), cx, scope, "platform_width");
        // Script line: platform_height = Math.round(Ti.Platform.displayCaps.platformHeight);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope), cx, scope), cx, scope, "platform_height");
        // Script line: function getH(e) { return (e * platform_width)/480;} ;
        Scriptable getHScope = ScriptRuntime.bind(cx, scope, "getH");
        // getH exists only as a function object stored under that name. Each later
        // OptRuntime.callName("getH") finds it in scope and reaches widthScale through call.
        // platform_width is set a few statements earlier, and widthScale reads it on every call.
        nestedFn = new noise_makers(scope, cx, 2);
        // Sets parent on the getH function object, the same way as for the back handler.
        nestedFn.parent = noise_makersInstance;
        // Stores getH in the scope found by bind. From here on, cellWidth, xSpacer and every
        // horizontal size below can be computed.
        ScriptRuntime.setName(getHScope, nestedFn, cx, scope, "getH");
        // Script line: function getV(e) { return (e * platform_height)/854;} ;
        Scriptable getVScope = ScriptRuntime.bind(cx, scope, "getV");
        // getV works the same way, reaching heightScale with id 3 and platform_height from scope.
        nestedFn = new noise_makers(scope, cx, 3);
        // Sets parent on the getV function object as well.
        nestedFn.parent = noise_makersInstance;
        // Binds getV before its first use in cellHeight.
        ScriptRuntime.setName(getVScope, nestedFn, cx, scope, "getV");
        // Script line: glowImage= [];
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "glowImage"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "glowImage");
        // Script line: test = [];
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "test"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "test");
        // Script line: playing_sound=null;
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
        // Script line: playing_interval = null;
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_interval"), null, cx, scope, "playing_interval");
        // Script line: var cellWidth = getH(cellWidthPx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cellWidth"), OptRuntime.callName(new Object[]{cellWidthPx}, "getH", cx, scope), cx, scope, "cellWidth");
        // Script line: var cellHeight = getV(cellHeightPx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cellHeight"), OptRuntime.callName(new Object[]{cellHeightPx}, "getV", cx, scope), cx, scope, "cellHeight");
        // Script line: if (Titanium.Platform.name != 'android') { var xSpacer = getH(0); } else { var xSpacer = getH(1); ; } ;
        if(ScriptRuntime.toBoolean((ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "android") ? Boolean.FALSE : Boolean.TRUE)))
        {
            // Script line: var xSpacer = getH(0);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xSpacer"), OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getH", cx, scope), cx, scope, "xSpacer");
        }

        else
        {
            // Script line: var xSpacer = getH(1);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xSpacer"), OptRuntime.callName(new Object[]{OptRuntime.oneObj}, "getH", cx, scope), cx, scope, "xSpacer");
        }

        // Script line: var ySpacer = getV(0);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ySpacer"), OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getV", cx, scope), cx, scope, "ySpacer");
        // Script line: var xGrid = 2;
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xGrid"), xGridCount, cx, scope, "xGrid");
        // Script line: var yGrid = 4;
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "yGrid"), yGridCount, cx, scope, "yGrid");
        // Script line: var tableData = [];
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableData"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "tableData");
        // Script line: var labelSet = [ 'Charge', 'Rachet', 'Clapping', 'Boo', 'Cowbell', 'Vuvuzela', 'Airhorn', 'Cheers'];
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "labelSet"), OptRuntime.newArrayLiteral(new Object[]{"Charge", "Rachet", "Clapping", "Boo", "Cowbell", "Vuvuzela", "Airhorn", "Cheers"}, null, 0, cx, scope), cx, scope, "labelSet");
        // Script line: var backgroundSet = [ '/images/box1.png', '/images/box2.png','/images/box1.png', '/images/box2.png','/images/box1.png', '/images/box2.png', '/images/box1.png', '/images/box2.png'];
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "backgroundSet"), OptRuntime.newArrayLiteral(new Object[]{"/images/box1.png", "/images/box2.png", "/images/box1.png", "/images/box2.png", "/images/box1.png", "/images/box2.png", "/images/box1.png", "/images/box2.png"}, null, 0, cx, scope), cx, scope, "backgroundSet");
        // Script line: var colorSet = [ 'images/charge.png', 'images/rachet.png', 'images/clapping.png', 'images/boo.png', 'images/cowbell.png', 'images/vuvuzela.png','images/airhorn.png', 'images/cheer.png'];
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "colorSet"), OptRuntime.newArrayLiteral(new Object[]{"images/charge.png", "images/rachet.png", "images/clapping.png", "images/boo.png", "images/cowbell.png", "images/vuvuzela.png", "images/airhorn.png", "images/cheer.png"}, null, 0, cx, scope), cx, scope, "colorSet");
        // Script line: var colorSetIndex = 0;
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "colorSetIndex"), OptRuntime.zeroObj, cx, scope, "colorSetIndex");
        // Script line: var cellIndex = 0;
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cellIndex"), OptRuntime.zeroObj, cx, scope, "cellIndex");
        // Script line: for(y = 0; y < yGrid; y++){ var thisRow = Ti.UI.createTableViewRow({className : 'grid', layout : 'horizontal',height : (cellHeight + ySpacer), selectedBackgroundColor : 'transparent' });
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "y"), OptRuntime.zeroObj, cx, scope, "y");
        // Outer loop for y from 0 to yGrid - 1, which is four rows. y and yGrid are read from
        // scope each time the test runs, and nameIncrDecr adds one to y in scope, as y++ does.
        for(; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "y"), ScriptRuntime.name(cx, scope, "yGrid")); ScriptRuntime.nameIncrDecr(scope, "y", cx, 2)) {
            // Each row's height is cellHeight + ySpacer, added with JavaScript + rules. ySpacer is
            // getV(0), which is 0, so a row is exactly one scaled cell high. The "grid" className
            // and horizontal layout place the two cell views side by side.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "thisRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"className", "layout", "height", "selectedBackgroundColor"}, new Object[]{"grid", "horizontal", ScriptRuntime.add(ScriptRuntime.name(cx, scope, "cellHeight"), ScriptRuntime.name(cx, scope, "ySpacer"), cx), "transparent"}, new int[]{0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "thisRow");
            // Script line: for(x = 0; x < xGrid; x++) { var thisView = Titanium.UI.createView({objName: 'grid-view', objIndex:cellIndex.toString(), indexClick: cellIndex, clickName: labelSet[colorSetIndex], left: xSpacer, height: cellHeight, width: cellWidth, });
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "x"), OptRuntime.zeroObj, cx, scope, "x");
            // Inner loop for x, two cells per row. For each cell it makes a cell view, a
            // background view, a hidden glow stored at glowImage[cellIndex] and an icon, adds the
            // background, icon and glow to the cell in that order, and adds the cell to the row.
            // The background is shorter and moved down only in the first row. cellIndex keeps
            // counting across rows, so cells are numbered 0 to 7 from the top left, row by row.
            // colorSetIndex returns to 0 when it reaches colorSet.length (8), which happens right
            // after the eighth cell.
            for(; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "x"), ScriptRuntime.name(cx, scope, "xGrid")); ScriptRuntime.nameIncrDecr(scope, "x", cx, 2)) {
                // The cell view carries clickName (its label) and indexClick (its cellIndex),
                // which onTableClick reads from e.source. objIndex holds the same index as a
                // string. left is xSpacer: on android it is getH(1), for example 720 / 480 = 1.5
                // on a 720-wide screen; on other platforms it is getH(0), which is 0.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "thisView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"objName", "objIndex", "indexClick", "clickName", "left", "height", "width"}, new Object[]{"grid-view", OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "cellIndex"), "toString", cx, scope), ScriptRuntime.name(cx, scope, "cellIndex"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "labelSet"), ScriptRuntime.name(cx, scope, "colorSetIndex"), cx, scope), ScriptRuntime.name(cx, scope, "xSpacer"), ScriptRuntime.name(cx, scope, "cellHeight"), ScriptRuntime.name(cx, scope, "cellWidth")}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "thisView");
                // Script line: var backImg = Titanium.UI.createView({ backgroundImage: backgroundSet[colorSetIndex], height: getV(cellHeightPx), width: getH(cellWidthPx), top : getH(0), indexClick: cellIndex });
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "backImg"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "height", "width", "top", "indexClick"}, new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "backgroundSet"), ScriptRuntime.name(cx, scope, "colorSetIndex"), cx, scope), OptRuntime.callName(new Object[]{cellHeightPx}, "getV", cx, scope), OptRuntime.callName(new Object[]{cellWidthPx}, "getH", cx, scope), OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getH", cx, scope), ScriptRuntime.name(cx, scope, "cellIndex")}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "backImg");
                // Script line: if(y == 0) { backImg.top= getH(backImgTop); backImg.height= getV(backImgHeight); backImg.width= getH(cellWidthPx); }
                if(ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "y"), OptRuntime.zeroObj))
                {
                    // Script line: backImg.top= getH(backImgTop);
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backImg"), "top", OptRuntime.callName(new Object[]{backImgTop}, "getH", cx, scope), cx);
                    // Script line: backImg.height= getV(backImgHeight);
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backImg"), "height", OptRuntime.callName(new Object[]{backImgHeight}, "getV", cx, scope), cx);
                    // Script line: backImg.width= getH(cellWidthPx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backImg"), "width", OptRuntime.callName(new Object[]{cellWidthPx}, "getH", cx, scope), cx);
                }

                // Script line: glowImage[cellIndex] = Titanium.UI.createImageView({
                //      url: 'images/glow.png',
                //      height: getH(glowImgHeight),
                //      width: getH(glowImgWidth),
                //      clickName: labelSet[colorSetIndex],
                //      indexClick: cellIndex,
                //      top: getH(glowImgTop),
                //      visible : false,
                // });
                ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "cellIndex"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url", "height", "width", "clickName", "indexClick", "top", "visible"}, new Object[]{"images/glow.png", OptRuntime.callName(new Object[]{glowImgHeight}, "getH", cx, scope), OptRuntime.callName(new Object[]{glowImgWidth}, "getH", cx, scope), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "labelSet"), ScriptRuntime.name(cx, scope, "colorSetIndex"), cx, scope), ScriptRuntime.name(cx, scope, "cellIndex"), OptRuntime.callName(new Object[]{glowImgTop}, "getH", cx, scope), Boolean.FALSE}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx);
                // Script line: var thisIcon = Titanium.UI.createImageView({
                //      url: colorSet[colorSetIndex],
                //      height: getH(iconHeight),
                //      width: getH(iconWidth),
                //      clickName: labelSet[colorSetIndex],
                //      indexClick: cellIndex,
                //      top: getH(iconTop)});
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "thisIcon"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url", "height", "width", "clickName", "indexClick", "top"}, new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "colorSet"), ScriptRuntime.name(cx, scope, "colorSetIndex"), cx, scope), OptRuntime.callName(new Object[]{iconHeight}, "getH", cx, scope), OptRuntime.callName(new Object[]{iconWidth}, "getH", cx, scope), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "labelSet"), ScriptRuntime.name(cx, scope, "colorSetIndex"), cx, scope), ScriptRuntime.name(cx, scope, "cellIndex"), OptRuntime.callName(new Object[]{iconTop}, "getH", cx, scope)}, new int[]{0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "thisIcon");
                // Script line: thisView.add(backImg);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "thisView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "backImg"), cx, scope);
                // Script line: thisView.add(thisIcon);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "thisView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "thisIcon"), cx, scope);
                // Script line: thisView.add(glowImage[cellIndex]);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "thisView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "cellIndex"), cx, scope), cx, scope);
                // Script line: thisRow.add(thisView);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "thisRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "thisView"), cx, scope);
                // Script line: cellIndex++;
                ScriptRuntime.nameIncrDecr(scope, "cellIndex", cx, 2);
                // Script line: colorSetIndex++;
                ScriptRuntime.nameIncrDecr(scope, "colorSetIndex", cx, 2);
                // Script line: if (colorSetIndex == colorSet.length) { colorSetIndex = 0; } ;
                if(ScriptRuntime.shallowEq(ScriptRuntime.name(cx, scope, "colorSetIndex"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "colorSet"), "length", cx, scope)))
                {
                    // Script line: colorSetIndex = 0;
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "colorSetIndex"), OptRuntime.zeroObj, cx, scope, "colorSetIndex");
                }

            }

            // Script line: tableData.push(thisRow);
            Callable push = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableData"), "push", cx, scope);
            // Receiver for push, read right after the lookup so it is still the tableData array.
            Scriptable pushThis = ScriptRuntime.lastStoredScriptable(cx);
            // Runs once per row, after both of its cells have been added, so tableData ends up
            // holding four complete rows in top-to-bottom order.
            OptRuntime.call1(push, pushThis, ScriptRuntime.name(cx, scope, "thisRow"), cx, scope);
        }

        // Script line: var tableview = Ti.UI.createTableView({ top: getV(0), data : tableData,backgroundColor: 'transparent',separatorColor: 'transparent',});
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "data", "backgroundColor", "separatorColor"}, new Object[]{OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getV", cx, scope), ScriptRuntime.name(cx, scope, "tableData"), "transparent", "transparent"}, new int[]{0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "tableview");
        // Script line: win1.add(tableview);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableview"), cx, scope);
        // Script line: tableview.addEventListener('click', function(e){ ... });
        addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope);
        // tableview is the receiver here, so the click listener is attached to the table, not to
        // win1.
        listenerThis = ScriptRuntime.lastStoredScriptable(cx);
        // The id 4 function gets this script's scope, where glowImage and playing_sound live.
        nestedFn = new noise_makers(scope, cx, 4);
        // Links the click handler to the top-level instance, like the other nested functions.
        nestedFn.parent = noise_makersInstance;
        // Registers the click handler. Clicks on any cell, icon, glow or background inside the
        // table reach onTableClick.
        return OptRuntime.call2(addListener, listenerThis, "click", nestedFn, cx, scope);
    }
    
    /**
     * Body for id 1, the "android:back" handler. If a sound is playing, it turns looping off,
     * stops it and clears playing_sound. It then closes win1 in every case.
     */
    private static Object onBackPressed(noise_makers noise_makersInstance, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Replaces the caller's scope with the one given at construction, so playing_sound and
        // win1 resolve to the script's variables. It does the same in all four nested bodies.
        scope = noise_makersInstance.getParentScope();
        // playing_sound is null when nothing plays, and toBoolean turns null into false, so the
        // stop steps are skipped.
        if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "playing_sound")))
        {
            // Script line: playing_sound.setLooping(false);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
            // Script line: playing_sound.stop();
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "playing_sound"), "stop", cx, scope);
            // Script line: playing_sound = null;
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
        }

        // Script line: win1.close();
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win1"), "close", cx, scope);
        // Returns undefined to the event system whether or not a sound was stopped.
        return Undefined.instance;
    }

    /**
     * Body for id 2, the script's getH. It returns e * platform_width / 480 as a double, so a
     * reference size becomes device pixels. For example, getH(232) on a 720-wide screen gives 348.
     */
    private static Object widthScale(noise_makers noise_makersInstance, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Reads platform_width from the script scope, not from the caller's scope.
        scope = noise_makersInstance.getParentScope();
        // A call with no argument is padded to one, so e becomes undefined. toNumber turns
        // undefined into NaN, and the result is NaN.
        Object[] padded_args = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        // e can be any script value, such as one of the Integer layout constants or a Rhino zero
        // or one object. toNumber below turns it into a double.
        Object    e = padded_args[0];
        // Script line: return (e * platform_width)/480;
        double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_width"));
        // Multiplies before dividing. getH(0) is always 0, and getH(1) gives the width of one
        // reference pixel, for example 1.5 on a 720-wide screen.
        return OptRuntime.wrapDouble((ScriptRuntime.toNumber(e) * platformWidth) / ScriptRuntime.toNumber(platformWidthDivisor));
    }

    /**
     * Body for id 3, the script's getV. It returns e * platform_height / 854, for example
     * getV(191) on an 854-high screen gives back 191.
     */
    private static Object heightScale(noise_makers noise_makersInstance, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Reads platform_height from the script scope that was stored when getV was created.
        scope = noise_makersInstance.getParentScope();
        // With no argument, e becomes undefined and the result is NaN, the same as in widthScale.
        Object[] padded_args = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        // The value to scale, before conversion to a number.
        Object    e = padded_args[0];
        // Script line: return (e * platform_height)/854;
        double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_height"));
        // Wraps the double as a script number. getV(0) is 0, which is why the rows and the table
        // get no vertical spacing.
        return OptRuntime.wrapDouble((ScriptRuntime.toNumber(e) * platformHeight) / ScriptRuntime.toNumber(platformHeightDivisor));
    }

    /**
     * Body for id 4, the table click handler. It reads the label and index from the tapped view,
     * shows that cell's glow, then toggles sound. If nothing is playing, it starts the label's
     * looping sound and records the cell in previousClick. If a sound is already playing,
     * whichever cell was tapped, it stops that sound and hides the recorded glow and the tapped
     * cell's glow. No new sound starts on that tap.
     */
    private static Object onTableClick(noise_makers noise_makersInstance, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Uses the script scope, so glowImage, playing_sound and previousClick are the same
        // variables onBackPressed reads.
        scope = noise_makersInstance.getParentScope();
        // A call without an event is padded so e is undefined.
        Object[] padded_args = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        // e is the click event. Its source is the innermost view that was tapped.
        Object   e = padded_args[0];
        // Script line: nameSelected = e.source.clickName;
        Object nameSelected = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "source", cx, scope), "clickName", cx, scope);
        // Script line: currentIndex = e.source.indexClick;
        Object currentIndex = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "source", cx, scope), "indexClick", cx, scope);
        // Script line: if(nameSelected == null || nameSelected == undefined) { return; } ;
        if(nameSelected == null || nameSelected == Undefined.instance)
        {
            // Script line: return;
            return Undefined.instance;
        }
        // Script line: glowImage[currentIndex].visible = true;
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), currentIndex, cx, scope), "visible", Boolean.TRUE, cx);

        // Each label toggles its looping sound: start it when nothing plays, otherwise stop the playing one and hide the glows.
        if(ScriptRuntime.eq(nameSelected, "Charge"))
        {
            // Start branch: playing_sound is null or otherwise falsy. The tapped glow stays
            // visible from the step above and marks the playing cell. With nothing playing,
            // tapping cell 0 records previousClick = 0, creates the sound, sets looping and plays
            // it.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "playing_sound")))
            {
                // Script line: previousClick = currentIndex;
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), currentIndex, cx, scope, "previousClick");
                // Script line: sound = Titanium.Media.createSound({url:"Charge.mp3"});
                Object sound = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url"}, new Object[]{"Charge.mp3"}, new int[]{0}, cx, scope), cx, scope);
                // Script line: playing_sound = sound;
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), sound, cx, scope, "playing_sound");
                // Script line: playing_sound.setLooping(true);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.TRUE, cx, scope);
                // Script line: sound.play();
                OptRuntime.callProp0(sound, "play", cx, scope);
            }
            else
            {
                // Script line: playing_sound.setLooping(false);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
                // Script line: playing_sound.stop();
                OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "playing_sound"), "stop", cx, scope);
                // Script line: playing_sound = null;
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
                // Script line: if (previousClick != undefined && previousClick != null) { glowImage[previousClick].visible = false; previousClick = null; }
                Object previousClick = ScriptRuntime.name(cx, scope, "previousClick");
                // previousClick always exists by now. playing_sound only becomes truthy in a start
                // branch, and each start branch sets previousClick first. The check skips the hide
                // when the value has been cleared to null.
                if(previousClick != null && previousClick != Undefined.instance)
                {
                    // Hides the glow of the cell whose sound was started, looked up by the index
                    // stored in scope.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "previousClick"), cx, scope), "visible", Boolean.FALSE, cx);
                    // Clearing previousClick keeps a later stop from hiding the same glow again.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), null, cx, scope, "previousClick");
                }
                // Script line: glowImage[currentIndex].visible = false;
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), currentIndex, cx, scope), "visible", Boolean.FALSE, cx);
            }
        }
        else if(ScriptRuntime.eq(nameSelected, "Rachet"))
        {
            // Same toggle as Charge, playing RatchetLoop.mp3 instead.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "playing_sound")))
            {
                // Records the tapped cell before the sound is created, so the next tap can find
                // its glow.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), currentIndex, cx, scope, "previousClick");
                // Script line: sound1 = Titanium.Media.createSound({url:"RatchetLoop.mp3"});
                Object sound1 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url"}, new Object[]{"RatchetLoop.mp3"}, new int[]{0}, cx, scope), cx, scope);
                // The new sound becomes the single shared playing_sound. Any cell or the back
                // handler can stop it.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), sound1, cx, scope, "playing_sound");
                // Looping keeps the sound going until a tap or the back button stops it.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.TRUE, cx, scope);
                // Plays through the local reference, which is the same object stored in
                // playing_sound.
                OptRuntime.callProp0(sound1, "play", cx, scope);
            }
            else
            {
                // Stop branch for Rachet: turns looping off, then stops the sound.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
                // Stops whatever sound is playing, which may belong to another cell's label.
                OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "playing_sound"), "stop", cx, scope);
                // Resetting to null makes the next tap on any cell take the start branch.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
                // Reads the cell recorded when the current sound started.
                Object previousClick = ScriptRuntime.name(cx, scope, "previousClick");
                // Same null and undefined guard as in the Charge branch.
                if(previousClick != null && previousClick != Undefined.instance)
                {
                    // Hides the glow of the cell that started the sound.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "previousClick"), cx, scope), "visible", Boolean.FALSE, cx);
                    // Clears the record so the glow is not hidden twice.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), null, cx, scope, "previousClick");
                }
                // Also hides the tapped cell's glow, which the step before the branches had just
                // shown. If the tapped cell is the playing one, both steps hide the same glow.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), currentIndex, cx, scope), "visible", Boolean.FALSE, cx);
            }
        }
        else if(ScriptRuntime.eq(nameSelected, "Clapping"))
        {
            // Same toggle for Clapping, playing clapping.mp3.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "playing_sound")))
            {
                // Records the tapped cell as the one whose glow goes with the new sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), currentIndex, cx, scope, "previousClick");
                // Script line: sound2 = Titanium.Media.createSound({url:"clapping.mp3"});
                Object sound2 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url"}, new Object[]{"clapping.mp3"}, new int[]{0}, cx, scope), cx, scope);
                // Stores the Clapping sound as the shared playing_sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), sound2, cx, scope, "playing_sound");
                // Sets looping before play is called.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.TRUE, cx, scope);
                // Starts playback of the new sound.
                OptRuntime.callProp0(sound2, "play", cx, scope);
            }
            else
            {
                // In this branch and the four after it, stop is called before looping is turned
                // off, the reverse of the Charge, Rachet and Cowbell branches. Both orders end
                // with playing_sound set to null.
                OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "playing_sound"), "stop", cx, scope);
                // Turns looping off on the sound that was just stopped.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
                // Leaves playing_sound null so the next tap starts a sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
                // Reads the cell recorded when the sound started.
                Object previousClick = ScriptRuntime.name(cx, scope, "previousClick");
                // Skips the hide when the record is already null or undefined.
                if(previousClick != null && previousClick != Undefined.instance)
                {
                    // Hides the recorded glow.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "previousClick"), cx, scope), "visible", Boolean.FALSE, cx);
                    // Clears the recorded cell.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), null, cx, scope, "previousClick");
                }
                // Hides the glow of the cell just tapped.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), currentIndex, cx, scope), "visible", Boolean.FALSE, cx);
            }
        }
        else if(ScriptRuntime.eq(nameSelected, "Boo"))
        {
            // Same toggle for Boo, playing BooLoop.mp3.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "playing_sound")))
            {
                // Records the tapped cell for the next stop.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), currentIndex, cx, scope, "previousClick");
                // Script line: sound3 = Titanium.Media.createSound({url:"BooLoop.mp3"});
                Object sound3 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url"}, new Object[]{"BooLoop.mp3"}, new int[]{0}, cx, scope), cx, scope);
                // The Boo sound becomes the shared playing_sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), sound3, cx, scope, "playing_sound");
                // Enables looping on the new sound.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.TRUE, cx, scope);
                // Starts the Boo loop.
                OptRuntime.callProp0(sound3, "play", cx, scope);
            }
            else
            {
                // Stop branch for Boo, with stop called first.
                OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "playing_sound"), "stop", cx, scope);
                // Looping is turned off after the stop.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
                // Clears the shared sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
                // Reads the recorded cell.
                Object previousClick = ScriptRuntime.name(cx, scope, "previousClick");
                // Hides its glow only if a cell is recorded.
                if(previousClick != null && previousClick != Undefined.instance)
                {
                    // Hides the glow of the cell that started the sound.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "previousClick"), cx, scope), "visible", Boolean.FALSE, cx);
                    // Resets the recorded cell to null.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), null, cx, scope, "previousClick");
                }
                // Hides the tapped cell's glow.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), currentIndex, cx, scope), "visible", Boolean.FALSE, cx);
            }
        }
        else if(ScriptRuntime.eq(nameSelected, "Cowbell"))
        {
            // Same toggle for Cowbell, playing Cowbell.wav, the one sound file here that is not an
            // mp3.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "playing_sound")))
            {
                // Records the tapped cell index.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), currentIndex, cx, scope, "previousClick");
                // Script line: sound4 = Titanium.Media.createSound({url:"Cowbell.wav"});
                Object sound4 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url"}, new Object[]{"Cowbell.wav"}, new int[]{0}, cx, scope), cx, scope);
                // Stores the Cowbell sound as playing_sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), sound4, cx, scope, "playing_sound");
                // Loops the Cowbell sound until it is stopped.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.TRUE, cx, scope);
                // Starts the Cowbell sound.
                OptRuntime.callProp0(sound4, "play", cx, scope);
            }
            else
            {
                // Stop branch for Cowbell, with looping turned off before the stop, as in Charge.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
                // Stops the shared sound.
                OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "playing_sound"), "stop", cx, scope);
                // Marks that nothing is playing.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
                // Reads the recorded cell.
                Object previousClick = ScriptRuntime.name(cx, scope, "previousClick");
                // Guards against a cleared record.
                if(previousClick != null && previousClick != Undefined.instance)
                {
                    // Hides the recorded glow.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "previousClick"), cx, scope), "visible", Boolean.FALSE, cx);
                    // Clears the record.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), null, cx, scope, "previousClick");
                }
                // Hides the tapped cell's glow.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), currentIndex, cx, scope), "visible", Boolean.FALSE, cx);
            }
        }
        else if(ScriptRuntime.eq(nameSelected, "Vuvuzela"))
        {
            // Same toggle for Vuvuzela, playing VuvuzelaLoop.mp3.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "playing_sound")))
            {
                // Records the tapped cell.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), currentIndex, cx, scope, "previousClick");
                // Script line: sound5 = Titanium.Media.createSound({url:"VuvuzelaLoop.mp3"});
                Object sound5 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url"}, new Object[]{"VuvuzelaLoop.mp3"}, new int[]{0}, cx, scope), cx, scope);
                // Stores the Vuvuzela sound as playing_sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), sound5, cx, scope, "playing_sound");
                // Enables looping.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.TRUE, cx, scope);
                // Starts the Vuvuzela loop.
                OptRuntime.callProp0(sound5, "play", cx, scope);
            }
            else
            {
                // Stop branch for Vuvuzela, with stop called first.
                OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "playing_sound"), "stop", cx, scope);
                // Then turns looping off.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
                // Clears the shared sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
                // Reads the recorded cell.
                Object previousClick = ScriptRuntime.name(cx, scope, "previousClick");
                // Skips a null or undefined record.
                if(previousClick != null && previousClick != Undefined.instance)
                {
                    // Hides the recorded glow.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "previousClick"), cx, scope), "visible", Boolean.FALSE, cx);
                    // Clears the record.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), null, cx, scope, "previousClick");
                }
                // Hides the tapped cell's glow.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), currentIndex, cx, scope), "visible", Boolean.FALSE, cx);
            }
        }
        else if(ScriptRuntime.eq(nameSelected, "Airhorn"))
        {
            // Same toggle for Airhorn, playing HornLoop.mp3.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "playing_sound")))
            {
                // Records the tapped cell.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), currentIndex, cx, scope, "previousClick");
                // Script line: sound6 = Titanium.Media.createSound({url:"HornLoop.mp3"});
                Object sound6 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url"}, new Object[]{"HornLoop.mp3"}, new int[]{0}, cx, scope), cx, scope);
                // Stores the Airhorn sound as playing_sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), sound6, cx, scope, "playing_sound");
                // Enables looping.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.TRUE, cx, scope);
                // Starts the horn loop.
                OptRuntime.callProp0(sound6, "play", cx, scope);
            }
            else
            {
                // Stop branch for Airhorn, with stop called first.
                OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "playing_sound"), "stop", cx, scope);
                // Then turns looping off.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
                // Clears the shared sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
                // Reads the recorded cell.
                Object previousClick = ScriptRuntime.name(cx, scope, "previousClick");
                // Skips a null or undefined record.
                if(previousClick != null && previousClick != Undefined.instance)
                {
                    // Hides the recorded glow.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "previousClick"), cx, scope), "visible", Boolean.FALSE, cx);
                    // Clears the record.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), null, cx, scope, "previousClick");
                }
                // Hides the tapped cell's glow.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), currentIndex, cx, scope), "visible", Boolean.FALSE, cx);
            }
        }
        else if(ScriptRuntime.eq(nameSelected, "Cheers"))
        {
            // Same toggle for Cheers, playing CheerYell.mp3. Cheers is the eighth label, on cell
            // 7.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "playing_sound")))
            {
                // Records the tapped cell.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), currentIndex, cx, scope, "previousClick");
                // Script line: sound7 = Titanium.Media.createSound({url:"CheerYell.mp3"});
                Object sound7 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url"}, new Object[]{"CheerYell.mp3"}, new int[]{0}, cx, scope), cx, scope);
                // Stores the Cheers sound as playing_sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), sound7, cx, scope, "playing_sound");
                // Enables looping.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.TRUE, cx, scope);
                // Starts the cheer loop.
                OptRuntime.callProp0(sound7, "play", cx, scope);
            }
            else
            {
                // Stop branch for Cheers, with stop called first.
                OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "playing_sound"), "stop", cx, scope);
                // Then turns looping off.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "playing_sound"), "setLooping", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
                // Clears the shared sound.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "playing_sound"), null, cx, scope, "playing_sound");
                // Reads the recorded cell.
                Object previousClick = ScriptRuntime.name(cx, scope, "previousClick");
                // Skips a null or undefined record.
                if(previousClick != null && previousClick != Undefined.instance)
                {
                    // Hides the recorded glow.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), ScriptRuntime.name(cx, scope, "previousClick"), cx, scope), "visible", Boolean.FALSE, cx);
                    // Clears the record.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousClick"), null, cx, scope, "previousClick");
                }
                // Hides the tapped cell's glow.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "glowImage"), currentIndex, cx, scope), "visible", Boolean.FALSE, cx);
            }
        }

        // Every path that gets past the label check ends here. A label that matches none of the
        // eight branches still leaves its glow visible, since the glow was shown before the
        // branches.
        return Undefined.instance;
    }

    /**
     * Builds the id 0 instance without initScriptFunction. main uses it and hands it to
     * TiScriptRunner, and call sends id 0 to runScript.
     */
    public noise_makers() { functionId = 0; }

    /**
     * Used for the nested functions, ids 1 to 4. It stores the id first, so call and the name
     * tables can route on it.
     */
    public noise_makers(Scriptable scope, Context cx, int id)
    {
        this.functionId = id;
        // Every case, the default included, calls initScriptFunction in the same way. The helper
        // chosen does not change the object that results.
        switch (id) {
            case 1:
            initMain(cx, scope);
            break;
                case 2:
            initWidth(cx, scope);
            break;
                case 3:
            initHeight(cx, scope);
            break;
                case 4:
            initTableClick(cx, scope);
            break;
                default:
            initMain(cx, scope);
            break;
        }
    }

    /**
     * initScriptFunction gives this function the given scope as its parent scope and takes its
     * prototype from that scope. The nested bodies rely on that parent scope through
     * getParentScope.
     */
    private final void initMain(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    /**
     * Same setup as initMain, used for the getH object.
     */
    private final void initWidth(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    /**
     * Same setup, used for the getV object.
     */
    private final void initHeight(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    /**
     * Same setup, used for the click handler object.
     */
    private final void initTableClick(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    /**
     * Entry point. Passes a new id 0 instance and the command-line arguments to
     * TiScriptRunner.main.
     */
    public static void main(String[] args)
    {
        // The instance has no parent scope yet, since the no-argument constructor skips
        // initScriptFunction.
        TiScriptRunner.main(new noise_makers(), args);
    }

    /**
     * Single entry for Rhino and for the platform's event callbacks. Every body runs through here.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // With no script call active on this Context, doTopCall sets one up and calls back into
        // this method. The second pass passes the check and reaches the dispatch below.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Routes on functionId. Ids outside 1 to 4, including 0, run the top-level script.
        switch (functionId) {
            case 1:
            return onBackPressed(this, cx, scope, thisObj, args);
            case 2:
            return widthScale(this, cx, scope, thisObj, args);
            case 3:
            return heightScale(this, cx, scope, thisObj, args);
            case 4:
            return onTableClick(this, cx, scope, thisObj, args);
            default:
            return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the instance as a script. scope serves as both scope and this, and args is null, which
     * runScript never reads.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * The switch has no cases, so every id, getH and getV included, reports an empty name.
     */
    public String getFunctionName()
    {
        String fName = "";
        switch (functionId) {
        }
        return fName;
    }

    /**
     * 0 matches Rhino's Context.VERSION_DEFAULT.
     */
    public int getLanguageVersion() { return 0; }

    /**
     * Number of names getParamOrVarName answers for each id. The count for id 4 covers e plus ten
     * locals, indices 0 to 10. The count for id 0 covers indices 0 to 29, win1 plus 29 more, and
     * initScript declares exactly these. Id 1 declares none.
     */
    public int getParamAndVarCount()
    {
        int count = 0;
        switch (functionId) {
            case 1:
            count = 0;
            break;

            case 2:
            case 3:
            count = 1;
            break;

            case 4:
            count = 11;
            break;

            default:
            count = 30;
            break;
        }
        return count;
    }

    /**
     * Ids 2, 3 and 4 each declare one parameter, e. Id 1 declares none, so an event passed to
     * onBackPressed gets no name. Id 0 also gets 0.
     */
    public int getParamCount()
    {
        int count = 0;
        switch (functionId) {
            case 2:
            case 3:
            count = 1;
            break;

            case 4:
            count = 1;
            break;

        }
        return count;
    }

    /**
     * result stays false for every id and index. initScript therefore declares every top-level
     * name as an ordinary variable and never as a constant.
     */
    public boolean getParamOrVarConst(int index)
    {
        boolean result = false;
        switch (functionId) {
            case 1:
            case 2:
            case 3:
            break;

            case 4:
            switch (index) {
                default:
                break;
            }
            break;

            default:
            switch (index) {
                default:
                break;
            }
            break;

        }
        return result;
    }

    /**
     * Index 0 and any index past the listed range both fall to a default case: "e" for id 4 and
     * "win1" for id 0. For example, id 0 with index 30 also returns "win1". Id 1 returns null for
     * every index, and ids 2 and 3 return "e" for every index.
     */
    public String getParamOrVarName(int index)
    {
        String result = null;
        switch (functionId) {
            case 1:
            result = null;
            break;

            case 2:
            result = "e";
            break;

            case 3:
            result = "e";
            break;

            case 4:
            switch (index) {
                case 1: result = "nameSelected"; break;
                case 2: result = "currentIndex"; break;
                case 3: result = "sound"; break;
                case 4: result = "sound1"; break;
                case 5: result = "sound2"; break;
                case 6: result = "sound3"; break;
                case 7: result = "sound4"; break;
                case 8: result = "sound5"; break;
                case 9: result = "sound6"; break;
                case 10: result = "sound7"; break;
                default: result = "e"; break;
            }
            break;

            default:
            switch (index) {
                case 1: result = "sub_ministry_id"; break;
                case 2: result = "master_key_id"; break;
                case 3: result = "platform_width"; break;
                case 4: result = "platform_height"; break;
                case 5: result = "getH"; break;
                case 6: result = "getV"; break;
                case 7: result = "glowImage"; break;
                case 8: result = "test"; break;
                case 9: result = "playing_sound"; break;
                case 10: result = "playing_interval"; break;
                case 11: result = "cellWidth"; break;
                case 12: result = "cellHeight"; break;
                case 13: result = "xSpacer"; break;
                case 14: result = "ySpacer"; break;
                case 15: result = "xGrid"; break;
                case 16: result = "yGrid"; break;
                case 17: result = "tableData"; break;
                case 18: result = "labelSet"; break;
                case 19: result = "backgroundSet"; break;
                case 20: result = "colorSet"; break;
                case 21: result = "colorSetIndex"; break;
                case 22: result = "cellIndex"; break;
                case 23: result = "y"; break;
                case 24: result = "thisRow"; break;
                case 25: result = "x"; break;
                case 26: result = "thisView"; break;
                case 27: result = "backImg"; break;
                case 28: result = "thisIcon"; break;
                case 29: result = "tableview"; break;
                default: result = "win1"; break;
            }
            break;

        }
        return result;
    }

}
