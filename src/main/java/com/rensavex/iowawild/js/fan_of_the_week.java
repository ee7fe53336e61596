/*
 * Runs one screen of a Titanium app as a Rhino script. A single NativeFunction class does the
 * work: each instance runs either the top-level script (functionId 0) or one of eight nested
 * functions, chosen by functionId. The top-level run reads the display size, sets up the current
 * window and a loading indicator, and posts a request built from the window's liveUrl and
 * application_id. The load handler parses the JSON reply into the script-scope variable data and
 * hides the indicator. It then either calls displayUI to lay out the first record's picture and
 * text fields, or shows an alert whose OK button closes the window. The nested functions find
 * shared values such as win1, xhr, data, getH and getV by name through their parent scope each
 * time they run, so those names must be assigned before the function that reads them is called.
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
 * Serves as the Script (through exec) and as every function object the script creates (through
 * call). The metadata methods at the end answer per functionId, so the runtime sees each body's
 * own parameters and variables.
 */
public class fan_of_the_week extends NativeFunction implements Script {
    private fan_of_the_week parentFunction;
    private Object[] unusedArgs;
    /**
     * Picks the body that call runs and the answers that the metadata methods give: 0 is the
     * top-level script and 1 to 8 are the nested functions. It is set once in a constructor and
     * never changed afterwards.
     */
    private int functionId;

