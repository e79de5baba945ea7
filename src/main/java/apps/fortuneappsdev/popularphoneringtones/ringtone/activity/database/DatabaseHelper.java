/*
 * Keeps the favourites in one SQLite table keyed by the sound's name; Variables.helper holds the
 * one shared instance. Adding, removing and lookup all match on the name. getFavorites reads every
 * row back as RingtoneModel objects for FavoriteFragment.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apps.fortuneappsdev.popularphoneringtones.ringtone.activity.bean.RingtoneModel;

import java.util.ArrayList;

/**
 * The favourite sounds, by name, in the order they were added.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TABLE = "favorites";

    public DatabaseHelper(Context context) {
        // Opens the file ringtones.db at schema version 1; onCreate runs only when that file does
        // not exist yet.
        super(context, "ringtones.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, sound INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavorite(RingtoneModel ring) {
        ContentValues values = new ContentValues();
        values.put("name", ring.getRingName());
        values.put("sound", ring.getSound());
        // A name that is already stored is left as it is, because the key conflict is ignored:
        // adding Alarm twice keeps one row in its first position.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavorite(String name) {
        // Removing a name that is not stored changes nothing.
        getWritableDatabase().delete(TABLE, "name = ?", new String[] { name });
    }

    public boolean isFavorite(String name) {
        // The name is the primary key, so the count is only ever 0 or 1.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "name = ?", new String[] { name }) > 0;
    }

    public ArrayList<RingtoneModel> getFavorites() {
        ArrayList<RingtoneModel> list = new ArrayList<RingtoneModel>();
        // Sorting by rowid gives the order of adding: adding Classic Bell, then Alarm, reads back
        // as Classic Bell then Alarm, and a name removed and added again goes to the end.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "name", "sound" }, null, null, null, null,
                "rowid");
        while (cursor.moveToNext()) {
            // Columns by index, in the order the query lists them: 0 is name, 1 is sound.
            list.add(new RingtoneModel(cursor.getString(0), cursor.getInt(1)));
        }
        cursor.close();
        return list;
    }
}
