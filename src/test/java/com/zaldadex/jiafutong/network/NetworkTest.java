/*
 * Drives real screens through the app's request path and checks what the backend received and what
 * the user sees. The tests cover three cases: a signed request answered by a signed reply, a reply
 * with a forged sign, and an expired login. Switches on the shared host.backend change its
 * replies. An @After method turns them off again after each test, so later tests get plain
 * replies. The static helpers settle, hasText and tapText wait for a screen to finish loading,
 * look for text in a window and tap a list row. The payment tests reuse these helpers.
 */
package com.zaldadex.jiafutong.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.utils.SPUtils;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.payment.activity.card.bag.CardBagActivity;
import com.zaldadex.jiafutong.view.user.activity.login.loginPwd.LoginPwdActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The request path: presenter, BasePresenter.request, ApiResposity, Retrofit and the app's converters, to the stand-in and back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetworkTest {
    private AppHost host;

    /** the stand-in is shared by all tests: its reply protocol goes back to plain */
    @After
    public void plainReplies() {
        // The host is null when a test failed before creating it, and then there is nothing to
        // reset.
        if (host == null) return;
        host.backend.signReplies = false;
        host.backend.forgeSignFor = null;
    }

    @Test
    public void signedRequestAndSignedReplyReachTheScreen() throws Exception {
        host = new AppHost();
        host.backend.signReplies = true;
        MainActivity main = host.logIn("13800000001", "a1234567", MainActivity.class);
        host.waitFor("the home menu", () -> hasText(main, "伙伴管理"));
        Map<String, String> sent = host.backend.lastRequest("office/v1/getHomePageMenuList");
        // The office code sent is "A" followed by the login phone number.
        assertEquals("A13800000001", sent.get("officeCode"));
        assertEquals(SPUtils.INSTANCE.getUserInfo().getToken(), sent.get("token"));
        assertEquals("12", sent.get("sourceType"));
        // A valid signed reply must not trigger the response-error toast.
        assertFalse(ShadowToast.showedToast("数据响应异常"));
    }

    @Test
    public void replyWithAWrongSignIsNotShown() throws Exception {
        host = new AppHost();
        host.backend.forgeSignFor = "office/v1/getHomePageMenuList";
        MainActivity main = host.logIn("13800000001", "a1234567", MainActivity.class);
        // Only the home menu reply is given a wrong sign. The app shows the response-error toast
        // instead of the menu.
        host.waitFor("the error toast", () -> ShadowToast.showedToast("数据响应异常"));
        assertNotNull(host.backend.lastRequest("office/v1/getHomePageMenuList"));
        // The menu text never appears, even though the request was sent.
        assertFalse(hasText(main, "伙伴管理"));
    }

    @Test
    public void expiredLoginTakesTheUserToTheLoginScreen() throws Exception {
        host = new AppHost();
        MainActivity main = host.logIn("13800000009", "a1234567", MainActivity.class);
        host.waitFor("the home page", () -> host.backend.requested().contains("trade/payInfo") && hasText(main, "伙伴管理"));
        // Loads started by the home page finish under the valid login before logins are expired.
        settle(host);
        host.backend.expireLogins();
        tapText(host, "卡包");
        host.follow(CardBagActivity.class);
        // The card bag opens first. Its request then meets the expired login and leads to the
        // password login screen.
        host.follow(LoginPwdActivity.class);
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        // The stored user info is cleared on the way to the login screen.
        assertEquals(null, SPUtils.INSTANCE.getUserInfo());
    }

    /** Waits until the screen has asked for all it loads on its own, its timers of the next second included. */
    public static void settle(AppHost host) throws Exception {
        // Passes only if nothing was in flight at the start and the request count did not grow
        // while the main looper ran one second of timers between two real sleeps.
        host.waitFor("the screen to settle", () -> {
            int asked = host.backend.requested().size();
            boolean answered = host.backend.inFlight() == 0;
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(300);
            return answered && asked == host.backend.requested().size();
        });
    }

    public static boolean hasText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Every view in the window that renders the text counts as a match.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Taps the list row that shows the text, as a person taps a tile. */
    public static void tapText(AppHost host, String text) throws Exception {
        host.waitFor(text, () -> hasText(host.current, text));
        ArrayList<View> found = new ArrayList<>();
        host.current.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // Waits a little over a second of real time before clicking.
        Thread.sleep(1100);
        row.performClick();
    }
}
