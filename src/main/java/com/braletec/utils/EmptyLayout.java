/*
 * A full-size overlay built in code from a spinner and a message line. setErrorType chooses which
 * of the two shows and which message string appears, or hides the overlay altogether. The last
 * type set is kept, and it decides whether a click on the overlay is passed to the caller's
 * listener.
 */
package com.braletec.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braletec.R;

/**
 * 列表和详情页上盖在内容上面的一层：加载中、网络错误、暂无数据、未登录，或者隐藏。
 * setErrorType 传入状态；1 网络错误，2 加载中，3 暂无数据，5 暂无数据（提示点击刷新），6 未登录，
 * 8 暂无内容（页面里的一块，只提示不重试）；4、-1 以及其它值都隐藏这一层。
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    private static final int NODATA_ENABLE_CLICK = 5;
    private static final int NO_LOGIN = 6;
    private static final int NODATA_SECTION = 8;

    private ProgressBar mLoading;
    private TextView mMessage;
    /**
     * Starts as loading; init sets this state straight away.
     */
    private int mErrorState = NETWORK_LOADING;
    private View.OnClickListener mLayoutListener;

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The solid background hides the content underneath while the overlay is showing.
        setBackgroundColor(getResources().getColor(R.color.white));
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(getResources().getColor(R.color.font_black_6));
        // setTextSize(float) takes scaled pixels, so this is 15sp.
        mMessage.setTextSize(15);
        // These padding values are raw pixels, not dp.
        mMessage.setPadding(0, 20, 0, 20);
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 盖在内容上时把点击接住，不让它落到下面的列表上
        super.setOnClickListener(this);
        // 布局里写了 visibility 的（只在出错时才显示的一层）照布局的来，其余的一开始都是“加载中”
        int visibility = getVisibility();
        setErrorType(NETWORK_LOADING);
        setVisibility(visibility);
    }

    /**
     * 切换显示的状态，见类注释。
     */
    public void setErrorType(int type) {
        // The type is stored even when it only hides the overlay, so getErrorState can return
        // values such as 4 or -1.
        mErrorState = type;
        switch (type) {
            case NETWORK_ERROR:
                // The message is chosen from connectivity at the moment of the call: a load-error
                // text when a network is connected, and a no-network text otherwise.
                show(false, hasNetwork()
                        ? R.string.sw_empty_load_error : R.string.sw_empty_no_network);
                break;
            case NETWORK_LOADING:
                show(true, R.string.sw_empty_loading);
                break;
            case NODATA:
                show(false, R.string.sw_empty_no_data);
                break;
            case NODATA_ENABLE_CLICK:
                show(false, R.string.sw_empty_no_data_refresh);
                break;
            case NO_LOGIN:
                show(false, R.string.sw_empty_no_login);
                break;
            case NODATA_SECTION:
                show(false, R.string.sw_empty_no_content);
                break;
            default:
                // Hiding leaves the spinner and message as they were; the next show sets both
                // again.
                setVisibility(View.GONE);
                break;
        }
    }

    private boolean hasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts the network as absent when there is no ConnectivityManager or no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void show(boolean loading, int message) {
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        mMessage.setText(message);
        // Every visible state makes the overlay visible again, even after a hide or after a
        // visibility set from the layout.
        setVisibility(View.VISIBLE);
    }

    public int getErrorState() {
        return mErrorState;
    }

    /** 是否停在网络错误上（点一下可以重试） */
    public boolean isLoadError() {
        return mErrorState == NETWORK_ERROR;
    }

    /**
     * 网络错误、暂无数据和未登录时点这一层会调 listener（通常是重新加载）；加载中的点击不算。
     */
    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mLayoutListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are passed on in the error, no-data (3 and 5) and not-logged-in states. Loading
        // and section-level no-content ignore them. The overlay still absorbs every click, so none
        // reaches the list underneath.
        if (mLayoutListener != null && mErrorState != NETWORK_LOADING && mErrorState != NODATA_SECTION) {
            mLayoutListener.onClick(v);
        }
    }
}
