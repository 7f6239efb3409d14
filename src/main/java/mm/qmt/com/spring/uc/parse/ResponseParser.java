/*
 * Parses a JSON reply and, when the server marks it successful, stores the account data it carries
 * in AppInfoSaver preferences and in the local user table through UserDao. parseResponse chooses
 * one saver from substrings of typeString. It returns 909 for a saved login, 908 for any other
 * saved reply and 500 otherwise, and UrlPoster passes that code to ResultHandler. Each saver
 * writes preferences before the database, so a database failure returns false after the
 * preferences have already changed.
 */
package mm.qmt.com.spring.uc.parse;

import android.content.Context;

import org.json.JSONObject;

import mm.qmt.com.spring.uc.data.db.dao.UserDao;
import mm.qmt.com.spring.uc.data.db.model.UserInfo;
import mm.qmt.com.spring.uc.utils.date.DateFormats;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.AppInfoSaver;

public class ResponseParser {
    //解析JSON数据
    public static int parseResponse(String beanJson, String typeString, Context mContext) {
        // 500 stays the result for every failure: bad JSON, a missing or non-numeric type or
        // error_code, a rejected reply, an unmatched typeString, or a saver returning false.
        int type = 500;
        try {
            JSONObject jsonObject = new JSONObject(beanJson);
            if (jsonObject.getInt("type") == 1 && jsonObject.getInt("error_code") == 0) {
                boolean isSuccess = false;
                // The checks run in order, so logininfo wins over coin and coin wins over time.
                // tiime_v3 does not contain time, so the V3 saver runs only when typeString holds
                // tiime_v3 and none of the earlier words.
                if (typeString.contains("logininfo")) {
                    isSuccess = saveLoginInfo(jsonObject, mContext);
                } else if (typeString.contains("coin")) {
                    isSuccess = saveCoinInfo(jsonObject, mContext);
                } else if (typeString.contains("time")) {
                    isSuccess = saveTimeInfo(jsonObject, mContext);
                } else if (typeString.contains("tiime_v3")) {
                    isSuccess = saveTimeInfoV3(jsonObject, mContext);
                }
                if (isSuccess) {
                    if (typeString.contains("logininfo")) {
                        type = 909;
                    } else {
                        type = 908;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    //保存登录信息脚本方法；
    public static boolean saveLoginInfo(JSONObject jsonObject, Context mContext) {
        try {
            boolean isSucess = false;
            // getString throws when a key is missing, so any absent field makes the whole save
            // return false.
            JSONObject result = jsonObject.getJSONObject("result");
            String uid = result.getString("uid");
            String wxname = result.getString("wxname");
            String uname = result.getString("uname");
            String upas = "";
            String token = result.getString("token");
            String tgy = result.getString("tgy");
            String lev = result.getString("lev");
            String ptid = result.getString("ptid");
            // coin and jfs are both filled from ucoin, and upas is passed on as an empty string.
            String coin = result.getString("ucoin");
            String jfs = result.getString("ucoin");
            String expdate = result.getString("expdate");
            String time = DateFormats.formatMillis(+System.currentTimeMillis());

            DebugLog.logTest("uname=" + uname);

            //保存全局应用参数；
            AppInfoSaver.saveFullAccount(uid, wxname, uname, upas, token, tgy, lev);

            //保存到本地数据库当中去；
            UserDao mUserListDao = new UserDao(mContext);
            // The local table keeps a single user: existing rows are deleted before the new login
            // is inserted, so a different account replaces the previous one.
            long isGotNo = mUserListDao.countUsers();
            UserInfo mUserList = new UserInfo(uid, wxname, uname, upas, lev, ptid, coin, jfs, expdate, tgy, time, "");
            if (isGotNo > 0) {
                mUserListDao.deleteAll();
            }
            mUserListDao.insertUser(mUserList);

            isSucess = true;
            return isSucess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    //保存充值信息脚本方法；
    public static boolean saveCoinInfo(JSONObject jsonObject, Context mContext) {
        try {
            boolean isSucess = false;
            JSONObject result = jsonObject.getJSONObject("result");
            String uid = result.getString("uid");
            String coin = result.getString("coin");
            String jfs = result.getString("jfs");

            //保存全局应用参数；
            AppInfoSaver.saveAccount(uid, coin, jfs);

            //保存到本地数据库当中去；
            UserDao mUserListDao = new UserDao(mContext);
            // The row is updated only when the table has users. With an empty table the
            // preferences still change and the method still returns true.
            long isGotNo = mUserListDao.countUsers();
            if (isGotNo > 0) {
                String time = DateFormats.formatMillis(+System.currentTimeMillis());
                mUserListDao.updateCoinAndPoints(uid, coin, jfs, time);
            }
            isSucess = true;
            return isSucess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //保存平台账号到期时间信息脚本方法；
    public static boolean saveTimeInfo(JSONObject jsonObject, Context mContext) {
        try {
            boolean isSucess = false;
            JSONObject result = jsonObject.getJSONObject("result");
            String uid = result.getString("uid");
            String coin = result.getString("coin");
            String jfs = result.getString("jfs");
            // indate is saved both in preferences and in the user row.
            String itime = result.getString("indate");

            //保存全局应用参数；
            AppInfoSaver.saveAccountWithPlatform(uid, coin, jfs, itime);

            //保存到本地数据库当中去；
            UserDao mUserListDao = new UserDao(mContext);
            long isGotNo = mUserListDao.countUsers();
            if (isGotNo > 0) {
                String time = DateFormats.formatMillis(+System.currentTimeMillis());
                mUserListDao.updateCoinPointsExpdate(uid, coin, jfs, itime, time);
            }

            isSucess = true;

            return isSucess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    //保存平台账号到期时间信息脚本方法；
    public static boolean saveTimeInfoV3(JSONObject jsonObject, Context mContext) {
        try {
            boolean isSucess = false;
            JSONObject result = jsonObject.getJSONObject("result");
            String uid = result.getString("uid");
            String coin = result.getString("coin");
            String jfs = result.getString("jfs");
            String itime = result.getString("indate");
            // indate2 and indate3 go only to preferences, and the database update gets the same
            // fields as in saveTimeInfo.
            String mindate = result.getString("indate2");
            String tpindate = result.getString("indate3");


            //保存全局应用参数；
            AppInfoSaver.saveAccountWithTokens(uid, coin, jfs, itime, mindate, tpindate);

            //保存到本地数据库当中去；
            UserDao mUserListDao = new UserDao(mContext);
            long isGotNo = mUserListDao.countUsers();
            // As in saveCoinInfo, nothing is written to the database when no user row exists.
            if (isGotNo > 0) {
                String time = DateFormats.formatMillis(+System.currentTimeMillis());
                mUserListDao.updateCoinPointsExpdate(uid, coin, jfs, itime, time);
            }

            isSucess = true;

            return isSucess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
