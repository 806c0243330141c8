/*
 * Drives the personal center screen. It inflates and binds the layout, fills a four-item function
 * grid, requests order counts for the status badges, and reloads name, nickname and avatar from
 * preferences on every resume. Clicks open activities or in-app web pages. Changing the avatar is
 * a chain of steps: the header click opens the gallery, onActivityResult previews the picked file
 * and makes a random key, getQiniuToken fetches an upload token, qiniuUploadFileWithString uploads
 * the file, and updateUserInfo saves the key in preferences on success. mIsActivityResult keeps
 * onResume from replacing the fresh preview until onPause clears it.
 */
package wxj.aibaomarket.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.activity.DistributionWebViewActivity;
import wxj.aibaomarket.activity.LockSettingActivity;
import wxj.aibaomarket.activity.LoginActivity;
import wxj.aibaomarket.activity.OrderListActivity;
import wxj.aibaomarket.activity.UpdateNameActivity;
import wxj.aibaomarket.activity.UpdatePasswordActivity;
import wxj.aibaomarket.activity.WalletActivity;
import wxj.aibaomarket.activity.WebviewActivity;
import wxj.aibaomarket.entity.request.BaseRequestEntity;
import wxj.aibaomarket.entity.request.UpdateUserInfoReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.entity.response.GetOrderCountResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;

