/*
 * Extracts a card count from a free-text note by taking the last run of digits written directly
 * before "张", for example "2副，每人27张" gives 27.0.
 */
package mm.qmt.com.spring.apage.plat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardCountParser {

        public static double parseCardCount(String note) {
            double lastCardCount = 0;
            try {
                // 正则表达式匹配"张"前面的数字
                Pattern pattern = Pattern.compile("(\\d+)(?=张)");
                Matcher matcher = pattern.matcher(note);

                // 找到最后一个匹配的数字
                while (matcher.find()) {
                    lastCardCount = Double.parseDouble(matcher.group(1));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Stays 0 when nothing matches, and also when note is null, because the matcher's
            // exception is caught above.
            return lastCardCount;
        }
}
