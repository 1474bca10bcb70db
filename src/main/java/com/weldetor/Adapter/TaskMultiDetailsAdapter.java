/*
 * Shows a flat list of name/value pairs from TaskDetailsInsideModel items. TaskDetailsAdapter
 * builds one of these for each stage row that has nested items.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.weldetor.Model.TaskDetailsInsideModel;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;

public class TaskMultiDetailsAdapter extends  RecyclerView.Adapter<TaskMultiDetailsAdapter.GmailVH>    {
    Context context;
    ArrayList<TaskDetailsInsideModel> mData;
    ColorGenerator generator = ColorGenerator.MATERIAL;
    CommonMethods objcmn = new CommonMethods();
    String letter;
    int position;
    public TaskMultiDetailsAdapter(Context con, ArrayList<TaskDetailsInsideModel> dath) {
        context = con;
        mData = dath;
    }
    @NonNull
    @Override
    public GmailVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.taskmulti_details, viewGroup, false);
        GmailVH holder = new GmailVH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GmailVH myViewHolder, int i) {
        try {
            // The "" + concatenation renders a null txtname as the text "null" rather than
            // failing. Any exception while binding is caught, and the row keeps what it showed
            // before.
            myViewHolder.textName.setText("" + mData.get(i).txtname);
            // Values get the same ": " prefix that the detail rows in TaskDetailsAdapter use.
            myViewHolder.textvalue.setText(": " + mData.get(i).txtvalue);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the nested list shows no rows instead of throwing.
        int size = mData == null ? 0 : mData.size();
        return size;
    }

    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textName,textvalue;
        public GmailVH(View item) {
            super(item);
            textName = (TextView) item.findViewById(R.id.txtname);
            textvalue = (TextView) item.findViewById(R.id.txtvalue);
        }
        @Override
        public void onClick(View v) {

        }

    }
}
