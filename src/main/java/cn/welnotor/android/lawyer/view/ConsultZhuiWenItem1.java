/*
 * Fills one inflated row with a user's follow-up question: a formatted creation time, the question
 * text, the speech-to-text output, an audio player, a grid of photos and videos, and a bottom
 * divider. Every constructor calls init, which finds the child views once. setData stores the
 * question and the divider flag and then calls requestData, which shows or hides each child using
 * only the UserPursue fields. A callback can be registered through setmCallBack; its interface
 * carries a ViewGroup, a View and an OwnConsultReplyHead.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.AudioPlayerView;
import cn.welnotor.android.lawyer.entity.OwnConsultReplyHead;
import cn.welnotor.android.lawyer.entity.xin.UserPursue;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.oneservice.entity.PavBean;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;

import java.util.ArrayList;
import java.util.List;

/*
 *用户追问一个Item
 */
public class ConsultZhuiWenItem1 extends LinearLayout {
    private Context mContext;
    private View rootView;
    private OwnConsultReplyHead mData = null;

    private TextView zxzx_tv_time;
    private TextView zxzx_tv_content;
    private ExpandTextView audio_content;
    private AudioPlayerView yywls_rv;
    private LinearLayout add_lawyer_pav;//照片和视频
    private View line;
    private CallBack_Zhuiwen mCallBack;
    private UserPursue mUserpursue;
    private boolean isHidden;


    public ConsultZhuiWenItem1(Context context) {
        super(context);
        init(context);
    }

    public ConsultZhuiWenItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConsultZhuiWenItem1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_consult_item_zhuiwen1, this);
        zxzx_tv_content =  rootView.findViewById(R.id.zxzx_tv_content);
        zxzx_tv_time =  rootView.findViewById(R.id.tvTime);
        yywls_rv= rootView.findViewById(R.id.yywls_rv);
        audio_content= rootView.findViewById(R.id.audio_content);
        add_lawyer_pav= rootView.findViewById(R.id.add_lawyer_pav);
        line =  rootView.findViewById(R.id.bottom_line);
    }

    /**
     * userpursue must not be null, because requestData reads it right away. Each call redraws
     * every child, so the same row can be reused for another question.
     */
    public void setData(OwnConsultReplyHead data, UserPursue userpursue, boolean isHidden) {
        mData = data;
        this.mUserpursue=userpursue;
        this.isHidden=isHidden;
        requestData();
    }

    private void requestData() {
        //时间
        String time = "";
        // A create time of 0 counts as missing and leaves the time label empty instead of passing
        // 0 to DateUtil.
        if (mUserpursue.getCreateTime() != 0) {
            time = DateUtil.getConsultTime(mUserpursue.getCreateTime());
        }
        zxzx_tv_time.setText(time);

        //问题详细 文字
        if (TextUtils.isEmpty(mUserpursue.getContent())) {
            zxzx_tv_content.setVisibility(View.GONE);
        } else {
            zxzx_tv_content.setVisibility(View.VISIBLE);
            zxzx_tv_content.setText(mUserpursue.getContent());
            // This second setText replaces the plain text with the same content behind a label
            // prefix, which is passed to SpannUtil.indexOfColor together with a color string; only
            // this styled text stays visible.
            zxzx_tv_content.setText(SpannUtil.indexOfColor("补充问题：" + mUserpursue.getContent(), "补充问题：", "#FE841D"));
        }

        //语音自动转换的文字
        if (TextUtils.isEmpty(mUserpursue.getAudiotocontent())) {
            audio_content.setVisibility(View.GONE);
        }else {
            audio_content.setVisibility(View.VISIBLE);
            // Same labelling as the question text, using its own label and a slightly different
            // color string.
            audio_content.setText(SpannUtil.indexOfColor("自动转换：" + mUserpursue.getAudiotocontent(), "自动转换：", "#FF841D"));
        }

        //问题语音
        String yywls_length = mUserpursue.getAudioLength();
        // The audio length string decides whether the player is shown. It must hold a plain
        // integer, because Integer.parseInt throws NumberFormatException otherwise: "12" works,
        // "12.5" does not.
        if (!TextUtils.isEmpty(yywls_length)) {
            yywls_rv.setVisibility(View.VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(yywls_length), mUserpursue.getAudioPath(), "", true, true);
        } else {
            yywls_rv.setVisibility(View.GONE);
        }

        // Clearing first keeps a reused row from stacking a second media grid on top of the
        // previous one.
        add_lawyer_pav.removeAllViews();
        //照片和视频
        List<PavBean> pavbean = new ArrayList<>();
        if (mUserpursue.getMediaList() != null && mUserpursue.getMediaList().size() > 0) {
            for (int i = 0; i < mUserpursue.getMediaList().size(); i++) {
                PavBean pb = new PavBean();
                // A video shows its thumbnail as the image and keeps its path as the video link;
                // any other type uses its path as the image. Every path is joined to the file
                // domain through getMergedURL.
                if ("video".equals(mUserpursue.getMediaList().get(i).getType())) {
                    pb.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, mUserpursue.getMediaList().get(i).getThumb()));
                    pb.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, mUserpursue.getMediaList().get(i).getPath()));
                } else {
                    pb.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, mUserpursue.getMediaList().get(i).getPath()));
                }
                pavbean.add(pb);
            }

            // One grid view holds all the media. It is created only when the list has at least one
            // entry, so a null or empty list leaves the container empty.
            PhotoAndVideoShowView photoAndVideoShowView = new PhotoAndVideoShowView(mContext);
            photoAndVideoShowView.setData(pavbean, true);
            add_lawyer_pav.addView(photoAndVideoShowView);
        }
        // When isHidden is true the divider is set to GONE, so it takes up no space at all.
        if (isHidden) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    public void setmCallBack(CallBack_Zhuiwen mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack_Zhuiwen {
        void zhuiwen(ViewGroup viewGroup, View view, OwnConsultReplyHead consultReplyHead);
    }
}
