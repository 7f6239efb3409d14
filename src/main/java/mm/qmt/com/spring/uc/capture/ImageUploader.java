package mm.qmt.com.spring.uc.capture;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.config3.LoginUrls;

/**
 * Sends the screen shot taken after a round reset to the app's log address, on its own thread.
 * Failures are only printed.
 */
public class ImageUploader {

    public static void uploadAsync(final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                    URL url = new URL(LoginUrls.appLogUrl + "?uid=" + UserSession.getUserId() + "&enote=shot");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "image/jpeg");
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(bytes.toByteArray());
                        } finally {
                            out.close();
                        }
                        conn.getResponseCode();
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
