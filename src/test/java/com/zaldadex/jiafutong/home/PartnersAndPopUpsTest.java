/*
 * Checks the home page's pop-up dialogs, the notice screen's read marks and H5 links, the partner
 * lists, search and rotation, and the invite QR code and share refusals. Each test logs in an
 * account whose data sets up that case. Dialogs are found among ShadowDialog's shown dialogs by
 * the views and button text they hold. Read marks are checked through the last readCltOfficeMsg
 * request the backend received, and opened pages through the WebView shadow's last loaded URL,
 * which starts with site(). decode reads a QR code back from a bitmap with ZXing, so the invite
 * link can be compared as text.
 */
package com.zaldadex.jiafutong.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.stx.xhb.xbanner.XBanner;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.utils.SPUtils;
import com.zaldadex.jiafutong.view.college.activity.college.CollegeActivity;
import com.zaldadex.jiafutong.view.home.activity.header.directdetail.DirectDetailActivity;
import com.zaldadex.jiafutong.view.home.activity.header.hbgl.HbglActivity;
import com.zaldadex.jiafutong.view.home.activity.header.yqhb.YqhbActivity;
import com.zaldadex.jiafutong.view.home.activity.more.MoreMenuActivity;
import com.zaldadex.jiafutong.view.home.activity.notice.NoticeActivity;
import com.zaldadex.jiafutong.view.home.activity.notice.detail.NoticeDetailActivity;
import com.zaldadex.jiafutong.view.home.fragment.header.hbgl.direct.DirectFragment;
import com.zaldadex.jiafutong.view.home.fragment.header.hbgl.hbgllist.HbglListFragment;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.main.activity.web.WebViewActivity;
import com.zaldadex.jiafutong.view.partner.activity.search.HbSearchActivity;
import com.zaldadex.jiafutong.view.redweb.activity.RedWebViewActivity;
import com.zaldadex.jiafutong.view.share.share.MaterialShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import per.goweii.actionbarex.common.ActionBarCommon;

