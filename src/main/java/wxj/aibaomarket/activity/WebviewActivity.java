/*
 * Shows a web page inside the app, with the title and URL passed through the Intent by
 * startWebView. initView turns on JavaScript, keeps link navigation inside the WebView and shows
 * the shared loading dialog while a page loads. It then copies saved cookies for the URL and loads
 * it. The back key and the title-bar button both step back through web history before leaving the
 * screen.
 */
package wxj.aibaomarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import wxj.aibaomarket.R;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;

/**
 * 通用网页：标题和地址由 startWebView 传入，加载前带上登录商城时保存的 cookie
 */
public class WebviewActivity extends BaseActivity {
    @Bind(R.id.wv_webview)
    WebView wvWebview;

    public static void startWebView(Context context, String title, String url) {
        start(context, WebviewActivity.class, title, url);
    }

    /**
     * Takes the activity class, so any class in this package can be started with the same "title"
     * and "url" extras.
     */
    static void start(Context context, Class<?> cls, String title, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar(R.id.tb_webview, getIntent().getStringExtra("title"), "", null);
        wvWebview.getSettings().setJavaScriptEnabled(true);
        wvWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog stays until onPageFinished; CirCleLoadingDialogUtil reuses one
                // dialog, so redirects do not stack several.
                CirCleLoadingDialogUtil.showCircleProgressDialog(mContext, "请稍后……");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
            }
        });

        String url = getIntent().getStringExtra("url");
        String cookies = new PreferencesUtil(mContext).getString("cookies");
        // Cookies are set for this URL only when a non-null string is stored, and they are set
        // before loadUrl so the first request carries them.
        if (cookies != null) {
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setCookie(url, cookies);
        }
        wvWebview.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // A tap on btn_left_include_title goes back in web history while there is history;
        // otherwise the base handling runs.
        if (v.getId() == R.id.btn_left_include_title && wvWebview.canGoBack()) {
            wvWebview.goBack();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity closes only once the WebView has no
        // page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvWebview.canGoBack()) {
            wvWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
