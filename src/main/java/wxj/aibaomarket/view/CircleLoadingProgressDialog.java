/*
 * Dialog that shows an animated image under a loading text. The theme-taking constructor inflates
 * the layout, finds the image and text views and loads the animation once;
 * setCircleLoadingProgerss then sets the text and starts that animation on the image.
 */
package wxj.aibaomarket.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import wxj.aibaomarket.R;

public class CircleLoadingProgressDialog extends Dialog {
    private Context mContext;
    private ImageView    ivProgress;
    private TextView     tvLoading;
    private Animation    mAnimation;
    private LayoutInflater mLayoutInflater;

    public CircleLoadingProgressDialog(Context context) {
        this(context, R.style.circle_loading_progress_dialog);
    }

    public CircleLoadingProgressDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.circle_loading_process_dialog, null);
        ivProgress = (ImageView) view.findViewById(R.id.iv_circle_loading_progress_dialog);
        tvLoading = (TextView) view.findViewById(R.id.tv_circle_loading_progress);
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_circle_load_progress_dialog);
        setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Skips the layout setup, so the view and animation fields stay null; setCircleLoadingProgerss
     * needs a dialog built by one of the public constructors.
     */
    protected CircleLoadingProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Can be called again to change the text, and each call restarts the same animation from its
     * beginning; this class never clears the animation.
     */
    public void setCircleLoadingProgerss(String circleLoadingText) {
        tvLoading.setText(circleLoadingText);
        ivProgress.startAnimation(mAnimation);
    }
}
