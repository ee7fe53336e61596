package com.rensavex.iowawild.js;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import com.rensavex.iowawild.server.LiveServer;
import com.sun.net.httpserver.HttpServer;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.mozilla.javascript.Script;

/** Starts the server replacement on a free port and gives each test a fresh app data folder. */
public abstract class AppTest {
   /**
    * Static because one server serves every test in a class. It is started once per class.
    */
   protected static String liveUrl;
   private static HttpServer server;

   @Rule
   public TemporaryFolder data = new TemporaryFolder();

   @BeforeClass
   public static void startServer() throws IOException {
      // Port 0 lets the system pick a free port, and the real port is read back for the URL.
      server = LiveServer.start(0, new File("stubs/server-data"));
      liveUrl = "http://localhost:" + server.getAddress().getPort() + "/";
      // Both properties carry the test server's address. stopServer clears them so later classes
      // do not see a stopped server.
      System.setProperty("liveUrl", liveUrl);
      System.setProperty("ti.network.forward", liveUrl);
   }

   @AfterClass
   public static void stopServer() {
      server.stop(0);
      System.clearProperty("liveUrl");
      System.clearProperty("ti.network.forward");
   }

   @Before
   public void useDataFolder() {
      // Each test gets an empty data folder, so app.js builds its tables again. Runs inside one
      // test share the folder, which lets values be kept for the next start.
      System.setProperty("ti.data.dir", data.getRoot().getPath());
   }

   /** A server address where nothing answers: the port of a socket just closed. */
   protected static String deadUrl() throws IOException {
      // The socket is closed on leaving the try, so nothing listens on the port and requests there
      // fail.
      try (ServerSocket socket = new ServerSocket(0)) {
         return "http://localhost:" + socket.getLocalPort() + "/";
      }
   }

   /** Starts a window by its script with the given window properties and types the console commands. */
   protected static String run(Script script, String commands, String... properties) {
      return TiScriptRunner.run(script, properties, commands);
   }

   /** What was printed after the given command, up to the next command. */
   protected static String after(String output, String command) {
      // Only the first occurrence of the command is found. A command that was never printed makes
      // indexOf return -1 and substring throw.
      String rest = output.substring(output.indexOf("> " + command + "\n"));
      // Searching from 1 skips the command's own prompt. The result stops before the newline of
      // the next prompt.
      int next = rest.indexOf("\n> ", 1);
      return next < 0 ? rest : rest.substring(0, next);
   }

   /** The screen printed after the last command. */
   protected static String last(String output) {
      // The +1 drops the newline so the result starts with "== ". With no screen, lastIndexOf
      // gives -1 and the whole output is returned.
      return output.substring(output.lastIndexOf("\n== ") + 1);
   }
}
