/*
 * Runs as the start script for the application. It opens the local contentDB database and makes
 * sure the dashboard and team tables each hold a row 1. A saved team id then replaces the
 * configured application id, and a saved team name replaces the title. Next it publishes shared
 * values on Ti.App, builds a portrait home window with a loading indicator and a table, and posts
 * a request for the application's sections. One class stands for the top-level script and six
 * nested functions: functionId picks which body call runs, and each nested instance reads script
 * variables such as platform_width, tableview and sections through its parent scope. The reply
 * handler fills sections and the table, and the row click handler later opens the chosen section's
 * window with liveUrl and application_id attached.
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

// app.js: the app's start. It prepares the local database and the shared Ti.App state,
// then opens the home window with the sections the server lists for this application.
public class app extends NativeFunction implements Script
{
	/**
	 * Layout width that every horizontal size here is written for; getH divides by it, so a size
	 * of 480 spans the whole screen width.
	 */
	private static Integer designWidth = new Integer(480);

	/**
	 * Layout height that getV divides by; together with the margin below, a size of 854 equals the
	 * usable screen height.
	 */
	private static Integer designHeight = new Integer(854);

	/**
	 * Subtracted from the screen height by getV on every platform whose name is not android.
	 */
	private static Integer heightMargin = new Integer(20);

	/**
	 * Passed to getH for the loading indicator width; on a 720 wide screen it becomes 30 * 720 /
	 * 480 = 45.
	 */
	private static Integer loadingIndicatorWidth = new Integer(30);

	/**
	 * Passed to getV both for the table's minimum row height and for each title label's height, so
	 * a title label is as tall as its row.
	 */
	private static Integer rowHeight = new Integer(90);

	/**
	 * Scaled with getV, so the title font follows screen height rather than width.
	 */
	private static Integer titleFontSize = new Integer(27);

	/**
	 * Left inset of each row title, scaled with getH.
	 */
	private static Integer titleLeft = new Integer(20);

	/**
	 * Used for both the width and the height of the row arrow, each scaled by getV, which keeps
	 * the image square on any screen.
	 */
	private static Integer arrowSize = new Integer(15);

	/**
	 * Right inset of the row arrow, scaled with getH.
	 */
	private static Integer arrowRightInset = new Integer(10);

	/**
	 * Set on each nested function instance to the top-level script instance. The dialog handler
	 * made inside onLoad copies the value from its own creator, so it points to the same script.
	 */
	private app enclosingScript;

	/**
	 * Selects which body call runs and what the metadata getters report: 0 is the top-level
	 * script, and 1 to 6 are getH, getV, the request's error and load handlers, the dialog click
	 * handler and the row click handler.
	 */
	private int functionId;

	/**
	 * Top-level script body. Each name assigned through bind and setName becomes a variable in
	 * scope. The nested functions are created later with that same scope as parent, and that is
	 * how they reach db, sections, tableview and the rest. The steps run in a fixed order:
	 * database setup, Ti.App state, team override, screen sizes, scaling helpers, then the window
	 * and the request. Returns whatever win.open returns.
	 */
	private static Object runScript(app self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's variables in scope before any of them is assigned, so the bind
		// calls below find them.
		ScriptRuntime.initScript(self, thisObj, context, scope, false);
		// local tables read by settings.js (dashboard) and setting_team_info.js (team), row 1 each
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "db"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Database", context, scope), "open", context, scope),
						ScriptRuntime.lastStoredScriptable(context), "contentDB", context, scope),
				context, scope, "db");
		// CREATE TABLE IF NOT EXISTS makes this a no-op on later launches, so rows stored earlier
		// survive a restart.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "db"), "execute", context, scope),
				ScriptRuntime.lastStoredScriptable(context), "CREATE TABLE IF NOT EXISTS dashboard (id INTEGER PRIMARY KEY, chk TEXT)", context, scope);
		// INSERT OR IGNORE makes sure row 1 exists without overwriting a chk value already stored
		// there.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "db"), "execute", context, scope),
				ScriptRuntime.lastStoredScriptable(context), "INSERT OR IGNORE INTO dashboard (id, chk) VALUES (1, 'ON')", context, scope);
		// Same pattern as the dashboard table: created once, then kept across launches.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "db"), "execute", context, scope),
				ScriptRuntime.lastStoredScriptable(context), "CREATE TABLE IF NOT EXISTS team (id INTEGER PRIMARY KEY, team_id TEXT, team_name TEXT)", context, scope);
		// Seeds row 1 with an empty team_id and team_name, so on a fresh database the lookup below
		// finds a row whose empty id means no team.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "db"), "execute", context, scope),
				ScriptRuntime.lastStoredScriptable(context), "INSERT OR IGNORE INTO team (id, team_id, team_name) VALUES (1, '', '')", context, scope);
		// state shared by all windows
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "player",
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Media", context, scope), "createAudioPlayer", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(new Object[] { "allowBackground" }, new Object[] { Boolean.TRUE }, new int[1], context, scope),
						context, scope),
				context);
		// friendList starts as an empty string on each launch.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "friendList", "", context);
		// Both visit counters restart at 0 on every launch; onRowClick resets the matching one
		// again when a trivia or vote section opens.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "TriviaVisitedCount", OptRuntime.zeroObj, context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "VoteVisitedCount", OptRuntime.zeroObj, context);
		// pushNotesID takes the device id reported by Ti.Platform.id.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "pushNotesID",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "id", context, scope), context);
		// Reads the server base address from the app properties with an empty default. With no
		// property set, the request URL below starts directly with 'modules/view?application_id='.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "liveUrl"),
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context, scope), "getString", context, scope),
						ScriptRuntime.lastStoredScriptable(context), "liveUrl", "", context, scope),
				context, scope, "liveUrl");
		// application_id also defaults to an empty string and may be replaced by the saved team id
		// below.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "application_id"),
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context, scope), "getString", context, scope),
						ScriptRuntime.lastStoredScriptable(context), "application_id", "", context, scope),
				context, scope, "application_id");
		// Default home title; replaced by the saved team name when a team id is stored.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "homeTitle"), "Iowa Wild", context, scope, "homeTitle");
		// a team saved by setting_team_info.js replaces the application id and names the home window
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "teamId"), "", context, scope, "teamId");
		// Both team values start empty. If the query below returns no row, the override check then
		// sees an empty id and keeps the configured values.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "teamName"), "", context, scope, "teamName");
		// Reads the single team row. dbrows is a result set that is closed before the database
		// itself.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "dbrows"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "db"), "execute", context, scope),
						ScriptRuntime.lastStoredScriptable(context), "select * from team where id = 1", context, scope),
				context, scope, "dbrows");
		// isValidRow is false when the query found no row, for example if row 1 is missing; the
		// team values then stay empty.
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(context, scope, "dbrows"), "isValidRow", context, scope)))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "teamId"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "dbrows"), "fieldByName", context, scope),
							ScriptRuntime.lastStoredScriptable(context), "team_id", context, scope),
					context, scope, "teamId");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "teamName"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "dbrows"), "fieldByName", context, scope),
							ScriptRuntime.lastStoredScriptable(context), "team_name", context, scope),
					context, scope, "teamName");
		}
		// The result set is closed before the database handle, and both are closed before any UI
		// is built; db is not used again in this script.
		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "dbrows"), "close", context, scope);
		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "db"), "close", context, scope);
		// Reads teamId back by name from the script scope. The test treats null, undefined and
		// anything loosely equal to '' as no team.
		Object teamId = ScriptRuntime.name(context, scope, "teamId");
		if (teamId != null && teamId != Undefined.instance
				&& !ScriptRuntime.eq(ScriptRuntime.name(context, scope, "teamId"), ""))
		{
			// The override runs after application_id was read from the properties, so a stored
			// team id always wins. Both the sections request and Ti.App.applicationId use the
			// result.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "application_id"), ScriptRuntime.name(context, scope, "teamId"), context, scope, "application_id");
			// The home title becomes the team name. It is empty when only team_id holds a value.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "homeTitle"), ScriptRuntime.name(context, scope, "teamName"), context, scope, "homeTitle");
		}
		// Published after the override, so code reading Ti.App.liveUrl and Ti.App.applicationId
		// sees the final values; for example, a saved team '12' gives applicationId '12'.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "liveUrl",
				ScriptRuntime.name(context, scope, "liveUrl"), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "applicationId",
				ScriptRuntime.name(context, scope, "application_id"), context);
		// the home window
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "platform_width"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformWidth", context, scope),
						context, scope),
				context, scope, "platform_width");
		// Screen sizes are rounded once here. getH and getV read these two variables by name on
		// every call, so both must be set before either helper runs.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "platform_height"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope),
						context, scope),
				context, scope, "platform_height");
		// getH and getV are function objects whose parent scope is this script scope; that is how
		// they find platform_width and platform_height.
		Scriptable getHRef = ScriptRuntime.bind(context, scope, "getH");
		// Id 1 makes this instance run scaleWidth when called.
		app getH = new app(scope, context, 1);
		getH.enclosingScript = self;
		ScriptRuntime.setName(getHRef, getH, context, scope, "getH");
		Scriptable getVRef = ScriptRuntime.bind(context, scope, "getV");
		// Id 2 makes this instance run scaleHeight.
		app getV = new app(scope, context, 2);
		getV.enclosingScript = self;
		ScriptRuntime.setName(getVRef, getV, context, scope, "getV");
		// The title is homeTitle as possibly replaced by the team name. exitOnClose makes closing
		// this window leave the app.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createWindow", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(new Object[] { "title", "backgroundImage", "barColor", "exitOnClose" },
								new Object[] { ScriptRuntime.name(context, scope, "homeTitle"), "images/background.png", "#000", Boolean.TRUE },
								new int[4], context, scope),
						context, scope),
				context, scope, "win");
		// Locks the home window to portrait.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "orientationModes",
				OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "PORTRAIT", context, scope) }, null, 0, context, scope),
				context);
		// getH is called by name here, so it must already be bound above. On a 720 wide screen the
		// indicator is 45 wide.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "loadingIndicator"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createActivityIndicator", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(new Object[] { "message", "width" },
								new Object[] { "Loading...", OptRuntime.callName(new Object[] { loadingIndicatorWidth }, "getH", context, scope) },
								new int[2], context, scope),
						context, scope),
				context, scope, "loadingIndicator");
		// Added now but shown only after the request is sent below.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "loadingIndicator"), context, scope);
		// The table starts empty; onLoad appends one row per section, each at least getV(90) high.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "tableview"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createTableView", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(new Object[] { "backgroundColor", "minRowHeight", "separatorColor" },
								new Object[] { "transparent", OptRuntime.callName(new Object[] { rowHeight }, "getV", context, scope), "#000" },
								new int[3], context, scope),
						context, scope),
				context, scope, "tableview");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "tableview"), context, scope);
		// sections stays null until a successful reply. onLoad assigns it, and onRowClick indexes
		// it with the clicked row's index.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "sections"), null, context, scope, "sections");
		// One HTTP client per launch. Its handlers are attached before open and send so that the
		// reply always reaches them.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "xhr"),
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Network", context, scope), "createHTTPClient", context, scope),
				context, scope, "xhr");
		Object xhrForError = ScriptRuntime.name(context, scope, "xhr");
		// Id 3 runs onError. Its parent is the script scope, so it reaches loadingIndicator.
		app errorHandler = new app(scope, context, 3);
		errorHandler.enclosingScript = self;
		ScriptRuntime.setObjectProp(xhrForError, "onerror", errorHandler, context);
		Object xhrForLoad = ScriptRuntime.name(context, scope, "xhr");
		// Id 4 runs onLoad, which creates its own activation under the script scope.
		app loadHandler = new app(scope, context, 4);
		loadHandler.enclosingScript = self;
		ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, context);
		// POSTs with the id in the query string and no body. For example, liveUrl 'L/' and
		// application_id '12' give 'L/modules/view?application_id=12'. The pieces are joined as
		// they are, so liveUrl must end with its own path separator.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "xhr"), "open", context, scope),
				ScriptRuntime.lastStoredScriptable(context), "POST",
				ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, scope, "liveUrl"), "modules/view?application_id="),
						ScriptRuntime.name(context, scope, "application_id"), context),
				context, scope);
		// The request runs in the background and the script goes on; one of the two handlers above
		// fires later.
		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "xhr"), "send", context, scope);
		// The indicator is shown after send and hidden by either handler.
		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "loadingIndicator"), "show", context, scope);
		// The listener function and its receiver come in two steps: getPropFunctionAndThis stores
		// tableview as the receiver, and lastStoredScriptable returns it for the call.
		Callable addTableListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "tableview"), "addEventListener", context, scope);
		Scriptable tableview = ScriptRuntime.lastStoredScriptable(context);
		// Id 6 runs onRowClick for each tap on a row.
		app rowClickHandler = new app(scope, context, 6);
		rowClickHandler.enclosingScript = self;
		OptRuntime.call2(addTableListener, tableview, "click", rowClickHandler, context, scope);
		// Opening the window is the last step, and its result is the script's return value.
		return OptRuntime.callProp0(ScriptRuntime.name(context, scope, "win"), "open", context, scope);
	}

	// getH(e): scales a horizontal size from a 480 wide layout to the screen width
	private static Object scaleWidth(app self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the script scope given at construction, where platform_width lives.
		Scriptable parentScope = self.getParentScope();
		// A missing argument is padded to undefined, which becomes NaN in the arithmetic below.
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Read at call time, so a later change to platform_width affects every later call.
		double platformWidth = ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_width"));
		// Example: 30 on a 720 wide screen gives 30 * 720 / 480 = 45. The result is not rounded.
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformWidth / ScriptRuntime.toNumber(designWidth));
	}

	// getV(e): scales a vertical size from an 854 high layout to the screen height
	private static Object scaleHeight(app self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the script scope, which holds platform_height.
		Scriptable parentScope = self.getParentScope();
		Object size = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Double scaled;
		// Any platform name other than android, including a missing one, takes the margin branch.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "name", context, parentScope), "android"))
		{
			// outside Android the screen height is reduced by 20 first
			double usableHeight = ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height"))
					- ScriptRuntime.toNumber(heightMargin);
			// Example: 90 with platform_height 568 gives 90 * (568 - 20) / 854 ≈ 57.75.
			scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * usableHeight / ScriptRuntime.toNumber(designHeight));
		} else
		{
			double platformHeight = ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "platform_height"));
			// On Android the full height is used: 90 with platform_height 1280 gives 90 * 1280 /
			// 854 ≈ 134.89.
			scaled = OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * platformHeight / ScriptRuntime.toNumber(designHeight));
		}
		return scaled;
	}

	// xhr.onerror
	private static Object onError(app self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the script scope, where loadingIndicator lives.
		Scriptable parentScope = self.getParentScope();
		// e is the error event; its error property is logged below.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Hides the indicator first so that it does not keep spinning behind the alert.
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "loadingIndicator"), "hide", context, parentScope);
		// Logs the event's error property through Ti.API.error.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "API", context, parentScope), "error", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.add("Bad Sever =>", ScriptRuntime.getObjectProp(event, "error", context, parentScope)),
				context, parentScope);
		// The user sees only a generic message. The table stays empty, and no retry happens in the
		// shown code.
		OptRuntime.callName(new Object[] { "Network Error. Please try again later." }, "alert", context, parentScope);
		return Undefined.instance;
	}

	// xhr.onload; "this" is the HTTP client. One row per section of the reply, else "Data Not Found!"
	private static Object onLoad(app self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// A fresh activation under the script scope holds this handler's own variables: response,
		// i, row, titleLabel, arrow_image and statusAlert. Names it does not declare, such as
		// sections, tableview and loadingIndicator, resolve in the script scope.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		// Paired with exitActivationFunction in the finally block, so the context's activation is
		// restored even when JSON.parse or a UI call throws.
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			// thisObj is the HTTP client, so responseText is the raw reply body. It is parsed
			// before the indicator is hidden.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "response"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "JSON"), "parse", context, activation),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.getObjectProp(thisObj, "responseText", context), context, activation),
					context, activation, "response");
			OptRuntime.callProp0(ScriptRuntime.name(context, activation, "loadingIndicator"), "hide", context, activation);
			Object body;
			// Rows are built only when status is truthy and body is neither null nor undefined.
			// For example, {status:true, body:[]} builds no rows and shows no dialog, while
			// {status:false} shows 'Data Not Found!'.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "response"), "status", context, activation))
					&& (body = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "response"), "body", context, activation)) != null
					&& body != Undefined.instance)
			{
				// sections is not declared in this handler, so bind finds the script-level
				// variable; the assignment is then visible to onRowClick.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "sections"),
						ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "response"), "body", context, activation),
						context, activation, "sections");
				// i starts at 0. cmp_LT uses JavaScript comparison, so a body without a numeric
				// length ends the loop at once.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"),
						ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "sections"), "length", context, activation)))
				{
					// Row appearance is fixed; only the title label differs from section to
					// section.
					ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTableViewRow", context, activation),
									ScriptRuntime.lastStoredScriptable(context),
									ScriptRuntime.newObjectLiteral(new Object[] { "hasChild", "color", "backgroundColor", "backgroundImage" },
											new Object[] { Boolean.FALSE, "#000", "transparent", "images/morenormalbg.png" },
											new int[4], context, activation),
									context, activation),
							context, activation, "row");
					// The label text is sections[i].title. Font size, left inset and height all
					// come from the scaling helpers, so they follow the screen size.
					ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "titleLabel"),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createLabel", context, activation),
									ScriptRuntime.lastStoredScriptable(context),
									ScriptRuntime.newObjectLiteral(new Object[] { "text", "font", "textAlign", "color", "left", "height" },
											new Object[] {
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "sections"),
															ScriptRuntime.name(context, activation, "i"), context, activation), "title", context, activation),
													ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" },
															new Object[] { OptRuntime.callName(new Object[] { titleFontSize }, "getV", context, activation), "bold" },
															new int[2], context, activation),
													"left", "#fff",
													OptRuntime.callName(new Object[] { titleLeft }, "getH", context, activation),
													OptRuntime.callName(new Object[] { rowHeight }, "getV", context, activation) },
											new int[6], context, activation),
									context, activation),
							context, activation, "titleLabel");
					// The arrow sits at the row's right edge, inset by getH(10).
					ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "arrow_image"),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createImageView", context, activation),
									ScriptRuntime.lastStoredScriptable(context),
									ScriptRuntime.newObjectLiteral(new Object[] { "image", "width", "height", "right" },
											new Object[] { "images/right_arrow.png",
													OptRuntime.callName(new Object[] { arrowSize }, "getV", context, activation),
													OptRuntime.callName(new Object[] { arrowSize }, "getV", context, activation),
													OptRuntime.callName(new Object[] { arrowRightInset }, "getH", context, activation) },
											new int[4], context, activation),
									context, activation),
							context, activation, "arrow_image");
					// The label and then the arrow are added to the row before the row is
					// appended.
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation),
							ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "titleLabel"), context, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation),
							ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "arrow_image"), context, activation);
					// Rows are appended in body order, so a row's click index equals its position
					// in sections.
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tableview"), "appendRow", context, activation),
							ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
					// Advances i to the next section.
					ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
				}
			} else
			{
				// Built only on the failure branch: a dialog with a null title, the message and
				// one OK button.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "statusAlert"),
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createAlertDialog", context, activation),
								ScriptRuntime.lastStoredScriptable(context),
								ScriptRuntime.newObjectLiteral(new Object[] { "title", "message", "buttonNames" },
										new Object[] { null, "Data Not Found!", OptRuntime.newArrayLiteral(new Object[] { "OK" }, null, 0, context, activation) },
										new int[3], context, activation),
								context, activation),
						context, activation, "statusAlert");
				OptRuntime.callProp0(ScriptRuntime.name(context, activation, "statusAlert"), "show", context, activation);
				Callable addAlertListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "statusAlert"), "addEventListener", context, activation);
				Scriptable statusAlert = ScriptRuntime.lastStoredScriptable(context);
				// Its parent scope is this activation rather than the script scope; that is how
				// onStatusAlertClick finds the local statusAlert.
				app alertClickHandler = new app(activation, context, 5);
				// Inherits the top-level script instance from this handler.
				alertClickHandler.enclosingScript = self.enclosingScript;
				OptRuntime.call2(addAlertListener, statusAlert, "click", alertClickHandler, context, activation);
			}
			return Undefined.instance;
		} finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	// click on the "Data Not Found!" dialog
	private static Object onStatusAlertClick(app self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the onLoad activation that created this handler, which holds
		// statusAlert.
		Scriptable parentScope = self.getParentScope();
		// Hides the dialog; nothing else changes, so the table stays empty.
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "statusAlert"), "hide", context, parentScope);
		return Undefined.instance;
	}

	// click on a section row: opens the section's window with the server address and the application id
	private static Object onRowClick(app self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the script scope, which holds sections, liveUrl and application_id.
		Scriptable parentScope = self.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// e.index is the clicked row's position. Because rows follow body order, it selects the
		// matching section; tapping the third row reads sections[2].
		Object section = ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope, "sections"),
				ScriptRuntime.getObjectProp(event, "index", context, parentScope), context, parentScope);
		// the result windows count the campaigns played from 0
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(section, "gameType", context, parentScope), "trivia"))
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "TriviaVisitedCount", OptRuntime.zeroObj, context);
		}
		// Two separate checks on gameType. A value cannot equal both strings, so at most one
		// counter is reset.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(section, "gameType", context, parentScope), "vote"))
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "VoteVisitedCount", OptRuntime.zeroObj, context);
		}
		// The section object itself is passed as the window's options, so its properties from the
		// server configure the new window.
		Object newWin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createWindow", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), section, context, parentScope);
		// liveUrl and application_id are set on the window, so the opened window's code can read
		// them as win.liveUrl and win.application_id, as app_feedback.js does with its own window.
		ScriptRuntime.setObjectProp(newWin, "liveUrl", ScriptRuntime.name(context, parentScope, "liveUrl"), context);
		ScriptRuntime.setObjectProp(newWin, "application_id", ScriptRuntime.name(context, parentScope, "application_id"), context);
		// Opens the section window as an animated modal.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(newWin, "open", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.newObjectLiteral(new Object[] { "animated", "modal" },
						new Object[] { Boolean.TRUE, Boolean.TRUE }, new int[2], context, parentScope),
				context, parentScope);
		return Undefined.instance;
	}

	/**
	 * No-argument form used for the top-level script: functionId 0, and no parent scope is set
	 * here.
	 */
	public app()
	{
		this.functionId = 0;
	}

	/**
	 * Creates one nested function. The scope passed becomes its parent scope, so handlers created
	 * inside onLoad get that activation instead of the script scope.
	 */
	public app(Scriptable scope, Context context, int id)
	{
		this.functionId = id;
		// Each branch calls an init that does the same setup. Any id without its own case,
		// including 1, takes the default.
		switch (id)
		{
		case 2:
			init2(context, scope);
			break;
		case 3:
			init3(context, scope);
			break;
		case 4:
			init4(context, scope);
			break;
		case 5:
			init5(context, scope);
			break;
		case 6:
			init6(context, scope);
			break;
		default:
			init1(context, scope);
		}
	}

	/**
	 * initScriptFunction sets the function prototype and makes scope the parent that
	 * getParentScope later returns.
	 */
	private final void init1(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init2(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init3(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init4(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init5(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init6(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	/**
	 * Hands a top-level instance to TiScriptRunner along with the command-line arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new app(), args);
	}

	/**
	 * Runs the script with scope as both scope and this. runScript does not read args, so the null
	 * array is never touched.
	 */
	@Override
	public final Object exec(Context context, Scriptable scope)
	{
		return call(context, scope, scope, null);
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The counts match the names getParamOrVarName reports: 16 script variables, one name e for
	 * ids 1, 2, 3 and 5, six locals for onLoad and three names for onRowClick.
	 */
	@Override
	public int getParamAndVarCount()
	{
		switch (this.functionId)
		{
		case 1:
		case 2:
		case 3:
		case 5:
			return 1;
		case 4:
			return 6;
		case 6:
			return 3;
		}
		return 16;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Several cases fall through. Index 15 of the script list and index 5 of onLoad's list
		// reach the return after their inner switch, and id 6 falls to the final switch, which
		// gives e, section and newWin.
		switch (this.functionId)
		{
		default:
			switch (index)
			{
			default:
				return "db";
			case 1:
				return "liveUrl";
			case 2:
				return "application_id";
			case 3:
				return "homeTitle";
			case 4:
				return "teamId";
			case 5:
				return "teamName";
			case 6:
				return "dbrows";
			case 7:
				return "platform_width";
			case 8:
				return "platform_height";
			case 9:
				return "getH";
			case 10:
				return "getV";
			case 11:
				return "win";
			case 12:
				return "loadingIndicator";
			case 13:
				return "tableview";
			case 14:
				return "sections";
			case 15:
			}
			return "xhr";
		case 1:
		case 2:
		case 3:
		case 5:
			return "e";
		case 4:
			switch (index)
			{
			default:
				return "response";
			case 1:
				return "i";
			case 2:
				return "row";
			case 3:
				return "titleLabel";
			case 4:
				return "arrow_image";
			case 5:
			}
			return "statusAlert";
		case 6:
		}
		switch (index)
		{
		default:
			return "e";
		case 1:
			return "section";
		case 2:
		}
		return "newWin";
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		return false;
	}

	@Override
	public String getFunctionName()
	{
		return "";
	}

	/**
	 * Only the top-level script (0) and onLoad (4) report no parameters; ids 1, 2, 3, 5 and 6 fall
	 * through to 1.
	 */
	@Override
	public int getParamCount()
	{
		switch (this.functionId)
		{
		default:
			return 0;
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		}
		return 1;
	}

	/**
	 * The first entry without a top call goes through doTopCall, which sets up top-level call
	 * state and then calls back into this method.
	 */
	@Override
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!ScriptRuntime.hasTopCall(context))
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		// Dispatches by functionId; 0 and any unlisted id run the top-level script.
		switch (this.functionId)
		{
		case 1:
			return scaleWidth(this, context, scope, thisObj, args);
		case 2:
			return scaleHeight(this, context, scope, thisObj, args);
		case 3:
			return onError(this, context, scope, thisObj, args);
		case 4:
			return onLoad(this, context, scope, thisObj, args);
		case 5:
			return onStatusAlertClick(this, context, scope, thisObj, args);
		case 6:
			return onRowClick(this, context, scope, thisObj, args);
		}
		return runScript(this, context, scope, thisObj, args);
	}
}
