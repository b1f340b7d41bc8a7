/*
 * Shows the media attached to a lawyer reply or a consultation reply head through one
 * PhotoAndVideoShowView child. Both setData overloads reduce their entity to its media list and
 * pass it to setMedia. setMedia converts each item into a PavBean with full URLs and hides the
 * whole view when the list ends up empty.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.LawyerReply;
import cn.welnotor.android.lawyer.entity.OwnConsultReplyHead;
import cn.welnotor.android.oneservice.entity.PavBean;

/**
 * 律师回复中附带的图片和视频（九宫格，视频显示封面）
 */
public class AskLawyerPrctureAndVideo extends LinearLayout {
    private PhotoAndVideoShowView pavView;

    public AskLawyerPrctureAndVideo(Context context) {
        this(context, null);
    }

    public AskLawyerPrctureAndVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The single child is created in code. It fills the width, and its height follows its
        // content.
        pavView = new PhotoAndVideoShowView(context);
        addView(pavView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param type 1:咨询详情（全部显示） 3:列表（最多显示3个）
     */
    public void setData(LawyerReply data, int type) {
        setMedia(data == null ? null : data.getMediaList(), type);
    }

    public void setData(OwnConsultReplyHead data, int type) {
        setMedia(data == null ? null : data.getMediaList(), type);
    }

    private void setMedia(List<DynamicDetailEntity.MediaList> mediaList, int type) {
        List<PavBean> list = new ArrayList<>();
        if (mediaList != null) {
            for (DynamicDetailEntity.MediaList media : mediaList) {
                PavBean pavBean = new PavBean();
                // For a video, the thumbnail becomes the image and the path becomes the video URL.
                // Any other type, including null, uses the path as the image only.
                if ("video".equals(media.getType())) {
                    pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, media.getThumb()));
                    pavBean.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, media.getPath()));
                } else {
                    pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, media.getPath()));
                }
                list.add(pavBean);
            }
        }
        // A null or empty list hides the view with GONE, so it takes no space.
        if (list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The last argument is true only for type 3. Any other value, including 1, passes false.
        pavView.setData(list, true, type == 3);
    }
}
