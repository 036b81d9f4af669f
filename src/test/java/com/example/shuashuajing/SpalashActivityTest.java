/*
 * Checks the splash screen's ad and start-up routes with Robolectric against a Backend. openWithAd
 * sets the get_AD answer with a chosen open value and builds the splash; that value decides what a
 * tap on the ad starts: 3 opens AdvertisementActivity with the url, 2 sends an ACTION_VIEW intent.
 * With a saved username and password the splash logs in by itself and goes to MainActivity;
 * without them a tap on the timer leads to LoginActivity.
 */
package com.example.shuashuajing;

import static com.example.shuashuajing.Backend.click;
import static com.example.shuashuajing.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.example.shuashuajing.activitys.AdvertisementActivity;
import com.example.shuashuajing.activitys.LoginActivity;
import com.example.shuashuajing.activitys.MainActivity;
import com.example.shuashuajing.activitys.SpalashActivity;
import com.example.shuashuajing.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpalashActivityTest {
    private static final String URL = "http://127.0.0.1:8080/page";
    private Backend backend;
    private ActivityController<SpalashActivity> splash;
    /**
     * Set by tapAd to the intent the tap started, for the test to check.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() throws Exception {
        // Every test calls openWithAd, so splash is set by the time this runs.
        splash.pause().stop().destroy();
        backend.close();
    }

    private void openWithAd(String open) throws Exception {
        backend.answers.put("get_AD", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"imgpath\":\"http://127.0.0.1:8080/ad.png\",\"url\":\""
                + URL + "\",\"open\":\"" + open + "\",\"qq2\":[]}}");
        splash = Robolectric.buildActivity(SpalashActivity.class).setup();
        backend.take("get_AD");
    }

    /** Taps the ad until the ad's answer has come and the tap starts something. */
    private void tapAd() throws Exception {
        // Each try clicks again, since a tap before the ad's answer has been applied starts
        // nothing; getNextStartedActivity takes the intent out of the queue, so it is kept in
        // started.
        waitFor(() -> {
            click(splash.get().findViewById(R.id.im_ad));
            return (started = shadowOf(splash.get()).getNextStartedActivity()) != null;
        });
    }

    /**
     * With open 3 the splash starts AdvertisementActivity with the url as an extra and finishes;
     * there the back key steps the WebView back one entry instead of closing the page.
     */
    @Test
    public void adOpenThreeOpensTheAdPageWhichLoadsTheUrlAndGoesBackInItsHistory() throws Exception {
        openWithAd("3");
        tapAd();
        assertEquals(AdvertisementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra("url"));
        assertTrue(splash.get().isFinishing());

        AdvertisementActivity page = Robolectric.buildActivity(AdvertisementActivity.class, started).setup().get();
        WebView webView = page.findViewById(R.id.ab_webview);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // With URL/next on top of URL, back must land on URL and leave the page open.
        shadowOf(webView).pushEntryToHistory(URL);
        shadowOf(webView).pushEntryToHistory(URL + "/next");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(URL, webView.getUrl());
        assertFalse(page.isFinishing());
    }

    /**
     * With open 2 the url becomes the data of an ACTION_VIEW intent, and the splash keeps running.
     */
    @Test
    public void adOpenTwoOpensTheUrlInTheBrowser() throws Exception {
        openWithAd("2");
        tapAd();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(URL, started.getDataString());
        assertFalse(splash.get().isFinishing());
    }

    /**
     * When the count ends, the splash sends the password as stored, saves the answer's data as
     * token and starts MainActivity.
     */
    @Test
    public void countEndWithSavedCredentialsLogsInByItself() throws Exception {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "username", "alice");
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "password", "5eb65d433a752f20d1da4eb86c784c8a");
        backend.answers.put("login", "{\"code\":1,\"msg\":\"ok\",\"data\":\"token-2\"}");
        openWithAd("4");
        assertEquals("当前版本为：1.0", splash.get().<android.widget.TextView>findViewById(R.id.tv_vercode).getText().toString());
        waitFor(splash.get()::isFinishing);
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", backend.take("login").get("password"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("token-2", PrefUtils.getString(splash.get(), "token", ""));
    }

    /**
     * No credentials are stored here, so the tap ends the splash at once, with no wait, and starts
     * LoginActivity.
     */
    @Test
    public void timerTapWithoutCredentialsOpensLogin() throws Exception {
        openWithAd("1");
        click(splash.get().findViewById(R.id.tv_timer));
        assertTrue(splash.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
