/*
 * Runs store_items, grid and contact_us against the LiveServer that AppTest starts, tapping
 * through into the windows those screens open. It checks the printed screens, the URLs and mail
 * the app hands off, and what the server stored. Each test is a single TiScriptRunner run whose
 * output is sliced per command with after(). Because after() uses the first match, a command typed
 * twice, such as "tap 7" below, yields only the segment of its first use.
 */
package com.rensavex.iowawild.js;

import static org.junit.Assert.assertTrue;

import com.rensavex.iowawild.server.LiveServer;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;

// The windows store_details, scrollableimages, app_feedback and newsletter, reached from their openers.
public class AddedWindowsTest extends AppTest {
    // A product's details, then Buy, Email, Facebook (signing in first) and Twitter, and back to the list.
    @Test
    public void productDetailsWithBuyEmailFacebookAndTwitter() {
        String out = TiScriptRunner.run(new store_items(), new String[] {"liveUrl=" + liveUrl, "category_id=10", "title=Store"},
                "tap 7\ntap 5\ntap 6\ntap 7\ntap 10\ntap 8\nback\n");
        // This is the first "tap 7", the one that opens the product, not the later "tap 7" in the
        // same script.
        String details = after(out, "tap 7");
        assertTrue(out, details.contains("== Wild Cap ==\n"));
        assertTrue(out, details.contains("ImageView \"http://shop.iowawild.com/images/cap.png\""));
        assertTrue(out, details.contains("Label \"$24.99\""));
        // This product has no description, so the placeholder text appears.
        assertTrue(out, details.contains("Label \"No Description\""));
        // Buy hands the product link to openURL straight away.
        assertTrue(out, after(out, "tap 5").startsWith("> tap 5\nopenURL http://shop.iowawild.com/cap\n"));
        // The mail has an empty recipient and the product name as its subject, and its body holds
        // the link; the details screen is then printed again.
        assertTrue(out, after(out, "tap 6").startsWith("> tap 6\nemail to= subject=Wild Cap\n"
                + "  Have a look at the Wild Cap: http://shop.iowawild.com/cap\n== Wild Cap ==\n"));
        assertTrue(out, out.contains("facebook feed {\"name\":\"Wild Cap\",\"description\":\"I just found the Wild Cap.\","
                + "\"picture\":\"http://shop.iowawild.com/images/cap.png\",\"link\":\"http://shop.iowawild.com/cap\"}"));
        assertTrue(out, out.contains("-- AlertDialog: Alert: Posted to Facebook.\n"));
        // The tweet text is URL-encoded: spaces become %20, ':' becomes %3A and '/' becomes %2F.
        assertTrue(out, out.contains("openURL http://twitter.com/home?status=Check%20out%20the%20Wild%20Cap%20"
                + "http%3A%2F%2Fshop.iowawild.com%2Fcap"));
        // The segment after back shows the store list and no leftover alert from the earlier
        // posting.
        assertTrue(out, after(out, "back").contains("== Store ==") && !after(out, "back").contains("AlertDialog"));
    }

    // The album grid, a tap on its third photo, and the viewer open at that photo.
    @Test
    public void gridPhotoOpensTheViewerAtThatPhoto() {
        // The window properties pass the album id and the title the viewer shows.
        String out = TiScriptRunner.run(new grid(), new String[] {"liveUrl=" + liveUrl, "album_id=30", "galleryTitle=Opening Night",
                "title=Photos"}, "tap 5\n");
        String viewer = after(out, "tap 5");
        // The viewer reports page 3 of 4 and shows the third photo's image, nested one level under
        // the ScrollableView.
        assertTrue(out, viewer.contains("== Opening Night ==\n  1 ScrollableView \"page 3 of 4\"\n"
                + "  2   ImageView \"http://www.iowawild.com/photos/opening-night-3.jpg\"\n"));
    }

    // The feedback and newsletter forms: an empty field alerts, a full form is stored and closed (its thanks
    // go with it).
    @Test
    public void feedbackAndNewsletterFormsAreStoredOnTheServer() {
        // The first feedback Submit (tap 9) comes with only the name typed; the email and comment
        // are filled afterwards and it is submitted again. The newsletter form follows the same
        // pattern with its Submit at 7.
        String out = TiScriptRunner.run(new contact_us(), new String[] {"liveUrl=" + liveUrl, "application_id=1", "title=Contact Us"},
                "tap 17\ntype 4 Pat Fan\ntap 9\ntap 10\ntype 6 pat@example.com\ntype 8 Great app & more\ntap 9\n"
                + "tap 21\ntap 7\ntap 8\ntype 4 Sam\ntype 6 sam@example.com\ntap 7\n");
        // The screen reprinted above the alert keeps the typed name and shows the email and
        // comment still empty.
        assertTrue(out, out.contains("== Feedback ==\n  1 ScrollView\n  2   Label \"APPLICATION FEEDBACK\"\n  3   Label \"Name:\"\n"
                + "  4   TextField \"Pat Fan\"\n  5   Label \"Email:\"\n  6   TextField\n  7   Label \"Comment:\"\n  8   TextField\n"
                + "  9   Button \"Submit\"\n-- AlertDialog: Alert: Some Fields Are Empty\n"));
        assertTrue(out, out.contains("== Contact Us ==\n  1 TableView\n"));
        assertTrue(out, out.contains("== Stay Connected ==\n  1 ScrollView\n  2   Label \"STAY CONNECTED\"\n"));
        assertTrue(out, out.contains("  7   Button \"Submit\"\n-- AlertDialog: Alert: Some Fields Are Empty\n"));
        // Once both forms are sent, the last screen is Contact Us again.
        assertTrue(out, last(out).startsWith("== Contact Us ==") && !out.contains("Thank you"));
        // The server keeps the comment text as typed, including "&", and the application_id from
        // the window property as the string "1".
        assertTrue(LiveServer.stored().toString(), LiveServer.stored().contains("feedbacks/add {\"application_id\":\"1\","
                + "\"name\":\"Pat Fan\",\"email\":\"pat@example.com\",\"comment\":\"Great app & more\"}"));
        assertTrue(LiveServer.stored().toString(), LiveServer.stored().contains("newsletters/add {\"application_id\":\"1\","
                + "\"name\":\"Sam\",\"email\":\"sam@example.com\"}"));
    }
}
