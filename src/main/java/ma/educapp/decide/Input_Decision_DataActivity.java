/*
 * Collects a decision's title and two lists of text items, advantages and disadvantages, and
 * stores them as one row in the Decision table. Both lists are held in ArrayLists shown through
 * ArrayAdapters. Dialogs add an item when an add label is tapped, edit an item when it is tapped
 * and remove it on a long press, each followed by notifyDataSetChanged so the list view redraws.
 * The two floating buttons set the choice field to "ok" or "no" and then call saveDecision. That
 * method reads the lists back through the list views, writes the row, may show an interstitial ad
 * and closes the screen.
 */
package ma.educapp.decide;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.storage.DecisionDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Input_Decision_DataActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and used by saveDecision to keep the counter that numbers untitled
     * decisions; being static, it is shared by every instance of this activity.
     */
    public static SharedPreferences prefs;

    public ListView disadvantagelist, advantagelist;

    public EditText nameInput;

    /**
     * Backing data of the two adapters, which show these lists directly, so every change is made
     * here and then announced with notifyDataSetChanged.
     */
    public ArrayList<String> dislist_items;
    public ArrayList<String> advlist_items;
    public ArrayAdapter<String> disadapter;
    public ArrayAdapter<String> advadapter;

    /**
     * Set by the save or delete button just before saveDecision runs and written to the choice
     * column; it is null until one of them is pressed.
     */
    public  String choice;

    public DecisionDbHelper dbHelper;

    /**
     * Loaded once in onCreate and shown by saveDecision only if loading has finished by then.
     */
    public final InterstitialAd interstitialAd = new InterstitialAd(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_decision);

        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        dbHelper = new DecisionDbHelper(getApplicationContext());

        // The counter stored under key "name" in this file survives restarts, so untitled
        // decisions keep counting up across sessions.
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        // The request is built with two test device ids, one fixed and one from resources, and
        // loading starts now so the ad may be ready when saveDecision runs.
        interstitialAd.setAdUnitId(getResources().getString(R.string.ADMOB_INTERSTITIAL_ID));
        AdRequest.Builder interstitialAdBuilder = new AdRequest.Builder();
        interstitialAdBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        String testDeviceId = getResources().getString(R.string.ADMOB_TEST_DEVICE_ID);
        interstitialAdBuilder.addTestDevice(testDeviceId);
        AdRequest interstitialRequest = interstitialAdBuilder.build();
        interstitialAd.loadAd(interstitialRequest);

        nameInput = findViewById(R.id.name);

        advantagelist = findViewById(R.id.listAdvantages);
        disadvantagelist = findViewById(R.id.listDisadvantages);

        advlist_items = new ArrayList<>();
        dislist_items = new ArrayList<>();

        advadapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, advlist_items);
        disadapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, dislist_items);

        advantagelist.setAdapter(advadapter);
        disadvantagelist.setAdapter(disadapter);


        TextView addadv = findViewById(R.id.addAdvantage);
        TextView adddis = findViewById(R.id.addDisadvantage);

        /////////////--------------------------------Add Advantage Button Action --------------------------------------------
        addadv.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            final EditText input = new EditText(v.getContext());

            // Specify the type of input expected: plain text
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setTitle("Add Item")
                    .setView(input)
                    .setPositiveButton("ADD", (dialog, id) -> {

                        // Any text is accepted, including an empty string; an empty item still
                        // makes the joined text non-empty, since saveDecision adds a newline after
                        // each item.
                        advlist_items.add(input.getText().toString());
                        advadapter.notifyDataSetChanged();

                    })
                    .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
            builder.show();
        });

        /////////////--------------------------------Add Disadvantage Button Action --------------------------------------------
        adddis.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            final EditText input = new EditText(v.getContext());

            // Specify the type of input expected: plain text
            input.setInputType(InputType.TYPE_CLASS_TEXT);
           builder.setTitle("Add Item")
                   .setView(input)
                   .setPositiveButton("ADD", (dialog, id) -> {

                       dislist_items.add(input.getText().toString());
                       disadapter.notifyDataSetChanged();
                   })
                   .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
            builder.show();
        });

        //----------------------------Deleting Item from the List Action ----------------------
        advantagelist.setOnItemLongClickListener((parent, view, position, id) -> {
            // The position is captured when the long press happens, and OK removes the item at
            // that index from the backing list, shifting later items up by one.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog dialog = builder.create();
            dialog.setTitle("Delete Item");
            dialog.setMessage("Are you sure you want to delete this Item?\r\nIt's not reversible!");

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (dialog1, which) -> {
                        advlist_items.remove(position);
                        advadapter.notifyDataSetChanged();
                    });

            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
                    (dialog12, which) -> dialog12.cancel());
            dialog.show();
            // Returning true consumes the long press, so the tap listener that opens the edit
            // dialog does not also fire.
            return true;
        });

        disadvantagelist.setOnItemLongClickListener((parent, view, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog dialog = builder.create();
            dialog.setTitle("Delete Item");
            dialog.setMessage("Are you sure you want to delete this Item?\r\nIt's not reversible!");

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (dialog1, which) -> {
                        dislist_items.remove(position);
                        disadapter.notifyDataSetChanged();
                    });
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
                    (dialog12, which) -> dialog12.cancel());
            dialog.show();
            return true;
        });

        //-----------------------------Edit Item on the List Action ----------------------
        advantagelist.setOnItemClickListener((parent, view, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog dialog = builder.create();

            final EditText input = new EditText(view.getContext());
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            dialog.setView(input);
            // The adapter wraps advlist_items, so the item at this position is the text being
            // edited; OK replaces it in place with set, keeping the list length unchanged.
            input.setText(advantagelist.getAdapter().getItem(position).toString());


            dialog.setTitle("Edit Item");

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (dialog1, which) -> {
                        advlist_items.set(position, input.getText().toString());
                        advadapter.notifyDataSetChanged();
                    });
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
                    (dialog12, which) -> dialog12.cancel());
            dialog.show();
        });

        disadvantagelist.setOnItemClickListener((parent, view, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog dialog = builder.create();

            final EditText input = new EditText(view.getContext());
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            dialog.setView(input);
            input.setText(disadvantagelist.getAdapter().getItem(position).toString());


            dialog.setTitle("Edit Item");

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (dialog1, which) -> {
                        dislist_items.set(position, input.getText().toString());
                        disadapter.notifyDataSetChanged();
                    });
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
                    (dialog12, which) -> dialog12.cancel());
            dialog.show();
        });

        FloatingActionButton save = findViewById(R.id.save);
        FloatingActionButton delete = findViewById(R.id.delete);

        //----------------------------Action of the save Button --------------------------------------------
        save.setOnClickListener(v -> {
            choice = "ok";

            saveDecision();

        });
        //----------------------------END Action of the save Button--------------------------------------------

        //----------------------------Action of the Delete Button --------------------------------------------
        delete.setOnClickListener(v -> {

            // This button also saves the decision, only with choice "no" instead of "ok".
            choice = "no";

            saveDecision();


        });
        //----------------------------END Action of the Delete Button--------------------------------------------

        //--------------------------------END OnCreate ---------------------------------------------------

    }




