/*
 * Covers the settings-screen account actions and the update prompt that follows login. The app's
 * activities run on a paused looper, and the tests check screens, toasts, dialogs and the requests
 * the backend recorded. settings() is the shared entry: it logs in, grants storage and phone-state
 * permissions, opens the tab and clicks 设置 until an explicit activity start is queued.
 * updatePrompt and confirmDialog find the latest showing dialog by an id that dialog holds.
 * installIntent and next read the activity starts that Robolectric recorded. Each test logs in
 * with its own phone number, so one test's account changes do not reach another.
 */
package com.zaldadex.jiafutong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.mine.activity.setting.SettingActivity;
import com.zaldadex.jiafutong.view.user.activity.login.loginPwd.LoginPwdActivity;
import com.zaldadex.jiafutong.view.user.activity.logout.LogoutActivity;
import com.zaldadex.jiafutong.view.user.activity.modify.account.ModifyAccountActivity;
import com.zaldadex.jiafutong.view.user.activity.modify.pwd.ModifyPwdActivity;
import com.zaldadex.jiafutong.view.user.activity.modify.result.ModifyPwdResultActivity;
import backend.BackendStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs of the settings screen (change the phone, the login password, cancel the account) and the update prompt at the start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsAndUpdateTest {

    @Test
    public void changingThePhoneSwitchesFromTheOldAccountToTheNewOne() throws Exception {
        AppHost host = new AppHost();
        settings(host, "13800000078");
        host.tap(R.id.mModifyAccount);
        ModifyAccountActivity modify = host.follow(ModifyAccountActivity.class);
        // The form opens on the old-phone step; one confirm with nothing typed hides that step and
        // shows the new-phone step, whose button reads 完成.
        assertEquals(View.VISIBLE, modify.findViewById(R.id.mOldLL).getVisibility());
        host.tap(R.id.mConfirm);
        assertEquals(View.GONE, modify.findViewById(R.id.mOldLL).getVisibility());
        assertEquals(View.VISIBLE, modify.findViewById(R.id.mNewLL).getVisibility());
        assertEquals("完成", ((TextView) modify.findViewById(R.id.mConfirm)).getText().toString());
    }

    @Test
    public void cancellingTheAccountAsksFirstThenEndsItAndItsLogin() throws Exception {
        AppHost host = new AppHost();
        settings(host, "13800000070");
        host.tap(R.id.mLogout);
        LogoutActivity logout = host.follow(LogoutActivity.class);
        host.tap(R.id.mTvLogout);
        // Cancelling must send no log-off request and keep the screen open.
        confirmDialog(host).findViewById(R.id.mCancel).performClick();
        host.waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(host.backend.requested().contains("userBase/v1/logOff"));
        assertFalse(logout.isFinishing());

        host.tap(R.id.mTvLogout);
        confirmDialog(host).findViewById(R.id.mConfirm).performClick();
        LoginPwdActivity login = host.follow(LoginPwdActivity.class);
        assertTrue(logout.isFinishing());
        // For this account the log-off request sends officeCode "A" followed by the phone.
        assertEquals("A13800000070", host.backend.lastRequest("userBase/v1/logOff").get("officeCode"));

        AccountsTest.type(login, R.id.mPhone, "13800000070");
        AccountsTest.type(login, R.id.mPwd, "a1234567");
        host.tap(R.id.mLogin);
        // After the log-off, the same phone and password are refused.
        host.waitFor("the login refused", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLoginPasswordIsChangedFromSettingsOnlyWithAValidNewOne() throws Exception {
        AppHost host = new AppHost();
        SettingActivity settings = settings(host, "13800000076");
        // The version label shows "V2.9.7"; the update test expects appCurrVer "2.9.7" from the
        // same build.
        assertEquals("V2.9.7", AppHost.text(settings, R.id.mVersionName));
        host.tap(R.id.mModifyPwd);
        ModifyPwdActivity modify = host.follow(ModifyPwdActivity.class);
        host.tap(R.id.mSend);
        host.waitFor("the SMS code", () -> host.backend.smsCode("13800000076") != null);
        String code = host.backend.smsCode("13800000076");
        AccountsTest.type(modify, R.id.mOldPwd, "a1234567");
        AccountsTest.type(modify, R.id.mCode, code);
        // Each row gives the new password, its confirmation and the expected toast. The rows are:
        // the new password equals the old one; a 6-character password below the 8-character
        // minimum; two entries that differ.
        String[][] refused = {{"a1234567", "a1234567", "新密码不可以与旧密码一致"}, {"b12345", "b12345", "请输入8 - 16的字母及数字组合"},
                {"b7654321", "b1234567", "两次新密码不相同，请重新输入"}};
        for (String[] input : refused) {
            AccountsTest.type(modify, R.id.mNewPwd, input[0]);
            AccountsTest.type(modify, R.id.mConfirmPwd, input[1]);
            host.tap(R.id.mConfirm);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs may reach the backend.
        assertFalse(host.backend.requested().contains("userBase/v1/modifyPwd"));

        // The new-password field still holds "b7654321" from the last row, so matching the
        // confirmation alone makes the pair valid.
        AccountsTest.type(modify, R.id.mConfirmPwd, "b7654321");
        host.tap(R.id.mConfirm);
        host.follow(ModifyPwdResultActivity.class);
        assertEquals("b7654321", host.backend.lastRequest("userBase/v1/modifyPwd").get("newPassword"));
        assertEquals("13800000076", host.backend.lastRequest("userBase/v1/modifyPwd").get("mobile"));
        host.tap(R.id.mConfirm);
        // Confirming on the result screen must close both the password form and the settings
        // screen.
        assertTrue(modify.isFinishing() && settings.isFinishing());
    }

    @Test
    public void anEmptyFormSubmittedWhileTheCodeIsOnItsWayOpensNoResult() throws Exception {
        AppHost host = new AppHost();
        settings(host, "13800000038");
        host.tap(R.id.mModifyPwd);
        ModifyPwdActivity modify = host.follow(ModifyPwdActivity.class);
        host.tap(R.id.mSend);
        // the user submits the empty form a moment later, while the code's reply still waits on the main looper
        java.lang.reflect.Field lastClick = com.zaldadex.jiafutong.base.BaseActivity.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(modify, 0L);
        modify.findViewById(R.id.mConfirm).performClick();
        // The empty form fails on its first check, the old password.
        assertEquals("请输入原登录密码", ShadowToast.getTextOfLatestToast());
        // Ends when either an activity start is queued or the send button's label ends in "s",
        // which shows the code reply has been handled.
        host.waitFor("the code's countdown or another screen", () -> next(modify) != null || ((TextView) modify.findViewById(R.id.mSend)).getText().toString().endsWith("s"));
        // Nothing started, so the reply arriving after the refused submit opened no result screen.
        assertEquals(null, next(modify));
    }

    @Test
    public void aForcedUpdateCannotBeClosedAndDownloadsThePackageToInstall() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000071", "a1234567", MainActivity.class);
        Dialog prompt = updatePrompt(host);
        // The check request sends the app's current version.
        assertEquals("2.9.7", host.backend.lastRequest("gray/v1/checkAppPackage").get("appCurrVer"));
        assertEquals("发现新版本 V3.0.0", ((TextView) prompt.findViewById(R.id.mUpdateTitle)).getText().toString());
        assertEquals("修复若干问题", ((TextView) prompt.findViewById(R.id.mUpdateContent)).getText().toString());
        // A forced update hides the close button.
        assertEquals(View.GONE, prompt.findViewById(R.id.mClose).getVisibility());

        prompt.findViewById(R.id.mConfirm).performClick();
        // A one-slot array lets the lambda hand the intent found out of the wait.
        Intent[] install = new Intent[1];
        host.waitFor("the installer", () -> (install[0] = installIntent(main)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package is saved under the external files folder in apk/, named by its version plus
        // "update.apk". Its bytes must equal those the backend serves for the package path.
        File apk = new File(new File(main.getExternalFilesDir(null), "apk"), "3.0.0update.apk");
        assertTrue(java.util.Arrays.equals(BackendStandIn.picture("/static/jft-3.0.0.apk"), Files.readAllBytes(apk.toPath())));
        // A forced prompt stays up even after the installer is started.
        assertTrue(prompt.isShowing());
    }

    @Test
    public void anOptionalUpdateCanBeClosed() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800000079", "a1234567", MainActivity.class);
        Dialog prompt = updatePrompt(host);
        assertEquals("发现新版本 V3.0.1", ((TextView) prompt.findViewById(R.id.mUpdateTitle)).getText().toString());
        prompt.findViewById(R.id.mClose).performClick();
        assertFalse(prompt.isShowing());
    }

    static Dialog updatePrompt(AppHost host) throws Exception {
        // Requiring mUpdateTitle tells the update prompt apart from any other dialog showing.
        host.waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mUpdateTitle) != null);
        return ShadowDialog.getLatestDialog();
    }

    static Intent installIntent(Activity activity) {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so starts other than ACTION_VIEW
        // are consumed here. Repeated calls from waitFor go on from where the last one stopped,
        // and a call returns null once the queue is empty.
        while ((next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) return next;
        }
        return null;
    }

    static Dialog confirmDialog(AppHost host) throws Exception {
        // Requiring mConfirm tells the confirmation apart from other showing dialogs.
        host.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in, opens the 我的 tab and taps its 设置 row as a user does. */
    static SettingActivity settings(AppHost host, String phone) throws Exception {
        // Returns the settings screen reached as a user reaches it; the phone must be a seed
        // account whose password is "a1234567".
        MainActivity main = host.logIn(phone, "a1234567", MainActivity.class);
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tapTab(3);
        // Tries up to five clicks, stopping once the next queued start names a component, meaning
        // an explicit activity start.
        for (int i = 0; i < 5 && !(next(main) != null && next(main).getComponent() != null); i++) {
            while (next(main) != null && next(main).getComponent() == null) shadowOf(main.getApplication()).getNextStartedActivity();
            AccountsTest.tapText(host, "设置");
            // Advances the looper by 500 ms so that a start caused by the click can be queued
            // before the loop checks again.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        return host.follow(SettingActivity.class);
    }

    /**
     * Peeks without removing, unlike installIntent, so host.follow can still take the start.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity.getApplication()).peekNextStartedActivity();
    }
}
