/*
 * Shows the activity_main layout on creation and does nothing more; the login test expects
 * LoginActivity to start it after a successful login.
 */
package com.example.shuashuajing.activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.shuashuajing.R;

/**
 * 首页，登录后进入
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
