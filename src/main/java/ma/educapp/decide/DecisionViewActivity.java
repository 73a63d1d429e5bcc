/*
 * Shows one decision full screen: its name, date, advantages, disadvantages and an icon for its
 * choice. Every value comes from the launching intent's extras, not from the database. The edit
 * button passes those same extras on to the edit screen. The delete button asks for confirmation,
 * then deletes the row by id, closes the helper and restarts MainActivity. In both cases this
 * activity finishes, so Back does not return to a view that may now be out of date.
 */
package ma.educapp.decide;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.storage.DecisionDbHelper;

public class DecisionViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_decision);

        // Setting FLAG_FULLSCREEN on both flags and mask hides the status bar while this screen is
        // shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final TextView name = findViewById(R.id.name);
        final TextView advantages = findViewById(R.id.advantages);
        final TextView disadvantages = findViewById(R.id.disadvantages);
        ImageView choiceIcon = findViewById(R.id.list_choice);
        FloatingActionButton edit=findViewById(R.id.edit);
        FloatingActionButton delete=findViewById(R.id.delete);
        TextView date = findViewById(R.id.date);

        // A scrolling movement method lets long advantage and disadvantage texts scroll inside
        // their fixed-size text views.
        advantages.setMovementMethod(new ScrollingMovementMethod());
        disadvantages.setMovementMethod(new ScrollingMovementMethod());

        /*nitializing Database*/
        final DecisionDbHelper storage = new DecisionDbHelper(getApplicationContext());


        // The id is kept as a string and used later both as an extra and as the delete selection
        // argument. If the launching intent carries no "id" extra, it is null.
        final String id=getIntent().getStringExtra("id");
        final String name_txt = getIntent().getStringExtra("name");
        final String advantage_txt = getIntent().getStringExtra("advantage");
        final String disadvantage_txt = getIntent().getStringExtra("disadvantage");
        final String choice_txt = getIntent().getStringExtra("choice");
        final String date_txt = getIntent().getStringExtra("date");

        /*set Data to the views */
        name.setText(name_txt);
        // The advantage and disadvantage texts are shown as they are stored, one item per line,
        // because each item is saved with a trailing newline.
        date.setText(date_txt);
        advantages.setText(advantage_txt);
        disadvantages.setText(disadvantage_txt);

        // Only "ok" shows the ok icon. Any other choice value, null included, shows the no icon.
        choiceIcon.setImageResource(("ok").equals(choice_txt)?R.drawable.ic_ok:R.drawable.ic_no);

        // All six extras are forwarded, because the edit screen reads its starting values from the
        // intent.
        edit.setOnClickListener(v -> {

            Intent intent = new Intent(DecisionViewActivity.this,Edit_Decision_DataActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("name",name_txt);
            intent.putExtra("advantage",advantage_txt);
            intent.putExtra("disadvantage",disadvantage_txt);
            intent.putExtra("choice",choice_txt);
            intent.putExtra("date",date_txt);
            startActivity(intent);
            finish();
        });

        // The dialog is built through create() and then setButton, so OK and Cancel are attached
        // to the AlertDialog itself rather than to the builder.
        delete.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            AlertDialog alert = dialog.create();
            alert.setTitle("Delete decision");
            alert.setMessage("Are you sure you want to delete this decision?\r\nIt's not reversible!");
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                // The row is deleted before the helper is closed. The helper is not used again on
                // this screen, because it finishes right after.
                storage.deleteDecision(id);
                storage.close();
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                finish();
                startActivity(intent);
            });
            // Cancel is placed on the neutral slot and only dismisses the dialog, leaving the
            // decision untouched.
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (dialog12, which) -> dialog12.cancel());
            alert.show();
        });
    }
}
