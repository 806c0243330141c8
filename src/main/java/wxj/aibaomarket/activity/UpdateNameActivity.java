/*
 * Lets the user change the nickname stored under "nikeName". The field is prefilled from
 * preferences. On save, the text is checked and sent with the stored user id and avatar. Only a
 * successful reply writes the new name back to preferences and closes the screen.
 */
package wxj.aibaomarket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.UpdateUserInfoReqEntity;
import wxj.aibaomarket.entity.response.BaseResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.PreferencesUtil;

public class UpdateNameActivity extends BaseActivity {

    @Bind(R.id.et_name_update)
    EditText etName;
    @Bind(R.id.btn_save_update_name)
    Button btnSave;

    private PreferencesUtil mPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        ButterKnife.bind(this);
        mPreferencesUtil = new PreferencesUtil(mContext);
        initTitleBar(R.id.tb_update_name, "修改昵称", "", null);
        etName.setText(mPreferencesUtil.getString("nikeName"));
    }

    @OnClick(R.id.btn_save_update_name)
    public void onClick() {
        final String name = etName.getText().toString();
        // Empty input shows a prompt and sends nothing; whitespace-only text passes this check.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        UpdateUserInfoReqEntity updateUserInfoReqEntity = new UpdateUserInfoReqEntity();
        // Falls back to 0 when no user id is stored.
        updateUserInfoReqEntity.MemberId = mPreferencesUtil.getInt("userId", 0);
        // The stored avatar is sent unchanged alongside the new name.
        updateUserInfoReqEntity.MemberLogo = mPreferencesUtil.getString("userHeader");
        updateUserInfoReqEntity.MemberNickName = name;
        RequestApi.updateUserInfo(updateUserInfoReqEntity, new ResponseCallBack<BaseResEntity>(mContext) {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                super.onResponse(call, response);
                BaseResEntity baseResEntity = response.body();
                // With no body, no message is shown and the screen stays open.
                if (baseResEntity == null) {
                    return;
                }
                if (baseResEntity.IsSuccess) {
                    mPreferencesUtil.put("nikeName", name);
                    finish();
                }
                // The server message is shown for both success and failure; on success it follows
                // finish().
                Toast.makeText(mContext, baseResEntity.Message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
