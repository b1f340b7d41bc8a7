/*
 * Renders one supplementary note from the user on the order detail screen, using the same layout
 * as a quotation reply with the same controls hidden. setData shows the time, the note text with a
 * 补充说明 prefix and the divider. It delegates transcript, voice bar and media to
 * TenderDetailQuotationViewReply.showAudioAndMedia.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.imkit.model.tender.TenderDetailAll;
import cn.welnotor.android.imkit.model.tender.TenderLawyerReply;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.view.ExpandTextView;
import cn.welnotor.android.oneservice.view.RecordArticleView;


/**
 * 订单详情-用户的一条补充说明（文字、语音、图片视频）
 */
public class TenderDetailSupplementView extends LinearLayout {
    private Context mContext;
    private TextView tv_content;
    private TextView tv_time;
    private RecordArticleView yywls_rv;
    private ExpandTextView audio_content;
    private LinearLayout add_lawyer_pav;
    private View line;
    private CallBack_Zhuiwen mCallBack;

    public TenderDetailSupplementView(Context context) {
        super(context);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_consult_item_second, this);
        tv_content = rootView.findViewById(R.id.zxzx_tv_content);
        tv_time = rootView.findViewById(R.id.zxzx_tv_time);
        yywls_rv = rootView.findViewById(R.id.yywls_rv);
        audio_content = rootView.findViewById(R.id.audio_content);
        add_lawyer_pav = rootView.findViewById(R.id.add_lawyer_pav);
        line = rootView.findViewById(R.id.bottom_line);
        // The shared layout's second text line and both icons are hidden once for this view.
        rootView.findViewById(R.id.zxzx_tv_content1).setVisibility(GONE);
        rootView.findViewById(R.id.zxzx_iv_hufu).setVisibility(GONE);
        rootView.findViewById(R.id.zxzx_iv_del).setVisibility(GONE);
    }

    /**
     * isHidden 为 true 时不显示底部分割线
     */
    public void setData(TenderLawyerReply data, boolean isHidden) {
        // A createTime of 0 leaves the time blank.
        tv_time.setText(data.getCreateTime() != 0 ? DateUtil.getConsultTime(data.getCreateTime()) : "");
        // An empty note hides the text view instead of showing a bare prefix.
        if (TextUtils.isEmpty(data.getContent())) {
            tv_content.setVisibility(GONE);
        } else {
            tv_content.setText(SpannUtil.indexOfColor("补充说明：" + data.getContent(), "补充说明：", "#FE841D"));
        }
        // The static helper clears the media layout itself, so rebinding does not duplicate
        // galleries.
        TenderDetailQuotationViewReply.showAudioAndMedia(data, audio_content, yywls_rv, add_lawyer_pav);
        // Unlike the reply view, the divider is set in this same call, so every bind must pass
        // isHidden.
        line.setVisibility(isHidden ? GONE : VISIBLE);
    }

    public void setmCallBack(CallBack_Zhuiwen mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack_Zhuiwen {
        void zhuiwen(ViewGroup parent, View view, TenderDetailAll content);
    }
}
