/*
 * Builds the trivia result screen inside Titanium's current window. It sends the player's five
 * answers to a server with a GET request, shows the campaign title, text, score and time, and
 * offers a back-to-menu button plus, in some cases, a continue button. One class stands for the
 * top-level script and for each inner function, and functionId picks the body that call runs.
 * Every function reads shared variables (win, getH, getV, backMenu, continueBtn, bool) from the
 * scope it was created in. Ti.App.TriviaVisitedCount is the state carried between windows: this
 * screen reads it to pick the campaign and buttons, the continue path advances it, and the
 * fan-zone path resets it to 0.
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
 * Each instance is one callable JS function. functionId 0 is the top-level script, 1 to 7 are the
 * functions the script creates, and call dispatches on that id.
 */
public class TriviaGameResultWindow extends NativeFunction implements Script
{

/**
 * Boxed numbers handed to the script runtime as JS number values: array indices into finalAns and
 * campaignData, comparison values for the visit count and campaign length, and design-size
 * arguments to getH and getV.
 */
private static Integer TWO = new Integer(2);
private static Integer THREE = new Integer(3);
private static Integer FOUR = new Integer(4);
private static Integer FIFTY = new Integer(50);
private static Integer TWENTY_FIVE = new Integer(25);
private static Integer FIFTEEN = new Integer(15);
private static Integer ONE_HUNDRED_THIRTY = new Integer(130);
private static Integer FORTY_FOUR = new Integer(44);
private static Integer ONE_HUNDRED_FORTY_ONE = new Integer(141);
private static Integer SIX_HUNDRED_EIGHTY_FIVE = new Integer(685);
private static Integer NINETY = new Integer(90);
private static Integer ONE_HUNDRED_TWENTY_FIVE = new Integer(125);
private static Integer TWO_HUNDRED_TWENTY = new Integer(220);
private static Integer TWO_HUNDRED_SEVENTY_FIVE = new Integer(275);
private static Integer TWENTY = new Integer(20);
private static Integer FOUR_HUNDRED_EIGHTY = new Integer(480);
private static Integer EIGHTY = new Integer(80);
private static Integer TWELVE = new Integer(12);
private static Integer ONE_HUNDRED_TWENTY = new Integer(120);
private static Integer EIGHT_HUNDRED_FIFTY_FOUR = new Integer(854);
/**
 * Set to the top-level script instance for every function the script creates.
 */
private TriviaGameResultWindow owner;
private Object[] regExps;
/**
 * Selects the body, the name and the metadata. 0, or any value outside 1 to 7, means the top-level
 * script.
 */
private int functionId;

private static Object runScript(TriviaGameResultWindow self, Context cx, Scriptable scope,
                                 Scriptable thisObj, Object[] args)
{
// Declares the script's top-level variables in scope before any statement runs, so the setName
// calls below assign into existing bindings.
ScriptRuntime.initScript(self, thisObj, cx, scope, false);
// Functions 6 and 7 are registered by initFunction with type 1, as declared functions. They are
// bound under the names getFunctionName returns, laodFanZone and laodContinuePlayingtriviaWindow.
// The click handlers reach them only through those names with callName0.
TriviaGameResultWindow loadFanZone = new TriviaGameResultWindow(scope, cx, 6);
loadFanZone.owner = self;
OptRuntime.initFunction(loadFanZone, 1, scope, cx);
TriviaGameResultWindow loadContinue = new TriviaGameResultWindow(scope, cx, 7);
loadContinue.owner = self;
OptRuntime.initFunction(loadContinue, 1, scope, cx);
// From here on, win is Titanium's current window. Its custom properties (live_url, triviaid,
// registrationid, finalAns, campaignData, correctAnsNum, TotalQuestion, gametotalTime, navRef) are
// the inputs this screen reads.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
    "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes",
    OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope) }, null, 0, cx, scope), cx);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "barColor", "#000", cx);
// Math.round of displayCaps.platformWidth. lastStoredScriptable returns the object round was
// looked up on (Math), so it is called with the right this. getH divides by 480 against this
// value: a 720-wide screen gives getH(15) = 15*720/480 = 22.5.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"),
    "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope),
    "platformWidth", cx, scope), cx, scope), cx, scope, "platform_width");
// Rounded screen height that getV scales against.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"),
    "round", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope),
    "platformHeight", cx, scope), cx, scope), cx, scope, "platform_height");
