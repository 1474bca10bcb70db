package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

/**
 * The older version's home for an expired account (status 7): it says when the plan expired and
 * offers nothing but renewing it, through the subscription list.
 */
public class MainActivityExpire extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_expire);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mobile CRM");
        AsSqlLite objSql = new AsSqlLite(getApplicationContext());
        TextView txtexpiry = (TextView) findViewById(R.id.txtexpiry);
        String on = objSql.GetExpiryDate();
        txtexpiry.setText("Your account has expired" + (on == null || on.isEmpty() ? "" : " on " + on) + ". Renew your plan to go on.");
        findViewById(R.id.txtrenew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityExpire.this, SubscriptionList.class);
                intent.putExtra("Status", "7");
                startActivity(intent);
            }
        });
    }
}
