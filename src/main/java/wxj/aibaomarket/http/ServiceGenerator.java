/*
 * Builds Retrofit service proxies on demand from shared static builders. Each creation may first
 * show a loading dialog on the current activity. It then resets the client's interceptors to a
 * cookie capturer plus a logger, and builds a new client and Retrofit instance. Any response
 * carrying Set-Cookie replaces the shared cookieList and persists its first entry.
 */
package wxj.aibaomarket.http;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import wxj.aibaomarket.activity.AppActivityManager;
import wxj.aibaomarket.application.AppApplication;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;
import wxj.aibaomarket.utils.PreferencesUtil;

/**
 * 这个类用于创建一个网络请求处理类
 */
public class ServiceGenerator {
    private static final String TAG = "ServiceGenerator";
    //cookie
    public static List<String> cookieList = new ArrayList<>();
    /**
     * Shared by every createService call, so its interceptor list is mutated on each creation.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    /**
     * One builder holds the base URL and Gson converter; each creation only swaps in a new client.
     */
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl("http://soa.market.example/MarketService.svc/")
            .addConverterFactory(GsonConverterFactory.create());
    private static HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            //可以在log里面输出log信息
            Log.i("HttpLogging", message);
        }
    };
    //日志拦截
    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger);

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, true, "请稍后");
    }

    public static <S> S createService(Class<S> serviceClass, Boolean isShowLoad) {
        return createService(serviceClass, isShowLoad, "请稍后");
    }

    public static <S> S createService(Class<S> serviceClass, String loadStr) {
        return createService(serviceClass, true, loadStr);
    }

    private static <S> S createService(Class<S> serviceClass, Boolean isShowLoad, String loadStr) {

        // With the default text both branches run, and the second call shows the dialog again with
        // loadStr; an empty loadStr leaves only the default text.
        if (isShowLoad) {
            CirCleLoadingDialogUtil.showCircleProgressDialog(AppActivityManager.getActivityManager().getCurrentActivity(), "请稍后……");
        }
        if (isShowLoad && !TextUtils.isEmpty(loadStr)) {
            CirCleLoadingDialogUtil.showCircleProgressDialog(AppActivityManager.getActivityManager().getCurrentActivity(), loadStr);
        }
        // Clearing first keeps the shared builder from adding another cookie and logging
        // interceptor pair on every service creation.
        if (httpClient.interceptors() != null) {
            httpClient.interceptors().clear();
        }
        httpClient.addInterceptor(new ReceivedCookiesInterceptor());
        // 只记录请求行，避免把密码、cookie等写进日志
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logging);
        // client() replaces the client set by the previous creation, so earlier proxies keep their
        // own client.
        Retrofit retrofit = builder
                .client(httpClient.build())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * 保存响应中的Set-Cookie
     */
    public static class ReceivedCookiesInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request is sent first, because cookies can only be read from the response.
            Response originalResponse = chain.proceed(chain.request());

            // Locking the list guards it against enqueued calls whose interceptors run on
            // different OkHttp threads; the list is fully replaced, never merged.
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                synchronized (cookieList) {
                    cookieList.clear();
                    for (String header : originalResponse.headers("Set-Cookie")) {
                        cookieList.add(header);
                    }
                    PreferencesUtil preferencesUtil = new PreferencesUtil(AppApplication.getApplication());
                    // Only the first Set-Cookie header is stored; for example, with two headers
                    // the list holds both, but the preference keeps just the first.
                    preferencesUtil.put("cookies", cookieList.get(0));
                    Log.i("cookie:", "received " + cookieList.size() + " cookie(s)");
                }
            }
            return originalResponse;
        }
    }
}
