/*
 * Builds a detail screen for one parking or seating entry as a Rhino function that runs in a
 * Titanium app, laying out a banner image, a zoomable description area and an optional seating
 * gallery on the current window. One class serves five JavaScript functions: an instance's
 * functionId picks whether call runs the main layout script (0), closes the window (1), scales a
 * width (2), scales a height (3) or opens the seating gallery (4). The main script stores its
 * results as names in the JavaScript scope (win1, platform_width, platform_height, getH, getV,
 * urls and others). The helper functions later look these names up through their parent scope, so
 * the main script must run before any of them is called.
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

public class parking_details extends NativeFunction implements Script {
private parking_details outer;
/**
 * Selects which JavaScript function this instance runs; call, getParamCount and the other metadata
 * methods all switch on it.
 */
private int functionId;
/**
 * Layout sizes in pixels for a 480 by 854 reference screen, boxed so they can be passed straight
 * into JavaScript calls; getH and getV scale them to the device.
 */
private static Integer imageHeight = new Integer(330);
private static Integer margin = new Integer(20);
private static Integer scrollTop = new Integer(340);
private static Integer scrollMaxZoom = new Integer(10);
private static Integer fontSize = new Integer(27);
private static Integer infoTextRight = new Integer(5);
private static Integer referenceWidth = new Integer(480);
private static Integer referenceHeight = new Integer(854);
private static Integer maxZoom = new Integer(2);

