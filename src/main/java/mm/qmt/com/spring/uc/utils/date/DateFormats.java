/*
 * Holds shared pattern strings for SimpleDateFormat, covering numeric and Chinese-labelled
 * layouts, plus one helper that renders epoch milliseconds. The patterns are public non-final
 * statics, so any assignment changes them for every reader.
 */
package mm.qmt.com.spring.uc.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateFormats {

    public static String yearFormat = "yyyy";  //年格式

    public static String timeFormat = "HH:mm";
    public static String monthDayTimeFormat = "MM-dd HH:mm";

    public static String dateFormat = "yyyy-MM-dd";
    public static String dateMinuteFormat = "yyyy-MM-dd HH:mm";

    public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    public static String dateTimeMillisFormat = "yyyy-MM-dd HH:mm:ss.S";
    public static String compactDateTimeFormat = "yyyyMMddHHmmssS";

    public static String chineseDateFormat = "yyyy年MM月dd日";
    public static String chineseDateHourFormat = "yyyy年MM月dd日 HH时";
    public static String chineseDateMinuteFormat = "yyyy年MM月dd日 HH时mm分";
    public static String chineseDateTimeFormat = "yyyy年MM月dd日  HH时mm分ss秒";
    public static String chineseDateTimeMillisFormat = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";


    public static Calendar calendar = null;


    public static String formatMillis(long timeMillis){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SimpleDateFormat accepts a Number here and treats it as epoch milliseconds in the
        // default time zone.
        return sdf.format(timeMillis);
    }

}
