/*
 * Lets the user change a stored decision. onCreate fills the name field, the choice switch and two
 * item lists from the intent extras, splitting the advantage and disadvantage texts at newline
 * characters. Dialogs add items, edit them on tap and delete them on long press in advantageItems
 * and disadvantageItems; each change is followed by notifyDataSetChanged so the lists redraw. Save
 * joins both lists back into newline-terminated texts, fills an empty name from a counter in
 * shared preferences, updates the row whose _id is decisionID and restarts MainActivity. Delete
 * removes that row after confirmation. An interstitial ad is requested at creation and shown after
 * a successful save if it has loaded.
 */
package ma.educapp.decide;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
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

public class Edit_Decision_DataActivity extends AppCompatActivity {

    /*Init SQL Decisions DB*/
    public DecisionDbHelper storage;

    /**
     * Static, so all instances of this activity share it. It is assigned in onCreate before the
     * save listener that reads the "name" counter from it can run.
     */
    public static SharedPreferences pref;
    public EditText nameInput;
    public ListView listAdvantages;
    public ListView listDisadvantages;
    public ArrayAdapter<String> adapterAdvantages;
    public ArrayAdapter<String> adapterDisadvantages;
    /**
     * These lists back the two adapters. Every edit made through the dialogs changes them directly
     * and then calls notifyDataSetChanged.
     */
    public ArrayList<String> advantageItems;
    public ArrayList<String> disadvantageItems;
    /**
     * Set only when Save is pressed, to "ok" if the switch is on and "no" otherwise.
     */
    public String switchValue;


    /**
     * The row key read from the "id" extra, used as the selection argument for both update and
     * delete.
     */
    public String decisionID;
    /**
     * The ad object is built while the activity is constructed, with the activity as its context.
     * Loading starts in onCreate.
     */
    public final InterstitialAd interstitialAd = new InterstitialAd(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad request is sent before the layout is set up, so it has the whole editing session
        // to load before Save checks isLoaded().
        interstitialAd.setAdUnitId(getResources().getString(R.string.ADMOB_INTERSTITIAL_ID));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        String device_id = getResources().getString(R.string.ADMOB_TEST_DEVICE_ID);
        // Each device id added this way receives test ads instead of live ones.
        adRequestBuilder.addTestDevice(device_id);
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);

        setContentView(R.layout.activity_edit_decision);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /*Create or find decisions DB*/
        storage = new DecisionDbHelper(getApplicationContext());

        /*Initialize and create Decision name counter*/
        pref=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        nameInput = findViewById(R.id.name);
        final Switch aSwitch = findViewById(R.id.switchChoice);
        listAdvantages = findViewById(R.id.listAdvantages);
        listDisadvantages = findViewById(R.id.listDisadvantages);

