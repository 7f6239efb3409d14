/*
 * Matches a keyword against the platform rows that SearchHandler builds. filterByKeyword checks
 * each row's "mtc" value and keeps matching rows in list order. searchByName hands the whole list
 * to a library routine. Both return a new empty list when given no rows.
 */
package mm.qmt.com.spring.apage.search;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SearchMatcher {
    public static List searchByName(String action, List<Map<String, Object>> products) {
        List result = new ArrayList();
        if (products.size() > 0) {
            // The library result is returned as is.
            return com.tangguna.searchbox.library.d.b_2.a(action, products);
        }
        return result;
    }


    public static List filterByKeyword(String action, List<Map<String, Object>> products) {
         List result = new ArrayList();

        if (products.size() > 0) {
            // The keyword is quoted, so it is matched as literal text, ignoring case.
            Pattern pattern = Pattern.compile(Pattern.quote(action), Pattern.CASE_INSENSITIVE);
            Log.e("匹配开始", "name=" + action);
            for (int i = 0; i < products.size(); ++i) {
                Map<String, Object> row = products.get(i);
                // A row without an mtc entry throws NullPointerException here; there is no catch
                // in this class, so the caller's catch handles it.
                String mtcStr=row.get("mtc").toString();
                boolean bName=false;
                bName= (mtcStr.contains(action));
                // A literal substring is tried first, then the same text ignoring case.
                if(!bName){bName= pattern.matcher(mtcStr).find();}
                
                if (bName) {
                	// The same map object is added, not a copy.
                	result.add(products.get(i));
                }
            }
         }
         return result;
    }
}
