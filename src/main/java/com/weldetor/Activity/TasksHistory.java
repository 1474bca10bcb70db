package com.weldetor.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Adapter.NewTasksAdapter;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.Presenter.PNewLeadsAct;
import com.weldetor.R;

import java.util.ArrayList;

/**
 * A contact's task history: the server's tickets of that mobile (ViewTickets, viewing option 35),
 * with their total in the title.
 */
public class TasksHistory extends AppCompatActivity {
    /** Set by the presenter once a page has come, so the next one may be asked for. */
    public static boolean loading = false;
    final ArrayList<NewLeadsPL> mData = new ArrayList<>();
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opentasks);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Task History");
        findViewById(R.id.imgfilter).setVisibility(android.view.View.GONE);
        RecyclerView list = (RecyclerView) findViewById(R.id.rclrlogs);
        list.setLayoutManager(new LinearLayoutManager(this));
        NewTasksAdapter adapter = new NewTasksAdapter(this, mData, 35);
        list.setAdapter(adapter);
        String mobile = getIntent().getStringExtra("Mobile");
        loading = false;
        new PNewLeadsAct().init(this, 0, mData, adapter, list, (RelativeLayout) findViewById(R.id.rlmsgs), 35,
                mobile == null ? "" : mobile, "", "", "", "", "");
    }

    /** Shows the total number of the contact's tasks. */
    public void FillTotalcount(String total) {
        String name = getIntent().getStringExtra("Name");
        toolbar_title.setText((name == null || name.isEmpty() ? "Task History" : name) + " (" + total + ")");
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