private static Object runScript(parking_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
ScriptRuntime.initScript(self, thisObj, cx, scope, false);
// win1 is the window this script runs in; the parking_image, parking_text, title and navGroup
// properties read later must be set on it before the script runs.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win1"),
ScriptRuntime.getObjectProp(
(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope)), "currentWindow", cx, scope), cx, scope, "win1");
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] {
ScriptRuntime.getObjectProp((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope)), "PORTRAIT", cx, scope)
}, null, 0, cx, scope), cx);
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "event_id"),
ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "event_id", cx, scope), cx, scope, "event_id");
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "barColor", "#000", cx);
// Width and height are rounded once here and read later by getH and getV, so changing them after
// layout leaves existing views sized by the old values.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"),
OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.getObjectProp(
(ScriptRuntime.getObjectProp(
(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope)), "displayCaps", cx, scope)), "platformWidth", cx, scope), cx, scope), cx, scope, "platform_width");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"), 
OptRuntime.call1(
(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.getObjectProp(
(ScriptRuntime.getObjectProp(
(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope)), "displayCaps", cx, scope)), "platformHeight", cx, scope), cx, scope), cx, scope, "platform_height");
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win1"), "fullscreen", Boolean.FALSE, cx);
// closes the window on the Android back button
Callable addBackListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "addEventListener", cx, scope);
Scriptable addBackListenerThis = ScriptRuntime.lastStoredScriptable(cx);
// Id 1 makes call dispatch this listener to closeWindow.
parking_details backListener = new parking_details(scope, cx, 1);
backListener.outer = self;
OptRuntime.call2(addBackListener, addBackListenerThis, "android:back", backListener, cx, scope);
// getH and getV must be bound as scope names before banner_image is built, because callName
// resolves them by name at that point.
Scriptable getHScope = ScriptRuntime.bind(cx, scope, "getH");
parking_details getH = new parking_details(scope, cx, 2);
getH.outer = self;
ScriptRuntime.setName(getHScope, getH, cx, scope, "getH");
Scriptable getVScope = ScriptRuntime.bind(cx, scope, "getV");
parking_details getV = new parking_details(scope, cx, 3);
getV.outer = self;
ScriptRuntime.setName(getVScope, getV, cx, scope, "getV");
// The banner takes the full rounded screen width without scaling, while its height is scaled:
// getV(330).
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "banner_image"), 
OptRuntime.call1(
(ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope)), "createImageView", cx, scope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.newObjectLiteral(new Object[] {
"width", "height", "top", "left", "right"
}, new Object[] {
ScriptRuntime.name(cx, scope, "platform_width"), 
OptRuntime.callName(new Object[] {
imageHeight
}, "getV", cx, scope), 
OptRuntime.callName(new Object[] {
OptRuntime.zeroObj
}, "getV", cx, scope), 
OptRuntime.callName(new Object[] {
OptRuntime.zeroObj
}, "getH", cx, scope), 
OptRuntime.callName(new Object[] {
OptRuntime.zeroObj
}, "getH", cx, scope)
}, new int[] { 
0,0,0,0,0
}, cx, scope), cx, scope), cx, scope, "banner_image");
// uses the placeholder image when parking_image is missing or empty
Object bannerImage = ScriptRuntime.name(cx, scope, "banner_image");
// The image counts as present only if it is defined, not null and not loosely equal to "", so its
// url falls back to the bundled placeholder otherwise.
Object parkingImage = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "parking_image", cx, scope);
Boolean hasImage;
if (parkingImage == null || parkingImage == Undefined.instance) {
hasImage = Boolean.FALSE;
} else {
hasImage = Boolean.TRUE;
}
if (ScriptRuntime.toBoolean(hasImage)) {
// ScriptRuntime.eq is JavaScript loose equality, so besides "" a value of 0 or false also counts
// as empty here.
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "parking_image", cx, scope), "")) {
hasImage = Boolean.FALSE;
} else {
hasImage = Boolean.TRUE;
}
}
ScriptRuntime.setObjectProp(bannerImage, "url", 
ScriptRuntime.toBoolean(hasImage) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "parking_image", cx, scope) : "images/noimage.png", cx);
// The frame has the same scaled height and full width as the banner and holds it at the top of the
// window.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageFrame"), 
OptRuntime.call1(
(ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope)), "createView", cx, scope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.newObjectLiteral(new Object[] {
"height", "width", "top"
}, new Object[] {
OptRuntime.callName(new Object[] {
imageHeight
}, "getV", cx, scope), 
ScriptRuntime.name(cx, scope, "platform_width"), 
OptRuntime.callName(new Object[] {
OptRuntime.zeroObj
}, "getV", cx, scope)
}, new int[] { 
0,0,0
}, cx, scope), cx, scope), cx, scope, "imageFrame");
OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "imageFrame"), "add", cx, scope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.name(cx, scope, "banner_image"), cx, scope);
OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.name(cx, scope, "imageFrame"), cx, scope);
// urls always gets exactly one entry, the same image or placeholder as the banner; openSeating
// builds one gallery page per entry.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "urls"), OptRuntime.newArrayLiteral(
ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "urls");
Object urls = ScriptRuntime.name(cx, scope, "urls");
Object urlImage = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "parking_image", cx, scope);
Boolean hasUrlImage;
if (urlImage == null || urlImage == Undefined.instance) {
hasUrlImage = Boolean.FALSE;
} else {
hasUrlImage = Boolean.TRUE;
}
if (ScriptRuntime.toBoolean(hasUrlImage)) {
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "parking_image", cx, scope), "")) {
hasUrlImage = Boolean.FALSE;
} else {
hasUrlImage = Boolean.TRUE;
}
}
// This repeats the banner's missing or empty check, so urls[0] and the banner url always agree.
ScriptRuntime.setObjectElem(urls, (OptRuntime.zeroObj), 
ScriptRuntime.toBoolean(hasUrlImage) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "parking_image", cx, scope) : "images/noimage.png", cx);
// The banner opens the seating gallery on click only when the window title is exactly "Seating
// Information"; other windows get no click listener.
if (ScriptRuntime.eq((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "title", cx, scope)), "Seating Information")){
Callable addClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "banner_image"), "addEventListener", cx, scope);
Scriptable addClickListenerThis = ScriptRuntime.lastStoredScriptable(cx);
parking_details clickListener = new parking_details(scope, cx, 4);
clickListener.outer = self;
OptRuntime.call2(addClickListener, addClickListenerThis, "click", clickListener, cx, scope);
}
// The scroll area begins at getV(340), which is 10 reference pixels below the getV(330) banner,
// and scales from zoom 1 to 10. For example, on an 854-high Android screen it starts at 340 while
// the banner ends at 330.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scrollView"), 
OptRuntime.call1(
(ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope)), "createScrollView", cx, scope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.newObjectLiteral(new Object[] {
"contentWidth", "contentHeight", "left", "right", "top", "bottom", "minZoomScale", "maxZoomScale"
}, new Object[] {
"auto", 
"auto", 
OptRuntime.callName(new Object[] {
margin
}, "getH", cx, scope), 
OptRuntime.callName(new Object[] {
margin
}, "getH", cx, scope), 
OptRuntime.callName(new Object[] {
scrollTop
}, "getV", cx, scope), 
OptRuntime.callName(new Object[] {
margin
}, "getV", cx, scope), OptRuntime.oneObj, 
scrollMaxZoom
}, new int[] { 
0,0,0,0,0,0,0,0
}, cx, scope), cx, scope), cx, scope, "scrollView");
// The label constructor and its this object are fetched before the text check, because
// lastStoredScriptable must be read right after getPropFunctionAndThis.
Scriptable infoTextScope = ScriptRuntime.bind(cx, scope, "infoText");
Callable createLabel = ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope)), "createLabel", cx, scope);
Scriptable createLabelThis = ScriptRuntime.lastStoredScriptable(cx);
// falls back to "No Description" when parking_text is missing or empty
Object parkingText = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "parking_text", cx, scope);
Boolean hasText;
if (parkingText == null || parkingText == Undefined.instance) {
hasText = Boolean.FALSE;
} else {
hasText = Boolean.TRUE;
}
if (ScriptRuntime.toBoolean(hasText)) {
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "parking_text", cx, scope), "")) {
hasText = Boolean.FALSE;
} else {
hasText = Boolean.TRUE;
}
}
// The label shows parking_text, or "No Description" when that text is missing or empty by the same
// rule as the image; its font size is getV(27).
ScriptRuntime.setName(infoTextScope,
OptRuntime.call1(createLabel, createLabelThis,
ScriptRuntime.newObjectLiteral(new Object[] {
"color", "text", "font", "top", "left", "right", "height"
}, new Object[] {
"#fff", 
ScriptRuntime.toBoolean(hasText) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win1"), "parking_text", cx, scope) : "No Description", 
ScriptRuntime.newObjectLiteral(new Object[] {
"fontSize"
}, new Object[] {
OptRuntime.callName(new Object[] {
fontSize
}, "getV", cx, scope)
}, new int[] { 
0
}, cx, scope), 
OptRuntime.callName(new Object[] {
margin
}, "getV", cx, scope), 
OptRuntime.callName(new Object[] {
margin
}, "getH", cx, scope), 
OptRuntime.callName(new Object[] {
infoTextRight
}, "getH", cx, scope), 
"auto"
}, new int[] { 
0,0,0,0,0,0,0
}, cx, scope), cx, scope), cx, scope, "infoText");
OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scrollView"), "add", cx, scope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.name(cx, scope, "infoText"), cx, scope);
// The script's completion value is whatever win1.add returns.
return OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win1"), "add", cx, scope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.name(cx, scope, "scrollView"), cx, scope);
}

