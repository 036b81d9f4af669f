/*
 * Drives the register and reset-password screens under Robolectric against a Backend: each test
 * types into fields and clicks buttons. It then reads back with take the form the app sent for a
 * request name, and waits for the answer's msg to show as a toast. setUp gives each test a success
 * answer for tomsg, the code request, and tests add their own answer for reg or forget. idle moves
 * the main looper's clock so the TimeButton countdown can be read at set points.
 */
package com.example.shuashuajing;

import static com.example.shuashuajing.Backend.click;
import static com.example.shuashuajing.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.example.shuashuajing.activitys.ForgetPasswordActivity;
import com.example.shuashuajing.activitys.RegActivity;
import com.example.shuashuajing.views.TimeButton;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register (RegActivity) and reset password (ForgetPasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Every test here clicks a code button, so tomsg is answered in setUp; its msg is the
        // toast the tests wait for.
        backend.answers.put("tomsg", "{\"code\":1,\"msg\":\"验证码已发送\",\"data\":null}");
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After after a failing test too, so the backend is closed then as well.
        backend.close();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Runs the main-looper tasks that fall due while the clock moves forward the given seconds;
     * idle(0) runs only what is already due, without time passing.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void registerCountsDownAsksForACodeAndSendsTheFields() throws Exception {
        backend.answers.put("reg", "{\"code\":1,\"msg\":\"注册成功\",\"data\":null}");
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        TimeButton button = reg.findViewById(R.id.bt_tomsg_reg);
        type(reg, R.id.ed_usename_reg, "alice");
        // The click starts the countdown at once, before any answer has come, so the button is
        // already disabled and shows 60秒.
        click(button);
        assertFalse(button.isEnabled());
        assertEquals("60秒", button.getText().toString());
        // The app sends soft_id 1 with tomsg here and with reg and forget below.
        Map<String, String> tomsg = backend.take("tomsg");
        assertEquals("alice", tomsg.get("username"));
        assertEquals("1", tomsg.get("soft_id"));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // 30 s on, the label has gone from 60秒 to 30秒; after 30 s more, 60 in all, the button is
        // enabled again with its request label back.
        idle(30);
        assertEquals("30秒", button.getText().toString());
        idle(30);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        type(reg, R.id.ed_yzm_reg, "123456");
        type(reg, R.id.ed_pwd_reg, "pw1");
        // The confirmation differs from the password, and the test expects both to be sent as
        // typed, so the screen does not refuse a mismatch itself.
        type(reg, R.id.ed_qrpwd_reg, "pw2");
        click(reg.findViewById(R.id.btn_reg_reg));
        Map<String, String> form = backend.take("reg");
        assertEquals("1", form.get("soft_id"));
        assertEquals("alice", form.get("username"));
        assertEquals("123456", form.get("code"));
        assertEquals("pw1", form.get("password"));
        assertEquals("pw2", form.get("repassword"));
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the answer the screen's latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(reg.findViewById(R.id.ll_tologin_reg));
        assertTrue(reg.isFinishing());
    }

    /**
     * The countdown outlives the screen: the first RegActivity starts it and is destroyed, 10 s
     * pass, and a new RegActivity's button is still disabled and shows 50秒, that is 60 − 10.
     */
    @Test
    public void countdownGoesOnWhenTheScreenIsOpenedAgain() {
        ActivityController<RegActivity> first = Robolectric.buildActivity(RegActivity.class).setup();
        click(first.get().findViewById(R.id.bt_tomsg_reg));
        // Lets the work posted by the click run before the first screen is torn down.
        idle(0);
        first.pause().stop().destroy();
        idle(10);
        TimeButton button = Robolectric.buildActivity(RegActivity.class).setup().get().findViewById(R.id.bt_tomsg_reg);
        idle(0);
        assertFalse(button.isEnabled());
        assertEquals("50秒", button.getText().toString());
    }

    /**
     * A refusal (code 0) must show its msg as a toast and close the dialog just as a success does.
     */
    @Test
    public void resetAsksForACodeSendsTheFieldsAndShowsARefusal() throws Exception {
        backend.answers.put("forget", "{\"code\":0,\"msg\":\"验证码错误\",\"data\":null}");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.ed_usename_fp, "alice");
        click(forget.findViewById(R.id.bt_tomsg_fp));
        assertEquals("alice", backend.take("tomsg").get("username"));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // No time has been advanced, so the countdown from the click still keeps the button
        // disabled.
        assertFalse(forget.findViewById(R.id.bt_tomsg_fp).isEnabled());

        type(forget, R.id.ed_yzm_fp, "000000");
        type(forget, R.id.ed_pwd_fp, "new1");
        type(forget, R.id.ed_qrpwd_fp, "new1");
        click(forget.findViewById(R.id.btn_reg_fp));
        Map<String, String> form = backend.take("forget");
        assertEquals("1", form.get("soft_id"));
        assertEquals("alice", form.get("username"));
        assertEquals("000000", form.get("code"));
        assertEquals("new1", form.get("password"));
        assertEquals("new1", form.get("repassword"));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(forget.findViewById(R.id.ll_tologin_fp));
        assertTrue(forget.isFinishing());
    }
}
