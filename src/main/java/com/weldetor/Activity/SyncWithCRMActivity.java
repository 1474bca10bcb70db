package com.weldetor.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weldetor.Service.GetNewCrmTasks;
import com.weldetor.Service.GetTelecodes;
import com.weldetor.Service.SynchCrmForm;
import com.weldetor.Service.SynchTeam;
import com.weldetor.Service.SynchTicketsTamplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync with the CRM: when the team, telecodes, CRM forms, ticket templates and tasks were last
 * synced, and a button that syncs them all again (each service reports "SynchCrmform" when done).
 */
public class SyncWithCRMActivity extends LegacyScreenActivity {
    static final String[][] SYNCS = {{"Team", "Team"}, {"Telecodes", "Telecodes"}, {"CrmForm", "CRM forms"},
            {"TicketTemplate", "Ticket templates"}, {"CrmTasks", "Tasks"}};

    final BroadcastReceiver synced = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Sync With CRM");
        txtheading.setText("Last synced");
        ContextCompat.registerReceiver(this, synced, new IntentFilter("SynchCrmform"), ContextCompat.RECEIVER_NOT_EXPORTED);
        save("Sync now", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService(new Intent(SyncWithCRMActivity.this, SynchTeam.class));
                startService(new Intent(SyncWithCRMActivity.this, GetTelecodes.class));
                startService(new Intent(SyncWithCRMActivity.this, SynchCrmForm.class));
                startService(new Intent(SyncWithCRMActivity.this, SynchTicketsTamplate.class));
                startService(new Intent(Intent.ACTION_SYNC, null, SyncWithCRMActivity.this, GetNewCrmTasks.class));
            }
        });
        show();
    }

    void show() {
        List<String> states = new ArrayList<>();
        for (String[] s : SYNCS) {
            String at = objSql.getLastSync(s[0]);
            states.add(s[1] + ": " + (at.length() == 0 ? "never" : at));
        }
        list(states);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(synced);
        super.onDestroy();
    }
}
