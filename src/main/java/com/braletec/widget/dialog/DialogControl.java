/*
 * Contract for hosts that own a shared WaitDialog: WaitDialog's static show and hide calls route
 * through it when given a context that implements it.
 */
package com.braletec.widget.dialog;

public interface DialogControl {

    public WaitDialog showWaitDialog();
    
    public WaitDialog showWaitDialog(int resid);
    
    public WaitDialog showWaitDialog(String message);
    
    public void hideWaitDialog();
}
