package ma.educapp.decide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.DecisionDbHelper;
import app.storage.DecisionViewHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void store(String name, String choice, String date) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("advantage", "cheap\n");
        values.put("disadvantage", "slow\n");
        values.put("choice", choice);
        values.put("date", date);
        new DecisionDbHelper(RuntimeEnvironment.getApplication())
                .getWritableDatabase().insert("Decision", null, values);
    }

    @Test
    public void listShowsStoredDecisionsNewestFirst() {
        store("Buy a bike", "ok", "2026/01/05 10:00:00");
        store("Move abroad", "no", "2026/03/01 09:30:00");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.decisions_list);

        assertEquals(2, list.getChildCount());
        assertRow(list, 0, "Move abroad", "2026/03/01 09:30:00", activity.getColor(R.color.red_600));
        assertRow(list, 1, "Buy a bike", "2026/01/05 10:00:00", activity.getColor(R.color.green_600));
    }

    private static void assertRow(ListView list, int position, String name, String date, int colour) {
        DecisionViewHolder row = (DecisionViewHolder) list.getChildAt(position).getTag();
        assertEquals(name, row.nameView.getText().toString());
        assertEquals(date, row.dateView.getText().toString());
        assertEquals(colour, ((ColorDrawable) row.choiceIcon.getDrawable()).getColor());
    }
}
