/*
 * Runs the payment hub, the Alipay amount screen, the WeChat certification code and the card order
 * for the 13800000190 merchant. hub goes from the home page through 更多 to 聚合支付, then waits for its
 * tiles and for loading to settle. Most tests start there, while the last two start from the home
 * page via PaymentTest.home. The tests drive screens through host, which follows each newly
 * started activity, and read what was sent from host.backend. AuthTask.authorisedUserId is a
 * static switch: one test sets it, and a finally block always clears it so no other test sees it.
 */
package com.zaldadex.jiafutong.payment;

import static com.zaldadex.jiafutong.network.NetworkTest.hasText;
import static com.zaldadex.jiafutong.network.NetworkTest.settle;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AuthTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aspsine.irecyclerview.IRecyclerView;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.dialog.CustoMerchCertificatDialog;
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo;
import com.zaldadex.jiafutong.view.home.activity.more.MoreMenuActivity;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.merchantAccess.MerchantAccessActivity;
import com.zaldadex.jiafutong.view.payment.activity.aggregate.AggregateActivity;
import com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.MobilePosActivity;
import com.zaldadex.jiafutong.view.payment.activity.alipay.AliPayActivity;
import com.zaldadex.jiafutong.view.payment.activity.card.bag.CardBagActivity;
import com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort.CardBagSortActivity;
import com.zaldadex.jiafutong.view.payment.activity.collect.CollectActivity;
import com.zaldadex.jiafutong.view.payment.activity.collect.set.CollectSetAmountActivity;
import com.zaldadex.jiafutong.view.payment.adapter.CardBagSortAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import per.goweii.actionbarex.common.ActionBarCommon;

