/*
 * Drives the app under Robolectric with a paused main looper through a POS service provider's zone
 * and a merchant's fixed collection plate. Each test checks both the screens and the requests that
 * AppHost's backend recorded. Shared helpers build the scenarios: posZone logs in through
 * ScanAndPayTest.home and opens the zone, plate walks from the collect screen to the plate screen,
 * and scanPlate hands a scanned text back as an activity result. Taps go to host.current, which
 * host.follow moves forward, so tests reset host.current to the zone before opening its next
 * sub-screen. Waits poll conditions through host.waitFor.
 */
package com.zaldadex.jiafutong.pos;

import static com.zaldadex.jiafutong.network.NetworkTest.hasText;
import static com.zaldadex.jiafutong.network.NetworkTest.settle;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse;
import com.zaldadex.jiafutong.utils.Constants;
import com.zaldadex.jiafutong.utils.SPUtils;
import com.zaldadex.jiafutong.view.fixedcode.activity.relationDeviceList.RelationDeviceListActivity;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.fixedcode.activity.bindEquipment.BindEquipmentScanActivity;
import com.zaldadex.jiafutong.view.fixedcode.activity.bindResult.BindResltActivity;
import com.zaldadex.jiafutong.view.fixedcode.activity.bindResult.RelationResltActivity;
import com.zaldadex.jiafutong.view.fixedcode.activity.chooseRelationDevice.ChooseRelationDeviceActivity;
import com.zaldadex.jiafutong.view.fixedcode.activity.fixedcodecollect.FixedCodeCollectActivity;
import com.zaldadex.jiafutong.view.main.activity.sweep.equipmentScan.ScannActivity;
import com.zaldadex.jiafutong.view.payment.activity.collect.CollectActivity;
import com.zaldadex.jiafutong.view.pos.activity.inventoryManage.PosInventoryManageActivity;
import com.zaldadex.jiafutong.view.pos.activity.merchantList.HKMerchantListActivity;
import com.zaldadex.jiafutong.view.pos.activity.order.PosOrderActivity;
import com.zaldadex.jiafutong.view.pos.activity.special.PosSpecialAreaActivity;
import com.zaldadex.jiafutong.view.realnameverify.realnamephoto.RealNamePhotoActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The POS zone of a POS service provider (seed 13800000051), and the fixed QR plate of a merchant (seed 13800000052). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PosAndPlateTest {

    /**
     * Logs in as the given account and taps the zone entry. It then waits for two things: the
     * merchant-status request was sent, and the stock-records menu item is drawn. Callers
     * therefore get a zone whose menu is fully built, and settle lets queued work run before it is
     * returned.
     */
    static PosSpecialAreaActivity posZone(AppHost host, String phone) throws Exception {
        ScanAndPayTest.home(host, phone);
        tapText(host, "POS专区");
        PosSpecialAreaActivity zone = host.follow(PosSpecialAreaActivity.class);
        host.waitFor("the zone's menu", () -> host.backend.requested().contains("online/v1/getMerchantStatus") && hasText(zone, "出入库记录"));
        settle(host);
        return zone;
    }

    /** the zone's three figures: mine, my direct partners', my team's */
    static String figures(Activity zone) {
        // Joins the three fields with single spaces so one string comparison checks all of them at
        // once, for example "888.00 200.00 1088.00" for mine, the partner's and the team's.
        return AppHost.text(zone, R.id.mAmountMine) + " " + AppHost.text(zone, R.id.mAmountDirectly) + " " + AppHost.text(zone, R.id.mAmountTeam);
    }

    /**
     * Reaches the row data of an IRecyclerView through its inner adapter. The casts throw
     * ClassCastException if the view is another list type or the adapter is not a
     * BaseQuickAdapter.
     */
    static BaseQuickAdapter<?, ?> rows(View list) {
        return (BaseQuickAdapter<?, ?>) ((IRecyclerView) list).getIAdapter();
    }

    /**
     * The same three fields first show trade amounts, then terminal counts, then today's counts.
     * In each case the team figure is mine plus the partner's: 888.00 + 200.00 = 1088.00, 3 + 1 =
     * 4 and 0 + 1 = 1.
     */
    @Test
    public void posZoneShowsItsFiguresAndOpensMerchantsOrdersAndStockRecords() throws Exception {
        AppHost host = new AppHost();
        PosSpecialAreaActivity zone = posZone(host, "13800000051");
        // The merchant statistics request must carry this exact busCode; the deal statistics
        // request follows it separately, so it is awaited before its timeType is read.
        assertEquals("8006", host.backend.lastRequest("statistics/v1/merStatistics").get("busCode"));
        host.waitFor("the deal figures", () -> host.backend.lastRequest("statistics/v1/dealStatistics") != null);
        assertEquals("0", host.backend.lastRequest("statistics/v1/dealStatistics").get("timeType"));
        host.waitFor("my, my partner's and the team's trades", () -> "888.00 200.00 1088.00".equals(figures(zone)));
        // Tapping the terminal entry swaps the contents of the same three fields, so the wait
        // compares against counts rather than amounts.
        host.tap(R.id.ll_terminal);
        host.waitFor("the terminals", () -> "3 1 4".equals(figures(zone)));
        ((XTabLayout) zone.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        // Selecting the second tab reloads the counts, and the wait holds until the new figures
        // replace the previous "3 1 4".
        host.waitFor("today's terminals", () -> "0 1 1".equals(figures(zone)));
        assertTrue(hasText(zone, "商户列表") && hasText(zone, "POS订单"));

        tapText(host, "商户列表");
        HKMerchantListActivity merchants = host.follow(HKMerchantListActivity.class);
        host.waitFor("the merchants", () -> rows(merchants.findViewById(R.id.mRV)).getData().size() == 2);
        assertTrue(hasText(merchants, "吴记便利店"));

        // The merchant list is still host.current, so without this reset tapText would search the
        // wrong screen for the orders entry.
        host.current = zone;
        tapText(host, "POS订单");
        PosOrderActivity orders = host.follow(PosOrderActivity.class);
        host.waitFor("the orders", () -> rows(orders.findViewById(R.id.mRV)).getData().size() == 2);
        assertTrue(hasText(orders, "O5101") && hasText(orders, "刷卡"));

        host.current = zone;
        tapText(host, "出入库记录");
        PosInventoryManageActivity stock = host.follow(PosInventoryManageActivity.class);
        // The inventory screen hosts two fragment pages. The wait below requires both to have
        // views and exactly one row each before the rows are read.
        List<Fragment> pages = stock.getSupportFragmentManager().getFragments();
        host.waitFor("both record pages", () -> pages.size() == 2 && pages.get(0).getView() != null && pages.get(1).getView() != null
                && rows(pages.get(0).getView().findViewById(R.id.mRV)).getData().size() == 1
                && rows(pages.get(1).getView().findViewById(R.id.mRV)).getData().size() == 1);
        // The first page holds the inbound record and the second the outbound one, each identified
        // by its batch number.
        assertEquals("IN5101", ((StockOrderResponse.StockOrderItemInfo) rows(pages.get(0).getView().findViewById(R.id.mRV)).getData().get(0)).getBatchNo());
        assertEquals("OUT5101", ((StockOrderResponse.StockOrderItemInfo) rows(pages.get(1).getView().findViewById(R.id.mRV)).getData().get(0)).getBatchNo());
        assertTrue(hasText(stock, "嘉付总部") && hasText(stock, "吴记便利店"));
    }

    @Test
    public void providerHomeShowsTheDirectPartnersTradesAndTheTeamsEachInItsPlace() throws Exception {
        // Logs in through the service-provider role rather than the merchant home, so the figures
        // come from the provider's own main screen.
        AppHost host = new AppHost();
        host.typeLogin("13800000051", "a1234567");
        host.tap(R.id.myServiceProvider);
        host.tap(R.id.mLogin);
        Activity main = host.follow(com.zaldadex.jiafutong.view.serviceProvider.ServiceProviderMainActivity.class);
        // the direct partner's trades (200.00), then the team's: mine and the partner's (888.00 + 200.00)
        host.waitFor("the direct and the team trades", () -> "200.00 1088.00".equals(AppHost.text(main, R.id.mAmountDirectly) + " " + AppHost.text(main, R.id.mAmountTeam)));
    }

    @Test
    public void posZoneOfAnUnverifiedProviderAsksForRealNameFirst() throws Exception {
        AppHost host = new AppHost();
        // This seed account is a provider without real-name verification, so the merchant list
        // entry shows a dialog instead of opening a screen.
        PosSpecialAreaActivity zone = posZone(host, "13800000054");
        tapText(host, "商户列表");
        host.waitFor("the real-name dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mTvRealName) != null);
        // Nothing may have been started before the dialog is answered. peek leaves the queue
        // untouched, so the later getNextStartedActivity still sees the real-name screen.
        assertNull(shadowOf(zone.getApplication()).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRealName).performClick();
        host.waitFor("the real-name screen", () -> shadowOf(zone.getApplication()).peekNextStartedActivity() != null);
        assertEquals(RealNamePhotoActivity.class.getName(), shadowOf(zone.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts the payInfo requests made so far. The wait after opening the collect screen then
     * needs a new one: if the home page sent one, it holds until there are two.
     */
    static FixedCodeCollectActivity plate(AppHost host) throws Exception {
        ScanAndPayTest.home(host, "13800000052");
        int asked = java.util.Collections.frequency(host.backend.requested(), "trade/payInfo");
        tapText(host, "收款码");
        host.follow(CollectActivity.class);
        host.waitFor("the collect status", () -> java.util.Collections.frequency(host.backend.requested(), "trade/payInfo") > asked);
        settle(host);
        host.tap(R.id.mCollectQrCode);
        FixedCodeCollectActivity plate = host.follow(FixedCodeCollectActivity.class);
        host.waitFor("the plate image", () -> ((ImageView) plate.findViewById(R.id.ivCollect)).getDrawable() != null);
        return plate;
    }

    /** The camera's part: the device scanner the app opened hands back the text it read. */
    static void scanPlate(AppHost host, String sn) throws Exception {
        // Taps bind on the current screen and waits until the next started activity is the device
        // scanner. That intent is consumed so it does not linger for later checks.
        host.tap(R.id.tvBind);
        Activity from = host.current;
        host.waitFor("the scanner", () -> shadowOf(from.getApplication()).peekNextStartedActivity() != null
                && ScannActivity.class.getName().equals(shadowOf(from.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        Intent scanner = shadowOf(from.getApplication()).getNextStartedActivity();
        // Removes "/app-api/" from the stored API host and appends "/plate/" plus the serial, so
        // the text points at the same server the app talks to.
        String text = SPUtils.INSTANCE.getString("APIHOST").replace("/app-api/", "") + "/plate/" + sn;
        // receiveResult answers the consumed scanner intent with getCameraScanCode as the result
        // code and the text under the scan key, as the scanner would on return.
        shadowOf(from).receiveResult(scanner, Constants.scanToPay.INSTANCE.getCameraScanCode(), new Intent().putExtra(Constants.scanToPay.INSTANCE.getKeyQrScan(), text));
    }

    /**
     * Binds a free plate, then relates a device to it. The device is identified by serial SN520002
     * in the list and by uid D5202 in the request.
     */
    @Test
    public void scannedPlateIsBoundAndADeviceRelatedToIt() throws Exception {
        AppHost host = new AppHost();
        plate(host);
        scanPlate(host, "QR520001");
        BindEquipmentScanActivity found = host.follow(BindEquipmentScanActivity.class);
        assertEquals("QR520001", ((TextView) found.findViewById(R.id.mEqualpmentSN)).getText().toString());
        assertEquals("未激活", ((TextView) found.findViewById(R.id.mCodeStatus)).getText().toString());
        // The dialog's confirm button reuses the id mBind, so it is looked up in the dialog rather
        // than tapped through host.
        host.tap(R.id.mBind);
        host.waitFor("the bind question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.mBind).performClick();
        BindResltActivity bound = host.follow(BindResltActivity.class);
        assertEquals("QR520001", ((TextView) bound.findViewById(R.id.mTvSn)).getText().toString());
        host.waitFor("the devices to relate", () -> bound.findViewById(R.id.llRelation).getVisibility() == View.VISIBLE);

        host.tap(R.id.mRelation);
        ChooseRelationDeviceActivity choose = host.follow(ChooseRelationDeviceActivity.class);
        host.waitFor("the free devices", () -> rows(choose.findViewById(R.id.mRvDevice)).getData().size() == 2);
        // Confirming with nothing selected only shows a toast and stays on the chooser; the device
        // row is tapped before the second confirm.
        host.tap(R.id.mConfirm);
        host.waitFor("the choose message", () -> "请选择您要关联的设备".equals(ShadowToast.getTextOfLatestToast()));
        tapText(host, "SN520002");
        host.tap(R.id.mConfirm);
        RelationResltActivity related = host.follow(RelationResltActivity.class);
        assertEquals("QR520001", host.backend.lastRequest("v1/fixed_device/deviceInline").get("sn"));
        assertEquals("D5202", host.backend.lastRequest("v1/fixed_device/deviceInline").get("uidList"));
        // One device was chosen, so the result screen counts exactly one relation.
        assertEquals("1", ((TextView) related.findViewById(R.id.mTvNum)).getText().toString());
    }

    /**
     * Both scans happen from the plate screen, because a rejected scan opens no new screen and
     * host.current stays there. A plate held by another merchant and an unreadable serial each
     * give their own toast and no bind request.
     */
    @Test
    public void plateOfAnotherMerchantOrAnUnknownCodeIsNotBound() throws Exception {
        AppHost host = new AppHost();
        FixedCodeCollectActivity plate = plate(host);
        scanPlate(host, "QR530001");
        host.waitFor("the taken message", () -> "该码牌已被其他商户绑定".equals(ShadowToast.getTextOfLatestToast()));
        scanPlate(host, "X1");
        host.waitFor("the unknown message", () -> "无效的码牌".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(plate.getApplication()).peekNextStartedActivity());
        assertNull(host.backend.lastRequest("online/v1/bindCriterionQrCodeUrl"));
    }

    @Test
    public void devicesRelatedToMyPlatesAreListedAndUnbound() throws Exception {
        AppHost host = new AppHost();
        // This seed merchant already has one device related to its plates.
        MainActivity main = ScanAndPayTest.home(host, "13800000055");
        host.tapTab(3);
        // the rows reload while the tab opens and drop a tap meanwhile, so the user taps again
        for (int i = 0; i < 5 && shadowOf(main.getApplication()).peekNextStartedActivity() == null; i++) {
            // Each of the at most five tries waits for the menu again, because the rows may have
            // been rebuilt since the last try.
            host.waitFor("the 我的 menu", () -> hasText(main, "设备管理"));
            // Moves the paused looper's clock 1100 ms forward, and the sleep below lets as much
            // real time pass, so a tap interval measured by either clock has elapsed before the
            // click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // find returns the text view itself; the walk up stops at the first clickable
            // ancestor, which is the view that handles the row's tap.
            View row = find(main, "设备管理");
            while (!row.isClickable() && row.getParent() instanceof View) row = (View) row.getParent();
            Thread.sleep(1100);
            row.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The loop leaves as soon as a started activity is pending, so follow finds the device
        // list here.
        RelationDeviceListActivity list = host.follow(RelationDeviceListActivity.class);
        host.waitFor("the related devices", () -> rows(list.findViewById(R.id.mRvDevice)).getData().size() == 1);
        assertTrue(hasText(list, "SN550001"));
        // Climbing to the direct child of the RecyclerView gives the row view, so the lookups
        // below stay inside that row.
        View unbind = find(list, "SN550001");
        while (!(unbind.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) unbind = (View) unbind.getParent();
        // the row shows the merchant that activated the device, not its product number again
        assertEquals("M5501", ((TextView) unbind.findViewById(R.id.mActiveMerchantCode)).getText().toString());
        unbind.findViewById(R.id.mUnBind).performClick();
        host.waitFor("the unbind question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // As in the bind dialog, the confirm button of the unbind question has the id mBind.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBind).performClick();
        host.waitFor("the unbound message", () -> "解除关联成功".equals(ShadowToast.getTextOfLatestToast()));
        // The unbind request names the device by uid, D5501, not by the serial shown in the row.
        assertEquals("D5501", host.backend.lastRequest("v1/fixed_device/deviceUnInline").get("uidList"));
        host.waitFor("the list without it", () -> rows(list.findViewById(R.id.mRvDevice)).getData().isEmpty());
    }

    /**
     * Collects every view under the window whose text contains the given string. The first match
     * is returned, and get(0) throws IndexOutOfBoundsException when none is found.
     */
    static View find(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
