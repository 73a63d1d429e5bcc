/*
 * Lists stored decisions, newest first, and leads to the other screens. loadDecisions rebuilds the
 * decisions list from the Decision table, sets a new list adapter and attaches the tap and
 * long-press listeners again. onResume calls it, so rows added or removed elsewhere show up on
 * return. A tap sends every field of the row to DecisionViewActivity as intent extras, and a long
 * press deletes the row by its _id after confirmation. The buttons open the input screen, the
 * privacy page, a share chooser or a rating dialog.
 */
package ma.educapp.decide;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.storage.DecisionListAdapter;
import app.storage.DecisionDbHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    public ListView decisionslist ;

    /**
     * One map per row, keyed by column name; listener positions index into this list, which
     * loadDecisions keeps in step with the adapter.
     */
    public final ArrayList<HashMap<String, String>> decisions = new ArrayList<>();

    public DecisionDbHelper dbHelper;

    /**
     * Holds the rating dialog built by the rate button's listener.
     */
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        AdView ads = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        ads.loadAd(adRequest);

        dbHelper = new DecisionDbHelper(getApplicationContext());

        decisionslist = findViewById(R.id.decisions_list);


        // Together with onResume, which runs after onCreate, this loads the list twice on first
        // start; the clear at the top of loadDecisions keeps the second load from adding
        // duplicates.
        loadDecisions ();



        FloatingActionButton make = findViewById(R.id.make);

        make.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, Input_Decision_DataActivity.class)));

        ImageButton privacy = findViewById(R.id.privacy);
        ImageButton share = findViewById(R.id.share);
        ImageButton rate = findViewById(R.id.rate);


        privacy.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class)));

        share.setOnClickListener(v -> {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "App: decide - make the right choice");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nAn amazing app, feel satisfied trying it.\n\nhttps://play.google.com/store/apps/details?id=ma.educapp.decide"+"\n\n");
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share)));

        });

        rate.setOnClickListener(v -> {


            AlertDialog.Builder builder ;

            builder = new AlertDialog.Builder(MainActivity.this);

            builder.setMessage(getResources().getString(R.string.ratethisapp_msg));
            builder.setTitle(getResources().getString(R.string.ratethisapp_title));

            builder.setPositiveButton(getResources().getString(R.string.rate_it), (dialog, which) -> {

                // Opens the store page for this app's own package name with a view intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
                // opens the app's page in the Play Store


            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            dialog = builder.create();
            dialog.show();

        });







    }

    public final void loadDecisions (){
        // Emptied first because the same list object is reused by every call.
        decisions.clear();

        // Ordering by the date text gives newest first because saved dates use zero-padded fields
        // from year to second.
        String sql = "SELECT * FROM Decision ORDER BY date DESC";

        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Cursor res = database.rawQuery(sql, null);

        // An empty table leaves moveToFirst false, so the list stays empty and an empty adapter is
        // set.
        if (res.moveToFirst()){
            while(!res.isAfterLast()) {
                HashMap<String, String> decision = new HashMap<>();

                // Every value is read as a string, _id included, so the id is passed on as a
                // string extra.
                decision.put("_id",res.getString(res.getColumnIndex("_id")));
                decision.put("name",res.getString(res.getColumnIndex("name")));
                decision.put("advantage",res.getString(res.getColumnIndex("advantage")));
                decision.put("disadvantage",res.getString(res.getColumnIndex("disadvantage")));
                decision.put("choice",res.getString(res.getColumnIndex("choice")));
                decision.put("date",res.getString(res.getColumnIndex("date")));

                decisions.add(decision);

                res.moveToNext();
            }
        }
        res.close();
        // A new adapter is set on every load rather than notifying the old one.
        DecisionListAdapter adapter = new DecisionListAdapter (this, decisions);
        decisionslist.setAdapter(adapter);

        decisionslist.setOnItemClickListener((parent, view, position, id) -> {

            Intent i = new Intent(MainActivity.this, DecisionViewActivity.class);
            // These extra keys, including "id" for the _id column, are what the viewing screen
            // receives.
            i.putExtra("id", decisions.get(position).get("_id"));
            i.putExtra("name", decisions.get(position).get("name"));
            i.putExtra("advantage", decisions.get(position).get("advantage"));
            i.putExtra("disadvantage", decisions.get(position).get("disadvantage"));
            i.putExtra("choice", decisions.get(position).get("choice"));
            i.putExtra("date", decisions.get(position).get("date"));

            startActivity(i);

        });

        decisionslist.setOnItemLongClickListener((parent, view, position, id) -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog alert = builder.create();
            alert.setTitle("Delete decision");
            alert.setMessage("Are you sure you want to delete this decision?\r\nIt's not reversible!");

            alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (dialog, which) -> {
                        // The id is taken from the row at the pressed position and deleted through
                        // the helper, then the whole list is reloaded so positions stay in step
                        // with the table.
                        String decisionId = decisions.get(position).get("_id");

                        dbHelper.deleteDecision(decisionId);
                        loadDecisions();
                    });
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
                    (dialog, which) -> dialog.cancel());
            alert.show();


            return true;
        });


    }

    @Override
    public void onResume(){
        super.onResume();
        // Refreshes the list after returning from the input or viewing screen.
        loadDecisions();

    }
}
