/*
 * Shows a short toast, centered on screen, whose custom layout pairs an image resource with a line
 * of text. Each call inflates a new view and builds a new toast.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;

public class ToastUtil {
    public static void showImg(Context context, int resId, String str) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);

        View toastView = View.inflate(context, R.layout.toast_img_text, null);

        // The layout must contain ids tvMsg and ivImg, or these lookups find nothing and setting
        // the text or image fails.
        TextView tvMsg = (TextView) toastView.findViewById(R.id.tvMsg);
        tvMsg.setText(str);

        ImageView ivImg = (ImageView) toastView.findViewById(R.id.ivImg);
        ivImg.setImageResource(resId);

        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
