/*
 * Shows one row per entry in users, each with an avatar, a name, a signature, a follow button and
 * a nine-grid of photo covers. Three lists run in parallel by position: users gives the row, plist
 * the grid covers and isFollow the follow flag. Because of this, isFollow, and plist when it is
 * not null, must be at least as long as users. Taps are forwarded to a HuaLangItemOnClick, and a
 * follow tap also flips the flag held in isFollow.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.HuaLangBean;
import com.braletec.inter.HuaLangItemOnClick;
import com.braletec.widget.CircleImageView;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.LGNineGrideViewTuku;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class NewPaintedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private List<HuaLangBean.UsersBean> users;
	private List<List<HuaLangBean.PlistBean>> plist;
	private LayoutInflater mInflager;
	private ImageOptions optionss;
	private List<String> mUrls = new ArrayList<>();    // 九宫格图片集
	private int size;    // 头像像素宽高
	private List<Integer> isFollow;
	private HuaLangItemOnClick mHuaLangItemOnClick;
	/**
	 * Holds the follow flag of the most recently bound row and is overwritten on every bind.
	 */
	int mFollow;

	public void setHuaLangItemOnClick(HuaLangItemOnClick mHuaLangItemOnClicks) {
		this.mHuaLangItemOnClick = mHuaLangItemOnClicks;
	}

	public NewPaintedAdapter(Context mContext, List<HuaLangBean.UsersBean> users, List<List<HuaLangBean.PlistBean>> plist, List<Integer> isFollow) {
		this.mContext = mContext;
		mInflager = LayoutInflater.from(this.mContext);
		this.users = users;
		this.plist = plist;
		this.isFollow = isFollow;
		optionss = new ImageOptions.Builder()
				.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
				.setFadeIn(true)
				.setCircular(true)
				.setConfig(Bitmap.Config.RGB_565)
				.setLoadingDrawableId(R.drawable.bg_photo)//加载中默认显示图片
				.setFailureDrawableId(R.drawable.bg_photo)//加载失败后默认显示图片
				.build();
		size = DensityUtil.dip2px(mContext.getApplicationContext(), 40);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mInflager.inflate(R.layout.newpainte_layout, null);
		RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
		// users.get runs before the null test on users, so users itself must not be null; a row
		// without a gallery is hidden and returns early.
		if (users.get(position).getGallery() == null || users == null) {
			holder.itemView.setVisibility(View.INVISIBLE);
			return;
		}
		holder.itemView.setVisibility(View.VISIBLE);
		Glide.with(mContext).load(users.get(position).getGallery().getCover().getXxappUrl()).dontAnimate().placeholder(R.drawable.nav_icon_avatar).error(R.drawable.nav_icon_avatar).into(holder.mImageView);
		// A null info or name falls back to fixed placeholder text.
		holder.sign.setText(users.get(position).getGallery().getInfo() == null ? "个性签名" : users.get(position).getGallery().getInfo());
		holder.name.setText(users.get(position).getGallery().getName() == null ? "库粉" : users.get(position).getGallery().getName());
		// mUrls is a single list shared by all rows; it is cleared and refilled on each bind
		// before being handed to the grid.
		mUrls.clear();
		mFollow = isFollow.get(position);
		// A flag of 0 shows the orange follow style; any other value shows the grey followed
		// style.
		if (mFollow == 0) {
			holder.attention.setText("关注");
			holder.attention.setBackgroundResource(R.drawable.corners_5_solid_white_stroke_1_orange);
			holder.attention.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else {
			holder.attention.setText("已关注");
			holder.attention.setBackgroundResource(R.drawable.corners_5_solid_white_stroke_1_gray);
			holder.attention.setTextColor(mContext.getResources().getColor(R.color.action_name));
		}
		// A null plist or a null entry leaves the grid empty for this row.
		if (plist != null && plist.get(position) != null) {
			for (int i = 0; i < plist.get(position).size(); i++) {
				mUrls.add(plist.get(position).get(i).getCoverPath().getXappUrl());
			}
		}
		holder.LgView.setUrls(mUrls);

		// These three listeners are attached only if the callback was set before binding. The
		// avatar listener below is always attached and checks for the callback on each tap
		// instead.
		if (mHuaLangItemOnClick != null) {
			holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHuaLangItemOnClick.ItemOnClick(position, users);
				}
			});
			holder.LgView.setOnItemClickListener(new LGNineGrideViewTuku.OnItemClickListener() {
				@Override
				public void onClickItem(int positions, View view) {
					mHuaLangItemOnClick.ItemOnClick(position, users);
				}
			});
			holder.attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback runs first and sees the old flag. The flip afterwards turns 0
					// into 1 and any other value into 0. The button text is not changed here, so
					// the callback receives the TextView in order to update it.
					mHuaLangItemOnClick.AttentionOnClick(position, users, isFollow, holder.attention);
					isFollow.set(position, isFollow.get(position) == 0 ? 1 : 0);
				}
			});
		}
		holder.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHuaLangItemOnClick != null) {
					mHuaLangItemOnClick.ItemHeadOnClick(position, users);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// The row count comes from users alone.
		return users.size();
	}

	public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
		CircleImageView mImageView;
		LGNineGrideViewTuku LgView;
		TextView sign, name, attention;
		RelativeLayout mRelativeLayout;

		public ActivitiesViewHolder(View view) {
			super(view);
			LgView = (LGNineGrideViewTuku) view.findViewById(R.id.lgview);
			mImageView = (CircleImageView) view.findViewById(R.id.shot_avatar);
			name = (TextView) view.findViewById(R.id.shot_name);
			sign = (TextView) view.findViewById(R.id.shot_sign);
			attention = (TextView) view.findViewById(R.id.tv_attention);
			mRelativeLayout = (RelativeLayout) view.findViewById(R.id.relative_view);
		}
	}
}
