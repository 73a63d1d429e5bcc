/*
 * Helpers shared by the screen tests: writing and reading decision rows through the app's database
 * helper, answering the latest dialog, and reaching list rows by position. Every UI helper drains
 * the main looper after acting, so work posted by clicks and dialogs has run before the test
 * checks anything.
 */
package ma.educapp.decide;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.storage.DecisionDbHelper;

/**
 * What the screen tests share: stored rows, the latest dialog, and the rows a list shows.
 */
final class TestScreens {

    private TestScreens() {
    }

    /**
     * Writes one row straight into the Decision table, so a test can set up data without going
     * through the screens.
     */
    static void store(String name, String advantage, String disadvantage, String choice, String date) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("advantage", advantage);
        values.put("disadvantage", disadvantage);
        values.put("choice", choice);
        values.put("date", date);
        new DecisionDbHelper(RuntimeEnvironment.getApplication())
                .getWritableDatabase().insert("Decision", null, values);
    }

    /** The stored decisions as "name|advantage|disadvantage|choice", in _id order. */
    static String stored() {
        StringBuilder rows = new StringBuilder();
        try (Cursor c = new DecisionDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT name, advantage, disadvantage, choice FROM Decision ORDER BY _id", null)) {
            while (c.moveToNext()) {
                // Example: name "Buy a car", advantage "cheap\n", disadvantage "noisy\n" and
                // choice "ok" give "Buy a car|cheap\n|noisy\n|ok;"; an empty table gives "".
                rows.append(c.getString(0)).append('|').append(c.getString(1)).append('|')
                        .append(c.getString(2)).append('|').append(c.getString(3)).append(';');
            }
        }
        return rows.toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text, when there is one, into the latest dialog's field and presses the button. */
    static void answer(String text, int button) {
        // The cast assumes the latest dialog is an androidx AlertDialog, and throws
        // ClassCastException for any other kind.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            // Takes the first EditText found in the dialog's views; if the dialog has none, the
            // call fails with a NullPointerException.
            editText(dialog.getWindow().getDecorView()).setText(text);
        }
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Searches depth first, children in order, and returns the first EditText it finds, or null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check is part of the loop condition, so a view that is not a group is
        // never cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View row(ListView list, int position) {
        // Drains the looper first so the list has laid out its rows; getChildAt counts only
        // laid-out rows, so the position matches the adapter position only while the list is
        // scrolled to the top.
        idle();
        return list.getChildAt(position);
    }

    static void tap(ListView list, int position) {
        // The position is passed both as the position and as the row id.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    static void longPress(ListView list, int position) {
        // Calls the long-click listener directly rather than sending a touch, so the list must
        // already have one set.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        idle();
    }
}
