package com.rensavex.iowawild.js;

import static org.junit.Assert.assertTrue;

import com.rensavex.iowawild.server.LiveServer;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;

// Trivia from the home: answer, see score and time, answers stored on the server, continue, back to menu.
public class TriviaGameTest extends AppTest {
   @Test
   public void answersScoresRecordsAndContinues() {
      // home row 41: Trivia; option buttons are 5, 6, 7; on the result 6 is Back to menu, 7 Continue
      String out = TiScriptRunner.run(new app(), new String[0],
            "tap 41\ntap 5\ntap 7\ntap 6\ntap 7\ntap 6\ntap 6\ntap 6\n");
      // The first round has 3 questions, with answer options as buttons.
      assertTrue(out, out.contains("Label \"Question 1 of 3\"") && out.contains("Button \"Des Moines\""));
      assertTrue(out, out.contains("You answered 2 out of 3 questions correctly!"));
      assertTrue(out, out.matches("(?s).*In only \\d+ seconds.*"));
      // Slots 4 and 5 were not asked and are stored as "OFF". The trivia and fan ids come from the
      // server data.
      assertTrue(LiveServer.stored().toString(), LiveServer.stored().contains("records/add {\"trivia_id\":\"101\",\"fan_registration_id\":\"501\","
            + "\"question_1_chosen_option\":\"Des Moines\",\"question_2_chosen_option\":\"Hilton Coliseum\","
            + "\"question_3_chosen_option\":\"AHL\",\"question_4_chosen_option\":\"OFF\",\"question_5_chosen_option\":\"OFF\"}"));
      // Continue starts a second round of 2 questions.
      assertTrue(out, out.contains("Label \"Hockey Rules\"") && out.contains("You answered 2 out of 2 questions correctly!"));
      // On the second result, "tap 6" is Back to menu and returns to the home.
      assertTrue(out, out.contains("> tap 6\n== Iowa Wild =="));
   }
}
