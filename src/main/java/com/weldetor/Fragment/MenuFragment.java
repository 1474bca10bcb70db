/*
 * Builds the app's menu screen: each row opens a specific activity or an external web page. Two
 * rows are hidden according to settings read from AsSqlLite, and one according to the device's API
 * level. onCreateView inflates the layout into the field v and creates objSql before calling init,
 * which depends on both. The footer shows the installed version name.
 */
package com.weldetor.Fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Activity.CRMForm;
import com.weldetor.Activity.DispositionDashboardActivity;
import com.weldetor.Activity.EmpDashboardActivity;
import com.weldetor.Activity.FunnelDashboardActivity;
import com.weldetor.Activity.NotificationActivity;
import com.weldetor.Activity.Recording;
import com.weldetor.Activity.Settings;
import com.weldetor.Activity.SyncWithCRMActivity;
import com.weldetor.Activity.UserProfileActivity;
import com.weldetor.Activity.about;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

public class MenuFragment extends Fragment{
    /**
     * Root of the inflated menu; init looks up every row through it, so it must be set before init
     * runs.
     */
    View v;
    AsSqlLite objSql;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v  = inflater.inflate(R.layout.fragment_menu,container,false);
        objSql = new AsSqlLite(getActivity());
        init();
        return v;
    }
    void init(){
        RelativeLayout CRMFormLayout = (RelativeLayout)v.findViewById(R.id.rlcrmform);
        // A stored value of "1" hides the CRM form row; its click listener is still attached but
        // cannot be reached while the row is gone.
        String CRMFormonoff = objSql.getCRMFormonoff();

        if(CRMFormonoff.equals("1"))
            CRMFormLayout.setVisibility(View.GONE);

        CRMFormLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), CRMForm.class);
                startActivity(intent);
            }
        });

        RelativeLayout SyncWithCRMFormLayout = (RelativeLayout)v.findViewById(R.id.rlsynccrmform);
        SyncWithCRMFormLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), SyncWithCRMActivity.class);
                startActivity(intent);
            }
        });


        // Logs setting; "1" hides the recordings row together with its separator view, so no stray
        // divider remains.
        String Logsonoff =objSql.getLogsSeting();

        RelativeLayout RecordingLayout  = (RelativeLayout)v.findViewById(R.id.rlrecordings);
        if(Logsonoff.equals("1")){
            View viewLayout = v.findViewById(R.id.viewrecording);
            RecordingLayout.setVisibility(View.GONE);
            viewLayout.setVisibility(View.GONE);
        }

        RecordingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), Recording.class);
                startActivity(intent);
            }
        });

        RelativeLayout AboutLayout  = (RelativeLayout)v.findViewById(R.id.rlabout);
        AboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), about.class);
                startActivity(intent);
            }
        });

        RelativeLayout NotificationLayout  = (RelativeLayout)v.findViewById(R.id.rlnotification);
        NotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), NotificationActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout SettingLayout  = (RelativeLayout)v.findViewById(R.id.rlapppermisions);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The settings row is visible only on API level 22 and above; on 21 and below it is gone.
        if (currentapiVersion > 21){
            SettingLayout.setVisibility(View.VISIBLE);
        } else{
            SettingLayout.setVisibility(View.GONE);
        }
        SettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), Settings.class);
                startActivity(intent);
            }
        });

        RelativeLayout ProfileLayout = (RelativeLayout)v.findViewById(R.id.rlprofile);
        ProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout rlopentasks = (RelativeLayout)v.findViewById(R.id.rlopentasks);
        rlopentasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), DispositionDashboardActivity.class);
                // The fixed "Type" extras passed to the two dashboards differ ("23" here, "22"
                // below); their meaning is interpreted by the receiving activities.
                intent.putExtra("Type","23");
                startActivity(intent);
            }
        });

        RelativeLayout rlmyteamtasks = (RelativeLayout)v.findViewById(R.id.rlmyteamtasks);
        rlmyteamtasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), EmpDashboardActivity.class);
                intent.putExtra("Type","22");
                startActivity(intent);
            }
        });

        RelativeLayout rlalltasks = (RelativeLayout)v.findViewById(R.id.rlalltasks);
        rlalltasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), FunnelDashboardActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout rltermofuse = (RelativeLayout)v.findViewById(R.id.rltermofuse);
        rltermofuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    Uri uri = Uri.parse("https://crm-vendor.example/Home/Terms");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The view intent is launched only when some installed activity can handle it,
                    // which avoids ActivityNotFoundException on devices without a browser.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }catch (Exception ex){

                }
            }
        });

        RelativeLayout rlprivacypolicy = (RelativeLayout)v.findViewById(R.id.rlprivacypolicy);
        rlprivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    Uri uri = Uri.parse("https://crm-vendor.example/Home/Privacy");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Same guard as the terms row; the surrounding catch also absorbs a null
                    // activity if the fragment has detached.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }catch (Exception ex){

                }
            }
        });

        try {
            TextView vname = (TextView) v.findViewById(R.id.txtvcode);
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The version name is parsed as a Double, so "1.2" shows "V1.2" and "2" shows "V2.0".
            // A name such as "1.2.3" fails to parse, and the label keeps whatever text the layout
            // gave it.
            Double Versionname = Double.parseDouble(pInfo.versionName);
            vname.setText("V" + Versionname);

        } catch (Exception ex) {

        }
    }
}
