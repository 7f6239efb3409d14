/*
 * Replacement for the search box library's fuzzy match (not served by the registries; its real
 * name is unknown, so it keeps the name the tree calls): the rows whose "name" holds every
 * character of the keyword in order, case ignored, in their list order.
 */
package com.tangguna.searchbox.library.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b_2 {

    public static List<Map<String, Object>> a(String keyword, List<Map<String, Object>> rows) {
        List<Map<String, Object>> result = new ArrayList<>();
        String key = keyword.replace(" ", "").toLowerCase();
        for (Map<String, Object> row : rows) {
            Object name = row.get("name");
            if (name != null && key.length() > 0 && inOrder(key, name.toString().toLowerCase())) {
                result.add(row);
            }
        }
        return result;
    }

    private static boolean inOrder(String key, String name) {
        int from = 0;
        for (int i = 0; i < key.length(); i++) {
            from = name.indexOf(key.charAt(i), from);
            if (from < 0) return false;
            from++;
        }
        return true;
    }
}
