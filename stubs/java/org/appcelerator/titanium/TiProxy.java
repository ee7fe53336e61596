// Stand-in for Titanium's runtime: one proxy object (a window, view, dialog, client...). It keeps every property
// given or set, its children, and its event listeners.
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiProxy extends ScriptableObject {
   public final String type;
   public final List<TiProxy> children = new ArrayList<>();
   public TiProxy parent;
   /** The scope a window's script runs in (a window opened without a url: the scope that made it). */
   public Scriptable scope;
   private final Map<String, List<Function>> listeners = new HashMap<>();

   public TiProxy(String type, Scriptable scope, Object props) {
      this.type = type;
      this.scope = ScriptableObject.getTopLevelScope(scope);
      setParentScope(this.scope);
      setPrototype(TiScriptRunner.current.proxyPrototype);
      if ("ActivityIndicator".equals(type)) {
         super.put("visible", this, Boolean.FALSE);
      }
      if (props instanceof Scriptable) {
         Scriptable dict = (Scriptable) props;
         for (Object id : dict.getIds()) {
            if (id instanceof String) {
               put((String) id, this, dict.get((String) id, dict));
            }
         }
      }
   }

   @Override
   public String getClassName() {
      return "Object";
   }

   public Object prop(String name) {
      return TiFunction.get(this, name);
   }

   public String text(String name) {
      return TiFunction.str(prop(name));
   }

   public boolean visible() {
      Object visible = prop("visible");
      return visible instanceof Undefined || Context.toBoolean(visible);
   }

   @Override
   public void put(String name, Scriptable start, Object value) {
      super.put(name, start, value);
      if (start == this && (("data".equals(name) && "TableView".equals(type)) || ("views".equals(name) && "ScrollableView".equals(type)))) {
         for (TiProxy child : new ArrayList<>(children)) {
            remove(child);
         }
         if (value instanceof NativeArray) {
            NativeArray items = (NativeArray) value;
            for (int i = 0; i < items.getLength(); i++) {
               add(items.get(i, items));
            }
         }
      }
   }

   public void add(Object child) {
      if (!(child instanceof TiProxy)) {
         if (!(child instanceof Scriptable) || !"TableView".equals(type)) {
            return;
         }
         child = new TiProxy("TableViewRow", scope, child);
      }
      TiProxy view = (TiProxy) child;
      if (view.parent != null) {
         view.parent.remove(view);
      }
      view.parent = this;
      children.add(view);
   }

   public void remove(Object child) {
      if (children.remove(child)) {
         ((TiProxy) child).parent = null;
      }
   }

   public void addEventListener(String event, Object listener) {
      if (listener instanceof Function) {
         listeners.computeIfAbsent(event, k -> new ArrayList<>()).add((Function) listener);
      }
   }

   public boolean listens(String event) {
      return listeners.containsKey(event) && !listeners.get(event).isEmpty();
   }

   /** Calls the listeners of an event now, with type and source set on the event object. */
   public void fire(String event, Scriptable e) {
      Context cx = Context.getCurrentContext();
      if (e == null) {
         e = cx.newObject(scope);
      }
      ScriptableObject.putProperty(e, "type", event);
      if (!ScriptableObject.hasProperty(e, "source")) {
         ScriptableObject.putProperty(e, "source", this);
      }
      List<Function> list = listeners.get(event);
      if (list != null) {
         for (Function listener : new ArrayList<>(list)) {
            listener.call(cx, listener.getParentScope(), this, new Object[]{e});
         }
      }
   }

   /** The members every proxy offers, on one prototype shared by all proxies. */
   static Scriptable prototype(Scriptable scope, TiScriptRunner runner) {
      Scriptable proto = new ScriptableObject(scope, ScriptableObject.getObjectPrototype(scope)) {
         @Override
         public String getClassName() {
            return "Object";
         }

         @Override
         public Object get(String name, Scriptable start) {
            Object value = super.get(name, start);
            // Only setX names are made up here, storing the first argument as property x; a getX
            // name that was never set is not found, whereas Titanium proxies also answer getX with
            // the property's value.
            if (value == NOT_FOUND && name.length() > 3 && name.startsWith("set") && Character.isUpperCase(name.charAt(3))) {
               String prop = Character.toLowerCase(name.charAt(3)) + name.substring(4);
               return new TiFunction(getParentScope(), (cx, s, self, args) -> {
                  ScriptableObject.putProperty(self, prop, TiFunction.arg(args, 0));
                  return null;
               });
            }
            return value;
         }
      };
      TiFunction.define(proto, "add", (cx, s, self, args) -> {
         ((TiProxy) self).add(TiFunction.arg(args, 0));
         return null;
      });
      TiFunction.define(proto, "appendRow", (cx, s, self, args) -> {
         ((TiProxy) self).add(TiFunction.arg(args, 0));
         return null;
      });
      TiFunction.define(proto, "remove", (cx, s, self, args) -> {
         ((TiProxy) self).remove(TiFunction.arg(args, 0));
         return null;
      });
      TiFunction.define(proto, "show", (cx, s, self, args) -> {
         runner.show((TiProxy) self, true);
         return null;
      });
      TiFunction.define(proto, "hide", (cx, s, self, args) -> {
         runner.show((TiProxy) self, false);
         return null;
      });
      TiFunction.define(proto, "open", (cx, s, self, args) -> {
         runner.open((TiProxy) self);
         return null;
      });
      TiFunction.define(proto, "close", (cx, s, self, args) -> {
         runner.close((TiProxy) self);
         return null;
      });
      // blur does nothing here; on a device it takes focus away from a text field.
      TiFunction.define(proto, "blur", (cx, s, self, args) -> null);
      TiFunction.define(proto, "addEventListener", (cx, s, self, args) -> {
         ((TiProxy) self).addEventListener(Context.toString(TiFunction.arg(args, 0)), TiFunction.arg(args, 1));
         return null;
      });
      TiFunction.define(proto, "removeEventListener", (cx, s, self, args) -> {
         List<Function> list = ((TiProxy) self).listeners.get(Context.toString(TiFunction.arg(args, 0)));
         if (list != null) {
            list.remove(TiFunction.arg(args, 1));
         }
         return null;
      });
      return proto;
   }
}
