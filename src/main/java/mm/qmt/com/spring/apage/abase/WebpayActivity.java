package mm.qmt.com.spring.apage.abase;

/**
 * The pay pages (buy coins, buy time): the page is posted the user id like the other web pages.
 */
public class WebpayActivity extends WebKfActivity {

    public void loadPayPage(String url, String title) {
        loadPage(url, title);
    }
}
