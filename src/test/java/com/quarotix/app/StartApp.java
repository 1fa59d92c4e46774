package com.quarotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarotix.app.api.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import server.BackendServer;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the app as Android would, with the
 * replacement server running: the Application from the manifest, then the launcher activity (or
 * the activity that takes -Dstart.uri), following each activity the app starts. For every screen
 * it writes target/start/NN-Activity.png and the texts it shows (NN-Activity.txt, also printed).
 * -Dstart.click=id,id… taps those views, one per screen where the app stops (e.g. btn_ok agrees
 * to the terms); -Dstart.qualifiers=zh-rCN runs in another locale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File out = new File("target/start");
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start(line -> System.out.println("[server] " + line));
        if (System.getProperty("start.qualifiers") != null) {
            RuntimeEnvironment.setQualifiers("+" + System.getProperty("start.qualifiers"));
        }
        out.mkdirs();
        List<String> clicks = new LinkedList<>(Arrays.asList(System.getProperty("start.click", "").split(",")));
        clicks.remove("");
        String uri = System.getProperty("start.uri");
        Intent intent = uri == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        Activity activity = launch(intent);
        for (int screen = 1; activity != null && screen <= 20; screen++) {
            settle();
            record(activity, screen);
            Intent next = nextStarted();
            if (next == null && !clicks.isEmpty()) {
                click(activity, clicks.remove(0));
                settle();
                next = nextStarted();
            }
            activity = next == null ? null : launch(next);
        }
        server.stop();
    }

    /** Creates the activity; like Android, it goes on to the screen only if onCreate didn't finish it. */
    private Activity launch(Intent intent) {
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        System.out.println("== " + name + " " + intent);
        try {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for 5 s of app time while background work (the network) answers. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The last activity started since the last look. */
    private Intent nextStarted() {
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    private List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private void record(Activity activity, int screen) throws Exception {
        String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<String> texts = new ArrayList<>();
        for (View window : windows(activity)) {
            if (window != root) {
                canvas.drawColor(Color.argb(128, 0, 0, 0));
                canvas.save();
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            if (window != root) {
                canvas.restore();
            }
            collectTexts(window, texts);
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"));
             PrintWriter txt = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            texts.forEach(txt::println);
        }
        System.out.println("-- " + name + ".png " + texts);
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void click(Activity activity, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null) {
                System.out.println("-- tap " + idName);
                view.performClick();
                return;
            }
        }
        System.out.println("-- no view " + idName + " on this screen");
    }
}
