/*
 * Robolectric tests of the stock, transfer, order and service-provider screens. Each starts from a
 * fresh AppHost, logs in a seeded account and walks the screens by their visible text. Navigation
 * goes through click, which finds a view by its text and climbs to the nearest clickable ancestor,
 * and host.follow, which builds the next activity from the intent the current one started. Checks
 * read adapter data and on-screen text, plus the last request body the backend recorded for a
 * path. Direct clicks are preceded by an 1100 ms pause, so the app's double-tap guard lets them
 * through.
 */
package com.zaldadex.jiafutong.business;

import static com.zaldadex.jiafutong.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse;
import com.zaldadex.jiafutong.model.data.business.StockOrderDetailResponse;
import com.zaldadex.jiafutong.view.business.activity.brand.BrandActivity;
import com.zaldadex.jiafutong.view.business.activity.instockQuantity.InstockQuantityActivity;
import com.zaldadex.jiafutong.view.business.activity.inventory.InventoryActivity;
import com.zaldadex.jiafutong.view.business.activity.machinery.MachineryActivity;
import com.zaldadex.jiafutong.view.business.activity.oderDetail.OrderDetailActivity;
import com.zaldadex.jiafutong.view.business.activity.target.TargetActivity;
import com.zaldadex.jiafutong.view.business.activity.tradeOrder.TradeOrderActivity;
import com.zaldadex.jiafutong.view.business.fragment.stock.activate.ActivateFragment;
import com.zaldadex.jiafutong.view.business.fragment.stock.unActivate.UnActivatedFragment;
import com.zaldadex.jiafutong.view.business.activity.transfer.TransferProcessActivity;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.pos.activity.inventoryManage.PosInventoryManageActivity;
import com.zaldadex.jiafutong.view.pos.activity.special.PosSpecialAreaActivity;
import com.zaldadex.jiafutong.view.serviceProvider.ServiceProviderMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import per.goweii.actionbarex.common.ActionBarCommon;

