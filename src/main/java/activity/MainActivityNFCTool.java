/*
 * Runs a fixed series of calls on f from a background thread as soon as the activity is created,
 * and implements the NFCToolListener callbacks. Each callback builds an android.os.Message that
 * pairs a kind code in what with the text to show in obj. The lifecycle overrides only call
 * through to the superclass.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.kaifu.interfaces.NFCToolListener;
import com.kaifu.model.Result;
import com.kaifu.nfctool.f;

public class MainActivityNFCTool extends AppCompatActivity implements NFCToolListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The calls run on a new thread, off the main thread. They happen in the order written, so
        // the byte array that f.c returns is what f.d and f.b then receive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                f.j("10");
                f.b(100.0);
                f.l("1234566788");
                f.n("1234566788");
                f.o("1234566788");
                // String.getBytes with no argument encodes the text in the platform's default
                // charset.
                byte[] data = f.c("111213".getBytes());
                f.d(data);
                f.b(data);
                f.i();
                f.i("1");
                f.a(1.0);
                f.a(1,1);
                f.a("12",1);
                f.h("1234");

                f.f("123");
                f.g("");
                f.r("234545");
            }
        }).start();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 等待放卡
     */
    @Override
    public void onWaitingCard() {
        // Code 1 marks a fixed status text. Only onMessage uses code 2.
        Message message = new Message();
        message.what = 1;
        message.obj = "等待读卡";
    }

    /**
     * 请重新放卡
     */
    @Override
    public void onReSwipeCard() {
        Message message = new Message();
        message.what = 1;
        message.obj = "请重新放卡";
    }

    /**
     * 输入密码
     */
    @Override
    public String onInputPin(String s) {
        Message message = new Message();
        message.what = 1;
        message.obj = "输入密码";
        return "123456";
    }

    /**
     * 交易中
     */
    @Override
    public void onTrading() {
        Message message = new Message();
        message.what = 1;
        message.obj = "交易中...";
    }

    /**
     * 读卡中
     */
    @Override
    public void onReadingCard() {
        Message message = new Message();
        message.what = 1;
        message.obj = "读卡中。。。";
    }

    /**
     * 读卡成功
     */
    @Override
    public void onReadCardSuccess(String s) {
        Message message = new Message();
        message.what = 1;
        message.obj = "读卡成功";
    }

    /**
     * 交易终止
     *
     * @param result 交易结果
     */
    @Override
    public void onTradeResult(Result result, Result.TradeType tradeType) {
        // Both branches assign this value, so the empty start value is never the result. For
        // example, a Pay result with code "00" and message "ok" gives "00-ok". Any other trade
        // type also appends the balance, giving "00-ok-5" when the balance is 5.
        String resultText = "";
        if (tradeType == Result.TradeType.Pay) {
            resultText = result.getRespCode() + "-" + result.getRespMsg();
        } else {
            resultText = result.getRespCode() + "-" + result.getRespMsg() +  "-" + result.getBalance();
        }

        Message message = new Message();
        message.what = 1;
        message.obj = resultText;
    }



    /**
     * 检测到卡片
     */
    @Override
    public void onCardDetected() {
        Message message = new Message();
        message.what = 1;
        message.obj = "识别到卡片";
    }

    @Override
    public void onMessage(String str) {
        Message message = new Message();
        // Code 2 keeps free-form text from the caller apart from the fixed status texts, which use
        // code 1.
        message.what = 2;
        message.obj = str;
    }

    /**
     * 手机NFC已开启
     */
    @Override
    public void onNfcEnabled() {
        Message message = new Message();
        message.what = 1;
        message.obj = "手机NFC已开启";
    }

    /**
     * 手机NFC未开启
     */
    @Override
    public void onNfcDisabled() {
        Message message = new Message();
        message.what = 1;
        message.obj = "手机NFC未开启";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
