package com.zaldadex.jiafutong.salesman;

import static com.zaldadex.jiafutong.salesman.RolesTest.click;
import static com.zaldadex.jiafutong.salesman.RolesTest.find;
import static com.zaldadex.jiafutong.salesman.RolesTest.scrolledTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.view.business.activity.oderDetail.OrderDetailActivity;
import com.zaldadex.jiafutong.view.business.activity.tradeOrder.TradeOrderActivity;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.widgets.MyFragmentTabHost;
import com.zaldadex.jiafutong.view.college.activity.college.CollegeActivity;
import com.zaldadex.jiafutong.view.college.activity.detail.question.QuestionDetailActivity;
import com.zaldadex.jiafutong.view.college.activity.question.QuestionActivity;
import com.zaldadex.jiafutong.view.exercise.activity.detail.ExerciseItemDetailActivity;
import com.zaldadex.jiafutong.view.exercise.activity.exercise.ExerciseListActivity;
import com.zaldadex.jiafutong.view.serviceProvider.ServiceProviderMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The business school's FAQs by type and their answers, the activities and one's detail (from the service provider's home); purchase orders. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollegeAndActivitiesTest {

    static AppHost serviceProvider() throws Exception {
        AppHost host = new AppHost();
        host.typeLogin("13800000003", "a1234567");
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
        assertEquals("QT02", host.backend.lastRequest("school/v1/getQuestionInfo").get("typeUid"));
        assertTrue("answers start folded", find(detail, "信用卡单笔限额5万元。").isEmpty());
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
        assertEquals("AC002", host.backend.lastRequest("active/v1/getActiveDetail").get("activeCode"));
        assertTrue(!find(detail, "新机激活30天内交易满5000元返现99元").isEmpty());
    }
}
