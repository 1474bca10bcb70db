package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Adapter.MyTeamdashboardAdapter;

/**
 * My team's tasks: each team member with the count of their tickets of the kind asked (Type:
 * today, upcoming, new, overdue, ...); the members picked open their tickets (Opentasks).
 */
public class MyTeamDashboardActivity extends TicketDashboardActivity {
    String ReportType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("My Team Tasks");
        String r = getIntent().getStringExtra("ReportType");
        ReportType = r == null ? "" : r;
        load("ViewTicketsEmpDashboard", "&type=" + Type + "&ReportType=" + ReportType);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return new MyTeamdashboardAdapter(this, this, mData, 1);
    }

    @Override
    public void RedirectPage() {
        if (ObjEmpLst.size() > 0) {
            Intent intent = new Intent(this, Opentasks.class);
            intent.putExtra("Type", "105");
            intent.putExtra("EmpTypeStaus", Type);
            intent.putExtra("ObjEmpLst", ObjEmpLst);
            startActivity(intent);
        }
    }
}
