/*
 * Fills a list of goods rows from DataBean items and turns taps on a row into navigation and
 * network calls. getView inflates or recycles a row, binds title, image, price, date, use count
 * and sale count, and attaches three listeners. A row tap opens a detail screen chosen by kind.
 * The edit button requests image details, and detailBack turns the answer into an
 * AlterDetailActivity launch. The withdraw button shows MyDeletetDialog, whose confirm path goes
 * through deleteTheItem to getDataCallback, which shrinks the caller's list in place on success.
 */
package com.braletec.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.AlterDetailActivity;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.app.BraletecApp;
import com.braletec.bean.DetailJingjiaBean;
import com.braletec.bean.GoodsManagerDataBean2;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 列表的适配器。
 */
public class GoodsManagerKindAdapter extends BaseAdapter {


    /**
     * Used to inflate rows, read colors, show toasts and start activities. MyDeletetDialog casts
     * it to Activity, so it must be one.
     */
    private Context mContext;
    /**
     * Held by reference, not copied: getCount and getView read it, and getDataCallback removes
     * from it, so the caller sees withdrawals too.
     */
    private List<GoodsManagerDataBean2.DataBean> list;
    /**
     * Sent with every edit-button detail request.
     */
    private String ppuid;
    /**
     * Built once in the constructor and reused for every row's image load.
     */
    private ImageOptions options;
    /**
     * Overwritten on each getView call, so it only ever holds the most recently bound item. The
     * listeners read list by position instead.
     */
    private GoodsManagerDataBean2.DataBean data;
    /**
     * Fixed per adapter. The value "2" hides the edition area on every row.
     */
    private final String power;
    /**
     * Numeric text parsed at each tap: 2 means flat price, 3 special price, 4 bidding, and any
     * other value, including 5, free.
     */
    private final String kind;
    /**
     * A single shared request helper used for both the detail lookup and the withdraw call.
     */
    public static XUtilsParams xUtilsParams = XUtilsParams.getInstance();

