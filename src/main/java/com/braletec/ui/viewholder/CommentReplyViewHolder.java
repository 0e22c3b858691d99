/*
 * Binds one text-only comment reply into a list row. Glide loads the commenter's avatar, using the
 * default avatar both as placeholder and on error. The nickname is then shown, and the time is
 * parsed and passed through TimeRR.showDate before the content is set.
 */
package com.braletec.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.CommentHeadInterface;
import com.braletec.widget.CircleImageView;
import com.braletec.widget.TimeRR;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommentReplyViewHolder extends ViewHolder{
	public Context mContext;
	 public CircleImageView head_icon ;
	 public TextView tv_name ;
	 public TextView tv_time ;
	 public TextView tv_content ;
	public CommentReplyViewHolder(View view ,Context mContext) {
		super(view);
		this.mContext = mContext;
		
		head_icon = (CircleImageView) view.findViewById(R.id.head_icon);		
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_content = (TextView) view.findViewById(R.id.tv_content);		
	}
	public void bindDatas(CommentHeadInterface commentBean)  {
		Glide.with(mContext).load(commentBean.getPerson().getHead().getXxappUrl()).dontAnimate().error(R.drawable.ease_default_avatar)
		.placeholder(R.drawable.ease_default_avatar).into(head_icon);
		tv_name.setText(commentBean.getPerson().getNickname());
		String time = commentBean.getTime();
		DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 // Time and content are set together inside the try, so a time string that does not match
		 // yyyy-MM-dd HH:mm:ss leaves both views unchanged and only prints the exception.
		 try {
			
			String times =TimeRR.showDate(sdf2.parse(time),"yyyy-MM-dd HH:mm:ss");
			tv_time.setText(times);
			tv_content.setText(commentBean.getContent());
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		
		
	}

}
