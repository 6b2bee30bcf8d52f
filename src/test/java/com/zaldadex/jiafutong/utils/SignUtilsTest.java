/*
 * Checks the request signing helpers: the sign string of sorted parameters and its MD5 check, the
 * 3DES round trip with a 32-character key, and the response line format.
 */
package com.zaldadex.jiafutong.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request protocol: the sorted sign string and its MD5 check, and the 3DES payload with a 32-character key. */
@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    @Test
    public void signStringIsSortedCaseInsensitivelyAndVerifies() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000001");
        params.put("Amount", "12.50");
        params.put("appType", "1");
        String sign = MapUtils.buildSignString(params);
        // Ignoring case, "amount" sorts before "apptype" because 'm' comes before 'p', and "phone"
        // sorts last.
        assertEquals("Amount=12.50&appType=1&phone=13800000001", sign);

        String md5 = MD5Utils.md5Hex(sign);
        assertEquals(32, md5.length());
        // The check accepts a lower-case digest, while the changed amount below must fail against
        // the same digest.
        assertTrue(MD5Utils.verifySign(sign, md5.toLowerCase()));
        assertFalse(MD5Utils.verifySign(sign.replace("12.50", "12.51"), md5));
    }

    @Test
    public void payloadRoundTripsThroughTripleDesAndNeedsTheSameKey() throws Exception {
        String key = RandomUtils.getRandomNumbersAndLetters(32);
        String json = "{\"mobile\":\"13800000001\",\"password\":\"a123456\"}";
        String sealed = EncryparamUtils.encrypt3DES(json, key);
        // The sealed text must be a single line.
        assertFalse(sealed.contains("\n"));
        assertEquals(json, EncryparamUtils.decrypt3DES(sealed, key));
        try {
            // A different random key either fails the padding check or decrypts to other text;
            // both count as a pass.
            assertFalse(json.equals(EncryparamUtils.decrypt3DES(sealed, RandomUtils.getRandomNumbersAndLetters(32))));
        } catch (javax.crypto.BadPaddingException expected) {
            // a wrong key mostly fails the padding check
        }
    }

    @Test
    public void formatResponseKeepsTheServersFieldOrder() {
        String line = MapUtils.formatResponse("{\"code\":\"0000\",\"data\":{\"b\":1,\"a\":2},\"msg\":\"ok\"}");
        // The nested object is kept as raw JSON in the server's order, b before a, and is not
        // sorted.
        assertEquals("code=0000&data={\"b\":1,\"a\":2}&msg=ok", line);
    }
}
