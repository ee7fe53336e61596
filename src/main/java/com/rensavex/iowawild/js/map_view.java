/*
 * Builds and drives one screen of a Titanium app as a Rhino function object. A single class stands
 * for six script functions, and the functionId given at construction selects which body call()
 * runs. Id 0 is the top-level script. It sets up the current window and stores platform_width,
 * platform_height, getH, getV, loadingIndicator and loaderView as names in the shared scope, then
 * calls displayUI. displayUI asks Geolocation for a position with an onLocation callback. That
 * callback hides the loaders and then either alerts or opens a directions URL built from the
 * coordinates and win.address, then closes the window.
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

public class map_view extends NativeFunction implements Script
{
    /**
     * Layout constants are stored as Integer objects and read through ScriptRuntime.toNumber, so
     * they mix with script values. The widths and offsets are given in reference pixels, which
     * getH and getV later scale to the real screen.
     */
    private static Integer loadingWidth = new Integer(30);
    private static Integer loaderWidth = new Integer(154);
    private static Integer loaderHeight = new Integer(155);	
    private static Integer half = new Integer(2);
    private static Integer loaderTopOffset = new Integer(120);
    private static Integer loaderLeftOffset = new Integer(70);	
    private static Integer indicatorTop = new Integer(-50);
    /**
     * Every width is scaled as value * platform_width / referenceWidth, and every height as value
     * * height / referenceHeight.
     */
    private static Integer referenceWidth = new Integer(480);
    private static Integer referenceHeight = new Integer(854);
    private static Integer statusBarHeight = new Integer(20);	 	

    /**
     * Body for id 0. Nested functions are created with this call as their enclosing function and
     * the current scope as their parent scope, so later calls to them resolve names such as win
     * against it.
     */
    private static Object script(map_view fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        map_view displayUIFn = new map_view(scope,cx,4);
        displayUIFn.enclosing = fn;
        // Registers displayUIFn in the scope under the name its getFunctionName reports,
        // "displayUI". The final callName0 finds it by that name.
        OptRuntime.initFunction(displayUIFn, 1, scope, cx);
        Object Titanium = ScriptRuntime.name(cx,scope, "Titanium");
        Object UI = ScriptRuntime.getObjectProp(Titanium,"UI",cx,scope);
        Object currentWindow = ScriptRuntime.getObjectProp(UI,"currentWindow",cx,scope);
        // Binds win to Titanium.UI.currentWindow. Every later step re-reads win from the scope by
        // name rather than keeping the local.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), currentWindow,cx, scope, "win");
        Object win = ScriptRuntime.name(cx,scope, "win");
        Object Ti = ScriptRuntime.name(cx,scope, "Ti");
        Object PORTRAIT = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(Ti,"UI",cx,scope),"PORTRAIT",cx,scope);
        // Builds a one-element script array, so the window accepts only portrait orientation.
        ScriptRuntime.setObjectProp(win, "orientationModes", OptRuntime.newArrayLiteral(new Object[] {
    	PORTRAIT
        },null,0,cx,scope),cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope, "win"), "barColor", "#000",cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope, "win"), "fullscreen", Boolean.FALSE,cx);
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope, "win"), "addEventListener", cx,scope);
        // lastStoredScriptable supplies the this value that getPropFunctionAndThis recorded, so
        // addEventListener runs on win. The two calls must stay back to back, with no other lookup
        // between them.
        Scriptable addEventListenerThis = ScriptRuntime.lastStoredScriptable(cx);
        map_view onBackFn = new map_view(scope,cx,1);
        onBackFn.enclosing = fn;
        // Installs the function with id 1, so the Android back button closes win.
        OptRuntime.call2(addEventListener, addEventListenerThis, "android:back", onBackFn, cx, scope);
        // Rounds the display width with Math.round before storing it. getH reads it on every call,
        // so it must be bound before getH is first used.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope, "Math"), "round", cx,scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope, "Ti"),"Platform",cx,scope),"displayCaps",cx,scope),"platformWidth",cx,scope), cx,scope),cx, scope, "platform_width");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope, "Math"), "round", cx,scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope, "Ti"),"Platform",cx,scope),"displayCaps",cx,scope),"platformHeight",cx,scope), cx,scope),cx, scope, "platform_height");
        // getH and getV are bound before the loader is built because that step calls them by name.
        // Calling them earlier would fail the name lookup.
        Scriptable getHBinding = ScriptRuntime.bind(cx, scope, "getH");
        map_view getHFn = new map_view(scope,cx,2);
        getHFn.enclosing = fn;
        ScriptRuntime.setName(getHBinding, getHFn,cx, scope, "getH");
        Scriptable getVBinding = ScriptRuntime.bind(cx, scope, "getV");
        map_view getVFn = new map_view(scope,cx,3);
        getVFn.enclosing = fn;
        ScriptRuntime.setName(getVBinding, getVFn,cx, scope, "getV");
        // Non-Android platforms get a background image and the custom loaderView. Android only
        // gets a plain activity indicator with a message.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope, "Titanium"),"Platform",cx,scope),"name",cx,scope), "android"))
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope, "win"), "backgroundImage", "images/background.png", cx);
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope, "Titanium"),"Platform",cx,scope),"name",cx,scope), "android"))
        {
            // Centres the loader. For example, on a 720x1280 screen, left = 720/2 - getH(70) = 360
            // - 70*720/480 = 255. top = 1280/2 - getV(120), and with the status bar removed
            // getV(120) = 120*1260/854 ≈ 177.05, so top ≈ 462.95.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loaderView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope, "Titanium"),"UI",cx,scope),"createView",cx,scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
        "width", "height", "backgroundImage", "top", "left"
    }, new Object[] {
        OptRuntime.callName(new Object[] {
            loaderWidth
        }, "getH", cx, scope), OptRuntime.callName(new Object[] {
            loaderHeight
        }, "getV", cx, scope), "images/loading-bg.png", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx,scope, "platform_height")) / ScriptRuntime.toNumber(half) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] {
            loaderTopOffset
        }, "getV", cx, scope))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx,scope, "platform_width")) / ScriptRuntime.toNumber(half) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] {
            loaderLeftOffset
        }, "getH", cx, scope)))
    }, new int[] {
        0, 0, 0, 0, 0
    }, cx,scope), cx,scope),cx, scope, "loaderView");
            // On this path the indicator is nested inside loaderView, so hiding loaderView later
            // also takes it off screen.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope, "Titanium"),"UI",cx,scope),"createActivityIndicator",cx,scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
        "top", "style"
    }, new Object[] {
        OptRuntime.callName(new Object[] {
            indicatorTop
        }, "getV", cx, scope), OptRuntime.oneObj
    }, new int[] {
        0, 0
    }, cx, scope), cx,scope),cx, scope, "loadingIndicator");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope, "loaderView"), "add", cx,scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx,scope, "loadingIndicator"), cx, scope);
            OptRuntime.callProp0(ScriptRuntime.name(cx,scope, "loadingIndicator"), "show", cx,scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope, "win"), "add", cx,scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx,scope, "loaderView"), cx, scope);
        } else
        {
            // On Android loaderView is never bound, which is why onLocation hides it only on other
            // platforms.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope, "Titanium"),"UI",cx,scope),"createActivityIndicator",cx,scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
        "message", "width"
    }, new Object[] {
        "Loading...", OptRuntime.callName(new Object[] {
            loadingWidth
        }, "getH", cx, scope)
    }, new int[] {
        0, 0
    }, cx, scope), cx,scope),cx, scope, "loadingIndicator");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope, "win"), "add", cx,scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx,scope, "loadingIndicator"), cx, scope);
            OptRuntime.callProp0(ScriptRuntime.name(cx,scope, "loadingIndicator"), "show", cx,scope);
        }
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope, "Ti"),"Geolocation",cx,scope),"purpose","Recieve User Location",cx);
        // The script's result is whatever displayUI returns, which is always undefined.
        return OptRuntime.callName0("displayUI", cx, scope);
    }

    /**
     * Id 1, the back-button handler. It looks up win through the parent scope, which is the scope
     * of the top-level script.
     */
    private static Object onBack(map_view fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx,parentScope, "win"), "close", cx,parentScope);
        return Undefined.instance;
    }

    /**
     * Id 2, bound as getH. It returns e * platform_width / 480 without rounding, so it can be
     * fractional. For example, getH(154) on a 720-wide screen gives 154*720/480 = 231.
     */
    private static Object scaleWidth(map_view fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        // A missing argument is padded with undefined, and toNumber turns that into NaN, so the
        // result is also NaN.
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        double width = ScriptRuntime.toNumber(ScriptRuntime.name(cx,parentScope, "platform_width"));
        return OptRuntime.wrapDouble( ScriptRuntime.toNumber(e)  * width / ScriptRuntime.toNumber(referenceWidth));
    }

    /**
     * Id 3, bound as getV. It scales e against 854 reference pixels of height.
     */
    private static Object scaleHeight(map_view fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        Object scaleHeight = Undefined.instance;
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope, "Titanium"),"Platform",cx,parentScope),"name",cx,parentScope), "android"))
        {
            // Off Android, 20 pixels are taken off the height first. On a 1280-high screen,
            // getV(155) gives 155*1260/854 ≈ 228.69 here, against 155*1280/854 ≈ 232.32 on
            // Android.
            double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx,parentScope, "platform_height")) - ScriptRuntime.toNumber(statusBarHeight);
            scaleHeight = OptRuntime.wrapDouble( ScriptRuntime.toNumber(e)  * usableHeight / ScriptRuntime.toNumber(referenceHeight));
        } else
        {
            double height = ScriptRuntime.toNumber(ScriptRuntime.name(cx,parentScope,"platform_height"));
            scaleHeight =  OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * height/ ScriptRuntime.toNumber(referenceHeight));
        }
        return scaleHeight;
    }

    /**
     * Id 4. It runs inside a fresh activation object whose parent is the script scope. The
     * onLocation function is created in that activation, so its name lookups reach win and the
     * loaders through the scope chain.
     */
    private static Object displayUI(map_view fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            Object Titanium = ScriptRuntime.name(cx,activation, "Titanium");
            Object Geolocation = ScriptRuntime.getObjectProp(Titanium,"Geolocation",cx,activation);
            Callable getCurrentPosition = ScriptRuntime.getPropFunctionAndThis(Geolocation, "getCurrentPosition", cx, activation);
            Scriptable getCurrentPositionThis = ScriptRuntime.lastStoredScriptable(cx);
            map_view onLocationFn = new map_view(activation,cx,5);
            // The callback takes displayUI's enclosing function, not displayUI itself, as its
            // enclosing.
            onLocationFn.enclosing = fn.enclosing;
            // Titanium.Geolocation.getCurrentPosition(onLocation)
            OptRuntime.call1(getCurrentPosition, getCurrentPositionThis, onLocationFn, cx, activation);
            return Undefined.instance;
        }
        finally
        {
            // The activation must be exited even if getCurrentPosition throws. Otherwise the
            // context keeps a stale activation on top.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Id 5, the geolocation callback. It takes the event object as e.
     */
    private static Object onLocation(map_view fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        Object result = Undefined.instance;
        // The loaders are hidden first on both paths, so neither the alert nor the URL hand-off
        // leaves a spinner on screen.
        OptRuntime.callProp0(ScriptRuntime.name(cx,parentScope, "loadingIndicator"), "hide", cx,parentScope);
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope, "Titanium"),"Platform",cx,parentScope),"name",cx,parentScope), "android"))
            OptRuntime.callProp0(ScriptRuntime.name(cx,parentScope, "loaderView"), "hide", cx,parentScope);
        // A truthy e.error means the position is unavailable. The user gets an alert and the
        // window stays open.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(e, "error", cx)))
        {
            OptRuntime.callName(new Object[] {
                "Cannot get your current location"
            }, "alert", cx, parentScope);
            result = Undefined.instance;
        } else
        {
            // Each coordinate is read afresh from e.coords. Only latitude and longitude feed the
            // URL.
            Object longitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, parentScope), "longitude", cx, parentScope);
            Object latitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, parentScope), "latitude", cx, parentScope);
            Object altitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, parentScope), "altitude", cx, parentScope);
            Object heading = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, parentScope), "heading", cx, parentScope);
            Object accuracy = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, parentScope), "accuracy", cx, parentScope);
            Object speed = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, parentScope), "speed", cx, parentScope);
            Object timestamp = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, parentScope), "timestamp", cx, parentScope);
            Object altitudeAccuracy = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, parentScope), "altitudeAccuracy", cx, parentScope);
            // The URL is joined by script string addition: the start address is
            // "latitude,longitude" and the destination is the window's address property. A missing
            // address would be appended as the text "undefined".
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope, "Ti"),"Platform",cx,parentScope),"openURL",cx,parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)ScriptRuntime.add("http://maps.google.com/maps?saddr=", latitude), ","), longitude, cx), "&daddr="), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope, "win"), "address", cx, parentScope), cx) , cx, parentScope);
            // Off Android the window is closed through its navGroup, passing win. On Android win
            // closes itself.
            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope, "Titanium"),"Platform",cx,parentScope),"name",cx,parentScope), "android"))
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope, "win"),"navGroup",cx,parentScope),"close",cx,parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx,parentScope, "win"), cx, parentScope);
            else
                OptRuntime.callProp0(ScriptRuntime.name(cx,parentScope, "win"), "close", cx,parentScope);
            result = Undefined.instance;
        }
        return result;
    }


    /**
     * Creates the top-level script object with id 0. It needs no initScriptFunction here, because
     * call() is reached through exec or the runner.
     */
    public map_view()
    {
        functionId = 0;
    }

    /**
     * Ids 2 to 5 select their own initialiser. Any other id, including 1, goes through initOnBack.
     * All five initialisers do the same thing: they call initScriptFunction with the given scope
     * as the parent scope.
     */
    public map_view(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(id)
        {
        case 2:
            initScaleWidth(cx, scope);
            break;

        case 3:
            initScaleHeight(cx, scope);
            break;

        case 4:
            initDisplayUI(cx, scope);
            break;

        case 5:
            initOnLocation(cx, scope);
            break;

        default:
            initOnBack(cx, scope);
            break;
        }
    }

    private final void initOnBack(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initScaleWidth(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initScaleHeight(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initDisplayUI(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initOnLocation(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands an id-0 instance to TiScriptRunner, which runs it as the program's script.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new map_view(), args);
    }

    /**
     * Dispatches on functionId. Any id not listed falls to the top-level script body.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // When no top-level call is active, doTopCall sets one up and re-enters call(), which then
        // takes the switch.
        if(ScriptRuntime.hasTopCall(cx))
            switch(functionId)
            {
            default:
                return script(this, cx, scope, thisObj, args);

            case 2:
                return scaleWidth(this, cx, scope, thisObj, args);

            case 3:
                return scaleHeight(this, cx, scope, thisObj, args);

            case 4:
                return displayUI(this, cx, scope, thisObj, args);

            case 5:
                return onLocation(this, cx, scope, thisObj, args);

            case 1:
                return onBack(this, cx, scope, thisObj, args);
            }
        else
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }

    /**
     * Runs the script with the scope serving as both scope and this, and with no arguments.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Only id 4 reports a function name. initFunction uses it to declare displayUI in the scope.
     */
    @Override
    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";

        case 2:
            return "";

        case 3:
            return "";

        case 4:
            return "displayUI";

        case 5:
            return "";

        case 1:
            return "";
        }
    }

    /**
     * Each count matches the names getParamOrVarName returns: 8 top-level names for id 0, e alone
     * for ids 2 and 3, and e plus eight coordinate names for id 5.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
        case 4:
            return 0;

        default:
            return 8;

        case 2:
        case 3:
            return 1;

        case 5:
            return 9;
        }
    }

    /**
     * None of the parameters or variables of any function is declared constant.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            return false;

        case 5:
            switch(index)
            {
            default:
                return false;
            }

        case 1:
        case 2:
        case 3:
        case 4:
            switch(index)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Ids 1 and 4 declare no names. An index out of range falls back to the name at index 0.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        case 1:
        case 4:
            return null;

        default:
            switch(index)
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
                return "loadingIndicator";

            case 6:
                return "loaderView";

            case 7:
                return "displayUI";

            case 0:
            default:
                return "win";
            }

        case 2:
        case 3:
            return "e";

        case 5:
            switch(index)
            {
            case 1:
                return "longitude";

            case 2:
                return "latitude";

            case 3:
                return "altitude";

            case 4:
                return "heading";

            case 5:
                return "accuracy";

            case 6:
                return "speed";

            case 7:
                return "timestamp";

            case 8:
                return "altitudeAccuracy";

            case 0:
            default:
                return "e";
            }
        }
    }

    /**
     * Only getH, getV and onLocation take a parameter, e.
     */
    @Override
    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 2:
        case 3:
        case 5:
            return 1;
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    private int functionId;
    private map_view enclosing;
    private Object extraArgs[];
}
