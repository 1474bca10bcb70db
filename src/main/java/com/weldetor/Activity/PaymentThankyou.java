/*
 * Shows the outcome of a payment from the comma-separated "payuResponse" extra and the "amount"
 * extra. Field 0 is the status and field 2 is the order id. A continue button that clears the task
 * and opens the home page appears only after a successful payment.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.weldetor.R;

public class PaymentThankyou extends AppCompatActivity {

    TextView txtorderid,txtcontinue,txtamount;
    String payuResponse="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_thank_you);
        payuResponse=getIntent().getStringExtra("payuResponse");

        TextView txtstatus=(TextView)findViewById(R.id.txtstatus);
         txtorderid=(TextView)findViewById(R.id.txtorderid);
        txtcontinue=(TextView)findViewById(R.id.txtcontinue);
        txtamount=(TextView)findViewById(R.id.txtamount);

        // The response must have at least three comma-separated fields; for example
        // "Success,x,ORD1" shows "Success" and "ORD1".
        String[] strarray=payuResponse.split(",");
        txtstatus.setText(""+strarray[0]);
        txtorderid.setText(""+strarray[2]);
        txtamount.setText(""+getIntent().getStringExtra("amount"));

        // Only a status equal to "Success", ignoring case, shows continue, so a failed payment
        // leaves no way forward on this screen.
        if (strarray[0].equalsIgnoreCase("Success"))
        {
            txtcontinue.setVisibility(View.VISIBLE);
        }
        else
        {
            txtcontinue.setVisibility(View.GONE);
        }

        txtcontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All activities in the task are finished before the home page starts, so Back
                // cannot return to the payment screens.
                finishAffinity();
                Intent intent=new Intent(PaymentThankyou.this,HomePageActivity.class);
                startActivity(intent);
            }
        });
    }
}
