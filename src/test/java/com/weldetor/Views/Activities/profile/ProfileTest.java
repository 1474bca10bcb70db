package com.weldetor.Views.Activities.profile;

import static com.weldetor.Views.Activities.profile.ProfileScreens.PROFILE_TAB;
import static com.weldetor.Views.Activities.profile.ProfileScreens.RAVI;
import static com.weldetor.Views.Activities.profile.ProfileScreens.button;
import static com.weldetor.Views.Activities.profile.ProfileScreens.main;
import static com.weldetor.Views.Activities.profile.ProfileScreens.open;
import static com.weldetor.Views.Activities.profile.ProfileScreens.pickPhoto;
import static com.weldetor.Views.Activities.profile.ProfileScreens.rowAt;
import static com.weldetor.Views.Activities.profile.ProfileScreens.rowWith;
import static com.weldetor.Views.Activities.profile.ProfileScreens.rows;
import static com.weldetor.Views.Activities.profile.ProfileScreens.tab;
import static com.weldetor.Views.Activities.profile.ProfileScreens.text;
import static com.weldetor.Views.Activities.profile.ProfileScreens.waitFor;
import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.runStartedService;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.takeStarted;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrara.plus.Views.Activities.PdfViewerActivity;
import com.belrara.plus.Views.Activities.WebViewActivity;
import com.belrara.plus.Views.Activities.YoutubePlayerActivity;
import com.britetia.Views.Activities.incentive.IncentiveDetailActivity;
import com.britetia.Views.Activities.incentive.PaidIncentiveActivity;
import com.google.gson.JsonObject;
import com.weldetor.AppPrefences.AppPreference;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Services.AzureFileUploadReturnUrl;
import com.weldetor.Services.UploadProfilePic;
import com.weldetor.Utils.Utils;
import com.weldetor.Views.Activities.ImagePreviewActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.NotificationActivity;
import com.weldetor.start.SignIn;
import com.weldetor.start.StartHarness;
import android.database.Cursor;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Profile tab's jobs (photo, personal profile, salary slips), the notification tones, and the
 * Home tab's incentive totals and banners.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        server();
    }

    private static JsonObject user(String erp) throws Exception {
        return server().store.first("user", "empPartyACTBSr", erp);
    }

    /** The bytes the file store keeps for one of its URLs. */
    private static byte[] stored(String url) throws Exception {
        String id = url.substring(url.indexOf("files/get/") + 10).split("/")[0];
        return Base64.getDecoder().decode(server().store.first("file", "id", id).get("data").getAsString());
    }

    /** The user's photo as the stand-in keeps it. */
    private static String profilePic(String erp) {
        try {
            return user(erp).get("profilePic").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String amount(String shown) {
        return shown.replaceAll(" \\([^)]*\\)$", "");
    }

    private static String roomProfilePic() {
        try (Cursor c = CanDatabase.Companion.getINSTANCE().query("SELECT userprofilePic FROM ResponsePassword", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void aNewProfilePhotoFromTheCameraReachesTheFileStore() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        tab(main, PROFILE_TAB);
        click(main, R.id.btnProfileCamera);
        File photo = pickPhoto(main, 0xFF2E7D32);
        assertNotNull(main.getPackageManager().resolveService(runStartedService(UploadProfilePic.class), 0));
        waitUntil("the photo on the profile", () -> !profilePic("5002").isEmpty());
        String url = profilePic("5002");
        assertTrue(url, url.startsWith(server().url() + "files/get/"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored(url));
        waitFor("the app's message", StartHarness::lastToast, "Updated Successfully!");
        assertEquals(url, AppPreference.INSTANCE.getProfilePic(main));
    }

    @Test
    public void thePersonalProfileShowsItsDetailsAndItsNewPhotoAgainAfterANewStart() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        PersonalProfileActivity profile = open(main, PROFILE_TAB, R.id.clickPersonalProfile, PersonalProfileActivity.class);
        waitFor("the address", () -> text(profile, R.id.txtPermanentAddress), "Indiranagar, Bengaluru, Karnataka, India - 560038");
        assertEquals("15-Aug-1990", text(profile, R.id.txtDOB));
        assertEquals("Male", text(profile, R.id.txtGender));
        assertEquals("Suresh Kumar", text(profile, R.id.txtfatherName));
        assertNull(((ImageView) profile.findViewById(R.id.imgProfilePic)).getDrawable());

        click(button(profile, "Add Dp"));
        pickPhoto(profile, 0xFF1565C0);
        assertTrue(runStartedService(AzureFileUploadReturnUrl.class) != null);
        waitFor("the app's message", StartHarness::lastToast, "Uploaded Successfully");
        waitUntil("the photo on the profile", () -> profilePic("5002").contains("files/get/"));
        String url = profilePic("5002");
        waitUntil("the photo kept on the phone", () -> url.equals(roomProfilePic()));

        // a new start: the stored sign-in opens the main screen again
        StartHarness.reset();
        new SignIn(a -> {}).splash();
        MainActivity again = follow(MainActivity.class);
        PersonalProfileActivity shown = open(again, PROFILE_TAB, R.id.clickPersonalProfile, PersonalProfileActivity.class);
        ImageView pic = shown.findViewById(R.id.imgProfilePic);
        waitUntil("the photo shown", () -> pic.getDrawable() != null);
        assertEquals(url, roomProfilePic());
    }

    @Test
    public void theWorkProfileShowsTheDepartmentCompanyAndJoiningDate() throws Exception {
        WorkProfileActivity work = open(main(RAVI, "Ravi@1234"), PROFILE_TAB, R.id.clickWorkProfile, WorkProfileActivity.class);
        waitFor("the department", () -> text(work, R.id.txtDepartment), "Sales");
        assertEquals("Demo Traders Pvt Ltd", text(work, R.id.txtCompanyName));
        assertEquals("01-Apr-2022", text(work, R.id.txtDOJ));
        assertEquals("Ravi Kumar", text(work, R.id.txtUserName));
    }

    @Test
    public void aSalarySlipOfTheChosenYearOpens() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        SalarySlipActivity slips = open(main, PROFILE_TAB, R.id.clickSalerySlip, SalarySlipActivity.class);
        RecyclerView rv = slips.findViewById(R.id.rvSalarySlip);
        waitUntil("this year's slips", () -> rv.getAdapter() != null);
        // the previous financial year from the year picker
        click(button(slips, "Change Month"));
        RecyclerView years = StartHarness.lastDialog().findViewById(R.id.rvFYList);
        click(rows(years).get(0).findViewById(R.id.lytClickCity));
        String fy = Utils.INSTANCE.getLastFiveFinancialYearYYYY().get(0).getFromDt();
        String next = Utils.INSTANCE.getLastFiveFinancialYearYYYY().get(0).getToDt();
        String[] months = {"Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec", "Jan", "Feb", "Mar"};
        waitUntil("the year's slips", () -> rv.getAdapter() != null
                && texts(rows(rv).get(0)).contains("Apr " + fy.substring(2)));
        List<View> shown = rows(rv);
        assertEquals(12, shown.size());
        long total = 0;
        int paid = -1;
        int unpaid = -1;
        for (int i = 0; i < 12; i++) {
            String year = i < 9 ? fy : next;
            long net = 0;
            for (JsonObject s : server().store.where("salarySlip", "empErpID", "5002"))
                if (s.get("month").getAsString().equals(months[i]) && s.get("year").getAsString().equals(year))
                    net = s.get("netPay").getAsLong();
            assertEquals(months[i] + " " + year.substring(2), text(shown.get(i), R.id.txtMonth));
            assertEquals("\u20B9" + net, text(shown.get(i), R.id.txtNetPay));
            total += net;
            if (net > 0) paid = i;
            else unpaid = i;
        }
        assertEquals("\u20B9" + total, text(slips, R.id.rvTotalAmt));

        click(shown.get(unpaid).findViewById(R.id.cardViewClick));
        assertEquals("Salary not credited of " + months[unpaid] + " month", lastToast());
        assertNull(StartHarness.peekStarted());

        click(shown.get(paid).findViewById(R.id.cardViewClick));
        WebViewActivity web = follow(WebViewActivity.class);
        assertEquals("Salary Slip", text(web, R.id.txtPageTitle));
        // the slip's https address is the stand-in's port, which answers plain http too
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().replaceFirst("^https:", "http:");
        String mm = String.format("%02d", (paid + 3) % 12 + 1);
        assertTrue(url, url.startsWith(server().url() + "hrm/salary-slip/5002/" + mm + "/" + (paid < 9 ? fy : next) + "?"));
        String page = read(url);
        assertTrue(page, page.contains("Ravi Kumar") && page.contains(months[paid] + " " + (paid < 9 ? fy : next))
                && page.contains(text(shown.get(paid), R.id.txtNetPay).substring(1)));
    }

    /** The notification tones (nothing in the app opens this screen): each category's tone is picked and kept. */
    @Test
    public void aToneIsPickedForACategoryAndKept() throws Exception {
        main(RAVI, "Ravi@1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
        NotificationActivity tones = launch(NotificationActivity.class, intent);
        int[] labels = {R.id.txtLeadFirebase, R.id.txtLeadReminder, R.id.txtWorkflowReminder, R.id.txtMyReminder, R.id.txtVirtualOffice};
        for (int id : labels) assertEquals("Default", text(tones, id));

        click(tones, R.id.lytWorkflowReminder);
        Intent picker = shadowOf(tones).getNextStartedActivityForResult().intent;
        takeStarted();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri current = picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI);
        assertEquals("android.resource://com.weldetor/2131820563", current.toString());
        assertEquals("com.weldetor:raw/default_tone", tones.getResources().getResourceName(2131820563));
        try (InputStream tone = tones.getResources().openRawResource(2131820563)) {
            byte[] head = new byte[4];
            assertEquals(4, tone.read(head));
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }

        Uri chime = Uri.parse("content://media/internal/audio/media/31?title=Chime&canonical=1");
        shadowOf(tones).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
        idle();
        assertEquals("Chime", text(tones, R.id.txtWorkflowReminder));
        assertEquals(chime.toString(), AppPreference.INSTANCE.getNotifiationWorkflowReminder(tones));
        NotificationActivity again = launch(NotificationActivity.class, intent);
        for (int id : labels) assertEquals(id == R.id.txtWorkflowReminder ? "Chime" : "Default", text(again, id));
    }

    @Test
    public void theIncentiveTotalsAddUpTheSeededIncentivesAndOpenTheirLists() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        double paid = 0;
        double unpaid = 0;
        int paidCount = 0;
        for (JsonObject i : server().store.where("incentive", "empErpID", "5002")) {
            double amount = i.get("incentiveAmount").getAsDouble();
            if (i.get("status").getAsString().equals("paid")) {
                paid += amount;
                paidCount++;
            } else unpaid += amount;
        }
        // each amount is followed by the company's currency, which the rights sync may bring later
        waitFor("the paid total", () -> amount(text(main, R.id.txtPricePaid)), Utils.INSTANCE.removeDotQty(String.valueOf(paid)));
        waitFor("the unpaid total", () -> amount(text(main, R.id.txtPaybaleIncentive)), Utils.INSTANCE.removeDotQty(String.valueOf(unpaid)));
        RecyclerView byType = main.findViewById(R.id.rvUnPaidList);
        assertEquals("3000", amount(text(rowWith(byType, "Lead Conversion"), R.id.txtAmount)));
        assertEquals("750", amount(text(rowWith(byType, "Referral"), R.id.txtAmount)));

        click(main, R.id.onClickPaidIncentive);
        PaidIncentiveActivity list = follow(PaidIncentiveActivity.class);
        List<View> rows = rows(list.findViewById(R.id.rvPaidIncentiveList));
        assertEquals(paidCount, rows.size());
        View target = rowWith(list.findViewById(R.id.rvPaidIncentiveList), "Target Bonus");
        assertEquals("2500", text(target, R.id.txtIncentPrice));
        click(target.findViewById(R.id.lytMain));
        IncentiveDetailActivity detail = follow(IncentiveDetailActivity.class);
        assertEquals("Incentive Paid", text(detail, R.id.txtPageTitle));
        assertEquals("IC-102", text(detail, R.id.txtClaimID));
        assertEquals("25-Feb-2026", text(detail, R.id.txtPaidDt));
    }

    @Test
    public void eachBannerOpensItsViewer() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        List<JsonObject> banners = server().store.all("banner");
        RecyclerView rv = main.findViewById(R.id.rvBannerList);
        waitUntil("the banners", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == banners.size());

        click(rowAt(rv, 0).findViewById(R.id.clickOnView));
        ImagePreviewActivity image = follow(ImagePreviewActivity.class);
        String imageUrl = image.getIntent().getStringArrayListExtra("imageArray").get(0);
        assertEquals(server().url() + banners.get(0).get("imgUrl").getAsString(), imageUrl);

        click(rowAt(rv, 1).findViewById(R.id.clickOnView));
        PdfViewerActivity pdf = follow(PdfViewerActivity.class);
        assertEquals("Price list", text(pdf, R.id.txtPageTitle));
        File saved = new File(pdf.getCacheDir(), "price-list.pdf");
        waitUntil("the PDF downloaded", () -> saved.length() > 0 && pdf.findViewById(R.id.pdfViewPager) != null
                && pdf.findViewById(R.id.pdfViewPager).getParent() != null);
        assertEquals("%PDF", new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").substring(0, 4));

        click(rowAt(rv, 2).findViewById(R.id.clickOnView));
        YoutubePlayerActivity video = follow(YoutubePlayerActivity.class);
        assertEquals(banners.get(2).get("imgUrl").getAsString(),
                shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());

        click(rowAt(rv, 3).findViewById(R.id.clickOnView));
        WebViewActivity page = follow(WebViewActivity.class);
        assertEquals("Leave policy", text(page, R.id.txtPageTitle));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server().url() + banners.get(3).get("imgUrl").getAsString(), url);
        assertTrue(read(url).contains("Leave policy"));
    }
}
