/*
 * Robolectric tests that open membership levels, red envelopes and points from tiles on the main
 * home. Each test logs in a separate seeded phone through openTile and then follows screens while
 * checking texts and the recorded backend requests. The shared helpers find a row by its text,
 * mark a payment app as installed in the shadow package manager, and enter a wrong SMS code before
 * the right one. They build on ShopTest's hasText, tapText, find and fragment, and on
 * AppHost.text.
 */
package com.zaldadex.jiafutong.shop;

import static com.zaldadex.jiafutong.shop.ShopTest.hasText;
import static com.zaldadex.jiafutong.shop.ShopTest.tapText;
import static com.zaldadex.jiafutong.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.utils.SPUtils;
import com.zaldadex.jiafutong.view.home.activity.tellerConsole.TellerConsoleActivity;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.model.data.member.MemberMyRightsInnerMultiItemEntity;
import com.zaldadex.jiafutong.view.member.activity.myRights.MyRightsActivity;
import com.zaldadex.jiafutong.view.member.fragment.myRights.MyRightsFragment;
import com.zaldadex.jiafutong.view.redweb.activity.RedWebViewActivity;
import com.zaldadex.jiafutong.view.score.activity.cashier.CashierDeskActivity;
import com.zaldadex.jiafutong.view.score.activity.detail.ProductsDetailActivity;
import com.zaldadex.jiafutong.view.score.activity.order.ScoreOrderActivity;
import com.zaldadex.jiafutong.view.score.activity.record.ExchangeRecordActivity;
import com.zaldadex.jiafutong.view.score.activity.result.ExchangeResultActivity;
import com.zaldadex.jiafutong.view.score.activity.rule.RuleActivity;
import com.zaldadex.jiafutong.view.score.activity.score.ScoreActivity;
import com.zaldadex.jiafutong.view.sms.activity.SmsCodeActivity;
import com.zaldadex.jiafutong.view.voucher.activity.RedEnvelopesActivity;
import com.zaldadex.jiafutong.view.voucher.activity.detail.RedEnvelopesDetailActivity;
import com.zaldadex.jiafutong.view.voucher.fragment.voucher1.RedEnvelopes1Fragment;
import com.zaldadex.jiafutong.view.voucher.fragment.voucher2.RedEnvelopes2Fragment;
import com.zaldadex.jiafutong.view.voucher.fragment.voucher3.RedEnvelopes3Fragment;

