/*
 * Creates and opens the SQLite file that holds decisions, in one table named Decision, and deletes
 * single rows from it. Callers insert, update and read rows themselves through
 * getWritableDatabase(), using the column names defined here.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DecisionDbHelper extends SQLiteOpenHelper {

    public DecisionDbHelper(Context context) {
        super(context, "Decisions.db", null, 1);
    }

    public void deleteDecision(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound to the "?" placeholder as a string and compared with the integer _id
        // column. If no row matches, nothing is deleted. The database is not closed here, so
        // callers close the helper when they are done.
        db.delete("Decision", "_id=?", new String[]{id});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE Decision(_id INTEGER PRIMARY KEY, name TEXT, advantage TEXT, disadvantage TEXT, choice TEXT, date TEXT )";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and builds it again, so every stored decision is lost whenever
        // the version number passed in the constructor is raised.
        db.execSQL("DROP TABLE IF EXISTS Decision");
        String query = "CREATE TABLE Decision(_id INTEGER PRIMARY KEY, name TEXT, advantage TEXT, disadvantage TEXT, choice TEXT, date TEXT )";
        db.execSQL(query);
    }
}
