package com.zaldadex.jiafutong.merchant;

import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.answer;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.home;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.picture;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.showing;
import static com.zaldadex.jiafutong.AppHost.text;
import static com.zaldadex.jiafutong.network.NetworkTest.settle;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.utils.FileUtil;
import com.zaldadex.jiafutong.view.mine.activity.area.AddrAreaActivity;
import com.zaldadex.jiafutong.view.realnameverify.distinguishphoto.DistinguishActivity;
import com.zaldadex.jiafutong.view.realnameverify.realnamephoto.RealNamePhotoActivity;
import com.zaldadex.jiafutong.view.realnameverify.realnamesettlement.RealNameSettlementActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Real-name verification of a merchant who has none yet: ID photos read by OCR, a hand-held photo, the settlement card with SMS. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RealNameTest {

    @Test
    public void idPhotosAndCardAreReadAndCarriedToTheSettlementStep() throws Exception {
        AppHost host = new AppHost();
        home(host, "13800000042");
        tapText(host, "收款码");
        host.waitFor("the real-name prompt", () -> showing() != null && showing().findViewById(R.id.mTvRealName) != null);
        showing().findViewById(R.id.mTvRealName).performClick();
        RealNamePhotoActivity photos = host.follow(RealNamePhotoActivity.class);

        scan(host, photos, R.id.ll_id_card_font, "{\"name\": \"孙实名\", \"idNumber\": \"440305198803031234\"}");
        scan(host, photos, R.id.ll_id_card_back, "{\"issueAuthority\": \"深圳市公安局\", \"signDate\": \"20180301\", \"expiryDate\": \"20380301\"}");
        host.tap(R.id.ll_id_card_hand);
        host.waitFor("the hand-held guide", () -> showing() != null && showing().findViewById(R.id.mABC) != null);
        ((per.goweii.actionbarex.common.ActionBarCommon) showing().findViewById(R.id.mABC)).getRightTextView().performClick();
        File held = picture(new File(photos.getCacheDir(), "held.jpg"), null);
        answer(host, new Intent().setData(Uri.fromFile(held)));
        host.waitFor("the hand-held upload", () -> MerchantAccessTest.count(host, "common/v1/fileUploadAli") == 3);
        scan(host, photos, R.id.ll_bank_card_back, "{\"bankCardNumber\": \"6222 0202 0000 4211\"}");
        host.tap(R.id.mTvNext);

        RealNameSettlementActivity card = host.follow(RealNameSettlementActivity.class);
        assertEquals("孙实名", text(card, R.id.mName));
        assertEquals("440305198803031234", text(card, R.id.idCard));
        assertEquals("2018-03-01", text(card, R.id.icDateStart));
        assertEquals("2038-03-01", text(card, R.id.icDateEnd));
        assertEquals("6222020200004211", text(card, R.id.mAccountNo).replace(" ", ""));
        host.waitFor("the card's bank", () -> "工商银行".equals(text(card, R.id.mBankTV)));
        settle(host);

        ((TextView) card.findViewById(R.id.mAccountNo)).setText("6258020200004299");
        host.waitFor("the credit card refused", () -> "6258020200004299".equals(host.backend.lastRequest("common/v1/queryCardType").get("bankCardNo")) && text(card, R.id.mBankTV).isEmpty());
        settle(host);
        ((TextView) card.findViewById(R.id.mAccountNo)).setText("6225880200004277");
        host.waitFor("the debit card's bank", () -> "招商银行".equals(text(card, R.id.mBankTV)));

        host.tap(R.id.mAreaLL);
        for (String place : new String[]{"广东省", "深圳市", "南山区"}) {
            host.follow(AddrAreaActivity.class);
            tapText(host, place);
        }
        host.current = card;
        host.waitFor("the card's area", () -> "广东省 深圳市 南山区".equals(text(card, R.id.mAreaTV)));
        ((TextView) card.findViewById(R.id.mPhone)).setText("13800000042");
        host.tap(R.id.mSend);
        host.waitFor("the SMS code", () -> host.backend.smsCode("13800000042") != null && !card.findViewById(R.id.mSend).isEnabled());
    }

    /** Taps an OCR photo slot, hands the camera's picture back, confirms what the recognition screen read, and waits for the upload. */
    static void scan(AppHost host, RealNamePhotoActivity photos, int slot, String ocr) throws Exception {
        int uploads = MerchantAccessTest.count(host, "common/v1/fileUploadAli");
        picture(FileUtil.getSaveFile2(photos.getApplication()), ocr);
        host.tap(slot);
        answer(host, new Intent());
        DistinguishActivity read = host.follow(DistinguishActivity.class);
        host.waitFor("the recognition", () -> read.findViewById(R.id.ll_success).isShown());
        host.tap(R.id.sure);
        Intent asked = shadowOf(photos).getNextStartedActivityForResult().intent;
        while (!asked.getComponent().getClassName().equals(DistinguishActivity.class.getName())) asked = shadowOf(photos).getNextStartedActivityForResult().intent;
        shadowOf(photos).receiveResult(asked, shadowOf(read).getResultCode(), shadowOf(read).getResultIntent());
        host.current = photos;
        host.waitFor("the upload", () -> MerchantAccessTest.count(host, "common/v1/fileUploadAli") == uploads + 1);
    }
}
