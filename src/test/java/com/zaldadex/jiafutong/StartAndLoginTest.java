/*
 * Robolectric test that drives the real screens through AppHost, types into fields with setText,
 * and checks both what the screens show and which requests the backend recorded. The host follows
 * each activity the app starts, so taps land on the screen it last followed. Helpers at the end
 * search the whole window for text.
 */
package com.zaldadex.jiafutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.main.activity.splash.SplashActivity;
import com.zaldadex.jiafutong.view.user.activity.login.loginPwd.LoginPwdActivity;
import com.zaldadex.jiafutong.view.user.activity.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** From the launcher: consent, guide, registration with an SMS code, a wrong and then the right password, home menu. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartAndLoginTest {
    /**
     * Number used to register; the login screen is expected to come back with it filled in.
     */
    static final String PHONE = "13900002222";

    @Test
    public void registersLogsInAndShowsTheHomeMenu() throws Exception {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        LoginPwdActivity login = AppStart.passFirstRun(host);

        host.tap(R.id.mRegisterTv);
        RegisterActivity register = host.follow(RegisterActivity.class);
        type(register, R.id.mPhone, PHONE);
        type(register, R.id.mPwd, "pw123456");
        type(register, R.id.mConfirmPwd, "pw123456");
        type(register, R.id.mInvite, "A13800000001");
        host.tap(R.id.mSend);
        // The SMS code is read from what the backend recorded for this number, so the test waits
        // until the send request has been handled.
        host.waitFor("the SMS code", () -> host.backend.smsCode(PHONE) != null);
        type(register, R.id.mCode, host.backend.smsCode(PHONE));
        host.tap(R.id.mIvCheck);
        host.tap(R.id.mRegister);

        // A successful registration routes back to the password login, which carries the new phone
        // over, as the next assertion checks.
        login = host.follow(LoginPwdActivity.class);
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.mPhone)).getText().toString());
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        type(login, R.id.mPwd, "wrongpw99");
        host.tap(R.id.mLogin);
        // A wrong password must show the backend's error toast and start no new activity.
        host.waitFor("the stand-in's message", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login.getApplication()).peekNextStartedActivity());

        type(login, R.id.mPwd, "pw123456");
        host.tap(R.id.mLogin);
        MainActivity main = host.follow(MainActivity.class);
        // The login request carried the registered phone, and the home menu request below is
        // checked for its busFlag.
        assertEquals(PHONE, host.backend.lastRequest("userBase/v1/login").get("mobile"));
        host.waitFor("the home menu", () -> hasText(main, "伙伴管理"));
        assertEquals("2", host.backend.lastRequest("office/v1/getHomePageMenuList").get("busFlag"));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static boolean hasText(Activity activity, String text) {
        // findViewsWithText matches case-insensitively on substrings, so a label only has to
        // contain the text.
        return !findText(activity.getWindow().getDecorView(), text).isEmpty();
    }

    static java.util.List<android.view.View> findText(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
