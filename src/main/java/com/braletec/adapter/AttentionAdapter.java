/*
 * Shows the user's followed accounts in a ListView, each row with an avatar, a name and a follow
 * button that can unfollow or follow again. getView binds each row and attaches a MyBtnClick that
 * carries the row's position and holder. A click shows the shared WaitDialog and sends a cancel or
 * add request through XUtilsParams. The reply lands in cancelAttentionCallback or
 * addAttentionCallback, which dismiss the dialog and then restyle the button or drop the row from
 * mList. Requests are sent only while infos is non-null.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.bean.AddAttention;
import com.braletec.bean.IsAttention;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyAttentionData;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.WaitDialog;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AttentionAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so a successful cancel removes the entry from the caller's
     * own list too.
     */
    List<MyAttentionData> mList;
    Context mContext;
    /**
     * One dialog is shared by every row: onClick shows it, and the add or cancel callback
     * dismisses it.
     */
    WaitDialog dialog;
    ImageOptions options;
    LayoutInflater inflate;
    /**
     * One flag covers all rows rather than one per row: onClick reads it to choose cancel (true)
     * or add (false), and the callbacks write it. It starts true, so the first click on any row
     * sends a cancel.
     */
    boolean isAttention = true;
    /**
     * Only ever checked for null before a request is sent; its contents are not read in this
     * class.
     */
    List<LoginInfoDate> infos;


    public AttentionAdapter(Context mContext, List<MyAttentionData> mList, List<LoginInfoDate> infos) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.infos = infos;
        dialog = new WaitDialog(mContext);
        inflate = LayoutInflater.from(mContext);
        // Avatars decode as RGB_565, get rounded corners of radius 15, fade in, show the loading
        // drawable until ready, and are requested with width 0 and height 300.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setRadius(15)
                .setFadeIn(true)
                .setSize(0, 300)
                .setLoadingDrawableId(R.drawable.lodings)
                .build();
    }


    @Override
    public int getCount() {
        // Follows mList directly, so removing an entry and calling notifyDataSetChanged shrinks
        // the list by one row.
        return mList.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    class ViewHolder {
        ImageView user_img;
        TextView user_name;
        Button btn_attention;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh;
        // A fresh row inflates the layout and caches its three views in the tag, while a recycled
        // row takes the cached holder back. Inflating without a parent means the item root's
        // layout_ attributes are not applied.
        if (view == null) {
            view = inflate.inflate(R.layout.attention_item, null);
            vh = new ViewHolder();
            vh.user_img = (ImageView) view.findViewById(R.id.user_img);
            vh.user_name = (TextView) view.findViewById(R.id.user_name);
            vh.btn_attention = (Button) view.findViewById(R.id.btn_attention);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        Log.i("TAG", "getView: " + mList.toString());

        XUtilsParams.getInstance();
        String imageUrl = "http://www.photo-host.example/" + mList.get(position).getPufFollowingLogo();
        TLog.log(imageUrl);
        vh.user_img.setTag(imageUrl);

        TLog.log("imageUrl" + imageUrl);
        x.image().bind(vh.user_img, imageUrl, options);

        vh.user_name.setText(mList.get(position).getPufFollowingName());
        // Every bind sets a new listener that replaces the one from the view's previous row, so a
        // click on a recycled view acts on its current position.
        vh.btn_attention.setTag(position);
        vh.btn_attention.setOnClickListener(new MyBtnClick(position, vh));

        return view;
    }

    /**
     * Keeps the position and holder captured at bind time; the holder's button is what the reply
     * callback later restyles.
     */
    class MyBtnClick implements View.OnClickListener {
        int position;
        ViewHolder vh;

        public MyBtnClick(int position, ViewHolder vh) {
            super();
            this.position = position;
            this.vh = vh;
        }

        @Override
        public void onClick(View v) {
            Log.i("TAG", position + "点击了");
            // The true branch cancels using the entry's own id, and the false branch adds using
            // the entry's follower and following ids, logos and names.
            if (isAttention) {
                // The dialog is not cancelable while a request is in flight; the reply callbacks
                // dismiss it on both success and error.
                dialog.setText("正在取消关注，请稍等...");
                dialog.setCancelable(false);
                dialog.show();

                if (infos != null) {
                    Log.i("TAG", "取消关注用户id" + mList.get(position).getPufId());
                    XUtilsParams.getInstance().CancelAttentionReq(new cancelAttentionCallback(vh.btn_attention, position), mList.get(position).getPufId());
                } else {
                    Toast.makeText(mContext, "用户信息未找到:info=null", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            } else {
                dialog.setText("正在关注，请稍等...");
                dialog.setCancelable(false);
                dialog.show();
                if (infos != null) {
                    XUtilsParams.getInstance().AddAttentionReq(
                            new addAttentionCallback(vh.btn_attention, position),
                            mList.get(position).getPufFollowerId(),
                            mList.get(position).getPufFollowerLogo(),
                            mList.get(position).getPufFollowerName(),
                            mList.get(position).getPufFollowingId(),
                            mList.get(position).getPufFollowingLogo(),
                            mList.get(position).getPufFollowingName());
                } else {
                    Toast.makeText(mContext, "用户信息未找到info=null", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        }
    }


    class isAttentionCallbac extends SimpleCallback {

        Button btn;
        String poi;

        public isAttentionCallbac(Button btn, String poi) {
            super();
            this.btn = btn;
            this.poi = poi;
        }

        @Override
        public void onSuccess(String result) {


            Gson gson = new Gson();
            IsAttention is_Attention = gson.fromJson(result, IsAttention.class);
            Log.i("TAG", "onSuccess: " + result + is_Attention.getMsg());


            if (is_Attention.isSuccess()) {
                if (is_Attention.getMsg().equals("已关注")) {
                    Log.i("TAG", "tag: " + result + is_Attention.getMsg());
                    isAttention = new Boolean(true);
                    btn.setText("已关注");
                    btn.setBackgroundResource(R.drawable.longbtn_gray_bg);
                } else {
                    isAttention = new Boolean(false);
                    btn.setText("关注");
                    btn.setBackgroundResource(R.drawable.longbtn_unpressed_bg);
                }
            } else {
                Toast.makeText(mContext, is_Attention.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.i("TAG", ex.getMessage() + "------" + ex.toString() + "--------- 查询是否关注");
        }
    }

    /**
     * Handles the add reply. On success it marks the button as followed and sets the shared flag
     * to true. On a failed result or a network error it shows the server message or the exception
     * text.
     */
    class addAttentionCallback extends SimpleCallback {

        Button btn;
        int posi;

        public addAttentionCallback(Button btn, int posi) {
            super();
            this.btn = btn;
            this.posi = posi;
        }

        @Override
        public void onSuccess(String result) {

            // Dismissed before parsing, so the dialog closes whatever the result says.
            dialog.dismiss();

            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);
            if (attention.isSuccess()) {
                isAttention = new Boolean(true);
                btn.setText("已关注");
                Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                Log.i("TAG", "关注了" + posi);
                btn.setBackgroundResource(R.drawable.longbtn_gray_bg);
            } else {
                Toast.makeText(mContext, "关注失败" + attention.getMsg(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            dialog.dismiss();
            TLog.log(ex.toString() + ex.getMessage());

            Toast.makeText(mContext, "关注失败" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the cancel reply. A successful result removes the entry at the position captured at
     * click time and refreshes the list. A failed result is shown as already cancelled.
     */
    class cancelAttentionCallback extends SimpleCallback {

        Button btn;
        int posi;

        public cancelAttentionCallback(Button btn, int posi) {
            super();
            this.btn = btn;
            this.posi = posi;
        }

        @Override
        public void onSuccess(String result) {
            Log.i("TAG", result);
            dialog.dismiss();
            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);
            if (attention.isSuccess()) {
                Log.i("TAG", "取消关注了" + posi);
                // Removal shifts later entries down by one; for example, removing index 2 of 5
                // leaves 4 rows, with the old index 3 now at 2. notifyDataSetChanged then rebinds
                // them with new listeners.
                mList.remove(posi);
                notifyDataSetChanged();
            } else {
                Toast.makeText(mContext, "您已经取消关注了哦~请不要重复操作", Toast.LENGTH_SHORT).show();
                Log.i("TAG", "quxiaoguanzhu " + attention.getMsg());
                dialog.dismiss();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            // Network and parsing failures end here, and the dialog is dismissed after the toast.
            Toast.makeText(mContext, "取消关注失败" + ex.getMessage() + "error", Toast.LENGTH_SHORT).show();
            Log.i("TAG", ex.toString() + ex.getMessage());
            dialog.dismiss();
        }
    }

}
