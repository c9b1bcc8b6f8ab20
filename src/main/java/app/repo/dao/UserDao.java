/*
 * SQLite store of users in one table keyed by uid: save inserts or replaces a row, and queryByIds
 * reads the rows for a comma-separated id list. The helper opens the database lazily through
 * getReadableDatabase and getWritableDatabase.
 */
package app.repo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.repo.bean.UserBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserDao extends SQLiteOpenHelper {
    public UserDao(Context context) {
        super(context, "forum.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid as primary key is what turns the replace in save into an update of the existing row.
        db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, name TEXT, description TEXT, avatar TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored users of comma-separated ids, for example "3,5". */
    public List<UserBean> queryByIds(String ids) {
        // Each piece becomes a bound argument, not SQL text, so "3) OR (1=1" is a single value
        // that matches no uid; an empty string still gives one argument, which matches nothing.
        String[] args = ids.split(",");
        // One placeholder per id: "6,9" gives "?,?".
        String marks = TextUtils.join(",", Collections.nCopies(args.length, "?"));
        List<UserBean> users = new ArrayList<>();
        // Rows come in database order rather than ids order; unknown ids are simply missing.
        try (Cursor c = getReadableDatabase().rawQuery(
            "SELECT uid, name, description, avatar FROM user WHERE uid IN (" + marks + ")", args)) {
            while (c.moveToNext()) {
                UserBean user = new UserBean();
                // Columns are read by their position in the SELECT list.
                user.uid = c.getInt(0);
                user.name = c.getString(1);
                user.description = c.getString(2);
                user.avatar = c.getString(3);
                users.add(user);
            }
        }
        return users;
    }

    public void save(UserBean user) {
        ContentValues values = new ContentValues();
        values.put("uid", user.uid);
        values.put("name", user.name);
        values.put("description", user.description);
        values.put("avatar", user.avatar);
        // CONFLICT_REPLACE overwrites a row with the same uid wholesale, null fields included.
        getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
