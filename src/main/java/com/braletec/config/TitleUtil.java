/*
 * Wraps a title bar found under R.id.titlepg, caching its child views once in the constructor and
 * exposing setters that return this so calls chain. Paired image and text slots on the left, right
 * and second right are mutually exclusive: each content setter hides the other member of its pair.
 * The centre shows either a title text, a search field or a tab layout. Click-listener setters
 * attach only to a view that is already visible, so the matching content setter must be called
 * first.
 */
package com.braletec.config;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.utils.tablayout.MyTabLayout;

public class TitleUtil {
    /**
     * Root of the title bar; show, hide and setOtherBg act on it, and every child lookup is scoped
     * inside it.
     */
    private View mView;
    private ImageView leftIv;
    private TextView leftTv;
    /**
     * Public fields let callers reach the right and centre views directly, bypassing the setters.
     */
    public ImageView rightIv;
    public TextView rightTv;
    public TextView betweenTv;
    public TextView betweenShTv;
    public MyTabLayout tab_main_title;
    public TextView rightTv2;
    public ImageView rightIv2;

    /**
     * The activity layout must contain R.id.titlepg; otherwise mView is null and the next lookup
     * throws NullPointerException.
     */
    public TitleUtil(Activity mAty){
        mView = mAty.findViewById(R.id.titlepg);
        leftIv = (ImageView)mView.findViewById(R.id.titlepg_left_iv);
        leftTv = (TextView)mView.findViewById(R.id.titlepg_left_tv);
        rightIv = (ImageView)mView.findViewById(R.id.titlepg_right_iv);
        rightTv = (TextView)mView.findViewById(R.id.titlepg_right_tv);
        betweenTv = (TextView)mView.findViewById(R.id.titlepg_between_tv);
        betweenShTv = (TextView) mView.findViewById(R.id.titlepg_between_search_tv);
        tab_main_title = (MyTabLayout) mView.findViewById(R.id.tab_main_title);
        rightTv2 = (TextView)mView.findViewById(R.id.titlepg_right_tv2);
        rightIv2 = (ImageView) mView.findViewById(R.id.titlepg_right_iv2);
    }
    /**
     * Same lookups as the Activity overload; a FragmentActivity argument selects this constructor
     * because it is the more specific type.
     */
    public TitleUtil(FragmentActivity mAty){
        mView = mAty.findViewById(R.id.titlepg);
        leftIv = (ImageView)mView.findViewById(R.id.titlepg_left_iv);
        leftTv = (TextView)mView.findViewById(R.id.titlepg_left_tv);
        rightIv = (ImageView)mView.findViewById(R.id.titlepg_right_iv);
        rightTv = (TextView)mView.findViewById(R.id.titlepg_right_tv);
        betweenTv = (TextView)mView.findViewById(R.id.titlepg_between_tv);
        betweenShTv = (TextView)mView.findViewById(R.id.titlepg_between_search_tv);
        tab_main_title=(MyTabLayout)mView.findViewById(R.id.tab_main_title);
        rightTv2 = (TextView)mView.findViewById(R.id.titlepg_right_tv2);
        rightIv2 = (ImageView) mView.findViewById(R.id.titlepg_right_iv2);
    }
    /**
     * Searches for the title bar inside the given view hierarchy instead of an activity's content.
     */
    public TitleUtil(View mAtyView){
        mView = mAtyView.findViewById(R.id.titlepg);
        leftIv = (ImageView)mView.findViewById(R.id.titlepg_left_iv);
        leftTv = (TextView)mView.findViewById(R.id.titlepg_left_tv);
        rightIv = (ImageView)mView.findViewById(R.id.titlepg_right_iv);
        rightTv = (TextView)mView.findViewById(R.id.titlepg_right_tv);
        betweenTv = (TextView)mView.findViewById(R.id.titlepg_between_tv);
        betweenShTv = (TextView)mView.findViewById(R.id.titlepg_between_search_tv);
        tab_main_title=(MyTabLayout)mView.findViewById(R.id.tab_main_title);
        rightTv2 = (TextView)mView.findViewById(R.id.titlepg_right_tv2);
        rightIv2 = (ImageView) mView.findViewById(R.id.titlepg_right_iv2);
    }

    public TitleUtil setTitleName(String title){
        // A null or empty title hides the text and shows the search field; setTitleName("Home")
        // shows the text and hides search. The tab layout is hidden in both cases.
        betweenTv.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
        betweenTv.setText(title);

        betweenShTv.setVisibility(TextUtils.isEmpty(title)?View.VISIBLE:View.GONE);

        tab_main_title.setVisibility(View.GONE);
        return this;
    }
    /**
     * Tab mode hides both centre text views.
     */
    public TitleUtil setTitleTab(){
        betweenTv.setVisibility(View.GONE);
        betweenShTv.setVisibility(View.GONE);
        tab_main_title.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A non-positive id hides the image as well as the text, leaving the left slot empty.
     */
    public TitleUtil setLeftImage(int id){
        leftTv.setVisibility(View.GONE);
        leftIv.setVisibility(id > 0? View.VISIBLE:View.GONE);
        leftIv.setImageResource(id);
        return this;
    }
    /**
     * Text is set only for a positive id, so 0 hides the view without changing its text.
     */
    public TitleUtil setLeftText(int strId){
        leftIv.setVisibility(View.GONE);
        leftTv.setVisibility(strId > 0? View.VISIBLE:View.GONE);
        if (strId > 0) leftTv.setText(strId);
        return this;
    }
    public TitleUtil setRightImage(int id){
        rightTv.setVisibility(View.GONE);
        rightIv.setVisibility(id > 0? View.VISIBLE:View.GONE);
        rightIv.setImageResource(id);
        return this;
    }
    public TitleUtil setRightText(int strId){
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(strId > 0? View.VISIBLE:View.GONE);
        if (strId > 0) rightTv.setText(strId);
        return this;
    }

    /**
     * A null or empty string hides the text view, and the string is still assigned.
     */
    public TitleUtil setRightText(String text){
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE:View.VISIBLE);
        rightTv.setText(text);
        return this;
    }
    /**
     * The colour is applied even when strId is 0 and the view ends up hidden.
     */
    public TitleUtil setRightText(int strId,int TextColor){
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(strId > 0? View.VISIBLE:View.GONE);
        rightTv.setTextColor(TextColor);
        if (strId > 0) rightTv.setText(strId);
        return this;
    }

