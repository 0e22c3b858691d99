/*
 * Single-choice list of report reasons. str holds the chosen reason text and starts as a
 * placeholder message. selectedPosition defaults to 0, so binding row 0 makes its text the
 * selection. Every bound holder is kept in viewHolderList, which lets a tap repaint all of them
 * directly without calling notify methods.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Returned by getStr until the row at selectedPosition has been bound or any row has been
     * tapped.
     */
    String str = "没有选择原因";

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    /**
     * Grows only with distinct holders. Because RecyclerView reuses holders, its size is bounded
     * by how many holders were ever created.
     */
    List<MyViewHolder> viewHolderList;
    List<String> list;
    /**
     * Survives scrolling, so a row bound later at this position is drawn highlighted again.
     */
    int selectedPosition = 0;

    public ReportAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        viewHolderList = new ArrayList<>();
    }

    public List<String> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for rows to redraw.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attach=false keeps the item root's XML layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_recyclerview, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The tag holds the bind position. The click loop compares it against the tapped position
        // to find the holder that currently shows that row.
        myViewHolder.itemView.setTag(position);
        // Each holder is stored once, when it is first bound.
        if (!viewHolderList.contains(myViewHolder)) {
            viewHolderList.add(myViewHolder);
        }
        // Binding the selected position highlights it and makes its text the selection; other
        // rows are shown unselected.
        if (position == selectedPosition) {

            myViewHolder.imageView.setBackgroundResource(R.mipmap.icon_jubao_dian);
            myViewHolder.linearLayout.setBackgroundResource(R.drawable.button_shape_pressed);
            myViewHolder.textView.setTextColor(Color.WHITE);
            setStr(list.get(position));
        } else {
            myViewHolder.imageView.setBackgroundResource(R.mipmap.icon_jubao_weidian);
            myViewHolder.linearLayout.setBackgroundResource(R.drawable.button_shape_nopressed);
            myViewHolder.textView.setTextColor(Color.BLACK);
        }
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the selection lets later binds redraw it. For example, tapping row 2
                // sets selectedPosition to 2 and str to list.get(2).
                selectedPosition = position;
                str = list.get(position);
                TLog.log("onSuccess: 举报图片-公共:  " + position);
                // Resets every stored holder to unselected, then highlights the one currently
                // bound to the tapped position.
                for (int i = 0; i < viewHolderList.size(); i++) {
                    viewHolderList.get(i).imageView.setBackgroundResource(R.mipmap.icon_jubao_weidian);
                    viewHolderList.get(i).linearLayout.setBackgroundResource(R.drawable.button_shape_nopressed);
                    viewHolderList.get(i).textView.setTextColor(Color.BLACK);
                    // Tags are Integers, and position is autoboxed, so equals compares values. A
                    // recycled holder had its tag rewritten at its latest bind, so only one holder
                    // matches.
                    if (viewHolderList.get(i).itemView.getTag().equals(position)) {

                        viewHolderList.get(i).imageView.setBackgroundResource(R.mipmap.icon_jubao_dian);
                        viewHolderList.get(i).linearLayout.setBackgroundResource(R.drawable.button_shape_pressed);
                        viewHolderList.get(i).textView.setTextColor(Color.WHITE);

                    }
                }

            }
        });

        // The text is set on every bind, because a recycled holder still shows its previous row's
        // text.
        myViewHolder.textView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // list must be non-null; unlike some sibling adapters, there is no null check here.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView imageView;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.item_report);
            imageView = (ImageView) itemView.findViewById(R.id.item_report_ima);
            textView = (TextView) itemView.findViewById(R.id.item_report_tex);
        }
    }
}
