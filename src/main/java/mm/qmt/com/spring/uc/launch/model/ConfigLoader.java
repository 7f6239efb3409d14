/*
 * Parses INI-like text held in lines into an ExtendedConfig. A section starts at a line containing
 * "[name]" and ends at the next blank line. readSection returns each line's text after its first
 * "=", and index 0 is the header itself, so fields are read by position starting at 1. Counts
 * parsed from [base] decide how many numbered sections of each kind are read. Each group has its
 * own try/catch, so a malformed entry stops only its own group. lines must be filled, for example
 * by readFileLines, before loadConfig runs.
 */
package mm.qmt.com.spring.uc.launch.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.uc.update.model.ConfigInfo;
import mm.qmt.com.spring.uc.update.model.ConfigInfoB;
import mm.qmt.com.spring.uc.update.model.KeyValue;
import mm.qmt.com.spring.uc.update.model.Percentage;
import mm.qmt.com.spring.uc.update.model.ResourceInfo;
import mm.qmt.com.spring.uc.update.model.ResourceList;
import mm.qmt.com.spring.uc.update.model.file.FileEntry;
import mm.qmt.com.spring.uc.update.model.file.FileEntryLite;
import mm.qmt.com.spring.uc.update.model.group.ResourceBundle;
import mm.qmt.com.spring.uc.update.model.group.ResourceFile;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class ConfigLoader {
    public String configUrl = "http://www.config.example/test/set.php";
    /**
     * Config text, one entry per line, already reduced by firstToken when filled by readFileLines.
     * Blank entries mark section ends.
     */
    public List<String> lines = new ArrayList();

    /**
     * Trims the line and keeps everything before the first space, e.g. "  size=120 bytes" gives
     * "size=120". After trimming, a space can't sit at index 0, so endPos>0 holds whenever a space
     * exists. Tabs are not split on.
     */
    public String firstToken(String s){
        s = s.trim();
        int endPos   = s.indexOf(" ");
        if( endPos>0 ){
            s = s.substring(0,endPos);
        }
        return s;
    }

    /**
     * Returns the text after the first "=" of the first line containing key + "=". It returns null
     * if no line matches. The match is a plain substring test, so "name" also matches a line such
     * as "filename=x". Entry order decides which line wins.
     */
    public String findValue(List<String> array,String key)
    {
        String line ="";
        boolean hasLine = false;
        for(String s : array){
            if( s.indexOf(key  + "=")>-1 ){
                line = s;
                hasLine = true;
                break;
            }
        }

        if( hasLine ){
            int pos = line.indexOf("=" );
            if(pos>0){
                line = line.substring(pos+1);
            }
            // When the matched line has no "=" at index 1 or later, the whole line is returned
            // unchanged.
            return line;
        }

        return null;
    }

    /**
     * Order matters: applyBaseSection must run before the numbered-section readers, because their
     * loop bounds come from the counts it sets.
     */
    public ExtendedConfig loadConfig(){
        parseLines();

        ExtendedConfig config = new ExtendedConfig();


        // A section that is absent comes back as an empty list. The apply method then throws on
        // get(1) and logs inside its own catch.
        ArrayList<String> ethSection = readSection("eth");
        ArrayList<String> ostSection = readSection("ost");
        ArrayList<String> baseSection = readSection("base");

        applyEthSection( config,ethSection);

        applyOstSection( config,ostSection);
        applyBaseSection( config,baseSection);

        //通用文件+资源文件
        applyComFiles( config,baseSection);
        applyComMds( config,baseSection);

        //主广告+full广告+菜单广告
        applyAdSections(config,baseSection);

        //paid、buyTimes、jfmenu、SiteAddr
        applyPaidAndAddress(config,baseSection);

        return config;
    }

    /**
     * Copies positions 1 to 12 of the list passed from loadConfig, which is the [eth] section. If
     * the section is short, the fields before the missing index are still set and the rest keep
     * their previous values.
     */
    public void applyEthSection(ExtendedConfig config,ArrayList<String> baseSection){
        try {
            config.ethField1 = baseSection.get(1);
            config.ethField2 = baseSection.get(2);
            config.ethField3 = baseSection.get(3);
            config.ethField4 = baseSection.get(4);
            config.ethField5 = baseSection.get(5);
            config.ethField6 = baseSection.get(6);
            config.ethField7 = baseSection.get(7);
            config.ethField8 = baseSection.get(8);
            config.ethField9 = baseSection.get(9);
            config.ethField10 = baseSection.get(10);
            config.ethField11 = baseSection.get(11);
            config.ethField12 = baseSection.get(12);
        } catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[eth]数据出错！\n");
            DebugLog.logTrace("获取[eth]数据出错！\n,"+e);
        }
    }

    /**
     * Returns the text after the first "=", e.g. "ver=1.5" gives "1.5". A header like "[ost]" has
     * no "=", so indexOf gives -1 and the line is returned as is.
     */
    public String valueAfterEquals(String line){
        int pos = line.indexOf("=");
        if(pos>0){
            line = line.substring(pos+1);
        }
        return line;
    }

    public void parseLines(){
        for(String s : lines) {
            String first = firstToken(s);
        }
    }

    public void applyOstSection(ExtendedConfig config,ArrayList<String> ostSection){
        try {
            // Position 1 holds the app version and position 2 the config version. UpdateChecker
            // parses both as doubles later, so a failure here leaves them for that check to
            // reject.
            config.appVersion = ostSection.get(1);
            config.configVersion = ostSection.get(2);
            config.ostField3 = ostSection.get(3);
            config.ostField4 = ostSection.get(4);
            config.ostField5 = ostSection.get(5);
            config.ostField6 = ostSection.get(6);
            config.ostField7 = ostSection.get(7);
            config.ostField8 = ostSection.get(8);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Example: lines "[ost]", "ver=1.5", "cfg=3", "" give ["[ost]", "1.5", "3"]. The header match
     * is a substring test, and the closing bracket keeps "[bad1]" from matching "[bad10]". A
     * section with no trailing blank line runs to the end of lines.
     */
    public ArrayList<String> readSection(String sectionName){
        ArrayList<String> section = new ArrayList<>();
        boolean outBlock = false;
        for(String s : lines) {
            int pos = s.indexOf("[" + sectionName + "]");
            if( pos>=0 ){
                outBlock = true;
            }

            // This check comes before the add, so the blank terminator is never included in the
            // section.
            if(outBlock==true && s.trim().equals("") ){
                break;
            }

            if(outBlock==true){
                String subLine = valueAfterEquals(s);
                section.add(subLine);
            }
        }

        return  section;
    }

    /**
     * Thirteen integer fields. A non-numeric value stops parsing at that index, and every count
     * after it keeps its previous value, which limits the loops that depend on it.
     */
    public void applyBaseSection(ExtendedConfig config,ArrayList<String> baseSection){
        try {
            config.comFileCount = Integer.parseInt(baseSection.get(1));
            config.baseField2 = Integer.parseInt(baseSection.get(2));
            config.baseField3 = Integer.parseInt(baseSection.get(3));
            config.menuCount = Integer.parseInt(baseSection.get(4));
            config.extCount = Integer.parseInt(baseSection.get(5));
            config.baseField6 = Integer.parseInt(baseSection.get(6));
            config.addrCount = Integer.parseInt(baseSection.get(7));
            config.adCount = Integer.parseInt(baseSection.get(8));
            config.fadCount = Integer.parseInt(baseSection.get(9));
            config.baseField10 = Integer.parseInt(baseSection.get(10));
            config.comMdsCount = Integer.parseInt(baseSection.get(11));
            config.buyTimesCount = Integer.parseInt(baseSection.get(12));
            config.jfCount = Integer.parseInt(baseSection.get(13));
        } catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[base]数据出错！\n");
            DebugLog.logTrace("获取[base]数据出错！\n,"+e);
        }
    }

    /**
     * Same boundaries as readSection, but lines are kept whole, so findValue can search them by
     * key instead of by position.
     */
    public ArrayList<String> readSectionRaw(String sectionName){
        ArrayList<String> section = new ArrayList<>();
        boolean outBlock = false;
        for(String s : lines) {
            int pos = s.indexOf("[" + sectionName + "]");
            if( pos>=0 ){
                outBlock = true;
            }

            if(outBlock==true && s.trim().equals("") ){
                break;
            }

            if(outBlock==true){
                String subLine = s;
                section.add(subLine);
            }
        }

        return  section;
    }

    /**
     * For each i below comFileCount, reads [com_file_i] positionally into a ResourceBundle. A
     * failure in the outer loop abandons all remaining i.
     */
    public void applyComFiles(ExtendedConfig config, ArrayList<String> baseSection){
        try {
            for(int i = 0; i< config.comFileCount; i++) {
                ArrayList<String> menuDetail = readSection("com_file_" + i);
                ResourceBundle resourcePack = new ResourceBundle();
                resourcePack.name = menuDetail.get(1);
                resourcePack.id = menuDetail.get(2);
                resourcePack.type = menuDetail.get(3);
                resourcePack.priority = Integer.parseInt(menuDetail.get(4));
                resourcePack.version = menuDetail.get(5);
                resourcePack.desc = menuDetail.get(6);
                // The url, name and size lines are located by key rather than position, so their
                // order inside the section doesn't matter.
                try {
                    //不标准的处理
                    ArrayList<String> menuRawDetail = readSectionRaw("com_file_" + i);
                    // Runs exactly once, so each bundle gets a single ResourceFile.
                    for (int f = 0; f < 1; f++) {
                        ResourceFile bi = new ResourceFile();
                        bi.url = findValue(menuRawDetail, "url");
                        bi.name = findValue(menuRawDetail, "name");
                        // A missing size line makes findValue return null, so parseInt throws.
                        // That only skips the file: the bundle is still added below, with no entry
                        // in resources.
                        bi.size = Integer.parseInt(findValue(menuRawDetail, "size"));
                        resourcePack.resources.add(bi);
                    }
                }catch (Exception e2){
                    e2.printStackTrace();
                    FileLogger.writeInfoLog("[common]文件下载失败！\n");
                    DebugLog.logTrace("[common]文件下载失败！\n,"+e2);
                }

                config.localItems.add(resourcePack);
            }

        }catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[common]数据出错！\n");
            DebugLog.logTrace("获取[common]数据出错！\n,"+e);
        }

    }

    /**
     * Reads the file as UTF-8 and stores each line through firstToken. A missing file, or a
     * failure to open it, gives an empty list. An IOException while reading keeps the lines read
     * so far.
     */
    public List<String> readFileLines(String fileName){
        List<String> fileArray = new ArrayList<>();
        File f = new File(fileName);
        if( f.isFile() && f.exists() ){ //判断文件是否存在
            try {

                InputStreamReader read = new InputStreamReader(new FileInputStream(f), "UTF-8");//考虑到编码格式"UTF-8"
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                try {
                    while((lineTxt = bufferedReader.readLine()) != null){
                        String item = firstToken(lineTxt);
                        fileArray.add(item);
                    }
                    bufferedReader.close();
                    read.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("已完全读入");
                }

            } catch (UnsupportedEncodingException e) {
                FileLogger.writeInfoLog("[config] 0 file read fail！\n"+e);
                e.printStackTrace();
            } catch (FileNotFoundException e1) {
                FileLogger.writeInfoLog("[config] 1 file read fail！\n"+e1);
                e1.printStackTrace();
            }
        }else{
            FileLogger.writeInfoLog("[config] file not exist！\n");
            System.out.println("file not exist!");
        }
        return fileArray;
    }


    public void applyAdSections(ExtendedConfig config, ArrayList<String> baseSection){
        try {
            // Main ad entries come from [bad0] to [bad(adCount-1)], five positional fields each,
            // appended to localNodes.
            for(int i = 0; i< config.adCount; i++) {
                ArrayList<String> menuDetail = readSection("bad"+i);
                FileEntry item = new FileEntry();
                item.adField1 = menuDetail.get(1);
                item.adField2= menuDetail.get(2);
                item.adField3= menuDetail.get(3);
                item.adField4= menuDetail.get(4);
                item.adField5 = menuDetail.get(5);
                config.localNodes.add(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[mainad]数据出错！\n");
            DebugLog.logTrace("获取[mainad]数据出错！\n,"+e);
        }

        try {
            //全屏广告
            for(int i = 0; i< config.fadCount; i++) {
                ArrayList<String> menuDetail = readSection("fad"+i);
                FileEntryLite item = new FileEntryLite();
                item.fullAdField1 = menuDetail.get(1);
                item.fullAdField2= menuDetail.get(2);
                item.fullAdField3= menuDetail.get(3);
                item.fullAdField4= menuDetail.get(4);
                config.remoteNodes.add(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取fullad]数据出错！\n");
            DebugLog.logTrace("获取fullad]数据出错！\n,"+e);
        }

        try {
            //菜单广告
            for(int i = 0; i< config.menuCount; i++) {
                ArrayList<String> menuDetail = readSection("menu"+i);
                ResourceList item = new ResourceList();
                item.name = menuDetail.get(1);
                item.entries.add(new Percentage(1,Integer.parseInt(menuDetail.get(2))));
                item.entries.add(new Percentage(7,Integer.parseInt(menuDetail.get(3))));
                item.entries.add(new Percentage(30, Integer.parseInt(menuDetail.get(4))));
                item.entries.add(new Percentage(90, Integer.parseInt(menuDetail.get(5))));
                item.entries.add(new Percentage(180, Integer.parseInt(menuDetail.get(6))));
                config.fileItems.add(item);
            }

        }catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[menu]数据出错！\n");
            DebugLog.logTrace("获取[menu]数据出错！\n,"+e);
        }
    }

    public void applyPaidAndAddress(ExtendedConfig config,ArrayList<String> baseSection){
        try {
            //付费 paid
            for(int i = 0; i< config.extCount; i++) {
                ArrayList<String> menuDetail = readSection("ext"+i);
                ConfigInfoB item = new ConfigInfoB();
                item.extField1 = Integer.parseInt(menuDetail.get(1));
                item.extField2= Integer.parseInt(menuDetail.get(2));
                item.extField4= Integer.parseInt(menuDetail.get(3));
                item.extField3= Integer.parseInt(menuDetail.get(4));
                item.extField5 = Integer.parseInt(menuDetail.get(5));
                item.extField6 = Integer.parseInt(menuDetail.get(6));
                item.extField7 = menuDetail.get(7);
                config.hostItems.add(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[paid]数据出错！\n");
            DebugLog.logTrace("获取[paid]数据出错！\n,"+e);
        }

        try {
            //buyTimes
            for(int i = 0; i< config.buyTimesCount; i++) {
                ArrayList<String> menuDetail = readSection("buyxt_"+i);
                ResourceInfo item = new ResourceInfo();
                item.buyField1 = Integer.parseInt(menuDetail.get(1));
                item.buyField2 = Integer.parseInt(menuDetail.get(2));
                item.buyField4 = Integer.parseInt(menuDetail.get(3));
                item.buyField3 = Integer.parseInt(menuDetail.get(4));
                item.buyField5 = Integer.parseInt(menuDetail.get(5));
                item.buyField6 = Integer.parseInt(menuDetail.get(6));
                item.buyField7 = menuDetail.get(7);
                config.loaderItems.add(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[buyTimes]数据出错！\n");
            DebugLog.logTrace("获取[buyTimes]数据出错！\n,"+e);
        }

        try {
            //兑换 base_13_jfmenuNum
            for(int i = 0; i< config.jfCount; i++) {
                ArrayList<String> menuDetail = readSection("jfdh_"+i);
                ConfigInfo item = new ConfigInfo();
                item.jfField1 = Integer.parseInt(menuDetail.get(1));
                item.jfField2 = Integer.parseInt(menuDetail.get(2));
                item.jfField4 = Integer.parseInt(menuDetail.get(3));
                item.jfField3 = Integer.parseInt(menuDetail.get(4));
                item.jfField5 = Integer.parseInt(menuDetail.get(5));
                item.jfField6 = Integer.parseInt(menuDetail.get(6));
                item.jfField7 = menuDetail.get(7);
                config.dialogItems.add(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[base_13_jfmenuNum]数据出错！\n");
            DebugLog.logTrace("获取[base_13_jfmenuNum]数据出错！\n,"+e);
        }

        try {
            // Each [addr_i] gives a key at position 1 and a value at position 2, appended to
            // actionItems.
            for(int i = 0; i< config.addrCount; i++) {
                ArrayList<String> menuDetail = readSection("addr_"+i);
                KeyValue item = new KeyValue();
                item.key = menuDetail.get(1);
                item.value = menuDetail.get(2);
                config.actionItems.add(item);
            }

        }catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[SiteAddr]数据出错！\n");
            DebugLog.logTrace("获取[SiteAddr]数据出错！\n,"+e);
        }
    }

    /**
     * Mirrors applyComFiles for [com_mds_i] sections, using comMdsCount as the bound. Its bundles
     * are appended after the com_file ones in localItems.
     */
    public void applyComMds(ExtendedConfig config, ArrayList<String> baseSection){
        try {
            for(int i = 0; i< config.comMdsCount; i++) {
                ArrayList<String> menuDetail = readSection("com_mds_" + i);
                ResourceBundle resourcePack = new ResourceBundle();
                resourcePack.name = menuDetail.get(1);
                resourcePack.id = menuDetail.get(2);
                resourcePack.type = menuDetail.get(3);
                resourcePack.priority = Integer.parseInt(menuDetail.get(4));
                resourcePack.version = menuDetail.get(5);
                resourcePack.desc = menuDetail.get(6);
                try {
                    //不标准的处理
                    ArrayList<String> menuRawDetail = readSectionRaw("com_mds_" + i);
                    for (int f = 0; f < 1; f++) {
                        ResourceFile bi = new ResourceFile();
                        bi.url = findValue(menuRawDetail, "url");
                        bi.name = findValue(menuRawDetail, "name");
                        bi.size = Integer.parseInt(findValue(menuRawDetail, "size"));
                        resourcePack.resources.add(bi);
                    }
                }catch (Exception e2){
                    e2.printStackTrace();
                    FileLogger.writeInfoLog("[common]文件下载失败！\n");
                    DebugLog.logTrace("[common]文件下载失败！\n,"+e2);
                }

                config.localItems.add(resourcePack);
            }

        }catch (Exception e){
            e.printStackTrace();
            FileLogger.writeInfoLog("获取[common]数据出错！\n");
            DebugLog.logTrace("获取[common]数据出错！\n,"+e);
        }
    }
}
