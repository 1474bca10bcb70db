package com.weldetor.start;

import static com.weldetor.start.StartHarness.describe;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.weldetor.R;
import com.weldetor.Services.InsertPageRights;
import com.weldetor.Views.Activities.ChooseAccountActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.OTPActivity;
import com.weldetor.Views.Activities.PasswordActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): mvn -o -q -B test -Dtest=StartRun -Dstart=true [-Dstart.mobile=...
 * -Dstart.password=...]. Starts the CRM server stand-in on this machine, points the app at it,
 * runs SplashActivity and follows the app's own navigation through sign-in with a seeded user,
 * printing each screen it reaches; saves the main screen as target/start/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        Assume.assumeTrue("run with -Dstart=true", Boolean.getBoolean("start"));
        String mobile = System.getProperty("start.mobile", "9876500002");
        String password = System.getProperty("start.password", "Ravi@1234");
        System.out.println("CRM server stand-in at " + server().url() + " (crm.server.url)");
        // the user allowed location on an earlier run; without it the app asks first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        SignIn signIn = new SignIn(StartRun::print);
        signIn.splash();
        OTPActivity otp = signIn.otp(signIn.login(signIn.loginOptions()), mobile);
        System.out.println("  (OTP read from the stand-in: " + SignIn.issuedOtp(mobile) + ")");
        ChooseAccountActivity choose = signIn.accounts(otp, mobile);
        int toasts = ShadowToast.shownToastCount();
        signIn.pickAccount(choose, 0);
        PasswordActivity pass = next(choose, PasswordActivity.class, toasts);
        if (pass == null) return;
        print(pass);
        toasts = ShadowToast.shownToastCount();
        signIn.submitPassword(pass, password);
        MainActivity main = next(pass, MainActivity.class, toasts);
        if (main == null) return;
        print(main);

        // the rights sync (the home tab starts one while no rights are stored)
        StartHarness.waitUntil("the rights sync to start", () -> StartHarness.runStartedService(InsertPageRights.class) != null);
        System.out.println("  (rights synced: InsertPageRights ran)");

        TabLayout tabs = main.findViewById(R.id.tabMain);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            try {
                tabs.getTabAt(i).select();
                idle();
                View frame = main.findViewById(R.id.content_frame);
                System.out.println("  tab " + tabs.getTabAt(i).getText() + ": "
                        + main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getName()
                        + "\n      " + String.join(" | ", texts(frame)));
            } catch (Throwable t) {
                System.out.println("  tab " + tabs.getTabAt(i).getText() + ": failed: " + t);
            }
        }
        tabs.getTabAt(0).select();
        idle();
        png(main, new File("target/start/main.png"));
    }

    /**
     * The screen the app starts next; when the app stays on the current screen (a refused sign-in),
     * prints what that screen shows the user (its toast, dialog and texts) and hands back null.
     */
    private static <T extends Activity> T next(Activity current, Class<T> expected, int toastsBefore) {
        try {
            return follow(expected);
        } catch (AssertionError e) {
            if (!String.valueOf(e.getMessage()).startsWith("timed out")) throw e;
        }
        System.out.println("The app stays on " + current.getClass().getName() + "; it shows:");
        if (ShadowToast.shownToastCount() > toastsBefore) System.out.println("  toast: " + lastToast());
        Dialog d = lastDialog();
        if (d != null && d.isShowing()) {
            System.out.println("  dialog: " + String.join(" | ", texts(d.getWindow().getDecorView())));
        }
        print(current);
        return null;
    }

    private static void print(Activity a) {
        System.out.println("SCREEN " + describe(a));
    }

    private static void png(Activity a, File out) {
        try {
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("main screen saved: " + out.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("no PNG: " + t);
        }
    }
}
