package com.weldetor.start;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.weldetor.AppPrefences.AppPreference;
import com.weldetor.R;
import com.weldetor.Utils.UitlReminderKt;
import com.weldetor.Utils.Utils;
import com.weldetor.Views.Activities.LoginActivity;
import com.weldetor.Views.Activities.SelectCountryActivity;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start screens' own jobs beyond sign-in: the country picker of the mobile sign-in, the shift reminders' cancel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreensTest {

    private final SignIn signIn = new SignIn(a -> {});

    @Before
    public void setUp() throws Exception {
        server();
        StartHarness.freshInstall();
    }

    /**
     * Tapping the country on the mobile sign-in opens the picker; searching and tapping a country
     * brings its code, flag and mobile length back to the sign-in screen.
     */
    @Test
    public void thePickedCountryShowsItsCodeAndFlagOnTheSignIn() throws Exception {
        signIn.splash();
        LoginActivity login = signIn.login(signIn.loginOptions());
        // the flag and code shown on the sign-in open the picker (LoginActivity.openDialog)
        click((View) login.findViewById(R.id.txtCountryNameCode).getParent());
        SelectCountryActivity picker = follow(SelectCountryActivity.class);
        RecyclerView rv = picker.findViewById(R.id.rvCountries);
        waitUntil("the country list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 100);
        setText(picker, R.id.editSearchCountry, "united a");
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        idle();
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnbackground));
        waitUntil("the picker to close", picker::isFinishing);

        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals("+971 United Arab Emirates", ((TextView) login.findViewById(R.id.txtCountryNameCode)).getText().toString());
        assertEquals("Enter Mobile Number(0/9)", String.valueOf(((TextInputLayout) login.findViewById(R.id.txtMobileNo)).getHint()));
        Bitmap shown = ((BitmapDrawable) ((ImageView) login.findViewById(R.id.imgCountryFlag)).getDrawable()).getBitmap();
        Bitmap flag;
        try (InputStream in = login.getAssets().open("United Arab Emirates.png")) {
            flag = BitmapFactory.decodeStream(in);
        }
        assertEquals(true, flag.sameAs(shown));
    }

    /**
     * The punch-in and punch-out reminders of a virtual office (set as RoomDetailsActivity sets them,
     * at the shift times it saves) are cancelled when the sign-in options open.
     */
    @Test
    public void theSignInOptionsCancelTheShiftReminders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreference.INSTANCE.setShiftStart(app, "10:00");
        AppPreference.INSTANCE.setShiftEnd(app, "18:30");
        String tomorrow = Utils.INSTANCE.getCurrentDateExtendXDay("dd-MMM-yyyy", 1);
        SimpleDateFormat at = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
        UitlReminderKt.onSchedulAlarm(app, at.parse(tomorrow + " 10:00").getTime(), "Punch-In",
                "Mark your Attendance in Virtual Office", "Once", tomorrow + " 10:00", "", "", "virtual_office", "1");
        UitlReminderKt.onSchedulAlarm(app, at.parse(tomorrow + " 18:30").getTime(), "Punch-Out",
                "Mark your Attendance in Virtual Office", "Once", tomorrow + " 18:30", "", "", "virtual_office", "2");
        assertEquals(Arrays.asList("1", "2"), shiftReminders());

        signIn.splash();
        signIn.loginOptions();
        assertEquals(Collections.emptyList(), shiftReminders());
    }

    /** The pipeline ids ("1" punch-in, "2" punch-out) of the virtual office reminders the alarm manager holds. */
    private static List<String> shiftReminders() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<String> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && "virtual_office".equals(intent.getStringExtra("reminderFrom"))) {
                out.add(intent.getStringExtra("pipeline_id"));
            }
        }
        Collections.sort(out);
        return out;
    }
}
