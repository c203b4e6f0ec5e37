/*
 * Reads and writes the user table of one database, keeping each user as a fastjson string in data,
 * keyed by the user id. DbManager.init assigns the current and legacy instances, and before that
 * both getters return null. Each method gets its database from the helper at the moment it runs.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's rows in one user database, one row per uid, the user kept as JSON.
 */
public class UserDataStore {
    /**
     * Package-private so DbManager can assign them.
     */
    static UserDataStore current;
    static UserDataStore legacy;

    private final SQLiteOpenHelper helper;

    UserDataStore(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static UserDataStore getCurrent() {
        return current;
    }

    public static UserDataStore getLegacy() {
        return legacy;
    }

    public List<UserDataEntity> loadAll() {
        List<UserDataEntity> list = new ArrayList<>();
        // uid is declared INTEGER PRIMARY KEY, so it is the rowid itself, and this orders users by
        // uid: 7 comes before 42.
        Cursor cursor = helper.getReadableDatabase().query("user", new String[]{"data"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                // If a row's JSON fails to parse, the exception still passes through the finally,
                // which closes the cursor.
                list.add(JSON.parseObject(cursor.getString(0), UserDataEntity.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void insertAll(List<UserDataEntity> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction for the whole list: an exception part-way skips
        // setTransactionSuccessful, so every insert in this call is rolled back.
        db.beginTransaction();
        try {
            for (UserDataEntity user : list) {
                // REPLACE overwrites the row with the same uid, so when the list holds a uid
                // twice, the later entry wins.
                db.insertWithOnConflict("user", null, values(user), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(UserDataEntity user) {
        // Changes only an existing row with that uid; for an unknown uid nothing is written.
        helper.getWritableDatabase().update("user", values(user), "uid = ?", new String[]{String.valueOf(user.getUser_id())});
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete("user", null, null);
    }

    private static ContentValues values(UserDataEntity user) {
        ContentValues values = new ContentValues();
        values.put("uid", user.getUser_id());
        // The whole entity, uid included, goes into data; uid is also its own column for lookups.
        values.put("data", JSON.toJSONString(user));
        return values;
    }
}
