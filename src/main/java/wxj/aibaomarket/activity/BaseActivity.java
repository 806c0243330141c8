/*
 * Base for the app's screens. onCreate registers each activity with AppActivityManager and
 * onDestroy removes it, and both entry and exit use slide transitions. initTitleBar configures a
 * TitleBar view from string arguments and routes its button clicks to onClick. onStop records
 * whether the whole app left the foreground, and the next onResume uses and clears that flag to
 * open VerifyLockActivity when the "isLock" preference is set.
 */
package wxj.aibaomarket.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.List;

import wxj.aibaomarket.R;
import wxj.aibaomarket.utils.PreferencesUtil;
import wxj.aibaomarket.view.TitleBar;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = "BaseActivity";

    private AppActivityManager mActivityManager;
    protected Context mContext;
    protected TitleBar titleBar;

    /**
     * Read once in onCreate; a subclass can turn off the entry slide by assigning false before
     * super.onCreate runs, for example in a field initializer.
     */
    protected boolean hasActivityAnim = true;

    /**
     * Written in onStop and consumed and reset in onResume.
     */
    private boolean isApplicationBroughtToBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        mActivityManager = AppActivityManager.getActivityManager();
        // Paired with popActivity in onDestroy, so the manager's stack holds each activity only
        // while it is alive.
        mActivityManager.pushActivity(this);

        if (hasActivityAnim) {
            overridePendingTransition(R.anim.anim_slide_100to0, R.anim.anim_slide_0tonegative100);
        }
    }

    protected void initTitleBar(int id, String title) {
        // Null for left and right ends with the image back button shown, since the second left
        // check below treats null as empty, and with no right buttons.
        initTitleBar(id, title, null, null);
    }

    /** 初始化自定义顶部TitleBar
     *
     * @param resId TitleBar对应的id
     * @param title 标题文字(可空,为null或空字符串表示不显示)
     * @param left  左边文字(可空,为null或空字符串表示显示图片)
     * @param right 右边文字(可空,为null表示不显示)(空字符串表示显示图片)
     */
    protected void initTitleBar(int resId, String title, String left, String right) {
        titleBar = (TitleBar)findViewById(resId);
        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            titleBar.tvTitle.setVisibility(View.VISIBLE);
            titleBar.tvTitle.setText(title);
        } else {
            titleBar.tvTitle.setVisibility(View.GONE);
        }
        if (left == null) {
            titleBar.btnLeft.setVisibility(View.GONE);
            titleBar.imgBtnLeft.setVisibility(View.GONE);
        } else if (left.equals("")) {
            titleBar.btnLeft.setVisibility(View.GONE);
            titleBar.imgBtnLeft.setVisibility(View.VISIBLE);
            titleBar.imgBtnLeft.setOnClickListener(this);
        } else {
            titleBar.btnLeft.setText(left);
            titleBar.imgBtnLeft.setVisibility(View.GONE);
            titleBar.btnLeft.setVisibility(View.VISIBLE);
            titleBar.btnLeft.setOnClickListener(this);
        }
        // This second check on left runs after the first and sets the final state: a null or empty
        // left ends with the image button visible and listening, and any other text ends with the
        // text button.
        if (!TextUtils.isEmpty(left)) {
            titleBar.btnLeft.setOnClickListener(this);
            titleBar.btnLeft.setText(left);
            titleBar.btnLeft.setVisibility(View.VISIBLE);
            titleBar.imgBtnLeft.setVisibility(View.GONE);
        } else {
            titleBar.btnLeft.setVisibility(View.GONE);
            titleBar.imgBtnLeft.setVisibility(View.VISIBLE);
            titleBar.imgBtnLeft.setOnClickListener(this);
        }
        // Right keeps three outcomes: null hides both buttons, "" shows the image button, and
        // other text shows the text button.
        if (right == null) {
            titleBar.btnRight.setVisibility(View.GONE);
            titleBar.imgBtnRight.setVisibility(View.GONE);
        } else if (right.equals("")) {
            titleBar.btnRight.setVisibility(View.GONE);
            titleBar.imgBtnRight.setOnClickListener(this);
            titleBar.imgBtnRight.setVisibility(View.VISIBLE);
        } else {
            titleBar.btnRight.setVisibility(View.VISIBLE);
            titleBar.btnRight.setText(right);
            titleBar.imgBtnRight.setVisibility(View.GONE);
            titleBar.btnRight.setOnClickListener(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit slide is applied right after super.finish, as the platform requires for
        // overridePendingTransition to take effect.
        finish(true);
    }

    public void finish(boolean hasActivityAnim) {
        overridePendingTransition(R.anim.anim_slide_negative100to0, R.anim.anim_slide_0to100);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        overridePendingTransition(R.anim.anim_slide_negative100to0, R.anim.anim_slide_0to100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All title-bar listeners set above land here; only btn_left_include_title has a case,
            // and subclasses can override to handle other ids.
            case R.id.btn_left_include_title:
                finish();
                break;
        }
    }

    /**
     * 判断是否程序在后台（新系统只列出本应用的任务，所以看本应用进程的重要性）
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        // Finds the process whose name equals the package name and reports background when its
        // importance is anything but IMPORTANCE_FOREGROUND. A null process list or no matching
        // process returns false, so an unknown state counts as foreground.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Checks the whole app's process rather than this activity, so moving to another of the
        // app's screens does not count as going to the background.
        if (isApplicationBroughtToBackground(this)) {
            Log.i(TAG, "后台了...");
            isApplicationBroughtToBackground = true;
        } else {
            Log.i(TAG, "木有后台");
            isApplicationBroughtToBackground = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // True only when the last onStop saw the app in the background, so the lock screen shows
        // on return from outside the app and not between the app's own screens.
        if (isApplicationBroughtToBackground) {
            Log.i(TAG, "从后台切换到前台了,刷新数据");

            PreferencesUtil preferencesUtil = new PreferencesUtil(mContext);
            if (preferencesUtil.getBoolean("isLock")) {
                startActivity(new Intent(mContext, VerifyLockActivity.class));
            }
        }

        // Cleared on every resume so a single trip to the background opens the lock screen only
        // once.
        isApplicationBroughtToBackground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityManager.popActivity(this);
        Log.i(TAG, this.getClass().getSimpleName() + "退出");
    }
}
