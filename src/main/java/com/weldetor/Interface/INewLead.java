/*
 * Declares one callback that receives a list position, the lead list with its adapter and
 * RecyclerView, an empty-state layout, a TextView and an integer mode.
 */
package com.weldetor.Interface;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Adapter.NewTasksAdapter;
import com.weldetor.Model.NewLeadsPL;

import java.util.ArrayList;

public interface INewLead {
    /**
     * Implementers get the adapter and list together, so changes made to the list can be shown
     * through that adapter.
     */
    public void init(Context context, int position, ArrayList<NewLeadsPL> newleadlist,
                     NewTasksAdapter newTasksAdapter, RecyclerView recyclerView, RelativeLayout no_data, TextView tv_left, int mode);
}
