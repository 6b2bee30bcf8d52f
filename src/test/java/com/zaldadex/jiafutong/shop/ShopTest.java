/*
 * Drives the app's shopping flows end to end under Robolectric with a paused main looper, through
 * an AppHost that logs in, taps views on its current activity, follows newly started activities
 * and records each request its backend receives. Each test logs in with its own phone number, and
 * the expected addresses, goods and balance differ per account. The static helpers carry the
 * shared path: openPurchase logs in and opens the purchase screen, buy and addToCart open a
 * product and submit a count in its dialog, and find, hasText and tapText locate and tap views by
 * their shown text. Assertions read both the screens and the parameters of the last request to
 * each endpoint, so a test checks what the app sent as well as what it shows.
 */
package com.zaldadex.jiafutong.shop;

import static com.zaldadex.jiafutong.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.model.data.home.OrderListResponse;
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingMultiItemEntity;
import com.androidkun.xtablayout.XTabLayout;
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.ShoppingMallActivity;
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.orderList.OrderListActivity;
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.searchShopping.ShoppingMallSearchActivity;
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingDetails.ShoppingMallDetailsActivity;
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingOrder.ShoppingMallOrderActivity;
import com.zaldadex.jiafutong.view.home.activity.header.spcg.SpcgActivity;
import com.zaldadex.jiafutong.view.home.activity.header.spxq.SpxqActivity;
import com.zaldadex.jiafutong.view.home.activity.tellerConsole.TellerConsoleActivity;
import com.zaldadex.jiafutong.view.home.fragment.header.spcg.goods.GoodsFragment;
import com.zaldadex.jiafutong.view.home.fragment.header.spcg.order.OrderFragment;
import com.zaldadex.jiafutong.view.home.fragment.header.spcg.shopping.ShoppingFragment;
import com.zaldadex.jiafutong.view.home.fragment.orderList.OrderListFragment;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.order.activity.order.OrderActivity;
import com.zaldadex.jiafutong.view.order.activity.payResult.PayResultActivity;
import com.zaldadex.jiafutong.view.sms.activity.SmsCodeActivity;
import com.zaldadex.jiafutong.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Map;

