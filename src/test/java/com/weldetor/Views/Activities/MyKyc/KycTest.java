package com.weldetor.Views.Activities.MyKyc;

import static com.weldetor.Views.Activities.profile.ProfileScreens.PROFILE_TAB;
import static com.weldetor.Views.Activities.profile.ProfileScreens.ASHA;
import static com.weldetor.Views.Activities.profile.ProfileScreens.RAVI;
import static com.weldetor.Views.Activities.profile.ProfileScreens.alert;
import static com.weldetor.Views.Activities.profile.ProfileScreens.button;
import static com.weldetor.Views.Activities.profile.ProfileScreens.main;
import static com.weldetor.Views.Activities.profile.ProfileScreens.open;
import static com.weldetor.Views.Activities.profile.ProfileScreens.returnTo;
import static com.weldetor.Views.Activities.profile.ProfileScreens.text;
import static com.weldetor.Views.Activities.profile.ProfileScreens.waitFor;
import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldetor.ApiClient.ApiResponseModels;
import com.weldetor.R;
import com.weldetor.Views.Activities.MyKyc.Aadhaar.AddAadharCardActivity;
import com.weldetor.Views.Activities.MyKyc.Aadhaar.IDCertificateActivity;
import com.weldetor.Views.Activities.MyKyc.Aadhaar.VerifyAadharCardActivity;
import com.weldetor.Views.Activities.MyKyc.Bank.AddBankActivity;
import com.weldetor.Views.Activities.MyKyc.GST.AddGSTActivity;
import com.weldetor.Views.Activities.MyKyc.GST.GstDetailActivity;
import com.weldetor.Views.Activities.MyKyc.PanCard.AddPanCardActivity;
import com.weldetor.Views.Activities.MyKyc.PanCard.PanCardAadharDetailsActivity;
import com.weldetor.start.SmsOtpTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * KYC from the Profile tab: PAN, Aadhaar (with its OTP by SMS) and bank account added and verified
 * online while the company has verifications left, their certificates, and GST (a screen nothing in
 * the app opens).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmsOtpTest.PlayServicesSmsRetriever.class)
public class KycTest {

    @Before
    public void setUp() throws Exception {
        server();
    }

    /** Ravi's KYC screen with its three statuses loaded. */
    private static KYCActivity kyc() throws Exception {
        KYCActivity kyc = open(main(RAVI, "Ravi@1234"), PROFILE_TAB, R.id.clickKYC, KYCActivity.class);
        waitUntil("the KYC statuses", () -> !text(kyc, R.id.txtBankStatus).isEmpty());
        return kyc;
    }

