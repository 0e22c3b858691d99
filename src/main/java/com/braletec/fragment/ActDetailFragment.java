/*
 * Shows one activity's details. newInstance stores paId in the arguments; onCreateView reads it
 * back, inflates the layout, binds four TextViews and sends DetailShowReq. detailCallback parses
 * the response with Gson and fills the views from the first data entry, or shows a toast when the
 * answer failed or was empty.
 */
package com.braletec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.MyActivityBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

/**
 * 我发起的活动 -> 活动详情: 按 paId 取一个活动, 显示标题、时间、描述与奖励。
 */
public class ActDetailFragment extends BaseFragment {
    /**
     * The argument key under which newInstance stores the id and onCreateView reads it.
     */
    private static final String ACTIVITY_ID = "paId";
    private String paId;
    private TextView tv_title, tv_time, tv_desc, tv_reward;

    public static ActDetailFragment newInstance(String paId) {
        ActDetailFragment fragment = new ActDetailFragment();
        Bundle args = new Bundle();
        args.putString(ACTIVITY_ID, paId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment made without newInstance gets null here, and the request is then sent with a
        // null id.
        paId = getArguments() == null ? null : getArguments().getString(ACTIVITY_ID);
        view = inflater.inflate(R.layout.fragment_act_detail, container, false);
        tv_title = (TextView) view.findViewById(R.id.tv_act_detail_title);
        tv_time = (TextView) view.findViewById(R.id.tv_act_detail_time);
        tv_desc = (TextView) view.findViewById(R.id.tv_act_detail_desc);
        tv_reward = (TextView) view.findViewById(R.id.tv_act_detail_reward);
        // The views are bound before the request is sent, so the callback finds them already set.
        xUtilsParams.DetailShowReq(detailCallback, "1", "1", "", paId);
        return view;
    }

    /**
     * Field initialisers run at construction, before onCreateView, so the callback already exists
     * when the request is sent.
     */
    private Callback.CacheCallback detailCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            try {
                MyActivityBean bean = new Gson().fromJson(result, MyActivityBean.class);
                // Only the first entry is shown, and a success flag with an empty or null data
                // list is treated as a failed request.
                if (bean.isSuccess() && bean.getData() != null && !bean.getData().isEmpty()) {
                    MyActivityBean.DataEntity data = bean.getData().get(0);
                    tv_title.setText(data.getActivityTitle());
                    // The times are joined as "start - end"; a null part prints as the text null.
                    tv_time.setText(data.getActivityStartTime() + " - " + data.getActivityEndTime());
                    tv_desc.setText(data.getActivityDesc());
                    tv_reward.setText(data.getActivitiesToReward());
                } else {
                    showshortToast(R.string.failure_request);
                }
            } catch (Exception e) {
                // Parse errors are only logged, including the null bean that Gson returns for an
                // empty result; the views keep their layout text.
                TLog.log(e.toString());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A connection failure shows a different message than an answer that says the request
            // failed.
            showshortToast(R.string.error_canno_connect_server);
        }
    };
}
