/*
 * Inspects a raw response string for UrlPoster: isJsonText decides whether it is parsed as JSON,
 * and classifyResult maps any other text to a ResultHandler type code by keyword.
 */
package mm.qmt.com.spring.uc.parse;

import mm.qmt.com.spring.uc.utils.ui.PasswordUtils;

public class ResponseChecker {

    //分解文字结果，将其转换成type类型数值；
    public static int classifyResult(String result, String typeStr) {
        int type;
        try {
            // Keywords are checked in order, so text containing both succ and err counts as
            // success, and only lower-case or capitalised spellings match. Example: "success"
            // gives 1098 when typeStr contains reg and 908 otherwise.
            if (result.contains("succ") || result.contains("Succ")) {
                if(typeStr.contains("reg") || typeStr.contains("pwd")){
                    type = 1098;
                }else{
                    //success成功标志时；
                    type = 908;
                }

            } else if (result.contains("err") || result.contains("Err")) {
                //err失败标志；
                type = 301;
            } else if (result.contains("短信") || result.contains("成功")) {
                //消息发送成功提交时；
                type = 801;
            } else {
                //其他类别时；
                type = 907;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null result or a null typeStr throws an exception and is reported as 500.
            type = 500;
        }
        return type;
    }

    //判断是否是JSON返回数据；
    public static boolean isJsonText(String text) {

        try {
            //过滤null或空字符串
            if (PasswordUtils.isBlank(text)) {
                return false;
            }
            //去头去尾后的内容
            text = text.trim();

            // Only the outer brackets are checked, so "{abc}" passes here and then fails in
            // ResponseParser with 500. An array such as "[1]" also passes, but ResponseParser
            // reads it as an object and fails the same way.
            if (!(text.startsWith("{") && text.endsWith("}")) && !(text.startsWith("[") && text.endsWith("]"))) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