// getH is function 1 (widthCalc) and getV is function 2 (heightCalc). They are plain variables
// assigned here, so they must be set before the first createLabel below calls them by name, or the
// call would hit an undefined name.
Scriptable getHBinding = ScriptRuntime.bind(cx, scope, "getH");
TriviaGameResultWindow getH = new TriviaGameResultWindow(scope, cx, 1);
getH.owner = self;
ScriptRuntime.setName(getHBinding, getH, cx, scope, "getH");
Scriptable getVBinding = ScriptRuntime.bind(cx, scope, "getV");
TriviaGameResultWindow getV = new TriviaGameResultWindow(scope, cx, 2);
getV.owner = self;
ScriptRuntime.setName(getVBinding, getV, cx, scope, "getV");
Scriptable urlBinding = ScriptRuntime.bind(cx, scope, "url");
// Builds the fixed part of the records/add query from win.live_url, win.triviaid and
// win.registrationid. The path text is appended directly after live_url, with no separator added.
String urlBase = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "live_url", cx, scope),
    "records/add?trivia_id="),
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "triviaid", cx, scope), cx),
    "&fan_registration_id="),
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "registrationid", cx, scope), cx),
    "&question_1_chosen_option=");
// Each unanswered question is sent as "OFF".
Object answer1 = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "finalAns", cx, scope), OptRuntime.zeroObj, cx, scope);
// Only null or undefined count as unanswered; any other value, including 0 or an empty string, is
// appended as it is. For finalAns = ["A", undefined, "C"], questions 1 to 5 get A, OFF, C, OFF,
// OFF, because indexes 3 and 4 lie past the end and read as undefined.
String urlToAnswer2 = ScriptRuntime.add(ScriptRuntime.add(urlBase,
    ScriptRuntime.toBoolean(answer1 == null || answer1 == Undefined.instance ? Boolean.FALSE
    : Boolean.TRUE)
    ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
    "finalAns", cx, scope), OptRuntime.zeroObj, cx, scope) : "OFF", cx),
    "&question_2_chosen_option=");
Object answer2 = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "finalAns", cx, scope), OptRuntime.oneObj, cx, scope);
String urlToAnswer3 = ScriptRuntime.add(ScriptRuntime.add(urlToAnswer2,
    ScriptRuntime.toBoolean(answer2 == null || answer2 == Undefined.instance ? Boolean.FALSE
    : Boolean.TRUE)
    ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
    "finalAns", cx, scope), OptRuntime.oneObj, cx, scope) : "OFF", cx),
    "&question_3_chosen_option=");
Object answer3 = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "finalAns", cx, scope), TWO, cx, scope);
String urlToAnswer4 = ScriptRuntime.add(ScriptRuntime.add(urlToAnswer3,
    ScriptRuntime.toBoolean(answer3 == null || answer3 == Undefined.instance ? Boolean.FALSE
    : Boolean.TRUE)
    ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
    "finalAns", cx, scope), TWO, cx, scope) : "OFF", cx),
    "&question_4_chosen_option=");
Object answer4 = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "finalAns", cx, scope), THREE, cx, scope);
String urlToAnswer5 = ScriptRuntime.add(ScriptRuntime.add(urlToAnswer4,
    ScriptRuntime.toBoolean(answer4 == null || answer4 == Undefined.instance ? Boolean.FALSE
    : Boolean.TRUE)
    ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
    "finalAns", cx, scope), THREE, cx, scope) : "OFF", cx),
    "&question_5_chosen_option=");
Object answer5 = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "finalAns", cx, scope), FOUR, cx, scope);
// Only the finished string, with all five question parameters, is stored in url.
ScriptRuntime.setName(urlBinding,
    ScriptRuntime.add(urlToAnswer5,
    ScriptRuntime.toBoolean(answer5 == null || answer5 == Undefined.instance ? Boolean.FALSE
    : Boolean.TRUE)
    ? ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
    "finalAns", cx, scope), FOUR, cx, scope) : "OFF", cx), cx, scope,
    "url");
