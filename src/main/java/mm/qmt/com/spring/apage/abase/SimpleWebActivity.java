package mm.qmt.com.spring.apage.abase;

/**
 * The agreement pages: a web page with the title set by the screen itself.
 */
public class SimpleWebActivity extends WebKfActivity {

    public void loadPage(String url) {
        loadPage(url, "");
    }
}
