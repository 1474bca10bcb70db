/*
 * Fills the user profile screen from the first row of the local user-details cursor, copying the
 * name, login id, mobile number and company name into their TextViews. Column 2 of that row is not
 * read.
 */
package com.weldetor.Fragment;

import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

public class Profile extends Fragment {

    TextView txtname,txtloginid,txtmobile,txtcmpname,txtappversion;
    AsSqlLite objSql;
    View v;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_user_profile, container, false);
        txtcmpname = (TextView) v.findViewById(R.id.txtcmpname);
        txtname = (TextView) v.findViewById(R.id.txtname);
        txtmobile = (TextView) v.findViewById(R.id.txtmobile);
        txtloginid = (TextView) v.findViewById(R.id.txtloginid);
        txtappversion = (TextView) v.findViewById(R.id.txtappversion);
        objSql = new AsSqlLite(getActivity());
        Cursor Userdetails = objSql.getuserdetails();
        // A null or empty cursor leaves every field with its layout default text, and each null
        // column below leaves just its own field unchanged.
        if (Userdetails!=null&&Userdetails.moveToFirst())
        {
            if(Userdetails.getString(0)!=null){
                String name= Userdetails.getString(0);
                // The length check keeps substring(0, 1) from failing on an empty name; for
                // example "welder" becomes "Welder" and the rest of the name keeps its case.
                if(name.length() > 0) {
                    name = name.substring(0, 1).toUpperCase() + name.substring(1);
                }
                txtname.setText(name);
            }
            if(Userdetails.getString(1)!=null){
                txtloginid.setText(Userdetails.getString(1));
            }
            if(Userdetails.getString(3)!=null){
                txtmobile.setText(Userdetails.getString(3));
            }
            if(Userdetails.getString(4)!=null){
                txtcmpname.setText(Userdetails.getString(4));
            }
        }
        return v;

    }
}
