/*
 * Tests LoginActivity against a local Backend that answers each path with canned JSON. Each test
 * gets a get_AD reply with two QQ numbers, opens the activity and drives the username, password,
 * remember box and login button. The assertions read the posted form, the toasts, the progress
 * dialog, the started activity and the saved preferences.
 */
package com.example.shuashuajing;

import static com.example.shuashuajing.Backend.click;
import static com.example.shuashuajing.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shuashuajing.activitys.LoginActivity;
import com.example.shuashuajing.activitys.MainActivity;
import com.example.shuashuajing.utils.PrefUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Backend backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // qq2 holds two numbers, so the QQ list should end up with two rows.
        backend.answers.put("get_AD", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"imgpath\":\"\",\"url\":\"\",\"open\":\"1\",\"qq2\":[\"10001\",\"10002\"]}}");
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server frees port 8080 for the next test's Backend.
        backend.close();
    }

    private void open() {
        // setup takes the activity through create, start and resume before returning.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String username, String password) {
        ((EditText) login.findViewById(R.id.ed_usename_la)).setText(username);
        ((EditText) login.findViewById(R.id.ed_pwd_la)).setText(password);
        // click idles the looper after the tap, so the debounce lets the next click through.
        click(login.findViewById(R.id.btn_login_la));
    }

    @Test
    public void opensWithSavedUsernameAndListsTheQQNumbers() throws Exception {
        // Saved before open, so the activity can find it when it fills the field.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "username", "alice");
        open();
        assertEquals("alice", ((EditText) login.findViewById(R.id.ed_usename_la)).getText().toString());
        RecyclerView list = login.findViewById(R.id.rv_la);
        // Waits for both the adapter count and laid-out rows, because the reply arrives over the
        // network after open returns.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals("QQ：10001", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void loginSendsMd5AndSavesTokenUsernameAndPasswordMd5() throws Exception {
        backend.answers.put("login", "{\"code\":1,\"msg\":\"ok\",\"data\":\"token-1\"}");
        open();
        logIn("alice", "secret");
        Map<String, String> form = backend.take("login");
        assertEquals("alice", form.get("username"));
        // This is the 32-digit lowercase MD5 of "secret", so the form carries the hash, not the
        // typed password.
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", form.get("password"));
        assertEquals("android", form.get("type"));
        assertEquals("1", form.get("soft_id"));
        // Waiting for finish covers the reply, the saves and the start of MainActivity, all
        // checked after.
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("token-1", PrefUtils.getString(login, "token", ""));
        assertEquals("alice", PrefUtils.getString(login, "username", ""));
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", PrefUtils.getString(login, "password", ""));
    }

    @Test
    public void passwordIsNotSavedWhenNotRemembered() throws Exception {
        backend.answers.put("login", "{\"code\":1,\"msg\":\"ok\",\"data\":\"token-1\"}");
        open();
        // The box starts checked, since the other login test saves the password without touching
        // it, so this one click unchecks it.
        click(login.findViewById(R.id.login_remenber_la));
        logIn("alice", "secret");
        waitFor(login::isFinishing);
        // The empty default shows that no password was written.
        assertEquals("", PrefUtils.getString(login, "password", ""));
    }

    @Test
    public void refusedLoginShowsTheServerMsgAndOpensNothing() throws Exception {
        backend.answers.put("login", "{\"code\":0,\"msg\":\"用户名或密码错误\",\"data\":null}");
        open();
        logIn("alice", "wrong");
        // The toast is the server's msg unchanged, passed along the error path.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is closed even though the reply was a refusal and not a failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A reply with code 0 saves no token.
        assertEquals("", PrefUtils.getString(login, "token", ""));
    }

    @Test
    public void failedRequestEndsTheProgressDialogAndSaysWhy() throws Exception {
        // With the server closed before open, both get_AD and login fail to connect.
        backend.close();
        open();
        // The first toast comes from the failed get_AD, so login's failure must be the second.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        logIn("alice", "secret");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // The msg is built from the tag and the exception, so only its prefix is fixed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        // A failure keeps the user on the login screen.
        assertFalse(login.isFinishing());
    }
}
