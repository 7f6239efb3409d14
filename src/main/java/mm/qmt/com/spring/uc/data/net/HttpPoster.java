/*
 * Posts a form-encoded body to a URL and turns the reply into a yes or no. post opens the
 * connection, writes the body as UTF-8 and passes the connection to readResponse. readResponse
 * returns true only for status 200 with a body longer than one character that does not contain
 * error. When the body does contain error, it opens the login screen for the given activity. Every
 * exception ends as false.
 */
package mm.qmt.com.spring.uc.data.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mm.qmt.com.spring.apage.nav.Navigation;

public class HttpPoster {

    public static boolean post(Context mContext, String httpUrl, String paramUtf8, Activity activity) {
        boolean isLogin = false;
        try {
            // A null URL throws here and ends in the catch, returning false. A URL of two or fewer
            // characters shows an error through Navigation instead.
            if (httpUrl.length() > 2) {
                URL url = new URL(httpUrl);
                HttpURLConnection httpClient = (HttpURLConnection) url.openConnection();
                try {
                    // Connect and read waits are each capped at 12 seconds, so a stalled server
                    // makes post return false.
                    httpClient.setConnectTimeout(12000);
                    httpClient.setReadTimeout(12000);
                    httpClient.setDoOutput(true);
                    httpClient.setDoInput(true);
                    httpClient.setUseCaches(false);
                    //设置请求方式
                    httpClient.setRequestMethod("POST");
                    httpClient.setInstanceFollowRedirects(true);
                    //设置接收的内容类型
                    httpClient.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    httpClient.connect();
                    //用接口的方式去实现输出的方法
                    OutputStream os = httpClient.getOutputStream();
                    try {
                        os.write(paramUtf8.getBytes("utf-8"));
                        os.flush();
                    } finally {
                        os.close();
                    }
                    isLogin = readResponse(httpClient, activity);
                } finally {
                    // Runs after readResponse, so the body has been fully read before the
                    // connection is released.
                    if (httpClient != null) {
                        httpClient.disconnect();
                    }
                }
            } else {
                Navigation.showError(mContext, "请求异常", "URL异常2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }

    private static boolean readResponse(HttpURLConnection httpClient, Activity activity) {
        boolean isLogin = false;
        try {
            int code = httpClient.getResponseCode();
            if (code == 200) {
                BufferedReader reader;
                reader = new BufferedReader(new InputStreamReader(httpClient.getInputStream()));
                StringBuilder buffer = new StringBuilder();
                String line = "";
                try {
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                } finally {
                    reader.close();
                }
                String str = buffer.toString();
                // An empty or one-character body leaves the result false without opening the login
                // screen.
                if (str.length() > 1) {
                    //解析，处理 返回结果
                    Log.e("检测--A2", "str=" + str);
                    // This is a plain substring test, so error anywhere in the body, even inside a
                    // value, counts as a failure.
                    if (str.indexOf("error") == -1) {
                        isLogin = true;
                    } else {
                        Navigation.openLogin(activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }
}