/**
 * Runs on the android:back event and closes win1, looking it up through the scope this function
 * was created in rather than the caller's scope.
 */
private static Object closeWindow(parking_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = self.getParentScope();
OptRuntime.callProp0((ScriptRuntime.name(cx, parentScope, "win1")), "close" , cx, parentScope);
return Undefined.instance;
}

// scales a width given for a 480 px wide screen
private static Object scaleWidth(parking_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
// Example: with platform_width 320, getH(20) returns 20 * 320 / 480 = 13.33. A missing argument is
// padded to undefined, which converts to NaN.
Scriptable parentScope = self.getParentScope();
Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
double width = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * width / ScriptRuntime.toNumber(referenceWidth));
}

// scales a height given for an 854 px high screen
private static Object scaleHeight(parking_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = self.getParentScope();
Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
// Off Android, 20 pixels are taken from the height first. With platform_height 480, getV(330)
// gives 330 * 460 / 854, about 177.75; on Android with a height of 854 it returns 330 unchanged.
if (!ScriptRuntime.eq((ScriptRuntime.getObjectProp(
(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope)), "name", cx, parentScope)), "android")){
double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height")) - ScriptRuntime.toNumber(margin);
return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * usableHeight / ScriptRuntime.toNumber(referenceHeight));
}
else {
double height = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * height / ScriptRuntime.toNumber(referenceHeight));
}
}

