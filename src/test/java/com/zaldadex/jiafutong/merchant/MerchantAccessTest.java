/*
 * Robolectric tests of merchant onboarding: a user opening their own micro, individual or company
 * merchant from the receiving-code tile, and a salesman onboarding new merchants. Each test logs
 * in, walks the forms by tapping views and following activities, then checks the fields shown and
 * the parameters of the last addRealAuth request the fake backend received. The static helpers are
 * shared. home, startOnboarding, companyCard, merchantAccess and merchantInfo navigate. picture
 * writes a JPEG with an optional .json file beside it. answer finds the pending picker intent and
 * delivers a result. read, pickFromGallery and takeWithCamera count fileUploadAli requests before
 * they tap and wait for exactly one more. These photo helpers need host.current to be the screen
 * that starts the picker, so tests reset it after leaving a screen.
 */
package com.zaldadex.jiafutong.merchant;

import static com.zaldadex.jiafutong.AppHost.text;
import static com.zaldadex.jiafutong.network.NetworkTest.settle;
import static com.zaldadex.jiafutong.network.NetworkTest.hasText;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.model.data.user.CorporationAccessUserInfo.CorporationAccessUserInfoItem;
import com.zaldadex.jiafutong.utils.FileUtil;
import com.zaldadex.jiafutong.utils.PreferenceUtil;
import com.zaldadex.jiafutong.view.home.activity.more.MoreMenuActivity;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.main.activity.splash.SplashActivity;
import com.zaldadex.jiafutong.view.merchantAccess.MerchantAccessActivity;
import com.zaldadex.jiafutong.view.merchantAccess.corporationBankCard.CorporationBankCardActivity;
import com.zaldadex.jiafutong.view.merchantAccess.corporationBusinessInfo.CorporationBusinessInfoActivity;
import com.zaldadex.jiafutong.view.merchantAccess.corporationUserInfo.CorporationUserInfoActivity;
import com.zaldadex.jiafutong.view.merchantAccess.smallBusinessInfo.SmallBusinessInfoActivity;
import com.zaldadex.jiafutong.view.merchantAccess.smallUserInfo.SmallUserInfoAccessActivity;
import com.zaldadex.jiafutong.view.mine.activity.bank.BankActivity;
import com.zaldadex.jiafutong.view.mine.activity.bank.branch.BankBranchActivity;
import com.zaldadex.jiafutong.view.mine.activity.businessInfor.BusinessInforActivity;
import com.zaldadex.jiafutong.view.payment.activity.aggregate.AggregateActivity;
import com.zaldadex.jiafutong.view.report.activity.result.MerchantInNetResultActivity;
import com.zaldadex.jiafutong.view.salesman.SalesmanMainActivity;
import com.zaldadex.jiafutong.view.salesman.activity.merchantList.SalesmanMerchantListActivity;
import com.zaldadex.jiafutong.view.salesman.activity.rateModel.SalesmanRateModelActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.SalesmanMerchantAccessActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBankCard.SalesmanCompanyBankCardActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBusinessInfo.SalesmanCompanyBusinessInfoActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyUserInfo.SalesmanCompanyUserInfoActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBankCard.SalesmanCorporationBankCardActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationUserInfo.SalesmanCorporationUserInfoActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.result.SalesmanMerchantInNetResultActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallBusinessInfo.SalesmanSmallBusinessInfoActivity;
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallUserInfo.SalesmanSmallUserInfoAccessActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import per.goweii.actionbarex.common.ActionBarCommon;

