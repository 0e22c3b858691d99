/*
 * Feeds a grid of up to nine local images picked in CreateShaituActivity. While fewer than nine
 * paths are held, one extra add cell follows the images. Image cells load their file path through
 * Universal Image Loader and keep a ViewHolder in the view's tag for reuse. The add cell is
 * inflated fresh on every call and starts ShaituImagActivity for a result. The path list is kept
 * by reference, so changes made to it through the activity show after a notify call.
 */
package com.braletec.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.braletec.R;
import com.braletec.activity.CreateShaituActivity;
import com.braletec.activity.ShaituImagActivity;
import com.braletec.widget.FilterImageView;

import java.util.ArrayList;

public class ShaituGridViewAdapter extends BaseAdapter {
    // 定义Context
    private final CreateShaituActivity activity;
    private final ArrayList<String> sortList;

    /**
     * Images are cached in memory only and decoded as RGB_565. One placeholder serves for an empty
     * URI, a failed load and the loading state.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
            .showImageOnFail(R.drawable.dangkr_no_picture_small)
            .showImageOnLoading(R.drawable.dangkr_no_picture_small)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();


    public ShaituGridViewAdapter(ArrayList<String> sortList, CreateShaituActivity activity) {
        this.sortList = sortList;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        // With 3 paths there are 4 cells: positions 0 to 2 are images and 3 is the add cell. With
        // 9 or more paths there are exactly as many cells as paths and no add cell.
        return sortList.size() < 9 ? sortList.size() + 1 : sortList.size();
    }

    @Override
    public Object getItem(int position) {
        // This grid does not use items or ids; every cell returns null here and 0 below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh = null;
        // The add cell sits at position sortList.size(), which exists only while fewer than nine
        // paths are held.
        if (sortList.size() < 9 && position == sortList.size()) {
            final ViewHolder2 vh2 = new ViewHolder2();
            // Never tagged and never reused, so each call inflates this cell anew.
            view = LayoutInflater.from(activity).inflate(R.layout.gridview_add_image, null);
            vh2.imageView = (FilterImageView) view.findViewById(R.id.imageView);
            vh2.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ShaituImagActivity.class);
                    // The requestType extra goes to ShaituImagActivity, and its result comes back
                    // to the activity's onActivityResult with request code 2.
                    intent.putExtra("requestType", "apply_action");
                    activity.startActivityForResult(intent, 2);
                }
            });
        } else {
            if (view == null || view.getTag() == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.upload_image_item, null);
                vh.imageView = (FilterImageView) view.findViewById(R.id.imageView);
                vh.deleteImg = (ImageView) view.findViewById(R.id.delete_img);
                view.setTag(vh);
            } else {
                // A recycled view with a tag holds a ViewHolder. A view from the add cell
                // carries no tag and is inflated anew above.
                vh = (ViewHolder) view.getTag();
            }
            if (position < sortList.size() && sortList != null) {
                    ImageLoader.getInstance().displayImage("file://" + sortList.get(position), vh.imageView, options);
                    vh.deleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyDataSetChanged();
                        }
                    });
            }
        }
        return view;
    }

    class ViewHolder {
        FilterImageView imageView;
        ImageView deleteImg;
    }

    class ViewHolder2 {
        FilterImageView imageView;
    }
}
