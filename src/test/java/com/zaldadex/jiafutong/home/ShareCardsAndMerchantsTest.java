/*
 * Robolectric tests of the home screen's tiles. Each test logs in through its own AppHost, taps a
 * tile or tab, follows the activity that opens, and then checks what that screen shows, the last
 * request the fake backend received, or the intent, clipboard text or URL that resulted. Since the
 * looper is paused, every step that waits on a response is a host.waitFor condition. The two
 * helpers at the end read the merchant list's fragments directly: one collects the names in a
 * fragment's adapter data, the other searches the direct-merchant page's views for a text.
 */
package com.zaldadex.jiafutong.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.model.data.home.MerchantResponse;
import com.zaldadex.jiafutong.view.home.activity.header.hbgl.HbglActivity;
import com.zaldadex.jiafutong.view.home.activity.header.merchantList.MerchantListActivity;
import com.zaldadex.jiafutong.view.home.activity.header.merchantList.slide.SlideSlipActivity;
import com.zaldadex.jiafutong.view.home.activity.more.onlineApplicationCard.OnlineApplicationCardActivity;
import com.zaldadex.jiafutong.view.home.fragment.header.merchantList.directly.DirectlyFragment;
import com.zaldadex.jiafutong.view.home.fragment.header.merchantList.team.TeamFragment;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.main.activity.web.WebViewActivity;
import com.zaldadex.jiafutong.view.share.copywriting.ShareCopywritingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import per.goweii.actionbarex.common.ActionBarCommon;

