/*
 * Exercises paying a merchant by scanning its code, and paying in person with the user's own
 * payment code, under Robolectric with a paused looper. Each test judges both the screens and the
 * requests that AppHost's backend recorded. home grants runtime permissions and logs in, scan
 * answers the app's scan screen with a zxing-style result, and scanToPay chains both and waits for
 * the default card. Screens reached through open are tracked and torn down after each test.
 * host.backend.pay completes a trade on the backend side, and the app's polling then leads to the
 * result screen.
 */
package com.zaldadex.jiafutong.pos;

import static com.zaldadex.jiafutong.network.NetworkTest.hasText;
import static com.zaldadex.jiafutong.network.NetworkTest.settle;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.utils.SPUtils;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.main.activity.sweep.ScanItActivity;
import com.zaldadex.jiafutong.view.main.activity.sweep.scanresult.ScanResultActivity;
import com.zaldadex.jiafutong.view.main.activity.sweep.scanresult.payResult.ScanResultCallbackActivity;
import com.zaldadex.jiafutong.view.order.activity.payResult.PayResultActivity;
import com.zaldadex.jiafutong.view.payment.activity.payment.PaymentActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying a merchant: scanning its code from the home page, and showing my payment code (seed 13800000050, pay password 135790). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanAndPayTest {
    /**
     * Filled by open; JUnit makes a new instance for each test, so the list only ever holds the
     * current test's screens.
     */
    private final List<Activity> opened = new ArrayList<>();

    /** Android ends the screens this test opened once it is over (they would otherwise go on polling in later tests). */
    @After
    public void closeScreens() {
        // Screens already destroyed are skipped. The rest go through pause, stop and destroy in
        // lifecycle order on the main thread via runOnMainSync.
        for (Activity screen : opened) {
            if (screen.isDestroyed()) continue;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            });
        }
    }

    <T extends Activity> T open(AppHost host, Class<T> screen) throws Exception {
        // Works like host.follow but also records the screen, so closeScreens can end it after the
        // test.
        T started = host.follow(screen);
        opened.add(started);
        return started;
    }

    /** the text of a merchant's fixed plate, as the stand-in issues it */
    static String merchantCode(String merchant) {
        // Removes "/app-api/" from the stored API host and appends "/qr/F" plus the merchant's
        // phone; merchantCode("13800000009") ends with "/qr/F13800000009".
        return SPUtils.INSTANCE.getString("APIHOST").replace("/app-api/", "") + "/qr/F" + merchant;
    }

    static MainActivity home(AppHost host, String phone) throws Exception {
        // Permissions are granted before logging in so no permission request interrupts the login
        // or the home page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = host.logIn(phone, "a1234567", MainActivity.class);
        // The home page counts as ready once it has asked for payInfo and drawn its
        // partner-management entry; settle then drains what remains queued.
        host.waitFor("the home page", () -> host.backend.requested().contains("trade/payInfo") && hasText(main, "伙伴管理"));
        settle(host);
        return main;
    }

    /** The camera's part: the scan screen the app opened hands back the text it read, as the scan library does. */
    static void scan(AppHost host, String text) throws Exception {
        Activity from = host.current;
        // Waits until the next started activity is the scan screen, then consumes it and returns
        // RESULT_OK with the text under Intents.Scan.RESULT, which is how the zxing scan screen
        // answers.
        host.waitFor("the scanner", () -> shadowOf(from.getApplication()).peekNextStartedActivity() != null
                && ScanItActivity.class.getName().equals(shadowOf(from.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        Intent scanner = shadowOf(from.getApplication()).getNextStartedActivity();
        shadowOf(from).receiveResult(scanner, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text));
    }

    ScanResultActivity scanToPay(AppHost host, String text) throws Exception {
        home(host, "13800000050");
        tapText(host, "扫一扫");
        scan(host, text);
        ScanResultActivity pay = open(host, ScanResultActivity.class);
        // The payment screen is usable only once the default card has loaded into the method
        // field, so the wait compares against that card's label.
        host.waitFor("the paying card", () -> ((TextView) pay.findViewById(R.id.mPaymentMethod)).getText().toString().equals("工商银行 (5011)"));
        return pay;
    }

    static Dialog payDialog(AppHost host) throws Exception {
        // The pay dialog is told apart from other dialogs by its confirm button. Callers reuse the
        // returned dialog for password entry.
        host.waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mConfirmPayment) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void scannedMerchantCodeIsPaidWithoutPasswordUpToThePinFreeAmount() throws Exception {
        AppHost host = new AppHost();
        ScanResultActivity pay = scanToPay(host, merchantCode("13800000009"));
        assertEquals("嘉付收款商户", ((TextView) pay.findViewById(R.id.mPayee)).getText().toString());
        ((TextView) pay.findViewById(R.id.mPaymentAmount)).setText("88.8");
        host.tap(R.id.mPayment);
        payDialog(host).findViewById(R.id.mConfirmPayment).performClick();
        host.waitFor("the payment", () -> host.backend.lastRequest("v1/payment/scan") != null);
        assertNull(host.backend.lastRequest("v1/payment/scan").get("payPassword"));
        assertEquals("88.8", host.backend.lastRequest("v1/payment/scan").get("amount"));
        host.waitFor("the first result query", () -> host.backend.lastRequest("trade/onlineQuery") != null);
        // Marks the trade named in the scan request as paid; the nulls leave the merchant name and
        // amount unset.
        host.backend.pay(host.backend.lastRequest("v1/payment/scan").get("tradeNum"), null, null);
        ScanResultCallbackActivity result = open(host, ScanResultCallbackActivity.class);
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.mTradeResult)).getText().toString());
        assertEquals("￥88.8", ((TextView) result.findViewById(R.id.mAmount)).getText().toString());
        assertEquals("工商银行(5011)", ((TextView) result.findViewById(R.id.mBankName)).getText().toString());
    }

    @Test
    public void aboveThePinFreeAmountThePayPasswordIsAskedAndAnUnpaidTradeEndsPending() throws Exception {
        AppHost host = new AppHost();
        ScanResultActivity pay = scanToPay(host, merchantCode("13800000009"));
        ((TextView) pay.findViewById(R.id.mPaymentAmount)).setText("300");
        host.tap(R.id.mPayment);
        Dialog dialog = payDialog(host);
        assertEquals("付款详情", ((TextView) dialog.findViewById(R.id.mDialogTitle)).getText().toString());
        dialog.findViewById(R.id.mConfirmPayment).performClick();
        EditText password = dialog.findViewById(R.id.input_pwd);
        host.keypad(password, "111111");
        host.waitFor("the wrong password message", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password clears the field before the next attempt, so the correct six digits are
        // typed into an empty field.
        assertEquals("", password.getText().toString());
        host.keypad(password, "135790");
        host.waitFor("the payment", () -> host.backend.lastRequest("v1/payment/scan") != null && host.backend.lastRequest("trade/onlineQuery") != null);
        assertEquals("135790", host.backend.lastRequest("v1/payment/scan").get("payPassword"));
        ScanResultCallbackActivity result = open(host, ScanResultCallbackActivity.class);
        assertEquals("支付处理中", ((TextView) result.findViewById(R.id.mTradeResult)).getText().toString());
        assertEquals("￥300", ((TextView) result.findViewById(R.id.mAmount)).getText().toString());
    }

    @Test
    public void unknownCodesAndWrongAmountsAreNotPaid() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = home(host, "13800000050");
        tapText(host, "扫一扫");
        scan(host, "https://shop.example/goods/1");
        host.waitFor("the unknown code message", () -> "无法识别的收款码".equals(ShadowToast.getTextOfLatestToast()));
        // The unknown link must not open the payment screen; peek leaves the queue as it is for
        // the next scan.
        assertNull(shadowOf(main.getApplication()).peekNextStartedActivity());

        tapText(host, "扫一扫");
        scan(host, merchantCode("13800000009"));
        ScanResultActivity pay = open(host, ScanResultActivity.class);
        host.waitFor("the paying card", () -> ((TextView) pay.findViewById(R.id.mPaymentMethod)).getText().length() > 0);
        host.tap(R.id.mPayment);
        host.waitFor("the amount message", () -> "请输入付款金额！".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) pay.findViewById(R.id.mPaymentAmount)).setText("123456");
        host.tap(R.id.mPayment);
        host.waitFor("the limit message", () -> "金额超出限制".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(host.backend.lastRequest("v1/payment/scan"));
    }

    /**
     * Opens the payment code screen and waits until the code request is sent and its image is
     * drawn, so callers can decode it right away.
     */
    PaymentActivity paymentCode(AppHost host) throws Exception {
        home(host, "13800000050");
        tapText(host, "付款码");
        PaymentActivity code = open(host, PaymentActivity.class);
        host.waitFor("the payment code", () -> host.backend.lastRequest("v1/payment/code") != null && ((ImageView) code.findViewById(R.id.mIV)).getDrawable() != null);
        return code;
    }

    @Test
    public void paymentCodeIsPolledAndAboveThePinFreeAmountTheMerchantsChargeWaitsForThePayPassword() throws Exception {
        AppHost host = new AppHost();
        PaymentActivity code = paymentCode(host);
        assertEquals("C501", host.backend.lastRequest("v1/payment/code").get("bindUid"));
        assertTrue(((TextView) code.findViewById(R.id.mAlreadySelectedChard)).getText().toString().contains("5011"));
        String shown = decode(((ImageView) code.findViewById(R.id.mIV)).getDrawable());
        // The charge is made only after a result query carrying a tradeNum has been sent, so the
        // app is already polling when the backend marks it paid.
        host.waitFor("a result query", () -> host.backend.lastRequest("trade/onlineQuery") != null && host.backend.lastRequest("trade/onlineQuery").get("tradeNum") != null);

        host.backend.pay(shown, "嘉付收款商户", "500.00");
        Dialog dialog = payDialog(host);
        assertEquals("付款详情", ((TextView) dialog.findViewById(R.id.mDialogTitle)).getText().toString());
        dialog.findViewById(R.id.mConfirmPayment).performClick();
        EditText password = dialog.findViewById(R.id.input_pwd);
        host.keypad(password, "111111");
        host.waitFor("the wrong password message", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", password.getText().toString());
        host.keypad(password, "135790");
        PayResultActivity result = open(host, PayResultActivity.class);
        assertEquals("135790", host.backend.lastRequest("online/v1/checkPayPasswd").get("payPasswd"));
        assertTrue(hasText(result, "支付成功") && hasText(result, "￥500.00") && hasText(result, "嘉付收款商户"));
        // Once paid, the payment code screen finishes itself and leaves the result screen on top.
        assertTrue(code.isFinishing());
    }

    @Test
    public void aCardChosenForThePaymentCodeIsSavedAsTheLastUsed() throws Exception {
        AppHost host = new AppHost();
        paymentCode(host);
        host.tap(R.id.mSelectCard);
        host.waitFor("the card chooser", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mRV) != null);
        ArrayList<android.view.View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "工商银行", android.view.View.FIND_VIEWS_WITH_TEXT);
        // The match is the bank name text; the loop climbs to the direct child of the RecyclerView
        // so the click lands on the row itself.
        android.view.View row = found.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        row.performClick();
        host.waitFor("the last used card", () -> host.backend.lastRequest("onlineOfficeBankcard/v1/saveLastUseCard") != null);
        assertEquals("C501", host.backend.lastRequest("onlineOfficeBankcard/v1/saveLastUseCard").get("cardId"));
    }

    /**
     * Reads the payment code back from the shown image. It throws ClassCastException if the
     * drawable is not a BitmapDrawable, and the zxing NotFoundException if no code is found.
     */
    static String decode(android.graphics.drawable.Drawable drawable) throws Exception {
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel row by row, with a stride of one bitmap width, into the array that
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
