package com.weldetor.start;

import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.weldetor.R;
import com.weldetor.Views.Activities.ChooseAccountActivity;
import com.weldetor.Views.Activities.EmployeeLoginOptionActivity;
import com.weldetor.Views.Activities.LoginActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.OTPActivity;
import com.weldetor.Views.Activities.PasswordActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the start on a phone of 360 x 740 dp, by touch alone: sign-in, each tab, and each
 * screen or dialog a tab's controls open. Every control a screen shows must have a size, lie on the
 * screen (or in a part that scrolls) and take the touch at its middle. Prints each screen's views
 * and saves its picture in target/walk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest {

    private static final File PICTURES = new File("target/walk");

    @Test
    public void eachScreenFromTheStartFitsAPhoneAndTakesTouches() throws Exception {
        server();
        StartHarness.freshInstall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new SignIn(a -> {}).splash();

        EmployeeLoginOptionActivity options = fits(follow(EmployeeLoginOptionActivity.class));
        Layouts.tap(StartHarness.find(Layouts.root(options), options.getString(R.string.label_login_with_mobile), false));
        LoginActivity login = fits(follow(LoginActivity.class));
        type(login.findViewById(R.id.editMobileNumber), "9876500002");
        Layouts.tap(StartHarness.find(Layouts.root(login), login.getString(R.string.label_get_otp), false));
        Layouts.tap(fits(StartHarness.lastDialog()).findViewById(R.id.btnAllowPolicy));
        Layouts.tap(fits(ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        OTPActivity otp = fits(follow(OTPActivity.class));
        type(otp.findViewById(R.id.otp_view), SignIn.issuedOtp("9876500002"));
        ChooseAccountActivity choose = fits(follow(ChooseAccountActivity.class));
        RecyclerView accounts = choose.findViewById(R.id.rvAccountList);
        Layouts.tap(accounts.getChildAt(0).findViewById(R.id.cardViewAccount));
        Layouts.tap(choose.findViewById(R.id.btnNext));
        PasswordActivity password = fits(follow(PasswordActivity.class));
        type(password.findViewById(R.id.edtPassword), "Ravi@1234");
        Layouts.tap(password.findViewById(R.id.btnLogIn));
        MainActivity main = follow(MainActivity.class);

        TabLayout tabs = main.findViewById(R.id.tabMain);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            Layouts.tap(tabs.getTabAt(i).view);
            fits(main, "Main.tab" + i);
            for (View control : controls(main.findViewById(R.id.content_frame))) {
                Layouts.tap(control);
                opened();
            }
        }
    }

    /** The screen or dialogs the last touch opened must fit too; then they are closed again. */
    private void opened() throws Exception {
        Intent started = StartHarness.takeStarted();
        if (started != null && started.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            Activity a = fits(StartHarness.launch(screen, started));
            a.finish();
            StartHarness.idle();
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                fits(d);
                d.dismiss();
            }
        }
        StartHarness.idle();
    }

    /** The controls of a tab that open something: its tappable views outside lists (rows are data). */
    private static List<View> controls(View v) {
        List<View> out = new ArrayList<>();
        if (!v.isShown() || v instanceof RecyclerView || v.getId() == R.id.clickLogout) return out;
        if (v.isClickable() && v.getId() != View.NO_ID) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(controls(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static void type(View field, String text) {
        Layouts.tap(field);
        ((EditText) field).setText(text);
        StartHarness.idle();
    }

    private static <T extends Activity> T fits(T a) {
        return fits(a, a.getClass().getSimpleName());
    }

    private static <T extends Activity> T fits(T a, String label) {
        check(label, Layouts.root(a));
        return a;
    }

    private static <T extends Dialog> T fits(T d) {
        check(d.getClass().getSimpleName(), Layouts.root(d));
        return d;
    }

    private static void check(String label, View root) {
        Layouts.dump(label, root, PICTURES);
        assertEquals(label + " shows its controls on the phone", "", String.join("\n", Layouts.faults(root)));
    }
}
