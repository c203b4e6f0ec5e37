/*
 * Creates two user databases, user_data.db as the current store and user.db as the legacy one, and
 * puts them into UserDataStore's static fields. init must run before either getter there returns a
 * store.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's user databases: the current one and the one older versions wrote.
 */
public class DbManager {

    public static void init(Context context) {
        UserDataStore.current = new UserDataStore(new Helper(context, "user_data.db"));
        UserDataStore.legacy = new UserDataStore(new Helper(context, "user.db"));
    }

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            // Keeps the application context rather than the caller's, and the schema version is 1.
            super(context.getApplicationContext(), name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // uid is the primary key, so inserting an existing uid conflicts; UserDataStore
            // resolves that by replacing the row.
            db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, data TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
