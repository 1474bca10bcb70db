/*
 * Reuses the transfer layout to let the user pick an employee and hand a ticket to them with one
 * server call, then shows what the server replied. onCreate loads the ticket details from the
 * intent extras and sets up three taps: the assignee field launches EmployeeListOnline, the update
 * label submits, and the cross closes the screen. The picked employee id comes back through
 * onActivityResult into Assignto, which must be non-empty before AcceptLead is called. The
 * asynchronous reply is routed to ShowError, and its flag decides whether OK closes the screen
 * with RESULT_OK.
 */
package com.weldetor.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.ApiClient.ApiClient;
import com.weldetor.Utility.ApiInterface;
import com.weldetor.Utility.CommonMethods;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferBulk extends AppCompatActivity {
    EditText textremarks;
    TextView txtupdate,txttitle;
    ImageView imgcross;

    EditText txtassignto,txtName;

    AsSqlLite objSql;

    /**
     * These hold the launching intent's extras; they remain empty strings when no bundle was
     * passed.
     */
    String TicketTypeID="";
    String stage="";
    String Name="";
    String TicketName="";
    String TicketNo="";
    String TSR="";
    String dspId="";
    /**
     * Set only from the picker's result; an empty value blocks submission and shows the owner
     * prompt instead.
     */
    String Assignto="";
    private int mYear, mMonth, mDay,mHour,mMinute;
    /**
     * Helper shared for the progress dialog, the logged base URL and the fallback error alert.
     */
    CommonMethods objCm=new CommonMethods();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);

        Toolbar toolbar = (Toolbar)findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);


        // Database helper that supplies the current user id and device id for the request.
        objSql=new AsSqlLite(getApplicationContext());


        txtName= (EditText) findViewById(R.id.txtName);
        textremarks=(EditText)findViewById(R.id.textremarks);
        txtupdate= (TextView) findViewById(R.id.txtupdate);

        imgcross= (ImageView) findViewById(R.id.imgcross);

        txtassignto=(EditText)findViewById(R.id.txtassignto);


        Bundle b = getIntent().getExtras();
        // Extras are copied only when a bundle exists and the action bar was set from the toolbar;
        // otherwise all ticket fields stay empty.
        if (b == null || getSupportActionBar() == null) {

        } else {

            TicketTypeID = b.getString("TicketTypeID");
            stage=b.getString("stage");
            Name = b.getString("Name");
            // TSR is the ticket reference sent to the server, as Sr in the logged URL and as an
            // argument of the API call.
            TSR= b.getString("TSR");
            TicketNo= b.getString("TicketNo");
            txtName.setText(Name);
            TicketName = b.getString("TicketName");
            // stage and dspId are used here only as extras handed to the employee picker.
            dspId= b.getString("dspId");

        }


        txtupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the else branch flag 2 keeps the screen open after OK so an owner can still
                // be chosen.
                if(Assignto.length()>0)
                {
                    AcceptLead(Assignto);
                }else
                {
                    ShowError("Select Assign Stage Owner!",2,TransferBulk.this);

                }
            }
        });

        imgcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without a result reports RESULT_CANCELED to the caller.
                finish();
            }
        });
        txtassignto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransferBulk.this, EmployeeListOnline.class);
                intent.putExtra("stgId",stage);
                intent.putExtra("dspId", dspId);

                // 2000 is the request code that onActivityResult matches.
                startActivityForResult(intent, 2000);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or mismatched result leaves the current assignee and displayed name
        // unchanged.
        if (requestCode == 2000 && resultCode == RESULT_OK && intent != null) {
            Bundle extras = intent.getExtras();
            String name = extras.getString("EmpName");
            Assignto = extras.getString("EmpId");
            txtassignto.setText(name);
        }
    }



    public void AcceptLead(String AssignUser) {
        try {
            // This progress dialog is dismissed in both the success and the failure callbacks.
            objCm.showdialog(TransferBulk.this);
            // The token is masked so it never reaches the log.
            String s = "baseTokenKey=***" +
                    "&Sr=" + URLEncoder.encode(TSR, "UTF-8") +
                    "&AssgnUser=" + URLEncoder.encode(AssignUser, "UTF-8") +
                    "&UserID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
            // The URL built here only goes to the debug log; the real request is the Retrofit call
            // below, carrying the same values.
            s = objCm.BaseUrl + "viaTicketAcceptAndTransfer?" + s;

            Log.d("viaTicketAcceptAnd", "viaTicketAcceptAnd: "+s);

        }catch (Exception ex)
        {}
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Parameters are device id, ticket reference, user id and assignee id in that order; the
        // call runs in the background and its callbacks return on the main thread.
        Call<String> call = apiService.viaTicketAcceptAndTransfer(objSql.getdeviceId(), TSR, objSql.getuserId(), AssignUser);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    // The body holds the server's text reply; a null body makes equals throw, and
                    // the outer catch then shows the transaction-failed alert.
                    String accept = response.body();
                    objCm.hidedialog();
                    // The reply "99" leads to the generic failure message.
                    if (!accept.equals("99")) {
                        if (!accept.equals("99")) {
                            try {
                                // Success is recognised only by this exact text, which uses flag 1
                                // so OK sets RESULT_OK and finishes; "0" maps to a generic message
                                // and any other reply is displayed unchanged with the screen still
                                // open.
                                if (accept.equals("Ticket Assigned Successfully.")) {
                                    ShowError(accept, 1, TransferBulk.this);
                                } else if (accept.equals("0")) {
                                    ShowError("something went wrong!", 2, TransferBulk.this);
                                } else {
                                    ShowError(accept, 2, TransferBulk.this);
                                }
                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        } else {
                            ShowError("something went wrong!", 2, TransferBulk.this);
                        }
                    } else {
                        ShowError("something went wrong!", 2, TransferBulk.this);
                    }
                } catch (Exception ex) {
                    objCm.ShowError("Transaction failed. Please try again.", 2, TransferBulk.this);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure the dialog is hidden without any message, leaving the
                // screen ready for another attempt.
                objCm.hidedialog();
            }
        });
    }



    /**
     * Shows an alert with one OK button; flag 1 makes OK return RESULT_OK and finish, any other
     * flag only closes the alert.
     */
    public void ShowError(String msg, final int iFlag, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (iFlag == 1)
                {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        builder.create();
        builder.show();
    }

}