/** The home page's pop-up messages (red envelope, H5 pages), in-app messages, and the partners, invite and promotion poster. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PartnersAndPopUpsTest {

    @Test
    public void unreadPopUpsShowInTurnAndOpenTheRedEnvelopeAndTheH5Page() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000072", "a1234567", MainActivity.class);
        // Two unread pop-ups show in turn. The first is the red envelope, whose button reads 拆红包
        // and whose close button is visible.
        Dialog red = popUp(host, "拆红包");
        assertEquals(View.VISIBLE, red.findViewById(R.id.mClose).getVisibility());
        red.findViewById(R.id.mConfirm).performClick();
        RedWebViewActivity envelope = host.follow(RedWebViewActivity.class);
        WebView page = envelope.findViewById(R.id.webView);
        // The envelope page is site() plus /h5/red, with act=spring and the logged-in user's token
        // as parameters.
        assertEquals(site() + "/h5/red?act=spring&token=" + SPUtils.INSTANCE.getUserInfo().getToken(), shadowOf(page).getLastLoadedUrl());
        // Opening a pop-up marks its message read; this one is sent as msgId M7202.
        host.waitFor("the read mark", () -> host.backend.lastRequest("office/v1/readCltOfficeMsg") != null);
        assertEquals("M7202", host.backend.lastRequest("office/v1/readCltOfficeMsg").get("msgId"));
        host.tap(R.id.iv_close);
        // Closing the envelope starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(envelope.getApplication()).getNextStartedActivity().getComponent().getClassName());

        host.current = main;
        // The second pop-up has the button 去看看 and no visible close button. It opens the rules
        // page in WebViewActivity with the title 活动说明.
        Dialog rules = popUp(host, "去看看");
        assertEquals(View.GONE, rules.findViewById(R.id.mClose).getVisibility());
        rules.findViewById(R.id.mConfirm).performClick();
        WebViewActivity web = host.follow(WebViewActivity.class);
        assertEquals("活动说明", ((ActionBarCommon) web.findViewById(R.id.mABC)).getTitleTextView().getText().toString());
        host.waitFor("the page", () -> web.findViewById(R.id.webView) != null);
        assertEquals(site() + "/h5/rules", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The read request already exists from the first pop-up, so the wait compares its msgId
        // with M7203.
        host.waitFor("the second read mark", () -> "M7203".equals(host.backend.lastRequest("office/v1/readCltOfficeMsg").get("msgId")));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theNoticePopUpShowsBothPagesOpensATappedOneAndCloses() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000170", "a1234567", MainActivity.class);
        Dialog[] shown = new Dialog[1];
        host.waitFor("the notice pop-up", () -> {
            // The notice pop-up is the showing dialog that holds an mBanner.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(R.id.mBanner) != null) shown[0] = dialog;
            return shown[0] != null;
        });
        ViewPager pages = ((XBanner) shown[0].findViewById(R.id.mBanner)).getViewPager();
        assertEquals(2, pages.getAdapter().getCount());
        for (int page = 0; page < 2; page++) {
            // each page is its notice's picture, as large as the pop-up's pages
            ImageView picture = pages.getChildAt(page).findViewById(R.id.mSDV);
            host.waitFor("the picture of page " + page, () -> picture.getDrawable() instanceof BitmapDrawable);
            Bitmap loaded = ((BitmapDrawable) picture.getDrawable()).getBitmap();
            // Page 0's picture must match N17001.png and page 1's N17002.png at the top-left
            // pixel.
            assertEquals(javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(backend.BackendStandIn.picture("/static/notice/N1700" + (page + 1) + ".png"))).getRGB(0, 0), loaded.getPixel(0, 0));
            // Each picture fills the pager's full height.
            assertEquals(pages.getHeight(), picture.getHeight());
        }
        // a swipe to the second page and a tap on it
        pages.setCurrentItem(1);
        // Tapping the second page opens CollegeActivity.
        pages.getChildAt(1).performClick();
        host.follow(CollegeActivity.class);
        host.current = main;
        // Closing through mClose dismisses the pop-up.
        shown[0].findViewById(R.id.mClose).performClick();
        assertFalse(shown[0].isShowing());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anInAppMessageIsMarkedReadAndOpensAsTextOrAsItsH5Page() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800000075", "a1234567", MainActivity.class);
        // The message button opens NoticeActivity, whose 通知 tab lists the in-app messages.
        host.tap(R.id.mMessage);
        NoticeActivity notices = host.follow(NoticeActivity.class);
        HomeTest.tapText(host, "通知");
        host.waitFor("the messages", () -> HomeTest.hasText(notices, "结算通知"));
        // 开户通知 shows as read and 结算通知 as unread before either is opened.
        assertEquals("已读 未读", mark(notices, "开户通知") + " " + mark(notices, "结算通知"));
        HomeTest.tapText(host, "结算通知");
        NoticeDetailActivity detail = host.follow(NoticeDetailActivity.class);
        host.waitFor("the message text", () -> HomeTest.hasText(detail, "您的分润已结算到账"));
        host.waitFor("the read mark", () -> host.backend.lastRequest("office/v1/readCltOfficeMsg") != null);
        // Opening 结算通知 sends its read mark as M7501.
        assertEquals("M7501", host.backend.lastRequest("office/v1/readCltOfficeMsg").get("msgId"));

        host.current = notices;
        // The message list is the grandparent of the title's TextView. Scrolling to its last item
        // brings the picture row 年终活动 into view.
        androidx.recyclerview.widget.RecyclerView messages = (androidx.recyclerview.widget.RecyclerView) HomeTest.find(notices, "结算通知").get(0).getParent().getParent();
        messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
        host.waitFor("the picture row", () -> HomeTest.hasText(notices, "年终活动"));
        ImageView picture = ((View) HomeTest.find(notices, "年终活动").get(0).getParent()).findViewById(R.id.iv_detail);
        host.waitFor("its picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap loaded = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The centre pixel of the row's picture must match the top-left pixel of M7502.png.
        assertEquals(javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(backend.BackendStandIn.picture("/static/notice/M7502.png"))).getRGB(0, 0), loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2));
        HomeTest.tapText(host, "年终活动");
        WebViewActivity web = host.follow(WebViewActivity.class);
        assertEquals("年终活动", ((ActionBarCommon) web.findViewById(R.id.mABC)).getTitleTextView().getText().toString());
        host.waitFor("the page", () -> web.findViewById(R.id.webView) != null);
        assertEquals(site() + "/h5/year-end", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The read request already exists from M7501, so the wait compares its msgId with M7502.
        host.waitFor("the second read mark", () -> "M7502".equals(host.backend.lastRequest("office/v1/readCltOfficeMsg").get("msgId")));
    }

    /** The read mark that the message row with the title shows. */
    static String mark(Activity screen, String title) {
        // The row is the parent of the title's TextView, and both labels are looked up within it.
        View row = (View) HomeTest.find(screen, title).get(0).getParent();
        TextView read = row.findViewById(R.id.tv_read), unread = row.findViewById(R.id.v_no_read);
        // Joins whichever labels are shown: a row with both hidden gives "", and one with both
        // shown gives both texts run together.
        return (read.isShown() ? read.getText().toString() : "") + (unread.isShown() ? unread.getText().toString() : "");
    }

    @Test
    public void aDirectPartnerShowsItsDetailAndIsFoundByItsFullPhone() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800000073", "a1234567", MainActivity.class);
        host.tapTab(1);
        host.tap(R.id.mMinePartner);
        HbglActivity partners = host.follow(HbglActivity.class);
        assertEquals("直属伙伴", ((ActionBarCommon) partners.findViewById(R.id.mABC)).getTitleTextView().getText().toString());
        host.waitFor("the direct partners", () -> HomeTest.hasText(partners, "七十四号小店"));
        // The row's mLLTrade area opens the partner's detail, which shows its name and then its
        // team count.
        host.tapInRow("七十四号小店", R.id.mLLTrade);
        DirectDetailActivity detail = host.follow(DirectDetailActivity.class);
        assertEquals("七十四号小店", AppHost.text(detail, R.id.mTvName));
        host.waitFor("its team count", () -> "1".equals(AppHost.text(detail, R.id.mTeamNumberOfPeople)));

        host.current = partners;
        ((ActionBarCommon) partners.findViewById(R.id.mABC)).getRightIconView().performClick();
        HbSearchActivity search = host.follow(HbSearchActivity.class);
        host.tap(R.id.ivSearch);
        // Searching with an empty field only shows a toast asking for the complete phone number.
        assertEquals("请输入您要查询的完整手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.mCedSearch)).setText("13800000075");
        host.tap(R.id.ivSearch);
        // The full phone 13800000075 finds 七十五号小店 alone and not 七十四号小店.
        host.waitFor("the found partner", () -> HomeTest.hasText(search, "七十五号小店"));
        assertFalse(HomeTest.hasText(search, "七十四号小店"));
    }

    @Test
    public void theDirectPartnersScreenTurnedStillListsThePartners() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000073", "a1234567", MainActivity.class);
        host.tapTab(1);
        host.tap(R.id.mMinePartner);
        // The started HbglActivity is built from its own intent through an ActivityController so
        // that it can be recreated; setup runs it up to resumed.
        org.robolectric.android.controller.ActivityController<HbglActivity> screen =
                org.robolectric.Robolectric.buildActivity(HbglActivity.class, shadowOf(main.getApplication()).getNextStartedActivity()).setup();
        host.current = screen.get();
        host.waitFor("the direct partners", () -> HomeTest.hasText(screen.get(), "七十四号小店"));
        // the phone is turned: the system makes the screen and its fragments again from their saved state
        screen.recreate();
        // recreate builds a new activity instance, so host.current and the wait use screen.get()
        // again.
        host.current = screen.get();
        host.waitFor("the direct partners again", () -> HomeTest.hasText(screen.get(), "七十四号小店"));
    }

    @Test
    public void theUnverifiedTabListsAndCountsOnlyTheUnverifiedPartners() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800000032", "a1234567", MainActivity.class);
        host.tapTab(1);
        host.tap(R.id.mMinePartner);
        HbglActivity partners = host.follow(HbglActivity.class);
        // Account 13800000032 has two partners, and one of them is unverified.
        host.waitFor("the tabs' counts", () -> HomeTest.hasText(partners, "全部(2)") && HomeTest.hasText(partners, "未认证(1)"));
        HomeTest.tapText(host, "未认证(1)");
        View page = null;
        // The unverified page is the HbglListFragment, a child of DirectFragment, whose
        // getOfficeBusStatus is "1". If no fragment matches, page stays null.
        for (Fragment direct : partners.getSupportFragmentManager().getFragments()) if (direct instanceof DirectFragment) {
            for (Fragment f : direct.getChildFragmentManager().getFragments()) if (f instanceof HbglListFragment && "1".equals(((HbglListFragment) f).getOfficeBusStatus())) page = f.getView();
        }
        ArrayList<View> shown = new ArrayList<>(), verified = new ArrayList<>();
        page.findViewsWithText(shown, "三十八号小店", View.FIND_VIEWS_WITH_TEXT);
        page.findViewsWithText(verified, "三十七号小店", View.FIND_VIEWS_WITH_TEXT);
        // On that page the unverified 三十八号小店 appears once and the verified 三十七号小店 not at all.
        assertEquals("1 0", shown.size() + " " + verified.size());
    }

    @Test
    public void thePromotionPosterCarriesTheInviteLinkAsQrCode() throws Exception {
        AppHost host = new AppHost();
        host.logIn("13800000073", "a1234567", MainActivity.class);
        host.tapTab(1);
        host.tap(R.id.mShareUrl);
        MaterialShareActivity share = host.follow(MaterialShareActivity.class);
        host.waitFor("the poster", () -> HomeTest.hasText(share, "嘉付伙伴服务商") && host.backend.requested().contains("common/v1/shareMould"));
        ImageView qr = share.findViewById(R.id.mIV);
        host.waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        // The QR code decodes to site()'s /h5/register page with code A plus the phone number.
        assertEquals(site() + "/h5/register?code=A13800000073", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    @Test
    public void sharingIsRefusedWithTheServersReasonWhileItIsOff() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000077", "a1234567", MainActivity.class);
        // The test waits until shareFlag is stored as "1" before it taps share.
        host.waitFor("the share flag", () -> "1".equals(SPUtils.INSTANCE.getString("shareFlag")));
        host.tapTab(1);
        host.tap(R.id.mShareUrl);
        assertEquals("分享功能维护中", ShadowToast.getTextOfLatestToast());
        // After a short sleep and an idle, any start still queued must lack a component, so share
        // opened no screen.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent next;
        while ((next = shadowOf(main.getApplication()).getNextStartedActivity()) != null) assertNull(next.getComponent());
    }

    @Test
    public void theInviteScreenCarriesTheInviteLinkAsQrCodeToShare() throws Exception {
        AppHost host = new AppHost();
        YqhbActivity invite = openInvite(host, "13800000073");
        ImageView qr = invite.findViewById(R.id.mIV);
        host.waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(site() + "/h5/register?code=A13800000073", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        host.tap(R.id.mShare);
        // With no 微信 client installed, the share tap ends with this toast.
        assertEquals("当前设备没有安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInviteWithoutALinkIsNotShared() throws Exception {
        AppHost host = new AppHost();
        openInvite(host, "13800000077");
        host.tap(R.id.mShare);
        // For 13800000077 the invite has no link, so share is refused with this toast.
        assertEquals("分享地址异常，暂不支持分享", ShadowToast.getTextOfLatestToast());
    }

    /** From the home page's 更多 cell to the 物料分享 tile of the more-menu, which opens the invite screen. */
    static YqhbActivity openInvite(AppHost host, String phone) throws Exception {
        MainActivity main = host.logIn(phone, "a1234567", MainActivity.class);
        // Storage permissions are granted before the invite screen, which works with the poster
        // picture.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeTest.tapText(host, "更多");
        MoreMenuActivity more = host.follow(MoreMenuActivity.class);
        androidx.recyclerview.widget.RecyclerView groups = more.findViewById(R.id.mRV);
        // The menu counts as loaded once it has more than two groups. Scrolling to the last group
        // brings 物料分享 into view.
        host.waitFor("the menu groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 2);
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
        HomeTest.tapText(host, "物料分享");
        YqhbActivity invite = host.follow(YqhbActivity.class);
        // The poster's text depends on the account: 嘉付伙伴服务商 for 13800000073, and 嘉付禁分享商户 for any
        // other phone.
        host.waitFor("the invite poster", () -> host.backend.requested().contains("common/v1/shareMould") && HomeTest.hasText(invite, phone.equals("13800000073") ? "嘉付伙伴服务商" : "嘉付禁分享商户"));
        return invite;
    }

    static Dialog popUp(AppHost host, String button) throws Exception {
        Dialog[] shown = new Dialog[1];
        // A pop-up is a showing dialog with an mSDV picture whose mConfirm reads the given text.
        // If several match, the last one wins.
        host.waitFor("the pop-up " + button, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.mSDV) != null && button.equals(((TextView) dialog.findViewById(R.id.mConfirm)).getText().toString())) shown[0] = dialog;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** the stand-in's address, where the pages it names live */
    static String site() {
        // Removing /app-api/ from the stored API host gives the base that the expected page URLs
        // start with.
        return SPUtils.INSTANCE.getString("APIHOST").replace("/app-api/", "");
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels row by row into one ARGB array, so the width doubles as the stride.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The luminance source is binarised and decoded by MultiFormatReader, which throws when it
        // finds no code.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