public class PersonalFragment extends Fragment {
    @Bind(R.id.ibtn_qr)
    ImageButton ibtnQr;
    @Bind(R.id.iv_header)
    ImageView ivHeader;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_nike_name)
    TextView tvNikeName;
    @Bind(R.id.rl_person_info)
    RelativeLayout rlPersonInfo;
    @Bind(R.id.rl_compass)
    RelativeLayout rlCompass;
    @Bind(R.id.rl_distribution_sale)
    RelativeLayout rlDistributionSale;
    @Bind(R.id.tv_task)
    TextView tvTask;
    @Bind(R.id.tv_spread)
    TextView tvSpread;
    @Bind(R.id.ll_wallet)
    LinearLayout llWallet;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.ll_update_password)
    LinearLayout llUpdatePassword;
    @Bind(R.id.ll_bbin)
    LinearLayout llBbin;
    @Bind(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @Bind(R.id.tv_wait_delivery)
    TextView tvWaitDelivery;
    @Bind(R.id.tv_wait_take)
    TextView tvWaitTake;
    @Bind(R.id.tv_wait_comment)
    TextView tvWaitComment;
    @Bind(R.id.gv_personal)
    GridView gvPersonal;
    /**
     * Created in initView over mPersonalFunctionList, so the grid shows whatever that list holds.
     */
    CommonAdapter<PersonalFunction> mCommonAdapter;
    @Bind(R.id.tv_wait_pay_order_count)
    TextView tvWaitPayOrderCount;
    @Bind(R.id.tv_wait_delivery_order_count)
    TextView tvWaitDeliveryOrderCount;
    @Bind(R.id.tv_wait_take_order_count)
    TextView tvWaitTakeOrderCount;
    @Bind(R.id.tv_wait_comment_order_count)
    TextView tvWaitCommentOrderCount;
    /**
     * Created in onCreateView, before onResume and the click handlers read the user id, names and
     * header key from it.
     */
    PreferencesUtil mPreferencesUtil;
    /**
     * mUploadImage and mKey hold the pending upload between picking an image and the asynchronous
     * token response. getQiniuToken's callback reads them later.
     */
    private File mUploadImage;
    private String mKey;
    /**
     * True from an image pick until the next onPause. While it is set, onResume skips reloading
     * the avatar.
     */
    private boolean mIsActivityResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Must come before any bound field is used. ButterKnife.unbind in onDestroyView undoes it.
        ButterKnife.bind(this, view);
        mPreferencesUtil = new PreferencesUtil(getActivity());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs getActivity() for the adapter and for the window width, so it runs once
        // the activity exists.
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so stored values changed while another screen was
        // in front show on return.
        tvName.setText(mPreferencesUtil.getString("userName"));
        tvNikeName.setText(mPreferencesUtil.getString("nikeName"));
        // When the gallery returns, onActivityResult runs before onResume and sets the flag.
        // Without this check, Glide would overwrite the local preview with the old stored header.
        if (!mIsActivityResult) {
            // Loads the base address plus the stored header key. The default icon shows while
            // loading and on error, and dontAnimate skips the fade between them.
            Glide.with(getActivity()).load("http://face.shop.example/" + mPreferencesUtil.getString("userHeader")).error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header).dontAnimate().into(ivHeader);
        }
    }

    private void initView() {
        // Asynchronous: the badges are filled later, in the callback.
        getOrderCount();
        // The list is a field that outlives the view, so clearing it first keeps a second initView
        // call from duplicating the items.
        mPersonalFunctionList.clear();
        mPersonalFunctionList.add(new PersonalFunction("个人中心", R.mipmap.ic_setting));
        mPersonalFunctionList.add(new PersonalFunction("安全中心", R.mipmap.ic_security));
        mPersonalFunctionList.add(new PersonalFunction("修改密码", R.mipmap.ic_security));
        mPersonalFunctionList.add(new PersonalFunction("支付密码", R.mipmap.ic_security));
        // The order of the adds above fixes grid positions 0 to 3, and the onItemClick switch
        // relies on that order.
        mCommonAdapter = new CommonAdapter<PersonalFunction>(getActivity(), R.layout.item_function, mPersonalFunctionList) {

            @Override
            public void convert(ViewHolder holder, PersonalFunction personalFunction) {
                LinearLayout ll_function = holder.getView(R.id.ll_function);
                // Cells are square, a quarter of the screen width minus 2 px with integer
                // division. For example, 1080 px wide gives 1080 / 4 - 2 = 268 px.
                int winWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams layoutParams = ll_function.getLayoutParams();
                layoutParams.width = winWidth / 4 - 2;
                layoutParams.height = winWidth / 4 - 2;
                ll_function.setLayoutParams(layoutParams);
                // An item named with this literal gets the cell size but no icon or text. None of
                // the four items added above uses it.
                if (!personalFunction.name.equals("占位")) {
                    holder.setImageResource(R.id.iv_function, personalFunction.resId);
                    holder.setText(R.id.tv_name, personalFunction.name);
                }
            }
        };
        gvPersonal.setAdapter(mCommonAdapter);
        gvPersonal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Cases match list positions. Any other position falls through with no action.
                switch (position) {
                    case 0:
                        WebviewActivity.startWebView(getActivity(), "个人中心", "http://app.shop.example/m-Wap/Member/Center");
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), LockSettingActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));
                        break;
                    case 3:
                        WebviewActivity.startWebView(getActivity(), "支付密码", "https://mobile.shop.example/Member/UpdateMemberPayPassword?memberId=" + mPreferencesUtil.getInt("userId"));
                        break;
                }
            }
        });

    }

    List<PersonalFunction> mPersonalFunctionList = new ArrayList<>();

    private class PersonalFunction {
        String name;
        int resId;

        public PersonalFunction(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }
    }

    /**
     * The ids here are the ones the binder wires to this method. Ids without a case in the switch
     * are ignored.
     */
    @OnClick({R.id.ibtn_qr, R.id.iv_header, R.id.tv_nike_name, R.id.rl_compass, R.id.rl_distribution_sale, R.id.tv_task, R.id.tv_spread, R.id.ll_wallet, R.id.ll_address, R.id.ll_update_password, R.id.ll_bbin, R.id.tv_wait_pay, R.id.tv_wait_delivery, R.id.tv_wait_take, R.id.tv_wait_comment, R.id.ll_coupon, R.id.ll_bind_bank, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                // Passing the fragment makes the picker's result arrive in this fragment's
                // onActivityResult.
                EasyImage.openGallery(this, 0);
                break;
            case R.id.tv_nike_name:
                startActivity(new Intent(getActivity(), UpdateNameActivity.class));
                break;
            case R.id.rl_compass://签到
                WebviewActivity.startWebView(getActivity(), "签到", "http://app.shop.example/m-wap/SignIn/");
                break;
            case R.id.rl_distribution_sale://分销
                WebviewActivity.startWebView(getActivity(), "分销", "http://mobile.shop.example/DistributionOrder/Index?userId=" + new PreferencesUtil(getActivity()).getInt("userId"));
                break;
            case R.id.tv_task:
                WebviewActivity.startWebView(getActivity(), "任务", "http://mobile.shop.example/PersonTask/index?userId=" + new PreferencesUtil(getActivity()).getInt("userId"));
                break;
            case R.id.tv_spread:
                DistributionWebViewActivity.startWebView(getActivity(), "推广", "http://app.shop.example/m-Wap/userinvite");
                break;
            case R.id.ll_wallet:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.ll_coupon:
                WebviewActivity.startWebView(getActivity(), "我的优惠券", "http://app.shop.example/m-Wap/Coupon/Management");
                break;
            case R.id.ll_bind_bank:
                WebviewActivity.startWebView(getActivity(), "绑定银行卡", "https://mobile.shop.example/Member/BanInfoManageIndex?memberId=" + mPreferencesUtil.getInt("userId"));
                break;
            case R.id.ll_address:
                WebviewActivity.startWebView(getActivity(), "地址管理", "http://app.shop.example/m-Wap/Order/ChooseShippingAddress");
                break;
            case R.id.ll_update_password:
                startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));
                break;
            case R.id.tv_wait_pay:
                // No selectPosition extra is sent, so OrderListActivity picks its own starting
                // tab. The next three cases pass 1, 2 and 3.
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.tv_wait_delivery:
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("selectPosition", 1);
                startActivity(intent);
                break;
            case R.id.tv_wait_take:
                Intent intent1 = new Intent(getActivity(), OrderListActivity.class);
                intent1.putExtra("selectPosition", 2);
                startActivity(intent1);

                break;
            case R.id.tv_wait_comment:
                Intent intent2 = new Intent(getActivity(), OrderListActivity.class);
                intent2.putExtra("selectPosition", 3);
                startActivity(intent2);

                break;

            case R.id.btn_logout:
                // Starts the login screen, clears the stored login data, then finishes the host
                // activity so Back does not return here.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                mPreferencesUtil.loginOutRemove();
                getActivity().finish();

                break;
        }
    }

    /**
     * A fresh token is requested for each upload. The token is read from the response's Message
     * field, and a null body passes a null token on.
     */
    private void getQiniuToken() {
        RequestApi.getQiniuToken(new BaseRequestEntity(), new ResponseCallBack<BaseResEntity>(getActivity()) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                BaseResEntity baseResEntity = response.body();
                qiniuUploadFileWithString(mUploadImage, mKey, baseResEntity == null ? null : baseResEntity.Message);
            }
        });
    }

    private void qiniuUploadFileWithString(File data, String key, String token) {
        // A new UploadManager with default configuration is built per upload. The trailing null
        // means no upload options.
        Configuration config = new Configuration.Builder().build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(data, key, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.i("PersonalFragment", "------->qiniu sdk response:" + key + ",\r\n " + info + ",\r\n " + res);
                // On success the chain continues with the uploaded key. On failure the progress
                // dialog is dismissed and the user is asked to upload again.
                if (info.isOK()) {
                    updateUserInfo(key);
                } else {
                    CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                    Toast.makeText(getActivity(), "上传失败,请重新上传", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    private void updateUserInfo(final String imageName) {
        UpdateUserInfoReqEntity updateUserInfoReqEntity = new UpdateUserInfoReqEntity();
        // The id defaults to 0 when none is stored. The stored nickname is sent along with the new
        // logo key.
        updateUserInfoReqEntity.MemberId = mPreferencesUtil.getInt("userId", 0);
        updateUserInfoReqEntity.MemberLogo = imageName;
        updateUserInfoReqEntity.MemberNickName = mPreferencesUtil.getString("nikeName");
        RequestApi.updateUserInfo(updateUserInfoReqEntity, new ResponseCallBack<BaseResEntity>(getActivity()) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                super.onResponse(call, response);
                BaseResEntity baseResEntity = response.body();
                if (baseResEntity == null) {
                    Toast.makeText(mContext, "上传失败,请重新上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stored header key changes only on success. After onPause clears the flag,
                // the next resume loads the new avatar. The server's message is shown either way.
                if (baseResEntity.IsSuccess) {
                    mPreferencesUtil.put("userHeader", imageName);
                }
                Toast.makeText(mContext, baseResEntity.Message, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 获取定单数量
     */

    private void getOrderCount() {
        RequestApi.getOrderCount(new BaseRequestEntity(), new ResponseCallBack<GetOrderCountResEntity>(getActivity()) {

            @Override
            public void onResponse(Call<GetOrderCountResEntity> call, Response<GetOrderCountResEntity> response) {
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                GetOrderCountResEntity body = response.body();
                // After onDestroyView, unbind nulls all four badge fields together. Checking one
                // of them covers a response that arrives once the view is gone.
                if (body != null && body.OrderCountList != null && tvWaitPayOrderCount != null) {
                    for (int i = 0; i < body.OrderCountList.size(); i++) {
                        GetOrderCountResEntity.OrderCountListBean orderCountListBean = body.OrderCountList.get(i);
                        // Only statuses 1, 2, 3 and 7 have badges, and any other status is
                        // skipped. For example, {OrderStatus 2, OrderCount 3} shows "3" on the
                        // delivery badge.
                        switch (orderCountListBean.OrderStatus) {
                            case 1:
                                tvWaitPayOrderCount.setVisibility(View.VISIBLE);
                                // Concatenating with "" makes a String, so setText treats it as
                                // text rather than as a resource id.
                                tvWaitPayOrderCount.setText(orderCountListBean.OrderCount + "");

                                break;
                            case 2:
                                tvWaitDeliveryOrderCount.setVisibility(View.VISIBLE);
                                tvWaitDeliveryOrderCount.setText(orderCountListBean.OrderCount + "");

                                break;
                            case 3:
                                tvWaitTakeOrderCount.setVisibility(View.VISIBLE);
                                tvWaitTakeOrderCount.setText(orderCountListBean.OrderCount + "");

                                break;

                            case 7:
                                tvWaitCommentOrderCount.setVisibility(View.VISIBLE);
                                tvWaitCommentOrderCount.setText(orderCountListBean.OrderCount + "");
                                break;

                        }
                    }
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                Toast.makeText(getActivity(), "图片选择失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height, a sixteenth of the pixels. For
                // example, a 4000x3000 image becomes 1000x750. This bitmap is only the preview;
                // the full file is uploaded.
                options.inSampleSize = 4;
                Log.i("PersonalFragment", "--->upload ImgPath:" + imageFile.getPath());
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
                ivHeader.setImageBitmap(bitmap);
                mUploadImage = imageFile;
                // The prefix plus a random UUID gives each upload its own key, which later becomes
                // MemberLogo.
                mKey = "aibaomarket/android/" + UUID.randomUUID().toString();
                // Set before the upload starts so the onResume that follows keeps the preview.
                mIsActivityResult = true;
                getQiniuToken();

            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

                // Only a cancelled camera capture leaves a file behind, so only that source
                // deletes one.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the next ordinary resume reloads the avatar from preferences, which may hold
        // the new key by then.
        mIsActivityResult = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. Callbacks that arrive later must check them, as getOrderCount
        // does.
        ButterKnife.unbind(this);
    }


}
