/*
 * Feeds a RecyclerView a fixed ten rows, each of which fills only its nine-grid image view.
 * bindGroupItem rebuilds one shared list, mLists, from the three entries of arry and stores it in
 * the shared DataModel. It then hands that list to the row's grid, so every row shows the same
 * three images whatever its position. The holder looks up the row's child views once when the row
 * is inflated.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.widget.LGNineGrideViewTuku;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class SearchHuaLangAdapter extends RecyclerView.Adapter {
     private Context mContext;
    private LayoutInflater mInflager;
    private List<String> mGoodImgs;
    private ImageOptions option;

    /**
     * bindGroupItem reads indices 0 to 2 of this array, so it must hold at least three entries or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] arry = {"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1487246675095&di=8ba5906da4e7f40cd7ae260ca6649558&imgtype=0&src=http%3A%2F%2Fs.handu.com%2Fimages%2Fupload%2FImage%2F20141206%2F20141206105954_29076.png",
            "http://img4q.duitang.com/uploads/item/201507/09/20150709201005_CA5PM.jpeg",
            "http://img3.duitang.com/uploads/item/201505/07/20150507183935_freXy.thumb.700_0.jpeg"};
    /**
     * One model shared by every row; it holds a reference to mLists rather than a copy.
     */
    private SearchHuaLangAdapter.DataModel mDataModel = new SearchHuaLangAdapter.DataModel();
    /**
     * Cleared and refilled on every bind, so all rows are given this same list object.
     */
    private List<String> mLists = new ArrayList<>();
    private ImageOptions options;

    public SearchHuaLangAdapter(Context context) {
        mContext = context;
        mInflager = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflager.inflate(R.layout.search_hualang_item, null);
        SearchHuaLangViewHolder mViewHolder = new SearchHuaLangViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchHuaLangViewHolder mHolder= (SearchHuaLangViewHolder) holder;
        // The views and position are forwarded, but bindGroupItem only touches the grid, and its
        // output does not depend on position.
        bindGroupItem(mHolder.shot_name,mHolder.shot_names ,mHolder.shot_avatar,mHolder.LgView,mHolder.tv_attention ,position);
    }

    /**
     * Rebuilds mLists as [arry[0], arry[1], arry[2]] and passes it to the grid through mDataModel.
     * For position 0 or position 9 the grid gets the same three URLs in the same order.
     */
    void bindGroupItem(TextView shot_name, TextView shot_names, ImageView shot_avatar, LGNineGrideViewTuku myLgView, TextView tv_attention, int position){
        mLists.clear();
        for (int i=0;i<3;i++){
            mLists.add(arry[i]);
            // Sets the same list reference on each pass; after the loop the model points at mLists
            // holding all three URLs.
            mDataModel.setUrls(mLists);
        }
        myLgView.setUrls(mDataModel.getUrls());
        myLgView.setOnItemClickListener(new LGNineGrideViewTuku.OnItemClickListener() {
            @Override
            public void onClickItem(int pos, View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten and is not tied to any data list.
        return 10;
    }

    class SearchHuaLangViewHolder extends RecyclerView.ViewHolder {
        TextView shot_name;
        TextView shot_names;
        TextView tv_attention;
        RelativeLayout mRelativeLayout;
        ImageView shot_avatar;
        LGNineGrideViewTuku LgView;

        public SearchHuaLangViewHolder(View view) {
            super(view);
            tv_attention = (TextView) view.findViewById(R.id.tv_attention);
            shot_name = (TextView) view.findViewById(R.id.shot_name);
            shot_names = (TextView) view.findViewById(R.id.shot_names);
            shot_avatar = (ImageView) view.findViewById(R.id.shot_avatar);
            LgView = (LGNineGrideViewTuku) view.findViewById(R.id.lgview);
        }
    }
    /**
     * setUrls keeps the caller's list by reference, so a later mLists.clear() also empties what
     * getUrls returns.
     */
    private class DataModel {
        private List<String> urls;

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls){
            this.urls = urls;
        }
    }
}
