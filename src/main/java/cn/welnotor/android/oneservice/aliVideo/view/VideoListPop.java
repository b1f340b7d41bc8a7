/*
 * Builds a popup from the video_list_pop layout. It wires seven of the layout's views to one
 * caller-supplied click listener and sizes the window by the type flag.
 */
package cn.welnotor.android.oneservice.aliVideo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 视频播放页底部的举报菜单。点"举报"展开举报原因 txt_1..txt_5，点击事件都交给调用方的listener
 *
 * @param type 0:竖屏（铺满宽度） 1:横屏（半屏宽度）
 */
public class VideoListPop extends PopupWindow {
    /**
     * Exposed so the caller's listener can change them; nothing in this class alters their
     * visibility after inflation.
     */
    public TextView jubao;
    public LinearLayout jubao_list;

    public VideoListPop(Context context, View.OnClickListener listener, int type) {
        super(context);
        // Inflated without a parent, so the root's own layout width and height are not applied;
        // the window size is set explicitly below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_pop, null);
        jubao = (TextView) view.findViewById(R.id.jubao);
        jubao_list = (LinearLayout) view.findViewById(R.id.jubao_list);
        // One listener serves all seven views, so it must tell them apart by the clicked view's
        // id.
        int[] ids = {R.id.jubao, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.quxiao};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(listener);
        }
        setContentView(view);
        // Any type other than 1 gets full width. With type 1 on a 1080-pixel-wide screen the width
        // is 540, and integer division drops the half pixel on odd widths.
        if (type == 1) {
            setWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup, not the screen behind it, receives key input such as back while
        // it is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
