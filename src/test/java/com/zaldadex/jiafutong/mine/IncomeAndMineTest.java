/*
 * Checks the income tab's records, its Alipay and electronic withdrawal accounts, and the 我的 tab's
 * menus. Each test logs in through MineTest with a seeded account, mostly PHONE, drives the
 * screens with host.follow and the text helpers, then asserts on screen fields, toasts or the
 * backend's recorded requests. Picker flows are shared with the merchant tests:
 * MerchantAccessTest.answer and picture stand in for camera and gallery, and
 * ReportAndTerminalTest.area picks the region. After a screen opened from another is done,
 * host.current is set back to the screen the next steps act on.
 */
package com.zaldadex.jiafutong.mine;

import static com.zaldadex.jiafutong.AppHost.text;
import static com.zaldadex.jiafutong.mine.MineTest.clickText;
import static com.zaldadex.jiafutong.mine.MineTest.find;
import static com.zaldadex.jiafutong.mine.MineTest.type;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.merchant.MerchantAccessTest;
import com.zaldadex.jiafutong.view.business.activity.tradeOrder.TradeOrderActivity;
import com.zaldadex.jiafutong.view.college.activity.call.CallActivity;
import com.zaldadex.jiafutong.view.income.activity.earnDetail.NewEarnDetailActivity;
import com.zaldadex.jiafutong.view.income.activity.record.RecordDetailActivity;
import com.zaldadex.jiafutong.view.income.fragment.income.IncomeFragment;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.mine.activity.bank.branch.BankBranchActivity;
import com.zaldadex.jiafutong.view.mine.activity.bind.result.BindYhcResultActivity;
import com.zaldadex.jiafutong.view.mine.activity.bind.zfb.BindZfbActivity;
import com.zaldadex.jiafutong.view.mine.activity.draw.DrawActivity;
import com.zaldadex.jiafutong.view.mine.activity.drawAccount.DrawAccountActivity;
import com.zaldadex.jiafutong.view.mine.activity.drawRecords.DrawRecordsActivity;
import com.zaldadex.jiafutong.view.mine.activity.pay.order.PayOrderActivity;
import com.zaldadex.jiafutong.view.mine.activity.serviceCenter.ServiceCenterActivity;
import com.zaldadex.jiafutong.view.mine.activity.serviceCenter.thePublic.WXThePublicNumActivity;
import com.zaldadex.jiafutong.view.mine.activity.xbind.electronic.BindElectronicActivity;
import com.zaldadex.jiafutong.view.order.activity.screen.ScreenActivity;
import com.zaldadex.jiafutong.view.realnameverify.realnamephoto.RealNamePhotoActivity;
import com.zaldadex.jiafutong.view.fixedcode.activity.fixedcodecollect.FixedCodeCollectActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import per.goweii.actionbarex.common.ActionBarCommon;

