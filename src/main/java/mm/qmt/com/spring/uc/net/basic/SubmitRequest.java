package mm.qmt.com.spring.uc.net.basic;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET to a stats or feedback address on a new thread; the reply is read and dropped.
 */
public class SubmitRequest {

    public static void submit(final String url, Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        http.setConnectTimeout(12000);
                        http.setReadTimeout(12000);
                        InputStream in = http.getInputStream();
                        try {
                            while (in.read() != -1) {
                            }
                        } finally {
                            in.close();
                        }
                    } finally {
                        http.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
