/*
 * Keeps at most one loading dialog in static fields, together with the Context it was built on, so
 * callers anywhere can show or hide it.
 */
package wxj.aibaomarket.utils;

import android.content.Context;

import wxj.aibaomarket.view.CircleLoadingProgressDialog;

/**
 * 全局只有一个加载框
 */
public class CirCleLoadingDialogUtil {
    private static CircleLoadingProgressDialog mDialog;
    private static Context mContext;

    /**
     * context为空（没有当前界面）时不显示；换了界面则在新界面上重新创建
     */
    public static void showCircleProgressDialog(Context context, String text) {
        if (context == null) {
            return;
        }
        // E.g. showing on screen A and then again on A only updates the text; showing on B
        // dismisses A's dialog and builds a new one on B.
        if (mDialog == null || mContext != context) {
            dismissCircleProgressDialog();
            mDialog = new CircleLoadingProgressDialog(context);
            mContext = context;
        }
        mDialog.setCircleLoadingProgerss(text);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public static void dismissCircleProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Both fields reset even when the dialog was not showing, so the next show always builds a
        // fresh dialog.
        mDialog = null;
        mContext = null;
    }
}
