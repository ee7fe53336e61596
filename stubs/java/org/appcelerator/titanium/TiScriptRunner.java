// Stand-in for Titanium Mobile's runtime (the host that loads the app's compiled scripts). It runs a script as the
// first window, then one event loop for all JavaScript, and a console that prints the top window as text (the
// screen's stand-in) and reads a person's commands: tap N, type N TEXT, back, js CODE, quit.
package org.appcelerator.titanium;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public final class TiScriptRunner {
   static TiScriptRunner current;

   private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
   private final AtomicInteger inFlight = new AtomicInteger();
   private final List<Timer> timers = new ArrayList<>();
   private int lastTimerId;
   private final List<TiProxy> windows = new ArrayList<>();
   /** The dialogs on screen, each with the window it belongs to. */
   private final Map<TiProxy, TiProxy> dialogs = new LinkedHashMap<>();
   private final List<Object> numbered = new ArrayList<>();
   private final PrintStream out;
   private final String scriptPackage;
   private boolean ended;
   Context cx;
   Scriptable proxyPrototype;
   Scriptable ti;
   Scriptable ui;
   TiProxy facebook;

   private static final class Timer {
      long due;
      long interval;
      Function fn;
      int id;
   }

   private TiScriptRunner(String scriptPackage, PrintStream out) {
      this.scriptPackage = scriptPackage;
      this.out = out;
   }

   public static void main(Script script, String[] args) {
      run(script, args, new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out);
      System.exit(0);
   }

   /** Runs a script with the given console input and returns all that the console printed. */
   public static String run(Script script, String[] args, String input) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      run(script, args, new StringReader(input), new PrintStream(bytes, true, StandardCharsets.UTF_8));
      return bytes.toString(StandardCharsets.UTF_8);
   }

   private static void run(Script script, String[] args, Reader input, PrintStream out) {
      TiScriptRunner runner = new TiScriptRunner(script.getClass().getPackage().getName(), out);
      current = runner;
      runner.cx = Context.enter();
      try {
         Scriptable scope = runner.newScope();
         TiProxy win = new TiProxy("Window", scope, null);
         for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
               win.put(arg.substring(0, eq), win, runner.parseValue(scope, arg.substring(eq + 1)));
            }
         }
         runner.windows.add(win);
         runner.runScript(script, win, scope);
         runner.console(new BufferedReader(input));
      } finally {
         Context.exit();
      }
   }

   /** Queues a task for the JavaScript thread; any thread may call it. */
   public static void post(Runnable task) {
      current.queue.add(task);
   }

   /** Marks work under way on another thread (an HTTP request) that will post its reply. */
   public static void taskStarted() {
      current.inFlight.incrementAndGet();
   }

   public static void taskEnded() {
      current.inFlight.decrementAndGet();
   }

   public static void print(String line) {
      current.out.println(line);
   }

   /** The top window's scope. */
   public static Scriptable scope() {
      TiScriptRunner runner = current;
      return runner.windows.isEmpty() ? ScriptableObject.getTopLevelScope(runner.ti) : runner.top().scope;
   }

   private Object parseValue(Scriptable scope, String text) {
      try {
         return TiFunction.json("parse", scope, text);
      } catch (RhinoException e) {
         return text;
      }
   }

   private Scriptable newScope() {
      ScriptableObject scope = cx.initStandardObjects();
      if (ti == null) {
         proxyPrototype = TiProxy.prototype(scope, this);
         ti = TiModules.build(cx, scope, this);
      }
      scope.put("Ti", scope, ti);
      scope.put("Titanium", scope, ti);
      TiFunction.define(scope, "alert", (c, s, self, args) -> {
         TiProxy dialog = new TiProxy("AlertDialog", s, null);
         dialog.put("title", dialog, "Alert");
         dialog.put("message", dialog, TiFunction.arg(args, 0));
         dialog.put("buttonNames", dialog, c.newArray(s, new Object[]{"OK"}));
         show(dialog, true);
         return null;
      });
      TiFunction.define(scope, "setInterval", (c, s, self, args) -> {
         Timer timer = new Timer();
         timer.fn = (Function) args[0];
         timer.interval = Math.max(args.length > 1 ? (long) Context.toNumber(args[1]) : 0, 1);
         timer.due = System.currentTimeMillis() + timer.interval;
         timer.id = ++lastTimerId;
         timers.add(timer);
         return timer.id;
      });
      TiFunction.define(scope, "clearInterval", (c, s, self, args) -> {
         timers.removeIf(timer -> timer.id == Context.toNumber(TiFunction.arg(args, 0)));
         return null;
      });
      return scope;
   }

   private void runScript(Script script, TiProxy win, Scriptable scope) {
      win.scope = scope;
      ScriptableObject.putProperty(ui, "currentWindow", win);
      try {
         script.exec(cx, scope);
      } catch (RhinoException e) {
         report(e);
      }
      ScriptableObject.putProperty(ui, "currentWindow", windows.isEmpty() ? null : top());
   }

   private void report(RuntimeException e) {
      out.println("! script error: " + (e instanceof RhinoException ? ((RhinoException) e).details() : e.toString()));
   }

   TiProxy top() {
      return windows.get(windows.size() - 1);
   }

   /** Opens a window; one with a url runs the script class that the url names in a fresh scope. */
   void open(TiProxy win) {
      if (!"Window".equals(win.type)) {
         show(win, true);
         return;
      }
      if (windows.contains(win)) {
         return;
      }
      windows.add(win);
      String url = win.text("url");
      if (url != null && !url.isEmpty()) {
         try {
            // Titanium loads the JavaScript file that a window's url names. This stub instead runs
            // the Script class that script() derives from the url, in the started script's
            // package. When no such class exists, it prints a line and opens the window with no
            // script run.
            runScript(script(url), win, newScope());
         } catch (ReflectiveOperationException e) {
            out.println("! no script " + url);
         }
      }
      ScriptableObject.putProperty(ui, "currentWindow", top());
      win.fire("open", null);
      win.fire("focus", null);
   }

   void close(TiProxy win) {
      if (!"Window".equals(win.type)) {
         show(win, false);
         return;
      }
      if (windows.remove(win)) {
         dialogs.values().removeIf(owner -> owner == win);
         win.fire("close", null);
         if (windows.isEmpty() || Context.toBoolean(win.prop("exitOnClose"))) {
            ended = true;
         } else {
            ScriptableObject.putProperty(ui, "currentWindow", top());
         }
      }
   }

   /** The script class for a path: the started script's package, then the path less ".js" with "/" as "_". */
   private Script script(String path) throws ReflectiveOperationException {
      String name = scriptPackage + "." + path.replaceAll("\\.js$", "").replace('/', '_');
      return (Script) Class.forName(name).getDeclaredConstructor().newInstance();
   }

   /** Ti.include: runs each named script class in the caller's scope. */
   void include(Scriptable scope, Object[] paths) {
      for (Object path : paths) {
         try {
            // As with window urls, Ti.include here runs a Script class derived from the path
            // rather than reading a JavaScript file.
            script(Context.toString(path)).exec(cx, ScriptableObject.getTopLevelScope(scope));
         } catch (ReflectiveOperationException e) {
            throw Context.reportRuntimeError("Ti.include: no script " + path);
         }
      }
   }

   void show(TiProxy view, boolean visible) {
      if ("AlertDialog".equals(view.type)) {
         // A dialog belongs to the topmost open window whose script made it; made after that window closed, it is not shown.
         dialogs.remove(view);
         TiProxy owner = null;
         for (TiProxy win : windows) {
            owner = win.scope == view.scope ? win : owner;
         }
         if (visible && owner != null) {
            dialogs.put(view, owner);
         }
      } else {
         view.put("visible", view, visible);
      }
   }

   // ---- event loop ----

   private void runTask(Runnable task) {
      try {
         task.run();
      } catch (RhinoException e) {
         report(e);
      }
   }

   private boolean runDueTimers() {
      long now = System.currentTimeMillis();
      for (Timer timer : new ArrayList<>(timers)) {
         if (timer.due <= now) {
            timer.due = now + timer.interval;
            runTask(() -> timer.fn.call(cx, timer.fn.getParentScope(), timer.fn.getParentScope(), new Object[0]));
            return true;
         }
      }
      return false;
   }

   /** Runs queued tasks and due timers until nothing is queued and no reply is awaited. */
   private void drain() {
      while (!ended) {
         if (runDueTimers()) {
            continue;
         }
         Runnable task = queue.poll();
         if (task == null) {
            // Timers that are still waiting do not keep this loop running. Once the queue is empty
            // and no HTTP reply is awaited, drain returns, so an interval only fires during a
            // later drain after the next console command. In Titanium, by contrast, it fires on
            // its own clock.
            if (inFlight.get() == 0 && queue.isEmpty()) {
               return;
            }
            try {
               task = queue.poll(20, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
               return;
            }
         }
         if (task != null) {
            runTask(task);
         }
      }
   }

   // ---- console ----

   private void console(BufferedReader in) {
      drain();
      printScreen();
      try {
         String line;
         while (!ended && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit")) {
               return;
            }
            if (line.isEmpty()) {
               continue;
            }
            out.println("> " + line);
            command(line);
            drain();
            printScreen();
         }
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
      if (!ended) {
         drain();
         printScreen();
      }
   }

   private void command(String line) {
      String[] words = line.split(" ", 3);
      try {
         switch (words[0]) {
            case "tap":
               tap(numbered.get(Integer.parseInt(words[1]) - 1));
               break;
            case "type":
               TiProxy field = (TiProxy) numbered.get(Integer.parseInt(words[1]) - 1);
               String text = words.length > 2 ? words[2] : "";
               field.put("value", field, text);
               field.fire("change", event("value", text));
               break;
            case "back":
               TiProxy win = top();
               if (win.listens("android:back")) {
                  win.fire("android:back", null);
               } else {
                  close(win);
               }
               break;
            case "js":
               Scriptable scope = top().scope;
               Object result = cx.evaluateString(scope, line.substring(2).trim(), "js", 1, null);
               out.println("= " + format(scope, result));
               break;
            default:
               out.println("? commands: tap N, type N TEXT, back, js CODE, quit");
         }
      } catch (RhinoException e) {
         report(e);
      } catch (IndexOutOfBoundsException | NumberFormatException | ClassCastException e) {
         out.println("? no such view on the screen: " + line);
      }
   }

   private String format(Scriptable scope, Object value) {
      if (value instanceof Scriptable && !(value instanceof Function)) {
         try {
            return Context.toString(TiFunction.json("stringify", scope, value));
         } catch (RuntimeException e) {
            return Context.toString(value);
         }
      }
      return value instanceof Undefined ? "undefined" : Context.toString(value);
   }

   Scriptable event(String name, Object value) {
      Scriptable e = cx.newObject(scope());
      ScriptableObject.putProperty(e, name, value);
      return e;
   }

   private void tap(Object target) {
      if (target instanceof Object[]) {
         TiProxy dialog = (TiProxy) ((Object[]) target)[0];
         dialogs.remove(dialog);
         dialog.fire("click", event("index", ((Object[]) target)[1]));
         return;
      }
      TiProxy view = (TiProxy) target;
      if ("Switch".equals(view.type)) {
         boolean value = !Context.toBoolean(view.prop("value"));
         view.put("value", view, value);
         view.fire("change", event("value", value));
         return;
      }
      if ("LoginButton".equals(view.type)) {
         TiModules.facebookToggle(this);
         return;
      }
      Scriptable e = event("source", view);
      for (TiProxy p = view; p != null; p = p.parent) {
         if ("TableViewRow".equals(p.type) && p.parent != null) {
            ScriptableObject.putProperty(e, "row", p);
            ScriptableObject.putProperty(e, "rowData", p);
            ScriptableObject.putProperty(e, "index", p.parent.children.indexOf(p));
         }
         if (!"TableView".equals(p.type) || ScriptableObject.hasProperty(e, "row")) {
            p.fire("click", e);
         }
      }
   }

   private void printScreen() {
      if (ended) {
         out.println("(the app has closed)");
         return;
      }
      numbered.clear();
      TiProxy win = top();
      String title = win.text("title");
      out.println("== " + (title == null ? "" : title) + " ==");
      for (TiProxy child : win.children) {
         printView(child, 1);
      }
      for (TiProxy dialog : dialogs.keySet()) {
         String dialogTitle = dialog.text("title");
         out.println("-- " + dialog.type + ": " + (dialogTitle == null ? "" : dialogTitle + ": ") + nonNull(dialog.text("message")));
         Object names = dialog.prop("buttonNames");
         if (names instanceof NativeArray) {
            NativeArray buttons = (NativeArray) names;
            for (int i = 0; i < buttons.getLength(); i++) {
               numbered.add(new Object[]{dialog, i});
               out.println(String.format("%3d [%s]", numbered.size(), Context.toString(buttons.get(i, buttons))));
            }
         }
      }
      out.println("--");
   }

   private void printView(TiProxy view, int depth) {
      if (!view.visible()) {
         return;
      }
      numbered.add(view);
      out.println(String.format("%3d %s%s%s", numbered.size(), "  ".repeat(depth - 1), view.type, describe(view)));
      List<TiProxy> shown = view.children;
      if ("ScrollableView".equals(view.type) && !shown.isEmpty()) {
         int page = (int) Context.toNumber(view.prop("currentPage"));
         shown = List.of(shown.get(page >= 0 && page < shown.size() ? page : 0));
      }
      for (TiProxy child : shown) {
         printView(child, depth + 1);
      }
   }

   private static String nonNull(String text) {
      return text == null ? "" : text;
   }

   private String describe(TiProxy view) {
      String text;
      switch (view.type) {
         case "Label":
            text = view.text("text");
            break;
         case "TextField":
         case "Switch":
            text = view.text("value");
            break;
         case "ImageView":
            text = firstOf(view, "image", "url", "backgroundImage");
            break;
         case "WebView":
            text = view.text("url");
            if (text == null && view.text("html") != null) {
               text = view.text("html").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            }
            break;
         case "ActivityIndicator":
            text = view.text("message");
            break;
         case "ScrollableView":
            int page = (int) Context.toNumber(view.prop("currentPage"));
            text = "page " + ((page >= 0 && page < view.children.size() ? page : 0) + 1) + " of " + view.children.size();
            break;
         case "LoginButton":
            text = TiModules.facebookLoggedIn(this) ? "Logout" : "Log in with Facebook";
            break;
         default:
            text = firstOf(view, "title", "text");
      }
      return text == null || text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"";
   }

   private static String firstOf(TiProxy view, String... names) {
      for (String name : names) {
         String text = view.text(name);
         if (text != null && !text.isEmpty()) {
            return text;
         }
      }
      return null;
   }
}
