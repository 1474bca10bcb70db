// Stand-in for the subscription checkout (a payment gateway's checkout, not rebuilt here).
package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.SubscriptionListPL;
import com.weldetor.Utility.CommonMethods;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Shows the order (plan, team size, months, amounts) with a Pay button. The payment always answers
 * unpaid ("Failure"), unless a test has called answerPaid(true): then the server is told of the
 * paid plan (SubscriptionPayment), the account's status becomes 1 and the answer is "Success".
 * Either way PaymentThankyou shows the answer as "status,transaction,order".
 */
public class CheckoutSubscription extends AppCompatActivity {
    private static volatile boolean paid = false;

    /** For a test only: whether the next payments answer paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SubscriptionListPL model = (SubscriptionListPL) getIntent().getSerializableExtra("model");
        final String total = getIntent().getStringExtra("totalvalue");
        final String months = getIntent().getStringExtra("monthvalue");
        final String team = getIntent().getStringExtra("teamsize");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView order = new TextView(this);
        order.setText((model == null ? "" : model.subscriptionName) + ": " + team + " users, " + months
                + " months\nItems " + getIntent().getStringExtra("itemtotal") + ", tax " + getIntent().getStringExtra("tax")
                + "\nTotal " + total);
        root.addView(order);
        TextView pay = new TextView(this);
        pay.setText("Pay " + total);
        pay.setPadding(0, 32, 0, 0);
        root.addView(pay);
        setContentView(root);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String txn = "TXN" + System.currentTimeMillis();
                final String orderId = "ORD" + (System.currentTimeMillis() % 1000000);
                if (!paid) {
                    done("Failure," + txn + "," + orderId, total);
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean recorded = record(model, team, months, total, txn);
                        final String answer = (recorded ? "Success," : "Failure,") + txn + "," + orderId;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                done(answer, total);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private boolean record(SubscriptionListPL model, String team, String months, String total, String txn) {
        try {
            AsSqlLite objSql = new AsSqlLite(getApplicationContext());
            String data = "UserID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8")
                    + "&tokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8")
                    + "&ProductID=" + URLEncoder.encode(model.sr, "UTF-8")
                    + "&Users=" + URLEncoder.encode(team, "UTF-8")
                    + "&Months=" + URLEncoder.encode(months, "UTF-8")
                    + "&Amount=" + URLEncoder.encode(total, "UTF-8")
                    + "&TxnID=" + URLEncoder.encode(txn, "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(CommonMethods.BaseUrl + "SubscriptionPayment?" + data).openConnection();
            if (conn.getResponseCode() != 200) return false;
            objSql.updateuserStatus(1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void done(String answer, String amount) {
        Intent intent = new Intent(this, PaymentThankyou.class);
        intent.putExtra("payuResponse", answer);
        intent.putExtra("amount", amount);
        startActivity(intent);
        finish();
    }
}
