/*
 * Binds each UserCRMFormModel in the list to one RecyclerView row and picks which section of the
 * row layout to show from the model's field type: a plain label and value, a phone number with a
 * verify action, a subheading, an uploaded-image row with an upload percentage, or a map row.
 * onBindViewHolder first puts every section back to a default visibility, and then the matching
 * branch shows its own section. This reset stops a recycled holder from keeping the previous row's
 * state. The map row reads the coordinates, accuracy and geolocation flag given to the
 * constructor, and every row shares them. Click handlers cast the context to
 * UserCRMFormFieldsActivity to read its fields or call its methods, so those clicks need that
 * activity as the context.
 */
package com.weldetor.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldetor.Activity.MyLocationUpdate;
import com.weldetor.Activity.UserCRMFormFieldsActivity;
import com.weldetor.Activity.VerifyMobile;
import com.weldetor.Activity.geolocationMapActivity;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.UserCRMFormModel;
import com.weldetor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UserCRMFormDetailsAdapter extends RecyclerView.Adapter<UserCRMFormDetailsAdapter.GmailVH> {
    AsSqlLite objSql;
    Context context;
    ArrayList<UserCRMFormModel> objlogs;
    /**
     * Only the value "1" makes the map section visible before the coordinates are checked.
     */
    String geolocation = "";

    /**
     * Location strings shared by every map row; the map click overwrites empty ones with "0.0",
     * and because they are fields that value stays for later binds.
     */
    String Lati;
    String Longti;
    String Accuracy;

    /**
     * The list reference is kept as given rather than copied, so getItemCount and binding read
     * whatever the list holds when they run.
     */
    public UserCRMFormDetailsAdapter(Context context,
                                     ArrayList<UserCRMFormModel> objlogs, String Lati, String Longti, String Accuracy, String geolocation) {
        this.context = context;
        this.objlogs = objlogs;
        objSql = new AsSqlLite(context);
        this.Lati = Lati;
        this.Longti = Longti;
        this.Accuracy = Accuracy;
        this.geolocation = geolocation;
    }



    @Override
    public GmailVH onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_crmform_details, viewGroup, false);
        GmailVH vh = new GmailVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final GmailVH holder, int position) {

        // Declared final so the click listeners created below can capture it.
        final UserCRMFormModel obj = objlogs.get(position);
        // Every section is set to its default state before branching, because the holder may last
        // have shown a row of a different type.
        holder.lnrvalue.setVisibility(View.VISIBLE);
        holder.lnrImges.setVisibility(View.GONE);
        holder.textField.setText(obj.getFieldName() + "");
        holder.lnrmap.setVisibility(View.GONE);
        holder.lnrmain.setVisibility(View.VISIBLE);
        holder.lnrsubheading.setVisibility(View.GONE);
        holder.txtverify.setVisibility(View.GONE);
        holder.txtverified.setVisibility(View.GONE);
        holder.txtcountrycode.setVisibility(View.GONE);
        // The raw value goes into txtmob for every field type, whichever section is later shown.
        holder.txtmob.setText(obj.getFieldValue());
        // Default value colour, which the Name branch overrides; resetting it here keeps a
        // recycled Name row's colour off other rows.
        holder.textValue.setTextColor(Color.parseColor("#8a000000"));

        // The listener set here is never removed, so a holder later reused for another field still
        // carries it.
        if (obj.getFieldName().equals("Name")) {
            holder.textValue.setTextColor(Color.parseColor("#ff0099cc"));
            holder.textValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field name is checked again at click time because a recycled holder
                    // keeps this listener after it is rebound to a non-Name row.
                    if (holder.textField.getText().toString().equals("Name")) {
                        ((UserCRMFormFieldsActivity) context).OpenProfilePage();
                    }
                }
            });

        }

        // Type "20" rows put a non-empty country code in its own view with the ": " prefix and
        // leave the value unprefixed; with no country code, the prefix goes on the value itself.
        if (obj.getFieldtype().equals("20")) {
            if (!obj.getCountryCode().equals("")) {
                holder.txtcountrycode.setVisibility(View.VISIBLE);
                holder.txtcountrycode.setText(": " + obj.getCountryCode());
                holder.textValue.setText(obj.getFieldValue());
            } else {
                holder.textValue.setText(": " + obj.getFieldValue());
            }

            // The verify and verified markers apply only when the field name is exactly "Mobile",
            // and only VerifyStatus "1" counts as verified.
            if (obj.getFieldName().equals("Mobile")) {
                if (obj.getVerifyStatus().equals("1")) {
                    holder.txtverified.setVisibility(View.VISIBLE);
                } else {
                    holder.txtverify.setVisibility(View.VISIBLE);
                }
            }
            // The listener is attached on every type "20" row, but only an unverified Mobile row
            // makes the view visible and tappable.
            holder.txtverify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setMessage("Are you sure to verify this mobile number?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // When there is no active network, the dialog closes and
                                    // nothing else happens.
                                    ConnectivityManager cm =
                                            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                    boolean isConnected = activeNetwork != null &&
                                            activeNetwork.isConnectedOrConnecting();
                                    if (isConnected) {
                                        Intent intent = new Intent(context, VerifyMobile.class);
                                        // The number and sr come from the activity's fields, not
                                        // from this row's model.
                                        intent.putExtra("Mobile", ((UserCRMFormFieldsActivity) context).Mobilestr);
                                        intent.putExtra("sr", ((UserCRMFormFieldsActivity) context).valuesr);
                                        intent.putExtra("Type", "0");
                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a
                                        // context that is not an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                }
                            }).setNegativeButton("No", null).show();
                }
            });

        } else if (obj.getFieldtype().equals("14") || obj.getFieldtype().equals("7")) {
            // Types "14" and "7" show only the field name as a subheading and hide the main label
            // and value section.
            holder.lnrsubheading.setVisibility(View.VISIBLE);
            holder.lnrmain.setVisibility(View.GONE);
            holder.txtsubheading.setText(obj.getFieldName());
        } else if (obj.getFieldtype().equals("12") || obj.getFieldtype().equals("6")) {
            // Types "12" and "6" swap the value section for the image section, which shows the
            // stored value as the image link text.
            holder.lnrImges.setVisibility(View.VISIBLE);
            holder.lnrvalue.setVisibility(View.GONE);

            holder.txtimgurl.setVisibility(View.VISIBLE);
            holder.txtimgurl.setText(": " + obj.getFieldValue());
            holder.textValue.setText(": " + obj.getFieldValue());
            // The icon defaults to "sent" and switches to "sending" unless the percentage is
            // exactly the string "100"; for example "45" shows "45%" and the sending icon.
            Bitmap bitmapIMage = BitmapFactory.decodeResource(context.getResources(), R.drawable.sent);
            if (!obj.getUploadPer().equals("100")) {
                String TotalPer = obj.getUploadPer() + "%";
                holder.txtpercentage.setText(TotalPer);
                holder.txtpercentage.setVisibility(View.VISIBLE);
                bitmapIMage = BitmapFactory.decodeResource(context.getResources(), R.drawable.sending);
            } else {
                // The percentage view is hidden here and made visible again in the other
                // branch, so a recycled holder shows it when the upload is in progress.
                holder.txtpercentage.setVisibility(View.GONE);
            }
            holder.imgupload.setImageBitmap(bitmapIMage);
            // The URL is kept on the holder so the click opens the image of the row it is
            // currently bound to.
            holder.ImgUrl = obj.getFieldValue();

            holder.txtimgurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("CheckuserLocation", "CheckuserLocation");
                    ((UserCRMFormFieldsActivity) context).ViewFullimg(holder.ImgUrl);
                }
            });
        } else if (obj.getFieldtype().equals("MAPLOCATIONGETDETAILES") && obj.getFieldName().equals("MAPLOCATIONGETDETAILES")) {
            // The map row is chosen only when both the type and the name equal that marker string,
            // and it hides the main section.
            holder.lnrmain.setVisibility(View.GONE);
            holder.mapView.setVisibility(View.GONE);
            holder.pgprogress.setVisibility(View.GONE);

            // Even without the flag, the map section is shown further down when the latitude is
            // long enough.
            if (geolocation.equals("1")) {
                holder.lnrmap.setVisibility(View.VISIBLE);
            }

            if (Lati != null) {
                // A latitude of more than four characters triggers the map fetch; for example
                // "12.9" falls back to the default map image and "12.97" loads the map.
                if (Lati.length() > 4) {
                    holder.mapView.setVisibility(View.VISIBLE);
                    holder.pgprogress.setVisibility(View.VISIBLE);

                    // Joined as "latitude,longitude" to place the single marker.
                    final String coordinates = "" + Lati + "," + Longti;
                    // Static map request of 640x360 at zoom 15 with a black marker labelled S; %7C
                    // is the URL-encoded "|" that separates the marker options.
                    String urls = "https://maps.googleapis.com/maps/api/staticmap?size=640x360&markers=" +
                            "color:black%7Clabel:S%7C" + coordinates +
                            "&zoom=15&key=YOUR_API_KEY";
                    // Picasso loads the image asynchronously, and fit() scales it to the view's
                    // measured size; the callbacks switch between the image and the spinner.
                    Picasso.with(context)
                            .load(urls).fit()
                            .into(holder.mapView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    holder.mapView.setVisibility(View.VISIBLE);
                                    holder.pgprogress.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onError() {
                                    // On failure the spinner stays visible and the image is
                                    // hidden.
                                    holder.pgprogress.setVisibility(View.VISIBLE);
                                    holder.mapView.setVisibility(View.INVISIBLE);
                                }
                            });
                    holder.lnrmap.setVisibility(View.VISIBLE);
                    holder.txtLatival.setText(":" + Lati);
                    holder.txtLongtival.setText(":" + Longti);
                    holder.txtaccuracyval.setText(":" + Accuracy);
                } else {
                    holder.mapView.setVisibility(View.VISIBLE);
                    Bitmap bitmapIMage = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_map);
                    holder.mapView.setImageBitmap(bitmapIMage);
                }
            } else {
                holder.mapView.setVisibility(View.VISIBLE);
                Bitmap bitmapIMage = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_map);
                holder.mapView.setImageBitmap(bitmapIMage);
            }

            // The edit link passes the shared coordinates and the activity's sr to
            // MyLocationUpdate.
            holder.lnrlocationedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sr = ((UserCRMFormFieldsActivity) context).valuesr;
                    Intent intent = new Intent(context, MyLocationUpdate.class);
                    intent.putExtra("Lati", Lati);
                    intent.putExtra("Longti", Longti);
                    intent.putExtra("valuesr", sr);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            holder.lnrmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Empty coordinates become "0.0" in the shared fields, so later binds and
                        // clicks see "0.0" rather than empty.
                        if (Lati.equals("")) {
                            Lati = "0.0";
                        }
                        if (Longti.equals("")) {
                            Longti = "0.0";
                        }
                        String sr = ((UserCRMFormFieldsActivity) context).valuesr;
                        Intent intent = new Intent(context, geolocationMapActivity.class);
                        intent.putExtra("Lati", Lati);
                        intent.putExtra("Longti", Longti);
                        intent.putExtra("ValueSr", sr);
                        intent.putExtra("Accuracy", Accuracy);
                        // The address details are read from the activity's fields when the tap
                        // happens, not when the row is bound.
                        intent.putExtra("Pincode", ((UserCRMFormFieldsActivity) context).Pincode);
                        intent.putExtra("Locality", ((UserCRMFormFieldsActivity) context).Locality);
                        intent.putExtra("Address", ((UserCRMFormFieldsActivity) context).Address);
                        intent.putExtra("City", ((UserCRMFormFieldsActivity) context).City);
                        intent.putExtra("State", ((UserCRMFormFieldsActivity) context).State);
                        intent.putExtra("Country", ((UserCRMFormFieldsActivity) context).Country);
                        intent.putExtra("CompanyName", ((UserCRMFormFieldsActivity) context).CompanyName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // Every other field type shows its value after a ": " prefix in the default colour.
            holder.textValue.setText(": " + obj.getFieldValue());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one.
        return (null != objlogs ? objlogs.size() : 0);
    }

    /**
     * Looks up each child view once per holder so binding only sets values and visibility.
     */
    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtcolmSr, txtcountrycode, txtmob, txtverify, txtverified;
        ImageView mapView;
        ProgressBar pgprogress;
        TextView txtsubheading;
        TextView txtLati, txtLatival, txtLongti, txtLongtival, txtaccuracy;
        TextView txtaccuracyval;
        LinearLayout lnrlocationedit, lnrmapclic;
        LinearLayout lnrmain, lnrmap, lnrsubheading;
        LinearLayout lnrImges;
        LinearLayout lnrvalue;
        ImageView imgupload;
        TextView textField, textValue;
        TextView txtimgurl;
        TextView txtpercentage;
        /**
         * URL of the image row this holder was last bound to; it stays empty until an image row is
         * bound.
         */
        String ImgUrl = "";

        public GmailVH(View itemView) {
            super(itemView);

            txtcolmSr = (TextView) itemView.findViewById(R.id.txtcolmSr);
            txtcountrycode = (TextView) itemView.findViewById(R.id.txtcountrycode);
            txtmob = (TextView) itemView.findViewById(R.id.txtmob);
            txtverify = (TextView) itemView.findViewById(R.id.txtverify);
            txtverified = (TextView) itemView.findViewById(R.id.txtverified);

            mapView = (ImageView) itemView.findViewById(R.id.mapview);
            pgprogress = (ProgressBar) itemView.findViewById(R.id.pgprogress);
            txtsubheading = (TextView) itemView.findViewById(R.id.txtsubheading);
            txtLati = (TextView) itemView.findViewById(R.id.txtLati);
            txtLatival = (TextView) itemView.findViewById(R.id.txtLatival);
            txtLongti = (TextView) itemView.findViewById(R.id.txtLongti);
            txtLongtival = (TextView) itemView.findViewById(R.id.txtLongtival);
            txtaccuracy = (TextView) itemView.findViewById(R.id.txtaccuracy);
            txtaccuracyval = (TextView) itemView.findViewById(R.id.txtaccuracyval);
            lnrlocationedit = (LinearLayout) itemView.findViewById(R.id.lnrlocationedit);
            lnrmapclic = (LinearLayout) itemView.findViewById(R.id.lnrmapclic);
            lnrmain = (LinearLayout) itemView.findViewById(R.id.lnrmain);
            lnrmap = (LinearLayout) itemView.findViewById(R.id.lnrmap);
            lnrsubheading = (LinearLayout) itemView.findViewById(R.id.lnrsubheading);
            lnrImges = (LinearLayout) itemView.findViewById(R.id.lnrImges);
            lnrvalue = (LinearLayout) itemView.findViewById(R.id.lnrvalue);
            imgupload = (ImageView) itemView.findViewById(R.id.imgupload);
            textField = (TextView) itemView.findViewById(R.id.textField);
            textValue = (TextView) itemView.findViewById(R.id.textValue);
            txtimgurl = (TextView) itemView.findViewById(R.id.txtimgurl);
            txtpercentage = (TextView) itemView.findViewById(R.id.txtpercentage);

        }

        @Override
        public void onClick(View v) {
        }
    }
}
