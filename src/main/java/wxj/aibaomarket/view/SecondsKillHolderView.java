/*
 * Implements the ConvenientBanner Holder contract for a flash-sale entry. createView inflates the
 * item layout and binds its views into the fields, and UpdateUI then starts a countdown on the
 * bound timer view and shows a toast when it finishes. createView must run before UpdateUI,
 * because the timer field is null until binding fills it.
 */
package wxj.aibaomarket.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.holder.Holder;

import wxj.aibaomarket.R;
import wxj.aibaomarket.view.countdown.MainDownTimerView;
import wxj.aibaomarket.view.countdown.OnCountDownTimerListener;

public class SecondsKillHolderView implements Holder<Object> {

    @Bind(R.id.iv_seconds_kill_item)
    ImageView          ivSecondsKillItem;
    @Bind(R.id.tv_title_seconds_kill_item)
    TextView           tvTitleSecondsKillItem;
    @Bind(R.id.tv_first_price_kill_item)
    TextView           tvFirstPriceKillItem;
    @Bind(R.id.tv_market_price_kill_item)
    TextView           tvMarketPriceKillItem;
    @Bind(R.id.tv_countdown)
    TextView           tvCountdown;
    @Bind(R.id.count_down_timer_view)
    MainDownTimerView  mainDownTimerView;
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the layout params declared on the item's root view are not
        // applied here.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_seconds_kill, null, false);
        ButterKnife.bind(this, itemView);
        return itemView;
    }

    @Override
    public void UpdateUI(final Context context, int position, Object object) {
        // position and object are ignored, so every page gets the same fixed down time and the
        // same toast text.
        mainDownTimerView.setDownTime(16000000);
        mainDownTimerView.startDownTimer();
        mainDownTimerView.setDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onFinish() {
                Toast.makeText(context, "倒计时结束", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
