/*
 * Collects a company's postal address, pre-filling it from intent extras that carry the address,
 * locality, state, country, postal code and coordinates, plus the company name and URL. The user
 * adds a building number, landmark, VAT and GST numbers and an employee-count band. On save, the
 * required fields are checked and the data is posted through Retrofit's addCompanyBranch together
 * with the stored user id. A reply other than "99" sets the local user status to 4 and opens the
 * subscription list.
 */
package com.weldetor.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.ApiClient.ApiClient;
import com.weldetor.Utility.ApiInterface;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Views.Activities.LoginActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCompanyWithAddress extends AppCompatActivity {

    /**
     * Address inputs. edtblogno gets the first one or two comma-separated parts of the incoming
     * address, and edtstreet gets the third.
     */
    EditText edtblogno, edtstreet, edtlandmark, edtcity, edtstate, edtpostalcode, edtcountry, edtvatnumber, edtgstnumber;
    AppCompatSpinner spnrnoofemploye;
    LinearLayout lnrsave;
    TextView txtcompanyname;
    /**
     * Local SQLite helper that supplies the user id for the request and records the user status
     * after a successful save.
     */
    AsSqlLite db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addbranchwith_company);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db=new AsSqlLite(this);
        lnrsave=(LinearLayout)findViewById(R.id.lnrsave);
        edtblogno=(EditText)findViewById(R.id.edtblogno);
        edtstreet=(EditText)findViewById(R.id.edtstreet);
        edtlandmark=(EditText)findViewById(R.id.edtlandmark);
        edtcity=(EditText)findViewById(R.id.edtcity);
        edtstate=(EditText)findViewById(R.id.edtstate);
        edtpostalcode=(EditText)findViewById(R.id.edtpostalcode);
        edtcountry=(EditText)findViewById(R.id.edtcountry);
        edtvatnumber=(EditText)findViewById(R.id.edtvatnumber);
        edtgstnumber=(EditText)findViewById(R.id.edtgstnumber);
        spnrnoofemploye=(AppCompatSpinner)findViewById(R.id.spnrnoofemploye);
        txtcompanyname=(TextView)findViewById(R.id.txtcompanyname);
        // Concatenating with "" turns a missing extra into the text "null" instead of passing null
        // to setText.
        txtcompanyname.setText(""+getIntent().getStringExtra("CompanyName"));
        // Must run after all the findViewById calls, because init writes into these views.
        init();
        lnrsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocation();
            }
        });
    }

    /**
     * Pre-fills the form from intent extras and fills the employee-band spinner.
     */
    void init(){
        String add=getIntent().getStringExtra("Address");
        String locality=getIntent().getStringExtra("locality");
        String country=getIntent().getStringExtra("country");
        String state=getIntent().getStringExtra("state");
        String pincode=getIntent().getStringExtra("pincode");
        String Lat=getIntent().getStringExtra("latitude");
        String Long=getIntent().getStringExtra("longitude");
        String Accuracy=getIntent().getStringExtra("Accuracy");
        if(add.length()>0) {
            // Example: "12, Park Lane, Andheri, Mumbai" splits into four parts, so edtblogno gets
            // "12, Park Lane" and edtstreet gets " Andheri" with its leading space; the fourth
            // part is dropped, since the city comes from the locality extra.
            String addressdetails[] = add.split(",");
            if(addressdetails.length>1) {
                edtblogno.setText(addressdetails[0] + "," + addressdetails[1]);
            }else{
                // The length check matters because a string such as "," splits into an empty
                // array, as String.split drops trailing empty parts.
                if(addressdetails.length>0){
                    edtblogno.setText(addressdetails[0]);
                }
            }
            if(addressdetails.length>2) {
                edtstreet.setText("" + addressdetails[2]);
            }
        }
        // City, state, postal code and country come from their own extras rather than the split
        // address, and a missing extra shows as "null".
        edtcity.setText(""+locality);
        edtstate.setText(""+state);
        edtpostalcode.setText(""+pincode);
        edtcountry.setText(""+country);

        // Employee-count bands. The selected label's text is sent as-is as the EmpNo value.
        ArrayList<String> empnos=new ArrayList<>();
        empnos.add("1-10");
        empnos.add("11-20");
        empnos.add("21-50");
        empnos.add("51-100");
        empnos.add("101-500");
        empnos.add("Above 500");


        // custom_spinner_style draws the closed spinner and the platform layout draws the
        // drop-down rows.
        ArrayAdapter cityadapter=new ArrayAdapter(this,R.layout.custom_spinner_style,empnos);
        cityadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnrnoofemploye.setAdapter(cityadapter);

    }

    /**
     * Checks building number, street, country and state in that order, shows the message for the
     * first empty one and stops there. Whitespace-only input counts as empty because of trim().
     * City, postal code, landmark, VAT and GST may be blank. initAddress runs only when all four
     * checks pass.
     */
    void saveLocation(){

        if(edtblogno!=null && edtblogno.getText()!=null && !TextUtils.isEmpty(edtblogno.getText().toString().trim())){

            if(edtstreet!=null && edtstreet.getText()!=null && !TextUtils.isEmpty(edtstreet.getText().toString().trim())){

                if(edtcountry!=null && edtcountry.getText()!=null && !TextUtils.isEmpty(edtcountry.getText().toString().trim())){

                    if(edtstate!=null && edtstate.getText()!=null && !TextUtils.isEmpty(edtstate.getText().toString().trim())){
                       initAddress();
                    }else{
                        CommonMethods.ShowError("enter state", 1, AddCompanyWithAddress.this);
                    }
                }else{
                    CommonMethods.ShowError("enter country", 1, AddCompanyWithAddress.this);

                }

            }else{
                CommonMethods.ShowError("enter street/locality", 1, AddCompanyWithAddress.this);
            }

        }else{
            CommonMethods.ShowError("enter blogno", 1, AddCompanyWithAddress.this);
        }

    }


    void initAddress(){
        // This progress dialog is hidden in both onResponse and onFailure.
        CommonMethods.showdialog(AddCompanyWithAddress.this);
        try {
            String data = "";

            // Builds a URL-encoded query string from the form and extras. Any exception here, such
            // as URLEncoder.encode getting a null extra, is only printed, and the Retrofit request
            // below still goes out.
            data = "BaseTokenkey="
                    + java.net.URLEncoder.encode(CommonMethods.BASE_TOKEN_KEY, "UTF-8")

                    + "&CompanyName="
                    + java.net.URLEncoder.encode(getIntent().getStringExtra("CompanyName"), "UTF-8")

                    + "&CompanyUrl="
                    + java.net.URLEncoder.encode(getIntent().getStringExtra("Companyurl"), "UTF-8")

                    + "&Address1="
                    + java.net.URLEncoder.encode(edtstreet.getText().toString().trim(), "UTF-8")

                    + "&Address2="
                    + java.net.URLEncoder.encode(edtblogno.getText().toString().trim(), "UTF-8")

                    + "&Landmark="
                    + java.net.URLEncoder.encode(edtlandmark.getText().toString().trim(), "UTF-8")

                    + "&City="
                    + java.net.URLEncoder.encode(edtcity.getText().toString().trim(), "UTF-8")

                    + "&State="
                    + java.net.URLEncoder.encode(edtstate.getText().toString().trim(), "UTF-8")

                    + "&PostalCode="
                    + java.net.URLEncoder.encode(edtpostalcode.getText().toString().trim(), "UTF-8")

                    + "&Country="
                    + java.net.URLEncoder.encode(edtcountry.getText().toString().trim(), "UTF-8")

                    + "&EmpNo="
                    + java.net.URLEncoder.encode(spnrnoofemploye.getSelectedItem().toString().trim(), "UTF-8")

                    + "&VATNo="
                    + java.net.URLEncoder.encode(edtvatnumber.getText().toString().trim(), "UTF-8")

                    + "&GstNo="
                    + java.net.URLEncoder.encode(edtgstnumber.getText().toString().trim(), "UTF-8")

                    + "&Lat="
                    + java.net.URLEncoder.encode(getIntent().getStringExtra("latitude"), "UTF-8")

                    + "&Long="
                    + java.net.URLEncoder.encode(getIntent().getStringExtra("longitude"), "UTF-8")

                    + "&BranchID="
                    + java.net.URLEncoder.encode("", "UTF-8")

                    + "&Accuracy="
                    + java.net.URLEncoder.encode(getIntent().getStringExtra("Accuracy"), "UTF-8")

                    + "&Userid="
                    + java.net.URLEncoder.encode(db.getuserId(), "UTF-8")
            ;


            String finalUrl =  CommonMethods.BaseUrl + "updateCompanyAddress?" + data;
        }catch (Exception ex){
            ex.printStackTrace();
        }


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sends the trimmed field values as separate arguments, so their order must match
        // addCompanyBranch's parameter list. The latitude, longitude and accuracy extras are
        // passed through untrimmed.
        Call stringCall = apiInterface.addCompanyBranch("", CommonMethods.BASE_TOKEN_KEY,db.getuserId(),getIntent().getStringExtra("CompanyName")
                , getIntent().getStringExtra("Companyurl")
                , edtblogno.getText().toString().trim()
                , edtstreet.getText().toString().trim()
                , edtlandmark.getText().toString().trim()
                , edtcity.getText().toString().trim()
                , edtstate.getText().toString().trim()
                , edtpostalcode.getText().toString().trim()
                , edtcountry.getText().toString().trim()
                , spnrnoofemploye.getSelectedItem().toString().trim()
                , edtvatnumber.getText().toString().trim()
                , edtgstnumber.getText().toString().trim()
                , getIntent().getStringExtra("latitude")
                , getIntent().getStringExtra("longitude")
                ,getIntent().getStringExtra("Accuracy"));

        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so they may start activities and show dialogs.
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Retrofit gives a null body for a non-2xx reply, which makes the equals call
                    // below throw and sends control to the catch block.
                    String response1 = response.body();

                    CommonMethods.hidedialog();
                    // "99" is the only reply treated as failure. Any other body, for example "OK",
                    // updates the status and moves on.
                    if(!response1.equals("99")){
                        // Stores status 4 locally before leaving this screen.
                        db.updateuserStatus(4);
                        Intent dashboard=new Intent(AddCompanyWithAddress.this,SubscriptionList.class);
                        startActivity(dashboard);
                        // Finishing removes this screen from the back stack, so Back from the
                        // subscription list does not return to the form.
                        finish();

                        if (response1.contains(":")) {

                        }
                    }
                    else{
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, AddCompanyWithAddress.this);

                    }
                } catch (Exception ex) {
                    // Shows the same message as an explicit "99" reply, so a null body and a
                    // rejected save look alike to the user.
                    CommonMethods.ShowError("Transaction failed. Please try again.", 1, AddCompanyWithAddress.this);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only hides the progress dialog, shows no message, and leaves
                // the form as it was so the user can tap save again.
                CommonMethods.hidedialog();
            }
        });
    }

    /**
     * Shows an alert whose OK button opens LoginActivity and closes this screen. Any exception
     * while building or showing the dialog is silently ignored.
     */
    public void ShowError(String Msg, int type) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddCompanyWithAddress.this);

            alertDialogBuilder.setMessage(Msg);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent login=new Intent(AddCompanyWithAddress.this,LoginActivity.class);
                    startActivity(login);
                    finish();

                }
            });

            alertDialogBuilder.create();
            alertDialogBuilder.show();
        }catch(Exception ex){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Finishes the activity and runs any shared-element return transition first.
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
