/*
 * Supplies ViewPager pages, one per ImageListingPL, and each page is an inflated layout showing
 * that item's bitmap. instantiateItem adds the view to the container and returns the view itself
 * as the page key. isViewFromObject compares the view and key by identity, and destroyItem removes
 * the view again. Both casts require the layout root to be a RelativeLayout.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldetor.Model.ImageListingPL;
import com.weldetor.R;

import java.util.ArrayList;

public class ViewPagerProductlistAdapter extends PagerAdapter {

    private Context mContext;
    ArrayList<ImageListingPL> ImgDetailsId;
    public ViewPagerProductlistAdapter(Context Context, ArrayList<ImageListingPL>  ImgDetailsId) {
        mContext = Context;
        this.ImgDetailsId = ImgDetailsId;
    }

    @Override
    public int getCount() {
        // A null list produces no pages.
        return (null != ImgDetailsId ? ImgDetailsId.size() : 0);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View view =
                LayoutInflater.from(mContext).inflate(R.layout.image_item_productimage, container, false);

        final ImageView imageView = (ImageView) view.findViewById(R.id.img_pager_item);
        // The item's bitmap is shown as it is, with no decoding or scaling here.
        imageView.setImageBitmap(ImgDetailsId.get(position).bitmap);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((RelativeLayout) object);
    }
}