/** The payment hub (home → 更多 → 聚合支付), the WeChat certification code and the card order of a merchant with collection, mobile POS and Alipay open (seed 13800000190). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AggregateTest {

    static AggregateActivity hub(AppHost host) throws Exception {
        PaymentTest.home(host, "13800000190");
        tapText(host, "更多");
        host.follow(MoreMenuActivity.class);
        tapText(host, "聚合支付");
        AggregateActivity hub = host.follow(AggregateActivity.class);
        // Both tiles must be present, since the tests tap either of them.
        host.waitFor("the hub's tiles", () -> hasText(hub, "手机POS") && hasText(hub, "商户开通"));
        // Settling here keeps requests from the hub's own loading separate from those caused by
        // the next tap.
        settle(host);
        return hub;
    }

    @Test
    public void hubShowsTheMerchantOpeningTileThatOpensMerchantAccess() throws Exception {
        AppHost host = new AppHost();
        hub(host);
        tapText(host, "商户开通");
        MerchantAccessActivity access = host.follow(MerchantAccessActivity.class);
        // The merchant access screen gets its arguments as a Bundle stored under "extra_key".
        android.os.Bundle args = access.getIntent().getParcelableExtra("extra_key");
        assertEquals("00000000", args.getString("BUS_CODE"));
        // Neither the collect nor the POS flag is set when the screen is opened from this tile.
        assertFalse(args.getBoolean("COLLECT") || args.getBoolean("POS"));
    }

    @Test
    public void mobilePosTileOpensMobilePosForAMerchantWhosePosIsReported() throws Exception {
        AppHost host = new AppHost();
        hub(host);
        tapText(host, "手机POS");
        host.follow(MobilePosActivity.class);
        // Opening mobile POS sends the online POS request with this channel business code.
        assertEquals("80060050", host.backend.lastRequest("trade/onlinePos").get("channelBusCode"));
    }

    @Test
    public void alipayAmountAsksForSigningAndStaysUnpaidWhenAlipayDoesNotAuthorise() throws Exception {
        AppHost host = new AppHost();
        hub(host);
        tapText(host, "支付宝");
        AliPayActivity ali = host.follow(AliPayActivity.class);
        settle(host);
        ((TextView) ali.findViewById(R.id.mAmount)).setText("20");
        host.tap(R.id.mConfirm);
        // The signing request is sent, but authorisedUserId is left null, so the payer is not
        // authorised.
        host.waitFor("the signing answer", () -> host.backend.requested().contains("trade/aliSignJoin"));
        settle(host);
        // Without authorisation there is no payment request, no new screen, and the Alipay screen
        // stays open.
        assertNull(host.backend.lastRequest("trade/onlinePay"));
        assertNull(shadowOf(ali.getApplication()).peekNextStartedActivity());
        assertFalse(ali.isFinishing());
    }

    @Test
    public void redEnvelopeChosenOnTheAlipayScreenIsKeptOnTheTrade() throws Exception {
        AppHost host = new AppHost();
        hub(host);
        tapText(host, "支付宝");
        AliPayActivity ali = host.follow(AliPayActivity.class);
        settle(host);
        ((TextView) ali.findViewById(R.id.mAmount)).setText("50");
        // Tapping the red-envelope row opens a sheet dialog that lists the envelopes.
        host.tap(R.id.llRed);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.mRV);
        // The account has exactly two envelopes.
        host.waitFor("the envelopes", () -> rows.getChildCount() == 2);
        // the one 50 reaches first, then the one it does not
        assertEquals("收款立减红包 满10可使用", ((TextView) rows.getChildAt(0).findViewById(R.id.tvRedContent)).getText() + " " + ((TextView) rows.getChildAt(0).findViewById(R.id.mTvCondition)).getText());
        assertEquals("满200可使用", ((TextView) rows.getChildAt(1).findViewById(R.id.mTvCondition)).getText().toString());
        rows.getChildAt(0).performClick();
        // Picking a row closes the sheet and puts that envelope's name and expiry on the Alipay
        // screen.
        assertFalse(sheet.isShowing());
        assertEquals("收款立减红包 有效期 2027-01-31", AppHost.text(ali, R.id.tvRedContent) + " " + AppHost.text(ali, R.id.mTvData));
        // a lone decimal point, as the amount is typed again, keeps the envelope
        ((TextView) ali.findViewById(R.id.mAmount)).setText(".");
        ((TextView) ali.findViewById(R.id.mAmount)).setText("50");
        // Alipay authorises the payer, and the app asks for the quick pay
        AuthTask.authorisedUserId = "2088000000000190";
        // Finds this office's first trade of type ALI_QUICK among those host.backend recorded,
        // skipping trades without a type.
        java.util.function.Supplier<java.util.Optional<com.google.gson.JsonObject>> trade = () -> host.backend.trades("A13800000190").stream()
                .filter(t -> t.has("tradeType") && "ALI_QUICK".equals(t.get("tradeType").getAsString())).findFirst();
        try {
            host.tap(R.id.mConfirm);
            host.waitFor("the trade", () -> trade.get().isPresent());
        } finally {
            // The static id is cleared even if the wait fails, so later tests start unauthorised.
            AuthTask.authorisedUserId = null;
        }
        // The trade keeps the envelope that was chosen before the amount was retyped.
        assertEquals("CP1901", trade.get().get().get("redPacket").getAsString());
    }

    @Test
    public void wechatTabShowsTheMerchantCertificationCode() throws Exception {
        AppHost host = new AppHost();
        PaymentTest.home(host, "13800000190");
        tapText(host, "收款码");
        CollectActivity collect = host.follow(CollectActivity.class);
        settle(host);
        host.tap(R.id.mSetting);
        CollectSetAmountActivity set = host.follow(CollectSetAmountActivity.class);
        ((TextView) set.findViewById(R.id.mAmount)).setText("12.5");
        host.tap(R.id.mConfirm);
        // The amount screen finishes on confirm, so host.current is pointed back at the collect
        // screen.
        host.current = collect;
        // The query request shows that a code for the amount was issued and is being polled.
        host.waitFor("the code for the amount", () -> host.backend.lastRequest("trade/onlineQuery") != null);
        host.screenshot("receive-code");
        host.tap(R.id.mWXCollect);
        // Switching to the WeChat tab sends the real-name query that decides whether the
        // certification link is shown.
        host.waitFor("the certification link", () -> host.backend.requested().contains("online/v1/queryWechatMerchantRealAuth"));
        settle(host);
        host.tap(R.id.mMerchantCertification);
        // The certification code screen is followed like an activity.
        CustoMerchCertificatDialog code = host.follow(CustoMerchCertificatDialog.class);
        assertEquals("商家认证", ((ActionBarCommon) code.findViewById(R.id.mABC)).getTitleTextView().getText().toString());
        // The code image loads after the screen opens, so the test waits for it.
        host.waitFor("the code image", () -> ((ImageView) code.findViewById(R.id.mMerAuthIv)).getDrawable() != null);
        // The certification link stays visible on the collect screen behind it.
        assertTrue(collect.findViewById(R.id.mMerchantCertification).isShown());
    }

    @Test
    public void cardOrderSetOnTheSortScreenIsKept() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = PaymentTest.home(host, "13800000190");
        tapText(host, "卡包");
        CardBagActivity bag = host.follow(CardBagActivity.class);
        // The account has three cards.
        host.waitFor("the cards", () -> ((BaseQuickAdapter<?, ?>) ((IRecyclerView) bag.findViewById(R.id.mRV)).getIAdapter()).getData().size() == 3);
        ((ActionBarCommon) bag.findViewById(R.id.mABC)).getRightTextView().performClick();
        CardBagSortActivity sort = host.follow(CardBagSortActivity.class);
        host.waitFor("the cards to sort", () -> ((RecyclerView) sort.findViewById(R.id.mRV)).getAdapter() != null);
        // the person's drag: the touch helper moves the third card to the top
        ((CardBagSortAdapter) ((RecyclerView) sort.findViewById(R.id.mRV)).getAdapter()).onMove(2, 0);
        ((ActionBarCommon) sort.findViewById(R.id.mABC)).getRightTextView().performClick();
        host.waitFor("the saved message", () -> "排序已保存".equals(ShadowToast.getTextOfLatestToast()));
        // Each card id is sent with its new position. Moving the third card to the top gives C3 at
        // 0, followed by C1 and C2.
        assertEquals("C3:0,C1:1,C2:2", host.backend.lastRequest("onlineOfficeBankcard/v1/updateCardSort").get("cardList"));

        // host.current goes back to the home page so tapText finds the card bag tile there.
        host.current = main;
        tapText(host, "卡包");
        CardBagActivity again = host.follow(CardBagActivity.class);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((IRecyclerView) again.findViewById(R.id.mRV)).getIAdapter();
        host.waitFor("the cards in their new order", () -> rows.getData().size() == 3);
        // Reopening the card bag lists the cards in the saved order, with the moved card first.
        assertEquals("建设银行", ((QueryOnlineOfficeBankcardItemInfo) rows.getData().get(0)).getBankName());
    }
}
