/*
 * Robolectric tests of the salesman's terminal work: binding a typed SN to a merchant, refusing an
 * unknown SN, relating a free device to a merchant's plate, and unbinding one. terminals reaches
 * the terminal list by building DeviceManageActivity itself and keeping its controller. This lets
 * typeSn pause and stop it while the scanner is in front, and lets a test restart and resume it
 * afterwards to see the reload. rows reads the list's adapter data directly, not the rendered
 * rows.
 */
package com.zaldadex.jiafutong.salesman;

import static com.zaldadex.jiafutong.salesman.RolesTest.click;
import static com.zaldadex.jiafutong.salesman.RolesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.model.data.salesman.SalesmanDevicesInfoResponse;
import com.zaldadex.jiafutong.view.salesman.SalesmanMainActivity;
import com.zaldadex.jiafutong.view.salesman.activity.devicesManage.DeviceManageActivity;
import com.zaldadex.jiafutong.view.salesman.activity.merchantList.SalesmanMerchantListActivity;
import com.zaldadex.jiafutong.view.salesman.activity.sweep.SalesmanScannActivity;
import com.zaldadex.jiafutong.view.salesman.activity.sweep.bindEquipment.SalesmanBindEquipmentScanActivity;
import com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult.SalesmanBindResltActivity;
import com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult.SalesmanRelationResltActivity;
import com.zaldadex.jiafutong.view.salesman.activity.sweep.chooseRelationDevice.SalesmanChooseRelationDeviceActivity;
import com.zaldadex.jiafutong.view.salesman.activity.sweep.relationDeviceList.SalesmanRelationDeviceListActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A salesman binds a terminal to his merchant by its typed SN, and relates a device to the merchant's plate and unbinds one (seeds 13800000085-87). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TerminalTest {

    /** From the salesman's home, through his merchant list, to the merchant's terminal list. */
    static ActivityController<DeviceManageActivity> terminals(AppHost host, String phone) throws Exception {
        // Each test passes its own seeded salesman phone, so every test gets a separate merchant.
        SalesmanMainActivity main = host.logIn(phone, "a1234567", SalesmanMainActivity.class);
        host.waitFor("the tiles", () -> !find(main, "商户列表").isEmpty());
        click(host, "商户列表");
        SalesmanMerchantListActivity list = host.follow(SalesmanMerchantListActivity.class);
        host.waitFor("the merchant", () -> !find(list, "绑定设备").isEmpty());
        click(host, "绑定设备");
        // started as host.follow does, keeping its controller: the list goes behind the scanner and shows again
        host.waitFor("the terminal list", () -> shadowOf(list.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list.getApplication()).getNextStartedActivity();
        assertEquals(DeviceManageActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DeviceManageActivity> devices = Robolectric.buildActivity(DeviceManageActivity.class, intent).setup();
        host.current = devices.get();
        // Returns once the first terminal page has been requested, so callers can read its
        // parameters.
        host.waitFor("the terminals", () -> host.backend.lastRequest("saleman/v1/pageMerDevice") != null);
        return devices;
    }

    /** The bind button opens the scanner (the list goes behind it), where the SN is typed in by hand. */
    static SalesmanScannActivity typeSn(AppHost host, ActivityController<DeviceManageActivity> devices, String sn) throws Exception {
        // Camera and storage are granted before the scanner opens.
        shadowOf(devices.get().getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.tap(R.id.mBind);
        SalesmanScannActivity scanner = host.follow(SalesmanScannActivity.class);
        // The list is paused and stopped as it would be behind another screen. The later
        // restart().resume() depends on this state.
        devices.pause().stop();
        // The manual-entry button opens a dialog in which the SN is typed and confirmed instead of
        // scanned.
        host.tap(R.id.unAutoScan);
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.mCetSn)).setText(sn);
        input.findViewById(R.id.mConfirm).performClick();
        return scanner;
    }

    @SuppressWarnings("unchecked")
    static List<SalesmanDevicesInfoResponse.DeviceInfo> rows(DeviceManageActivity devices) {
        // The cast assumes the list is an IRecyclerView whose adapter is a BaseQuickAdapter of
        // DeviceInfo. It returns the adapter's data, so rows that are off screen are counted too.
        return (List<SalesmanDevicesInfoResponse.DeviceInfo>) ((BaseQuickAdapter<?, ?>) ((IRecyclerView) devices.findViewById(R.id.mRV)).getIAdapter()).getData();
    }

    @Test
    public void typedTerminalIsBoundToTheMerchantAndListed() throws Exception {
        AppHost host = new AppHost();
        ActivityController<DeviceManageActivity> behind = terminals(host, "13800000085");
        DeviceManageActivity devices = behind.get();
        // The terminal list is requested for the logged-in salesman's merchant.
        assertEquals("MO0085", host.backend.lastRequest("saleman/v1/pageMerDevice").get("merOfficeUid"));
        typeSn(host, behind, "SN8500000002");
        SalesmanBindEquipmentScanActivity found = host.follow(SalesmanBindEquipmentScanActivity.class);
        assertEquals("SN8500000002", ((TextView) found.findViewById(R.id.mEqualpmentSN)).getText().toString());
        // The scanned terminal is shown as not yet bound before the bind is offered.
        assertEquals("未绑定", ((TextView) found.findViewById(R.id.mCodeStatus)).getText().toString());
        host.tap(R.id.mBind);
        host.waitFor("the bind question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // In the bind dialog the confirm button has the id mBind.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBind).performClick();
        SalesmanBindResltActivity bound = host.follow(SalesmanBindResltActivity.class);
        // The bind request carries the same merchant uid that the list used.
        assertEquals("MO0085", host.backend.lastRequest("saleman/v1/bindCriterionQrCodeUrl").get("merOfficeUid"));
        assertEquals("SN8500000002", ((TextView) bound.findViewById(R.id.mTvSn)).getText().toString());

        // back to the terminal list, which reloads as it shows again
        int asked = Collections.frequency(host.backend.requested(), "saleman/v1/pageMerDevice");
        // Counting the list requests before returning lets the wait tell a reload apart from the
        // first load.
        bound.finish();
        // Restarting and resuming the controller drives the list through onRestart and onResume,
        // as returning to it would.
        behind.restart().resume();
        host.current = devices;
        host.waitFor("the list with the new terminal", () -> Collections.frequency(host.backend.requested(), "saleman/v1/pageMerDevice") > asked
                && rows(devices).size() == 1);
        assertEquals("SN8500000002", rows(devices).get(0).getSn());
    }

    @Test
    public void unknownSnIsRefused() throws Exception {
        AppHost host = new AppHost();
        // An SN not held by this salesman is refused with a toast, and neither a new screen nor a
        // bind request follows.
        SalesmanScannActivity scanner = typeSn(host, terminals(host, "13800000087"), "SN0000000000");
        host.waitFor("the refusal", () -> "设备不存在或不属于您".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(scanner.getApplication()).peekNextStartedActivity());
        assertNull(host.backend.lastRequest("saleman/v1/bindCriterionQrCodeUrl"));
    }

    @Test
    public void freeDeviceIsRelatedToTheMerchantsPlate() throws Exception {
        AppHost host = new AppHost();
        DeviceManageActivity devices = terminals(host, "13800000087").get();
        // This merchant has one row, its plate, and clicking the plate's code opens the devices
        // related to it.
        host.waitFor("the plate", () -> rows(devices).size() == 1);
        click(host, "QR870001");
        host.follow(SalesmanRelationDeviceListActivity.class);
        host.tap(R.id.mRelationDevices);
        SalesmanChooseRelationDeviceActivity choose = host.follow(SalesmanChooseRelationDeviceActivity.class);
        host.waitFor("the free device", () -> !find(choose, "SN8700000011").isEmpty());
        click(host, "SN8700000011");
        host.tap(R.id.mConfirm);
        SalesmanRelationResltActivity related = host.follow(SalesmanRelationResltActivity.class);
        // The relate request sends the chosen device's uid as uidList, and the result screen
        // reports one device related.
        assertEquals("D8701", host.backend.lastRequest("v1/fixed_device/deviceInline").get("uidList"));
        assertEquals("恭喜您关联设备成功", ((TextView) related.findViewById(R.id.mTvResult)).getText().toString());
        assertEquals("1", ((TextView) related.findViewById(R.id.mTvNum)).getText().toString());
    }

    @Test
    public void deviceRelatedToTheMerchantsPlateIsUnbound() throws Exception {
        AppHost host = new AppHost();
        DeviceManageActivity devices = terminals(host, "13800000086").get();
        host.waitFor("the plate", () -> rows(devices).size() == 1);
        click(host, "QR860001");
        SalesmanRelationDeviceListActivity related = host.follow(SalesmanRelationDeviceListActivity.class);
        IRecyclerView list = related.findViewById(R.id.mRvDevice);
        host.waitFor("the related device", () -> ((BaseQuickAdapter<?, ?>) list.getIAdapter()).getData().size() == 1);
        // The related-device list is requested with the plate's code as sn.
        assertEquals("QR860001", host.backend.lastRequest("v1/fixed_device/deviceInlineInfo").get("sn"));
        // The row is found by walking up from the SN text to the direct child of the RecyclerView,
        // so that mUnBind is taken from that row and not from another one.
        View row = find(related, "SN8600000011").get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.mUnBind).performClick();
        host.waitFor("the unbind question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The unbind confirmation also uses mBind as its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBind).performClick();
        host.waitFor("the unbound message", () -> "解除关联成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("D8601", host.backend.lastRequest("v1/fixed_device/deviceUnInline").get("uidList"));
        // After the unbind the list reloads and must end up empty.
        host.waitFor("the list without it", () -> ((BaseQuickAdapter<?, ?>) list.getIAdapter()).getData().isEmpty());
    }
}
