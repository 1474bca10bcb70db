package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Adapter.NewTasksAdapterOfflineReport;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.R;

import java.util.ArrayList;

/**
 * My tickets of the report's kinds ("Type": a comma list of 0 due today, 1 upcoming, 2 overdue,
 * 3 new). A tap opens the ticket; a long press picks it or lets it go (FillSelectData).
 */
public class AllTasks extends AppCompatActivity {
    final ArrayList<NewLeadsPL> mData = new ArrayList<>();
    final ArrayList<String> selected = new ArrayList<>();
    NewTasksAdapterOfflineReport adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tasks);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tasks");
        String type = getIntent().getStringExtra("Type");
        Cursor c = new AsSqlLite(getApplicationContext()).GetReportTasks(type == null ? "0" : type);
        while (c.moveToNext()) mData.add(lead(c));
        c.close();
        getSupportActionBar().setTitle("Tasks (" + mData.size() + ")");
        RecyclerView list = (RecyclerView) findViewById(R.id.rclrtasks);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewTasksAdapterOfflineReport(this, mData, 0);
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) return;
                Intent intent = new Intent(AllTasks.this, NewLeedOngoing.class);
                intent.putExtra("type", "0");
                intent.putExtra("model", mData.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongPress(View childView, int position) {
                if (position < 0) return;
                String tsr = mData.get(position).TSR;
                if (!selected.remove(tsr)) selected.add(tsr);
                adapter.notifyItemChanged(position);
            }
        }));
    }

    /** Whether the ticket of that stage serial is picked. */
    public boolean FillSelectData(String tsr) {
        return selected.contains(tsr);
    }

    /** A ticket row (TaskReminderTB's columns) as the lists' model. */
    static NewLeadsPL lead(Cursor c) {
        return new NewLeadsPL(c.getString(11), c.getString(4), c.getString(9), c.getString(12), c.getString(3), c.getString(13),
                c.getString(19), c.getString(0), c.getString(1), c.getString(14), c.getString(16), c.getString(15), "", "", "", "",
                "", "", "", "", "", "", c.getString(20), "", "", c.getString(18), c.getString(32), c.getString(2), "", "",
                c.getString(8), c.getString(17), c.getString(21), c.getString(6), c.getString(22), c.getString(24), c.getString(5),
                c.getString(23), c.getString(30), c.getString(31), c.getString(33), c.getString(35), c.getString(34), c.getString(37),
                c.getString(38));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
