/*
 * Binds WebviewActivity's WebView field to wv_webview, failing if the layout lacks it, and clears
 * the field on unbind.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;

import wxj.aibaomarket.R;

public class WebviewActivity$$ViewBinder<T extends WebviewActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.wv_webview, "field 'wvWebview'");
        target.wvWebview = finder.castView(view, R.id.wv_webview, "field 'wvWebview'");
    }

    public void unbind(T target) {
        target.wvWebview = null;
    }
}
