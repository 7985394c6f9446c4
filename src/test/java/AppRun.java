/*
 * Drives the whole app against a local replacement server and records what each screen shows. It
 * starts JddServer, points the app's API address at it, then launches StartFilterActivity. For up
 * to eight rounds it lets the main looper run, taps the agree button of a consent dialog when one
 * is showing, and takes the next intent the app started: a permission request is granted, an
 * intent with no component is only printed, and any other intent becomes the new current activity.
 * It leaves the loop once nothing new starts while MainActivity is current, then taps the first
 * tab. Each call to show prints the visible texts and writes a numbered PNG.
 */
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.activity.StartFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import jddserver.JddServer;
import unnamed.EnvironmentConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here: the replacement server, then the launcher StartFilterActivity under
 * Robolectric, following each activity the app starts. Prints each screen's texts and saves a PNG
 * of it under target/screens/. Not a test (mvn test skips it); see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    /**
     * Relative to the working directory, and created in run before the first screenshot is
     * written.
     */
    private final File screens = new File("target/screens");
    /**
     * Incremented inside show before it is used, so the first screen is numbered 1. The same
     * number heads the printed block and prefixes the PNG's file name.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        // The server writes to System.out, so its lines appear between the screen dumps.
        JddServer server = new JddServer(JddServer.DEFAULT_CONFIG, System.out);
        // The server address is built from the port this call returns, not from a fixed port.
        int port = server.start(0);
        Application app = AppContext.getInstance();
        // Must happen before the first activity is built so that the app's requests go to this
        // server.
        EnvironmentConfig.saveApiServer(app, "http://127.0.0.1:" + port + "/");
        screens.mkdirs();
        try {
            Activity activity = Robolectric.buildActivity(StartFilterActivity.class,
                    new Intent(app, StartFilterActivity.class)).setup().get();
            show(activity);
            // Each round follows at most one started intent. A round that finds nothing still
            // counts, so a slow chain of screens can use up all eight rounds before MainActivity
            // is reached.
            for (int step = 0; step < 8; step++) {
                settle(2);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    // The consent dialog is recognised only by its agree button; any other dialog
                    // is left as it is.
                    View agree = dialog.findViewById(R.id.tv_protocol_agree);
                    if (agree != null) {
                        // The dialog is captured before the tap, because the tap dismisses it.
                        show(activity, dialog);
                        System.out.println("-- tap: " + ((TextView) agree).getText());
                        agree.performClick();
                        settle(1);
                        show(activity);
                        settle(6); // the splash ad's 5 s countdown
                    }
                }
                Intent next = shadowOf(app).getNextStartedActivity();
                // When nothing was started, the loop stops only once the main screen is current.
                // Otherwise it waits another round, for example for a splash screen whose timer
                // has not yet run out.
                if (next == null) {
                    if (activity instanceof MainActivity) {
                        break;
                    }
                    continue;
                }
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                // Robolectric reports a permission request as a started intent with this action.
                // It is only answered when the current activity's shadow also holds the request's
                // details.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()) && asked != null) {
                    // The system's permission dialog: the user allows.
                    System.out.println("-- allow: " + String.join(", ", asked.requestedPermissions));
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                    // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED,
                    // so every requested permission is reported as granted.
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                            new int[asked.requestedPermissions.length]);
                    // The same activity stays current, so that its next started screen is picked
                    // up in the following round.
                    continue;
                }
                // An implicit intent, such as one for a browser, has no component to build, so it
                // is only logged.
                if (next.getComponent() == null) {
                    System.out.println("-- started (outside the app): " + next);
                    continue;
                }
                // asSubclass throws if the named class is not an Activity, which ends the run
                // through the finally block.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("-- started: " + cls.getSimpleName());
                // The new activity replaces the old one as current; the previous activity is not
                // finished here.
                activity = Robolectric.buildActivity(cls, next).setup().get();
                settle(1);
                show(activity);
            }
            settle(2);
            show(activity);
            // The main screen opens on the sign-in tab; tap the first tab of the bar, as a user would.
            View first = findTagged(activity.findViewById(R.id.ll_main_tab), 0);
            if (first != null) {
                System.out.println("-- tap: first tab");
                first.performClick();
                settle(2);
                show(activity);
            }
        } finally {
            // Runs even when a step above throws, so the server is always stopped and the app's
            // ObjectBox store is always closed.
            server.stop();
            AppContext.getInstance().getBoxStore().close();
        }
    }

    /** Lets the main looper's clock run on, the server's answers come in between. */
    private static void settle(int seconds) throws InterruptedException {
        // Each pass moves the looper clock 100 ms while sleeping 20 ms of real time for the
        // server's answers. For example, settle(2) makes 20 passes: 2 s of looper time in about
        // 0.4 s of wall time.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private void show(Activity activity) throws Exception {
        show(activity, null);
    }

    private void show(Activity activity, Dialog dialog) throws Exception {
        // Given a dialog, only the dialog's own window is captured; otherwise the activity's
        // window is captured.
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName() + (dialog != null ? "-dialog" : "");
        System.out.println("== screen " + (++shot) + ": " + name);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Dialogs of DialogFragments live in their own windows, outside the activity's decor view,
        // so their texts are appended here, but only for an activity shot.
        if (activity instanceof FragmentActivity && dialog == null) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    collectTexts(((DialogFragment) f).getDialog().getWindow().getDecorView(), texts);
                }
            }
        }
        for (String t : texts) {
            System.out.println("   " + t);
        }
        // A view that was never laid out has a size of 0; it is then drawn on a 480 by 800 bitmap
        // instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third shot of a dialog over MainActivity is saved as
        // 03-MainActivity-dialog.png.
        File file = new File(screens, String.format("%02d-%s.png", shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    /**
     * Searches depth first in child order and returns the first visible view whose tag equals the
     * given one. A hidden or gone view is skipped together with all its children.
     */
    private static View findTagged(View view, Object tag) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects texts in the same depth-first order as findTagged, skipping hidden subtrees and
     * empty texts. A view never reaches this method as null.
     */
    private static void collectTexts(View view, List<String> texts) {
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
}
