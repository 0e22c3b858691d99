/*
 * Extends LoadingFooter with an end-of-list TextView that lives inside a ViewStub and is created
 * by inflating that stub when it is asked for.
 */
package com.braletec.ui.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.braletec.R;

public class MyLoadingFooter extends LoadingFooter {

	public MyLoadingFooter(Context context) {
		super(context);
	}
	
	public MyLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    /**
     * Finds the end_viewstub stub, inflates it, looks up loading_text inside the inflated layout
     * and sets the given text on it.
     */
    public void setEndText(String text){
       ViewStub viewStub = (ViewStub)this.findViewById(R.id.end_viewstub);
        TextView mTheEndView = (TextView)viewStub.inflate().findViewById(R.id.loading_text);
    	mTheEndView.setText(text);
    }
    /**
     * Inflates the same stub and returns its loading_text TextView without changing the text.
     */
    public View getEndView(){
    	ViewStub viewStub = (ViewStub)this.findViewById(R.id.end_viewstub);
        TextView mTheEndView = (TextView)viewStub.inflate().findViewById(R.id.loading_text);		
    	return mTheEndView;
    }
}
