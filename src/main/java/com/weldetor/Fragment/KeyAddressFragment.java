/*
 * Lists company addresses near the device's current location, fetched page by page from a web
 * service into a RecyclerView with swipe-to-refresh. When fine-location permission is granted,
 * buildGoogleApiClient connects, onConnected registers fused location updates, and the first fix
 * with an empty list calls FillAddress("0"). The static loading flag gates paging: the scroll
 * listener closes it, appends a "Loader" placeholder row and requests the next page, using the
 * number of real rows as the index. The response handler removes the placeholder, appends the new
 * rows and reopens the gate. A location-settings check can prompt the user, and returning from
 * that prompt rebuilds the client after a delay.
 */
package com.weldetor.Fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.weldetor.Activity.UpdateCompanyAddress;
import com.weldetor.Adapter.AddressAdapterNearMe;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.UserAddressModel;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyAddressFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LocationListener, GoogleApiClient.ConnectionCallbacks, ResultCallback<LocationSettingsResult>, GoogleApiClient.OnConnectionFailedListener {
    ArrayList<UserAddressModel> objaddressPl;
    AsSqlLite objSql;
    AddressAdapterNearMe adapterAddress;
    RecyclerView rclradress;
    public static int count = 0;
    /**
     * Static, so it is shared by every instance of this fragment. It starts false, so scroll
     * paging stays off until the first response or error sets it true, and it is false again while
     * a page request is in flight.
     */
    public static boolean loading;
    LinearLayout lnrAddressloading, lnraddressmsg;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeLayout;
    /**
     * Request code for the location-settings resolution dialog, matched in onActivityResult.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 111;
    GoogleApiClient mGoogleApiClient;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;


    Bundle savedInstanceState;
    private static final int PERMISSION_REQUEST_CODE = 100;
    ProgressDialog pg;
    /**
     * Set only by the location callback. They stay null until the first fix, so FillAddress cannot
     * build its URL before then.
     */
    String lat, lon;
    LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    Location mLastLocation;
    LocationCallback mLocationCallback;
    com.weldetor.Utility.CommonMethods objcm = new CommonMethods();
    int clickPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        View v = inflater.inflate(R.layout.fragment_keyaddress, container, false);

        try {


            swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            objSql = new AsSqlLite(getActivity());
            objaddressPl = new ArrayList<UserAddressModel>();
            rclradress = (RecyclerView) v.findViewById(R.id.rclradress);
            lnrAddressloading = (LinearLayout) v.findViewById(R.id.lnrAddressloading);
            lnraddressmsg = (LinearLayout) v.findViewById(R.id.lnraddressmsg);
            objaddressPl = new ArrayList<UserAddressModel>();
            layoutManager = new LinearLayoutManager(getActivity());
            rclradress.setLayoutManager(layoutManager);
            rclradress.setItemAnimator(new DefaultItemAnimator());
            rclradress.setNestedScrollingEnabled(false);
            adapterAddress = new AddressAdapterNearMe(getActivity(), objaddressPl, this);
            rclradress.setAdapter(adapterAddress);

            // Without fine location, permission is requested and the location client is not built
            // here; onResume builds it once the grant arrives.
            if (!checkPermissionAll()) {
                requestPermissionAll();
            } else {
                buildGoogleApiClient();
                settingsrequest();
            }
            // The loading panel stays up and the list hidden until a response's finally block or
            // the error listener hides the panel.
            lnrAddressloading.setVisibility(View.VISIBLE);
            rclradress.setVisibility(View.GONE);
            rclradress.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                    // Example: 5 children visible, first visible position 15 and 20 items in total
                    // gives 5 + 15 >= 20, so the next page is requested. The pastVisiblesItems > 0
                    // check stops a list that is still scrolled to its top from triggering.
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            if (pastVisiblesItems > 0) {
                                // Closing the gate first stops further scroll events from adding
                                // more placeholders before this page arrives.
                                loading = false;
                                // Taken before the placeholder is added, so it counts real rows
                                // only. With 20 rows, the request index is "20".
                                int size = objaddressPl.size();
                                // Sentinel row; the response and error handlers remove it as the
                                // last element of the list.
                                UserAddressModel objpl = new UserAddressModel("Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "Loader", "");
                                objaddressPl.add(objpl);
                                FillAddress(size + "");
                                adapterAddress.notifyItemInserted(objaddressPl.size() - 1);
                            }
                        }
                    }
                }
            });


        } catch (Exception e) {
            Log.d("CheckError", "CheckError: " + e.toString());
        }
        return v;

    }

    /**
     * Checks only fine location. If the check throws, the result stays true.
     */
    private boolean checkPermissionAll() {
        Boolean PermissionType = true;
        try {
            int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (result != PackageManager.PERMISSION_GRANTED) {
                PermissionType = false;
            }
        } catch (Exception obex) {

        }
        return PermissionType;
    }

    /**
     * The request goes through the host activity. onResume re-checks the grant once the dialog
     * closes and builds the client then.
     */
    private void requestPermissionAll() {
        try {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        } catch (Exception obex) {

        }

    }

    /**
     * Non-numeric positions are ignored. A numeric one is used directly as a list index.
     * onActivityResult handles only REQUEST_CHECK_SETTINGS, so a return from this request reloads
     * nothing.
     */
    public void RedirectEditAddress(String Position) {
        if (CommonMethods.isNumeric(Position)) {
            Intent objint = new Intent(getActivity(), UpdateCompanyAddress.class);
            objint.putExtra("model", objaddressPl.get(Integer.parseInt(Position)));
            startActivityForResult(objint, 2018);
        }
    }


    /**
     * Requests the page starting at Index for the current lat/lon. lat and lon must be set first,
     * since they are URL-encoded and a null throws here, which the catch swallows after stopping
     * the refresh spinner and loading panel.
     */
    public void FillAddress(final String Index) {
        try {
            String url = "";
            // Every query parameter is URL-encoded as UTF-8; the index is the number of rows
            // already loaded, or "0" for the first page.
            String urluser = "userid=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
            urluser += "&tokenkey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8");
            urluser += "&Lati=" + URLEncoder.encode(lat, "UTF-8");
            urluser += "&Longti=" + URLEncoder.encode(lon, "UTF-8");
            urluser += "&index=" + URLEncoder.encode(Index, "UTF-8");

            url = com.weldetor.Utility.CommonMethods.BaseUrl + "GetCompaddressNearMe?" + urluser;
            Log.d("CheckuRL", "CheckuserUrl " + url);
            // Cancels any queued request with the same tag, so only the latest address request
            // stays queued.
            Controller.getInstance().cancelPendingRequests("GetUseraddress");
            StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Size is taken before the placeholder is removed and lowered once it is; the
                    // final range insert uses it as the first position of the new rows.
                    int size = objaddressPl.size();
                    try {

                        // "0" means the first page, which has no placeholder to remove. Example:
                        // 20 rows plus the placeholder gives size 21; position 20 is removed, size
                        // becomes 20, and 10 parsed rows give notifyItemRangeInserted(20, 10).
                        if (!Index.equalsIgnoreCase("0")) {

                            objaddressPl.remove(size - 1);
                            adapterAddress.notifyItemRemoved(size - 1);
                            size--;
                        }
                        // A missing key throws here. Rows parsed before the failing one stay in
                        // the list and later ones are dropped.
                        JSONArray ATable = new JSONArray(response.toString());
                        for (int i = 0; i < ATable.length(); i++) {
                            JSONObject objJsonobject = ATable.getJSONObject(i);
                            String Sr = objJsonobject.getString("sr");
                            String isCmpRefAdrs = objJsonobject.getString("isCmpRefAdrs");
                            String customerID = objJsonobject.getString("customerID");
                            String adrsType = objJsonobject.getString("adrsType");
                            String AdrsTypeName = objJsonobject.getString("adrsTypeName");
                            String CompanyName = objJsonobject.getString("companyName");
                            String Address1 = objJsonobject.getString("address1");
                            String Location = objJsonobject.getString("location");
                            String City = objJsonobject.getString("city");
                            String State = objJsonobject.getString("state");
                            String Pincode = objJsonobject.getString("pinCode");
                            String Country = objJsonobject.getString("country");
                            String Latitude = objJsonobject.getString("Latitude");
                            // JSONObject.getString returns the text "null" for a JSON null, so
                            // latitude, longitude and accuracy turn that into an empty string.
                            // Distance is kept as received.
                            if (Latitude.equals("null")) {
                                Latitude = "";
                            }
                            String Longtitude = objJsonobject.getString("Longtitude");
                            if (Longtitude.equals("null")) {
                                Longtitude = "";
                            }
                            String Accuracy = objJsonobject.getString("Accuracy");

                            String Distance = objJsonobject.getString("Distance");
                            if (Accuracy.equals("null")) {
                                Accuracy = "";
                            }
                            UserAddressModel objModel = new UserAddressModel(Sr, customerID, adrsType, AdrsTypeName, CompanyName, Address1, Location, City, State, Pincode, Country, Latitude, Longtitude, Accuracy, isCmpRefAdrs, Distance);
                            objaddressPl.add(objModel);

                        }
                    } catch (Exception ex) {

                    } finally {
                        // Runs even when parsing fails, so the refresh spinner stops and paging is
                        // re-enabled. An error response is handled by the error listener instead.
                        swipeLayout.setRefreshing(false);
                        loading = true;
                        lnrAddressloading.setVisibility(View.GONE);
                        // The count is zero when nothing was parsed, so the range insert is then a
                        // no-op.
                        adapterAddress.notifyItemRangeInserted(size, objaddressPl.size() - size);
                        if (objaddressPl.size() == 0) {
                            rclradress.setVisibility(View.GONE);
                            lnraddressmsg.setVisibility(View.VISIBLE);
                        } else {
                            rclradress.setVisibility(View.VISIBLE);
                            lnraddressmsg.setVisibility(View.GONE);
                        }
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeLayout.setRefreshing(false);
                    loading = true;
                    lnrAddressloading.setVisibility(View.GONE);
                    // For a later page the trailing placeholder is removed. The size check avoids
                    // removing from an empty list, for example after a refresh cleared it. After
                    // the removal, size() equals the old last index, which is the position
                    // reported as removed.
                    if (!Index.equalsIgnoreCase("0") && objaddressPl.size() > 0) {
                        objaddressPl.remove(objaddressPl.size() - 1);
                        adapterAddress.notifyItemRemoved(objaddressPl.size());
                    }
                }
            });

            Controller.getInstance().addToRequestQueue(jsonObjReq, "GetUseraddress");

        } catch (Exception obex) {
            swipeLayout.setRefreshing(false);
            lnrAddressloading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Clears the list and requests the first page. If a location fix arrives while the list is
        // empty, it also calls FillAddress("0"), and the tag cancel keeps only the newer request
        // queued.
        swipeLayout.setRefreshing(true);
        try {
            objaddressPl.clear();
            adapterAddress.notifyDataSetChanged();
            lnrAddressloading.setVisibility(View.VISIBLE);
            rclradress.setVisibility(View.GONE);
            FillAddress(0 + "");

        } catch (Exception obex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the client only once, the first time permission is found granted here. This
        // covers a grant given through the dialog opened from onCreateView.
        if (mGoogleApiClient == null && checkPermissionAll()) {
            buildGoogleApiClient();
            settingsrequest();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the fused updates registered in onConnected and disconnects the client, so no
        // callback reaches this fragment after it is destroyed.
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(mLocationCallback);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Re-runs the location settings check.
     */

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        settingsrequest();
    }

    public void settingsrequest() {
        try {
            // Used only for the settings check: high accuracy, 30 000 ms interval and 5 000 ms
            // fastest. The actual updates use the request built in onConnected.
            // setAlwaysShow(true) makes the resolution dialog appear without a "never" option.
            LocationRequest locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(30 * 1000).setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    final LocationSettingsStates state = result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        // Only RESOLUTION_REQUIRED acts. It shows the system dialog, whose result
                        // comes back with REQUEST_CHECK_SETTINGS; SUCCESS and
                        // SETTINGS_CHANGE_UNAVAILABLE do nothing.
                        case LocationSettingsStatusCodes.SUCCESS:

                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                            break;
                    }
                }
            });

        } catch (Exception obex) {

        }
    }

    /**
     * Must run before buildLocationSettingsRequest, which reads mLocationRequest. onConnected
     * later replaces this request.
     */
    protected void createLocationRequest() {
        try {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception obex) {

        }
    }

    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
        } catch (Exception obex) {

        }
    }

    /**
     * connect() is asynchronous; onConnected or onConnectionFailed is called once it completes.
     * Each call replaces mGoogleApiClient with a new client.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // 2 000 000 ms is about 33 minutes, and the smallest displacement is 10 metres, so
            // updates after the first fix are infrequent.
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(2000000);
            mLocationRequest.setFastestInterval(2000000);
            mLocationRequest.setSmallestDisplacement(10);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Returns without registering updates only when neither fine nor coarse location is
            // granted.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // The callback is kept in mLocationCallback so onDestroy can remove it.
            LocationServices.getFusedLocationProviderClient(getActivity()).requestLocationUpdates(mLocationRequest, mLocationCallback = new LocationCallback() {
                                @Override
                                public void onLocationResult(LocationResult locationResult) {
                                    mLastLocation = locationResult.getLastLocation();
                                    if (mLastLocation != null) {
                                        lat = String.valueOf(mLastLocation.getLatitude());
                                        lon = String.valueOf(mLastLocation.getLongitude());
                                        // Each fix refreshes lat and lon, so later pages use the
                                        // newest position. Only an empty list triggers a fetch, so
                                        // later fixes neither refetch nor reset paging.
                                        if (lat.length() > 0 && lon.length() > 0) {
                                            if (objaddressPl.size() == 0) {
                                                FillAddress(0 + "");
                                            }
                                        }
                                        Log.d("CheckMy Location", "CheckMy Location: Lati " + lat);
                                    }
                                }
                            }, null);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Only stores the fix; it does not update lat and lon or trigger a fetch.
        mLastLocation = location;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code for REQUEST_CHECK_SETTINGS, whether the user accepted or declined,
        // schedules a rebuild after 11 000 ms (11 seconds).
        switch (requestCode) {

            case REQUEST_CHECK_SETTINGS:
                try {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Builds and connects a fresh client, prepares the request
                                // objects, then re-runs the settings check. The check can prompt
                                // again if location is still off.
                                buildGoogleApiClient();
                                createLocationRequest();
                                buildLocationSettingsRequest();
                                mGoogleApiClient.connect();
                                settingsrequest();
                            } catch (Exception obex) {

                            }
                        }
                    }, 11000);

                } catch (Exception obex) {

                }
                break;
        }
    }


}
