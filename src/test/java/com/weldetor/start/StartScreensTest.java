package com.weldetor.start;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.weldetor.R;
import com.weldetor.Views.Activities.LoginActivity;
import com.weldetor.Views.Activities.SelectCountryActivity;
import java.io.InputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start screens' own jobs beyond sign-in: the country picker of the mobile sign-in. */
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
}
