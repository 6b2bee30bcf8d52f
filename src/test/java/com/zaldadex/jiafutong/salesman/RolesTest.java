/*
 * Robolectric tests that log in through AppHost under a paused looper and drive the screens of the
 * salesman and service-provider roles. They check what is shown and the parameters of the requests
 * recorded by host.backend. Each step follows the same pattern: act, use host.follow to take the
 * started screen, then use waitFor to poll until the data arrives. The helpers click, scrolledTo
 * and find act on whichever activity host.current holds, so a test sets host.current back to an
 * earlier screen before clicking on it again. SalesmanJobsTest and TerminalTest import click and
 * find statically.
 */
package com.zaldadex.jiafutong.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.view.mine.activity.area.AddrAreaActivity;
import com.zaldadex.jiafutong.view.mine.activity.bank.BankActivity;
import com.zaldadex.jiafutong.view.salesman.SalesmanMainActivity;
import com.zaldadex.jiafutong.view.salesman.activity.devicesManage.DeviceManageActivity;
import com.zaldadex.jiafutong.view.salesman.activity.mermanage.SalesmanMerchantManageActivity;
import com.zaldadex.jiafutong.view.salesman.activity.merchantList.SalesmanMerchantListActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallUserInfo.SalesmanSmallUserInfoAccessActivity;
import com.zaldadex.jiafutong.view.serviceProvider.ServiceProviderMainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The roles the login routes to: a salesman's home, statistics and merchant list; a service provider's home. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RolesTest {

    @Test
    public void salesmanLandsOnHisHomeWithHisStatistics() throws Exception {
        AppHost host = new AppHost();
        SalesmanMainActivity main = host.logIn("13800000002", "a1234567", SalesmanMainActivity.class);
        // The merchant count is read from its own TextView rather than searched for, because the
        // text "3" would also match inside many other labels.
        host.waitFor("the merchant count", () -> "3".equals(((TextView) main.findViewById(R.id.mMerNum)).getText().toString()));
        assertFalse(find(main, "+1").isEmpty());
        assertFalse(find(main, "300.00").isEmpty());
        // Switching to the month period must keep 300.00 on screen and must drop 5600.00; the wait
        // below checks both.
        click(host, "本月");
        host.waitFor("this month's amount", () -> !find(main, "300.00").isEmpty() && find(main, "5600.00").isEmpty());
        // back from 我的, the home keeps its four shortcuts and three periods
        host.tapTab(1);
        // Returning to tab 0 must not add a second set of tiles or period tabs, so each label is
        // expected exactly once.
        host.tapTab(0);
        assertEquals(1, find(main, "商户列表").size());
        assertEquals(1, find(main, "本周").size());
    }

    @Test
    public void salesmanMerchantListOpensTheStepEachMerchantNeeds() throws Exception {
        AppHost host = new AppHost();
        SalesmanMainActivity main = host.logIn("13800000002", "a1234567", SalesmanMainActivity.class);
        host.waitFor("the tiles", () -> !find(main, "商户列表").isEmpty());
        click(host, "商户列表");
        SalesmanMerchantListActivity list = host.follow(SalesmanMerchantListActivity.class);
        host.waitFor("the merchants", () -> !find(list, "绑定设备").isEmpty());

        // After follow the management screen is the current one, so host.current is pointed back
        // at the list before the next click searches it.
        click(host, "商户维护");
        host.follow(SalesmanMerchantManageActivity.class);

        host.current = list;
        click(host, "绑定设备");
        DeviceManageActivity devices = host.follow(DeviceManageActivity.class);
        host.waitFor("the merchant's terminals", () -> !find(devices, "SN0000880021").isEmpty());
        // The terminal request must carry the office uid of the merchant whose row was tapped.
        assertEquals("MO0002", host.backend.lastRequest("saleman/v1/pageMerDevice").get("merOfficeUid"));

        host.current = list;
        // scrolledTo scrolls each time it misses, so every poll by waitFor pulls the list further
        // down until the rejected merchant's button is in view.
        host.waitFor("the rejected merchant", () -> scrolledTo(list, "重新入网"));
        click(host, "重新入网");
        host.follow(SalesmanSmallUserInfoAccessActivity.class);
    }

    @Test
    public void merchantAccountTakesABankAndThenItsAreaFromThePickers() throws Exception {
        AppHost host = new AppHost();
        SalesmanMainActivity main = host.logIn("13800000002", "a1234567", SalesmanMainActivity.class);
        host.waitFor("the tiles", () -> !find(main, "商户列表").isEmpty());
        click(host, "商户列表");
        SalesmanMerchantListActivity list = host.follow(SalesmanMerchantListActivity.class);
        host.waitFor("the rejected merchant", () -> scrolledTo(list, "重新入网"));
        click(host, "重新入网");
        SalesmanSmallUserInfoAccessActivity access = host.follow(SalesmanSmallUserInfoAccessActivity.class);

        // Tapping the area before any bank is chosen is refused with a toast that asks for the
        // bank first.
        host.tap(R.id.mAddress);
        host.waitFor("the bank comes first", () -> "请选择开户银行".equals(ShadowToast.getTextOfLatestToast()));
        host.tap(R.id.mBankName);
        Activity banks = host.follow(BankActivity.class);
        host.waitFor("the banks", () -> !find(banks, "招商银行").isEmpty());
        click(host, "招商银行");
        host.current = access;
        host.waitFor("the chosen bank", () -> "招商银行".equals(((TextView) access.findViewById(R.id.mBankName)).getText().toString()));

        host.tap(R.id.mAddress);
        // The area picker opens a fresh AddrAreaActivity for each level (province, then city, then
        // district), and each is followed and tapped in turn.
        for (String place : new String[]{"广东省", "深圳市", "南山区"}) {
            Activity areas = host.follow(AddrAreaActivity.class);
            host.waitFor(place, () -> !find(areas, place).isEmpty());
            click(host, place);
        }
        host.current = access;
        host.waitFor("the chosen area", () -> "广东省深圳市南山区".equals(((TextView) access.findViewById(R.id.mAddress)).getText().toString()));
        // The last area lookup is checked to have been sent with areaCode 440300.
        assertEquals("440300", host.backend.lastRequest("common/v1/getAddrAreaList").get("areaCode"));
    }

    @Test
    public void serviceProviderSwitchLandsOnTheProviderHome() throws Exception {
        AppHost host = new AppHost();
        // typeLogin only fills the form, so the service-provider switch can be set before the
        // login button is pressed.
        host.typeLogin("13800000003", "a1234567");
        host.tap(R.id.myServiceProvider);
        host.tap(R.id.mLogin);
        ServiceProviderMainActivity main = host.follow(ServiceProviderMainActivity.class);
        assertEquals("1", host.backend.lastRequest("userBase/v1/login").get("isService"));
        // The wait needs three things together: the statistics request has been made, nothing is
        // still in flight, and the earnings read 0.00. Without them a later response could
        // overwrite the value.
        host.waitFor("my earnings (none)", () -> host.backend.lastRequest("statistics/v1/statisticsForServiceOffice") != null && host.backend.inFlight() == 0 && "0.00".equals(((TextView) main.findViewById(R.id.mAmountMine)).getText().toString()));

        click(host, "本月");
        // The period tabs map to timeType values: 本月 sends 4 and 昨日 sends 1.
        host.waitFor("this month's figures", () -> "4".equals(host.backend.lastRequest("statistics/v1/statisticsForServiceOffice").get("timeType")));
        click(host, "昨日");
        host.waitFor("yesterday's figures", () -> "1".equals(host.backend.lastRequest("statistics/v1/statisticsForServiceOffice").get("timeType")));
    }

    /** Taps the clickable view (a row, a tab, a button) that holds the text, as a person would. */
    static void click(AppHost host, String text) throws InterruptedException {
        // Matching is by containment. The first hit is kept, and any hit whose whole text equals
        // the argument replaces it, so the last exact match wins and a partial match is used only
        // when there is no exact one.
        View view = null;
        for (View each : find(host.current, text)) if (view == null || text.equals(((TextView) each).getText().toString())) view = each;
        // An absent text fails at once with the searched screen's name, rather than waiting.
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + host.current.getClass().getSimpleName());
        while (!(view.isClickable() && view.hasOnClickListeners()) && view.getParent() instanceof View) view = (View) view.getParent();
        // Each tap first waits 1.1 s of real time.
        Thread.sleep(1100);
        view.performClick();
    }

    /** Looks for the text, scrolling the screen's lists down a little while it is not there, as a person would. */
    static boolean scrolledTo(Activity activity, String text) {
        // Returns true once the text is found. Otherwise it scrolls and returns false, which makes
        // it suitable as a waitFor condition that makes progress on each poll.
        if (!find(activity, text).isEmpty()) return true;
        scrollLists(activity.getWindow().getDecorView());
        return false;
    }

    /**
     * Recurses through the view tree and scrolls every shown RecyclerView by half its size along
     * the direction its layout manager scrolls. It does not descend into a RecyclerView's own
     * children.
     */
    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            if (list.getLayoutManager() != null && list.getLayoutManager().canScrollHorizontally()) list.scrollBy(view.getWidth() / 2, 0);
            else list.scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollLists(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Collects every view under the window's decor view whose text contains the string
     * (FIND_VIEWS_WITH_TEXT, ignoring case). It returns an empty list when there is none.
     */
    static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
