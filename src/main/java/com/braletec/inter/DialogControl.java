/*
 * Contract for showing a wait dialog with default text, a resource id or literal text, and for
 * hiding it.
 */
package com.braletec.inter;

import com.braletec.widget.dialog.WaitDialog;

public interface DialogControl {

    WaitDialog showWaitDialog();

    WaitDialog showWaitDialog(int resid);

    WaitDialog showWaitDialog(String text);

    void hideWaitDialog();
}
