/*
 * Checks the screens that act on one stored decision: the view screen opened from the main list,
 * deletion from the list or from the view screen, and the editor opened from the view screen. Each
 * step follows the intent the previous screen started, through next, so extras travel as they
 * would in the app. Rows are written with TestScreens.store and read back with TestScreens.stored
 * to see what each action saved.
 */
package ma.educapp.decide;

import static ma.educapp.decide.TestScreens.answer;
import static ma.educapp.decide.TestScreens.longPress;
import static ma.educapp.decide.TestScreens.store;
import static ma.educapp.decide.TestScreens.stored;
import static ma.educapp.decide.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoredDecisionTest {

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early if the screen started something else, before building the expected screen
        // from the intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the main list's row at the position in the view screen. */
    private static DecisionViewActivity open(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taps the row at that list position, counting from the top of the main list.
        tap(main.findViewById(R.id.decisions_list), position);
        return next(main, DecisionViewActivity.class);
    }

    private static Edit_Decision_DataActivity edit() {
        // Stores one decision with two advantages and an "ok" choice, then reaches the editor
        // through the view screen's edit button.
        store("Buy a car", "cheap\nfast\n", "noisy\n", "ok", "2026/01/05 10:00:00");
        DecisionViewActivity view = open(0);
        view.findViewById(R.id.edit).performClick();
        return next(view, Edit_Decision_DataActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void openShowsTheStoredFieldsAndTheChoiceIcon() {
        store("Buy a car", "cheap\nfast\n", "noisy\n", "ok", "2026/01/05 10:00:00");
        store("Move abroad", "new job\n", "far away\n", "no", "2026/03/01 09:30:00");

        // Position 1 is the first decision stored, because the main list shows the later one at
        // the top.
        DecisionViewActivity view = open(1);
        assertEquals("Buy a car", text(view, R.id.name));
        assertEquals("2026/01/05 10:00:00", text(view, R.id.date));
        assertEquals("cheap\nfast\n", text(view, R.id.advantages));
        assertEquals("noisy\n", text(view, R.id.disadvantages));
        ImageView icon = view.findViewById(R.id.list_choice);
        // The icon is identified by the drawable resource it was created from: ic_ok for an "ok"
        // choice.
        assertEquals(R.drawable.ic_ok, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon = open(0).findViewById(R.id.list_choice);
        assertEquals(R.drawable.ic_no, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void longPressOnARowDeletesItWithOkAndKeepsItWithCancel() {
        store("Buy a car", "cheap\n", "noisy\n", "ok", "2026/01/05 10:00:00");
        store("Move abroad", "new job\n", "far away\n", "no", "2026/03/01 09:30:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.decisions_list);

        // The neutral button cancels, so both rows stay.
        longPress(list, 0);
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, list.getAdapter().getCount());

        longPress(list, 0);
        // OK deletes row 0, the later decision, leaving only the first one stored.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Buy a car|cheap\n|noisy\n|ok;", stored());
    }

    @Test
    public void editorShowsTheStoredDecisionAndSaveUpdatesItsRow() {
        Edit_Decision_DataActivity editor = edit();
        assertEquals("Buy a car", text(editor, R.id.name));
        // The stored text "cheap\nfast\n" is split into one list item per line.
        assertEquals("[cheap, fast]", editor.advantageItems.toString());
        assertEquals("[noisy]", editor.disadvantageItems.toString());
        Switch choice = editor.findViewById(R.id.switchChoice);
        // A stored "ok" shows as a checked switch; unchecking it below stores "no".
        assertTrue(choice.isChecked());

        editor.findViewById(R.id.addDisadvantage).performClick();
        answer("dear", DialogInterface.BUTTON_POSITIVE);
        ((EditText) editor.findViewById(R.id.name)).setText("Buy a used car");
        choice.setChecked(false);
        editor.findViewById(R.id.save).performClick();

        assertEquals("Buy a used car|cheap\nfast\n|noisy\ndear\n|no;", stored());
        // After saving, the editor starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteFromTheViewScreenRemovesTheRow() {
        store("Buy a car", "cheap\n", "noisy\n", "ok", "2026/01/05 10:00:00");
        DecisionViewActivity view = open(0);
        view.findViewById(R.id.delete).performClick();
        // Delete asks for confirmation first; OK removes the row, finishes the view screen and
        // starts the main screen.
        answer(null, DialogInterface.BUTTON_POSITIVE);

        assertEquals("", stored());
        assertTrue(view.isFinishing());
        next(view, MainActivity.class);
    }

    @Test
    public void editorRefusesAnEmptyListAndUsesNoTitleNumberForIt() {
        Edit_Decision_DataActivity editor = edit();
        ((EditText) editor.findViewById(R.id.name)).setText("");
        // Removes the only disadvantage, leaving that list empty, with the title blank as well.
        longPress(editor.findViewById(R.id.listDisadvantages), 0);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        editor.findViewById(R.id.save).performClick();

        assertEquals("Something is empty !!!", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the stored row as it was, and the editor stays open.
        assertEquals("Buy a car|cheap\nfast\n|noisy\n|ok;", stored());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.addDisadvantage).performClick();
        answer("dear", DialogInterface.BUTTON_POSITIVE);
        editor.findViewById(R.id.save).performClick();
        // With the list filled again the save goes through: the blank title becomes "New decision
        // 1", and the existing row is replaced instead of a second one being added.
        assertEquals("New decision 1|cheap\nfast\n|dear\n|ok;", stored());
    }
}
