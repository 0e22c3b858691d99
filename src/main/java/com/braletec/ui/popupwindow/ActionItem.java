/*
 * Holds one popup-window entry by keeping a reference to its PopWindowInterface title.
 */
package com.braletec.ui.popupwindow;

import android.content.Context;

public class ActionItem 
{
	    
	    //定义文本对象
	    public PopWindowInterface mTitle;

	    public ActionItem(PopWindowInterface title)
	    {
	    	this.mTitle = title;
	    	
	    }

	    /**
	     * The Context argument is ignored; only the title is stored.
	     */
	    public ActionItem(Context context ,PopWindowInterface title)
	    {
	    	this.mTitle = title;
	    	
	    }
}
