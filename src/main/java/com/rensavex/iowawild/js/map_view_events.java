/*
 * Runs a script in the embedded JavaScript engine that sets up the current window, shows a loading
 * indicator, asks for the device position, and then opens a directions URL from that position to
 * the window's fullAddress before closing the window. One Java class stands for the top-level
 * script and for each nested JavaScript function, and the functionId chosen at construction
 * decides which static body call dispatches to. runScript binds win, platform_width,
 * platform_height, getH and getV in the shared scope, and must do so before any layout uses them.
 * It then calls displayUI, which hides the indicator and hands positionCallback to
 * getCurrentPosition. The remaining overrides report each function's name and its parameter and
 * variable names and counts to the engine.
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
 * Compiled Titanium script: map view that opens driving directions from the
 * user's current location to the window's address.
 */
public class map_view_events extends NativeFunction implements Script {
    /**
     * Boxed numeric constants read by the layout code and by getH/getV through
     * ScriptRuntime.toNumber; they are set once in the static block and not reassigned anywhere in
     * this class.
     */
    private static Integer loadingWidth;
    private static Integer loaderWidth;
    private static Integer loaderHeight;
    private static Integer two;
    private static Integer loaderOffsetY;
    private static Integer loaderOffsetX;
    private static Integer indicatorTop;
    private static Integer referenceWidth;
    private static Integer referenceHeight;
    private static Integer navBarHeight;
    /**
     * For each nested function instance, the top-level script object it was created under;
     * displayUI copies its own owner onto the position callback, so the chain keeps pointing at
     * the same script.
     */
    private map_view_events owner;
    private Object[] regExps;
    // Selects which script function this instance runs (0 = top-level script)
    private int functionId;
    
    static {
        map_view_events.loadingWidth = new Integer(30);
        map_view_events.loaderWidth = new Integer(154);
        map_view_events.loaderHeight = new Integer(155);
        map_view_events.two = new Integer(2);
        map_view_events.loaderOffsetY = new Integer(120);
        map_view_events.loaderOffsetX = new Integer(70);
        map_view_events.indicatorTop = new Integer(-50);
        map_view_events.referenceWidth = new Integer(480);
        map_view_events.referenceHeight = new Integer(854);
        map_view_events.navBarHeight = new Integer(20);
    }
    