        advantageItems = new ArrayList<>(); // item list for the advantages
        disadvantageItems = new ArrayList<>(); // item list for the disadvantages
        adapterAdvantages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, advantageItems);
        adapterDisadvantages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, disadvantageItems);
        listAdvantages.setAdapter(adapterAdvantages);
        listDisadvantages.setAdapter(adapterDisadvantages);

        // The remaining extras seed the inputs. The date extra is not read, because Save always
        // stamps the current time.
        decisionID=getIntent().getStringExtra("id");
        String name_txt = getIntent().getStringExtra("name");
        String advantage_txt = getIntent().getStringExtra("advantage");
        String disadvantage_txt = getIntent().getStringExtra("disadvantage");
        String choice_txt = getIntent().getStringExtra("choice");

        /*set Data to the input fields*/

        nameInput.setText(name_txt);
        // The switch is on only for the exact choice "ok"; any other value, null included, leaves
        // it off.
        if (("ok").equals(choice_txt)){
            aSwitch.setChecked(true);
        }else aSwitch.setChecked(false);

        /*Process the advantages string and display it in the list items*/
        String advantagesLeft=advantage_txt;

        // The stored text ends each item with a newline, so each loop step cuts up to the next
        // newline and drops it. For example, "fast\ncheap\n" gives "fast", then "cheap", then an
        // empty rest, which ends the loop.
        if(advantagesLeft.length()>0) {/*check if the string is not empty*/
            // Stops once every item, an empty last one included, has been read.
            while(advantagesLeft.length()>0) {
                // indexOf finds the first newline in what is left, so items come out in their
                // saved order.
                String item=advantagesLeft.substring(0, advantagesLeft.indexOf("\n"));/*Cut string between the \n characters*/
                advantageItems.add(item);/*add item to the advantage list*/
                adapterAdvantages.notifyDataSetChanged();
                advantagesLeft=advantagesLeft.substring(advantagesLeft.indexOf("\n") + 1);/*erase sub string after cut*/
            }
        }

        /*Process the disadvantages string and display it in the list items*/
        String disadvantagesLeft=disadvantage_txt;

        // The same splitting as for advantages, applied to the disadvantages text.
        if(disadvantagesLeft.length()>0){ /*check if the string is not empty*/
            while(disadvantagesLeft.length()>0) {
                String item=disadvantagesLeft.substring(0, disadvantagesLeft.indexOf("\n"));/*Cut string between the \n characters*/
                disadvantageItems.add(item); /*add item to the disadvantage list*/
                adapterDisadvantages.notifyDataSetChanged();
                disadvantagesLeft=disadvantagesLeft.substring(disadvantagesLeft.indexOf("\n") + 1);/*erase sub string after cut*/
            }
        }


        TextView addAdvantage = findViewById(R.id.addAdvantage);
        TextView addDisadvantage = findViewById(R.id.addDisadvantage);


        /*dialog to add advantage item code*/

        addAdvantage.setOnClickListener(v -> {

            // A fresh EditText is made for each dialog, so no text carries over from an earlier
            // dialog.
            AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());

            final EditText edittext = new EditText(v.getContext());
            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setTitle("Add Item");
            alert.setView(edittext);

            // ADD appends whatever was typed, an empty string included, to the end of the list.
            alert.setPositiveButton("ADD", (dialog, whichButton) ->{
                advantageItems.add(edittext.getText().toString());
                adapterAdvantages.notifyDataSetChanged();
            });

            // Cancel only closes the dialog; the list is not changed.
            alert.setNegativeButton("Cancel", (dialog, whichButton) -> dialog.cancel());

            alert.show();
        });

        /*dialog to add disadvantage item code*/

        addDisadvantage.setOnClickListener(v -> {

            AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());

            final EditText edittext = new EditText(v.getContext());
            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setTitle("Add Item");
            alert.setView(edittext);

            alert.setPositiveButton("ADD", (dialog, whichButton) -> {
                disadvantageItems.add(edittext.getText().toString());
                adapterDisadvantages.notifyDataSetChanged();
            });

            alert.setNegativeButton("Cancel", (dialog, whichButton) -> dialog.cancel());

            alert.show();
        });

        // The position is captured when the long press happens and removed when OK is pressed.
        listAdvantages.setOnItemLongClickListener((parent, view, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog alert = builder.create();
            alert.setTitle("Delete Item");
            alert.setMessage("Are you sure you want to delete this Item?\r\nIt's not reversible!");

            alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                advantageItems.remove(position);
                adapterAdvantages.notifyDataSetChanged();

            });
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (dialog12, which) -> dialog12.cancel());
            alert.show();
            // Returning true consumes the long press, so the tap-to-edit listener does not also
            // fire for it.
            return true;
        });

        // Same confirm-then-remove flow as for advantages, applied to the disadvantages list.
        listDisadvantages.setOnItemLongClickListener((parent, view, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog alert = builder.create();
            alert.setTitle("Delete Item");
            alert.setMessage("Are you sure you want to delete this Item?\r\nIt's not reversible!");

            alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                disadvantageItems.remove(position);
                adapterDisadvantages.notifyDataSetChanged();

            });
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (dialog12, which) -> dialog12.cancel());
            alert.show();
            return true;
        });

        // Tapping an item opens an editor filled with its current text. OK replaces the item in
        // place, so its position in the list does not change.
        listAdvantages.setOnItemClickListener((parent, view, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog alert = builder.create();
            final EditText edittext = new EditText(view.getContext());
            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(edittext);

            // The adapter's item at this position is the same string held in advantageItems,
            // because the adapter is backed by that list.
            String advTxt = listAdvantages.getAdapter().getItem(position).toString();
            edittext.setText(advTxt);

            alert.setTitle("Edit Item");

            alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                advantageItems.set(position, edittext.getText().toString());
                adapterAdvantages.notifyDataSetChanged();
            });
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (dialog12, which) -> dialog12.cancel());
            alert.show();
        });

        // Same in-place edit flow as for advantages, applied to the disadvantages list.
        listDisadvantages.setOnItemClickListener((parent, view, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog alert = builder.create();
            final EditText edittext = new EditText(view.getContext());
            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(edittext);

            String disTxt = listDisadvantages.getAdapter().getItem(position).toString();
            edittext.setText(disTxt);

            alert.setTitle("Edit Item");

            alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                disadvantageItems.set(position, edittext.getText().toString());
                adapterDisadvantages.notifyDataSetChanged();
            });
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (dialog12, which) -> dialog12.cancel());
            alert.show();

        });

        FloatingActionButton save=findViewById(R.id.save);
        FloatingActionButton delete=findViewById(R.id.delete);
        /*When I Clic on the Save Button*/
        save.setOnClickListener(v -> {
            // The switch is turned back into the stored form that the view screen and the list
            // adapter check for: "ok" or "no".
            switchValue = aSwitch.isChecked()?"ok":"no"; /*define the Choice value*/

            StringBuilder advantages = new StringBuilder();/*To put the advantages*/
            StringBuilder disadvantage = new StringBuilder();/*To put the disadvantages*/

            String name = nameInput.getText().toString(); /*parsing the name*/
            // The saved date is the current local time, formatted as year/month/day with 24-hour
            // time, so each save replaces the previous date.
            String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date()); /*formatting the date*/


            /*join the advantages into one string*/
            if((listAdvantages.getCount() > 0)&&(listDisadvantages.getCount() > 0)){ /*check if there is items in lists*/

                // Each item is followed by a newline, so ["fast","cheap"] becomes "fast\ncheap\n",
                // the form that the splitting in onCreate reads back. The joining is done only
                // when both lists have at least one item.
                for (int i=0;i<listAdvantages.getCount();i++){
                    String item=listAdvantages.getAdapter().getItem(i).toString();
                    advantages.append(item);/*Adding items of the list to the string*/
                    advantages.append("\n");
                }

                /*join the disadvantages into one string*/
                for (int i=0;i<listDisadvantages.getCount();i++){
                    // Items are read through the adapter, in the order they appear on screen.
                    String item=listDisadvantages.getAdapter().getItem(i).toString();
                    disadvantage.append(item);/*Adding items of the list to the string*/
                    disadvantage.append("\n");
                }
            }
            // These strings stay empty whenever either list was empty, because the loops above are
            // skipped; the update then falls through to the "Something is empty" toast.
            String dataAdvantage=advantages.toString();
            String dataDisadvantage=disadvantage.toString();

            /*chek the arrays  are empty (case they were caused by deleting all items)*/
            if ((dataAdvantage.length() != 0)&&(dataDisadvantage.length() != 0)){/*checking if one of the advantages is none*/
                /*chek the name is empty*/
                if(name.length()==0){
                    // An empty name is replaced from a counter kept in shared preferences. For
                    // example, a stored 2 gives "New decision 3" and saves 3, so the next unnamed
                    // decision gets 4.
                    SharedPreferences.Editor editor = pref.edit();
                    int i=pref.getInt("name",0);
                    i=i+1;
                    name="New decision "+i;
                    editor.putInt("name",i);
                    editor.apply();

                }

                // Only the row whose _id equals decisionID is changed. If no row matches, the
                // update changes nothing, but the toast and navigation below still run.
                SQLiteDatabase database = storage.getWritableDatabase();
                ContentValues values = new ContentValues();/*create values*/
                values.put("name",name);
                values.put("advantage",dataAdvantage);
                values.put("disadvantage",dataDisadvantage);
                values.put("choice",switchValue);
                values.put("date",date);
                // All five columns are overwritten, so the previous date is replaced by the time
                // of this save.
                database.update("Decision", values, "_id=?", new String[]{decisionID});

                /*create Toast message*/
                Toast.makeText(getApplicationContext(), "Done", Toast.LENGTH_LONG).show();

                // Show the interstitial ad if it has loaded.
                if (interstitialAd.isLoaded()) {
                    // The ad is shown only if it has already loaded; otherwise the save goes on
                    // without it.
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                /*Create next Activity intent*/
                Intent viewHistoric=new Intent(getApplicationContext(), MainActivity.class);
                // Finishing before starting MainActivity removes this editor from the back stack,
                // so Back from the list does not return here.
                finish();
                startActivity(viewHistoric);

            }else{
                /*create Toast message*/
                Toast.makeText(getApplicationContext(), "Something is empty !!!", Toast.LENGTH_SHORT).show();
            }

        });

        /*delete the decision*/
        delete.setOnClickListener(v -> {
            // Deleting follows the same confirm-then-delete flow as the view screen, keyed by
            // decisionID.
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            AlertDialog alert = builder.create();
            alert.setTitle("Delete decision");
            alert.setMessage("Are you sure you want to delete this decision?\r\nIt's not reversible!");

            alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                // The row is deleted first, then the helper is closed. After that this screen
                // finishes and MainActivity is started.
                storage.deleteDecision(decisionID);
                storage.close();
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                finish();
                startActivity(intent);
            });
            // Cancel only dismisses the dialog, leaving the stored decision and any unsaved edits
            // as they were.
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (dialog12, which) -> dialog12.cancel());
            alert.show();
        });

    }
}
