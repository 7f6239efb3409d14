/*
 * Reads and writes rows of the user table in the SQLite database opened through UserDbHelper,
 * mapping them to and from UserInfo. Each method asks the helper for a database handle. queryUser,
 * the two update methods and insertUser then call closeDatabase, so the next call reopens the
 * file, while countUsers and deleteAll leave it open. Values are bound through ? placeholders;
 * only the table name is joined into the SQL text.
 */
package mm.qmt.com.spring.uc.data.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import mm.qmt.com.spring.uc.data.db.helper.UserDbHelper;
import mm.qmt.com.spring.uc.data.db.model.UserInfo;

public class UserDao {

    private UserDbHelper dbHelper;
    private String tableName = "user";
    private ArrayList<String> cache = new ArrayList<>();

    public UserDao(Context context) {
        dbHelper = new UserDbHelper(context);
    }

    /**
     * @param uid 用户 id
     * @return 查询到的用户信息
     */
    public UserInfo queryUser(String uid) {
        // Returns an empty UserInfo with every field null, not null itself, when no row has this
        // uid. Since uid is the primary key, at most one row can match.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        UserInfo userMd = new UserInfo();
        try {
            String sql = "select * from " + tableName + " where uid= ?";
            cursor = db.rawQuery(sql, new String[]{uid});
            while (cursor.moveToNext()) {
                // Column indexes follow the order of the create table statement in UserDbHelper: 0
                // is uid, 3 is upwd and 11 is updat.
                userMd.setUid(cursor.getString(0));
                userMd.setWxname(cursor.getString(1));
                userMd.setUname(cursor.getString(2));
                userMd.setPwd(cursor.getString(3));
                userMd.setLev(cursor.getString(4));
                userMd.setPtid(cursor.getString(5));
                userMd.setUcoin(cursor.getString(6));
                userMd.setUjf(cursor.getString(7));
                userMd.setExpdate(cursor.getString(8));
                userMd.setRmark(cursor.getString(9));
                userMd.setAdddate(cursor.getString(10));
                userMd.setUpdat(cursor.getString(11));
            }
        } catch (Exception e) {
            // A failed query is only printed, so the caller still gets a partly or wholly empty
            // UserInfo.
            e.printStackTrace();
        }
        if (null != cursor) {
            cursor.close();
        }
        closeDatabase();
        return userMd;
    }

    public void closeDatabase() {
        // SQLiteOpenHelper hands back its cached connection, so closing it here also closes the
        // handle the calling method just used.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        sqLiteDatabase.close();
    }

    /**
     * 更新用户积分收益
     */
    public void updateCoinAndPoints(String uid, String coin, String points, String updat) {
        //匹配更新
        SQLiteDatabase sdb = dbHelper.getWritableDatabase();
        sdb.execSQL("update " + tableName + " set ucoin=? , ujf=? , updat=? where uid=?",
                new Object[]{coin, points, updat, uid});
        closeDatabase();
    }

    /**
     * 更新用户金币、积分和到期时间
     */
    public void updateCoinPointsExpdate(String uid, String coin, String points, String expdate, String updat) {
        //匹配更新
        SQLiteDatabase sdb = dbHelper.getWritableDatabase();
        sdb.execSQL("update " + tableName + " set ucoin=?,ujf=?,expdate=?,updat=? where uid=?",
                new Object[]{coin, points, expdate, updat, uid});
        closeDatabase();
    }

    /**
     * 插入用户
     */
    public boolean insertUser(UserInfo info) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // updat is not in the column list, so a new row keeps it null until an update method sets
        // it. Inserting an existing uid makes execSQL throw, so true is returned only when the
        // insert ran.
        db.execSQL("insert into " + tableName + "(uid,wxname,uname,upwd,lev,ptid,ucoin,ujf,expdate,rmark,adddate) " +
                        "values(?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{info.getUid(), info.getWxname(), info.getUname(), info.getPwd(), info.getLev(),
                        info.getPtid(), info.getUcoin(), info.getUjf(), info.getExpdate(), info.getRmark(), info.getAdddate()});
        closeDatabase();
        return true;
    }

    public long countUsers() {
        SQLiteDatabase sdb = dbHelper.getReadableDatabase();
        String sql = "select count(*) from " + tableName;
        Cursor cursor = sdb.rawQuery(sql, null);
        // count(*) always yields one row, so moveToFirst succeeds even on an empty table and the
        // result is 0.
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    public void deleteAll() {
        SQLiteDatabase sdb = dbHelper.getWritableDatabase();
        String sql = "delete from " + tableName;
        sdb.execSQL(sql);
    }
}