// The HTTP client gets function 3 (logResponse) as its onload handler. The request is opened and
// sent before any widget is built, and nothing below depends on the response.
Scriptable xhrBinding = ScriptRuntime.bind(cx, scope, "xhr");
Callable createHTTPClient = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "Network", cx, scope), "createHTTPClient", cx, scope);
Scriptable networkModule = ScriptRuntime.lastStoredScriptable(cx);
Object[] clientOptionNames = { "onload" };
Object[] clientOptionValues = new Object[1];
TriviaGameResultWindow onload = new TriviaGameResultWindow(scope, cx, 3);
onload.owner = self;
clientOptionValues[0] = onload;
ScriptRuntime.setName(xhrBinding,
    OptRuntime.call1(createHTTPClient, networkModule,
    ScriptRuntime.newObjectLiteral(clientOptionNames, clientOptionValues, new int[] { 0 }, cx, scope), cx, scope),
    cx, scope, "xhr");
// open is called with xhr as this, using the object lastStoredScriptable kept from the lookup, and
// must come before send on the next line.
OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open",
    cx, scope), ScriptRuntime.lastStoredScriptable(cx), "GET",
    ScriptRuntime.name(cx, scope, "url"), cx, scope);
OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);
// The title starts with placeholder text. All three branches of the visit-count test below replace
// it with a campaign title.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "currentQuesTitle"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "color", "top", "text", "font", "textAlign" },
    new Object[] { "#fff", OptRuntime.callName(new Object[] { FIFTY }, "getV", cx, scope),
    "Trivia Campaign Name",
    ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
    new Object[] { OptRuntime.callName(new Object[] { TWENTY_FIVE }, "getH", cx, scope), "bold" },
    new int[] { 0, 0 }, cx, scope), "center" }, new int[] { 0, 0, 0, 0, 0 }, cx, scope),
    cx, scope), cx, scope, "currentQuesTitle");
// The visit count picks which campaign is shown: 0 -> first, 2 -> second, otherwise third.
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "App", cx, scope), "TriviaVisitedCount", cx, scope),
    OptRuntime.zeroObj))
{
// Count 0, the first game: campaignData[0] supplies both the title and the body text held in
// labelVal.
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "currentQuesTitle"), "text",
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), OptRuntime.zeroObj, cx, scope),
    "title", cx, scope), cx);
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "labelVal"),
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), OptRuntime.zeroObj, cx, scope),
    "text_area", cx, scope), cx, scope, "labelVal");
}
else if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "App", cx, scope), "TriviaVisitedCount", cx, scope), TWO))
{
// Reached for any count other than 0 and 2, such as 1 or 3, and shows campaignData[2].
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "currentQuesTitle"), "text",
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), TWO, cx, scope), "title",
    cx, scope), cx);
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "labelVal"),
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), TWO, cx, scope), "text_area",
    cx, scope), cx, scope, "labelVal");
}
else
{
// Reached only when the count equals 2, and shows campaignData[1].
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "currentQuesTitle"), "text",
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), OptRuntime.oneObj, cx, scope),
    "title", cx, scope), cx);
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "labelVal"),
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), OptRuntime.oneObj, cx, scope),
    "text_area", cx, scope), cx, scope, "labelVal");
}
// The title goes straight into the window, while the text labels further down go inside resultbg.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add",
    cx, scope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.name(cx, scope, "currentQuesTitle"), cx, scope);
// Background panel inset by getH(15) at left and right and getV(130) at top and bottom. detStr,
// correctNumber and totalTimeTitle are placed inside it.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "resultbg"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "UI", cx, scope), "createView", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "backgroundImage", "left", "right", "bottom", "top" },
    new Object[] { "images/trivaconfirmbg.png",
    OptRuntime.callName(new Object[] { FIFTEEN }, "getH", cx, scope),
    OptRuntime.callName(new Object[] { FIFTEEN }, "getH", cx, scope),
    OptRuntime.callName(new Object[] { ONE_HUNDRED_THIRTY }, "getV", cx, scope),
    OptRuntime.callName(new Object[] { ONE_HUNDRED_THIRTY }, "getV", cx, scope) }, new int[] { 0, 0, 0, 0, 0 }, cx,
    scope), cx, scope), cx, scope, "resultbg");
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add",
    cx, scope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.name(cx, scope, "resultbg"), cx, scope);
