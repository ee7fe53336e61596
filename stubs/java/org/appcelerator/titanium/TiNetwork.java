// Stand-in for Titanium's Ti.Network: an HTTP client doing real HTTP as Titanium's Android client does (onload
// below status 300, onerror otherwise), with responseXML as a small DOM wrapper. The JVM property
// ti.network.forward=http://localhost:PORT sends every request for another host to that server, path and query kept.
package org.appcelerator.titanium;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

final class TiNetwork {
   private TiNetwork() {
   }

   static Scriptable module(Context cx, Scriptable scope) {
      Scriptable network = cx.newObject(scope);
      TiFunction.define(network, "createHTTPClient", (c, s, self, args) -> client(s, TiFunction.arg(args, 0)));
      return network;
   }

   private static TiProxy client(Scriptable scope, Object props) {
      TiProxy xhr = new TiProxy("HTTPClient", scope, props);
      String[] request = new String[2];
      xhr.put("readyState", xhr, 0);
      xhr.defineProperty("open", new TiFunction(scope, (c, s, self, args) -> {
         request[0] = Context.toString(TiFunction.arg(args, 0)).toUpperCase();
         request[1] = Context.toString(TiFunction.arg(args, 1));
         xhr.put("readyState", xhr, 1);
         return null;
      }), ScriptableObject.EMPTY);
      xhr.defineProperty("send", new TiFunction(scope, (c, s, self, args) -> {
         String method = request[0];
         String url = request[1];
         Object timeout = xhr.prop("timeout");
         int millis = timeout instanceof Number ? ((Number) timeout).intValue() : 30000;
         TiScriptRunner.taskStarted();
         Thread thread = new Thread(() -> {
            int status = 0;
            String text = null;
            String error = null;
            try {
               HttpURLConnection conn = (HttpURLConnection) new URL(forward(encode(url))).openConnection();
               conn.setConnectTimeout(millis);
               conn.setReadTimeout(millis);
               conn.setRequestMethod(method);
               if (method.equals("POST")) {
                  conn.setDoOutput(true);
                  // The request body is never written: a POST opens and closes an empty output
                  // stream and the argument to send is ignored, whereas Titanium's client sends
                  // the data given to send.
                  conn.getOutputStream().close();
               }
               status = conn.getResponseCode();
               InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
               text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
               if (status >= 300) {
                  error = "HTTP error " + status;
               }
            } catch (IOException e) {
               error = e.toString();
            }
            int code = status;
            String reply = text;
            String failure = error;
            TiScriptRunner.post(() -> finish(xhr, code, reply, failure));
            TiScriptRunner.taskEnded();
         });
         thread.setDaemon(true);
         thread.start();
         return null;
      }), ScriptableObject.EMPTY);
      return xhr;
   }

   private static void finish(TiProxy xhr, int status, String text, String error) {
      Context cx = Context.getCurrentContext();
      xhr.put("status", xhr, status);
      // readyState jumps from 1 straight to 4 and onreadystatechange is never called, unlike
      // Titanium's client, which reports the states in between.
      xhr.put("readyState", xhr, 4);
      xhr.put("responseText", xhr, text);
      xhr.put("response", xhr, text);
      xhr.put("responseXML", xhr, text == null ? null : xml(xhr.scope, text));
      Object handler = xhr.prop(error == null ? "onload" : "onerror");
      if (handler instanceof Function) {
         Scriptable e = cx.newObject(xhr.scope);
         if (error != null) {
            ScriptableObject.putProperty(e, "error", error);
         }
         ((Function) handler).call(cx, ((Function) handler).getParentScope(), xhr, new Object[]{e});
      }
   }

   /** Percent-encodes what may not stand in a URL (spaces, quotes, non-ASCII), as a device's client does. */
   private static String encode(String url) {
      StringBuilder out = new StringBuilder();
      for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
         int c = b & 0xff;
         if (c <= ' ' || c > '~' || "\"<>\\^`{|}".indexOf(c) >= 0) {
            out.append('%').append(String.format("%02X", c));
         } else {
            out.append((char) c);
         }
      }
      return out.toString();
   }

   private static String forward(String url) throws IOException {
      String target = System.getProperty("ti.network.forward");
      URL parsed = new URL(url);
      String host = parsed.getHost();
      if (target == null || host.equals("localhost") || host.equals("127.0.0.1")) {
         return url;
      }
      return target.replaceAll("/$", "") + parsed.getFile();
   }

   /** The reply as a small DOM wrapper (documentElement, getElementsByTagName, length, item(i), text), or null. */
   private static Scriptable xml(Scriptable scope, String text) {
      try {
         DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
         builder.setErrorHandler(new DefaultHandler());
         Element root = builder.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
         Scriptable doc = Context.getCurrentContext().newObject(scope);
         ScriptableObject.putProperty(doc, "documentElement", element(scope, root));
         return doc;
      } catch (Exception e) {
         return null;
      }
   }

   private static Scriptable element(Scriptable scope, Element node) {
      Scriptable element = Context.getCurrentContext().newObject(scope);
      ScriptableObject.putProperty(element, "text", node.getTextContent());
      TiFunction.define(element, "getElementsByTagName", (c, s, self, args) -> {
         NodeList nodes = node.getElementsByTagName(Context.toString(TiFunction.arg(args, 0)));
         Scriptable list = c.newObject(s);
         ScriptableObject.putProperty(list, "length", nodes.getLength());
         TiFunction.define(list, "item", (c2, s2, self2, args2) -> {
            int i = (int) Context.toNumber(TiFunction.arg(args2, 0));
            return i >= 0 && i < nodes.getLength() ? element(s2, (Element) nodes.item(i)) : null;
         });
         return list;
      });
      return element;
   }
}
