/*
 * Decides between first and later launches using the stored "first" preference. When it already
 * holds "666", the screen forwards straight to SpalashActivity and closes. Otherwise it asks for
 * storage write permission, sets the preference, and stays open until the button is pressed to
 * continue.
 */
package com.example.shuashuajing.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.shuashuajing.R;
import com.example.shuashuajing.utils.PrefUtils;

public class FirstActivity extends AppCompatActivity {


    @BindView(R.id.button_first)
    Button buttonFirst;
    String first = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this instance is not the root of its task, it closes at once without showing a
        // layout.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_first);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
            first = PrefUtils.getString(FirstActivity.this,"first","");
            // On any earlier run this was set to "666", so this branch skips the screen entirely.
            if (first.equals("666")){
                startActivity(new Intent(FirstActivity.this,SpalashActivity.class));
                finish();
            }else {
                getPermission();
                // The flag is written right after the request, not after the user answers, so the
                // next launch skips this screen even if permission was denied.
                PrefUtils.putString(FirstActivity.this,"first","666");
            }
    }


    @OnClick(R.id.button_first)
    public void onViewClicked() {
        startActivity(new Intent(FirstActivity.this,SpalashActivity.class));
        finish();
    }

    private void getPermission() {
        // Runtime permission requests exist only from API 23 (M); older versions take the manifest
        // grant, so nothing is asked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
//申请WRITE_EXTERNAL_STORAGE权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
            }
        }

    }
}
