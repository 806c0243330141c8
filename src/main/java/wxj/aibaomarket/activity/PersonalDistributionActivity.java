/*
 * Shows a distribution orders web page inside the app with JavaScript enabled. Every link followed
 * in the page loads in the same web view. A loading dialog covers each page load from start to
 * finish. The back key steps through the web view's history before it leaves the screen.
 */
package wxj.aibaomarket.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import wxj.aibaomarket.R;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;

public class PersonalDistributionActivity extends BaseActivity {
    @Bind(R.id.wv_personal_distribution)
    WebView wvPersonalDistribution;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_distribution);
        ButterKnife.bind(this);
        initView();
        setView();
    }

    private void initView() {
        initTitleBar(R.id.tb_personal_distribution, "分销");
        wvPersonalDistribution.getSettings().setJavaScriptEnabled(true);
        setView();
    }

    private void setView() {
        wvPersonalDistribution.loadUrl("http://mobile.shop.example/DistributionOrder/Index");
        wvPersonalDistribution.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the app
                // rather than passing it to an outside browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                CirCleLoadingDialogUtil.showCircleProgressDialog(mContext, "请稍后……");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back within the page only when the page has history; otherwise the activity
        // handles the key as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvPersonalDistribution.canGoBack()) {
            wvPersonalDistribution.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
