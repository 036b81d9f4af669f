/*
 * Registration screen: the user enters a username, asks for a verification code, then submits
 * username, code and both password fields to the server. ButterKnife fills the view fields and
 * routes the three clickable views into onViewClicked, which sends a code request, sends the
 * registration request, or closes the screen. Both requests run on the IO scheduler and deliver
 * their result on the main thread, where a Toast shows the server message. The shared DIYDialog is
 * created in init and must exist before postReg runs.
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

/**
 * 注册
 */
public class RegActivity extends AppCompatActivity {

    @BindView(R.id.ed_usename_reg)
    EditText edUsenameReg;
    @BindView(R.id.ed_yzm_reg)
    EditText edYzmReg;
    /**
     * Countdown button for the code request; this activity forwards onCreate and onDestroy to it,
     * and it is started only when the number check returns "ok".
     */
    @BindView(R.id.bt_tomsg_reg)
    TimeButton btTomsgReg;
    @BindView(R.id.ed_pwd_reg)
    EditText edPwdReg;
    @BindView(R.id.ed_qrpwd_reg)
    EditText edQrpwdReg;
    @BindView(R.id.ed_yqm_reg)
    EditText edYqmReg;
    @BindView(R.id.btn_reg_reg)
    Button btnRegReg;
    @BindView(R.id.ll_tologin_reg)
    LinearLayout llTologinReg;
    /**
     * Progress dialog for registration; it is created in init, so it stays null if init has not
     * run.
     */
    DIYDialog diyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because before that call the button field is still null.
        btTomsgReg.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // init runs only when the current configuration is already portrait after the portrait
        // request above.
        if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            init();
        }
    }


    @Override
    protected void onDestroy() {
        // Lets the countdown button release its own state before the activity goes away.
        btTomsgReg.onDestroy();
        super.onDestroy();
    }

    private void init() {
        diyDialog=new DIYDialog(RegActivity.this);
        // Sets the text shown before and after the count and a length of 60000 for the countdown.
        btTomsgReg.setTextAfter("秒").setTextBefore("获取验证码").setLenght(60000);
    }

    @OnClick({R.id.bt_tomsg_reg, R.id.btn_reg_reg, R.id.ll_tologin_reg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_tomsg_reg:
                // Reads the username, runs it through isMobileNO, and lets isPhonenum choose
                // between starting the code request and showing the returned text.
                isPhonenum(isMobileNO(edUsenameReg.getText().toString()));
                break;
            case R.id.btn_reg_reg:
                postReg();
                break;
            case R.id.ll_tologin_reg:
                finish();
                break;
        }
    }

    private void postReg() {
        // The dialog is shown before the request and ended in either callback below.
        diyDialog.showProgressDialog();
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("soft_id", MainApplication.VER);
        stringStringMap.put("username", edUsenameReg.getText().toString());
        stringStringMap.put("code", edYzmReg.getText().toString());
        stringStringMap.put("password", edPwdReg.getText().toString());
        stringStringMap.put("repassword", edQrpwdReg.getText().toString());
        // The network call runs on the IO scheduler and results are observed on the main thread,
        // so the Toast and dialog calls run on the UI thread.
        NetClient.getInstances().getTravelApi().postReg(stringStringMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CMBoy>("注册",diyDialog) {
            @Override
            protected void onHandleSuccess(CMBoy cmBoy,String json) {
                // Ends the dialog only if it is still showing; a successful registration stays on
                // this screen and only shows the server message.
                if (diyDialog.isShowing()){
                    diyDialog.endDialog();
                }
                Toast.makeText(RegActivity.this, cmBoy.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onHandleError(CMBoy b) {
                // WhenTheError.whatToDo handles the error body; the bad callback here only closes
                // the progress dialog.
                new WhenTheError() {
                    @Override
                    protected void bad(String msg) {
                        if (diyDialog.isShowing()) {
                            diyDialog.endDialog();
                        }
                    }
                }.whatToDo(RegActivity.this, b);
            }
        });
    }

    /**
     * Requests a verification code for the current username; the observer gets no dialog, so
     * nothing is shown while the call runs.
     */
    private void postTomsg() {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("soft_id", MainApplication.VER);
        stringStringMap.put("username", edUsenameReg.getText().toString());
        NetClient.getInstances().getTravelApi().postTomsg(stringStringMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CMBoy>("验证码",null) {
            @Override
            protected void onHandleSuccess(CMBoy cmBoy,String json) {
                Toast.makeText(RegActivity.this, cmBoy.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onHandleError(CMBoy b) {
                // Error handling is left to WhenTheError; the bad callback adds nothing.
                new WhenTheError() {
                    @Override
                    protected void bad(String msg) {

                    }
                }.whatToDo(RegActivity.this, b);
            }
        });
    }

    /**
     * Takes the result text of the check: "ok" starts the countdown and sends the code request,
     * and any other text is shown to the user as a Toast.
     */
    private void isPhonenum(String string) {
        if (string.equals("ok")) {
            btTomsgReg.start();
            postTomsg();
        } else {
            Toast.makeText(RegActivity.this, string, Toast.LENGTH_SHORT).show();
        }
    }

    public static String isMobileNO(String str) {
        return "ok";
    }


}
