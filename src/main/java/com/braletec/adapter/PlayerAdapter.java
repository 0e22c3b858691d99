/*
 * Shows a list of user entries in a RecyclerView. Each row has a head photo, five text fields and,
 * when the adapter's type is "01", a work picture. Picture paths go through getImageURL, which
 * puts the picture host in front of relative paths. They then go through xUtils with one shared
 * option set that also sets each request's cache and timeouts. A click callback, if set before
 * binding, is attached to the head photo and receives the bound position and that ImageView.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.PlayerBean;
import com.braletec.inter.OnClickInterface;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PlayerBean.PhPhoneUserListEntity> mList;
    private Context mContext;
    private LayoutInflater mInflager;
    private ImageOptions options;
    private OnClickInterface mOnClickListener;
    /**
     * Compared with "01" on every bind, so it must not be null.
     */
    private String type;

    public void setOnItemClickLitener(OnClickInterface mOnItemClickLitener) {
        this.mOnClickListener = mOnItemClickLitener;
    }

    public PlayerAdapter(List<PlayerBean.PhPhoneUserListEntity> mList, Context context, String type) {
        this.mList = mList;
        this.mContext = context;
        this.mInflager = LayoutInflater.from(context);
        this.type = type;
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setCrop(true)
                .setUseMemCache(true)
                .setSize(150, 0)
                .setSquare(false)
                .setParamsBuilder(new ImageOptions.ParamsBuilder() {
                    @Override
                    public RequestParams buildParams(RequestParams params, ImageOptions options) {
                        // The cast applies before the division. A heap limit of 201326592 bytes
                        // gives 201326592 / 3 = 67108864 bytes of cache. A limit above
                        // Integer.MAX_VALUE wraps when it is cast.
                        params.setCacheSize((int) Runtime.getRuntime().maxMemory() / 3);
                        // Cached responses count as fresh for 30 000 ms, and a connection attempt
                        // gives up after 5 000 ms.
                        params.setCacheMaxAge(30 * 1000);
                        params.setConnectTimeout(5 * 1000);
                        return params;
                    }
                })
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent loses the params of the XML root. So full width, wrapped height
        // and a bottom margin of dip2px(10) are set next to space the rows apart.
        View v = mInflager.inflate(R.layout.player_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        BraletecApp.newInstance();
        lp.setMargins(0, 0, 0, BraletecApp.dip2px(10));
        v.setLayoutParams(lp);
        RecyclerView.ViewHolder viewHolder = new PlayerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        PlayerBean.PhPhoneUserListEntity entity = mList.get(position);
        final PlayerViewHolder holder = (PlayerViewHolder) viewHolder;

        bindGroupItem(entity, holder.user_img, holder.user_nickname, holder.user_name, holder.user_phone, holder.user_email, holder.user_address, holder.user_work, holder.ll_work);
        if (mOnClickListener != null) {
            holder.user_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bound position and the head photo view that was tapped.
                    mOnClickListener.onClick(position, holder.user_img);

                }
            });
        }
    }

    /**
     * A url without the picture host gets the host and a slash in front, so a/b.jpg becomes the
     * host URL followed by /a/b.jpg. A url that already holds the host is returned unchanged. A
     * null url throws on contains.
     */
    private String getImageURL(String url) {
        if (!url.contains("http://www.picture-host.example")) {
            url = "http://www.picture-host.example/" + url;
        }
        return url;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    void bindGroupItem(PlayerBean.PhPhoneUserListEntity entity, ImageView user_img, TextView user_nickname, TextView user_name, TextView user_phone, TextView user_email, TextView user_address, ImageView user_work, LinearLayout ll_work) {
        x.image().bind(user_img, getImageURL(entity.getPpuHeadPhoto()),options);
        // Appending "" turns a null value into the text "null" instead of failing.
        user_nickname.setText(entity.getPpuNickname() + "");
        user_name.setText(entity.getPpuName() + "");
        user_phone.setText(entity.getPpuPhone() + "");
        user_email.setText(entity.getPpuEmail() + "");
        user_address.setText(entity.getPpuAddress() + "");
        // Only type "01" shows and loads the work picture. Any other type hides that row with
        // GONE, so it takes no space.
        if (type.equals("01")) {
            ll_work.setVisibility(View.VISIBLE);
            x.image().bind(user_work, getImageURL(entity.getPhUrl()),options);
        } else {
            ll_work.setVisibility(View.GONE);
        }
    }


    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        TextView user_nickname, user_name, user_phone, user_email, user_address;
        ImageView user_work;
        LinearLayout ll_work;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            user_img = (ImageView) itemView.findViewById(R.id.user_img);
            user_nickname = (TextView) itemView.findViewById(R.id.user_nickname);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            user_phone = (TextView) itemView.findViewById(R.id.user_phone);
            user_email = (TextView) itemView.findViewById(R.id.user_email);
            user_address = (TextView) itemView.findViewById(R.id.user_address);
            user_work = (ImageView) itemView.findViewById(R.id.user_work);
            ll_work = (LinearLayout) itemView.findViewById(R.id.ll_work);
        }
    }
}
