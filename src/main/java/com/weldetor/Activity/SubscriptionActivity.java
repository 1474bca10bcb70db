/*
 * Shows one subscription plan taken from the launching intent and lets the user set a team size
 * and a number of months, recomputing the item price, tax and payable amount after each change.
 * init binds the views, reads the plan's team-size bounds, and wires plus/minus buttons and text
 * watchers that all compute team × per-user amount × months and write the result into four text
 * views. A button changes an EditText, and that EditText's watcher then recomputes the totals a
 * second time. Checkout checks the inputs and forwards the displayed strings and the plan to the
 * next screen. The bottom bar instead writes user status 7 and goes back to the home screen.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.SubscriptionListPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.text.DecimalFormat;

public class SubscriptionActivity extends AppCompatActivity {
    TextView txtpriceitemvalue,txtgstvalue,txtamountpayablevalue,txtperuservalue,txtuservale,txttotal,txtsubscriptionname,txtteamerror,txtmontherror;
    EditText txtteamsize,txtmonth;
    ImageView teamminus,teamadd,monthminus,monthadd;
    AsSqlLite objSql;
    RelativeLayout relaybottom;
    SubscriptionListPL model;
    /**
     * min and max hold the plan's team-size bounds and stay 0 if the plan cannot be read; MinMonth
     * and MaxMonth bound the month buttons to 1–12 unless the fixed plan pins both to 12.
     */
    int min=0,max=0,MinMonth=1,MaxMonth=12;
    /**
     * Holds the "Status" extra, or "" when it is absent; outside onCreate only the bottom-bar
     * check uses it.
     */
    String Status="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        Toolbar  toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The database helper gets the application context, so it does not hold a reference to
        // this activity.
        objSql = new AsSqlLite(this.getApplicationContext());
        // init must run before the extras are read, because the Status check below hides
        // relaybottom, which init binds.
        init();
        Bundle extas = getIntent().getExtras();
        if(extas!= null){
            Status=extas.getString("Status");
            if(Status != null){
                // A Status of "7" hides the bottom bar, whose click handler writes status 7.
                if(Status.equals("7")){
                    relaybottom.setVisibility(View.GONE);
                }
            }else{
                Status="";
            }
        }
    }
    /**
     * Every step runs inside one try, so a failure at any point skips all later wiring, including
     * the final CalculateData call.
     */
    void init(){
        try {
            teamminus = (ImageView)findViewById(R.id.teamminus);
            teamadd = (ImageView)findViewById(R.id.teamadd);
            monthminus = (ImageView)findViewById(R.id.monthminus);
            monthadd = (ImageView)findViewById(R.id.monthadd);
            txtpriceitemvalue = (TextView) findViewById(R.id.txtpriceitemvalue);
            txtgstvalue = (TextView) findViewById(R.id.txtgstvalue);
            txtamountpayablevalue = (TextView) findViewById(R.id.txtamountpayablevalue);
            txttotal = (TextView) findViewById(R.id.txttotal);
            txtperuservalue = (TextView)  findViewById(R.id.txtperuservalue);
            txtteamsize = (EditText) findViewById(R.id.txtteamsize);
            txtmonth = (EditText) findViewById(R.id.txtmonth);
            txtuservale = (TextView)  findViewById(R.id.txtuservale);
            txtsubscriptionname = (TextView)  findViewById(R.id.txtsubscriptionname);
            txtteamerror = (TextView)  findViewById(R.id.txtteamerror);
            txtmontherror = (TextView)  findViewById(R.id.txtmontherror);
            relaybottom=(RelativeLayout)findViewById(R.id.relaybottom);
            try{
                // If the "model" extra is missing, reading its fields throws and lands in the
                // empty catch, leaving min and max at 0 and the plan labels unset.
                model = (SubscriptionListPL) getIntent().getSerializableExtra("model");
                min = Integer.parseInt(model.employemin);
                max = Integer.parseInt(model.employemax);
                // this plan is fixed at 12 months and its fields cannot be edited
                if(model.sr.equals("12781")){
                    MinMonth=12;
                    MaxMonth=12;
                    txtmonth.setText("12");
                    txtmonth.setFocusable(false);
                    txtmonth.setClickable(false);
                    txtteamsize.setFocusable(false);
                    txtteamsize.setClickable(false);

                }      txtuservale.setText(" " +model.employemax+" User");
                // These setText calls come before any watcher is added, so they fire no
                // recalculation; CalculateData at the end of init fills in the first totals.
                txtsubscriptionname.setText(""+model.subscriptionName);
                txtperuservalue.setText(""+model.amountperUser);
                txtteamsize.setText(""+model.employemin);
            }catch (Exception ex){

            }

                // Writes user status 7, then clears this task's activity stack with finishAffinity
                // before opening the home screen.
                relaybottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objSql.updateuserStatus(7);
                        finishAffinity();
                        Intent intnet = new Intent(SubscriptionActivity.this, HomePageActivity.class);
                        startActivity(intnet);
                        finish();

                    }
                });

            // Lowers the team size by one, but only while it is above min, so the button never
            // goes below the plan's minimum.
            teamminus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int team = Integer.parseInt(txtteamsize.getText().toString().trim());
                        if(team>min) {
                            team = team - 1;
                            // This setText also triggers the team-size watcher, which recomputes
                            // the same totals a second time.
                            txtteamsize.setText("" + team);
                            int month = Integer.parseInt(txtmonth.getText().toString().trim());
                            // Example: team 5 lowered to 4, per-user "100", month 3 gives 4 × 100
                            // × 3 = 1200, shown as "1200"; "##.##" keeps at most two decimals, so
                            // 1234.567 shows as "1234.57".
                            float Value = team * Float.parseFloat(txtperuservalue.getText().toString()) * month;
                            txtpriceitemvalue.setText("" + new DecimalFormat("##.##").format(Value));

                            float gst = (float) (0 * Value) / 100;
                            txtgstvalue.setText("" + new DecimalFormat("##.##").format(gst));

                            // The tax term is 0 × Value / 100, so Amount always equals Value and
                            // the total and payable labels match the item price.
                            double Amount = Value + gst;

                            txttotal.setText("" + new DecimalFormat("##.##").format(Amount));
                            txtamountpayablevalue.setText("" + new DecimalFormat("##.##").format(Amount));
                        }
                    }catch (Exception e){

                    }
                }
            });
            // Mirror of teamminus, stopping at max instead of min.
            teamadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int team = Integer.parseInt(txtteamsize.getText().toString().trim());
                        if(team<max) {
                            team = team + 1;
                            txtteamsize.setText("" + team);
                            int month = Integer.parseInt(txtmonth.getText().toString().trim());
                            float Value = team * Float.parseFloat(txtperuservalue.getText().toString()) * month;
                            txtpriceitemvalue.setText("" + new DecimalFormat("##.##").format(Value));
                            float gst = (float) (0 * Value) / 100;
                            txtgstvalue.setText("" + new DecimalFormat("##.##").format(gst));

                            double Amount = Value + gst;

                            txttotal.setText("" + new DecimalFormat("##.##").format(Amount));
                            txtamountpayablevalue.setText("" + new DecimalFormat("##.##").format(Amount));
                        }
                    }catch (Exception e){

                    }
                }
            });

            // Lowers the month count by one, stopping at MinMonth; for the fixed plan MinMonth and
            // MaxMonth are both 12, so neither month button changes anything.
            monthminus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int month = Integer.parseInt(txtmonth.getText().toString().trim());
                        if(month<=MinMonth){
                            return;
                        }
                        month = month - 1;
                        // This setText fires the month watcher, which recomputes the totals again
                        // before the code below runs.
                        txtmonth.setText(""+month);
                        int team = Integer.parseInt(txtteamsize.getText().toString().trim());
                        // The product is computed in float and only then widened to double, so it
                        // carries float precision.
                        double Value = team * Float.parseFloat(txtperuservalue.getText().toString()) * month;
                        try {
                            txtpriceitemvalue.setText("" + new DecimalFormat("##.##").format(Value));
                        }catch (Exception ex){
                            return;
                        }


                        double gst = (float) (0 * Value) / 100;
                        try {
                            txtgstvalue.setText("" + new DecimalFormat("##.##").format(gst));
                        }catch (Exception el){
                            return;
                        }


                        double Amount = Value + gst;
                        try {
                            txttotal.setText("" + new DecimalFormat("##.##").format(Amount));
                            txtamountpayablevalue.setText("" + new DecimalFormat("##.##").format(Amount));
                        }catch (Exception ex){

                        }
                    }catch (Exception e){

                    }
                }
            });
            // Mirror of monthminus, stopping at MaxMonth.
            monthadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int month = Integer.parseInt(txtmonth.getText().toString().trim());
                        if(month>=MaxMonth){
                            return;
                        }
                        month = month + 1;
                        txtmonth.setText(""+month);
                        int team = Integer.parseInt(txtteamsize.getText().toString().trim());
                        double Value = team * Float.parseFloat(txtperuservalue.getText().toString()) * month;
                        try {
                            txtpriceitemvalue.setText("" + new DecimalFormat("##.##").format(Value));
                        }catch (Exception ex){
                            return;
                        }

                        double gst = (float) (0 * Value) / 100;
                        try {
                            txtgstvalue.setText("" + new DecimalFormat("##.##").format(gst));
                        }catch (Exception el){
                            return;
                        }

                        double Amount = Value + gst;

                        try {
                            txttotal.setText("" + new DecimalFormat("##.##").format(Amount));
                            txtamountpayablevalue.setText("" + new DecimalFormat("##.##").format(Amount));
                        }catch (Exception ex){

                        }
                    }catch (Exception e){

                    }

                }
            });

            // Recomputes the totals as the team size is typed; out-of-range input shows an error
            // and leaves the previous totals in place.
            txtteamsize.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any earlier error is cleared on every change, so only the latest input's
                    // problem is shown.
                    txtteamerror.setText("");
                    try {
                        // Empty text and "0" return with no message, so the totals keep their old
                        // values even when "0" is below min.
                        if (!s.toString().equals("")) {
                            if (!s.toString().equals("0")) {
                                float team = Integer.parseInt(s.toString());
                                // Example: with min 2 and max 10, typing "12" shows the team-size
                                // error and returns before any recalculation.
                                if (team >= min && team <= max) {
                                }else{
                                    txtteamerror.setText("Please enter valid team size");
                                    return;
                                }

                            }else{
                                return;
                            }
                        }else{

                            return;
                        }
                    }catch (Exception e){
                        // Text too long for an int or not a number lands here and leaves the
                        // totals unchanged.
                        e.printStackTrace();
                        return;
                    }
                    try{

                        // Parsed again here because the value from the check above is out of
                        // scope; by this point the parse is known to succeed.
                        float team = Integer.parseInt(s.toString());
                        float month =Integer.parseInt(txtmonth.getText().toString().trim());
                        double Value = team * Float.parseFloat(txtperuservalue.getText().toString()) * month;
                        try {
                            txtpriceitemvalue.setText("" + new DecimalFormat("##.##").format(Value));
                        }catch (Exception ex){
                            return;
                        }

                        double gst = (float) (0 * Value) / 100;
                        try {
                            txtgstvalue.setText("" + new DecimalFormat("##.##").format(gst));
                        }catch (Exception el){
                            return;
                        }

                        double Amount = Value + gst;

                        try {
                            txttotal.setText("" + new DecimalFormat("##.##").format(Amount));
                            txtamountpayablevalue.setText("" + new DecimalFormat("##.##").format(Amount));
                        }catch (Exception ex){

                        }
                    }catch (Exception e){

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Recomputes the totals as the month is typed, limiting entries to 1–12 with
            // hard-coded bounds rather than MinMonth and MaxMonth.
            txtmonth.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    txtmontherror.setText("");
                    if(!s.toString().equals("")) {
                        // Unlike the other handlers, this parse has no try/catch. Non-numeric or
                        // overflowing text throws out of the watcher.
                        int Month = Integer.parseInt(s.toString());
                        // A month of 0 shows an error and skips the recalculation, because the
                        // range check below excludes it.
                        if(Month==0){
                            txtmontherror.setText("Month must be greater then 0");
                        }else if(Month>12){
                            txtmontherror.setText("Month not more then 12");
                            // Resetting to "12" re-enters this watcher, which recomputes the
                            // totals for 12 months; the outer call then skips the block below
                            // because its Month is still above 12.
                            txtmonth.setText("12");
                        }
                        if (Month > 0 && Month <= 12) {
                          try {
                            int team = Integer.parseInt(txtteamsize.getText().toString().trim());
                            double Value = team * Float.parseFloat(txtperuservalue.getText().toString()) * Month;
                            txtpriceitemvalue.setText("" + new DecimalFormat("##.##").format(Value));


                            double gst = (float) (0 * Value) / 100;
                            txtgstvalue.setText("" + new DecimalFormat("##.##").format(gst));

                            double Amount = Value + gst;

                            txttotal.setText("" + new DecimalFormat("##.##").format(Amount));
                            txtamountpayablevalue.setText("" + new DecimalFormat("##.##").format(Amount));
                          }catch (Exception e){

                          }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Validates the current inputs and opens checkout, passing the plan and the label
            // strings as they are shown, not recomputed values.
            findViewById(R.id.txtcheckout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields must be non-blank; if either is empty the click does nothing and
                    // shows no message.
                    if(!txtteamsize.getText().toString().trim().equals("") && !txtmonth.getText().toString().trim().equals("")){
                        int team = Integer.parseInt(txtteamsize.getText().toString().trim());
                        int month = Integer.parseInt(txtmonth.getText().toString().trim());
                        // Only team size and month > 0 are checked here; the upper month bound
                        // depends on the month watcher having capped the text at 12.
                        if(team>=min && team<=max && month > 0){
                            Intent intent = new Intent(SubscriptionActivity.this, CheckoutSubscription.class);
                            intent.putExtra("model",model);
                            // The amounts are passed as the formatted display strings, such as
                            // "1200", so the receiver gets text, not numbers.
                            intent.putExtra("itemtotal",txtpriceitemvalue.getText().toString().trim());
                            intent.putExtra("tax",txtgstvalue.getText().toString().trim());
                            intent.putExtra("totalvalue",txttotal.getText().toString().trim());
                            intent.putExtra("monthvalue",txtmonth.getText().toString().trim());
                            intent.putExtra("teamsize",txtteamsize.getText().toString().trim());
                            startActivity(intent);
                        }else{
                            // A team-size error takes priority; the month message appears only
                            // when the team size is in range.
                            if(team>=min && team<=max) {
                                if(month<=0){
                                    CommonMethods.ShowError("Please enter valid month", 1, SubscriptionActivity.this);
                                }
                            }else{
                                CommonMethods.ShowError("Please enter valid team size", 1, SubscriptionActivity.this);
                            }
                        }
                    }
                }
            });

        // Sets the first totals from the plan's minimum team size and the month text, because no
        // watcher fired for the setText calls made earlier in init.
        CalculateData();

        }catch (Exception e){

        }
    }
    /**
     * Uses the same formula as the handlers but has no try of its own, so blank or non-numeric
     * fields throw to the caller; here that is init's outer catch.
     */
    public void CalculateData(){
        int team = Integer.parseInt(txtteamsize.getText().toString().trim());
        int month = Integer.parseInt(txtmonth.getText().toString().trim());
        float Value = team*Float.parseFloat(txtperuservalue.getText().toString())*month;
        txtpriceitemvalue.setText(""+new DecimalFormat("##.##").format(Value));

        // tax rate is zero percent
        float gst = (float) (0*Value)/100;
        txtgstvalue.setText(""+new DecimalFormat("##.##").format(gst));

        double Amount = Value+gst;

        txttotal.setText(""+new DecimalFormat("##.##").format(Amount));
        txtamountpayablevalue.setText(""+new DecimalFormat("##.##").format(Amount));
    }
}
