/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any reachable registry):
 * hands the pick on to the framework's TimePickerDialog (hours and minutes, the only columns the
 * app asks for) and reports today at the picked time to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(context, (view, hour, minute) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            picked.set(Calendar.SECOND, 0);
            listener.onTimeSelect(picked.getTime(), null);
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }
}
