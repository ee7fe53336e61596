package com.rensavex.iowawild.js;

import static org.junit.Assert.assertTrue;

import com.rensavex.iowawild.server.LiveServer;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;

// Vote from the home: "Thank you for Voting!", votes stored on the server, continue, back to menu.
public class VoteTest extends AppTest {
   /**
    * Tap numbers are positions on the screen printed after the previous command and are renumbered
    * each time, so a layout change in the app shifts them.
    */
   @Test
   public void votesAreThankedRecordedAndContinued() {
      // home row 44: Vote; option buttons are 5, 6, 7; on the result 3 is Back to menu, 4 Continue
      String out = TiScriptRunner.run(new app(), new String[0],
            "tap 44\ntap 5\ntap 6\ntap 4\ntap 7\ntap 5\ntap 6\ntap 3\n");
      assertTrue(out, out.contains("Label \"Who was the best forward this month?\""));
      assertTrue(out, out.contains("Label \"Thank you for Voting!\""));
      // The stored line keeps the app's parameter order, and unanswered questions go as "OFF".
      assertTrue(LiveServer.stored().toString(), LiveServer.stored().contains("records/add {\"trivia_id\":\"201\",\"fan_registration_id\":\"501\","
            + "\"question_1_chosen_option\":\"Erik Lindgren\",\"question_2_chosen_option\":\"Jon Pike\","
            + "\"question_3_chosen_option\":\"OFF\",\"question_4_chosen_option\":\"OFF\",\"question_5_chosen_option\":\"OFF\"}"));
      assertTrue(LiveServer.stored().toString(), LiveServer.stored().contains("records/add {\"trivia_id\":\"202\",\"fan_registration_id\":\"501\","
            + "\"question_1_chosen_option\":\"Zamboni ride\",\"question_2_chosen_option\":\"Cowbell\","
            + "\"question_3_chosen_option\":\"Hot dog\",\"question_4_chosen_option\":\"OFF\",\"question_5_chosen_option\":\"OFF\"}"));
      // Back to menu must print the home screen straight after the echoed command.
      assertTrue(out, out.contains("> tap 3\n== Iowa Wild =="));
   }
}
