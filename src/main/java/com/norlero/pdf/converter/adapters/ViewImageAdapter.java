/*
 * Supplies ViewPager pages that each show one Image full size in a PhotoView, loaded with Glide.
 * Each page's key object is its inflated view: instantiateItem adds it to the container and
 * returns it, destroyItem removes that same view, and isViewFromObject matches pages by identity.
 */
package com.norlero.pdf.converter.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.models.Image;
import com.norlero.pdf.converter.photoview.PhotoView;

import java.util.List;

public class ViewImageAdapter extends PagerAdapter {
    Context context;
    List<Image> imagelist;
    Image image;

    public ViewImageAdapter(Context context, List<Image> imagelist) {
        this.context = context;
        this.imagelist = imagelist;
    }

    @Override
    public int getCount() {
        if (this.imagelist != null) {
            return this.imagelist.size();
        }
        return 0;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the view is added to the container only once, by
        // the explicit addView below.
        View itemView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_full_imageview, container, false);
        PhotoView imageView = itemView.findViewById(R.id.ivImage);
        // This field is overwritten for each page built, so it only holds the image from the
        // latest instantiateItem call.
        this.image = this.imagelist.get(position);
        // As in the thumbnail lists, from Q on the path is parsed as a Uri and before that it is
        // loaded as a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Glide.with(this.context).load(Uri.parse(this.image.getPath())).into(imageView);
        } else {
            Glide.with(this.context).load(this.image.getPath()).into(imageView);
        }
        container.addView(itemView);
        // The view itself is the page key that isViewFromObject and destroyItem receive back.
        return itemView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
