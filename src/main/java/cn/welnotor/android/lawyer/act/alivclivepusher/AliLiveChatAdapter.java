/*
 * Backs the live chat ListView. Messages are appended through add, and getView turns each one into
 * a styled line whose wording and colour depend on its type code. Types 0 to 3 show the nickname,
 * a separator and the content. Types 4 to 6 and 9 are red notices, and type 8 builds a gift line
 * from the count. Any other code leaves the row's text empty. Every type except 0 runs its text
 * through EmojiManager.parse at the row's text size. A shared isBigText flag switches all rows
 * between a normal and a large TextView.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.live.customview.EmojiManager;

import java.util.ArrayList;

public class AliLiveChatAdapter extends BaseAdapter {

    /**
     * Rows in arrival order; the adapter owns this list and only add and clear change it.
     */
    ArrayList<Message> list = new ArrayList<>();
    AliLivePushActivity activity;
    boolean isBigText;

    public AliLiveChatAdapter(AliLivePushActivity activity) {
        this.activity = activity;
    }

    /**
     * The list is refreshed before the selection moves, so the new row already exists. The size
     * passed is one past the last index, which asks the list to show its end.
     */
    public void add(Message message, ListView listView) {
        list.add(message);
        notifyDataSetChanged();
        listView.setSelection(list.size());
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Each call flips the size mode rather than setting it. The refresh redraws all visible rows
     * in the other TextView.
     */
    public void setBigText() {
        isBigText = !isBigText;
        notifyDataSetChanged();
    }

    public boolean isBigText() {
        return isBigText;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null && list.size() > position ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Recycled rows carry their ViewHolder in the tag, so findViewById runs only once, when a
        // row layout is first inflated.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.fragment_ali_live_plug_flow_chatlist_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Message message = list.get(position);

        String strr = "";
        SpannableString ss = null;


        switch (message.type) {
            case 0:
                strr = message.getNickName() + "：" + message.con;
                ss = SpannableString.valueOf(strr);
                // The yellow span skips the nickname and the full-width colon. For example,
                // nickname "Ann" and content "hi" give "Ann：hi", and the span covers 4 to 6, which
                // is "hi".
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd600")), message.getNickName().length() + 1, message.getNickName().length() + message.con.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;

            case 1:
                strr = message.getNickName() + "：" + message.con;
                ss = SpannableString.valueOf(EmojiManager.parse(strr, viewHolder.textView.getTextSize()));
                // The white span starts at 0 and runs for nickname length plus content length. It
                // does not count the separator. Types 2 and 3 below use the same bounds.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, message.getNickName().length() + message.con.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                strr = message.getNickName() + "  " + message.con;
                ss = SpannableString.valueOf(EmojiManager.parse(strr, viewHolder.textView.getTextSize()));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, message.getNickName().length() + message.con.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                strr = message.getNickName() + "  " + message.con;
                ss = SpannableString.valueOf(EmojiManager.parse(strr, viewHolder.textView.getTextSize()));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, message.getNickName().length() + message.con.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;

            case 4:
                strr = "  " + message.con;
                strr = message.getNickName() + strr;
                ss = SpannableString.valueOf(EmojiManager.parse(strr, viewHolder.textView.getTextSize()));
                // The end works out to strr.length(), so the red span covers everything after the
                // nickname. For example, "Ann" and "hi" give "Ann  hi", and the span runs from 3
                // to 7.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fa533d")), message.getNickName().length(), message.getNickName().length() + (strr.length() - message.getNickName().length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 5:
                strr = "  " + message.con;
                strr = message.getNickName() + strr;
                ss = SpannableString.valueOf(EmojiManager.parse(strr, viewHolder.textView.getTextSize()));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fa533d")), message.getNickName().length(), message.getNickName().length() + (strr.length() - message.getNickName().length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 6:
                strr = "  " + message.con;
                strr = message.getNickName() + strr;
                ss = SpannableString.valueOf(EmojiManager.parse(strr, viewHolder.textView.getTextSize()));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fa533d")), message.getNickName().length(), message.getNickName().length() + (strr.length() - message.getNickName().length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 8://赠送礼物

                // The gift sentence puts message.count and message.con into fixed text. The orange
                // span below covers it from the end of the nickname to the end of the line.
                String con = "  送了" + message.count + "个" + message.con + "给主播";
                strr = message.getNickName() + con;
                ss = SpannableString.valueOf(EmojiManager.parse(strr, viewHolder.textView.getTextSize()));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9600")), message.getNickName().length(), message.getNickName().length() + (strr.length() - message.getNickName().length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 9:

                // No nickname is shown here, and the whole content is red.
                strr = "" + message.con;
                ss = SpannableString.valueOf(EmojiManager.parse(strr, viewHolder.textView.getTextSize()));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fa533d")), 0, (strr.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }

        // Only one of the two TextViews is visible at a time. Both are set on every bind, because
        // a recycled row may still show the other mode.
        if (isBigText) {
            viewHolder.textView.setVisibility(View.GONE);
            viewHolder.textViewBig.setVisibility(View.VISIBLE);
            viewHolder.textViewBig.setText(ss);
        } else {
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.textViewBig.setVisibility(View.GONE);
            viewHolder.textView.setText(ss);
        }
        return convertView;
    }

    /**
     * This holder only caches the three views for the ListView tag. Its RecyclerView base class is
     * not used by this adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlBackground;
        public TextView textView;
        public TextView textViewBig;

        public ViewHolder(View itemView) {
            super(itemView);
            rlBackground = itemView.findViewById(R.id.rlBackground);
            textView = itemView.findViewById(R.id.textView);
            textViewBig = itemView.findViewById(R.id.textViewBig);
        }
    }
}
