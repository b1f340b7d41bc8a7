/*
 * Binds a list of chat messages to list rows, each inflated from one layout that holds two
 * alternative message blocks. For each row, getView reads the message's position value to show one
 * block and hide the other. It then fills that block's avatar, text and time. It also wires both
 * avatars to open a lawyer detail screen when the message came from a lawyer. A ViewHolder kept in
 * each row's tag lets recycled rows skip the child view lookups.
 */
package cn.welnotor.android.oneservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.entity.OnlineCommunicationBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OnlineAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter stores the caller's list reference and reads it on every call, so changes made
     * by the caller appear after the adapter is notified of a data change.
     */
    private List<OnlineCommunicationBean.DBean> communications;

    public OnlineAdapter(Context context, List<OnlineCommunicationBean.DBean> communications) {
        this.context = context;
        this.communications = communications;
    }

    @Override
    public int getCount() {
        return communications.size();
    }

    @Override
    public Object getItem(int i) {
        return communications.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids are not stable when items are inserted
        // or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is nothing to recycle, so the row is inflated and its children
        // are cached in a holder set as the view's tag. Otherwise the holder from the earlier
        // inflate is reused.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_communication_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.comm_rl1 = (RelativeLayout) view.findViewById(R.id.comm_rl1);
            viewHolder.comm_rl2 = (RelativeLayout) view.findViewById(R.id.comm_rl2);
            viewHolder.iv_comm = (CircleImageView) view.findViewById(R.id.iv_comm);
            viewHolder.iv_comm2 = (CircleImageView) view.findViewById(R.id.iv_comm2);
            viewHolder.tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
            viewHolder.tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
            viewHolder.tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
            viewHolder.tv_time2 = (TextView) view.findViewById(R.id.tv_time2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A position value of 1 selects the first block, and any other value, for example 0 or 2,
        // selects the second. Each branch sets the visibility of both blocks because a recycled
        // row may still be showing the other one.
        int position1 = communications.get(position).getPosition();
        // The time stays empty when the message time is 0, so such a row shows a blank time field.
        String time = "";
        if (position1 == 1) {
            viewHolder.comm_rl2.setVisibility(View.GONE);
            viewHolder.comm_rl1.setVisibility(View.VISIBLE);
            String headPortrait = communications.get(position).getHeadPortrait();
            // The avatar is loaded only when a head portrait path exists. The path is appended to
            // the URL prefix, and the display options are built from the moren_touxiang drawable.
            if (!TextUtils.isEmpty(headPortrait)) {
                ImageLoader.getInstance().displayImage(UrlConstant.URL_WOZHICHI_TUPIAN + headPortrait, viewHolder.iv_comm,
                        ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            }
            viewHolder.tv_content1.setText(communications.get(position).getContent());
            if (communications.get(position).getTime() != 0L) {
                time = DateUtil.getConsultTime(communications.get(position).getTime());
            }
            viewHolder.tv_time1.setText(time);
        } else {
            viewHolder.comm_rl1.setVisibility(View.GONE);
            viewHolder.comm_rl2.setVisibility(View.VISIBLE);
            String headPortrait = communications.get(position).getHeadPortrait();
            if (!TextUtils.isEmpty(headPortrait)) {
                ImageLoader.getInstance().displayImage(UrlConstant.URL_WOZHICHI_TUPIAN + headPortrait, viewHolder.iv_comm2,
                        ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            }
            viewHolder.tv_content2.setText(communications.get(position).getContent());
            if (communications.get(position).getTime() != 0L) {
                time = DateUtil.getConsultTime(communications.get(position).getTime());
            }
            viewHolder.tv_time2.setText(time);
        }
        // The listeners are set on every bind, not only at inflate, so the captured position
        // matches the item now shown in a recycled row. A GONE block cannot be tapped, so only the
        // visible avatar responds.
        viewHolder.iv_comm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goLawyerDetail(position);
            }
        });
        viewHolder.iv_comm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goLawyerDetail(position);
            }
        });
        return view;
    }

    /**
     * 进入律师详情
     */
    private void goLawyerDetail(int position) {
        // The detail screen opens only for a message from a lawyer, with the lawyer id passed
        // under the key "id". Tapping the avatar of any other message does nothing.
        boolean lawyer = communications.get(position).isLawyer();
        if (lawyer) {
            Intent mIntent = new Intent(context, LawyerDetailActivity3.class);
            mIntent.putExtra("id", communications.get(position).getLawyerId());
            context.startActivity(mIntent);
        }
    }

    /**
     * Holds a row's child views so they are looked up only once per inflated row. iv_comm and the
     * fields ending in 1 are filled in the first branch of getView, and the fields ending in 2 in
     * the other.
     */
    class ViewHolder {
        private CircleImageView iv_comm;
        private RelativeLayout comm_rl1;
        private RelativeLayout comm_rl2;
        private CircleImageView iv_comm2;
        private TextView tv_content2;
        private TextView tv_content1;
        private TextView tv_time1;
        private TextView tv_time2;
    }
}
