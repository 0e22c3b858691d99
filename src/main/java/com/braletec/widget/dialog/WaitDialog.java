/*
 * Non-cancelable progress dialog showing one message line from the dialog_wait layout. Its static
 * helpers serve two calling styles: a context that implements DialogControl gets the request
 * passed on to its host, while a WaitDialog argument is acted on directly and the helper reports
 * whether it was null. Every constructor runs init, so messageTV is bound before setMessage or
 * hideMessage. On tablets onCreate narrows the window to 360dp when that fits on the screen.
 */
package com.braletec.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.utils.TDevice;

public class WaitDialog extends Dialog
{

    /**
     * Bound in init; setMessage and hideMessage both act on it.
     */
    private TextView messageTV;
    
    /**
     * init sets cancelable to false afterwards, overriding the cancelable argument.
     */
    public WaitDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public WaitDialog(Context context, int theme)
    {
        super(context, theme);
        init(context);
    }

    public WaitDialog(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * Returns true when dialog was null and nothing happened, and false after dismissing it; the
     * show and hide helpers below use the same convention.
     */
    public static boolean dismiss(WaitDialog dialog)
    {
        boolean isNull = true;
        if (dialog != null)
        {
            dialog.dismiss();
            isNull = false;
        }
        return isNull;
    }

    /**
     * Since init makes the dialog non-cancelable, super.onBackPressed does not cancel it; the
     * explicit dismiss is what closes it on back, without calling a cancel listener.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        dismiss();
    }
    
    /**
     * Does nothing when context is not a DialogControl.
     */
    public static void hide(Context context)
    {
        if (context instanceof DialogControl)
        {
            ((DialogControl) context).hideWaitDialog();
        } 
    }

    /**
     * Uses Dialog.hide, which keeps the dialog so it can be shown again, unlike the dismiss helper
     * above.
     */
    public static boolean hide(WaitDialog dialog)
    {
        boolean isNull = true;
        if (dialog != null)
        {
            dialog.hide();
            isNull = false;
        }
        return isNull;
    }

    @SuppressLint("InflateParams")
    private void init(Context context)
    {
        setCancelable(false);
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_wait, null);
        messageTV=(TextView) dialogView.findViewById(R.id.waiting_tv);
        setContentView(dialogView);
    }
    
    public static void show(Context context)
    {
        if (context instanceof DialogControl)
        {
            ((DialogControl) context).showWaitDialog();
        } 
    }

    public static boolean show(WaitDialog waitdialog)
    {
        boolean isNull = true;
        if (waitdialog != null)
        {
            waitdialog.show();
            isNull = false;
        }
        return isNull;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Example: at 3x density 360dp is 1080px; on a 1200px-wide tablet the dialog becomes
        // 1080px wide, and on a narrower screen it keeps its default width.
        if(TDevice.isTablet())
        {
            int dialogWidth = (int) TDevice.dpToPixel(360);
            if(dialogWidth < TDevice.getScreenWidth())
            {
                android.view.WindowManager.LayoutParams p = getWindow()
                    .getAttributes(); 
                p.width = dialogWidth;
                getWindow().setAttributes(p);
            }
        }
    }

    /**
     * Takes a string resource id rather than a literal.
     */
    public void setMessage(int resid)
    {
        messageTV.setText(resid);
    }

    public void setMessage(String message)
    {
        messageTV.setText(message);
    }

    /**
     * GONE removes the message line from the layout so it takes no space.
     */
    public void hideMessage()
    {
        messageTV.setVisibility(View.GONE);
    }
}
