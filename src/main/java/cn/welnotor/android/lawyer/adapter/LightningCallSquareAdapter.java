/*
 * Shows orders from a list of LightingCallItemBean.DBean as rows with a title, a creation time, an
 * optional audio bubble, a user photo and state labels. The list is supplied through setList after
 * construction, and getView reads it on every bind. getView keeps a ViewHolder in the view tag and
 * sizes the audio bubble through setWidthRl, which converts dp to pixels with diptopx. Photos load
 * through the shared ImageLoader instance.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.xin.LightingCallItemBean;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LightningCallSquareAdapter extends BaseAdapter{
    private List<LightingCallItemBean.DBean> list;
    private Context context;

    /**
     * Only replaces the reference. A list must be set before the list view asks for getCount, and
     * a later swap appears only after notifyDataSetChanged.
     */
    public void setList(List list) {
        this.list = list;
    }

    public LightningCallSquareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup group) {
        ViewHolder viewHolder = null;
        if (null == converView) {
            converView = LayoutInflater.from(context).inflate(R.layout.item_lightning_call_square_list, null);
            viewHolder = new ViewHolder(converView);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        viewHolder.item_tv_message.setText(list.get(position).getOrderTitle());
        String time = "";
        // A createTime of 0 is treated as absent and shows an empty time rather than a formatted
        // epoch date.
        if (list.get(position).getCreateTime() != 0) {
            time = DateUtil.parserTimeLongToString1(list.get(position).getCreateTime());
        }
        viewHolder.item_tv_time.setText(time);
        if (!TextUtils.isEmpty(list.get(position).getAudioLength() + "")) {
            // A zero audio length hides the audio bubble. Any other value shows it with a seconds
            // mark, so 25 is shown as 25″.
            if (list.get(position).getAudioLength() != 0) {
                viewHolder.kehuwen_rl.setVisibility(View.VISIBLE);
                viewHolder.kehuwen_tv.setText(list.get(position).getAudioLength() + "″" );
                setWidthRl(viewHolder,list.get(position).getAudioLength());
            } else {
                viewHolder.kehuwen_rl.setVisibility(View.GONE);
            }
        } else {
            viewHolder.kehuwen_rl.setVisibility(View.GONE);
        }

        String head = list.get(position).getUserPhoto();
        // When a photo path is present, the image loads from that path appended to
        // UrlConstant.URL_WOZHICHI_TUPIAN, with tubiao_lv as the placeholder.
        if (!TextUtils.isEmpty(head)) {
            ImageLoader.getInstance().displayImage(UrlConstant.URL_WOZHICHI_TUPIAN + head,
                    viewHolder.item_cl_head2, ImageUtil.getDisplayImageOptions(R.drawable.tubiao_lv));
        } else {
            // Cancelling first stops a load started for this recycled ImageView's previous
            // position from landing after the placeholder is set.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.item_cl_head2);
            viewHolder.item_cl_head2.setImageResource(R.drawable.tubiao_lv);
        }

        // Each visibility is set in both branches so that a recycled row never keeps the labels of
        // its earlier item.
        if (list.get(position).getStateId() == 50) {
            viewHolder.item_tv_state1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_tv_state1.setVisibility(View.GONE);
        }
        // item_tv_state and item_tv_state2 are mutually exclusive: exactly one of them is visible
        // in each row.
        if (list.get(position).isIsDirect()) {
            viewHolder.item_tv_state.setVisibility(View.VISIBLE);
            viewHolder.item_tv_state2.setVisibility(View.GONE);
        } else {
            viewHolder.item_tv_state2.setVisibility(View.VISIBLE);
            viewHolder.item_tv_state.setVisibility(View.GONE);
        }
        return converView;
    }

    /**
     * Widens the bubble by 10 dp for each ten-second band, from 120 dp for 1–10 s up to 170 dp for
     * 51–60 s, with the height fixed at 38 dp. For example, 25 s falls in the 20–30 band and gets
     * 140 dp. Lengths below 1 or above 60 match no branch and leave the current layout params
     * unchanged.
     */
    private void setWidthRl(ViewHolder holder, int audioLength) {
        if (1 <= audioLength && audioLength <= 10) {
            holder.kehuwen_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context, 120), diptopx(context, 38)));
        } else if (10 < audioLength && audioLength <= 20) {
            holder.kehuwen_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context, 130), diptopx(context, 38)));
        } else if (20 < audioLength && audioLength <= 30) {
            holder.kehuwen_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context, 140), diptopx(context, 38)));
        } else if (30 < audioLength && audioLength <= 40) {
            holder.kehuwen_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context, 150), diptopx(context, 38)));
        } else if (40 < audioLength && audioLength <= 50) {
            holder.kehuwen_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context, 160), diptopx(context, 38)));
        } else if (50 < audioLength && audioLength <= 60) {
            holder.kehuwen_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context, 170), diptopx(context, 38)));
        }
    }

    /**
     * Converts dp to pixels using the screen density and rounds to the nearest pixel by adding 0.5
     * before truncating. At density 1.5, 38 dp gives 57.0 + 0.5 = 57.5, which casts to 57.
     */
    public static int diptopx(Context context, float scaleValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scaleValue*scale + 0.5f);
    }


    /**
     * Looks up every child view once, when a row is inflated, so that later binds avoid repeated
     * findViewById calls.
     */
    public static class ViewHolder {

        public View rootView;
        public TextView item_tv_message;
        public TextView kehuwen_tv;
        public ImageView item_cl_head2;
        public LinearLayout item_ll_audio;
        public RelativeLayout kehuwen_rl;
        public TextView item_tv_time;
        public TextView item_tv_state;
        public TextView item_tv_state1;
        public TextView item_tv_state2;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.item_tv_message = rootView.findViewById(R.id.item_tv_message);
            this.kehuwen_tv = rootView.findViewById(R.id.kehuwen_tv);
            this.item_cl_head2 = rootView.findViewById(R.id.item_cl_head2);
            this.item_ll_audio = rootView.findViewById(R.id.item_ll_audio);
            this.kehuwen_rl = rootView.findViewById(R.id.kehuwen_rl);
            this.item_tv_time = rootView.findViewById(R.id.item_tv_time);
            this.item_tv_state = rootView.findViewById(R.id.item_tv_state);
            this.item_tv_state1 = rootView.findViewById(R.id.item_tv_state1);
            this.item_tv_state2 = rootView.findViewById(R.id.item_tv_state2);
        }
    }
}
