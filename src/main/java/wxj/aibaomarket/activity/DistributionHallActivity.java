/*
 * Shows a web page in a WebView with JavaScript enabled. A WebViewClient keeps every link the page
 * follows inside the same view, and the back key steps through the WebView's history before it
 * leaves the screen.
 */
package wxj.aibaomarket.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class DistributionHallActivity extends BaseActivity {

    @Bind(R.id.wv_distribution_hall)
    WebView wvDistributionHall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_hall);
        ButterKnife.bind(this);

        initView();
        setView();
    }

    private void initView() {
        // The two-argument form ends with the image back button shown.
        initTitleBar(R.id.tb_distribution_hall, "分销大厅");

        wvDistributionHall.getSettings().setJavaScriptEnabled(true);
        setView();
    }

    private void setView() {
        wvDistributionHall.loadUrl("http://mobile.market.example/Distribution/Index");
        wvDistributionHall.setWebViewClient(new WebViewClient(){
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing the link to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history; once it has none, the key
        // falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvDistributionHall.canGoBack()) {
            wvDistributionHall.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
