package com.synevel.galaxykeyboardthemes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test: its name doesn't end in Test, so the test run skips it). It boots
 * the app as Android does: the manifest's Application, then the manifest's launcher activity; it
 * runs the main looper until the start flow settles, follows every screen the app opens and prints
 * it. Run it with
 * mvn -q -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [options]
 * Options (system properties):
 * -Dremoteconfig.file=FILE  the JSON file (key to string) a config fetch reads; unset: it fails
 * -Doffline=true            the device has no network (a config fetch then fails)
 * -Dstored=FILE             a config file of the same form whose "appdetail" an earlier run stored
 * -Dkeyboard=ID             the current keyboard's id; "app" for this app's keyboard
 * -Dscreenshot=FILE.png     saves the screen in front, with its dialog, as a PNG
 * -Dseconds=N               simulated seconds to run at most (60)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final String APP_KEYBOARD = "com.synevel.galaxykeyboardthemes/.latinSam.LatinIME";
    static final String STOCK_KEYBOARD = "com.android.inputmethod.latin/.LatinIME";
    /** Simulated time with nothing new after which the flow counts as settled; above the 6 s fallback. */
    static final long QUIET_MS = 10000;
    static final long STEP_MS = 250;

    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    Dialog lastDialog;
    String lastToast;
    long startMs;

    /** Prints a line with the simulated time since launch. */
    void log(String line) {
        System.out.printf("[%5.1f s] %s%n", (SystemClock.uptimeMillis() - startMs) / 1000.0, line);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        setUpDevice(app);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        launcher.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
        startMs = SystemClock.uptimeMillis();
        open(launcher);

        long maxMs = Long.getLong("seconds", 60) * 1000;
        long quiet = 0;
        for (long t = 0; t < maxMs && quiet < QUIET_MS; t += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            quiet = followApp(app) ? 0 : quiet + STEP_MS;
        }

        Activity front = front();
        System.out.println(front == null ? "front: no screen, the app closed" : "front: " + front.getClass().getSimpleName());
        String shot = System.getProperty("screenshot");
        if (shot != null && !shot.isEmpty() && front != null) {
            saveScreenshot(front, shot);
            System.out.println("screenshot: " + shot);
        }
    }

    /**
     * What a device has that Robolectric leaves unset: a current keyboard and a network.
     */
    static void setUpDevice(Application app) throws Exception {
        String keyboard = System.getProperty("keyboard", STOCK_KEYBOARD);
        if ("app".equals(keyboard)) {
            keyboard = APP_KEYBOARD;
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, keyboard);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Boolean.getBoolean("offline")) {
            shadowOf(cm).setActiveNetworkInfo(null);
        } else {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        String stored = System.getProperty("stored");
        if (stored != null && !stored.isEmpty()) {
            String details = new JSONObject(new String(Files.readAllBytes(Paths.get(stored)), StandardCharsets.UTF_8)).get("appdetail").toString();
            app.getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS).edit().putString("app_details", details).commit();
            System.out.println("stored by an earlier run: " + details);
        }
        System.out.println("device: keyboard " + keyboard + ", " + (Boolean.getBoolean("offline") ? "offline" : "online")
                + ", remote config " + System.getProperty("remoteconfig.file", "(none)"));
    }

    /**
     * Handles what the app did since the last step. True when something new happened.
     */
    boolean followApp(Application app) {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
            changed = true;
        }
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            Activity activity = screen.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                screen.pause().stop().destroy();
                log("closed: " + activity.getClass().getSimpleName());
                changed = true;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            TextView title = dialog.findViewById(R.id.txtTitle);
            log("dialog: " + (title != null ? title.getText() : dialog.getClass().getSimpleName()));
            changed = true;
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            log("toast: " + toast);
            changed = true;
        }
        return changed;
    }

    /**
     * Starts the screen an intent names, as Android would, and leaves the one before it. An intent
     * for another app (the store, a browser) is only printed.
     */
    @SuppressWarnings("unchecked")
    void open(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            log("opened outside the app: " + intent.getAction() + " " + intent.getDataString());
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such screen: " + component.getClassName(), e);
        }
        Activity before = front();
        if (before != null) {
            for (ActivityController<? extends Activity> screen : screens) {
                if (screen.get() == before) {
                    screen.pause().stop();
                }
            }
        }
        screens.add(Robolectric.buildActivity(cls, intent).setup());
        log("screen: " + cls.getSimpleName());
    }

    Activity front() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Draws the screen's window and, over it, a dialog it shows, centred as Android places it.
     */
    void saveScreenshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        measureAndLayout(decor, width, View.MeasureSpec.EXACTLY, height, View.MeasureSpec.EXACTLY);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && ownedBy(dialog, activity)) {
            View dialogDecor = dialog.getWindow().getDecorView();
            measureAndLayout(dialogDecor, width, View.MeasureSpec.EXACTLY, height, View.MeasureSpec.AT_MOST);
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate(0, (height - dialogDecor.getMeasuredHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static boolean ownedBy(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    static void measureAndLayout(View view, int width, int widthMode, int height, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(height, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
