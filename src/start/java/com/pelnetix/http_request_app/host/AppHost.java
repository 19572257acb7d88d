package com.pelnetix.http_request_app.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: a small activity manager over Robolectric. It launches an activity, starts
 * the activities that the app asks for, closes the ones that finish and resumes the one below, as
 * Android's back stack does, and lets a user's actions (typing, clicks, holds, menu items, dialog
 * buttons, waiting) reach the screen on top. Used by the start (AppStart) and by the tests.
 */
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppHost launch(Class<? extends Activity> activityClass) {
        stack.add(Robolectric.buildActivity(activityClass).setup());
        settle();
        return this;
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main thread, then follows the started and finished activities. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null) { // not the system's permission request
                    start(next);
                }
                continue;
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                continue;
            }
            return;
        }
    }

    private void start(Intent intent) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass;
        try {
            activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.add(Robolectric.buildActivity(activityClass, intent).setup());
        if (below != null) {
            if (below.get().isFinishing()) {
                below.stop().destroy();
                stack.remove(below);
            } else {
                below.stop();
            }
        }
    }

    /** Lets the app's timers and requests run for about the given time, real and Robolectric's. */
    public void waitFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    /** Waits, up to the given time, until the condition holds. */
    public boolean waitUntil(long millis, java.util.function.BooleanSupplier condition) {
        for (long t = 0; t < millis; t += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            waitFor(100);
        }
        return condition.getAsBoolean();
    }

    public <T extends View> T view(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        T view = id == 0 ? null : activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    public void type(String idName, String text) {
        this.<TextView>view(idName).setText(text);
        settle();
    }

    /** A click, or a short touch where the view takes touches instead (the home screen's devices). */
    public void click(String idName) {
        View view = view(idName);
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            touch(view, 0); // a tap, for views that read touches themselves (check boxes, device buttons)
        }
        settle();
    }

    public void hold(String idName) {
        View view = view(idName);
        if (view.hasOnLongClickListeners()) {
            view.performLongClick();
        } else {
            touch(view, 600); // a press held longer than a tap (the home screen counts 500 ms)
        }
        settle();
    }

    /** A finger put down on the view and lifted after the given time. */
    private static void touch(View view, long millis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    }

    public void menu(String idName) {
        Activity activity = top();
        shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        settle();
    }

    /** Back closes the dialog on screen, if any, else goes back from the top screen. */
    public void back() {
        if (dialog() != null) {
            dialog().onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** The dialog on screen, if any. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Clicks the button of the dialog on screen that carries the given label. */
    public void dialogButton(String label) {
        Dialog dialog = dialog();
        if (dialog == null) {
            throw new IllegalStateException("no dialog on screen");
        }
        for (View v : views(dialog.getWindow().getDecorView())) {
            if (v instanceof Button && label.contentEquals(((Button) v).getText()) && v.isShown()) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + label + " in the dialog");
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the top screen (and a dialog over it) shows, one line a view. */
    public String screenText() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName()
                + " (" + top().getTitle() + ")\n");
        describe(top().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("== dialog\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void describe(View root, StringBuilder out) {
        for (View v : views(root)) {
            if (!(v instanceof TextView) || !v.isShown()) {
                continue;
            }
            TextView t = (TextView) v;
            String name = v.getId() > 0 ? idName(v) : "";
            String text = t.getText().length() > 0 ? t.getText().toString()
                    : (t.getHint() != null ? "(" + t.getHint() + ")" : "");
            if (name.isEmpty() && text.isEmpty()) {
                continue;
            }
            String state = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [x]" : " [ ]") : "";
            out.append("  ").append(v.getClass().getSimpleName()).append(' ').append(name)
                    .append(state).append(": ").append(text.replace("\n", " / ")).append('\n');
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) all.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    all.add(group.getChildAt(c));
                }
            }
        }
        return all;
    }

    /** Draws the top screen into a PNG file. */
    public void screenshot(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        Dialog dialog = dialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(Math.max(0, (width - d.getWidth()) / 2f), Math.max(0, (height - d.getHeight()) / 2f));
            d.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
