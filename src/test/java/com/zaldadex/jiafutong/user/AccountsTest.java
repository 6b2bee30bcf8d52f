/*
 * Drives the account flows that start from the login screen through the app's own activities,
 * under Robolectric with a paused main looper. Each test builds a new AppHost and moves between
 * screens with tap, follow and waitFor. It reads from host.backend the SMS codes the backend
 * issued and the last request made to each endpoint. Assertions check both what the user sees
 * (toasts, finishing screens, the next activity) and the parameters the app sent.
 * SettingsAndUpdateTest also calls the static helpers type and tapText.
 */
package com.zaldadex.jiafutong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.user.activity.columnsOEM.ColumnsOemActivity;
import com.zaldadex.jiafutong.view.user.activity.login.loginPwd.LoginPwdActivity;
import com.zaldadex.jiafutong.view.user.activity.modify.pwd.ModifyPwdActivity;
import com.zaldadex.jiafutong.view.user.activity.modify.result.ModifyPwdResultActivity;
import com.zaldadex.jiafutong.view.user.activity.pwd.ForgetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The accounts jobs from the login screen: SMS-code login, reset a forgotten password, change an old one, pick the OEM, service-provider login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountsTest {
    /** a seed account of its own: the reset changes its password in the shared stand-in */
    static final String PHONE = "13800000005";

    @Test
    public void resetsAForgottenPasswordWithTheSmsCodeAndLogsInWithTheNewOne() throws Exception {
        AppHost host = new AppHost();
        // Fills in only the phone, because the reset starts from this screen's forgot-password
        // link.
        LoginPwdActivity login = loginScreen(host, PHONE, "");
        host.tap(R.id.mForPwd);
        ForgetPwdActivity forget = host.follow(ForgetPwdActivity.class);
        type(forget, R.id.mPhone, PHONE);
        host.tap(R.id.mSend);
        // Polls until the backend has issued a code for PHONE, so the code read below is not null.
        host.waitFor("the reset code", () -> host.backend.smsCode(PHONE) != null);
        // The reset sends type "2"; the other tests expect "10" for code login and "6" for a
        // password change.
        assertEquals("2", host.backend.lastRequest("message/v1/sendSms").get("type"));
        String code = host.backend.smsCode(PHONE);

        // Makes a wrong code of the same length by swapping only the first digit: "123456" becomes
        // "923456" and "987654" becomes "187654", so it differs from the real code in every case.
        type(forget, R.id.mCode, code.charAt(0) == '9' ? "1" + code.substring(1) : "9" + code.substring(1));
        type(forget, R.id.mPwd, "newpw8888");
        type(forget, R.id.mConfirmPwd, "newpw8888");
        host.tap(R.id.mConfirm);
        host.waitFor("the wrong-code message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the reset form open for another try.
        assertFalse(forget.isFinishing());

        // Only the code changes; the new passwords typed above are sent again.
        type(forget, R.id.mCode, code);
        host.tap(R.id.mConfirm);
        host.waitFor("the reset to finish", forget::isFinishing);

        // Points the host back at the login screen under the finished reset screen, so the taps
        // and follow below act on it.
        host.current = login;
        type(login, R.id.mPhone, PHONE);
        // The seed password must now fail, which shows the reset changed the stored password and
        // did more than close the screen.
        type(login, R.id.mPwd, "a1234567");
        host.tap(R.id.mLogin);
        host.waitFor("the old password refused", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.mPwd, "newpw8888");
        host.tap(R.id.mLogin);
        host.follow(MainActivity.class);
    }

    @Test
    public void anAccountWithSeveralOemsPicksOneAndLogsInUnderIt() throws Exception {
        AppHost host = new AppHost();
        // This account has several OEMs, so login opens the pick list instead of the main screen.
        LoginPwdActivity login = loginScreen(host, "13800000004", "a1234567");
        host.tap(R.id.mLogin);
        ColumnsOemActivity pick = host.follow(ColumnsOemActivity.class);
        host.waitFor("the OEM list", () -> !findText(pick, "嘉付通二部").isEmpty());
        // The name's TextView sits in its row, so clicking that row's own mLogin ties the choice
        // to 嘉付通二部 rather than to the first row.
        View row = (View) findText(pick, "嘉付通二部").get(0).getParent();
        row.findViewById(R.id.mLogin).performClick();
        host.waitFor("the list to close", pick::isFinishing);

        // The main screen is started from the login screen once the list closes, so the host looks
        // there.
        host.current = login;
        host.follow(MainActivity.class);
        // The login request must carry the picked row's oemUid.
        assertEquals("10012106191810000002", host.backend.lastRequest("userBase/v1/login").get("oemUid"));
    }

    @Test
    public void theServiceProviderSwitchLogsInAsServiceProvider() throws Exception {
        AppHost host = new AppHost();
        LoginPwdActivity login = loginScreen(host, "13800000003", "a1234567");
        host.tap(R.id.myServiceProvider);
        // The switch relabels the login type; the login then sends isService "1" and opens the
        // provider's main screen instead of MainActivity.
        assertEquals("服务商登录", ((TextView) login.findViewById(R.id.mLoginTypeTV)).getText().toString());
        host.tap(R.id.mLogin);
        host.follow(com.zaldadex.jiafutong.view.serviceProvider.ServiceProviderMainActivity.class);
        assertEquals("1", host.backend.lastRequest("userBase/v1/login").get("isService"));
    }

    @Test
    public void logsInWithAnSmsCodeInsteadOfThePassword() throws Exception {
        AppHost host = new AppHost();
        LoginPwdActivity login = loginScreen(host, "13800000003", "");
        tapText(host, "验证码登录");
        // Counts earlier send requests, so the wait below ends only on a send made by this tap,
        // whatever codes the backend held before.
        int sent = java.util.Collections.frequency(host.backend.requested(), "message/v1/sendSms");
        host.tap(R.id.mSend);
        host.waitFor("the login code", () -> java.util.Collections.frequency(host.backend.requested(), "message/v1/sendSms") > sent);
        assertEquals("10", host.backend.lastRequest("message/v1/sendSms").get("type"));
        type(login, R.id.mCode, host.backend.smsCode("13800000003"));
        host.tap(R.id.mLogin);
        host.follow(MainActivity.class);
        assertEquals("1", host.backend.lastRequest("userBase/v1/login").get("loginType"));
    }

    @Test
    public void anOldPasswordIsChangedAtLoginWithTheOldOneAndAnSmsCode() throws Exception {
        AppHost host = new AppHost();
        // Logging in with this account stops at a change-password prompt instead of opening a
        // screen.
        host.typeLogin("13800000007", "a1234567");
        host.tap(R.id.mLogin);
        // Requiring an mConfirm inside the latest showing dialog keeps the wait from ending on a
        // dialog without that button.
        host.waitFor("the change-password prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm).performClick();
        ModifyPwdActivity modify = host.follow(ModifyPwdActivity.class);
        host.tap(R.id.mSend);
        host.waitFor("the SMS code", () -> host.backend.smsCode("13800000007") != null);
        assertEquals("6", host.backend.lastRequest("message/v1/sendSms").get("type"));
        // Sends a wrong old password with a valid code and a matching new pair, so the refusal
        // comes from the old-password check alone.
        type(modify, R.id.mOldPwd, "a7654321");
        type(modify, R.id.mNewPwd, "b7654321");
        type(modify, R.id.mConfirmPwd, "b7654321");
        type(modify, R.id.mCode, host.backend.smsCode("13800000007"));
        host.tap(R.id.mConfirm);
        host.waitFor("the wrong old password", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(modify, R.id.mOldPwd, "a1234567");
        host.tap(R.id.mConfirm);
        host.follow(ModifyPwdResultActivity.class);
        assertEquals("b7654321", host.backend.lastRequest("userBase/v1/modifyPwd").get("newPassword"));
    }

    /**
     * Waits until a TextView containing text shows on host.current, then pauses 1.1 s of real time
     * while the looper stays paused. It then clicks the view chosen below.
     */
    static void tapText(AppHost host, String text) throws Exception {
        host.waitFor(text, () -> !findText(host.current, text).isEmpty());
        Thread.sleep(1100);
        View view = null;
        // findText matches views that merely contain the text, ignoring case. The loop keeps the
        // first match, but any exact match replaces it, and the last exact one wins, so 设置 is
        // preferred over 账户设置.
        for (View found : findText(host.current, text)) if (view == null || text.equals(((TextView) found).getText().toString())) view = found;
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    static LoginPwdActivity loginScreen(AppHost host, String phone, String password) throws Exception {
        return (LoginPwdActivity) host.typeLogin(phone, password);
    }

    /**
     * Sets the text directly, with no key events. An id the activity lacks gives a
     * NullPointerException.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static java.util.ArrayList<View> findText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Dropping views that are not TextViews keeps the TextView casts in tapText valid.
        found.removeIf(view -> !(view instanceof TextView));
        return found;
    }
}
