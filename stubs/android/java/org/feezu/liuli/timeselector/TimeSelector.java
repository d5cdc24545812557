// Stand-in for TimeSelector's org.feezu.liuli.timeselector.TimeSelector (library not served): a DatePickerDialog
// between the two dates, answering "yyyy-MM-dd HH:mm" with the time 00:00.
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {
    private Context context;
    private ResultHandler handler;
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD
    }

    /**
     * @param startDate 起始时间 yyyy-MM-dd HH:mm
     * @param endDate   结束时间 yyyy-MM-dd HH:mm
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            this.startDate.setTime(sdf.parse(startDate));
            this.endDate.setTime(sdf.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 替身只选年月日
    public void setMode(MODE mode) {
    }

    /**
     * Opens the platform's plain date dialog, preset to the end date, where the library shows its
     * own wheel picker dialog.
     */
    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d 00:00", year, month + 1, dayOfMonth));
            }
        }, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        dialog.show();
    }
}
