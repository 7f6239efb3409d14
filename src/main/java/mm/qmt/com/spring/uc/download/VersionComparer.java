/*
 * Compares two version strings as decimal numbers and reports true only when the new value is
 * strictly larger.
 */
package mm.qmt.com.spring.uc.download;

public class VersionComparer {
    public static boolean isGreater(String strOld, String strNew) {
        boolean result = false;
        try {
            // Unparsable input such as "1.2.3" throws here, which makes the result false.
            double beforeValue = Double.parseDouble(strOld);
            double endValue = Double.parseDouble(strNew);
            if(endValue > beforeValue){
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
