/*
 * Backs a dialog list of DialogModel options, showing each option's name. Options whose flag is
 * true get a tick and the dialogOrange text colour. Rows reuse recycled views through a ViewHolder
 * kept in the view's tag.
 */
package com.weldetor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetor.Model.DialogModel;
import com.weldetor.R;

import java.util.ArrayList;

public class CustomListAdapterDialog extends BaseAdapter {

    Context context;
    private ArrayList<DialogModel> listData;
    private LayoutInflater layoutInflater;


    public CustomListAdapterDialog(Context aContext, ArrayList<DialogModel> listData) {
        this.context = aContext;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so its current size is read on each call.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        // Only a newly inflated row looks up its child views; a recycled row gets them back from
        // the tag set here when it was created.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_dialog, null);
            holder = new ViewHolder();


            holder.textOption = (TextView) convertView.findViewById(R.id.textOption);
            holder.imageTick = (ImageView) convertView.findViewById(R.id.imageTick);


            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }



        holder.textOption.setText(listData.get(position).name.toString());

        if (listData.get(position).flag == true) {
            holder.imageTick.setVisibility(View.VISIBLE);
            holder.textOption.setTextColor(Color.BLUE);
            holder.textOption.setTextColor(context.getResources().getColor(R.color.dialogOrange));

        } else {
            // Both branches set the tick and the text colour, so a recycled row never keeps the
            // look of the row it showed before.
            holder.imageTick.setVisibility(View.GONE);
            holder.textOption.setTextColor(Color.BLACK);
        }

        return convertView;
    }


    static class ViewHolder {

        TextView textOption;
        ImageView imageTick;


    }


}
