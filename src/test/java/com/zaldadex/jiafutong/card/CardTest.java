/*
 * Drives the card wallet screens end to end under Robolectric with a paused main looper. Each test
 * logs a phone number in through AppHost, opens the wallet from the home page, and walks a flow by
 * tapping views, filling fields and typing the SMS code that the backend recorded for that phone.
 * The static helpers home, wallet, addCard, cards and scan are the shared steps of these flows.
 * They act on host.current, so tests point it back at the main activity before opening the wallet
 * again. The assertions check both what the screens show and what the backend received, such as
 * the number and bank code sent when the settlement card changes.
 */
package com.zaldadex.jiafutong.card;

import static com.zaldadex.jiafutong.AppHost.text;
import static com.zaldadex.jiafutong.network.NetworkTest.hasText;
import static com.zaldadex.jiafutong.network.NetworkTest.settle;
import static com.zaldadex.jiafutong.network.NetworkTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.home.HomeTest;
import com.zaldadex.jiafutong.merchant.MerchantAccessTest;
import com.zaldadex.jiafutong.merchant.ReportAndTerminalTest;
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo;
import com.zaldadex.jiafutong.utils.FileUtil;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.main.activity.web.WebViewActivity;
import com.zaldadex.jiafutong.view.mine.activity.bank.branch.BankBranchActivity;
import com.zaldadex.jiafutong.view.mine.activity.bind.changeCard.ChangeCardActivity;
import com.zaldadex.jiafutong.view.mine.activity.bind.result.BindYhcResultActivity;
import com.zaldadex.jiafutong.view.mine.activity.cashAccount.CashAccountActivity;
import com.zaldadex.jiafutong.view.mine.activity.xbind.modify.XModifyCardActivity;
import com.zaldadex.jiafutong.view.payment.activity.card.add.AddCardBagActivity;
import com.zaldadex.jiafutong.view.payment.activity.card.bag.CardBagActivity;
import com.zaldadex.jiafutong.view.payment.activity.card.result.AddCardBagResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The card wallet: adding a card with its number read by OCR and an SMS code; changing the settlement card and the withdrawal card. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardTest {

    @Test
    public void cardReadByOcrIsAddedWithAnSmsCodeAndThenListed() throws Exception {
        AppHost host = new AppHost();
        // Phone 13800000080 starts with no cards here, as the single entry listed after the first
        // add shows.
        MainActivity main = home(host, "13800000080");
        CardBagActivity bag = wallet(host);
        AddCardBagActivity add = addCard(host, bag, "卫添卡");
        // The recognized number comes back with spaces and is compared below with them removed.
        // The bank name is filled in afterwards, so the test waits for it instead of reading it at
        // once.
        scan(host, FileUtil.getSaveFile(add.getApplication()), R.id.mBankCardOCR, "6258 0202 0000 8011");
        host.waitFor("the card's bank", () -> "招商银行".equals(text(add, R.id.mBankTV)));
        assertEquals("6258020200008011", text(add, R.id.mAccountNo).replace(" ", ""));
        // For this 招商银行 card the open-area row stays hidden, unlike the 工商银行 card added later,
        // whose area row becomes visible.
        assertEquals(View.GONE, add.findViewById(R.id.mAreaLL).getVisibility());
        ((TextView) add.findViewById(R.id.mPhone)).setText("13800000080");
        host.tap(R.id.mSend);
        // smsCode stays null until the tap on mSend has reached the backend, so the code is read
        // only after this wait.
        host.waitFor("the SMS code", () -> host.backend.smsCode("13800000080") != null);
        ((TextView) add.findViewById(R.id.mCode)).setText(host.backend.smsCode("13800000080"));
        host.tap(R.id.mConfirm);

        // Confirming with the right code opens the result screen and finishes the add screen; the
        // result screen's own confirm then finishes the result screen too.
        AddCardBagResultActivity result = host.follow(AddCardBagResultActivity.class);
        assertEquals("银行卡添加成功", text(result, R.id.mAddResultMsg));
        assertTrue(add.isFinishing());
        host.tap(R.id.mConfirm);
        assertTrue(result.isFinishing());

        // wallet taps 卡包 on host.current, so host.current is set back to the main activity first.
        // The reopened wallet queries the list again, and that list now holds the one added card.
        host.current = main;
        List<?> cards = cards(wallet(host));
        assertEquals(1, cards.size());
        QueryOnlineOfficeBankcardItemInfo card = (QueryOnlineOfficeBankcardItemInfo) cards.get(0);
        assertEquals("6258020200008011", card.getCardNumber());
        assertEquals("卫添卡", card.getAccountName());

        // a debit card asks for its open area and is listed as 储蓄卡 beside the 信用卡
        AddCardBagActivity debit = addCard(host, (CardBagActivity) host.current, "卫添卡");
        ((TextView) debit.findViewById(R.id.mAccountNo)).setText("6222020200008012");
        // Typing the number without a scan also makes the screen look up the bank. For 工商银行 the
        // area row appears, and the test fills it through ReportAndTerminalTest's area picker.
        host.waitFor("the card's bank and area", () -> "工商银行".equals(text(debit, R.id.mBankTV)) && debit.findViewById(R.id.mAreaLL).getVisibility() == View.VISIBLE);
        host.tap(R.id.mAreaLL);
        ReportAndTerminalTest.area(host, debit);
        ((TextView) debit.findViewById(R.id.mPhone)).setText("13800000080");
        host.tap(R.id.mSend);
        host.waitFor("the SMS code", () -> host.backend.smsCode("13800000080") != null);
        ((TextView) debit.findViewById(R.id.mCode)).setText(host.backend.smsCode("13800000080"));
        host.tap(R.id.mConfirm);
        assertEquals("银行卡添加成功", text(host.follow(AddCardBagResultActivity.class), R.id.mAddResultMsg));
        host.current = main;
        CardBagActivity bag2 = wallet(host);
        // Cards are listed as **** plus the last four digits, so 6222020200008012 shows as ****
        // 8012. Both 储蓄卡 and 信用卡 labels must then appear in the list.
        host.waitFor("the two cards", () -> cards(bag2).size() == 2 && hasText(bag2, "**** 8012"));
        assertTrue(hasText(bag2, "储蓄卡") && hasText(bag2, "信用卡"));
    }

    @Test
    public void realNameSettlementCardIsTheWithdrawalAccount() throws Exception {
        AppHost host = new AppHost();
        // Phone 13800000081 holds a real-name settlement card ending in 8111 and a second card
        // ending in 8122, which the next two tests use.
        home(host, "13800000081");
        host.tapTab(3);
        settle(host);
        HomeTest.tapText(host, "提现账户");
        CashAccountActivity accounts = host.follow(CashAccountActivity.class);
        // The withdrawal account shows that card masked in four groups. It offers 更换 rather than
        // 联系客服, which the next assertion checks.
        host.waitFor("the real-name card", () -> "**** **** **** 8111".equals(text(accounts, R.id.mYHCTV)) && accounts.findViewById(R.id.mBindYHC).isShown());
        assertTrue(hasText(accounts, "更换") && !hasText(accounts, "联系客服"));
    }

    @Test
    public void settlementCardIsChangedFromTheWalletWithOcrAndAnSmsCode() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = home(host, "13800000081");
        CardBagActivity bag = wallet(host);
        host.waitFor("the two cards", () -> cards(bag).size() == 2 && hasText(bag, "**** 8122"));
        // tapInRow taps mSetSettlementCard inside the row that shows **** 8122.
        host.tapInRow("**** 8122", R.id.mSetSettlementCard);

        ChangeCardActivity change = host.follow(ChangeCardActivity.class);
        // The change screen fills in the holder's name and ID number from the account instead of
        // asking for them.
        assertEquals("蒋换卡", text(change, R.id.mName));
        assertEquals("440305199003031236", text(change, R.id.mID));
        // This screen reads getSaveFile2 and is scanned through the front-of-card layout. After
        // recognition the picture is uploaded, which the wait detects through the fileUploadAli
        // request.
        scan(host, FileUtil.getSaveFile2(change.getApplication()), R.id.mFrontOfBankCardLayout, "6225 8802 0000 8122");
        host.waitFor("the card's bank and photo", () -> "招商银行".equals(text(change, R.id.mBankTV)) && host.backend.lastRequest("common/v1/fileUploadAli") != null);
        settle(host);
        // settle lets the saveOcrResult request finish first; that request is then expected to
        // carry status 0.
        assertEquals("0", host.backend.lastRequest("common/v1/saveOcrResult").get("status"));
        ((TextView) change.findViewById(R.id.mPhone)).setText("13800000081");
        host.tap(R.id.mSendCode);
        // The send button turns disabled once the code is sent, so the wait checks both the stored
        // code and the disabled button.
        host.waitFor("the SMS code", () -> host.backend.smsCode("13800000081") != null && !change.findViewById(R.id.mSendCode).isEnabled());
        ((TextView) change.findViewById(R.id.mCode)).setText(host.backend.smsCode("13800000081"));
        host.tap(R.id.mConfirm);

        host.follow(BindYhcResultActivity.class);
        // The bind request carries the number without spaces, the bank code 308 and a picture name
        // ending in .jpg.
        Map<String, String> sent = host.backend.lastRequest("office/v1/sprataModifyOfficeBindcard");
        assertEquals("6225880200008122", sent.get("accountNo"));
        assertEquals("308", sent.get("bankCode"));
        assertTrue(sent.get("bankImg").endsWith(".jpg"));
        assertTrue(change.isFinishing());

        host.current = main;
        List<?> cards = cards(wallet(host));
        // isSettle returns the flag as a string: after the change the first listed card reads "1"
        // and the second "0".
        assertEquals("0", ((QueryOnlineOfficeBankcardItemInfo) cards.get(1)).isSettle());
        assertEquals("1", ((QueryOnlineOfficeBankcardItemInfo) cards.get(0)).isSettle());
    }

    @Test
    public void cashCardIsSetFromTheWalletOnTheCardChange() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = home(host, "13800000081");
        CardBagActivity bag = wallet(host);
        host.waitFor("the two cards", () -> cards(bag).size() == 2 && hasText(bag, "**** 8122"));
        host.tapInRow("**** 8122", R.id.mSetCashCard);
        XModifyCardActivity modify = host.follow(XModifyCardActivity.class);
        // The withdrawal-card screen opens with the chosen card's number already filled in and
        // grouped by fours.
        assertEquals("6225 8802 0000 8122", text(modify, R.id.mAccountNo));
        // The holder's ID and the bank arrive later, so the test waits for the ID's last four
        // digits, 1236, and the bank name.
        host.waitFor("the holder and the card's bank", () -> text(modify, R.id.mID).endsWith("1236") && "招商银行".equals(text(modify, R.id.mBankTV)));
        // A picture of the card is picked from the gallery, and then the area and the sub-branch
        // are chosen in their pickers.
        MerchantAccessTest.pickFromGallery(host, R.id.mUploadBank);
        host.tap(R.id.mAreaLL);
        ReportAndTerminalTest.area(host, modify);
        host.tap(R.id.mSubbranchBankLL);
        host.follow(BankBranchActivity.class);
        tapText(host, "招商银行深圳科技园支行");
        // After the branch is tapped in BankBranchActivity, host.current goes back to the modify
        // screen so the waits and taps below act on it.
        host.current = modify;
        host.waitFor("the branch", () -> "招商银行深圳科技园支行".equals(text(modify, R.id.mSubbranchBankTV)));
        ((TextView) modify.findViewById(R.id.mPhone)).setText("13800000081");
        host.tap(R.id.mSend);
        // Once the code is sent, mSend shows a countdown ending in "s", and a toast reports that
        // the code went out.
        host.waitFor("the SMS code and the countdown", () -> host.backend.smsCode("13800000081") != null && text(modify, R.id.mSend).endsWith("s"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((TextView) modify.findViewById(R.id.mCode)).setText(host.backend.smsCode("13800000081"));
        host.tap(R.id.mConfirm);

        // Confirming opens WebViewActivity and finishes the modify screen.
        host.follow(WebViewActivity.class);
        assertTrue(modify.isFinishing());
        host.current = main;
        List<?> cards = cards(wallet(host));
        // Both withdraw flags are joined into one string so that a single assertion shows the
        // pair. The second card reads "0" and the first "1".
        assertEquals("0 1", ((QueryOnlineOfficeBankcardItemInfo) cards.get(1)).isWithdraw() + " " + ((QueryOnlineOfficeBankcardItemInfo) cards.get(0)).isWithdraw());
    }

    @Test
    public void wrongSmsCodeShowsTheFailureAndKeepsTheFormForAnotherTry() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = home(host, "13800000082");
        AddCardBagActivity add = addCard(host, wallet(host), "沈错码");
        ((TextView) add.findViewById(R.id.mAccountNo)).setText("6258020200008211");
        host.waitFor("the card's bank", () -> "招商银行".equals(text(add, R.id.mBankTV)));
        ((TextView) add.findViewById(R.id.mPhone)).setText("13800000082");
        host.tap(R.id.mSend);
        host.waitFor("the SMS code", () -> host.backend.smsCode("13800000082") != null);
        ((TextView) add.findViewById(R.id.mCode)).setText("000000".equals(host.backend.smsCode("13800000082")) ? "111111" : "000000");
        host.tap(R.id.mConfirm);

        AddCardBagResultActivity result = host.follow(AddCardBagResultActivity.class);
        assertEquals("验证码错误", text(result, R.id.mAddResultMsg));
        // The fail icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.mine_icon_bind_result_fail, shadowOf(((ImageView) result.findViewById(R.id.mAddResultImg)).getDrawable()).getCreatedFromResId());
        // A failure leaves the add screen open so the form can be submitted again, unlike the
        // success case above.
        assertFalse(add.isFinishing());
        host.current = main;
        // The wrong code kept the card from being added, so the reopened wallet lists none.
        assertEquals(0, cards(wallet(host)).size());
    }

    /** Taps the wallet's footer and waits for the add screen with the holder's name and ID locked. */
    static AddCardBagActivity addCard(AppHost host, CardBagActivity bag, String holder) throws Exception {
        ((IRecyclerView) bag.findViewById(R.id.mRV)).getFooterContainer().getChildAt(0).performClick();
        // The screen fills in the holder's name and disables the ID field. Waiting for both means
        // the account has loaded before the test types anything.
        AddCardBagActivity add = host.follow(AddCardBagActivity.class);
        host.waitFor("the card holder", () -> holder.equals(text(add, R.id.mName)) && !add.findViewById(R.id.mID).isEnabled());
        return add;
    }

    /**
     * Logs the phone in with the shared password after granting the phone-state, storage and
     * camera permissions the card screens use. It returns once the home page has requested
     * trade/payInfo and shows 卡包.
     */
    static MainActivity home(AppHost host, String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = host.logIn(phone, "a1234567", MainActivity.class);
        host.waitFor("the home page", () -> host.backend.requested().contains("trade/payInfo") && hasText(main, "卡包"));
        settle(host);
        return main;
    }

    /** Opens the card wallet from the home page and waits for its cards. */
    static CardBagActivity wallet(AppHost host) throws Exception {
        // Earlier requests are forgotten first, so the wait below sees this wallet's own card
        // query and not one from an earlier visit.
        host.backend.forgetRequests();
        tapText(host, "卡包");
        CardBagActivity bag = host.follow(CardBagActivity.class);
        host.waitFor("the cards", () -> host.backend.lastRequest("onlineOfficeBankcard/v1/queryOnlineOfficeBankcard") != null);
        settle(host);
        return bag;
    }

    static List<?> cards(CardBagActivity bag) {
        // Returns the wallet adapter's data list, whose items the tests cast to
        // QueryOnlineOfficeBankcardItemInfo. It is read only after wallet has waited for the query
        // and settled.
        return ((BaseQuickAdapter<?, ?>) ((IRecyclerView) bag.findViewById(R.id.mRV)).getIAdapter()).getData();
    }


    /** Taps the OCR button and answers the OCR camera with a card picture whose number the OCR stand-in reads beside it (none: unreadable). */
    public static void scan(AppHost host, File shot, int button, String number) throws Exception {
        // The picture is a blank 64×48 JPEG at quality 90, written to the file the screen reads
        // for the camera's output.
        shot.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The number goes into a .json file beside the picture under bankCardNumber. With a null
        // number no such file is written.
        if (number != null) Files.write(new File(shot.getPath() + ".json").toPath(), ("{\"bankCardNumber\": \"" + number + "\"}").getBytes(StandardCharsets.UTF_8));
        host.tap(button);
        // The one-slot array lets the lambda keep the camera intent between polls.
        Intent[] camera = new Intent[1];
        host.waitFor("the OCR camera", () -> {
            // Takes started-for-result intents off host.current until one targets CameraActivity;
            // intents for other screens are dropped along the way.
            for (ShadowActivity.IntentForResult next; camera[0] == null && (next = shadowOf(host.current).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(CameraActivity.class.getName())) camera[0] = next.intent;
            }
            return camera[0] != null;
        });
        // The camera start is also taken off the application's queue of started activities.
        shadowOf(host.current.getApplication()).getNextStartedActivity();
        // Answers the camera request with RESULT_OK and sends back the contentType extra that the
        // screen put in its request.
        shadowOf(host.current).receiveResult(camera[0], Activity.RESULT_OK, new Intent().putExtra("contentType", camera[0].getStringExtra("contentType")));
    }
}
