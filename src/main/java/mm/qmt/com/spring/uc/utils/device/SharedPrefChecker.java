/*
 * Returns a status number based on whether either of two shared-preference XML files exists and on
 * values read from SharePrefs and RtimsPrefs.
 */
package mm.qmt.com.spring.uc.utils.device;

import android.content.Context;

import java.io.File;

import mm.oflow.com.common.Logger2;
import mm.qmt.com.spring.uc.utils.prefs.RtimsPrefs;
import mm.qmt.com.spring.uc.utils.prefs.SharePrefs;

public class SharedPrefChecker {

    /**
     * Trace: if getFilesDir is "/data/user/0/pkg/files", pos points at "/files" and datadir
     * becomes "/data/user/0/pkg". Neither file present gives 9. Otherwise an EId above 100 gives
     * 2, else 10. A result of 9 or 10 becomes 3 when either Rtims or NickTimw is not "-". A
     * non-numeric EId throws before sp changes, so 1 is returned and nothing is logged.
     */
    public static int getPrefStatus(Context ctx) {
        int sp = 1;
        try {
            String datadir = ctx.getFilesDir().getAbsolutePath();
            int pos = datadir.lastIndexOf("/");
            String endDir = datadir.substring(pos);
            datadir = datadir.substring(0, pos);
            // Only when the last path segment is not the files directory is "/files" stripped from
            // what remains, so the result still points at the app's data directory.
            if (!endDir.contains("files")) {
                datadir = datadir.replace("/files", "");
            }
            String file2 = datadir+"/shared_prefs/share_cmm.xml";
            String file1 = datadir+"/shared_prefs/spt_ps.xml";
            File sp1 = new File(file1);
            File sp2 = new File(file2);
            if (!sp2.exists() && !sp1.exists()) {
                sp = 9;
            } else {
                int eid = Integer.parseInt(SharePrefs.getEId());
                if (eid > 100) {
                    sp = 2;
                } else {
                    sp = 10;
                }
            }
            if (sp > 7) {
                if (!RtimsPrefs.getRtims().equals("-") || !SharePrefs.getNickTimw().equals("-")) {
                    sp = 3;
                }
            }
            Logger2.error("SharedPref-b="+sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sp;
    }

}
