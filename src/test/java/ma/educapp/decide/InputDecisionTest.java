/*
 * Drives the decision input screen through clicks and dialog answers, then reads the stored rows
 * back through TestScreens.stored. add opens an item dialog from a button and confirms it, so each
 * list item goes through the same path a user takes. The tests cover saving, deleting, the default
 * numbered titles and long-press removal.
 */
package ma.educapp.decide;

import static ma.educapp.decide.TestScreens.answer;
import static ma.educapp.decide.TestScreens.longPress;
import static ma.educapp.decide.TestScreens.stored;
import static ma.educapp.decide.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputDecisionTest {

    private static Input_Decision_DataActivity open() {
        // setup() takes the screen through create, start and resume, so its views and listeners
        // are ready.
        return Robolectric.buildActivity(Input_Decision_DataActivity.class).setup().get();
    }

    private static void add(Input_Decision_DataActivity screen, int button, String item) {
        screen.findViewById(button).performClick();
        // The add button opens a dialog with a text field; answer types the item into it and
        // presses OK.
        answer(item, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void makeStoresTheDecisionAndTheListShowsIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.make).performClick();
        Intent make = shadowOf(main.get()).getNextStartedActivity();
        // Built from the intent the make button started, so the screen begins as it would when
        // opened from the main list.
        Input_Decision_DataActivity screen = Robolectric.buildActivity(Input_Decision_DataActivity.class, make).setup().get();

        add(screen, R.id.addAdvantage, "cheap");
        add(screen, R.id.addAdvantage, "fast");
        add(screen, R.id.addDisadvantage, "noisy");
        // Tapping advantage 1 ("fast") opens an edit dialog, and the answer below replaces it with
        // "very fast".
        tap(screen.findViewById(R.id.listAdvantages), 1);
        answer("very fast", DialogInterface.BUTTON_POSITIVE);
        ((EditText) screen.findViewById(R.id.name)).setText("Buy a car");
        screen.findViewById(R.id.save).performClick();

        assertTrue(screen.isFinishing());
        // Each list is stored as its items, each followed by a newline, then the choice: "ok" for
        // save.
        assertEquals("Buy a car|cheap\nvery fast\n|noisy\n|ok;", stored());
        // Pausing and resuming the main screen is how the test makes the new decision show up in
        // its list.
        main.pause().resume();
        assertEquals(1, ((ListView) main.get().findViewById(R.id.decisions_list)).getCount());
    }

    @Test
    public void deleteButtonStoresChoiceNo() {
        Input_Decision_DataActivity screen = open();
        add(screen, R.id.addAdvantage, "cheap");
        add(screen, R.id.addDisadvantage, "noisy");
        ((EditText) screen.findViewById(R.id.name)).setText("Buy a car");
        // Delete stores the decision too, but with the choice "no".
        screen.findViewById(R.id.delete).performClick();

        assertEquals("Buy a car|cheap\n|noisy\n|no;", stored());
    }

    @Test
    public void blankTitlesCountOnAndARefusedSaveStoresNothingAndUsesNoNumber() {
        Input_Decision_DataActivity first = open();
        add(first, R.id.addAdvantage, "a");
        add(first, R.id.addDisadvantage, "b");
        // The title is left blank, so this save receives the default title with number 1.
        first.findViewById(R.id.save).performClick();

        Input_Decision_DataActivity second = open();
        add(second, R.id.addAdvantage, "c");
        second.findViewById(R.id.save).performClick();
        // The second screen has no disadvantage, so the save is refused with a toast and nothing
        // is stored.
        assertEquals("Something is empty !!!", ShadowToast.getTextOfLatestToast());
        assertEquals("New decision 1|a\n|b\n|ok;", stored());

        add(second, R.id.addDisadvantage, "d");
        second.findViewById(R.id.save).performClick();
        // The refused save used no number, so the next accepted one is "New decision 2".
        assertEquals("New decision 1|a\n|b\n|ok;New decision 2|c\n|d\n|ok;", stored());
    }

    @Test
    public void longPressWithOkRemovesThePressedItem() {
        Input_Decision_DataActivity screen = open();
        add(screen, R.id.addDisadvantage, "a");
        add(screen, R.id.addDisadvantage, "b");
        add(screen, R.id.addDisadvantage, "c");
        // Position 1 is "b"; the confirmation dialog has no text field, so answer gets null and
        // presses OK only.
        longPress(screen.findViewById(R.id.listDisadvantages), 1);
        answer(null, DialogInterface.BUTTON_POSITIVE);

        assertEquals("[a, c]", screen.dislist_items.toString());
    }
}