/** A partner's phone, the share copywriting, the merchant filter and the team's merchants, and the card offers and card repayment tiles. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareCardsAndMerchantsTest {

    @Test
    public void tappingAPartnersPhoneOpensTheDialerWithIt() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800001701", "a1234567", MainActivity.class);
        // The permission is granted on the application before the tap, so the phone button can
        // start the dialer instead of asking for the permission.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        host.tapTab(1);
        host.tap(R.id.mMinePartner);
        HbglActivity partners = host.follow(HbglActivity.class);
        host.waitFor("the direct partner", () -> HomeTest.hasText(partners, "一七零二号小店"));
        host.tapInRow("一七零二号小店", R.id.mPhone);
        // Only peeks at the intent, which leaves it queued for getNextStartedActivity on the next
        // line.
        host.waitFor("the dialer", () -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent dial = shadowOf(main.getApplication()).getNextStartedActivity();
        // Joining the action and the data string into one value makes a failure report both at
        // once.
        assertEquals(Intent.ACTION_DIAL + " tel:13800001702", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void copywritingOfOneTypeIsShownAndCopied() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800001701", "a1234567", MainActivity.class);
        host.tapTab(1);
        host.tap(R.id.mShareCopywriting);
        ShareCopywritingActivity copywriting = host.follow(ShareCopywritingActivity.class);
        // Waiting for the full list first means the filter's effect shows up later as that item
        // disappearing, not as a list that simply never loaded.
        host.waitFor("all copywriting", () -> HomeTest.hasText(copywriting, "招商文案"));
        HomeTest.tapText(host, "节日");
        host.waitFor("the festival copywriting alone", () -> !HomeTest.hasText(copywriting, "招商文案") && HomeTest.hasText(copywriting, "节日文案"));
        // The tapped type is checked through the parameter the list request carried.
        assertEquals("T02", host.backend.lastRequest("common/v1/queryCltPhotoOfficial").get("officialTypeUid"));
        host.tapInRow("节日文案", R.id.mCopyText);
        ClipboardManager clipboard = (ClipboardManager) copywriting.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新年收款，好运连连", clipboard.getText().toString());
    }

    @Test
    public void theMerchantFilterShowsTheMerchantsTypedAndTheTeamTabItsPartnersOwn() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800001701", "a1234567", MainActivity.class);
        HomeTest.tapText(host, "商户列表");
        MerchantListActivity list = host.follow(MerchantListActivity.class);
        // direct() looks only at the DirectlyFragment page, so a match on the team page doesn't
        // count.
        host.waitFor("the merchants", () -> direct(list, "秦记便利店"));
        ((ActionBarCommon) list.findViewById(R.id.mABC)).getRightTextView().performClick();
        SlideSlipActivity filter = host.follow(SlideSlipActivity.class);
        ((TextView) filter.findViewById(R.id.mMerchantName)).setText("水果");
        ((TextView) filter.findViewById(R.id.mPhone)).setText("13900001703");
        host.tap(R.id.mSearch);
        // The filter screen was the last one followed, so taps and waits are pointed back at the
        // list by hand.
        host.current = list;
        // Both excluded merchants must be gone, so a list that still holds unfiltered rows fails
        // the wait.
        host.waitFor("the one merchant", () -> direct(list, "韩记水果") && !direct(list, "秦记水果") && !direct(list, "秦记便利店"));
        // Both filter fields must reach the same getMerchantList request.
        assertEquals("水果 13900001703", host.backend.lastRequest("merchant/v1/getMerchantList").get("merName") + " " + host.backend.lastRequest("merchant/v1/getMerchantList").get("mobile"));

        ((ActionBarCommon) list.findViewById(R.id.mABC)).getRightTextView().performClick();
        filter = host.follow(SlideSlipActivity.class);
        ((TextView) filter.findViewById(R.id.mStartTime)).setText("2026-11-02");
        ((TextView) filter.findViewById(R.id.mEndTime)).setText("2026-11-03");
        host.tap(R.id.mSearch);
        host.current = list;
        // merchants() returns the list's toString form, so this checks the count and the order as
        // well as the names.
        host.waitFor("the two that joined then", () -> "[秦记水果, 韩记水果]".equals(merchants(list, DirectlyFragment.class)));

        HomeTest.tapText(host, "团队商户");
        // The team tab has its own fragment class, so merchants() reads only TeamFragment's
        // adapter here.
        host.waitFor("the partner's merchant", () -> "[韩记茶铺]".equals(merchants(list, TeamFragment.class)));
    }

    @Test
    public void onlineCardApplicationShowsTheCardsOnOffer() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800001701", "a1234567", MainActivity.class);
        HomeTest.tapText(host, "网申办卡");
        OnlineApplicationCardActivity cards = host.follow(OnlineApplicationCardActivity.class);
        host.waitFor("the cards", () -> HomeTest.hasText(cards, "招商银行信用卡") && HomeTest.hasText(cards, "平安银行信用卡"));
    }

    @Test
    public void creditCardRepaymentOpensTheRepaymentPage() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800001701", "a1234567", MainActivity.class);
        HomeTest.tapText(host, "还信用卡");
        WebViewActivity web = host.follow(WebViewActivity.class);
        assertEquals("信用卡还款", ((ActionBarCommon) web.findViewById(R.id.mABC)).getTitleTextView().getText().toString());
        // The WebView is looked up only after the wait, because its view may not exist yet when
        // the activity is followed.
        host.waitFor("the page", () -> web.findViewById(R.id.webView) != null);
        // The expected URL is built from the same site() base that PartnersAndPopUpsTest uses.
        assertEquals(PartnersAndPopUpsTest.site() + "/h5/credit-repay", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** the names of the merchants the page of that class lists */
    private static String merchants(MerchantListActivity list, Class<?> pageClass) {
        // Names from every fragment of the class are added to one list in the manager's order;
        // with none found the result is "[]".
        ArrayList<String> names = new ArrayList<>();
        for (androidx.fragment.app.Fragment page : list.getSupportFragmentManager().getFragments()) {
            // Matches the exact class and skips pages whose view isn't created yet, because there
            // is no RecyclerView to read before then.
            if (page.getClass() != pageClass || page.getView() == null) continue;
            // Reads the adapter's data list, not the views on screen, so rows scrolled out of view
            // still count.
            for (Object m : ((BaseQuickAdapter<?, ?>) ((IRecyclerView) page.getView().findViewById(R.id.mRV)).getIAdapter()).getData()) names.add(((MerchantResponse.MerchantItemInfo) m).getMbrName());
        }
        // Returns the list's toString form, for example "[A, B]", which callers compare as plain
        // strings.
        return names.toString();
    }

    /** whether the 直属商户 page shows the text */
    private static boolean direct(MerchantListActivity list, String text) {
        // Stops at the first DirectlyFragment that has a view and returns its result; if none has
        // one, the result is false.
        for (androidx.fragment.app.Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page.getClass() != DirectlyFragment.class || page.getView() == null) continue;
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the search text, ignoring
            // case, so a longer name that contains it also counts.
            page.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }
        return false;
    }
}
