/*
 * Holds one user row as plain strings, with one field per column of the user table. The getters
 * and setters let UserDao fill it from a cursor and read it when inserting. It implements
 * Serializable, so an instance can be written with Java serialization.
 */
package mm.qmt.com.spring.uc.data.db.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * uid varchar(10) primary key ,
     * uname varchar(20),
     * upwd varchar(20),
     * lev varchar(5),
     * ptid varchar(10),
     * ucoin varchar(10),
     * expdate varchar(30),
     * rmark varchar(30),
     * adddate varchar(30),
     * updat varchar(30)
     */
    private String uid;
    private String wxname;
    private String uname;
    /**
     * Maps to the upwd column; the other fields share their column names.
     */
    private String pwd;
    private String lev;
    private String ptid;
    private String ucoin;
    /**
     * Written by both update methods in UserDao, always together with ucoin.
     */
    private String ujf;
    /**
     * Replaced only by updateCoinPointsExpdate; updateCoinAndPoints leaves it as it is.
     */
    private String expdate;
    private String rmark;
    private String adddate;
    private String updat;

    /**
     * Arguments follow the column order of the user table and end with updat, which insertUser
     * does not write.
     */
    public UserInfo(String uid, String wxname, String uname, String pwd, String lev, String ptid, String ucoin, String ujf, String expdate, String rmark, String adddate, String updat) {
        this.uid = uid;
        this.wxname = wxname;
        this.uname = uname;
        this.pwd = pwd;
        this.lev = lev;
        this.ptid = ptid;
        this.ucoin = ucoin;
        this.ujf = ujf;
        this.expdate = expdate;
        this.rmark = rmark;
        this.adddate = adddate;
        this.updat = updat;
    }

    /**
     * Leaves every field null; queryUser starts from this object and returns it unchanged when no
     * row matches.
     */
    public UserInfo() {
        super();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getLev() {
        return lev;
    }

    public void setLev(String lev) {
        this.lev = lev;
    }

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    public String getUcoin() {
        return ucoin;
    }

    public void setUcoin(String ucoin) {
        this.ucoin = ucoin;
    }

    public String getUjf() {
        return ujf;
    }

    public void setUjf(String ujf) {
        this.ujf = ujf;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public String getRmark() {
        return rmark;
    }

    public void setRmark(String rmark) {
        this.rmark = rmark;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getUpdat() {
        return updat;
    }

    public void setUpdat(String updat) {
        this.updat = updat;
    }

    @Override
    public String toString() {
        // Prints every field except ujf, pwd included, under the label UserMd.
        return "UserMd [uid=" + uid + ", wxname=" + wxname + ", uname=" + uname + ", pwd=" + pwd +
               ", lev=" + lev + ", ptid=" + ptid + ", ucoin=" + ucoin +
               ", expdate=" + expdate + ", rmark=" + rmark + ", adddate=" + adddate +
               ", updat=" + updat + "]";
    }
}