/**
 * Builds two newline-joined strings from the lists, refuses to save if either is empty, gives a
 * default title when none was typed, inserts one row and finishes the activity.
 */
public final void saveDecision (){

    String dis= "";
    String adv = "";
    StringBuilder dislist = new StringBuilder(dis);
    StringBuilder advlist = new StringBuilder(adv);

    String title = nameInput.getText().toString();

    // Zero-padded fields ordered from year to second let MainActivity sort rows by this text
    // column.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    String date = dateFormat.format(new Date());

    // Only when both lists have items are the strings built; otherwise adv and dis stay empty and
    // the check below rejects the save.
    if(advantagelist.getCount() > 0 && disadvantagelist.getCount() > 0) {

        for (int i = 0; i < advantagelist.getCount(); i++) {
            // Each item ends with a newline, so items "cheap" and "fast" give "cheap\nfast\n",
            // which is the form stored in the column.
            advlist.append(advantagelist.getAdapter().getItem(i).toString()).append("\n");
        }

        adv = advlist.toString();
        advlist.delete(0, advlist.length());
        for (int i = 0; i < disadvantagelist.getCount(); i++) {
            dislist.append(disadvantagelist.getAdapter().getItem(i).toString()).append("\n");
        }

        dis = dislist.toString();

    }

    // Either list being empty leaves its string empty, so no row is written, a toast is shown and
    // the screen stays open.
    if (adv.length()==0 || dis.length()==0){
        Toast.makeText(getApplicationContext(),"Something is empty !!!", Toast.LENGTH_SHORT).show();

    } else {
        if (title.length() == 0) { //if the name field (edittext) is empty

            SharedPreferences.Editor settingsEditor = prefs.edit();
            // Read, increment and store the counter: with no stored value the first untitled
            // decision becomes "New decision 1" and 1 is saved, then the next becomes "New
            // decision 2".
            int nameCounter = prefs.getInt("name", 0) + 1;
            title = "New decision "+ nameCounter ;

            settingsEditor.putInt("name", nameCounter  );
            settingsEditor.apply();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        // These column names match the ones MainActivity reads back from the Decision table.
        values.put("name", title);
        values.put("advantage", adv);
        values.put("disadvantage", dis);
        values.put("choice", choice);
        values.put("date", date);

        db.insert("Decision", null, values);

        Toast.makeText(getApplicationContext(),"Done", Toast.LENGTH_LONG).show();

        // Check if the InterstitialAd has been loaded
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        // Closing returns to the previous screen; MainActivity reloads its list in onResume, so
        // the new row appears there.
        finish();

    }
}

}
