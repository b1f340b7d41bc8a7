/*
 * Renders one reply under a lawyer's quotation on the order detail screen, reusing a shared
 * comment-item layout with its extra text, icon and delete controls hidden. setData fills the time
 * and the prefixed text, then hands the voice and media parts to showAudioAndMedia, which
 * TenderDetailSupplementView also calls with its own views. lineIsHidden sets the bottom divider
 * separately, so callers set it for each row.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.imkit.model.tender.TenderLawyerReply;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.view.ExpandTextView;
import cn.welnotor.android.oneservice.entity.PavBean;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情-律师报价下的一条留言回复
 */
public class TenderDetailQuotationViewReply extends LinearLayout {
    private Context mContext;
    private TextView tv_content;
    private TextView tv_time;
    private RecordArticleView yywls_rv;
    private ExpandTextView audio_content;
    private LinearLayout add_lawyer_pav;
    private View line;

    public TenderDetailQuotationViewReply(Context context) {
        super(context);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_consult_item_second, this);
        tv_content = rootView.findViewById(R.id.zxzx_tv_content);
        tv_time = rootView.findViewById(R.id.zxzx_tv_time);
        yywls_rv = rootView.findViewById(R.id.yywls_rv);
        audio_content = rootView.findViewById(R.id.audio_content);
        add_lawyer_pav = rootView.findViewById(R.id.add_lawyer_pav);
        line = rootView.findViewById(R.id.bottom_line);
        // The layout is shared, so the second text line and both icons are hidden once here;
        // nothing in this class shows them again.
        rootView.findViewById(R.id.zxzx_tv_content1).setVisibility(GONE);
        rootView.findViewById(R.id.zxzx_iv_hufu).setVisibility(GONE);
        rootView.findViewById(R.id.zxzx_iv_del).setVisibility(GONE);
    }

    /**
     * userId 为订单发布人id：回复人是发布人时以“楼主：”开头，否则以“律师：”开头
     */
    public void setData(TenderLawyerReply data, String userId, String source) {
        // A createTime of 0 is treated as unset and leaves the time blank instead of formatting
        // it.
        tv_time.setText(data.getCreateTime() != 0 ? DateUtil.getConsultTime(data.getCreateTime()) : "");
        // Compares as strings: userId "42" against lawyer id 42 becomes "42" and picks the 楼主
        // prefix; a null userId never matches.
        String prefix = TextUtils.equals(userId, "" + data.getLawyerId()) ? "楼主：" : "律师：";
        // Null content still yields the bare prefix; the whole text, the prefix and a hex color go
        // to SpannUtil.indexOfColor.
        tv_content.setText(SpannUtil.indexOfColor(prefix + (data.getContent() == null ? "" : data.getContent()), prefix, "#3078ED"));
        showAudioAndMedia(data, audio_content, yywls_rv, add_lawyer_pav);
    }

    /**
     * 语音转文字、语音条和图片/视频：回复和补充说明共用
     */
    static void showAudioAndMedia(TenderLawyerReply data, ExpandTextView audioContent, RecordArticleView recordView, LinearLayout pavLayout) {
        // The transcript line shows only when the transcript is non-empty, and then carries the
        // 自动转换 prefix.
        if (TextUtils.isEmpty(data.getAudioContent())) {
            audioContent.setVisibility(GONE);
        } else {
            audioContent.setVisibility(VISIBLE);
            audioContent.setText(SpannUtil.indexOfColor("自动转换：" + data.getAudioContent(), "自动转换：", "#FE841D"));
        }
        // The voice bar needs both a path and a length, and the length string goes through
        // Integer.parseInt, so it must hold a whole number.
        if (!TextUtils.isEmpty(data.getAudioPath()) && !TextUtils.isEmpty(data.getAudioLength())) {
            recordView.setVisibility(VISIBLE);
            recordView.setRecordArt(Integer.parseInt(data.getAudioLength()), data.getAudioPath(), "", true, true);
        } else {
            recordView.setVisibility(GONE);
        }
        // Cleared first so that rebinding a reused view replaces the old media instead of stacking
        // another gallery.
        pavLayout.removeAllViews();
        if (data.getMediaList() != null && data.getMediaList().size() > 0) {
            List<PavBean> list = new ArrayList<>();
            for (int i = 0; i < data.getMediaList().size(); i++) {
                PavBean bean = new PavBean();
                // Videos use thumb as the picture and path as the playable video, and every other
                // type uses path as the picture; each path is joined to the file domain with
                // getMergedURL.
                if ("video".equals(data.getMediaList().get(i).getType())) {
                    bean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getMediaList().get(i).getThumb()));
                    bean.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getMediaList().get(i).getPath()));
                } else {
                    bean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getMediaList().get(i).getPath()));
                }
                list.add(bean);
            }
            // All items go into one PhotoAndVideoShowView; a null or empty media list leaves the
            // layout empty.
            PhotoAndVideoShowView photoAndVideoShowView = new PhotoAndVideoShowView(pavLayout.getContext());
            photoAndVideoShowView.setData(list, true);
            pavLayout.addView(photoAndVideoShowView);
        }
    }

    /**
     * true 时不显示底部分割线
     */
    public void lineIsHidden(boolean isHidden) {
        line.setVisibility(isHidden ? GONE : VISIBLE);
    }

    public interface CallBack {
        void delClick();
    }
}
