/*
 * Shows a searchable list of ticket templates read from the local SQLite store, each with its due
 * counts, and opens a form screen when a row is tapped. Filldata clears and refills the objCrm
 * list in place from a query filtered by Searchtext. The adapter holds that same list instance, so
 * every reload has to be followed by notifyDataSetChanged. A change in the search text, or an OK
 * result from a screen launched with request code 400, triggers that reload.
 */
package com.weldetor.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weldetor.Activity.CreateTasks;
import com.weldetor.Activity.TicketActivity;
import com.weldetor.Adapter.TicketsAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CRMTicketsPL;
import com.weldetor.R;
import com.weldetor.Utility.RecyclerTouchListener;

import java.util.ArrayList;

public class Create extends Fragment
{
    View v;
    RecyclerView rclrcrmform;
    TicketsAdapter adapter;
    LinearLayoutManager mLayoutManager;
    AsSqlLite objSql;
    /**
     * Shared with the adapter: Filldata clears and refills it rather than assigning a new list, so
     * the adapter keeps reading the same instance.
     */
    ArrayList<CRMTicketsPL> objCrm;
    SearchView mSearchView;
    /**
     * Filter passed to getTicketsTamplateTB. It starts empty and is overwritten by each query
     * change before the reload.
     */
    String Searchtext="";
    RelativeLayout rlmsgs;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.activity_create, container, false);
        rclrcrmform=(RecyclerView)v.findViewById(R.id.rclrcrmform);
        objSql=new AsSqlLite(getActivity());
        objCrm=new ArrayList<>();
        rlmsgs=(RelativeLayout)v.findViewById(R.id.rlmsgs);
        // Runs before the adapter is built, so the adapter sees the rows from its construction.
        // Filldata also toggles rlmsgs and rclrcrmform, which is why both views are looked up
        // first; if either were still null, the exception would be caught and logged.
        Filldata();
        adapter=new TicketsAdapter(getActivity(),objCrm);
        rclrcrmform=(RecyclerView)v.findViewById(R.id.rclrcrmform);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rclrcrmform.setLayoutManager(mLayoutManager);
        rclrcrmform.setItemAnimator(new DefaultItemAnimator());
        rclrcrmform.setAdapter(adapter);
        rclrcrmform.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rclrcrmform, new RecyclerTouchListener.ClickListener()
        {
            @Override
            public void onClick(View view, int position)
            {
                // Guards against a tap position that is no longer in the list, for example after a
                // search has shrunk it.
                if (objCrm.size()>position)
                {
                    // The comparison ignores case, so "TRUE" also routes to CreateTasks, which
                    // receives empty remarks, name and mobile extras. Any other value opens
                    // TicketActivity with only the form id and heading.
                    if (objCrm.get(position).isSkipRemarks.equalsIgnoreCase("true"))
                    {
                        Intent objint=new Intent(getActivity(),CreateTasks.class);
                        objint.putExtra("FormId",objCrm.get(position).TickectFormId);
                        objint.putExtra("Heading",objCrm.get(position).ticket_type);
                        objint.putExtra("Remarks","");
                        objint.putExtra("Name","");
                        objint.putExtra("Mobile","");
                        // Request code 400 is the only one onActivityResult reacts to.
                        startActivityForResult(objint,400);
                    }
                    else
                    {
                        Intent objintent = new Intent(getActivity(), TicketActivity.class);
                        objintent.putExtra("FormId", objCrm.get(position).TickectFormId);
                        objintent.putExtra("Heading", objCrm.get(position).ticket_type);
                        startActivityForResult(objintent, 400);
                    }
                }

            }


            @Override
            public void onLongClick(View view, int position)
            {

            }
        }));

        mSearchView = (SearchView) v.findViewById(R.id.search);
        rlmsgs=(RelativeLayout)v.findViewById(R.id.rlmsgs);
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                // The cast assumes the SearchView sits in a RelativeLayout. Returning false lets
                // the SearchView carry out its default close after the left alignment is removed.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mSearchView.setLayoutParams(params);
                return false;
            }
        });

        mSearchView.setOnSearchClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mSearchView.setLayoutParams(params);
            }
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                callSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {

                // Every keystroke re-queries the database and rebuilds the whole list, not only on
                // submit.
                callSearch(newText);
                return true;
            }

            public void callSearch(String query)
            {

                Searchtext=query;
                Filldata();
                adapter.notifyDataSetChanged();
            }

        });

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only code 400 with RESULT_OK reloads the list; a cancelled return leaves it as it was.
        if (requestCode == 400)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Filldata();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds objCrm from the template cursor, then shows the empty-message panel when no rows
     * were found and the list otherwise. Any exception is only logged, so the list may be left
     * partly filled.
     */
    public void Filldata()
    {
         try
        {
            objCrm.clear();
            String TicketId="",TemplateId="",TypeName="",DueTodayCount="",DueUpcomingCount="",DueOverDueCount="",FldA="";
            Cursor objCur = objSql.getTicketsTamplateTB(Searchtext);
            if (objCur!=null && objCur.moveToFirst())
            {
                do {

                    // Cursor columns are read by position 0 to 6: ticket id, type name, template
                    // id, three count strings and FldA. The query's column order must match this.
                    TicketId=objCur.getString(0);
                    TypeName=objCur.getString(1);
                    TemplateId=objCur.getString(2);
                    DueTodayCount=objCur.getString(3);
                    DueUpcomingCount=objCur.getString(4);
                    DueOverDueCount=objCur.getString(5);
                    FldA=objCur.getString(6);

                    // Three more per-template counts, fetched with selectors 0, 2 and 1 and stored
                    // under the today, upcoming and overdue names.
                    String DueCountToday=objSql.GetDueUpComingTasksCountTickectFormId(0,TemplateId);
                    String DueUpcoming=objSql.GetDueUpComingTasksCountTickectFormId(2,TemplateId);
                    String DueOverDue=objSql.GetDueUpComingTasksCountTickectFormId(1,TemplateId);

                    // The constructor's second argument is always passed as an empty string, and
                    // the two sets of counts are interleaved in this argument order.
                    CRMTicketsPL objpl=new CRMTicketsPL(TicketId,"",TemplateId,DueTodayCount,TypeName,DueCountToday,DueUpcoming,DueOverDue,DueUpcomingCount,DueOverDueCount,FldA);
                    objCrm.add(objpl);

                }while (objCur.moveToNext());
            }
            // The cursor is closed once the loop ends, including when it had no rows.
            if (objCur!=null)
            {
                objCur.close();
            }
            if (objCrm.size()==0)
            {
                rlmsgs.setVisibility(View.VISIBLE);
                rclrcrmform.setVisibility(View.GONE);

            }
            else
            {
                rlmsgs.setVisibility(View.GONE);
                rclrcrmform.setVisibility(View.VISIBLE);
            }

        }
        catch (Exception obex)
        {
            Log.d("CheckCrmList", "CheckCrmList: "+obex.toString());
        }
    }


}
