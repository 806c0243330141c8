package wxj.aibaomarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import wxj.aibaomarket.R;

/**
 * 顶部标题栏，由BaseActivity.initTitleBar设置显示内容
 */
public class TitleBar extends FrameLayout {
    public TextView    tvTitle;
    public Button      btnLeft;
    public ImageButton imgBtnLeft;
    public Button      btnRight;
    public ImageButton imgBtnRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_title_bar, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_title_include_title);
        // 左边的图片和文字按钮id相同(btn_left_include_title)，BaseActivity点击任一个都返回
        ViewGroup left = (ViewGroup) findViewById(R.id.fl_left_include_title);
        btnLeft = (Button) left.getChildAt(0);
        imgBtnLeft = (ImageButton) left.getChildAt(1);
        btnRight = (Button) findViewById(R.id.btn_right_include_title);
        imgBtnRight = (ImageButton) findViewById(R.id.img_btn_right_include_title);
    }
}
