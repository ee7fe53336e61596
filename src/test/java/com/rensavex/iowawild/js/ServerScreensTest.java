/*
 * Opens each server-backed window with liveUrl pointing at the LiveServer, or through deadUrl() at
 * a port where nothing answers, and checks the printed screens, alerts and hand-offs. Window
 * properties are passed as "name=value" strings. Besides normal data, the tests cover an empty
 * category, an unknown application id, a non-XML feed reply and an unreachable server, and each of
 * these has its own expected outcome.
 */
package com.rensavex.iowawild.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

/** The screens that load their data from the server. */
public class ServerScreensTest extends AppTest {
   @Test
   public void newsListsTheFeedsUnderTheBannerAndOpensOne() {
      String out = run(new feeds_detail(), "tap 4\n", "liveUrl=" + liveUrl, "application_id=1");
      assertTrue(out, out.contains("ImageView \"http://www.iowawild.com/images/news_banner.png\""));
      assertTrue(out, out.contains("Label \"Game Recaps\""));
      // The last screen, printed after the tap, is the opened feed with its item.
      assertTrue(out, last(out).startsWith("== Iowa Wild Team News ==") && last(out).contains("Label \"Wild Open Training Camp\""));
   }

   @Test
   public void feedItemsOpenTheirPageAndANonXmlReplyOpensTheBrowser() throws IOException {
      // The feed is read from the server's XML file, and tap 2 opens the first item's page in a
      // WebView.
      String out = run(new rss_feed(), "tap 2\n", "rssUrl=" + liveUrl + "feeds/news.xml");
      assertTrue(out, last(out).contains("WebView \"http://www.iowawild.com/news/training-camp\""));
      // An HTML reply is not listed as a feed; its URL goes to openURL, and the runner then
      // reports that the app has closed.
      out = run(new rss_feed(), "", "rssUrl=" + liveUrl + "feeds/site.html");
      assertTrue(out, out.contains("openURL " + liveUrl + "feeds/site.html") && out.endsWith("(the app has closed)\n"));
      // A network failure must alert and also remove the activity indicator.
      out = run(new rss_feed(), "", "rssUrl=" + deadUrl() + "feeds/news.xml");
      assertTrue(out, last(out).contains("AlertDialog: Alert: Network Error.") && !last(out).contains("ActivityIndicator"));
   }

   @Test
   public void storeListsACategoryAndAnEmptyOneSaysDataNotFound() throws IOException {
      String out = run(new store_items(), "", "liveUrl=" + liveUrl, "category_id=10");
      // An item without a price shows the "Price Not Available" text.
      assertTrue(out, out.contains("Label \"Wild Cap\"") && out.contains("Label \"Price Not Available\""));
      // Category 11 has no items, so the screen alerts and the run ends with the app closed.
      out = run(new store_items(), "tap 1\n", "liveUrl=" + liveUrl, "category_id=11");
      assertTrue(out, out.contains("AlertDialog: Data Not Found!") && out.endsWith("(the app has closed)\n"));
      out = run(new store_items(), "", "liveUrl=" + deadUrl(), "category_id=10");
      assertTrue(out, last(out).contains("AlertDialog: Alert: Network Error.") && !last(out).contains("ActivityIndicator"));
   }

   @Test
   public void rosterListsTheMembersAndATapOpensTheProfile() {
      String out = run(new teambio_list(), "tap 2\n", "liveUrl=" + liveUrl, "category_id=20");
      // Each roster row shows a member's number and position.
      assertTrue(out, out.contains("Label \"19, Center\"") && out.contains("Label \"4, Defense\""));
      assertTrue(out, last(out).startsWith("== Erik Lindgren ==") && last(out).contains("Label \"Center\""));
   }

   @Test
   public void profileShowsTheMailIconOnlyWithAnEmail() {
      String with = run(new teambio_detail(), "", "title=Erik Lindgren", "first_name=Erik", "email=erik@iowawild.com", "biography=Led the team in assists.");
      // An empty email property must leave the mail icon out.
      String without = run(new teambio_detail(), "", "title=Carl Moreau", "first_name=Carl", "email=", "biography=Defense.");
      assertTrue(with, with.contains("images/mail_icon_new.png") && with.contains("Led the team in assists."));
      assertFalse(without, without.contains("images/mail_icon_new.png"));
   }

   @Test
   public void emailDialogPrintsTheMailAndComesBack() {
      // Tapping the mail icon prints a mail to the member with an empty subject and returns to the
      // profile.
      String out = run(new teambio_detail(), "tap 2\n", "title=Erik Lindgren", "email=erik@iowawild.com");
      assertTrue(out, out.contains("email to=erik@iowawild.com subject="));
      assertTrue(out, last(out).startsWith("== Erik Lindgren =="));
   }

   @Test
   public void contactUsMailsAndCallsAfterConfirming() {
      // Tap 3 mails ticket sales, and tap 8 asks to confirm a call.
      String out = run(new contact_us(), "tap 3\ntap 8\n", "liveUrl=" + liveUrl, "application_id=1");
      assertTrue(out, out.contains("email to=tickets@iowawild.com subject=Ticket Sales"));
      assertTrue(out, out.contains("Call 515-564-8700?"));
      // Tap 26 in the confirmation opens the tel: URL; in the next line, tap 25 opens nothing.
      String call = run(new contact_us(), "tap 8\ntap 26\n", "liveUrl=" + liveUrl, "application_id=1");
      assertTrue(call, call.contains("openURL tel:515-564-8700"));
      assertFalse(run(new contact_us(), "tap 8\ntap 25\n", "liveUrl=" + liveUrl, "application_id=1").contains("openURL"));
   }

   @Test
   public void fanOfTheWeekShowsTheFanOrSaysNotAvailable() {
      String out = run(new fan_of_the_week(), "", "liveUrl=" + liveUrl, "application_id=1");
      assertTrue(out, out.contains("Label \"Karen Olson\"") && out.contains("Ankeny, Iowa"));
      // Application 9 has no fan of the week on the server.
      out = run(new fan_of_the_week(), "", "liveUrl=" + liveUrl, "application_id=9");
      assertTrue(out, out.contains("Not available at this moment!"));
   }

   @Test
   public void teamStatsListsItsLinksAndOpensOne() {
      String out = run(new team_stats(), "tap 6\n", "statsData=[{\"name\":\"Standings\",\"link\":\"http://theahl.com/standings\"},{\"name\":\"Player Stats\",\"link\":\"www.theahl.com/iowa\"}]");
      // The title of the opened screen is the link's name.
      assertEquals("== Player Stats ==", last(out).split("\n")[0]);
      assertTrue(out, last(out).contains("WebView \"http://www.theahl.com/iowa\""));
   }
}
