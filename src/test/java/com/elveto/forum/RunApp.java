/*
 * Walks the app screen by screen instead of asserting anything. It builds the first intent from
 * system properties and can sign in a stored user, add typed extras and set a location fix. For
 * each screen it waits for the server's replies, prints the visible texts, saves an image and
 * accepts the latest alert dialog so that consent-gated flows go on. The next screen is whatever
 * the current one started.
 */
package com.elveto.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The run command (see README): starts the server stand-in and the app under Robolectric, through the launcher or the
 * activity (or service) named by -Dactivity with the extras of -Dextras ("key=text,n:int=3,b:bool=true") and
 * the stored user -Duser (uid) signed in,
 * follows the activities it starts, prints the texts each screen shows and saves it as a PNG
 * under target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void run() throws Exception {
        String name = System.getProperty("activity", "");
        Intent intent;
        // Without -Dactivity the launcher intent is used, and start-up goes through its normal
        // consent flow.
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            // A named screen skips the launcher, so the launcher's steps are done here: base
            // settings are requested, consent is stored and set, lateInit runs, and the run waits
            // until the base settings have loaded.
            config.AppConfig.getInstance().requestBaseSetting(null); // as the launcher does, the user having agreed
            prefs.PrefsUtil.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
            config.AppConfig.privacyAgreed = true;
            ((MyApplication) RuntimeEnvironment.getApplication()).lateInit();
            ServerRule.waitUntil(config.AppConfig.getInstance()::isBaseSettingLoaded);
            // A name that starts with "com." is taken as fully qualified; any other name is taken
            // relative to this test's package.
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(
                    name.startsWith("com.") ? name : "com.elveto.forum." + name));
        }
        if (!System.getProperty("user", "").isEmpty()) {
            // The uid names a user that the server holds; that user's uid, name and token are
            // copied into a saved user, so the app starts signed in.
            com.alibaba.fastjson.JSONObject stored = serverRule.server.user(Integer.parseInt(System.getProperty("user")));
            com.wangjing.dbhelper.model.UserDataEntity user = new com.wangjing.dbhelper.model.UserDataEntity();
            user.setUser_id(stored.getIntValue("uid"));
            user.setUsername(stored.getString("username"));
            user.setToken(stored.getString("token"));
            userstore.UserDataStore.getInstance().saveUser(user);
        }
        // Each comma-separated pair is key=value, split at the first "=". A ":int" or ":bool"
        // suffix on the key picks the extra's type and is dropped, so "n:int=3" puts int 3 under
        // "n". Pairs without "=" are skipped, and values cannot hold commas.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        // "lat,lng" grants fine location and sets it as the last known gps fix, so location
        // lookups get this point.
        String location = System.getProperty("location", ""); // "lat,lng": the device's location fix
        if (!location.isEmpty()) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            android.location.Location fix = new android.location.Location("gps");
            fix.setLatitude(Double.parseDouble(location.split(",")[0]));
            fix.setLongitude(Double.parseDouble(location.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class)).setLastKnownLocation("gps", fix);
        }
        // Every media source gets a media info entry, so media players work under Robolectric.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo()); // sounds play
        // A service is created and started once, and then the first activity it started becomes
        // the intent to follow; when there is none, the loop below does not run.
        if (android.app.Service.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) { // a service: started, then the screens it opens
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("== " + intent.getComponent().getClassName() + " (service started)");
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Stops after five screens, or when a screen started nothing or an intent without a
        // component.
        for (int i = 0; intent != null && intent.getComponent() != null && i < 5; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Thread.sleep(1000); // replies from the server arrive on the main looper
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("== " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            save(root, cls.getSimpleName());
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) { // the user agrees
                printTexts(dialog.getWindow().getDecorView());
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                // what the agreement starts in the background reports on the main looper: up to 10 s
                for (int t = 0; t < 100 && Shadows.shadowOf(activity).peekNextStartedActivity() == null; t++) {
                    // Polls every 100 ms, at most 100 times, until the activity has queued a
                    // start; peek leaves that intent queued for the getNextStartedActivity below.
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                }
            }
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with its whole subtree; non-empty texts are printed depth
        // first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void save(View root, String name) throws Exception {
        // Measuring and laying out at exactly 480x800 makes the drawing fill the bitmap. Files are
        // named by the activity's simple class name, so a screen shown twice overwrites its image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("target/run").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/run/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("  saved target/run/" + name + ".png");
    }
}