/**
 * Runs on a banner click and builds a new window titled "Seating" holding a paged, zoomable view
 * of every entry in urls.
 */
private static Object openSeating(parking_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = self.getParentScope();
Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
Object newWin = 
OptRuntime.call1(
(ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope)), "createWindow", cx, parentScope)), ScriptRuntime.lastStoredScriptable(cx),
ScriptRuntime.newObjectLiteral(new Object[] {
"backgroundImage", "barColor", "title"
}, new Object[] {
"images/background.png", "#000", "Seating"
}, new int[] { 
0,0,0
}, cx, parentScope), cx, parentScope);
Object scrollViews = OptRuntime.newArrayLiteral(
ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
Object scrollImages = OptRuntime.newArrayLiteral(
ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
// i is kept as a JavaScript number object and compared with cmp_LT against urls.length, which is
// read again on each pass.
Object i = OptRuntime.zeroObj;
while (
ScriptRuntime.cmp_LT((i), 
ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "urls"), "length", cx, parentScope)) ){
// Each page is a view pinned to all four edges with one image view inside it, so scrollViews and
// scrollImages share the index i.
ScriptRuntime.setObjectElem((scrollViews), (i), 
OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope)), "createView", cx, parentScope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.newObjectLiteral(new Object[] {
"left", "right", "top", "bottom"
}, new Object[] {
OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj
}, new int[] { 
0,0,0,0
}, cx, parentScope), cx, parentScope), cx);
ScriptRuntime.setObjectElem((scrollImages), (i), 
OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope)), "createImageView", cx, parentScope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.newObjectLiteral(new Object[] {
"url"
}, new Object[] {
ScriptRuntime.getObjectElem((ScriptRuntime.name(cx, parentScope, "urls")), (i), cx, parentScope)
}, new int[] { 
0
}, cx, parentScope), cx, parentScope), cx);
OptRuntime.call1(
(ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectElem((scrollViews), (i), cx, parentScope)), "add", cx, parentScope)), ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.getObjectElem((scrollImages), (i), cx, parentScope), cx, parentScope);
i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0);
}
// The pages zoom up to 2x and show no paging dots.
Object scrollView = 
OptRuntime.call1(
(ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope)), "createScrollableView", cx, parentScope)), ScriptRuntime.lastStoredScriptable(cx),
ScriptRuntime.newObjectLiteral(new Object[] {
"views", "maxZoomScale", "showPagingControl"
}, new Object[] {
scrollViews, maxZoom, Boolean.FALSE
}, new int[] { 
0,0,0
}, cx, parentScope), cx, parentScope);
OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis((newWin), "add", cx, parentScope)), ScriptRuntime.lastStoredScriptable(cx), 
scrollView, cx, parentScope);
// Off Android the window is pushed through win1.navGroup, so that property must be set; on Android
// the window opens by itself as an animated modal.
if (!ScriptRuntime.eq((ScriptRuntime.getObjectProp(
(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope)), "name", cx, parentScope)), "android")){
OptRuntime.call1(
(ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win1"), "navGroup", cx, parentScope)), "open", cx, parentScope)), ScriptRuntime.lastStoredScriptable(cx), 
newWin, cx, parentScope);
}
else {
OptRuntime.call1(
(ScriptRuntime.getPropFunctionAndThis((newWin), "open", cx, parentScope)), ScriptRuntime.lastStoredScriptable(cx),
ScriptRuntime.newObjectLiteral(new Object[] {
"animated", "modal"
}, new Object[] {
Boolean.TRUE, Boolean.TRUE
}, new int[] { 
0,0
}, cx, parentScope), cx, parentScope);
}
return Undefined.instance;
}

