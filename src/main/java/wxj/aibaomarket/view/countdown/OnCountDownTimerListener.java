package wxj.aibaomarket.view.countdown;

public interface OnCountDownTimerListener {
    void onFinish();
}
