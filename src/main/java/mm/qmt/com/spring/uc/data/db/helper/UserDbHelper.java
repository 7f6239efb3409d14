/*
 * Creates the SQLite file user.db at version 1 with two tables, user and utimer, both keyed by uid
 * and storing every column as text.
 */
package mm.qmt.com.spring.uc.data.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {

    static String dbName = "user.db";
    static int dbVersion = 1;

    public UserDbHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes used by UserDao.queryUser; SQLite does not
        // enforce the varchar lengths.
        String sql = "create table user(" +
                     "uid varchar(10) primary key ," +
                     "wxname varchar(30)," +
                     "uname varchar(20)," +
                     "upwd varchar(20)," +
                     "lev varchar(5)," +
                     "ptid varchar(10)," +
                     "ucoin varchar(10)," +
                     "ujf varchar(10)," +
                     "expdate varchar(30)," +
                     "rmark varchar(30)," +
                     "adddate varchar(30)," +
                     "updat varchar(30))";
        db.execSQL(sql);

        String sql2 = "create table utimer(" +
                      "uid varchar(10) primary key ," +
                      "expdate varchar(30)," +
                      "elpdate varchar(30)," +
                      "ecpdate varchar(30)," +
                      "ebpdate varchar(30)," +
                      "tnote varchar(30))";
        db.execSQL(sql2);
    }

    /**
     * Empty, so raising dbVersion would leave existing tables as they are; onCreate runs only when
     * the file does not yet exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
