/*
 * Exercises the home page's menu grid and more-menu, the notices, the partner counts, quick tab
 * switching and a merchant's goods tab, all through AppHost. It also holds the view-finding and
 * tapping helpers that other test classes call. find collects the TextViews in a window whose text
 * contains a string, and hasText, tapText and touchText build on it. tapText clicks the nearest
 * clickable ancestor of a match, while touchText dispatches a real down/up pair at the word's
 * centre. Both helpers wait for the text and then sleep over a second before acting.
 */
package com.zaldadex.jiafutong.home;

import static com.zaldadex.jiafutong.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.view.home.activity.increment.spread.SpreadActivity;
import com.zaldadex.jiafutong.view.home.activity.more.MoreMenuActivity;
import com.zaldadex.jiafutong.view.home.activity.notice.NoticeActivity;
import com.zaldadex.jiafutong.view.home.activity.notice.detail.NoticeDetailActivity;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

/** The home tab's menu grid and more-menu, its notices, and the partner tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTest {

    @Test
    public void aMenuTileOpensItsBusinessAndTheEighthCellOpensTheMoreMenu() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000001", "a1234567", MainActivity.class);
        // For account 13800000001 the 伙伴管理 tile opens HbglActivity.
        tapText(host, "伙伴管理");
        host.follow(com.zaldadex.jiafutong.view.home.activity.header.hbgl.HbglActivity.class);

        host.current = main;
        // Back on the main page, the test waits for the 更多 cell to appear before tapping it.
        host.waitFor("the 更多 cell", () -> hasText(main, "更多"));
        tapText(host, "更多");
        host.follow(MoreMenuActivity.class);
        tapText(host, "积分");
        host.follow(com.zaldadex.jiafutong.view.score.activity.score.ScoreActivity.class);
    }

    @Test
    public void theBellOpensTheAnnouncementsAndOneOpensItsDetail() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800000001", "a1234567", MainActivity.class);
        // the word under the bell opens them too (a touch on it, not on the banner under it)
        touchText(host, "通知公告");
        host.follow(NoticeActivity.class);
        tapText(host, "系统升级通知");
        NoticeDetailActivity detail = host.follow(NoticeDetailActivity.class);
        host.waitFor("the notice text", () -> hasText(detail, "本周六凌晨系统升级"));
    }

    @Test
    public void thePartnerTabCountsDirectAndTeamPartners() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000006", "a1234567", MainActivity.class);
        // Tab 1 is the partner tab. This account's data gives a team count of 2 and a direct count
        // of 1.
        host.tapTab(1);
        host.waitFor("the team count", () -> "2".equals(text(main, R.id.mTeamPartnerNum)));
        assertEquals("1", text(main, R.id.mMinePartnerNum));
    }

    @Test
    public void tabsLeftBeforeTheirRepliesShowNoErrorAndLoadAgainWhenShown() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000006", "a1234567", MainActivity.class);
        // Tabs 1 to 3 are tapped only 50 ms of looper time apart, so each one is left before its
        // replies arrive.
        for (int index = 1; index <= 3; index++) {
            host.tapTab(index);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // Then each tab is shown again and must load its own figures: the name, the hidden income
        // "******", the team count and the home menu.
        host.waitFor("the account name", () -> text(main, R.id.mName) != null && !text(main, R.id.mName).isEmpty());
        host.tapTab(2);
        host.waitFor("the income totals", () -> "******".equals(text(main, R.id.mDrawAmount)));
        host.tapTab(1);
        host.waitFor("the team count", () -> "2".equals(text(main, R.id.mTeamPartnerNum)));
        host.tapTab(0);
        host.waitFor("the home menu", () -> hasText(main, "伙伴管理"));
        // The half-second sleep gives late replies time to come in. The test then waits until none
        // are in flight and requires that no 数据响应异常 toast was shown.
        Thread.sleep(500);
        host.waitFor("the replies", () -> host.backend.inFlight() == 0);
        assertEquals(false, org.robolectric.shadows.ShadowToast.showedToast("数据响应异常"));
    }

    @Test
    public void aMerchantsFooterTabListsItsGoodsAndOneOpensItsSpreadPage() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000091", "a1234567", MainActivity.class);
        XTabLayout tabs = main.findViewById(R.id.mTabLayout);
        // This merchant account has exactly one footer tab, named 网申办卡.
        host.waitFor("the footer tab", () -> tabs.getTabCount() == 1 && "网申办卡".equals(String.valueOf(tabs.getTabAt(0).getText())));
        host.waitFor("the goods", () -> hasText(main, "平安银行信用卡"));
        // The row is the parent of the good's name. The app bar is collapsed and the list scrolled
        // by one row height, so the last 推广 word, which belongs to that good, is on top where it
        // is touched.
        View row = (View) find(main, "平安银行信用卡").get(0).getParent();
        ((com.google.android.material.appbar.AppBarLayout) main.findViewById(R.id.mABL)).setExpanded(false, false);
        ((androidx.recyclerview.widget.RecyclerView) row.getParent()).scrollBy(0, row.getHeight()); // up to the last good
        touchText(host, "推广"); // the last 推广 word: 平安银行信用卡's
        assertEquals("平安银行信用卡", text(host.follow(SpreadActivity.class), R.id.mGoodsName));
        assertEquals("¥ 3 万", ((TextView) row.findViewById(R.id.mAmount)).getText().toString());
        host.current = main;
        tapText(host, "招商银行信用卡");
        SpreadActivity spread = host.follow(SpreadActivity.class);
        // Opening a good sends pageBusShopList with parentUid M98002.
        assertEquals("M98002", host.backend.lastRequest("office/v1/pageBusShopList").get("parentUid"));
        assertEquals("招商银行信用卡 首年免年费", text(spread, R.id.mGoodsName) + " " + text(spread, R.id.mDiscount));
    }

    static boolean hasText(Activity activity, String text) {
        return !find(activity, text).isEmpty();
    }

    static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, so a longer text that
        // includes it is found too.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only TextViews are kept, so callers can cast every match.
        found.removeIf(view -> !(view instanceof TextView));
        return found;
    }

    /** Touches the screen at the centre of the word, as a finger would: the view on top there gets the tap. */
    public static void touchText(AppHost host, String text) throws Exception {
        host.waitFor(text, () -> hasText(host.current, text));
        Thread.sleep(1100);
        View word = null;
        // The last match whose whole text equals the word is used. If no match is exact, word
        // stays null.
        for (View view : find(host.current, text)) if (text.equals(((TextView) view).getText().toString())) word = view;
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // Window coordinates of the word's centre; for a 100×40 word at (20, 300) the touch lands
        // at (70, 320).
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same time and point go to the decor view, which hands them
        // to the view on top at that point.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            host.current.getWindow().getDecorView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        // Idling runs the click handling that the touch posted.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(1100); // the app drops a second tap within a second
    }

    /** Taps the row or tab that shows the text, as a person would. */
    public static void tapText(AppHost host, String text) throws Exception {
        host.waitFor(text, () -> hasText(host.current, text));
        Thread.sleep(1100);
        View row = null;
        // The row ends up as the last exact match, or as the first match when none is exact.
        for (View view : find(host.current, text)) if (row == null || text.equals(((TextView) view).getText().toString())) row = view;
        while (!row.isClickable() && row.getParent() instanceof View) row = (View) row.getParent();
        row.performClick();
    }
}