    public GoodsManagerKindAdapter(Context context, List<GoodsManagerDataBean2.DataBean> list, String ppuid, String power, String kind) {
        this.mContext = context;
        this.list = list;
        this.ppuid = ppuid;
        this.power = power;
        this.kind = kind;

        // Placeholder drawn with FIT_XY, fade-in on load, cropping and memory caching are set
        // before the size.
        ImageOptions.Builder set = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setCrop(true)
                .setUseMemCache(true);
        BraletecApp.newInstance();
        // Width is 50dp converted to pixels and height is 0. RGB_565 stores 2 bytes per pixel
        // instead of 4 for ARGB_8888, halving bitmap memory. The same drawable serves while
        // loading and on failure.
        ImageOptions build = set.setSize(BraletecApp.dip2px(50), 0)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();
        options = build;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 显示列表
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated and its views looked up only when the list has no view to recycle.
        // Recycled rows fetch their holder from the tag instead of searching views again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goodsmanager_kind_item, null);
            holder = new ViewHolder(convertView);
            /**
             * 当前的View对象，赋予一个标记内容，这个Tag里面可以放任意的内容。在这里放一个ViewHolder对象。
             */
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every widget below is set on every call, because a recycled row still shows the previous
        // item's values.
        data = list.get(position);
        // Captured as final so the row-tap and withdraw listeners keep the id of the item bound
        // here.
        final String picId = data.getPskpPicId();

        holder.goodslistKindItemName.setText(data.getPskpTitle());
        String picpath;
        // A path that already contains the site address is used unchanged. A relative one such as
        // img/a.jpg gets the address and a slash put in front.
        if (data.getPskpPicPath().contains("http://www.photo-market.example")) {
            picpath = data.getPskpPicPath();
        } else {
            picpath = "http://www.photo-market.example/" + data.getPskpPicPath();
        }

        /**
         * 加载图片
         */
        x.image().bind(holder.goodslistKindItemImage, picpath, options);
        holder.goodslistKindItemPrice.setText(data.getPskpMaxPrice() + "");
        // Concatenating with an empty string turns the value into text. A 19-character timestamp
        // keeps its first 10 characters, and shorter text is shown whole.
        String time = data.getPskpStartTime() + "";
        if (time.length() >= 10) {
            time = time.substring(0, 10);
        }
        holder.goodslistKindItemTime.setText(time + "");
        String pskpUseCount = data.getPskpUseCount() + "";
        // When the count concatenates to the text null, the field is left blank instead of showing
        // that word.
        holder.goodslistKindItemEdition.setText((pskpUseCount != "null" && !pskpUseCount.equals("null")) ? pskpUseCount : "");
        // INVISIBLE hides the state label but keeps its space in the layout.
        holder.goodslistKindItemState.setVisibility(View.INVISIBLE);

        // Only ever hides the area. Since power never changes, every row gets the same result.
        if (power.equals("2")) {
            //权限为2时隐藏版次区域。
            holder.ll_edition.setVisibility(View.GONE);
        }

        // A count of 3 gives the text 已出售3次.
        int NUM = data.getPskpSellSuccessNum();
        String num_str = "已出售" + NUM + "次";
        holder.goodslistKindItemFrequency.setText(num_str);
        holder.goodslistKindItemFrequency.setTextColor(mContext.getResources().getColor(R.color.color2));

        /**
         * 编辑按钮的监听
         */
        holder.goodslistKindItemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the list at click time. The reply goes to the shared
                // detailBack callback.
                String imageId = list.get(position).getPskpPicId();
                xUtilsParams.ImageDetailReq(detailBack, imageId, ppuid);
            }
        });

        /**
         * 撤回按钮的监听
         */
        holder.goodslistKindItemGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log("撤回" + picId);
                // Constructing the dialog is enough to show it. The position is handed on for the
                // eventual deletion.
                MyDeletetDialog myDeletetDialog = new MyDeletetDialog(mContext, position);
            }
        });


        /**
         * 跳转到详情的界面，按类型分别处理。
         */
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log("点击条目进入详情。。。");
                Intent intent;
                Bundle bundle = new Bundle();
                // kind must be numeric text, otherwise parseInt throws NumberFormatException and
                // the tap ends there.
                int int_kind = Integer.parseInt(kind);
                if (int_kind == 2) {
                    intent = new Intent(mContext, JiaoYiDetailActivity.class);
                    bundle.putString(Contacts.JIAOYI_TYPE, "平价");
                    bundle.putString("phId", picId);

                } else if (int_kind == 3) {//特价
                    intent = new Intent(mContext, JiaoYiDetailActivity.class);
                    bundle.putString(Contacts.JIAOYI_TYPE, "特价");
                    bundle.putString("phId", picId);
                } else if (int_kind == 4) {//竞价。
                    intent = new Intent(mContext, JingJiaDetailActivity.class);
                    bundle.putString(Contacts.JIAOYI_TYPE, "竞价");
                    bundle.putString("imageId", picId);
                    bundle.putString("pskpid", picId);
                    bundle.putString("jingJiaTypeId", "");
                } else {
                    intent = new Intent(mContext, JiaoYiDetailActivity.class);
                    bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
                    bundle.putString("phId", picId);
                }
                // Every branch's extras travel together under the single key "bundle".
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);


            }
        });
        return convertView;
    }


    /**
     * Holds one row's widgets so getView can reuse them. The fields are package-private so the
     * ViewBinder in this package can fill and clear them.
     */
    static class ViewHolder {
        @Bind(R.id.goodslist_kind_item_image)
        ImageView goodslistKindItemImage;
        @Bind(R.id.goodslist_kind_item_name)
        TextView goodslistKindItemName;
        @Bind(R.id.goodslist_kind_item_price)
        TextView goodslistKindItemPrice;
        @Bind(R.id.goodslist_kind_item_edition)
        TextView goodslistKindItemEdition;
        @Bind(R.id.goodslist_kind_item_time)
        TextView goodslistKindItemTime;
        @Bind(R.id.goodslist_kind_item_state)
        TextView goodslistKindItemState;
        @Bind(R.id.ll_withdraw_item)
        LinearLayout llWithdrawItem;
        @Bind(R.id.goodslist_kind_item_edit)
        TextView goodslistKindItemEdit;
        @Bind(R.id.goodslist_kind_item_goback)
        TextView goodslistKindItemGoback;
        @Bind(R.id.goodslist_kind_item_frequency)
        TextView goodslistKindItemFrequency;
        @Bind(R.id.ll_goods_edit)
        LinearLayout llGoodsEdit;
        @Bind(R.id.ll_edition)
        LinearLayout ll_edition;

        /**
         * Fills every annotated field from the given row view through that binder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getCount() {
        // Follows the live list size, so a removal followed by notifyDataSetChanged shrinks the
        // list view.
        return list.size();
    }


    /**
     * One callback shared by every edit click. The reply is JSON carrying success, data and msg
     * fields.
     */
    private Callback.CacheCallback<String> detailBack = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            // This local boolean hides the adapter's data field inside this method.
            boolean data = JsonUtils.getBooleanFromJson(result, "success");
            TLog.log("详情数据" + result);
            if (data) {
                TLog.log(result + "");
                String dataResult = JsonUtils.getStringFromJson(result, "data");
                DetailJingjiaBean.DataEntity mDetail = JsonUtils.toBean(dataResult, DetailJingjiaBean.DataEntity.class);
                String image_type = "";//商品类型
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, AlterDetailActivity.class);
                // Parsed again here because the reply arrives after the click, and the same
                // numeric rule applies.
                int int_kind = Integer.parseInt(kind);
                // pptTypeId and image_sort end up holding the same type id.
                String pptTypeId = mDetail.getPhPhotoType().getPptTypeId() + "";//sort
                String goodId = mDetail.getPhId();
                String image_name = mDetail.getPhTitle();
                String image_sort = mDetail.getPhPhotoType().getPptTypeId() + "";//分类
                String image_biaoqian = mDetail.getPhTag();
                String image_sale = mDetail.getPhSellForm();
                // These two values are later passed to putDouble, which unboxes them.
                Double image_low_price = mDetail.getPhStartPrice();
                Double image_add_price = mDetail.getPhEachNum();
                String image_starttime = mDetail.getPhBeginTime();
                String image_endtime = mDetail.getPhEndTime();
                String image_info = mDetail.getPhDesc();


                // Kinds 2, 3 and 5 share one set of extras and differ only in the label.
                if (int_kind == 3 || int_kind == 2 || int_kind == 5) {
                    /*
                    特价 平价 无偿。
                     */
                    if (int_kind == 3) {
                        image_type = "特价";
                    }
                    if (int_kind == 2) {
                        image_type = "平价";
                    }
                    if (int_kind == 5) {
                        image_type = "无偿";
                    }
                    bundle.putString("image_type", image_type);
                    bundle.putString("goodId", goodId);
                    bundle.putString("pptTypeId", pptTypeId);
                    bundle.putString("image_name", image_name);
                    bundle.putString("image_sort", image_sort);//分类
                    bundle.putString("image_biaoqian", image_biaoqian);
                    bundle.putString("image_sale", image_sale);
                    bundle.putDouble("image_low_price", image_low_price);
                    bundle.putDouble("image_add_price", image_add_price);
                    bundle.putString("image_starttime", image_starttime);
                    bundle.putString("image_endtime", image_endtime);
                    bundle.putString("image_info", image_info);
                    intent.putExtra("bundleDetail", bundle);

                } else if (int_kind == 4) {//竞价。
                    /**
                     * 判断竞价是否已结束
                     */
                    String sysNowTime = mDetail.getSysNowTime();
                    String phEndTime1 = mDetail.getPhEndTime();
                    long tlonger = StringUtils.TimeDifference(StringUtils.StringReplaceDateT(sysNowTime),
                            StringUtils.StringReplaceDateT(phEndTime1));
                    // A negative difference is treated as ended: a toast is shown and no screen
                    // opens.
                    if (tlonger < 0) {
                        Toast.makeText(mContext, "此商品已结束", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String edit_type = mDetail.getEditType();
                    // Edit types "0" and "1" fill identical extras, including edit_type itself.
                    if (edit_type.equals("0")) {
                        image_type = "竞价";
                        bundle.putString("image_type", image_type);
                        bundle.putString("goodId", goodId);
                        bundle.putString("pptTypeId", pptTypeId);
                        bundle.putString("edit_type", edit_type);
                        bundle.putString("image_name", image_name);
                        bundle.putString("image_sort", image_sort);//分类
                        bundle.putString("image_biaoqian", image_biaoqian);
                        bundle.putString("image_sale", image_sale);
                        bundle.putDouble("image_low_price", image_low_price);
                        bundle.putDouble("image_add_price", image_add_price);
                        bundle.putString("image_starttime", image_starttime);
                        bundle.putString("image_endtime", image_endtime);
                        bundle.putString("image_info", image_info);
                        intent.putExtra("bundleDetail", bundle);
                    }
                    // Any other edit type, like a kind outside 2 to 5, reaches startActivity with
                    // no bundleDetail extra.
                    if (edit_type.equals("1")) {
                        image_type = "竞价";
                        bundle.putString("image_type", image_type);
                        bundle.putString("goodId", goodId);
                        bundle.putString("pptTypeId", pptTypeId);
                        bundle.putString("edit_type", edit_type);
                        bundle.putString("image_name", image_name);
                        bundle.putString("image_sort", image_sort);//分类
                        bundle.putString("image_biaoqian", image_biaoqian);
                        bundle.putString("image_sale", image_sale);
                        bundle.putDouble("image_low_price", image_low_price);
                        bundle.putDouble("image_add_price", image_add_price);
                        bundle.putString("image_starttime", image_starttime);
                        bundle.putString("image_endtime", image_endtime);
                        bundle.putString("image_info", image_info);
                        intent.putExtra("bundleDetail", bundle);
                    }
                }

                // Runs for every success path that did not return early.
                mContext.startActivity(intent);
            } else {
                // On a false success flag, the server's msg text is shown as is.
                String msg = JsonUtils.getStringFromJson(result, "msg");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any transport failure shows the same short network-error toast and logs the
            // exception.
            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            TLog.log(ex.toString() + ex.getMessage());
        }

    };


    /**
     * 弹出对话框，由用户确认是否撤回。
     */
    public class MyDeletetDialog extends AlertDialog {
        /**
         * The builder, not this dialog's own window, produces what the user sees. The position is
         * kept final for the confirm listener.
         */
        public MyDeletetDialog(Context context, final int position) {
            super(context);
            // A context that is not an Activity fails this cast before any dialog appears.
            final Activity myActivity = (Activity) context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable, so only the two buttons can close it.
            builder.setTitle("").setMessage("确定撤回么").setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //确定
                    deleteTheItem(position);
                    // Confirm starts the withdraw request before dismissing.
                    MyDeletetDialog.this.dismiss();
                    MyDeletetDialog.this.cancel();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TLog.log("取消");
                    MyDeletetDialog.this.dismiss();
                    MyDeletetDialog.this.cancel();
                }
            });
            // Creating and showing happen inside the constructor, so a caller only needs new.
            AlertDialog ad = builder.create();
            ad.show();
        }

    }

    /**
     * 删除条目
     */
    private void deleteTheItem(int pos) {

        // Without connectivity, no request is sent and the list stays unchanged.
        if (TDevice.hasInternet()) {
            // The callback keeps the index that was tapped, and the request sends that item's
            // picture id.
            xUtilsParams.CallBackReq(new getDataCallback(pos), list.get(pos).getPskpPicId());
        } else {
            BraletecApp.showshortTost("网络错误！");
        }
    }

    /**
     * Carries the index of the row being withdrawn from the request to its reply.
     */
    private class getDataCallback extends SimpleCallback {
        int pos;

        public getDataCallback(int pos) {
            this.pos = pos;
        }

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            TLog.log("result" + result);
            try {
                Boolean success = JsonUtils.getBooleanFromJson(result, "success");
                // On success, the item at the saved index is removed and the list is redrawn.
                // Otherwise the toast says withdrawal is not allowed during the activity period.
                if (success) {
                    list.remove(pos);
                    notifyDataSetChanged();
                    BraletecApp.showshortTost("撤回成功");
                } else {
                    BraletecApp.showshortTost("在活动时间内不能进行撤回操作！");
                }
            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Connection failures show a fixed string resource.
            BraletecApp.showshortTost(R.string.error_canno_connect_server);
        }
    }


}
