/*
 * Lets the user pick a registration deadline into the start view, on top of the shared date
 * picker. The callback checks the picked date against the parsed end time and either writes it
 * formatted or refuses it with a toast, leaving the view unchanged.
 */
package com.braletec.widget.wheel;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.widget.dialog.DatePickerDialog;

import java.util.Date;

/**
 * 报名截止时间的选择框: 选一个日期和时刻写进 startView, 所选时间不晚于活动的结束时间 deadLine (没有结束时间时不限)。
 */
public class DeadlinePickerDialog extends DatePickerDialog {

    public DeadlinePickerDialog(Context context, TextView startView, TextView endView, String deadLine) {
        super(context, startView, endView, deadLine);
    }

    @Override
    public void showDatePickerDialog() {
        pick("选择报名截止时间", mStartView, new OnPicked() {
            @Override
            public void onPicked(Date picked) {
                Date end = parse(mDeadLine);
                // A null parse result leaves the pick unbounded. after() is strict, so a pick
                // equal to the end is accepted.
                if (end != null && picked.after(end)) {
                    Toast.makeText(mContext, "报名截止时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    mStartView.setText(format(picked));
                }
            }
        });
    }
}
