/*
 * Shows one contact's details fetched from the server's getcontactinfo endpoint, using the stored
 * user id, device token and the mobile number from the "Mobile" extra. onCreate wires the views
 * and binds the adapter to an empty list, then calls getdata, which hides the content, shows a
 * loading panel and queues a Volley GET. The response fills the fixed text fields from objCustPl,
 * appends extra mobiles, emails and landlines from objAltFields to those fields, and adds
 * non-empty objCustInfoFields rows to the shared list shown by the recycler. A network error shows
 * a dialog whose OK button closes the screen.
 */
package com.weldetor.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.UserCRMFormDetailsAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.UserCRMFormModel;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserContactDetails extends AppCompatActivity {
    String Mobile;
    String UserId;
    UserCRMFormDetailsAdapter adapter;
    LinearLayout linearWiFi;
    ArrayList<UserCRMFormModel> list;
    LinearLayout loadingIndicator;
    LinearLayout mainContainer;
    LinearLayout moreInfoContainer;
    RelativeLayout noDataMessage;
    AsSqlLite objSql;
    RecyclerView recyclerView;
    TextView textCategory;
    TextView textCompany;
    TextView textCustomerID;
    TextView textEmail;
    TextView textLandline;
    TextView textMobile;
    TextView textName;
    String tokenKey;
    Toolbar toolbar;
    /**
     * Tag shared by the cancel and the add in getdata, so both refer to the same group of
     * requests.
     */
    private String tag_string_req = "Getformsrw";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contact_details);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Contact Details");
        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserContactDetails.this.finish();
            }
        });
        this.list = new ArrayList<>();
        // The adapter holds the same list that getdata clears and fills, so a single
        // notifyDataSetChanged after parsing is enough to show the new rows.
        this.adapter = new UserCRMFormDetailsAdapter(getApplicationContext(), this.list, "", "", "", "");
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.objSql = new AsSqlLite(getApplicationContext());
        // Both values come from the local database and are sent with every request as UserID and
        // TokenKey.
        this.UserId = this.objSql.getuserId();
        this.tokenKey = this.objSql.getdeviceId();
        // Falls back to "" when the extra is absent, so the URL always carries a Mobile parameter.
        if (getIntent().getExtras() == null || !getIntent().hasExtra("Mobile")) {
            this.Mobile = "";
        } else {
            this.Mobile = getIntent().getStringExtra("Mobile");
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.textCustomerID = (TextView) findViewById(R.id.textCustomerID);
        this.textName = (TextView) findViewById(R.id.textName);
        this.textEmail = (TextView) findViewById(R.id.textEmail);
        this.textMobile = (TextView) findViewById(R.id.textMobile);
        this.textCompany = (TextView) findViewById(R.id.textCompany);
        this.textCategory = (TextView) findViewById(R.id.textCategory);
        this.textLandline = (TextView) findViewById(R.id.textLandline);
        this.mainContainer = (LinearLayout) findViewById(R.id.mainContainer);
        this.loadingIndicator = (LinearLayout) findViewById(R.id.loadingIndicator);
        this.moreInfoContainer = (LinearLayout) findViewById(R.id.moreInfoContainer);
        this.noDataMessage = (RelativeLayout) findViewById(R.id.noDataMessage);
        this.linearWiFi = (LinearLayout) findViewById(R.id.linearWiFi);
        getdata();
    }

    /**
     * Reloads the contact from scratch: clears the list, hides the content and shows the loading
     * panel until a response or an error arrives. Each query value is URL-encoded as UTF-8; a null
     * value makes encode throw, and the empty catch then ends the method before any request is
     * queued.
     */
    public void getdata() {
        try {
            this.list.clear();
            this.recyclerView.setVisibility(View.GONE);
            this.mainContainer.setVisibility(View.GONE);
            this.loadingIndicator.setVisibility(View.VISIBLE);
            String encUserId = URLEncoder.encode(this.UserId, "UTF-8");
            String encTokenKey = URLEncoder.encode(this.tokenKey, "UTF-8");
            String MobileNo = URLEncoder.encode(this.Mobile, "UTF-8");
            String url = CommonMethods.BaseUrl + "getcontactinfo?UserID=" + encUserId + "&TokenKey=" + encTokenKey + "&Mobile=" + MobileNo;
            Log.d("CheckuRL", "CheckuserUrl " + CommonMethods.BaseUrl + "getcontactinfo");
            // Runs before the new request is queued under tag_string_req below, so the cancel
            // cannot touch the request about to be sent.
            Controller.getInstance().cancelPendingRequests(this.tag_string_req);
            StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                public void onResponse(String response) {
                    try {
                        // Content is revealed before parsing, so a reply that fails partway still
                        // leaves the container visible with whatever fields were already set.
                        UserContactDetails.this.recyclerView.setVisibility(View.VISIBLE);
                        UserContactDetails.this.loadingIndicator.setVisibility(View.GONE);
                        UserContactDetails.this.mainContainer.setVisibility(View.VISIBLE);
                        JSONObject jsonObjectMain = new JSONObject(response);
                        // An empty JSON object skips all filling, leaving the text views as laid
                        // out and the list empty.
                        if (jsonObjectMain.length() > 0) {
                            // getString throws when a key is absent, so each of these reads,
                            // including those whose value is discarded, requires its key; one
                            // missing key jumps to the catch and leaves later fields unset.
                            JSONObject jsonObjectCustomer = jsonObjectMain.getJSONObject("objCustPl");
                            String CustomerID = jsonObjectCustomer.getString("Sr");
                            jsonObjectCustomer.getString("categorySr");
                            jsonObjectCustomer.getString("couponPoints");
                            String CustomerName = jsonObjectCustomer.getString("Name");
                            String CustomerLastName = jsonObjectCustomer.getString("LName");
                            String CustomerEmail = jsonObjectCustomer.getString("EmailID");
                            String CustomerMobile = jsonObjectCustomer.getString("Mobile");
                            String CustomerLandline = jsonObjectCustomer.getString("Landline");
                            jsonObjectCustomer.getString("ParentID");
                            jsonObjectCustomer.getString("CDT");
                            jsonObjectCustomer.getString("parentCmpID");
                            jsonObjectCustomer.getString("parentCustID");
                            jsonObjectCustomer.getString("parentCmpName");
                            jsonObjectCustomer.getString("parentCmpCat");
                            jsonObjectCustomer.getString("parentCustName");
                            jsonObjectCustomer.getString("parentCustMobile");
                            jsonObjectCustomer.getString("parentCustEmail");
                            jsonObjectCustomer.getString("parentCustCat");
                            String categoryName = jsonObjectCustomer.getString("categoryName");
                            jsonObjectCustomer.getString("companySr");
                            String companyName = jsonObjectCustomer.getString("companyName");
                            jsonObjectCustomer.getString("companyCategory");
                            // Android's org.json returns the text "null" for a JSON null, so each
                            // field is written only when it is neither Java null nor that text.
                            if (CustomerID != null && !"null".equals(CustomerID)) {
                                UserContactDetails.this.textCustomerID.setText(CustomerID);
                            }
                            if (CustomerName != null && !"null".equals(CustomerName)) {
                                UserContactDetails.this.textName.setText(CustomerName + " " + CustomerLastName);
                            }
                            if (CustomerEmail != null && !"null".equals(CustomerEmail)) {
                                UserContactDetails.this.textEmail.setText(CustomerEmail);
                            }
                            if (CustomerMobile != null && !"null".equals(CustomerMobile)) {
                                UserContactDetails.this.textMobile.setText(CustomerMobile);
                            }
                            if (companyName != null && !"null".equals(companyName)) {
                                UserContactDetails.this.textCompany.setText(companyName);
                            }
                            if (categoryName != null && !"null".equals(categoryName)) {
                                UserContactDetails.this.textCategory.setText(categoryName);
                            }
                            if (CustomerLandline != null && !"null".equals(CustomerLandline)) {
                                UserContactDetails.this.textLandline.setText(CustomerLandline);
                            }
                            // Each alternate entry is appended to the matching field on a new
                            // line: fType "1" goes to mobile, "2" to email, "3" to landline, and
                            // any other type is ignored. Example: textMobile holding "A" plus an
                            // entry with fType "1" and mobOrEml "B" becomes "A", a line break,
                            // then "B".
                            JSONArray Jarry_Array = jsonObjectMain.getJSONArray("objAltFields");
                            for (int i = 0; i < Jarry_Array.length(); i++) {
                                JSONObject jsonObjectAlternate = (JSONObject) Jarry_Array.get(i);
                                if (jsonObjectAlternate.getString("fType").equals("1")) {
                                    StringBuilder sb = new StringBuilder();
                                    // The current text is trimmed before each append, so trailing
                                    // whitespace does not build up across several entries.
                                    sb.append(UserContactDetails.this.textMobile.getText().toString().trim());
                                    sb.append("\n");
                                    sb.append(jsonObjectAlternate.getString("mobOrEml"));
                                    UserContactDetails.this.textMobile.setText(sb.toString());
                                } else if (jsonObjectAlternate.getString("fType").equals("3")) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(UserContactDetails.this.textLandline.getText().toString().trim());
                                    sb.append(System.getProperty("line.separator"));
                                    sb.append(jsonObjectAlternate.getString("mobOrEml"));
                                    UserContactDetails.this.textLandline.setText(sb.toString());
                                } else if (jsonObjectAlternate.getString("fType").equals("2")) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(UserContactDetails.this.textEmail.getText().toString().trim());
                                    sb.append("\n");
                                    sb.append(jsonObjectAlternate.getString("mobOrEml"));
                                    UserContactDetails.this.textEmail.setText(sb.toString());
                                }
                            }
                            JSONArray custInfoArray = jsonObjectMain.getJSONArray("objCustInfoFields");
                            for (int i = 0; i < custInfoArray.length(); i++) {
                                JSONObject jsonObjectCustomerInfo = custInfoArray.getJSONObject(i);
                                // Entries whose value is empty or the text "null" are left out, so
                                // the more-info panel later reflects only rows with content.
                                if (!"null".equals(jsonObjectCustomerInfo.getString("columnValue")) && !"".equals(jsonObjectCustomerInfo.getString("columnValue"))) {
                                    UserContactDetails.this.list.add(new UserCRMFormModel(jsonObjectCustomerInfo.getString("fieldSr"), jsonObjectCustomerInfo.getString("fieldName"), jsonObjectCustomerInfo.getString("columnValue")));
                                }
                            }
                            UserContactDetails.this.adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        if (response.length() == 0) {
                            UserContactDetails.this.noDataMessage.setVisibility(View.VISIBLE);
                        }
                        UserContactDetails.this.loadingIndicator.setVisibility(View.GONE);
                        if (UserContactDetails.this.list.size() == 0) {
                            UserContactDetails.this.moreInfoContainer.setVisibility(View.GONE);
                        } else {
                            UserContactDetails.this.moreInfoContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (Throwable th) {
                        if (response.length() == 0) {
                            UserContactDetails.this.noDataMessage.setVisibility(View.VISIBLE);
                        }
                        UserContactDetails.this.loadingIndicator.setVisibility(View.GONE);
                        if (UserContactDetails.this.list.size() == 0) {
                            UserContactDetails.this.moreInfoContainer.setVisibility(View.GONE);
                        } else {
                            UserContactDetails.this.moreInfoContainer.setVisibility(View.VISIBLE);
                        }
                        throw th;
                    }
                    // After a normal parse the same settling runs: noDataMessage only for an empty
                    // reply, the loading panel hidden, and moreInfoContainer shown only when the
                    // list gained at least one row.
                    if (response.length() == 0) {
                        UserContactDetails.this.noDataMessage.setVisibility(View.VISIBLE);
                    }
                    UserContactDetails.this.loadingIndicator.setVisibility(View.GONE);
                    if (UserContactDetails.this.list.size() == 0) {
                        UserContactDetails.this.moreInfoContainer.setVisibility(View.GONE);
                    } else {
                        UserContactDetails.this.moreInfoContainer.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    // No dialog is shown once the activity is finishing or destroyed, since an
                    // AlertDialog needs a live window.
                    if (UserContactDetails.this.isFinishing() || UserContactDetails.this.isDestroyed()) {
                        return;
                    }
                    // typeId 1 makes the dialog's OK button close this screen; linearWiFi is shown
                    // behind the dialog until then.
                    UserContactDetails.this.ShowError("Check Your Internet Connection", 1);
                    UserContactDetails.this.loadingIndicator.setVisibility(View.GONE);
                    UserContactDetails.this.mainContainer.setVisibility(View.GONE);
                    UserContactDetails.this.linearWiFi.setVisibility(View.VISIBLE);
                }
            });
            // Volley waits 60000 ms and retries once; with a backoff multiplier of 1.0 the retry's
            // timeout grows by its own length, to 120000 ms.
            strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            Controller.getInstance().addToRequestQueue(strReq, this.tag_string_req);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a modal message with one OK button; only typeId 1 finishes the activity when OK is
     * pressed, and any other value just dismisses the dialog.
     */
    public void ShowError(String errorMessage, final int typeId) {
        AlertDialog.Builder alertDialogBuilders = new AlertDialog.Builder(this);
        alertDialogBuilders.setMessage(errorMessage);
        alertDialogBuilders.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (typeId == 1) {
                    UserContactDetails.this.supportFinishAfterTransition();
                }
            }
        });
        alertDialogBuilders.create();
        alertDialogBuilders.show();
    }
}
