/*
 * Counts a TextView down once per second, then restores its text and enabled state when done.
 */
package wxj.aibaomarket.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 按钮倒计时：计时中不可点击并显示剩余秒数，结束后恢复原文字
 */
public class CountDownUtil {
    private TextView mTextView;
    private String mFormat;
    private int mSeconds;

    public CountDownUtil(TextView textView, String format, int seconds) {
        mTextView = textView;
        mFormat = format;
        mSeconds = seconds;
    }

    public void start() {
        // The text is captured before the first tick overwrites it.
        final CharSequence originalText = mTextView.getText();
        mTextView.setEnabled(false);
        new CountDownTimer(mSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 500 rounds to the nearest second: 59,980 ms left gives 60 and 58,990
                // gives 59. The format must accept a long, e.g. %d.
                mTextView.setText(String.format(mFormat, (millisUntilFinished + 500) / 1000));
            }

            @Override
            public void onFinish() {
                mTextView.setText(originalText);
                mTextView.setEnabled(true);
            }
        }.start();
    }
}
