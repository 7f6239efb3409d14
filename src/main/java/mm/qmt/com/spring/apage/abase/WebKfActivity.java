/*
 * Web page hosted inside UcBaseActivity's title frame; loadPage must run after onCreate, which
 * assigns the WebView. loadPage checks connectivity and, if it is online, configures the WebView
 * (JavaScript, zoom, this Activity registered as "android"). It then either loads the URL with a
 * GET or posts the user id to it. The WebViewClient shows a ProgressDialog on each page start,
 * dismisses it on finish and hands non-http, non-tencent links to other apps. The WebChromeClient
 * turns JS alerts into native dialogs. Back walks the WebView history before leaving.
 */
package mm.qmt.com.spring.apage.abase;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.nav.SupportLinks;
import mm.qmt.com.spring.apage.pweb.NetworkUtils;
import com.spring.app.UserSession;

public class WebKfActivity extends UcBaseActivity
{
    /**
     * Separate from the base loadingDialog; the dismiss helpers set it to null, and onPageStarted
     * recreates it when that has happened.
     */
    ProgressDialog loadingDialog2;
    /**
     * Set to this in onCreate and passed to SupportLinks.contactQq.
     */
    protected Context context;

    private WebView webView;

    public void dismissLoadingIfShowing(){
        try {
            // Only a showing dialog is dismissed and nulled; a null dialog ends up in the catch
            // block and is printed.
            if(loadingDialog2.isShowing()){//检查
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("AddJavascriptInterface")
    private void configureAndLoad(String usl, String title) {
        // Methods of this Activity that the bridge exposes become callable from page scripts as
        // window.android.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //加载使用缓存
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        String content = "numb=" + UserSession.getUserId();
        // A title containing "客服" gets a plain GET; any other title posts "numb=<user id>" as the
        // body, encoded with the platform default charset.
        if(title.contains("客服")){
            webView.loadUrl(usl);
            Log.e("客服","url="+usl);
        }else{
            webView.postUrl(usl,content.getBytes());
        }
    }
    public void loadPage(String url, String title) {
        // Offline, the bundled error.html is shown and the WebView settings are never applied.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Log.e("1-正常=", ""+ url);
            configureAndLoad(url,title);
        }else {
            Log.e("2-拦截=", "" + url);
            webView.loadUrl("file:///android_asset/error.html");
        }
        Log.e("a网址=", "" + url);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        //页面开始
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // The dismiss helpers set the field to null, so a later page start builds a fresh
            // dialog; an existing one only has its message changed.
            if(loadingDialog2 == null){
                loadingDialog2 = new ProgressDialog(WebKfActivity.this);
                loadingDialog2.setMessage("数据加载中…");
            }else{
                loadingDialog2.setMessage("正在加载中…");
            }
            loadingDialog2.show();
        }
            //页面结束
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // onPageFinished fires for each page, so every dialog shown in onPageStarted is
                // closed here.
                dismissLoadingIfShowing();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("ansen", "拦截url:" + url);

            if (url.startsWith("http") || url.startsWith("https")) {
                // 普通网页
                Log.e("1", "拦截url:");
            } else if (url.startsWith("tencent://message/")) {
                // 腾讯QQ
                String uin = getUinFromUrl(url);
                // The uin is used only when it is longer than three characters; a missing uin is
                // null and is skipped.
                if (uin != null && uin.length() > 3) {
                    SupportLinks.contactQq(uin, context);
                }
                Log.e("2", "拦截url:" + uin);
            } else {
                // 微信或其他 URI 处理
                Intent intent;
                // Both branches build an ACTION_VIEW intent for the URL; BROWSABLE limits matching
                // to activities that accept links.
                if (url.contains("weixin://dl/business/")) {
                    Log.e("3", "拦截url:");
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                } else {
                    Log.e("4", "拦截url:");
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    // On success this Activity finishes; when no app handles the link, the error
                    // is printed and the page stays open.
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from trying to load a scheme it cannot display.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // The builder uses the WebView's context, and the dialog cannot be cancelled, so it
            // closes only through "确定".
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed at once, so the script continues without waiting for the
            // user; returning true suppresses the WebView's own alert.
            result.confirm();
            return true;
        }

        //加载时的title
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title containing "网页无法打开" replaces the page with the bundled error401.html.
            if(title.contains("网页无法打开")){
                webView.loadUrl("file:///android_asset/error401.html");
            }
            Log.i("ansen","网页标题:"+title);
        }
    };
    /**
     * 从URL中提取UIN参数
     *
     * @param url URL地址
     * @return UIN值
     */
    @SuppressLint("NewApi")
    protected String getUinFromUrl(String url) {
        String str = Uri.parse(url).getQueryParameter("uin");
        return str;
    }

    public void dismissLoading() {
        try {
            // The null check makes this safe to call repeatedly, from back presses or from
            // onDestroy after the field has been cleared.
            if(loadingDialog2 != null) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed(){
        // The dialog is closed first so it does not stay up over a history step or a finished
        // Activity.
        dismissLoading();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_kf);
        // The progress dialog is created up front, so dismissLoadingIfShowing has an object to
        // query before the first page loads.
        loadingDialog2 = new ProgressDialog(this);
        context = this;
        // R.string.bt_back is positive, so the back label is shown; onBackClick from the base
        // class finishes the Activity.
        setBackButton(R.string.bt_back, true);
        webView = (WebView) findViewById(R.id.webView1);
    }
    @Override
    protected void onDestroy(){
        // super.onDestroy runs the base cleanup first; the progress dialog and WebView are then
        // released, and failures are only printed.
        super.onDestroy();
        dismissLoading();
        try {
            webView.destroy();
            webView = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
