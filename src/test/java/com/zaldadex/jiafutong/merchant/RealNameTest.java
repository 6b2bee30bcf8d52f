/*
 * A Robolectric test walks a merchant with no real-name verification from the home screen's
 * receiving-code entry through the ID and card photos, the settlement card form and the face
 * check, then into opening a micro merchant. The test method moves screen by screen, pointing
 * host.current at the activity whose views host.tap should reach. The helpers scan and
 * confirmWithFace wrap the round trips that repeat. Both wait on counts of backend requests, so
 * each upload or verification has finished before the next step starts. The face check runs
 * against a FaceStandIn that is started just before submitting and stopped in a finally block.
 */
package com.zaldadex.jiafutong.merchant;

import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.answer;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.home;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.picture;
import static com.zaldadex.jiafutong.merchant.MerchantAccessTest.showing;
import static com.zaldadex.jiafutong.AppHost.text;
import static com.zaldadex.jiafutong.network.NetworkTest.settle;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.utils.FileUtil;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.merchantAccess.MerchantAccessActivity;
import com.zaldadex.jiafutong.view.merchantAccess.smallUserInfo.SmallUserInfoAccessActivity;
import com.zaldadex.jiafutong.view.mine.activity.area.AddrAreaActivity;
import com.zaldadex.jiafutong.view.realnameverify.distinguishphoto.DistinguishActivity;
import com.zaldadex.jiafutong.view.realnameverify.realnamephoto.RealNamePhotoActivity;
import com.zaldadex.jiafutong.view.realnameverify.realnamesettlement.RealNameSettlementActivity;

import java.io.File;

