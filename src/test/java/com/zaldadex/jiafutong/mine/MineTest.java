/*
 * Drives the app's income, 我的, points and security screens under Robolectric with a paused main
 * looper, so nothing posted runs until a helper idles the looper. Each test builds its own
 * AppHost, logs an account in through the helpers at the bottom, and moves on by tapping and then
 * following the activity that was started. host.waitFor polls until the replies from host.backend
 * have been applied to the views. Tests then check rendered text, toasts and the parameters of the
 * last recorded request. host.current is the screen that clickText searches, and tests set it back
 * by hand whenever they return to an earlier screen.
 */
package com.zaldadex.jiafutong.mine;

import static com.zaldadex.jiafutong.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.network.NetworkTest;
import com.zaldadex.jiafutong.utils.SPUtils;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.member.activity.rights.MineRightsActivity;
import com.zaldadex.jiafutong.view.mine.activity.area.AddrAreaActivity;
import com.zaldadex.jiafutong.view.mine.activity.draw.DrawActivity;
import com.zaldadex.jiafutong.view.mine.activity.draw.apply.DrawApplyActivity;
import com.zaldadex.jiafutong.view.mine.activity.modifyPasswordVerifyCode.ModifyPasswordVerifyCodeActivity;
import com.zaldadex.jiafutong.view.mine.activity.payPasswordModify.PayPasswordModifyActivity;
import com.zaldadex.jiafutong.view.mine.activity.payPasswordSetting.PayPasswordSettingActivity;
import com.zaldadex.jiafutong.view.mine.activity.personInfo.PersonInfoActivity;
import com.zaldadex.jiafutong.view.mine.activity.securitySettings.SecuritySettingsActivity;
import com.zaldadex.jiafutong.view.mine.activity.setting.SettingActivity;
import com.zaldadex.jiafutong.view.mine.activity.userInfo.UserInfoActivity;
import com.zaldadex.jiafutong.view.mine.activity.userInfo.changeUsername.ChangeUsernameActivity;
import com.zaldadex.jiafutong.view.order.activity.address.AddressActivity;
import com.zaldadex.jiafutong.view.score.activity.mineScore.MineScoreActivity;
import com.zaldadex.jiafutong.view.score.activity.score.ScoreActivity;
import com.zaldadex.jiafutong.view.serviceProvider.ServiceProviderMainActivity;
import com.zaldadex.jiafutong.view.user.activity.login.loginPwd.LoginPwdActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 收益 and 我的 tabs of the main screen (and the service provider's 我的) and the screens a user opens from them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineTest {

    /**
     * Income tab: the eye icon toggles the masked totals, and a withdrawal of 10.50 from a balance
     * of 20.50 leaves 10.00 once the account is loaded again.
     */
    @Test
    public void incomeTabRevealsTheTotalsWithTheEyeAndAWithdrawalLowersTheBalance() throws Exception {
        // Each test owns a fresh host, so the requests recorded by its backend start empty.
        AppHost host = new AppHost();
        // a real-named account: its settlement card is its withdrawal account (13800000001, not real-named, has none)
        MainActivity main = logIn(host, "13800000180");
        // Tab index 2 is the income tab of the main screen.
        host.tapTab(2);
        // The totals start masked, and both fields must be masked before the first tap so that the
        // tap reveals them rather than hiding them.
        host.waitFor("the masked totals", () -> "******".equals(text(main, R.id.mDrawAmount)) && "******".equals(text(main, R.id.mAmountAdd)));
        // The first tap on the eye shows the real amounts.
        host.tap(R.id.mIV);
        assertEquals("20.50", text(main, R.id.mDrawAmount));
        assertEquals("20.50", text(main, R.id.mTotalAmount));
        assertEquals("99.00", text(main, R.id.mToBeCredited));
        assertEquals("0.00", text(main, R.id.mTotalCashOut));
        assertEquals("+111.50", text(main, R.id.mAmountAdd));
        // The second tap masks the totals again, which shows the icon toggles rather than only
        // revealing.
        host.tap(R.id.mIV);
        assertEquals("******", text(main, R.id.mDrawAmount));

        host.tap(R.id.mDraw);
        DrawActivity draw = host.follow(DrawActivity.class);
        // Waiting for the draw-type list request and for nothing to be in flight ensures the bank
        // card row is bound before it is tapped by its text.
        host.waitFor("the bank card", () -> host.backend.requested().contains("office/v1/getOfficeDrawTypeList") && host.backend.inFlight() == 0);
        assertEquals("20.50", text(draw, R.id.mCashAmount));
        com.zaldadex.jiafutong.network.NetworkTest.tapText(host, "工商银行");
        type(draw, R.id.mAmount, "10.50");
        host.tap(R.id.mConfirm);
        // The withdrawal is only sent once the confirm button of the dialog just shown is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm).performClick();
        host.follow(DrawApplyActivity.class);
        // The card picked by its label determines the settAccType sent with the withdrawal.
        assertEquals("1", host.backend.lastRequest("office/v1/XMofficedraw").get("settAccType"));
        // host.follow moved host.current to the apply screen, so it is pointed back at the main
        // screen before the tabs are tapped.
        host.current = main;
        // Clearing the request log makes the officeAccount check below match only the reload, not
        // the first load.
        host.backend.forgetRequests();
        // Leaving for tab 3 and coming back to tab 2 makes the tab fetch the account again, and it
        // shows masked once more.
        host.tapTab(3);
        host.tapTab(2);
        host.waitFor("the account again", () -> host.backend.requested().contains("office/v1/officeAccount") && host.backend.inFlight() == 0 && "******".equals(text(main, R.id.mDrawAmount)));
        host.tap(R.id.mIV);
        // Worked through: 20.50 − 10.50 gives a balance of 10.00, and cash-out goes from 0.00 to
        // 10.50.
        assertEquals("10.00 10.50", text(main, R.id.mDrawAmount) + " " + text(main, R.id.mTotalCashOut));
    }

    /**
     * Leaving the income tab while its requests are still pending must not stop the month's income
     * from showing when the tab is opened again.
     */
    @Test
    public void incomeTabLeftBeforeItsRepliesShowsTheMonthsIncomeWhenOpenedAgain() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = logIn(host, "13800000180");
        // 收益 is opened and left at once, before its replies come in, then opened again
        android.widget.TabWidget tabs = ((android.widget.TabHost) main.findViewById(R.id.tabhost)).getTabWidget();
        // The tab view is clicked directly, and the fragment transaction is run at once, so no
        // looper time passes and no reply can arrive before the tab is left.
        tabs.getChildTabViewAt(2).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        tabs.getChildTabViewAt(0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The tab is opened again through the host, which lets the pending and new replies be
        // delivered.
        host.tapTab(2);
        // inFlight() == 0 ensures that every reply, including those of the abandoned first visit,
        // has landed before the value is read.
        host.waitFor("the masked totals", () -> "******".equals(text(main, R.id.mAmountAdd)) && host.backend.inFlight() == 0);
        host.tap(R.id.mIV);
        assertEquals("+111.50", text(main, R.id.mAmountAdd));
    }

    /**
     * 个人信息 opens the address form, which refuses to save without an area, picks one through three
     * levels of the area picker, and sends the area codes.
     */
    @Test
    public void personInfoAddsAShippingAddressThroughTheAreaPicker() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = mineTab(host);
        host.tap(R.id.mPersonInfo);
        PersonInfoActivity info = host.follow(PersonInfoActivity.class);
        // The name only fills in after the office info reply, so the test waits for it before
        // reading the phone.
        host.waitFor("the office info", () -> "王经理".equals(text(info, R.id.mName)));
        assertEquals("13800000001", text(info, R.id.mPhone));

        host.tap(R.id.mAddressIV);
        AddressActivity add = host.follow(AddressActivity.class);
        type(add, R.id.mName, "张三");
        type(add, R.id.mPhone, "13900001111");
        type(add, R.id.mAddr, "科技园1号");
        // Saving before any area is chosen is refused with a toast, and no save request is needed
        // for that check.
        host.tap(R.id.mConfirm);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        host.tap(R.id.mAreaLL);
        // Each level is a new AddrAreaActivity, so the screen is followed before every pick: first
        // the province, then the city, then the district.
        for (String area : new String[]{"广东省", "深圳市", "南山区"}) {
            host.follow(AddrAreaActivity.class);
            clickText(host, area);
        }
        // After the picks, host.current still names the last picker, so it is set back to the form
        // before its confirm is tapped.
        host.current = add;
        host.waitFor("the picked area", () -> "广东省深圳市南山区".equals(text(add, R.id.mAreaTV)));
        host.tap(R.id.mConfirm);
        host.waitFor("the saved address", () -> add.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, String> sent = host.backend.lastRequest("shop/v1/operAddr");
        // The area goes out as three codes in province/city/country fields rather than as the
        // displayed names.
        assertEquals("440000/440300/440305", sent.get("province") + "/" + sent.get("city") + "/" + sent.get("country"));
        // A status of 0 is sent for the new address, and it is shown as the account's address
        // below.
        assertEquals("张三 13900001111 科技园1号 0", sent.get("linkName") + " " + sent.get("linkPhone") + " " + sent.get("addr") + " " + sent.get("status"));
        // back on 我的, 个人信息 opened again shows the account's (new default) address
        info.finish();
        host.current = main;
        host.tap(R.id.mPersonInfo);
        PersonInfoActivity again = host.follow(PersonInfoActivity.class);
        host.waitFor("the account's address", () -> "科技园1号".equals(text(again, R.id.mAddress)));
    }

    /**
     * The province list is requested as page 1 with a page size of 10.
     */
    @Test
    public void areaPickerAsksForItsFirstPageOfTen() throws Exception {
        AppHost host = new AppHost();
        mineTab(host);
        host.tap(R.id.mPersonInfo);
        PersonInfoActivity info = host.follow(PersonInfoActivity.class);
        host.waitFor("the office info", () -> "王经理".equals(text(info, R.id.mName)));
        host.tap(R.id.mAddressIV);
        host.follow(AddressActivity.class);
        host.tap(R.id.mAreaLL);
        Activity areas = host.follow(AddrAreaActivity.class);
        // The wait on a province row ensures the getAddrAreaList reply has been handled before the
        // recorded request is read.
        host.waitFor("the provinces", () -> !find(areas, "广东省").isEmpty());
        java.util.Map<String, String> sent = host.backend.lastRequest("common/v1/getAddrAreaList");
        assertEquals("1 10", sent.get("pageIndex") + " " + sent.get("pageSize"));
    }

    /**
     * The points screen shows the balance, and its history can be narrowed to deductions through
     * the filter popup.
     */
    @Test
    public void pointsTileShowsTheBalanceAndTheHistoryFilteredByDirection() throws Exception {
        AppHost host = new AppHost();
        ScoreActivity score = openPoints(host);
        host.waitFor("the balance", () -> "320".equals(text(score, R.id.mScore)));
        host.tap(R.id.mTV);
        MineScoreActivity history = host.follow(MineScoreActivity.class);
        host.waitFor("the history", () -> !find(history, "伙伴拉新").isEmpty() && !find(history, "商品购买销分").isEmpty());
        // The history screen's own total is read from its own reply and is checked separately from
        // the balance on the previous screen.
        host.waitFor("the total", () -> "370".equals(text(history, R.id.mScore)));
        assertFalse(find(history, "+120").isEmpty());
        assertFalse(find(history, "-50").isEmpty());

        host.tap(R.id.mAll);
        // The filter is a PopupWindow, not an activity, so it is reached through the application
        // shadow's latest popup.
        android.widget.PopupWindow filter = shadowOf(history.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.mMinus).performClick();
        // The filtered list must drop the gain row and keep the deduction row.
        host.waitFor("only deductions", () -> find(history, "伙伴拉新").isEmpty() && !find(history, "商品购买销分").isEmpty());
        assertEquals("消减", text(history, R.id.mTvALL));
    }

    /**
     * From a points product's order screen, the address list opens the edit screen, deletes the
     * address there, and the list refreshes without it.
     */
    @Test
    public void pointsOrderDeletesAShippingAddressFromTheList() throws Exception {
        AppHost host = new AppHost();
        ScoreActivity score = openPoints(host);
        androidx.recyclerview.widget.RecyclerView goods = score.findViewById(R.id.mRV);
        // The adapter needs more than 4 items and more than 2 laid-out children so that child
        // index 2 exists to be clicked.
        host.waitFor("the goods", () -> goods.getAdapter().getItemCount() > 4 && goods.getChildCount() > 2);
        goods.getChildAt(2).performClick();
        host.follow(com.zaldadex.jiafutong.view.score.activity.detail.ProductsDetailActivity.class);
        host.tap(R.id.mConfirm);
        host.follow(com.zaldadex.jiafutong.view.score.activity.order.ScoreOrderActivity.class);
        host.tap(R.id.mAddressIV);
        Activity list = host.follow(com.zaldadex.jiafutong.view.order.activity.addressList.AddressListActivity.class);
        host.waitFor("the saved address", () -> !find(list, "广东省深圳市福田区深南大道1001号").isEmpty());
        ((View) find(list, "广东省深圳市福田区深南大道1001号").get(0).getParent()).findViewById(R.id.mIV).performClick();
        Activity modify = host.follow(com.zaldadex.jiafutong.view.order.activity.modifyAddress.ModifyAddressActivity.class);
        ((per.goweii.actionbarex.common.ActionBarCommon) modify.findViewById(R.id.mABC)).getRightTextView().performClick();
        host.waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("AD0001", host.backend.lastRequest("shop/v1/operAddrDel").get("addrID"));
        // A shorter substring is enough here because find matches any view whose text contains it.
        host.waitFor("the emptied list", () -> find(list, "深南大道1001号").isEmpty());
    }

    /**
     * An account that already has a pay password changes it from the modify row, and the old and
     * new passwords are sent.
     */
    @Test
    public void securitySettingsChangeThePayPassword() throws Exception {
        AppHost host = new AppHost();
        SecuritySettingsActivity security = openSecurity(host, "13800000020");
        // The modify row only becomes visible after the account's state is loaded.
        host.waitFor("the modify row", () -> security.findViewById(R.id.mModifyPwd).getVisibility() == View.VISIBLE);
        host.tap(R.id.mModifyPwd);
        PayPasswordModifyActivity modify = host.follow(PayPasswordModifyActivity.class);
        // No confirm tap is needed: after the third keypad entry the screen sends the change and
        // closes itself.
        host.keypad(modify.findViewById(R.id.old_pwd), "135790");
        host.keypad(modify.findViewById(R.id.setting_pwd), "246813");
        host.keypad(modify.findViewById(R.id.setting_re_pwd), "246813");
        host.waitFor("the change", () -> modify.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, String> sent = host.backend.lastRequest("online/v1/modifyPayPasswd");
        assertEquals("135790 246813", sent.get("oldPayPasswd") + " " + sent.get("payPasswd"));
    }

    /**
     * An account without a pay password sees only the set row, proves its phone with an SMS code,
     * and sets its first password.
     */
    @Test
    public void securitySettingsSetsAFirstPayPasswordWithTheSmsCode() throws Exception {
        AppHost host = new AppHost();
        SecuritySettingsActivity security = openSecurity(host, "13800000024");
        host.waitFor("the set row", () -> security.findViewById(R.id.mSettingPwd).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, security.findViewById(R.id.mModifyPwd).getVisibility());
        host.tap(R.id.mSettingPwd);
        Activity verify = host.follow(ModifyPasswordVerifyCodeActivity.class);
        String code = sendCode(host, "13800000024");
        type(verify, R.id.mCode, code);
        host.tap(R.id.mNextBtn);
        PayPasswordSettingActivity setting = host.follow(PayPasswordSettingActivity.class);
        host.keypad(setting.findViewById(R.id.setting_pwd), "258036");
        host.keypad(setting.findViewById(R.id.setting_re_pwd), "258036");
        // Success closes both the password screen and the verify-code screen below it.
        host.waitFor("the new password", () -> setting.isFinishing() && verify.isFinishing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, String> sent = host.backend.lastRequest("online/v1/setPayPasswd");
        assertEquals(code + " 258036", sent.get("verifyCode") + " " + sent.get("payPasswd"));
    }

    /**
     * The verify step only checks the length of the code locally, and the backend refuses a wrong
     * six-digit code when the new password is submitted.
     */
    @Test
    public void forgottenPayPasswordIsResetOnlyWithTheRightSmsCode() throws Exception {
        AppHost host = new AppHost();
        openSecurity(host, "13800000025");
        host.tap(R.id.mForgetPwd);
        Activity verify = host.follow(ModifyPasswordVerifyCodeActivity.class);
        // Five digits are refused locally with a toast, and no screen is started.
        type(verify, R.id.mCode, "12345");
        host.tap(R.id.mNextBtn);
        assertEquals("请输入6位的验证码", ShadowToast.getTextOfLatestToast());
        String code = sendCode(host, "13800000025");
        // Only the last digit is changed, by adding one modulo 10: a code ending in 9 becomes one
        // ending in 0, so the length check passes but the code differs.
        type(verify, R.id.mCode, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        host.tap(R.id.mNextBtn);
        PayPasswordSettingActivity wrong = host.follow(PayPasswordSettingActivity.class);
        host.keypad(wrong.findViewById(R.id.setting_pwd), "258036");
        host.keypad(wrong.findViewById(R.id.setting_re_pwd), "258036");
        host.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the password screen stays open instead of finishing.
        assertFalse(wrong.isFinishing());

        // The refused screen is closed and host.current is set back, so the next tap acts on the
        // verify screen with the right code.
        wrong.finish();
        host.current = verify;
        type(verify, R.id.mCode, code);
        host.tap(R.id.mNextBtn);
        PayPasswordSettingActivity setting = host.follow(PayPasswordSettingActivity.class);
        host.keypad(setting.findViewById(R.id.setting_pwd), "258036");
        host.keypad(setting.findViewById(R.id.setting_re_pwd), "258036");
        host.waitFor("the reset", () -> setting.isFinishing() && verify.isFinishing());
        assertEquals("您的新密码已设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("258036", host.backend.lastRequest("online/v1/forgetPayPasswd").get("payPasswd"));
    }

    /** From the 我的 tab through 设置 to 密码设置, once the home screen has stored the bank-reserved mobile the SMS goes to. */
    static SecuritySettingsActivity openSecurity(AppHost host, String phone) throws Exception {
        MainActivity main = logIn(host, phone);
        host.waitFor("the reserved mobile", () -> phone.equals(SPUtils.INSTANCE.getString("reservedMobile")));
        host.tapTab(3);
        // The name shows masked, as one or more asterisks and then a single character, for example
        // *****店, so this waits until the account's name has been loaded.
        host.waitFor("the account name", () -> String.valueOf(text(main, R.id.mName)).matches("\\*+."));
        clickText(host, "设置");
        host.follow(SettingActivity.class);
        host.tap(R.id.mSecuritySetting);
        return host.follow(SecuritySettingsActivity.class);
    }

    /** Taps 获取验证码 and returns the code the stand-in sent by SMS. */
    static String sendCode(AppHost host, String phone) throws Exception {
        host.tap(R.id.mSend);
        host.waitFor("the SMS code", () -> host.backend.smsCode(phone) != null && host.backend.lastRequest("message/v1/sendSms") != null);
        return host.backend.smsCode(phone);
    }

    /**
     * 我的 shows the phone masked in the middle, and logging out from 设置 clears the stored user and
     * leaves for the login screen.
     */
    @Test
    public void mineTabShowsTheAccountAndSettingsLogOut() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = mineTab(host, "13800000021");
        assertEquals("138****0021", text(main, R.id.mPhone));
        clickText(host, "设置");
        SettingActivity setting = host.follow(SettingActivity.class);
        host.tap(R.id.mLoginOut);
        // The supplier finds the dialog that is both showing and holds an mContent view, which
        // picks the confirm dialog out of any other dialogs shown.
        java.util.function.Supplier<android.app.Dialog> confirm = () -> ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown.isShowing() && shown.findViewById(R.id.mContent) != null).findFirst().orElse(null);
        host.waitFor("the confirm dialog", () -> confirm.get() != null);
        confirm.get().findViewById(R.id.mConfirm).performClick();
        host.follow(LoginPwdActivity.class);
        host.waitFor("the log-out request", () -> host.backend.requested().contains("userBase/v1/loginOut"));
        // After log-out the stored user info is gone, and both the settings screen and the main
        // screen are finishing.
        assertNull(SPUtils.INSTANCE.getUserInfo());
        assertTrue(setting.isFinishing() && main.isFinishing());
    }

    /**
     * An account without a real name shows its own masked name and the not-real-name icon, and
     * 我的推荐人 shows its inviter.
     */
    @Test
    public void mineTabOfAnAccountWithoutARealNameShowsItsOwnNameAndInviterAndNoBadge() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = mineTab(host, "13800000074");
        assertEquals("*****店", text(main, R.id.mName));
        // The icon is checked through the resource id that the drawable was created from.
        assertEquals(R.drawable.mine_icon_not_real_name, shadowOf(((android.widget.ImageView) main.findViewById(R.id.mRealNameIV)).getDrawable()).getCreatedFromResId());
        clickText(host, "我的推荐人");
        Activity references = host.follow(com.zaldadex.jiafutong.view.mine.activity.myReferences.MyReferencesActivity.class);
        assertEquals("周经理 138****0073", text(references, R.id.mName) + " " + text(references, R.id.mPhone));
    }

    /**
     * 个人信息 is kept alive behind the nickname screen, so the saved nickname only shows when that
     * same activity restarts and resumes.
     */
    @Test
    public void aNewNicknameIsRefusedEmptyAndReadBackInPersonalInfo() throws Exception {
        // The helper from the college tests logs a service provider in, and host.current is that
        // provider's main screen.
        AppHost host = com.zaldadex.jiafutong.salesman.CollegeAndActivitiesTest.serviceProvider("13800000066");
        ServiceProviderMainActivity main = (ServiceProviderMainActivity) host.current;
        // Tab index 2 is the provider's 我的.
        host.tapTab(2);
        host.tap(R.id.mPersonInfo);
        // started as host.follow does, keeping its controller: 个人信息 goes behind the nickname screen and shows again
        host.waitFor("个人信息", () -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        // Building the started intent by hand keeps its ActivityController, which host.follow
        // would not hand back, so the screen can be paused, stopped and restarted later.
        ActivityController<UserInfoActivity> behind = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main.getApplication()).getNextStartedActivity()).setup();
        UserInfoActivity info = behind.get();
        host.current = info;
        host.waitFor("the nickname", () -> "嘉付改名服务商".equals(text(info, R.id.mNickName)));
        host.tap(R.id.mNickName);
        ChangeUsernameActivity change = host.follow(ChangeUsernameActivity.class);
        // Pausing and stopping the screen behind matches what the system does when another screen
        // covers it.
        behind.pause().stop();
        // Confirming with the field still empty is refused with a toast.
        host.tap(R.id.mConfirm);
        host.waitFor("the refusal", () -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.mNickName, "孔记服务商");
        host.tap(R.id.mConfirm);
        host.waitFor("the saved nickname", () -> change.isFinishing() && "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Restarting and resuming runs the screen's restart and resume callbacks, which is where
        // the new nickname is expected to come back.
        behind.restart().resume();
        host.current = info;
        host.waitFor("the new nickname", () -> "孔记服务商".equals(text(info, R.id.mNickName)));
    }

    /**
     * An account at level 2 shows that level's rights, rate and direct-partner count, the level
     * badge on 我的, and the level's channel in 个人信息.
     */
    @Test
    public void mineTabPersonalInfoAndRightsShowTheAccountsOwnLevel() throws Exception {
        AppHost host = new AppHost();
        // 13800000032 holds 金牌 (level 2): 我的权益, 我的 and 个人信息 all show it
        MainActivity main = host.logIn("13800000032", "a1234567", MainActivity.class);
        host.waitFor("the home menu", () -> NetworkTest.hasText(main, "我的权益") && host.backend.requested().contains("common/v1/bannerMould"));
        NetworkTest.tapText(host, "我的权益");
        MineRightsActivity rights = host.follow(MineRightsActivity.class);
        host.waitFor("the level's rights", () -> NetworkTest.hasText(rights, "扫码收款") && NetworkTest.hasText(rights, "V2等级权益"));
        // 金牌's own rate as 会员升级 shows it, not 钻石's 0.25%
        host.waitFor("the level's rate", () -> NetworkTest.hasText(rights, "0.30%") && !NetworkTest.hasText(rights, "0.25%"));
        // the 直推伙伴 condition counts its own 2 direct partners
        host.waitFor("its direct partners", () -> NetworkTest.hasText(rights, "已达2个"));
        // 购买 shows without scrolling
        host.waitFor("购买 on screen", () -> rights.findViewById(R.id.mConfirm).getGlobalVisibleRect(new android.graphics.Rect()));
        rights.finish();
        host.current = main;
        host.tapTab(3);
        // The badge is a text view holding the level name, and it must also be visible.
        host.waitFor("the level badge", () -> "金牌".equals(text(main, R.id.mVipLevelIV)) && main.findViewById(R.id.mVipLevelIV).getVisibility() == View.VISIBLE);
        host.tap(R.id.mPersonInfo);
        PersonInfoActivity info = host.follow(PersonInfoActivity.class);
        host.waitFor("the level's channel", () -> "扫码收款 金牌 2".equals(text(info, R.id.mBrand) + " " + text(info, R.id.mIndustry) + " " + text(info, R.id.mVIP)));
    }

    /**
     * A provider's 个人信息 shows its inviter's office in the higher-level row.
     */
    @Test
    public void providersPersonalInfoShowsItsInvitersOfficeAsHigherLevel() throws Exception {
        AppHost host = com.zaldadex.jiafutong.salesman.CollegeAndActivitiesTest.serviceProvider("13800000003");
        host.tapTab(2);
        host.tap(R.id.mPersonInfo);
        UserInfoActivity info = host.follow(UserInfoActivity.class);
        host.waitFor("the 上级 row", () -> "嘉付示范服务商".equals(text(info, R.id.mHigherLevel)));
    }

    /**
     * Logs in the seed account and reaches 积分 through the 更多 menu, scrolling both lists because
     * find only sees views that have been bound and attached.
     */
    static ScoreActivity openPoints(AppHost host) throws Exception {
        logIn(host);
        clickText(host, "更多");
        Activity more = host.follow(com.zaldadex.jiafutong.view.home.activity.more.MoreMenuActivity.class);
        host.waitFor("the menu groups", () -> !find(more, "特色").isEmpty());
        androidx.recyclerview.widget.RecyclerView groups = more.findViewById(R.id.mRV);
        // Scrolling the outer list to its end binds the last group, which holds the 伙伴管理 tile.
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
        host.waitFor("the 功能 group", () -> !find(more, "伙伴管理").isEmpty());
        // The tile's grandparent is the inner list of that group, which is scrolled to its end so
        // the 积分 tile is bound.
        androidx.recyclerview.widget.RecyclerView tiles = (androidx.recyclerview.widget.RecyclerView) find(more, "伙伴管理").get(0).getParent().getParent();
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        clickText(host, "积分");
        return host.follow(ScoreActivity.class);
    }

    /**
     * Uses the seed account.
     */
    static MainActivity mineTab(AppHost host) throws Exception {
        return mineTab(host, "13800000001");
    }

    /**
     * Logs in, opens tab 3 (我的), and returns once the masked account name has loaded.
     */
    static MainActivity mineTab(AppHost host, String phone) throws Exception {
        MainActivity main = logIn(host, phone);
        host.tapTab(3);
        host.waitFor("the account name", () -> String.valueOf(text(main, R.id.mName)).matches("\\*+."));
        return main;
    }

    /** Logs the seed account in and answers the main screen's permission request as a user who allows it. */
    static MainActivity logIn(AppHost host) throws Exception {
        return logIn(host, "13800000001");
    }

    /**
     * Grants the phone-state and storage permissions, then waits for the home menu and the banner
     * request before returning.
     */
    static MainActivity logIn(AppHost host, String phone) throws Exception {
        MainActivity main = host.logIn(phone, "a1234567", MainActivity.class);
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both conditions are needed: the menu row is drawn from one reply and the banner from
        // another request.
        host.waitFor("the home menu", () -> !find(main, "伙伴管理").isEmpty() && host.backend.requested().contains("common/v1/bannerMould"));
        android.content.Intent next = shadowOf(main.getApplication()).peekNextStartedActivity();
        // An implicit intent left in the started-activity queue, one without a component, is taken
        // out so that later steps reading the next started activity get the screen they expect.
        if (next != null && next.getComponent() == null) shadowOf(main.getApplication()).getNextStartedActivity();
        return main;
    }

    /**
     * Sets the text directly, without a keyboard, so any text watchers on the field run just as
     * they would for typing.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }


    /** Taps the clickable view that holds the given text, as a user taps a menu row. */
    static void clickText(AppHost host, String label) throws Exception {
        // clickText waits until the label exists on host.current.
        host.waitFor(label, () -> !find(host.current, label).isEmpty());
        // Under the paused looper, advancing 1100 ms runs any delayed work already posted before
        // the tap is made.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        View view = find(host.current, label).get(0);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Returns every view under the window whose text contains the given string, searched across
     * the whole decor view including dialogs attached to it, and returns an empty list when
     * nothing matches.
     */
    static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the string, not only text equal to it,
        // and it only reaches views that are currently attached.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
