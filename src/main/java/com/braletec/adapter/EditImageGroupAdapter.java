/*
 * Backs a grid for editing a group of at most nine images. Each EditImage gets a thumbnail cell
 * with a delete button. While there are fewer than nine images, one extra "add" cell follows them;
 * tapping it opens ShowImageLibrary and finishes the current activity. Deleting removes the entry
 * both from the adapter's list and, at the same index, from LocalImageHelper's checked items, then
 * refreshes the grid. The two view types keep the add cell's view from being recycled as an image
 * cell.
 */
package com.braletec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.braletec.R;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.bean.EditImage;
import com.braletec.utils.ImageLoaderUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.widget.FilterImageView;

import java.util.List;

public class EditImageGroupAdapter extends BaseAdapter {

	Context mContext ;
	List<EditImage> files;
	DisplayImageOptions options ;


	public EditImageGroupAdapter(List<EditImage> files, Context mContext,
								 DisplayImageOptions options) {
		super();
		this.files = files;
		this.mContext = mContext;
		this.options = options;
	}

	@Override
	public int getCount() {

		// With 3 images this gives 4 cells, the last being the add cell; with 9 it gives 9 cells
		// and no add cell.
		if (files.size() < 9) {
			return files.size() + 1;
		} else {
			return files.size();
		}

	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks only the trailing add cell, e.g. position 3 when there are 3 images.
		return (files.size() < 9 && position == files.size()) ? 1 : 0;
	}



	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// The add cell is inflated anew on every call; its convertView is never reused.
		if (files.size() < 9 && position == files.size()) {

			ViewHolder2 vh2 = new ViewHolder2();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_add_image, null);
			vh2.imageView = (FilterImageView) convertView.findViewById(R.id.imageView);
			//跳转到本地相册
			vh2.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ShowImageLibrary.class);
					// The cast requires the adapter's context to be an Activity. Finishing it
					// right after starting the library closes the editor behind the library.
					Activity act = (Activity) mContext;
					act.startActivity(intent);
					act.finish();
				}
			});
		} else {

			ViewHolder vh;
			// Image cells reuse a recycled view and its tagged holder when one is supplied.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.upload_image_item, null);
				vh.imageView = (FilterImageView) convertView.findViewById(R.id.imageView);
				vh.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			if (position < files.size() && files != null) {

				// The thumbnail path is joined to the host it is stored on.
				ImageLoaderUtils.loadImage(files.get(position).getPhHostAddress() + files.get(position).getPhThumbnailUrl(), vh.imageView);

				//删除
				vh.deleteImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						// Uses the position captured at bind time. The same position is removed
						// from LocalImageHelper's checked items, so the two collections must line
						// up index for index.
						files.remove(position);
						//将本地相册已选中的图片删除掉
						LocalImageHelper.getInstance().getCheckedItems().remove(position);
						// getCount is evaluated again, so deleting one image out of nine brings
						// the add cell back.
						EditImageGroupAdapter.this.notifyDataSetChanged();
					}
				});

			}
		} return convertView;
	}


	/**
	 * Views of one image cell: the thumbnail and its delete button.
	 */
	class ViewHolder
	{
		FilterImageView imageView ;
		ImageView deleteImg;
	}

	
	class ViewHolder2{
		FilterImageView imageView ;
	}
}