import per.goweii.actionbarex.common.ActionBarCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Membership levels, points and red envelopes, each from its home tile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RewardsTest {

    @Test
    public void aLevelAboveTheCurrentOneIsBoughtAtTheCashierAndStaysUnpaid() throws Exception {
        AppHost host = new AppHost();
        // openTile leaves host.current on the home, and the tap there opens the rights screen.
        openTile(host, "13800000032", "会员升级");
        MyRightsActivity rights = host.follow(MyRightsActivity.class);
        // On the current level the purchase bar is hidden.
        host.waitFor("the current level", () -> "V2".equals(text(rights, R.id.mInnerLevel)) && "当前等级".equals(text(rights, R.id.mProgressStatus)));
        assertEquals(View.INVISIBLE, rights.findViewById(R.id.mBottomLL).getVisibility());
        XBanner levels = rights.findViewById(R.id.mBanner);
        // Paging the level banner to index 0 shows a lower level as reached, and the bar stays
        // hidden.
        levels.getViewPager().setCurrentItem(0);
        host.waitFor("a level reached", () -> "V1".equals(text(rights, R.id.mInnerLevel)) && "已达到".equals(text(rights, R.id.mProgressStatus)));
        assertEquals(View.INVISIBLE, rights.findViewById(R.id.mBottomLL).getVisibility());
        // Index 2 is a level above the current one: its price is shown, its status is "to
        // upgrade", and the purchase bar becomes visible.
        levels.getViewPager().setCurrentItem(2);
        host.waitFor("the next level", () -> "升级钻石：1999.00元".equals(text(rights, R.id.mExtraTv)) && "待升级".equals(text(rights, R.id.mProgressStatus)));
        assertEquals(View.VISIBLE, rights.findViewById(R.id.mBottomLL).getVisibility());
        // The fragment list's data is read directly. The expected string joins the first item's
        // first cost value with the second item's first rule name and its completed count.
        java.util.List<?> shown = ((BaseQuickAdapter<?, ?>) ((IRecyclerView) ShopTest.fragment(rights, MyRightsFragment.class).requireView().findViewById(R.id.mRV)).getIAdapter()).getData();
        assertEquals("0.25% 直推15个伙伴 2", ((MemberMyRightsInnerMultiItemEntity) shown.get(0)).rgt11CostListItem.get(0).getCostValue() + " "
                + ((MemberMyRightsInnerMultiItemEntity) shown.get(1)).rgtRuleLevelItem.get(0).getRuleName() + " " + ((MemberMyRightsInnerMultiItemEntity) shown.get(1)).rgtRuleLevelItem.get(0).getCompleted());

        rights.findViewById(R.id.mConfirm).performClick();
        TellerConsoleActivity cashier = host.follow(TellerConsoleActivity.class);
        // Confirming the level opens the cashier, and the order detail is requested for level code
        // RG3.
        assertEquals("RG3", host.backend.lastRequest("office/v1/BuyMemberOrderDetail").get("mbrCode"));
        assertEquals("¥ 1999.00", text(cashier, R.id.mAmountTV));
        BaseQuickAdapter<?, ?> payTypes = (BaseQuickAdapter<?, ?>) ((IRecyclerView) cashier.findViewById(R.id.mRV)).getIAdapter();
        // The cashier lists four pay types once loaded.
        host.waitFor("the pay types", () -> payTypes.getData().size() == 4);
        // The payment app's package must be present in the package manager before paying.
        installAlipay();
        host.tap(R.id.mConfirm);
        // The payment ends as cancelled: the request still carries RG3 with payType 1, and the
        // cashier stays open.
        host.waitFor("the unpaid answer", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("RG3 1", host.backend.lastRequest("office/v1/memOrderPay").get("mbrCode") + " " + host.backend.lastRequest("office/v1/memOrderPay").get("payType"));
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void redEnvelopesAreListedByStatusWithTheirHelpAndTheUsesOfOne() throws Exception {
        AppHost host = new AppHost();
        openTile(host, "13800000033", "红包发放");
        RedEnvelopesActivity envelopes = host.follow(RedEnvelopesActivity.class);
        // The wait needs more than one fragment, which shows that the status pages exist before
        // the first is read.
        host.waitFor("the pages", () -> envelopes.getSupportFragmentManager().getFragments().size() > 1);
        View unused = ShopTest.fragment(envelopes, RedEnvelopes1Fragment.class).requireView();
        // Unused envelopes show a balance, or a placeholder while still unopened, and neither the
        // used nor the expired envelope appears on this page.
        host.waitFor("the unused envelopes", () -> has(unused, "可用余额：12.50元") && has(unused, "可用余额：未拆不可见"));
        assertFalse(has(unused, "已用完红包") || has(unused, "过期红包"));
        // Each row has its own help icon, which opens a dialog with that envelope's rule.
        rowOf(envelopes, "新人收款红包").findViewById(R.id.img_red_envelopes_help).performClick();
        host.waitFor("the help", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("单笔收款满100元可抵扣", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mContentHint)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm).performClick();

        // An unopened envelope opens a web page whose URL ends with the envelope uid and the
        // logged-in user's token.
        rowOf(envelopes, "待拆惊喜红包").performClick();
        RedWebViewActivity web = host.follow(RedWebViewActivity.class);
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/static/red.html?uid=CP02&token=" + SPUtils.INSTANCE.getUserInfo().getToken()));
        host.current = envelopes;
        // An opened envelope opens its detail instead, which is loaded by cpnUid.
        rowOf(envelopes, "新人收款红包").performClick();
        RedEnvelopesDetailActivity detail = host.follow(RedEnvelopesDetailActivity.class);
        host.waitFor("the uses", () -> hasText(detail, "核销") && hasText(detail, "7.50元") && hasText(detail, "满100可使用"));
        assertEquals("CP01", host.backend.lastRequest("active/v1/getCpnDetail").get("cpnUid"));

        host.current = envelopes;
        // Each status tab has its own fragment, and an envelope appears only under its own status.
        tapText(host, "已使用");
        host.waitFor("the used envelope", () -> has(ShopTest.fragment(envelopes, RedEnvelopes2Fragment.class).requireView(), "已用完红包"));
        assertFalse(has(ShopTest.fragment(envelopes, RedEnvelopes2Fragment.class).requireView(), "新人收款红包"));
        tapText(host, "已过期");
        // The expired tab requests cpnStatus 2.
        host.waitFor("the expired envelope", () -> "2".equals(host.backend.lastRequest("active/v1/pageCpnOffice").get("cpnStatus"))
                && has(ShopTest.fragment(envelopes, RedEnvelopes3Fragment.class).requireView(), "过期红包"));
        assertFalse(has(ShopTest.fragment(envelopes, RedEnvelopes3Fragment.class).requireView(), "已用完红包"));
    }

    @Test
    public void pointsBuyAProductOnlyWithTheRightSmsCodeAndTheBalanceDrops() throws Exception {
        AppHost host = new AppHost();
        openTile(host, "13800000034", "积分");
        ScoreActivity score = host.follow(ScoreActivity.class);
        // The rules page opens from the action bar's right text.
        host.waitFor("the balance", () -> "320".equals(text(score, R.id.mScore)));
        ((ActionBarCommon) score.findViewById(R.id.mABC)).getRightTextView().performClick();
        Activity rules = host.follow(RuleActivity.class);
        host.waitFor("how points are earned", () -> hasText(rules, "伙伴拉新获取积分") && hasText(rules, "达到 3 人，则获得 100 积分。"));
        host.current = score;
        IRecyclerView goods = score.findViewById(R.id.mRV);
        // The tap goes to the list's third child, so the wait also requires more than two children
        // to be laid out.
        host.waitFor("the products", () -> ((BaseQuickAdapter<?, ?>) goods.getIAdapter()).getData().size() == 1 && goods.getChildCount() > 2);
        goods.getChildAt(2).performClick();
        host.follow(ProductsDetailActivity.class);
        host.tap(R.id.mConfirm);
        host.follow(ScoreOrderActivity.class);
        host.tap(R.id.mConfirm);
        CashierDeskActivity cashier = host.follow(CashierDeskActivity.class);
        // The order request joins orderSrc, shipType and productList; the product is SP01 with a
        // count of 1.
        assertEquals("2 1 cartOrderCode=0,productCode=SP01,actualCnt=1", host.backend.lastRequest("shop/v1/operOrder").get("orderSrc") + " "
                + host.backend.lastRequest("shop/v1/operOrder").get("shipType") + " " + host.backend.lastRequest("shop/v1/operOrder").get("productList"));
        assertEquals("300.00 积分", text(cashier, R.id.mAmountTV));
        host.waitFor("the points pay type", () -> ((BaseQuickAdapter<?, ?>) ((IRecyclerView) cashier.findViewById(R.id.mRV)).getIAdapter()).getData().size() == 1);
        host.tap(R.id.mConfirm);
        SmsCodeActivity sms = host.follow(SmsCodeActivity.class);
        // The SMS screen shows the amount with two spaces before the unit.
        assertEquals("300.00  积分", text(sms, R.id.mAmountTV));
        host.tap(R.id.mSend);
        // The wait is for the second shop/v1/pay request, and the last of them carries payType 6.
        host.waitFor("the SMS code", () -> java.util.Collections.frequency(host.backend.requested(), "shop/v1/pay") == 2);
        assertEquals("6", host.backend.lastRequest("shop/v1/pay").get("payType"));
        confirmWrongThenRightCode(host, sms, "13800000034");
        host.follow(ExchangeResultActivity.class);
        host.tap(R.id.mExchange);
        host.current = score;
        // The balance drops from 320 to 20, which is exactly the 300 points the product cost.
        host.waitFor("the balance after the exchange", () -> "20".equals(text(score, R.id.mScore)));
        host.tap(R.id.mExchange);
        Activity record = host.follow(ExchangeRecordActivity.class);
        // The record must show the order code that the cashier held.
        host.waitFor("the exchange in the record", () -> hasText(record, cashier.getOrderCode()) && hasText(record, "300.00积分"));
    }

    /**
     * The same containment, case-insensitive text search as find, but limited to one view's
     * subtree.
     */
    static boolean has(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The list row that shows the text. */
    static View rowOf(Activity activity, String text) {
        // Takes the first view that shows the text and climbs to the direct child of the enclosing
        // RecyclerView. The text must be on screen and inside a list row.
        View row = ShopTest.find(activity, text).get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        return row;
    }

    static void installAlipay() {
        // Installs the package name the payment flow looks for.
        installApp("com.eg.android.AlipayGphone");
    }

    /** The phone has the app (Alipay, WeChat) installed. */
    static void installApp(String packageName) {
        // A PackageInfo that has only a package name is enough for the shadow package manager to
        // report the app as installed.
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** types a wrong SMS code on the SMS screen (refused with 验证码错误), then the one the stand-in sent to the phone */
    static void confirmWrongThenRightCode(AppHost host, SmsCodeActivity sms, String phone) throws Exception {
        // Reads the code that the backend recorded for this phone. The wrong code is 000000, or
        // 111111 when the real code happens to be 000000, so it always differs.
        String code = host.backend.smsCode(phone);
        // The code is typed into the first child of the code input view.
        EditText input = (EditText) ((ViewGroup) sms.findViewById(R.id.mVCI)).getChildAt(0);
        input.setText(code.equals("000000") ? "111111" : "000000");
        host.tap(R.id.mConfirm);
        host.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The same input is reused for the right code after the refusal toast.
        input.setText(code);
        host.tap(R.id.mConfirm);
    }

    static MainActivity openTile(AppHost host, String phone, String tile) throws Exception {
        // The permissions are granted before login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = host.logIn(phone, "a1234567", MainActivity.class);
        // The home counts as ready only when the tile's text is shown and the banner request has
        // been made.
        host.waitFor("the home menu", () -> hasText(main, tile) && host.backend.requested().contains("common/v1/bannerMould"));
        tapText(host, tile);
        return main;
    }
}