// Default layout is a 141 by 44 design-unit button at getV(685), with no left set. The branches
// below may move it, resize it or change its image.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "backMenu"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "UI", cx, scope), "createImageView", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "height", "width", "top", "backgroundImage" },
    new Object[] { OptRuntime.callName(new Object[] { FORTY_FOUR }, "getH", cx, scope),
    OptRuntime.callName(new Object[] { ONE_HUNDRED_FORTY_ONE }, "getH", cx, scope),
    OptRuntime.callName(new Object[] { SIX_HUNDRED_EIGHTY_FIVE }, "getV", cx, scope), "images/backtomenu.png" },
    new int[] { 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "backMenu");
// With exactly one campaign the button switches to the back-only image.
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), "length", cx, scope),
    OptRuntime.oneObj))
{
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "backgroundImage",
    "images/backtomenuOnly.png", cx);
}
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add",
    cx, scope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.name(cx, scope, "backMenu"), cx, scope);
// addEventListener is looked up first and its this (backMenu) captured, so the listener is added
// on backMenu itself.
Callable backMenuAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
    "backMenu"), "addEventListener", cx, scope);
Scriptable backMenuObject = ScriptRuntime.lastStoredScriptable(cx);
// Function 4 (backMenuClick) runs laodFanZone on a tap.
TriviaGameResultWindow backMenuClick = new TriviaGameResultWindow(scope, cx, 4);
backMenuClick.owner = self;
OptRuntime.call2(backMenuAddListener, backMenuObject, "click", backMenuClick, cx, scope);
// The continue button is offered on the second campaign or when more than one campaign exists.
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "App", cx, scope), "TriviaVisitedCount", cx, scope), TWO)
    || ScriptRuntime.cmp_LT(OptRuntime.oneObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), "length", cx, scope)))
{
// The back button moves to getH(90) from the left so it shares the row with continueBtn, which
// sits getH(90) from the right at the same top and size.
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "left",
    OptRuntime.callName(new Object[] { NINETY }, "getH", cx, scope), cx);
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "continueBtn"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "UI", cx, scope), "createImageView", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "height", "width", "top", "right", "backgroundImage" },
    new Object[] { OptRuntime.callName(new Object[] { FORTY_FOUR }, "getH", cx, scope),
    OptRuntime.callName(new Object[] { ONE_HUNDRED_FORTY_ONE }, "getH", cx, scope),
    OptRuntime.callName(new Object[] { SIX_HUNDRED_EIGHTY_FIVE }, "getV", cx, scope),
    OptRuntime.callName(new Object[] { NINETY }, "getH", cx, scope), "images/continueBtn.png" },
    new int[] { 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope,
    "continueBtn");
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add",
    cx, scope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.name(cx, scope, "continueBtn"), cx, scope);
Callable continueAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
    "continueBtn"), "addEventListener", cx, scope);
Scriptable continueObject = ScriptRuntime.lastStoredScriptable(cx);
// Function 5 (continueClick) decides on a tap whether to open the next campaign or return to the
// fan zone.
TriviaGameResultWindow continueClick = new TriviaGameResultWindow(scope, cx, 5);
continueClick.owner = self;
OptRuntime.call2(continueAddListener, continueObject, "click", continueClick, cx, scope);
}
// On the last campaign only the widened back button remains and the visit count is reset.
if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "App", cx, scope), "TriviaVisitedCount", cx, scope),
    OptRuntime.zeroObj))
{
// Entered unless the count and campaignData.length are both 3. Inside, only count 2 with exactly
// two campaigns changes the layout; for example, count 2 with three campaigns keeps both buttons.
if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "App", cx, scope), "TriviaVisitedCount", cx, scope), THREE)
    || !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), "length", cx, scope), THREE))
{
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "App", cx, scope), "TriviaVisitedCount", cx, scope), TWO)
    && ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "win"), "campaignData", cx, scope), "length", cx, scope), TWO))
{
// The wider back button is placed from getH(125) with width getH(220), so its right edge lands at
// 345 of the 480 design units. Both width and height use the width-based getH.
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "left",
    OptRuntime.callName(new Object[] { ONE_HUNDRED_TWENTY_FIVE }, "getH", cx, scope), cx);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "backgroundImage",
    "images/backtomenuOnly.png", cx);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "width",
    OptRuntime.callName(new Object[] { TWO_HUNDRED_TWENTY }, "getH", cx, scope), cx);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "height",
    OptRuntime.callName(new Object[] { FIFTY }, "getH", cx, scope), cx);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "top",
    OptRuntime.callName(new Object[] { SIX_HUNDRED_EIGHTY_FIVE }, "getV", cx, scope), cx);
