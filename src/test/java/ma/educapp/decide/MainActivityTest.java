/*
 * Checks the main screen: its list of stored decisions, cursor closing on reload, and the privacy,
 * share and rate buttons. Rows are written straight into the database with TestScreens.store
 * before the screen is built, so the screen reads them when it loads. click builds a new main
 * screen for each button and returns the intent that the click started.
 */
package ma.educapp.decide;

import static ma.educapp.decide.TestScreens.answer;
import static ma.educapp.decide.TestScreens.row;
import static ma.educapp.decide.TestScreens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.InputStream;

import app.storage.DecisionViewHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listShowsStoredDecisionsNewestFirst() {
        // Two rows are stored before the screen opens; the one stored second is expected at the
        // top.
        store("Buy a bike", "cheap\n", "slow\n", "ok", "2026/01/05 10:00:00");
        store("Move abroad", "new job\n", "far away\n", "no", "2026/03/01 09:30:00");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.decisions_list);

        assertEquals(2, list.getCount());
        // A "no" choice is shown as a red icon and an "ok" choice as a green one.
        assertRow(list, 0, "Move abroad", "2026/03/01 09:30:00", activity.getColor(R.color.red_600));
        assertRow(list, 1, "Buy a bike", "2026/01/05 10:00:00", activity.getColor(R.color.green_600));
    }

    @Test
    public void reloadingTheListLeavesNoCursorOpen() {
        store("Buy a bike", "cheap\n", "slow\n", "ok", "2026/01/05 10:00:00");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loads the list a second time, so any cursor the first load left open would be replaced
        // without being closed.
        activity.loadDecisions();

        // ShadowCloseGuard collects the errors raised for resources dropped without close; the
        // test fails if any of them concerns a cursor.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), open.getMessage().contains("AbstractCursor.close"));
        }
    }

    private static void assertRow(ListView list, int position, String name, String date, int colour) {
        // The row's tag holds its view holder, and its icon is expected to be a plain
        // ColorDrawable whose colour can be compared.
        DecisionViewHolder row = (DecisionViewHolder) row(list, position).getTag();
        assertEquals(name, row.nameView.getText().toString());
        assertEquals(date, row.dateView.getText().toString());
        assertEquals(colour, ((ColorDrawable) row.choiceIcon.getDrawable()).getColor());
    }

    private static Intent click(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // Rate first shows a confirmation dialog, and only its OK button starts the store intent.
        if (button == R.id.rate) {
            answer(null, DialogInterface.BUTTON_POSITIVE);
        }
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void privacyOpensThePolicyPageFromTheAssets() throws Exception {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, click(R.id.privacy)).setup().get();

        WebView page = policy.findViewById(R.id.webView);
        // The page is loaded from the app's assets through the asset URL, not from the network.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream asset = policy.getAssets().open("privacy_policy.html")) {
            // read() returns -1 for an empty file, so a value above zero shows the asset exists
            // and has content.
            assertTrue(asset.read() > 0);
        }
    }

    @Test
    public void shareOffersTheTextWithTheStoreLink() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));

        // The chooser wraps the real send intent, and that is where the text and its type are
        // found.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=ma.educapp.decide"));
    }

    @Test
    public void rateItOpensTheStorePage() {
        // The rate button opens the app's store page as a view intent.
        Intent store = click(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=ma.educapp.decide", store.getDataString());
    }
}
