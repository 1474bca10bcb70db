package com.weldetor.Fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.NewLeadsPL;

import java.util.ArrayList;
import java.util.List;

/**
 * A lead's timeline tab: when it was created, assigned and accepted, and each stage action done
 * on it here (newest first), marked while it waits to be sent.
 */
public class TimelineFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        List<String> rows = new ArrayList<>();
        NewLeadsPL model = getArguments() == null ? null : (NewLeadsPL) getArguments().getSerializable("model");
        if (model != null) {
            Cursor c = new AsSqlLite(getActivity()).GetTicketTimeline(model.TicketNo, model.AppTicketNo);
            while (c.moveToNext()) rows.add(c.getString(0));
            c.close();
            if (model.aDt != null && model.aDt.length() > 0) rows.add(model.aDt + "  Accepted");
            if (model.cDt != null && model.cDt.length() > 0) rows.add(model.cDt + "  Created");
        }
        if (rows.isEmpty()) rows.add("Nothing yet");
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return list;
    }
}
