/*
 * Drives the merchant flows of the app from start to finish through an AppHost and its backend.
 * These flows are individual-merchant access, the person POS report, a rejected company's second
 * report, terminal binding and its trades, and the qualification supplement. Each test moves from
 * screen to screen with host.follow, fills fields with type, and answers pickers with choose,
 * industry and area. It then checks the parameters the backend recorded for the request that
 * finishes the flow. After a picker screen has been followed, host.current is set back to the form
 * so the later taps and waits address it again. area and industry are public so other test classes
 * reuse them.
 */
package com.zaldadex.jiafutong.merchant;

import static com.zaldadex.jiafutong.AppHost.text;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.answer;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.count;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.home;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.pickFromGallery;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.picture;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.showing;
import static com.zaldadex.jiafutong.network.NetworkTest.hasText;
import static com.zaldadex.jiafutong.network.NetworkTest.settle;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.home.HomeTest;
import com.zaldadex.jiafutong.utils.FileUtil;
import com.zaldadex.jiafutong.view.home.activity.header.merchantList.MerchantListActivity;
import com.zaldadex.jiafutong.view.merchantAccess.MerchantAccessActivity;
import com.zaldadex.jiafutong.view.merchantAccess.companyBankCard.CompanyBankCardActivity;
import com.zaldadex.jiafutong.view.merchantAccess.companyBusinessInfo.CompanyBusinessInfoActivity;
import com.zaldadex.jiafutong.view.merchantAccess.companyUserInfo.CompanyUserInfoActivity;
import com.zaldadex.jiafutong.view.mine.activity.area.AddrAreaActivity;
import com.zaldadex.jiafutong.view.mine.activity.bank.BankActivity;
import com.zaldadex.jiafutong.view.mine.activity.bank.branch.BankBranchActivity;
import com.zaldadex.jiafutong.view.newUserVerify.userBankCard.UserBankCardActivity;
import com.zaldadex.jiafutong.view.newUserVerify.userverify.UserVerifyActivity;
import com.zaldadex.jiafutong.view.report.activity.businessSecond.account.AccountBusinessSecondActivity;
import com.zaldadex.jiafutong.view.report.activity.businessSecond.basic.BasiceBusinessSecondActivity;
import com.zaldadex.jiafutong.view.report.activity.businessSecond.product.ProductBusinessSecondActivity;
import com.zaldadex.jiafutong.view.report.activity.industry.IndustryActivity;
import com.zaldadex.jiafutong.view.report.activity.industry.second.IndustrySecondActivity;
import com.zaldadex.jiafutong.view.report.activity.person.account.AccountActivity;
import com.zaldadex.jiafutong.view.report.activity.person.basic.BasiceActivity;
import com.zaldadex.jiafutong.view.report.activity.person.product.ProductActivity;
import com.zaldadex.jiafutong.view.report.activity.rate.RateActivity;
import com.zaldadex.jiafutong.view.report.activity.report.ReportActivity;
import com.zaldadex.jiafutong.view.report.activity.result.MerchantInNetResultActivity;
import com.zaldadex.jiafutong.view.report.activity.terminalBind.TerminalBindingActivity;
import com.zaldadex.jiafutong.view.report.activity.terminalBindList.MyTerminalListActivity;
import com.zaldadex.jiafutong.view.report.activity.terminalBindList.terminalTransItemDetail.TerminalTransItemDetailActivity;
import com.zaldadex.jiafutong.view.report.activity.terminalBindList.transactionDetail.TerminalTransactionDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The individual merchant's photo slots, the POS merchant report with its branch picker, terminals, and the qualification supplement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportAndTerminalTest {

    @Test
    public void individualMerchantsIdAndBankCardPhotoSlotsUpload() throws Exception {
        AppHost host = new AppHost();
        home(host, "13800000093");
        tapText(host, "收款码");
        MerchantAccessActivity access = host.follow(MerchantAccessActivity.class);
        // Waits for two things: the status request has been made, and mCompany has become enabled.
        // Tapping it any earlier would not open the hint dialog.
        host.waitFor("the merchant status", () -> host.backend.lastRequest("online/v1/getMerchantStatus") != null && access.findViewById(R.id.mCompany).isEnabled());
        host.tap(R.id.mCompany);
        // showing() is polled until the hint dialog is up and holds mGoOpen, so the click below
        // cannot hit a null dialog.
        host.waitFor("the individual merchant hint", () -> showing() != null && showing().findViewById(R.id.mGoOpen) != null);
        showing().findViewById(R.id.mGoOpen).performClick();

        CompanyUserInfoActivity id = host.follow(CompanyUserInfoActivity.class);
        // The name field shows the real-name data loaded for this account before any photo is
        // picked.
        host.waitFor("the real-name data", () -> "周个体".equals(text(id, R.id.mName)));
        // Fills the three photo slots in order. The last upload is the bank slot, so the assertion
        // below ties that slot to the cardHandHoldPhoto photo type.
        for (int slot : new int[]{R.id.mUploadFaceFront, R.id.mUploadFaceBack, R.id.mUploadBank}) pickFromGallery(host, slot);
        assertEquals("cardHandHoldPhoto", host.backend.lastRequest("common/v1/fileUploadAli").get("photoType"));
        host.tap(R.id.mConfirm);

        host.follow(CompanyBankCardActivity.class);
        pickFromGallery(host, R.id.mFrontOfBankCardLayout);
        host.tap(R.id.mConfirm);

        CompanyBusinessInfoActivity info = host.follow(CompanyBusinessInfoActivity.class);
        host.waitFor("the photo list", () -> hasText(info, "收银台"));
        // Lets pending work finish, so the photo list and permissions are in place before the
        // scan.
        settle(host);
        // the word 识别 under the scan icon reads the licence, as the icon does
        shadowOf(info.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Places the licence recognition content in the app's save file. After the empty Intent
        // answers the camera, the form is expected to fill mLicenceNum from that content.
        picture(FileUtil.getSaveFile(info.getApplication()), "{\"words_result\": {\"社会信用代码\": {\"words\": \"92440300MA5G000093\"}, \"单位名称\": {\"words\": \"周记便利店\"}, "
                + "\"成立日期\": {\"words\": \"2021年03月01日\"}, \"有效期\": {\"words\": \"长期\"}, \"注册资本\": {\"words\": \"10万元\"}}}");
        HomeTest.touchText(host, "识别");
        answer(host, new Intent());
        host.waitFor("the read licence", () -> "92440300MA5G000093".equals(text(info, R.id.mLicenceNum)));
        // The fields are set explicitly after the scan, so the submitted values do not depend on
        // how much of the recognised content the form copied.
        type(info, R.id.mName, "周记便利店南山店");
        type(info, R.id.mLicenceNum, "92440300MA5G000093");
        type(info, R.id.mLicenceStartTime, "2021-03-01");
        type(info, R.id.mLicenceEndTime, "长期");
        host.tap(R.id.mBusinessScope);
        industry(host, info);
        host.tap(R.id.mBusinessAddress);
        area(host, info);
        type(info, R.id.mAddress, "科技园一路93号");
        // The licence and hand-held licence slots take pictures straight from the gallery. The
        // three place photos below go through the photo list instead.
        for (int slot : new int[]{R.id.mUploadLicencePic, R.id.mUploadHandLicencePic}) pickFromGallery(host, slot);
        for (String photo : new String[]{"营业场所", "门头照", "收银台"}) photoRow(host, info, photo);
        host.tap(R.id.mConfirm);

        host.follow(MerchantInNetResultActivity.class);
        Map<String, String> sent = host.backend.lastRequest("online/v1/addRealAuth");
        // The assertions below expect each picture to be named after its slot id. For example, the
        // front ID face must end in gallery_ plus R.id.mUploadFaceFront, so a field fed by the
        // wrong slot fails.
        assertEquals("1", sent.get("merType"));
        assertTrue(sent.get("certFace").endsWith("/gallery_" + R.id.mUploadFaceFront + ".jpg") && sent.get("certBack").endsWith("/gallery_" + R.id.mUploadFaceBack + ".jpg"));
        assertTrue(sent.get("certBody").endsWith("/gallery_" + R.id.mUploadBank + ".jpg"));
        assertTrue(sent.get("bankImg").endsWith("/gallery_" + R.id.mFrontOfBankCardLayout + ".jpg"));
    }

    @Test
    public void personMerchantIsReportedWithTerminalRateAndBranch() throws Exception {
        AppHost host = new AppHost();
        home(host, "13800000090");
        tapText(host, "商户报件");
        host.follow(ReportActivity.class);
        tapText(host, "小微商户入网");
        BasiceActivity basic = host.follow(BasiceActivity.class);
        // 身份证识别 reads the ID number from the card's picture
        shadowOf(basic.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The save file carries only an idNumber, which the ID OCR tap is expected to copy into
        // mIdentity.
        picture(FileUtil.getSaveFile(basic.getApplication()), "{\"idNumber\": \"440305199003031234\"}");
        host.tap(R.id.mIDOCR);
        answer(host, new Intent());
        host.waitFor("the read ID number", () -> "440305199003031234".equals(text(basic, R.id.mIdentity)));
        type(basic, R.id.mName, "郑小报");
        type(basic, R.id.mPhone, "13900009001");
        type(basic, R.id.mIdentity, "440305199003031234");
        type(basic, R.id.mStartTime, "2020-03-03");
        type(basic, R.id.mEndTime, "2040-03-03");
        type(basic, R.id.mAddress, "科技园一路1号");
        host.tap(R.id.mBusinessScopeLL);
        industry(host, basic);
        host.tap(R.id.mBusinessAddressLL);
        area(host, basic);
        // area picked 广东省, 深圳市 and 南山区. The form joins them without separators into one label.
        host.waitFor("the business area", () -> "广东省深圳市南山区".equals(text(basic, R.id.mBusinessAddress)));
        host.tap(R.id.mConfirm);

        ProductActivity product = host.follow(ProductActivity.class);
        host.tap(R.id.mProductType);
        choose(host, "电签POS");
        type(product, R.id.mTerminalNum, "SN9001");
        host.tap(R.id.mProfitType);
        choose(host, "标准分润");
        host.tap(R.id.mSettlementMode);
        choose(host, "D0");
        host.tap(R.id.mPolicySigns);
        choose(host, "P00 无押金");
        host.tap(R.id.mProductRateLl);
        // The rate screen is followed only to tap a row. The product screen is made current again
        // before waiting on its rate field.
        host.follow(RateActivity.class);
        tapText(host, "0.55%封顶20元");
        host.current = product;
        host.waitFor("the chosen rate", () -> "0.60%".equals(text(product, R.id.mLendTV)));
        host.tap(R.id.mConfirm);

        AccountActivity account = host.follow(AccountActivity.class);
        type(account, R.id.mName, "郑小报");
        type(account, R.id.mCard, "6222020200009001");
        type(account, R.id.mPhone, "13900009001");
        for (int slot : new int[]{R.id.mUploadFaceFront, R.id.mUploadFaceBack, R.id.mUploadBank}) pickFromGallery(host, slot);
        host.tap(R.id.mOpen);
        host.follow(BankActivity.class);
        tapText(host, "中国工商银行");
        host.current = account;
        host.waitFor("the bank", () -> "中国工商银行".equals(text(account, R.id.mOpen)));
        host.tap(R.id.mAddress);
        area(host, account);
        host.tap(R.id.mSubbranchBankLL);
        BankBranchActivity branches = host.follow(BankBranchActivity.class);
        host.waitFor("the bank's branches in the city", () -> hasText(branches, "中国工商银行深圳福田支行"));
        // The branch list request carries the city chosen in area, so only that city's branches
        // are offered.
        assertEquals("440300", host.backend.lastRequest("common/v1/getBankList").get("cityCode"));
        tapText(host, "中国工商银行深圳南山支行");
        host.current = account;
        host.waitFor("the branch", () -> "中国工商银行深圳南山支行".equals(text(account, R.id.mSubbranchBankTV)));
        host.tap(R.id.mConfirm);

        host.follow(MerchantInNetResultActivity.class);
        Map<String, String> sent = host.backend.lastRequest("merchant/v1/addPerMercIncome");
        assertEquals("SN9001", sent.get("terminalNo"));
        // These assertions check the codes the app derived from the choices, not the labels shown:
        // the rate code, the branch's bank code and the mcc from the industry pick.
        assertEquals("F100", sent.get("rateCode"));
        assertEquals("102584000011", sent.get("bankCodeBranch"));
        assertEquals("5411", sent.get("mcc"));
    }

    @Test
    public void aRejectedCompanyIsReportedAgainFromTheMerchantListAndAnEmptyPublicAccountIsRefused() throws Exception {
        AppHost host = new AppHost();
        AccountBusinessSecondActivity account = companyAccountStep(host);
        host.tap(R.id.mAccountType);
        choose(host, "对公");
        // The public account name is cleared so the confirm tap must fail its required-field
        // check.
        type(account, R.id.mNamePublic, "");
        // Old toasts are cleared so the wait can only match a toast raised by this confirm tap.
        ShadowToast.reset();
        host.tap(R.id.mConfirm);
        host.waitFor("the refusal", () -> "请输入开户名称".equals(ShadowToast.getTextOfLatestToast()));
        // No update request may reach the backend when the form is refused.
        assertNull(host.backend.lastRequest("merchant/v1/updateBusMercIncome"));
    }

    @Test
    public void theCompanyAccountStepSendsTheChosenBanksCodeAndTheTypedReservedPhoneAndTheRowIsThenUnderReview() throws Exception {
        AppHost host = new AppHost();
        AccountBusinessSecondActivity account = companyAccountStep(host);
        // Before any change, the account step shows the defaults: a private account with
        // legal-person settlement.
        assertEquals("对私 是", text(account, R.id.mAccountType) + " " + text(account, R.id.mLegalSettlement));
        host.tap(R.id.mBankPrivateLegal);
        host.follow(BankActivity.class);
        tapText(host, "中国建设银行");
        host.current = account;
        host.waitFor("the bank", () -> "中国建设银行".equals(text(account, R.id.mBankPrivateLegal)));
        host.tap(R.id.mAddressPrivateLegal);
        area(host, account);
        host.tap(R.id.mSubbranchBankPrivateLegalLL);
        BankBranchActivity branches = host.follow(BankBranchActivity.class);
        host.waitFor("the bank's branches in the city", () -> hasText(branches, "中国建设银行深圳南山支行"));
        tapText(host, "中国建设银行深圳南山支行");
        host.current = account;
        host.waitFor("the branch", () -> "中国建设银行深圳南山支行".equals(text(account, R.id.mSubbranchBankPrivateLegalTV)));
        type(account, R.id.mPhonePrivateLegal, "13900009012");
        host.tap(R.id.mConfirm);

        host.follow(MerchantInNetResultActivity.class);
        Map<String, String> sent = host.backend.lastRequest("merchant/v1/updateBusMercIncome");
        // The five parameters are joined into one string so a single assertion reports them all
        // together.
        assertEquals("0105 13900009012 TO_PRIVATE Y HK9002", sent.get("bankCode") + " " + sent.get("bankcardPhone") + " " + sent.get("accType") + " " + sent.get("isLegalSettle") + " " + sent.get("merCodeHK"));

        // the app opened again: 商户列表 shows 郑记二店 under review, without its 报件 button
        host.launch(com.zaldadex.jiafutong.view.main.activity.splash.SplashActivity.class);
        com.zaldadex.jiafutong.view.main.activity.main.MainActivity main = host.follow(com.zaldadex.jiafutong.view.main.activity.main.MainActivity.class);
        host.waitFor("the home menu", () -> hasText(main, "商户列表"));
        tapText(host, "商户列表");
        MerchantListActivity list = host.follow(MerchantListActivity.class);
        host.waitFor("the company", () -> hasText(list, "郑记二店"));
        ArrayList<View> found = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, "郑记二店", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // getCreatedFromResId names the drawable the row's background was inflated from, so the
        // under-review icon is checked by resource.
        assertEquals(R.drawable.home_icon_merchant_shenhe, org.robolectric.Shadows.shadowOf(row.findViewById(R.id.mAttestIV).getBackground()).getCreatedFromResId());
        assertTrue(row.findViewById(R.id.mReportTV).getVisibility() != View.VISIBLE);
    }

    /** 郑记二店 (13800000090), rejected: 报件 in the merchant list, its basic and product steps, to its account step. */
    static AccountBusinessSecondActivity companyAccountStep(AppHost host) throws Exception {
        // The account is logged in at home, then the merchant list is opened from the home menu.
        home(host, "13800000090");
        tapText(host, "商户列表");
        MerchantListActivity list = host.follow(MerchantListActivity.class);
        host.waitFor("the rejected company", () -> hasText(list, "郑记二店"));
        host.tapInRow("郑记二店", R.id.mReportTV);
        BasiceBusinessSecondActivity basic = host.follow(BasiceBusinessSecondActivity.class);
        host.waitFor("its details", () -> "郑记二店".equals(text(basic, R.id.mName)));
        // The details request must return the company's merCodeHK. The account step later sends
        // this same value back.
        assertEquals("HK9002", host.backend.lastRequest("merchant/v1/getMerInFoToApp").get("merCodeHK"));
        host.tap(R.id.mLicenceType);
        choose(host, "企业");
        host.tap(R.id.mBusinessScope);
        industry(host, basic);
        host.tap(R.id.mBusinessAddress);
        area(host, basic);
        host.tap(R.id.mConfirm);

        ProductBusinessSecondActivity product = host.follow(ProductBusinessSecondActivity.class);
        host.tap(R.id.mProductType);
        choose(host, "电签POS");
        host.tap(R.id.mProfitType);
        choose(host, "标准分润");
        host.tap(R.id.mSettlementMode);
        choose(host, "D0");
        host.tap(R.id.mDoubleImmunity);
        choose(host, "否");
        host.tap(R.id.mPolicySigns);
        choose(host, "P00 无押金");
        host.tap(R.id.mConfirm);
        return host.follow(AccountBusinessSecondActivity.class);
    }

    @Test
    public void terminalsAreBoundListedUnboundAndTheirTradesShown() throws Exception {
        AppHost host = new AppHost();
        com.zaldadex.jiafutong.view.main.activity.main.MainActivity main = home(host, "13800000091");
        tapText(host, "终端激活");
        TerminalBindingActivity binding = host.follow(TerminalBindingActivity.class);
        type(binding, R.id.mTerminalNum, "SN0000");
        host.tap(R.id.mConfirm);
        // Only the SN is filled at this point, so the form's completeness check refuses it before
        // any binding request.
        host.waitFor("the empty form refused", () -> "请完善绑定信息".equals(ShadowToast.getTextOfLatestToast()));
        type(binding, R.id.mMerchantName, "冯记二店");
        type(binding, R.id.mMerchantNum, "M9102");
        type(binding, R.id.mPhone, "13900009102");
        host.tap(R.id.mMerchantType);
        choose(host, "小微户");
        host.tap(R.id.mSettlementMode);
        choose(host, "D0");
        host.tap(R.id.mProductType);
        choose(host, "电签POS");
        host.tap(R.id.mProfitType);
        choose(host, "标准分润");
        host.tap(R.id.mProductFee);
        host.follow(RateActivity.class);
        // No wait follows the rate tap: the binding screen is made current and confirmed straight
        // away.
        tapText(host, "0.55%封顶20元");
        host.current = binding;
        host.tap(R.id.mConfirm);
        // SN0000 is refused by the backend. Then the same form is resent with SN9102, which binds
        // and opens the result screen.
        host.waitFor("the unknown SN refused", () -> "设备不存在或不属于您".equals(ShadowToast.getTextOfLatestToast()));
        type(binding, R.id.mTerminalNum, "SN9102");
        host.tap(R.id.mConfirm);
        host.follow(MerchantInNetResultActivity.class);

        // Returns to the main screen kept from login to open 我的终端.
        host.current = main;
        settle(host);
        tapText(host, "我的终端");
        MyTerminalListActivity list = host.follow(MyTerminalListActivity.class);
        // SN9101 was bound before this test and SN9102 was bound above, so both must be listed.
        host.waitFor("both bound terminals", () -> hasText(list, "SN9101") && hasText(list, "SN9102"));
        host.tapInRow("SN9102", R.id.mUnbind);
        host.waitFor("the unbind question", () -> showing() != null && showing().findViewById(R.id.mContent) != null);
        showing().findViewById(R.id.mConfirm).performClick();
        // Waits for both the unbind request and the list reload. Checking the list alone could
        // pass before the request is recorded.
        host.waitFor("the list without it", () -> host.backend.lastRequest("merchant/v1/saveTermBd") != null && hasText(list, "SN9101") && !hasText(list, "SN9102"));
        assertEquals("SN9102", host.backend.lastRequest("merchant/v1/saveTermBd").get("sn"));

        host.tapInRow("SN9101", R.id.mDetils);
        TerminalTransactionDetailActivity trades = host.follow(TerminalTransactionDetailActivity.class);
        // Either today's order number or its amount is enough to show the trades have loaded.
        host.waitFor("today's trades", () -> hasText(trades, "RF910102") || hasText(trades, "168.00"));
        // RF910100 must not appear among the listed trades.
        assertTrue(!hasText(trades, "RF910100"));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Map<String, String> range = host.backend.lastRequest("merchant/v1/GZJHZMerchantOrder");
        // The trade query covers exactly the current day. For example, on 2024-01-02 the expected
        // string is 2024-01-02 00:00:00 2024-01-02 23:59:59.
        assertEquals(today + " 00:00:00 " + today + " 23:59:59", range.get("beginDate") + " " + range.get("endDate"));
        tapText(host, "168.00");
        TerminalTransItemDetailActivity detail = host.follow(TerminalTransItemDetailActivity.class);
        assertEquals("RF910102", text(detail, R.id.mOrderNumber));
        assertEquals("贷记卡", text(detail, R.id.mCardType));
    }

    @Test
    public void qualificationSupplementGoesFromTheIdentityToTheBankCardAndItsBranch() throws Exception {
        AppHost host = new AppHost();
        home(host, "13800000092");
        tapText(host, "收款码");
        UserVerifyActivity verify = host.follow(UserVerifyActivity.class);
        // The screen must show both the filed name and the filed end date, meaning the earlier
        // identity data was loaded.
        host.waitFor("the filed identity", () -> "卫补充".equals(text(verify, R.id.mName)) && "2039-07-07".equals(text(verify, R.id.mLegalEndTime)));
        host.tap(R.id.mConfirm);
        UserBankCardActivity card = host.follow(UserBankCardActivity.class);
        // The card screen prefills the bank from the filed card. The area is checked by prefix
        // only.
        host.waitFor("the card's bank and the filed area", () -> "工商银行".equals(text(card, R.id.mOpen)) && text(card, R.id.mAddress).startsWith("广东省 深圳市"));
        host.tap(R.id.mSubbranchBankLL);
        BankBranchActivity branches = host.follow(BankBranchActivity.class);
        host.waitFor("the bank's branches in the city", () -> hasText(branches, "中国工商银行深圳福田支行"));
        Map<String, String> asked = host.backend.lastRequest("common/v1/getBankList");
        // The branch query asks for branch-level entries of the card's bank code. Branches of the
        // same bank in another city are excluded.
        assertEquals("2", asked.get("bankLevel"));
        assertEquals("102", asked.get("bankCode"));
        assertTrue(!hasText(branches, "中国工商银行广州天河支行"));
        tapText(host, "中国工商银行深圳福田支行");
        host.current = card;
        host.waitFor("the branch", () -> "中国工商银行深圳福田支行".equals(text(card, R.id.mSubbranchBankTV)));
        // 获取验证码 with the phone left empty asks for it and can be tapped again once it is typed
        type(card, R.id.mPhone, "");
        host.tap(R.id.tvSendMsg);
        host.waitFor("the phone rule", () -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        // After the empty-phone refusal the send button stays enabled, so a code can be asked for
        // once the phone is typed.
        assertTrue(card.findViewById(R.id.tvSendMsg).isEnabled());
    }

    /** Taps the row of the photo list that names the photo, picks a picture from the album and waits for its upload. */
    static void photoRow(AppHost host, android.app.Activity info, String photo) throws Exception {
        // Counts uploads before the tap, so the wait below detects exactly one new upload for this
        // row.
        int uploads = count(host, "common/v1/fileUploadAli");
        ArrayList<View> found = new ArrayList<>();
        // Searches only the photo list mRV. A label elsewhere on the screen with the same text
        // cannot be picked by mistake.
        info.findViewById(R.id.mRV).findViewsWithText(found, photo, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // Keeps this tap more than a second after the previous one, since the app drops a repeated
        // tap within that window.
        Thread.sleep(1100);
        row.performClick();
        host.waitFor("the photo choice", () -> showing() != null && showing().findViewById(R.id.mTop) != null);
        showing().findViewById(R.id.mTop).performClick();
        // The first choice in the sheet, mTop, leads to a picker. It is answered with an Intent
        // whose data is a file in the cache named after the photo.
        answer(host, new Intent().setData(Uri.fromFile(picture(new File(info.getCacheDir(), photo + ".jpg"), null))));
        host.waitFor("the upload", () -> count(host, "common/v1/fileUploadAli") == uploads + 1);
        // Settles after the upload so the row's new state is in place before the next row is
        // tapped.
        settle(host);
    }

    /**
     * Sets the text directly on the view and bypasses any input method. An empty string clears the
     * field.
     */
    static void type(android.app.Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** Picks province, city and district in the area picker the screen opened. */
    /** Picks 零售 → 便利店 in the industry screens that the tap opened and comes back to the screen. */
    public static void industry(AppHost host, android.app.Activity back) throws Exception {
        // The industry choice takes two screens, a category and then a sub-category. The tap on
        // the second screen returns to the form.
        host.follow(IndustryActivity.class);
        tapText(host, "零售");
        host.follow(IndustrySecondActivity.class);
        tapText(host, "便利店");
        host.current = back;
    }

    public static void area(AppHost host, android.app.Activity back) throws Exception {
        // Each level opens its own area screen, so it is followed again for every place: province,
        // then city, then district.
        for (String place : new String[]{"广东省", "深圳市", "南山区"}) {
            host.follow(AddrAreaActivity.class);
            tapText(host, place);
        }
        host.current = back;
        // Settles so the form shows the joined area before the caller reads or taps it.
        settle(host);
    }

    /** Taps the row showing the text in the choice sheet that is open. */
    static void choose(AppHost host, String text) throws Exception {
        // Polls until an open dialog holds the exact text. find returns null until then, which
        // keeps the wait going.
        host.waitFor("the choice " + text, () -> showing() != null && find(showing(), text) != null);
        View row = find(showing(), text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // Keeps this tap more than a second after the previous one, the window within which the
        // app drops a repeated tap.
        Thread.sleep(1100);
        row.performClick();
        settle(host);
    }

    static View find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that only contains the query, ignoring case. Only a
        // TextView whose whole text equals it is returned, so a label holding the query as part of
        // longer text is skipped.
        for (View v : found) if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        return null;
    }
}
