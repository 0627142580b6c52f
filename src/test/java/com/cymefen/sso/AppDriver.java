package com.cymefen.sso;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cymefen.sso.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric: the stand-in server on a free loopback port, the
 * `sso.server` setting pointing at it, the manifest's Application and launcher activity, and every activity
 * that the app starts after it. Used by the start (StartApp) and the tests.
 */
public class AppDriver {
    public final StandInServer server;
    public final Application app;
    public final List<Activity> started = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    public Activity current;

    public AppDriver() throws Exception {
        server = StandInServer.start();
        System.setProperty("sso.server", server.url());
        app = RuntimeEnvironment.getApplication();
        // ButterKnife's click debounce is one static flag, re-armed by a post on the clicked view; a view of a
        // finished activity never runs it, so a click in an earlier test can leave it off.
        java.lang.reflect.Field armed = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
    }

    /** Runs until the screen is of the given type, skipping the start-page ads through their image. */
    public Activity pastAds(Class<? extends Activity> type) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && !type.isInstance(current); run(100)) {
            if (current instanceof com.cymefen.sso.activity.login.ViwepagerCarouselActivity) {
                current.findViewById(com.cymefen.sso.R.id.img_welcome).performClick();
            }
        }
        return current;
    }

    /** Builds and resumes the manifest's launcher activity. */
    public Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        controllers.put(current, controller);
        started.add(current);
        return current;
    }

    /** Back, as a person presses it: the front activity finishes and is destroyed; the last one still open comes to the front. */
    public Activity back() {
        if (!current.isFinishing()) {
            current.finish();
        }
        ActivityController<? extends Activity> controller = controllers.remove(current);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                current = started.get(i);
                break;
            }
        }
        return current;
    }

    /** Lets the main looper, the network and timers run for about `millis`, following started activities. */
    public Activity run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null || next != null && next.getData() != null) {
                open(next);
            } else {
                Thread.sleep(20);
            }
        }
        return current;
    }

    /** Runs until an activity of the given class is in front, or the time is up. */
    public Activity runUntil(Class<? extends Activity> type, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !type.isInstance(current)) {
            run(100);
        }
        return current;
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the first visible view, in the dialog if one shows, else on the screen, whose text is `text`. */
    public boolean tap(String text) {
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
        View v = find(root, text);
        return v != null && v.performClick();
    }

    /** The first visible view under `v` whose text is `text`. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                into.add("[" + ((EditText) v).getHint() + "]");
            } else if (t.length() > 0) {
                into.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    /** What a person would see now: the activity, its visible texts, a dialog and the last toast. */
    public String screen() {
        StringBuilder b = new StringBuilder("screen: ").append(current.getClass().getName())
                .append("\n  texts: ").append(texts(current.getWindow().getDecorView(), new ArrayList<>()));
        Dialog d = dialog();
        if (d != null) {
            b.append("\n  dialog: ").append(texts(d.getWindow().getDecorView(), new ArrayList<>()));
        }
        if (ShadowToast.getLatestToast() != null) {
            b.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        return b.toString();
    }

    public void stop() {
        server.stop();
        System.clearProperty("sso.server");
    }
}
