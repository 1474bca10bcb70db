package com.weldetor.legacy;

import static com.weldetor.legacy.LegacyKeysTest.runServices;
import static com.weldetor.legacy.LegacyStartTest.register;
import static com.weldetor.legacy.LegacyStartTest.tap;
import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.weldetor.Activity.ChatActivity;
import com.weldetor.Activity.ChooserActivity;
import com.weldetor.Activity.CreateTasks;
import com.weldetor.Activity.MainActivityWithoutCrmForm;
import com.weldetor.Activity.Pendinguploads;
import com.weldetor.Activity.Recording;
import com.weldetor.Activity.Remindermarkasdone;
import com.weldetor.AutoCallRecorder.Activity.SetRecDirectoryActivity;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Fragment.CallLogsNFragment;
import com.weldetor.Fragment.RemindersFragment;
import com.weldetor.R;
import com.weldetor.Service.Callogsget;
import com.weldetor.Service.InsertRemindertoserver;
import com.weldetor.start.StartHarness;
import crmserver.Store;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The older version's calls: the phone's call log and the IVR calls in the call-logs tab and
 * a ticket opened from a call, call reminders rescheduled and closed, the recording settings, the
 * recordings waiting to be uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyCallsTest {

    @Before
    public void setUp() throws Exception {
        LegacyStartTest.device();
        PhoneData.rows.clear();
        Robolectric.setupContentProvider(PhoneData.class, CallLog.AUTHORITY);
        // the company has call logs switched on (CRM forms stay off): the shell with the call-logs tab
        server().store.first("company", "parentID", "5001").addProperty("logsSetting", "0");
    }

    /** Asha's shell with the call-logs tab. */
    private static MainActivityWithoutCrmForm callsShell() throws Exception {
        register(LegacyStartTest.ASHA);
        return follow(MainActivityWithoutCrmForm.class);
    }

    @Test
    public void aCallInThePhonesLogShowsInTheCallLogsAndOpensATicketForTheCaller() throws Exception {
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls._ID, 41);
        call.put(CallLog.Calls.NUMBER, "+919811100008");
        call.put(CallLog.Calls.CACHED_NAME, "Kavya Shah");
        call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        call.put(CallLog.Calls.DATE, System.currentTimeMillis() - 600000L);
        call.put(CallLog.Calls.DURATION, 95);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        // the company's ticket template, as the template sync (part 2's route) leaves it on the device
        new AsSqlLite(RuntimeEnvironment.getApplication()).InsertTamplateTB("Sales Lead", "1", "1", "", "3", "0", "0", "true", "0", "true");

        MainActivityWithoutCrmForm shell = callsShell();
        CallLogsNFragment logs = (CallLogsNFragment) shell.getSupportFragmentManager().findFragmentByTag("Home");
        RecyclerView list = logs.getView().findViewById(R.id.rclrlogs);
        runServices(Callogsget.class);
        waitUntil("the phone's call", () -> texts(list).contains("Kavya Shah"));
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("+919811100008", "Incoming", "01:35")));
        // a pull brings the IVR calls transferred to Asha, today's caller known to the IVR contacts
        JsonObject caller = new JsonObject();
        caller.addProperty("parentID", "5001");
        caller.addProperty("contactName", "Rohan Das");
        caller.addProperty("mobile", "9811100004");
        server().store.add("ivrContact", caller);
        logs.onRefresh();
        waitUntil("the IVR call", () -> texts(list).contains("Rohan Das"));
        assertTrue(texts(list).contains("IVR Call"));

        // a long press on the call offers the ticket templates; the template opens a ticket for the caller
        int kavya = texts(list).indexOf("Kavya Shah") < texts(list).indexOf("Rohan Das") ? 0 : 1;
        longPress(list, kavya);
        Dialog actions = lastDialog();
        assertEquals("Kavya Shah", ((TextView) actions.findViewById(R.id.number)).getText().toString());
        assertEquals(View.GONE, actions.findViewById(R.id.rlcrmform).getVisibility());
        RecyclerView templates = actions.findViewById(R.id.rclrtickects);
        waitUntil("the templates", () -> texts(templates).contains("Sales Lead"));
        tap(templates, 0);
        CreateTasks ticket = follow(CreateTasks.class);
        assertEquals("Kavya Shah", ((TextView) ticket.findViewById(R.id.edtfirst)).getText().toString());
        assertEquals("+919811100008", ((TextView) ticket.findViewById(R.id.edtsecond)).getText().toString());
        assertEquals("1", ticket.getIntent().getStringExtra("FormId"));

        // a tap opens the caller's calls: the call's kind and duration
        tap(list, kavya);
        RecyclerView calls = follow(ChatActivity.class).findViewById(R.id.rclrtasks);
        assertTrue(LegacyTicketTest.shown(calls).toString(), LegacyTicketTest.shown(calls).containsAll(Arrays.asList("Incoming call", "01:35")));
    }

    @Test
    public void aReminderIsRescheduledAndThenClosed() throws Exception {
        callsShell();
        // nothing in the app hosts the call reminders' list: a plain screen holds it here
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemindersFragment reminders = new RemindersFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reminders).commitNow();
        RecyclerView list = reminders.getView().findViewById(R.id.rclrlogs);
        reminders.onRefresh();
        // Asha's due reminder (her upcoming one is on the other tab, Ravi's is not hers)
        waitUntil("the due reminder", () -> texts(list).contains("Farah Khan · 9811100004"));
        assertFalse(texts(list).toString(), texts(list).contains("Manoj Pillai · 9811100006"));

        longPress(list, 0);
        clickItem(ShadowAlertDialog.getLatestAlertDialog(), "Reschedule");
        clickItem(ShadowAlertDialog.getLatestAlertDialog(), "After 1 Day");
        assertEquals(0, list.getAdapter().getItemCount());
        click(reminders.getView().findViewById(R.id.action_upcoming));
        waitUntil("the upcoming reminders", () -> texts(list).size() == 4);
        assertTrue(texts(list).get(0), texts(list).get(0).startsWith("Farah Khan"));
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        assertTrue(texts(list).get(1), texts(list).get(1).startsWith(tomorrow));

        longPress(list, 0);
        clickItem(ShadowAlertDialog.getLatestAlertDialog(), "Mark as close");
        ChooserActivity close = follow(ChooserActivity.class);
        ((Spinner) find(close.getWindow().getDecorView(), Spinner.class)).setSelection(5);
        setText(close, R.id.edtsecond, "Ordered 20 units");
        click(close, R.id.txtsave);
        runServices(InsertRemindertoserver.class);
        JsonObject stored = server().store.first("callReminder", "CallID", "R1001");
        waitUntil("the closed reminder on the stand-in", () -> Store.s(stored, "status").equals("2"));
        assertEquals("Ordered 20 units", Store.s(stored, "smsText"));
        assertTrue(Store.s(stored, "scheduleDt"), Store.s(stored, "scheduleDt").startsWith(tomorrow));
        assertEquals("1", Store.s(server().store.first("callReminder", "CallID", "R1002"), "status"));
    }

    @Test
    public void aReminderClosedBeforeItsDepartmentIsOnTheDeviceAsksForATelecode() throws Exception {
        callsShell();
        // the reminder's close screen, opened before the team sync brought the departments
        Remindermarkasdone close = launch(Remindermarkasdone.class, new Intent().putExtra("Name", "Farah Khan")
                .putExtra("Mobile", "9811100004").putExtra("Rid", "R1001").putExtra("Remarks", "Asked for the price list"));
        Dialog dialog = lastDialog();
        ((EditText) dialog.findViewById(R.id.txtName)).setText("Farah Khan");
        click(dialog.findViewById(R.id.txt_reminder));
        TextView telecode = (TextView) ((Spinner) dialog.findViewById(R.id.spinner)).getSelectedView();
        assertEquals("Select Telecode", String.valueOf(telecode.getError()));
        assertFalse(close.isFinishing());
    }

    @Test
    public void theNotesOfAReminderBeingClosedTakeTheKeyboardsDelete() throws Exception {
        callsShell();
        launch(Remindermarkasdone.class, new Intent().putExtra("Name", "Farah Khan")
                .putExtra("Mobile", "9811100004").putExtra("Rid", "R1001").putExtra("Remarks", "Asked for the price list"));
        Dialog dialog = lastDialog();
        EditText notes = dialog.findViewById(R.id.edit_remarks);
        assertTrue(notes.requestFocus());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("Asked for the price lis", notes.getText().toString());
    }

    @Test
    public void recordingSettingsAreKept() throws Exception {
        MainActivityWithoutCrmForm shell = callsShell();
        click(shell, R.id.navigation_menu);
        click(shell, R.id.rlrecordings);
        Recording recording = follow(Recording.class);
        click(recording, R.id.audio_source);
        tap(lastDialog().findViewById(R.id.membership_dialog), 2);
        click(recording, R.id.ll_recording_format);
        tap(lastDialog().findViewById(R.id.membership_dialog), 2);
        assertEquals("Audio source (MIC)", ((TextView) recording.findViewById(R.id.txt_audio)).getText().toString());
        click(recording, R.id.lnrRecordingMode);
        SetRecDirectoryActivity mode = follow(SetRecDirectoryActivity.class);
        click(mode, R.id.radioButtonInbult);
        assertEquals(View.VISIBLE, mode.findViewById(R.id.layoutRecDir).getVisibility());
        mode.finish();
        recording.finish();
        idle();

        // opened again, both screens show what was picked
        click(shell, R.id.rlrecordings);
        Recording again = follow(Recording.class);
        assertEquals("Audio source (MIC)", ((TextView) again.findViewById(R.id.txt_audio)).getText().toString());
        assertEquals("Recording format (AMR)", ((TextView) again.findViewById(R.id.txt_recording)).getText().toString());
        click(again, R.id.lnrRecordingMode);
        SetRecDirectoryActivity modeAgain = follow(SetRecDirectoryActivity.class);
        assertTrue(((android.widget.RadioButton) modeAgain.findViewById(R.id.radioButtonInbult)).isChecked());
    }

    @Test
    public void aFailedRecordingUploadIsRetriedByHand() throws Exception {
        callsShell();
        AsSqlLite db = new AsSqlLite(RuntimeEnvironment.getApplication());
        // two recorded calls as the recorder leaves them: one whose upload failed three times, one waiting
        db.insertlogsDeivce("9811100009", "Arjun Das", "", "2", "CALLA0000000001", "1", "2026-01-10 10:15:00", "64",
                "9811100009", "51", "");
        db.insertlogsDeivce("9811100010", "Leela Iyer", "", "1", "CALLB0000000002", "1", "2026-01-10 11:40:00", "30",
                "9811100010", "52", "");
        db.getWritableDatabase().execSQL("UPDATE LogsTB SET RecordingFormat=?, UploadTry=? WHERE CallId=?",
                new Object[]{".amr", "3", "CALLA0000000001"});
        db.getWritableDatabase().execSQL("UPDATE LogsTB SET RecordingFormat=? WHERE CallId=?", new Object[]{".amr", "CALLB0000000002"});

        // nothing in the app opens the pending uploads: the host starts it
        Pendinguploads pending = launch(Pendinguploads.class, new Intent());
        assertEquals("Manual Upload(1)", ((TextView) pending.findViewById(R.id.txtfailed)).getText().toString());
        RecyclerView list = pending.findViewById(R.id.lstsearch);
        waitUntil("the recordings", () -> texts(list).size() == 4);
        int failed = texts(list).indexOf("Arjun Das · 9811100009") / 2;
        assertTrue(texts(list).get(2 * failed + 1), texts(list).get(2 * failed + 1).endsWith("failed 3 times"));

        longPress(list, failed);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        clickItem(retry, "Retry Manual");
        assertEquals("2", db.getuploadstatus("CALLA0000000001"));
        assertEquals("0", db.GetTotalFailedrecordingcount());
        assertEquals("ManualUpload", pending.getSharedPreferences("ManualUpload", 0).getString("ManualUploadsts", ""));
        // a recording already handed to the manual upload offers nothing more
        longPress(list, failed);
        assertSame(retry, ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The phone's call log as its content provider holds it: rows put in, answered with the columns asked. */
    public static class PhoneData extends ContentProvider {
        static final Map<String, List<ContentValues>> rows = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<ContentValues> held = rows.getOrDefault(uri.toString(), new ArrayList<>());
            String[] columns = projection != null ? projection
                    : held.isEmpty() ? new String[0] : held.get(0).keySet().toArray(new String[0]);
            MatrixCursor c = new MatrixCursor(columns);
            for (ContentValues r : held) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) values[i] = r.get(columns[i]);
                c.addRow(values);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.computeIfAbsent(uri.toString(), k -> new ArrayList<>()).add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.get(uri.toString()).size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Holds a finger on a row of the list until it counts as a long press, then lifts it away. */
    static void longPress(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        long up = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_CANCEL, x, y, 0));
        idle();
    }

    /** Picks the item of that text in a list dialog. */
    static void clickItem(AlertDialog dialog, String item) {
        assertNotNull(dialog);
        android.widget.ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    static View find(View v, Class<? extends View> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
