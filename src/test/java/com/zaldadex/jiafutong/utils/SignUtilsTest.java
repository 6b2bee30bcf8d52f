package com.zaldadex.jiafutong.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The request signing: the sorted sign string, its MD5 and the check the server side does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUtilsTest {

    @Test
    public void signStringIsSortedCaseInsensitivelyAndVerifies() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000001");
        params.put("Amount", "12.50");
        params.put("appType", "1");
        String sign = MapUtils.buildSignString(params);
        assertEquals("Amount=12.50&appType=1&phone=13800000001", sign);

        String md5 = MD5Utils.md5Hex(sign);
        assertEquals(32, md5.length());
        assertTrue(MD5Utils.verifySign(sign, md5.toLowerCase()));
        assertFalse(MD5Utils.verifySign(sign.replace("12.50", "12.51"), md5));
    }

    @Test
    public void formatResponseKeepsTheServersFieldOrder() {
        String line = MapUtils.formatResponse("{\"code\":\"0000\",\"data\":{\"b\":1,\"a\":2},\"msg\":\"ok\"}");
        assertEquals("code=0000&data={\"b\":1,\"a\":2}&msg=ok", line);
    }
}
