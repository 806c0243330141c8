/*
 * A screen of four function tiles in a grid, plus scan and spread text views. onCreateView
 * inflates the layout and binds the fields. onActivityCreated then fills the tile list and sets
 * the grid adapter. The grid's click listener maps each tile position to a web page, and for the
 * last tile it checks for a login first. Clicks are handled by index, not by label, so the tile
 * order and the switch cases must change together. onDestroyView unbinds the views.
 */
package wxj.aibaomarket.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import wxj.aibaomarket.R;
import wxj.aibaomarket.activity.DistributionWebViewActivity;
import wxj.aibaomarket.activity.LoginActivity;
import wxj.aibaomarket.activity.WebviewActivity;
import wxj.aibaomarket.utils.PreferencesUtil;

public class FindFragment extends Fragment {
    @Bind(R.id.tv_scan_find_fragment)
    TextView tvScan;
    @Bind(R.id.tv_spread_find_fragment)
    TextView tvSpread;
    @Bind(R.id.iv_advertisement_find_fragment)
    ImageView ivAdvertisement;
    @Bind(R.id.gv_find_fragment)
    GridView gvFind;
    /**
     * Tile data behind the grid adapter; its order fixes which click case each position runs.
     */
    private List<FindFunction> mFindFunctionList = new ArrayList<>();
    private CommonAdapter<FindFunction> mCommonAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the bound gvFind and getActivity(), so it runs here, after the view
        // exists and the activity is attached.
        initView();
        initData();
    }

    private void initView() {
        // Cleared first because the list outlives the view, so when onActivityCreated runs again
        // for a recreated view the four tiles are not added twice.
        mFindFunctionList.clear();
        mFindFunctionList.add(new FindFunction("分销大厅", R.mipmap.ic_distribution_hall));
        mFindFunctionList.add(new FindFunction("广告大厅", R.mipmap.ic_advertisement_hall));
        mFindFunctionList.add(new FindFunction("推广", R.mipmap.ic_seconds_kill));
        mFindFunctionList.add(new FindFunction("手机充值", R.mipmap.ic_low_price));
        mCommonAdapter = new CommonAdapter<FindFunction>(getActivity(), R.layout.item_function, mFindFunctionList) {
            @Override
            public void convert(ViewHolder holder, FindFunction findFunction) {
                LinearLayout llFunction = holder.getView(R.id.ll_function);
                // Each cell is a square one quarter of the display width, minus 2 pixels; on a
                // 1080-pixel-wide display that is 1080 / 4 - 2 = 268 pixels per side.
                int winWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams params = llFunction.getLayoutParams();
                params.width = winWidth / 4 - 2;
                params.height = winWidth / 4 - 2;
                llFunction.setLayoutParams(params);
                // placeholder cells keep their icon and label empty
                if (!findFunction.name.equals("占位")) {
                    holder.setImageResource(R.id.iv_function, findFunction.resId);
                    holder.setText(R.id.tv_name, findFunction.name);
                }
            }
        };
        gvFind.setAdapter(mCommonAdapter);
        gvFind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the add order above. Positions 0 and 1 open pages with the
                // stored userId appended, 2 opens the invite page in DistributionWebViewActivity,
                // and 3 needs a login.
                switch (position) {
                    case 0:
                        // These first two tiles append the stored userId without checking for a
                        // login token first.
                        WebviewActivity.startWebView(getActivity(), "分销大厅", "http://mobile.shop.example/Distribution/Index?userId=" + new PreferencesUtil(getActivity()).getInt("userId"));
                        break;
                    case 1:
                        WebviewActivity.startWebView(getActivity(), "广告大厅", "http://mobile.shop.example/Generalize/index?userId=" + new PreferencesUtil(getActivity()).getInt("userId"));
                        break;
                    case 2:
                        DistributionWebViewActivity.startWebView(getActivity(), "推广", "http://app.shop.example/m-Wap/userinvite");
                        break;
                    case 3:
                        // A stored login token counts as logged in; without one, a short toast
                        // asks the user to log in and LoginActivity opens.
                        if (new PreferencesUtil(getActivity()).getString("loginToken") != null) {
                            WebviewActivity.startWebView(getActivity(), "手机充值", "http://mobile.shop.example/PhonereCharging/index?userId=" + new PreferencesUtil(getActivity()).getInt("userId"));
                        } else {
                            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void initData() {

    }

    /**
     * The binder routes both text views here, but only the spread view has a case. It opens the
     * same invite page as grid position 2, but in WebviewActivity instead of
     * DistributionWebViewActivity.
     */
    @OnClick({R.id.tv_scan_find_fragment, R.id.tv_spread_find_fragment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_spread_find_fragment:
                WebviewActivity.startWebView(getActivity(), "推广", "http://app.shop.example/m-Wap/userinvite");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, so the fragment does not keep the destroyed view tree.
        ButterKnife.unbind(this);
    }

    /**
     * Holds a tile's label and icon resource; convert compares the label with the placeholder name
     * to decide whether to fill the cell.
     */
    private class FindFunction {
        int resId;
        String name;

        public FindFunction(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }

    }
}