/** Income records, the Alipay account and the electronic account, and the 我的 tab's orders, fixed code, public account and payment orders. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IncomeAndMineTest {
    /** the seed account of this class: a merchant whose fixed code is open, with today's income records */
    static final String PHONE = "13800000180";

    @Test
    public void incomeRecordsListTodaysIncomeAndOpenTheTappedOne() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = MineTest.logIn(host, PHONE);
        host.tapTab(2);
        // The income tab is a fragment of the main screen, not an activity. Its view is found
        // among the main screen's fragments, and its action bar's right text opens the records.
        View income = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IncomeFragment).findFirst().get().getView();
        ((ActionBarCommon) income.findViewById(R.id.mABC)).getRightTextView().performClick();
        RecordDetailActivity records = host.follow(RecordDetailActivity.class);
        host.waitFor("today's records", () -> !find(records, "分润收益").isEmpty() && !find(records, "¥12.50").isEmpty());
        // The summary shows the trade count and total for today's records, joined into one string
        // so a single assertion covers both.
        assertEquals("2 111.50", text(records, R.id.mTvTradeNum) + " " + text(records, R.id.mTvMoney));
        // Settles before opening the type popup so the list's loading is finished.
        com.zaldadex.jiafutong.network.NetworkTest.settle(host);
        ((ActionBarCommon) records.findViewById(R.id.mABC)).getRightTextView().performClick();
        // The action bar tap shows a popup window. Its content view is searched until the income
        // types have loaded into it.
        View wheel = shadowOf(records.getApplication()).getLatestPopupWindow().getContentView();
        host.waitFor("the income types", () -> {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            wheel.findViewsWithText(found, "分润收益", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // The popup is closed without choosing a type. The test only checks that the types loaded.
        shadowOf(records.getApplication()).getLatestPopupWindow().dismiss();

        // row() climbs from the matched label to its list row, and clicking that row opens the
        // record's detail.
        row(find(records, "分润收益").get(0)).performClick();
        NewEarnDetailActivity detail = host.follow(NewEarnDetailActivity.class);
        assertEquals("E18001", text(detail, R.id.mOrder));
        assertEquals("已入账", text(detail, R.id.mStatus));
    }

    @Test
    public void incomeAndWithdrawalRecordsOfAnAccountWithoutAnyAreEmpty() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = MineTest.logIn(host, "13800000003");
        // Toasts are reset so that a null latest toast later shows the empty lists raised no
        // toast.
        ShadowToast.reset();
        host.tapTab(2);
        View income = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IncomeFragment).findFirst().get().getView();
        ((ActionBarCommon) income.findViewById(R.id.mABC)).getRightTextView().performClick();
        RecordDetailActivity records = host.follow(RecordDetailActivity.class);
        // Waits until the request has been made, then settles so its response has been applied
        // before the empty summary is read.
        host.waitFor("the income records", () -> host.backend.requested().contains("office/v1/officeEarnDetail"));
        com.zaldadex.jiafutong.network.NetworkTest.settle(host);
        // For an account with no records, the summary is expected as 0 and 0.00, and no toast is
        // expected.
        assertEquals("0 0.00 null", text(records, R.id.mTvTradeNum) + " " + text(records, R.id.mTvMoney) + " " + ShadowToast.getTextOfLatestToast());
        // Closes the records screen and makes the main screen current to reach 提现 from there.
        records.finish();

        host.current = main;
        host.tap(R.id.mDraw);
        DrawActivity draw = host.follow(DrawActivity.class);
        ((ActionBarCommon) draw.findViewById(R.id.mABC)).getRightTextView().performClick();
        DrawRecordsActivity draws = host.follow(DrawRecordsActivity.class);
        host.waitFor("the withdrawal records", () -> host.backend.requested().contains("office/v1/officeDrawDetail"));
        com.zaldadex.jiafutong.network.NetworkTest.settle(host);
        // The list's adapter is read directly, since an empty list shows no text to search for.
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((com.aspsine.irecyclerview.IRecyclerView) draws.findViewById(R.id.mRV)).getIAdapter()).getData().isEmpty());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProviderWithoutACardIsSentFromItsWithdrawalAccountsToTheRealNameAndOffersTheServiceNumber() throws Exception {
        AppHost host = com.zaldadex.jiafutong.salesman.CollegeAndActivitiesTest.serviceProvider("13800000003");
        host.tapTab(2);
        host.tap(R.id.mCashAccount);
        DrawAccountActivity accounts = host.follow(DrawAccountActivity.class);
        clickText(host, "绑定银行卡");
        // Without a bank card, the bind tap shows a dialog pointing to real-name verification. The
        // test waits for its button before clicking.
        host.waitFor("the real-name prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mTvRealName) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRealName).performClick();
        RealNamePhotoActivity photos = host.follow(RealNamePhotoActivity.class);
        // the hand-held photo goes up under its photo type
        host.tap(R.id.ll_id_card_hand);
        // Waits until the latest dialog is the guide that carries an action bar. Its right text
        // leads on to the picture picker.
        host.waitFor("the hand-held guide", () -> ShadowDialog.getLatestDialog().findViewById(R.id.mABC) != null);
        ((ActionBarCommon) ShadowDialog.getLatestDialog().findViewById(R.id.mABC)).getRightTextView().performClick();
        // Answers the picker with an Intent whose data is a cache file named held.jpg.
        MerchantAccessTest.answer(host, new Intent().setData(Uri.fromFile(MerchantAccessTest.picture(new File(photos.getCacheDir(), "held.jpg"), null))));
        host.waitFor("the hand-held upload", () -> host.backend.lastRequest("common/v1/fileUploadAli") != null);
        assertEquals("cardHandHoldPhoto", host.backend.lastRequest("common/v1/fileUploadAli").get("photoType"));
        // 联系客服 offers the number that the provider's profile gives
        shadowOf(accounts.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // The withdrawal accounts screen is still alive behind the real-name flow, so its mBind
        // view can be clicked directly.
        accounts.findViewById(R.id.mBind).performClick();
        assertEquals("客服电话：4008001234", text(host.follow(CallActivity.class), R.id.mPhone));
    }

    @Test
    public void alipayIsBoundFromTheIncomeTabWithTheSmsCode() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = MineTest.logIn(host, PHONE);
        host.tapTab(2);
        host.waitFor("the withdrawal accounts", () -> !find(main, "绑定支付宝").isEmpty() && !find(main, "工商银行").isEmpty());
        host.tap(R.id.mZFB);
        BindZfbActivity bind = host.follow(BindZfbActivity.class);
        // Waits for the profile request and for no request in flight, so the typed name and
        // account are not overwritten by a late profile load.
        host.waitFor("the profile", () -> host.backend.lastRequest("office/v1/officeInfo") != null && host.backend.inFlight() == 0);
        type(bind, R.id.mName, "钱收益");
        type(bind, R.id.mAccount, "13900180180");
        host.tap(R.id.mSend);
        // The code is read from the backend's record for the login phone, not from any message on
        // the device.
        host.waitFor("the SMS code", () -> host.backend.smsCode(PHONE) != null);
        type(bind, R.id.mCode, host.backend.smsCode(PHONE));
        host.tap(R.id.mConfirm);
        // The success message is a dialog fragment tagged "test". Its dialog's text and button are
        // read from there.
        host.waitFor("the result", () -> bind.getSupportFragmentManager().findFragmentByTag("test") != null);
        android.app.Dialog result = ((DialogFragment) bind.getSupportFragmentManager().findFragmentByTag("test")).getDialog();
        assertEquals("支付宝绑定成功", ((android.widget.TextView) result.findViewById(R.id.mContent)).getText().toString());
        result.findViewById(R.id.mConfirm).performClick();
        // The screen finishes only after the dialog's confirm is clicked.
        host.waitFor("the screen to close", bind::isFinishing);
        assertEquals("13900180180 钱收益", host.backend.lastRequest("office/v1/bindAliPay").get("alipayAccount") + " " + host.backend.lastRequest("office/v1/bindAliPay").get("name"));
    }

    @Test
    public void electronicAccountIsBoundFromTheIncomeTabWithTheSmsCodeAndThenShown() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = MineTest.logIn(host, "13800000181");
        host.tapTab(2);
        // (8111) is the bank card already on file. It must still be listed after the electronic
        // account is bound.
        host.waitFor("the withdrawal accounts", () -> !find(main, "绑定电子账户").isEmpty() && !find(main, "(8111)").isEmpty());
        host.tap(R.id.mElectronic);
        BindElectronicActivity bind = host.follow(BindElectronicActivity.class);
        type(bind, R.id.mName, "柳电子");
        type(bind, R.id.mID, "440305199205051234");
        type(bind, R.id.mStartTime, "2020-05-05");
        type(bind, R.id.mEndTime, "长期");
        type(bind, R.id.mAccountNo, "6222020200018122");
        // Typing the card number fills the bank field without a tap.
        host.waitFor("the card's bank", () -> "工商银行".equals(text(bind, R.id.mBankTV)));
        host.tap(R.id.mAreaLL);
        com.zaldadex.jiafutong.merchant.ReportAndTerminalTest.area(host, bind);
        host.tap(R.id.mSubbranchBankLL);
        host.follow(BankBranchActivity.class);
        tapText(host, "中国工商银行深圳南山支行");
        host.current = bind;
        host.waitFor("the branch", () -> "中国工商银行深圳南山支行".equals(text(bind, R.id.mSubbranchBankTV)));
        type(bind, R.id.mPhone, "13900181181");
        host.tap(R.id.mSend);
        // The countdown on the send button proves the code request was accepted before a code is
        // typed.
        host.waitFor("the SMS code and the countdown", () -> host.backend.smsCode("13900181181") != null && text(bind, R.id.mSend).endsWith("s"));
        // Types a code that is certainly wrong: 111111 when the real code is 000000, otherwise
        // 000000. This way the refusal is always hit first.
        type(bind, R.id.mCode, "000000".equals(host.backend.smsCode("13900181181")) ? "111111" : "000000");
        host.tap(R.id.mConfirm);
        host.waitFor("the wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the form open, so the real code can be typed and confirmed again.
        assertFalse(bind.isFinishing());
        type(bind, R.id.mCode, host.backend.smsCode("13900181181"));
        host.tap(R.id.mConfirm);

        host.follow(BindYhcResultActivity.class);
        assertTrue(bind.isFinishing());
        host.current = main;
        // Switching to tab 3 and back to tab 2 reloads the income tab. It must then show the new
        // account masked to its last four digits and no longer offer to bind one.
        host.tapTab(3);
        host.tapTab(2);
        host.waitFor("the bound electronic account", () -> !find(main, "**** **** 8122").isEmpty() && find(main, "绑定电子账户").isEmpty());
        assertFalse(find(main, "(8111)").isEmpty());
    }

    @Test
    public void electronicCardThatOcrCannotReadIsSavedAsUnread() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = MineTest.logIn(host, "13800000181");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        host.tapTab(2);
        host.waitFor("the withdrawal accounts", () -> !find(main, "绑定电子账户").isEmpty());
        host.tap(R.id.mElectronic);
        BindElectronicActivity bind = host.follow(BindElectronicActivity.class);
        // Scans through mBankCardOCR with a null last argument. The scan result is then expected
        // to be saved with status 1.
        com.zaldadex.jiafutong.card.CardTest.scan(host, com.zaldadex.jiafutong.utils.FileUtil.getSaveFile(bind.getApplication()), R.id.mBankCardOCR, null);
        host.waitFor("the saved scan", () -> host.backend.lastRequest("common/v1/saveOcrResult") != null);
        assertEquals("1", host.backend.lastRequest("common/v1/saveOcrResult").get("status"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabOpensTheMallOrdersAndTheFixedCode() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = MineTest.mineTab(host, PHONE);
        // Waits for the menus and for the fixed-code state request to have completed, with nothing
        // in flight, so the screenshot shows the loaded tab.
        host.waitFor("the menus and the fixed-code state", () -> !find(main, "固定收款码").isEmpty() && host.backend.requested().contains("trade/payInfo") && host.backend.inFlight() == 0);
        host.screenshot("mine_tab");
        clickText(host, "商城订单");
        TradeOrderActivity orders = host.follow(TradeOrderActivity.class);
        // The orders screen is checked by its action bar title.
        assertEquals("商城订单", ((ActionBarCommon) orders.findViewById(R.id.mABC)).getTitleTextView().getText().toString());

        host.current = main;
        Thread.sleep(1100); // the app drops a second tap within a second of the last
        clickText(host, "固定收款码");
        FixedCodeCollectActivity code = host.follow(FixedCodeCollectActivity.class);
        // The fixed code is shown once the ImageView has a drawable set.
        host.waitFor("the fixed code", () -> ((ImageView) code.findViewById(R.id.ivCollect)).getDrawable() != null);
    }

    @Test
    public void publicAccountShowsItsQrCode() throws Exception {
        AppHost host = new AppHost();
        MineTest.mineTab(host, PHONE);
        clickText(host, "客服中心");
        host.follow(ServiceCenterActivity.class);
        clickText(host, "关注公众号");
        WXThePublicNumActivity wx = host.follow(WXThePublicNumActivity.class);
        // The QR is loaded once the image view holds a BitmapDrawable.
        host.waitFor("the QR image", () -> ((ImageView) wx.findViewById(R.id.mWXPublicAuthIv)).getDrawable() instanceof BitmapDrawable);
        // The QR URL request must be the last request the backend saw, meaning nothing was
        // requested after the image was set.
        assertEquals("common/v1/getWeChatPublicQrCodeUrl", host.backend.requested().get(host.backend.requested().size() - 1));
    }

    @Test
    public void paymentOrdersShowTheSummaryAndFilterByChannel() throws Exception {
        AppHost host = new AppHost();
        MineTest.mineTab(host, PHONE);
        clickText(host, "支付订单");
        PayOrderActivity orders = host.follow(PayOrderActivity.class);
        // Unfiltered, the summary counts both orders. The channel filter below narrows it to one
        // order and its amount.
        host.waitFor("the summary", () -> "2".equals(text(orders, R.id.mTvTradeNum)));
        assertEquals("150.50", text(orders, R.id.mTvMoney));
        com.zaldadex.jiafutong.network.NetworkTest.settle(host);
        ((ActionBarCommon) orders.findViewById(R.id.mABC)).getRightTextView().performClick();
        host.follow(ScreenActivity.class);
        clickText(host, "支付宝");
        host.tap(R.id.mConfirm);
        host.current = orders;
        host.waitFor("the Alipay orders", () -> "1".equals(text(orders, R.id.mTvTradeNum)));
        assertEquals("30.50", text(orders, R.id.mTvMoney));
        // The filter is sent to the backend as the channel's uid, not its label.
        assertEquals("BC02", host.backend.lastRequest("online/v1/onlineTradeList").get("busChannelUid"));
    }

    /** the list row that holds the view */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // Returns the direct child of the RecyclerView. The loop assumes the view sits inside one,
        // and it climbs until that parent is found.
        return view;
    }
}
