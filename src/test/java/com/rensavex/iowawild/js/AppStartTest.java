/*
 * Runs app.js through AppTest.run with two js commands. It checks the home screen, the shared
 * Ti.App values and the first rows of the local dashboard and team tables.
 */
package com.rensavex.iowawild.js;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The start (app.js) sets the shared state, makes the local tables and lists the server's sections.
public class AppStartTest extends AppTest {
   @Test
   public void startSetsTheStateMakesTheTablesAndListsTheSections() {
      // The first command joins six values with commas; the empty friendList joins as an empty
      // string, which gives "0,0,,true,1,function".
      String out = run(new app(),
            "js [Ti.App.TriviaVisitedCount, Ti.App.VoteVisitedCount, Ti.App.friendList, Ti.App.pushNotesID == Ti.Platform.id,"
                  + " Ti.App.applicationId, typeof Ti.App.player.start].join()\n"
                  + "js var db = Ti.Database.open('contentDB'), rows = [db.execute('SELECT chk FROM dashboard WHERE id = 1'),"
                  + " db.execute('SELECT team_id FROM team WHERE id = 1')]; rows[0].fieldByName('chk') + '|' + rows[1].fieldByName('team_id')\n");
      assertTrue(out, out.startsWith("== Iowa Wild =="));
      assertTrue(out, out.contains("Label \"Trivia\"") && out.contains("Label \"Team Stats\""));
      assertTrue(out, out.contains("= 0,0,,true,1,function"));
      // The trailing newline proves that team_id of row 1 is empty, while dashboard chk is ON.
      assertTrue(out, out.contains("= ON|\n"));
   }
}