    /**
     * Top-level body. It defines the functions and shared variables, builds the window chrome and
     * the loading indicator, then starts the request. Each step depends on names that an earlier
     * step assigned.
     */
    private static Object runScript(fan_of_the_week self, Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        // initScript declares every name from the default branch of getParamOrVarName as a
        // permanent variable in scp, holding undefined, unless scp already has that name. Because
        // of this, later bind calls such as the one for data in onResponse find these variables in
        // the script scope.
        ScriptRuntime.initScript(self, thisObj, ctx, scp, false);
        // Function statement: declares displayUI in the script scope
        fan_of_the_week displayUIFunction = new fan_of_the_week(scp, ctx, 8);
        // Every nested function gets the same back-reference to the instance that created it.
        displayUIFunction.parentFunction = self;
        // Type 1 is a function statement, so initFunction binds the function in scp under the name
        // that getFunctionName returns for id 8, which is displayUI. onResponse later reaches it
        // through that binding with callName0.
        OptRuntime.initFunction(displayUIFunction, 1, scp, ctx);
        // Java evaluates call arguments left to right, so lastStoredScriptable reads the this
        // object (Titanium.UI) that getPropFunctionAndThis has just stored, before any other
        // lookup can replace it. The same pairing is used for every method call in this file.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, "Titanium"), "UI", ctx, scp), "setBackgroundColor", ctx, scp),
            ScriptRuntime.lastStoredScriptable(ctx),
            "#000",
            ctx, scp);
        // platform_width becomes Math.round(Ti.Platform.displayCaps.platformWidth). getH divides
        // by 480 against this value, so it must be set before the first getH call.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scp, "platform_width"), 
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scp, "Math"), "round", ctx, scp), 
                ScriptRuntime.lastStoredScriptable(ctx), 
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
                "Ti"), "Platform", ctx, scp), "displayCaps", ctx, scp), "platformWidth", ctx, scp), 
                ctx, scp), 
            ctx, scp, "platform_width");
        // platform_height is read once here and rounded the same way. getV uses it on every call,
        // so a later change to the display caps does not reach the layout.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scp, "platform_height"), 
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scp, "Math"), "round", ctx, scp), 
                ScriptRuntime.lastStoredScriptable(ctx), 
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
                "Ti"), "Platform", ctx, scp), "displayCaps", ctx, scp), "platformHeight", ctx, scp), 
                ctx, scp), 
            ctx, scp, "platform_height");
        // getH and getV are plain assignments. Until they run, both names hold the undefined value
        // from initScript, and calling either one would throw a script TypeError.
        Scriptable getHBinding = ScriptRuntime.bind(ctx, scp, "getH");
        fan_of_the_week getHFunction = new fan_of_the_week(scp, ctx, 1);
        getHFunction.parentFunction = self;
        ScriptRuntime.setName(getHBinding,
            getHFunction,
            ctx, scp, "getH");
        Scriptable getVBinding = ScriptRuntime.bind(ctx, scp, "getV");
        fan_of_the_week getVFunction = new fan_of_the_week(scp, ctx, 2);
        getVFunction.parentFunction = self;
        ScriptRuntime.setName(getVBinding,
            getVFunction,
            ctx, scp, "getV");
        // Every handler and displayUI reach the window through win1, and requesturl reads liveUrl
        // and application_id from it. If either property is absent, the text undefined takes its
        // place in the URL.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scp, "win1"), 
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
            "Ti"), "UI", ctx, scp), "currentWindow", ctx, scp), 
            ctx, scp, "win1");
        // The function and its this object are kept in locals before focusHandler is built, so the
        // target read from lastStoredScriptable stays paired with its own addEventListener.
        Callable addFocusListener =
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scp, 
            "win1"), "addEventListener", ctx, scp);
        Scriptable focusTarget =
            ScriptRuntime.lastStoredScriptable(ctx);
        fan_of_the_week focusHandler = new fan_of_the_week(scp, ctx, 3);
        focusHandler.parentFunction = self;
        // trackFanPage (id 3) runs on every focus event of the window, so a page view is recorded
        // each time the window regains focus, not only the first time.
        OptRuntime.call2(addFocusListener, focusTarget, "focus", focusHandler, ctx, scp);
        // orientationModes gets a one-element array that holds Ti.UI.PORTRAIT.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, scp, 
            "win1"), "orientationModes", 
            OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
            "Ti"), "UI", ctx, scp), "PORTRAIT", ctx, scp)}, null, 0, 
            ctx, scp), 
            ctx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, scp, 
            "win1"), "barColor", "#000", 
            ctx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, scp, 
            "win1"), "fullscreen", Boolean.FALSE, 
            ctx);
        // Uses the same capture order as the focus listener, for the second addEventListener call.
        Callable addBackListener =
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scp, 
            "win1"), "addEventListener", ctx, scp);
        Scriptable backTarget =
            ScriptRuntime.lastStoredScriptable(ctx);
        fan_of_the_week backHandler = new fan_of_the_week(scp, ctx, 4);
        backHandler.parentFunction = self;
        // The Android back key runs closeWindow (id 4), which closes win1 directly.
        OptRuntime.call2(addBackListener, backTarget, "android:back", backHandler, ctx, scp);
        // Platform split. Any platform other than Android gets an image view with an indicator
        // inside it; Android gets a bare indicator with a message. logError, onResponse and
        // onStatusAlertClick make the same test before they touch loaderView, so they only touch
        // it where this branch created it.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
            "Titanium"), "Platform", ctx, scp), "name", ctx, scp), "android")) {
            // The loader is 154 by 155 design units, centred by offsets. For example, with
            // platform_width 640 and platform_height 1136 off Android, getV(120) = 120*1116/854 ≈
            // 156.8, so top ≈ 568 - 156.8 = 411.2. getH(70) = 70*640/480 ≈ 93.3, so left ≈ 320 -
            // 93.3 = 226.7.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, scp, "loaderView"), 
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
                    "Titanium"), "UI", ctx, scp), "createView", ctx, scp), 
                    ScriptRuntime.lastStoredScriptable(ctx), 
                    ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "backgroundImage", "top", "left"},
                        new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(154)}, "getH", ctx, scp), OptRuntime.callName(new Object[]{Integer.valueOf(155)}, "getV", ctx, scp), "images/loading-bg.png",
                            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(ctx, scp, "platform_height")) / ScriptRuntime.toNumber(Integer.valueOf(2)) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[]{Integer.valueOf(120)}, "getV", ctx, scp))),
                            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(ctx, scp, "platform_width")) / ScriptRuntime.toNumber(Integer.valueOf(2)) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[]{Integer.valueOf(70)}, "getH", ctx, scp)))},
                        new int[]{0, 0, 0, 0, 0},
                        ctx, scp),
                    ctx, scp),
                ctx, scp, "loaderView");
            // The indicator sits getV(-50) above the loader view's default position. Its style is
            // set to the number 1 (OptRuntime.oneObj).
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, scp, "loadingIndicator"), 
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
                    "Titanium"), "UI", ctx, scp), "createActivityIndicator", ctx, scp), 
                    ScriptRuntime.lastStoredScriptable(ctx), 
                    ScriptRuntime.newObjectLiteral(new Object[]{"top", "style"},
                        new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(-50)}, "getV", ctx, scp), OptRuntime.oneObj},
                        new int[]{0, 0},
                        ctx, scp),
                    ctx, scp),
                ctx, scp, "loadingIndicator");
            // The indicator is added to loaderView and shown first; loaderView is then added to
            // win1. Both happen before the request is sent, so the loader is visible while the
            // request is open.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scp, 
                "loaderView"), "add", ctx, scp), 
                ScriptRuntime.lastStoredScriptable(ctx), 
                ScriptRuntime.name(ctx, scp, "loadingIndicator"), 
                ctx, scp);
            OptRuntime.callProp0(ScriptRuntime.name(ctx, scp, 
                "loadingIndicator"), "show", 
                ctx, scp);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scp, 
                "win1"), "add", ctx, scp), 
                ScriptRuntime.lastStoredScriptable(ctx), 
                ScriptRuntime.name(ctx, scp, "loaderView"), 
                ctx, scp);
        } else {
            // On Android the indicator carries a Loading... message and a width of getH(30); at a
            // platform_width of 480 that width is exactly 30.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, scp, "loadingIndicator"), 
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
                    "Titanium"), "UI", ctx, scp), "createActivityIndicator", ctx, scp), 
                    ScriptRuntime.lastStoredScriptable(ctx), 
                    ScriptRuntime.newObjectLiteral(new Object[]{"message", "width"},
                        new Object[]{"Loading...", OptRuntime.callName(new Object[]{Integer.valueOf(30)}, "getH", ctx, scp)},
                        new int[]{0, 0},
                        ctx, scp),
                    ctx, scp),
                ctx, scp, "loadingIndicator");
            // On Android the indicator goes straight onto win1, so hiding it later is the only
            // cleanup needed there.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scp, 
                "win1"), "add", ctx, scp), 
                ScriptRuntime.lastStoredScriptable(ctx), 
                ScriptRuntime.name(ctx, scp, "loadingIndicator"), 
                ctx, scp);
            OptRuntime.callProp0(ScriptRuntime.name(ctx, scp, 
                "loadingIndicator"), "show", 
                ctx, scp);
        }
        // xhr is kept in script scope so that the 408 branch of onResponse can reopen and resend
        // the same client.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scp, "xhr"), 
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
                "Titanium"), "Network", ctx, scp), "createHTTPClient", 
                ctx, scp), 
            ctx, scp, "xhr");
        Object errorClient =
            ScriptRuntime.name(ctx, scp, 
            "xhr");
        // onerror is set to logError (id 5) before open and send, so a failed request reaches it.
        fan_of_the_week errorHandler = new fan_of_the_week(scp, ctx, 5);
        errorHandler.parentFunction = self;
        ScriptRuntime.setObjectProp(errorClient, "onerror", 
            errorHandler, ctx);
        // requesturl = win1.liveUrl + "fans/view?application_id=" + win1.application_id. No
        // separator is inserted, so liveUrl "base/" with application_id 12 gives
        // "base/fans/view?application_id=12". The value is kept in script scope for the retry.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scp, "requesturl"), 
            ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
                "win1"), "liveUrl", ctx, scp), "fans/view?application_id="), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scp, 
                "win1"), "application_id", ctx, scp), ctx), 
            ctx, scp, "requesturl");
        // The request is a POST. send is called with no body, so the only parameter travels in the
        // query string.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scp, 
            "xhr"), "open", ctx, scp), 
            ScriptRuntime.lastStoredScriptable(ctx), 
            "POST", 
            ScriptRuntime.name(ctx, scp, "requesturl"), 
            ctx, scp);
        OptRuntime.callProp0(ScriptRuntime.name(ctx, scp, 
            "xhr"), "send", ctx, scp);
        Object loadClient =
            ScriptRuntime.name(ctx, scp, 
            "xhr");
        // onload gets onResponse (id 6). setObjectProp returns the value it stored, so this
        // handler becomes the script's return value.
        fan_of_the_week loadHandler = new fan_of_the_week(scp, ctx, 6);
        loadHandler.parentFunction = self;
        return ScriptRuntime.setObjectProp(loadClient, "onload", 
            loadHandler, ctx);
    }

    /**
     * Bound as getH. It maps a coordinate on a 480-unit-wide design to the device: value *
     * platform_width / 480. For example, getH(154) on a display 720 wide gives 154*720/480 = 231.
     * platform_width is looked up through the parent scope on every call.
     */
    private static Object scaleHorizontal(fan_of_the_week self, Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        Scriptable parent = self.getParentScope();
        // padArguments fills args up to the one declared parameter with undefined, so args[0] is
        // always readable. getH() with no argument therefore gives NaN, because
        // toNumber(undefined) is NaN.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object value = args[0];
        double width = ScriptRuntime.toNumber(ScriptRuntime.name(ctx, parent, "platform_width"));
        return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * width / ScriptRuntime.toNumber(Integer.valueOf(480)));
    }

    /**
     * Bound as getV. It maps a coordinate on an 854-unit-tall design: value * usableHeight / 854.
     * Off Android, usableHeight is platform_height - 20, so a height of 874 gives getV(155) = 155.
     * On Android the full height is used, so a height of 1280 gives getV(100) ≈ 149.9.
     */
    private static Object scaleVertical(fan_of_the_week self, Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        Scriptable parent = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object value = args[0];
        Double scaled;
        // Each call tests the platform name again; the result is not stored, so every getV call
        // repeats the lookup of Titanium.Platform.name.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "Platform", ctx, parent), "name", ctx, parent), "android")) {
            double height = ScriptRuntime.toNumber(ScriptRuntime.name(ctx, parent, "platform_height"))
                - ScriptRuntime.toNumber(Integer.valueOf(20));
            scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * height / ScriptRuntime.toNumber(Integer.valueOf(854)));
        } else {
            double height = ScriptRuntime.toNumber(ScriptRuntime.name(ctx, parent, "platform_height"));
            scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * height / ScriptRuntime.toNumber(Integer.valueOf(854)));
        }
        return scaled;
    }

    /**
     * Focus handler. It records a page view whose path is "/" + win1.type + " of the week", so a
     * type of "fan" gives "/fan of the week". It never reads its event argument; the padding only
     * keeps the declared parameter readable.
     */
    private static Object trackFanPage(fan_of_the_week self, Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        Scriptable parent = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "App", ctx, parent), "Analytics", ctx, parent), "trackPageview", ctx, parent),
            ScriptRuntime.lastStoredScriptable(ctx),
            ScriptRuntime.add((Object) ScriptRuntime.add("/", ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "win1"), "type", ctx, parent)), " of the week"),
            ctx, parent);
        return Undefined.instance;
    }

    /**
     * Back-key handler. getParamCount is 0 for id 4, so no padding is needed, and the handler
     * returns undefined after closing win1.
     */
    private static Object closeWindow(fan_of_the_week self, Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        Scriptable parent = self.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(ctx, parent, "win1"), "close", ctx, parent);
        return Undefined.instance;
    }

    /**
     * onerror handler. It logs the event's error property, hides whichever loading views this
     * platform created, then tells the user. If the event has no error property, the log line ends
     * in undefined.
     */
    private static Object logError(fan_of_the_week self, Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        Scriptable parent = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Ti"), "API", ctx, parent), "error", ctx, parent),
            ScriptRuntime.lastStoredScriptable(ctx),
            ScriptRuntime.add("Bad Sever =>", ScriptRuntime.getObjectProp(e, "error", ctx, parent)),
            ctx, parent);
        // loadingIndicator exists on both platforms after runScript, so hiding it needs no
        // platform test. loaderView does, which is why the next line checks the platform.
        OptRuntime.callProp0(ScriptRuntime.name(ctx, parent, "loadingIndicator"), "hide", ctx, parent);
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "Platform", ctx, parent), "name", ctx, parent), "android")) {
            OptRuntime.callProp0(ScriptRuntime.name(ctx, parent, "loaderView"), "hide", ctx, parent);
        }
        // alert is looked up by name through the scope chain, like any global, and gets a fixed
        // message.
        OptRuntime.callName(new Object[]{"Network Error. Please try again later."}, "alert", ctx, parent);
        return Undefined.instance;
    }

    /**
     * onload handler. Unlike the other nested functions, it runs in its own activation scope built
     * from the id 6 names, response and statusAlert. Those two names are local to each response,
     * while data, xhr, requesturl and displayUI resolve outward to the script scope. Fields are
     * read from the this object that the handler is called on.
     */
    private static Object onResponse(fan_of_the_week self, Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // enterActivationFunction must be paired with exitActivationFunction. The finally block
        // below keeps that pairing even when JSON.parse or a UI call throws.
        ScriptRuntime.enterActivationFunction(ctx, activation);
        try {
            // The raw text is logged before any status test, so every response, including error
            // responses, is logged.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "API", ctx, activation), "info", ctx, activation),
                ScriptRuntime.lastStoredScriptable(ctx),
                ScriptRuntime.add("RAW =", ScriptRuntime.getObjectProp(thisObj, "responseText", ctx)),
                ctx, activation);
            // eq applies JavaScript loose equality, so a numeric status of 200 matches the string
            // "200".
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", ctx), "200")) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "API", ctx, activation), "info", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.add("got my response, http status code ", ScriptRuntime.getObjectProp(thisObj, "status", ctx)), ctx, activation);
                // A readyState other than 4 only raises an alert. Nothing is hidden in that case,
                // so the loading indicator stays on screen.
                if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "readyState", ctx), Integer.valueOf(4))) {
                    OptRuntime.callName(new Object[]{"HTTP Ready State != 4"}, "alert", ctx, activation);
                } else {
                    // response is bound in the activation. JSON.parse throws a script error on
                    // malformed text, and the finally block still leaves the activation.
                    ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "response"), 
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "JSON"), "parse", ctx, activation), 
                            ScriptRuntime.lastStoredScriptable(ctx), 
                            ScriptRuntime.getObjectProp(thisObj, "responseText", ctx), 
                            ctx, activation), 
                        ctx, activation, "response");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "API", ctx, activation), "info", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.add("Response = ", ScriptRuntime.name(ctx, activation, "response")), ctx, activation);
                    // The activation has no data slot, so bind walks up to the script scope, where
                    // initScript declared data. The parsed object therefore lands where displayUI,
                    // whose parent is the script scope, can read it.
                    ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "data"), 
                        ScriptRuntime.name(ctx, activation, "response"), 
                        ctx, activation, "data");
                    // The indicators are hidden before the branch below, so both the success path
                    // and the not-available path leave no spinner.
                    OptRuntime.callProp0(ScriptRuntime.name(ctx, activation, 
                        "loadingIndicator"), "hide", ctx, 
                        activation);
                    if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "Platform", ctx, activation), "name", ctx, activation), "android")) {
                        OptRuntime.callProp0(ScriptRuntime.name(ctx, activation, 
                            "loaderView"), "hide", ctx, activation);
                    }
                    Object fanId;
                    // Success needs data.status to be truthy and data.data[0].fan_id to be neither
                    // null nor undefined. For example, {"status":1,"data":[{"fan_id":5}]} runs
                    // displayUI, while status 0, or a first record without fan_id, shows the
                    // dialog. && stops early, so data.data is only read when status is truthy, and
                    // it is then expected to hold an element at index 0.
                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "data"), "status", ctx, activation))
                        && (fanId = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "data"), "data", ctx, activation), OptRuntime.zeroObj, ctx, activation), "fan_id", ctx, activation)) != null
                        && fanId != Undefined.instance) {
                        // displayUI is called by name with no arguments; it reads everything from
                        // data.
                        OptRuntime.callName0("displayUI", ctx, activation);
                    } else {
                        // statusAlert lives in this response's activation. The dialog has a null
                        // title, the not-available message and a single OK button, and it is shown
                        // before its click listener is attached.
                        ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "statusAlert"),
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, 
                                "Titanium"), "UI", ctx, activation), "createAlertDialog", ctx, activation),
                                ScriptRuntime.lastStoredScriptable(ctx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"title", "message", "buttonNames"},
                                    new Object[]{null, "Not available at this moment!", OptRuntime.newArrayLiteral(new Object[]{"OK"}, null, 0, ctx, activation)},
                                    new int[]{0, 0, 0},
                                    ctx, activation),
                                ctx, activation),
                            ctx, activation, "statusAlert");
                        OptRuntime.callProp0(ScriptRuntime.name(ctx, activation, 
                            "statusAlert"), "show", ctx, activation);
                        Callable addClickListener =
                            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, 
                            "statusAlert"), "addEventListener", ctx, activation);
                        Scriptable clickTarget =
                            ScriptRuntime.lastStoredScriptable(ctx);
                        // The click handler's parent scope is the activation, so its lookup of
                        // statusAlert finds this response's dialog. Names the activation lacks,
                        // such as win1 and Titanium, continue out to the script scope.
                        fan_of_the_week clickHandler = new fan_of_the_week(activation, ctx, 7);
                        // The click handler shares the load handler's back-reference rather than
                        // pointing at the load handler itself.
                        clickHandler.parentFunction = self.parentFunction;
                        OptRuntime.call2(addClickListener, clickTarget, "click", clickHandler, ctx, activation);
                    }
                }
            } else if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", ctx), Integer.valueOf(408))) {
                // Request timed out: send it again
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, 
                    "xhr"), "open", ctx, activation), 
                    ScriptRuntime.lastStoredScriptable(ctx), 
                    "POST", 
                    ScriptRuntime.name(ctx, activation, "requesturl"), 
                    ctx, activation);
                // The same xhr is reused, so the handlers already attached to it (onerror and
                // onload) also handle the repeated request, and every 408 reply starts another
                // attempt.
                OptRuntime.callProp0(ScriptRuntime.name(ctx, activation, 
                    "xhr"), "send", ctx, activation);
            } else {
                // For any other status the user sees the code, for example a status of 500 gives a
                // message ending in "= 500". The response property of the client is then logged as
                // an error.
                OptRuntime.callName(new Object[]{ScriptRuntime.add("HTTp Error Response Status Code = ", ScriptRuntime.getObjectProp(thisObj, "status", ctx))}, "alert", ctx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "API", ctx, activation), "error", ctx, activation),
                    ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.add("Error =>", ScriptRuntime.getObjectProp(thisObj, "response", ctx)),
                    ctx, activation);
            }
            // Every branch returns undefined; the handler's effects are only the UI and log calls
            // above.
            return Undefined.instance;

        } finally {
            ScriptRuntime.exitActivationFunction(ctx);
        }
    }

    /**
     * Click handler for the not-available dialog. Off Android the window is closed through
     * win1.navGroup.close(win1), so win1 must carry a navGroup property there; on Android
     * win1.close() is called directly.
     */
    private static Object onStatusAlertClick(fan_of_the_week self, Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        Scriptable parent = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        // statusAlert resolves in the activation of the response that created this handler,
        // because that activation is this function's parent scope.
        OptRuntime.callProp0(ScriptRuntime.name(ctx, parent, "statusAlert"), "hide", ctx, parent);
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "Platform", ctx, parent), "name", ctx, parent), "android")) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "win1"), "navGroup", ctx, parent), "close", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, parent, "win1"), ctx, parent);
        } else {
            OptRuntime.callProp0(ScriptRuntime.name(ctx, parent, "win1"), "close", ctx, parent);
        }
        return Undefined.instance;
    }

    /**
     * Builds the detail view from data.data[0], the first record, reading it again at each use
     * rather than holding it in a local. Each position and size is a design value passed through
     * getH or getV, so the layout scales with the display.
     */
    private static Object displayUI(fan_of_the_week self, Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        Scriptable parent = self.getParentScope();
        // headerView spans the full platform_width and half of platform_height, starting at
        // getV(10). getH(0) is 0 for any width.
        Object headerView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "UI", ctx, parent), "createView", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "top", "left"}, new Object[]{ScriptRuntime.name(ctx, parent, "platform_width"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(ctx, parent, "platform_height")) / ScriptRuntime.toNumber(Integer.valueOf(2))), OptRuntime.callName(new Object[]{Integer.valueOf(10)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getH", ctx, parent)}, new int[]{0, 0, 0, 0}, ctx, parent), ctx, parent);
        Object imageView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "UI", ctx, parent), "createImageView", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "top", "left"}, new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(315)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(220)}, "getH", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(20)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(20)}, "getH", ctx, parent)}, new int[]{0, 0, 0, 0}, ctx, parent), ctx, parent);
        // The image test has two steps: null or undefined counts as absent, and loose equality
        // with "" then treats an empty string, and also a numeric 0, as absent. Either case falls
        // back to images/noimage.png.
        Object image = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "image", ctx, parent);
        Boolean hasImage;
        if (image == null || image == Undefined.instance) {
            hasImage = Boolean.FALSE;
        } else {
            hasImage = Boolean.TRUE;
        }
        if (ScriptRuntime.toBoolean(hasImage)) {
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "image", ctx, parent), "")) {
                hasImage = Boolean.FALSE;
            } else {
                hasImage = Boolean.TRUE;
            }
        }
        // The url is set after the image view is created, so the fallback choice above is the only
        // thing that decides which picture appears.
        ScriptRuntime.setObjectProp(imageView, "url", ScriptRuntime.toBoolean(hasImage) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "image", ctx, parent) : "images/noimage.png", ctx);
        // Black frame view behind the image
        Object imageViewFrame = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "UI", ctx, parent), "createView", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor", "height", "width", "top", "left"}, new Object[]{"#000", OptRuntime.callName(new Object[]{Integer.valueOf(315)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(220)}, "getH", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(20)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(20)}, "getH", ctx, parent)}, new int[]{0, 0, 0, 0, 0}, ctx, parent), ctx, parent);
        // The image goes inside the black frame, and the frame goes inside headerView. The frame
        // has the same geometry, so it shows around or behind an image that does not fill it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(imageViewFrame, "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), imageView, ctx, parent);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), imageViewFrame, ctx, parent);
        // The caption labels all sit at getH(270), to the right of the image, which ends at 20 +
        // 220 = 240 design units. The caption tops are 35, 140 and 235, and each value label sits
        // 35 below its caption.
        Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "UI", ctx, parent), "createLabel", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "top", "left", "color"}, new Object[]{"Name:", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(27)}, "getV", ctx, parent), "bold"}, new int[]{0, 0}, ctx, parent), "auto", OptRuntime.callName(new Object[]{Integer.valueOf(35)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(270)}, "getH", ctx, parent), "#fff"}, new int[]{0, 0, 0, 0, 0, 0}, ctx, parent), ctx, parent);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), nameLabel, ctx, parent);
        // createLabel and its this object are captured before the values are built, because each
        // getV or getH call below does its own name lookup, which would replace what
        // lastStoredScriptable returns.
        Callable createNameLabel =
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, 
            "Titanium"), "UI", ctx, parent), "createLabel", ctx, parent);
        Scriptable nameLabelFactory =
            ScriptRuntime.lastStoredScriptable(ctx);
        Object[] nameKeys = {"text", "font", "height", "top", "width", "wordWrap", "left", "color"};
        Object[] nameValues = new Object[8];
        // first_name is not checked, so a record without one shows "undefined " before the last
        // name. The space is always appended.
        String firstName = ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, 
            "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "first_name", ctx, parent), " ");
        Object lastName = 
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, 
            "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "last_name", ctx, parent);
        // last_name is dropped only when it is null or undefined. For example, a first_name of "A"
        // with no last_name gives "A ", and an empty last_name also gives "A ".
        nameValues[0] = ScriptRuntime.add(firstName, ScriptRuntime.toBoolean(lastName == null || lastName == Undefined.instance ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, 
            "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "last_name", ctx, parent) : "", ctx);
        nameValues[1] = ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"},
            new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(25)}, "getV", ctx, parent)},
            new int[]{0},
            ctx, parent);
        nameValues[2] = "auto";
        nameValues[3] = OptRuntime.callName(new Object[]{Integer.valueOf(70)}, "getV", ctx, parent);
        nameValues[4] = OptRuntime.callName(new Object[]{Integer.valueOf(200)}, "getH", ctx, parent);
        // wordWrap, together with a width of getH(200), lets long values wrap under the caption
        // instead of running off the screen.
        nameValues[5] = Boolean.TRUE;
        nameValues[6] = OptRuntime.callName(new Object[]{Integer.valueOf(270)}, "getH", ctx, parent);
        nameValues[7] = "#fff";
        Object name = OptRuntime.call1(createNameLabel, nameLabelFactory,
            ScriptRuntime.newObjectLiteral(nameKeys, nameValues, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, ctx, parent),
            ctx, parent);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), name, ctx, parent);
        Object positionLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "UI", ctx, parent), "createLabel", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "top", "left", "color"}, new Object[]{"Home Town:", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(27)}, "getV", ctx, parent), "bold"}, new int[]{0, 0}, ctx, parent), "auto", OptRuntime.callName(new Object[]{Integer.valueOf(140)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(270)}, "getH", ctx, parent), "#fff"}, new int[]{0, 0, 0, 0, 0, 0}, ctx, parent), ctx, parent);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), positionLabel, ctx, parent);
        // The same capture-first order is used as for the name label, for the same reason.
        Callable createPositionLabel =
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, 
            "Titanium"), "UI", ctx, parent), "createLabel", ctx, parent);
        Scriptable positionLabelFactory =
            ScriptRuntime.lastStoredScriptable(ctx);
        Object[] positionKeys = {"text", "font", "height", "width", "wordWrap", "top", "left", "color"};
        Object[] positionValues = new Object[8];
        // hometown uses the same two-step test as the image: null, undefined, "" or a loose-equal
        // 0 shows Not Available.
        Object hometown = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "hometown", ctx, parent);
        Boolean hasHometown;
        if (hometown == null || hometown == Undefined.instance) {
            hasHometown = Boolean.FALSE;
        } else {
            hasHometown = Boolean.TRUE;
        }
        if (ScriptRuntime.toBoolean(hasHometown)) {
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "hometown", ctx, parent), "")) {
                hasHometown = Boolean.FALSE;
            } else {
                hasHometown = Boolean.TRUE;
            }
        }
        positionValues[0] = ScriptRuntime.toBoolean(hasHometown) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "hometown", ctx, parent) : "Not Available";
        positionValues[1] = ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"},
            new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(25)}, "getV", ctx, parent)},
            new int[]{0},
            ctx, parent);
        positionValues[2] = "auto";
        positionValues[3] = OptRuntime.callName(new Object[]{Integer.valueOf(200)}, "getH", ctx, parent);
        positionValues[4] = Boolean.TRUE;
        positionValues[5] = OptRuntime.callName(new Object[]{Integer.valueOf(175)}, "getV", ctx, parent);
        positionValues[6] = OptRuntime.callName(new Object[]{Integer.valueOf(270)}, "getH", ctx, parent);
        positionValues[7] = "#fff";
        Object position = OptRuntime.call1(createPositionLabel, positionLabelFactory,
            ScriptRuntime.newObjectLiteral(positionKeys, positionValues, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, ctx, parent),
            ctx, parent);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), position, ctx, parent);
        // The hobbies value label is created without text. Its text is assigned below, after
        // headerView has been added to win1.
        Object favoriteLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "UI", ctx, parent), "createLabel", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "height", "top", "left", "color"}, new Object[]{"Hobbies:", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(27)}, "getV", ctx, parent), "bold"}, new int[]{0, 0}, ctx, parent), "auto", OptRuntime.callName(new Object[]{Integer.valueOf(235)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(270)}, "getH", ctx, parent), "#fff"}, new int[]{0, 0, 0, 0, 0, 0}, ctx, parent), ctx, parent);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), favoriteLabel, ctx, parent);
        Object favorite = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "UI", ctx, parent), "createLabel", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"font", "height", "width", "wordWrap", "top", "left", "color"}, new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(25)}, "getV", ctx, parent)}, new int[]{0}, ctx, parent), "auto", OptRuntime.callName(new Object[]{Integer.valueOf(200)}, "getH", ctx, parent), Boolean.TRUE, OptRuntime.callName(new Object[]{Integer.valueOf(270)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(270)}, "getH", ctx, parent), "#fff"}, new int[]{0, 0, 0, 0, 0, 0, 0}, ctx, parent), ctx, parent);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), favorite, ctx, parent);
        // headerView joins win1 once all four caption/value pairs are inside it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parent, "win1"), "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), headerView, ctx, parent);
        // hobbies uses the same two-step test, with Not Available as the fallback text.
        Object hobbies = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "hobbies", ctx, parent);
        Boolean hasHobbies;
        if (hobbies == null || hobbies == Undefined.instance) {
            hasHobbies = Boolean.FALSE;
        } else {
            hasHobbies = Boolean.TRUE;
        }
        if (ScriptRuntime.toBoolean(hasHobbies)) {
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "hobbies", ctx, parent), "")) {
                hasHobbies = Boolean.FALSE;
            } else {
                hasHobbies = Boolean.TRUE;
            }
        }
        ScriptRuntime.setObjectProp(favorite, "text", ScriptRuntime.toBoolean(hasHobbies) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "hobbies", ctx, parent) : "Not Available", ctx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "UI", ctx, parent), "createScrollView", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"contentWidth", "contentHeight", "backgroundColor", "left", "right", "bottom", "top"}, new Object[]{"auto", "auto", "transparent", OptRuntime.callName(new Object[]{Integer.valueOf(20)}, "getH", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(20)}, "getH", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(20)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(350)}, "getV", ctx, parent)}, new int[]{0, 0, 0, 0, 0, 0, 0}, ctx, parent), ctx, parent);
        Callable createInfoText =
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, 
            "Titanium"), "UI", ctx, parent), "createLabel", ctx, parent);
        Scriptable infoTextFactory =
            ScriptRuntime.lastStoredScriptable(ctx);
        Object[] infoKeys = {"color", "text", "font", "textAlign", "top", "left", "right", "height"};
        Object[] infoValues = new Object[8];
        infoValues[0] = "#000";
        Object aboutFan = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "about_fan", ctx, parent);
        Boolean hasAboutFan;
        if (aboutFan == null || aboutFan == Undefined.instance) {
            hasAboutFan = Boolean.FALSE;
        } else {
            hasAboutFan = Boolean.TRUE;
        }
        if (ScriptRuntime.toBoolean(hasAboutFan)) {
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "about_fan", ctx, parent), "")) {
                hasAboutFan = Boolean.FALSE;
            } else {
                hasAboutFan = Boolean.TRUE;
            }
        }
        infoValues[1] = ScriptRuntime.toBoolean(hasAboutFan) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "about_fan", ctx, parent) : "No Description";
        infoValues[2] = ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"},
            new Object[]{OptRuntime.callName(new Object[]{Integer.valueOf(25)}, "getV", ctx, parent)},
            new int[]{0},
            ctx, parent);
        infoValues[3] = "left";
        infoValues[4] = OptRuntime.callName(new Object[]{Integer.valueOf(20)}, "getV", ctx, parent);
        infoValues[5] = OptRuntime.callName(new Object[]{Integer.valueOf(20)}, "getH", ctx, parent);
        infoValues[6] = OptRuntime.callName(new Object[]{Integer.valueOf(10)}, "getV", ctx, parent);
        infoValues[7] = "auto";
        OptRuntime.call1(createInfoText, infoTextFactory,
            ScriptRuntime.newObjectLiteral(infoKeys, infoValues, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, ctx, parent),
            ctx, parent);
        // The web view is placed below the header area, starting at getV(380).
        Object viewweb = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "UI", ctx, parent), "createWebView", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor", "top", "left", "right", "height", "width"}, new Object[]{"transparent", OptRuntime.callName(new Object[]{Integer.valueOf(380)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(15)}, "getH", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(25)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(370)}, "getV", ctx, parent), OptRuntime.callName(new Object[]{Integer.valueOf(450)}, "getH", ctx, parent)}, new int[]{0, 0, 0, 0, 0, 0}, ctx, parent), ctx, parent);
        // html receives data.data[0].about_fan as it is, so any markup in it is rendered by the
        // web view.
        ScriptRuntime.setObjectProp(viewweb, "html", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "data"), "data", ctx, parent), OptRuntime.zeroObj, ctx, parent), "about_fan", ctx, parent), ctx);
        // The web view is added to win1 after headerView, so it comes later in the window's child
        // order.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parent, "win1"), "add", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), viewweb, ctx, parent);
        return Undefined.instance;
    }

    /**
     * Builds the top-level script instance (id 0). It does not call initScriptFunction; the scope
     * comes from the argument that exec or call receives.
     */
    public fan_of_the_week() {
        functionId = 0;
    }

    /**
     * Builds a nested function. Ids 2 to 8 go to their own init method, and any other id,
     * including 1, goes to init1.
     */
    public fan_of_the_week(Scriptable parent, Context ctx, int id) {
        functionId = id;
        switch (id) {
            case 2:
                init2(ctx, parent);
                break;
            case 3:
                init3(ctx, parent);
                break;
            case 4:
                init4(ctx, parent);
                break;
            case 5:
                init5(ctx, parent);
                break;
            case 6:
                init6(ctx, parent);
                break;
            case 7:
                init7(ctx, parent);
                break;
            case 8:
                init8(ctx, parent);
                break;
            default:
                init1(ctx, parent);
                break;
        }
    }

    private final void init1(Context ctx, Scriptable parent) {
        // initScriptFunction gives this function its prototype and parent scope, which the bodies
        // later reach through getParentScope. init2 to init8 do the same.
        initScriptFunction(ctx, parent);
    }

    private final void init2(Context ctx, Scriptable parent) {
        initScriptFunction(ctx, parent);
    }

    private final void init3(Context ctx, Scriptable parent) {
        initScriptFunction(ctx, parent);
    }

    private final void init4(Context ctx, Scriptable parent) {
        initScriptFunction(ctx, parent);
    }

    private final void init5(Context ctx, Scriptable parent) {
        initScriptFunction(ctx, parent);
    }

    private final void init6(Context ctx, Scriptable parent) {
        initScriptFunction(ctx, parent);
    }

    private final void init7(Context ctx, Scriptable parent) {
        initScriptFunction(ctx, parent);
    }

    private final void init8(Context ctx, Scriptable parent) {
        initScriptFunction(ctx, parent);
    }

    /**
     * Hands a fresh top-level instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new fan_of_the_week(), args);
    }

    /**
     * Dispatches on functionId: 1 getH, 2 getV, 3 focus, 4 back, 5 onerror, 6 onload, 7 dialog
     * click, 8 displayUI, and anything else runs the top-level script.
     */
    @Override
    public final Object call(Context ctx, Scriptable scp, Scriptable thisObj, Object[] args) {
        // Rhino needs an active top call for script execution. Without one, doTopCall sets it up
        // and then calls back into this method with the same arguments.
        if (!ScriptRuntime.hasTopCall(ctx)) {
            return ScriptRuntime.doTopCall(this, ctx, scp, thisObj, args);
        }
        Object result;
        switch (functionId) {
            case 1:
                result = scaleHorizontal(this, ctx, scp, thisObj, args);
                break;
            case 2:
                result = scaleVertical(this, ctx, scp, thisObj, args);
                break;
            case 3:
                result = trackFanPage(this, ctx, scp, thisObj, args);
                break;
            case 4:
                result = closeWindow(this, ctx, scp, thisObj, args);
                break;
            case 5:
                result = logError(this, ctx, scp, thisObj, args);
                break;
            case 6:
                result = onResponse(this, ctx, scp, thisObj, args);
                break;
            case 7:
                result = onStatusAlertClick(this, ctx, scp, thisObj, args);
                break;
            case 8:
                result = displayUI(this, ctx, scp, thisObj, args);
                break;
            default:
                result = runScript(this, ctx, scp, thisObj, args);
                break;
        }
        return result;
    }

    @Override
    public final Object exec(Context ctx, Scriptable scope) {
        return call(ctx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        switch (functionId) {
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
            case 6:
                return "";
            case 7:
                return "";
            case 8:
                return "displayUI";
            default:
                return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        // 0 is Context.VERSION_DEFAULT.
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 0;
            case 5:
                return 1;
            case 6:
                return 2;
            case 7:
                return 1;
            case 8:
                return 12;
            default:
                return 11;
        }
    }

    @Override
    public int getParamCount() {
        switch (functionId) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 5:
                return 1;
            case 7:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
            case 1:
               switch(index) {
                  default:
                     return false;
               }
            case 2:
               switch(index) {
                  default:
                     return false;
               }
            case 3:
               switch(index) {
                  default:
                     return false;
               }
            case 4:
               switch(index) {
                  default:
                     return false;
               }
            case 5:
               switch(index) {
                  default:
                     return false;
               }
            case 6:
               switch(index) {
                  default:
                     return false;
               }
            case 7:
               switch(index) {
                  default:
                     return false;
               }
            case 8:
               switch(index) {
                  default:
                     return false;
               }
            default:
               switch(index) {
                  default:
                     return false;
               }
        }
    }

    @Override
    public String getParamOrVarName(int index) {
        switch (functionId) {
            case 1:
               return "e";
            case 2:
               return "e";
            case 3:
               return "e";
            case 4:
               return null;
            case 5:
               return "e";
            case 6:
               switch(index) {
                  case 1:
                     return "statusAlert";
                  default:
                     return "response";
               }
            case 7:
               return "e";
            case 8:
               switch(index) {
                  case 1:
                     return "imageView";
                  case 2:
                     return "imageViewFrame";
                  case 3:
                     return "nameLabel";
                  case 4:
                     return "name";
                  case 5:
                     return "positionLabel";
                  case 6:
                     return "position";
                  case 7:
                     return "favoriteLabel";
                  case 8:
                     return "favorite";
                  case 9:
                     return "scrollView";
                  case 10:
                     return "infoText";
                  case 11:
                     return "viewweb";
                  default:
                     return "headerView";
               }
            default:
               switch(index) {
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
                     return "loaderView";
                  case 7:
                     return "data";
                  case 8:
                     return "xhr";
                  case 9:
                     return "requesturl";
                  case 10:
                     return "displayUI";
                  default:
                     return "platform_width";
               }
        }
    }

}
