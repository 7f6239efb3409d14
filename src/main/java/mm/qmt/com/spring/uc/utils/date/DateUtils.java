/*
 * Parses and compares wall-clock strings in the pattern yyyy-MM-dd HH:mm:ss, producing the current
 * time, an ordering test and rounded differences in days or minutes. Each method builds its own
 * SimpleDateFormat, so calls share no formatter state. Parse errors are caught and printed, and
 * the methods then return a fallback value rather than throw.
 */
package mm.qmt.com.spring.uc.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用于获取格式时间
 *
 */
public class DateUtils {

    //得到当前时间字符串，格式：yyyy-MM-dd HH:mm:ss
    public static String getNow(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(new Date(System.currentTimeMillis()));	//获取当前系统时间字符串
        return time;
    }

    /**
     * 判断时间先后
     * 格式：yyyy-MM-dd HH:mm:ss
     * @param time
     * @param eachTime
     * @return  true 第一个时间比第二个时间更早，或第一个时间为空
     */
    public static boolean isEarlier(String time, String eachTime){
        //如果第一个时间为null或空字符串
        if(time == null || "".equals(time)){
            // An absent first time counts as earlier; eachTime is then not parsed at all.
            return true;
        }else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dt1 = df.parse(time);
                Date dt2 = df.parse(eachTime);
                if(dt1.getTime() > dt2.getTime()){
                    return false;
                }else if(dt1.getTime() < dt2.getTime()){
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the times are equal or a parse failed, so both cases report false.
        return false;
    }

    /**
     * 计算两个时间之间相差的天数，保留三位小数
     * 格式要求：yyyy-MM-dd HH:mm:ss
     * @param timeLastLocation 格式：yyyy-MM-dd HH:mm:ss
     * @param timeNow 格式为：yyyy-MM-dd HH:mm:ss
     * @return
     */
    //注意timeNow的格式为：yyyy-MM-dd HH:mm:ss
    public static double daysBetween( String timeLastLocation,String timeNow) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        long time1 = 0, time2 = 0;
        try {
            cal.setTime(sdf.parse(timeLastLocation));
            time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(timeNow));
            time2 = cal.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed parse leaves its millisecond value at 0, and the difference is still taken.
        long between_minutes = time2 - time1;
        // Example: times 18 hours apart give 64800000 / 86400000 = 0.75 days; the result is
        // negative when timeNow is the earlier one.
        double days = (double) between_minutes / (1000 * 60 * 60 * 24);
        System.out.println("daysBetween,"+time1+","+time2+","+between_minutes+","+days+","+timeLastLocation+","+timeNow);
        // Locale.US forces a dot as the decimal separator, so parseDouble can read back the
        // three-decimal rounded text.
        double daysToFloat=Double.parseDouble(String.format(Locale.US,"%.3f",days));

        return daysToFloat;
    }

    /**
     *
     * 计算两个日期的间隔，保留两位小数位(毫秒--->分钟数之间的转换)
     * 格式要求：yyyy-MM-dd HH:mm:ss
     * sqlSigninTime 格式：yyyy-MM-dd HH:mm:ss
     * checkTime2  格式为：yyyy-MM-dd HH:mm:ss
     * */
    public static double minutesBetween(String sqlSigninTime, String checkTime2) {
        double days=0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        long time1 = 0, time2 = 0 ;
        try {
            cal.setTime(sdf.parse(sqlSigninTime));
            time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(checkTime2));
            time2 = cal.getTimeInMillis(); long between_minutes = time2 - time1;
            // Example: 90 seconds apart gives 90000 / 60000 = 1.5 minutes; any parse failure skips
            // this line and the result stays 0.
            days = (double) between_minutes / (1000 * 60 );
        } catch (Exception e) {
            e.printStackTrace();
        }

        double daysToFloat=Double.parseDouble(String.format(Locale.US,"%.2f",days));

        return daysToFloat ;
    }


    //与minutesBetween方向相反：第一个时间减去第二个时间的分钟数
    public static double minutesBetweenReversed(String sqlSigninTime, String checkTime2) {
        double days=0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        long time1 = 0, time2 = 0 ;
        try {
            // The operands are swapped relative to minutesBetween, so the result is sqlSigninTime
            // minus checkTime2 and has the opposite sign.
            cal.setTime(sdf.parse(checkTime2));
            time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(sqlSigninTime));
            time2 = cal.getTimeInMillis(); long between_minutes = time2 - time1;
            days = (double) between_minutes / (1000 * 60 );
        } catch (Exception e) {
            e.printStackTrace();
        }

        double daysToFloat=Double.parseDouble(String.format(Locale.US,"%.2f",days));

        return daysToFloat ;
    }
}