import backend.FaceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification of a merchant who has none yet: ID photos read by OCR, a hand-held photo, the settlement card with SMS, the face check. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RealNameTest {

    /**
     * One run covers failed OCR, successful OCR, bank lookup for two card numbers, the area
     * picker, the SMS code, a refused and an accepted submission, and the merchant-access screen
     * that follows.
     */
    @Test
    public void idPhotosAndCardAreReadAndVerifiedOnlyWithTheRightSmsCode() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = home(host, "13800000042");
        tapText(host, "收款码");
        // For this merchant, tapping 收款码 shows a real-name prompt dialog instead of opening
        // merchant access, which the later tap at the end of the test does.
        host.waitFor("the real-name prompt", () -> showing() != null && showing().findViewById(R.id.mTvRealName) != null);
        showing().findViewById(R.id.mTvRealName).performClick();
        RealNamePhotoActivity photos = host.follow(RealNamePhotoActivity.class);

        // a photo the OCR cannot read shows the failure, on an ID side and on the card
        for (int slot : new int[]{R.id.ll_id_card_font, R.id.ll_bank_card_back}) {
            // Each pass points host.current back at the photo screen, because the previous pass
            // followed into the recognition screen.
            host.current = photos;
            // The picture goes where FileUtil.getSaveFile2 points and the camera result is an
            // empty Intent, so the app reads that file. Deleting the .json beside it leaves the
            // recognition with nothing to read.
            File unreadable = picture(FileUtil.getSaveFile2(photos.getApplication()), null);
            new File(unreadable.getPath() + ".json").delete();
            host.tap(slot);
            answer(host, new Intent());
            DistinguishActivity read = host.follow(DistinguishActivity.class);
            host.waitFor("the failure", () -> "识别失败".equals(text(read, R.id.tvDetail)));
        }
        host.current = photos;
        // The back side's signDate 20180301 comes out as 2018-03-01 on the card screen, and
        // expiryDate likewise.
        scan(host, photos, R.id.ll_id_card_font, "{\"name\": \"孙实名\", \"idNumber\": \"440305198803031234\"}");
        scan(host, photos, R.id.ll_id_card_back, "{\"issueAuthority\": \"深圳市公安局\", \"signDate\": \"20180301\", \"expiryDate\": \"20380301\"}");
        host.tap(R.id.ll_id_card_hand);
        host.waitFor("the hand-held guide", () -> showing() != null && showing().findViewById(R.id.mABC) != null);
        ((per.goweii.actionbarex.common.ActionBarCommon) showing().findViewById(R.id.mABC)).getRightTextView().performClick();
        File held = picture(new File(photos.getCacheDir(), "held.jpg"), null);
        answer(host, new Intent().setData(Uri.fromFile(held)));
        // Three uploads so far: the ID front, the ID back and the hand-held photo. The unreadable
        // photos in the loop added none.
        host.waitFor("the hand-held upload", () -> MerchantAccessTest.count(host, "common/v1/fileUploadAli") == 3);
        // The number is read with spaces. The assertion below strips them before comparing with
        // 6222020200004211.
        scan(host, photos, R.id.ll_bank_card_back, "{\"bankCardNumber\": \"6222 0202 0000 4211\"}");
        host.tap(R.id.mTvNext);

        RealNameSettlementActivity card = host.follow(RealNameSettlementActivity.class);
        assertEquals("孙实名", text(card, R.id.mName));
        assertEquals("440305198803031234", text(card, R.id.idCard));
        assertEquals("2018-03-01", text(card, R.id.icDateStart));
        assertEquals("2038-03-01", text(card, R.id.icDateEnd));
        assertEquals("6222020200004211", text(card, R.id.mAccountNo).replace(" ", ""));
        // The bank name arrives later than the copied fields, from a card-type lookup, so it is
        // waited for rather than asserted.
        host.waitFor("the card's bank", () -> "工商银行".equals(text(card, R.id.mBankTV)));
        settle(host);

        ((TextView) card.findViewById(R.id.mAccountNo)).setText("6258020200004299");
        // Both conditions are needed: the lookup must have been sent with the new number, and the
        // bank field must then have been cleared for it.
        host.waitFor("the credit card refused", () -> "6258020200004299".equals(host.backend.lastRequest("common/v1/queryCardType").get("bankCardNo")) && text(card, R.id.mBankTV).isEmpty());
        settle(host);
        ((TextView) card.findViewById(R.id.mAccountNo)).setText("6225880200004277");
        host.waitFor("the debit card's bank", () -> "招商银行".equals(text(card, R.id.mBankTV)));

        host.tap(R.id.mAreaLL);
        // Each level of the area picker opens a new AddrAreaActivity, so each level is followed
        // before its place is tapped.
        for (String place : new String[]{"广东省", "深圳市", "南山区"}) {
            host.follow(AddrAreaActivity.class);
            tapText(host, place);
        }
        host.current = card;
        // The three chosen levels are joined with single spaces.
        host.waitFor("the card's area", () -> "广东省 深圳市 南山区".equals(text(card, R.id.mAreaTV)));
        ((TextView) card.findViewById(R.id.mPhone)).setText("13800000042");
        host.tap(R.id.mSend);
        // The send button turns disabled once the code has gone out, which marks the request as
        // handled.
        host.waitFor("the SMS code", () -> host.backend.smsCode("13800000042") != null && !card.findViewById(R.id.mSend).isEnabled());

        // after the face check, a wrong SMS code is refused and the right one verifies the real name
        shadowOf(card.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FaceStandIn face = new FaceStandIn();
        face.start();
        try {
            ((TextView) card.findViewById(R.id.mCode)).setText("000000");
            confirmWithFace(host, card);
            host.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            // The face prompt uses the same "test" tag as the success dialog, so null here shows
            // that neither is open after the refusal.
            assertNull(card.getSupportFragmentManager().findFragmentByTag("test"));
            ((TextView) card.findViewById(R.id.mCode)).setText(host.backend.smsCode("13800000042"));
            confirmWithFace(host, card);
            host.waitFor("the verification", () -> card.getSupportFragmentManager().findFragmentByTag("test") != null);
            Dialog done = ((DialogFragment) card.getSupportFragmentManager().findFragmentByTag("test")).getDialog();
            assertEquals("认证成功！", ((TextView) done.findViewById(R.id.mContent)).getText().toString());
            done.findViewById(R.id.mConfirm).performClick();
            // Confirming the success dialog finishes the settlement screen.
            host.waitFor("the screen to close", card::isFinishing);
        } finally {
            face.stop();
        }

        // the receiving code now goes on to opening the merchant, whose identity step shows the verified card
        host.current = main;
        // Settling on the home screen lets it handle the return from the finished real-name
        // screens before the same entry is tapped again.
        settle(host);
        tapText(host, "收款码");
        MerchantAccessActivity access = host.follow(MerchantAccessActivity.class);
        // mSmall becomes enabled only once the merchant status has loaded.
        host.waitFor("the merchant status", () -> access.findViewById(R.id.mSmall).isEnabled());
        host.tap(R.id.mSmall);
        host.waitFor("the micro merchant hint", () -> showing() != null && showing().findViewById(R.id.mGoOpen) != null);
        showing().findViewById(R.id.mGoOpen).performClick();
        SmallUserInfoAccessActivity id = host.follow(SmallUserInfoAccessActivity.class);
        host.waitFor("the verified card", () -> "6225880200004277".equals(text(id, R.id.mCard)));
        // The address carries the province and city with a trailing space and no district, unlike
        // the card's area field.
        assertEquals("广东省 深圳市 ", text(id, R.id.mAddress));
    }

    /** Submits the settlement step: confirms the face prompt and hands the face check the camera's picture. */
    static void confirmWithFace(AppHost host, RealNameSettlementActivity card) throws Exception {
        // The earlier count lets the final wait tell a new verification request apart from one
        // sent on a previous attempt.
        int sent = java.util.Collections.frequency(host.backend.requested(), "office/v1/realNameVerification");
        host.tap(R.id.mConfirm);
        host.waitFor("the face prompt", () -> card.getSupportFragmentManager().findFragmentByTag("test") != null);
        ((DialogFragment) card.getSupportFragmentManager().findFragmentByTag("test")).getDialog().findViewById(R.id.mConfirm).performClick();
        // A one-slot array lets the lambda keep the camera intent it finds across polls.
        Intent[] camera = new Intent[1];
        host.waitFor("the camera", () -> {
            // Started-for-result intents are drained until an image-capture one appears. Any
            // others queued before it are skipped.
            for (ShadowActivity.IntentForResult next; camera[0] == null && (next = shadowOf(card).getNextStartedActivityForResult()) != null; ) {
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) camera[0] = next.intent;
            }
            return camera[0] != null;
        });
        // A 48×64 bitmap filled with one color comes back as the "data" extra, the thumbnail form
        // of an image-capture result.
        Bitmap picture = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xffc89c7a);
        shadowOf(card).receiveResult(camera[0], Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // inFlight() == 0 ensures the response, and not just the request, has been processed
        // before the caller checks the toast or dialog.
        host.waitFor("the verification request", () -> java.util.Collections.frequency(host.backend.requested(), "office/v1/realNameVerification") > sent && host.backend.inFlight() == 0);
    }

    /** Taps an OCR photo slot, hands the camera's picture back, confirms what the recognition screen read, and waits for the upload. */
    static void scan(AppHost host, RealNamePhotoActivity photos, int slot, String ocr) throws Exception {
        // Taking the baseline before tapping lets the final wait expect exactly one more upload.
        int uploads = MerchantAccessTest.count(host, "common/v1/fileUploadAli");
        // Unlike the unreadable photos, this one is written with the OCR answer the recognition
        // screen will read.
        picture(FileUtil.getSaveFile2(photos.getApplication()), ocr);
        host.tap(slot);
        answer(host, new Intent());
        DistinguishActivity read = host.follow(DistinguishActivity.class);
        host.waitFor("the recognition", () -> read.findViewById(R.id.ll_success).isShown());
        host.tap(R.id.sure);
        // The photo screen may also have started the camera for result. Intents are skipped until
        // the one aimed at DistinguishActivity, whose result is then handed back with the
        // recognition screen's own code and intent.
        Intent asked = shadowOf(photos).getNextStartedActivityForResult().intent;
        while (!asked.getComponent().getClassName().equals(DistinguishActivity.class.getName())) asked = shadowOf(photos).getNextStartedActivityForResult().intent;
        shadowOf(photos).receiveResult(asked, shadowOf(read).getResultCode(), shadowOf(read).getResultIntent());
        // Moves host.current back to the photo screen for the next tap, since the helper followed
        // into the recognition screen.
        host.current = photos;
        host.waitFor("the upload", () -> MerchantAccessTest.count(host, "common/v1/fileUploadAli") == uploads + 1);
    }
}
