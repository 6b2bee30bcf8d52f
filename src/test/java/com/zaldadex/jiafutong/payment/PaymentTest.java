/*
 * Runs payment jobs from the home page of merchant 13800000009: the card wallet, the receiving
 * code for a set amount, receive records with paging, the fixed code plate, and the voice
 * announcement switch. home grants the phone permissions, logs in, waits for the home page and
 * settles, so each test starts with no loads pending. Tests then open screens by the text on their
 * tiles and check both the screen and the requests in host.backend. The static helpers answer,
 * decode and tapInRow pick a dialog option, read a QR code from an image and tap a button inside a
 * list row.
 */
package com.zaldadex.jiafutong.payment;

import static com.zaldadex.jiafutong.network.NetworkTest.hasText;
import static com.zaldadex.jiafutong.network.NetworkTest.settle;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.payment.activity.card.bag.CardBagActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zaldadex.jiafutong.view.payment.activity.collect.CollectActivity;
import com.zaldadex.jiafutong.view.fixedcode.activity.fixedcodecollect.FixedCodeCollectActivity;
import com.zaldadex.jiafutong.view.payment.activity.collect.record.CollectRecordActivity;
import com.zaldadex.jiafutong.view.payment.activity.collect.set.CollectSetAmountActivity;
import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment jobs from the home page of a merchant whose collection and payment are open (seed 13800000009). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentTest {

    /** The merchant's home page, the phone's permissions given as the user would at the prompt. */
    static MainActivity home(AppHost host) throws Exception {
        return home(host, "13800000009");
    }

    static MainActivity home(AppHost host, String phone) throws Exception {
        // The permissions are granted before login, so the screens do not stop on permission
        // prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = host.logIn(phone, "a1234567", MainActivity.class);
        // Two signals are needed: the pay-info request and the home menu's 伙伴管理 text.
        host.waitFor("the home page", () -> host.backend.requested().contains("trade/payInfo") && hasText(main, "伙伴管理"));
        settle(host);
        return main;
    }

    @Test
    public void cardWalletListsCardsAndUnbindsAllButTheSettlementCard() throws Exception {
        AppHost host = new AppHost();
        home(host);
        tapText(host, "卡包");
        CardBagActivity bag = host.follow(CardBagActivity.class);
        host.waitFor("the cards", () -> hasText(bag, "工商银行") && hasText(bag, "**** 2222"));

        // The 工商银行 card is the settlement card. Its unbind button opens no dialog with the "test"
        // tag.
        tapInRow(host, "工商银行", R.id.mUnbind);
        assertNull(bag.getSupportFragmentManager().findFragmentByTag("test"));

        tapInRow(host, "招商银行", R.id.mUnbind);
        // Unbinding any other card first asks for confirmation in a dialog fragment tagged "test".
        host.waitFor("the unbind question", () -> bag.getSupportFragmentManager().findFragmentByTag("test") != null);
        ((DialogFragment) bag.getSupportFragmentManager().findFragmentByTag("test")).getDialog().findViewById(R.id.mConfirm).performClick();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((IRecyclerView) bag.findViewById(R.id.mRV)).getIAdapter();
        // After confirming, the list reloads with the settlement card alone.
        host.waitFor("the list without the card", () -> rows.getData().size() == 1);
        assertEquals("工商银行", ((QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo) rows.getData().get(0)).getBankName());
        // The delete request names the full number of the card that was removed.
        assertEquals("6225880200002222", host.backend.lastRequest("onlineOfficeBankcard/v1/delOnlineOfficeBankcard").get("cardNumber"));
    }

    @Test
    public void receivingCodeForASetAmountIsIssuedAndPolledUnpaid() throws Exception {
        AppHost host = new AppHost();
        home(host);
        tapText(host, "收款码");
        CollectActivity collect = host.follow(CollectActivity.class);
        host.tap(R.id.mSetting);
        CollectSetAmountActivity set = host.follow(CollectSetAmountActivity.class);
        ((TextView) set.findViewById(R.id.mAmount)).setText("123456");
        host.tap(R.id.mConfirm);
        host.waitFor("the limit message", () -> "金额超出限制".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) set.findViewById(R.id.mAmount)).setText("12.5");
        host.tap(R.id.mConfirm);
        // A valid amount closes the amount screen at once.
        assertTrue(set.isFinishing());

        host.current = collect;
        host.waitFor("the code for the amount", () -> host.backend.lastRequest("trade/onlineQuery") != null);
        // The code screen shows the amount with two decimals, while the request keeps it as typed.
        assertEquals("¥12.50", ((TextView) collect.findViewById(R.id.mAmount)).getText().toString());
        Map<String, String> issued = host.backend.lastRequest("trade/onlinePay");
        assertEquals("12.5", issued.get("amount"));
        assertEquals("UNION_PAY_CODE", issued.get("tradeType"));
        String tradeNum = host.backend.lastRequest("trade/onlineQuery").get("tradeNum");
        // The QR code in the image ends with the trade number being polled and the amount as
        // typed.
        assertTrue(decode(((ImageView) collect.findViewById(R.id.mIV)).getDrawable()).endsWith("/qr/" + tradeNum + "?amount=12.5"));
        assertFalse(collect.isFinishing());
    }

    @Test
    public void afterTheCodeForASetAmountIsPaidSetAmountOpensTheAmountScreenAgain() throws Exception {
        AppHost host = new AppHost();
        home(host);
        tapText(host, "收款码");
        CollectActivity collect = host.follow(CollectActivity.class);
        host.tap(R.id.mSetting);
        CollectSetAmountActivity set = host.follow(CollectSetAmountActivity.class);
        ((TextView) set.findViewById(R.id.mAmount)).setText("12.5");
        host.tap(R.id.mConfirm);
        host.current = collect;
        host.waitFor("the code for the amount", () -> host.backend.lastRequest("trade/onlineQuery") != null);
        // Paying the polled trade makes the screen drop the set-amount code and show the
        // set-amount button again.
        host.backend.pay(host.backend.lastRequest("trade/onlineQuery").get("tradeNum"), null, null);
        host.waitFor("the paid code taken away", () -> "设置金额".equals(AppHost.text(collect, R.id.mSetting)));
        host.tap(R.id.mSetting);
        host.follow(CollectSetAmountActivity.class);
    }

    @Test
    public void receiveRecordsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        AppHost host = new AppHost();
        home(host);
        tapText(host, "收款码");
        host.follow(CollectActivity.class);
        host.tap(R.id.mCollectRecord);
        CollectRecordActivity records = host.follow(CollectRecordActivity.class);
        IRecyclerView list = records.findViewById(R.id.mRV);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getIAdapter();
        // The first page holds 10 records, including failed and successful ones.
        host.waitFor("the first page", () -> rows.getData().size() == 10);
        assertTrue(hasText(records, "100.00元") && hasText(records, "失败") && hasText(records, "成功"));

        // Calls the list's load-more handler directly, as scrolling to the end would.
        records.onLoadMore();
        // The second page adds 2 rows, for 12 in all.
        host.waitFor("the second page", () -> rows.getData().size() == 12);
        assertEquals("2", host.backend.lastRequest("online/v1/onlineTradeList").get("pageIndex"));
        // After the short second page, the list no longer offers more.
        assertFalse(list.isLoadMoreEnabled());
    }

    @Test
    public void fixedCodePlateIsShownAndSavedToTheGallery() throws Exception {
        AppHost host = new AppHost();
        home(host);
        tapText(host, "收款码");
        host.follow(CollectActivity.class);
        settle(host);
        host.tap(R.id.mCollectQrCode);
        FixedCodeCollectActivity plate = host.follow(FixedCodeCollectActivity.class);
        // The plate image loads asynchronously, so saving waits for it.
        host.waitFor("the plate image", () -> ((ImageView) plate.findViewById(R.id.ivCollect)).getDrawable() != null);
        host.tap(R.id.saveCollect);
        host.waitFor("the saved message", () -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Saving writes exactly one non-empty file to the public pictures folder.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void voiceAnnouncementSwitchesOffAndOnAgain() throws Exception {
        AppHost host = new AppHost();
        home(host);
        tapText(host, "收款码");
        CollectActivity collect = host.follow(CollectActivity.class);
        TextView status = collect.findViewById(R.id.mOpenStatus);
        // The voice announcement starts switched on for this account.
        assertEquals("已开启", status.getText().toString());
        host.tap(R.id.mOpenSwitch);
        // Each tap opens a choice dialog whose top option is the opposite action.
        answer(host, "关闭收款到账语音提醒");
        assertEquals("已关闭", status.getText().toString());
        host.tap(R.id.mOpenSwitch);
        answer(host, "开启收款到账语音提醒");
        assertEquals("已开启", status.getText().toString());
    }

    static void answer(AppHost host, String choice) throws Exception {
        // The wait holds until the latest dialog is showing, so an earlier, closed dialog is not
        // used.
        host.waitFor(choice, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView top = ShadowDialog.getLatestDialog().findViewById(R.id.mTop);
        // Checking the top option's text first ensures that the intended action is the one
        // clicked.
        assertEquals(choice, top.getText().toString());
        top.performClick();
    }

    static String decode(Drawable drawable) throws Exception {
        // Expects a BitmapDrawable. Its ARGB pixels are read row by row into one array for the
        // luminance source that ZXing decodes.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // MultiFormatReader throws if no code is found in the image, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Taps a button of the list row that shows the text. */
    static void tapInRow(AppHost host, String text, int button) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        host.current.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(button).performClick();
        // The condition holds at once, so this only passes the tap through host.waitFor before the
        // caller checks its effect.
        host.waitFor("the tap", () -> true);
    }
}