// continueBtn exists here because count 2 also met the earlier test that created it.
OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "continueBtn"), "hide", cx,
    scope);
// Resetting the count to 0 makes the next result screen start again at campaignData[0].
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
    "Ti"), "App", cx, scope), "TriviaVisitedCount", OptRuntime.zeroObj, cx);
}
}
else
{
// Count 3 with three campaigns, the last one: the same widened back-only layout as the count-2,
// two-campaign case.
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "left",
    OptRuntime.callName(new Object[] { ONE_HUNDRED_TWENTY_FIVE }, "getH", cx, scope), cx);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "backgroundImage",
    "images/backtomenuOnly.png", cx);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "width",
    OptRuntime.callName(new Object[] { TWO_HUNDRED_TWENTY }, "getH", cx, scope), cx);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "height",
    OptRuntime.callName(new Object[] { FIFTY }, "getH", cx, scope), cx);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "backMenu"), "top",
    OptRuntime.callName(new Object[] { SIX_HUNDRED_EIGHTY_FIVE }, "getV", cx, scope), cx);
// continueBtn exists here because three campaigns meet the earlier length greater than 1 test.
OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "continueBtn"), "hide", cx,
    scope);
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
    "App", cx, scope), "TriviaVisitedCount", OptRuntime.zeroObj, cx);
}
}
// The body text is labelVal, which the campaign branch set to that campaign's text_area. Height
// auto lets the label grow with the text.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "detStr"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "height", "left", "right", "color", "top", "text", "font",
    "textAlign" },
    new Object[] { "auto", OptRuntime.callName(new Object[] { FIFTEEN }, "getH", cx, scope),
    OptRuntime.callName(new Object[] { FIFTEEN }, "getH", cx, scope), "#fff",
    OptRuntime.callName(new Object[] { TWO_HUNDRED_SEVENTY_FIVE }, "getV", cx, scope),
    ScriptRuntime.name(cx, scope, "labelVal"),
    ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
    new Object[] { OptRuntime.callName(new Object[] { TWENTY }, "getH", cx, scope), "normal" },
    new int[] { 0, 0 }, cx, scope), "center" }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx,
    scope), cx, scope), cx, scope, "detStr");
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "resultbg"),
    "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.name(cx, scope, "detStr"), cx, scope);
// The score sentence joins win.correctAnsNum and win.TotalQuestion by JS string concatenation. For
// example, 3 and 5 give "You answered 3 out of 5 questions correctly!".
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "correctNumber"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "height", "width", "color", "top", "textAlign", "text",
    "font", "left", "right" },
    new Object[] { "auto", OptRuntime.callName(new Object[] { FOUR_HUNDRED_EIGHTY }, "getH", cx, scope), "#fff",
    OptRuntime.callName(new Object[] { EIGHTY }, "getV", cx, scope), "center",
    ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("You answered ",
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "correctAnsNum", cx,
    scope)), " out of "),
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "TotalQuestion", cx,
    scope), cx), " questions correctly!"),
    ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
    new Object[] { OptRuntime.callName(new Object[] { TWENTY }, "getH", cx, scope), "normal" },
    new int[] { 0, 0 }, cx, scope),
    OptRuntime.callName(new Object[] { TWELVE }, "getH", cx, scope),
    OptRuntime.callName(new Object[] { FIFTEEN }, "getH", cx, scope) },
    new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope,
    "correctNumber");
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "resultbg"),
    "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.name(cx, scope, "correctNumber"), cx, scope);
// win.gametotalTime is inserted as stored, with no rounding. For example, 42 gives "In only 42
// seconds".
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "totalTimeTitle"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "height", "width", "color", "top", "textAlign", "text",
    "font" },
    new Object[] { "auto", OptRuntime.callName(new Object[] { FOUR_HUNDRED_EIGHTY }, "getH", cx, scope), "#fff",
    OptRuntime.callName(new Object[] { ONE_HUNDRED_TWENTY }, "getV", cx, scope), "center",
    ScriptRuntime.add((Object) ScriptRuntime.add("In only ",
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "gametotalTime", cx,
    scope)), " seconds"),
    ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
    new Object[] { OptRuntime.callName(new Object[] { TWENTY }, "getH", cx, scope), "normal" },
    new int[] { 0, 0 }, cx, scope) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx,
    scope), cx, scope, "totalTimeTitle");
