/*
 * Binds a list of saved addresses to RecyclerView rows, each showing the address text, a rounded
 * accuracy figure and a map thumbnail. onCreateViewHolder inflates address_item, and MyViewHolder
 * looks up its views once; onBindViewHolder then fills them from the UserAddressModel at that
 * position. When the latitude is long enough, the thumbnail is fetched as a static map image with
 * Picasso; otherwise the bundled default_map drawable is shown. Tapping the map area opens
 * geolocationAddressMapActivity with the row's coordinates and accuracy as intent extras, after
 * writing "0.0" into any empty coordinate on the shared model.
 */
package com.weldetor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldetor.Activity.geolocationAddressMapActivity;
import com.weldetor.Model.UserAddressModel;
import com.weldetor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserAddressAdapter extends RecyclerView.Adapter<UserAddressAdapter.MyViewHolder> {

    /**
     * Used both to load map images and to start the map activity, so it must stay valid for as
     * long as rows are bound.
     */
    Context context;
    /**
     * Read by position on every bind; a null list counts as empty in getItemCount.
     */
    List<UserAddressModel> list;

    public UserAddressAdapter(Context context, List<UserAddressModel> list ) {
        this.context = context;
        this.list = list;

    }


    /**
     * Caches the row's views at creation so that each later bind avoids repeated findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textAddressType;
        TextView textAddress;
        TextView textLocality;
        TextView textCity;
        TextView textState;
        TextView textPincode;
        ImageView imageEdit;
        TextView txtaccuracyval;
        TextView txtcmpname;
        TextView textCountry;
        LinearLayout lnrmap;
        ImageView mapview;
        ProgressBar pgprogress;

        public MyViewHolder(final View v){
            super(v);


            lnrmap=(LinearLayout)v.findViewById(R.id.lnrmap);
            pgprogress=(ProgressBar) v.findViewById(R.id.pgprogress);
            txtaccuracyval=(TextView) v.findViewById(R.id.txtaccuracyval);
            txtcmpname=(TextView) v.findViewById(R.id.txtcmpname);
            textAddressType = (TextView) v.findViewById(R.id.textAddressType);
            textAddress = (TextView) v.findViewById(R.id.textAddress);
            textLocality = (TextView) v.findViewById(R.id.textLocality);
            textCity = (TextView) v.findViewById(R.id.textCity);
            textState = (TextView) v.findViewById(R.id.textState);
            textPincode = (TextView) v.findViewById(R.id.textPincode);

            mapview=(ImageView) v.findViewById(R.id.mapview);
            imageEdit = (ImageView) v.findViewById(R.id.imageEdit);
            textCountry = (TextView) v.findViewById(R.id.textCountry);
            imageEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }


    @Override
    public UserAddressAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent, false);
        UserAddressAdapter.MyViewHolder vh = new UserAddressAdapter.MyViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        try {
            // Hidden at the start of every bind so a recycled row does not keep a spinner from an
            // earlier map load; only the remote-map branch turns it back on.
            holder.pgprogress.setVisibility(View.GONE);
            final UserAddressModel model = list.get(position);
            holder.textAddressType.setText(model.adrsTypeName);
            holder.txtcmpname.setText(model.companyName);
            holder.textAddress.setText(model.address1);
            holder.textLocality.setText(model.location);
            holder.textCity.setText(model.city);
            holder.textState.setText(model.state);
            holder.textPincode.setText(model.pinCode);
            holder.textCountry.setText(model.country);
            // Accuracy is rounded in place on the model, so the click handler later sends the
            // rounded text: "12.6" parses to 12.6, rounds to 13 and is stored as "13". A string
            // that does not parse is left unchanged.
            if(model.Accuracy.length()>0) {
                try {
                    model.Accuracy = "" + Math.round(Double.parseDouble(model.Accuracy));
                } catch (Exception Ex){
                }
                holder.txtaccuracyval.setText(model.Accuracy);
            }
            else {
                holder.txtaccuracyval.setText("Not Available");
            }
            // A latitude longer than four characters is taken as a real coordinate worth a remote
            // map; null or shorter values such as "0.0" fall back to the bundled default_map
            // image.
            if(model.Latitude!=null) {
                if (model.Latitude.length()> 4) {
                    holder.mapview.setVisibility(View.VISIBLE);
                    holder.pgprogress.setVisibility(View.VISIBLE);
                    // Latitude and longitude are joined with a comma to form the marker position
                    // in the static map request, which asks for a 640x360 image at zoom 15.
                    String cordinators=model.Latitude+","+model.Longtitude;
                    String mapUrl="https://maps.googleapis.com/maps/api/staticmap?size=640x360" +
                            "&markers=color:black%7Clabel:S%7C"
                            +cordinators+"&zoom=15&key=YOUR_GOOGLE_MAPS_API_KEY";
                    // fit() scales the download to the ImageView's size. On success the callback
                    // swaps the spinner for the image; on failure it hides the image and leaves
                    // the spinner showing.
                    Picasso.with(context).load(mapUrl).fit().into(holder.mapview, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.mapview.setVisibility(View.VISIBLE);
                            holder.pgprogress.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.pgprogress.setVisibility(View.VISIBLE);
                            holder.mapview.setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    holder.mapview.setVisibility(View.VISIBLE);
                    Resources res = context.getResources();
                    Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.default_map);
                    holder.mapview.setImageBitmap(bitmap);
                }
            } else{
                holder.mapview.setVisibility(View.VISIBLE);
                Resources res = context.getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.default_map);
                holder.mapview.setImageBitmap(bitmap);
            }

            // The listener captures this row's model, so it reads the coordinates and accuracy as
            // they are at tap time, including the rounding done above.
            holder.lnrmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Empty coordinates are replaced with "0.0" on the model itself, so the
                        // activity never receives an empty string; a null value makes equals
                        // throw, the catch absorbs it and no screen opens.
                        if (model.Latitude.equals("")) {
                            model.Latitude = "0.0";
                        }
                        if (model.Longtitude.equals("")) {
                            model.Longtitude = "0.0";
                        }
                        Intent mintent = new Intent(context, geolocationAddressMapActivity.class);
                        mintent.putExtra("Lati", model.Latitude);
                        mintent.putExtra("Longti", model.Longtitude);
                        mintent.putExtra("Accuracy", model.Accuracy);
                        mintent.putExtra("Sr", model.sr);
                        mintent.putExtra("isCmpRefAdrs", model.isCmpRefAdrs);
                        // Lets startActivity work even when the stored context is not an Activity,
                        // which the constructor does not require.
                        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mintent);
                    } catch (Exception e) {

                    }
                }
            });

        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (null != list ? list.size() : 0);
    }

}