/**
 * Leaves functionId at 0, the main script, without setting a scope; main hands this instance to
 * TiScriptRunner.
 */
public parking_details() {
  functionId = 0;
}

/**
 * Ids 2 to 4 and the default case all call initScriptFunction in the same way, so an instance with
 * id 1 or 0 is set up like the main script.
 */
public parking_details(Scriptable scope, Context cx, int id) {
  functionId = id;
  switch (id) {
      case 4: initClick(cx,scope); break;
      case 3: initGetV(cx,scope); break;
      case 2: initGetH(cx,scope); break;
      default: initScript(cx,scope); break;
  }
}

private final void initScript(Context cx, Scriptable scope) {
initScriptFunction(cx, scope);
}

private final void initGetH(Context cx, Scriptable scope) {
initScriptFunction(cx, scope);
}

private final void initGetV(Context cx, Scriptable scope) {
initScriptFunction(cx, scope);
}

private final void initClick(Context cx, Scriptable scope) {
initScriptFunction(cx, scope);
}

public static void main(String[] args) {
  TiScriptRunner.main(new parking_details(), args);
}

/**
 * Without a top-level call already active, doTopCall sets one up and calls back into this method.
 * Ids other than 1 to 4 run the main script.
 */
@Override
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
  if (ScriptRuntime.hasTopCall(cx)) {
    switch (functionId) {
        case 1: return closeWindow(this,cx,scope,thisObj,args);
        case 2: return scaleWidth(this,cx,scope,thisObj,args);
        case 3: return scaleHeight(this,cx,scope,thisObj,args);
        case 4: return openSeating(this,cx,scope,thisObj,args);
    }
    return runScript(this,cx,scope,thisObj,args);
} else return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
}

@Override
public final Object exec(Context cx, Scriptable scope) {
  return call(cx, scope, scope, null);
}

@Override
public String getFunctionName() {
    switch (functionId) {
}
  return "";
}

@Override
public int getLanguageVersion() {
  return Context.VERSION_DEFAULT;
}

@Override
public int getParamAndVarCount() {
  switch (functionId) {
  case 4: return 6;
  case 3: return 1;
  case 2: return 1;
  case 1: return 0;
  }
  return 11;
}

@Override
public int getParamCount() {
  switch (functionId) {
  case 4: return 1;
  case 3: return 1;
  case 2: return 1;
}
  return 0;
}

@Override
public boolean getParamOrVarConst(int index) {
    // No parameter or variable of any function is marked constant, so every index returns false.
    switch (functionId) {
  case 4: switch(index){}
          break;
  case 3: switch(index){}
          break;
  case 2: switch(index){}
          break;
  case 1: switch(index){}
          break;
  default: switch(index){}
          break;
}
  return false;
}

@Override
public String getParamOrVarName(int index) {
    // For id 4, index 0 and any index above 5 give "e". Ids 2 and 3 give "e" for any index, and id
    // 1 gives null.
    switch (functionId) {
  case 4: switch(index){
        case 5: return "scrollView";
        case 4: return "i";
        case 3: return "scrollImages";
        case 2: return "scrollViews";
        case 1: return "newWin";
        default: return "e";
  }
  case 3: return "e";
  case 2: return "e";
  case 1: return null;
}
  // The main script's slots: index 0 and any index past 10 give "win1".
  switch (index) {
  case 10: return "infoText";
  case 9: return "scrollView";
  case 8: return "urls";
  case 7: return "imageFrame";
  case 6: return "banner_image";
  case 5: return "getV";
  case 4: return "getH";
  case 3: return "platform_height";
  case 2: return "platform_width";
  case 1: return "event_id";
  }
  return "win1";
}
}
