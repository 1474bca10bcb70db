package com.weldetor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;
import com.google.firebase.FirebaseApp;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseOptions;
import com.weldetor.ApiClient.ApiResponseModels;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Views.Activities.MainActivity;
import crmserver.CrmServer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's start screens under Robolectric as the system would: runs the main looper while
 * the app waits on the server stand-in, launches each activity and service the app starts, and
 * reads what a screen shows. Used by the start tests and by StartRun (the README's start command).
 */
public final class StartHarness {

    private StartHarness() {}

    /** The stand-in the other tests share, with the app's URL setting pointing at it. */
    public static CrmServer server() throws IOException {
        return CrmServer.shared();
    }

    /**
     * The default FirebaseApp, as google-services.json would configure it on a device (the tree has
     * none); BaseActivity reads the FCM token through it.
     */
    public static void firebase() {
        Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:100000000001:android:0000000000000001")
                    .setProjectId("crm-local")
                    .setApiKey("AIzaLocalStandInKeyForTheCrmTests000000")
                    .setGcmSenderId("100000000001")
                    .build());
        }
    }

    /** Creates the content providers the manifest declares, as the system does when the app starts. */
    @SuppressWarnings("unchecked")
    public static void providers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID from its first boot; Robolectric's settings start empty
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e0d7b1f2468");
        ProviderInfo[] all = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo p : all == null ? new ProviderInfo[0] : all) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(p);
        }
    }

    /** The activities started so far that are not destroyed yet. */
    private static final List<ActivityController<? extends Activity>> live = new ArrayList<>();

    /** Starts an activity as the system does: CLEAR_TASK first destroys the task's other activities. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : live) c.pause().stop().destroy();
            live.clear();
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        live.add(c);
        c.setup();
        idle();
        return c.get();
    }

    /** Runs the main looper; an activity that finished is then destroyed, as the system does. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = live.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = live.get(i);
            if (c.get().isFinishing()) {
                live.remove(i);
                c.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Runs the main looper until cond holds (the app's calls to the stand-in run on real threads), for at
     * most a minute: on a loaded machine a call may take far longer than it does here.
     */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Intent pending;

    /** The next activity the app started, or null. */
    public static Intent peekStarted() {
        if (pending == null) pending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return pending;
    }

    /** Whether the system offers the screen for an implicit intent, by the manifest's filters (as a chooser lists it). */
    public static boolean offers(Intent intent, Class<? extends Activity> screen) {
        return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(screen.getName()));
    }

    /** Takes the activity start the app made last (e.g. an SDK's screen a result is handed back from). */
    public static Intent takeStarted() {
        Intent i = peekStarted();
        pending = null;
        return i;
    }

    /**
     * A fresh install for each test: Robolectric gives each test new app data, but the app keeps its
     * Room database in a static singleton, which would carry the last test's signed-in user over.
     */
    public static void freshInstall() throws IOException {
        server().reset();
        // the last test's screens belong to its app: forget them, but take them off the app's event bus,
        // which outlives a test and would hand them this test's events
        for (ActivityController<? extends Activity> c : live) {
            if (EventBus.getDefault().isRegistered(c.get())) EventBus.getDefault().unregister(c.get());
        }
        live.clear();
        reset();
        // a new install is a new process: WorkManager and the start-up initializer that makes it begin
        // again with this test's app instead of the first test's
        try {
            for (String f : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(f);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field initializer = AppInitializer.class.getDeclaredField("sInstance");
            initializer.setAccessible(true);
            initializer.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        CanDatabase db = CanDatabase.Companion.getINSTANCE();
        if (db != null) db.close();
        CanDatabase.Companion.setINSTANCE(null);
    }

    /** Closes the screens and forgets the starts so far (before starting the app again). */
    public static void reset() {
        pending = null;
        for (ActivityController<? extends Activity> c : live) c.pause().stop().destroy();
        live.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    /**
     * Signs in as a user does (mobile, OTP, the first account, the password) on a fresh install and
     * hands back MainActivity, where each area's test starts.
     */
    public static MainActivity signedIn(String mobile, String password) throws Exception {
        freshInstall();
        SignIn signIn = new SignIn(a -> {});
        signIn.submitPassword(signIn.toPassword(mobile, 0), password);
        return follow(MainActivity.class);
    }

    /** Logs out from the main screen's profile tab, as a user does, until the stored user is deleted. */
    public static void logOut(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabMain);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle();
        click(main, R.id.clickLogout);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the stored user to be deleted", () -> {
            try (Cursor c = CanDatabase.Companion.getINSTANCE().query("SELECT count(*) FROM ResponsePassword", null)) {
                return c.moveToFirst() && c.getInt(0) == 0;
            }
        });
    }

    /** Waits for the app to start an activity, launches it and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        waitUntil("a screen to start " + expected.getSimpleName(), () -> peekStarted() != null);
        Intent intent = pending;
        pending = null;
        String started = intent.getComponent().getClassName();
        if (!started.equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getName() + " but the app started " + started);
        }
        return launch(expected, intent);
    }

    /** Runs the next service the app started (an IntentService handles it on its own thread). */
    public static Intent runStartedService(Class<? extends Service> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                return intent;
            }
        }
        return null;
    }

    public static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The loaders (a request's progress dialog) the screen has shown so far. */
    public static long loaders(Activity a) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != a) c = ((ContextWrapper) c).getBaseContext();
            return c == a;
        }).count();
    }

    /** The stored user written again through the app's DAO (as a profile change stores it), and its emission delivered. */
    public static void writeStoredUserAgain(LiveData<ApiResponseModels.ResponsePassword> user) throws InterruptedException {
        int[] emitted = {0};
        user.observeForever(u -> emitted[0]++);
        ApiResponseModels.ResponsePassword me = user.getValue();
        Thread write = new Thread(() -> CanDatabase.Companion.getINSTANCE().userLoginDataDao().updateUser(me));
        write.start();
        write.join();
        waitUntil("the stored user again", () -> emitted[0] == 2);
    }

    /** The texts a view tree shows (visible TextViews, EditText hints when empty). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if ((s == null || s.length() == 0) && t.getHint() != null) s = "[" + t.getHint() + "]";
            if (s != null && s.toString().trim().length() > 0) out.add(s.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Clicks the visible view that shows this text. */
    public static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text, false);
        if (v == null) throw new AssertionError("no " + text + " on " + describe(a));
        click(v);
    }

    /** The view in this tree that shows this text: a visible one, or with hiddenToo any (a snackbar's before it slides in). */
    public static View find(View v, String text, boolean hiddenToo) {
        if (!hiddenToo && v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, hiddenToo);
                if (f != null) return f;
            }
        return null;
    }

    public static String describe(Activity a) {
        return a.getClass().getName() + "\n    " + String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    /** Pauses and stops a screen as the system does when another screen covers it (e.g. its onStop work). */
    public static void covered(Activity a) {
        for (ActivityController<? extends Activity> c : live) if (c.get() == a) c.pause().stop();
        idle();
    }

    /** The last dialog still showing that holds a view with this id, or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    /** The list's rows, laid out as on a tall screen (read before the next layout pass). */
    public static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** Scrolled to its end and back to its top on a short screen (the rows out of sight are bound again). */
    public static void scrollDownAndBack(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100000);
    }

    /** Each row's header (headerId), from the top, shows its text on the first row of its group only; some rows share one. */
    public static void assertHeadersOnFirstRowsOnly(RecyclerView list, int headerId) {
        List<String> shown = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        String above = "";
        for (View row : rows(list)) {
            TextView header = row.findViewById(headerId);
            String day = header.getText().toString();
            shown.add(header.getVisibility() == View.VISIBLE ? day : "");
            expected.add(day.equals(above) ? "" : day);
            above = day;
        }
        org.junit.Assert.assertTrue(expected.toString(), expected.contains(""));
        org.junit.Assert.assertEquals(expected, shown);
    }
}
