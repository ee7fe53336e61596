/*
 * Runs the trivia screen as Rhino script functions that all share this one class, with functionId
 * choosing which body call runs: 0 is the top-level script and 1 to 9 are the nested functions.
 * runScript finds the campaign, builds three labels and then either shows a "Data Not Found!"
 * alert or calls showQuestion. Each option button's click goes through optionClick to
 * answerQuestion, which calls showQuestion for the next question or showResult after the last one.
 * These functions share state only through names in the script scope: questions, currentQues,
 * finalAns, correctAnsNum, startTime and optionsView. Those names must be set by runScript before
 * any handler reads them.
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

// trivia_game.js: asks the questions of the campaign whose id is win.trivia_id one at a time,
// then opens TriviaGameResultWindow.js (gameType 'trivia') or VoteResultWindow.js ('vote') and closes.
public class trivia_game extends NativeFunction implements Script
{
	/**
	 * Layout values are in design pixels for a 480 by 854 screen and are converted by getH
	 * (widths) or getV (heights); designWidth and designHeight are the divisors in that
	 * conversion.
	 */
	private static Integer designWidth = new Integer(480);

	private static Integer designHeight = new Integer(854);

	/**
	 * Subtracted from the screen height before scaling, but only when the platform is not Android.
	 */
	private static Integer heightMargin = new Integer(20);

	private static Integer titleTop = new Integer(30);

	private static Integer titleHeight = new Integer(60);

	private static Integer titleFontSize = new Integer(25);

	private static Integer numberTop = new Integer(100);

	private static Integer numberHeight = new Integer(40);

	private static Integer numberFontSize = new Integer(20);

	private static Integer questionTop = new Integer(150);

	private static Integer questionInset = new Integer(20);

	private static Integer questionFontSize = new Integer(22);

	/**
	 * The options view starts at 330 and is 450 tall. Buttons are placed 90 apart and are 70 tall,
	 * so five options fit: the fifth starts at 360 and ends at 430.
	 */
	private static Integer optionsTop = new Integer(330);

	private static Integer optionsInset = new Integer(40);

	private static Integer optionsHeight = new Integer(450);

	private static Integer optionSpacing = new Integer(90);

	private static Integer optionHeight = new Integer(70);

	/**
	 * Divides the elapsed milliseconds in showResult to give seconds.
	 */
	private static Integer msPerSecond = new Integer(1000);

	/**
	 * The script instance that created this function object; addOption hands its own owner on to
	 * the click handlers it creates.
	 */
	private trivia_game owner;

	/**
	 * Selects the body that call runs: 0 for the script, 1 to 9 for the nested functions. It also
	 * keys the name and parameter metadata below.
	 */
	private int functionId;

	/**
	 * Top-level script body: it fills the script scope that every nested function later reads
	 * through its parent scope.
	 */
	private static Object runScript(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's 21 top-level names, listed by getParamOrVarName, in thisObj before
		// anything runs.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// The four named functions are set up first with initFunction as declarations, so they are
		// bound by name in scope. This lets the callName lookups used below and between them find
		// them before their first use.
		trivia_game showQuestionFn = new trivia_game(scope, cx, 5);
		showQuestionFn.owner = self;
		OptRuntime.initFunction(showQuestionFn, 1, scope, cx);
		trivia_game addOptionFn = new trivia_game(scope, cx, 6);
		addOptionFn.owner = self;
		OptRuntime.initFunction(addOptionFn, 1, scope, cx);
		trivia_game answerQuestionFn = new trivia_game(scope, cx, 8);
		answerQuestionFn.owner = self;
		OptRuntime.initFunction(answerQuestionFn, 1, scope, cx);
		trivia_game showResultFn = new trivia_game(scope, cx, 9);
		showResultFn.owner = self;
		OptRuntime.initFunction(showResultFn, 1, scope, cx);
		// From here on, win is the window this screen runs in. Its opener must have set
		// campaign_Data, trivia_id, CampaignTitle, gameType, title and the ids passed on in
		// showResult.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope),
				cx, scope, "win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "PORTRAIT", cx, scope) }, null, 0, cx, scope),
				cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "barColor", "#000", cx);
		// The screen size is rounded once here. getH and getV read these names on every call, so
		// both must be set before any label is built.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_width"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope),
						cx, scope),
				cx, scope, "platform_width");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "platform_height"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformHeight", cx, scope),
						cx, scope),
				cx, scope, "platform_height");
		// getH and getV are assigned as plain values, not declarations, so they exist only from
		// this point. Every createLabel call below depends on that order.
		Scriptable getHBinding = ScriptRuntime.bind(cx, scope, "getH");
		trivia_game getH = new trivia_game(scope, cx, 1);
		getH.owner = self;
		ScriptRuntime.setName(getHBinding, getH, cx, scope, "getH");
		Scriptable getVBinding = ScriptRuntime.bind(cx, scope, "getV");
		trivia_game getV = new trivia_game(scope, cx, 2);
		getV.owner = self;
		ScriptRuntime.setName(getVBinding, getV, cx, scope, "getV");
		// The Android back button simply closes the window, wherever the game is.
		Callable winAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
		Scriptable winThis = ScriptRuntime.lastStoredScriptable(cx);
		trivia_game backHandler = new trivia_game(scope, cx, 3);
		backHandler.owner = self;
		OptRuntime.call2(winAddListener, winThis, "android:back", backHandler, cx, scope);
		// the campaign to play
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "campaign"), null, cx, scope, "campaign");
		// The loop checks every entry without stopping early, so if two entries share the id, the
		// last one wins. The comparison is loose ==, so an id of "5" matches 5. If
		// win.campaign_Data is undefined, reading its length throws.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
		while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "campaign_Data", cx, scope), "length", cx, scope)))
		{
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "campaign_Data", cx, scope),
					ScriptRuntime.name(cx, scope, "i"), cx, scope), "id", cx, scope),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "trivia_id", cx, scope)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "campaign"),
						ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "campaign_Data", cx, scope),
								ScriptRuntime.name(cx, scope, "i"), cx, scope),
						cx, scope, "campaign");
			}
			ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
		}
		// questions stays null unless a campaign is found.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "questions"), null, cx, scope, "questions");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "finalAns"),
				OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "finalAns");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "correctAnsNum"), OptRuntime.zeroObj, cx, scope, "correctAnsNum");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "currentQues"), OptRuntime.zeroObj, cx, scope, "currentQues");
		// The game timer starts here, before the labels are built. showResult subtracts this value
		// from the time of the last answer.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "startTime"),
				OptRuntime.callProp0(ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, ScriptRuntime.emptyArgs), "getTime", cx, scope),
				cx, scope, "startTime");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "campaignTitle"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "color", "top", "height", "font", "textAlign" },
								new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "CampaignTitle", cx, scope), "#fff",
										OptRuntime.callName(new Object[] { titleTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { titleHeight }, "getV", cx, scope),
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
												new Object[] { OptRuntime.callName(new Object[] { titleFontSize }, "getH", cx, scope), "bold" },
												new int[] { 0, 0 }, cx, scope),
										"center" },
								new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope),
						cx, scope),
				cx, scope, "campaignTitle");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "campaignTitle"), cx, scope);
		// Starts with empty text; showQuestion fills it for each question.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "quesNumber"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "color", "top", "height", "font", "textAlign" },
								new Object[] { "", "#fff",
										OptRuntime.callName(new Object[] { numberTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { numberHeight }, "getV", cx, scope),
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" },
												new Object[] { OptRuntime.callName(new Object[] { numberFontSize }, "getH", cx, scope) },
												new int[] { 0 }, cx, scope),
										"center" },
								new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope),
						cx, scope),
				cx, scope, "quesNumber");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "quesNumber"), cx, scope);
		// Inset 20 design pixels from both sides; with height "auto" the label grows to fit long
		// questions.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "quesLabel"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "text", "color", "top", "left", "right", "height", "font", "textAlign" },
								new Object[] { "", "#fff",
										OptRuntime.callName(new Object[] { questionTop }, "getV", cx, scope),
										OptRuntime.callName(new Object[] { questionInset }, "getH", cx, scope),
										OptRuntime.callName(new Object[] { questionInset }, "getH", cx, scope),
										"auto",
										ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
												new Object[] { OptRuntime.callName(new Object[] { questionFontSize }, "getH", cx, scope), "bold" },
												new int[] { 0, 0 }, cx, scope),
										"center" },
								new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope),
						cx, scope),
				cx, scope, "quesLabel");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "quesLabel"), cx, scope);
		// Null until the first showQuestion; it always holds the view whose buttons are currently
		// on screen.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "optionsView"), null, cx, scope, "optionsView");
		Object result;
		Object campaign = ScriptRuntime.name(cx, scope, "campaign");
		// No matching campaign, null or undefined: the alert is shown and the game never starts.
		// Its click handler closes the window.
		if (campaign == null || campaign == Undefined.instance)
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "statusAlert"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createAlertDialog", cx, scope),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[] { "title", "message", "buttonNames" },
									new Object[] { null, "Data Not Found!", OptRuntime.newArrayLiteral(new Object[] { "OK" }, null, 0, cx, scope) },
									new int[] { 0, 0, 0 }, cx, scope),
							cx, scope),
					cx, scope, "statusAlert");
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "statusAlert"), "show", cx, scope);
			Callable alertAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "statusAlert"), "addEventListener", cx, scope);
			Scriptable alertThis = ScriptRuntime.lastStoredScriptable(cx);
			trivia_game alertClickHandler = new trivia_game(scope, cx, 4);
			alertClickHandler.owner = self;
			result = OptRuntime.call2(alertAddListener, alertThis, "click", alertClickHandler, cx, scope);
		} else
		{
			// showQuestion is called only on this path, with currentQues still 0.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "questions"),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "campaign"), "questions", cx, scope),
					cx, scope, "questions");
			result = OptRuntime.callName0("showQuestion", cx, scope);
		}
		return result;
	}

	// Scales a width laid out for a 480-wide screen to the actual screen width.
	private static Object scaleWidth(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_width"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformWidth / ScriptRuntime.toNumber(designWidth));
	}

	// Scales a height laid out for an 854-tall screen; off Android, 20 is first taken from the screen height.
	private static Object scaleHeight(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Double result;
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "android"))
		{
			double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"))
					- ScriptRuntime.toNumber(heightMargin);
			result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * usableHeight / ScriptRuntime.toNumber(designHeight));
		} else
		{
			double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "platform_height"));
			result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(value) * platformHeight / ScriptRuntime.toNumber(designHeight));
		}
		return result;
	}

	// android:back
	private static Object closeWindow(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
		return Undefined.instance;
	}

	// click on the "Data Not Found!" dialog
	private static Object alertClick(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "statusAlert"), "hide", cx, parentScope);
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
		return Undefined.instance;
	}

	// showQuestion(): shows question number currentQues with one button per option
	private static Object showQuestion(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object question = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "questions"),
				ScriptRuntime.name(cx, parentScope, "currentQues"), cx, parentScope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "quesNumber"), "text",
				ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Question ",
						OptRuntime.add(ScriptRuntime.name(cx, parentScope, "currentQues"), 1.0)), " of "),
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "questions"), "length", cx, parentScope), cx),
				cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "quesLabel"), "text",
				ScriptRuntime.getObjectProp(question, "question", cx, parentScope), cx);
		// The previous question's view is removed before a new one is made, so old buttons never
		// stay under the new ones. On the first call, optionsView is still null and nothing is
		// removed.
		Object optionsView = ScriptRuntime.name(cx, parentScope, "optionsView");
		if (optionsView != null && optionsView != Undefined.instance)
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "remove", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "optionsView"), cx, parentScope);
		}
		// optionsView is rebound in the script scope, not locally, so the addOption calls below
		// and the next showQuestion see this view.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "optionsView"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createView", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(new Object[] { "top", "left", "right", "height" },
								new Object[] { OptRuntime.callName(new Object[] { optionsTop }, "getV", cx, parentScope),
										OptRuntime.callName(new Object[] { optionsInset }, "getH", cx, parentScope),
										OptRuntime.callName(new Object[] { optionsInset }, "getH", cx, parentScope),
										OptRuntime.callName(new Object[] { optionsHeight }, "getV", cx, parentScope) },
								new int[] { 0, 0, 0, 0 }, cx, parentScope),
						cx, parentScope),
				cx, parentScope, "optionsView");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "optionsView"), cx, parentScope);
		// j passes each option's index to addOption, which uses it to place the button.
		Object j = OptRuntime.zeroObj;
		while (ScriptRuntime.cmp_LT(j, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(question, "options", cx, parentScope), "length", cx, parentScope)))
		{
			OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(question, "options", cx, parentScope), j, cx, parentScope), j },
					"addOption", cx, parentScope);
			j = OptRuntime.wrapDouble(ScriptRuntime.toNumber(j) + 1.0);
		}
		return Undefined.instance;
	}

	// addOption(option, j): a button for one option; its click answers with that option
	private static Object addOption(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		// The activation is entered here and left in finally, so the runtime's activation stack is
		// restored even when building the button throws.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "optionBtn"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createButton", cx, activation),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[] { "title", "top", "height", "left", "right" },
									new Object[] { ScriptRuntime.name(cx, activation, "option"),
											OptRuntime.callName(new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "j"))
													* ScriptRuntime.toNumber(optionSpacing)) }, "getV", cx, activation),
											OptRuntime.callName(new Object[] { optionHeight }, "getV", cx, activation),
											OptRuntime.zeroObj, OptRuntime.zeroObj },
									new int[] { 0, 0, 0, 0, 0 }, cx, activation),
							cx, activation),
					cx, activation, "optionBtn");
			Callable buttonAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "optionBtn"), "addEventListener", cx, activation);
			Scriptable buttonThis = ScriptRuntime.lastStoredScriptable(cx);
			// The handler's parent scope is this call's activation, so optionClick reads this
			// button's option rather than whichever option was added last.
			trivia_game optionClickHandler = new trivia_game(activation, cx, 7);
			optionClickHandler.owner = self.owner;
			OptRuntime.call2(buttonAddListener, buttonThis, "click", optionClickHandler, cx, activation);
			// The button joins whichever optionsView showQuestion has just created; addOption must
			// not run before that view exists.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "optionsView"), "add", cx, activation),
					ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "optionBtn"), cx, activation);
			return Undefined.instance;
		} finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	// click on an option button
	private static Object optionClick(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, parentScope, "option") }, "answerQuestion", cx, parentScope);
		return Undefined.instance;
	}

	// answerQuestion(option): keeps the chosen option, counts it when it is the answer, goes on
	private static Object answerQuestion(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object option = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, parentScope, "finalAns"), ScriptRuntime.name(cx, parentScope, "currentQues"), option, cx);
		if (ScriptRuntime.eq(option, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "questions"),
				ScriptRuntime.name(cx, parentScope, "currentQues"), cx, parentScope), "answer", cx, parentScope)))
		{
			ScriptRuntime.nameIncrDecr(parentScope, "correctAnsNum", cx, 2);
		}
		ScriptRuntime.nameIncrDecr(parentScope, "currentQues", cx, 2);
		if (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, parentScope, "currentQues"),
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "questions"), "length", cx, parentScope)))
		{
			OptRuntime.callName0("showQuestion", cx, parentScope);
		} else
		{
			OptRuntime.callName0("showResult", cx, parentScope);
		}
		return Undefined.instance;
	}

	// showResult(): opens the result window with the answers, the score and the time, then closes
	private static Object showResult(trivia_game self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object gametotalTime = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "round", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				OptRuntime.wrapDouble((ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.newObject(ScriptRuntime.name(cx, parentScope, "Date"), cx, parentScope, ScriptRuntime.emptyArgs), "getTime", cx, parentScope))
						- ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "startTime"))) / ScriptRuntime.toNumber(msPerSecond)),
				cx, parentScope);
		Object resultWin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createWindow", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[] { "url", "title", "barColor", "backgroundImage" },
						new Object[] {
								ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "gameType", cx, parentScope), "vote")
										? "VoteResultWindow.js" : "TriviaGameResultWindow.js",
								ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "title", cx, parentScope),
								"#000", "images/background.png" },
						new int[] { 0, 0, 0, 0 }, cx, parentScope),
				cx, parentScope);
		// Several values are renamed on the way: liveUrl becomes live_url, trivia_id becomes
		// triviaid, registration_id becomes registrationid and navGroup becomes navRef.
		// TotalQuestion is the length of questions, not the number answered, although the two are
		// equal here.
		ScriptRuntime.setObjectProp(resultWin, "live_url", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "liveUrl", cx, parentScope), cx);
		ScriptRuntime.setObjectProp(resultWin, "triviaid", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "trivia_id", cx, parentScope), cx);
		ScriptRuntime.setObjectProp(resultWin, "registrationid", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "registration_id", cx, parentScope), cx);
		ScriptRuntime.setObjectProp(resultWin, "finalAns", ScriptRuntime.name(cx, parentScope, "finalAns"), cx);
		ScriptRuntime.setObjectProp(resultWin, "campaignData", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "campaign_Data", cx, parentScope), cx);
		ScriptRuntime.setObjectProp(resultWin, "correctAnsNum", ScriptRuntime.name(cx, parentScope, "correctAnsNum"), cx);
		ScriptRuntime.setObjectProp(resultWin, "TotalQuestion", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "questions"), "length", cx, parentScope), cx);
		ScriptRuntime.setObjectProp(resultWin, "gametotalTime", gametotalTime, cx);
		ScriptRuntime.setObjectProp(resultWin, "navRef", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "navGroup", cx, parentScope), cx);
		ScriptRuntime.setObjectProp(resultWin, "application_id", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "application_id", cx, parentScope), cx);
		// The result window is opened, modal and animated, before this window is closed.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(resultWin, "open", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[] { "animated", "modal" },
						new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0 }, cx, parentScope),
				cx, parentScope);
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Builds the top-level script itself, functionId 0, as used by main.
	 */
	public trivia_game()
	{
		functionId = 0;
	}

	/**
	 * The init methods all do the same thing; the default branch covers ids 0 and 1.
	 */
	public trivia_game(Scriptable scope, Context cx, int functionId)
	{
		this.functionId = functionId;
		switch (functionId)
		{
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
		case 8:
			init8(cx, scope);
			break;
		case 9:
			init9(cx, scope);
			break;
		default:
			init1(cx, scope);
			break;
		}
	}

	private final void init1(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init2(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init3(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init4(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init5(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init6(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init7(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init8(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init9(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Runs the top-level script through TiScriptRunner with a functionId 0 instance.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new trivia_game(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// When called from outside any running script, for example by an event dispatch, doTopCall
		// sets up the top-level call and comes back into this method.
		if (!ScriptRuntime.hasTopCall(cx))
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Any id not in 1 to 9, including 0, runs the top-level script.
		switch (functionId)
		{
		case 1:
			return scaleWidth(this, cx, scope, thisObj, args);
		case 2:
			return scaleHeight(this, cx, scope, thisObj, args);
		case 3:
			return closeWindow(this, cx, scope, thisObj, args);
		case 4:
			return alertClick(this, cx, scope, thisObj, args);
		case 5:
			return showQuestion(this, cx, scope, thisObj, args);
		case 6:
			return addOption(this, cx, scope, thisObj, args);
		case 7:
			return optionClick(this, cx, scope, thisObj, args);
		case 8:
			return answerQuestion(this, cx, scope, thisObj, args);
		case 9:
			return showResult(this, cx, scope, thisObj, args);
		default:
			return runScript(this, cx, scope, thisObj, args);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with the scope as its this; args is null, and runScript never reads it.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// Only the four declared functions have names; the script, getH, getV and the anonymous
		// handlers get an empty string.
		switch (functionId)
		{
		case 5:
			return "showQuestion";
		case 6:
			return "addOption";
		case 8:
			return "answerQuestion";
		case 9:
			return "showResult";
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
	public int getParamAndVarCount()
	{
		// Parameters plus local names for each body: showQuestion has question and j, addOption
		// has option, j and optionBtn, showResult has gametotalTime and resultWin. The script has
		// win and 20 more names, 21 in all, which is what initScript declares.
		switch (functionId)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 7:
		case 8:
			return 1;
		case 5:
			return 2;
		case 6:
			return 3;
		case 9:
			return 2;
		}
		return 21;
	}

	@Override
	public int getParamCount()
	{
		// Only addOption takes two parameters, option and j. The handlers and helpers take one;
		// showQuestion, showResult and the script take none.
		switch (functionId)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 7:
		case 8:
			return 1;
		case 6:
			return 2;
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		return false;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// These names bind the arguments in addOption's activation (option at 0, j at 1). For the
		// script, they are the names initScript declares, with win at index 0.
		switch (functionId)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 7:
			return "e";
		case 5:
			switch (index)
			{
			case 1: return "j";
			default: return "question";
			}
		case 6:
			switch (index)
			{
			case 1: return "j";
			case 2: return "optionBtn";
			default: return "option";
			}
		case 8:
			return "option";
		case 9:
			switch (index)
			{
			case 1: return "resultWin";
			default: return "gametotalTime";
			}
		default:
			switch (index)
			{
			case 1: return "platform_width";
			case 2: return "platform_height";
			case 3: return "getH";
			case 4: return "getV";
			case 5: return "campaign";
			case 6: return "i";
			case 7: return "questions";
			case 8: return "finalAns";
			case 9: return "correctAnsNum";
			case 10: return "currentQues";
			case 11: return "startTime";
			case 12: return "campaignTitle";
			case 13: return "quesNumber";
			case 14: return "quesLabel";
			case 15: return "optionsView";
			case 16: return "statusAlert";
			case 17: return "showQuestion";
			case 18: return "addOption";
			case 19: return "answerQuestion";
			case 20: return "showResult";
			default: return "win";
			}
		}
	}
}
