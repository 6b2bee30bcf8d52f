/*
 * Covers the business school, the activity list and purchase orders. Each test starts from a
 * logged-in account and checks the views found by text and the requests the backend recorded.
 * serviceProvider logs in through the service-provider role, and college goes one step further
 * into the school of an account whose school has a course, a video and a support number. Text
 * lookups and taps go through RolesTest.find and click, and host.current is reset to the school
 * before tapping it again after a sub-screen opened.
 */
package com.zaldadex.jiafutong.salesman;

import static com.zaldadex.jiafutong.salesman.RolesTest.click;
import static com.zaldadex.jiafutong.salesman.RolesTest.find;
import static com.zaldadex.jiafutong.salesman.RolesTest.scrolledTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.view.business.activity.oderDetail.OrderDetailActivity;
import com.zaldadex.jiafutong.view.business.activity.tradeOrder.TradeOrderActivity;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.college.activity.call.CallActivity;
import com.zaldadex.jiafutong.view.college.activity.college.CollegeActivity;
import com.zaldadex.jiafutong.view.college.activity.classroom.ClassRoomActivity;
import com.zaldadex.jiafutong.view.college.activity.detail.classroom.ClassRoomDetailActivity;
import com.zaldadex.jiafutong.view.college.activity.detail.schoolVideo.SchoolVideoDetailActivity;
import com.zaldadex.jiafutong.widgets.MyPDFViewPager;
import com.zaldadex.jiafutong.view.college.activity.detail.question.QuestionDetailActivity;
import com.zaldadex.jiafutong.view.college.activity.question.QuestionActivity;
import com.zaldadex.jiafutong.view.exercise.activity.detail.ExerciseItemDetailActivity;
import com.zaldadex.jiafutong.view.exercise.activity.exercise.ExerciseListActivity;
import com.zaldadex.jiafutong.view.serviceProvider.ServiceProviderMainActivity;

