package com.weldetor.Views.Activities.GateMeeting;

import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.signedIn;
import static com.weldetor.start.StartHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Services.AzureFileUploadReturnUrl;
import com.weldetor.Services.FirstLocationService;
import com.weldetor.Services.GetAddressFromLatLong;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.VirtualOffice.LeadMeetingListingActivity;
import com.weldetor.Views.Activities.VirtualOffice.LeadMeetingPuchInActivity;
import com.weldetor.start.SignIn;
import com.weldetor.start.StartHarness;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Gate meetings (MeetingHomeActivity, started as the host starts it: nothing in the app opens it) and
 * lead meetings (LeadMeetingListingActivity, with the extras the deal screen passes), against the
 * server stand-in's MeetingRoutes. The phone's side of Play services (map, fused location) and its
 * geocoder are handed in by the shadows below; the camera app's photo is written where the app asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GateMeetingTest.PlayServicesMap.class, GateMeetingTest.PlayServicesLocation.class,
        GateMeetingTest.DeviceGeocoder.class})
public class GateMeetingTest {

    /** About 30 m from Gate 1 of the Whitefield plant, where the seeded meetings are. */
    static final double AT_GATE_LAT = 12.9700, AT_GATE_LNG = 77.7502;
    static final String GATE_ADDRESS = "Gate 1, ITPL Main Road, Whitefield, Bengaluru 560066";

