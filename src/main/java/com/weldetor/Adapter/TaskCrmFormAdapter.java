/*
 * Renders the filled-in fields of a CRM form ticket as a RecyclerView list. Each TasksCRMFormPL
 * item becomes one of three row kinds: a loading placeholder, a stage sub-heading, or a
 * label/value pair. The constructor keeps the caller's list reference and reads it on every bind,
 * so the caller owns that list, and its changes show once the caller notifies the adapter.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.TasksCRMFormPL;
import com.weldetor.R;

import java.util.ArrayList;

public class TaskCrmFormAdapter extends RecyclerView.Adapter<TaskCrmFormAdapter.MyViewHolder> {
    Context context;
    /**
     * The initial empty list is replaced in the constructor, so binding always reads the caller's
     * list.
     */
    ArrayList<TasksCRMFormPL> mData=new ArrayList<TasksCRMFormPL>();
    LayoutInflater inflater;
    public TaskCrmFormAdapter(Context con, ArrayList<TasksCRMFormPL> mdata)
    {
        context=con;
        inflater=LayoutInflater.from(con);
        mData=mdata;
        new AsSqlLite(con);

    }
    @NonNull
    @Override
    public TaskCrmFormAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_taskscrmform_details, viewGroup, false);

        TaskCrmFormAdapter.MyViewHolder holder = new TaskCrmFormAdapter.MyViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskCrmFormAdapter.MyViewHolder myViewHolder, int i)
    {
        TasksCRMFormPL data=mData.get(i);
        // A TicketNo of "Loader" marks a sentinel item that shows only the loading row instead of
        // form data.
        if (data.TicketNo.equals("Loader"))
        {
            myViewHolder.lnrloading.setVisibility(View.VISIBLE);
            myViewHolder.lnrouter.setVisibility(View.GONE);
        }
        else {
            myViewHolder.lnrloading.setVisibility(View.GONE);
            myViewHolder.lnrouter.setVisibility(View.VISIBLE);
            // Both the sub-heading and main rows are reset here because holders are recycled.
            // Without this, a holder last bound to a heading would keep its main row hidden.
            myViewHolder.lnrsubheading.setVisibility(View.GONE);
            myViewHolder.lnrmain.setVisibility(View.VISIBLE);
            // Items whose Sequence is "StgHeading" show only Stage_Label as a stage heading, and
            // their InputValue is not displayed.
            if (data.Sequence.equals("StgHeading")) {
                myViewHolder.lnrsubheading.setVisibility(View.VISIBLE);
                myViewHolder.txtsubheading.setText(data.Stage_Label);
                myViewHolder.lnrmain.setVisibility(View.GONE);
            } else {
                myViewHolder.textField.setText(data.Stage_Label);
                // Label type "13" puts the country code in front of the value when one is present.
                // CountryCode "91" with InputValue "98765" shows ":   91-98765", while an empty
                // CountryCode shows ":   98765".
                if (data.label_type.equals("13")) {
                    if (data.CountryCode.length() > 0) {
                        myViewHolder.textValue.setText(":" + "   " + data.CountryCode + "-" + data.InputValue);
                    } else {
                        myViewHolder.textValue.setText(":" + "   " + data.InputValue);
                    }
                } else {
                    myViewHolder.textValue.setText(":" + "   " + data.InputValue);
                }
            }


        }
    }

    @Override
    public int getItemCount() {
        // The count includes any "Loader" sentinel item, since it is an ordinary list entry.
        return mData.size();
    }
    /**
     * Holds the views of one row, looked up once per inflated layout so binding does not search
     * the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textField;
        TextView textValue,txtcountrycode;
        LinearLayout lnrmain,lnrsubheading,lnrouter,lnrloading;
        TextView txtsubheading;

        public MyViewHolder(View item)
        {
            super(item);
            txtsubheading=(TextView) item.findViewById(R.id.txtsubheading);
            txtcountrycode=(TextView) item.findViewById(R.id.txtcountrycode);
            textValue = (TextView) item.findViewById(R.id.textValue);
            textField = (TextView) item.findViewById(R.id.textField);
            lnrsubheading = (LinearLayout) item.findViewById(R.id.lnrsubheading);
            lnrmain = (LinearLayout) item.findViewById(R.id.lnrmain);
            lnrouter=(LinearLayout) item.findViewById(R.id.lnrouter);
            lnrloading = (LinearLayout) item.findViewById(R.id.lnrloading);
        }
    }
}
