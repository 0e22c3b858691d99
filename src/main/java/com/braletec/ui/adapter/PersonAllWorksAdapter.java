/*
 * Shows the photos of the first result entry as a list of images loaded with xUtils. Rows come
 * from the first element's createActivityPhotoes list, and any other results are never shown. The
 * constructor starts from a new empty list, so there are no rows until setResultListBeanList swaps
 * in a list. Clicks are passed to the listener with the photo's position.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.ActionThreeBean;
import com.braletec.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PersonAllWorksAdapter extends RecyclerView.Adapter  {
    Context context ;
    List<ActionThreeBean.ResultListBean> resultListBeanList ;
    /**
     * One ImageOptions built in the constructor and shared by every bind.
     */
    private ImageOptions options;
    private OnItemClickListener onItemClickListener;


    public List<ActionThreeBean.ResultListBean> getResultListBeanList() {
        return resultListBeanList;
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference only. The rows change once the RecyclerView asks for the count
     * and binds again.
     */
    public void setResultListBeanList(List<ActionThreeBean.ResultListBean> resultListBeanList) {
        this.resultListBeanList = resultListBeanList;
    }

    /**
     * The list argument is not stored; the field starts as a new empty ArrayList.
     */
    public PersonAllWorksAdapter(Context context, List<ActionThreeBean.ResultListBean> resultListBeanList){
        this.context= context;
        this.resultListBeanList = new ArrayList<ActionThreeBean.ResultListBean>();
        // Memory caching is off, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        // bg_photo is shown while loading and when loading fails.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the root's XML layout params, so full-width and
        // wrap-height params are set explicitly on the next lines.
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_works, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        RecyclerView.ViewHolder mViewHolder = new PersonViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        PersonViewHolder personViewHolder = (PersonViewHolder)holder;
        // The position indexes the photo list of result 0, not the results list. Example: with
        // results [A, B] where A has 5 photos, positions 0 to 4 show A's photos and B is ignored.
        x.image().bind(personViewHolder.workImageView,resultListBeanList.get(0).getCreateActivityPhotoes().get(position).getAccessory().getAppUrl(),options);

            personViewHolder.workImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked when the click happens, so it can be set after rows
                    // are bound.
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(v,position);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        // An empty results list gives 0 rows. Otherwise the count is the number of photos in the
        // first result.
        return resultListBeanList.size()!=0?resultListBeanList.get(0).getCreateActivityPhotoes().size():0 ;
    }


    public class PersonViewHolder extends RecyclerView.ViewHolder {
        ImageView workImageView ;

        public PersonViewHolder(View itemView) {
            super(itemView);
            workImageView = (ImageView) itemView.findViewById(R.id.work_imageview);
        }
    }
}
