// Stand-in for Titanium's runtime: the Ti/Titanium object and its modules as the app's scripts call them
// (Ti.UI, Ti.API, Ti.Platform, Ti.App, Ti.Filesystem, Ti.Android, Ti.Media, Ti.Facebook, Ti.include);
// Ti.Network and Ti.Database are in TiNetwork and TiDatabase, Ti.Utils, Ti.Geolocation and
// Ti.Android.Calendar come through the app's Kroll bindings (kroll.KrollBridge).
package org.appcelerator.titanium;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.appcelerator.titanium.kroll.KrollBridge;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

final class TiModules {
   private static final String[] VIEWS = {"Window", "View", "Label", "ImageView", "Button", "TableView", "TableViewRow",
         "ScrollView", "ScrollableView", "WebView", "TextField", "Switch", "ActivityIndicator", "AlertDialog", "EmailDialog"};

   private TiModules() {
   }

   static Scriptable build(Context cx, Scriptable scope, TiScriptRunner runner) {
      Scriptable ti = cx.newObject(scope);
      TiFunction.define(ti, "include", (c, s, self, args) -> {
         runner.include(s, args);
         return null;
      });

      Scriptable ui = cx.newObject(scope);
      runner.ui = ui;
      ScriptableObject.putProperty(ti, "UI", ui);
      String[] constants = {"PORTRAIT", "KEYBOARD_DEFAULT", "KEYBOARD_EMAIL", "KEYBOARD_NUMBER_PAD", "KEYBOARD_APPEARANCE_ALERT",
            "RETURNKEY_DONE"};
      for (int i = 0; i < constants.length; i++) {
         ScriptableObject.putProperty(ui, constants[i], Math.max(i, 1));
      }
      TiFunction.define(ui, "setBackgroundColor", (c, s, self, args) -> {
         ScriptableObject.putProperty(ui, "backgroundColor", TiFunction.arg(args, 0));
         return null;
      });
      for (String type : VIEWS) {
         TiFunction.define(ui, "create" + type, (c, s, self, args) -> {
            TiProxy view = new TiProxy(type, s, TiFunction.arg(args, 0));
            if ("EmailDialog".equals(type)) {
               emailDialog(view, runner);
            } else if ("WebView".equals(type)) {
               // A web view here loads nothing: beforeload and load are posted straight away with
               // the url property as given, whereas a device fires them after it really fetches
               // the page.
               TiScriptRunner.post(() -> {
                  view.fire("beforeload", runner.event("url", view.prop("url")));
                  view.fire("load", runner.event("url", view.prop("url")));
               });
            }
            return view;
         });
      }

      Scriptable api = cx.newObject(scope);
      ScriptableObject.putProperty(ti, "API", api);
      for (String level : new String[]{"info", "debug", "warn", "error"}) {
         TiFunction.define(api, level, (c, s, self, args) -> {
            System.err.println("[" + level.toUpperCase() + "] " + TiFunction.str(TiFunction.arg(args, 0)));
            return null;
         });
      }

      Scriptable platform = cx.newObject(scope);
      ScriptableObject.putProperty(ti, "Platform", platform);
      ScriptableObject.putProperty(platform, "name", "android");
      ScriptableObject.putProperty(platform, "osname", "android");
      // Ti.Platform.id here is a name-based UUID of the OS user name, so it stays the same across
      // runs for one user instead of identifying a device.
      ScriptableObject.putProperty(platform, "id", UUID.nameUUIDFromBytes(System.getProperty("user.name", "").getBytes()).toString());
      Scriptable caps = cx.newObject(scope);
      // The screen size is fixed at 480 by 854, whatever the host display is.
      ScriptableObject.putProperty(caps, "platformWidth", 480);
      ScriptableObject.putProperty(caps, "platformHeight", 854);
      ScriptableObject.putProperty(platform, "displayCaps", caps);
      TiFunction.define(platform, "openURL", (c, s, self, args) -> {
         // openURL only prints the url; no browser or other app is started.
         TiScriptRunner.print("openURL " + TiFunction.str(TiFunction.arg(args, 0)));
         return null;
      });

      TiProxy app = new TiProxy("App", scope, null);
      ScriptableObject.putProperty(ti, "App", app);
      Scriptable properties = cx.newObject(scope);
      ScriptableObject.putProperty(app, "Properties", properties);
      TiFunction.define(properties, "getString", (c, s, self, args) -> {
         String value = appProperty(Context.toString(TiFunction.arg(args, 0)));
         return value != null ? value : TiFunction.arg(args, 1);
      });
      Scriptable analytics = cx.newObject(scope);
      ScriptableObject.putProperty(app, "Analytics", analytics);
      TiFunction.define(analytics, "trackPageview", (c, s, self, args) -> {
         System.err.println("[ANALYTICS] pageview " + TiFunction.str(TiFunction.arg(args, 0)));
         return null;
      });

      Scriptable filesystem = cx.newObject(scope);
      ScriptableObject.putProperty(ti, "Filesystem", filesystem);
      ScriptableObject.putProperty(filesystem, "resourcesDirectory", "Resources");
      // getFile returns an empty object with none of the methods or properties of Titanium's File
      // proxy.
      TiFunction.define(filesystem, "getFile", (c, s, self, args) -> c.newObject(s));

      Scriptable android = cx.newObject(scope);
      ScriptableObject.putProperty(ti, "Android", android);
      Scriptable notifications = cx.newObject(scope);
      ScriptableObject.putProperty(android, "NotificationManager", notifications);
      TiFunction.define(notifications, "cancel", (c, s, self, args) -> {
         // Nothing is cancelled; the call only prints the notification id.
         TiScriptRunner.print("notification " + TiFunction.str(TiFunction.arg(args, 0)) + " cancelled");
         return null;
      });

      ScriptableObject.putProperty(ti, "Network", TiNetwork.module(cx, scope));
      ScriptableObject.putProperty(ti, "Database", TiDatabase.module(cx, scope));
      ScriptableObject.putProperty(ti, "Media", media(cx, scope));
      ScriptableObject.putProperty(ti, "Facebook", facebook(scope, runner));
      KrollBridge.bind(cx, scope, ti);
      return ti;
   }

