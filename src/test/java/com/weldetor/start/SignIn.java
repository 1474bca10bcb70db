package com.weldetor.start;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetor.R;
import com.weldetor.Views.Activities.ChooseAccountActivity;
import com.weldetor.Views.Activities.EmployeeLoginOptionActivity;
import com.weldetor.Views.Activities.LoginActivity;
import com.weldetor.Views.Activities.OTPActivity;
import com.weldetor.Views.Activities.PasswordActivity;
import com.weldetor.Views.Activities.SplashActivity;
import java.io.IOException;
import java.time.Duration;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The sign-in steps as a user takes them, through the app's own handlers. Each step reports the
 * screen it reached to the given consumer.
 */
public final class SignIn {

    private final Consumer<Activity> seen;

    public SignIn(Consumer<Activity> seen) {
        this.seen = seen;
    }

    private <T extends Activity> T reached(T a) {
        seen.accept(a);
        return a;
    }

    /** Launches SplashActivity and lets its splash finish. */
    public SplashActivity splash() throws Exception {
        server();
        StartHarness.firebase();
        StartHarness.providers();
        SplashActivity a = StartHarness.launch(SplashActivity.class, null);
        reached(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return a;
    }

    public EmployeeLoginOptionActivity loginOptions() {
        return reached(follow(EmployeeLoginOptionActivity.class));
    }

    /** "Login with mobile" on the option screen. */
    public LoginActivity login(EmployeeLoginOptionActivity options) {
        options.onClickFromMobile(new View(options));
        return reached(follow(LoginActivity.class));
    }

    /** Enters the mobile, accepts the privacy policy and confirms the number. */
    public void submitMobile(LoginActivity login, String mobile) {
        setText(login, R.id.editMobileNumber, mobile);
        login.goToOtp(new View(login));
        click(lastDialog().findViewById(R.id.btnAllowPolicy));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public OTPActivity otp(LoginActivity login, String mobile) {
        submitMobile(login, mobile);
        return reached(follow(OTPActivity.class));
    }

    /** The OTP the stand-in issued for this mobile (it sends no SMS). */
    public static String issuedOtp(String mobile) {
        waitUntil("an OTP for " + mobile, () -> {
            try {
                return server().lastOtp(mobile) != null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        try {
            return server().lastOtp(mobile);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the OTP; four digits verify at once. */
    public void enterOtp(Activity otpScreen, String otp) {
        setText(otpScreen, R.id.otp_view, otp);
    }

    public ChooseAccountActivity accounts(OTPActivity otpScreen, String mobile) {
        enterOtp(otpScreen, issuedOtp(mobile));
        return reached(follow(ChooseAccountActivity.class));
    }

    /** Taps the account at index, then Next. */
    public void pickAccount(ChooseAccountActivity choose, int index) {
        RecyclerView rv = choose.findViewById(R.id.rvAccountList);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        idle();
        click(rv.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.cardViewAccount));
        choose.goNextToPassword(new View(choose));
        idle();
    }

    public PasswordActivity password(ChooseAccountActivity choose, int index) {
        pickAccount(choose, index);
        return reached(follow(PasswordActivity.class));
    }

    /** Enters the password and taps Log in (the app fetches the server time stamp first). */
    public void submitPassword(PasswordActivity pass, String password) {
        setText(pass, R.id.edtPassword, password);
        pass.goToMainActivity(new View(pass));
    }

    /**
     * "Sign in with Google": the app starts the SDK's sign-in screen; its result (the account the
     * user picked) is handed back as the SDK would.
     */
    public void googleSignIn(EmployeeLoginOptionActivity options, String email) {
        options.onCLickFromGoogle(new View(options));
        idle();
        StartHarness.takeStarted();
        Intent sdkScreen = shadowOf(options).getNextStartedActivityForResult().intent;
        Intent result = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(email, "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(options).receiveResult(sdkScreen, Activity.RESULT_OK, result);
        idle();
    }

    /** From the splash to the password screen of the account at index. */
    public PasswordActivity toPassword(String mobile, int index) throws Exception {
        splash();
        OTPActivity otp = otp(login(loginOptions()), mobile);
        return password(accounts(otp, mobile), index);
    }
}
