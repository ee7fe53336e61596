package com.rensavex.iowawild.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import com.rensavex.iowawild.server.LiveServer;
import org.junit.After;
import org.junit.Test;

/**
 * The screens on the database, media, mail, Facebook and the outside script libraries.
 * Home rows of application 1: 17 Directions, 20 Next Game, 23 Seating Information, 26 Facebook Check-in,
 * 29 Noise Makers, 32 Cowbell, 35 Live Audio, 47 Settings, 50 Team Info.
 */
public class DeviceScreensTest extends AppTest {
   @After
   public void noPosition() {
      // Some tests set a position. It is cleared after each one so the next test starts with none.
      System.clearProperty("ti.geolocation");
   }

   // The switch shows dashboard's value; a flip goes to the server and is kept for the next start.
   @Test
   public void settingsSwitchIsSentToTheServerAndKept() throws IOException {
      String out = run(new app(), "js Ti.App.pushNotesID\ntap 47\ntap 3\n");
      // This is the text between the first result marker and its newline, the pushNotesID printed
      // by the js line.
      String id = out.substring(out.indexOf("\n= ") + 3, out.indexOf('\n', out.indexOf("\n= ") + 1));
      // The switch starts true because dashboard's chk is ON.
      assertTrue(out, after(out, "tap 47").contains("Label \"Notifications\"\n  3 Switch \"true\""));
      assertTrue(LiveServer.stored().toString(),
            LiveServer.stored().contains("devices/set_on_off {\"id\":\"" + id + "\",\"on_off\":\"off\"}"));
      // Same data folder, so this second start reads the flipped value.
      out = run(new app(), "tap 47\n");
      assertTrue(out, last(out).startsWith("== Settings ==") && last(out).contains("Switch \"false\""));
      // Against a dead server the flip ends in a Network Error alert, and the activity indicator
      // is gone again.
      out = run(new settings(), "tap 3\n", "liveUrl=" + deadUrl());
      assertTrue(out, last(out).contains("AlertDialog: Alert: Network Error.") && !last(out).contains("ActivityIndicator"));
   }

   // An empty field is refused; both fields are saved in team, shown when the form opens again, and at the
   // next start the team's name titles the home and its ID picks the sections (application 2 has no Trivia).
   @Test
   public void teamInfoSavesBothFieldsAndRefusesAnEmptyOne() {
      String out = run(new app(), "tap 50\ntype 4 Wild Juniors\ntap 7\ntap 8\ntype 6 2\ntap 7\ntap 50\n");
      // after() finds the first "tap 7", made while Team ID was still empty.
      assertTrue(out, after(out, "tap 7").contains("-- AlertDialog: Alert: Some Fields Are Empty"));
      // the window closes, then alerts "Close the app and restart.": the alert goes with the window
      assertTrue(out, out.contains("> tap 7\n== Iowa Wild ==") && !out.contains("restart"));
      // The reopened form shows both saved values.
      assertTrue(out, last(out).startsWith("== Team Info ==") && last(out).contains("4   TextField \"Wild Juniors\"\n  5   Label \"Team ID:\"\n  6   TextField \"2\""));
      // A new start on the same folder: the team name titles the home and team ID 2 picks the
      // sections.
      out = run(new app(), "");
      assertTrue(out, out.startsWith("== Wild Juniors ==") && out.contains("Label \"Photos\"") && !out.contains("Label \"Trivia\""));
   }

   // A tap loops the tile's sound, the next tap stops it, and back stops it too; a tap beside the tiles does nothing.
   @Test
   public void noiseMakersLoopATileAndStopOnTapAndBack() {
      // "tap 2" falls beside the tiles and just reprints the screen. Tile 5 loops on the first tap
      // and stops on the second. Tile 19 plays until back.
      String out = run(new app(), "tap 29\ntap 2\ntap 5\njs playing_sound.looping\ntap 5\ntap 19\nback\n");
      assertTrue(out, after(out, "tap 2").startsWith("> tap 2\n== Noise Makers =="));
      assertTrue(out, after(out, "tap 5").contains("sound Charge.mp3 playing\n") && out.contains("= true\n"));
      assertTrue(out, out.contains("sound Charge.mp3 stopped\n"));
      assertTrue(out, after(out, "back").startsWith("> back\nsound Cowbell.wav stopped\n== Iowa Wild =="));
   }

   // The noise pauses the radio playing on the shared player and resumes it when stopped and on back.
   @Test
   public void noiseDetailPausesAndResumesTheRadio() {
      String out = run(new app(), "tap 35\ntap 4\nback\ntap 32\ntap 3\ntap 3\ntap 3\nback\njs Ti.App.player.playing\n");
      String radio = "sound http://radio.iowawild.com/live.mp3 ";
      // Starting the noise pauses the radio and cancels notification 42 before the cowbell plays.
      assertTrue(out, out.contains("> tap 3\n" + radio + "paused\nnotification 42 cancelled\nsound Cowbell.wav playing\n"));
      // Stopping the noise resumes the radio on the shared player.
      assertTrue(out, out.contains("> tap 3\nsound Cowbell.wav stopped\n" + radio + "playing\n"));
      assertTrue(out, out.contains("> back\nsound Cowbell.wav stopped\n" + radio + "playing\n== Iowa Wild =="));
      // The shared player is still playing after leaving the screen.
      assertTrue(out, out.contains("= true\n"));
   }

