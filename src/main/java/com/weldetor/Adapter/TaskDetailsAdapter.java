/*
 * Feeds an ExpandableListView in which each group is a header title, and its children are the
 * TasKDetailsModel rows stored under that same title in the map. Group 0 is a key contact or key
 * company section, and the FollowupDate value picks which layout each of its rows uses. Every
 * later group is a numbered stage whose rows show six detail fields and the follow-up date, plus a
 * nested RecyclerView of extra name/value pairs handled by TaskMultiDetailsAdapter. Child and
 * group views are recycled through ViewHolder tags, so each bind path sets the labels and the
 * visibility of the lnr5 to lnr7 rows itself.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Model.TasKDetailsModel;
import com.weldetor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskDetailsAdapter extends BaseExpandableListAdapter {
    private Context _context;
    /**
     * The order of this list fixes group positions: position 0 is the key section, and position N
     * is shown as "Stage N".
     */
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, ArrayList<TasKDetailsModel>> _listDataChild;
    public TaskDetailsAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, ArrayList<TasKDetailsModel>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the group's title first, then indexes into that title's list. A title absent
        // from the map makes HashMap.get return null, and this call then throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds reporting false.
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final TasKDetailsModel childText=(TasKDetailsModel) getChild(groupPosition, childPosition);
        ViewHolder holder;

        try{
            // A view is inflated and its subviews are cached in a ViewHolder only on first use;
            // recycled views carry that holder in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The view is inflated without a parent, so layout attributes on the root of
                // taskdetails_child are not resolved against the list.
                convertView = infalInflater.inflate(R.layout.taskdetails_child, null);
            holder.txttype = (TextView) convertView.findViewById(R.id.txttype);
                holder.txtdepartment = (TextView) convertView.findViewById(R.id.txtdepartment);
                holder.txtemployename = (TextView) convertView.findViewById(R.id.txtemployename);
                holder.txttelecode = (TextView) convertView.findViewById(R.id.txttelecode);
                holder.txtremarks = (TextView) convertView.findViewById(R.id.txtremarks);
                holder.txtstatus = (TextView) convertView.findViewById(R.id.txtstatus);
                holder.txfollowupdate = (TextView) convertView.findViewById(R.id.txfollowupdate);
                holder.typename = (TextView) convertView.findViewById(R.id.typename);
                holder.txtdeptt = (TextView) convertView.findViewById(R.id.txtdeptt);
                holder.txtempn = (TextView) convertView.findViewById(R.id.txtempn);
                holder.txttelec = (TextView) convertView.findViewById(R.id.txttelec);
                holder.txtremark = (TextView) convertView.findViewById(R.id.txtremark);
                holder.txtstatu = (TextView) convertView.findViewById(R.id.txtstatu);
                holder.lnr5 = (LinearLayout) convertView.findViewById(R.id.lnr5);
                holder.lnr6 = (LinearLayout) convertView.findViewById(R.id.lnr6);
                holder.lnr7 = (LinearLayout) convertView.findViewById(R.id.lnr7);
                holder.multitasklist = (RecyclerView) convertView.findViewById(R.id.multitasklist);
                convertView.setTag(holder);
            }else {
            holder = (ViewHolder) convertView.getTag();
            }
            // The list may hand over a child view last used by any group as convertView, so each
            // branch below rewrites the labels and visibilities it depends on.
            if (groupPosition==0)
            {
                // In group 0, FollowupDate acts as a selector after trimming. "1" lays the row out
                // as a key contact with only lnr7 hidden, and "2" as a key company with lnr5 to
                // lnr7 hidden. Any other value sets nothing, so the recycled view keeps its
                // previous text.
                if (childText.FollowupDate.trim().equals("1"))
                {
                    //txtkeycontact
                    holder.typename.setText("Key Contact");
                    holder.txtdeptt.setText("Name");
                    holder.txtempn.setText("Mobile");
                    holder.txttelec.setText("Email ID");
                    holder.txtremark.setText("Customer ID");
                    holder.txtstatu.setText("Estimated Revenue");
                    holder.txttype.setText(": "+childText.Type);
                    holder.txtdepartment.setText(": "+childText.Type);
                    holder.txtemployename.setText(": "+childText.Remarks);
                    holder.txttelecode.setText(": "+childText.Status);
                    holder.txtremarks.setText(": "+childText.Department);
                    holder.txtstatus.setText(": "+childText.Employeename);
                    holder.lnr5.setVisibility(View.VISIBLE);
                    holder.lnr6.setVisibility(View.VISIBLE);
                    holder.lnr7.setVisibility(View.GONE);
                }
                else if (childText.FollowupDate.trim().equals("2"))
                {
                    // txtkeycompany
                    holder.typename.setText("Key Company");
                    // The key company layout relabels only the first four rows. lnr5 and lnr6 are
                    // hidden below, so their labels and values are not set here.
                    holder.txtdeptt.setText("Company Name");
                    holder.txtempn.setText("Company ID");
                    holder.txttelec.setText("Estimated Revenue");
                    holder.txttype.setText(": "+childText.Type);
                    holder.txtdepartment.setText(": "+childText.Type);
                    holder.txtemployename.setText(": "+childText.Department);
                    holder.txttelecode.setText(": "+childText.Employeename);
                    holder.lnr5.setVisibility(View.GONE);
                    holder.lnr6.setVisibility(View.GONE);
                    holder.lnr7.setVisibility(View.GONE);
                }
            }
            else {
                // Stage rows show lnr5 to lnr7 again because a recycled view from group 0 may have
                // hidden them.
                holder.lnr5.setVisibility(View.VISIBLE);
                holder.lnr6.setVisibility(View.VISIBLE);
                holder.lnr7.setVisibility(View.VISIBLE);
                holder.typename.setText("Type");
                holder.txtdeptt.setText("Department");
                holder.txtempn.setText("Employe Name");
                holder.txttelec.setText("Tele Code");
                holder.txtremark.setText("Remarks");
                holder.txtstatu.setText("Status");
                holder.txttype.setText(": "+childText.Type);
                holder.txtdepartment.setText(": "+childText.Department);
                holder.txtemployename.setText(": "+childText.Employeename);
                holder.txttelecode.setText(": "+childText.TeleCode);
                holder.txtremarks.setText(": "+childText.Remarks);
                holder.txtstatus.setText(": "+childText.Status);
                // Only stage rows display the follow-up date, since in group 0 FollowupDate
                // carries the layout selector instead.
                holder.txfollowupdate.setText(": "+childText.FollowupDate);
                // A new adapter is attached only when there are nested items; with none, the
                // nested list's adapter is cleared.
                if (childText.mData.size()>0)
                {
                    LinearLayoutManager layoutManager=new LinearLayoutManager(_context);
                    holder.multitasklist.setLayoutManager(layoutManager);
                    holder.multitasklist.setItemAnimator(new DefaultItemAnimator());
                    TaskMultiDetailsAdapter adapter=new TaskMultiDetailsAdapter(_context,childText.mData);
                    holder.multitasklist.setAdapter(adapter);
                }
                else
                {
                    holder.multitasklist.setAdapter(null);
                }
            }

        }
        catch (Exception e)
        {

        }

        // If binding throws, the exception is dropped above and the partly bound view is still
        // returned.
        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same title-to-list lookup as getChild, and this count decides how many times
        // getChildView is called for the group.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }
    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }
    @Override
    public int getGroupCount() {
        // The group count comes only from the header list, so map entries with no matching header
        // title are never shown.
        return this._listDataHeader.size();
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder1 holder1;
        try{
            final String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                holder1 =new ViewHolder1();
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.taskdetails_group, null);
                holder1.txtheader = (TextView) convertView.findViewById(R.id.groupname);
                convertView.setTag(holder1);
            }


            // The tag is read back for both fresh and recycled views, so a single code path binds
            // the header.
            holder1 = (ViewHolder1) convertView.getTag();
            holder1.txtheader.setText(headerTitle);
            // Group 0 shows its bare title, while later groups are prefixed with their position.
            // For example, group 2 titled "Review" shows "Stage 2: Review".
            if (groupPosition>0)
            {
                holder1.txtheader.setText("Stage "+groupPosition+": "+headerTitle);
            }

        }
        catch (Exception e)
        {

        }

        return convertView;
    }
    @Override
    public boolean hasStableIds() {      return false;   }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {   return true; }


    /**
     * Caches a child row's value fields, the label fields that each branch relabels, the optional
     * rows lnr5 to lnr7, and the nested list.
     */
    public static class ViewHolder {
        private TextView txttype, txtdepartment, txtemployename, txttelecode, txtremarks,txfollowupdate,txtstatus,typename,txtdeptt,txtempn,txttelec,txtremark,txtstatu;
        private LinearLayout lnr5,lnr6,lnr7;
        private RecyclerView multitasklist;
    }
    /**
     * Caches the group header's title view so recycled headers skip the lookup.
     */
    public static class ViewHolder1 {
        private TextView txtheader;

    }
}
