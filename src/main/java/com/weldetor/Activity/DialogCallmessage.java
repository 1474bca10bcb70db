package com.weldetor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * An IVR call has come in ("Mobile"): who called, and a button to call back; the call itself is
 * in the call log once the IVR calls are fetched.
 */
public class DialogCallmessage extends LegacyScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("IVR Call");
        final String mobile = extra("Mobile");
        String name = objSql.getCustomName(mobile);
        txtheading.setText("Incoming call" + ("ivr".equals(extra("CallFrom")) ? " on IVR" : ""));
        info(name.length() > 0 ? name + " (" + mobile + ")" : mobile);
        save("Call back", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                finish();
            }
        });
    }
}
