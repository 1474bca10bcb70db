/*
 * Binds UserAddressModel records into near-me RecyclerView rows that show a company name, one
 * joined address line and a distance in kilometres. An item whose companyName and city both equal
 * "Loader" is drawn as a loading row instead. Click handlers read values back from the row's
 * views: the map icon opens a maps view from coordinates or from name and address, and the edit
 * icon hands the row index, as text, to the KeyAddressFragment given to the constructor.
 */
package com.weldetor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Fragment.KeyAddressFragment;
import com.weldetor.Model.UserAddressModel;
import com.weldetor.R;

import java.util.ArrayList;

public class AddressAdapterNearMe extends
		RecyclerView.Adapter<AddressAdapterNearMe.MyViewHolder> {
	Context mContext;
	ArrayList<UserAddressModel> mData = new ArrayList<UserAddressModel>();
	String Type = "";
	/**
	 * Receives RedirectEditAddress calls from the edit icon of each address row.
	 */
	KeyAddressFragment frgment;

	public AddressAdapterNearMe(Activity context,
			ArrayList<UserAddressModel> values, KeyAddressFragment frgment) {
		this.mContext = context;
		this.mData = values;
		this.Type = Type;
		this.frgment = frgment;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.keycontact_address_item_nearme, viewGroup, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int i) {
		// Each address field is dereferenced with length() or equalsIgnoreCase, so a null field
		// throws; the catch at the end ignores it and leaves the row partly bound.
		try {
			// Both layouts are reset first so a holder recycled from a loading row shows its
			// address content again.
			holder.lnrmain.setVisibility(View.VISIBLE);
			holder.lnrloading.setVisibility(View.GONE);
			// A "Loader" placeholder item shows the loading row instead of an address
			if (mData.get(i).companyName.equalsIgnoreCase("Loader") && mData.get(i).city.equalsIgnoreCase("Loader")) {
				// Placeholder rows skip all text and listener setup; only the loading layout is
				// shown.
				holder.lnrmain.setVisibility(View.GONE);
				holder.lnrloading.setVisibility(View.VISIBLE);
			} else {

				// Distance is appended as stored, so a value of 3.5 shows "Distance: 3.5 KM".
				holder.txtdistance.setText("Distance: " + mData.get(i).Distance
						+ " KM");
				// The bind-time index is kept as text for the edit click handler.
				holder.txtposition.setText(i + "");
				holder.txtName.setText(mData.get(i).companyName);
				holder.txtlocation.setText(mData.get(i).city);
				// The hidden city text becomes the label inside the coordinates map link.
				holder.txtlocation.setVisibility(View.GONE);
				holder.txtaddress.setText(mData.get(i).address1);
				// Non-empty parts are joined with ", ", and " - " before the pin code. Example:
				// address1 "A", city "B", state "C" gives "A, B, C"; an empty part is skipped.
				String finaladd = "";
				if (mData.get(i).address1.length() > 0)
					finaladd = mData.get(i).address1;

				String location = "";

				if (mData.get(i).location.length() > 0 && finaladd.length() > 0)
					location = finaladd + ", " + mData.get(i).location;
				else
					location = finaladd + mData.get(i).location;

				String city = "";

				if (mData.get(i).city.length() > 0 && location.length() > 0)
					city = location + ", " + mData.get(i).city;
				else
					city = location + mData.get(i).city;

				String state = city;

				if (mData.get(i).state.length() > 0 && city.length() > 0)
					state = city + ", " + mData.get(i).state;
				else
					state = city + mData.get(i).state;

				String pincode = state;

				if (mData.get(i).pinCode.length() > 0 && state.length() > 0)
					pincode = state + " - " + mData.get(i).pinCode;
				else
					pincode = state + mData.get(i).pinCode;

				String country = pincode;
				if (mData.get(i).country.length() > 0 && pincode.length() > 0)
					country = pincode + ", " + mData.get(i).country;
				else
					country = pincode + mData.get(i).country;

				holder.txtaddress.setText(country);
				// An empty address is hidden; otherwise it is shown again on rebind.
				if (country.length() == 0) {
					holder.txtaddress.setVisibility(View.GONE);
				} else {
					holder.txtaddress.setVisibility(View.VISIBLE);
				}
				// Empty coordinates clear the text the recycled holder already had.
				if (mData.get(i).Latitude.length() > 0) {
					holder.txtlatitude.setText(mData.get(i).Latitude);
				} else {
					holder.txtlatitude.setText("");
				}
				if (mData.get(i).Longtitude.length() > 0) {
					holder.txtLogintitude.setText(mData.get(i).Longtitude);
				} else {
					holder.txtLogintitude.setText("");
				}
				holder.imgloc.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Log.d("Clickmap", "Clickmap");
							// Latitude text was cleared to empty when absent, so this check sends
							// such rows to the address-based search instead.
							if (holder.txtlatitude.getText().toString()
									.length() > 1) {
								// Builds a maps web URL of the form latitude,longitude(city) and
								// lets any app that handles the view action open it.
								String map = "http://maps.google.com/maps?q="
										+ holder.txtlatitude.getText()
												.toString()
										+ ","
										+ holder.txtLogintitude.getText()
												.toString()
										+ "("
										+ holder.txtlocation.getText()
												.toString()
										+ ")&iwloc=A&hl=es";
								Intent intent = new Intent(
										android.content.Intent.ACTION_VIEW,
										Uri.parse(map));
								mContext.startActivity(intent);
							} else if (holder.txtaddress.getText().toString()
									.length() > 4) {
								// Name and address are URI-encoded into a geo query and the intent
								// is limited to the Google Maps package; a missing handler makes
								// startActivity throw, which the catch ignores.
								String uri = "geo:0,0?q="
										+ Uri.encode(holder.txtName.getText()
												.toString()
												+ ", "
												+ holder.txtaddress.getText()
														.toString());
								Intent intent = new Intent(
										android.content.Intent.ACTION_VIEW,
										Uri.parse(uri));
								intent.setPackage("com.google.android.apps.maps");
								mContext.startActivity(intent);
							}
						} catch (Exception e) {
						}
					}
				});
				holder.imgright.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the index string stored at bind time, not the holder's current
						// adapter position.
						frgment.RedirectEditAddress(holder.txtposition
								.getText().toString());

					}
				});

			}
		} catch (Exception e) {
		}
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows.
		return mData == null ? 0 : mData.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView txtName, txtlocation, txtaddress, txtposition, txtlatitude,
				txtLogintitude, txtdistance;
		ImageView imgright, imgloc;
		/**
		 * lnrmain holds the address content and lnrloading the loading indicator; bind toggles
		 * which one is visible.
		 */
		LinearLayout lnrmain, lnrloading;

		public MyViewHolder(View view) {
			super(view);

			lnrmain = (LinearLayout) view
					.findViewById(R.id.lnrmain);
			lnrloading = (LinearLayout) view
					.findViewById(R.id.lnrloading);
			imgright = (ImageView) view.findViewById(R.id.imgright);
			imgloc = (ImageView) view.findViewById(R.id.imgloc);
			txtlatitude = (TextView) view.findViewById(R.id.txtlatitude);
			txtLogintitude = (TextView) view.findViewById(R.id.txtLogintitude);

			txtName = (TextView) view.findViewById(R.id.txtName);
			txtlocation = (TextView) view.findViewById(R.id.txtlocation);
			txtaddress = (TextView) view.findViewById(R.id.txtaddress);
			txtposition = (TextView) view.findViewById(R.id.txtposition);
			txtdistance = (TextView) view.findViewById(R.id.txtdistance);
		}
	}
}
