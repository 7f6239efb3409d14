package mm.qmt.com.spring.uc.data.search;

import android.content.Context;

import mm.qmt.com.spring.uc.data.net.HttpPoster;

/**
 * Reports a search to the stats address on a new thread, through HttpPoster.
 */
public class SearchStatPoster {

    public static void post(final Context context, final String url, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpPoster.post(context, url, body, null);
            }
        }).start();
    }
}