    /**
     * Play services' map (not on this host): the map fragment hands over a GoogleMap that takes the
     * app's markers and camera moves, as on a phone with Play services.
     */
    @Implements(SupportMapFragment.class)
    public static class PlayServicesMap {
        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class));
            GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class));
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }

    /**
     * Play services' fused location provider (not on this host): a request for updates gets one fix
     * at the phone's position, which is then the last location.
     */
    @Implements(LocationServices.class)
    public static class PlayServicesLocation {
        static Location position;
        static Location last;

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return client();
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return client();
        }

        private static FusedLocationProviderClient client() {
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[] {FusedLocationProviderClient.class}, (self, m, args) -> {
                        if (m.getName().equals("getLastLocation")) return Tasks.forResult(last);
                        if (m.getName().equals("requestLocationUpdates") && args[1] instanceof LocationCallback
                                && position != null) {
                            last = new Location(position);
                            ((LocationCallback) args[1]).onLocationResult(LocationResult.create(Collections.singletonList(last)));
                        }
                        return m.getReturnType() == Task.class ? Tasks.forResult(null) : answer(self, m, args);
                    });
        }
    }

    /** The phone's geocoder: the address of its position. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static Address here;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            float[] m = new float[1];
            Location p = PlayServicesLocation.position;
            if (p != null) Location.distanceBetween(lat, lng, p.getLatitude(), p.getLongitude(), m);
            return here != null && p != null && m[0] < 100 ? Collections.singletonList(here) : new ArrayList<>();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (self, m, args) -> m.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(args == null ? "" : args[0])
                        : answer(self, m, args));
    }

    /** Object's methods, and nothing (0, false) for the rest. */
    static Object answer(Object self, java.lang.reflect.Method m, Object[] args) {
        switch (m.getName()) {
            case "equals": return self == args[0];
            case "hashCode": return System.identityHashCode(self);
            case "toString": return m.getDeclaringClass().getSimpleName();
        }
        Class<?> r = m.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == float.class) return 0f;
        if (r == double.class) return 0d;
        if (r == long.class) return 0L;
        return null;
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server();
        PlayServicesLocation.position = null;
        PlayServicesLocation.last = null;
        DeviceGeocoder.here = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // a phone's battery state (a sticky broadcast the system keeps)
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // on a phone the app's external files are on the external storage (FileProvider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /** The phone is at (lat, lng) with a good fix, and its geocoder names the place. */
    private static void phoneAt(double lat, double lng, String address) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(8f);
        PlayServicesLocation.position = l;
        DeviceGeocoder.here = new Address(Locale.US);
        DeviceGeocoder.here.setAddressLine(0, address);
        DeviceGeocoder.here.setLocality("Bengaluru");
        DeviceGeocoder.here.setPostalCode("560066");
    }

    // ---- driving the screens -------------------------------------------------------------

    /** Runs the main looper with the clock moving (the app's delays and animations) until cond holds. */
    private static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the next start of the service the app makes. */
    private static void runService(Class<? extends Service> cls) {
        waitFor("the app to start " + cls.getSimpleName(), () -> StartHarness.runStartedService(cls) != null);
    }

    /** The system hands the result child closed with back to parent, which started it. */
    private static void returnTo(Activity parent, Activity child) {
        waitFor(child.getClass().getSimpleName() + " to close", child::isFinishing);
        ShadowActivity c = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        idle();
    }

    /** The row of a list that shows text, or null (all rows, as on a tall screen: a later row may lie below this one's fold). */
    private static View row(RecyclerView list, String text) {
        for (View r : StartHarness.rows(list)) {
            for (String t : texts(r)) if (t.contains(text)) return r;
        }
        return null;
    }

    private static View waitForRow(Activity a, int list, String text) {
        waitFor("a row with " + text, () -> row(a.findViewById(list), text) != null);
        return row(a.findViewById(list), text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A finger's tap (a disabled view ignores it, unlike performClick). */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Drags the slider's knob from its start to the far end. */
    private static void slide(View v) {
        assertTrue("the slider is laid out", v.getWidth() > v.getHeight());
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, y, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, v.getWidth(), y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth(), y, 0));
    }

    /** The camera app the app started takes a photo into the file the app named, and returns. */
    private void takePhoto(Activity a) throws Exception {
        Intent cam = StartHarness.takeStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 640; x++) for (int y = 0; y < 480; y++) img.setRGB(x, y, (x * 255 / 640) << 16 | 0x3060);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", jpeg);
        // the uri's file: FileProvider's external_files root is the external storage (res/xml/provider_paths.xml)
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("^/external_files/", "")).toPath(),
                jpeg.toByteArray());
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
    }

    /** Logs out from the profile tab, as a user does, and signs in as another user (the store is kept). */
    private static MainActivity switchUser(MainActivity main, String mobile, String password) throws Exception {
        TabLayout tabs = main.findViewById(R.id.tabMain);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle();
        StartHarness.click(main, R.id.clickLogout);
        StartHarness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        SignIn signIn = new SignIn(a -> {});
        signIn.loginOptions();
        waitFor("the stored user to be deleted", () -> {
            try (Cursor c = CanDatabase.Companion.getINSTANCE().query("SELECT count(*) FROM ResponsePassword", null)) {
                return c.moveToFirst() && c.getInt(0) == 0;
            }
        });
        StartHarness.reset();
        signIn.submitPassword(signIn.toPassword(mobile, 0), password);
        return follow(MainActivity.class);
    }

    /** The gate meetings screen, started as the host starts it, once its month's meetings are in. */
    private static MeetingHomeActivity meetingHome(MainActivity main) {
        MeetingHomeActivity home = launch(MeetingHomeActivity.class, new Intent(main, MeetingHomeActivity.class));
        waitFor("the month's meetings", () -> !text(home, R.id.txtTotalMeeting).isEmpty());
        return home;
    }

    /** Today's meetings (the home's Today tile), opened in the listing. */
    private static GateMeetingListingActivity todays(MeetingHomeActivity home) {
        StartHarness.click(button(home, "Today Meeting"));
        return follow(GateMeetingListingActivity.class);
    }

    private static View button(Activity a, String label) {
        return find(a.getWindow().getDecorView(), label);
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Whether each row of the list, from the top, shows its heading. */
    private static List<Boolean> headings(RecyclerView list, int heading) {
        List<Boolean> out = new ArrayList<>();
        for (View r : StartHarness.rows(list)) out.add(r.findViewById(heading).getVisibility() == View.VISIBLE);
        return out;
    }

    /** The pie slice of that label (Today, Upcoming, Past; Due, Hosted, Cancelled). */
    private static int slice(Activity screen, String label) {
        for (PieEntry e : ((PieChart) screen.findViewById(R.id.pieChart)).getData().getDataSet().getEntries()) {
            if (label.equals(e.getLabel())) return (int) e.getValue();
        }
        throw new AssertionError("no slice " + label);
    }

    /** A meeting of today's listing, opened. */
    private static MeetingDetailsActivity open(GateMeetingListingActivity listing, String name) {
        View card = waitForRow(listing, R.id.rvMeetingsList, name);
        StartHarness.click(card.findViewById(R.id.cardViewMeeting));
        MeetingDetailsActivity details = follow(MeetingDetailsActivity.class);
        waitFor("the meeting's participants", () -> row(details.findViewById(R.id.rvTeamMembers), "Asha Rao") != null);
        return details;
    }

    private static JsonObject meeting(String name) throws Exception {
        for (JsonObject m : server().store.all("gateMeeting")) if (name.equals(m.get("meetingName").getAsString())) return m;
        return null;
    }

    private static JsonObject participant(JsonObject meeting, String name) {
        for (JsonElement p : meeting.getAsJsonArray("objParticipantLst")) {
            if (name.equals(p.getAsJsonObject().get("participantName").getAsString())) return p.getAsJsonObject();
        }
        return null;
    }

    /** The new-meeting form, filled for today; Next opens the participants. */
    private static AddNewMeetingActivity scheduleToday(MeetingHomeActivity home, String name) {
        StartHarness.click(home, R.id.imgRightView);
        AddNewMeetingActivity form = follow(AddNewMeetingActivity.class);
        setText(form, R.id.edtMeetingName, name);
        setText(form, R.id.edtMeetingLocation, "Conference Room, Whitefield Plant");
        StartHarness.click(form, R.id.txtMeetingDate);
        StartHarness.click(((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StartHarness.click(form, R.id.txtMeetingTime);
        StartHarness.click(((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StartHarness.click(form, R.id.btnNext);
        return form;
    }

    /** The participants screen, once the employees below the host are listed. */
    private static EmpListToAddNewMeetingActivity participants() {
        EmpListToAddNewMeetingActivity people = follow(EmpListToAddNewMeetingActivity.class);
        waitForRow(people, R.id.rvAllMembers, "Ravi Kumar (5002)");
        return people;
    }

    /** The seeded meetings (Asha takes part in each) of the month of c: today's, upcoming, past. */
    private static int[] monthCounts(Calendar c) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        SimpleDateFormat month = new SimpleDateFormat("MMM-yyyy", Locale.US);
        Date now = new Date();
        int[] n = new int[3];
        for (JsonObject m : server().store.all("gateMeeting")) {
            Date d = day.parse(m.get("meetingDateStr").getAsString());
            if (!month.format(d).equals(month.format(c.getTime()))) continue;
            n[day.format(d).equals(day.format(now)) ? 0 : d.after(now) ? 1 : 2]++;
        }
        return n;
    }

    private static List<NumberPicker> numberPickers(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) numberPickers(((android.view.ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    // ---- the jobs ------------------------------------------------------------------------

    @Test
    public void theMonthsMeetingsAreCountedAsTodayUpcomingAndPastAndAnotherMonthCanBeChosen() throws Exception {
        MeetingHomeActivity home = meetingHome(signedIn("9876500001", "Asha@1234"));
        Calendar month = Calendar.getInstance();
        int[] n = monthCounts(month);
        assertEquals(String.valueOf(n[0] + n[1] + n[2]), text(home, R.id.txtTotalMeeting));
        assertEquals(String.valueOf(n[0]), text(home, R.id.txtTodayMeeting));
        assertEquals(String.valueOf(n[1]), text(home, R.id.txtUpcomingMeeting));
        assertEquals(String.valueOf(n[2]), text(home, R.id.txtPastMeeting));
        assertEquals(n[0], slice(home, "Today"));
        assertEquals(n[1], slice(home, "Upcoming"));
        assertEquals(n[2], slice(home, "Past"));

        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        int[] before = monthCounts(month);
        StartHarness.click(button(home, "Change Month"));
        AlertDialog picker = (AlertDialog) lastDialog();
        List<NumberPicker> monthAndYear = numberPickers(picker.getWindow().getDecorView(), new ArrayList<>());
        monthAndYear.get(1).setValue(month.get(Calendar.YEAR));
        monthAndYear.get(0).setValue(month.get(Calendar.MONTH) + 1);
        StartHarness.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        String label = new SimpleDateFormat("MMM-yyyy", Locale.US).format(month.getTime());
        waitFor("the month before", () -> text(home, R.id.txtDashboardDate).equals(label)
                && text(home, R.id.txtTotalMeeting).equals(String.valueOf(before[0] + before[1] + before[2])));
        assertEquals(String.valueOf(before[2]), text(home, R.id.txtPastMeeting));
    }

    @Test
    public void ashaSchedulesAMeetingWithRaviThatShowsInTodaysCountAndInHisList() throws Exception {
        MainActivity asha = signedIn("9876500001", "Asha@1234");
        MeetingHomeActivity home = meetingHome(asha);
        int today = Integer.parseInt(text(home, R.id.txtTodayMeeting));
        AddNewMeetingActivity form = scheduleToday(home, "Quarterly Planning");
        EmpListToAddNewMeetingActivity people = participants();
        StartHarness.click(row(people.findViewById(R.id.rvAllMembers), "Ravi Kumar (5002)").findViewById(R.id.viewClickable));
        assertEquals("2 Participants Selected", text(people, R.id.txtSelectedCount));
        tap(people.findViewById(R.id.btnSubmit));
        returnTo(form, people);
        assertEquals("Meeting Added Successfully!!", lastToast());
        returnTo(home, form);
        waitFor("today's count", () -> text(home, R.id.txtTodayMeeting).equals(String.valueOf(today + 1)));

        JsonObject m = meeting("Quarterly Planning");
        assertNotNull(m);
        assertEquals("asha.rao@demotraders.example", m.get("hostEmail").getAsString());
        assertNotNull(participant(m, "Ravi Kumar"));
        assertNotNull(participant(m, "Asha Rao"));
        assertEquals(2, m.getAsJsonArray("objParticipantLst").size());

        // back to the main screen (the meetings screen covers its logout), then Ravi signs in
        home.finish();
        StartHarness.idle();
        MeetingHomeActivity ravisHome = meetingHome(switchUser(asha, "9876500002", "Ravi@1234"));
        assertEquals(String.valueOf(today + 1), text(ravisHome, R.id.txtTodayMeeting));
        GateMeetingListingActivity list = todays(ravisHome);
        View card = waitForRow(list, R.id.rvMeetingsList, "Quarterly Planning");
        assertTrue(texts(card).contains("by Asha Rao(5001)"));
        assertTrue(texts(card).contains("Scheduled"));
    }

    @Test
    public void raviChecksInWithAPhotoAtTheGateAndTheMeetingShowsItWithTheAddress() throws Exception {
        phoneAt(AT_GATE_LAT, AT_GATE_LNG, GATE_ADDRESS);
        MeetingDetailsActivity details = open(todays(meetingHome(signedIn("9876500002", "Ravi@1234"))), "Morning Gate Meeting");
        // the map is ready and the phone has no last location yet: the app asks FirstLocationService for a fix
        runService(FirstLocationService.class);
        waitFor("the fix", () -> text(details, R.id.txtDistance_sheet).equals("Accuracy: 8.0 m"));
        runService(GetAddressFromLatLong.class);
        waitFor("the address", () -> text(details, R.id.txtLocationAddress_sheet).trim().equals(GATE_ADDRESS));
        StartHarness.click(details, R.id.imgUpArrow);
        StartHarness.click(details, R.id.imgOpenCamera);
        takePhoto(details);
        runService(AzureFileUploadReturnUrl.class);
        waitFor("the photo's upload", () -> shown(details, R.id.imgCameraPicture));
        assertEquals("Uploaded Successfully", lastToast());
        slide(details.findViewById(R.id.sliderView));
        waitFor("the punch-in", () -> shown(details, R.id.lytMeetingAlreadyPunchedIn));
        assertFalse(shown(details, R.id.lytBottom_p));
        waitFor("Ravi punched in on the list", () -> {
            View ravi = row(details.findViewById(R.id.rvTeamMembers), "Ravi Kumar (5002)");
            return ravi != null && texts(ravi).contains("Punched in");
        });

        JsonObject ravi = participant(meeting("Morning Gate Meeting"), "Ravi Kumar");
        assertEquals("true", ravi.get("isPresent").getAsString());
        assertEquals(GATE_ADDRESS, ravi.get("checkInLocation").getAsString());
        assertEquals("12.97", ravi.get("checkInLatitude").getAsString());
        assertEquals("77.7502", ravi.get("checkInLongitude").getAsString());
        assertTrue(ravi.get("picUrl").getAsString().contains("/files/get/"));

        StartHarness.click(button(details, "Gallery"));
        GalleryListActivity gallery = follow(GalleryListActivity.class);
        waitForRow(gallery, R.id.rvGallery, "Ravi Kumar (5002)");
    }

    @Test
    public void punchInNeedsAPhotoAndThePhoneWithin250mOfTheMeeting() throws Exception {
        phoneAt(12.9800, 77.7500, "Kundalahalli Gate, Whitefield, Bengaluru");
        MeetingDetailsActivity details = open(todays(meetingHome(signedIn("9876500002", "Ravi@1234"))), "Morning Gate Meeting");
        runService(FirstLocationService.class);
        waitFor("the fix", () -> text(details, R.id.txtDistance_sheet).equals("Accuracy: 8.0 m"));
        slide(details.findViewById(R.id.sliderView));
        waitFor("the photo asked for", () -> "Please upload image".equals(lastToast()));

        StartHarness.click(details, R.id.imgOpenCamera);
        takePhoto(details);
        runService(AzureFileUploadReturnUrl.class);
        waitFor("the photo's upload", () -> shown(details, R.id.imgCameraPicture));
        slide(details.findViewById(R.id.sliderView));
        waitFor("the refusal", () -> lastDialog() != null && texts(lastDialog().getWindow().getDecorView()).contains("Can't Proceed"));
        assertTrue(String.join(" ", texts(lastDialog().getWindow().getDecorView())).contains("meter far away from meeting"));
        assertEquals("false", participant(meeting("Morning Gate Meeting"), "Ravi Kumar").get("isPresent").getAsString());
    }

    @Test
    public void raviReadsTheMeetingsCommentsAndAddsOne() throws Exception {
        MeetingDetailsActivity details = open(todays(meetingHome(signedIn("9876500002", "Ravi@1234"))), "Morning Gate Meeting");
        waitFor("the comment count", () -> text(details, R.id.txtTotalComment).equals("1 Comments"));
        StartHarness.click(button(details, "Comments"));
        GateMeetingCommentsActivity comments = follow(GateMeetingCommentsActivity.class);
        waitForRow(comments, R.id.rvCommentList, "Please be at Gate 1 by 9:15");
        setText(comments, R.id.edtMessage, "Reaching the gate in five minutes");
        StartHarness.click(comments.findViewById(R.id.imgSend));
        waitForRow(comments, R.id.rvCommentList, "Reaching the gate in five minutes");
        assertEquals("", text(comments, R.id.edtMessage));
        JsonObject added = server().store.last("gateMeetingComment", "comment", "Reaching the gate in five minutes");
        assertEquals("5002", added.get("participantErpID").getAsString());
        assertEquals(meeting("Morning Gate Meeting").get("meetingID").getAsString(), added.get("meetingID").getAsString());
    }

    /** Attachments of each kind, more than the screen shows: after scrolling back, a picture shows on the .png and .JPG comments only. */
    @Test
    public void onlyTheCommentsWithAPictureShowOneAfterScrollingBack() throws Exception {
        MainActivity ravi = signedIn("9876500002", "Ravi@1234");
        JsonObject seeded = server().store.last("gateMeetingComment", "meetingID", "2");
        for (int i = 1; i <= 9; i++) {
            JsonObject c = seeded.deepCopy();
            String file = "minutes-" + i + new String[]{".png", ".docx", ".JPG"}[i % 3];
            c.addProperty("comment", file);
            c.addProperty("imgUrl", server().url() + "files/get/0/" + file);
            server().store.add("gateMeetingComment", c);
        }
        MeetingDetailsActivity details = open(todays(meetingHome(ravi)), "Morning Gate Meeting");
        StartHarness.click(button(details, "Comments"));
        GateMeetingCommentsActivity comments = follow(GateMeetingCommentsActivity.class);
        waitForRow(comments, R.id.rvCommentList, "minutes-9");
        StartHarness.scrollDownAndBack(comments.findViewById(R.id.rvCommentList));
        for (View r : StartHarness.rows(comments.findViewById(R.id.rvCommentList))) {
            String file = ((TextView) r.findViewById(R.id.txtLeftMessage)).getText().toString();
            assertEquals(file, file.endsWith(".png") || file.endsWith(".JPG"), r.findViewById(R.id.imgImageL).getVisibility() == View.VISIBLE);
        }
    }

    /** Today's meetings and one meeting's people, more than the screen shows: after scrolling back, the first row still heads them. */
    @Test
    public void theDateHeaderAndTheStatusHeadingStayOnTheFirstRowAfterScrollingBack() throws Exception {
        MainActivity ravi = signedIn("9876500002", "Ravi@1234");
        // six more of today's meetings, the first with eight more people; nobody has checked in
        JsonObject dispatch = meeting("Dispatch Planning");
        for (int i = 1; i <= 6; i++) {
            JsonObject m = dispatch.deepCopy();
            m.addProperty("meetingID", String.valueOf(90 + i));
            m.addProperty("meetingName", "Shift Briefing " + i);
            for (int p = 1; i == 1 && p <= 8; p++) {
                JsonObject guest = participant(dispatch, "Ravi Kumar").deepCopy();
                guest.addProperty("participantID", String.valueOf(900 + p));
                guest.addProperty("participantErpID", String.valueOf(5100 + p));
                guest.addProperty("participantName", "Guest " + p);
                guest.addProperty("participantEmail", "guest" + p + "@demotraders.example");
                m.getAsJsonArray("objParticipantLst").add(guest);
            }
            server().store.add("gateMeeting", m);
        }
        GateMeetingListingActivity list = todays(meetingHome(ravi));
        waitForRow(list, R.id.rvMeetingsList, "Shift Briefing 6");
        StartHarness.scrollDownAndBack(list.findViewById(R.id.rvMeetingsList));
        List<Boolean> dates = headings(list.findViewById(R.id.rvMeetingsList), R.id.txtHeaderTitle);
        assertTrue(dates.toString(), dates.size() == 8 && dates.get(0) && Collections.frequency(dates, true) == 1);

        MeetingDetailsActivity details = open(list, "Shift Briefing 1");
        waitForRow(details, R.id.rvTeamMembers, "Guest 8");
        StartHarness.scrollDownAndBack(details.findViewById(R.id.rvTeamMembers));
        List<Boolean> status = headings(details.findViewById(R.id.rvTeamMembers), R.id.txtHeadingStatus);
        assertTrue(status.toString(), status.size() == 10 && status.get(0) && Collections.frequency(status, true) == 1);
    }

    @Test
    public void ashaCancelsTodaysMeetingAndItMovesToTheCancelledCount() throws Exception {
        MeetingHomeActivity home = meetingHome(signedIn("9876500001", "Asha@1234"));
        GateMeetingListingActivity list = todays(home);
        assertEquals(1, slice(list, "Hosted"));
        assertEquals(1, slice(list, "Due"));
        assertEquals(0, slice(list, "Cancelled"));
        MeetingDetailsActivity details = open(list, "Morning Gate Meeting");
        waitFor("the host's options", () -> shown(details, R.id.txtRightView));
        StartHarness.click(details, R.id.txtRightView);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cancel_meeting));
        StartHarness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        returnTo(list, details);
        assertEquals("Meeting Canceled Successfully.", lastToast());
        assertTrue(meeting("Morning Gate Meeting").get("isCancel").getAsBoolean());
        returnTo(home, list);
        waitFor("the month again", () -> home.getMTodayList().stream().anyMatch(m -> m.isCancel()));

        GateMeetingListingActivity again = todays(home);
        assertEquals(1, slice(again, "Cancelled"));
        assertEquals(0, slice(again, "Hosted"));
        assertEquals(1, slice(again, "Due"));
        assertTrue(texts(waitForRow(again, R.id.rvMeetingsList, "Morning Gate Meeting")).contains("Cancelled"));
    }

    @Test
    public void aMeetingWithoutParticipantsCannotBeSubmitted() throws Exception {
        MeetingHomeActivity home = meetingHome(signedIn("9876500001", "Asha@1234"));
        scheduleToday(home, "Nobody's Meeting");
        EmpListToAddNewMeetingActivity people = participants();
        assertEquals("1 Participants Selected", text(people, R.id.txtSelectedCount));
        StartHarness.click(row(people.findViewById(R.id.rvAllMembers), "Asha Rao (5001)").findViewById(R.id.viewClickable));
        assertEquals("0 Participants Selected", text(people, R.id.txtSelectedCount));
        assertFalse(people.findViewById(R.id.btnSubmit).isEnabled());
        tap(people.findViewById(R.id.btnSubmit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(people.isFinishing());
        assertEquals(null, meeting("Nobody's Meeting"));
    }

    @Test
    public void aLeadsMeetingsAndAPunchInWithAPhotoFromTheDealScreensExtras() throws Exception {
        phoneAt(AT_GATE_LAT, AT_GATE_LNG, GATE_ADDRESS);
        MainActivity main = signedIn("9876500002", "Ravi@1234");
        Intent fromDeal = new Intent(main, LeadMeetingListingActivity.class);
        fromDeal.putExtra("mLeadId", "100001");
        LeadMeetingListingActivity list = launch(LeadMeetingListingActivity.class, fromDeal);
        waitForRow(list, R.id.rvMeetingsList, "Shared the price list");
        waitForRow(list, R.id.rvMeetingsList, "Demo of the new range");
        StartHarness.click(button(list, "Add Meeting"));
        LeadMeetingPuchInActivity punch = follow(LeadMeetingPuchInActivity.class);
        StartHarness.runStartedService(FirstLocationService.class);
        StartHarness.click(punch, R.id.imgCameraPicture);
        takePhoto(punch);
        runService(AzureFileUploadReturnUrl.class);
        waitFor("the photo's upload", () -> !punch.getMImageUrl().isEmpty());
        setText(punch, R.id.edtRemarks, "Agreed on a trial order");
        StartHarness.click(punch, R.id.btnSubmit);
        returnTo(list, punch);
        assertTrue(texts(waitForRow(list, R.id.rvMeetingsList, "Agreed on a trial order")).contains("By Ravi Kumar"));
        JsonObject saved = server().store.last("crmMeeting", "remarks", "Agreed on a trial order");
        assertEquals("100001", saved.get("leadID").getAsString());
        assertTrue(saved.get("imgUrl").getAsString().contains("/files/get/"));
        assertEquals("12.97 77.7502 8.0", saved.get("lati").getAsString() + " " + saved.get("longti").getAsString()
                + " " + saved.get("accuracy").getAsString());
    }
}
