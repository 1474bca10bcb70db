package com.weldetor.ApiClient;

import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import androidx.lifecycle.LiveData;
import com.weldetor.ApiClient.ApiRepository.CheckNumberRepository;
import com.weldetor.ApiClient.ApiRepository.SendOtpRepository;
import com.weldetor.ApiClient.ApiRepository.UserLoginRepository;
import com.weldetor.ApiClient.ApiRepository.VerifyOtpRepository;
import com.weldetor.Views.Base.BaseActivity;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-in repositories as the ViewModels call them (with the screen as context, the reply observed on
 * the main looper), through the app's own ApiClient, against the CRM server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRepositoryStandInTest {

    /** A screen for the repositories' progress dialog and toasts. */
    public static class Screen extends BaseActivity {}

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        server().reset();
        // a device has an ANDROID_ID (the repositories send it as deviceID); Robolectric's settings start empty
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e0d7b1f2468");
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T reply(LiveData<T> data) {
        Object[] got = new Object[1];
        data.observeForever(v -> got[0] = v);
        waitUntil("the reply", () -> got[0] != null);
        return (T) got[0];
    }

    /** OTPActivity's steps: send the OTP, verify it; the list it hands to ChooseAccountActivity. */
    private ArrayList<ApiResponseModels.Response.UserList> accounts(String mobile) throws Exception {
        assertFalse(reply(new SendOtpRepository().getInstance().sendOtpN(screen, mobile, "0")).hasErrors);
        ApiResponseModels.VerfyOtpResponse verified = reply(new VerifyOtpRepository().getInstance()
                .verifyOtp(screen, mobile, server().lastOtp(mobile), "India", "91"));
        assertFalse(verified.getErrors(), verified.hasErrors);
        return verified.getResponse().getUserLst();
    }

    @Test
    public void verifiedOtpBringsTheAccountsTheChooserShows() throws Exception {
        ApiResponseModels.Response.UserList account = accounts("9876500002").get(0);
        assertEquals("Ravi Kumar", account.getName());
        assertEquals("ravi.kumar@demotraders.example", account.getLoginID());
        assertEquals("5002", account.getUserID());
        assertEquals("5001", account.getParentID());
        assertTrue(account.isWorking());
        assertFalse(account.getCompanyName().isEmpty());
    }

    /** PasswordActivity shows the refusal's errors text; the server refuses an expired account. */
    @Test
    public void anExpiredAccountsPasswordSignInIsRefused() throws Exception {
        ApiResponseModels.Response.UserList meera = accounts("9876500003").get(0);
        ApiResponseModels.PasswordResponse r = reply(new UserLoginRepository().getInstance()
                .userLogin(screen, "Meera@1234", meera));
        assertTrue(r.getHasErrors());
        assertEquals("Your account has expired. Please contact your administrator.", r.getErrors());
    }

    /** The login log PasswordActivity sends after sign-in, with a token the server never issued. */
    @Test
    public void aCallWithAWrongTokenIsRefused() {
        ApiResponseModels.CommonResponseModel r = reply(new CheckNumberRepository().getInstance()
                .getLoginLogout(screen, "0123456789abcdef", "4", "5002"));
        assertTrue(r.hasErrors);
        assertEquals("Invalid Authorization-Token", r.getErrors());
    }
}
