package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Adapter.DespositiondashboardAdapter;

/**
 * Open tasks by disposition: each disposition with the count of open tickets in it; the ones
 * picked open their tickets (Opentasks, filtered by those dispositions).
 */
public class DispositionDashboardActivity extends TicketDashboardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Open Tasks");
        load("ViewTicketsDispositionDashboard", "&type=" + Type);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return new DespositiondashboardAdapter(this, this, mData, 1);
    }

    @Override
    public void RedirectPage() {
        if (ObjEmpLst.size() > 0) {
            Intent intent = new Intent(this, Opentasks.class);
            intent.putExtra("Type", Type);
            intent.putExtra("ObjDepartmentLst", ObjEmpLst);
            startActivity(intent);
        }
    }
}