import java.io.File;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import per.goweii.actionbarex.common.ActionBarCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The business school's FAQs by type and their answers, its courses and one of them, a teaching video and support; the activities and one's detail (from the service provider's home); purchase orders. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollegeAndActivitiesTest {

    static AppHost serviceProvider() throws Exception {
        // Uses the default provider seed account, whose school lists FAQ types and whose home
        // lists activities.
        return serviceProvider("13800000003");
    }

    public static AppHost serviceProvider(String phone) throws Exception {
        AppHost host = new AppHost();
        // Types the credentials, switches to the service-provider role, then logs in. follow sets
        // host.current to the provider's home so the next host.tap lands there.
        host.typeLogin(phone, "a1234567");
        host.tap(R.id.myServiceProvider);
        host.tap(R.id.mLogin);
        host.follow(ServiceProviderMainActivity.class);
        return host;
    }

    @Test
    public void businessSchoolListsFaqTypesAndOpensTheAnswers() throws Exception {
        AppHost host = serviceProvider();
        host.tap(R.id.mCommerceAcademy);
        CollegeActivity college = host.follow(CollegeActivity.class);
        host.waitFor("the FAQ types", () -> !find(college, "交易问题").isEmpty());
        assertTrue("the home shows five types at most", find(college, "账户安全").isEmpty());

        host.tap(R.id.mQuestionMore);
        QuestionActivity all = host.follow(QuestionActivity.class);
        host.waitFor("all FAQ types", () -> !find(all, "账户安全").isEmpty());

        host.current = college;
        click(host, "交易问题");
        QuestionDetailActivity detail = host.follow(QuestionDetailActivity.class);
        host.waitFor("the questions", () -> !find(detail, "单笔交易限额是多少？").isEmpty());
        // Tapping the chosen type sends that type's uid with the question request.
        assertEquals("QT02", host.backend.lastRequest("school/v1/getQuestionInfo").get("typeUid"));
        assertTrue("answers start folded", find(detail, "信用卡单笔限额5万元。").isEmpty());
        // The question text's parent is its row, so the fold icon is looked up inside that row;
        // the real-time sleep before the click lets the tap interval pass.
        View row = (View) find(detail, "单笔交易限额是多少？").get(0).getParent();
        Thread.sleep(1100);
        row.findViewById(R.id.mIV).performClick();
        host.waitFor("the answer", () -> !find(detail, "信用卡单笔限额5万元。").isEmpty());
    }

    @Test
    public void activitiesListOpensTheChosenActivity() throws Exception {
        AppHost host = serviceProvider();
        host.tap(R.id.mActivity);
        ExerciseListActivity list = host.follow(ExerciseListActivity.class);
        host.waitFor("the activities", () -> !find(list, "开门红激活返现").isEmpty());
        click(host, "开门红激活返现");
        ExerciseItemDetailActivity detail = host.follow(ExerciseItemDetailActivity.class);
        host.waitFor("the activity's business", () -> !find(detail, "嘉付电签POS").isEmpty());
        // The detail request carries the code of the activity that was tapped.
        assertEquals("AC002", host.backend.lastRequest("active/v1/getActiveDetail").get("activeCode"));
        assertTrue(!find(detail, "新机激活30天内交易满5000元返现99元").isEmpty());
        assertEquals("the detail list shows the activity's detail image", 1, ((BaseQuickAdapter<?, ?>) ((IRecyclerView) detail.findViewById(R.id.mRV)).getIAdapter()).getData().size());
    }

    @Test
    public void courseOpensFromTheSchoolInThePdfReader() throws Exception {
        AppHost host = college();
        android.app.Activity college = host.current;
        // The school's home lists five courses, so the sixth is absent here; the full list opened
        // through the more entry holds all six.
        assertTrue("the school shows five courses", find(college, "常见交易失败处理").isEmpty());
        click(host, "更多");
        ClassRoomActivity all = host.follow(ClassRoomActivity.class);
        host.waitFor("all six courses", () -> ((BaseQuickAdapter<?, ?>) ((IRecyclerView) all.findViewById(R.id.mRV)).getIAdapter()).getData().size() == 6);
        // The course list is still host.current, so the reset lets the next click search the
        // school.
        host.current = college;
        click(host, "电签POS开通指南");
        ClassRoomDetailActivity course = host.follow(ClassRoomDetailActivity.class);
        ViewGroup root = course.findViewById(R.id.mRoot);
        // The course counts as downloaded once the PDF pager is the first child of the screen's
        // root; the file in the cache directory must also be non-empty.
        host.waitFor("the downloaded course", () -> root.getChildCount() > 0 && root.getChildAt(0) instanceof MyPDFViewPager);
        assertTrue(new File(course.getCacheDir(), "course1.pdf").length() > 0);
    }

    @Test
    public void teachingVideoPlaysAndDownloadsToTheDownloads() throws Exception {
        AppHost host = college();
        click(host, "电签POS开机教学");
        SchoolVideoDetailActivity video = host.follow(SchoolVideoDetailActivity.class);
        assertTrue(((JCVideoPlayerStandard) video.findViewById(R.id.mVideoPlayer)).url.endsWith("/static/video1.mp4"));
        // Write permission is granted before the download is tapped; the right text of the action
        // bar starts it, and the file is saved under the video's title in the public Downloads
        // folder.
        shadowOf(video.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(1100);
        ((ActionBarCommon) video.findViewById(R.id.mABC)).getRightTextView().performClick();
        host.waitFor("the download", () -> "下载文件成功".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "电签POS开机教学.mp4");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void supportIsCalledWithTheSchoolsNumber() throws Exception {
        AppHost host = college();
        host.tap(R.id.mCustomerTel);
        CallActivity call = host.follow(CallActivity.class);
        assertEquals("客服电话：400-800-6063", ((TextView) call.findViewById(R.id.mPhone)).getText().toString());
        // With call permission granted, confirming starts a dial intent whose tel: data is the
        // number shown on the screen.
        shadowOf(call.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        host.tap(R.id.mConfirm);
        host.waitFor("the dialer", () -> shadowOf(call.getApplication()).peekNextStartedActivity() != null);
        Intent dial = shadowOf(call.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6063", dial.getDataString());
    }

    /** The business school of a service provider whose school has a course, a teaching video and a support number. */
    private static AppHost college() throws Exception {
        // This seed account's school has a course, a teaching video and a support number, which
        // the wait below checks by two of their titles.
        AppHost host = serviceProvider("13800000063");
        host.tap(R.id.mCommerceAcademy);
        CollegeActivity college = host.follow(CollegeActivity.class);
        host.waitFor("the school's sections", () -> !find(college, "电签POS开机教学").isEmpty() && !find(college, "电签POS开通指南").isEmpty());
        return host;
    }

    @Test
    public void purchaseOrdersFromMyTabOpenTheOrderDetail() throws Exception {
        AppHost host = new AppHost();
        // A merchant account logs in straight to the main screen and opens the fourth tab, where
        // the purchase orders entry sits.
        MainActivity main = host.logIn("13800000061", "a1234567", MainActivity.class);
        host.tapTab(3);
        // the account's real-name status comes with its name; the order menus open only for a verified account
        host.waitFor("the order menus", () -> !find(main, "采购订单").isEmpty() && ((TextView) main.findViewById(R.id.mName)).length() > 0);
        click(host, "采购订单");
        TradeOrderActivity orders = host.follow(TradeOrderActivity.class);
        host.waitFor("the orders", () -> !find(orders, "实付款 ¥ 198.00 元").isEmpty());
        // Opening the first order's detail shows its code, shipping state, masked phone and
        // tracking number, each checked against its own field.
        click(host, "查看详情");
        OrderDetailActivity detail = host.follow(OrderDetailActivity.class);
        assertEquals("PO202612150001", ((TextView) detail.findViewById(R.id.mOrderCodeTV)).getText().toString());
        assertEquals("已发货", ((TextView) detail.findViewById(R.id.mTV1)).getText().toString());
        assertEquals("138****0001", ((TextView) detail.findViewById(R.id.mPhoneTV)).getText().toString());
        assertEquals("SF1234567890", ((TextView) detail.findViewById(R.id.mFastMailTV)).getText().toString());
    }
}
