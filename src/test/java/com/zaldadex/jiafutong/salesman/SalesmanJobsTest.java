/*
 * Robolectric tests of salesman jobs on seeded data: filtering the merchant list, switching a
 * merchant's fee template, reading the referrer and support line, and opening personal info. The
 * file also covers a service provider's course list and the routing of a test phone at login. The
 * tests reuse click and find from RolesTest, and the host's host.current, follow and waitFor
 * protocol. The merchants helper is the shared entry to the seeded merchant list and also takes a
 * screenshot of the home.
 */
package com.zaldadex.jiafutong.salesman;

import static com.zaldadex.jiafutong.salesman.RolesTest.click;
import static com.zaldadex.jiafutong.salesman.RolesTest.find;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.view.college.activity.classroom.ClassRoomActivity;
import com.zaldadex.jiafutong.view.college.activity.college.CollegeActivity;
import com.zaldadex.jiafutong.view.detection.activity.detection.DetectionActivity;
import com.zaldadex.jiafutong.view.salesman.SalesmanMainActivity;
import com.zaldadex.jiafutong.view.salesman.activity.merchantList.SalesmanMerchantListActivity;
import com.zaldadex.jiafutong.view.salesman.activity.mermanage.SalesmanMerchantManageActivity;
import com.zaldadex.jiafutong.view.salesman.activity.rateModel.SalesmanRateModelActivity;
import com.zaldadex.jiafutong.view.salesman.activity.references.SalesmanReferencesActivity;
import com.zaldadex.jiafutong.view.salesman.activity.slide.SalesmanSlideSlipActivity;
import com.zaldadex.jiafutong.view.salesman.activity.userinfo.SalesmanUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import per.goweii.actionbarex.common.ActionBarCommon;

