package com.braletec.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {
	private  Context context;
	public static InputMethodUtil inputManager =  null;
	private  InputMethodManager imm;

	public InputMethodUtil(Context context){
		this.context =  context;
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	/**
	 * The latest caller's context is kept; a different context replaces the instance. hideAllSoftInput
	 * casts it to Activity, so the caller must pass an Activity.
	 */
	public static InputMethodUtil getInstances(Context context) {
		if(inputManager ==  null || inputManager.context != context)
			inputManager = new InputMethodUtil(context);
		return inputManager;
	}
	
	 /**
     * 隐藏软键盘
     * 
     */
    public void hideSoftKeyboardByForce(View view)
    {
        // view must not be null here, unlike hideSoftKeyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

       
    }

    /**
     * 隐藏软键盘
     * @param view
     */
    public void hideSoftKeyboard(View view){
    	if(view!=null){
    		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    	}
    }
    
    /**
     * 显示软键盘
     * @param view 调用软键盘的View
     */
    public void showSoftKeyboard(View view){
    	imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    	
    }
    /*显示或者关闭输入法*/
    public void toggleSoftInput(){
        // Toggles the keyboard, so calling it twice returns to the first state.
        imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /*
     * 隐藏系统及软的输入法(非强制)
     */
    public  void hideAllSoftInput(){
    	
    	// peekDecorView returns null before the window has a decor view, which is why it is
    	// checked.
    	View view =  ((Activity)context).getWindow().peekDecorView();
    	if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
    }
}
