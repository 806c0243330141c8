/*
 * Serves as the shared Retrofit callback: both outcomes dismiss the loading dialog, a failed
 * BaseResEntity reply carrying the invalid-token message opens LoginActivity, and transport
 * failures show a toast that depends on connectivity.
 */
package wxj.aibaomarket.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wxj.aibaomarket.activity.LoginActivity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.Util;

/**
 * 所有网络接口在这里回调，一次性处理所有特殊错误，如：token失效等
 */
public class ResponseCallBack<T> implements Callback<T> {
    /** 服务端对失效token的回复 */
    private static final String TOKEN_INVALID_MESSAGE = "登录已失效，请重新登录";
    public Context mContext;

    public ResponseCallBack(Context context) {
        mContext = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        CirCleLoadingDialogUtil.dismissCircleProgressDialog();
        // The body is null for non-2xx replies and is not a BaseResEntity for String calls; in
        // both cases the result is null and no redirect happens.
        BaseResEntity baseResEntity = response.body() instanceof BaseResEntity ? (BaseResEntity) response.body() : null;
        // 只有token失效才重新登录，其它失败由调用方提示
        if (baseResEntity != null && !baseResEntity.IsSuccess && TOKEN_INVALID_MESSAGE.equals(baseResEntity.Message)) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        // With no connection a network hint is shown; otherwise a generic error toast appears when
        // a context exists.
        if (!Util.getInstance().isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "请检查您的网络是否连接", Toast.LENGTH_SHORT).show();
        } else if (mContext != null) {
            Toast.makeText(mContext, "发生未知错误，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        CirCleLoadingDialogUtil.dismissCircleProgressDialog();
        Log.i("failure", "----->Throwable:" + t.toString());
    }
}
