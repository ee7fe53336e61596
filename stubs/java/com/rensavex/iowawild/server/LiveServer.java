/*
 * Stands in for the Iowa Wild app's own server (the app's "liveUrl", not to be had) and for the one
 * Facebook Graph call the app makes (me/friends, reaching this server through the host's forwarding).
 * It answers the calls the app's scripts make, from the JSON files in its data folder: it filters by the
 * ids asked for, keeps what is posted (in memory, printing each stored record as one line) and answers
 * {"status":false} where nothing matches or a required parameter is missing. It also serves the RSS feed
 * files under feeds/ that its rss_feeds/view links point at. Each data file's "//" says what it holds.
 */
package com.rensavex.iowawild.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.appcelerator.titanium.TiFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.json.JsonParser;

public class LiveServer {

    // Calls that read: call, the id parameter it filters by, the list that must not be empty.
    // The data file is the call with "/" as "_" (modules_view.json): its entry for the id is the reply less "status".
    private static final String[][] VIEWS = {
        {"modules/view", "application_id", "body"},
        {"rss_feeds/view", "application_id", "body"},
        {"products/view", "category_id", "body"},
        {"team_memebers/view", "team_category_id", "data"},
        {"album_images/view", "album_id", "body"},
        {"venuses/contact_us", "application_id", "body"},
        {"fans/view", "application_id", "data"},
    };

    // Calls that store: call, then its required parameters.
    private static final String[][] ADDS = {
        {"records/add", "trivia_id", "fan_registration_id"},
        {"devices/set_on_off", "id", "on_off"},
        {"feedbacks/add", "application_id", "name", "email", "comment"},
        {"newsletters/add", "application_id", "name", "email"},
    };

    private static final List<String> stored = Collections.synchronizedList(new ArrayList<String>());

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server-data");
        HttpServer server = start(port, data);
        System.out.println("LiveServer at http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, File dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", ex -> {
            try {
                answer(ex, dataFolder);
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    /** The records stored so far, one line each, as printed. */
    public static List<String> stored() {
        return new ArrayList<String>(stored);
    }

    private static void answer(HttpExchange ex, File data) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> params = params(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        String server = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());

        if (path.startsWith("feeds/")) {
            File file = new File(new File(data, "feeds"), path.substring(6));
            if (path.substring(6).matches("[\\w.-]+") && file.isFile()) {
                send(ex, 200, path.endsWith(".xml") ? "text/xml" : "text/html", Files.readAllBytes(file.toPath()));
            } else {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }

        Context cx = Context.enter();
        try {
            Scriptable scope = cx.initStandardObjects();
            int code = 200;
            Object reply = null;
            if (path.equals("me/friends")) {
                if (given(params, "access_token")) {
                    Scriptable all = (Scriptable) read(cx, scope, new File(data, "me_friends.json"), server);
                    Scriptable friends = (Scriptable) parse(cx, scope, "{}");
                    friends.put("data", friends, entry(all, "data"));
                    reply = friends;
                } else {
                    code = 400;
                    reply = parse(cx, scope, "{\"error\":{\"message\":\"An active access token must be used"
                            + " to query information about the current user.\",\"type\":\"OAuthException\"}}");
                }
            }
            for (String[] view : VIEWS) {
                if (path.equals(view[0])) {
                    reply = view(cx, scope, new File(data, view[0].replace('/', '_') + ".json"),
                            params.get(view[1]), view[2], server);
                }
            }
            for (String[] add : ADDS) {
                if (path.equals(add[0])) {
                    reply = add(cx, scope, add, params);
                }
            }
            if (reply == null) {
                code = 404;
                reply = parse(cx, scope, "{\"status\":false}");
            }
            String json = stringify(cx, scope, reply);
            send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            Context.exit();
        }
    }

    // {status:true, ...the file's entry for id} when that entry's list has something, else {status:false}.
    private static Object view(Context cx, Scriptable scope, File file, String id, String list, String server)
            throws IOException {
        Scriptable reply = (Scriptable) parse(cx, scope, "{\"status\":false}");
        Object entry = entry((Scriptable) read(cx, scope, file, server), id);
        if (!(entry instanceof Scriptable)) {
            return reply;
        }
        Object items = ((Scriptable) entry).get(list, (Scriptable) entry);
        if (!(items instanceof NativeArray) || ((NativeArray) items).getLength() == 0) {
            return reply;
        }
        reply.put("status", reply, Boolean.TRUE);
        for (Object key : ((Scriptable) entry).getIds()) {
            String name = key.toString();
            reply.put(name, reply, ((Scriptable) entry).get(name, (Scriptable) entry));
        }
        return reply;
    }

    // Stores all the parameters of the call when the required ones are there: {status:true}, else {status:false}.
    private static Object add(Context cx, Scriptable scope, String[] add, Map<String, String> params) {
        for (int i = 1; i < add.length; i++) {
            if (!given(params, add[i])) {
                return parse(cx, scope, "{\"status\":false}");
            }
        }
        Scriptable record = cx.newObject(scope);
        for (Map.Entry<String, String> p : params.entrySet()) {
            record.put(p.getKey(), record, p.getValue());
        }
        String line = add[0] + " " + stringify(cx, scope, record);
        stored.add(line);
        System.out.println("stored " + line);
        return parse(cx, scope, "{\"status\":true}");
    }

    // What a parsed JSON object holds under a name (Rhino keeps names like "1" as indexes).
    private static Object entry(Scriptable object, String name) {
        for (Object id : object.getIds()) {
            if (id.toString().equals(name)) {
                return id instanceof Integer ? object.get((Integer) id, object) : object.get(name, object);
            }
        }
        return null;
    }

    private static boolean given(Map<String, String> params, String name) {
        return params.get(name) != null && !params.get(name).isEmpty();
    }

    // A data file, "{server}" in it replaced by this server's base url as the request named it.
    private static Object read(Context cx, Scriptable scope, File file, String server) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return parse(cx, scope, text.replace("{server}", server));
    }

    private static Object parse(Context cx, Scriptable scope, String json) {
        try {
            return new JsonParser(cx, scope).parseValue(json);
        } catch (JsonParser.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String stringify(Context cx, Scriptable scope, Object value) {
        return Context.toString(TiFunction.json("stringify", scope, value));
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
