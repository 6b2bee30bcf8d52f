package com.zaldadex.jiafutong;

import android.app.Dialog;

import com.zaldadex.jiafutong.view.main.activity.guide.GuideActivity;
import com.zaldadex.jiafutong.view.main.activity.splash.SplashActivity;
import com.zaldadex.jiafutong.view.user.activity.login.loginPwd.LoginPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: `mvn -B test -Dtest=AppStart`. Starts the backend stand-in, points the app at it, launches the
 * launcher activity and lets it route (first run: consent dialog, guide, password login), then prints the screen it
 * reached and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        passFirstRun(host);
        System.out.println("Reached screen: " + host.current.getClass().getName() + " (" + host.screenshot("start") + ")");
    }

    /** Agrees to the policy in the consent dialog and goes through the guide to the password login. */
    static LoginPwdActivity passFirstRun(AppHost host) throws Exception {
        // the consent dialog among those shown: the latest may be another screen's (one the last test left, answering late)
        Dialog[] consent = new Dialog[1];
        host.waitFor("the consent dialog", () -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing() && shown.findViewById(R.id.mAgree) != null) consent[0] = shown;
            return consent[0] != null;
        });
        consent[0].findViewById(R.id.mAgree).performClick();
        GuideActivity guide = host.follow(GuideActivity.class);
        host.waitFor("the guide pages", () -> guide.findViewById(R.id.btn_guide_start_loan) != null);
        host.tap(R.id.btn_guide_start_loan);
        return host.follow(LoginPwdActivity.class);
    }
}