// The script's completion value is whatever resultbg.add returns for the last label.
return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "resultbg"),
    "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.name(cx, scope, "totalTimeTitle"), cx, scope);
}
// Scales a width laid out for a 480-wide screen to the actual screen width.
private static Object widthCalc(TriviaGameResultWindow self, Context cx, Scriptable scope,
                                 Scriptable thisObj, Object[] args)
{
// platform_width is read from the scope this function was created in, which is the script's scope,
// not the caller's.
Scriptable parentScope = self.getParentScope();
// A missing argument is padded to undefined. toNumber turns that into NaN, so getH() with no
// argument yields NaN.
Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
// Example: getH(141) on a 320-wide screen gives 141*320/480 = 94.
return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformWidth / ScriptRuntime.toNumber(FOUR_HUNDRED_EIGHTY));
}
// Scales a height laid out for an 854-tall screen; off Android, 20 is first taken from the screen height.
private static Object heightCalc(TriviaGameResultWindow self, Context cx, Scriptable scope,
                                 Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
Double result;
// The platform name is compared to "android" with JS ==, so every other platform name takes the
// reduced-height branch.
if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
{
// Example: platform_height 480 gives 480 - 20 = 460, so getV(685) = 685*460/854 ≈ 368.97.
double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"))
    - ScriptRuntime.toNumber(TWENTY);
result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * usableHeight / ScriptRuntime.toNumber(EIGHT_HUNDRED_FIFTY_FOUR));
}
else
{
// On Android the full height is used, so an 854-tall screen maps getV(n) to exactly n.
double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformHeight / ScriptRuntime.toNumber(EIGHT_HUNDRED_FIFTY_FOUR));
}
return result;
}
private static Object logResponse(TriviaGameResultWindow self, Context cx, Scriptable scope,
                                 Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
// this is the HTTP client that fired onload, so responseText is read from it. JSON.parse throws on
// a body that is not valid JSON, which ends the handler before anything is logged.
Object response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope,
    "JSON"), "parse", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, parentScope);
// Re-serialising the parsed value gives a compact one-line form for the log message.
Object myObjectString = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope,
    "JSON"), "stringify", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), response, cx,
    parentScope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope),
    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("response--->: ", myObjectString), cx,
    parentScope);
return Undefined.instance;
}
private static Object backMenuClick(TriviaGameResultWindow self, Context cx, Scriptable scope,
                                 Scriptable thisObj, Object[] args)
{
// laodFanZone is found by name in the script scope, where runScript's initFunction bound it. The
// tap event argument is not used.
OptRuntime.callName0("laodFanZone", cx, self.getParentScope());
return Undefined.instance;
}
private static Object continueClick(TriviaGameResultWindow self, Context cx, Scriptable scope,
                                 Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
// First result (count 0): the count becomes 1 before laodContinuePlayingtriviaWindow runs, because
// that function reads campaignData[count] for the next game's title and id.
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "Ti"), "App", cx, parentScope), "TriviaVisitedCount", cx, parentScope),
    OptRuntime.zeroObj))
{
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),
    "App", cx, parentScope), "TriviaVisitedCount", OptRuntime.oneObj, cx);
OptRuntime.callName0("laodContinuePlayingtriviaWindow", cx, parentScope);
}
else if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "Ti"), "App", cx, parentScope), "TriviaVisitedCount", cx, parentScope), TWO))
{
// Reached for any count other than 0 and 2, such as 1 or 3, and returns to the fan zone.
OptRuntime.callName0("laodFanZone", cx, parentScope);
}
else if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "win"), "campaignData", cx, parentScope), "length", cx, parentScope), TWO))
{
// Count 2 with a campaign list whose length is not 2, for example 3.
if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "Ti"), "App", cx, parentScope), "TriviaVisitedCount", cx, parentScope), THREE))
{
// Setting bool makes laodContinuePlayingtriviaWindow advance the count to 3 instead of 2, so the
// next result screen shows the third campaign.
ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "bool"), Boolean.TRUE, cx,
    parentScope, "bool");
OptRuntime.callName0("laodContinuePlayingtriviaWindow", cx, parentScope);
}
else
{
OptRuntime.callName0("laodFanZone", cx, parentScope);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "backMenu"), "left",
    OptRuntime.callName(new Object[] { ONE_HUNDRED_TWENTY_FIVE }, "getH", cx, parentScope), cx);
OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "continueBtn"), "hide", cx,
    parentScope);
}
}
else
{
// Count 2 with exactly two campaigns: the fan zone opens, the back button moves to getH(125) and
// continueBtn is hidden.
OptRuntime.callName0("laodFanZone", cx, parentScope);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "backMenu"), "left",
    OptRuntime.callName(new Object[] { ONE_HUNDRED_TWENTY_FIVE }, "getH", cx, parentScope), cx);
OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "continueBtn"), "hide", cx, parentScope);
}
return Undefined.instance;
}
private static Object loadFanZoneImpl(TriviaGameResultWindow self, Context cx, Scriptable scope,
                                 Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
// The count is reset first, so any later result screen starts from campaign 0. Off Android,
// win.navRef opens win1, a name resolved in the script scope; on Android the result window is only
// closed.
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App",
    cx, parentScope), "TriviaVisitedCount", OptRuntime.zeroObj, cx);
if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
{
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "win"), "navRef", cx, parentScope), "open", cx, parentScope),
    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "win1"),
    cx, parentScope);
}
else
{
OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
}
return Undefined.instance;
}
private static Object loadContinueImpl(TriviaGameResultWindow self, Context cx, Scriptable scope,
                                 Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
// The new window runs trivia_game.js and receives the navigation reference and the whole
// campaignData list.
Object game = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "url", "barColor", "backgroundImage", "backgroundColor",
    "title", "backButtonTitle", "navGroup", "gameType", "campaign_Data" },
    new Object[] { "trivia_game.js", "#000", "images/background.png", "transparent", "Trivia", "Back",
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "navRef", cx,
    parentScope), "trivia",
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "campaignData", cx,
    parentScope) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);
// Title and id come from campaignData at the current count, read before the count is overwritten
// below. After continueClick has set the count to 1, this reads campaignData[1].
ScriptRuntime.setObjectProp(game, "CampaignTitle",
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "win"), "campaignData", cx, parentScope),
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),
    "App", cx, parentScope), "TriviaVisitedCount", cx, parentScope), cx, parentScope),
    "title", cx, parentScope), cx);
ScriptRuntime.setObjectProp(game, "trivia_id",
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "win"), "campaignData", cx, parentScope),
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),
    "App", cx, parentScope), "TriviaVisitedCount", cx, parentScope), cx, parentScope), "id",
    cx, parentScope), cx);
// The count becomes 2, or 3 when the script-level bool is truthy. For example, a tap on continue
// at count 2 with three campaigns sets bool, so the next result screen sees 3.
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App",
    cx, parentScope), "TriviaVisitedCount", TWO, cx);
if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "bool")))
{
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),
    "App", cx, parentScope), "TriviaVisitedCount", THREE, cx);
}
// win.live_url, win.application_id and win.registrationid pass to the game as liveUrl,
// application_id and registration_id.
ScriptRuntime.setObjectProp(game, "liveUrl",
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "live_url", cx,
    parentScope), cx);
ScriptRuntime.setObjectProp(game, "application_id",
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "application_id", cx,
    parentScope), cx);
ScriptRuntime.setObjectProp(game, "registration_id",
    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "registrationid", cx,
    parentScope), cx);
// Off Android the game window is pushed onto win.navRef. On Android it opens as an animated modal.
if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
{
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
    parentScope, "win"), "navRef", cx, parentScope), "open", cx, parentScope),
    ScriptRuntime.lastStoredScriptable(cx), game, cx, parentScope);
}
else
{
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(game, "open", cx, parentScope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "animated", "modal" },
    new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0 }, cx, parentScope), cx,
    parentScope);
}
// On every platform the result window closes after the game window is opened.
OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
return Undefined.instance;
}
/**
 * Used by main; functionId 0 selects the top-level script.
 */
public TriviaGameResultWindow()
{
functionId = 0;
}
/**
 * Ids 2 to 7 each have their own init method, and 1 or any other value goes through init1. Each
 * one calls initScriptFunction, which sets the parent scope that the bodies later read through
 * getParentScope.
 */