/** Device stock by product (activated / not activated), an entry record's devices, the transfer of picked devices to a direct partner; self-pickup orders paid with points; the service provider's home figures. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BusinessTest {

    /** From the launcher to the POS area of the account, once the area knows the merchant is verified. */
    static PosSpecialAreaActivity posZone(AppHost host) throws Exception {
        // Seeded account whose home menu leads to the POS area.
        MainActivity main = host.logIn("13800000060", "a1234567", MainActivity.class);
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the home asks for the company account once it has the merchant's status, as the POS zone does below
        host.waitFor("the home menu", () -> !find(main, "POS专区").isEmpty() && host.backend.requested().contains("online/v1/getMerchantInfo"));
        // A pending intent with no component is a runtime permission request; taking it off the
        // queue lets follow below see only the POS area's activity.
        android.content.Intent next = shadowOf(main.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) shadowOf(main.getApplication()).getNextStartedActivity();
        // Cleared so the next wait can tell that the POS area itself asked for the merchant info.
        host.backend.forgetRequests();
        click(host, "POS专区");
        PosSpecialAreaActivity pos = host.follow(PosSpecialAreaActivity.class);
        // Waits for both the menu and the area's own merchant-info request, so the merchant's
        // state is known before the caller taps anything.
        host.waitFor("the area's menu", () -> !find(pos, "库存设备").isEmpty() && host.backend.requested().contains("online/v1/getMerchantInfo"));
        return pos;
    }

    /** Through the POS area's 库存设备 to the stock of the product the account holds. */
    static InventoryActivity stock(AppHost host) throws Exception {
        return stock(host, posZone(host));
    }

    /**
     * Takes a POS area that is already open, so a test can return to it later. Clicks the stock
     * menu, waits for the product row, then opens it through 查看.
     */
    static InventoryActivity stock(AppHost host, PosSpecialAreaActivity pos) throws Exception {
        click(host, "库存设备");
        BrandActivity brands = host.follow(BrandActivity.class);
        host.waitFor("the stocked products", () -> !find(brands, "嘉付电签POS").isEmpty());
        click(host, "查看");
        return host.follow(InventoryActivity.class);
    }

    @Test
    public void stockShowsActivatedAndNotActivatedDevicesOfTheProduct() throws Exception {
        AppHost host = new AppHost();
        InventoryActivity inventory = stock(host);
        // Both tab fragments are looked up right away; their lists fill as the replies arrive.
        Fragment activated = fragment(inventory, ActivateFragment.class);
        Fragment notActivated = fragment(inventory, UnActivatedFragment.class);
        host.waitFor("the activated device", () -> sns(activated).contains("SN60A001"));
        assertFalse(sns(activated).contains("SN60U001"));
        // The detail request must name the product code of the row that was opened.
        assertEquals("P60", host.backend.lastRequest("stock/v1/getStockDetail").get("productCode"));
        ((TabLayout) inventory.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        // The second tab has just been selected above; its list must hold both unactivated serials
        // and no activated one.
        host.waitFor("the devices not activated", () -> sns(notActivated).contains("SN60U001") && sns(notActivated).contains("SN60U003"));
        assertFalse(sns(notActivated).contains("SN60A001"));
    }

    static Fragment fragment(InventoryActivity inventory, Class<?> type) {
        // Returns the first attached fragment of the given class, and fails the test if there is
        // none.
        for (Fragment each : inventory.getSupportFragmentManager().getFragments()) if (type.isInstance(each)) return each;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The serial numbers the fragment's list holds. */
    static List<String> sns(Fragment fragment) {
        // Returns an empty list while the fragment has no view yet, so waitFor can keep polling
        // before the tab is created.
        return fragment.getView() == null ? new ArrayList<>() : sns(fragment.getView().findViewById(R.id.mRV));
    }

    static List<String> sns(IRecyclerView list) {
        List<String> sns = new ArrayList<>();
        // Each adapter entry is cast to the stock item type to read its serial.
        for (Object each : ((BaseQuickAdapter<?, ?>) list.getIAdapter()).getData()) sns.add(((StockDetailResponse.StockDetailItemInfo) each).getProductSN());
        return sns;
    }

    @Test
    public void picksDevicesAndTransfersThemToADirectPartnerAndTheRecordsShowTheTransfer() throws Exception {
        AppHost host = new AppHost();
        PosSpecialAreaActivity pos = posZone(host);
        InventoryActivity inventory = stock(host, pos);
        // Waits out the tap interval, because the action bar's right text below is clicked
        // directly rather than through host.tap.
        Thread.sleep(1100);
        ((ActionBarCommon) inventory.findViewById(R.id.mABC)).getRightTextView().performClick();
        MachineryActivity machines = host.follow(MachineryActivity.class);
        IRecyclerView list = machines.findViewById(R.id.mRV);
        host.waitFor("the devices to pick", () -> sns(list).contains("SN60U003"));
        host.tap(R.id.mConfirm);
        // Confirming with nothing picked must be refused with a toast.
        host.waitFor("a device comes first", () -> "请选择机具".equals(ShadowToast.getTextOfLatestToast()));
        click(host, "SN60U002");
        // Picking one serial should set the count in mNum to 1.
        host.waitFor("one picked", () -> "1".equals(((TextView) machines.findViewById(R.id.mNum)).getText().toString()));
        host.tap(R.id.mConfirm);
        TransferProcessActivity transfer = host.follow(TransferProcessActivity.class);

        host.tap(R.id.mConfirm);
        // Confirming before a partner is chosen is refused in the same way.
        host.waitFor("a partner comes first", () -> "请选择要转让的对象".equals(ShadowToast.getTextOfLatestToast()));
        host.tap(R.id.mTransferLL);
        TargetActivity partners = host.follow(TargetActivity.class);
        host.waitFor("the direct partners", () -> !find(partners, "冯伙伴").isEmpty());
        ((TextView) partners.findViewById(R.id.mCedSearch)).setText("1380000006");
        host.tap(R.id.ivSearch);
        // A search with the shorter number typed above is rejected as not a full phone number.
        host.waitFor("a whole phone number", () -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        click(host, "冯伙伴");
        // Choosing a partner returns to the transfer screen without follow, so host.current is set
        // back by hand for the taps below.
        host.current = transfer;
        host.waitFor("the chosen partner", () -> "嘉付下级伙伴".equals(((TextView) transfer.findViewById(R.id.mName)).getText().toString()));
        host.tap(R.id.mConfirm);
        // Waits for both the transfer request and the dialog offering to continue.
        host.waitFor("the transfer notice", () -> host.backend.lastRequest("stock/v1/chgOfficeDevice") != null && !inDialog("继续转让").isEmpty());
        // The request names the picked serial and the chosen partner's office code.
        assertEquals("SN60U002", host.backend.lastRequest("stock/v1/chgOfficeDevice").get("productSN"));
        assertEquals("A13800000064", host.backend.lastRequest("stock/v1/chgOfficeDevice").get("toOfficeCode"));

        // The dialog button is clicked directly, so this pause stands in for the tap interval.
        Thread.sleep(1100);
        inDialog("继续转让").get(0).performClick();
        host.current = machines;
        // After continuing, the pick list reloads without the transferred serial and keeps the
        // other two in order.
        host.waitFor("the list without the transferred device", () -> sns(list).equals(java.util.Arrays.asList("SN60U001", "SN60U003")));

        // Returns to the POS area kept from earlier, so click searches its menu.
        host.current = pos;
        click(host, "出入库记录");
        PosInventoryManageActivity records = host.follow(PosInventoryManageActivity.class);
        // The out-records list must show both the transfer type and the receiving partner's name.
        host.waitFor("the transfer among the out-records", () -> !find(records, "转让出库").isEmpty() && !find(records, "嘉付下级伙伴").isEmpty());

        // Opens stock again from the same area to read the product row's counts after the
        // transfer.
        host.current = pos;
        click(host, "库存设备");
        BrandActivity brands = host.follow(BrandActivity.class);
        // of the four devices: all, still in stock, activated; the transferred one has left the first two
        host.waitFor("the counts without the transferred device", () -> !find(brands, "嘉付电签POS").isEmpty()
                && java.util.Arrays.asList("3", "2", "1").equals(counts((View) find(brands, "嘉付电签POS").get(0).getParent())));
    }

    /**
     * Reads the three count cells of a product row, in the order mTV1, mTV2, mTV3.
     */
    static List<String> counts(View row) {
        List<String> counts = new ArrayList<>();
        for (int id : new int[]{R.id.mTV1, R.id.mTV2, R.id.mTV3}) counts.add(((TextView) row.findViewById(id)).getText().toString());
        return counts;
    }

    @Test
    public void entryRecordOpensTheDevicesOfItsBatch() throws Exception {
        AppHost host = new AppHost();
        posZone(host);
        click(host, "出入库记录");
        PosInventoryManageActivity records = host.follow(PosInventoryManageActivity.class);
        // The entry record is found, and then opened, by the name of its source office.
        host.waitFor("the entry record", () -> !find(records, "嘉付总部").isEmpty());
        click(host, "嘉付总部");
        InstockQuantityActivity batch = host.follow(InstockQuantityActivity.class);
        IRecyclerView list = batch.findViewById(R.id.mRV);
        // The batch is expected to list exactly two devices.
        host.waitFor("the batch's devices", () -> ((BaseQuickAdapter<?, ?>) list.getIAdapter()).getData().size() == 2);
        // The detail request must carry the record's batch number, and the second entry's
        // getProductCode is compared with a serial.
        assertEquals("IN6001", host.backend.lastRequest("stock/v1/getStockOrderDetail").get("batchNo"));
        assertEquals("SN60U003", ((StockOrderDetailResponse.StockOrderDetailItemInfo) ((BaseQuickAdapter<?, ?>) list.getIAdapter()).getData().get(1)).getProductCode());
    }

    @Test
    public void serviceProviderHomeShowsItsFiguresAndReloadsThemWhenShownAgain() throws Exception {
        AppHost host = new AppHost();
        // Typing the login without tapping it, so the service-provider option can be chosen before
        // login routes to the provider's home.
        host.typeLogin("13800000062", "a1234567");
        host.tap(R.id.myServiceProvider);
        host.tap(R.id.mLogin);
        ServiceProviderMainActivity main = host.follow(ServiceProviderMainActivity.class);
        // The default period's income fills mAmountMine; choosing 今日 reloads it with the day's
        // figure.
        host.waitFor("the provider's income", () -> "620.00".equals(text(main, R.id.mAmountMine)));
        click(host, "今日");
        host.waitFor("today's income", () -> "120.00".equals(text(main, R.id.mAmountMine)));
        // Goes to tab 1 and back; clearing requests in between lets the wait below see only what
        // the page asks for on its return.
        host.tapTab(1);
        host.waitFor("the partners' tab", () -> host.backend.requested().contains("office/v1/getDevelopOfficeDetail"));
        host.backend.forgetRequests();
        host.tapTab(0);
        // the kept page comes back as it was left: its five periods, 今日 chosen, its figures asked for again
        host.waitFor("the figures again", () -> host.backend.requested().contains("statistics/v1/statisticsForServiceOffice") && "120.00".equals(text(main, R.id.mAmountMine)));
        // The repeated request keeps the period chosen before leaving, sent as timeType 2.
        assertEquals("2", host.backend.lastRequest("statistics/v1/statisticsForServiceOffice").get("timeType"));
        // Returning must not add period tabs to the XTabLayout.
        assertEquals(5, ((com.androidkun.xtablayout.XTabLayout) main.findViewById(R.id.mTabLayout)).getTabCount());
    }

    @Test
    public void selfPickupOrderPaidWithPointsShowsNoDeliveryInItsDetail() throws Exception {
        AppHost host = new AppHost();
        // Seeded account with a self-pickup order paid in points.
        MainActivity main = host.logIn("13800000065", "a1234567", MainActivity.class);
        // Tab 3 holds the account page with the order menus.
        host.tapTab(3);
        // the account's real-name status comes with its name; the order menus open only for a verified account
        host.waitFor("the order menus", () -> !find(main, "采购订单").isEmpty() && ((TextView) main.findViewById(R.id.mName)).length() > 0);
        click(host, "采购订单");
        TradeOrderActivity orders = host.follow(TradeOrderActivity.class);
        // The order is found by its points total text.
        host.waitFor("the order paid with points", () -> !find(orders, "实付积分 300.00").isEmpty());
        click(host, "查看详情");
        OrderDetailActivity detail = host.follow(OrderDetailActivity.class);
        // A self-pickup order shows 自提 as the delivery name and 未发货 as its status, and hides the
        // address row.
        assertEquals("自提", text(detail, R.id.mNameTV));
        assertEquals("未发货", text(detail, R.id.mTV1));
        assertEquals(View.GONE, detail.findViewById(R.id.mAddressTV).getVisibility());
        // Compared exactly, including the double and trailing spaces of the screen's formatting.
        assertEquals("实付积分  300.00 ", text(detail, R.id.mAmountTV));
        // not shipped: no ship time, where the payment time was shown
        assertEquals("2026-12-15 10:30:00 ", text(detail, R.id.mPayTimeTV) + " " + text(detail, R.id.mSendProductTV));
    }


    /** Taps the clickable view (a row, a tab, a button) that holds the text, as a person would. */
    static void click(AppHost host, String text) throws InterruptedException {
        // Of the views whose text contains the target, this keeps the last exact match, or the
        // first partial match if none matches exactly.
        View view = null;
        for (View each : find(host.current, text)) if (view == null || text.equals(((TextView) each).getText().toString())) view = each;
        // When nothing matches, the test fails naming the screen. Otherwise the loop below walks
        // up the parents to the first view that is clickable and has a click listener, such as a
        // row layout around a TextView.
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + host.current.getClass().getSimpleName());
        while (!(view.isClickable() && view.hasOnClickListeners()) && view.getParent() instanceof View) view = (View) view.getParent();
        // Waits out the app's interval between taps before clicking.
        Thread.sleep(1100);
        view.performClick();
    }

    /**
     * Substring, case-insensitive search over the activity's whole window.
     */
    static ArrayList<View> find(android.app.Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    static ArrayList<View> inDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only the most recent dialog is searched, and only while it is showing; otherwise the
        // list stays empty, so waitFor keeps polling until the dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
