/*
 * Builds a portrait screen for one crowd noise: a header label and an image that starts or stops a
 * repeating sound when tapped, pausing the app's music player while the noise plays and resuming
 * it later. One class stands for several script functions, and functionId picks the body that call
 * runs: 0 is the top-level script, 1 and 2 scale sizes to the screen, 3 handles taps, 4 replays
 * the sound when it completes, 5 is the one-minute reset and 6 handles the Android back key.
 * runScript must run first, because it binds every name the handlers later look up, such as sound,
 * noisedetail_image, currentId, audioStatus and interval. The handlers reach that shared state by
 * name through their parent scope, not through Java fields.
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
 * Serves both as the runnable script, through exec, and as the function object for each nested
 * handler, so every instance carries its own functionId.
 */
public class noisemaker_detail extends NativeFunction implements Script
{
    /**
     * Layout sizes are given for a 480 by 854 base screen and passed through getH or getV, so
     * getH(BASE_WIDTH) yields the full screen width.
     */
    private static Integer BASE_WIDTH = new Integer(480);
    private static Integer HEADER_HEIGHT = new Integer(100);
    private static Integer HEADER_FONT_SIZE = new Integer(40);
    /**
     * On the base screen the noise view spans 50 to 450 horizontally and 180 to 659 vertically.
     */
    private static Integer NOISE_VIEW_HEIGHT = new Integer(479);
    private static Integer NOISE_VIEW_WIDTH = new Integer(400);
    private static Integer NOISE_VIEW_TOP = new Integer(180);
    private static Integer NOISE_VIEW_LEFT = new Integer(50);
    private static Integer BASE_HEIGHT = new Integer(854);
    /**
     * Id passed to Titanium.Android.NotificationManager.cancel when a tap pauses the music player.
     */
    private static Integer NOTIFICATION_ID = new Integer(42);
    /**
     * Delay in milliseconds for setInterval in toggleSound, so the reset comes one minute after
     * the latest tap.
     */
    private static Integer INTERVAL_MS = new Integer(60000);
    /**
     * Set on each handler to the top-level script function; toggleSound copies its own value onto
     * the interval callback it creates.
     */
    private noisemaker_detail parent;
    private Object[] regExps;
    /**
     * Selects the body call dispatches to and the parameter data reported by the metadata methods:
     * 0 for the top-level script, 1 to 6 for the nested functions.
     */
    private int functionId;

