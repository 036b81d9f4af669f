/*
 * Drives the app as a scripted user inside a single Robolectric test. run opens the launcher
 * activity, then sends each step to act, to settle or to the back-stack code. The stack deque is
 * the state they share: open pushes onto it, and settle drains started intents into open and
 * removes finished activities. resumeFront brings back whatever ends up on top, and show prints
 * the front. When one screen covers another, the old one is paused before the new one starts and
 * stopped only after.
 */
package com.example.shuashuajing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as its Android (not part of the test run; see README):
 * mvn -q test -Dtest=AppRunner -Dsteps="tap:button_first;wait:5"
 * It launches the manifest's launcher activity, runs the main looper in real time, starts the
 * activities that the app asks for and ends those that finish, and carries out the steps, split by
 * ';': tap:ID, type:ID=TEXT, back, wait:SECONDS. After each it prints the front screen and new toasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppRunner {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The back stack, front first: an ActivityController, or the Intent of a screen outside the app. */
    private final Deque<Object> stack = new ArrayDeque<>();
    /**
     * The last toast already printed; settle compares by identity, so each new toast prints once.
     */
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        // The launch intent names its component, so open builds it without resolving.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Two seconds of real time let the launcher's posted work, and any screens it starts, run
        // before the first print.
        settle(2);
        show("start");
        // With no steps property the split yields one empty string, which is skipped, so only the
        // start screen prints.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            // Limit 2 keeps later colons in the argument: type:ed_pwd_la=a:b gives ["type",
            // "ed_pwd_la=a:b"].
            String[] parts = step.split(":", 2);
            // wait is checked first, so it works even when the front is an outside screen or the
            // stack is empty.
            if (parts[0].equals("wait")) {
                settle(Double.parseDouble(parts[1]));
            } else if (stack.peek() instanceof ActivityController) {
                // Taps, typing and back go to the front activity; the 1.5 seconds let any request
                // or screen change they start run.
                act(((ActivityController<?>) stack.peek()).get(), parts);
                settle(1.5);
            } else if (parts[0].equals("back") && !stack.isEmpty()) {
                // With an outside screen in front only back acts, and it drops that screen; other
                // steps are ignored there but are still printed.
                stack.pop();
                resumeFront();
                settle(1.5);
            }
            show(step);
        }
    }

    /**
     * An unknown verb throws and ends the run; a type step without = fails on idText[1].
     */
    private void act(Activity activity, String[] parts) {
        switch (parts[0]) {
            case "tap":
                view(activity, parts[1]).performClick();
                break;
            case "type":
                String[] idText = parts[1].split("=", 2);
                ((EditText) view(activity, idText[0])).setText(idText[1]);
                break;
            case "back":
                // An activity handles back on the up event after a tracked down, so both events
                // are sent.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + parts[0]);
        }
    }

    private View view(Activity activity, String idName) {
        // Turns the id name into its resource id; an unknown name gives 0.
        View view = activity.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getLocalClassName());
        }
        return view;
    }

    /** Starts the activity that the intent names or resolves to, as Android would. */
    private void open(Intent intent) throws Exception {
        // Permission requests arrive as started intents. They are only printed and never pushed,
        // so the activity that asked stays in front.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // Android's permission dialog, left unanswered: the app goes on without the permission
            System.out.println("-> asks for permissions: "
                    + Arrays.toString(intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            return;
        }
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved through the package manager; with no match, component
        // stays null and the screen counts as outside the app.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The old front is paused before the new screen is built and stopped only after it is
        // pushed.
        Object front = stack.peek();
        if (front instanceof ActivityController) {
            ((ActivityController<?>) front).pause();
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("-> outside the app: " + intent);
            stack.push(intent);
        } else {
            // setup runs create, start, post-create, resume and visible, so the new activity is
            // resumed when it is pushed.
            stack.push(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup());
        }
        if (front instanceof ActivityController && state(front).isAtLeast(Lifecycle.State.STARTED)) {
            ((ActivityController<?>) front).stop();
        }
    }

    /**
     * The activity must be a LifecycleOwner, which AppCompat activities are.
     */
    private static Lifecycle.State state(Object controller) {
        return ((LifecycleOwner) ((ActivityController<?>) controller).get()).getLifecycle().getCurrentState();
    }

    private void resumeFront() {
        Object front = stack.peek();
        // A covered screen was stopped by open, so it is restarted and resumed here; a front that
        // is still started is left alone.
        if (front instanceof ActivityController && !state(front).isAtLeast(Lifecycle.State.STARTED)) {
            ((ActivityController<?>) front).restart().resume();
        }
    }

    /** Runs the main looper in real time, starting and ending activities as the app asks. */
    private void settle(double seconds) throws Exception {
        // Each 10 ms slice advances the looper's clock by the real time that passed, so posted
        // delays such as one-second ticks run at their real pace.
        long last = System.currentTimeMillis();
        long end = last + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Intent started;
            // Drains the intents started during this slice in order; an opened screen that starts
            // more is picked up by the same loop.
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                open(started);
            }
            // Iterates over a copy, because entries are removed inside the loop.
            for (Object entry : stack.toArray()) {
                if (entry instanceof ActivityController && ((ActivityController<?>) entry).get().isFinishing()) {
                    ActivityController<?> controller = (ActivityController<?>) entry;
                    // The screen underneath comes back only when the finishing one was in front.
                    boolean wasFront = stack.peek() == entry;
                    // Teardown follows Android's order: pause the finishing screen, resume the one
                    // under it, then stop and destroy the finishing one.
                    if (state(entry).isAtLeast(Lifecycle.State.RESUMED)) {
                        controller.pause();
                    }
                    stack.remove(entry);
                    if (wasFront) {
                        resumeFront();
                    }
                    if (state(entry).isAtLeast(Lifecycle.State.STARTED)) {
                        controller.stop();
                    }
                    controller.destroy();
                }
            }
            // Identity decides what is new, so equal texts both print; when several toasts appear
            // in one slice, only the last prints.
            if (ShadowToast.getLatestToast() != lastToast) {
                lastToast = ShadowToast.getLatestToast();
                System.out.println("-> toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private void show(String step) {
        // A null front means every screen has finished; an Intent front is a screen outside the
        // app and prints as the intent.
        Object front = stack.peek();
        System.out.println("== after " + step + ": "
                + (front == null ? "(no screen, the app has closed)" : front instanceof Intent ? "outside the app: " + front
                : ((ActivityController<?>) front).get().getLocalClassName()));
        if (front instanceof ActivityController) {
            print(((ActivityController<?>) front).get().getWindow().getDecorView());
            // Checks the latest dialog Robolectric recorded, whichever screen made it, and labels
            // any showing dialog as the progress dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   [progress dialog showing]");
            }
        }
    }

    private void print(View view) {
        // isShown needs the view and every ancestor to be visible, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Views without an id have getId -1 and print no name.
        String id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) + ": " : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint; a view with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(hint) " + text.getHint() : "";
            // CheckBox is a TextView, so its box state is put before its label.
            if (view instanceof CheckBox) {
                shown = (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") + shown;
            }
            if (!shown.isEmpty()) {
                System.out.println("   " + id + shown + (view.isEnabled() ? "" : " (disabled)"));
            }
        } else if (view instanceof ImageView) {
            System.out.println("   " + id + (((ImageView) view).getDrawable() == null ? "(no image)" : "(image shown)"));
        } else if (view instanceof WebView) {
            // WebView is also a ViewGroup; it is tested before that branch, so it prints its URL
            // and its children are not walked.
            System.out.println("   " + id + "loads " + ((WebView) view).getUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
