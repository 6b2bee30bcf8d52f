/*
 * Exercises services reached from launch: the face check at login, the change-host dialog, a
 * pushed message and the Beta upgrade offer. Each test builds its own AppHost and drives the real
 * activities on a paused looper. Native graphics mode makes the camera Bitmap hold real pixels.
 * The face test starts a FaceStandIn service and stops it in finally, and the upgrade test clears
 * its static offer in finally, so neither carries over to other tests.
 */
package com.zaldadex.jiafutong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.zaldadex.jiafutong.AppHost;
import com.zaldadex.jiafutong.R;
import com.zaldadex.jiafutong.utils.AppUtils;
import com.zaldadex.jiafutong.utils.SPUtils;
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity;
import com.zaldadex.jiafutong.view.upgrade.UpgradeActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.FaceStandIn;

/** From the launcher: the face check at login, the change-host dialog, a pushed message and Bugly's upgrade offer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartServicesTest {

    @Test
    public void anAccountWithTheFaceCheckLogsInWithThePictureTheCameraTakes() throws Exception {
        FaceStandIn face = new FaceStandIn();
        face.start();
        try {
            AppHost host = new AppHost();
            Activity login = host.typeLogin("13800000160", "a1234567");
            // Grants the camera, audio and storage permissions up front, so the face dialog and
            // camera start need no permission prompt.
            shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            host.tap(R.id.mLogin);
            host.waitFor("the face dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.mTvStartPhoto) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.mTvStartPhoto).performClick();

            // the camera's part: it hands back the picture it took
            Intent[] camera = new Intent[1];
            host.waitFor("the camera", () -> {
                // Drains for-result starts until an ACTION_IMAGE_CAPTURE intent turns up. Other
                // intents taken on the way are dropped, and the null check stops the draining once
                // it is found.
                for (ShadowActivity.IntentForResult next; camera[0] == null && (next = shadowOf(login).getNextStartedActivityForResult()) != null; ) {
                    if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) camera[0] = next.intent;
                }
                return camera[0] != null;
            });
            // A small 48x64 picture filled with one colour is returned in the "data" extra, the
            // thumbnail form of an image-capture result.
            Bitmap picture = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xffc89c7a);
            shadowOf(login).receiveResult(camera[0], Activity.RESULT_OK, new Intent().putExtra("data", picture));

            host.follow(MainActivity.class);
            assertTrue(face.lastToken().startsWith("FT"));
            // The token the face service handed out, which begins "FT", must be passed on as
            // faceToken in the face-auth login check.
            assertEquals(face.lastToken(), host.backend.lastRequest("userBase/v1/logincheckFaceAuth").get("faceToken"));
        } finally {
            face.stop();
        }
    }

    @Test
    public void theChangeHostDialogSavesTheTypedHost() throws Exception {
        AppHost host = new AppHost();
        // the switch that holding the service centre's icon for 30 seconds leaves on
        SPUtils.INSTANCE.putBoolean("ISSHOWCHANGE", true);
        // Empty fields just open the login screen, where the change-host icon shows because of the
        // switch set above.
        host.typeLogin("", "");
        host.screenshot("login");
        host.tap(R.id.iv_change);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView typed = dialog.findViewById(R.id.customize);
        // The dialog opens filled with the saved APIHOST.
        assertEquals(SPUtils.INSTANCE.getString("APIHOST"), typed.getText().toString());
        typed.setText("http://127.0.0.1:18080/app-api/");
        dialog.findViewById(R.id.button).performClick();
        assertEquals("http://127.0.0.1:18080/app-api/", SPUtils.INSTANCE.getString("APIHOST"));
    }

    @Test
    public void aPushedMessageShowsAsANotification() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.logIn("13800000161", "a1234567", MainActivity.class);
        // Hands the push SDK a UTF-8 JSON payload whose title and content should become the
        // notification's title and text.
        PushManager.getInstance().deliver(main, "{\"title\":\"收款到账\",\"content\":\"您收到一笔100.00元的收款\"}".getBytes(StandardCharsets.UTF_8));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification, so a duplicate would make the wait time out.
        host.waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("收款到账", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您收到一笔100.00元的收款", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theMainScreenOpensBuglysUpgradeOffer() throws Exception {
        AppHost host = new AppHost();
        host.typeLogin("13800000162", "a1234567");
        UpgradeInfo offer = new UpgradeInfo();
        offer.upgradeType = 1;
        // One above the installed version code makes the offer newer than the running build.
        offer.versionCode = AppUtils.getVersionCode(host.current) + 1;
        offer.versionName = "3.1.0";
        offer.newFeature = "新增刷脸付款";
        offer.fileSize = 20480;
        // The offer is set before login, so the main screen finds it when it opens.
        Beta.offerUpgrade(offer);
        try {
            host.tap(R.id.mLogin);
            host.follow(MainActivity.class);
            UpgradeActivity upgrade = host.follow(UpgradeActivity.class);
            // This title uses a lower-case "v", unlike the "V" of the app's own update prompt.
            assertEquals("发现新版本 v3.1.0", AppHost.text(upgrade, R.id.mUpdateTitle));
            assertEquals("新增刷脸付款", AppHost.text(upgrade, R.id.mUpdateContent));
            assertEquals("开始下载", AppHost.text(upgrade, R.id.startDown));
        } finally {
            Beta.offerUpgrade(null);
        }
    }
}
