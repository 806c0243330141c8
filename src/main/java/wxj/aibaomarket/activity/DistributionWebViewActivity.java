/*
 * Opens a web page through the inherited start, passing this class so this subclass is launched.
 */
package wxj.aibaomarket.activity;

import android.content.Context;

/**
 * 推广页，与 WebviewActivity 相同
 */
public class DistributionWebViewActivity extends WebviewActivity {

    public static void startWebView(Context context, String title, String url) {
        start(context, DistributionWebViewActivity.class, title, url);
    }
}
