package com.weldetor.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetor.Fragment.Create;
import com.weldetor.R;

/** Create a ticket: the ticket templates with their due counts (Create); one is picked to create a ticket of it. */
public class CreateTasksTamplete extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new Create(), "Create").commit();
        }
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