    private static Object runScript(noisemaker_detail thisFunction, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Declares the 22 script variables listed by getParamOrVarName in scope before any is
        // read, so a lookup such as interval finds undefined instead of an unbound name.
        ScriptRuntime.initScript(thisFunction, thisObj, cx, scope, false);
        // getPropFunctionAndThis stores the receiver, and lastStoredScriptable must be read right
        // after it, before any other lookup, to pass that receiver as this; every method call
        // below uses this same pair.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "setBackgroundColor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "#000", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win1"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win1");
        // The window allows only portrait orientation.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "orientationModes", OptRuntime.newArrayLiteral(new Object [] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0, cx, scope), cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "barColor", "#000", cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "fullscreen", Boolean.FALSE, cx);
        // sub_ministry_id and master_key_id are copied from properties of the window into script
        // variables.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sub_ministry_id"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "sub_ministry_id", cx, scope), cx, scope, "sub_ministry_id");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "master_key_id"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "master_key_id", cx, scope), cx, scope, "master_key_id");
        // The screen size is rounded to whole pixels here; getH and getV divide by the base size
        // but do not round their own results.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope), cx, scope), cx, scope, "platform_width");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope), cx, scope), cx, scope, "platform_height");
        // The window's data property holds the noise name that selects currentId below.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "previousTitle"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "data", cx, scope), cx, scope, "previousTitle");
        // Records whether a tap paused the app's music player, so that stopping the noise or
        // pressing back knows to resume it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "audioStatus"), Boolean.FALSE, cx, scope, "audioStatus");
        Scriptable getHBinding = ScriptRuntime.bind(cx, scope, "getH");
        // Id 1 makes this instance run scaleWidth; it keeps scope as its parent scope, which is
        // where platform_width lives.
        noisemaker_detail getHFunction = new noisemaker_detail(scope, cx, 1);
        getHFunction.parent = thisFunction;
        // getH and getV must be bound before the header and view literals below, because those
        // call them by name.
        ScriptRuntime.setName(getHBinding, getHFunction, cx, scope, "getH");
        Scriptable getVBinding = ScriptRuntime.bind(cx, scope, "getV");
        noisemaker_detail getVFunction = new noisemaker_detail(scope, cx, 2);
        getVFunction.parent = thisFunction;
        ScriptRuntime.setName(getVBinding, getVFunction, cx, scope, "getV");
        // The four arrays are parallel, eight entries each: one index picks a noise's name, normal
        // image, highlighted image and sound file, so all four must keep the same order.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "names"), OptRuntime.newArrayLiteral(new Object [] {"Charge", "Rachet", "Cowbell", "Goal", "Boo", "Vuvuzela", "Air Horn", "Cheer"}, null, 0, cx, scope), cx, scope, "names");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "displayimages"), OptRuntime.newArrayLiteral(new Object [] {"images/charge_big.png", "images/rachet_big.png", "images/cowbell_big.png", "images/goal_big.png", "images/boo_big.png", "images/vuvuzela_big.png", "images/airhorn_big.png", "images/cheer_big.png"}, null, 0, cx, scope), cx, scope, "displayimages");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "displayLightimages"), OptRuntime.newArrayLiteral(new Object [] {"images/charge_big_light.png", "images/rachet_big_light.png", "images/cowbell_big_light.png", "images/goal_big_light.png", "images/boo_big_light.png", "images/vuvuzela_big_light.png", "images/airhorn_big_light.png", "images/cheer_big_light.png"}, null, 0, cx, scope), cx, scope, "displayLightimages");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "soundFiles"), OptRuntime.newArrayLiteral(new Object [] {"Charge.mp3", "RatchetLoop.mp3", "Cowbell.wav", "Goal.mp3", "BooLoop.mp3", "VuvuzelaLoop.mp3", "HornLoop.mp3", "CheerYell.mp3"}, null, 0, cx, scope), cx, scope, "soundFiles");
        // The header spans the full width, is 100 base units high and sits at the top, with its
        // background taken from the window's rgb property; on a 1280-high screen its height is
        // getV(100) = 100 * 1280 / 854, about 149.9.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "header"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object [] {"text", "width", "height", "font", "backgroundColor", "color", "top", "textAlign"}, new Object [] {"TAP FOR NOISE!", OptRuntime.callName(new Object [] {BASE_WIDTH}, "getH", cx, scope), OptRuntime.callName(new Object [] {HEADER_HEIGHT}, "getV", cx, scope), ScriptRuntime.newObjectLiteral(new Object [] {"fontSize", "fontWeight"}, new Object [] {OptRuntime.callName(new Object [] {HEADER_FONT_SIZE}, "getV", cx, scope), "bold"}, new int[] {0, 0}, cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "rgb", cx, scope), "#fff", OptRuntime.callName(new Object [] {OptRuntime.zeroObj}, "getV", cx, scope), "center"}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "header");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "header"), cx, scope);
        // i is a script variable rather than a Java local, so the loop reads and writes it by
        // name.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
        // Find the index of the noise whose name matches the window's data
        while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "names"), "length", cx, scope)))
        {
            // Loose equality compares the window's data with each name; the loop does not break,
            // and currentId is bound only when some name matches.
            if(ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "previousTitle"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "names"), ScriptRuntime.name(cx, scope, "i"), cx, scope)))
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "currentId"), ScriptRuntime.name(cx, scope, "i"), cx, scope, "currentId");
            // Adds one to the script variable i.
            ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
        }
        // The view is 400 by 479 base units, 180 from the top and 50 from the left, each value
        // scaled by getH or getV.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "noisedetail"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object [] {"height", "width", "top", "left"}, new Object [] {OptRuntime.callName(new Object [] {NOISE_VIEW_HEIGHT}, "getV", cx, scope), OptRuntime.callName(new Object [] {NOISE_VIEW_WIDTH}, "getH", cx, scope), OptRuntime.callName(new Object [] {NOISE_VIEW_TOP}, "getV", cx, scope), OptRuntime.callName(new Object [] {NOISE_VIEW_LEFT}, "getH", cx, scope)}, new int[] {0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "noisedetail");
        // The sound file name is wrapped in single quotes before being joined to the resources
        // directory, so for currentId 2 the second argument is 'Cowbell.wav' with the quotes.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "file"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Filesystem", cx, scope), "getFile", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Filesystem", cx, scope), "resourcesDirectory", cx, scope), ScriptRuntime.add((Object) ScriptRuntime.add("\'", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "soundFiles"), ScriptRuntime.name(cx, scope, "currentId"), cx, scope)), "\'"), cx, scope), cx, scope, "file");
        // file2 refers to pop.caf in the resources directory.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "file2"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Filesystem", cx, scope), "getFile", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Filesystem", cx, scope), "resourcesDirectory", cx, scope), "pop.caf", cx, scope), cx, scope, "file2");
        // The sound is created from the bare file name of the current noise, without the quotes
        // used for file.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sound"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Media", cx, scope), "createSound", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object [] {"url"}, new Object [] {ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "soundFiles"), ScriptRuntime.name(cx, scope, "currentId"), cx, scope)}, new int[] {0}, cx, scope), cx, scope), cx, scope, "sound");
        Callable soundAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sound"), "addEventListener", cx, scope);
        Scriptable soundThis = ScriptRuntime.lastStoredScriptable(cx);
        // Id 4 runs playSound, which finds sound through this instance's parent scope.
        noisemaker_detail completeHandler = new noisemaker_detail(scope, cx, 4);
        completeHandler.parent = thisFunction;
        // Replaying on each complete event makes a started noise repeat until something calls
        // stop.
        OptRuntime.call2(soundAddListener, soundThis, "complete", completeHandler, cx, scope);
        // The image fills the noise view from its top and starts with the normal image of the
        // current noise.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "noisedetail_image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object [] {"url", "top", "width", "height"}, new Object [] {ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "displayimages"), ScriptRuntime.name(cx, scope, "currentId"), cx, scope), OptRuntime.callName(new Object [] {OptRuntime.zeroObj}, "getV", cx, scope), OptRuntime.callName(new Object [] {NOISE_VIEW_WIDTH}, "getH", cx, scope), OptRuntime.callName(new Object [] {NOISE_VIEW_HEIGHT}, "getV", cx, scope)}, new int[] {0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "noisedetail_image");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "noisedetail"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "noisedetail_image"), cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "touched"), Boolean.FALSE, cx, scope, "touched");
        Callable noiseDetailAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "noisedetail"), "addEventListener", cx, scope);
        Scriptable noiseDetailThis = ScriptRuntime.lastStoredScriptable(cx);
        // Taps on the noise view run toggleSound.
        noisemaker_detail clickHandler = new noisemaker_detail(scope, cx, 3);
        clickHandler.parent = thisFunction;
        OptRuntime.call2(noiseDetailAddListener, noiseDetailThis, "click", clickHandler, cx, scope);
        // The view goes into the window only after its image and tap listener are set up.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "noisedetail"), cx, scope);
        Callable windowAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "addEventListener", cx, scope);
        Scriptable windowThis = ScriptRuntime.lastStoredScriptable(cx);
        // Id 6 runs onBack for the Android back key.
        noisemaker_detail backHandler = new noisemaker_detail(scope, cx, 6);
        backHandler.parent = thisFunction;
        // The script's return value is the result of this last addEventListener call.
        return OptRuntime.call2(windowAddListener, windowThis, "android:back", backHandler, cx, scope);
    }

    // Scales a horizontal size given for a 480-wide layout to the screen width
    private static Object scaleWidth(noisemaker_detail thisFunction, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Uses the scope this function was created in, so platform_width resolves to the top-level
        // script's value.
        Scriptable parentScope = thisFunction.getParentScope();
        // A missing argument is padded to undefined, which toNumber turns into NaN.
        Object e = (args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
        // On a 720-wide screen getH(400) = 400 * 720 / 480 = 600.
        return OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width")) / ScriptRuntime.toNumber(BASE_WIDTH));
    }

    // Scales a vertical size given for an 854-high layout to the screen height
    private static Object scaleHeight(noisemaker_detail thisFunction, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Uses the creating scope, so platform_height resolves to the top-level value.
        Scriptable parentScope = thisFunction.getParentScope();
        Object e = (args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
        // On a 1280-high screen getV(180) = 180 * 1280 / 854, about 269.8, left unrounded.
        return OptRuntime.wrapDouble(ScriptRuntime.toNumber(e) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height")) / ScriptRuntime.toNumber(BASE_HEIGHT));
    }

    /**
     * Tap handler: starts the noise with its highlighted image if it is silent, or stops it with
     * its normal image if it is playing, then restarts the one-minute reset timer.
     */
    private static Object toggleSound(noisemaker_detail thisFunction, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Unlike the other handlers it creates an activation scope for its parameter e; names
        // missing there resolve through the parent scope to the top-level variables.
        Scriptable activation = ScriptRuntime.createFunctionActivation(thisFunction, thisFunction.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        // The finally block leaves the activation whether the body returns or a Titanium call
        // throws.
        try
        {
            // Pause the app's music player while a noise plays, remembering to resume it later
            if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "player", cx, activation), "isPlaying", cx, activation)))
            {
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "player", cx, activation), "pause", cx, activation);
                // The notification with id 42 is cancelled along with pausing the player.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "NotificationManager", cx, activation), "cancel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), NOTIFICATION_ID, cx, activation);
                // After this point nothing in this class sets audioStatus back to false, so every
                // later stop from a tap, and the back key, resume the player.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "audioStatus"), Boolean.TRUE, cx, activation, "audioStatus");
            }
            // The sound's own isPlaying state decides whether this tap starts or stops the noise.
            if(!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "sound"), "isPlaying", cx, activation)))
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "noisedetail_image"), "url", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "displayLightimages"), ScriptRuntime.name(cx, activation, "currentId"), cx, activation), cx);
                // Once started, the complete listener keeps replaying the sound.
                OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "sound"), "play", cx, activation);
            }
            else
            {
                // Stopping restores the normal image of the current noise.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "noisedetail_image"), "url", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "displayimages"), ScriptRuntime.name(cx, activation, "currentId"), cx, activation), cx);
                OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "sound"), "stop", cx, activation);
                if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "audioStatus")))
                {
                    // The player is pointed at Ti.App.previousUrl before it is played again.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "player", cx, activation), "url", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "previousUrl", cx, activation), cx);
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "player", cx, activation), "play", cx, activation);
                }
            }
            // Clearing the old timer first keeps only the latest tap's timer running; on the first
            // tap interval is still undefined.
            OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "interval") }, "clearInterval", cx, activation);
            Scriptable intervalBinding = ScriptRuntime.bind(cx, activation, "interval");
            // The id 5 callback gets this activation as its parent scope, so resetNoiseImage
            // resolves sound, noisedetail_image and currentId through it to the top-level scope.
            Object[] intervalArgs = {
                new noisemaker_detail(activation, cx, 5), INTERVAL_MS };
            ((noisemaker_detail)intervalArgs[0]).parent = thisFunction.parent;
            // setInterval repeats every 60000 ms, so the reset runs one minute after the latest
            // tap and every minute after that until cleared.
            ScriptRuntime.setName(intervalBinding, OptRuntime.callName(intervalArgs, "setInterval", cx, activation), cx, activation, "interval");
            return Undefined.instance;
        }
        finally
        {
            // Leaving the activation here pairs with enterActivationFunction above.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Complete listener: plays the sound again, which keeps a started noise repeating.
     */
    private static Object playSound(noisemaker_detail thisFunction, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = thisFunction.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "sound"), "play", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Interval callback: stops the noise and shows its normal image; it does not resume the music
     * player, and when nothing plays it only sets the same image again.
     */
    private static Object resetNoiseImage(noisemaker_detail thisFunction, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = thisFunction.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "sound"), "stop", cx, parentScope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "noisedetail_image"), "url", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "displayimages"), ScriptRuntime.name(cx, parentScope, "currentId"), cx, parentScope), cx);
        return Undefined.instance;
    }

    /**
     * Back-key handler: cancels the reset timer, closes the window, stops a playing noise and
     * resumes the music player if a tap had paused it.
     */
    private static Object onBack(noisemaker_detail thisFunction, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = thisFunction.getParentScope();
        // Clearing the timer first means no further resets are scheduled from this window.
        OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, parentScope, "interval") }, "clearInterval", cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win1"), "close", cx, parentScope);
        // The steps after close still run, so the sound and the player are handled as the window
        // closes.
        if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "sound"), "isPlaying", cx, parentScope)))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "noisedetail_image"), "url", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "displayimages"), ScriptRuntime.name(cx, parentScope, "currentId"), cx, parentScope), cx);
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "sound"), "stop", cx, parentScope);
        }
        // The player is resumed only if a tap had paused it, using Ti.App.previousUrl as its url.
        if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "audioStatus")))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "player", cx, parentScope), "url", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "previousUrl", cx, parentScope), cx);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "player", cx, parentScope), "play", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Used by main: id 0 runs runScript and, unlike the other constructor, does not call
     * initScriptFunction.
     */
    public noisemaker_detail()
    {
        this.functionId = 0;
    }

    /**
     * Ids 1 to 6 and any other value all end in the same initScriptFunction call, so the id
     * matters only later, in call and the metadata methods.
     */
    public noisemaker_detail(Scriptable scope, Context cx, int id)
    {
        this.functionId = id;
        switch(id)
        {
        case 1:
            initBase(cx, scope);
            break;
        case 2:
            initGetV(cx, scope);
            break;
        case 3:
            initClick(cx, scope);
            break;
        case 4:
            initComplete(cx, scope);
            break;
        case 5:
            initInterval(cx, scope);
            break;
        case 6:
            initBack(cx, scope);
            break;
        default:
            initBase(cx, scope);
            break;
        }
    }

    /**
     * Binds this function to cx and scope; the other five init methods do exactly the same.
     */
    private final void initBase(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initGetV(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initClick(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initComplete(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initInterval(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initBack(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Starts the script through the Titanium runner with a fresh top-level instance.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new noisemaker_detail(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // With no top-level call active, doTopCall sets one up and calls back into this method,
        // which then reaches the switch.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        // Dispatches on functionId; 0 and any id without a case run the top-level script.
        switch(this.functionId)
        {
        case 1:
            return scaleWidth(this, cx, scope, thisObj, args);
            
        case 2:
            return scaleHeight(this, cx, scope, thisObj, args);
            
        case 3:
            return toggleSound(this, cx, scope, thisObj, args);
            
        case 4:
            return playSound(this, cx, scope, thisObj, args);
            
        case 5:
            return resetNoiseImage(this, cx, scope, thisObj, args);
            
        case 6:
            return onBack(this, cx, scope, thisObj, args);
            

        default:
            return runScript(this, cx, scope, thisObj, args);
            
        }
    }

    /**
     * Runs as a script with scope as both scope and this and with no arguments, which reaches
     * runScript when functionId is 0.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Every function reports an empty name.
     */
    @Override
    public String getFunctionName()
    {
        switch(this.functionId)
        {
        }
        return "";
    }

    /**
     * Reports language version 0 for every function.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The top-level script reports 22 names, indexes 0 to 21 in getParamOrVarName; ids 1 to 3
     * report one name and ids 4 to 6 none.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(this.functionId)
        {
        case 1:
            return 1;
            
        case 2:
            return 1;
            
        case 3:
            return 1;
            
        case 4:
            return 0;
            
        case 5:
            return 0;
            
        case 6:
            return 0;
            

        default:
            return 22;
            
        }
    }

    /**
     * Ids 1 to 3 take the single parameter e, and every other function takes none.
     */
    @Override
    public int getParamCount()
    {
        switch(this.functionId)
        {
        case 1:
            return 1;
            
        case 2:
            return 1;
            
        case 3:
            return 1;
            

        default:
            return 0;
            
        }
    }

    /**
     * Returns false for every function and index, so no name is reported as const.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(this.functionId)
        {
        case 3:
            switch(index)
            {
            
            default:
                break;
            }
            break;
        case 1:
        case 2:
        case 4:
        case 5:
        case 6:
        default:
            switch(index)
            {
            
            default:
                break;
            }
            break;
        }
        return false;
    }

    /**
     * For ids 1 to 3 the name is e whatever the index; for the top-level script, indexes 1 to 21
     * give the variables in declaration order.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(this.functionId)
        {
        case 1:
            return "e";
            
        case 2:
            return "e";
            
        case 3:
            return "e";
            
        case 4:
        case 5:
        case 6:
            return null;
            
        default:
            switch(index)
            {
                case 1:
                    return "sub_ministry_id";
                
                case 2:
                    return "master_key_id";
                
                case 3:
                    return "platform_width";
                
                case 4:
                    return "platform_height";
                
                case 5:
                    return "previousTitle";
                
                case 6:
                    return "audioStatus";
                
                case 7:
                    return "getH";
                
                case 8:
                    return "getV";
                
                case 9:
                    return "names";
                
                case 10:
                    return "displayimages";
                
                case 11:
                    return "displayLightimages";
                
                case 12:
                    return "soundFiles";
                
                case 13:
                    return "header";
                
                case 14:
                    return "i";
                
                case 15:
                    return "noisedetail";
                
                case 16:
                    return "file";
                
                case 17:
                    return "file2";
                
                case 18:
                    return "sound";
                
                case 19:
                    return "noisedetail_image";
                
                case 20:
                    return "touched";
                
                case 21:
                    return "interval";
                
                default:
                break;
            }
            // Index 0, and any index outside 1 to 21, maps to win1.
            return "win1";
            
        }
    }
}
