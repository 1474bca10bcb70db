package com.weldetor.Views.Activities.profile;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.DexterActivity;
import com.weldetor.R;
import com.weldetor.Services.InsertPageRights;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.start.StartHarness;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** How the profile, KYC and report tests reach their screens and read them. */
public final class ProfileScreens {

    public static final String RAVI = "9876500002";
    public static final String ASHA = "9876500001";
    public static final int REPORTS_TAB = 4;
    public static final int PROFILE_TAB = 5;

    private ProfileScreens() {}

    /** Signed in on a fresh install, the phone's location, camera and photos allowed. */
    public static MainActivity main(String mobile, String password) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = StartHarness.signedIn(mobile, password);
        // the rights sync the Home tab starts, run as the system would (it keeps the company's currency)
        waitUntil("the rights sync", () -> StartHarness.runStartedService(InsertPageRights.class) != null);
        return main;
    }

    public static void tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tabMain)).getTabAt(index).select();
        idle();
    }

    /** A tab's view with this id tapped, and the screen it opens. */
    public static <T extends Activity> T open(MainActivity main, int tab, int id, Class<T> screen) {
        tab(main, tab);
        click(main, id);
        return follow(screen);
    }

    /** Dexter's permission screen, when the app's permission check started it. */
    public static void permissions() {
        Intent next = StartHarness.peekStarted();
        if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(DexterActivity.class.getName()))
            follow(DexterActivity.class);
        idle();
    }

    /** The image picker's screen the activity started for a result, answered with a new photo. */
    public static File pickPhoto(Activity a, int color) throws IOException {
        permissions();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        if (chooser != null && chooser.isShowing() && chooser.getListView() != null) {
            // the picker's own choice of camera or gallery: the gallery
            shadowOf(chooser).clickOnItem(1);
            idle();
        }
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        while (picker != null && !picker.intent.getComponent().getClassName().endsWith("ImagePickerActivity"))
            picker = shadowOf(a).getNextStartedActivityForResult();
        if (picker == null) throw new AssertionError(a.getClass().getSimpleName() + " started no image picker");
        StartHarness.takeStarted();
        File photo = new File(a.getCacheDir(), "photo-" + Integer.toHexString(color) + ".jpg");
        Bitmap b = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        idle();
        return photo;
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    public static void returnTo(Activity parent, Activity child) {
        waitUntil(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static void waitFor(String what, Supplier<String> actual, String expected) {
        try {
            waitUntil(what, () -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(what, expected, actual.get());
        }
    }

    /** The message of the app's alert (BaseActivity.showAlertDialog) showing last, or null. */
    public static String alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView msg = shown.get(i).findViewById(R.id.txtDialogMsg);
            if (msg != null && shown.get(i).isShowing()) return msg.getText().toString();
        }
        return null;
    }

    /** The visible view that shows this text. */
    public static View button(Activity a, String text) {
        View v = StartHarness.find(a.getWindow().getDecorView(), text, false);
        if (v == null) throw new AssertionError("no " + text + " on " + StartHarness.describe(a));
        return v;
    }

    /** The list's rows, laid out as on a tall screen. */
    public static List<View> rows(RecyclerView rv) {
        waitUntil("the rows of " + rv.getResources().getResourceEntryName(rv.getId()),
                () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return StartHarness.rows(rv);
    }

    /** The row of this position, scrolled to (a row may fill the list's width or height). */
    public static View rowAt(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        for (View row : rows(rv)) if (rv.getChildAdapterPosition(row) == position) return row;
        throw new AssertionError("no row " + position + " in " + rv.getResources().getResourceEntryName(rv.getId()));
    }

    public static View rowWith(RecyclerView rv, String text) {
        rows(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rowAt(rv, i);
            for (String t : texts(row)) if (t.equals(text) || t.startsWith(text + " ")) return row;
        }
        throw new AssertionError("no row " + text + " in " + rv.getResources().getResourceEntryName(rv.getId()));
    }
}
