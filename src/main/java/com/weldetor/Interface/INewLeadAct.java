/*
 * Declares one callback taking the same position, list, adapter and view arguments as INewLead,
 * minus the TextView, plus six filter strings after the mode.
 */
package com.weldetor.Interface;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.weldetor.Adapter.NewTasksAdapter;
import com.weldetor.Model.NewLeadsPL;

import java.util.ArrayList;

public interface INewLeadAct {
    /**
     * The six trailing strings share one type, so swapping them, for example toDate with fDate,
     * still compiles.
     */
    public void init(Context context, int position, ArrayList<NewLeadsPL> newleadlist,
                     NewTasksAdapter newTasksAdapter, RecyclerView recyclerView, RelativeLayout no_data, int mode, String toDate, String fDate, String search_query, String stage, String user, String disp);
}
