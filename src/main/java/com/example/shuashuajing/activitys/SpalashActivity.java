/*
 * Splash screen that shows an ad image and counts down about five seconds. It then logs in with
 * the username and password saved in preferences, or opens the login screen. A Timer task ticks
 * once a second on the UI thread, while the ad request in init fills ab and the image; the ad's
 * open value decides what a tap on the image does. The open flag stops the countdown from
 * navigating once the user has followed the ad, and onRestart or a tap on the timer text skips the
 * rest of the countdown. A successful login stores the returned token and moves to MainActivity.
 */
package com.example.shuashuajing.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.shuashuajing.R;
import com.example.shuashuajing.application.MainApplication;
import com.example.shuashuajing.beans.AdvertisementBoy;
import com.example.shuashuajing.beans.LoginBoy;
import com.example.shuashuajing.net.BaseObserver;
import com.example.shuashuajing.net.CMBoy;
import com.example.shuashuajing.net.NetClient;
import com.example.shuashuajing.net.WhenTheError;
import com.example.shuashuajing.utils.Common;
import com.example.shuashuajing.utils.DIYDialog;
import com.example.shuashuajing.utils.PrefUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SpalashActivity extends AppCompatActivity {

    @BindView(R.id.im_ad)
    ImageView imAd;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_vercode)
    TextView tvVercode;

    /**
     * Last ad response; it stays null until a request succeeds with an open value other than 4,
     * and taps on the image do nothing while it is null.
     */
    private AdvertisementBoy ab;

    /**
     * Numeric form of the ad's open value; at 4 the image is never loaded, and taps on the image
     * set it to 2 or 3.
     */
    private int openMode = 0;

    private Context context=this;

    /**
     * Starts at 4 and drops by one each tick: the label shows 3, 2, 1 and 0 at seconds one to
     * four, and at second five the value reaches -1, which ends the countdown.
     */
    private int recLen = 4;
    /**
     * Cancelled in several places; a cancelled java.util.Timer cannot schedule again, so the
     * countdown runs at most once per activity instance.
     */
    private Timer timer = new Timer();
    DIYDialog diyDialog;
    /**
     * Cleared in onStop so an ad that arrives after the screen is hidden is not loaded into the
     * image.
     */
    boolean visible = true;
    /**
     * Set when a tap on the ad leaves for a browser or AdvertisementActivity, so the end of the
     * countdown no longer navigates.
     */
    boolean open =false;
    TimerTask task = new TimerTask() {


        // Runs on the Timer's own thread; all work is posted to the UI thread, which is the only
        // place recLen is read or changed.
        @Override
        public void run() {
            // UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    tvTimer.setText("跳过"+ recLen);
                    // The label is updated before this check, so it briefly reads the -1 value
                    // before it is hidden.
                    if (recLen < 0) {
                        timer.cancel();
                        tvTimer.setVisibility(View.GONE);//倒计时到0隐藏字体
                        if (!open){
                            String username = PrefUtils.getString(SpalashActivity.this, "username", "");
                            String password = PrefUtils.getString(SpalashActivity.this, "password", "");
                            // Auto-login needs both stored values to be non-empty; otherwise the
                            // login screen opens and the splash finishes so back does not return
                            // here.
                            if (username != null && !username.equals("") && password != null && !password.equals("")) {
                                loginPost(username,password);
                                //自动登录
                            }else {
                                startActivity(new Intent(SpalashActivity.this,LoginActivity.class));
                                finish();
                            }
                        }

                    }
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // init, and with it the countdown and the ad request, runs only when the configuration is
        // already portrait.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            init();
        }
    }

    @Override
    protected void onDestroy() {
        // The task and the timer are both cancelled so no tick runs against a destroyed activity.
        if (task != null) {
            task.cancel();
        }
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen, for example from the browser opened by an ad, any remaining
        // countdown stops and the login-or-login-screen choice runs at once.
        timer.cancel();

        String username = PrefUtils.getString(SpalashActivity.this, "username", "");
        String password = PrefUtils.getString(SpalashActivity.this, "password", "");
        if (username != null && !username.equals("") && password != null && !password.equals("")) {
            loginPost(username,password);
            //自动登录
        }else {
            startActivity(new Intent(SpalashActivity.this,LoginActivity.class));
            finish();
        }
    }

    //初始化
    private void init() {
        diyDialog = new DIYDialog(this);
        // First tick after 1000 ms, then one every 1000 ms.
        timer.schedule(task, 1000, 1000);
        getAdvertisement(new ToImg() {
            @Override
            public void go(AdvertisementBoy advertisementBoy) {
                ab=advertisementBoy;
                // The ad arrives asynchronously, so the visible flag prevents loading after
                // onStop; Glide skips both the memory and the disk cache, so each launch fetches
                // the current image.
                if (visible){
                    Glide.with(context)
                            .load(advertisementBoy.getData().getImgpath())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imAd);
                }
            }
        });
        tvVercode.setText("当前版本为："+Common.getVerName(this));
    }



    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    // 登录
    public void loginPost(String name,String password) {
        diyDialog.showProgressDialog();
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("username", name);
        stringStringMap.put("password", password);
        stringStringMap.put("type", "android");
        stringStringMap.put("soft_id", MainApplication.VER);
        NetClient.getInstances().getTravelApi().postLogin(stringStringMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CMBoy>("登录",diyDialog) {
            @Override
            protected void onHandleSuccess(CMBoy cmBoy,String json) {
                // The observer passes the raw JSON, which is parsed again here as LoginBoy to read
                // its data field as the token.
                LoginBoy loginBoy = new Gson().fromJson(json, LoginBoy.class);
                PrefUtils.putString(SpalashActivity.this,"token",loginBoy.getData());
                // MainActivity starts and the splash finishes, so back does not return here.
                startActivity(new Intent(SpalashActivity.this, MainActivity.class));
                finish();
            }

            @Override
            protected void onHandleError(CMBoy b) {
                new WhenTheError() {
                    @Override
                    protected void bad(String msg) {

                    }
                }.whatToDo(SpalashActivity.this, b);
            }
        });
    }

    /**
     * 获取广告
     */
    private void getAdvertisement(ToImg toImg) {
        NetClient.getInstances().getTravelApi().get_AD().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CMBoy>("广告",null) {
            @Override
            protected void onHandleSuccess(CMBoy cmBoy,String json) {
                AdvertisementBoy advertisementBoy = new Gson().fromJson(json, AdvertisementBoy.class);
                // A missing or empty open value leaves openMode at its previous value, which
                // starts at 0.
                if (advertisementBoy.getData().getOpen()!=null&&!advertisementBoy.getData().getOpen().equals("")){
                    openMode = Integer.parseInt(advertisementBoy.getData().getOpen());
                }
                // With openMode 4 the callback is skipped, so ab stays null and taps on the image
                // are ignored.
                if (openMode !=4){
                    toImg.go(advertisementBoy);
                }
            }

            @Override
            protected void onHandleError(CMBoy b) {
                new WhenTheError() {
                    @Override
                    protected void bad(String msg) {

                    }
                }.whatToDo(SpalashActivity.this, b);
            }
        });

    }

    @OnClick({R.id.im_ad, R.id.tv_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_ad:
                if (ab!=null){
                    // Switches on the raw string: "1" does nothing; "2" opens the URL with an
                    // ACTION_VIEW intent and keeps the splash alive; "3" opens
                    // AdvertisementActivity with the URL and finishes the splash; any other value
                    // is ignored.
                    switch (ab.getData().getOpen()) {
                        case "1":
                            break;
                        case "2":
                            // open is set before leaving, so the countdown cannot also navigate if
                            // it ends first.
                            open=true;
                            openMode = 2;
                            Uri uri = Uri.parse(ab.getData().getUrl());
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            break;
                        case "3":
                            open=true;
                            openMode=3;
                            Intent intent=new Intent(this,AdvertisementActivity.class);
                            intent.putExtra("url",ab.getData().getUrl());
                            startActivity(intent);
                            finish();
                            break;
                    }
                }

                break;
            case R.id.tv_timer:
                // Cancelling first stops any further tick from starting a second navigation.
                timer.cancel();
                String username = PrefUtils.getString(SpalashActivity.this, "username", "");
                String password = PrefUtils.getString(SpalashActivity.this, "password", "");
                if (username != null && !username.equals("") && password != null && !password.equals("")) {
                    loginPost(username,password);
                    //自动登录
                }else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                }
                break;
        }
    }
    /**
     * Callback through which getAdvertisement hands the parsed ad back to init.
     */
    interface ToImg{
        void go(AdvertisementBoy advertisementBoy);
    }
}
