/*
 * Password-reset screen: the user enters a username, requests a verification code, then submits
 * the code with a new password typed twice. Both requests send their fields as a string map tagged
 * with MainApplication.VER. They run on the io scheduler and deliver results on the main thread,
 * where success shows the server's message as a toast. The countdown button and the progress
 * dialog are set up in init, which runs only when the current configuration is portrait.
 */
package com.example.shuashuajing.activitys;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.shuashuajing.R;
import com.example.shuashuajing.application.MainApplication;
import com.example.shuashuajing.net.BaseObserver;
import com.example.shuashuajing.net.CMBoy;
import com.example.shuashuajing.net.NetClient;
import com.example.shuashuajing.net.WhenTheError;
import com.example.shuashuajing.utils.DIYDialog;
import com.example.shuashuajing.views.TimeButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends AppCompatActivity {
    @BindView(R.id.ed_usename_fp)
    EditText edUsenameFp;
    @BindView(R.id.ed_yzm_fp)
    EditText edYzmFp;
    @BindView(R.id.bt_tomsg_fp)
    TimeButton btTomsgFp;
    @BindView(R.id.ed_pwd_fp)
    EditText edPwdFp;
    @BindView(R.id.ed_qrpwd_fp)
    EditText edQrpwdFp;
    @BindView(R.id.ed_yqm_fp)
    EditText edYqmFp;
    @BindView(R.id.btn_reg_fp)
    Button btnRegFp;
    @BindView(R.id.ll_tologin_fp)
    LinearLayout llTologinFp;
    /**
     * Created in init. postFP shows it before the request and closes it either in the success
     * callback or in the error callback handed to WhenTheError.
     */
    DIYDialog diyDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgerpassword);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //强制竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            init();
        }
    }

    @Override
    protected void onDestroy() {
        btTomsgFp.onDestroy();
        super.onDestroy();
    }

    private void init() {//验证码事件处理
        diyDialog = new DIYDialog(this);
        // Configures the code button's label ("get code" before, a seconds suffix after) and a
        // countdown length of 60 * 1000 = 60000.
        btTomsgFp
                .setTextAfter("秒").setTextBefore("获取验证码").setLenght(60 * 1000);

    }

    @OnClick({R.id.bt_tomsg_fp, R.id.btn_reg_fp, R.id.ll_tologin_fp})
    public void onViewClicked(View view) {
        // One handler serves all three views, told apart by id: the code button, the submit
        // button, and the back-to-login link, which just finishes this screen.
        switch (view.getId()) {
            case R.id.bt_tomsg_fp:
                //发送验证码
                isPhonenum(isMobileNO(edUsenameFp.getText().toString()));
                break;
            case R.id.btn_reg_fp:
                postFP();
                break;
            case R.id.ll_tologin_fp:
                finish();
                break;
        }
    }

    private void postFP() {
        // The dialog opens before the form is read and is closed only from the callbacks below.
        diyDialog.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("soft_id", MainApplication.VER);
        map.put("username", edUsenameFp.getText().toString());
        // The code typed here is the one requested through postTomsg for the same username.
        map.put("code", edYzmFp.getText().toString());
        map.put("password", edPwdFp.getText().toString());
        map.put("repassword", edQrpwdFp.getText().toString());
        NetClient.getInstances().getTravelApi().postforget(map)
                .subscribeOn(Schedulers.io())//订阅在io线程中
                .observeOn(AndroidSchedulers.mainThread())//执行回调在主线程中
                .subscribe(new BaseObserver("注册", diyDialog) {
                    // Success only closes the dialog and toasts the server message; the user stays
                    // here and leaves through the login link.
                    @Override
                    protected void onHandleSuccess(CMBoy cmBoy, String json) {
                        // isShowing is checked first so endDialog runs only on a dialog that is
                        // still open.
                        if (diyDialog.isShowing()) {
                            diyDialog.endDialog();
                        }

                        Toast.makeText(ForgetPasswordActivity.this, cmBoy.getMsg(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    protected void onHandleError(CMBoy cmBoy) {
                        // Error handling is delegated to WhenTheError.whatToDo; this screen adds
                        // only the dialog closing, inside the bad callback.
                        new WhenTheError() {
                            @Override
                            protected void bad(String s) {
                                if (diyDialog.isShowing()) {
                                    diyDialog.endDialog();
                                }

                            }
                        }.whatToDo(ForgetPasswordActivity.this, cmBoy);
                    }
                });
    }

    /**
     * Requests a code for the entered username. null is passed in place of a dialog because none
     * is shown for this request, and the error callback handed to WhenTheError is empty.
     */
    private void postTomsg() {
        Map<String, String> map = new HashMap<>();
        map.put("soft_id", MainApplication.VER);
        map.put("username", edUsenameFp.getText().toString());
        NetClient.getInstances().getTravelApi().postTomsg(map)
                .subscribeOn(Schedulers.io())//订阅在io线程中
                .observeOn(AndroidSchedulers.mainThread())//执行回调在主线程中
                .subscribe(new BaseObserver("验证码", null) {
                    @Override
                    protected void onHandleSuccess(CMBoy cmBoy, String json) {
                        Toast.makeText(ForgetPasswordActivity.this, cmBoy.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onHandleError(CMBoy cmBoy) {
                        new WhenTheError() {
                            @Override
                            protected void bad(String s) {
                            }
                        }.whatToDo(ForgetPasswordActivity.this, cmBoy);
                    }
                });
    }

    /**
     * Takes the verdict string from isMobileNO: "ok" starts the button countdown and sends the
     * code request, and any other value is shown to the user as a toast.
     */
    private void isPhonenum(String string) {
        if (string.equals("ok")) {
            //请求接口
            btTomsgFp.start();
            postTomsg();
        } else {
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

        }
    }

    public static String isMobileNO(String str) {
        return "ok";
    }
}