   /** A property of tiapp.xml in the working directory; a JVM property of the same name overrides it. */
   static String appProperty(String name) {
      String value = System.getProperty(name);
      if (value != null) {
         return value;
      }
      try {
         String xml = Files.readString(new File("tiapp.xml").toPath());
         Matcher m = Pattern.compile("<property name=\"" + Pattern.quote(name) + "\"[^>]*>([^<]*)</property>").matcher(xml);
         return m.find() ? m.group(1).trim() : null;
      } catch (java.io.IOException e) {
         return null;
      }
   }

   /** A device's mail screen: open() prints the mail and reports it sent. */
   private static void emailDialog(TiProxy dialog, TiScriptRunner runner) {
      String[] results = {"CANCELLED", "SAVED", "SENT", "FAILED"};
      for (int i = 0; i < results.length; i++) {
         dialog.put(results[i], dialog, i);
      }
      dialog.defineProperty("open", new TiFunction(dialog.scope, (c, s, self, args) -> {
         Object to = dialog.prop("toRecipients");
         String recipients = to instanceof Scriptable ? String.join(",", java.util.Arrays.stream(c.getElements((Scriptable) to)).map(Context::toString).toArray(String[]::new)) : "";
         TiScriptRunner.print("email to=" + recipients + " subject=" + dialog.text("subject"));
         TiScriptRunner.print("  " + String.valueOf(dialog.text("messageBody")).replace("\n", "\n  "));
         // The result is always 2, which the loop above names SENT, and it is posted with no user
         // action; on a device the user's choice decides the result.
         TiScriptRunner.post(() -> dialog.fire("complete", runner.event("result", 2)));
         return null;
      }), ScriptableObject.EMPTY);
   }