import com.google.android.material.tabs.TabLayout;
import per.goweii.actionbarex.common.ActionBarCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying goods from the 商品采购 tile: goods, detail, the cart, order with an address, the cashier (unpaid), the pending orders. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShopTest {

    /**
     * Buys two of the first product, 99.00 each going by the asserted 198.00, and takes them to
     * the cashier with the default address, then pays twice, and both answers come back unpaid.
     */
    @Test
    public void goodsAreOrderedToTheAddressAndTheCashierLeavesThemUnpaid() throws Exception {
        AppHost host = new AppHost();
        SpcgActivity spcg = openPurchase(host, "13800000030");
        OrderActivity order = buy(host, spcg, 0, "2");
        // The order screen fills the address asynchronously, so the test waits for it before
        // reading the amount.
        host.waitFor("the default address", () -> "广东省深圳市南山区科技园30号".equals(text(order, R.id.mAddressTV)));
        assertEquals("198.00", text(order, R.id.mATV));
        // Choosing delivery to the address makes the order request carry shipType 0 and the
        // address id, as asserted below.
        host.tap(R.id.mAddressLL);
        host.tap(R.id.mConfirm);
        TellerConsoleActivity cashier = host.follow(TellerConsoleActivity.class);
        // lastRequest gives the parameters of the most recent call to that endpoint as a map, or
        // null when no such call was made.
        Map<String, String> placed = host.backend.lastRequest("shop/v1/operOrder");
        // productList packs each entry as comma-separated key=value pairs; cartOrderCode is 0 on
        // this direct purchase.
        assertEquals("0 AD3001 cartOrderCode=0,productCode=P1001,actualCnt=2", placed.get("shipType") + " " + placed.get("addrID") + " " + placed.get("productList"));
        assertEquals("¥ 198.00", text(cashier, R.id.mAmountTV));
        // The pay types load into the cashier's list after it opens, so four must be present
        // before a choice is made.
        BaseQuickAdapter<?, ?> payTypes = (BaseQuickAdapter<?, ?>) ((IRecyclerView) cashier.findViewById(R.id.mRV)).getIAdapter();
        host.waitFor("the pay types", () -> payTypes.getData().size() == 4);

        // a phone with Alipay: the payment comes back unpaid and the order stays to be paid
        RewardsTest.installAlipay();
        host.tap(R.id.mConfirm);
        host.waitFor("the unpaid answer", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The order code of this first pay request is kept so the WeChat attempt and the pending
        // list can be checked against the same order.
        String orderCode = host.backend.lastRequest("shop/v1/pay").get("orderCode");
        assertEquals("1", host.backend.lastRequest("shop/v1/pay").get("payType"));
        // A cashier that is not finishing means the unpaid answer left the order open for another
        // try.
        assertFalse(cashier.isFinishing());

        // and with WeChat: its answer comes back unpaid too
        RewardsTest.installApp("com.tencent.mm");
        // Clears the earlier toast so the wait below can only succeed on the WeChat answer's own
        // toast.
        ShadowToast.reset();
        tapText(host, "微信支付");
        host.tap(R.id.mConfirm);
        // The WeChat answer arrives through WXPayEntryActivity, which must also finish after
        // showing its toast.
        WXPayEntryActivity wechat = host.follow(WXPayEntryActivity.class);
        host.waitFor("WeChat's unpaid answer", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()) && wechat.isFinishing());
        // payType 5 with the same order code: the second attempt pays the order already placed
        // rather than placing another.
        assertEquals("5 " + orderCode, host.backend.lastRequest("shop/v1/pay").get("payType") + " " + host.backend.lastRequest("shop/v1/pay").get("orderCode"));

        // Taps act on host.current, so it is pointed back at the purchase screen, whose tabs
        // include the pending orders.
        host.current = spcg;
        tapText(host, "待支付订单");
        host.waitFor("the order to pay", () -> hasText(spcg, orderCode));
        assertTrue(hasText(spcg, "198.00元") && hasText(spcg, "未支付"));
    }

    /**
     * Native graphics mode gives real bitmaps, so pictureColour can read pixels from the loaded
     * product pictures.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countLimitsAnAddressForDeliveryAndATransferVoucherAreRequiredAndAPendingOrderIsDeleted() throws Exception {
        AppHost host = new AppHost();
        SpcgActivity spcg = openPurchase(host, "13800000031");
        IRecyclerView list = fragment(spcg, GoodsFragment.class).getView().findViewById(R.id.mRV);
        // Two data items and more than three children mean both goods rows, children 2 and 3, are
        // laid out.
        host.waitFor("the goods", () -> ((BaseQuickAdapter<?, ?>) list.getIAdapter()).getData().size() == 2 && list.getChildCount() > 3);
        // Both pictures must have loaded, so neither centre colour is 0, and must differ, so each
        // row shows its own product's picture.
        host.waitFor("each product's own picture", () -> pictureColour(list, 2) != 0 && pictureColour(list, 3) != 0 && pictureColour(list, 2) != pictureColour(list, 3));
        // Child 3 is the second product, the sold-out one, whose buy and add buttons must both be
        // disabled.
        list.getChildAt(3).performClick();
        SpxqActivity soldOut = host.follow(SpxqActivity.class);
        host.waitFor("the sold-out product", () -> "智能收款音箱".equals(text(soldOut, R.id.mTitle)));
        assertFalse(soldOut.findViewById(R.id.mBuy).isEnabled() || soldOut.findViewById(R.id.mAdd).isEnabled());
        soldOut.finish();

        host.current = spcg;
        list.getChildAt(2).performClick();
        SpxqActivity detail = host.follow(SpxqActivity.class);
        host.waitFor("the product", () -> "电签POS机".equals(text(detail, R.id.mTitle)));
        host.tap(R.id.mBuy);
        // The count dialog checks the typed count on mFinish: 6 is over the maximum of 5 and 0
        // under the minimum of 1, each refused with a toast, while 3 goes on to the order screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mNum)).setText("6");
        dialog.findViewById(R.id.mFinish).performClick();
        assertEquals("不能大于最多购买数量5 件", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.mNum)).setText("0");
        dialog.findViewById(R.id.mFinish).performClick();
        assertEquals("不能小于最低购买数量1 件", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.mNum)).setText("3");
        dialog.findViewById(R.id.mFinish).performClick();
        // Three at 99.00 makes the 297.00 the cashier shows below.
        OrderActivity order = host.follow(OrderActivity.class);
        // This account has no address, so once the address list request is done the field shows
        // the prompt to add one.
        host.waitFor("no address", () -> host.backend.lastRequest("shop/v1/getAddrList") != null && "添加收货地址".equals(text(order, R.id.mAddressTV)));

        // Delivery without an address is refused with a toast before any order request is sent.
        host.tap(R.id.mAddressLL);
        host.tap(R.id.mConfirm);
        assertEquals("请先去添加收货地址！", ShadowToast.getTextOfLatestToast());
        assertNull(host.backend.lastRequest("shop/v1/operOrder"));
        // Self pickup needs no address: shipType is 1 and there is no addrID parameter, so get
        // returns null and the joined string ends in null.
        host.tap(R.id.mSelfLL);
        host.tap(R.id.mConfirm);
        TellerConsoleActivity cashier = host.follow(TellerConsoleActivity.class);
        Map<String, String> placed = host.backend.lastRequest("shop/v1/operOrder");
        assertEquals("1 null", placed.get("shipType") + " " + placed.get("addrID"));
        assertEquals("¥ 297.00", text(cashier, R.id.mAmountTV));
        // With the WeChat package removed, choosing WeChat ends in a toast instead of a payment.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
        tapText(host, "微信支付");
        host.tap(R.id.mConfirm);
        assertEquals("当前设备没有安装微信客户端！", ShadowToast.getTextOfLatestToast());
        // The transfer pay type fetches the account to pay into and shows its block.
        tapText(host, "转账汇款");
        host.waitFor("the account to pay into", () -> "招商银行深圳科技园支行".equals(text(cashier, R.id.mBranchName)));
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.mRemittanceAccount).getVisibility());
        // Without an uploaded voucher the confirm only toasts, and no pay request is sent.
        host.tap(R.id.mConfirm);
        assertEquals("请上传打款凭证截图", ShadowToast.getTextOfLatestToast());
        assertNull(host.backend.lastRequest("shop/v1/pay"));

        host.current = spcg;
        tapText(host, "待支付订单");
        // getOrderCode gives the cashier's order, the one placed above, so the pending list can be
        // searched for it.
        String orderCode = cashier.getOrderCode();
        host.waitFor("the pending order", () -> hasText(spcg, orderCode));
        // The first TextView showing the code sits in the pending row, and its parent holds that
        // row's delete button.
        View row = find(spcg, orderCode).get(0);
        ((View) row.getParent()).findViewById(R.id.mDelete).performClick();
        // The row must leave the list after the success toast, and the delete request must carry
        // the same order code.
        host.waitFor("the deletion", () -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()) && !hasText(spcg, orderCode));
        assertEquals(orderCode, host.backend.lastRequest("shop/v1/deleteOrder").get("orderCode"));
    }

    /**
     * Categories switch the mall's listed goods, and search finds a product and jumps to its
     * category. Then an order is placed, left unpaid and cancelled from the mall's order list.
     */
    @Test
    public void mallGoodsOfACategoryAreOrderedToTheDefaultAddressAndLeftUnpaid() throws Exception {
        AppHost host = new AppHost();
        RewardsTest.openTile(host, "13800000035", "购物商城");
        ShoppingMallActivity mall = host.follow(ShoppingMallActivity.class);
        host.waitFor("the first category", () -> "[收款码牌, 云喇叭收款音箱]".equals(mallGoods(mall)));
        // The first category's id, T1, is sent with the first page request.
        assertEquals("T1", host.backend.lastRequest("mall/v1/pageProductList").get("productTypeUid"));
        XTabLayout categories = mall.findViewById(R.id.mTabLayout);
        // Selecting a tab reloads the list for that category; the second category lists one
        // product.
        categories.getTabAt(1).select();
        host.waitFor("the second category", () -> "[热敏打印纸]".equals(mallGoods(mall)));
        categories.getTabAt(0).select();
        host.waitFor("the first category again", () -> "[收款码牌, 云喇叭收款音箱]".equals(mallGoods(mall)));

        host.tap(R.id.mSearchLL);
        ShoppingMallSearchActivity search = host.follow(ShoppingMallSearchActivity.class);
        ((TextView) search.findViewById(R.id.mSearchEdit)).setText("打印");
        host.waitFor("the match", () -> hasText(search, "热敏打印纸") && "打印".equals(host.backend.lastRequest("mall/v1/pageProductList").get("productName")));
        assertFalse(hasText(search, "收款码牌"));
        // Choosing a result returns to the mall, which requests that product name in its category
        // T2 and selects tab 1.
        RewardsTest.rowOf(search, "热敏打印纸").performClick();
        host.current = mall;
        host.waitFor("the found product in its category", () -> "热敏打印纸 T2".equals(host.backend.lastRequest("mall/v1/pageProductList").get("productName") + " "
                + host.backend.lastRequest("mall/v1/pageProductList").get("productTypeUid")) && "[热敏打印纸]".equals(mallGoods(mall)));
        assertEquals(1, categories.getSelectedTabPosition());
        // Going back to tab 0 lists both goods of the first category again, not only the searched
        // one.
        categories.getTabAt(0).select();
        host.waitFor("the whole first category", () -> "[收款码牌, 云喇叭收款音箱]".equals(mallGoods(mall)) && hasText(mall, "收款码牌"));

        // Lets more than a second pass before this tap, as tapText does before each of its taps.
        Thread.sleep(1100);
        RewardsTest.rowOf(mall, "收款码牌").findViewById(R.id.mShoppingLL).performClick();
        ShoppingMallDetailsActivity detail = host.follow(ShoppingMallDetailsActivity.class);
        host.waitFor("the product", () -> "收款码牌".equals(text(detail, R.id.mTitle)));
        // The detail request carries the product's uid, M01.
        assertEquals("M01", host.backend.lastRequest("mall/v1/getProductDetail").get("productUid"));
        host.tap(R.id.mBuy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mNum)).setText("2");
        dialog.findViewById(R.id.mFinish).performClick();
        ShoppingMallOrderActivity order = host.follow(ShoppingMallOrderActivity.class);
        host.waitFor("the default address", () -> "广东省深圳市南山区科技园35号".equals(text(order, R.id.mAddressTV)));
        // Two at 15.00 each makes 30.00.
        assertEquals("30.00", text(order, R.id.mATV));
        host.tap(R.id.mConfirm);
        TellerConsoleActivity cashier = host.follow(TellerConsoleActivity.class);
        Map<String, String> placed = host.backend.lastRequest("mall/v1/operOrder");
        // The mall's order request names the address addrId, unlike the purchase screen's addrID;
        // productList has the same format.
        assertEquals("0 AD3501 cartOrderCode=0,productCode=M01,actualCnt=2", placed.get("shipType") + " " + placed.get("addrId") + " " + placed.get("productList"));
        assertEquals("¥ 30.00", text(cashier, R.id.mAmountTV));
        BaseQuickAdapter<?, ?> payTypes = (BaseQuickAdapter<?, ?>) ((IRecyclerView) cashier.findViewById(R.id.mRV)).getIAdapter();
        host.waitFor("the pay types", () -> payTypes.getData().size() == 4);
        RewardsTest.installAlipay();
        host.tap(R.id.mConfirm);
        host.waitFor("the unpaid answer", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The cashier's order code must match the one the pay request carried.
        String orderCode = cashier.getOrderCode();
        assertEquals(orderCode, host.backend.lastRequest("mall/v1/pay").get("orderCode"));
        assertFalse(cashier.isFinishing());

        // the mall's orders: the unpaid order waits to be paid until it is cancelled
        host.current = mall;
        ((ActionBarCommon) mall.findViewById(R.id.mABC)).getRightTextView().performClick();
        // Opened from the action bar's right text, the order list keeps one OrderListFragment per
        // tab, told apart by its order status: 4 for all, 0 to pay, 3 cancelled.
        OrderListActivity orders = host.follow(OrderListActivity.class);
        // Under all, the order shows as to pay, meaning order status 0 with pay status 0.
        host.waitFor("the order among all", () -> "待付款".equals(mallOrderState(orders, "4", orderCode)));
        ((TabLayout) orders.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        // Tab 1 is the page whose status is 0.
        host.waitFor("the order to pay", () -> "待付款".equals(mallOrderState(orders, "0", orderCode)));
        View toPay = mallOrderPage(orders, "0");
        ArrayList<View> found = new ArrayList<>();
        // Matches any view whose text contains the labelled code.
        toPay.findViewsWithText(found, "订单编号：" + orderCode, View.FIND_VIEWS_WITH_TEXT);
        // The loop below climbs from that text to the RecyclerView's direct child, the row that
        // holds its cancel button.
        View row = found.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.cancleOrder).performClick();
        // Waits for both the cancel request and the row to leave the to-pay page.
        host.waitFor("the order gone from those to pay", () -> host.backend.lastRequest("mall/v1/cancelOrder") != null && mallOrderState(orders, "0", orderCode) == null);
        assertEquals(orderCode, host.backend.lastRequest("mall/v1/cancelOrder").get("orderCode"));
        ((TabLayout) orders.findViewById(R.id.mTabLayout)).getTabAt(4).select();
        // Tab 4 is the page with status 3, where the order is listed as cancelled because its
        // order status is no longer 0.
        host.waitFor("the cancelled order", () -> "已取消".equals(mallOrderState(orders, "3", orderCode)));
    }

    /**
     * Two of the first product at 99.00 plus one of the second at 15.00 gives 213.00, and one more
     * of the second makes 228.00.
     */
    @Test
    public void twoProductsInTheCartAreCountedTotalledAndOrderedToTheCashier() throws Exception {
        AppHost host = new AppHost();
        SpcgActivity spcg = openPurchase(host, "13800000036");
        addToCart(host, spcg, 0, "2");
        addToCart(host, spcg, 1, "1");
        host.current = spcg;
        tapText(host, "购物车");
        View cart = fragment(spcg, ShoppingFragment.class).getView();
        // the cart's total beside 结算 (each row has its own total too)
        TextView total = ((View) cart.findViewById(R.id.mSettle).getParent()).findViewById(R.id.mTotal);
        host.waitFor("the cart's total", () -> "213.00".equals(total.getText().toString()));
        IRecyclerView rows = cart.findViewById(R.id.mRV);
        // The second row may lie below the visible area, so the list scrolls to its last item
        // before that row is tapped.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        host.waitFor("the second row", () -> hasText(spcg, "亚克力收款码牌"));
        // The plus in that row raises the count to 2, which the cart sends as buyCnt.
        host.tapInRow("亚克力收款码牌", R.id.mPlus);
        host.waitFor("the new count's total", () -> "228.00".equals(total.getText().toString()));
        assertEquals("2", host.backend.lastRequest("shop/v1/operCartOrder").get("buyCnt"));

        Thread.sleep(1100);
        cart.findViewById(R.id.mSettle).performClick();
        OrderActivity order = host.follow(OrderActivity.class);
        host.waitFor("the default address", () -> "广东省深圳市南山区科技园36号".equals(text(order, R.id.mAddressTV)));
        assertEquals("228.00", text(order, R.id.mATV));
        host.tap(R.id.mAddressLL);
        host.tap(R.id.mConfirm);
        TellerConsoleActivity cashier = host.follow(TellerConsoleActivity.class);
        assertEquals("¥ 228.00", text(cashier, R.id.mAmountTV));
        // The order placed from the cart carries orderSrc 1.
        assertEquals("1", host.backend.lastRequest("shop/v1/operOrder").get("orderSrc"));

        // the cart, shown again, no longer lists the goods ordered
        host.current = spcg;
        // Switching to the goods list and back shows the cart again, which then lists nothing.
        tapText(host, "商品列表");
        tapText(host, "购物车");
        host.waitFor("the emptied cart", () -> ((BaseQuickAdapter<?, ?>) rows.getIAdapter()).getData().isEmpty());
    }

    /**
     * The balance goes from 300.00 to 102.00 after a 198.00 order, paid only after a wrong and
     * then a right SMS code.
     */
    @Test
    public void anOrderIsPaidFromTheBalanceOnlyWithTheRightSmsCodeAndTheBalanceDrops() throws Exception {
        AppHost host = new AppHost();
        // openTile returns the main screen, which is kept so its earnings tab can be read at the
        // end.
        MainActivity main = RewardsTest.openTile(host, "13800000039", "商品采购");
        OrderActivity order = buy(host, host.follow(SpcgActivity.class), 0, "2");
        host.waitFor("the default address", () -> "广东省深圳市南山区科技园39号".equals(text(order, R.id.mAddressTV)));
        host.tap(R.id.mAddressLL);
        host.tap(R.id.mConfirm);
        host.follow(TellerConsoleActivity.class);
        // The balance pay type's label shows the balance of 300.00 before paying.
        tapText(host, "余额支付 （余额：¥ 300.00）");
        // Paying from the balance goes through an SMS code screen that shows the order amount.
        host.tap(R.id.mConfirm);
        SmsCodeActivity sms = host.follow(SmsCodeActivity.class);
        assertEquals("¥ 198.00", text(sms, R.id.mAmountTV));
        host.tap(R.id.mSend);
        host.waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Sending the code has already sent a pay request with payType 2.
        assertEquals("2", host.backend.lastRequest("shop/v1/pay").get("payType"));
        RewardsTest.confirmWrongThenRightCode(host, sms, "13800000039");
        host.follow(PayResultActivity.class);

        // the 收益 tab's balance, less the order
        host.current = main;
        host.tapTab(2);
        // Waits until the account request has been made and no request is in flight, so the masked
        // value comes from the fresh balance.
        host.waitFor("the masked balance", () -> host.backend.requested().contains("office/v1/officeAccount") && host.backend.inFlight() == 0 && "******".equals(text(main, R.id.mDrawAmount)));
        host.tap(R.id.mIV);
        // Tapping mIV unmasks it: 300.00 less 198.00 leaves 102.00.
        assertEquals("102.00", text(main, R.id.mDrawAmount));
    }

    /** From the goods list: opens a product, adds the count in the dialog to the cart and goes back to the list. */
    static void addToCart(AppHost host, SpcgActivity spcg, int index, String count) throws Exception {
        // Taps go to host.current, so every call points it at the purchase screen, including after
        // an earlier product screen.
        host.current = spcg;
        IRecyclerView list = fragment(spcg, GoodsFragment.class).getView().findViewById(R.id.mRV);
        // Goods row i is child 2 + i, so there must be more than 2 + index children before the
        // tap.
        host.waitFor("the goods", () -> ((BaseQuickAdapter<?, ?>) list.getIAdapter()).getData().size() == 2 && list.getChildCount() > 2 + index);
        Thread.sleep(1100);
        list.getChildAt(2 + index).performClick();
        SpxqActivity detail = host.follow(SpxqActivity.class);
        // Waits until the title has loaded and the add button is enabled, so the tap reaches an
        // active button.
        host.waitFor("the product", () -> !text(detail, R.id.mTitle).isEmpty() && detail.findViewById(R.id.mAdd).isEnabled());
        host.tap(R.id.mAdd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mNum)).setText(count);
        dialog.findViewById(R.id.mFinish).performClick();
        host.waitFor("the product in the cart", () -> "商品已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next call's wait cannot be satisfied by this toast.
        ShadowToast.reset();
        // Finishing the detail screen returns to the goods list for the next product.
        detail.finish();
    }

    /**
     * Returns the view of the OrderListFragment whose status equals tab, or null when none is
     * attached, which mallOrderState reports as not listed.
     */
    static View mallOrderPage(OrderListActivity orders, String tab) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && tab.equals(((OrderListFragment) f).getOrderStatus())) return f.getView();
        }
        return null;
    }

    /** The state the mall's order list tab (4 all, 0 to pay, 1 to ship, 2 shipped, 3 cancelled) shows for the order, or null if it is not listed. */
    static String mallOrderState(OrderListActivity orders, String tab, String orderCode) {
        View page = mallOrderPage(orders, tab);
        if (page == null) return null;
        for (Object row : ((BaseQuickAdapter<?, ?>) ((IRecyclerView) page.findViewById(R.id.mRV)).getIAdapter()).getData()) {
            OrderListResponse.OrderItemInfo order = (OrderListResponse.OrderItemInfo) row;
            // Any order status other than 0 reads as cancelled whatever the pay status; for status
            // 0, pay status 0 reads as to pay and, for example, 1 as paid.
            if (order.getOrderCode().equals(orderCode)) return !"0".equals(order.getOrderStatus()) ? "已取消" : "0".equals(order.getPayStatus()) ? "待付款" : "已付款";
        }
        return null;
    }

    /** The goods the mall lists, in order. */
    static String mallGoods(ShoppingMallActivity mall) {
        ArrayList<String> names = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) ((IRecyclerView) mall.findViewById(R.id.mRV)).getIAdapter()).getData()) {
            // Only rows of item type 2 are goods, so the names keep list order and print like [A,
            // B].
            if (((ShoppingMultiItemEntity) row).getItemType() == 2) names.add(((ShoppingMultiItemEntity) row).goodsItemInfo.getProductName());
        }
        return names.toString();
    }

    /** the colour in the middle of a goods row's picture (0 before it loads) */
    static int pictureColour(IRecyclerView list, int row) {
        Drawable picture = ((ImageView) list.getChildAt(row).findViewById(R.id.mSDV)).getDrawable();
        // Before the picture loads the drawable is null or not a BitmapDrawable, so the result is
        // 0.
        if (!(picture instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
        // The centre pixel comes back as a packed ARGB int.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static SpcgActivity openPurchase(AppHost host, String phone) throws Exception {
        // Grants these permissions before logging in, so the app finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = host.logIn(phone, "a1234567", MainActivity.class);
        // Waits for the menu tile and the banner request, so the home screen has loaded before the
        // tap.
        host.waitFor("the home menu", () -> hasText(main, "商品采购") && host.backend.requested().contains("common/v1/bannerMould"));
        tapText(host, "商品采购");
        return host.follow(SpcgActivity.class);
    }

    /** From the goods list: opens a product, and buys the count in the dialog. */
    static OrderActivity buy(AppHost host, SpcgActivity spcg, int index, String count) throws Exception {
        IRecyclerView list = fragment(spcg, GoodsFragment.class).getView().findViewById(R.id.mRV);
        host.waitFor("the goods", () -> ((BaseQuickAdapter<?, ?>) list.getIAdapter()).getData().size() == 2 && list.getChildCount() > 2 + index);
        list.getChildAt(2 + index).performClick();
        SpxqActivity detail = host.follow(SpxqActivity.class);
        // Waits for the detail request and the title, so the product has loaded before buying.
        host.waitFor("the product", () -> host.backend.lastRequest("shop/v1/getShopDetail") != null && !text(detail, R.id.mTitle).isEmpty());
        host.tap(R.id.mBuy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mNum)).setText(count);
        dialog.findViewById(R.id.mFinish).performClick();
        return host.follow(OrderActivity.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of that type; when none is attached it throws
        // AssertionError, which fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of a view, or null while the screen does not show it yet. */

    static boolean hasText(Activity activity, String text) {
        // True when any TextView in the window contains the text.
        return !find(activity, text).isEmpty();
    }

    static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case, and only
        // TextViews are kept so each match can be cast and read.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof TextView));
        return found;
    }

    /** Taps the row or tab that shows the text, as a person would. */
    static void tapText(AppHost host, String text) throws Exception {
        // Waits for the text to be shown before doing anything else.
        host.waitFor(text, () -> hasText(host.current, text));
        // Lets more than a second pass before each tap.
        Thread.sleep(1100);
        View row = null;
        // An exact match wins: the last view whose text equals the string is chosen, and otherwise
        // the first partial match is kept.
        for (View view : find(host.current, text)) if (row == null || text.equals(((TextView) view).getText().toString())) row = view;
        while (!row.isClickable() && row.getParent() instanceof View) row = (View) row.getParent();
        // The loop above climbs to the nearest clickable ancestor, such as the row or tab around
        // the label, before clicking.
        row.performClick();
    }
}
