package ma.educapp.decide;

import static ma.educapp.decide.TestScreens.row;
import static ma.educapp.decide.TestScreens.store;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.storage.DecisionViewHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listShowsStoredDecisionsNewestFirst() {
        store("Buy a bike", "cheap\n", "slow\n", "ok", "2026/01/05 10:00:00");
        store("Move abroad", "new job\n", "far away\n", "no", "2026/03/01 09:30:00");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.decisions_list);

        assertEquals(2, list.getCount());
        assertRow(list, 0, "Move abroad", "2026/03/01 09:30:00", activity.getColor(R.color.red_600));
        assertRow(list, 1, "Buy a bike", "2026/01/05 10:00:00", activity.getColor(R.color.green_600));
    }

    private static void assertRow(ListView list, int position, String name, String date, int colour) {
        DecisionViewHolder row = (DecisionViewHolder) row(list, position).getTag();
        assertEquals(name, row.nameView.getText().toString());
        assertEquals(date, row.dateView.getText().toString());
        assertEquals(colour, ((ColorDrawable) row.choiceIcon.getDrawable()).getColor());
    }
}