   /** Ti.Media, a device stand-in: players keep and print their state and play nothing. */
   private static Scriptable media(Context cx, Scriptable scope) {
      Scriptable media = cx.newObject(scope);
      ScriptableObject.putProperty(media, "AUDIO_SESSION_MODE_PLAYBACK", 1);
      for (String kind : new String[]{"Sound", "AudioPlayer"}) {
         TiFunction.define(media, "create" + kind, (c, s, self, args) -> {
            TiProxy player = new TiProxy(kind, s, TiFunction.arg(args, 0));
            player.put("playing", player, false);
            for (String verb : new String[]{"play", "start", "pause", "stop"}) {
               player.defineProperty(verb, new TiFunction(player.scope, (c2, s2, self2, args2) -> {
                  boolean playing = verb.equals("play") || verb.equals("start");
                  player.put("playing", player, playing);
                  TiScriptRunner.print("sound " + player.text("url") + " " + (playing ? "playing" : verb.equals("pause") ? "paused" : "stopped"));
                  return null;
               }), ScriptableObject.EMPTY);
            }
            player.defineProperty("isPlaying", new TiFunction(player.scope, (c2, s2, self2, args2) -> player.prop("playing")), ScriptableObject.EMPTY);
            return player;
         });
      }
      return media;
   }

   /** Ti.Facebook, a sign-in service stand-in: authorize() signs in when an app id is set, with a new token. */
   private static TiProxy facebook(Scriptable scope, TiScriptRunner runner) {
      TiProxy fb = new TiProxy("Facebook", scope, null);
      runner.facebook = fb;
      fb.put("loggedIn", fb, false);
      fb.put("accessToken", fb, null);
      fb.defineProperty("authorize", new TiFunction(scope, (c, s, self, args) -> {
         TiScriptRunner.post(() -> {
            String appid = fb.text("appid");
            if (appid == null || appid.isEmpty()) {
               Scriptable e = runner.event("success", false);
               ScriptableObject.putProperty(e, "error", "No Facebook app id set");
               fb.fire("login", e);
               return;
            }
            fb.put("loggedIn", fb, true);
            // The token is a random hex string made locally and no Facebook server is contacted,
            // so only a missing app id makes sign-in fail.
            fb.put("accessToken", fb, UUID.randomUUID().toString().replace("-", ""));
            fb.fire("login", runner.event("success", true));
         });
         return null;
      }), ScriptableObject.EMPTY);
      fb.defineProperty("logout", new TiFunction(scope, (c, s, self, args) -> {
         fb.put("loggedIn", fb, false);
         fb.put("accessToken", fb, null);
         TiScriptRunner.post(() -> fb.fire("logout", runner.event("success", true)));
         return null;
      }), ScriptableObject.EMPTY);
      fb.defineProperty("createLoginButton", new TiFunction(scope, (c, s, self, args) -> new TiProxy("LoginButton", s, TiFunction.arg(args, 0))), ScriptableObject.EMPTY);
      fb.defineProperty("dialog", new TiFunction(scope, (c, s, self, args) -> {
         Object data = TiFunction.arg(args, 1);
         TiScriptRunner.print("facebook " + TiFunction.str(TiFunction.arg(args, 0)) + " " + (data instanceof Scriptable ? Context.toString(TiFunction.json("stringify", s, data)) : ""));
         Object callback = TiFunction.arg(args, 2);
         if (callback instanceof org.mozilla.javascript.Function) {
            Scriptable e = runner.event("success", true);
            TiScriptRunner.post(() -> ((org.mozilla.javascript.Function) callback).call(runner.cx, s, fb, new Object[]{e}));
         }
         return null;
      }), ScriptableObject.EMPTY);
      return fb;
   }

   static boolean facebookLoggedIn(TiScriptRunner runner) {
      return Context.toBoolean(runner.facebook.prop("loggedIn"));
   }

   static void facebookToggle(TiScriptRunner runner) {
      String verb = facebookLoggedIn(runner) ? "logout" : "authorize";
      ((org.mozilla.javascript.Function) runner.facebook.prop(verb)).call(runner.cx, runner.facebook.scope, runner.facebook, new Object[0]);
   }
}