    /**
     * Attaches only while leftIv is VISIBLE; call setLeftImage with a positive id first, or the
     * listener is dropped.
     */
    public TitleUtil setLeftOnClickListener(View.OnClickListener onClickListener){
        if (leftIv.getVisibility() == View.VISIBLE){
            leftIv.setOnClickListener(onClickListener);
        }else if (leftIv.getVisibility() == View.VISIBLE){
            leftIv.setOnClickListener(onClickListener);
        }
        return this;
    }
    /**
     * Needs a prior setLeftText with a positive id, or leftTv is not visible and gets no listener.
     */
    public TitleUtil setLeftTvOnClickListener(View.OnClickListener onClickListener){
        if (leftTv.getVisibility() == View.VISIBLE){
            leftTv.setOnClickListener(onClickListener);
        }else if (leftTv.getVisibility() == View.VISIBLE){
            leftTv.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * Needs a prior setRightImage with a positive id.
     */
    public TitleUtil setRightOnClickListener(View.OnClickListener onClickListener){
        if (rightIv.getVisibility() == View.VISIBLE){
            rightIv.setOnClickListener(onClickListener);
        }else if (rightIv.getVisibility() == View.VISIBLE){
            rightIv.setOnClickListener(onClickListener);
        }
        return this;
    }
    /**
     * Needs a prior setRightText that made the text visible.
     */
    public TitleUtil setRightTvOnClickListener(View.OnClickListener onClickListener){
        if (rightTv.getVisibility() == View.VISIBLE){
            rightTv.setOnClickListener(onClickListener);
        }else if (rightTv.getVisibility() == View.VISIBLE){
            rightTv.setOnClickListener(onClickListener);
        }
        return this;
    }
    /**
     * Sets the background on the whole title bar, not on a single slot.
     */
    public TitleUtil setOtherBg(int bg){
        mView.setBackgroundResource(bg);
        return this;
    }

    /**
     * Second right slot, with the same image/text exclusivity as the first.
     */
    public TitleUtil setRight2Image(int id){
        rightTv2.setVisibility(View.GONE);
        rightIv2.setVisibility(id > 0? View.VISIBLE:View.GONE);
        rightIv2.setImageResource(id);
        return this;
    }

    public TitleUtil setRight2Text(int strId){
        rightIv2.setVisibility(View.GONE);
        rightTv2.setVisibility(strId > 0? View.VISIBLE:View.GONE);
        if (strId > 0) rightTv2.setText(strId);
        return this;
    }

    public TitleUtil setRight2Text(String text){
        rightIv2.setVisibility(View.GONE);
        rightTv2.setVisibility(TextUtils.isEmpty(text)?View.GONE:View.VISIBLE);
        rightTv2.setText(text);
        return this;
    }

    /**
     * Attaches only after setRight2Image with a positive id.
     */
    public TitleUtil setRight2OnClickListener(View.OnClickListener onClickListener){
        if (rightIv2.getVisibility() == View.VISIBLE){
            rightIv2.setOnClickListener(onClickListener);
        }else if (rightIv2.getVisibility() == View.VISIBLE){
            rightIv2.setOnClickListener(onClickListener);
        }
        return this;
    }
    /**
     * Attaches only after a setRight2Text call that made the text visible.
     */
    public TitleUtil setRight2TvOnClickListener(View.OnClickListener onClickListener){
        if (rightTv2.getVisibility() == View.VISIBLE){
            rightTv2.setOnClickListener(onClickListener);
        }else if (rightTv2.getVisibility() == View.VISIBLE){
            rightTv2.setOnClickListener(onClickListener);
        }
        return this;
    }
    /**
     * Hides only the second image and leaves rightTv2 as it is.
     */
    public TitleUtil setRight2ImageGONE(){
        rightIv2.setVisibility(View.GONE);
        return this;
    }

    /**
     * The search field is visible only after setTitleName with an empty or null title; otherwise
     * this listener is dropped.
     */
    public TitleUtil setTitleSearchOnClickListener(View.OnClickListener onClickListener){
        if (betweenShTv.getVisibility() == View.VISIBLE){
            betweenShTv.setOnClickListener(onClickListener);
        }
        return this;
    }
    /**
     * Checks the current state and changes visibility only when it differs; hide below does the
     * same.
     */
    public TitleUtil show(){
        if (mView.getVisibility() != View.VISIBLE){
            mView.setVisibility(View.VISIBLE);
        }
        return this;
    }
    public TitleUtil hide(){
        if (mView.getVisibility() != View.GONE){
            mView.setVisibility(View.GONE);
        }
        return this;
    }

}