/** Opening my own merchant from the receiving-code tile: the micro merchant's identity and business steps, submit, review; a salesman's new micro merchant, and his individual merchant filled from the licence reading. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MerchantAccessTest {

    @Test
    public void microMerchantIsFilledInSubmittedAndThenUnderReview() throws Exception {
        AppHost host = new AppHost();
        // home grants storage, camera and phone-state permissions, then waits for the home page's
        // own requests before the test taps anything.
        home(host, "13800000040");
        tapText(host, "收款码");
        MerchantAccessActivity access = host.follow(MerchantAccessActivity.class);
        // The type buttons are tapped only once the status request has gone out and mSmall is
        // enabled.
        host.waitFor("the merchant status", () -> host.backend.lastRequest("online/v1/getMerchantStatus") != null && access.findViewById(R.id.mSmall).isEnabled());
        // 企业 first: its 对私 card, left as the real name fills it, goes on with the real name's card photo
        companyCard(host, "赵小微");
        // Confirming the card moves on to the company business screen.
        host.tap(R.id.mConfirm);
        CorporationBusinessInfoActivity company = host.follow(CorporationBusinessInfoActivity.class);
        // After the card step, the stored ChangeCorporationInfo object carries the real name's
        // card photo path.
        assertTrue(((CorporationAccessUserInfoItem) PreferenceUtil.getInstance(access).getObject("ChangeCorporationInfo")).getBankImg().endsWith("/static/up/bank40.jpg"));
        // no photos on file (the real name's image list is null): the photo list still comes without an error
        host.waitFor("the photo list", () -> hasText(company, "收银台"));
        // After settling, any data-error toast from the photo list would have shown; this asserts
        // it didn't.
        settle(host);
        assertFalse(ShadowToast.showedToast("数据响应异常"));
        // The company screens are stacked above the access screen, so taps are pointed back at it
        // by hand.
        host.current = access;
        host.tap(R.id.mSmall);
        host.waitFor("the micro merchant hint", () -> showing() != null && showing().findViewById(R.id.mGoOpen) != null);
        // The micro type asks the limit check with merType "0"; the individual type sends "1" in
        // the limit test further down.
        assertEquals("0", host.backend.lastRequest("online/v1/queryMerLimitStatus").get("merType"));
        // Going past the hint dialog opens the micro identity screen.
        showing().findViewById(R.id.mGoOpen).performClick();

        SmallUserInfoAccessActivity id = host.follow(SmallUserInfoAccessActivity.class);
        // The identity fields arrive already filled from the real-name data, so the wait covers
        // the card, the name and the ID number.
        host.waitFor("the real-name data", () -> "6222020200004011".equals(text(id, R.id.mCard)) && "赵小微".equals(text(id, R.id.mName)) && "440305199001011234".equals(text(id, R.id.mIdentityNumber)));
        host.tap(R.id.mConfirm);

        SmallBusinessInfoActivity info = host.follow(SmallBusinessInfoActivity.class);
        host.waitFor("the GPS address", () -> "广东省 深圳市 南山区".equals(text(info, R.id.mBusinessAddress)));
        // The address comes from a GPS lookup, and the latitude it sent is checked.
        assertEquals("22.543", host.backend.lastRequest("common/v1/getAddrByGps").get("latitude"));
        ((TextView) info.findViewById(R.id.mName)).setText("致胜便利");
        host.tap(R.id.mConfirm);
        // A four-character name is refused by the 5-to-30 rule; the eight-character name below
        // passes it.
        host.waitFor("the name rule", () -> "请输入5～30个字的商户名称".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) info.findViewById(R.id.mName)).setText("致胜便利店南山店");
        host.tap(R.id.mBusinessScope);
        // The shared industry helper picks the industry, and the scope field then shows the chosen
        // type.
        ReportAndTerminalTest.industry(host, info);
        host.waitFor("the industry", () -> "便利店".equals(text(info, R.id.mBusinessScope)));
        host.tap(R.id.mConfirm);
        // Confirming with no photos is stopped by the first photo rule.
        host.waitFor("the photo rule", () -> "请上传营业场所照片".equals(ShadowToast.getTextOfLatestToast()));
        // Each of the four rows goes through the camera and waits for its own upload before the
        // next row is tapped.
        for (int row : new int[]{R.id.mBusinessPremisesLayout, R.id.mUploadDoorPic, R.id.mCashRegisterRL, R.id.mPeopleTheStorePhotoRl}) takeWithCamera(host, row);
        host.tap(R.id.mConfirm);

        MerchantInNetResultActivity result = host.follow(MerchantInNetResultActivity.class);
        assertEquals("提交成功！", text(result, R.id.mTV));
        assertEquals("资料已提交，预计1个工作日内审核完成", text(result, R.id.tvMsg));
        // The submitted form is read from the last addRealAuth request's parameters.
        Map<String, String> sent = host.backend.lastRequest("online/v1/addRealAuth");
        assertEquals("0", sent.get("merType"));
        assertEquals("赵小微 440305199001011234", sent.get("realName") + " " + sent.get("certNo"));
        assertEquals("致胜便利店南山店", sent.get("merName"));
        assertEquals("5411", sent.get("mccCode"));
        assertTrue(sent.get("busiPlacePho").endsWith(".jpg"));
        assertTrue(sent.get("certFace").endsWith("/up/face40.jpg") && sent.get("certBack").endsWith("/up/back40.jpg") && sent.get("certBody").endsWith("/up/body40.jpg"));
        assertTrue(sent.get("bankImg").endsWith("/up/bank40.jpg"));

        // Clearing the request log makes the contains check below see only the requests from the
        // relaunch.
        host.backend.forgetRequests();
        host.launch(SplashActivity.class);
        MainActivity again = host.follow(MainActivity.class);
        host.waitFor("the home page", () -> host.backend.requested().contains("online/v1/getMerchantStatus") && hasText(again, "收款码"));
        settle(host);
        tapText(host, "收款码");
        // With the merchant under review, the tile shows a toast instead of the access screen.
        host.waitFor("the review notice", () -> "资质审核中 请耐心等候".equals(ShadowToast.getTextOfLatestToast()));

        // 商户信息 shows the submitted name, the type and the settlement type
        BusinessInforActivity business = merchantInfo(host);
        host.waitFor("the merchant info", () -> "致胜便利店南山店".equals(text(business, R.id.mMerchantName)));
        assertEquals("小微商户 对私", text(business, R.id.mMerchantsType) + " " + text(business, R.id.mSettlementType));
    }

    @Test
    public void rejectedMicroMerchantIsEditedFromWhatWasFiledAndSentAgain() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = home(host, "13800000041");
        // 企业 from 商户开通 first: its 对私 card, left as the real name fills it (bank, region and branch with their codes), goes on
        merchantAccess(host);
        // Settles the access screen's requests before the company type is tapped.
        settle(host);
        CorporationBankCardActivity card = companyCard(host, "钱驳回");
        // Tab 0 is the private-settlement tab, and the branch comes filled from the real name.
        assertEquals("对私结算 中国工商银行深圳福田支行", card.<XTabLayout>findViewById(R.id.mTabLayout).getTabAt(0).getText() + " " + text(card, R.id.mSubbranchBankTV));
        // 对公 clears the 对私 card's photo (its own proof is asked for); 对私 fills it again
        android.widget.ImageView photo = card.findViewById(R.id.mFrontOfBankCardIm);
        // The card photo loads asynchronously, so the test waits for the drawable before switching
        // tabs.
        host.waitFor("the card photo", () -> photo.getDrawable() != null);
        card.<XTabLayout>findViewById(R.id.mTabLayout).getTabAt(1).select();
        settle(host);
        // Selecting tab 1 leaves the card image empty.
        assertTrue(photo.getDrawable() == null);
        card.<XTabLayout>findViewById(R.id.mTabLayout).getTabAt(0).select();
        host.waitFor("the card photo again", () -> photo.getDrawable() != null);
        host.tap(R.id.mConfirm);
        host.follow(CorporationBusinessInfoActivity.class);
        settle(host);
        // Clearing the log here lets the getAddrByGps null check below refer only to the
        // resubmission.
        host.backend.forgetRequests();
        host.current = main;
        // For this rejected merchant the tile opens the micro identity screen directly, and the
        // limit check is still sent with merType "0".
        tapText(host, "收款码");
        SmallUserInfoAccessActivity id = host.follow(SmallUserInfoAccessActivity.class);
        assertEquals("0", host.backend.lastRequest("online/v1/queryMerLimitStatus").get("merType"));
        // The identity is refilled from what was filed, including the long-term end of validity.
        host.waitFor("the filed identity", () -> "钱驳回".equals(text(id, R.id.mName)) && "长期".equals(text(id, R.id.mLegalEndTime)));
        assertEquals("2019-01-01", text(id, R.id.mLegalStartTime));
        host.tap(R.id.mUploadFaceFront);
        // Tapping the filed front photo brings up no dialog with the camera choice.
        assertTrue(showing() == null || showing().findViewById(R.id.mCenter) == null);
        host.tap(R.id.mConfirm);

        SmallBusinessInfoActivity info = host.follow(SmallBusinessInfoActivity.class);
        // Waits for the photo configuration request and one of its rows before it reads the filed
        // fields.
        host.waitFor("the filed photos", () -> host.backend.lastRequest("online/v1/getMerImgCfgList") != null && hasText(info, "经营者与经营场所合影"));
        settle(host);
        assertEquals("钱记便利店", text(info, R.id.mName));
        assertEquals("广东省 深圳市 福田区", text(info, R.id.mBusinessAddress));
        // The scope field is disabled, so the filed industry can't be changed, and its mccCode is
        // sent unchanged below.
        assertFalse(info.findViewById(R.id.mBusinessScope).isEnabled());
        // The address is the filed one, so no GPS lookup is made.
        assertEquals(null, host.backend.lastRequest("common/v1/getAddrByGps"));
        ((TextView) info.findViewById(R.id.mName)).setText("钱记便利店福田店");
        host.tap(R.id.mConfirm);

        host.follow(MerchantInNetResultActivity.class);
        Map<String, String> sent = host.backend.lastRequest("online/v1/addRealAuth");
        assertEquals("钱记便利店福田店", sent.get("merName"));
        assertEquals("5411", sent.get("mccCode"));
        // The place photo is the filed one, sent again without a new upload.
        assertTrue(sent.get("busiPlacePho").endsWith("/static/up/place41.jpg"));
    }

    @Test
    public void rejectedCompanyIsSentAgainWithItsNameUnderMerName() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = home(host, "13800000044");
        tapText(host, "收款码");
        // For this rejected company the tile opens the company identity screen filled from its
        // filing.
        CorporationUserInfoActivity id = host.follow(CorporationUserInfoActivity.class);
        host.waitFor("the filed identity", () -> "吴企业".equals(text(id, R.id.mName)));
        host.tap(R.id.mConfirm);
        CorporationBankCardActivity card = host.follow(CorporationBankCardActivity.class);
        settle(host);
        TextView name = card.findViewById(R.id.mAccountName);
        // On this screen the account name is shown and editable, so it can be typed in.
        assertTrue(name.isShown() && name.onCheckIsTextEditor());
        name.setText("深圳吴记科技南山有限公司");
        ((TextView) card.findViewById(R.id.mCard)).setText("6217002000005678");
        host.tap(R.id.mOpen);
        host.follow(BankActivity.class);
        tapText(host, "中国建设银行");
        // After a bank is chosen the bank list is gone, so the card screen becomes current again
        // before its branch field is tapped.
        host.current = card;
        host.tap(R.id.mSubbranchBankTV);
        host.follow(BankBranchActivity.class);
        tapText(host, "中国建设银行深圳南山支行");
        host.current = card;
        settle(host);
        host.tap(R.id.mConfirm);

        CorporationBusinessInfoActivity info = host.follow(CorporationBusinessInfoActivity.class);
        host.waitFor("the filed photos", () -> host.backend.lastRequest("online/v1/getMerImgCfgList") != null && hasText(info, "收银台"));
        settle(host);
        // The business name starts as the filed name and is changed to match the account name.
        assertEquals("深圳吴记科技有限公司", text(info, R.id.mName));
        ((TextView) info.findViewById(R.id.mName)).setText("深圳吴记科技南山有限公司");
        host.tap(R.id.mConfirm);

        host.follow(MerchantInNetResultActivity.class);
        Map<String, String> sent = host.backend.lastRequest("online/v1/addRealAuth");
        // A company is sent as merType "2", next to "0" for micro and "1" for individual.
        assertEquals("2", sent.get("merType"));
        // The edited name reaches both merName and accountName.
        assertEquals("深圳吴记科技南山有限公司 深圳吴记科技南山有限公司", sent.get("merName") + " " + sent.get("accountName"));
        assertEquals("91440300MA5G000044", sent.get("busiLicNo"));
        assertTrue(sent.get("busiLicPho").endsWith("/static/up/lic44.jpg"));
        host.current = main;
        BusinessInforActivity business = merchantInfo(host);
        // The settlement card shows the bank name followed by the last four digits of the card
        // number typed above, "(5678)".
        host.waitFor("the submitted card", () -> "中国建设银行 (5678)".equals(text(business, R.id.mSettlementCard)));
        assertEquals("对公", text(business, R.id.mSettlementType));
    }

    @Test
    public void salesmansNewMicroMerchantIsSubmittedAndThenInHisList() throws Exception {
        AppHost host = new AppHost();
        // startOnboarding returns the salesman's home, which is used again at the end to open his
        // merchant list.
        SalesmanMainActivity main = startOnboarding(host, R.id.mSmall);

        SalesmanSmallUserInfoAccessActivity id = host.follow(SalesmanSmallUserInfoAccessActivity.class);
        settle(host);
        // Each pair holds a slot id as a string and the JSON placed beside the picture for that
        // slot.
        String[][] sides = {{"" + R.id.mUploadFaceFront, "{\"name\": \"孙新店\", \"idNumber\": \"440305199101011234\"}"}, {"" + R.id.mUploadFaceBack, "{\"signDate\": \"20200101\", \"expiryDate\": \"20400101\"}"},
                {"" + R.id.mFrontOfBankCardLayout, "{\"bankCardNumber\": \"6222020200004011\"}"}};
        // Every reading reuses the same save file; picture overwrites the JPEG and its .json
        // before each tap.
        for (String[] side : sides) read(host, FileUtil.getSaveFile2(id.getApplication()), Integer.parseInt(side[0]), side[1]);
        pickFromGallery(host, R.id.mUploadBank);
        // The card's back is picked from the gallery, and its file name is checked in bankImgBack
        // below.
        pickFromGallery(host, R.id.mReverseBankCardLayout);
        ((TextView) id.findViewById(R.id.mPhone)).setText("13900000021");
        host.tap(R.id.mIvSame);
        host.tap(R.id.mBankName);
        host.follow(com.zaldadex.jiafutong.view.mine.activity.bank.BankActivity.class);
        tapText(host, "招商银行");
        host.current = id;
        host.tap(R.id.mAddress);
        // The area picker has one screen per level: province, city, then district. Each is
        // followed and tapped in turn.
        for (String place : new String[]{"广东省", "深圳市", "南山区"}) {
            host.follow(com.zaldadex.jiafutong.view.mine.activity.area.AddrAreaActivity.class);
            tapText(host, place);
        }
        host.current = id;
        // Waits until the chosen area fills the address field before confirming.
        host.waitFor("the area", () -> !text(id, R.id.mAddress).isEmpty());
        host.tap(R.id.mConfirm);

        SalesmanSmallBusinessInfoActivity info = host.follow(SalesmanSmallBusinessInfoActivity.class);
        host.waitFor("the GPS address", () -> "广东省 深圳市 南山区".equals(text(info, R.id.mBusinessAddress)));
        ((TextView) info.findViewById(R.id.mName)).setText("孙记新店便利店");
        ((TextView) info.findViewById(R.id.mAddress)).setText("科技园2号");
        host.tap(R.id.mBusinessScope);
        ReportAndTerminalTest.industry(host, info);
        // chooseRate hands the template choice back, because the rate screen was started for a
        // result.
        chooseRate(host, info);
        for (int row : new int[]{R.id.mBusinessPremisesLayout, R.id.mUploadDoorPic, R.id.mCashRegisterRL, R.id.mPeopleTheStorePhotoRl}) takeWithCamera(host, row);
        host.tap(R.id.mConfirm);

        host.follow(SalesmanMerchantInNetResultActivity.class);
        assertEquals("孙新店 440305199101011234", host.backend.lastRequest("online/v1/addRealAuth").get("realName") + " " + host.backend.lastRequest("online/v1/addRealAuth").get("certNo"));
        // The file name pickFromGallery built ends the bankImgBack path, which ties that parameter
        // to the card's back photo.
        assertTrue(host.backend.lastRequest("online/v1/addRealAuth").get("bankImgBack").endsWith("/gallery_" + R.id.mReverseBankCardLayout + ".jpg"));
        host.current = main;
        tapText(host, "商户列表");
        SalesmanMerchantListActivity list = host.follow(SalesmanMerchantListActivity.class);
        host.waitFor("the new merchant", () -> hasText(list, "孙记新店便利店"));
    }

    @Test
    public void salesmansMicroMerchantIdentityAndCardAreReadByTheirOcrButtons() throws Exception {
        AppHost host = new AppHost();
        startOnboarding(host, R.id.mSmall);

        SalesmanSmallUserInfoAccessActivity id = host.follow(SalesmanSmallUserInfoAccessActivity.class);
        settle(host);
        // The mIDOCR button fills the name and the ID number from its reading.
        read(host, FileUtil.getSaveFile2(id.getApplication()), R.id.mIDOCR, "{\"name\": \"孙识别\", \"idNumber\": \"440305199101015678\"}");
        assertEquals("孙识别 440305199101015678", text(id, R.id.mName) + " " + text(id, R.id.mIdentityNumber));
        // The mBankCardOCR button fills only the card number.
        read(host, FileUtil.getSaveFile2(id.getApplication()), R.id.mBankCardOCR, "{\"bankCardNumber\": \"6222020200004012\"}");
        assertEquals("6222020200004012", text(id, R.id.mCard));
    }

    @Test
    public void salesmansIndividualMerchantIsFilledFromTheLicenceReadingAndSubmittedWithItsPhotos() throws Exception {
        AppHost host = new AppHost();
        startOnboarding(host, R.id.mCompany);

        SalesmanCompanyUserInfoActivity id = host.follow(SalesmanCompanyUserInfoActivity.class);
        settle(host);
        read(host, FileUtil.getSaveFile2(id.getApplication()), R.id.mIDOCR, "{\"name\": \"钱识别\", \"idNumber\": \"440305199202020000\"}");
        assertEquals("钱识别 440305199202020000", text(id, R.id.mName) + " " + text(id, R.id.mIdentityNumber));
        // This face-front reading comes after the mIDOCR one, and its name is the one realName
        // carries at the end.
        read(host, FileUtil.getSaveFile2(id.getApplication()), R.id.mUploadFaceFront, "{\"name\": \"钱个体\", \"idNumber\": \"440305199202021234\"}");
        read(host, FileUtil.getSaveFile2(id.getApplication()), R.id.mUploadFaceBack, "{\"signDate\": \"20200101\", \"expiryDate\": \"20400101\"}");
        pickFromGallery(host, R.id.mUploadBank);
        ((TextView) id.findViewById(R.id.mLoginPhone)).setText("13900000031");
        host.tap(R.id.mConfirm);

        SalesmanCompanyBankCardActivity card = host.follow(SalesmanCompanyBankCardActivity.class);
        // The card number is read on the bank-card screen and is sent as accountNo.
        read(host, FileUtil.getSaveFile2(card.getApplication()), R.id.mFrontOfBankCardLayout, "{\"bankCardNumber\": \"6222020200004031\"}");
        host.tap(R.id.mConfirm);

        SalesmanCompanyBusinessInfoActivity info = host.follow(SalesmanCompanyBusinessInfoActivity.class);
        host.waitFor("the photo list and the GPS address", () -> hasText(info, "收银台") && !text(info, R.id.mBusinessAddress).isEmpty());
        // The licence is read from getSaveFile, not getSaveFile2, which the identity and card
        // readings use.
        read(host, FileUtil.getSaveFile(info.getApplication()), R.id.mUploadLicencePic, "{\"words_result\": {\"社会信用代码\": {\"words\": \"92440300MA5G000031\"}, \"单位名称\": {\"words\": \"钱记个体便利店\"}, "
                + "\"成立日期\": {\"words\": \"2021年3月1日\"}, \"有效期\": {\"words\": \"长期\"}, \"注册资本\": {\"words\": \"50万元\"}}}");
        // The licence reading is reformatted: the Chinese-style founding day becomes
        // dash-separated numbers without zero padding, and the capital loses its unit, so "50万元"
        // shows as "50".
        assertEquals("92440300MA5G000031 钱记个体便利店 2021-3-1 长期 50", text(info, R.id.mLicenceNum) + " " + text(info, R.id.mName) + " "
                + text(info, R.id.mLicenceStartTime) + " " + text(info, R.id.mLicenceEndTime) + " " + text(info, R.id.mRegisteredCapital));
        pickFromGallery(host, R.id.mUploadHandLicencePic);
        host.tap(R.id.mBusinessScope);
        host.follow(com.zaldadex.jiafutong.view.report.activity.industry.IndustryActivity.class);
        tapText(host, "餐饮");
        android.app.Activity types = host.follow(com.zaldadex.jiafutong.view.report.activity.industry.second.IndustrySecondActivity.class);
        // The second industry level lists only the chosen category's types.
        host.waitFor("餐饮's types", () -> hasText(types, "快餐店") && hasText(types, "餐馆/正餐") && !hasText(types, "便利店"));
        tapText(host, "快餐店");
        host.current = info;
        ((TextView) info.findViewById(R.id.mAddress)).setText("科技园3号");
        chooseRate(host, info);
        // These three photo rows are filled through ReportAndTerminalTest.photoRow, not
        // takeWithCamera.
        for (String photo : new String[]{"营业场所", "门头照", "收银台"}) ReportAndTerminalTest.photoRow(host, info, photo);
        host.tap(R.id.mConfirm);

        host.follow(SalesmanMerchantInNetResultActivity.class);
        Map<String, String> sent = host.backend.lastRequest("online/v1/addRealAuth");
        assertEquals("1 钱记个体便利店 92440300MA5G000031 钱个体 6222020200004031", sent.get("merType") + " " + sent.get("merName") + " " + sent.get("busiLicNo") + " " + sent.get("realName") + " " + sent.get("accountNo"));
        // The mccCode is the one for the type chosen at the second level.
        assertEquals("5814", sent.get("mccCode"));
        for (String photo : new String[]{"busiLicPho", "busiLicHoldPho", "certFace", "certBack", "certBody", "bankImg", "busiPlacePho", "busiDoorPho", "busiCashierPho"}) {
            // The message carries the parameter name and its value, so a failure shows which photo
            // is missing.
            assertTrue(photo + " " + sent.get(photo), sent.get(photo).contains("/static/up/"));
        }
    }

    @Test
    public void salesmansCompanyIdentityGoesOnWithTheDatesPickedOverTheRead() throws Exception {
        AppHost host = new AppHost();
        startOnboarding(host, R.id.mEnterpriseMerchant);
        SalesmanCorporationUserInfoActivity id = host.follow(SalesmanCorporationUserInfoActivity.class);
        settle(host);
        read(host, FileUtil.getSaveFile2(id.getApplication()), R.id.mUploadFaceFront, "{\"name\": \"周企业\", \"idNumber\": \"440305199303031234\"}");
        read(host, FileUtil.getSaveFile2(id.getApplication()), R.id.mUploadFaceBack, "{\"signDate\": \"20200101\", \"expiryDate\": \"20400101\"}");
        pickFromGallery(host, R.id.mUploadBank);
        // the pickers write their dates into the two fields
        ((TextView) id.findViewById(R.id.icDateStart)).setText("2021-02-03");
        ((TextView) id.findViewById(R.id.icDateEnd)).setText("2041-02-03");
        ((TextView) id.findViewById(R.id.mLoginPhone)).setText("13900000032");
        host.tap(R.id.mConfirm);
        host.follow(SalesmanCorporationBankCardActivity.class);
        // The confirmed identity takes the dates typed into the two fields, not the dates read
        // from the back of the card.
        assertEquals("2021-02-03 2041-02-03", id.getRealNameItem().getCertStime() + " " + id.getRealNameItem().getCertEtime());
    }

    @Test
    public void smallMerchantOverItsLimitIsRefusedWithTheServersReasonAndIndividualOpens() throws Exception {
        AppHost host = new AppHost();
        home(host, "13800000043");
        tapText(host, "收款码");
        MerchantAccessActivity access = host.follow(MerchantAccessActivity.class);
        host.waitFor("the merchant status", () -> host.backend.lastRequest("online/v1/getMerchantStatus") != null && access.findViewById(R.id.mSmall).isEnabled());
        host.tap(R.id.mSmall);
        // The refusal text is the server's reason, shown as a toast.
        host.waitFor("the refusal", () -> "该地区小微商户名额已满，请选择其他商户类型".equals(ShadowToast.getTextOfLatestToast()));
        // With the micro type refused, no dialog with the go-on button is showing.
        assertTrue(showing() == null || showing().findViewById(R.id.mGoOpen) == null);
        host.tap(R.id.mCompany);
        host.waitFor("the 个体 hint", () -> showing() != null && showing().findViewById(R.id.mGoOpen) != null);
        // The individual type passes the same limit check, sent with merType "1", and shows its
        // hint.
        assertEquals("1", host.backend.lastRequest("online/v1/queryMerLimitStatus").get("merType"));
    }

    static MainActivity home(AppHost host, String phone) throws Exception {
        // These permissions are granted before login, so the home and merchant screens can start
        // without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = host.logIn(phone, "a1234567", MainActivity.class);
        // Waits for the payment-info and merchant-status requests and the tile text, so later taps
        // reach a loaded home page.
        host.waitFor("the home page", () -> host.backend.requested().contains("trade/payInfo") && host.backend.requested().contains("online/v1/getMerchantStatus") && hasText(main, "收款码"));
        settle(host);
        return main;
    }

    /** 企业 from the merchant types, past its hint and the identity filed under the name, to its settlement card. */
    static CorporationBankCardActivity companyCard(AppHost host, String name) throws Exception {
        // Called from the merchant-type screen, which must be current.
        host.tap(R.id.mEnterpriseMerchant);
        host.waitFor("the company hint", () -> showing() != null && showing().findViewById(R.id.mGoOpen) != null);
        showing().findViewById(R.id.mGoOpen).performClick();
        CorporationUserInfoActivity company = host.follow(CorporationUserInfoActivity.class);
        // Waits until the identity screen shows the given name, which tells which filed identity
        // was loaded.
        host.waitFor("the filed identity", () -> name.equals(text(company, R.id.mName)));
        host.tap(R.id.mConfirm);
        CorporationBankCardActivity card = host.follow(CorporationBankCardActivity.class);
        // Settles so the card screen's own requests have answered before the caller asserts on it.
        settle(host);
        return card;
    }

    /** The salesman 13800000089 opens 商户入网, picks the merchant type and goes past its hint; returns his home. */
    static SalesmanMainActivity startOnboarding(AppHost host, int type) throws Exception {
        // Location permissions are added here because the salesman's business screens resolve the
        // address from GPS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SalesmanMainActivity main = host.logIn("13800000089", "a1234567", SalesmanMainActivity.class);
        host.waitFor("the tiles", () -> hasText(main, "商户入网"));
        tapText(host, "商户入网");
        host.follow(SalesmanMerchantAccessActivity.class);
        // type is one of the type buttons: mSmall, mCompany or mEnterpriseMerchant.
        host.tap(type);
        host.waitFor("the type's hint", () -> showing() != null && showing().findViewById(R.id.mGoOpen) != null);
        showing().findViewById(R.id.mGoOpen).performClick();
        return main;
    }

    /** 更多 → 聚合支付 → 商户开通 → 商户信息 */
    static BusinessInforActivity merchantInfo(AppHost host) throws Exception {
        MerchantAccessActivity opened = merchantAccess(host);
        TextView merchantInfo = ((ActionBarCommon) opened.findViewById(R.id.mABC)).getRightTextView();
        // Clicks only once the action bar's right text reads the merchant-info entry.
        host.waitFor("the 商户信息 entry", () -> "商户信息".equals(merchantInfo.getText().toString()));
        merchantInfo.performClick();
        return host.follow(BusinessInforActivity.class);
    }

    /** 更多 → 聚合支付 → 商户开通 */
    static MerchantAccessActivity merchantAccess(AppHost host) throws Exception {
        // Starts from the home page, which must be current.
        tapText(host, "更多");
        host.follow(MoreMenuActivity.class);
        tapText(host, "聚合支付");
        host.follow(AggregateActivity.class);
        tapText(host, "商户开通");
        return host.follow(MerchantAccessActivity.class);
    }

    static Dialog showing() {
        // A dialog that was dismissed counts as none, so callers can test for null and then for a
        // view inside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }


    /** A picture as a camera writes it, with what the OCR stand-in reads from it beside it. */
    public static File picture(File file, String ocr) throws Exception {
        // Creates the parent folder, because the camera and cache paths may not exist yet.
        file.getParentFile().mkdirs();
        // A small 64x48 image filled with one colour is enough for any code that decodes it as a
        // JPEG.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The reading is written to the picture's path with ".json" appended, in UTF-8. With null
        // nothing is written, and a .json left there by an earlier call stays.
        if (ocr != null) Files.write(new File(file.getPath() + ".json").toPath(), ocr.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Answers the activity the current screen started for a result, as that activity would (the OCR camera names what it shot). */
    public static Intent answer(AppHost host, Intent result) throws Exception {
        // A one-element array lets the lambda pass the found intent out.
        Intent[] picker = new Intent[1];
        host.waitFor("the started picker", () -> {
            // the screens the test followed were started for a result too; a picker is the system's or the OCR camera
            for (ShadowActivity.IntentForResult next; picker[0] == null && (next = shadowOf(host.current).getNextStartedActivityForResult()) != null; ) {
                // Intents with an explicit component other than CameraActivity are the test's own
                // screens. The loop drains them and stops at the first implicit intent or the
                // camera.
                if (next.intent.getComponent() == null || next.intent.getComponent().getClassName().equals(CameraActivity.class.getName())) picker[0] = next.intent;
            }
            return picker[0] != null;
        });
        Intent asked = picker[0];
        // If the same intent also heads the application's started-activity queue, it is popped, so
        // later peekNextStartedActivity checks don't see it.
        Intent head = shadowOf(host.current.getApplication()).peekNextStartedActivity();
        // filterEquals compares the action, data, type, component and categories, but not the
        // extras.
        if (head != null && head.filterEquals(asked)) shadowOf(host.current.getApplication()).getNextStartedActivity();
        // For a camera capture, the picture is written where the app asked: the URI's last segment
        // under the app's external Pictures folder.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            picture(new File(host.current.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()), null);
            // a file the app named under the external storage root (the file provider's "external" path)
            if (out.getPath().startsWith("/external/")) picture(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length())), null);
        }
        // The contentType extra from the request is sent back in the result.
        if (asked.hasExtra("contentType")) result.putExtra("contentType", asked.getStringExtra("contentType"));
        // The result is delivered to the current screen as RESULT_OK.
        shadowOf(host.current).receiveResult(asked, Activity.RESULT_OK, result);
        // Returns the intent that was answered, which takeWithCamera puts in its wait message.
        return asked;
    }

    /** Taps 费率, picks 优惠费率 in the salesman's templates and hands the choice back to the screen that asked. */
    static void chooseRate(AppHost host, Activity info) throws Exception {
        host.tap(R.id.mChooseRate);
        SalesmanRateModelActivity rates = host.follow(SalesmanRateModelActivity.class);
        host.waitFor("the templates", () -> hasText(rates, "优惠费率"));
        // Ticks the chosen template's row before confirming.
        host.tapInRow("优惠费率", R.id.mIvChoose);
        host.tap(R.id.mConfirm);
        // Earlier started-for-result intents of the screen, such as the industry screen's, are
        // skipped until the rate screen's intent is found.
        Intent asked = shadowOf(info).getNextStartedActivityForResult().intent;
        while (!asked.getComponent().getClassName().equals(SalesmanRateModelActivity.class.getName())) asked = shadowOf(info).getNextStartedActivityForResult().intent;
        // The rate screen's result code and intent are handed to the screen that started it, as
        // the system would after it finishes.
        shadowOf(info).receiveResult(asked, shadowOf(rates).getResultCode(), shadowOf(rates).getResultIntent());
        // The rate screen was the last one followed, so the business screen becomes current again.
        host.current = info;
    }

    /** Taps a slot that opens the OCR camera, hands back a picture with what the OCR stand-in reads beside it, and waits for its upload. */
    static void read(AppHost host, File shot, int slot, String ocr) throws Exception {
        // Uploads are counted before the tap, so the wait needs exactly one new upload and not a
        // total.
        int uploads = count(host, "common/v1/fileUploadAli");
        // The picture and its reading are written before the tap, so they exist when the camera
        // result arrives.
        picture(shot, ocr);
        host.tap(slot);
        // An empty result is enough, because the app reads the picture from the save file.
        answer(host, new Intent());
        host.waitFor("the upload of the read picture", () -> count(host, "common/v1/fileUploadAli") == uploads + 1);
        settle(host);
    }

    /** Taps a photo slot, chooses the album in the dialog and hands back a picture; waits for its upload. */
    public static void pickFromGallery(AppHost host, int slot) throws Exception {
        int uploads = count(host, "common/v1/fileUploadAli");
        host.tap(slot);
        host.waitFor("the photo choice", () -> showing() != null && showing().findViewById(R.id.mTop) != null);
        // mTop is the dialog's first choice, which this helper uses to pick from the album.
        showing().findViewById(R.id.mTop).performClick();
        // The file is named after the slot id in the cache folder, so each slot's picture can be
        // recognised in the sent paths.
        File file = picture(new File(host.current.getCacheDir(), "gallery_" + slot + ".jpg"), null);
        answer(host, new Intent().setData(Uri.fromFile(file)));
        host.waitFor("the upload", () -> count(host, "common/v1/fileUploadAli") == uploads + 1);
        settle(host);
    }

    /** Taps a photo row, chooses the camera and hands back the picture it took; waits for its upload. */
    static void takeWithCamera(AppHost host, int row) throws Exception {
        int uploads = count(host, "common/v1/fileUploadAli");
        host.tap(row);
        host.waitFor("the photo choice", () -> showing() != null && showing().findViewById(R.id.mCenter) != null);
        // mCenter is the dialog's camera choice; answer then writes the picture to the path the
        // capture intent asked for.
        showing().findViewById(R.id.mCenter).performClick();
        Intent asked = answer(host, new Intent());
        host.waitFor("the upload of " + asked, () -> count(host, "common/v1/fileUploadAli") == uploads + 1);
        settle(host);
    }

    static int count(AppHost host, String route) {
        int n = 0;
        // Counts every occurrence of the route in the request log. After forgetRequests the count
        // starts again from zero, which is why each helper takes its own baseline.
        for (String each : host.backend.requested()) if (each.equals(route)) n++;
        return n;
    }
}
