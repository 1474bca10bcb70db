package com.weldetor.start;

import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.weldetor.R;
import com.weldetor.Views.Activities.ChooseAccountActivity;
import com.weldetor.Views.Activities.OTPActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The OTP screen fills itself from the OTP SMS, as Play services' SMS Retriever hands it over:
 * OTPActivity starts the retriever and sets MySMSBroadcastReceiver's listener; the SMS the app had
 * the server send comes back as an SMS_RETRIEVED broadcast to the receiver the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmsOtpTest.PlayServicesSmsRetriever.class)
public class SmsOtpTest {

    /**
     * Play services' side of SmsRetriever (not on this host: the library's client fails with
     * SERVICE_INVALID): starting the retriever succeeds, as on a phone with Play services.
     */
    @Implements(SmsRetriever.class)
    public static class PlayServicesSmsRetriever {
        static boolean started;

        @Implementation
        protected static SmsRetrieverClient getClient(Activity activity) {
            return client(activity);
        }

        @Implementation
        protected static SmsRetrieverClient getClient(Context context) {
            return client(context);
        }

        private static SmsRetrieverClient client(Context context) {
            return new SmsRetrieverClient(context) {
                @Override
                public Task<Void> startSmsRetriever() {
                    started = true;
                    return Tasks.forResult(null);
                }

                @Override
                public Task<Void> startSmsUserConsent(String sender) {
                    return Tasks.forResult(null);
                }
            };
        }
    }

    private final SignIn signIn = new SignIn(a -> {});

    @Before
    public void setUp() throws Exception {
        server();
        StartHarness.freshInstall();
        PlayServicesSmsRetriever.started = false;
    }

    /** The text of the newest SMS to this mobile in the stand-in's outbox from index `from` on, or null. */
    private static String smsTo(String mobile, int from) throws Exception {
        List<JsonObject> outbox = server().smsOutbox();
        for (int i = outbox.size() - 1; i >= from; i--) {
            JsonObject sms = outbox.get(i);
            if (mobile.equals(sms.get("mobile").getAsString())) return sms.get("smsContent").getAsString();
        }
        return null;
    }

    @Test
    public void theOtpSmsFillsTheSignInOtpAndGoesOnToTheAccounts() throws Exception {
        int sent = server().smsOutbox().size();
        signIn.splash();
        OTPActivity otp = signIn.otp(signIn.login(signIn.loginOptions()), StartTest.RAVI);
        waitUntil("the OTP SMS", () -> {
            try {
                return smsTo(StartTest.RAVI, sent) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String text = smsTo(StartTest.RAVI, sent);
        assertTrue("the OTP screen starts the SMS Retriever", PlayServicesSmsRetriever.started);

        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(app.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text));
        idle();

        assertEquals(server().lastOtp(StartTest.RAVI), ((TextView) otp.findViewById(R.id.otp_view)).getText().toString());
        follow(ChooseAccountActivity.class);
    }
}
