/*
 * Runs one window of a Titanium app as a Rhino script. It sizes a three-column grid from the
 * screen, posts the window's album_id to a server and, on a usable JSON reply, fills a table with
 * image views; tapping an image opens a scrollable image window. One class serves as the top-level
 * script and as each of its eight inner functions, and call() routes by functionId to the matching
 * static method. runScript stores shared variables such as win, xhr, data and the cell sizes in
 * the scope it is given, and every handler reaches them by name through getParentScope(). The
 * reply flows from onResponse into the top-level data variable, where displayUI and onImageClick
 * read it.
 */
package com.rensavex.iowawild.js;

/**
 * Each instance is one callable script function, chosen by functionId: 0 is the whole script and 1
 * to 8 are its handlers and helpers. The getParam* and getFunctionName overrides give Rhino the
 * name and variable layout of whichever function the instance stands for. Adding a function
 * therefore needs a new id in call() and in each of those switches.
 */
public class grid extends org.mozilla.javascript.NativeFunction implements org.mozilla.javascript.Script {

    /**
     * Builds a function object for one of ids 1 to 8 and ties it to the given scope. That scope
     * later becomes getParentScope(), through which the function looks up variables such as win
     * and data.
     */
    public grid(org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Context cx, int i) {
        // functionId must be set before initialization, because call() and the metadata overrides
        // switch on it.
        functionId = i;
        switch (i) {
            case 2:
                initScaleWidth(cx, scope);
                break;
            case 3:
                initScaleHeight(cx, scope);
                break;
            case 4:
                initOnRequestError(cx, scope);
                break;
            case 5:
                initOnResponse(cx, scope);
                break;
            case 6:
                initOnAlertClick(cx, scope);
                break;
            case 7:
                initDisplayUI(cx, scope);
                break;
            case 8:
                initOnImageClick(cx, scope);
                break;
            // Id 1, and any id not listed, is set up as the android:back handler. Id 0 goes
            // through the no-argument constructor instead.
            default:
                initOnAndroidBack(cx, scope);
                break;
        }
    }

