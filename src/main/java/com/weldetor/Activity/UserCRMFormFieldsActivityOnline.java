/*
 * Shows one filled CRM form from the server as a list of field name and value rows, titled from
 * the launching intent. onCreate reads the user id and device id from AsSqlLite and the "sr" and
 * "title" extras, prepares the RecyclerView, and calls getdata. getdata sends sr as "d" to
 * GetCustomerCRMFilledFormApi, stores the form header values in fields, and turns each "objLst"
 * entry into a UserCRMFormModel row. The delete and edit menu items start hidden and are shown in
 * the response's finally block, which uses the items that onCreateOptionsMenu stored. Edit opens
 * EditCRMFormFields with the FormID taken from the response.
 */
package com.weldetor.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

public class UserCRMFormFieldsActivityOnline extends AppCompatActivity {

    /**
     * sr comes from the intent and is sent as the "d" parameter; FormID stays null until a
     * response sets it and is the value the edit screen gets.
     */
    String sr, title, FormID;

    ArrayList<UserCRMFormModel> list;
    RelativeLayout rlmsgs;
    LinearLayout lnrnextclick, lnrloading;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    UserCRMFormDetailsAdapter adapter;
    AsSqlLite objSql;
    /**
     * CRMForlTitle, cByLoginID, cByName, cByMobile and helpDeskNumber are filled from the response
     * header in getdata.
     */
    String UserId, CRMForlTitle, cByLoginID, cByName, cByMobile, tokenKey, helpDeskNumber;
    CommonMethods objcm = new CommonMethods();
     MenuItem deleteItem,editItem;
    String companyName = "";
    /**
     * This tag value is also used by UserAddress for the same Controller cancel and queue calls.
     */
    private String tag_string_req = "Getformsrw";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any setup exception is swallowed here and getdata is still called below; getdata has its
        // own catch, so a failed lookup ends there without a request.
        try {
            setContentView(R.layout.activity_user_crmform_fields);
            Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            list = new ArrayList<>();

            objSql = new AsSqlLite(getApplicationContext());
            UserId = objSql.getuserId();
            tokenKey = objSql.getdeviceId();
            
            rlmsgs = (RelativeLayout) findViewById(R.id.rlmsgs);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                sr = extras.getString("sr");
                title = extras.getString("title");
                // A missing title or the text "null" becomes an empty string, so neither the
                // action bar nor the "Heading" extra sent to the edit screen reads "null".
                if (title == null) {
                    title = "";
                } else if ("null".equals(title)) {
                    title = "";
                }

                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(title);
                }

            }
            lnrloading = findViewById(R.id.lnrloading);
            lnrnextclick = findViewById(R.id.lnrnextclick);


            mRecyclerView = findViewById(R.id.mRecyclerView);
       // The list stays hidden and the loading view shows until the response handler swaps them.
       mRecyclerView.setVisibility(View.GONE);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);

            // The adapter is given the list field, which getdata later fills; the four trailing
            // arguments are empty strings.
            adapter = new UserCRMFormDetailsAdapter(getApplicationContext(), list, "", "", "", "");

            mRecyclerView.setAdapter(adapter);

            lnrloading.setVisibility(View.VISIBLE);



        } catch (Exception ex) {

        }

        getdata();
    }

    public void getdata() {

        try {
            // Clearing makes a second call replace the rows instead of adding to them.
            list.clear();
            String CheckuserUrl = "";
            Log.d("CheckuRL", "CheckuserUrl Ok");
            mRecyclerView.setVisibility(View.GONE);
            lnrloading.setVisibility(View.VISIBLE);

            String quserId = URLEncoder.encode(UserId, "UTF-8");
            String qtokenKey = URLEncoder.encode(tokenKey, "UTF-8");
            // sr must be non-null here; URLEncoder.encode throws on null, the outer catch ends the
            // method, and no request is queued.
            String qSrver = URLEncoder.encode(sr, "UTF-8");
            Log.d("CheckuRL", "CheckuserUrl :" + qSrver);
            CheckuserUrl = CommonMethods.BaseUrl + "GetCustomerCRMFilledFormApi?d=" + qSrver + "&UserID=" + quserId +
                    "&TokenKey=" + qtokenKey;
            Log.d("CheckuRL", "CheckuserUrl " + CommonMethods.BaseUrl + "GetCustomerCRMFilledFormApi?d=" + qSrver);
            Controller.getInstance().cancelPendingRequests(tag_string_req);

            StringRequest strReq = new StringRequest(Request.Method.GET,
                    CheckuserUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        lnrloading.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        // The body must be one JSON object holding the header keys and the
                        // "objLst" array.
                        JSONObject jsonObj = new JSONObject(response);

                        // An empty object {} skips parsing, the list stays empty, and the finally
                        // block shows the message layout.
                        if (jsonObj.length() > 0) {
                            try {

                                // Every header key is read before "objLst"; if one is missing,
                                // getString throws, the inner catch logs it, and no rows are
                                // added.
                                CRMForlTitle = jsonObj.getString("CRMForlTitle");
                                FormID = jsonObj.getString("FormID");
                                cByLoginID = jsonObj.getString("cByLoginID");
                                cByName = jsonObj.getString("cByName");
                                cByMobile = jsonObj.getString("cByMobile");
                                companyName = jsonObj.getString("companyName");
                                helpDeskNumber = jsonObj.getString("helpDeskNumber");

                                JSONArray c = jsonObj.getJSONArray("objLst");
                                for (int i = 0; i < c.length(); i++) {
                                    JSONObject jsonObj_ = c.getJSONObject(i);
                                    String fieldName = jsonObj_.getString("fieldName");
                                    String customFieldValue = jsonObj_.getString("customFieldValue");
                                    String fieldType = jsonObj_.getString("fieldType");

                                    UserCRMFormModel model = new UserCRMFormModel();
                                    model.setFieldType(fieldType);
                                    // Every fetched row gets "100" as its upload value.
                                    model.setUploadPer("100");
                                    model.setFieldName(fieldName);
                                    model.setFieldValue(customFieldValue);
                                    list.add(model);
                                }
                                // The adapter is only notified when every header key and every row
                                // parsed; a throw partway leaves rows in the list without this
                                // refresh.
                                adapter.notifyDataSetChanged();

                            } catch (final Exception e) {
                                Log.d("CheckingData", "CheckingData error " + e.toString());

                            }
                        }
                    } catch (Exception ex) {
                        // the finally block shows the result state
                    } finally {
                        // Both branches show the delete and edit items and hide loading; only an
                        // empty list also shows rlmsgs. This block reads deleteItem and editItem,
                        // which onCreateOptionsMenu assigns.
                        if (list.size() == 0) {
                            rlmsgs.setVisibility(View.VISIBLE);
                            deleteItem.setVisible(true);
                            editItem.setVisible(true);
                            lnrloading.setVisibility(View.GONE);
                        } else {
                            deleteItem.setVisible(true);
                            editItem.setVisible(true);
                            lnrloading.setVisibility(View.GONE);

                        }
                    }

                }
            }, new Response.ErrorListener() {
                // On error the loading indicator is hidden and a message is shown; the menu items
                // stay hidden.
                @Override
                public void onErrorResponse(VolleyError error) {
                    lnrloading.setVisibility(View.GONE);
                    rlmsgs.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
            // Volley's DefaultRetryPolicy adds the current timeout times the multiplier on each
            // retry, so with 1.0 the 60000 ms timeout grows to 120000 ms on the first retry.
            strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            Controller.getInstance().addToRequestQueue(strReq,tag_string_req);
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_user_crmform, menu);
         // Both items are kept in fields so the response handler in getdata can show them later.
         deleteItem = menu.findItem(R.id.action_delete);
         editItem = menu.findItem(R.id.action_edit);

        // The items stay hidden until a response has been handled.
        deleteItem.setVisible(false);
        editItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes the screen and returns true without calling super.
                supportFinishAfterTransition();
                return true;
            case R.id.action_delete:
                // Delete only shows a toast; the break then passes the item on to super.
                Toast.makeText(this, "Delete", Toast.LENGTH_SHORT).show();


                break;
            case R.id.action_edit:
                // FormID comes from the last response, sr and title from the launching intent,
                // with title sent under the key "Heading".
                Intent intent = new Intent(UserCRMFormFieldsActivityOnline.this,EditCRMFormFields.class);
                intent.putExtra("FormId",FormID);
                intent.putExtra("sr",sr);
                intent.putExtra("Heading",title);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows Message in a dialog with one OK button; type 1 closes the activity when OK is pressed,
     * and any other type only dismisses the dialog.
     */
    public void ShowError(String Message, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserCRMFormFieldsActivityOnline.this);
        builder.setMessage(Message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 1) {
                            supportFinishAfterTransition();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


}
