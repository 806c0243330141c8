/*
 * Dialog with an optional title, a message and one or two buttons. Every public constructor
 * funnels into the theme-taking one, which inflates the layout, fills the texts, hides an empty
 * title or cancel label, wires both buttons and sizes the window to 70% of the screen width.
 * Either button first dismisses the dialog and then calls the listener given through
 * setConfirmOrCancelDialogClickListener, if one has been set.
 */
package wxj.aibaomarket.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import wxj.aibaomarket.R;

public class ConfirmOrCancelDialog extends Dialog {

    private Button    btnSure;
    private Button    btnCancel;
    private TextView  tvTitle;
    private TextView  tvContent;
    private ConfirmOrCancelDialogClickListener mConfirmOrCancelDialogClickListener;
    private Context   mContext;

    /**
     * Default labels are the Chinese words for cancel and confirm, with the common_dialog theme.
     */
    public ConfirmOrCancelDialog(Context context, String title, String content) {
        this(context, R.style.common_dialog, title, content, "取消", "确定");
    }

    public ConfirmOrCancelDialog(Context context, String title, String content, String btnCancelStr, String
            btnSureStr) {
        this(context, R.style.common_dialog, title, content, btnCancelStr, btnSureStr);
    }

    public ConfirmOrCancelDialog(Context context, int themeResId, String title, String content, String btnCancelStr,
                                 String
                                         btnSureStr) {
        super(context, themeResId);
        this.mContext = context;

        View view = View.inflate(mContext, R.layout.confirm_cancel_dialog, null);
        btnSure = (Button) view.findViewById(R.id.btn_sure_confirm_cancel_dialog);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel_confirm_cancel_dialog);
        tvTitle = (TextView) view.findViewById(R.id.tv_title_confirm_cancel_dialog);
        tvContent = (TextView) view.findViewById(R.id.tv_content_confirm_cancel_dialog);

        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the title
        // row entirely instead of leaving a blank gap.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        tvContent.setText(content);

        // An empty cancel label gives a single-button dialog; the sure button has no such check
        // and stays visible even with a null label.
        if (TextUtils.isEmpty(btnCancelStr)) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(btnCancelStr);
        }

        btnSure.setText(btnSureStr);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens before the callback and whether or not a listener is set, so a
                // click always closes the dialog.
                dismiss();
                if (mConfirmOrCancelDialogClickListener != null) {
                    mConfirmOrCancelDialogClickListener.sureClick();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mConfirmOrCancelDialogClickListener != null) {
                    mConfirmOrCancelDialogClickListener.cancelClick();
                }
            }
        });

        // lp.width below then overrides the MATCH_PARENT width given here.
        setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT));
        WindowManager wm = getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 70% of the screen's pixel width, truncated to an int: on a 1080-pixel-wide
        // screen, 1080 * 0.7 = 756.
        lp.width = (int) (dm.widthPixels * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置点击之后的操作
     *
     * @param confirmOrCancelDialogClickListener 点击之后的操作接口
     */
    public ConfirmOrCancelDialog setConfirmOrCancelDialogClickListener(ConfirmOrCancelDialogClickListener
                                                                               confirmOrCancelDialogClickListener) {
        // Returns this so the call can be chained onto ConfirmDialogUtil's show helpers; passing
        // null just removes the callbacks.
        this.mConfirmOrCancelDialogClickListener = confirmOrCancelDialogClickListener;
        return this;
    }


    public interface ConfirmOrCancelDialogClickListener {
        /** 点击确定所需要做的操作 */
        void sureClick();

        /** 点击取消所需要做的操作 */
        void cancelClick();
    }
}
