package com.weldetor.legacy;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.takeStarted;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.weldetor.Activity.AddCompany;
import com.weldetor.Activity.AddCompanyLocation;
import com.weldetor.Activity.AddCompanyWithAddress;
import com.weldetor.Activity.CheckoutSubscription;
import com.weldetor.Activity.DialogCallmessage;
import com.weldetor.Activity.DispositionDashboardActivity;
import com.weldetor.Activity.HomePageActivity;
import com.weldetor.Activity.ListEmailId;
import com.weldetor.Activity.MainActivityExpire;
import com.weldetor.Activity.MainActivityWithoutlogs;
import com.weldetor.Activity.MainActivityWithoutlogsWithoutForm;
import com.weldetor.Activity.NewRegistration;
import com.weldetor.Activity.PaymentThankyou;
import com.weldetor.Activity.SubscriptionActivity;
import com.weldetor.Activity.SubscriptionList;
import com.weldetor.Activity.UpdateForceFully;
import com.weldetor.Activity.VerificationNew;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.FCM.MyFirebaseMessagingService;
import com.weldetor.R;
import com.weldetor.Service.Checkuserstatus;
import com.weldetor.Service.GetNewCrmTasks;
import com.weldetor.Service.MyDialog;
import com.weldetor.start.StartHarness;
import crmserver.Store;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older Java version's start (HomePageActivity) and what it routes to by the account's state:
 * registration with a mobile and its OTP, the home shell, an expired account, adding a company,
 * the subscription, a forced update, the menu and a task push.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyStartTest {

    static final String ASHA = "9876500001";   // seeded company owner, paid plan
    static final String MEERA = "9876500003";  // seeded expired account
    static final String NEW_MOBILE = "9876522222";

    @Before
    public void setUp() throws Exception {
        device();
    }

    /** A fresh install on a device whose user allows what the app asks, with the stand-in running. */
    static void device() throws Exception {
        server();
        StartHarness.freshInstall();
        StartHarness.firebase();
        Application app = RuntimeEnvironment.getApplication();
        // the permissions the user allows when the app asks, and the phone's IMEI
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    @After
    public void tearDown() {
        CheckoutSubscription.answerPaid(false);
    }

    // ---- registration ------------------------------------------------------------------------

    /** Registers the device with this mobile and its OTP, picks the account: HomePageActivity starts. */
    static void register(String mobile) throws Exception {
        VerificationNew verify = otpScreen(mobile);
        setText(verify, R.id.txtmobile, server().lastOtp(mobile));
        ListEmailId accounts = follow(ListEmailId.class);
        RecyclerView list = accounts.findViewById(R.id.emailidlist);
        waitUntil("the accounts", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.mainlayout).getVisibility() == View.VISIBLE);
        tap(list, 0);
        follow(HomePageActivity.class);
    }

    /** The registration form filled with the mobile and sent: the OTP screen. */
    private static VerificationNew otpScreen(String mobile) throws Exception {
        NewRegistration form = launch(NewRegistration.class, new Intent());
        setText(form, R.id.txtcountcode, "91");
        setText(form, R.id.txtmobile, mobile);
        click(form, R.id.txtgetotp);
        clickOk(lastDialog());
        return follow(VerificationNew.class);
    }

    @Test
    public void registrationWithAMobileAndItsOtpStoresTheUser() throws Exception {
        register(NEW_MOBILE);
        follow(AddCompany.class);
        JsonObject user = server().store.first("user", "mobile", NEW_MOBILE);
        assertNotNull(user);
        assertEquals(Store.s(user, "userID"), new AsSqlLite(RuntimeEnvironment.getApplication()).getuserId());
        assertNotNull(server().store.last("device", "mobile", NEW_MOBILE));
    }

    @Test
    public void aWrongOtpIsRefusedAndTheDeviceStaysUnverified() throws Exception {
        VerificationNew verify = otpScreen(NEW_MOBILE);
        String wrong = server().lastOtp(NEW_MOBILE).equals("1111") ? "2222" : "1111";
        setText(verify, R.id.txtmobile, wrong);
        waitUntil("the refusal", () -> lastDialog() != null && message(lastDialog()).equals("OTP NOT MATCHED"));
        assertNull(peekStarted());
        assertNull(server().store.last("device", "mobile", NEW_MOBILE));
    }

    @Test
    public void aDeviceIdTheSystemRefusesEndsTheWaitOnTheForm() throws Exception {
        // newer Android versions refuse the device id to an ordinary app, granted permissions or not
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        NewRegistration form = launch(NewRegistration.class, new Intent());
        setText(form, R.id.txtcountcode, "91");
        setText(form, R.id.txtmobile, NEW_MOBILE);
        click(form, R.id.txtgetotp);
        clickOk(lastDialog());
        Dialog wait = lastDialog();
        assertTrue(wait instanceof ProgressDialog);
        waitUntil("the wait to end", () -> !wait.isShowing());
        assertNull(peekStarted());
        assertNull(server().store.first("user", "mobile", NEW_MOBILE));
    }

    // ---- where the start routes ----------------------------------------------------------------

    @Test
    public void aUserWithACompanyAndAPaidPlanReachesTheShellItsSettingsPick() throws Exception {
        register(ASHA);
        // the company has logs and CRM forms switched off
        MainActivityWithoutlogsWithoutForm shell = follow(MainActivityWithoutlogsWithoutForm.class);
        assertNotNull(shell.findViewById(R.id.navigationView));
    }

    @Test
    public void aChangedSettingOnTheServerPicksAnotherShellAtTheNextStart() throws Exception {
        register(ASHA);
        follow(MainActivityWithoutlogsWithoutForm.class);
        server().store.first("company", "parentID", "5001").addProperty("crmFormSetting", "0");
        // HomePageActivity asked the server for the account's state in the background
        StartHarness.runStartedService(Checkuserstatus.class);
        waitUntil("the account's state", () -> new AsSqlLite(RuntimeEnvironment.getApplication()).getCRMFormonoff().equals("0"));
        StartHarness.reset();
        launch(HomePageActivity.class, new Intent());
        follow(MainActivityWithoutlogs.class);
    }

    @Test
    public void aSignInOnAnotherPhoneIsToldOnTheOpenShell() throws Exception {
        register(ASHA);
        follow(MainActivityWithoutlogsWithoutForm.class);
        // Asha's mobile is verified on another phone: that phone's token is the one in force now
        String userID = Store.s(server().store.first("user", "mobile", ASHA), "userID");
        new URL(server().url() + "MobileApi/setVerify?userID=" + userID).openStream().close();
        // the account's state HomePageActivity asked for in the background
        StartHarness.runStartedService(Checkuserstatus.class);
        waitUntil("the notice", () -> lastDialog() != null && message(lastDialog()).equals("You are already Logged in other device."));
    }

    @Test
    public void anExpiredAccountReachesMainActivityExpire() throws Exception {
        register(MEERA);
        MainActivityExpire expired = follow(MainActivityExpire.class);
        assertEquals("Your account has expired. Renew your plan to go on.",
                ((TextView) expired.findViewById(R.id.txtexpiry)).getText().toString());
        click(expired, R.id.txtrenew);
        assertEquals("7", follow(SubscriptionList.class).getIntent().getStringExtra("Status"));
    }

    @Test
    public void aForcedUpdateOpensUpdateForceFully() throws Exception {
        JsonObject company = server().store.first("company", "parentID", "5001");
        company.addProperty("appVersionCode", "5");
        company.addProperty("updateAppVersionCode", "3");
        register(ASHA);
        follow(UpdateForceFully.class);
    }

    // ---- company and plan ----------------------------------------------------------------------

    /** A new user adds a company at the device's location: the plans' list. */
    private static SubscriptionList addCompany(String name) throws Exception {
        register(NEW_MOBILE);
        AddCompany add = follow(AddCompany.class);
        setText(add, R.id.edtcompany, name);
        setText(add, R.id.edtcompanyurl, "www.kirantextiles.example");
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setAccuracy(12f);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(add, R.id.lnrsave);
        AddCompanyLocation location = follow(AddCompanyLocation.class);
        click(location, R.id.txtcontinue);
        // no geocoder on this device: the address is typed
        AddCompanyWithAddress address = follow(AddCompanyWithAddress.class);
        setText(address, R.id.edtblogno, "14");
        setText(address, R.id.edtstreet, "Brigade Road");
        setText(address, R.id.edtcity, "Bengaluru");
        setText(address, R.id.edtstate, "Karnataka");
        setText(address, R.id.edtpostalcode, "560025");
        setText(address, R.id.edtcountry, "India");
        click(address, R.id.lnrsave);
        return follow(SubscriptionList.class);
    }

    @Test
    public void noCompanyReachesAddCompanyAndAddingOneIsStored() throws Exception {
        addCompany("Kiran Textiles");
        JsonObject user = server().store.first("user", "mobile", NEW_MOBILE);
        JsonObject company = server().store.first("company", "parentID", Store.s(user, "userID"));
        assertEquals("Kiran Textiles", Store.s(company, "companyName"));
        assertEquals("Bengaluru", Store.s(company, "City"));
        assertEquals("560025", Store.s(company, "PostalCode"));
        assertEquals("12.9716", Store.s(company, "Lat"));
    }

    @Test
    public void aCompanyWithoutANameIsNotSent() throws Exception {
        register(NEW_MOBILE);
        AddCompany add = follow(AddCompany.class);
        click(add, R.id.lnrsave);
        assertEquals("enter company name", message(lastDialog()));
        assertNull(peekStarted());
    }

    /** Picks the first plan, for 2 users and 3 months, and pays: the payment's answer. */
    private static PaymentThankyou pay(SubscriptionList plans) throws Exception {
        RecyclerView list = plans.findViewById(R.id.subscriptionlistlist);
        waitUntil("the plans", () -> texts(list).contains("CRM Standard"));
        tap(list, 0);
        SubscriptionActivity plan = follow(SubscriptionActivity.class);
        setText(plan, R.id.txtteamsize, "2");
        setText(plan, R.id.txtmonth, "3");
        click(plan, R.id.txtcheckout);
        CheckoutSubscription checkout = follow(CheckoutSubscription.class);
        click(viewWithText(checkout.getWindow().getDecorView(), "Pay "));
        return follow(PaymentThankyou.class);
    }

    @Test
    public void anUnpaidPlanStaysAtSubscriptionList() throws Exception {
        PaymentThankyou answer = pay(addCompany("Kiran Textiles"));
        assertTrue(texts(answer.getWindow().getDecorView()).toString(), texts(answer.getWindow().getDecorView()).contains("Failure"));
        assertTrue(server().store.all("subscription").isEmpty());
        StartHarness.reset();
        launch(HomePageActivity.class, new Intent());
        follow(SubscriptionList.class);
    }

    @Test
    public void aPaidPlanIsStoredAndTheStartGoesOnToTheApp() throws Exception {
        CheckoutSubscription.answerPaid(true);
        PaymentThankyou answer = pay(addCompany("Kiran Textiles"));
        JsonObject user = server().store.first("user", "mobile", NEW_MOBILE);
        JsonObject company = server().store.first("company", "parentID", Store.s(user, "userID"));
        assertEquals("12780", Store.s(company, "planProductID"));
        assertFalse(Store.s(company, "planExpiry").isEmpty());
        click(answer, R.id.txtcontinue);
        follow(HomePageActivity.class);
        // the new company keeps logs and CRM forms on: the app's main screen
        waitUntil("the next screen", () -> peekStarted() != null);
        assertEquals("com.weldetor.Views.Activities.MainActivity", takeStarted().getComponent().getClassName());
    }

    // ---- the menu and the pushes --------------------------------------------------------------

    @Test
    public void theMenuOpensItsScreens() throws Exception {
        register(ASHA);
        MainActivityWithoutlogsWithoutForm shell = follow(MainActivityWithoutlogsWithoutForm.class);
        click(shell, R.id.navigation_menu);
        // the company has CRM forms and logs switched off: their rows are hidden
        assertEquals(View.GONE, shell.findViewById(R.id.rlcrmform).getVisibility());
        assertEquals(View.GONE, shell.findViewById(R.id.rlrecordings).getVisibility());
        int[] rows = {R.id.rlsynccrmform, R.id.rlabout, R.id.rlnotification, R.id.rlapppermisions,
                R.id.rlprofile, R.id.rlopentasks, R.id.rlmyteamtasks, R.id.rlalltasks};
        List<String> opened = new ArrayList<>();
        for (int row : rows) {
            click(shell, row);
            Intent started = takeStarted();
            assertNotNull(shell.getResources().getResourceEntryName(row), started);
            opened.add(started.getComponent().getShortClassName());
            Activity screen = launch(activity(started), started);
            screen.finish();
            idle();
        }
        assertEquals(Arrays.asList(".Activity.SyncWithCRMActivity", ".Activity.about",
                ".Activity.NotificationActivity", ".Activity.Settings", ".Activity.UserProfileActivity",
                ".Activity.DispositionDashboardActivity", ".Activity.EmpDashboardActivity",
                ".Activity.FunnelDashboardActivity"), opened);
    }

    @Test
    public void theOpenTasksDashboardCountsTheStandInsOpenTickets() throws Exception {
        register(ASHA);
        MainActivityWithoutlogsWithoutForm shell = follow(MainActivityWithoutlogsWithoutForm.class);
        click(shell, R.id.navigation_menu);
        click(shell, R.id.rlopentasks);
        DispositionDashboardActivity board = follow(DispositionDashboardActivity.class);
        RecyclerView rows = board.findViewById(R.id.rclremp);
        waitUntil("the counts", () -> texts(rows).contains("Follow Up"));
        List<String> shown = texts(rows);
        // a row: the disposition, the count
        assertEquals(shown.toString(), "2", shown.get(shown.indexOf("Follow Up") + 1));
    }

    @Test
    public void aTaskPushHandedToTheOlderFcmServiceRunsItsSync() throws Exception {
        register(ASHA);
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("crm@fcm").addData("title", "GetCRmTaskNotify").addData("body", "").build());
        assertNotNull(StartHarness.runStartedService(GetNewCrmTasks.class));
        waitUntil("the synced tickets", () -> !tickets().isEmpty());
        // Asha's own ticket; Ravi's stay his
        assertEquals(Arrays.asList("9003/5001"), tickets());
    }

    @Test
    public void anIvrCallPushShowsThePopupThatOpensTheCall() throws Exception {
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("crm@fcm").addData("title", "GetIvrCallnotify")
                .addData("body", "9811100001").build());
        assertNotNull(StartHarness.runStartedService(MyDialog.class));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification popup = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Call from 9811100001", popup.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(popup.contentIntent).getSavedIntent();
        DialogCallmessage call = launch(DialogCallmessage.class, open);
        List<String> shown = texts(call.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Incoming call on IVR", "9811100001", "Call back")));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The tickets on the device, as TicketNo/AssgnUser. */
    private static List<String> tickets() {
        List<String> out = new ArrayList<>();
        try (Cursor c = new AsSqlLite(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT TicketNo, AssgnUser FROM TaskReminderTB", null)) {
            while (c.moveToNext()) out.add(c.getString(0) + "/" + c.getString(1));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(Intent i) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
    }

    static void clickOk(Dialog d) {
        click(d.findViewById(android.R.id.button1));
    }

    static String message(Dialog d) {
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** Taps a row as a finger does (the older version's lists take touches, not clicks). */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Lays a list out on a phone's screen, as the window does. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View viewWithText(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }
}