    private static List<JsonObject> records(String erp, String type) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : server().store.where("kyc", "accountErpID", erp))
            if (k.get("kyctype").getAsString().equals(type)) out.add(k);
        return out;
    }

    private static int left(String type) throws Exception {
        for (JsonObject b : server().store.all("kycBalance"))
            if (b.get("kyctype").getAsString().equals(type)) return b.get("left").getAsInt();
        return -1;
    }

    private static void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The PAN typed, submitted and confirmed: the certificate screen the app then opens. */
    private static IDCertificateActivity submitPan(AddPanCardActivity pan, String number) {
        setText(pan, R.id.edtpancard, number);
        click(button(pan, "Submit"));
        confirm();
        return follow(IDCertificateActivity.class);
    }

    @Test
    public void aPanOfTheWrongFormIsRefusedAndAGoodOneIsStoredAsVerified() throws Exception {
        KYCActivity kyc = kyc();
        assertEquals("Pending", text(kyc, R.id.txtPanStatus));
        click(button(kyc, "Pan Card"));
        AddPanCardActivity pan = follow(AddPanCardActivity.class);
        setText(pan, R.id.edtpancard, "ABCD1234F");
        click(button(pan, "Submit"));
        assertEquals("Valid Pancard Number", alert());
        idle();
        assertTrue(records("5002", "PAN").isEmpty());

        int before = left("PAN");
        IDCertificateActivity cert = submitPan(pan, "ABCDE1234F");
        waitFor("the PAN holder", () -> text(cert, R.id.txtPanNumber), "ABCDE1234F");
        assertEquals("RAVI KUMAR", text(cert, R.id.txtPanName));
        assertEquals("Your pan card has been successfully verified.", text(cert, R.id.txtdescription));
        JsonObject stored = records("5002", "PAN").get(0);
        assertEquals("ABCDE1234F", stored.get("kycNumber").getAsString());
        assertEquals("Verified", stored.get("vtype").getAsString());
        assertEquals(before - 1, left("PAN"));

        click(cert, R.id.imgBack);
        returnTo(pan, cert);
        returnTo(kyc, pan);
        waitFor("the PAN status", () -> text(kyc, R.id.txtPanStatus), "Verified");
    }

    @Test
    public void anAadhaarIsVerifiedByItsOtpFromTheSmsAndAWrongOtpIsRefused() throws Exception {
        KYCActivity kyc = kyc();
        click(button(kyc, "Aadhaar Card"));
        AddAadharCardActivity add = follow(AddAadharCardActivity.class);
        setText(add, R.id.edtaadharcard, "123456789012");
        click(button(add, "Submit"));
        assertEquals("Enter valid Aadhaar Card Number", alert());
        setText(add, R.id.edtaadharcard, "734512908861");
        int sent = server().smsOutbox().size();
        click(button(add, "Submit"));
        confirm();
        VerifyAadharCardActivity verify = follow(VerifyAadharCardActivity.class);
        waitUntil("the OTP SMS", () -> {
            try {
                return server().smsOutbox().size() > sent;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String otp = server().lastOtp(RAVI);
        assertEquals(6, otp.length());

        setText(verify, R.id.otp_view, String.format("%06d", (Integer.parseInt(otp) + 1) % 1000000));
        waitUntil("the refusal", () -> alert() != null && alert().contains("Invalid OTP"));
        assertEquals("Incoming", records("5002", "Aadhar").get(0).get("vtype").getAsString());

        List<JsonObject> outbox = server().smsOutbox();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, outbox.get(outbox.size() - 1).get("smsContent").getAsString()));
        idle();
        assertEquals(otp, text(verify, R.id.otp_view));
        IDCertificateActivity cert = follow(IDCertificateActivity.class);
        waitFor("the Aadhaar holder", () -> text(cert, R.id.txtName), "Ravi Kumar");
        assertEquals("XXXX XXXX 8861", text(cert, R.id.txtAadharCard));
        assertEquals("Male", text(cert, R.id.txtGender));
        assertEquals("Your aadhar card has been successfully verified.", text(cert, R.id.txtdescription));
        assertEquals("Verified", records("5002", "Aadhar").get(0).get("vtype").getAsString());
    }

    @Test
    public void aBankAccountAddedIsVerifiedAndShownOnTheCertificate() throws Exception {
        KYCActivity kyc = kyc();
        click(button(kyc, "Bank"));
        AddBankActivity bank = follow(AddBankActivity.class);
        click(button(bank, "Save Account"));
        assertEquals("Enter Account Name", String.valueOf(((TextInputLayout) bank.findViewById(R.id.inpAccountName)).getError()));
        assertTrue(records("5002", "Bank").isEmpty());

        setText(bank, R.id.edtAccountName, "Ravi Kumar");
        setText(bank, R.id.edtBankName, "State Bank of India");
        setText(bank, R.id.edtAccountNumber, "30211234567");
        setText(bank, R.id.edtIfsc, "SBIN0001234");
        click(button(bank, "Save Account"));
        IDCertificateActivity cert = follow(IDCertificateActivity.class);
        assertEquals("Your bank account has been successfully verified.", text(cert, R.id.txtdescription));
        int[] fields = {R.id.txtAccountName, R.id.txtBankName, R.id.txtAccountNumber, R.id.txtifscNumber};
        String[] expected = {"Ravi Kumar", "State Bank of India", "30211234567", "SBIN0001234"};
        for (int i = 0; i < fields.length; i++) assertEquals(expected[i], text(cert, fields[i]));
        assertEquals("Verified", records("5002", "Bank").get(0).get("vtype").getAsString());

        click(cert, R.id.imgBack);
        returnTo(bank, cert);
        returnTo(kyc, bank);
        waitFor("the bank status", () -> text(kyc, R.id.txtBankStatus), "Verified");
        // the stored account's certificate
        click(button(kyc, "Bank"));
        IDCertificateActivity stored = follow(IDCertificateActivity.class);
        assertEquals("Bank Details", text(stored, R.id.txtPageTitle));
        for (int i = 0; i < fields.length; i++) assertEquals(expected[i], text(stored, fields[i]));
    }

    /** An IFSC of the wrong form fails the verification: the certificate says so and the record is Failed. */
    @Test
    public void aBankAccountThatFailsVerificationIsStoredAsFailed() throws Exception {
        KYCActivity kyc = kyc();
        click(button(kyc, "Bank"));
        AddBankActivity bank = follow(AddBankActivity.class);
        setText(bank, R.id.edtAccountName, "Ravi Kumar");
        setText(bank, R.id.edtBankName, "State Bank of India");
        setText(bank, R.id.edtAccountNumber, "30211234567");
        setText(bank, R.id.edtIfsc, "SBI0001234");
        click(button(bank, "Save Account"));
        IDCertificateActivity cert = follow(IDCertificateActivity.class);
        assertEquals("You have submitted your bank account details successfully and verification failed.",
                text(cert, R.id.txtdescription));
        assertEquals(View.GONE, cert.findViewById(R.id.cardBank).getVisibility());
        assertEquals("Failed", records("5002", "Bank").get(0).get("vtype").getAsString());
    }

    /** Without verifications left the PAN goes for review: stored as Incoming, shown as In Review. */
    @Test
    public void withNoVerificationsLeftAPanGoesForReview() throws Exception {
        KYCActivity kyc = kyc();
        for (JsonObject b : server().store.all("kycBalance")) b.addProperty("left", 0);
        click(button(kyc, "Pan Card"));
        AddPanCardActivity pan = follow(AddPanCardActivity.class);
        IDCertificateActivity cert = submitPan(pan, "ABCDE1234F");
        assertEquals("You have submitted your pan card details successfully and it is under review.",
                text(cert, R.id.txtdescription));
        assertEquals("Incoming", records("5002", "PAN").get(0).get("vtype").getAsString());
        click(cert, R.id.imgBack);
        returnTo(pan, cert);
        returnTo(kyc, pan);
        waitFor("the PAN status", () -> text(kyc, R.id.txtPanStatus), "In Review");
    }

    /** GST (nothing in the app opens it): a wrong number is refused, a good one stored and verified, and its details shown. */
    @Test
    public void aGstNumberIsCheckedStoredAndShown() throws Exception {
        main(RAVI, "Ravi@1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGSTActivity.class)
                .putExtra("partySr", "5002").putExtra("Type", "Add");
        AddGSTActivity gst = launch(AddGSTActivity.class, intent);
        setText(gst, R.id.edtGSTNo, "29ABCDE1234F");
        click(button(gst, "Submit"));
        assertEquals("Please Enter Valid GST No.", lastToast());
        assertTrue(records("5002", "GST").isEmpty());

        setText(gst, R.id.edtGSTNo, "29ABCDE1234F1Z5");
        click(button(gst, "Submit"));
        waitUntil("the GST screen to close", gst::isFinishing);
        assertEquals("GST number verified.", lastToast());
        JsonObject stored = records("5002", "GST").get(0);
        assertEquals("Verified", stored.get("vtype").getAsString());

        ApiResponseModels.PanAadharCardResponse.Response.ObjLst model = new Gson().fromJson(stored,
                ApiResponseModels.PanAadharCardResponse.Response.ObjLst.class);
        GstDetailActivity detail = launch(GstDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GstDetailActivity.class).putExtra("mGSTModel", model));
        assertEquals("29ABCDE1234F1Z5", text(detail, R.id.txtNameValue));
    }

    /** A stored PAN's details (nothing in the app opens this screen): its number and status. */
    @Test
    public void aStoredPansDetailsShowItsNumberAndStatus() throws Exception {
        main(ASHA, "Asha@1234");
        ApiResponseModels.PanAadharCardResponse.Response.ObjLst model = new Gson().fromJson(records("5001", "PAN").get(0),
                ApiResponseModels.PanAadharCardResponse.Response.ObjLst.class);
        PanCardAadharDetailsActivity details = launch(PanCardAadharDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PanCardAadharDetailsActivity.class)
                        .putExtra("Type", "1").putExtra("mPanModel", model));
        assertEquals("Pan Card Details", text(details, R.id.txtPageTitle));
        assertEquals("AKRPR4821M", text(details, R.id.txtNameValue));
        assertEquals("Verified", text(details, R.id.Status));
    }
}
