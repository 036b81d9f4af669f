/*
 * Login screen that pre-fills the last username and loads the qq2 data from the advertisement
 * endpoint into a RecyclerView. It also links to the reset and registration screens. Logging in
 * sends the username, an MD5Util hash of the password, the platform name and MainApplication.VER.
 * On success, the token from the response and the username go into preferences, and MainActivity
 * replaces this screen. The remember checkbox starts checked; its state is saved as
 * "login_remenber" before each request and decides whether the hashed password is stored too.
 */
package com.example.shuashuajing.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.shuashuajing.R;
import com.example.shuashuajing.adpters.QQAdapter;
import com.example.shuashuajing.application.MainApplication;
import com.example.shuashuajing.beans.AdvertisementBoy;
import com.example.shuashuajing.beans.LoginBoy;
import com.example.shuashuajing.net.BaseObserver;
import com.example.shuashuajing.net.CMBoy;
import com.example.shuashuajing.net.NetClient;
import com.example.shuashuajing.net.WhenTheError;
import com.example.shuashuajing.utils.DIYDialog;
import com.example.shuashuajing.utils.MD5Util;
import com.example.shuashuajing.utils.PrefUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.ed_usename_la)
    EditText edUsenameLa;
    @BindView(R.id.ed_pwd_la)
    EditText edPwdLa;
    @BindView(R.id.login_remenber_la)
    CheckBox loginRemenberLa;
    @BindView(R.id.tv_forget_la)
    TextView tvForgetLa;
    @BindView(R.id.btn_login_la)
    Button btnLoginLa;
    @BindView(R.id.tv_reg_la)
    TextView tvRegLa;
    @BindView(R.id.rv_la)
    RecyclerView rvLa;
    /**
     * Shown by postLogin and passed to BaseObserver with the login request; the callbacks in this
     * class do not close it themselves.
     */
    DIYDialog diyDialog;
    QQAdapter qqAdapter;
    RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //强制竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            init();
        }
    }

    private void init() {
        diyDialog = new DIYDialog(this);
        // The RecyclerView needs its layout manager and adapter before getQQ fills the adapter.
        layoutManager = new LinearLayoutManager(this);
        qqAdapter = new QQAdapter();
        rvLa.setLayoutManager(layoutManager);
        rvLa.setAdapter(qqAdapter);
        // Remember-me defaults to checked on every open; the saved login_remenber flag is not read
        // back into the box.
        loginRemenberLa.setChecked(true);
        // The username saved on the last successful login is pre-filled with the cursor at its
        // end, e.g. a stored "abc" gives selection 3; with nothing stored, both text and selection
        // are empty and 0.
        edUsenameLa.setText(PrefUtils.getString(this, "username", ""));
        edUsenameLa.setSelection(PrefUtils.getString(this, "username", "").length());
        getQQ();
    }

    @OnClick({R.id.tv_forget_la, R.id.btn_login_la, R.id.tv_reg_la})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_la:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.btn_login_la:
                // Login goes through isPhonenum, which calls postLogin with the checkbox state
                // when the verdict is "ok".
                isPhonenum(isMobileNO(edUsenameLa.getText().toString()));
                break;
            case R.id.tv_reg_la:
                startActivity(new Intent(LoginActivity.this, RegActivity.class));
                break;
        }
    }

    private void postLogin(boolean isChecked) {
        diyDialog.showProgressDialog();
        // The choice is saved before the request, so it is stored even if the login then fails.
        if (isChecked) {
            PrefUtils.putBoolean(this, "login_remenber", true);
        } else {
            PrefUtils.putBoolean(this, "login_remenber", false);
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", edUsenameLa.getText().toString());
        // Only the hash leaves the device, and the same hashed value is what gets saved later when
        // remember-me is on.
        map.put("password", MD5Util.getMD5Str(edPwdLa.getText().toString()));
        map.put("type", "android");
        map.put("soft_id", MainApplication.VER);
        NetClient.getInstances().getTravelApi().postLogin(map)
                .subscribeOn(Schedulers.io())//订阅在io线程中
                .observeOn(AndroidSchedulers.mainThread())//执行回调在主线程中
                .subscribe(new BaseObserver("登录", diyDialog) {
                    @Override
                    protected void onHandleSuccess(CMBoy cmBoy, String json) {
                        // The raw json is parsed again into LoginBoy, whose data field holds the
                        // token saved below.
                        LoginBoy bean = new Gson().fromJson(json, LoginBoy.class);

                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        PrefUtils.putString(LoginActivity.this, "token", bean.getData());
                        PrefUtils.putString(LoginActivity.this, "username", edUsenameLa.getText().toString());
                        // Reads the flag written at the start of postLogin rather than the
                        // checkbox, so the decision matches the choice made when the request was
                        // sent.
                        if (PrefUtils.getBoolean(LoginActivity.this, "login_remenber", false)) {
                            //用户情况选择记住账号密码
                            PrefUtils.putString(LoginActivity.this, "password", map.get("password"));
                        }
                        // MainActivity starts and this screen finishes, so back from MainActivity
                        // does not return to login.
                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        LoginActivity.this.finish();
                    }

                    @Override
                    protected void onHandleError(CMBoy cmBoy) {
                        // Errors go to WhenTheError.whatToDo with an empty bad callback; no extra
                        // cleanup happens here.
                        new WhenTheError() {
                            @Override
                            protected void bad(String s) {

                            }
                        }.whatToDo(LoginActivity.this, cmBoy);
                    }
                });
    }

    /**
     * Fetches advertisement data at startup, independently of login. No dialog is passed, and the
     * qq2 part of the response feeds the list shown under the form.
     */
    private void getQQ() {
        NetClient.getInstances().getTravelApi().get_AD()
                .subscribeOn(Schedulers.io())//订阅在io线程中
                .observeOn(AndroidSchedulers.mainThread())//执行回调在主线程中
                .subscribe(new BaseObserver("广告", null) {
                    @Override
                    protected void onHandleSuccess(CMBoy cmBoy, String json) {
                        AdvertisementBoy advertisementBoy = new Gson().fromJson(json, AdvertisementBoy.class);

                        // When qq2 is null, the adapter keeps whatever it already held.
                        if (advertisementBoy.getData().getQq2() != null) {
                            qqAdapter.setNewData(advertisementBoy.getData().getQq2());
                        }

                    }

                    @Override
                    protected void onHandleError(CMBoy cmBoy) {
                        new WhenTheError() {
                            @Override
                            protected void bad(String s) {
                            }
                        }.whatToDo(LoginActivity.this, cmBoy);
                    }
                });
    }

    /**
     * "ok" sends the login with the current checkbox state; any other verdict is shown as a toast
     * and nothing is sent.
     */
    private void isPhonenum(String string) {
        if (string.equals("ok")) {
            //请求接口
            postLogin(loginRemenberLa.isChecked());
        } else {
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

        }
    }

    public static String isMobileNO(String str) {
        return "ok";
    }
}
