/*
 * Implements a team-member list screen as JavaScript functions run through Rhino's runtime, all
 * held in one NativeFunction class whose functionId picks which body call() runs: id 0 is the
 * top-level script and ids 1 to 8 are its nested functions. The script body sizes the screen, sets
 * up the current window, shows a loading indicator and POSTs a request for the members of
 * win1.category_id. The error and load handlers then alert, resend, or hand the parsed response to
 * displayUI, which fills a table with one row per member. Nested functions reach shared names such
 * as win1, data, xhr and loadingIndicator through their parent scope, so the script body must bind
 * those names before the nested functions run. Tapping a row opens a detail window filled with
 * that member's fields.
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
 * Each instance stands for one script function. functionId decides which static body call()
 * dispatches to and what the parameter and variable metadata methods report. The parent field
 * links a nested function back to the top-level instance.
 */
public class teambio_list
    extends NativeFunction
    implements Script
{

    /**
     * Builds the top-level script instance with id 0. No scope is attached here; the scope arrives
     * as an argument when exec or call runs it.
     */
    public teambio_list()
    {
        functionId = 0;
    }

    /**
     * Creates a nested function bound to scope. Ids 0 and 1, and any id above 8, fall to the
     * default branch. That branch runs the same initScriptFunction as every other branch, so each
     * instance is set up identically and differs only in what call() does with functionId.
     */
    public teambio_list(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(id)
        {
        default:
            initFunction1(cx, scope);
            break;

        case 2:
            initFunction2(cx, scope);
            break;

        case 3:
            initFunction3(cx, scope);
            break;

        case 4:
            initFunction4(cx, scope);
            break;

        case 5:
            initFunction5(cx, scope);
            break;

        case 6:
            initFunction6(cx, scope);
            break;

        case 7:
            initFunction7(cx, scope);
            break;

        case 8:
            initFunction8(cx, scope);
            break;
        }
    }

    /**
     * Attaches this function object to scope as a script function; initFunction2 to initFunction8
     * do exactly the same.
     */
    private final void initFunction1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Top-level body. In order, it binds the screen size, getH and getV, then win1 and its
     * settings, the loading UI, the HTTP client with its handlers, and displayUI. The loading UI
     * calls getH and getV by name and adds itself to win1, so those three bindings must come
     * before it.
     */
    private static Object runScript(teambio_list fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        // platform_width is Math.round of Ti.Platform.displayCaps.platformWidth.
        // getPropFunctionAndThis stores Math as the call's this, and lastStoredScriptable must
        // read it before the argument expression runs lookups that would overwrite it. Java's
        // left-to-right argument evaluation guarantees that order.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope), cx, scope), cx, scope, "platform_width");
        // Same rounding for the height, e.g. a reported 480.4 becomes 480. scaleHeight and the
        // loader position both read this value.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope), cx, scope), cx, scope, "platform_height");
        Scriptable getHBinding = ScriptRuntime.bind(cx, scope, "getH");
        // getH is a new instance with id 1, so calling it runs scaleWidth, and its parent points
        // back at this script instance. setName stores it under the binding found by bind, so
        // later callName("getH") lookups find it.
        teambio_list getH = new teambio_list(scope, cx, 1);
        getH.parent = fn;
        ScriptRuntime.setName(getHBinding, getH, cx, scope, "getH");
        Scriptable getVBinding = ScriptRuntime.bind(cx, scope, "getV");
        // Id 2 routes calls to scaleHeight.
        teambio_list getV = new teambio_list(scope, cx, 2);
        getV.parent = fn;
        ScriptRuntime.setName(getVBinding, getV, cx, scope, "getV");
        // win1 is the window this script runs in. The code later reads category_id, liveUrl,
        // navGroup and Rgb from it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win1"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win1");
        // Locks the window to portrait by giving orientationModes a one-element array holding
        // Ti.UI.PORTRAIT.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope)
        }, null, 0, cx, scope), cx);
        // Copies win1.category_id into a script variable. The request URL below reads
        // win1.category_id directly again.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "category_id"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "category_id", cx, scope), cx, scope, "category_id");
        // Black bar colour and a non-fullscreen window; row clicks pass the same "#000" bar colour
        // to the detail window.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "barColor", "#000", cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "fullscreen", Boolean.FALSE, cx);
        // The lookup and lastStoredScriptable sit on adjacent lines so win1 is captured as the
        // listener call's this before anything else stores a new one.
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "addEventListener", cx, scope);
        Scriptable win1 = ScriptRuntime.lastStoredScriptable(cx);
        // Id 3 is closeWindow, so the Android back event closes win1.
        teambio_list backHandler = new teambio_list(scope, cx, 3);
        backHandler.parent = fn;
        OptRuntime.call2(addEventListener, win1, "android:back", backHandler, cx, scope);
        // Titanium.Platform.name decides the loading UI. Any platform not equal to "android" gets
        // a background panel with an indicator on it; Android gets a bare indicator with a
        // message. onError and onLoad hide loaderView only under this same test, because the panel
        // exists only on that branch.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "android"))
        {
            // centered loading panel with an activity indicator
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loaderView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "width", "height", "backgroundImage", "top", "left"
            }, new Object[] {
                OptRuntime.callName(new Object[] {
                    loaderWidth
                }, "getH", cx, scope), OptRuntime.callName(new Object[] {
                    loaderHeight
                }, "getV", cx, scope), "images/loading-bg.png", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_height")) / ScriptRuntime.toNumber(divisorHalf) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] {
                    rowMinHeight
                }, "getV", cx, scope))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_width")) / ScriptRuntime.toNumber(divisorHalf) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] {
                    loaderOffsetX
                }, "getH", cx, scope)))
            }, new int[] {
                0, 0, 0, 0, 0
            }, cx, scope), cx, scope), cx, scope, "loaderView");
            // The panel above is getH(154) by getV(155), at top = platform_height/2 − getV(120)
            // and left = platform_width/2 − getH(70). On a 320×480 screen that is top 240 −
            // 120·460/854 ≈ 175.4 and left 160 − 70·320/480 ≈ 113.3. The indicator created here
            // sits at getV(-50), a negative top offset.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "top", "style"
            }, new Object[] {
                OptRuntime.callName(new Object[] {
                    indicatorTop
                }, "getV", cx, scope), OptRuntime.oneObj
            }, new int[] {
                0, 0
            }, cx, scope), cx, scope), cx, scope, "loadingIndicator");
            // The indicator goes into the panel and is shown, and only then is the panel added to
            // win1.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "loaderView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "show", cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loaderView"), cx, scope);
        } else
        {
            // On Android the indicator carries the text "Loading..." and a width of getH(30). It
            // is added straight to win1 and then shown.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "message", "width"
            }, new Object[] {
                "Loading...", OptRuntime.callName(new Object[] {
                    loadingTextWidth
                }, "getH", cx, scope)
            }, new int[] {
                0, 0
            }, cx, scope), cx, scope), cx, scope, "loadingIndicator");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "show", cx, scope);
        }
        // xhr is a top-level variable so that onLoad can reopen and resend the same client when
        // the status is 408.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Network", cx, scope), "createHTTPClient", cx, scope), cx, scope, "xhr");
        Object xhr = ScriptRuntime.name(cx, scope, "xhr");
        // Id 4 is onError, assigned as xhr.onerror.
        teambio_list errorHandler = new teambio_list(scope, cx, 4);
        errorHandler.parent = fn;
        ScriptRuntime.setObjectProp(xhr, "onerror", errorHandler, cx);
        // Builds the URL by string concatenation: win1.liveUrl, then the fixed path, then
        // win1.category_id. For example, a category_id of 3 ends the URL with
        // "team_memebers/view?team_category_id=3". requesturl is kept in scope because onLoad's
        // resend reuses it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "requesturl"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "liveUrl", cx, scope), "team_memebers/view?team_category_id="), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "category_id", cx, scope), cx), cx, scope, "requesturl");
        // The request is a POST with the category in the query string; send is then called with no
        // body.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "POST", ScriptRuntime.name(cx, scope, "requesturl"), cx, scope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);
        Object xhrForLoad = ScriptRuntime.name(cx, scope, "xhr");
        // Id 5 is onLoad, assigned as xhr.onload.
        teambio_list loadHandler = new teambio_list(scope, cx, 5);
        loadHandler.parent = fn;
        // setObjectProp returns the value it stored, so this handler becomes the body's return
        // value.
        Object result = ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, cx);
        Scriptable displayUIBinding = ScriptRuntime.bind(cx, scope, "displayUI");
        // Id 7 is displayUI. onLoad calls it through callName, which looks the name up in scope at
        // the moment of the call.
        teambio_list displayUIFunction = new teambio_list(scope, cx, 7);
        displayUIFunction.parent = fn;
        ScriptRuntime.setName(displayUIBinding, displayUIFunction, cx, scope, "displayUI");
        return result;
    }

    // scales a horizontal size given for a 480 wide layout to the screen width
    private static Object scaleWidth(teambio_list fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Nested functions resolve shared names through getParentScope(), the scope given at
        // construction, which here is the script scope.
        Scriptable parentScope = fn.getParentScope();
        // padArguments fills missing arguments with undefined, so a call without an argument reads
        // undefined instead of indexing past the array. toNumber then gives NaN, and the result is
        // NaN.
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
        // Example: on a 320-wide screen, getH(122) = 122 × 320 / 480 ≈ 81.33. The result is not
        // rounded.
        return OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * platformWidth / ScriptRuntime.toNumber(designWidth));
    }

    private final void initFunction2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    // scales a vertical size given for an 854 high layout to the screen height
    private static Object scaleHeight(teambio_list fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Double scaled;
        // On non-Android platforms, heightOffset (20) is first subtracted from the height before
        // scaling; Android scales by the full height.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
        {
            // Example: platform_height 480 leaves 460, so getV(38) = 38 × 460 / 854 ≈ 20.47.
            double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height")) - ScriptRuntime.toNumber(heightOffset);
            scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * usableHeight / ScriptRuntime.toNumber(designHeight));
        } else
        {
            double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
            // Example: on an Android screen 800 high, getV(38) = 38 × 800 / 854 ≈ 35.60.
            scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * platformHeight / ScriptRuntime.toNumber(designHeight));
        }
        return scaled;
    }

    private final void initFunction3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Back-button handler. It closes win1, found through the script scope, ignores its arguments
     * and returns undefined.
     */
    private static Object closeWindow(teambio_list fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win1"), "close", cx, parentScope);
        return Undefined.instance;
    }

    private final void initFunction4(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Error handler for xhr. It logs the event's error field via Ti.API.error, hides the indicator
     * (and, off Android, its panel), then shows a fixed network alert. Concatenation with "Bad
     * Sever =>" turns a missing error field into the text "undefined".
     */
    private static Object onError(teambio_list fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "error", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("Bad Sever =>", ScriptRuntime.getObjectProp(e, "error", cx, parentScope)), cx, parentScope);
        // The indicator is hidden before the alert appears, so the two never show together.
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "loadingIndicator"), "hide", cx, parentScope);
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
        {
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "loaderView"), "hide", cx, parentScope);
        }
        OptRuntime.callName(new Object[] { "Network Error. Please try again later." }, "alert", cx, parentScope);
        return Undefined.instance;
    }

    private final void initFunction5(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Load handler, called with the HTTP client as this. It logs the raw text, then branches on
     * status. A 408 resends the same request, any other non-200 alerts the code, and a 200 with
     * readyState 4 parses the JSON into data and then builds the list or shows a not-found dialog.
     */
    private static Object onLoad(teambio_list fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // onLoad gets its own activation scope because it creates a nested click handler that must
        // see its local statusAlert. enterActivationFunction makes this activation current, and
        // the finally block exits it even if JSON.parse or a UI call throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("RAW =", ScriptRuntime.getObjectProp(thisObj, "responseText", cx)), cx, activation);
            // eq applies JavaScript loose equality, so a numeric status 200 matches the string
            // "200".
            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", cx), "200"))
            {
                // Also a loose comparison: status 500 reaches the alert branch and 408 reaches the
                // resend.
                if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", cx), statusTimeout))
                {
                    // The alert shows the raw status, e.g. "HTTp Error Response Status Code =
                    // 404", and the response object is logged as an error.
                    OptRuntime.callName(new Object[] {
                        ScriptRuntime.add("HTTp Error Response Status Code = ", ScriptRuntime.getObjectProp(thisObj, "status", cx))
                    }, "alert", cx, activation);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "error", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("Error =>", ScriptRuntime.getObjectProp(thisObj, "response", cx)), cx, activation);
                } else
                {
                    // request timed out: send it again
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "xhr"), "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "POST", ScriptRuntime.name(cx, activation, "requesturl"), cx, activation);
                    // The resend reuses the same xhr and its handlers, so each further 408 leads
                    // back here and sends again.
                    OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "xhr"), "send", cx, activation);
                }
            } else
            {
                // Status is 200 here, yet the body is used only when readyState equals 4;
                // otherwise a fixed alert is shown.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("got my response, http status code ", ScriptRuntime.getObjectProp(thisObj, "status", cx)), cx, activation);
                if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "readyState", cx), readyStateDone))
                {
                    OptRuntime.callName(new Object[] {
                        "HTTP Ready State != 4"
                    }, "alert", cx, activation);
                } else
                {
                    // JSON.parse throws on text that is not valid JSON. In that case the hide
                    // calls and the branches below are skipped, though the finally block still
                    // exits the activation.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "response"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "JSON"), "parse", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, activation), cx, activation, "response");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("Response = ", ScriptRuntime.name(cx, activation, "response")), cx, activation);
                    // data is declared by the top-level script, so bind finds that variable. The
                    // parsed object therefore becomes visible to displayUI and onRowClick.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "data"), ScriptRuntime.name(cx, activation, "response"), cx, activation, "data");
                    // The indicator is hidden before either outcome below: the list or the
                    // not-found dialog.
                    OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "loadingIndicator"), "hide", cx, activation);
                    if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "name", cx, activation), "android"))
                    {
                        OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "loaderView"), "hide", cx, activation);
                    }
                    Object members;
                    // The list is built only when data.status is truthy and data.data is neither
                    // null nor undefined. An empty array passes and yields a table with no rows. A
                    // status of false, 0 or none leads to the dialog.
                    if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "status", cx, activation)) && (members = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation)) != null && members != Undefined.instance)
                    {
                        OptRuntime.callName0("displayUI", cx, activation);
                    } else
                    {
                        // statusAlert is a local of onLoad held in the activation; its title is
                        // null and its only button is OK.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "statusAlert"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createAlertDialog", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                            "title", "message", "buttonNames"
                        }, new Object[] {
                            null, "Data Not Found!", OptRuntime.newArrayLiteral(new Object[] {
                                "OK"
                            }, null, 0, cx, activation)
                        }, new int[] {
                            0, 0, 0
                        }, cx, activation), cx, activation), cx, activation, "statusAlert");
                        OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "statusAlert"), "show", cx, activation);
                        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "statusAlert"), "addEventListener", cx, activation);
                        Scriptable statusAlert = ScriptRuntime.lastStoredScriptable(cx);
                        // Id 6 is onStatusAlertClick. It is created with the activation as its
                        // scope so it can find statusAlert, and its parent is the top-level
                        // instance rather than this handler.
                        teambio_list clickHandler = new teambio_list(activation, cx, 6);
                        clickHandler.parent = fn.parent;
                        OptRuntime.call2(addEventListener, statusAlert, "click", clickHandler, cx, activation);
                    }
                }
            }
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private final void initFunction6(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Dismisses the not-found dialog and leaves the screen. Off Android it asks win1.navGroup to
     * close win1; on Android it calls win1.close() directly.
     */
    private static Object onStatusAlertClick(teambio_list fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "statusAlert"), "hide", cx, parentScope);
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win1"), "navGroup", cx, parentScope), "close", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "win1"), cx, parentScope);
        } else
        {
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win1"), "close", cx, parentScope);
        }
        return Undefined.instance;
    }

    private final void initFunction7(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private static Object displayUI(teambio_list fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Another activation, because the row click handler created after the loop takes
        // displayUI's scope. The loop counter and the per-row views bound below live in it.
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // minRowHeight is getH(120), e.g. 80 on a 320-wide screen; the table background is
            // transparent.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTableView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundColor", "minRowHeight", "separatorColor"
            }, new Object[] {
                "transparent", OptRuntime.callName(new Object[] {
                    rowMinHeight
                }, "getH", cx, activation), "#000"
            }, new int[] {
                0, 0, 0
            }, cx, activation), cx, activation), cx, activation, "tableview");
            // The table is added to win1 before any rows are appended.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win1"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tableview"), cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
            // data.data.length is read again on every pass, and i is compared with JavaScript's <
            // while it counts up from 0.
            while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), "length", cx, activation)))
            {
                // Each row starts with the normal background image; onRowClick swaps it during a
                // tap and sets this same image back afterwards.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "hasChild", "color", "backgroundImage"
                }, new Object[] {
                    Boolean.FALSE, "#000", "images/morenormalbg.png"
                }, new int[] {
                    0, 0, 0
                }, cx, activation), cx, activation), cx, activation, "row");

                // member photo, or a placeholder when there is none
                Scriptable thumbnailBinding = ScriptRuntime.bind(cx, activation, "thumbnail");
                // createImageView and its this are captured before the values array is filled,
                // because filling it runs other lookups that would replace the stored this.
                Callable createImageView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createImageView", cx, activation);
                Scriptable imageViewUi = ScriptRuntime.lastStoredScriptable(cx);
                Object thumbnailKeys[] = {
                    "url", "width", "height", "left"
                };
                Object thumbnailValues[] = new Object[4];
                Object thumbImage = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "thumb_image", cx, activation);
                Boolean hasThumb;
                // hasThumb starts false for a null or undefined thumb_image. It also turns false
                // for a value loosely equal to "", which under JavaScript == includes the number
                // 0.
                if(thumbImage == null || thumbImage == Undefined.instance)
                    hasThumb = Boolean.FALSE;
                else
                    hasThumb = Boolean.TRUE;
                if(ScriptRuntime.toBoolean(hasThumb))
                {
                    if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "thumb_image", cx, activation), ""))
                        hasThumb = Boolean.FALSE;
                    else
                        hasThumb = Boolean.TRUE;
                }
                // url gets the member's thumb_image or else images/noimage.png. Width and height
                // are both getH(122), so the image is square (about 81.3 on a 320-wide screen),
                // and it sits at left 0.
                thumbnailValues[0] = ScriptRuntime.toBoolean(hasThumb) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "thumb_image", cx, activation) : "images/noimage.png";
                thumbnailValues[1] = OptRuntime.callName(new Object[] {
                    thumbSize
                }, "getH", cx, activation);
                thumbnailValues[2] = OptRuntime.callName(new Object[] {
                    thumbSize
                }, "getH", cx, activation);
                thumbnailValues[3] = OptRuntime.zeroObj;
                ScriptRuntime.setName(thumbnailBinding, OptRuntime.call1(createImageView, imageViewUi, ScriptRuntime.newObjectLiteral(thumbnailKeys, thumbnailValues, new int[] {
                    0, 0, 0, 0
                }, cx, activation), cx, activation), cx, activation, "thumbnail");

                // first name, cut to 18 characters when longer than 20
                Scriptable nameLabelBinding = ScriptRuntime.bind(cx, activation, "nameLabel");
                // createLabel and its this are captured early for the same reason as the image
                // view.
                Callable createLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation);
                Scriptable labelUi = ScriptRuntime.lastStoredScriptable(cx);
                Object nameLabelKeys[] = {
                    "text", "font", "width", "textAlign", "color", "left", "height", "top"
                };
                Object nameLabelValues[] = new Object[8];
                Object firstName = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "first_name", cx, activation);
                Boolean hasFirstName;
                // Same two-step empty test as for the thumbnail: null, undefined, or a value
                // loosely equal to "" counts as no name.
                if(firstName == null || firstName == Undefined.instance)
                    hasFirstName = Boolean.FALSE;
                else
                    hasFirstName = Boolean.TRUE;
                if(ScriptRuntime.toBoolean(hasFirstName))
                {
                    if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "first_name", cx, activation), ""))
                        hasFirstName = Boolean.FALSE;
                    else
                        hasFirstName = Boolean.TRUE;
                }
                Object nameText;
                if(ScriptRuntime.toBoolean(hasFirstName))
                {
                    Object firstNameLength = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "first_name", cx, activation), "length", cx, activation);
                    // The test is heightOffset < length, so a name longer than 20 characters is
                    // cut to substring(0, nameMaxLength) plus "...". A 22-character name shows its
                    // first 18 characters followed by "...", 21 in all; a 20-character name is
                    // shown whole.
                    nameText = ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(heightOffset, firstNameLength) ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.add(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "first_name", cx, activation), "substring", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, nameMaxLength, cx, activation), "...") : ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "first_name", cx, activation);
                } else
                {
                    // A missing or empty first name shows "No Name".
                    nameText = "No Name";
                }
                nameLabelValues[0] = nameText;
                // The font size scales with getV(27), and the name is bold.
                nameLabelValues[1] = ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight"
                }, new Object[] {
                    OptRuntime.callName(new Object[] {
                        nameFontSize
                    }, "getV", cx, activation), "bold"
                }, new int[] {
                    0, 0
                }, cx, activation);
                // The label is getH(295) wide and starts at getH(135), to the right of the
                // getH(122) thumbnail. Its height is getV(38) and its top getH(12); the
                // date-of-birth check below may replace that top.
                nameLabelValues[2] = OptRuntime.callName(new Object[] {
                    labelWidth
                }, "getH", cx, activation);
                nameLabelValues[3] = "left";
                nameLabelValues[4] = "#fff";
                nameLabelValues[5] = OptRuntime.callName(new Object[] {
                    labelLeft
                }, "getH", cx, activation);
                nameLabelValues[6] = OptRuntime.callName(new Object[] {
                    nameHeight
                }, "getV", cx, activation);
                nameLabelValues[7] = OptRuntime.callName(new Object[] {
                    nameTop
                }, "getH", cx, activation);
                ScriptRuntime.setName(nameLabelBinding, OptRuntime.call1(createLabel, labelUi, ScriptRuntime.newObjectLiteral(nameLabelKeys, nameLabelValues, new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0
                }, cx, activation), cx, activation), cx, activation, "nameLabel");

                // "jersey, position", or whichever of the two is present
                Object jerseyNumber = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "jersey_number", cx, activation);
                // Each field counts as absent when it is null, undefined or loosely equal to "".
                // The four cases give "" when both are absent, the position alone, the jersey
                // alone, or "12, Forward" when jersey_number is 12 and poisition is "Forward".
                if(jerseyNumber == null || jerseyNumber == Undefined.instance || ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "jersey_number", cx, activation), ""))
                {
                    Object position = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "poisition", cx, activation);
                    if(position == null || position == Undefined.instance || ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "poisition", cx, activation), ""))
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sep"), "", cx, activation, "sep");
                    } else
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sep"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "poisition", cx, activation), cx, activation, "sep");
                    }
                } else
                {
                    Object position = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "poisition", cx, activation);
                    if(position == null || position == Undefined.instance || ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "poisition", cx, activation), ""))
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sep"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "jersey_number", cx, activation), cx, activation, "sep");
                    } else
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sep"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "jersey_number", cx, activation), ", "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "poisition", cx, activation), cx), cx, activation, "sep");
                    }
                }
                // The sub-line uses getV(25) text at top getH(45), with the same width and left as
                // the name and a height of getV(34).
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "positionLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "width", "textAlign", "color", "top", "left", "height"
                }, new Object[] {
                    ScriptRuntime.name(cx, activation, "sep"), ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize"
                    }, new Object[] {
                        OptRuntime.callName(new Object[] {
                            subFontSize
                        }, "getV", cx, activation)
                    }, new int[] {
                        0
                    }, cx, activation), OptRuntime.callName(new Object[] {
                        labelWidth
                    }, "getH", cx, activation), "left", "#fff", OptRuntime.callName(new Object[] {
                        positionTop
                    }, "getH", cx, activation), OptRuntime.callName(new Object[] {
                        labelLeft
                    }, "getH", cx, activation), OptRuntime.callName(new Object[] {
                        labelHeight
                    }, "getV", cx, activation)
                }, new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0
                }, cx, activation), cx, activation), cx, activation, "positionLabel");
                // The date label shows date_of_birth as given, getH(290) wide at top getV(80),
                // with the same font, left and height as the sub-line.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dobLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "width", "textAlign", "color", "top", "left", "height"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "date_of_birth", cx, activation), ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize"
                    }, new Object[] {
                        OptRuntime.callName(new Object[] {
                            subFontSize
                        }, "getV", cx, activation)
                    }, new int[] {
                        0
                    }, cx, activation), OptRuntime.callName(new Object[] {
                        dobWidth
                    }, "getH", cx, activation), "left", "#fff", OptRuntime.callName(new Object[] {
                        dobTop
                    }, "getV", cx, activation), OptRuntime.callName(new Object[] {
                        labelLeft
                    }, "getH", cx, activation), OptRuntime.callName(new Object[] {
                        labelHeight
                    }, "getV", cx, activation)
                }, new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0
                }, cx, activation), cx, activation), cx, activation, "dobLabel");

                // without a date of birth the other labels move down
                Object dateOfBirth = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "data", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), "date_of_birth", cx, activation);
                // Only null or undefined count as missing here, so an empty-string date keeps the
                // default tops. When the date is missing, the name moves to getH(26) and the
                // sub-line to getH(59).
                if(dateOfBirth == null || dateOfBirth == Undefined.instance)
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "nameLabel"), "top", OptRuntime.callName(new Object[] {
                        nameTopNoDob
                    }, "getH", cx, activation), cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "positionLabel"), "top", OptRuntime.callName(new Object[] {
                        positionTopNoDob
                    }, "getH", cx, activation), cx);
                }
                // A right-pointing arrow getH(15) square, placed getH(10) from the row's right
                // edge.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "arrow_image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createImageView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "image", "width", "height", "right"
                }, new Object[] {
                    "images/right_arrow.png", OptRuntime.callName(new Object[] {
                        arrowSize
                    }, "getH", cx, activation), OptRuntime.callName(new Object[] {
                        arrowSize
                    }, "getH", cx, activation), OptRuntime.callName(new Object[] {
                        arrowRight
                    }, "getH", cx, activation)
                }, new int[] {
                    0, 0, 0, 0
                }, cx, activation), cx, activation), cx, activation, "arrow_image");
                // The five views are added to the row, then the row is appended to the table. Rows
                // therefore follow data.data's order, which onRowClick relies on when it uses the
                // event's index to pick a member.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "thumbnail"), cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "nameLabel"), cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "positionLabel"), cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "dobLabel"), cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "arrow_image"), cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tableview"), "appendRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
                // Moves i on to the next member before the loop test runs again.
                ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
            }
            // A single click listener on the table serves every row; it is attached once, after
            // the loop.
            Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tableview"), "addEventListener", cx, activation);
            Scriptable tableview = ScriptRuntime.lastStoredScriptable(cx);
            // Id 8 is onRowClick. Its scope is this activation and its parent the top-level
            // instance; it reaches data and win1 through the scope chain.
            teambio_list rowClickHandler = new teambio_list(activation, cx, 8);
            rowClickHandler.parent = fn.parent;
            OptRuntime.call2(addEventListener, tableview, "click", rowClickHandler, cx, activation);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private final void initFunction8(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Handles a tap on a row. It highlights the row, opens teambio_detail.js in a new window
     * titled with the member's names, copies the member's fields onto that window, and restores
     * the row's background. e.row is the tapped view and e.index is its position.
     */
    private static Object onRowClick(teambio_list fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // The highlight image is set before the window opens and is swapped back at the end of
        // this handler.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(e, "row", cx, parentScope), "backgroundImage", "images/list_bg.png", cx);
        // The title joins first_name and last_name with a space, so "A" and "B" give "A B"; a
        // missing part appears as "undefined". The new window receives win1's navGroup, so it can
        // be pushed onto the same stack.
        Object newWin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "url", "title", "navGroup", "backgroundImage", "barColor"
        }, new Object[] {
            "teambio_detail.js", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "first_name", cx, parentScope), " "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "last_name", cx, parentScope), cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win1"), "navGroup", cx, parentScope), "images/background.png", "#000"
        }, new int[] {
            0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        // These properties are set between createWindow and open, so they are already on the
        // window when it opens. position is copied from the poisition field.
        ScriptRuntime.setObjectProp(newWin, "fname", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "first_name", cx, parentScope), cx);
        ScriptRuntime.setObjectProp(newWin, "lname", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "last_name", cx, parentScope), cx);
        ScriptRuntime.setObjectProp(newWin, "position", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "poisition", cx, parentScope), cx);
        ScriptRuntime.setObjectProp(newWin, "jerseyno", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "jersey_number", cx, parentScope), cx);
        ScriptRuntime.setObjectProp(newWin, "biography", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "biography", cx, parentScope), cx);
        ScriptRuntime.setObjectProp(newWin, "statstext", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "stats_text", cx, parentScope), cx);
        ScriptRuntime.setObjectProp(newWin, "image", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "image", cx, parentScope), cx);
        ScriptRuntime.setObjectProp(newWin, "email", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "data", cx, parentScope), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "email", cx, parentScope), cx);
        // rgbColor passes win1's Rgb value along as it is.
        ScriptRuntime.setObjectProp(newWin, "rgbColor", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win1"), "Rgb", cx, parentScope), cx);
        // This check compares Ti.Platform.osname, while the others use Platform.name. Anything
        // other than "android" opens the window through win1.navGroup; Android opens it by itself,
        // animated and modal.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "Platform", cx, parentScope), "osname", cx, parentScope), "android"))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win1"), "navGroup", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), newWin, cx, parentScope);
        } else
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(newWin, "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "animated", "modal"
            }, new Object[] {
                Boolean.TRUE, Boolean.TRUE
            }, new int[] {
                0, 0
            }, cx, parentScope), cx, parentScope);
        }
        // Restores the background that every row received at creation.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(e, "row", cx, parentScope), "backgroundImage", "images/morenormalbg.png", cx);
        return Undefined.instance;
    }

    /**
     * Entry point that hands a new top-level instance (id 0) and the command-line arguments to
     * TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new teambio_list(), args);
    }

    /**
     * Runs the script as a whole: the scope doubles as this, and args is null because the
     * top-level body never reads its arguments.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Every invocation passes through here. If no top-level call is active, doTopCall sets one up
     * and calls back into this method. After that, functionId picks the body; 0 and any unlisted
     * id run the script body.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(functionId)
        {
        default:
            return runScript(this, cx, scope, thisObj, args);

        case 1:
            return scaleWidth(this, cx, scope, thisObj, args);

        case 2:
            return scaleHeight(this, cx, scope, thisObj, args);

        case 3:
            return closeWindow(this, cx, scope, thisObj, args);

        case 4:
            return onError(this, cx, scope, thisObj, args);

        case 5:
            return onLoad(this, cx, scope, thisObj, args);

        case 6:
            return onStatusAlertClick(this, cx, scope, thisObj, args);

        case 7:
            return displayUI(this, cx, scope, thisObj, args);

        case 8:
            return onRowClick(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Every id reports an empty function name.
     */
    @Override
    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";
        }
    }

    /**
     * Ids 1, 2, 4, 6 and 8 declare one parameter, e; all other ids declare none.
     */
    @Override
    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 1:
        case 8:
            return 1;

        case 2:
        case 4:
        case 6:
            return 1;
        }
    }

    /**
     * Counts parameters plus locals per id and must agree with getParamOrVarName. That gives 12
     * top-level names, 8 for displayUI, 2 each for onLoad and onRowClick, 1 for the one-parameter
     * functions, and 0 for closeWindow.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 12;

        case 3:
            return 0;

        case 7:
            return 8;

        case 1:
        case 2:
        case 4:
        case 6:
            return 1;

        case 5:
        case 8:
            return 2;
        }
    }

    /**
     * Maps an index to its name per id, and within each inner switch index 0 falls to default. For
     * example, index 0 of the top level is platform_width and index 11 is displayUI.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            switch(index)
            {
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
                return "category_id";

            case 6:
                return "loadingIndicator";

            case 7:
                return "loaderView";

            case 8:
                return "data";

            case 9:
                return "xhr";

            case 10:
                return "requesturl";

            case 11:
                return "displayUI";
            }

        case 1:
        case 2:
        case 4:
        case 6:
            return "e";

        case 3:
            return null;

        case 5:
            switch(index)
            {
            default:
                return "response";

            case 1:
                return "statusAlert";
            }

        case 7:
            switch(index)
            {
            default:
                return "tableview";

            case 1:
                return "i";

            case 2:
                return "thumbnail";

            case 3:
                return "nameLabel";

            case 4:
                return "sep";

            case 5:
                return "positionLabel";

            case 6:
                return "dobLabel";

            case 7:
                return "arrow_image";
            }

        case 8:
            switch(index)
            {
            default:
                return "e";

            case 1:
                return "newWin";
            }
        }
    }

    /**
     * No parameter or variable of any id is marked const.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            switch(index)
            {
            default:
                return false;
            }

        case 1:
        case 2:
        case 3:
        case 4:
        case 6:
            return false;

        case 5:
            switch(index)
            {
            default:
                return false;
            }

        case 7:
            switch(index)
            {
            default:
                return false;
            }

        case 8:
            switch(index)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Returns 0, Rhino's default language version.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Layout sizes in design units, always passed through getH or getV; the loader panel is 154 by
     * 155.
     */
    private static Integer loaderWidth = new Integer(154);
    private static Integer loaderHeight = new Integer(155);
    /**
     * 120 serves both as the table's minimum row height and as the loader panel's vertical offset
     * from the screen centre.
     */
    private static Integer rowMinHeight = new Integer(120);
    private static Integer loaderOffsetX = new Integer(70);
    private static Integer indicatorTop = new Integer(-50);
    private static Integer loadingTextWidth = new Integer(30);
    /**
     * Design width and height that scaleWidth and scaleHeight divide by.
     */
    private static Integer designWidth = new Integer(480);
    private static Integer designHeight = new Integer(854);
    /**
     * The readyState value that onLoad requires before it parses the body.
     */
    private static Integer readyStateDone = new Integer(4);
    /**
     * The status that makes onLoad resend the request.
     */
    private static Integer statusTimeout = new Integer(408);
    /**
     * Used twice: scaleHeight subtracts it from the height off Android, and displayUI truncates
     * names longer than it.
     */
    private static Integer heightOffset = new Integer(20);
    private static Integer thumbSize = new Integer(122);
    /**
     * End index passed to substring when a long first name is cut.
     */
    private static Integer nameMaxLength = new Integer(18);
    private static Integer nameFontSize = new Integer(27);
    private static Integer labelWidth = new Integer(295);
    private static Integer labelLeft = new Integer(135);
    private static Integer subFontSize = new Integer(25);
    private static Integer nameHeight = new Integer(38);
    private static Integer labelHeight = new Integer(34);
    private static Integer nameTop = new Integer(12);
    private static Integer arrowRight = new Integer(10);
    private static Integer arrowSize = new Integer(15);
    private static Integer nameTopNoDob = new Integer(26);
    private static Integer positionTopNoDob = new Integer(59);
    private static Integer positionTop = new Integer(45);
    private static Integer dobWidth = new Integer(290);
    /**
     * Divisor that halves the screen size when centring the loader panel.
     */
    private static Integer divisorHalf = new Integer(2);
    private static Integer dobTop = new Integer(80);
    /**
     * Top-level instance behind every nested function. Handlers created inside onLoad and
     * displayUI copy their creator's parent, so they also point at the script instance.
     */
    private teambio_list parent;
    private Object[] regExps;
    /**
     * Set only in the constructors and read by call() and the metadata methods.
     */
    private int functionId;
}