   // Play and pause the stream on the shared player, the banner opens the page, an empty link is refused.
   @Test
   public void liveAudioPlaysPausesOpensThePageAndRefusesAnEmptyLink() {
      // The first "tap 4" plays and the second pauses. "tap 2" is the banner. The last window is
      // opened with an empty audioLink.
      String out = run(new app(), "tap 35\ntap 4\ntap 4\ntap 2\nback\nback\n"
            + "js Ti.UI.createWindow({url: 'liveAudio.js', title: 'Live Audio', audioLink: ''}).open()\ntap 4\n");
      assertTrue(out, out.contains("> tap 4\nsound http://radio.iowawild.com/live.mp3 playing\n"));
      assertTrue(out, out.contains("> tap 4\nsound http://radio.iowawild.com/live.mp3 paused\n"));
      assertTrue(out, after(out, "tap 2").contains("== Live Audio ==\n  1 WebView \"http://www.iowawild.com/radio\"\n"));
      assertTrue(out, last(out).contains("-- AlertDialog: Invalid Url.\n"));
      // The link has no scheme.
      String open = "js Ti.UI.createWindow({url: 'liveAudio.js', title: 'Live Audio', audioLink: 'radio.iowawild.com/live.mp3'}).open()\n";
      out = run(new app(), open + "tap 4\nback\n" + open);
      // Reopening the window while the stream plays does not stop it, and it shows the pause
      // button.
      assertTrue(out, !out.contains("stopped") && last(out).contains("ImageView \"images/pausebutton.png\""));
   }

   // Log in, the friends from the Graph after a location fix, the one tapped added; no app id alerts.
   @Test
   public void facebookLoginListsFriendsAndAddsTheOneTapped() {
      // The friend list waits for a location fix. @After clears the position.
      System.setProperty("ti.geolocation", "41.5868,-93.6250");
      String out = run(new app(), "tap 26\ntap 1\ntap 3\njs Ti.App.friendList\n");
      assertTrue(out, after(out, "tap 1").contains("== Facebook ==\n  1 TableView\n  2   TableViewRow\n  3     Label \"Alex Turner\""));
      assertTrue(out, out.contains("Label \"Megan Brooks\"") && out.contains("Alert: Friend Added!!"));
      // friendList holds the id of the friend tapped.
      assertTrue(out, out.contains("= 100002\n"));
      // With an empty app id, login is refused with an alert and the check-in screen stays.
      out = run(new app(), "tap 26\njs Ti.Facebook.appid = ''\ntap 1\n");
      assertTrue(out, last(out).startsWith("== Facebook Check-in ==") && last(out).contains("-- AlertDialog: Alert: No Facebook app id set"));
   }

   // Directions from the device's position to the address; none without a position.
   @Test
   public void directionsOpenTheMapsUrlFromHereOrSayThereIsNoPosition() {
      // No position is set, so only the alert shows.
      String out = run(new map_view(), "", "title=Directions", "address=730 3rd St, Des Moines, IA 50309");
      assertTrue(out, out.contains("AlertDialog: Alert: Cannot get your current location"));
      System.setProperty("ti.geolocation", "41.5868,-93.6250");
      out = run(new map_view(), "", "title=Directions", "address=730 3rd St, Des Moines, IA 50309");
      // The position prints as -93.625, and the address goes into the URL unencoded.
      assertTrue(out, out.startsWith("openURL http://maps.google.com/maps?saddr=41.5868,-93.625&daddr=730 3rd St, Des Moines, IA 50309\n"));
      out = run(new map_view_events(), "", "title=Next Game", "fullAddress=1201 W Wisconsin Ave, Milwaukee, WI 53233");
      assertTrue(out, out.startsWith("openURL http://maps.google.com/maps?saddr=41.5868,-93.625&daddr=1201 W Wisconsin Ave, Milwaukee, WI 53233\n"));
   }

   // The text or "No Description"; as "Seating Information" the banner opens the seating view.
   @Test
   public void parkingShowsItsTextAndSeatingOpensTheChart() {
      String out = run(new parking_details(), "tap 2\n", "title=Parking");
      assertTrue(out, last(out).startsWith("== Parking ==") && last(out).contains("Label \"No Description\""));
      // With this title, the banner tap opens a one-page seating view of parking_image.
      out = run(new parking_details(), "tap 2\n", "title=Seating Information",
            "parking_image=http://www.iowawild.com/images/seating-chart.png", "parking_text=Sections 101-124");
      assertTrue(out, out.contains("Label \"Sections 101-124\""));
      assertTrue(out, last(out).startsWith("== Seating ==\n  1 ScrollableView \"page 1 of 1\"\n  2   View\n"
            + "  3     ImageView \"http://www.iowawild.com/images/seating-chart.png\""));
   }

   // Foursquare.init() opens the authorize page.
   @Test
   public void foursquareInitOpensTheAuthorizePage() {
      String out = run(new foursquare_config(), "js Foursquare.init()\n");
      assertEquals(out, "== Foursquare ==\n  1 WebView \"https://foursquare.com/oauth2/authenticate?client_id=YOUR_FOURSQUARE_CLIENT_ID"
            + "&response_type=token&redirect_uri=http://callback.example\"\n--\n", last(out));
   }
}