/** The salesman's merchant filter, fee template, referrer and support line (seed 13800000088); the school's course list; the test phone's route. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SalesmanJobsTest {

    /**
     * Logs in as the seeded salesman, opens the merchant list, and returns it only after both
     * known merchants are listed, so callers can assume a loaded list.
     */
    static SalesmanMerchantListActivity merchants(AppHost host) throws Exception {
        SalesmanMainActivity main = host.logIn("13800000088", "a1234567", SalesmanMainActivity.class);
        host.waitFor("the tiles", () -> !find(main, "商户列表").isEmpty());
        host.screenshot("salesman-home");
        click(host, "商户列表");
        SalesmanMerchantListActivity list = host.follow(SalesmanMerchantListActivity.class);
        host.waitFor("the merchants", () -> !find(list, "钱记88号店").isEmpty() && !find(list, "吴家88面馆").isEmpty());
        return list;
    }

    @Test
    public void merchantFilterNarrowsTheListToTheTypedName() throws Exception {
        AppHost host = new AppHost();
        SalesmanMerchantListActivity list = merchants(host);
        // Pauses 1.1 s before tapping the action bar's right text, matching the delay click uses.
        Thread.sleep(1100);
        ((ActionBarCommon) list.findViewById(R.id.mABC)).getRightTextView().performClick();
        SalesmanSlideSlipActivity filter = host.follow(SalesmanSlideSlipActivity.class);
        ((android.widget.EditText) filter.findViewById(R.id.mMerchantName)).setText("钱记");
        host.screenshot("salesman-merchant-filter");
        // Searching returns to the list, so host.current is moved back to it before the wait.
        host.tap(R.id.mSearch);
        host.current = list;
        host.waitFor("the filtered list", () -> find(list, "吴家88面馆").isEmpty() && !find(list, "钱记88号店").isEmpty());
        // The typed text is sent unchanged as merName, and the action bar label reports one active
        // filter.
        assertEquals("钱记", host.backend.lastRequest("saleman/v1/pageMerInfo").get("merName"));
        assertEquals("筛选(1)", ((ActionBarCommon) list.findViewById(R.id.mABC)).getRightTextView().getText().toString());
    }

    @Test
    public void feeTemplateIsSwitchedForTheMerchant() throws Exception {
        AppHost host = new AppHost();
        merchants(host);
        // tapInRow taps the view with the given id inside the row that shows the merchant's name.
        host.tapInRow("钱记88号店", R.id.mReportTV);
        host.follow(SalesmanMerchantManageActivity.class);
        host.tap(R.id.rl_rate);
        SalesmanRateModelActivity rates = host.follow(SalesmanRateModelActivity.class);
        host.waitFor("the templates", () -> !find(rates, "优惠费率").isEmpty());
        host.tapInRow("优惠费率", R.id.mIvChoose);
        host.tap(R.id.mConfirm);
        // Confirming the template asks a question in a dialog, and the switch is sent only after
        // the dialog's confirm button is clicked.
        host.waitFor("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm).performClick();
        host.waitFor("the switch", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The switch request names both the chosen template and the merchant's office uid.
        assertEquals("T02", host.backend.lastRequest("online/v1/switchoverMerFeeTemp").get("tempUid"));
        assertEquals("MO0881", host.backend.lastRequest("online/v1/switchoverMerFeeTemp").get("merOfficeUid"));
    }

    @Test
    public void referrerAndSupportLineComeFromTheSalesmansRecord() throws Exception {
        AppHost host = new AppHost();
        SalesmanMainActivity main = host.logIn("13800000088", "a1234567", SalesmanMainActivity.class);
        // Tab 1 is the profile page, and its name is loaded from the salesman's record.
        host.tapTab(1);
        host.waitFor("the profile", () -> "孙业务".equals(AppHost.text(main, R.id.mName)));
        host.screenshot("salesman-mine");
        click(host, "客服中心");
        host.waitFor("the support line", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog support = ShadowDialog.getLatestDialog();
        assertEquals("400-800-6088", ((TextView) support.findViewById(R.id.mPhone)).getText().toString());
        // The support dialog is dismissed so that the next click goes to the profile page
        // underneath.
        support.dismiss();
        click(host, "归属服务商");
        SalesmanReferencesActivity referrer = host.follow(SalesmanReferencesActivity.class);
        assertEquals("嘉付区域服务商", AppHost.text(referrer, R.id.mName));
        assertEquals("138****0003", AppHost.text(referrer, R.id.mPhone));
    }

    @Test
    public void personalInfoOpensFromTheNameAndThePhotoWithTheSalesmansRecord() throws Exception {
        AppHost host = new AppHost();
        SalesmanMainActivity main = host.logIn("13800000088", "a1234567", SalesmanMainActivity.class);
        host.tapTab(1);
        host.waitFor("the profile", () -> "孙业务".equals(AppHost.text(main, R.id.mName)));
        // The name area and the photo must each open the info screen with the same record.
        // host.current is reset to main on each pass because follow moved it to the info screen.
        for (int tapped : new int[]{R.id.mPersonInfo, R.id.mPersonInfoIV}) {
            host.current = main;
            host.tap(tapped);
            SalesmanUserInfoActivity info = host.follow(SalesmanUserInfoActivity.class);
            host.waitFor("his record", () -> "嘉付业务员88".equals(AppHost.text(info, R.id.mNickName)));
            assertEquals("138****0088", AppHost.text(info, R.id.mPhoneName));
        }
    }

    @Test
    public void courseListShowsTheSchoolsCourses() throws Exception {
        // Reuses the service-provider login helper from CollegeAndActivitiesTest.
        AppHost host = CollegeAndActivitiesTest.serviceProvider("13800000063");
        host.tap(R.id.mCommerceAcademy);
        CollegeActivity college = host.follow(CollegeActivity.class);
        host.waitFor("the school's course", () -> !find(college, "电签POS开通指南").isEmpty());
        host.tap(R.id.mCollegeMore);
        ClassRoomActivity courses = host.follow(ClassRoomActivity.class);
        host.waitFor("the course list", () -> !find(courses, "电签POS开通指南").isEmpty());
    }

    @Test
    public void testPhoneRoutesToDetection() throws Exception {
        // logIn is given the screen expected after login, and this test has no other check.
        new AppHost().logIn("13900000000", "a1234567", DetectionActivity.class);
    }
}
