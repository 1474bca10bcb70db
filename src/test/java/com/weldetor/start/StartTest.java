package com.weldetor.start;

import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.weldetor.R;
import com.weldetor.Views.Activities.ChooseAccountActivity;
import com.weldetor.Views.Activities.EnquiryFormActivity;
import com.weldetor.Views.Activities.EnterMobileToChagePasswordActivity;
import com.weldetor.Views.Activities.EnterNewPassswordActivity;
import com.weldetor.Views.Activities.LoginActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.OTPActivity;
import com.weldetor.Views.Activities.OTPForChagePasswordActivity;
import com.weldetor.Views.Activities.OtpForEnquiryFormActivity;
import com.weldetor.Views.Activities.PasswordActivity;
import com.google.android.material.tabs.TabLayout;
import com.weldetor.Views.Activities.chat.ChatListActivity;
import com.weldetor.Views.Activities.ivr.IVRHomeListingActivity;
import com.weldetor.Views.Fragments.Dashboard.HomeFragment;
import com.weldetor.Views.Fragments.Dashboard.MyProfileFragment;
import com.weldetor.Views.Fragments.Dashboard.ReportsFragment;
import com.weldetor.Views.Fragments.EnquriesFragment;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: sign-in, its refusals, forgot password, the public enquiry and the stored sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static final String RAVI = "9876500002";   // seeded sales executive, password Ravi@1234
    static final String MEERA = "9876500003";  // seeded expired account
    static final String NEW_MOBILE = "9876511111";

    private final SignIn signIn = new SignIn(a -> {});

    @Before
    public void setUp() throws Exception {
        server();
        StartHarness.freshInstall();
    }

    @Test
    public void mobileOtpAccountAndPasswordLandOnTheHomeTab() throws Exception {
        MainActivity main = StartHarness.signedIn(RAVI, "Ravi@1234");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    @Test
    public void aWrongOtpShowsTheErrorAndStays() throws Exception {
        signIn.splash();
        OTPActivity otp = signIn.otp(signIn.login(signIn.loginOptions()), RAVI);
        String wrong = SignIn.issuedOtp(RAVI).equals("1111") ? "2222" : "1111";
        signIn.enterOtp(otp, wrong);
        waitUntil("the error toast", () -> "Invalid OTP. Please try again.".equals(lastToast()));
        assertNull(peekStarted());
        assertFalse(otp.isFinishing());
    }

    @Test
    public void anExpiredAccountIsShownAsSuchAndCannotGoOn() throws Exception {
        signIn.splash();
        ChooseAccountActivity choose = signIn.accounts(signIn.otp(signIn.login(signIn.loginOptions()), MEERA), MEERA);
        signIn.pickAccount(choose, 0);
        RecyclerView rv = choose.findViewById(R.id.rvAccountList);
        TextView status = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtStatus);
        assertEquals("Expired", status.getText().toString());
        TextView msg = lastDialog().findViewById(R.id.txtDialogMsg);
        assertEquals("Your account has expired. Please contact your administrator.", msg.getText().toString());
        assertNull(peekStarted());
    }

    /**
     * Forgot password: OTP to the account's mobile, then a new password. The app sends the new
     * password nowhere (EnterNewPassswordActivity only opens the login screen, and ApiInterface has no
     * call to change a password), so this can only check that the chain runs to the login screen.
     */
    @Test
    public void forgotPasswordVerifiesTheMobileAndReturnsToLogin() throws Exception {
        newPasswordSubmitted("Ravi@5678");
        follow(LoginActivity.class);
    }

    /** Forgot password, a confirmation that differs from the new password: the app's message, and no login screen. */
    @Test
    public void aNewPasswordWithADifferentConfirmationIsRefused() throws Exception {
        EnterNewPassswordActivity newPass = newPasswordSubmitted("Ravi@5679");
        assertEquals("New Password and Confirm Password do not match", lastToast());
        assertNull(peekStarted());
        assertFalse(newPass.isFinishing());
    }

    /** The new-password screen submitted with the new password Ravi@5678 and the given confirmation. */
    private EnterNewPassswordActivity newPasswordSubmitted(String confirmation) throws Exception {
        EnterNewPassswordActivity newPass = newPasswordScreen();
        setText(newPass, R.id.edtNewPassword, "Ravi@5678");
        setText(newPass, R.id.edtConfirmPassword, confirmation);
        newPass.clickSubmit(new View(newPass));
        return newPass;
    }

    /** Forgot password from the password screen: the account's mobile confirmed, its OTP entered, the new-password screen. */
    private EnterNewPassswordActivity newPasswordScreen() throws Exception {
        PasswordActivity pass = signIn.toPassword(RAVI, 0);
        pass.clickForgotPassword(new View(pass));
        EnterMobileToChagePasswordActivity enter = follow(EnterMobileToChagePasswordActivity.class);
        String before = server().lastOtp(RAVI);
        enter.goToOtp(new View(enter));
        StartHarness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        OTPForChagePasswordActivity otp = follow(OTPForChagePasswordActivity.class);
        waitUntil("a new OTP", () -> {
            try {
                return !before.equals(server().lastOtp(RAVI));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        signIn.enterOtp(otp, server().lastOtp(RAVI));
        return follow(EnterNewPassswordActivity.class);
    }

    @Test
    public void theEnquiryFormWithItsOtpCreatesALead() throws Exception {
        signIn.splash();
        LoginActivity login = signIn.login(signIn.loginOptions());
        signIn.submitMobile(login, NEW_MOBILE);
        // not registered: the app verifies the number for an enquiry, which opens an unverified lead
        OtpForEnquiryFormActivity otp = follow(OtpForEnquiryFormActivity.class);
        waitUntil("the unverified lead's number on the OTP screen", () -> !otp.getNumber().isEmpty());
        assertEquals(1, leads().size());
        signIn.enterOtp(otp, SignIn.issuedOtp(NEW_MOBILE));
        waitUntil("the OTP screen to finish", otp::isFinishing);
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(started, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        EnquiryFormActivity form = follow(EnquiryFormActivity.class);
        setText(form, R.id.editContactName, "Kiran Shah");
        setText(form, R.id.editContactEmail, "kiran@shah.example");
        setText(form, R.id.editCompanyName, "Shah Traders");
        setText(form, R.id.editTeamSize, "12");
        setText(form, R.id.editIndustry, "Retail");
        setText(form, R.id.editCity, "Pune");
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        form.clickSubmit(new View(form));
        waitUntil("the confirmation", () -> lastDialog() != null && lastDialog().findViewById(R.id.txtMessage) != null);
        List<JsonObject> leads = leads();
        assertEquals(1, leads.size());
        JsonObject lead = leads.get(0);
        assertEquals(NEW_MOBILE, lead.get("mobile").getAsString());
        assertEquals("Kiran Shah", lead.get("name").getAsString());
        assertEquals("kiran@shah.example", lead.get("emailID").getAsString());
        assertTrue(((TextView) lastDialog().findViewById(R.id.txtMessage)).getText().toString()
                .contains(lead.get("ticketNo").getAsString()));
    }

    /** Signs in by Google (the SDK's result handed in), then starts the app again. */
    @Test
    public void aStoredSignedInUserSkipsSignInAtTheNextStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn.splash();
        signIn.googleSignIn(signIn.loginOptions(), "ravi.kumar@demotraders.example");
        follow(MainActivity.class);
        StartHarness.reset();
        signIn.splash();
        follow(MainActivity.class);
    }

    @Test
    public void eachTabOfTheMainScreenOpensItsFragment() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn.splash();
        signIn.googleSignIn(signIn.loginOptions(), "ravi.kumar@demotraders.example");
        MainActivity main = follow(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabMain);
        Class<?>[] expected = {HomeFragment.class, ChatListActivity.class, IVRHomeListingActivity.class,
                EnquriesFragment.class, ReportsFragment.class, MyProfileFragment.class};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            idle();
            assertEquals(expected[i], main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        }
    }

    /** The leads of the enquirer's mobile (the CRM leads area seeds others). */
    private static List<JsonObject> leads() {
        try {
            return server().store.where("lead", "mobile", NEW_MOBILE);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
