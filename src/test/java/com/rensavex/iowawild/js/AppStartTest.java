package com.rensavex.iowawild.js;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;

// Job 1: the start (app.js) sets the shared state, makes the local tables and lists the server's sections.
public class AppStartTest extends AppTest {
   @Test
   public void startListsSectionsAndKeepsTheTeamForTheNextStart() {
      // home rows: 47 Settings, 50 Team Info (application 1 in tiapp.xml)
      String out = TiScriptRunner.run(new app(), new String[0],
            "js [Ti.App.TriviaVisitedCount, Ti.App.VoteVisitedCount, Ti.App.friendList, Ti.App.pushNotesID == Ti.Platform.id,"
                  + " Ti.App.applicationId, typeof Ti.App.player.start].join()\n"
                  + "tap 47\nback\ntap 50\ntype 4 Wild Juniors\ntype 6 2\ntap 7\n");
      assertTrue(out, out.startsWith("== Iowa Wild =="));
      assertTrue(out, out.contains("Label \"Trivia\"") && out.contains("Label \"Team Stats\""));
      assertTrue(out, out.contains("= 0,0,,true,1,function"));
      assertTrue(out, out.contains("== Settings ==") && out.contains("Switch \"true\""));
      assertTrue(out, out.contains("== Team Info ==") && out.contains("Close the app and restart."));

      String next = TiScriptRunner.run(new app(), new String[0], "");
      assertTrue(next, next.startsWith("== Wild Juniors =="));
      assertTrue(next, next.contains("Label \"Photos\""));
      assertFalse(next, next.contains("Label \"Trivia\""));
   }
}
