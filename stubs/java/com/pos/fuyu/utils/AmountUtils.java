// Stand-in for AmountUtils (Fuyou mobile-POS SDK com.pos.fuyu), written from the app's callers; no POS device is here, so a payment answers unpaid.
package com.pos.fuyu.utils;

import java.math.BigDecimal;

public class AmountUtils {
    public static String changeY2F(String amount) {
        if (amount == null || amount.trim().isEmpty()) return "0";
        return new BigDecimal(amount.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
