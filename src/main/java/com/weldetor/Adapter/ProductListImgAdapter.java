package com.weldetor.Adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldetor.Activity.ProductImagesList;
import com.weldetor.Model.ImageListingPL;

import java.util.ArrayList;

/**
 * The picked images as a strip of thumbnails under the pager; the one shown in the pager is
 * framed, and tapping one shows it there.
 */
public class ProductListImgAdapter extends RecyclerView.Adapter<ProductListImgAdapter.ThumbVH> {
    final ArrayList<ImageListingPL> images;
    final ProductImagesList screen;
    final ViewPager pager;

    public ProductListImgAdapter(ProductImagesList context, ArrayList<ImageListingPL> images, ProductImagesList screen, ViewPager pager) {
        this.images = images;
        this.screen = screen;
        this.pager = pager;
    }

    @Override
    public ThumbVH onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(parent.getContext());
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        thumb.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setPadding(4, 4, 4, 4);
        return new ThumbVH(thumb);
    }

    @Override
    public void onBindViewHolder(ThumbVH holder, final int position) {
        holder.thumb.setImageBitmap(images.get(position).bitmap);
        holder.thumb.setBackgroundColor(pager.getCurrentItem() == position ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
                screen.setselectimage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class ThumbVH extends RecyclerView.ViewHolder {
        final ImageView thumb;

        ThumbVH(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView;
        }
    }
}
