// Stand-in for NFCToolListener (Kaifu NFC card SDK, published obfuscated), written from the app's callers; no NFC reader is here, so nothing is read or paid.
package com.kaifu.interfaces;

import com.kaifu.model.Result;

public interface NFCToolListener {
    void onWaitingCard();

    void onReSwipeCard();

    String onInputPin(String s);

    void onTrading();

    void onReadingCard();

    void onReadCardSuccess(String s);

    void onTradeResult(Result result, Result.TradeType tradeType);

    void onCardDetected();

    void onMessage(String str);

    void onNfcEnabled();

    void onNfcDisabled();
}
