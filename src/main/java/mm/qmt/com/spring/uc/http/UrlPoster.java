/*
 * Sends a form-encoded POST body to a URL and reports the outcome to an Android Handler as a
 * ResultHandler message. postIfOnline checks connectivity and the URL first, and shows an error
 * screen instead of posting when either check fails. postInBackground does the request on a new
 * thread for each call. ResponseParser or ResponseChecker turns the reply into a type code, with
 * typeString selecting what the reply means, and ResultHandler.sendResultMessage converts that
 * code into a Handler message.
 */
package mm.qmt.com.spring.uc.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.parse.ResponseChecker;
import mm.qmt.com.spring.uc.parse.ResponseParser;
import mm.qmt.com.spring.uc.utils.network.NetworkUtils;

public class UrlPoster {

    //url请求数据
    public void postIfOnline(final String data, Handler handler,
                             URL url, Context context, String typeString) {
        String title;
        String message;
        // Both failure branches only show an error through Navigation and send nothing to the
        // Handler, so the caller gets no message in these cases.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (url != null) {
                postInBackground(data, handler, url, context, typeString);
                return;
            } else {
                title = "网络请求异常";
                message = "URL异常";
            }

        } else {
            title = "网络异常";
            message = "请检查网络连接";
        }
        Navigation.showError(context, title, message);

    }


    public void postInBackground(final String data, Handler handler,
                                 final URL url, final Context context, final String TypeString) {

        // Each call starts its own thread and shares no state with other calls, so results reach
        // the caller only through the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection http = null;
                BufferedReader in = null;
                String resultString = "";
                try {
                    http = (HttpURLConnection) url.openConnection();
                    // Connect and read each have a 12-second limit, and hitting either throws an
                    // IOException, which is reported as code 101.
                    http.setConnectTimeout(12000);
                    http.setReadTimeout(12000);
                    // All of these settings are applied before connect(), because
                    // HttpURLConnection rejects most of them once it is connected.
                    http.setDoOutput(true);
                    http.setDoInput(true);
                    http.setUseCaches(false);
                    http.setRequestMethod("POST");
                    http.setInstanceFollowRedirects(true);
                    http.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    http.connect();
                    OutputStream os = http.getOutputStream();
                    // data is written as the raw body, so the caller must pass it already
                    // form-encoded, and UTF-8 matches the declared charset.
                    os.write(data.getBytes("utf-8"));
                    os.flush();
                    os.close();
                    int responseCode = http.getResponseCode();
                    // Only status 200 is read, and any other status becomes code 101.
                    if (responseCode == 200) {

                        in = new BufferedReader(new InputStreamReader(http.getInputStream()));
                        StringBuilder response = new StringBuilder();
                        String line;
                        // readLine strips line breaks, so a multi-line body is joined into one
                        // string with no separators.
                        while ((line = in.readLine()) != null) {
                            response.append(line);
                        }
                        resultString = response.toString();

                        int type;
                        // An empty body becomes 201. A body shaped like JSON goes to
                        // ResponseParser, which also saves its data, and anything else is
                        // classified by keyword in ResponseChecker.
                        if (!resultString.isEmpty()) {
                            if (ResponseChecker.isJsonText(resultString)) {
                                //表示数据返回是完整的；
                                type = ResponseParser.parseResponse(resultString, TypeString, context);

                            } else {
                                //返回的不是完整的数据，需要作解析；
                                type = ResponseChecker.classifyResult(resultString, TypeString);
                            }
                        } else {
                            type = 201;
                        }
                        ResultHandler.sendResultMessage(resultString, handler, context, type);

                    } else {
                        ResultHandler.sendResultMessage("网络请求连接失败A",
                                handler, context, 101);
                    }
                } catch (MalformedURLException e) {
                    // MalformedURLException is a subclass of IOException, so it has to be caught
                    // first.
                    ResultHandler.sendResultMessage("网络请求连接失败B",
                            handler, context, 101);
                    Log.e("a", "访问出错，e=" + e);
                    e.printStackTrace();
                } catch (IOException e) {
                    ResultHandler.sendResultMessage("网络异常，连接失败C",
                            handler, context, 101);
                    Log.e("b", "访问出错，e=" + e);
                    e.printStackTrace();
                } finally {
                    // The reader and the connection are released on every path, and in stays null
                    // when the status was not 200.
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (http != null) {
                        http.disconnect();
                    }
                }
            }
        }).start();
    }


}