    /**
     * All eight init helpers do the same thing: initScriptFunction binds this object to the scope
     * and context. They differ only in name.
     */
    private final void initOnAndroidBack(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initScaleWidth(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initScaleHeight(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initOnRequestError(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initOnResponse(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initOnAlertClick(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initDisplayUI(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initOnImageClick(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Top-level body, id 0. It declares the window's variables in scope, creates the handler
     * functions, computes cell sizes, shows a spinner and sends the album request. Every handler
     * created here gets this scope as its parent, so it sees the same win, xhr, requesturl and
     * cell sizes.
     */
    private static java.lang.Object runScript(grid self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        // initScript declares the script's top-level var and function names in scope before any
        // statement runs. As a result, the bind/setName pairs below store each var in this scope.
        org.mozilla.javascript.ScriptRuntime.initScript(self
            ,thisObj
            ,cx
            ,scope
            ,false
            );

        // function displayUI() is declared in the script scope
        grid displayUIFunction = new grid(scope, cx, 7);
        // enclosing records the top-level script object. Functions created later inside onResponse
        // and displayUI copy it from their own enclosing, so all of them point to the same script
        // object.
        displayUIFunction.enclosing = self;
        // Type 1 installs displayUI as a declared function in scope, so onResponse can later call
        // it by name with callName0.
        org.mozilla.javascript.optimizer.OptRuntime.initFunction(displayUIFunction, 1, scope, cx);

        // var win = Ti.UI.currentWindow;
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"win"),org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Ti") ,"UI", cx, scope) ,"currentWindow", cx, scope) ,cx, scope,"win");
        // win.orientationModes = [Ti.UI.PORTRAIT];
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"win"),"orientationModes",org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new java.lang.Object[] {org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Ti") ,"UI", cx, scope) ,"PORTRAIT", cx, scope) }
            ,null,0 ,cx, scope),cx);
        // var album_id= win.album_id;
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"album_id"),org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"win") ,"album_id", cx, scope) ,cx, scope,"album_id");
        // win.barColor = "#000";
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"win"),"barColor","#000",cx);
        // var tableData = [];
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"tableData"),org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(org.mozilla.javascript.Context.emptyArgs
            ,null,0 ,cx, scope),cx, scope,"tableData");
        // win.fullscreen = false;
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"win"),"fullscreen",java.lang.Boolean.FALSE,cx);
        // win.addEventListener("android:back",onAndroidBack);
        grid androidBackHandler = new grid(scope, cx, 1);
        // The id-1 handler gets the top-level scope from the constructor, so its lookup of win
        // resolves to the window stored above.
        androidBackHandler.enclosing = self;
        // lastStoredScriptable returns the win object that getPropFunctionAndThis just looked up,
        // so addEventListener runs with win as its this. Pressing back then calls the id-1
        // function, which closes win.
        org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"win"),"addEventListener", cx, scope)
            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
            ,"android:back"
            ,androidBackHandler
            ,cx, scope);
        // var platform_width = Math.round(Ti.Platform.displayCaps.platformWidth);
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"platform_width"),org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Math"),"round", cx, scope)
            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
            ,org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Ti") ,"Platform", cx, scope) ,"displayCaps", cx, scope) ,"platformWidth", cx, scope)
            ,cx, scope) ,cx, scope,"platform_width");
        // var platform_height = Math.round(Ti.Platform.displayCaps.platformHeight);
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"platform_height"),org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Math"),"round", cx, scope)
            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
            ,org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Ti") ,"Platform", cx, scope) ,"displayCaps", cx, scope) ,"platformHeight", cx, scope)
            ,cx, scope) ,cx, scope,"platform_height");
        // var getH = function (e) {...};
        org.mozilla.javascript.Scriptable getHScope = org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"getH");
        // getH (id 2) and getV (id 3) are stored before cellWidth and the spacers are computed,
        // because those calls find the functions by name in scope. platform_width and
        // platform_height are set just above for the same reason: both functions read them at call
        // time.
        grid getHFunction = new grid(scope, cx, 2);
        getHFunction.enclosing = self;
        // getH is a var holding a function expression, not a declared function. It has a usable
        // value only from this assignment on; a call made earlier would find it undefined.
        org.mozilla.javascript.ScriptRuntime.setName(getHScope,getHFunction
            ,cx, scope,"getH");
        // var getV = function (e) {...};
        org.mozilla.javascript.Scriptable getVScope = org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"getV");
        grid getVFunction = new grid(scope, cx, 3);
        getVFunction.enclosing = self;
        // Example on Android with a 720 × 1280 screen: cellWidth = 130 × 720 / 480 = 195,
        // cellHeight = 130 × 1280 / 854 ≈ 194.85, xSpacer = 10 × 720 / 480 = 15 and ySpacer = 20 ×
        // 1280 / 854 ≈ 29.98. No rounding is applied, so these sizes stay fractional. xGrid and
        // yGrid both start at GRID_COUNT, and displayUI later overwrites yGrid from the reply.
        org.mozilla.javascript.ScriptRuntime.setName(getVScope,getVFunction
            ,cx, scope,"getV");
        // var loadingIndicator = Titanium.UI.createActivityIndicator({"style":4});
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"loadingIndicator"),org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Titanium") ,"UI", cx, scope) ,"createActivityIndicator", cx, scope)
            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
            ,org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"style"}
            ,new java.lang.Object[] {grid.FOUR }
            ,new int[] {0 }
            ,cx, scope)
            ,cx, scope) ,cx, scope,"loadingIndicator");
        // if(Titanium.Platform.name == 'android')
        if(org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Titanium") ,"Platform", cx, scope) ,"name", cx, scope),"android") )
            // loadingIndicator.message='Loading...';
            org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"loadingIndicator"),"message","Loading...",cx);
        // win.add(loadingIndicator);
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"win"),"add", cx, scope)
            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
            ,org.mozilla.javascript.ScriptRuntime.name(cx, scope,"loadingIndicator")
            ,cx, scope);
        // loadingIndicator.show();
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"loadingIndicator"),"show", cx, scope);
        // if(Titanium.Platform.name != 'android')
        if( ! org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Titanium") ,"Platform", cx, scope) ,"name", cx, scope),"android") ){
            // cellWidth = getH(CELL_SIZE_IOS);
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"cellWidth"),org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] {grid.CELL_SIZE_IOS }
                ,"getH" ,cx, scope),cx, scope,"cellWidth");
            // cellHeight = getV(CELL_SIZE_IOS);
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"cellHeight"),org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] {grid.CELL_SIZE_IOS }
                ,"getV" ,cx, scope),cx, scope,"cellHeight");
        }

        else{
            // cellWidth = getH(CELL_SIZE_ANDROID);
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"cellWidth"),org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] {grid.CELL_SIZE_ANDROID }
                ,"getH" ,cx, scope),cx, scope,"cellWidth");
            // cellHeight = getV(CELL_SIZE_ANDROID);
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"cellHeight"),org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] {grid.CELL_SIZE_ANDROID }
                ,"getV" ,cx, scope),cx, scope,"cellHeight");
        }

        // xSpacer = getH(X_SPACER);
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"xSpacer"),org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] {grid.X_SPACER }
            ,"getH" ,cx, scope),cx, scope,"xSpacer");
        // ySpacer = getV(Y_SPACER);
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"ySpacer"),org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] {grid.Y_SPACER }
            ,"getV" ,cx, scope),cx, scope,"ySpacer");
        // xGrid = GRID_COUNT;
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"xGrid"),grid.GRID_COUNT ,cx, scope,"xGrid");
        // yGrid = GRID_COUNT;
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"yGrid"),grid.GRID_COUNT ,cx, scope,"yGrid");
        // var xhr = Titanium.Network.createHTTPClient();
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"xhr"),org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"Titanium") ,"Network", cx, scope) ,"createHTTPClient", cx, scope) ,cx, scope,"xhr");
        // xhr.onerror=onRequestError;
        grid errorHandler = new grid(scope, cx, 4);
        // The error handler (id 4) is attached before send, so a failed request hides the spinner
        // and alerts. The URL is built by string addition: a liveUrl of base/ and an album_id of
        // 12 give base/album_images/view?album_id=12. An undefined album_id would append the text
        // undefined.
        errorHandler.enclosing = self;
        // xhr is a top-level var, so onResponse can find it by name and reopen it.
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"xhr"),"onerror",errorHandler,cx);
        // var requesturl = win.liveUrl + "album_images/view?album_id=" + album_id ;
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope,"requesturl"),org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"win") ,"liveUrl", cx, scope) ,"album_images/view?album_id=") ,org.mozilla.javascript.ScriptRuntime.name(cx, scope,"album_id") ,cx) ,cx, scope,"requesturl");
        // xhr.open("POST",requesturl);
        org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"xhr"),"open", cx, scope)
            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
            ,"POST"
            ,org.mozilla.javascript.ScriptRuntime.name(cx, scope,"requesturl")
            ,cx, scope);
        // xhr.send();
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"xhr"),"send", cx, scope);
        // xhr.onload= onResponse;
        grid loadHandler = new grid(scope, cx, 5);
        // The reply handler (id 5) is attached as onload here, after xhr.send() has been called
        // above. It takes no argument and reads the reply through this.
        loadHandler.enclosing = self;
        // The script's result is the value returned by this final onload assignment.
        return org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope,"xhr"),"onload",loadHandler,cx);
    }

    // win.close();
    private static java.lang.Object onAndroidBack(grid self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        // Id 1, the android:back handler. getParentScope() is the top-level scope passed at
        // construction, where win lives. The event argument is never read.
        org.mozilla.javascript.Scriptable parent = self.getParentScope();
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"win"),"close", cx, parent);
        return org.mozilla.javascript.Undefined.instance;
    }

    // getH(e): (e * platform_width) / DESIGN_WIDTH
    private static java.lang.Object scaleWidth(grid self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        // Id 2, getH: scales a design-space horizontal size to the device as e × platform_width /
        // DESIGN_WIDTH, returned as a double.
        org.mozilla.javascript.Scriptable parent = self.getParentScope();
        // padArguments fills a missing first argument with undefined, which toNumber turns into
        // NaN. A call with no argument therefore yields NaN instead of throwing.
        java.lang.Object arg = ((args.length < 1) ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
        // platform_width is read from the parent scope at each call, so it must be bound before
        // the first call. Example: e = 140 on a 640-wide screen gives 140 × 640 / 480 ≈ 186.7.
        return org.mozilla.javascript.optimizer.OptRuntime.wrapDouble((org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"platform_width")) * org.mozilla.javascript.ScriptRuntime.toNumber(arg) )/org.mozilla.javascript.ScriptRuntime.toNumber(grid.DESIGN_WIDTH));
    }

    // getV(e): (e * platform_height) / DESIGN_HEIGHT; off Android the height is reduced by Y_SPACER first
    private static java.lang.Object scaleHeight(grid self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        // Id 3, getV: the vertical counterpart of getH, scaling against DESIGN_HEIGHT.
        org.mozilla.javascript.Scriptable parent = self.getParentScope();
        java.lang.Object arg = ((args.length < 1) ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
        // The platform name is checked on every call. Off Android, Y_SPACER is subtracted from the
        // height before scaling: height 960 and e = 140 give (960 − 20) × 140 / 854 ≈ 154.1. On
        // Android the full height is used, so the same inputs give 960 × 140 / 854 ≈ 157.4.
        return (( ! org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Titanium") ,"Platform", cx, parent) ,"name", cx, parent),"android") )?org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(((org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"platform_height")) - org.mozilla.javascript.ScriptRuntime.toNumber(grid.Y_SPACER))*org.mozilla.javascript.ScriptRuntime.toNumber(arg) )/org.mozilla.javascript.ScriptRuntime.toNumber(grid.DESIGN_HEIGHT)):org.mozilla.javascript.optimizer.OptRuntime.wrapDouble((org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"platform_height")) * org.mozilla.javascript.ScriptRuntime.toNumber(arg) )/org.mozilla.javascript.ScriptRuntime.toNumber(grid.DESIGN_HEIGHT)));
    }

    // Ti.API.error("Bad Sever =>" + e.error);
    private static java.lang.Object onRequestError(grid self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        // Id 4, the xhr.onerror handler. It logs the event's error property, hides the spinner
        // created in runScript and alerts the user; it does not resend.
        org.mozilla.javascript.Scriptable parent = self.getParentScope();
        // If the handler is called with no event, arg is undefined, and reading its error property
        // below makes getObjectProp throw.
        java.lang.Object arg = ((args.length < 1) ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Ti") ,"API", cx, parent) ,"error", cx, parent)
            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
            ,org.mozilla.javascript.ScriptRuntime.add("Bad Sever =>",org.mozilla.javascript.ScriptRuntime.getObjectProp(arg,"error", cx, parent))
            ,cx, parent);
        // loadingIndicator.hide(); alert("Network Error. Please try again later.");
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"loadingIndicator"),"hide", cx, parent);
        // alert is resolved by name through the scope chain, like the other globals used here.
        org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] {"Network Error. Please try again later." },"alert", cx, parent);
        return org.mozilla.javascript.Undefined.instance;
    }

    // Ti.API.info("RAW ="+this.responseText);
    private static java.lang.Object onResponse(grid self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        // Id 5, the xhr.onload handler. Unlike the simpler handlers, it creates an activation
        // scope holding its own locals, response and statusAlert, with the top-level scope as
        // parent. Names not in that activation, such as data, xhr and requesturl, resolve in the
        // top-level scope.
        org.mozilla.javascript.Scriptable parent = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // enterActivationFunction must be paired with exitActivationFunction. The finally block
        // below does this even when a call throws.
        org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, parent);
        // thisObj is the object the handler was invoked on, read for responseText, status and
        // readyState. Status tests use loose equality, so a numeric 200 matches the string "200".
        try {{
            // The raw text is logged before any check, so failed replies are logged too. Status
            // 200 leads to the readyState and JSON checks. A status equal to
            // REQUEST_TIMEOUT_STATUS posts the same request again on the same xhr, so each such
            // reply triggers another send. Any other status alerts and logs this.response.
            // JSON.parse throws on text that is not JSON, and that exception leaves through the
            // finally block.
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Ti") ,"API", cx, parent) ,"info", cx, parent)
                ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                ,org.mozilla.javascript.ScriptRuntime.add("RAW =",org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj,"responseText", cx))
                ,cx, parent);
            // if(this.status=="200")
            if(org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj,"status", cx),"200") ){
                // Ti.API.info("got my response, http status code "+this.status);
                org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Ti") ,"API", cx, parent) ,"info", cx, parent)
                    ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                    ,org.mozilla.javascript.ScriptRuntime.add("got my response, http status code ",org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj,"status", cx))
                    ,cx, parent);
                // if(this.readyState!=4)
                if( ! org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj,"readyState", cx),grid.FOUR) ){
                    // alert("HTTP Ready State != 4");
                    org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] {"HTTP Ready State != 4" }
                        ,"alert" ,cx, parent);
                }

                else{
                    // var response = JSON.parse(this.responseText);
                    org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"response"),org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"JSON"),"parse", cx, parent)
                        ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                        ,org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj,"responseText", cx)
                        ,cx, parent) ,cx, parent,"response");
                    // Ti.API.info("Response = "+response);
                    org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Ti") ,"API", cx, parent) ,"info", cx, parent)
                        ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                        ,org.mozilla.javascript.ScriptRuntime.add("Response = ",org.mozilla.javascript.ScriptRuntime.name(cx, parent,"response"))
                        ,cx, parent);
                    // var data = response;
                    org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"data"),org.mozilla.javascript.ScriptRuntime.name(cx, parent,"response") ,cx, parent,"data");

                    // body holds data.body so that one read serves both the null and the undefined
                    // checks. The Data Not Found dialog appears when data.status is missing, false
                    // or 0, or when body is null or undefined; otherwise displayUI builds the
                    // grid. data is not a local of this function, so the assignment above stores
                    // the parsed reply in the top-level scope, where displayUI and onImageClick
                    // read it.
                    java.lang.Object body;
                    // if(!data.status || data.body == null)
                    if( ! org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"data") ,"status", cx, parent)) || ((body = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"data") ,"body", cx, parent))==null)||(body==org.mozilla.javascript.Undefined.instance)){
                        // var statusAlert = Titanium.UI.createAlertDialog({title:null,  message: 'Data Not Found!', buttonNames: ['OK']});
                        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"statusAlert"),org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Titanium") ,"UI", cx, parent) ,"createAlertDialog", cx, parent)
                            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                            ,org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"title","message","buttonNames"}
                            ,new java.lang.Object[] {null,"Data Not Found!",org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new java.lang.Object[] {"OK" }
                            ,null,0 ,cx, parent) }
                            ,new int[] {0,0,0 }
                            ,cx, parent)
                            ,cx, parent) ,cx, parent,"statusAlert");
                        // statusAlert.show();
                        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"statusAlert"),"show", cx, parent);
                        // statusAlert.addEventListener("click",onAlertClick);
                        grid alertClickHandler = new grid(parent, cx, 6);
                        // The click handler (id 6) gets this activation as its parent scope, so it
                        // can find the local statusAlert by name. Its enclosing still points to
                        // the top-level script.
                        alertClickHandler.enclosing = self.enclosing;
                        // Clicking the dialog hides it and then closes the window.
                        org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"statusAlert"),"addEventListener", cx, parent)
                            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                            ,"click"
                            ,alertClickHandler
                            ,cx, parent);
                    }
                    else{
                        // displayUI();
                        org.mozilla.javascript.optimizer.OptRuntime.callName0("displayUI", cx, parent);
                    }

                }
            }
            else{
                // if (this.status==REQUEST_TIMEOUT_STATUS)
                if(org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj,"status", cx),grid.REQUEST_TIMEOUT_STATUS) ){
                    // xhr.open("POST",requesturl);
                    org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"xhr"),"open", cx, parent)
                        ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                        ,"POST"
                        ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"requesturl")
                        ,cx, parent);
                    // xhr.send();
                    org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"xhr"),"send", cx, parent);
                }

                else{
                    // alert("HTTp Error Response Status Code = "+ this.status)
                    org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] {org.mozilla.javascript.ScriptRuntime.add("HTTp Error Response Status Code = ",org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj,"status", cx)) }
                        ,"alert" ,cx, parent);
                    // Ti.API.error("Error =>"+this.response);
                    org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Ti") ,"API", cx, parent) ,"error", cx, parent)
                        ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                        ,org.mozilla.javascript.ScriptRuntime.add("Error =>",org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj,"response", cx))
                        ,cx, parent);
                }

            }
        }
        // Every branch, including the 200 reply whose readyState is not FOUR (which only alerts),
        // falls through to return undefined.
        return org.mozilla.javascript.Undefined.instance;
    }       finally {
            // Restores the context's previous activation whether the body returns or throws.
            org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // statusAlert.hide();
    private static java.lang.Object onAlertClick(grid self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        // Id 6, the dialog click handler. statusAlert is found in onResponse's activation, its
        // parent scope; win is found further up, in the top-level scope. Off Android it closes win
        // through win.navGroup, and on Android through win.close().
        org.mozilla.javascript.Scriptable parent = self.getParentScope();
        java.lang.Object arg = ((args.length < 1) ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"statusAlert"),"hide", cx, parent);
        // if(Titanium.Platform.name != 'android')
        if( ! org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Titanium") ,"Platform", cx, parent) ,"name", cx, parent),"android") ){
            // win.navGroup.close(win);
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"win") ,"navGroup", cx, parent) ,"close", cx, parent)
                ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"win")
                ,cx, parent);
        }

        else{
            // win.close();
            org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"win"),"close", cx, parent);
        }

        return org.mozilla.javascript.Undefined.instance;
    }

    // var colorSet= [];
    private static java.lang.Object displayUI(grid self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        // Id 7, displayUI, the only function declared by name. Its activation holds nine locals:
        // colorSet, i, colorSetIndex, cellIndex, y, thisRow, x, thisView and tableview. data,
        // yGrid, the cell sizes and tableData come from the top-level scope, so onResponse must
        // have stored data first.
        org.mozilla.javascript.Scriptable parent = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Paired with the exitActivationFunction in the finally block, as in onResponse.
        org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, parent);
        try {{
            // First pass: colorSet gets one image path per entry of data.body, in the same order.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"colorSet"),org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(org.mozilla.javascript.Context.emptyArgs
                ,null,0 ,cx, parent) ,cx, parent,"colorSet");
            // var i = 0;
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"i"),org.mozilla.javascript.optimizer.OptRuntime.zeroObj ,cx, parent,"i");
            // for(i=0;i<data.body.length;i++)
            while(org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"i") ,org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"data") ,"body", cx, parent) ,"length", cx, parent))){
                // colorSet[i] = (data.body[i].image != undefined && data.body[i].image != "") ? data.body[i].image : "images/noimage.png";
                java.lang.Object colorSet = org.mozilla.javascript.ScriptRuntime.name(cx, parent,"colorSet");
                // The target array and index are read before the image test, matching JavaScript's
                // left-to-right evaluation of colorSet[i] = ….
                java.lang.Object index = org.mozilla.javascript.ScriptRuntime.name(cx, parent,"i");
                // image is read once here for the null/undefined test only. The second test and
                // the stored value read data.body[i].image again.
                java.lang.Object image = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"data") ,"body", cx, parent) ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"i") ,cx, parent) ,"image", cx, parent);
                // hasImage holds the result of the JavaScript condition's two-part test as a
                // Boolean.
                java.lang.Boolean hasImage;
                // Mirrors image != undefined: both null and undefined count as missing.
                if ((image==null)||(image==org.mozilla.javascript.Undefined.instance)) {
                    hasImage = java.lang.Boolean.FALSE;
                } else {
                    hasImage = java.lang.Boolean.TRUE;
                }
                // The second test runs only when the first one passed, which gives && its
                // short-circuit.
                if (org.mozilla.javascript.ScriptRuntime.toBoolean(hasImage)) {
                    // An image value loosely equal to the empty-string literal is also treated as
                    // missing.
                    if (org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"data") ,"body", cx, parent) ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"i") ,cx, parent) ,"image", cx, parent),"")) {
                        hasImage = java.lang.Boolean.FALSE;
                    } else {
                        hasImage = java.lang.Boolean.TRUE;
                    }
                }
                // Example: body images ["a.png", null, "b.png"] give colorSet ["a.png",
                // "images/noimage.png", "b.png"].
                org.mozilla.javascript.ScriptRuntime.setObjectElem(colorSet ,index ,org.mozilla.javascript.ScriptRuntime.toBoolean(hasImage) ?org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"data") ,"body", cx, parent) ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"i") ,cx, parent) ,"image", cx, parent) :"images/noimage.png",cx);
                // Advances i, the i++ of the for loop.
                org.mozilla.javascript.ScriptRuntime.nameIncrDecr(parent,"i",cx,2);
            }
            // yGrid = data.body.length / GRID_COUNT;
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"yGrid"),org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"data") ,"body", cx, parent) ,"length", cx, parent)) / org.mozilla.javascript.ScriptRuntime.toNumber(grid.GRID_COUNT) ) ,cx, parent,"yGrid");
            // var colorSetIndex = 0;
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"colorSetIndex"),org.mozilla.javascript.optimizer.OptRuntime.zeroObj ,cx, parent,"colorSetIndex");
            // var cellIndex = 0;
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"cellIndex"),org.mozilla.javascript.optimizer.OptRuntime.zeroObj ,cx, parent,"cellIndex");
            // var y=0;
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"y"),org.mozilla.javascript.optimizer.OptRuntime.zeroObj ,cx, parent,"y");
            // for(y=0;y<yGrid;y++)
            while(org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"y") ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"yGrid"))){
                // var thisRow =Ti.UI.createTableViewRow({"className":"grid","layout":"horizontal","height":cellHeight + (2*ySpacer),"selectedBackgroundColor":"transparent","backgroundColor":"transparent","selectedColor":"transparent","backgroundSelectedColor":"transparent"});
                org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"thisRow"),org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Ti") ,"UI", cx, parent) ,"createTableViewRow", cx, parent)
                    ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                    ,org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"className","layout","height","selectedBackgroundColor","backgroundColor","selectedColor","backgroundSelectedColor"}
                    ,new java.lang.Object[] {"grid","horizontal",org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"cellHeight") ,org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(grid.TWO) * org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"ySpacer")) ) ,cx) ,"transparent","transparent","transparent","transparent" }
                    ,new int[] {0,0,0,0,0,0,0 }
                    ,cx, parent)
                    ,cx, parent) ,cx, parent,"thisRow");
                // for(x=0;x<xGrid;x++)
                org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"x"),org.mozilla.javascript.optimizer.OptRuntime.zeroObj ,cx, parent,"x");
                // yGrid is the raw quotient data.body.length / GRID_COUNT with no rounding, and it
                // overwrites the top-level yGrid. Because the row loop tests y < yGrid, the row
                // count is rounded up: 7 entries give yGrid ≈ 2.33 and rows y = 0, 1, 2. Each row
                // is a horizontal-layout table row of height cellHeight + 2 × ySpacer, and this
                // inner loop makes xGrid image views for it.
                while(org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"x") ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"xGrid"))){
                    // var thisView = Ti.UI.createImageView({"objName":"grid-view","objIndex":cellIndex.toString(),"image":colorSet[colorSetIndex],"left":ySpacer,"height":cellHeight,"width":cellWidth});
                    org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"thisView"),org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Ti") ,"UI", cx, parent) ,"createImageView", cx, parent)
                        ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                        ,org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"objName","objIndex","image","left","height","width"}
                        ,new java.lang.Object[] {"grid-view",org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"cellIndex") ,"toString", cx, parent),org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"colorSet") ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"colorSetIndex") ,cx, parent),org.mozilla.javascript.ScriptRuntime.name(cx, parent,"ySpacer"),org.mozilla.javascript.ScriptRuntime.name(cx, parent,"cellHeight"),org.mozilla.javascript.ScriptRuntime.name(cx, parent,"cellWidth") }
                        ,new int[] {0,0,0,0,0,0 }
                        ,cx, parent)
                        ,cx, parent) ,cx, parent,"thisView");
                    // if(colorSetIndex<colorSet.length) thisRow.add(thisView); else thisRow.remove(thisView);
                    if(!(org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"colorSetIndex") ,org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"colorSet") ,"length", cx, parent)))){
                        // Cells past the end of colorSet are created but not added. With 7
                        // entries, the third row builds cells 6, 7 and 8, adds cell 6 and removes
                        // cells 7 and 8, so that row shows one image. Their image came from
                        // colorSet[colorSetIndex], which is undefined there.
                        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"thisRow"),"remove", cx, parent)
                            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                            ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"thisView")
                            ,cx, parent);
                    }
                    else{
                        // Each added view has ySpacer as its left property and is cellWidth wide
                        // by cellHeight high.
                        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"thisRow"),"add", cx, parent)
                            ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                            ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"thisView")
                            ,cx, parent);
                    }
                    // cellIndex++; colorSetIndex++;
                    org.mozilla.javascript.ScriptRuntime.nameIncrDecr(parent,"cellIndex",cx,2);
                    // cellIndex and colorSetIndex both start at 0 and rise together, so each
                    // view's objIndex string is the index of its entry in data.body. onImageClick
                    // passes that index on as currentIndex.
                    org.mozilla.javascript.ScriptRuntime.nameIncrDecr(parent,"colorSetIndex",cx,2);
                    // Advances x, the column counter of the inner loop.
                    org.mozilla.javascript.ScriptRuntime.nameIncrDecr(parent,"x",cx,2);
                }
                // tableData.push(thisRow);
                org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"tableData"),"push", cx, parent)
                    ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                    ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"thisRow")
                    ,cx, parent);
                // Each finished row is pushed to the top-level tableData array, which runScript
                // created empty. A second displayUI call would append more rows to that same
                // array.
                org.mozilla.javascript.ScriptRuntime.nameIncrDecr(parent,"y",cx,2);
            }
            // loadingIndicator.hide();
            org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"loadingIndicator"),"hide", cx, parent);
            // var tableview = Ti.UI.createTableView(
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, parent,"tableview"),org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Ti") ,"UI", cx, parent) ,"createTableView", cx, parent)
                ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                ,org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"data","separatorColor","backgroundColor","backgroundFocusedColor","backgroundSelectedColor"}
                ,new java.lang.Object[] {org.mozilla.javascript.ScriptRuntime.name(cx, parent,"tableData"),"transparent","transparent","transparent","transparent" }
                ,new int[] {0,0,0,0,0 }
                ,cx, parent)
                ,cx, parent) ,cx, parent,"tableview");
            // win.add(tableview);
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"win"),"add", cx, parent)
                ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                ,org.mozilla.javascript.ScriptRuntime.name(cx, parent,"tableview")
                ,cx, parent);
            // tableview.addEventListener("click",onImageClick);
            grid imageClickHandler = new grid(parent, cx, 8);
            // The spinner is hidden and the table is added to win only after all rows exist. An
            // empty data.body gives yGrid 0, so the table is created with no rows. The tap handler
            // (id 8) gets this activation as its parent, so its lookups of win and data pass
            // through it to the top-level scope.
            imageClickHandler.enclosing = self.enclosing;
            org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"tableview"),"addEventListener", cx, parent)
                ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                ,"click"
                ,imageClickHandler
                ,cx, parent);
        }
        return org.mozilla.javascript.Undefined.instance;
    }       finally {
            // Restores the context's previous activation, even when building the grid throws.
            org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // Opens the clicked image in the scrollable image window
    private static java.lang.Object onImageClick(grid self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        // Id 8, the table click handler. Only events whose source has a truthy objName open the
        // image window; in this script only the grid image views get objName. A tap on a row's
        // empty area therefore does nothing.
        org.mozilla.javascript.Scriptable parent = self.getParentScope();
        // The new window gets the url scrollableimages.js and the title win.galleryTitle. It also
        // gets liveUrl and application_id from win, the full data.body as imageUrls, and the
        // clicked view's objIndex string as currentIndex. Off Android it is pushed on
        // win.navGroup; on Android it opens modal and animated.
        java.lang.Object arg = ((args.length < 1) ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
        // if(e.source.objName)
        if(org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.getObjectProp(arg,"source", cx, parent) ,"objName", cx))){
            // Ti.API.info("---> "+ e.source.objName+e.source.objIndex +" was clicked!");
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Ti") ,"API", cx, parent) ,"info", cx, parent)
                ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                ,org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.add("---> ",org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(arg,"source", cx, parent) ,"objName", cx, parent)) ,org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(arg,"source", cx, parent) ,"objIndex", cx, parent) ,cx) ," was clicked!")
                ,cx, parent);
            // var newWin = Titanium.UI.createWindow({
            java.lang.Object newWin = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Titanium") ,"UI", cx, parent) ,"createWindow", cx, parent)
                ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                ,org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"url","backgroundImage","barColor","title"}
                ,new java.lang.Object[] {"scrollableimages.js","images/background.png","#000",org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"win") ,"galleryTitle", cx, parent) }
                ,new int[] {0,0,0,0 }
                ,cx, parent)
                ,cx, parent);
            // newWin.liveUrl=win.liveUrl;
            org.mozilla.javascript.ScriptRuntime.setObjectProp(newWin,"liveUrl",org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"win") ,"liveUrl", cx, parent),cx);
            // newWin.application_id=win.application_id;
            org.mozilla.javascript.ScriptRuntime.setObjectProp(newWin,"application_id",org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"win") ,"application_id", cx, parent),cx);
            // newWin.imageUrls=data.body;
            org.mozilla.javascript.ScriptRuntime.setObjectProp(newWin,"imageUrls",org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"data") ,"body", cx, parent),cx);
            // newWin.currentIndex=e.source.objIndex;
            org.mozilla.javascript.ScriptRuntime.setObjectProp(newWin,"currentIndex",org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(arg,"source", cx, parent) ,"objIndex", cx, parent),cx);
            // if(Titanium.Platform.name != 'android')
            if( ! org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"Titanium") ,"Platform", cx, parent) ,"name", cx, parent),"android") ){
                // win.navGroup.open(newWin);
                org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent,"win") ,"navGroup", cx, parent) ,"open", cx, parent)
                    ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                    ,newWin
                    ,cx, parent);
            }

            else{
                // newWin.open({animated:true,modal:true});
                org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(newWin,"open", cx, parent)
                    ,org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx)
                    ,org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"animated","modal"}
                    ,new java.lang.Object[] {java.lang.Boolean.TRUE,java.lang.Boolean.TRUE }
                    ,new int[] {0,0 }
                    ,cx, parent)
                    ,cx, parent);
            }

        }
        // Returns undefined whether or not a window was opened.
        return org.mozilla.javascript.Undefined.instance;
    }

    /**
     * Entry point: hands a top-level (id 0) instance and the command-line arguments to Titanium's
     * script runner.
     */
    public static void main(java.lang.String[] args) {
        org.appcelerator.titanium.TiScriptRunner.main(new grid(), args);
    }

    /**
     * Builds the top-level script object. Id 0 falls to call()'s default branch, which runs
     * runScript. This constructor binds no scope; exec supplies one.
     */
    public grid() {
        functionId = 0;
    }

    /**
     * Single entry point for every id. When the context has no top-level call active, doTopCall
     * sets one up and calls back into this method, which then passes the check.
     */
    @Override
    public final java.lang.Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
        if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) return org.mozilla.javascript.ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
        // Each id routes to its static body, passing this as self so the body can reach its parent
        // scope and enclosing. Id 0, and any id not listed, runs the top-level script.
        switch (functionId) {
        default: return runScript(this, cx, scope , thisObj, args);
        case 1: return onAndroidBack(this, cx, scope , thisObj, args);
        case 2: return scaleWidth(this, cx, scope , thisObj, args);
        case 3: return scaleHeight(this, cx, scope , thisObj, args);
        case 4: return onRequestError(this, cx, scope , thisObj, args);
        case 5: return onResponse(this, cx, scope , thisObj, args);
        case 6: return onAlertClick(this, cx, scope , thisObj, args);
        case 7: return displayUI(this, cx, scope , thisObj, args);
        case 8: return onImageClick(this, cx, scope , thisObj, args);
        }
    }

    /**
     * Script entry: runs the top-level body with scope as both scope and this. runScript never
     * reads args, so null is passed.
     */
    @Override
    public final java.lang.Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        return this.call(cx, scope ,scope, null);
    }

    /**
     * Only id 7 reports a name, displayUI, matching the function that runScript declares by name.
     * Every other id returns the same value as the default.
     */
    @Override
    public java.lang.String getFunctionName() {
        switch (functionId) {
            default: return "";
            case 1: return "";
            case 2: return "";
            case 3: return "";
            case 4: return "";
            case 5: return "";
            case 6: return "";
            case 7: return "displayUI";
            case 8: return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Counts declared parameters plus locals for each id, in step with getParamOrVarName. The top
     * level has 18 names (win plus indexes 1 to 17), displayUI has 9, onResponse and onImageClick
     * have 2 each, and id 1 has none.
     */
    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
            default: return 18;
            case 1: return   0;
            case 2: return   1;
            case 3: return   1;
            case 4: return   1;
            case 5: return   2;
            case 6: return   1;
            case 7: return   9;
            case 8: return   2;
        }
    }

    /**
     * Only ids 2, 3, 4, 6 and 8 take a parameter, e. onResponse takes none and reads its reply
     * from this instead.
     */
    @Override
    public int getParamCount() {
        switch (functionId) {
            case 2: return   1;
            case 3: return   1;
            case 4: return   1;
            case 6: return   1;
            case 8: return   1;
        }
        // Ids 0, 1, 5 and 7 reach this return.
        return 0;
    }

    /**
     * Reports every parameter and local of every id as not const. The listed ids return false at
     * once; ids 5, 7, 8 and 0 pass through empty switches to the final return false.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
            case 1: return false;
            case 2: return false;
            case 3: return false;
            case 4: return false;
            case 6: return false;
            // Ids 5, 7 and 8 have no const entries. Their empty switches fall through one another
            // to the shared check below.
            case 5: switch (index) {
	    }
	case 7: switch (index) {
	    }
	case 8: switch (index) {
	    }
	}
        switch (index) {
        }
        return false;
    }

    /**
     * Maps an index below getParamAndVarCount to a name for each id. Id 1 has no names and returns
     * null, and ids 2, 3, 4 and 6 answer e for any index.
     */
    @Override
    public java.lang.String getParamOrVarName(int index) {
        switch (functionId) {
            case 1: return null;
            case 2: return "e";
            case 3: return "e";
            case 4: return "e";
            case 6: return "e";
            // Id 5 locals: response at index 0 and statusAlert at index 1.
            case 5: switch (index) {
	    case 1: return "statusAlert";
	    }
	    return "response";
	// Id 7 locals in declaration order, with colorSet at index 0 as the fallback return.
	case 7: switch (index) {
	    case 1: return "i";
	    case 2: return "colorSetIndex";
	    case 3: return "cellIndex";
	    case 4: return "y";
	    case 5: return "thisRow";
	    case 6: return "x";
	    case 7: return "thisView";
	    case 8: return "tableview";
	    }
	    return "colorSet";
	// Id 8: the parameter e at index 0 and newWin at index 1.
	case 8: switch (index) {
	    case 1: return "newWin";
	    }
	    return "e";
	}
        // Top-level order: win at index 0, then these 17 names, with displayUI last as a declared
        // function. data at 14 lives here, which is how onResponse shares the parsed reply with
        // displayUI and onImageClick.
        switch (index) {
        case 1: return "album_id";
        case 2: return "tableData";
        case 3: return "platform_width";
        case 4: return "platform_height";
        case 5: return "getH";
        case 6: return "getV";
        case 7: return "loadingIndicator";
        case 8: return "cellWidth";
        case 9: return "cellHeight";
        case 10: return "xSpacer";
        case 11: return "ySpacer";
        case 12: return "xGrid";
        case 13: return "yGrid";
        case 14: return "data";
        case 15: return "xhr";
        case 16: return "requesturl";
        case 17: return "displayUI";
        }
        return "win";
    }

    /**
     * Used as both the loading indicator's style value and the readyState value onResponse
     * requires before parsing.
     */
    static private java.lang.Integer FOUR = new java.lang.Integer(4);

    /**
     * Design-space cell size on Android, scaled by getH and getV. For example, it becomes 195
     * pixels wide on a 720-wide screen.
     */
    static private java.lang.Integer CELL_SIZE_ANDROID = new java.lang.Integer(130);

    /**
     * Design-space cell size off Android. It scales to about 186.7 on a 640-wide screen.
     */
    static private java.lang.Integer CELL_SIZE_IOS = new java.lang.Integer(140);

    /**
     * Horizontal spacer in design units, scaled once into xSpacer by runScript.
     */
    static private java.lang.Integer X_SPACER = new java.lang.Integer(10);

    /**
     * Vertical spacer in design units. It is scaled into ySpacer, which sets each view's left
     * offset and enters the row height twice. getV also subtracts it, unscaled, from
     * platform_height off Android.
     */
    static private java.lang.Integer Y_SPACER = new java.lang.Integer(20);

    /**
     * Sets the columns per row (xGrid) and divides the entry count to give yGrid: 9 entries give
     * exactly 3 rows.
     */
    static private java.lang.Integer GRID_COUNT = new java.lang.Integer(3);

    /**
     * Divisor in getH, so a size equal to DESIGN_WIDTH scales to the full platform_width.
     */
    static private java.lang.Integer DESIGN_WIDTH = new java.lang.Integer(480);

    /**
     * Divisor in getV, the vertical counterpart of DESIGN_WIDTH.
     */
    static private java.lang.Integer DESIGN_HEIGHT = new java.lang.Integer(854);

    /**
     * An onResponse status equal to this value resends the request instead of alerting.
     */
    static private java.lang.Integer REQUEST_TIMEOUT_STATUS = new java.lang.Integer(408);

    /**
     * Multiplier for ySpacer in the row height. For example, 194.85 + 2 × 29.98 ≈ 254.8 on a
     * 1280-high Android screen.
     */
    static private java.lang.Integer TWO = new java.lang.Integer(2);

    // the script object that created this function
    private grid enclosing;

    private java.lang.Object[] regExps;

    // selects which script function this instance runs
    private int functionId;

}
