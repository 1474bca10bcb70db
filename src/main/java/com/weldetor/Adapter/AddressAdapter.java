/*
 * Binds a list of UserAddressModel records into RecyclerView rows, each showing a company name and
 * one joined address line. onCreateViewHolder inflates the row, MyViewHolder caches its views, and
 * onBindViewHolder fills them and wires two click handlers that read values back from those views
 * rather than from the list. The map icon opens a maps view from the stored coordinates or,
 * failing that, from the name and address text. The edit icon passes the row index, as text, to
 * the hosting Activity chosen by the type string.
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
import android.widget.TextView;

import com.weldetor.Activity.KeyCompanyDetails;
import com.weldetor.Activity.KeyContactsDetails;
import com.weldetor.Model.UserAddressModel;
import com.weldetor.R;

import java.util.ArrayList;

public class AddressAdapter extends
		RecyclerView.Adapter<AddressAdapter.MyViewHolder> {
	Context mContext;
	ArrayList<UserAddressModel> mData = new ArrayList<UserAddressModel>();
	/**
	 * Selects the edit callback: "1" routes to KeyCompanyDetails, "2" to KeyContactsDetails, and
	 * any other value leaves the edit icon without effect.
	 */
	String Type = "";

	/**
	 * The Activity must be of the class matching the type code for the edit click cast to succeed;
	 * the list is held by reference.
	 */
	public AddressAdapter(Activity context, ArrayList<UserAddressModel> values,
			String s) {
		this.mContext = context;
		this.mData = values;
		Type = s;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.keycontact_address_item, viewGroup, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int i) {
		// Every address field must be a non-null string because length() is called on each; a null
		// throws, the catch below swallows it, and the row stays partly bound.
		try {
			// The index is stored as text so the edit click handler can read it back; it is the
			// position at bind time.
			holder.txtposition.setText(i + "");
			holder.txtName.setText(mData.get(i).companyName);
			holder.txtlocation.setText(mData.get(i).city);
			// The city stays hidden but its text is reused as the label in the coordinates map
			// link.
			holder.txtlocation.setVisibility(View.GONE);
			holder.txtaddress.setText(mData.get(i).address1);
			// Join the non-empty address parts into one line
			String finaladd = "";
			if (mData.get(i).address1.length() > 0)
				finaladd = mData.get(i).address1;

			String location = "";

			if (mData.get(i).location.length() > 0 && finaladd.length() > 0)
				location = finaladd + ", " + mData.get(i).location;
			else
				location = finaladd + mData.get(i).location;

			// Example: address1 and location empty, city "X", state empty, pin "9", country empty
			// gives "X" after this step and "X - 9" as the final line.
			String city = "";

			if (mData.get(i).city.length() > 0 && location.length() > 0)
				city = location + ", " + mData.get(i).city;
			else
				city = location + mData.get(i).city;

			// When either side is empty, the else branch keeps whichever is non-empty, so earlier
			// parts are kept; the same applies to pin code and country below.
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
			// The view is hidden when empty and shown otherwise, so a recycled holder matches
			// its row.
			if (country.length() == 0) {
				holder.txtaddress.setVisibility(View.GONE);
			} else {
				holder.txtaddress.setVisibility(View.VISIBLE);
			}
			// Coordinates are set when present and cleared otherwise, so a recycled holder
			// does not keep the previous row's values.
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
						// Cleared latitude text fails this check, so rows without coordinates fall
						// through to the address search, which needs more than four characters.
						if (holder.txtlatitude.getText().toString().length() > 1) {
							
							String map = "http://maps.google.com/maps?q="
									+ holder.txtlatitude.getText().toString()
									+ ","
									+ holder.txtLogintitude.getText().toString()
									+ "("  
									+ holder.txtlocation.getText().toString()
									+ ")&iwloc=A&hl=es";
							Intent intent = new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse(map));
							mContext.startActivity(intent);
						} else if (holder.txtaddress.getText().toString()
								.length() > 4) {
							 // The query is URI-encoded and the intent is limited to the Google
							 // Maps package; if no activity handles it, startActivity throws and
							 // the catch ignores it.
							 String uri = "geo:0,0?q="
										+ Uri.encode(holder.txtName.getText().toString()+", "+holder.txtaddress.getText().toString());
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
					// The index text comes from txtposition, set during bind.
					if (Type.equalsIgnoreCase("1")) {
						((KeyCompanyDetails) mContext)
								.RedirectEditAddress(holder.txtposition
										.getText().toString());
					} else if (Type.equalsIgnoreCase("2")) {
						((KeyContactsDetails) mContext)
								.RedirectEditAddress(holder.txtposition
										.getText().toString());
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public int getItemCount() {
		// A null list is reported as zero rows.
		return mData == null ? 0 : mData.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView txtName, txtlocation, txtaddress, txtposition, txtlatitude,
				txtLogintitude;
		ImageView imgright, imgloc;

		public MyViewHolder(View view) {
			super(view);
			imgright = (ImageView) view.findViewById(R.id.imgright);
			imgloc = (ImageView) view.findViewById(R.id.imgloc);
			txtlatitude = (TextView) view.findViewById(R.id.txtlatitude);
			txtLogintitude = (TextView) view.findViewById(R.id.txtLogintitude);

			txtName = (TextView) view.findViewById(R.id.txtName);
			txtlocation = (TextView) view.findViewById(R.id.txtlocation);
			txtaddress = (TextView) view.findViewById(R.id.txtaddress);
			txtposition = (TextView) view.findViewById(R.id.txtposition);
		}
	}
}
