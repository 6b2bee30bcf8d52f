package com.zaldadex.jiafutong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zaldadex.jiafutong.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendStandIn;

/** The host's part: the backend stand-in, the app's host setting, and starting each activity the app asks for. */
public class AppHost {
    public final BackendStandIn backend;
    public Activity current;
    private long lastTap;

    /** The app's Api keeps its first host for as long as the test sandbox lives, so its tests share one stand-in. */
    private static BackendStandIn shared;
    private static String sharedBase;

    public AppHost() throws Exception {
        if (shared == null) {
            shared = new BackendStandIn();
            sharedBase = shared.start();
        }
        backend = shared;
        backend.forgetRequests();
        // a fresh start of the app: the double-tap guard's clock restarts with Robolectric's
        java.lang.reflect.Field lastClick = com.zaldadex.jiafutong.utils.DoubleClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // screens of the last test stay registered on the EventBus; this test's app starts with none
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // FileProvider keeps the storage roots of the first app it served; each test's app has its own directories
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        String base = sharedBase;
        SPUtils.INSTANCE.saveString("APIHOST", base);
        SPUtils.INSTANCE.saveString("APIHOSTPIC", base);
        // the device has a location fix, as a phone would
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.543);
        fix.setLongitude(114.058);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    public <T extends Activity> T launch(Class<T> activity) {
        T started = Robolectric.buildActivity(activity).setup().get();
        current = started;
        return started;
    }

    /** From the launcher: first run, then the password login of a seed account; returns the screen the app routes to. */
    public <T extends Activity> T logIn(String phone, String password, Class<T> landing) throws Exception {
        typeLogin(phone, password);
        tap(R.id.mLogin);
        return follow(landing);
    }

    /** From the launcher to the password login with the phone and password typed in, before the login tap. */
    public Activity typeLogin(String phone, String password) throws Exception {
        launch(com.zaldadex.jiafutong.view.main.activity.splash.SplashActivity.class);
        AppStart.passFirstRun(this);
        shadowOf(current.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        ((android.widget.TextView) current.findViewById(R.id.mPhone)).setText(phone);
        ((android.widget.TextView) current.findViewById(R.id.mPwd)).setText(password);
        return current;
    }

    /** Runs the main looper (and its timers) until the condition holds, as the app's replies come in. */
    public void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what + " on " + current.getClass().getSimpleName()
                + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; requests: " + backend.requested() + ")");
    }

    /** Taps a view of the current screen, a moment after the last tap, as a person would (the app drops double taps). */
    public void tap(int id) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 1100 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        View view = current.findViewById(id);
        if (view == null) throw new AssertionError("no view " + current.getResources().getResourceEntryName(id) + " on " + current.getClass().getSimpleName());
        view.performClick();
    }

    /** Taps the password field and presses the digits on the app's own keypad that opens for it, as a person does. */
    public void keypad(android.widget.EditText field, String digits) {
        // at the field's right end, where the cursor goes after what is already typed
        float end = Math.max(1, field.getWidth() - 1), middle = field.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, end, middle, 0));
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, end, middle, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View keys = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.keyboard_view);
        for (char digit : digits.toCharArray()) {
            android.inputmethodservice.Keyboard.Key key = ((android.inputmethodservice.KeyboardView) keys).getKeyboard().getKeys().stream()
                    .filter(k -> String.valueOf(digit).equals(String.valueOf(k.label))).findFirst().get();
            float x = keys.getPaddingLeft() + key.x + key.width / 2f, y = keys.getPaddingTop() + key.y + key.height / 2f;
            long at = android.os.SystemClock.uptimeMillis();
            keys.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            keys.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the bottom tab at the index on the current screen, as a person would. */
    public void tapTab(int index) {
        ((android.widget.TabHost) current.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that a TextView of the screen shows, or null where the screen has no such view. */
    public static String text(Activity activity, int id) {
        android.widget.TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Taps a button of the list row that shows the text, a moment after the last tap. */
    public void tapInRow(String text, int button) throws InterruptedException {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        current.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof android.widget.TextView));
        View row = found.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        Thread.sleep(1100);
        row.findViewById(button).performClick();
    }

    /** Starts the activity that the current one asked for, as Android would, and returns it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Class<T> expected) throws Exception {
        waitFor(expected.getSimpleName(), () -> {
            // a runtime permission request goes to the system (no component here); the host grants in the tests
            while (peekNext() != null && peekNext().getComponent() == null) shadowOf(current.getApplication()).getNextStartedActivity();
            return peekNext() != null;
        });
        Intent intent = shadowOf(current.getApplication()).getNextStartedActivity();
        Class<?> target = Class.forName(intent.getComponent().getClassName());
        if (!expected.isAssignableFrom(target)) throw new AssertionError("expected " + expected.getSimpleName() + " but the app opened " + target.getSimpleName() + " (requests: " + backend.requested() + ")");
        current = Robolectric.buildActivity((Class<T>) target, intent).setup().get();
        return (T) current;
    }

    private Intent peekNext() {
        return shadowOf(current.getApplication()).peekNextStartedActivity();
    }

    /** Draws the current screen to a PNG under target/. */
    public File screenshot(String name) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
