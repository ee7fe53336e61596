/*
 * Builds the vote confirmation screen for a Titanium window as a compiled Rhino script. The
 * top-level body (functionId 0) reads Ti.UI.currentWindow into win, sends the chosen answers to
 * the server in a GET request, and lays out a background view, a thank-you label, a back-to-menu
 * button and, in some cases, a continue button. One class serves as the script and as all eight of
 * its nested JavaScript functions, and each instance's functionId picks which body a call runs.
 * Nested functions find shared names such as win, backMenu, continueBtn, getH, getV and bool
 * through the top-level scope they were created in, so the top-level body must run first.
 * Ti.App.VoteVisitedCount is the counter that decides which buttons appear and which window opens
 * next.
 */
package com.rensavex.iowawild.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Extending NativeFunction lets Rhino invoke instances as JavaScript functions, and implementing
 * Script lets the top-level instance run through exec.
 */
public class VoteResultWindow
    extends NativeFunction
    implements Script
{

    /**
     * The Integers 2, 3 and 4 serve two roles: they are finalAns indices for questions three to
     * five, and they are the VoteVisitedCount and campaignData.length values the branches compare
     * against. The 0 and 1 cases use OptRuntime.zeroObj and oneObj instead.
     */
    private static Integer twoCount;
    private static Integer threeCount;
    private static Integer fourCount;
    /**
     * These layout values are in design pixels, as are the soloBackMenu and hiddenBackMenuLeft
     * values. They reach the UI only after getH or getV rescales them to the device.
     */
    private static Integer smallMargin;
    private static Integer topMargin;
    private static Integer thankTitleHeight;
    private static Integer thankTitleTop;
    private static Integer titleFontSize;
    private static Integer buttonHeight;
    private static Integer buttonWidth;
    private static Integer buttonTop;
    private static Integer buttonOffset;
    /**
     * getH and getV divide by this 480 by 854 design canvas, so a design width of 480 maps to the
     * full rounded platform width.
     */
    private static Integer designWidth;
    private static Integer designHeight;
    /**
     * On every platform whose name is not android, getV subtracts this from platform_height before
     * it scales.
     */
    private static Integer heightInset;
    private static Integer hiddenBackMenuLeft;
    private static Integer soloBackMenuLeft;
    private static Integer soloBackMenuWidth;
    private static Integer soloBackMenuHeight;
    private static Integer soloBackMenuTop;
    /**
     * Each nested function stores here the top-level script object that created it.
     */
    private VoteResultWindow ownerWindow;
    private Object reserved[];
    /**
     * A value of 0 means the top-level script. Values 1 to 8 select getH, getV, the HTTP onload
     * handler, the back-menu click, the continue click, laodContinuePlayingtriviaWindow,
     * laodFanZone and hideContinueButton. The call, getFunctionName and slot metadata methods all
     * switch on this value.
     */
    private int functionId;

    /**
     * Runs the top-level script. It declares the variables, binds the three named functions,
     * builds the URL and sends the request, and then adds the views to win. The order of the
     * layout steps matters: backMenu and continueBtn must exist before the handlers and
     * hideContinueButton touch them. The return value is whatever x last held.
     */
    private static Object runScript(VoteResultWindow owner, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Declares the top-level variables in scope, so names such as bool and continueBtn exist
        // as undefined before they are assigned.
        ScriptRuntime.initScript(owner, thisObj, context, scope, false);
        // Function declarations 6 to 8 are created first, with function type 1. This binds each
        // one under the name getFunctionName returns, so later code and the nested handlers can
        // call laodContinuePlayingtriviaWindow, laodFanZone and hideContinueButton by name.
        VoteResultWindow loadContinuePlayingtriviaWindowFn = new VoteResultWindow(scope, context, 6);
        loadContinuePlayingtriviaWindowFn.ownerWindow = owner;
        OptRuntime.initFunction(loadContinuePlayingtriviaWindowFn, 1, scope, context);
        VoteResultWindow loadFanZoneFn = new VoteResultWindow(scope, context, 7);
        loadFanZoneFn.ownerWindow = owner;
        OptRuntime.initFunction(loadFanZoneFn, 1, scope, context);
        VoteResultWindow hideContinueButtonFn = new VoteResultWindow(scope, context, 8);
        hideContinueButtonFn.ownerWindow = owner;
        OptRuntime.initFunction(hideContinueButtonFn, 1, scope, context);
        // Holds temporaries and finally the script's completion value
        Object x = Undefined.instance;
        // The rest of the code reads live_url, triviaid, registrationid, finalAns, campaignData
        // and navRef from win, the window this script was opened in.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "PORTRAIT", context, scope)
        }, null, 0, context, scope), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "barColor", "#000", context);
        // Math.round turns the display size into whole units. getH and getV read platform_width
        // and platform_height at call time through the top-level scope.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "platform_width"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformWidth", context, scope), context, scope), context, scope, "platform_width");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "platform_height"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope), context, scope), context, scope, "platform_height");
        // getH and getV are function expressions assigned to variables. Unlike the three
        // declarations, they can be called only from this point on, and every layout value below
        // goes through them.
        VoteResultWindow getHFn = new VoteResultWindow(scope, context, 1);
        getHFn.ownerWindow = owner;
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "getH"), getHFn, context, scope, "getH");
        VoteResultWindow getVFn = new VoteResultWindow(scope, context, 2);
        getVFn.ownerWindow = owner;
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "getV"), getVFn, context, scope, "getV");
        // Answers that are null or undefined are sent as "OFF"
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "url"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "live_url", context, scope), "records/add?trivia_id="),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "triviaid", context, scope), context),
            "&fan_registration_id="),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "registrationid", context, scope), context),
            "&question_1_chosen_option="),
            (x = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), OptRuntime.zeroObj, context, scope)) != null && x != Undefined.instance ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), OptRuntime.zeroObj, context, scope) : "OFF", context),
            "&question_2_chosen_option="),
            (x = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), OptRuntime.oneObj, context, scope)) != null && x != Undefined.instance ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), OptRuntime.oneObj, context, scope) : "OFF", context),
            "&question_3_chosen_option="),
            (x = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), twoCount, context, scope)) != null && x != Undefined.instance ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), twoCount, context, scope) : "OFF", context),
            "&question_4_chosen_option="),
            (x = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), threeCount, context, scope)) != null && x != Undefined.instance ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), threeCount, context, scope) : "OFF", context),
            "&question_5_chosen_option="),
            (x = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), fourCount, context, scope)) != null && x != Undefined.instance ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "finalAns", context, scope), fourCount, context, scope) : "OFF", context), context, scope, "url");
        // The url built above appends win.live_url, the records/add path and a query that reads
        // finalAns indices 0 to 4 for questions one to five. Each index is read once into x for
        // the null check and again for the value. The onload handler, function 3, is passed inside
        // the createHTTPClient options.
        VoteResultWindow onloadFn = new VoteResultWindow(scope, context, 3);
        onloadFn.ownerWindow = owner;
        Object onloadKeys[] = {
            "onload"
        };
        Object onloadValues[] = new Object[1];
        onloadValues[0] = onloadFn;
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "xhr"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Network", context, scope), "createHTTPClient", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(onloadKeys, onloadValues, new int[] {
            0
        }, context, scope), context, scope), context, scope, "xhr");
        // The request is opened as GET and sent at once, before any view is built. The layout does
        // not wait for the response, which the handler only logs.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "xhr"), "open", context, scope), ScriptRuntime.lastStoredScriptable(context), "GET", ScriptRuntime.name(context, scope, "url"), context, scope);
        OptRuntime.callProp0(ScriptRuntime.name(context, scope, "xhr"), "send", context, scope);
        // resultbg is inset by getH(15) on the left and right and by getV(130) at the top and
        // bottom. For example, with platform_width 720 each side inset is 15 * 720 / 480 = 22.5.
        Object resultbgKeys[] = {
            "backgroundImage", "left", "right", "bottom", "top"
        }, resultbgValues[] = {
            "images/voteconfirmquestionbg.png", OptRuntime.callName(new Object[] {
                smallMargin
            }, "getH", context, scope), OptRuntime.callName(new Object[] {
                smallMargin
            }, "getH", context, scope), OptRuntime.callName(new Object[] {
                topMargin
            }, "getV", context, scope), OptRuntime.callName(new Object[] {
                topMargin
            }, "getV", context, scope)
        };
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "resultbg"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(resultbgKeys, resultbgValues, new int[] {
            0, 0, 0, 0, 0
        }, context, scope), context, scope), context, scope, "resultbg");
        // resultbg is added to win, and the label and buttons below are added to resultbg, so
        // their top, left and right are measured inside its insets.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "resultbg"), context, scope);
        // The label's height and top use getV(40) and getV(170). Its font size goes through
        // getH(25), so text grows with the screen's width rather than its height.
        Object thankTitleKeys[] = {
            "height", "color", "top", "text", "font", "textAlign"
        }, thankTitleValues[] = {
            OptRuntime.callName(new Object[] {
                thankTitleHeight
            }, "getV", context, scope), "#fff", OptRuntime.callName(new Object[] {
                thankTitleTop
            }, "getV", context, scope), "Thank you for Voting!", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight"
            }, new Object[] {
                OptRuntime.callName(new Object[] {
                    titleFontSize
                }, "getH", context, scope), "bold"
            }, new int[] {
                0, 0
            }, context, scope), "center"
        };
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "thankTitle"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(thankTitleKeys, thankTitleValues, new int[] {
            0, 0, 0, 0, 0, 0
        }, context, scope), context, scope), context, scope, "thankTitle");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "resultbg"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "thankTitle"), context, scope);
        // Both the height and the width of the button go through getH, which keeps the 141 by 41
        // design ratio tied to screen width. Only top uses getV(260).
        Object backMenuKeys[] = {
            "height", "width", "top", "backgroundImage"
        }, backMenuValues[] = {
            OptRuntime.callName(new Object[] {
                buttonHeight
            }, "getH", context, scope), OptRuntime.callName(new Object[] {
                buttonWidth
            }, "getH", context, scope), OptRuntime.callName(new Object[] {
                buttonTop
            }, "getV", context, scope), "images/backtomenu.png"
        };
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "backMenu"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createImageView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(backMenuKeys, backMenuValues, new int[] {
            0, 0, 0, 0
        }, context, scope), context, scope), context, scope, "backMenu");
        // Uses loose equality, so a length of 1, or any value that converts to 1, swaps in the
        // back-only image.
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "campaignData", context, scope), "length", context, scope), OptRuntime.oneObj))
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "backMenu"), "backgroundImage", "images/backtomenuOnly.png", context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "resultbg"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "backMenu"), context, scope);
        // The back-menu click handler, function 4, goes to laodFanZone whatever VoteVisitedCount
        // holds.
        VoteResultWindow backMenuClickFn = new VoteResultWindow(scope, context, 4);
        backMenuClickFn.ownerWindow = owner;
        x = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "backMenu"), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "click", backMenuClickFn, context, scope);
        // The continue button appears when VoteVisitedCount equals 2 or when campaignData has more
        // than one entry (1 < length). continueBtn is assigned only here, so anything that calls
        // continueBtn.hide needs this branch to have run.
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "VoteVisitedCount", context, scope), twoCount) || ScriptRuntime.cmp_LT(OptRuntime.oneObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "campaignData", context, scope), "length", context, scope)))
        {
            // backMenu moves to getH(80) from the left while continueBtn sits getH(80) from the
            // right, which places the two buttons side by side.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "backMenu"), "left", OptRuntime.callName(new Object[] {
                buttonOffset
            }, "getH", context, scope), context);
            Object continueBtnKeys[] = {
                "height", "width", "top", "right", "backgroundImage"
            }, continueBtnValues[] = {
                OptRuntime.callName(new Object[] {
                    buttonHeight
                }, "getH", context, scope), OptRuntime.callName(new Object[] {
                    buttonWidth
                }, "getH", context, scope), OptRuntime.callName(new Object[] {
                    buttonTop
                }, "getV", context, scope), OptRuntime.callName(new Object[] {
                    buttonOffset
                }, "getH", context, scope), "images/continueBtn.png"
            };
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "continueBtn"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createImageView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(continueBtnKeys, continueBtnValues, new int[] {
                0, 0, 0, 0, 0
            }, context, scope), context, scope), context, scope, "continueBtn");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "resultbg"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "continueBtn"), context, scope);
            // The continue click handler, function 5, runs anonymousOnVote, which advances
            // VoteVisitedCount.
            VoteResultWindow continueClickFn = new VoteResultWindow(scope, context, 5);
            continueClickFn.ownerWindow = owner;
            x = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "continueBtn"), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "click", continueClickFn, context, scope);
        }
        // hideContinueButton is called in exactly two cases: VoteVisitedCount 2 with two
        // campaigns, or VoteVisitedCount 3 with three campaigns. For example, count 2 with length
        // 3 passes the outer test and the first inner test but fails the pair check, so the button
        // stays. A count of 0 never reaches the call.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "VoteVisitedCount", context, scope), OptRuntime.zeroObj) && (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "campaignData", context, scope), "length", context, scope), twoCount) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "campaignData", context, scope), "length", context, scope), threeCount)))
            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "VoteVisitedCount", context, scope), threeCount) || !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "campaignData", context, scope), "length", context, scope), threeCount))
            {
                if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "VoteVisitedCount", context, scope), twoCount) && ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "campaignData", context, scope), "length", context, scope), twoCount))
                    x = OptRuntime.callName0("hideContinueButton", context, scope);
            } else
            {
                // Reached only when VoteVisitedCount and campaignData.length both loosely equal 3.
                x = OptRuntime.callName0("hideContinueButton", context, scope);
            }
        // Returns the last value held in x. That is undefined when hideContinueButton ran, and
        // otherwise the result of the last addEventListener call.
        return x;
    }

    /**
     * getH scales a horizontal design value by platform_width / 480. With platform_width 720,
     * getH(141) gives 141 * 720 / 480 = 211.5. Names resolve through the parent scope, the
     * top-level scope the function was created in.
     */
    private static Object anonymousWidth(VoteResultWindow owner, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = owner.getParentScope();
        // Padding makes args[0] undefined when the function is called with no arguments. toNumber
        // then turns it into NaN instead of raising an index error.
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        // Multiplying before dividing means getH(480) yields exactly platform_width, and getH(0)
        // yields 0.
        return OptRuntime.wrapDouble((ScriptRuntime.toNumber(args[0]) * ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_width"))) / ScriptRuntime.toNumber(designWidth));
    }

    /**
     * getV scales a vertical design value by height / 854. The height is platform_height on
     * android and platform_height - 20 elsewhere. With platform_height 854, getV(130) is 130 on
     * android and 130 * 834 / 854 ≈ 126.96 elsewhere.
     */
    private static Object anonymousHeight(VoteResultWindow owner, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = owner.getParentScope();
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        // Titanium.Platform.name is compared with android by loose equality. Any other name,
        // including undefined, takes the inset branch.
        return ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "name", context, parentScope), "android") ? OptRuntime.wrapDouble((ScriptRuntime.toNumber(args[0]) * ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height"))) / ScriptRuntime.toNumber(designHeight)) : OptRuntime.wrapDouble((ScriptRuntime.toNumber(args[0]) * (ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height")) - ScriptRuntime.toNumber(heightInset))) / ScriptRuntime.toNumber(designHeight));
    }

    /**
     * The onload handler for the vote request. It reads responseText from thisObj, the object the
     * handler runs on, and logs it through Titanium.API.info with a response prefix.
     */
    private static Object anonymousLogResponse(VoteResultWindow owner, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = owner.getParentScope();
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        // Parsing and then stringifying turns the body into compact JSON text. A body that is not
        // valid JSON makes JSON.parse throw out of the handler, so nothing is logged.
        Object response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "JSON"), "parse", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "responseText", context), context, parentScope);
        Object myObjectString = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "JSON"), "stringify", context, parentScope), ScriptRuntime.lastStoredScriptable(context), response, context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "API", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("response--->: ", myObjectString), context, parentScope);
        return Undefined.instance;
    }

    /**
     * The back-menu click calls laodFanZone, which it finds by name in the top-level scope where
     * runScript bound function 7.
     */
    private static Object anonymousOpenFanZone(VoteResultWindow owner, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = owner.getParentScope();
        OptRuntime.callName0("laodFanZone", context, parentScope);
        return Undefined.instance;
    }

    /**
     * The continue click steps through campaigns using VoteVisitedCount. At 0 it sets the count to
     * 1 and opens the next trivia window, and at any value other than 2 it goes to laodFanZone. At
     * 2 with a campaign count other than 2, it either sets bool and opens the next trivia window
     * or goes to laodFanZone. At 2 with exactly two campaigns, it goes to laodFanZone, moves
     * backMenu and hides continueBtn.
     */
    private static Object anonymousOnVote(VoteResultWindow owner, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = owner.getParentScope();
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", context, parentScope), OptRuntime.zeroObj))
        {
            // The count must be set to 1 before the call, because laodContinuePlayingtriviaWindow
            // indexes campaignData with it; here it picks campaignData[1].
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", OptRuntime.oneObj, context);
            OptRuntime.callName0("laodContinuePlayingtriviaWindow", context, parentScope);
        } else
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", context, parentScope), twoCount))
        {
            OptRuntime.callName0("laodFanZone", context, parentScope);
        } else
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "campaignData", context, parentScope), "length", context, parentScope), twoCount))
        {
            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", context, parentScope), threeCount))
            {
                // Setting the top-level bool makes laodContinuePlayingtriviaWindow raise
                // VoteVisitedCount to 3 rather than 2 after it reads campaignData at the current
                // count.
                ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "bool"), Boolean.TRUE, context, parentScope, "bool");
                OptRuntime.callName0("laodContinuePlayingtriviaWindow", context, parentScope);
            } else
            {
                // laodFanZone has already reset VoteVisitedCount to 0 by the time backMenu moves
                // to getH(125) and continueBtn is hidden.
                OptRuntime.callName0("laodFanZone", context, parentScope);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "backMenu"), "left", OptRuntime.callName(new Object[] {
                    hiddenBackMenuLeft
                }, "getH", context, parentScope), context);
                OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "continueBtn"), "hide", context, parentScope);
            }
        } else
        {
            // As in the branch above, continueBtn.hide relies on runScript having created
            // continueBtn in its continue-button branch.
            OptRuntime.callName0("laodFanZone", context, parentScope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "backMenu"), "left", OptRuntime.callName(new Object[] {
                hiddenBackMenuLeft
            }, "getH", context, parentScope), context);
            OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "continueBtn"), "hide", context, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Opens the next trivia window in vote mode and closes this one. campaignData is indexed by
     * VoteVisitedCount as it stands on entry, so a count of 1 takes the title and trivia_id from
     * campaignData[1]. Only afterwards is the count set to 2, or to 3 when the top-level bool is
     * truthy. bool starts undefined, so only anonymousOnVote's bool branch leads to 3.
     */
    private static Object loadContinuePlayingtriviaWindow(VoteResultWindow owner, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = owner.getParentScope();
        Object game = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "url", "barColor", "backgroundImage", "backgroundColor", "title", "backButtonTitle", "navGroup", "gameType", "campaign_Data"
        }, new Object[] {
            "trivia_game.js", "#000", "images/background.png", "transparent", "Vote", "Back", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "navRef", context, parentScope), 
            "vote", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "campaignData", context, parentScope)
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope);
        // Both reads must come before the count is overwritten below; moving them later would
        // select a different campaign entry.
        ScriptRuntime.setObjectProp(game, "CampaignTitle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "campaignData", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", context, parentScope), context, parentScope), "title", context, parentScope), context);
        ScriptRuntime.setObjectProp(game, "trivia_id", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "campaignData", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", context, parentScope), context, parentScope), "id", context, parentScope), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", twoCount, context);
        if(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "bool")))
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", threeCount, context);
        // live_url, application_id and registrationid are copied from win onto the new window as
        // liveUrl, application_id and registration_id.
        ScriptRuntime.setObjectProp(game, "liveUrl", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "live_url", context, parentScope), context);
        ScriptRuntime.setObjectProp(game, "application_id", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "application_id", context, parentScope), context);
        ScriptRuntime.setObjectProp(game, "registration_id", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "registrationid", context, parentScope), context);
        // Outside android, the new window is opened through win.navRef. On android, it opens on
        // its own as an animated modal. In both cases win is closed afterwards.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "name", context, parentScope), "android"))
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "navRef", context, parentScope), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), game, context, parentScope);
        else
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(game, "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "animated", "modal"
            }, new Object[] {
                Boolean.TRUE, Boolean.TRUE
            }, new int[] {
                0, 0
            }, context, parentScope), context, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win"), "close", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Resets VoteVisitedCount to 0 first, then builds a fanzone.js window whose rgb, liveUrl and
     * application_id come from Ti.App rather than from win. Outside android it is opened through
     * win.navRef, and the android branch calls win.close.
     */
    private static Object loadFanZone(VoteResultWindow owner, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = owner.getParentScope();
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", OptRuntime.zeroObj, context);
        Object fanZoneWin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "url", "title", "backgroundImage", "navGroup", "barColor"
        }, new Object[] {
            "fanzone.js", "Fan Zone", "images/background.png", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "navRef", context, parentScope), "#000"
        }, new int[] {
            0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope);
        ScriptRuntime.setObjectProp(fanZoneWin, "rgb", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "rgbColor", context, parentScope), context);
        ScriptRuntime.setObjectProp(fanZoneWin, "liveUrl", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "liveUrl", context, parentScope), context);
        ScriptRuntime.setObjectProp(fanZoneWin, "application_id", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "applicationId", context, parentScope), context);
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "name", context, parentScope), "android"))
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "navRef", context, parentScope), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), fanZoneWin, context, parentScope);
        else
            OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win"), "close", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Switches to the single-button layout. backMenu gets the back-only image, is sized getH(220)
     * by getH(50), and is placed at getH(115) left and getV(255) top. continueBtn is hidden, and
     * VoteVisitedCount returns to 0. runScript calls this only in cases where its continue-button
     * branch has already created continueBtn.
     */
    private static Object hideContinueButton(VoteResultWindow owner, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = owner.getParentScope();
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "backMenu"), "left", OptRuntime.callName(new Object[] {
            soloBackMenuLeft
        }, "getH", context, parentScope), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "backMenu"), "backgroundImage", "images/backtomenuOnly.png", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "backMenu"), "width", OptRuntime.callName(new Object[] {
            soloBackMenuWidth
        }, "getH", context, parentScope), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "backMenu"), "height", OptRuntime.callName(new Object[] {
            soloBackMenuHeight
        }, "getH", context, parentScope), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "backMenu"), "top", OptRuntime.callName(new Object[] {
            soloBackMenuTop
        }, "getV", context, parentScope), context);
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "continueBtn"), "hide", context, parentScope);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", OptRuntime.zeroObj, context);
        return Undefined.instance;
    }

    /**
     * Every initFunctionN does the same thing: initScriptFunction, which gives the function its
     * prototype and its parent scope.
     */
    private final void initFunction1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction4(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction5(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction6(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction7(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction8(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a top-level instance (functionId 0) and the command-line arguments to
     * TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new VoteResultWindow(), args);
    }

    /**
     * The entry point for every invocation, whether script or function. When no top-level call is
     * active, doTopCall sets one up and calls back into this method, which then reaches the
     * switch. functionId 0, and any value outside 1 to 8, runs the top-level script.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        switch(functionId)
        {
        case 1:
            return anonymousWidth(this, context, scope, thisObj, args);

        case 2:
            return anonymousHeight(this, context, scope, thisObj, args);

        case 3:
            return anonymousLogResponse(this, context, scope, thisObj, args);

        case 4:
            return anonymousOpenFanZone(this, context, scope, thisObj, args);

        case 5:
            return anonymousOnVote(this, context, scope, thisObj, args);

        case 6:
            return loadContinuePlayingtriviaWindow(this, context, scope, thisObj, args);

        case 7:
            return loadFanZone(this, context, scope, thisObj, args);

        case 8:
            return hideContinueButton(this, context, scope, thisObj, args);

        default:
            return runScript(this, context, scope, thisObj, args);
        }
    }

    /**
     * Runs the top-level script with scope serving as both scope and this, and with null
     * arguments; runScript never reads args.
     */
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    /**
     * Functions 1 to 5 are anonymous and report an empty name. Functions 6 to 8 report the names
     * runScript binds them under. Any other id, including the top-level 0, also gives an empty
     * name.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            return "";

        case 6:
            return "laodContinuePlayingtriviaWindow";

        case 7:
            return "laodFanZone";

        case 8:
            return "hideContinueButton";
        }
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Counts parameters plus locals. The result is 1 for the one-parameter functions and for 6 and
     * 7, which each hold one local. It is 3 for the onload handler's e, response and
     * myObjectString, 0 for functions 4 and 8, and 15 for the top-level script's names.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
        case 2:
        case 5:
        case 6:
        case 7:
            return 1;

        case 3:
            return 3;

        case 4:
        case 8:
            return 0;
        }
        return 15;
    }

    /**
     * Functions 1, 2, 3 and 5 take one declared parameter, e. All others take none, so the single
     * slot of 6 and of 7 is a local.
     */
    public int getParamCount()
    {
        switch(functionId)
        {
        case 3:
            return 1;

        case 1:
        case 2:
        case 5:
            return 1;
        }
        return 0;
    }

    /**
     * No parameter or variable of any function is const; every path returns false.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 3:
            switch(index)
            {
            default:
                return false;
            }

        case 1:
        case 2:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            return false;
        }
        switch(index)
        {
        default:
            return false;
        }
    }

    /**
     * Maps a slot index to its declared name for each function. For the onload handler, index 0 is
     * e, 1 is response and 2 is myObjectString. One-slot functions return their single name
     * whatever the index, and functions 4 and 8 have no slots, so they give null.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        case 3:
            switch(index)
            {
            default:
                return "e";

            case 1:
                return "response";

            case 2:
                return "myObjectString";
            }

        case 1:
        case 2:
            return "e";

        case 5:
            return "e";

        case 6:
            return "game";

        case 7:
            return "win1";

        case 4:
        case 8:
            return null;
        }
        // These are the top-level slots 0 to 14. Index 0 is win, and the default case also answers
        // any index outside the listed ones.
        switch(index)
        {
        default:
            return "win";

        case 1:
            return "bool";

        case 2:
            return "continueBtn";

        case 3:
            return "backMenu";

        case 4:
            return "platform_width";

        case 5:
            return "platform_height";

        case 6:
            return "getH";

        case 7:
            return "getV";

        case 8:
            return "url";

        case 9:
            return "xhr";

        case 10:
            return "resultbg";

        case 11:
            return "thankTitle";

        case 12:
            return "laodContinuePlayingtriviaWindow";

        case 13:
            return "laodFanZone";

        case 14:
            return "hideContinueButton";
        }
    }

    /**
     * Creates the top-level script object. Unlike the id constructor, it skips initScriptFunction.
     */
    public VoteResultWindow()
    {
        functionId = 0;
    }

    /**
     * Creates a nested function and gives it its prototype and parent scope; the parent scope is
     * where it later resolves top-level names. Ids 2 to 8 use their own initFunctionN, and id 1
     * and any other value fall through to initFunction1.
     */
    public VoteResultWindow(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(id)
        {
        case 2:
            initFunction2(cx, scope);
            return;

        case 3:
            initFunction3(cx, scope);
            return;

        case 4:
            initFunction4(cx, scope);
            return;

        case 5:
            initFunction5(cx, scope);
            return;

        case 6:
            initFunction6(cx, scope);
            return;

        case 7:
            initFunction7(cx, scope);
            return;

        case 8:
            initFunction8(cx, scope);
            return;
        }
        initFunction1(cx, scope);
    }

    /**
     * Boxes the numbers once at class load, so each use passes the same Integer into the
     * ScriptRuntime and OptRuntime calls.
     */
    static 
    {
        twoCount = new Integer(2);
        threeCount = new Integer(3);
        fourCount = new Integer(4);
        smallMargin = new Integer(15);
        topMargin = new Integer(130);
        thankTitleHeight = new Integer(40);
        thankTitleTop = new Integer(170);
        titleFontSize = new Integer(25);
        buttonHeight = new Integer(41);
        buttonWidth = new Integer(141);
        buttonTop = new Integer(260);
        buttonOffset = new Integer(80);
        designWidth = new Integer(480);
        designHeight = new Integer(854);
        heightInset = new Integer(20);
        hiddenBackMenuLeft = new Integer(125);
        soloBackMenuLeft = new Integer(115);
        soloBackMenuWidth = new Integer(220);
        soloBackMenuHeight = new Integer(50);
        soloBackMenuTop = new Integer(255);
    }
}
