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
    private static Integer loadingWidth = new Integer(30);
    private static Integer loaderWidth = new Integer(154);
    private static Integer loaderHeight = new Integer(155);	
    private static Integer half = new Integer(2);
    private static Integer loaderTopOffset = new Integer(120);
    private static Integer loaderLeftOffset = new Integer(70);	
    private static Integer indicatorTop = new Integer(-50);
    private static Integer referenceWidth = new Integer(480);
    private static Integer referenceHeight = new Integer(854);
    private static Integer statusBarHeight = new Integer(20);	 	

    private static Object script(map_view fn, Context math, Scriptable scope, Scriptable scriptable, Object args[])
    {
        ScriptRuntime.initScript(fn, scriptable, math, scope, false);
        map_view mapvw = new map_view(scope,math,4);
        mapvw.enclosing = fn;
        OptRuntime.initFunction(mapvw, 1, scope, math);
        Object displayUI = Undefined.instance;
        Object Titanium = ScriptRuntime.name(math,scope, "Titanium");
        Object UI = ScriptRuntime.getObjectProp(Titanium,"UI",math,scope);
        Object currentWindow = ScriptRuntime.getObjectProp(UI,"currentWindow",math,scope);
        ScriptRuntime.setName(ScriptRuntime.bind(math, scope, "win"), currentWindow,math, scope, "win");
        Object winThis = ScriptRuntime.name(math,scope, "win");
        Object Ti = ScriptRuntime.name(math,scope, "Ti");
        Object PORTRAIT = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(Ti,"UI",math,scope),"PORTRAIT",math,scope);
        ScriptRuntime.setObjectProp(winThis, "orientationModes", OptRuntime.newArrayLiteral(new Object[] {
    	PORTRAIT
        },null,0,math,scope),math);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(math,scope, "win"), "barColor", "#000",math);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(math,scope, "win"), "fullscreen", Boolean.FALSE,math);
        Callable EventListenerCallback = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(math,scope, "win"), "addEventListener", math,scope);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(math);
        map_view mapvw1 = new map_view(scope,math,1);
        mapvw1.enclosing = fn;
        OptRuntime.call2(EventListenerCallback, scriptable1, "android:back", mapvw1, math, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(math, scope, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(math,scope, "Math"), "round", math,scope), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scope, "Ti"),"Platform",math,scope),"displayCaps",math,scope),"platformWidth",math,scope), math,scope),math, scope, "platform_width");
        ScriptRuntime.setName(ScriptRuntime.bind(math, scope, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(math,scope, "Math"), "round", math,scope), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scope, "Ti"),"Platform",math,scope),"displayCaps",math,scope),"platformHeight",math,scope), math,scope),math, scope, "platform_height");
        Scriptable getH = ScriptRuntime.bind(math, scope, "getH");
        map_view mapvw2 = new map_view(scope,math,2);
        mapvw2.enclosing = fn;
        ScriptRuntime.setName(getH, mapvw2,math, scope, "getH");
        Scriptable getV = ScriptRuntime.bind(math, scope, "getV");
        map_view mapvw3 = new map_view(scope,math,3);
        mapvw3.enclosing = fn;
        ScriptRuntime.setName(getV, mapvw3,math, scope, "getV");
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scope, "Titanium"),"Platform",math,scope),"name",math,scope), "android"))
            ScriptRuntime.setObjectProp(ScriptRuntime.name(math,scope, "win"), "backgroundImage", "images/background.png", math);
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scope, "Titanium"),"Platform",math,scope),"name",math,scope), "android"))
        {
            ScriptRuntime.setName(ScriptRuntime.bind(math, scope, "loaderView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scope, "Titanium"),"UI",math,scope),"createView",math,scope), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.newObjectLiteral(new Object[] {
        "width", "height", "backgroundImage", "top", "left"
    }, new Object[] {
        OptRuntime.callName(new Object[] {
            loaderWidth
        }, "getH", math, scope), OptRuntime.callName(new Object[] {
            loaderHeight
        }, "getV", math, scope), "images/loading-bg.png", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(math,scope, "platform_height")) / ScriptRuntime.toNumber(half) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] {
            loaderTopOffset
        }, "getV", math, scope))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(math,scope, "platform_width")) / ScriptRuntime.toNumber(half) - ScriptRuntime.toNumber(OptRuntime.callName(new Object[] {
            loaderLeftOffset
        }, "getH", math, scope)))
    }, new int[] {
        0, 0, 0, 0, 0
    }, math,scope), math,scope),math, scope, "loaderView");
            ScriptRuntime.setName(ScriptRuntime.bind(math, scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scope, "Titanium"),"UI",math,scope),"createActivityIndicator",math,scope), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.newObjectLiteral(new Object[] {
        "top", "style"
    }, new Object[] {
        OptRuntime.callName(new Object[] {
            indicatorTop
        }, "getV", math, scope), OptRuntime.oneObj
    }, new int[] {
        0, 0
    }, math, scope), math,scope),math, scope, "loadingIndicator");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(math,scope, "loaderView"), "add", math,scope), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.name(math,scope, "loadingIndicator"), math, scope);
            OptRuntime.callProp0(ScriptRuntime.name(math,scope, "loadingIndicator"), "show", math,scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(math,scope, "win"), "add", math,scope), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.name(math,scope, "loaderView"), math, scope);
        } else
        {
            ScriptRuntime.setName(ScriptRuntime.bind(math, scope, "loadingIndicator"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scope, "Titanium"),"UI",math,scope),"createActivityIndicator",math,scope), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.newObjectLiteral(new Object[] {
        "message", "width"
    }, new Object[] {
        "Loading...", OptRuntime.callName(new Object[] {
            loadingWidth
        }, "getH", math, scope)
    }, new int[] {
        0, 0
    }, math, scope), math,scope),math, scope, "loadingIndicator");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(math,scope, "win"), "add", math,scope), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.name(math,scope, "loadingIndicator"), math, scope);
            OptRuntime.callProp0(ScriptRuntime.name(math,scope, "loadingIndicator"), "show", math,scope);
        }
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scope, "Ti"),"Geolocation",math,scope),"purpose","Recieve User Location",math);
        displayUI = OptRuntime.callName0("displayUI", math, scope);
        return displayUI;
    }

    private static Object onBack(map_view fn, Context math, Scriptable scope, Scriptable scriptable, Object args[])
    {
        Scriptable scriptable1 = fn.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(math,scriptable1, "win"), "close", math,scriptable1);
        Object onBack = Undefined.instance;
        return onBack;
    }

    private static Object scaleWidth(map_view fn, Context math, Scriptable scope, Scriptable scriptable, Object args[])
    {
        Scriptable scriptable1 = fn.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        double d = ScriptRuntime.toNumber(ScriptRuntime.name(math,scriptable1, "platform_width"));
        Object scaleWidth = OptRuntime.wrapDouble( ScriptRuntime.toNumber(e)  * d / ScriptRuntime.toNumber(referenceWidth));
        return scaleWidth;
    }

    private static Object scaleHeight(map_view fn, Context math, Scriptable scope, Scriptable scriptable, Object args[])
    {
        Scriptable scriptable1 = fn.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        Object scaleHeight = Undefined.instance;
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scriptable1, "Titanium"),"Platform",math,scriptable1),"name",math,scriptable1), "android"))
        {
            double d = ScriptRuntime.toNumber(ScriptRuntime.name(math,scriptable1, "platform_height")) - ScriptRuntime.toNumber(statusBarHeight);
            scaleHeight = OptRuntime.wrapDouble( ScriptRuntime.toNumber(e)  * d / ScriptRuntime.toNumber(referenceHeight));
        } else
        {
            double d1 = ScriptRuntime.toNumber(ScriptRuntime.name(math,scriptable1,"platform_height"));
            scaleHeight =  OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * d1/ ScriptRuntime.toNumber(referenceHeight));
        }
        return scaleHeight;
    }

    private static Object displayUI(map_view fn, Context math, Scriptable scope, Scriptable scriptable, Object args[])
    {
        Scriptable scriptable1 = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(math, scriptable1);
        try
        {
            Object Ti = ScriptRuntime.name(math,scriptable1, "Titanium");
            Object Geolocation = ScriptRuntime.getObjectProp(Ti,"Geolocation",math,scriptable1);
            Callable getCurrentPosition = ScriptRuntime.getPropFunctionAndThis(Geolocation, "getCurrentPosition", math, scriptable1);
            Scriptable scriptable2 = ScriptRuntime.lastStoredScriptable(math);
            map_view mapvw = new map_view(scriptable1,math,5);
            mapvw.enclosing = fn.enclosing;
            // Titanium.Geolocation.getCurrentPosition(onLocation)
            OptRuntime.call1(getCurrentPosition, scriptable2, mapvw, math, scriptable1);
            Object displayUI = Undefined.instance;
            return displayUI;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(math);
        }
    }

    private static Object onLocation(map_view fn, Context math, Scriptable scope, Scriptable scriptable, Object args[])
    {
        Scriptable scriptable1 = fn.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        Object t = Undefined.instance;
        OptRuntime.callProp0(ScriptRuntime.name(math,scriptable1, "loadingIndicator"), "hide", math,scriptable1);
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scriptable1, "Titanium"),"Platform",math,scriptable1),"name",math,scriptable1), "android"))
            OptRuntime.callProp0(ScriptRuntime.name(math,scriptable1, "loaderView"), "hide", math,scriptable1);
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(e, "error", math)))
        {
            OptRuntime.callName(new Object[] {
                "Cannot get your current location"
            }, "alert", math, scriptable1);
            t = Undefined.instance;
        } else
        {
            Object longitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", math, scriptable1), "longitude", math, scriptable1);
            Object latitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", math, scriptable1), "latitude", math, scriptable1);
            Object altitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", math, scriptable1), "altitude", math, scriptable1);
            Object heading = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", math, scriptable1), "heading", math, scriptable1);
            Object accuracy = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", math, scriptable1), "accuracy", math, scriptable1);
            Object speed = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", math, scriptable1), "speed", math, scriptable1);
            Object timestamp = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", math, scriptable1), "timestamp", math, scriptable1);
            Object altitudeAccuracy = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", math, scriptable1), "altitudeAccuracy", math, scriptable1);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scriptable1, "Ti"),"Platform",math,scriptable1),"openURL",math,scriptable1), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)ScriptRuntime.add("http://maps.google.com/maps?saddr=", latitude), ","), longitude, math), "&daddr="), ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scriptable1, "win"), "address", math, scriptable1), math) , math, scriptable1);
            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scriptable1, "Titanium"),"Platform",math,scriptable1),"name",math,scriptable1), "android"))
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(math,scriptable1, "win"),"navGroup",math,scriptable1),"close",math,scriptable1), ScriptRuntime.lastStoredScriptable(math), ScriptRuntime.name(math,scriptable1, "win"), math, scriptable1);
            else
                OptRuntime.callProp0(ScriptRuntime.name(math,scriptable1, "win"), "close", math,scriptable1);
            t = Undefined.instance;
        }
        return t;
    }


    public map_view()
    {
        functionId = 0;
    }

    public map_view(Scriptable scriptable, Context math, int id)
    {
        functionId = id;
        switch(id)
        {
        case 2: // '\002'
            initScaleWidth(math, scriptable);
            break;

        case 3: // '\003'
            initScaleHeight(math, scriptable);
            break;

        case 4: // '\004'
            initDisplayUI(math, scriptable);
            break;

        case 5: // '\005'
            initOnLocation(math, scriptable);
            break;

        default:
            initOnBack(math, scriptable);
            break;
        }
    }

    private final void initOnBack(Context math, Scriptable scriptable)
    {
        initScriptFunction(math, scriptable);
    }

    private final void initScaleWidth(Context math, Scriptable scriptable)
    {
        initScriptFunction(math, scriptable);
    }

    private final void initScaleHeight(Context math, Scriptable scriptable)
    {
        initScriptFunction(math, scriptable);
    }

    private final void initDisplayUI(Context math, Scriptable scriptable)
    {
        initScriptFunction(math, scriptable);
    }

    private final void initOnLocation(Context math, Scriptable scriptable)
    {
        initScriptFunction(math, scriptable);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new map_view(), args);
    }

    @Override
    public final Object call(Context math, Scriptable scriptable, Scriptable thisObj, Object anyObj[])
    {
        if(ScriptRuntime.hasTopCall(math))
            switch(functionId)
            {
            default:
                return script(this, math, scriptable, thisObj, anyObj);

            case 2: // '\002'
                return scaleWidth(this, math, scriptable, thisObj, anyObj);

            case 3: // '\003'
                return scaleHeight(this, math, scriptable, thisObj, anyObj);

            case 4: // '\004'
                return displayUI(this, math, scriptable, thisObj, anyObj);

            case 5: // '\005'
                return onLocation(this, math, scriptable, thisObj, anyObj);

            case 1: // '\001'
                return onBack(this, math, scriptable, thisObj, anyObj);
            }
        else
            return ScriptRuntime.doTopCall(this, math, scriptable, thisObj, anyObj);
    }

    @Override
    public final Object exec(Context math, Scriptable scriptable)
    {
        return call(math, scriptable, scriptable, null);
    }

    @Override
    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";

        case 2: // '\002'
            return "";

        case 3: // '\003'
            return "";

        case 4: // '\004'
            return "displayUI";

        case 5: // '\005'
            return "";

        case 1: // '\001'
            return "";
        }
    }

    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1: // '\001'
        case 4: // '\004'
            return 0;

        default:
            return 8;

        case 2: // '\002'
        case 3: // '\003'
            return 1;

        case 5: // '\005'
            return 9;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            return false;

        case 5: // '\005'
            switch(index)
            {
            default:
                return false;
            }

        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
            switch(index)
            {
            default:
                return false;
            }
        }
    }

    @Override
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        case 1: // '\001'
        case 4: // '\004'
            return null;

        default:
            switch(index)
            {
            case 1: // '\001'
                return "platform_width";

            case 2: // '\002'
                return "platform_height";

            case 3: // '\003'
                return "getH";

            case 4: // '\004'
                return "getV";

            case 5: // '\005'
                return "loadingIndicator";

            case 6: // '\006'
                return "loaderView";

            case 7: // '\007'
                return "displayUI";

            case 0: // '\0'
            default:
                return "win";
            }

        case 2: // '\002'
        case 3: // '\003'
            return "e";

        case 5: // '\005'
            switch(index)
            {
            case 1: // '\001'
                return "longitude";

            case 2: // '\002'
                return "latitude";

            case 3: // '\003'
                return "altitude";

            case 4: // '\004'
                return "heading";

            case 5: // '\005'
                return "accuracy";

            case 6: // '\006'
                return "speed";

            case 7: // '\007'
                return "timestamp";

            case 8: // '\b'
                return "altitudeAccuracy";

            case 0: // '\0'
            default:
                return "e";
            }
        }
    }

    @Override
    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 2: // '\002'
        case 3: // '\003'
        case 5: // '\005'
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
