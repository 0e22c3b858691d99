/*
 * Despite its name this is not a Dialog; it chains the platform date picker and time picker
 * dialogs. showDatePickerDialog calls pick for the start time. With two views, its callback calls
 * pick again for the end, so the end picker opens only after a start is chosen, and both views are
 * written together only once the end passes its checks. Times go out to and come back from the
 * views as text: pick seeds each picker from what the view already shows, and parse accepts three
 * layouts.
 */
package com.braletec.widget.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选时间：先选日期再选时刻，写成“yyyy-MM-dd HH:mm”放进给定的 TextView。
 * 给一个 TextView 时只选这一个时间；给开始、结束两个 TextView 时连着选开始和结束，结束不能早于
 * 开始（再给报名截止时间时，结束也不能早于截止时间），不合规则时提示，两个都不写。
 */
public class DatePickerDialog {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Tried in this order because parse(String) ignores leftover text: a date-only layout tried
     * first would accept "yyyy-MM-dd HH:mm" text and drop the time.
     */
    private static final String[] PARSE_FORMATS = {"yyyy-MM-dd HH:mm:ss", FORMAT, "yyyy-MM-dd"};

    protected final Context mContext;
    protected final TextView mStartView;
    private final TextView mEndView;
    /**
     * Deadline text, parsed each time an end is picked; null or unreadable text means no deadline
     * check.
     */
    protected final String mDeadLine;

    public DatePickerDialog(Context context, TextView timeView) {
        this(context, timeView, null, null);
    }

    public DatePickerDialog(Context context, TextView startView, TextView endView) {
        this(context, startView, endView, null);
    }

    public DatePickerDialog(Context context, TextView startView, TextView endView, String deadLine) {
        mContext = context;
        mStartView = startView;
        mEndView = endView;
        mDeadLine = deadLine;
    }

    public void showDatePickerDialog() {
        pick("选择开始时间", mStartView, new OnPicked() {
            @Override
            public void onPicked(final Date start) {
                // With one view, the picked time is written straight away.
                if (mEndView == null) {
                    mStartView.setText(format(start));
                    return;
                }
                pick("选择结束时间", mEndView, new OnPicked() {
                    @Override
                    public void onPicked(Date end) {
                        Date deadLine = parse(mDeadLine);
                        // before is strict, so an end equal to the start passes. On either failure
                        // nothing is written and the user has to start again from
                        // showDatePickerDialog.
                        if (end.before(start)) {
                            Toast.makeText(mContext, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                        } else if (deadLine != null && end.before(deadLine)) {
                            Toast.makeText(mContext, "结束时间不能早于报名截止时间", Toast.LENGTH_SHORT).show();
                        } else {
                            mStartView.setText(format(start));
                            mEndView.setText(format(end));
                        }
                    }
                });
            }
        });
    }

    /**
     * 开始时间晚于结束时间时为 true（相等为 false）；有一个认不出的时间也为 false。
     */
    public static boolean TimeMaxMin(String startTime, String endTime) {
        Date start = parse(startTime);
        Date end = parse(endTime);
        return start != null && end != null && start.after(end);
    }

    /** 从 view 上已有的时间（没有就用现在）开始，选好日期再选时刻 */
    protected void pick(String title, TextView view, final OnPicked onPicked) {
        // A fresh calendar for each pick, defaulting to now when the view shows nothing readable.
        final Calendar calendar = Calendar.getInstance();
        Date shown = parse(view.getText() == null ? null : view.getText().toString());
        if (shown != null) {
            calendar.setTime(shown);
        }
        android.app.DatePickerDialog dateDialog = new android.app.DatePickerDialog(mContext,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // Keeps the hour and minute from the seed, which then become the time
                        // picker's starting values; month is zero-based, as DatePicker gives it.
                        calendar.set(year, month, day);
                        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, minute);
                                // Clearing seconds and milliseconds makes times compare at minute
                                // precision, matching the text that gets written.
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                onPicked.onPicked(calendar.getTime());
                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(title);
        dateDialog.show();
    }

    protected static String format(Date date) {
        // A new formatter on each call because SimpleDateFormat isn't thread-safe.
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
    }

    protected static Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        for (String pattern : PARSE_FORMATS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13 or hour 25
                // instead of rolling them over.
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException e) {
                // 换下一种写法再试
            }
        }
        return null;
    }

    protected interface OnPicked {
        void onPicked(Date date);
    }
}
