/*
 * Walks a withdrawal of the 收益 balance from the home tab to the withdrawal records, against the
 * backend on host.backend. openDraw logs in, opens the withdrawal screen and checks the starting
 * balance, so each test begins from a known figure. The tests then type an amount and tap confirm.
 * They check three outcomes: the toasts that refuse bad amounts, the net, fee and tax figures on
 * the confirm dialog, and the request fields. The first test also follows the new record into the
 * records list.
 */
package com.zaldadex.jiafutong.mine;

import static com.zaldadex.jiafutong.AppHost.text;
import static com.zaldadex.jiafutong.mine.MineTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.mine.activity.draw.DrawActivity;
import com.zaldadex.jiafutong.view.mine.activity.draw.apply.DrawApplyActivity;
import com.zaldadex.jiafutong.view.mine.activity.drawRecords.DrawRecordsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing the balance from the 收益 tab: the amount rules, the confirm dialog's figures, the request and the records. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WithdrawTest {

    @Test
    public void incomeTabWithdrawsToTheBankCardAndListsTheRecord() throws Exception {
        AppHost host = new AppHost();
        DrawActivity draw = openDraw(host, "13800000022", "300.00");
        type(draw, R.id.mAmount, "100");
        host.tap(R.id.mConfirm);
        // The confirm dialog is read as the latest shown dialog, so no other dialog may open
        // between the tap and this line.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // tax 6% of 100, fee 0.5% of the untaxed 94 plus 2 yuan
        assertEquals("91.53 -¥2.47 -¥6.00", ((TextView) confirm.findViewById(R.id.mAmount)).getText() + " "
                + ((TextView) confirm.findViewById(R.id.mFee)).getText() + " " + ((TextView) confirm.findViewById(R.id.mIndividual)).getText());
        // Confirming in the dialog is what sends the withdrawal request and opens the apply
        // screen.
        confirm.findViewById(R.id.mConfirm).performClick();
        DrawApplyActivity apply = host.follow(DrawApplyActivity.class);
        // The amount goes out as it was typed ("100", not "100.00"), and the settlement account
        // type is 1.
        assertEquals("100 1", host.backend.lastRequest("office/v1/XMofficedraw").get("drawAmount") + " " + host.backend.lastRequest("office/v1/XMofficedraw").get("settAccType"));

        // After going back from the apply screen, host.current must point to the withdrawal screen
        // again, because later taps and follows act on host.current.
        apply.onBackPressed();
        host.current = draw;
        // 300.00 minus the 100 withdrawn leaves 200.00, which shows once the screen reloads the
        // account.
        host.waitFor("the new balance", () -> "200.00".equals(text(draw, R.id.mCashAmount)));
        ((per.goweii.actionbarex.common.ActionBarCommon) draw.findViewById(R.id.mABC)).getRightTextView().performClick();
        DrawRecordsActivity records = host.follow(DrawRecordsActivity.class);
        com.aspsine.irecyclerview.IRecyclerView list = records.findViewById(R.id.mRV);
        // The wait needs a set adapter, at least one row and the detail request, because the list
        // can be shown before its data arrives.
        host.waitFor("the record", () -> list.getIAdapter() != null && !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getIAdapter()).getData().isEmpty()
                && host.backend.requested().contains("office/v1/officeDrawDetail"));
        @SuppressWarnings("unchecked")
        List<OfficeDrawDetailResponse.DrawDetailInfo> data = ((com.chad.library.adapter.base.BaseQuickAdapter<OfficeDrawDetailResponse.DrawDetailInfo, ?>) list.getIAdapter()).getData();
        // The record shows the money with two decimals and the in-progress status.
        assertEquals("100.00 提现中", data.get(0).getMoney() + " " + data.get(0).getDrawStatus());
    }

    @Test
    public void amountsUnderTheMinimumOrOverTheBalanceAreRefusedBeforeAnyRequest() throws Exception {
        AppHost host = new AppHost();
        DrawActivity draw = openDraw(host, "13800000023", "300.00");
        // An empty amount field is refused before any check of minimum or balance.
        host.tap(R.id.mConfirm);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // A lone decimal point counts as no amount, not as zero.
        type(draw, R.id.mAmount, ".");
        host.tap(R.id.mConfirm);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 5 falls under the single-withdrawal minimum.
        type(draw, R.id.mAmount, "5");
        host.tap(R.id.mConfirm);
        assertEquals("提现金额不能小于单笔最低提现金额！", ShadowToast.getTextOfLatestToast());
        // 300.01 is one cent over the 300.00 balance.
        type(draw, R.id.mAmount, "300.01");
        host.tap(R.id.mConfirm);
        assertEquals("提现金额超出当前的可用金额！", ShadowToast.getTextOfLatestToast());
        // None of the shown dialogs has a fee view, so the confirm dialog never opened for the
        // refused amounts.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown.findViewById(R.id.mFee) != null));

        host.tap(R.id.mALLCash);
        assertEquals("300.00", text(draw, R.id.mAmount));
        host.tap(R.id.mConfirm);
        // Worked from the full balance: the tax is 6% of 300, which is 18.00. The fee is 0.5% of
        // the untaxed 282, which is 1.41, plus 2, giving 3.41. That leaves 300 − 18 − 3.41 =
        // 278.59.
        assertEquals("278.59", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mAmount)).getText().toString());
        // The dialog is never confirmed, so no withdrawal request is sent.
        assertNull(host.backend.lastRequest("office/v1/XMofficedraw"));
    }

    @Test
    public void anAccountWithoutACardIsAskedForItsRealName() throws Exception {
        AppHost host = new AppHost();
        // This account has no bank card, so confirming opens the real-name dialog instead of the
        // fee dialog.
        DrawActivity draw = openDraw(host, "13800000001", "1288.50");
        type(draw, R.id.mAmount, "100");
        host.tap(R.id.mConfirm);
        assertEquals("去实名认证", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvRealName)).getText().toString());
    }

    /** Logs in, opens the 收益 tab and taps 提现 once the account has loaded; returns the screen with its withdrawal types. */
    static DrawActivity openDraw(AppHost host, String phone, String balance) throws Exception {
        MainActivity main = MineTest.logIn(host, phone);
        host.tapTab(2);
        // Tapping 提现 waits on two signals: the masked balance "******" on the tab and a sent
        // officeAccount request.
        host.waitFor("the account", () -> "******".equals(text(main, R.id.mDrawAmount)) && host.backend.requested().contains("office/v1/officeAccount"));
        host.tap(R.id.mDraw);
        DrawActivity draw = host.follow(DrawActivity.class);
        com.aspsine.irecyclerview.IRecyclerView types = draw.findViewById(R.id.mRV);
        // The withdrawal types must have loaded, and their request been sent, before the screen's
        // balance and amount checks are relied on.
        host.waitFor("the withdrawal types", () -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) types.getIAdapter()).getData().isEmpty() && host.backend.requested().contains("office/v1/getOfficeDrawTypeList"));
        assertEquals(balance, text(draw, R.id.mCashAmount));
        return draw;
    }
}