public TriviaGameResultWindow (Scriptable scope, Context cx, int functionId) {
this.functionId = functionId;
switch (functionId) {
case 2:
init2(cx, scope);
break;
case 3:
init3(cx, scope);
break;
case 4:
init4(cx, scope);
break;
case 5:
init5(cx, scope);
break;
case 6:
init6(cx, scope);
break;
case 7:
init7(cx, scope);
break;
default:
init1(cx, scope);
break;
}
}
private final void init1 (Context cx, Scriptable scope)
{
initScriptFunction(cx, scope);
}
private final void init2 (Context cx, Scriptable scope)
{
initScriptFunction(cx, scope);
}
private final void init3 (Context cx, Scriptable scope)
{
initScriptFunction(cx, scope);
}
private final void init4 (Context cx, Scriptable scope)
{
initScriptFunction(cx, scope);
}
private final void init5 (Context cx, Scriptable scope)
{
initScriptFunction(cx, scope);
}
private final void init6 (Context cx, Scriptable scope)
{
initScriptFunction(cx, scope);
}
private final void init7 (Context cx, Scriptable scope)
{
initScriptFunction(cx, scope);
}
public static void main(String[] args)
{
// Starts the top-level script through Titanium's script runner.
TiScriptRunner.main(new TriviaGameResultWindow(), args);
}

@Override
public final Object call (Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
// With no top-level call active, doTopCall sets one up and calls back into call, which then
// reaches the switch below.
if (!ScriptRuntime.hasTopCall(cx)) {
return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
}
// 1 and 2 are the scaling helpers, 3 is the HTTP onload handler, 4 and 5 are the click handlers,
// and 6 and 7 are the declared navigation functions.
switch (functionId) {
case 1:
return widthCalc(this, cx, scope, thisObj, args);
case 2:
return heightCalc(this, cx, scope, thisObj, args);
case 3:
return logResponse(this, cx, scope, thisObj, args);
case 4:
return backMenuClick(this, cx, scope, thisObj, args);
case 5:
return continueClick(this, cx, scope, thisObj, args);
case 6:
return loadFanZoneImpl(this, cx, scope, thisObj, args);
case 7:
return loadContinueImpl(this, cx, scope, thisObj, args);
default:
return runScript(this, cx, scope, thisObj, args);
}
}

@Override
public final Object exec(Context cx, Scriptable scope)
{
// Runs the script body with the scope also as this and no arguments; runScript does not read args.
return call(cx, scope, scope, null);
}

@Override
public String getFunctionName()
{
// Only 6 and 7 need names, because initFunction binds declared functions under them. The others
// are anonymous values assigned to variables or passed as handlers.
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
return "laodFanZone";
case 7:
return "laodContinuePlayingtriviaWindow";
}
return "";
}

@Override
public int getLanguageVersion()
{
// 0 is Rhino's default language version.
return 0;
}

@Override
public int getParamAndVarCount ()
{
// Parameters plus local variables for each function. The script's 18 matches the names at indexes
// 0 to 17 in getParamOrVarName.
switch (functionId) {
case 1:
case 2:
case 5:
case 7:
return 1;
case 3:
return 3;
case 4:
return 0;
case 6:
return 0;
}
return 18;
}

@Override
public int getParamCount()
{
// Functions 1, 2, 3 and 5 take one parameter; 4, 6, 7 and the script take none.
switch (functionId) {
case 1:
return 1;
case 2:
return 1;
case 3:
return 1;
case 5:
return 1;}
return 0;
}

@Override
public boolean getParamOrVarConst(int index)
{
// No parameter or variable is declared const.
return false;
}

@Override
public String getParamOrVarName(int index)
{
// Index 0 of the script is win. Function 3's parameter e at index 0 is followed by its locals
// response and myObjectString.
switch (functionId) {
case 1:
return "e";
case 2:
return "e";
case 3:
switch (index) {
case 1: return "response";
case 2: return "myObjectString";
default: return "e";}
case 4:
case 6:
return null;
case 5:
return "e";
case 7:
return "game";
default:
switch (index) {
case 1: return "bool";
case 2: return "continueBtn";
case 3: return "backMenu";
case 4: return "labelVal";
case 5: return "platform_width";
case 6: return "platform_height";
case 7: return "getH";
case 8: return "getV";
case 9: return "url";
case 10: return "xhr";
case 11: return "currentQuesTitle";
case 12: return "resultbg";
case 13: return "detStr";
case 14: return "correctNumber";
case 15: return "totalTimeTitle";
case 16: return "laodFanZone";
case 17: return "laodContinuePlayingtriviaWindow";
default: return "win";}
}
}
}
