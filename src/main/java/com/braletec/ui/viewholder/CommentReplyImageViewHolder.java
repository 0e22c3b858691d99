/*
 * Binds one comment reply that has an attached picture into a list row. The constructor looks up
 * the row's views once and keeps them in public fields, and bindDatas fills them for each item.
 * Glide loads the picture and the commenter's avatar. A title is built from the picture owner's
 * name, with the name colored, followed by the picture text. The nickname, a reformatted time and
 * the content fill the remaining views.
 */
package com.braletec.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.CommentHeadInterface;
import com.braletec.bean.CommentPicBean;
import com.braletec.utils.SpannerHelper;
import com.braletec.utils.StringUtil;
import com.braletec.widget.CircleImageView;
import com.braletec.widget.FourImageView;
import com.braletec.widget.TimeRR;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommentReplyImageViewHolder extends ViewHolder{
	public Context mContext;
	public FourImageView action_image ;
	 public CircleImageView head_icon ;
	 public TextView tv_name ;
	 public TextView tv_time ;
	 public TextView tv_content ;
	 public TextView tv_title ;
	public CommentReplyImageViewHolder(View view ,Context mContext) {
		super(view);
		this.mContext = mContext;
		action_image = (FourImageView) view.findViewById(R.id.action_image);
		tv_title = (TextView) view.findViewById(R.id.tv_title);	
		head_icon = (CircleImageView) view.findViewById(R.id.head_icon);		
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_content = (TextView) view.findViewById(R.id.tv_content);		
	}
	public void bindDatas(CommentHeadInterface commentBean,CommentPicBean pic )  {
		// An empty picture URL hides the image with GONE, so it takes no space; otherwise it is
		// made visible again in case an earlier bind hid it.
		if(StringUtil.isEmpty(pic.getPicUrl())){
			action_image.setVisibility(View.GONE);
		}else{
			action_image.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(pic.getPicUrl()).dontAnimate().error(R.drawable.ease_default_avatar)
			.placeholder(R.drawable.ease_default_avatar).into(action_image);
		}
		String nickName = pic.getName();
		String temp = pic.getPic_content();
		// Missing picture text becomes empty, so the title reads "name: " instead of "name: null".
		if(TextUtils.isEmpty(temp)){
			temp = "";}
		String content = nickName+": "+ temp;
		 SpannableString spanName = new SpannableString(content);		
		// The span runs from 0 to nickName.length()+1, end exclusive, so for "Ann" it covers
		// "Ann:". The -2 position and the empty handler mean a tap on the name does nothing.
		spanName = new SpannerHelper().getInstance(spanName,0, nickName.length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
				 .setColorAndClickSpan(Color.parseColor("#74b6f6"), -2, new SpannerHelper.OnItemNameClickListener() {
			
			 	@Override
			 	public void onNameClick(View view, int position) {				
			 		}
					 }).getSpanner();
		tv_title.setText(spanName);
		Glide.with(mContext).load(commentBean.getPerson().getHead().getXxappUrl()).dontAnimate().error(R.drawable.ease_default_avatar)
		.placeholder(R.drawable.ease_default_avatar).into(head_icon);
		tv_name.setText(commentBean.getPerson().getNickname());
		String time = commentBean.getTime();
		// The time string must match yyyy-MM-dd HH:mm:ss; the parsed Date is passed to
		// TimeRR.showDate and its result is shown.
		DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 // If parsing fails, the exception is only printed, so neither the time nor the content is
		 // set for this row.
		 try {
			
			String times =TimeRR.showDate(sdf2.parse(time),"yyyy-MM-dd HH:mm:ss");
			tv_time.setText(times);
			tv_content.setText(commentBean.getContent());
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		
		
	}

}