    /**
     * Body of the top-level script (functionId 0). Each ScriptRuntime.name lookup resolves against
     * scriptable, so every global written here with bind/setName is shared with the nested
     * functions, which read it through their parent scope.
     */
    private static Object runScript(final map_view_events script, final Context context, final Scriptable scriptable, final Scriptable thisObj, final Object[] args) {
        ScriptRuntime.initScript(script, thisObj, context, scriptable, false);
        // displayUI is created and registered as a declared function before any statement runs, so
        // the final callName0("displayUI") can find it by name in the scope.
        final map_view_events displayUIFn = new map_view_events(scriptable, context, 4);
        displayUIFn.owner = script;
        OptRuntime.initFunction(displayUIFn, 1, scriptable, context);
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "currentWindow", context, scriptable), context, scriptable, "win");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "win"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "PORTRAIT", context, scriptable) }, null, 0, context, scriptable), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "win"), "barColor", "#000", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "win"), "fullscreen", Boolean.FALSE, context);
        // getPropFunctionAndThis leaves the receiver in the context, and lastStoredScriptable must
        // be read right after it, before another lookup overwrites it; otherwise the call would
        // get the wrong this.
        final Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "win"), "addEventListener", context, scriptable);
        final Scriptable winThis = ScriptRuntime.lastStoredScriptable(context);
        // The back handler closes win, which it looks up through its parent scope, and that parent
        // is this same top-level scope.
        final map_view_events backHandlerFn = new map_view_events(scriptable, context, 1);
        backHandlerFn.owner = script;
        OptRuntime.call2(addEventListener, winThis, "android:back", backHandlerFn, context, scriptable);
        // Width and height are rounded once here and must be bound before getH/getV are first
        // called below, because both read them by name at call time.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Math"), "round", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Platform", context, scriptable), "displayCaps", context, scriptable), "platformWidth", context, scriptable), context, scriptable), context, scriptable, "platform_width");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Math"), "round", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Platform", context, scriptable), "displayCaps", context, scriptable), "platformHeight", context, scriptable), context, scriptable), context, scriptable, "platform_height");
        // getH and getV are bound as globals because the layout below reaches them with callName,
        // which looks names up in the scope; binding them later would make those calls fail.
        final Scriptable getHScope = ScriptRuntime.bind(context, scriptable, "getH");
        final map_view_events getHFn = new map_view_events(scriptable, context, 2);
        getHFn.owner = script;
        ScriptRuntime.setName(getHScope, getHFn, context, scriptable, "getH");
        final Scriptable getVScope = ScriptRuntime.bind(context, scriptable, "getV");
        final map_view_events getVFn = new map_view_events(scriptable, context, 3);
        getVFn.owner = script;
        ScriptRuntime.setName(getVScope, getVFn, context, scriptable, "getV");
        // Platform checks compare Titanium.Platform.name with "android" using JavaScript loose
        // equality, so every other platform takes the non-android branch.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Platform", context, scriptable), "name", context, scriptable), "android")) {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "win"), "backgroundImage", "images/background.png", context);
        }
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Platform", context, scriptable), "name", context, scriptable), "android")) {
            // Places the loader box around the screen centre. Example on a non-android device with
            // platform_width 320 and platform_height 480: width getH(154)=154*320/480=102.67,
            // height getV(155)=155*460/854≈83.49, top 480/2-getV(120)=240-64.64=175.36, and left
            // 320/2-getH(70)=160-46.67=113.33.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "loaderView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "width", "height", "backgroundImage", "top", "left" }, new Object[] { OptRuntime.callName(new Object[] { map_view_events.loaderWidth }, "getH", context, scriptable), OptRuntime.callName(new Object[] { map_view_events.loaderHeight }, "getV", context, scriptable), "images/loading-bg.png", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scriptable, "platform_height")) / ScriptRuntime.toNumber(map_view_events.two) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { map_view_events.loaderOffsetY }, "getV", context, scriptable))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scriptable, "platform_width")) / ScriptRuntime.toNumber(map_view_events.two) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] { map_view_events.loaderOffsetX }, "getH", context, scriptable))) }, new int[] { 0, 0, 0, 0, 0 }, context, scriptable), context, scriptable), context, scriptable, "loaderView");
            // The indicator is added inside loaderView, and its top offset getV(-50) is set on it
            // there; style is passed as the number 1 (OptRuntime.oneObj).
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "createActivityIndicator", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "style" }, new Object[] { OptRuntime.callName(new Object[] { map_view_events.indicatorTop }, "getV", context, scriptable), OptRuntime.oneObj }, new int[] { 0, 0 }, context, scriptable), context, scriptable), context, scriptable, "loadingIndicator");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "loaderView"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "loadingIndicator"), context, scriptable);
            // The indicator is shown before loaderView is added to win; displayUI later hides it.
            OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "loadingIndicator"), "show", context, scriptable);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "win"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "loaderView"), context, scriptable);
        }
        else {
            // On android the indicator carries its own "Loading..." message and a width of
            // getH(30), for example 20 when platform_width is 320, and it is added straight to
            // win.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "createActivityIndicator", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "message", "width" }, new Object[] { "Loading...", OptRuntime.callName(new Object[] { map_view_events.loadingWidth }, "getH", context, scriptable) }, new int[] { 0, 0 }, context, scriptable), context, scriptable), context, scriptable, "loadingIndicator");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "win"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "loadingIndicator"), context, scriptable);
            OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "loadingIndicator"), "show", context, scriptable);
        }
        // Must be set before displayUI runs, because displayUI is what triggers the position
        // request.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Geolocation", context, scriptable), "purpose", "Recieve User Location", context);
        // The script's result is whatever displayUI returns, which is undefined.
        return OptRuntime.callName0("displayUI", context, scriptable);
    }
    
    /**
     * android:back listener (functionId 1). It ignores the event argument and closes win, found by
     * name in the top-level scope.
     */
    private static Object backHandler(final map_view_events self, final Context context, final Scriptable scriptable, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = self.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win"), "close", context, parentScope);
        return Undefined.instance;
    }
    
    // Scales a horizontal size from the 480px reference layout to the screen width
    private static Object getH(final map_view_events self, final Context context, final Scriptable scriptable, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = self.getParentScope();
        Object[] padArguments = args;
        // A call with no argument is padded to one undefined slot, so size becomes NaN after
        // toNumber and the result is NaN rather than an index error.
        if (args.length < 1) {
            padArguments = ScriptRuntime.padArguments(args, 1);
        }
        final Object size = padArguments[0];
        // Example: getH(154) with platform_width 320 gives 154*320/480=102.67; with platform_width
        // 480 the size comes back unchanged.
        return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_width")) / ScriptRuntime.toNumber(map_view_events.referenceWidth));
    }
    
    // Scales a vertical size from the 854px reference layout to the screen height
    private static Object getV(final map_view_events self, final Context context, final Scriptable scriptable, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = self.getParentScope();
        Object[] padArguments = args;
        if (args.length < 1) {
            padArguments = ScriptRuntime.padArguments(args, 1);
        }
        final Object size = padArguments[0];
        // Outside android, navBarHeight (20) is first taken off the height: getV(155) with
        // platform_height 480 gives 155*460/854≈83.49, whereas the android branch below gives
        // 155*480/854≈87.12.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "name", context, parentScope), "android")) {
            return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * (ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height")) - ScriptRuntime.toNumber(map_view_events.navBarHeight)) / ScriptRuntime.toNumber(map_view_events.referenceHeight));
        }
        return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height")) / ScriptRuntime.toNumber(map_view_events.referenceHeight));
    }
    
    /**
     * Nested function body for displayUI (functionId 4). It runs in a fresh activation scope whose
     * parent is the top-level scope, so names such as loadingIndicator and Titanium resolve upward
     * from there.
     */
    private static Object displayUI(final map_view_events self, final Context context, final Scriptable scriptable, final Scriptable thisObj, final Object[] args) {
        final Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            OptRuntime.callProp0(ScriptRuntime.name(context, activation, "loadingIndicator"), "hide", context, activation);
            final Callable getCurrentPosition = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Geolocation", context, activation), "getCurrentPosition", context, activation);
            final Scriptable geolocation = ScriptRuntime.lastStoredScriptable(context);
            // The callback's parent scope is this activation, so its lookups of win and Ti pass
            // through displayUI's activation up to the top-level scope.
            final map_view_events onPosition = new map_view_events(activation, context, 5);
            onPosition.owner = self.owner;
            // getCurrentPosition is called with the geolocation object as this; displayUI returns
            // without waiting for the callback to run.
            OptRuntime.call1(getCurrentPosition, geolocation, onPosition, context, activation);
            return Undefined.instance;
        }
        finally {
            // Runs in finally, so the activation is popped even when a lookup or call throws,
            // keeping the context's activation stack balanced with the enter above.
            ScriptRuntime.exitActivationFunction(context);
        }
    }
    
    /**
     * Callback given to getCurrentPosition (functionId 5). The event's error property decides the
     * branch: a truthy error shows an alert and leaves win open; otherwise directions open and win
     * closes.
     */
    private static Object positionCallback(final map_view_events self, final Context context, final Scriptable scriptable, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = self.getParentScope();
        Object[] padArguments = args;
        if (args.length < 1) {
            padArguments = ScriptRuntime.padArguments(args, 1);
        }
        final Object event = padArguments[0];
        // getObjectPropNoWarn reads error without a strict-mode warning when the property is
        // absent, so a missing error counts as success.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(event, "error", context))) {
            // Each coordinate is read afresh from event.coords; of these, latitude and longitude
            // are the ones that go into the URL below.
            final Object longitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", context, parentScope), "longitude", context, parentScope);
            final Object latitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", context, parentScope), "latitude", context, parentScope);
            final Object altitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", context, parentScope), "altitude", context, parentScope);
            final Object heading = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", context, parentScope), "heading", context, parentScope);
            final Object accuracy = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", context, parentScope), "accuracy", context, parentScope);
            final Object speed = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", context, parentScope), "speed", context, parentScope);
            final Object timestamp = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", context, parentScope), "timestamp", context, parentScope);
            final Object altitudeAccuracy = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "coords", context, parentScope), "altitudeAccuracy", context, parentScope);
            // The URL is built with JavaScript + concatenation in this order: prefix, latitude,
            // ",", longitude, "&daddr=", win.fullAddress. Example: latitude 41.6 and longitude
            // -93.6 give saddr=41.6,-93.6, followed by &daddr= and the address text.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "Platform", context, parentScope), "openURL", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)ScriptRuntime.add("http://maps.google.com/maps?saddr=", latitude), ","), longitude, context), "&daddr="), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "fullAddress", context, parentScope), context), context, parentScope);
            // Outside android, win is closed by passing it to win.navGroup.close; on android,
            // win.close() is called directly.
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "name", context, parentScope), "android")) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "navGroup", context, parentScope), "close", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "win"), context, parentScope);
            }
            else {
                OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win"), "close", context, parentScope);
            }
            return Undefined.instance;
        }
        // Reached only when error is truthy; no position data is read on this path.
        OptRuntime.callName(new Object[] { "Cannot get your current location" }, "alert", context, parentScope);
        return Undefined.instance;
    }
    
    /**
     * No-argument constructor used by main. It makes the top-level script (functionId 0) without a
     * scope; the engine supplies the scope when it executes the script.
     */
    public map_view_events() {
        this.functionId = 0;
    }
    
    /**
     * Creates a nested function instance with scriptable as its parent scope. Ids 2–5 pick their
     * named init method, and every other id, including 1 for the back handler, falls to
     * initBackHandler; all five init methods make the same initScriptFunction call.
     */
    public map_view_events(final Scriptable scriptable, final Context context, final int functionId) {
        this.functionId = functionId;
        switch (functionId) {
            default: {
                this.initBackHandler(context, scriptable);
                break;
            }
            case 2: {
                this.initGetH(context, scriptable);
                break;
            }
            case 3: {
                this.initGetV(context, scriptable);
                break;
            }
            case 4: {
                this.initDisplayUI(context, scriptable);
                break;
            }
            case 5: {
                this.initPosition(context, scriptable);
                break;
            }
        }
    }
    
    private final void initBackHandler(final Context context, final Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }
    
    private final void initGetH(final Context context, final Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }
    
    private final void initGetV(final Context context, final Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }
    
    private final void initDisplayUI(final Context context, final Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }
    
    private final void initPosition(final Context context, final Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }
    
    public static void main(final String[] args) {
        // Hands a fresh top-level script and the command-line arguments to TiScriptRunner.main.
        TiScriptRunner.main(new map_view_events(), args);
    }
    
    @Override
    public final Object call(final Context context, final Scriptable scriptable, final Scriptable thisObj, final Object[] args) {
        // When no top-level call is active, doTopCall sets one up and re-enters this method, so
        // the dispatch below runs inside it.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scriptable, thisObj, args);
        }
        // Dispatches by functionId; 0 and any unlisted id run the top-level script body.
        switch (this.functionId) {
            default: {
                return runScript(this, context, scriptable, thisObj, args);
            }
            case 1: {
                return backHandler(this, context, scriptable, thisObj, args);
            }
            case 2: {
                return getH(this, context, scriptable, thisObj, args);
            }
            case 3: {
                return getV(this, context, scriptable, thisObj, args);
            }
            case 4: {
                return displayUI(this, context, scriptable, thisObj, args);
            }
            case 5: {
                return positionCallback(this, context, scriptable, thisObj, args);
            }
        }
    }
    
    @Override
    public final Object exec(final Context context, final Scriptable scriptable) {
        // Runs the top-level script with the scope as both scope and this, and with null args;
        // runScript never reads args.
        return this.call(context, scriptable, scriptable, null);
    }
    
    @Override
    public String getFunctionName() {
        // Only displayUI has a name. Every other id, including getH and getV, which are bound as
        // globals by assignment, reports an empty name.
        switch (this.functionId) {
            default: {
                return "";
            }
            case 4: {
                return "displayUI";
            }
        }
    }
    
    @Override
    public int getLanguageVersion() {
        // 0 is Rhino's default language version.
        return 0;
    }
    
    @Override
    public int getParamAndVarCount() {
        // These counts match getParamOrVarName: 8 top-level names in slots 0–7, 9 for the position
        // callback (e plus eight coordinates), 1 for getH/getV, and none for the back handler and
        // displayUI.
        switch (this.functionId) {
            default: {
                return 8;
            }
            case 1:
            case 4: {
                return 0;
            }
            case 2:
            case 3: {
                return 1;
            }
            case 5: {
                return 9;
            }
        }
    }
    
    @Override
    public int getParamCount() {
        // Only getH, getV and the position callback take a parameter, and each takes exactly one.
        switch (this.functionId) {
            default: {
                return 0;
            }
            case 2:
            case 3:
            case 5: {
                return 1;
            }
        }
    }
    
    @Override
    public boolean getParamOrVarConst(final int n) {
        // Every function reports false for every slot, so none of its parameters or variables is
        // treated as const.
        switch (this.functionId) {
            default: {
                switch (n) {
                    default: {
                        return false;
                    }
                }
            }
            case 5: {
                switch (n) {
                    default: {
                        return false;
                    }
                }
            }
            case 1:
            case 2:
            case 3:
            case 4: {
                return false;
            }
        }
    }
    
    @Override
    public String getParamOrVarName(final int n) {
        // Any slot number outside the listed cases falls to the first name of its function: "win"
        // at top level and "e" in the position callback. getH and getV report "e" for any slot,
        // and the back handler and displayUI report null.
        switch (this.functionId) {
            default: {
                switch (n) {
                    default: {
                        return "win";
                    }
                    case 1: {
                        return "platform_width";
                    }
                    case 2: {
                        return "platform_height";
                    }
                    case 3: {
                        return "getH";
                    }
                    case 4: {
                        return "getV";
                    }
                    case 5: {
                        return "loadingIndicator";
                    }
                    case 6: {
                        return "loaderView";
                    }
                    case 7: {
                        return "displayUI";
                    }
                }
            }
            case 5: {
                switch (n) {
                    default: {
                        return "e";
                    }
                    case 1: {
                        return "longitude";
                    }
                    case 2: {
                        return "latitude";
                    }
                    case 3: {
                        return "altitude";
                    }
                    case 4: {
                        return "heading";
                    }
                    case 5: {
                        return "accuracy";
                    }
                    case 6: {
                        return "speed";
                    }
                    case 7: {
                        return "timestamp";
                    }
                    case 8: {
                        return "altitudeAccuracy";
                    }
                }
            }
            case 2:
            case 3: {
                return "e";
            }
            case 1:
            case 4: {
                return null;
            }
        }
    }
}
