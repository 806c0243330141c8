package wxj.aibaomarket.view.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件，以 时:分:秒 显示剩余时间
 */
public class MainDownTimerView extends TextView {
    private long mDownTime;
    private CountDownTimer mCountDownTimer;
    private OnCountDownTimerListener mDownTimerListener;

    public MainDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownTime(long downTime) {
        mDownTime = downTime;
        showTime(downTime);
    }

    public void setDownTimerListener(OnCountDownTimerListener listener) {
        mDownTimerListener = listener;
    }

    /**
     * 重新开始计时，之前的计时停止
     */
    public void startDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(mDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
                if (mDownTimerListener != null) {
                    mDownTimerListener.onFinish();
                }
            }
        }.start();
    }

    private void showTime(long millis) {
        long seconds = (millis + 500) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
