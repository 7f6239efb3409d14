package mm.qmt.com.spring.app.probe;

import java.net.HttpURLConnection;
import java.net.URL;

import mm.qmt.com.spring.app.config.ServerUrls;

/**
 * Which bootstrap server answers: 1 the first, 2 the fallback, 0 none. Runs the requests on the
 * calling thread.
 */
public class ServerProbe {

    public static int probeServerIndex() {
        String[] urls = {ServerUrls.servt66Url, ServerUrls.extServt66Url};
        for (int i = 0; i < urls.length; i++) {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(urls[i]).openConnection();
                int code;
                try {
                    http.setConnectTimeout(5000);
                    http.setReadTimeout(5000);
                    code = http.getResponseCode();
                } finally {
                    http.disconnect();
                }
                if (code == 200) {
                    return i + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
