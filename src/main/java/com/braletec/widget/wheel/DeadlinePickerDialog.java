package com.braletec.widget.wheel;

import android.content.Context;
import android.widget.TextView;

import com.braletec.widget.dialog.DatePickerDialog;

/**
 * 报名截止时间的选择框: 与 DatePickerDialog 相同, 所选时间不晚于活动的结束时间 deadLine。
 */
public class DeadlinePickerDialog extends DatePickerDialog {

    public DeadlinePickerDialog(Context context, TextView startView, TextView endView, String deadLine) {
        super(context, startView, endView, deadLine);
    }
}
