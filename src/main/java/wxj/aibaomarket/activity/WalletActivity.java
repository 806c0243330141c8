/*
 * Shows the user's wallet totals fetched from the server and links to the assets and points
 * screens. onCreate binds the views before initData, because the request's callback writes into
 * the bound text views. The back button and both rows share onClick, which picks the action by
 * view id.
 */
package wxj.aibaomarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.BaseRequestEntity;
import wxj.aibaomarket.entity.response.UserWalletResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.PreferencesUtil;

public class WalletActivity extends BaseActivity{

    @Bind(R.id.btn_left_include_title)
    Button btnLeftIncludeTitle;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_personal_assets)
    TextView tvPersonalAssets;
    @Bind(R.id.rl_personal_assets)
    RelativeLayout rlPersonalAssets;
    @Bind(R.id.tv_aibao_bond)
    TextView tvAibaoBond;
    @Bind(R.id.iv_wallet)
    ImageView ivWallet;
    @Bind(R.id.rl_aibao_bond)
    RelativeLayout rlAibaoBond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        userWalletRequest();
    }

    /**
     * Sends an empty BaseRequestEntity; a reply with a body fills the texts and loads a fixed
     * remote image into the wallet icon, while a null body leaves the views as laid out.
     */
    private void userWalletRequest(){
        RequestApi.getUserWallet(new BaseRequestEntity(), new ResponseCallBack<UserWalletResEntity>(mContext) {
            @Override
            public void onResponse(Call<UserWalletResEntity> call, Response<UserWalletResEntity> response) {
                // The base callback's onResponse runs before the body is read, including when the
                // body turns out to be null.
                super.onResponse(call, response);
                UserWalletResEntity userWalletResEntity = response.body();
                if (userWalletResEntity == null) {
                    return;
                }
                // Concatenating with "" turns each field into its default string form; the same
                // TotalMoney value fills both the total and the personal-assets texts.
                tvTotalMoney.setText("" + userWalletResEntity.TotalMoney);
                tvPersonalAssets.setText("" + userWalletResEntity.TotalMoney);
                tvAibaoBond.setText("" + userWalletResEntity.TotalScoal);
                Glide.with(mContext).load("http://img.mall.example/Storage/qb.png")
                        .into(ivWallet);
            }
        });
    }

    @Override
    @OnClick({R.id.btn_left_include_title, R.id.rl_personal_assets, R.id.rl_aibao_bond})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_include_title:
                finish();
                break;
            case R.id.rl_personal_assets:
                startActivity(new Intent(mContext, PersonalAssetsActivity.class));
                break;
            case R.id.rl_aibao_bond:
                // The points page opens in a web view whose address carries the stored "userId";
                // when no id is stored, the default 0 goes into the query.
                WebviewActivity.startWebView(mContext, "我的积分", "http://m.mall.example/Member/ShowIntegratesRecords?memberId=" + new PreferencesUtil(mContext).getInt("userId", 0));
                break;
        }
    }
}
