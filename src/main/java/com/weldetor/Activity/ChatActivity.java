package com.weldetor.Activity;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Adapter.TestChatAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CalllogsPL;
import com.weldetor.R;

import java.util.ArrayList;

/**
 * A number's calls and messages (the device log) as a conversation, oldest first; recordings
 * play in place, one at a time (mList, PlayAudioId).
 */
public class ChatActivity extends AppCompatActivity {
    public ArrayList<MediaPlayer> mList = new ArrayList<>();
    public String PlayAudioId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tasks);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String name = getIntent().getStringExtra("Name");
        String mobile = getIntent().getStringExtra("Mobile");
        getSupportActionBar().setTitle(name != null && name.length() > 0 ? name : mobile);
        AsSqlLite objSql = new AsSqlLite(getApplicationContext());
        ArrayList<CalllogsPL> logs = new ArrayList<>();
        Cursor c = objSql.getlogsMobile(mobile == null ? "" : mobile);
        while (c.moveToNext()) {
            logs.add(new CalllogsPL(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
                    c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11),
                    c.getString(12), c.getString(13), "", "", "", "", c.getString(14), "", c.getString(15), c.getString(16), "", "", "", ""));
        }
        c.close();
        RecyclerView list = (RecyclerView) findViewById(R.id.rclrtasks);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setStackFromEnd(true);
        list.setLayoutManager(manager);
        list.setAdapter(new TestChatAdapter(this, logs, objSql.getuserId()));
    }

    @Override
    protected void onDestroy() {
        for (MediaPlayer mp : mList) {
            try {
                mp.release();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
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
