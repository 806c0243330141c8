/*
 * Base for request bodies: each new instance copies the saved login name, token and user id from
 * preferences, so AppApplication must already exist.
 */
package wxj.aibaomarket.entity.request;

import wxj.aibaomarket.application.AppApplication;
import wxj.aibaomarket.utils.PreferencesUtil;

/**
 * 请求基类：带上保存的登录信息，服务端据此识别用户
 */
public class BaseRequestEntity {
    public String APPToken = "YOUR_APP_TOKEN";
    public String LoginCheckName;
    public String LoginCheckToken;
    public int UserId;

    /**
     * Values are read at construction, so a request built before login keeps whatever was stored
     * at that time.
     */
    public BaseRequestEntity() {
        PreferencesUtil preferencesUtil = new PreferencesUtil(AppApplication.getApplication());
        LoginCheckName = preferencesUtil.getString("userName");
        LoginCheckToken = preferencesUtil.getString("loginToken");
        UserId = preferencesUtil.getInt("userId");
    }
}
