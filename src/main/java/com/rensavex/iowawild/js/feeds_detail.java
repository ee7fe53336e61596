/*
 * Runs one Titanium screen as a Rhino script: the top-level body sets up the current window, shows
 * a loading indicator and posts a request for a feed list, the load handler parses the JSON reply
 * into data, and showUI draws a banner image and one table row per entry of data.body whose click
 * opens a window for that entry. Each JavaScript function is an instance of this class told apart
 * by functionId, and call() sends each invocation to the matching static method. They share state
 * through script names such as win1, data and xhr, looked up through the scope each was created
 * in.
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
 * One class is both the runnable script (functionId 0, from the no-argument constructor) and each
 * of its nine nested functions (functionIds 1 to 9). The id fixed at construction decides which
 * body call() runs and what the metadata methods report.
 */
public class feeds_detail
    extends NativeFunction
    implements Script
{
    /**
     * The size constants from here to ARROW_SIZE, except HALF, BASE_WIDTH, BASE_HEIGHT, FOUR and
     * REQUEST_TIMEOUT_STATUS, are given for the 480 by 854 reference screen. Each passes through
     * getH or getV before reaching a view. For example, LOADER_WIDTH 154 becomes 154 * 720 / 480 =
     * 231 on a 720 wide screen.
     */
    private static Integer LOADING_WIDTH = new Integer(30);
    private static Integer LOADER_WIDTH = new Integer(154);
    private static Integer LOADER_HEIGHT = new Integer(155);
    /**
     * Divisor that turns platform_width or platform_height into the screen centre when placing
     * loaderView.
     */
    private static Integer HALF = new Integer(2);
    private static Integer LOADER_OFFSET_V = new Integer(120);
    private static Integer LOADER_OFFSET_H = new Integer(70);
    private static Integer INDICATOR_TOP = new Integer(-50);
    /**
     * Reference width divided out by scaleWidth; BASE_HEIGHT below is the matching divisor in
     * scaleHeight, so changing either rescales every layout size on that axis at once.
     */
    private static Integer BASE_WIDTH = new Integer(480);
    private static Integer BASE_HEIGHT = new Integer(854);
    /**
     * Serves twice: as the readyState value onLoad requires before parsing, and as the end index
     * of the four-character prefix that finalUrl compares with "http".
     */
    private static Integer FOUR = new Integer(4);
    /**
     * A reply with this status makes onLoad send the same request again instead of alerting.
     */
    private static Integer REQUEST_TIMEOUT_STATUS = new Integer(408);
    private static Integer BANNER_HEIGHT = new Integer(330);
    private static Integer MIN_ROW_HEIGHT = new Integer(93);
    private static Integer BOTTOM_OFFSET = new Integer(72);
    private static Integer TITLE_FONT_SIZE = new Integer(25);
    private static Integer TITLE_WIDTH = new Integer(320);
    private static Integer MARGIN = new Integer(10);
    private static Integer TITLE_HEIGHT = new Integer(40);
    private static Integer ARROW_SIZE = new Integer(15);
    
    /**
     * The instance that created this function: runScript sets it to the script itself. Handlers
     * made inside onLoad and showUI copy their creator's value rather than pointing at the
     * creator.
     */
    private feeds_detail enclosing;
    private Object[] regExps;
    /**
     * 0 for the top-level script, 1 to 9 for nested functions. It is set once in a constructor and
     * read by call, getFunctionName, getParamAndVarCount, getParamCount, getParamOrVarConst and
     * getParamOrVarName.
     */
    private int functionId;
    
    /**
     * Body of the top-level script, run when call() meets functionId 0 or any id without its own
     * case. Steps run in order: window setup, size helpers, loading UI, then the HTTP request. It
     * returns the value of the final onload assignment.
     */
    private static Object runScript(feeds_detail self, Context cx, Scriptable scope, Scriptable l_this, Object[] args)
    {
        // Declares the 13 names that getParamOrVarName reports for the script body (win1 at index
        // 0, sub_ministry_id through finalUrl at 1 to 12) on the scope before any statement runs.
        // Later bind lookups therefore find them there, and handlers created below reach them
        // through their parent scope.
        ScriptRuntime.initScript(self, l_this, cx, scope, false);
        
        // showUI (id 7) and finalUrl (id 9) are made as function statements: initFunction with
        // type 1 defines each on the scope under the name getFunctionName returns. That binding is
        // how onLoad later reaches showUI by name.
        feeds_detail showUI = new feeds_detail(scope, cx, 7);showUI.enclosing = self;
        OptRuntime.initFunction(showUI, 1, scope, cx);
        
        feeds_detail finalUrl = new feeds_detail(scope, cx, 9);finalUrl.enclosing = self;
        OptRuntime.initFunction(finalUrl, 1, scope, cx);
        
        Object temp;
        Scriptable temp_0;
        Callable fn;
        Scriptable fnThis;
        
        // win1 is the window this screen runs in. Later steps and the close paths look it up by
        // name each time rather than keeping a Java reference.
        temp_0 = ScriptRuntime.bind(cx, scope, "win1");
        temp = ScriptRuntime.name(cx, scope, "Ti");
        temp = ScriptRuntime.getObjectProp(temp, "UI", cx, scope);
        temp = ScriptRuntime.getObjectProp(temp, "currentWindow", cx, scope);
        ScriptRuntime.setName(temp_0, temp, cx, scope, "win1");
        
        Object target = ScriptRuntime.name(cx, scope, "win1");
        temp = ScriptRuntime.name(cx, scope, "Ti");
        temp = ScriptRuntime.getObjectProp(temp, "UI", cx, scope);
        temp = ScriptRuntime.getObjectProp(temp, "PORTRAIT", cx, scope);
        // Portrait is the only allowed orientation; orientationModes receives it as a one-element
        // array literal.
        temp = OptRuntime.newArrayLiteral(new Object[]{temp}, null, 0, cx, scope);
        ScriptRuntime.setObjectProp(target, "orientationModes", temp, cx);
        
        temp = ScriptRuntime.name(cx, scope, "win1");
        ScriptRuntime.setObjectProp(temp, "barColor", "#000", cx);
        
        temp = ScriptRuntime.name(cx, scope, "win1");
        ScriptRuntime.setObjectProp(temp, "fullscreen", Boolean.FALSE, cx);
        
        // Functions created with new feeds_detail(scope, cx, id) get scope as their parent scope
        // through initScriptFunction, and that is where they resolve names later. The back handler
        // (id 1) closes win1 when the android:back event fires.
        fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "addEventListener", cx, scope);
        fnThis = ScriptRuntime.lastStoredScriptable(cx);
        feeds_detail backHandler = new feeds_detail(scope, cx, 1);
        backHandler.enclosing = self;
        OptRuntime.call2(fn, fnThis, "android:back", backHandler, cx, scope);
        
        // sub_ministry_id is copied from a property the opener set on win1; nothing below reads it
        // again.
        temp_0 = ScriptRuntime.bind(cx, scope, "sub_ministry_id");
        temp = ScriptRuntime.name(cx, scope, "win1");
        temp = ScriptRuntime.getObjectProp(temp, "sub_ministry_id", cx, scope);
        ScriptRuntime.setName(temp_0, temp, cx, scope, "sub_ministry_id");
        
        // Display size is rounded to whole units once here, e.g. a platformWidth of 719.6 becomes
        // 720. getH and getV read these names on every call, so both must be set before either
        // helper runs.
        temp_0 = ScriptRuntime.bind(cx, scope, "platform_width");
        fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope);
        fnThis = ScriptRuntime.lastStoredScriptable(cx);
        temp = ScriptRuntime.name(cx, scope, "Ti");
        temp = ScriptRuntime.getObjectProp(temp, "Platform", cx, scope);
        temp = ScriptRuntime.getObjectProp(temp, "displayCaps", cx, scope);
        temp = ScriptRuntime.getObjectProp(temp, "platformWidth", cx, scope);
        temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
        ScriptRuntime.setName(temp_0, temp, cx, scope, "platform_width");
        
        temp_0 = ScriptRuntime.bind(cx, scope, "platform_height");
        fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope);
        fnThis = ScriptRuntime.lastStoredScriptable(cx);
        temp = ScriptRuntime.name(cx, scope, "Ti");
        temp = ScriptRuntime.getObjectProp(temp, "Platform", cx, scope);
        temp = ScriptRuntime.getObjectProp(temp, "displayCaps", cx, scope);
        temp = ScriptRuntime.getObjectProp(temp, "platformHeight", cx, scope);
        temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
        ScriptRuntime.setName(temp_0, temp, cx, scope, "platform_height");
        
        // getH (id 2) and getV (id 3) are stored as plain variables, not function statements, so
        // they exist only from this point on. Every layout call below reaches them by name.
        temp_0 = ScriptRuntime.bind(cx, scope, "getH");
        feeds_detail getH = new feeds_detail(scope, cx, 2);
        getH.enclosing = self;
        ScriptRuntime.setName(temp_0, getH, cx, scope, "getH");
        
        temp_0 = ScriptRuntime.bind(cx, scope, "getV");
        feeds_detail getV = new feeds_detail(scope, cx, 3);
        getV.enclosing = self;
        ScriptRuntime.setName(temp_0, getV, cx, scope, "getV");
        
        // Non-Android platforms get a sized, centred box with the indicator inside; Android gets a
        // bare indicator with a text message. onError and onLoad hide loaderView only when the
        // platform is not android, matching the fact that only this branch creates it.
        temp = ScriptRuntime.name(cx, scope, "Titanium");
        temp = ScriptRuntime.getObjectProp(temp, "Platform", cx, scope);
        temp = ScriptRuntime.getObjectProp(temp, "name", cx, scope);
        if (!ScriptRuntime.eq(temp, "android"))
        {
            // centred loading box behind the activity indicator
            temp_0 = ScriptRuntime.bind(cx, scope, "loaderView");
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            // top is the vertical centre minus getV(120), and left is the horizontal centre minus
            // getH(70). On a 480 by 854 screen both scale factors are 1, giving top 427 - 120 =
            // 307 and left 240 - 70 = 170.
            temp = ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "backgroundImage", "top", "left"},
                    new Object[]{OptRuntime.callName(new Object[]{LOADER_WIDTH}, "getH", cx, scope),
                            OptRuntime.callName(new Object[]{LOADER_HEIGHT}, "getV", cx, scope),
                            "images/loading-bg.png",
                            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_height")) / ScriptRuntime.toNumber(HALF)
                                    - ScriptRuntime.toNumber(OptRuntime.callName(new Object[]{LOADER_OFFSET_V}, "getV", cx, scope))),
                            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "platform_width")) / ScriptRuntime.toNumber(HALF)
                                    - ScriptRuntime.toNumber(OptRuntime.callName(new Object[]{LOADER_OFFSET_H}, "getH", cx, scope)))},
                    new int[]{0, 0, 0, 0, 0}, cx, scope);
            temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
            ScriptRuntime.setName(temp_0, temp, cx, scope, "loaderView");
            
            temp_0 = ScriptRuntime.bind(cx, scope, "loadingIndicator");
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            // The indicator sits getV(-50) from the top of loaderView, and its style is the number
            // 1 held in OptRuntime.oneObj.
            temp = ScriptRuntime.newObjectLiteral(new Object[]{"top", "style"},
                    new Object[]{OptRuntime.callName(new Object[]{INDICATOR_TOP}, "getV", cx, scope), OptRuntime.oneObj},
                    new int[]{0, 0}, cx, scope);
            temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
            ScriptRuntime.setName(temp_0, temp, cx, scope, "loadingIndicator");
            
            // The indicator is added to loaderView and shown before loaderView itself joins win1,
            // so the box appears with the indicator already showing.
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "loaderView"), "add", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
            
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "show", cx, scope);
            
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, scope, "loaderView"), cx, scope);
        }
        else
        {
            temp_0 = ScriptRuntime.bind(cx, scope, "loadingIndicator");
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            // The indicator width scales with the screen: 30 on a 480 wide screen, and getH(30) =
            // 45 on a 720 wide one.
            temp = ScriptRuntime.newObjectLiteral(new Object[]{"message" , "width"},
                    new Object[]{"Loading..." , OptRuntime.callName(new Object[]{LOADING_WIDTH}, "getH", cx, scope)},
                    new int[]{0,0}, cx, scope);
            temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
            ScriptRuntime.setName(temp_0, temp, cx, scope, "loadingIndicator");
            
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, scope, "loadingIndicator"), cx, scope);
            
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "show", cx, scope);
        }
        
        // One HTTP client serves the whole screen; onLoad looks it up by name again to re-send
        // after a 408 reply.
        temp_0 = ScriptRuntime.bind(cx, scope, "xhr");
        temp = ScriptRuntime.name(cx, scope, "Titanium");
        temp = ScriptRuntime.getObjectProp(temp, "Network", cx, scope);
        temp = OptRuntime.callProp0(temp, "createHTTPClient", cx, scope);
        ScriptRuntime.setName(temp_0, temp, cx, scope, "xhr");
        
        temp = ScriptRuntime.name(cx, scope, "xhr");
        // onerror (id 4) is attached before open and send, so a failure of this request reaches
        // it.
        feeds_detail errorHandler = new feeds_detail(scope, cx, 4);
        errorHandler.enclosing = self;
        ScriptRuntime.setObjectProp(temp, "onerror", errorHandler, cx);
        
        // Built by JavaScript + rules: with a liveUrl of "B/" and application_id 7 the result is
        // "B/rss_feeds/view?application_id=7". A missing liveUrl or application_id turns into the
        // text undefined in the string.
        temp_0 = ScriptRuntime.bind(cx, scope, "requesturl");
        temp = ScriptRuntime.name(cx, scope, "win1");
        temp = ScriptRuntime.getObjectProp(temp, "liveUrl", cx, scope);
        temp = ScriptRuntime.add(temp, "rss_feeds/view?application_id=");
        temp = ScriptRuntime.add(temp, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "application_id", cx, scope), cx);
        ScriptRuntime.setName(temp_0, temp, cx, scope, "requesturl");
        
        // A POST whose only parameter travels in the query string built above; send takes no body.
        // requesturl stays in a variable so onLoad can open and send it again.
        fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open", cx, scope);
        fnThis = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call2(fn, fnThis, "POST", ScriptRuntime.name(cx, scope, "requesturl"), cx, scope);
        
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);
        
        // The load handler (id 5) is assigned as the last statement, and the value of that
        // assignment is what runScript returns.
        temp = ScriptRuntime.name(cx, scope, "xhr");
        feeds_detail loadHandler = new feeds_detail(scope, cx, 5);
        loadHandler.enclosing = self;
        return ScriptRuntime.setObjectProp(temp, "onload", loadHandler, cx);
    }

    
    /**
     * Back handler (id 1): finds win1 in the scope it was created in, the top-level script scope,
     * and closes it; its arguments are ignored.
     */
    private static Object closeWindow(feeds_detail self, Context cx, Scriptable scope, Scriptable l_this, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win1"), "close", cx, parentScope);
        
        return Undefined.instance;
    }

    
    // scales a width given for a 480 pixel wide screen to this screen
    private static Object scaleWidth(feeds_detail self, Context cx, Scriptable scope, Scriptable l_this, Object[] args)
    {
        // Works in proportion: value * platform_width / 480. For example, 240 on a 720 wide screen
        // yields 360, and the double result is never rounded.
        Scriptable parentScope = self.getParentScope();
        // padArguments fills absent arguments with undefined so args[0] always exists. getH() with
        // no argument therefore yields NaN rather than throwing.
        if (args.length<1)
        {
            args = ScriptRuntime.padArguments(args,1);
        }
        Object value = args[0];
        
        // platform_width is looked up in the parent scope on every call rather than cached, so the
        // helper always uses the value runScript stored.
        double width = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
        return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * width / ScriptRuntime.toNumber(BASE_WIDTH));
    }

    
    // scales a height given for an 854 pixel high screen to this screen
    private static Object scaleHeight(feeds_detail self, Context cx, Scriptable scope, Scriptable l_this, Object[] args)
    {
        // Same proportion on the vertical axis: value * platform_height / 854. For example,
        // getV(330) on a 1280 high screen is about 494.6 and stays fractional.
        Scriptable parentScope = self.getParentScope();
        if (args.length<1)
        {
            args = ScriptRuntime.padArguments(args,1);
        }
        Object value = args[0];
        
        double height = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
        return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * height / ScriptRuntime.toNumber(BASE_HEIGHT));
    }

    
    /**
     * Failure handler for the request (id 4). It logs the event's error text, removes the loading
     * UI the way runScript built it, and tells the user with an alert. Unlike the 408 path in
     * onLoad, it sends nothing again.
     */
    private static Object onError(feeds_detail self, Context cx, Scriptable scope, Scriptable l_this, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        if (args.length<1)
        {
            args = ScriptRuntime.padArguments(args,1);
        }
        Object e = args[0];
        
        Object temp;
        temp = ScriptRuntime.name(cx, parentScope, "Ti");
        temp = ScriptRuntime.getObjectProp(temp, "API", cx, parentScope);
        Callable fn = ScriptRuntime.getPropFunctionAndThis(temp, "error", cx, parentScope);
        Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
        // The log line is the fixed prefix joined to e.error; an event without an error property
        // logs the text undefined after the prefix.
        temp = ScriptRuntime.add("Bad Sever =>", ScriptRuntime.getObjectProp(e, "error", cx, parentScope));
        OptRuntime.call1(fn, fnThis, temp, cx, parentScope);
        
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "loadingIndicator"), "hide", cx, parentScope);
        
        temp = ScriptRuntime.name(cx, parentScope, "Titanium");
        temp = ScriptRuntime.getObjectProp(temp, "Platform", cx, parentScope);
        temp = ScriptRuntime.getObjectProp(temp, "name", cx, parentScope);
        // loaderView exists only on non-Android platforms, so it is hidden only there; on Android
        // the indicator hidden above is the whole loading UI.
        if (!ScriptRuntime.eq(temp, "android"))
        {
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "loaderView"), "hide", cx, parentScope);
        }
        
        OptRuntime.callName(new Object[]{"Network Error. Please try again later."}, "alert", cx, parentScope);
        
        return Undefined.instance;
    }

    
    /**
     * Load handler (id 5). It reads status, readyState and the reply text from l_this, the object
     * it is invoked on. It picks one of four outcomes: send again on 408, alert on any other
     * non-200 status, alert when readyState is not 4, or parse the reply and show either a "Data
     * Not Found!" dialog or the list.
     */
    private static Object onLoad(feeds_detail self, Context cx, Scriptable callerScope, Scriptable l_this, Object[] args)
    {
        // createFunctionActivation builds a scope from getParamAndVarCount and getParamOrVarName
        // for id 5, giving it the two locals response and statusAlert. Its parent is the scope
        // given at construction. Entering and exiting the activation must stay paired, hence the
        // finally block below.
        Scriptable scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        
        ScriptRuntime.enterActivationFunction(cx, scope);
        try
        {
            Object temp;
            Scriptable temp_0;
            Callable fn;
            Scriptable fnThis;
            
            temp = ScriptRuntime.name(cx, scope, "Ti");
            temp = ScriptRuntime.getObjectProp(temp, "API", cx, scope);
            fn = ScriptRuntime.getPropFunctionAndThis(temp, "info", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            // The full reply text is logged before any status check, so error replies are logged
            // as well.
            temp = ScriptRuntime.add("RAW =", ScriptRuntime.getObjectProp(l_this, "responseText", cx));
            OptRuntime.call1(fn, fnThis, temp, cx, scope);
            
            temp = ScriptRuntime.getObjectProp(l_this, "status", cx);
            // eq is JavaScript loose equality, so a numeric status of 200 matches the string
            // "200".
            if (!ScriptRuntime.eq(temp, "200"))
            {
                temp = ScriptRuntime.getObjectProp(l_this, "status", cx);
                // A 408 reply re-opens and re-sends the same request on the same client, whose
                // onload and onerror stay attached. Each further 408 repeats this step, and the
                // loading UI stays visible meanwhile.
                if (!ScriptRuntime.eq(temp, REQUEST_TIMEOUT_STATUS))
                {
                    temp = ScriptRuntime.getObjectProp(l_this, "status", cx);
                    // Any other non-200 status shows its code in an alert and then logs the
                    // response property with an error prefix.
                    temp = ScriptRuntime.add("HTTp Error Response Status Code = ", temp);
                    OptRuntime.callName(new Object[]{temp}, "alert", cx, scope);
                    
                    temp = ScriptRuntime.name(cx, scope, "Ti");
                    temp = ScriptRuntime.getObjectProp(temp, "API", cx, scope);
                    fn = ScriptRuntime.getPropFunctionAndThis(temp, "error", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    temp = ScriptRuntime.add("Error =>", ScriptRuntime.getObjectProp(l_this, "response", cx));
                    OptRuntime.call1(fn, fnThis, temp, cx, scope);
                }
                else
                {
                    // request timed out: send it again
                    fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    OptRuntime.call2(fn, fnThis, "POST", ScriptRuntime.name(cx, scope, "requesturl"), cx, scope);
                    
                    OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);
                }
            }
            else
            {
                temp = ScriptRuntime.name(cx, scope, "Ti");
                temp = ScriptRuntime.getObjectProp(temp, "API", cx, scope);
                fn = ScriptRuntime.getPropFunctionAndThis(temp, "info", cx, scope);
                fnThis = ScriptRuntime.lastStoredScriptable(cx);
                temp = ScriptRuntime.add("got my response, http status code ", ScriptRuntime.getObjectProp(l_this, "status", cx));
                OptRuntime.call1(fn, fnThis, temp, cx, scope);
                
                temp = ScriptRuntime.getObjectProp(l_this, "readyState", cx);
                // Even with status 200, parsing waits for readyState 4; any other state only
                // raises an alert.
                if (!ScriptRuntime.eq(temp, FOUR))
                {
                    OptRuntime.callName(new Object[]{"HTTP Ready State != 4"}, "alert", cx, scope);
                }
                else
                {
                    // JSON.parse throws on text that is not valid JSON, and that exception leaves
                    // this handler before the loading UI is hidden.
                    temp_0 = ScriptRuntime.bind(cx, scope, "response");
                    fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "JSON"), "parse", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    temp = ScriptRuntime.getObjectProp(l_this, "responseText", cx);
                    temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
                    ScriptRuntime.setName(temp_0, temp, cx, scope, "response");
                    
                    temp = ScriptRuntime.name(cx, scope, "Ti");
                    temp = ScriptRuntime.getObjectProp(temp, "API", cx, scope);
                    fn = ScriptRuntime.getPropFunctionAndThis(temp, "info", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    temp = ScriptRuntime.add("Response = ", ScriptRuntime.name(cx, scope, "response"));
                    OptRuntime.call1(fn, fnThis, temp, cx, scope);
                    
                    // data is not one of this activation's locals, so bind finds the variable
                    // runScript declared on the top-level scope. That makes the parsed object
                    // visible to showUI and onRowClick.
                    temp_0 = ScriptRuntime.bind(cx, scope, "data");
                    temp = ScriptRuntime.name(cx, scope, "response");
                    ScriptRuntime.setName(temp_0, temp, cx, scope, "data");
                    
                    // The loading UI is hidden before the status check, so both the dialog and the
                    // list appear without it.
                    OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loadingIndicator"), "hide", cx, scope);
                    
                    temp = ScriptRuntime.name(cx, scope, "Titanium");
                    temp = ScriptRuntime.getObjectProp(temp, "Platform", cx, scope);
                    temp = ScriptRuntime.getObjectProp(temp, "name", cx, scope);
                    if (!ScriptRuntime.eq(temp, "android"))
                    {
                        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loaderView"), "hide", cx, scope);
                    }
                    
                    // data.status is read without a missing-property warning. A missing, false,
                    // null, 0 or empty status counts as no data and shows the dialog; any truthy
                    // value draws the list.
                    temp = ScriptRuntime.name(cx, scope, "data");
                    temp = ScriptRuntime.getObjectPropNoWarn(temp, "status", cx);
                    if (!ScriptRuntime.toBoolean(temp))
                    {
                        temp_0 = ScriptRuntime.bind(cx, scope, "statusAlert");
                        fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createAlertDialog", cx, scope);
                        fnThis = ScriptRuntime.lastStoredScriptable(cx);
                        temp = ScriptRuntime.newObjectLiteral(new Object[]{"title" , "message" , "buttonNames"},
                                new Object[]{null , "Data Not Found!" , OptRuntime.newArrayLiteral(new Object[]{"OK"}, null, 0, cx, scope)},
                                new int[]{0,0,0}, cx, scope);
                        temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
                        ScriptRuntime.setName(temp_0, temp, cx, scope, "statusAlert");
                        
                        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "statusAlert"), "show", cx, scope);
                        
                        fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "statusAlert"), "addEventListener", cx, scope);
                        fnThis = ScriptRuntime.lastStoredScriptable(cx);
                        // The dialog's click handler (id 6) is created with this activation as its
                        // scope, so its parent scope is where statusAlert lives.
                        feeds_detail clickHandler = new feeds_detail(scope, cx, 6);
                        clickHandler.enclosing = self.enclosing;
                        OptRuntime.call2(fn, fnThis, "click", clickHandler, cx, scope);
                    }
                    else
                    {
                        // showUI is reached by name, since runScript defined it on the top-level
                        // scope as a function statement.
                        OptRuntime.callName0("showUI", cx, scope);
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

    
    /**
     * Click handler for the "Data Not Found!" dialog (id 6). It hides the dialog found in onLoad's
     * activation and closes the screen. Outside Android it closes win1 through win1.navGroup, so
     * the opener must have set navGroup on win1. On Android win1 closes itself.
     */
    private static Object onStatusAlertClick(feeds_detail self, Context cx, Scriptable scope, Scriptable l_this, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        
        Object temp;
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "statusAlert"), "hide", cx, parentScope);
        
        temp = ScriptRuntime.name(cx, parentScope, "Titanium");
        temp = ScriptRuntime.getObjectProp(temp, "Platform", cx, parentScope);
        temp = ScriptRuntime.getObjectProp(temp, "name", cx, parentScope);
        if (!ScriptRuntime.eq(temp, "android"))
        {
            temp = ScriptRuntime.name(cx, parentScope, "win1");
            temp = ScriptRuntime.getObjectProp(temp, "navGroup", cx, parentScope);
            Callable fn = ScriptRuntime.getPropFunctionAndThis(temp, "close", cx, parentScope);
            Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, parentScope, "win1"), cx, parentScope);
        }
        else
        {
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win1"), "close", cx, parentScope);
        }
        
        return Undefined.instance;
    }

    
    /**
     * Draws the feed screen from data once the reply is parsed (id 7). It puts a banner image in a
     * frame at the top and a table view starting at the banner's bottom edge. It fills one row per
     * entry of data.body, and only then attaches the row click handler. Its activation holds six
     * locals: banner_image, imageFrame, tableview, i, titleLabel and arrow_image.
     */
    private static Object showUI(feeds_detail self, Context cx, Scriptable callerScope, Scriptable l_this, Object[] args)
    {
        Scriptable scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        
        ScriptRuntime.enterActivationFunction(cx, scope);
        try
        {
            Object temp;
            Scriptable temp_0;
            Callable fn;
            Scriptable fnThis;
            
            temp_0 = ScriptRuntime.bind(cx, scope, "banner_image");
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            // The banner spans the full rounded platform_width and is getV(330) tall. A 0 passed
            // through getV or getH stays 0, pinning it to the top, left and right edges.
            temp = ScriptRuntime.newObjectLiteral(new Object[]{"width" , "height" , "top" , "left" , "right"},
                    new Object[]{ScriptRuntime.name(cx, scope, "platform_width"),
                            OptRuntime.callName(new Object[]{BANNER_HEIGHT}, "getV", cx, scope),
                            OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getV", cx, scope),
                            OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getH", cx, scope),
                            OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getH", cx, scope)},
                    new int[]{0,0,0,0,0}, cx, scope);
            temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
            ScriptRuntime.setName(temp_0, temp, cx, scope, "banner_image");
            
            // the feed's first image, or a placeholder when it has none
            Object bannerImage = ScriptRuntime.name(cx, scope, "banner_image");
            temp = ScriptRuntime.name(cx, scope, "data");
            temp = ScriptRuntime.getObjectProp(temp, "rss_image", cx, scope);
            temp = ScriptRuntime.getObjectElem(temp, OptRuntime.zeroObj, cx, scope);
            temp = ScriptRuntime.getObjectProp(temp, "image", cx, scope);
            // The image path counts as present only when data.rss_image[0].image is neither null
            // nor undefined and not loosely equal to "" (so 0 also counts as missing).
            // data.rss_image must hold an object at index 0, because reading image from an
            // undefined entry throws.
            Boolean hasImage;
            if (temp == null || temp == Undefined.instance)
            {
                hasImage = Boolean.FALSE;
            }
            else
            {
                hasImage = Boolean.TRUE;
            }
            if (ScriptRuntime.toBoolean(hasImage))
            {
                temp = ScriptRuntime.name(cx, scope, "data");
                temp = ScriptRuntime.getObjectProp(temp, "rss_image", cx, scope);
                temp = ScriptRuntime.getObjectElem(temp, OptRuntime.zeroObj, cx, scope);
                temp = ScriptRuntime.getObjectProp(temp, "image", cx, scope);
                if (ScriptRuntime.eq(temp, ""))
                {
                    hasImage = Boolean.FALSE;
                }
                else
                {
                    hasImage = Boolean.TRUE;
                }
            }
            // Only the path string differs between the two cases: the same ImageView gets either
            // the feed's image path or the bundled placeholder through its url property.
            if (!ScriptRuntime.toBoolean(hasImage))
            {
                temp = "images/noimage.png";
            }
            else
            {
                temp = ScriptRuntime.name(cx, scope, "data");
                temp = ScriptRuntime.getObjectProp(temp, "rss_image", cx, scope);
                temp = ScriptRuntime.getObjectElem(temp, OptRuntime.zeroObj, cx, scope);
                temp = ScriptRuntime.getObjectProp(temp, "image", cx, scope);
            }
            ScriptRuntime.setObjectProp(bannerImage, "url", temp, cx);
            
            // imageFrame has the banner's height and width and wraps it, so win1 receives the
            // frame rather than the image.
            temp_0 = ScriptRuntime.bind(cx, scope, "imageFrame");
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            temp = ScriptRuntime.newObjectLiteral(new Object[]{"height" , "width" , "top"},
                    new Object[]{OptRuntime.callName(new Object[]{BANNER_HEIGHT}, "getV", cx, scope),
                            ScriptRuntime.name(cx, scope, "platform_width"),
                            OptRuntime.callName(new Object[]{OptRuntime.zeroObj}, "getV", cx, scope)},
                    new int[]{0,0,0}, cx, scope);
            temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
            ScriptRuntime.setName(temp_0, temp, cx, scope, "imageFrame");
            
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "imageFrame"), "add", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, scope, "banner_image"), cx, scope);
            
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, scope, "imageFrame"), cx, scope);
            
            temp_0 = ScriptRuntime.bind(cx, scope, "tableview");
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            // The table starts at getV(330), the same value as the banner height, so rows begin
            // right below the banner. minRowHeight is getV(93), about 139.4 on a 1280 high screen.
            temp = ScriptRuntime.newObjectLiteral(new Object[]{"minRowHeight" , "backgroundColor" , "top" , "separatorColor"},
                    new Object[]{OptRuntime.callName(new Object[]{MIN_ROW_HEIGHT}, "getV", cx, scope),
                            "transparent",
                            OptRuntime.callName(new Object[]{BANNER_HEIGHT}, "getV", cx, scope),
                            "#000"},
                    new int[]{0,0,0,0}, cx, scope);
            temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
            ScriptRuntime.setName(temp_0, temp, cx, scope, "tableview");
            
            temp = ScriptRuntime.name(cx, scope, "Ti");
            temp = ScriptRuntime.getObjectProp(temp, "Platform", cx, scope);
            temp = ScriptRuntime.getObjectProp(temp, "name", cx, scope);
            // Only on Android is the table's bottom edge set, at getV(72); elsewhere only its top
            // is fixed.
            if (ScriptRuntime.eq(temp, "android"))
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "tableview"), "bottom",
                        OptRuntime.callName(new Object[]{BOTTOM_OFFSET}, "getV", cx, scope), cx);
            }
            
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope);
            fnThis = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, scope, "tableview"), cx, scope);
            
            temp = ScriptRuntime.name(cx, scope, "data");
            temp = ScriptRuntime.getObjectProp(temp, "body", cx, scope);
            // When data.body is null or undefined, no rows are built and no click handler is
            // attached, leaving the banner above an empty table.
            if (temp != null && temp != Undefined.instance)
            {
                temp_0 = ScriptRuntime.bind(cx, scope, "i");
                ScriptRuntime.setName(temp_0, OptRuntime.zeroObj, cx, scope, "i");
                // The bound re-reads data.body.length on every pass, and the comparison follows
                // JavaScript < rules. Rows are appended in index order with none skipped, so table
                // row n matches data.body[n]; onRowClick relies on this through e.index.
                while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "data"), "body", cx, scope), "length", cx, scope)))
                {
                    // Each pass creates fresh row, label and arrow objects and rebinds their
                    // names, so after the loop the names refer only to the last row. onRowClick
                    // takes the tapped row from e.row instead.
                    temp_0 = ScriptRuntime.bind(cx, scope, "row");
                    fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableViewRow", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    // Rows start with hasChild false and the morenormalbg.png background that
                    // onRowClick puts back after a tap.
                    temp = ScriptRuntime.newObjectLiteral(new Object[]{"hasChild" , "color" , "backgroundImage"},
                            new Object[]{Boolean.FALSE , "#000" , "images/morenormalbg.png"},
                            new int[]{0,0,0}, cx, scope);
                    temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
                    ScriptRuntime.setName(temp_0, temp, cx, scope, "row");
                    
                    temp_0 = ScriptRuntime.bind(cx, scope, "titleLabel");
                    fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    Object[] labelKeys = {"text" , "font" , "width" , "textAlign" , "color" , "left" , "height"};
                    Object[] labelValues = new Object[7];
                    
                    temp = ScriptRuntime.name(cx, scope, "data");
                    temp = ScriptRuntime.getObjectProp(temp, "body", cx, scope);
                    temp = ScriptRuntime.getObjectElem(temp, ScriptRuntime.name(cx, scope, "i"), cx, scope);
                    temp = ScriptRuntime.getObjectProp(temp, "title", cx, scope);
                    Boolean hasTitle;
                    // Same presence test as the banner image: a title that is null, undefined or
                    // loosely equal to "" is shown as "Not Available".
                    if (temp == null || temp == Undefined.instance)
                    {
                        hasTitle = Boolean.FALSE;
                    }
                    else
                    {
                        hasTitle = Boolean.TRUE;
                    }
                    if (ScriptRuntime.toBoolean(hasTitle))
                    {
                        temp = ScriptRuntime.name(cx, scope, "data");
                        temp = ScriptRuntime.getObjectProp(temp, "body", cx, scope);
                        temp = ScriptRuntime.getObjectElem(temp, ScriptRuntime.name(cx, scope, "i"), cx, scope);
                        temp = ScriptRuntime.getObjectProp(temp, "title", cx, scope);
                        if (ScriptRuntime.eq(temp, ""))
                        {
                            hasTitle = Boolean.FALSE;
                        }
                        else
                        {
                            hasTitle = Boolean.TRUE;
                        }
                    }
                    if (ScriptRuntime.toBoolean(hasTitle))
                    {
                        temp = ScriptRuntime.name(cx, scope, "data");
                        temp = ScriptRuntime.getObjectProp(temp, "body", cx, scope);
                        temp = ScriptRuntime.getObjectElem(temp, ScriptRuntime.name(cx, scope, "i"), cx, scope);
                        temp = ScriptRuntime.getObjectProp(temp, "title", cx, scope);
                    }
                    else
                    {
                        temp = "Not Available";
                    }
                    labelValues[0] = temp;
                    // The font size scales with screen height through getV(25), not width. The
                    // label is getH(320) wide, starts getH(10) from the row's left edge and is
                    // getV(40) tall.
                    labelValues[1] = ScriptRuntime.newObjectLiteral(new Object[]{"fontSize" , "fontWeight"},
                            new Object[]{OptRuntime.callName(new Object[]{TITLE_FONT_SIZE}, "getV", cx, scope), "bold"},
                            new int[]{0,0}, cx, scope);
                    labelValues[2] = OptRuntime.callName(new Object[]{TITLE_WIDTH}, "getH", cx, scope);
                    labelValues[3] = "left";
                    labelValues[4] = "#fff";
                    labelValues[5] = OptRuntime.callName(new Object[]{MARGIN}, "getH", cx, scope);
                    labelValues[6] = OptRuntime.callName(new Object[]{TITLE_HEIGHT}, "getV", cx, scope);
                    // labelKeys and labelValues are parallel: position n of one names position n
                    // of the other, so reordering one array alone mislabels the label's
                    // properties.
                    temp = ScriptRuntime.newObjectLiteral(labelKeys, labelValues, new int[]{0,0,0,0,0,0,0}, cx, scope);
                    temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
                    ScriptRuntime.setName(temp_0, temp, cx, scope, "titleLabel");
                    
                    temp_0 = ScriptRuntime.bind(cx, scope, "arrow_image");
                    fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    // ARROW_SIZE is scaled separately on each axis, so the arrow is square only
                    // when the screen keeps the 480 by 854 proportions. For example, 720 by 1184
                    // gives 22.5 wide by about 20.8 high.
                    temp = ScriptRuntime.newObjectLiteral(new Object[]{"image" , "width" , "height" , "right"},
                            new Object[]{"images/right_arrow.png",
                                    OptRuntime.callName(new Object[]{ARROW_SIZE}, "getH", cx, scope),
                                    OptRuntime.callName(new Object[]{ARROW_SIZE}, "getV", cx, scope),
                                    OptRuntime.callName(new Object[]{MARGIN}, "getH", cx, scope)},
                            new int[]{0,0,0,0}, cx, scope);
                    temp = OptRuntime.call1(fn, fnThis, temp, cx, scope);
                    ScriptRuntime.setName(temp_0, temp, cx, scope, "arrow_image");
                    
                    // Label and arrow are added to the row before the row goes into the table.
                    fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, scope, "titleLabel"), cx, scope);
                    
                    fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, scope, "arrow_image"), cx, scope);
                    
                    fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "appendRow", cx, scope);
                    fnThis = ScriptRuntime.lastStoredScriptable(cx);
                    OptRuntime.call1(fn, fnThis, ScriptRuntime.name(cx, scope, "row"), cx, scope);
                    
                    // i++ (post-increment)
                    ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
                }
                
                fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope);
                fnThis = ScriptRuntime.lastStoredScriptable(cx);
                // The row click handler (id 8) is created with this activation as its scope, so
                // its lookups of data resolve through it to the top-level variable.
                feeds_detail rowClickHandler = new feeds_detail(scope, cx, 8);
                rowClickHandler.enclosing = self.enclosing;
                OptRuntime.call2(fn, fnThis, "click", rowClickHandler, cx, scope);
            }
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    
    /**
     * Opens a modal window for the tapped entry (id 8). The entry is data.body[e.index]; its title
     * becomes the window title, and its link is stored as the new window's rssUrl property.
     */
    private static Object onRowClick(feeds_detail self, Context cx, Scriptable scope, Scriptable l_this, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        if (args.length<1)
        {
            args = ScriptRuntime.padArguments(args,1);
        }
        Object e = args[0];
        
        Object temp;
        // The tapped row shows list_bg.png while the new window is created and opened. The last
        // step restores morenormalbg.png, the background every row was built with.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(e, "row", cx, parentScope), "backgroundImage", "images/list_bg.png", cx);
        
        Callable fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope);
        Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
        // Keys and values are filled into parallel arrays whose positions must stay aligned; index
        // 2 is the title chosen below.
        Object[] windowKeys = {"url" , "backButtonTitle" , "title" , "barColor" , "backgroundImage"};
        Object[] windowValues = new Object[5];
        windowValues[0] = "rss_feed.js";
        windowValues[1] = "Back";
        
        temp = ScriptRuntime.name(cx, parentScope, "data");
        temp = ScriptRuntime.getObjectProp(temp, "body", cx, parentScope);
        temp = ScriptRuntime.getObjectElem(temp, ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope);
        temp = ScriptRuntime.getObjectProp(temp, "title", cx, parentScope);
        // Same missing-title test as the row label, but the fallback text here is "No Title"
        // rather than the label's "Not Available".
        Boolean hasTitle;
        if (temp == null || temp == Undefined.instance)
        {
            hasTitle = Boolean.FALSE;
        }
        else
        {
            hasTitle = Boolean.TRUE;
        }
        if (ScriptRuntime.toBoolean(hasTitle))
        {
            temp = ScriptRuntime.name(cx, parentScope, "data");
            temp = ScriptRuntime.getObjectProp(temp, "body", cx, parentScope);
            temp = ScriptRuntime.getObjectElem(temp, ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope);
            temp = ScriptRuntime.getObjectProp(temp, "title", cx, parentScope);
            if (ScriptRuntime.eq(temp, ""))
            {
                hasTitle = Boolean.FALSE;
            }
            else
            {
                hasTitle = Boolean.TRUE;
            }
        }
        if (ScriptRuntime.toBoolean(hasTitle))
        {
            temp = ScriptRuntime.name(cx, parentScope, "data");
            temp = ScriptRuntime.getObjectProp(temp, "body", cx, parentScope);
            temp = ScriptRuntime.getObjectElem(temp, ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope);
            temp = ScriptRuntime.getObjectProp(temp, "title", cx, parentScope);
        }
        else
        {
            temp = "No Title";
        }
        windowValues[2] = temp;
        windowValues[3] = "#000";
        windowValues[4] = "images/storebg.png";
        // createWindow receives url rss_feed.js together with the title, black bar colour and
        // storebg.png background gathered above.
        Object newWin = OptRuntime.call1(fn, fnThis,
                ScriptRuntime.newObjectLiteral(windowKeys, windowValues, new int[]{0,0,0,0,0}, cx, parentScope), cx, parentScope);
        
        temp = ScriptRuntime.name(cx, parentScope, "data");
        temp = ScriptRuntime.getObjectProp(temp, "body", cx, parentScope);
        temp = ScriptRuntime.getObjectElem(temp, ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope);
        temp = ScriptRuntime.getObjectProp(temp, "link", cx, parentScope);
        // link is copied as it is, so an entry without one gives the new window an undefined
        // rssUrl. It is set before open is called.
        ScriptRuntime.setObjectProp(newWin, "rssUrl", temp, cx);
        
        // The window opens animated and modal; the row background is restored only after this call
        // returns.
        fn = ScriptRuntime.getPropFunctionAndThis(newWin, "open", cx, parentScope);
        fnThis = ScriptRuntime.lastStoredScriptable(cx);
        temp = ScriptRuntime.newObjectLiteral(new Object[]{"animated" , "modal"},
                new Object[]{Boolean.TRUE , Boolean.TRUE}, new int[]{0,0}, cx, parentScope);
        OptRuntime.call1(fn, fnThis, temp, cx, parentScope);
        
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(e, "row", cx, parentScope), "backgroundImage", "images/morenormalbg.png", cx);
        
        return Undefined.instance;
    }

    
    private static Object finalUrl(feeds_detail self, Context cx, Scriptable scope, Scriptable l_this, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        if (args.length<1)
        {
            args = ScriptRuntime.padArguments(args,1);
        }
        Object webUrl = args[0];
        
        Object temp;
        Callable fn = ScriptRuntime.getPropFunctionAndThis(webUrl, "substring", cx, parentScope);
        Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
        temp = OptRuntime.call2(fn, fnThis, OptRuntime.zeroObj, FOUR, cx, parentScope);
        if (!ScriptRuntime.eq(temp, "http"))
        {
            // Only a prefix is added; nothing else in webUrl is checked or changed.
            return ScriptRuntime.add("http://", webUrl);
        }
        
        return webUrl;
    }

    
   
    /**
     * Creates the top-level script (functionId 0). It skips initScriptFunction, so its scope comes
     * from exec or call.
     */
    public feeds_detail()
    {
        functionId = 0;
    }
    
    /**
     * Creates a nested function with the given id. Every branch, including id 1 through the
     * default, ends in initScriptFunction with localscope, which becomes the function's parent
     * scope and where its body looks names up.
     */
    public feeds_detail(Scriptable localscope, Context cx, int id)
    {
        super();
        functionId = id;
        switch(id)
        {
            
            case 2:
                init2(cx, localscope);
                break;
            
            case 3:
                init3(cx, localscope);
                break;
            
            case 4:
                init4(cx, localscope);
                break;
            
            case 5:
                init5(cx, localscope);
                break;
            
            case 6:
                init6(cx, localscope);
                break;
            
            case 7:
                init7(cx, localscope);
                break;
            
            case 8:
                init8(cx, localscope);
                break;
            
            case 9:
                init9(cx, localscope);
                break;
            
                
            default:
                init1(cx, localscope);
            
        }
    }
    
    /**
     * All nine init methods do the same thing; the constructor's switch picks one per id, and id 1
     * or any unlisted id lands here.
     */
    private final void init1(Context cx, Scriptable localscope)
    {
        initScriptFunction(cx, localscope);
    }
       
    private final void init2(Context cx, Scriptable localscope)
    {
        initScriptFunction(cx, localscope);
    }
       
    private final void init3(Context cx, Scriptable localscope)
    {
        initScriptFunction(cx, localscope);
    }
       
    private final void init4(Context cx, Scriptable localscope)
    {
        initScriptFunction(cx, localscope);
    }
       
    private final void init5(Context cx, Scriptable localscope)
    {
        initScriptFunction(cx, localscope);
    }
       
    private final void init6(Context cx, Scriptable localscope)
    {
        initScriptFunction(cx, localscope);
    }
       
    private final void init7(Context cx, Scriptable localscope)
    {
        initScriptFunction(cx, localscope);
    }
       
    private final void init8(Context cx, Scriptable localscope)
    {
        initScriptFunction(cx, localscope);
    }
       
    private final void init9(Context cx, Scriptable localscope)
    {
        initScriptFunction(cx, localscope);
    }
    
    
    /**
     * Entry point that hands a fresh top-level instance (functionId 0) and the command-line
     * arguments to TiScriptRunner.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new feeds_detail(), args);
    }
    
    /**
     * Dispatches on functionId. When no top-level call is active, doTopCall sets one up and calls
     * back into this method, so the switch runs on that second pass. functionId 0, or any id
     * without a case, runs the script body.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable l_this, Object[] args)
    {
        Object rval = null;
        if (!ScriptRuntime.hasTopCall(cx))
        {
            rval = ScriptRuntime.doTopCall(this, cx, scope, l_this, args);
        }
        else
        {
            switch(functionId)
            {
            
                case 1:
                    rval = closeWindow(this, cx, scope, l_this, args);
                    break;
                
                case 2:
                    rval = scaleWidth(this, cx, scope, l_this, args);
                    break;
                
                case 3:
                    rval = scaleHeight(this, cx, scope, l_this, args);
                    break;
                
                case 4:
                    rval = onError(this, cx, scope, l_this, args);
                    break;
                
                case 5:
                    rval = onLoad(this, cx, scope, l_this, args);
                    break;
                
                case 6:
                    rval = onStatusAlertClick(this, cx, scope, l_this, args);
                    break;
                
                case 7:
                    rval = showUI(this, cx, scope, l_this, args);
                    break;
                
                case 8:
                    rval = onRowClick(this, cx, scope, l_this, args);
                    break;
                
                case 9:
                    rval = finalUrl(this, cx, scope, l_this, args);
                    break;
                
            
                default:
                    rval = runScript(this, cx, scope, l_this, args);
            }
        }
        return rval;
    }
    
    /**
     * Runs the script with scope as both its scope and its this value, and no arguments, which
     * runScript does not read.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }
    
    /**
     * Only showUI (7) and finalUrl (9) are named. initFunction binds them on the scope under these
     * names, so renaming one here changes the name onLoad must call; the rest are anonymous.
     */
    public String getFunctionName()
    {
        String rval = null;
        switch(functionId)
        {
            
        case 1:
                rval = "";
                break;
                
        case 2:
                rval = "";
                break;
                
        case 3:
                rval = "";
                break;
                
        case 4:
                rval = "";
                break;
                
        case 5:
                rval = "";
                break;
                
        case 6:
                rval = "";
                break;
                
        case 7:
                rval = "showUI";
                break;
                
        case 8:
                rval = "";
                break;
                
        case 9:
                rval = "finalUrl";
                break;
                
            
            default:
                rval = "";
        }
        return rval;
    }
    
    /**
     * Every function asks Rhino for its default language version.
     */
    public int getLanguageVersion()
    {
        return Context.VERSION_DEFAULT;
    }
    
    /**
     * Number of parameter and variable slots for each function; it must match the names
     * getParamOrVarName gives for indexes below it. For example, id 8 has 2 slots, parameter e and
     * variable newWin.
     */
    public int getParamAndVarCount()
    {
        int rval = 1;
        switch(functionId)
        {
            
        case 1:
                rval = 0;
                break;

        case 2:
                rval = 1;
                break;
                
        case 3:
                rval = 1;
                break;
                
        case 4:
                rval = 1;
                break;
                
        case 5:
                rval = 2;
                break;
                
        case 6:
                rval = 1;
                break;
                
        case 7:
                rval = 6;
                break;
                
        case 8:
                rval = 2;
                break;
                
        case 9:
                rval = 2;
                break;
                
            
            default:
                // 13 slots for the script body: win1 at index 0 and sub_ministry_id through
                // finalUrl at 1 to 12, the names initScript declares.
                rval = 13;
        }
        return rval;
    }
    
    /**
     * Parameters only: ids 2, 3, 4, 6, 8 and 9 take one each, and every other id takes none. The
     * first getParamCount slots reported by getParamOrVarName are parameters; the rest are
     * variables.
     */
    public int getParamCount()
    {
        int rval = 0;
        switch(functionId)
        {
            case 2:
                rval = 1;
                break;
            
            case 3:
                rval = 1;
                break;
            
            case 4:
                rval = 1;
                break;
            
            case 6:
                rval = 1;
                break;
            
            case 8:
                rval = 1;
                break;
            
            case 9:
                rval = 1;
                break;
            
                
            default:
                rval = 0;
            
        }
        return rval;
    }
    
    /**
     * Every inner switch is empty, so each slot of each function reports as not const and all its
     * names stay assignable.
     */
    public boolean getParamOrVarConst(int i)
    {
        switch(functionId)
        {
            
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            default:
            
                switch(i)
                {
                    
                }
                break;
            
            case 5:
            
                switch(i)
                {
                    
                }
                break;
            
            case 7:
            
                switch(i)
                {
                    
                }
                break;
            
            case 8:
            
                switch(i)
                {
                    
                }
                break;
            
            case 9:
            
                switch(i)
                {
                    
                }
                break;
            
            
                
        }
        return false;
    }
    
    /**
     * Maps a slot index to its name for each function. For the script body, index 0 and any index
     * above 12 fall to the default, win1. For onLoad, 0 is response and 1 is statusAlert. For
     * showUI, 0 is banner_image and 1 to 5 are the others.
     */
    public String getParamOrVarName(int i)
    {
        String rval = null;
        switch(functionId)
        {
            
            // Id 1 has a slot count of 0, so it has no names to give.
            case 1:
                    rval = null;
                    break;
            
            default:
            
                switch(i)
                {
                    
                    case 1:
                        rval = "sub_ministry_id";
                        break;
                            
                    case 2:
                        rval = "platform_width";
                        break;
                            
                    case 3:
                        rval = "platform_height";
                        break;
                            
                    case 4:
                        rval = "getH";
                        break;
                            
                    case 5:
                        rval = "getV";
                        break;
                            
                    case 6:
                        rval = "loadingIndicator";
                        break;
                            
                    case 7:
                        rval = "loaderView";
                        break;
                            
                    case 8:
                        rval = "data";
                        break;
                            
                    case 9:
                        rval = "xhr";
                        break;
                            
                    case 10:
                        rval = "requesturl";
                        break;
                            
                    case 11:
                        rval = "showUI";
                        break;
                            
                    case 12:
                        rval = "finalUrl";
                        break;
                            
            
                    default:
                        rval = "win1";
                }
                break;
            
            // Ids 2, 3, 4 and 6 each have a single slot and report e whatever index is asked.
            case 2:
                    rval = "e";
                    break;
                    
            case 3:
                    rval = "e";
                    break;
                    
            case 4:
                    rval = "e";
                    break;
                    
            case 5:
                
                switch(i)
                {
                    
                    case 1:
                        rval = "statusAlert";
                        break;
                            
            
                    default:
                        rval = "response";
                }
                break;
            
            case 6:
                    rval = "e";
                    break;
                    
            case 7:
                
                switch(i)
                {
                    
                    case 1:
                        rval = "imageFrame";
                        break;
                            
                    case 2:
                        rval = "tableview";
                        break;
                            
                    case 3:
                        rval = "i";
                        break;
                            
                    case 4:
                        rval = "titleLabel";
                        break;
                            
                    case 5:
                        rval = "arrow_image";
                        break;
                            
            
                    default:
                        rval = "banner_image";
                }
                break;
            
            case 8:
                
                switch(i)
                {
                    
                    case 1:
                        rval = "newWin";
                        break;
                            
            
                    default:
                        rval = "e";
                }
                break;
            
            // finalUrl has parameter webUrl at 0 and variable subUrl at 1, matching its count of
            // 2.
            case 9:
                
                switch(i)
                {
                    
                    case 1:
                        rval = "subUrl";
                        break;
                            
            
                    default:
                        rval = "webUrl";
                }
                break;
            
            
                
        }
        return rval;
    }
}
