/*
 * Shows a web page in a portrait-only WebView. The address arrives as the "url" intent extra and
 * is loaded once in onCreate. The back key first walks back through the WebView's own history, and
 * only closes the screen when that history is used up.
 */
package com.example.shuashuajing.activitys;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shuashuajing.R;

public class AdvertisementActivity extends AppCompatActivity {
    @BindView(R.id.ab_webview)
    WebView abWebview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_advertisement);
        ButterKnife.bind(this);
        // getStringExtra returns null when the caller did not put a "url" extra.
        url = getIntent().getStringExtra("url");

        // Zoom, a wide viewport and overview mode together fit the page width to the screen on
        // first load, and the user can still zoom in.
        abWebview.getSettings().setSupportZoom(true);
        abWebview.getSettings().setUseWideViewPort(true);
        abWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        abWebview.getSettings().setLoadWithOverviewMode(true);

        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        abWebview.setWebViewClient(new WebViewClient());
        abWebview.loadUrl(url);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && abWebview.canGoBack()) //表示按返回键 时的操作
        {
            abWebview.goBack(); //后退
            return true; // 已处理
        }
        // Other keys, and back once no history is left, fall through to the default handling,
        // which finishes the activity on back.
        return super.onKeyDown(keyCode, event);
    }

}
