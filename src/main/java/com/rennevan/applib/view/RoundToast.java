/*
 * Builds a short Toast whose view is a rounded layout holding the given text. The caller still has
 * to call show.
 */
package com.rennevan.applib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;

/**
 * 圆角背景的Toast
 */
public class RoundToast extends Toast {

    public RoundToast(Context context) {
        super(context);
    }

    public static RoundToast makeText(Context context, String text) {
        RoundToast toast = new RoundToast(context);
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.applib_dialog_toast, null);
        ((TextView) view.findViewById(R.id.applib_toast_text)).setText(text);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
