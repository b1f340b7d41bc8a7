/*
 * A consultation reply row that shows one reply's time, text, voice clip, voice transcript and
 * attached photos or videos, and offers reply and delete icons. A host passes the data through
 * setData, which stores it and then calls requestData to fill every child view. A reply tap is
 * handed to the host's CallBack. A delete tap first opens a confirm dialog built by initDialog,
 * whose confirm button runs deleteReply. That request reports back through CallBack.delClick, and
 * the Context must be a BaseActivity because the login, toast and loading calls cast it to one.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.ReplyContent;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.PavBean;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultDetailItemView1 extends LinearLayout {
    private View rootView;
    private TextView zxzx_tv_content;
    private TextView zxzx_tv_content1;
    private ImageView zxzx_iv_hufu;
    private TextView zxzx_tv_time;
    private ImageView zxzx_iv_del;
    private Context mContext;
    private CallBack mCallBack;
    /**
     * Stays null until setData runs, so both click listeners check it before using the data or the
     * callback.
     */
    private ReplyContent mData = null;
    private RecordArticleView yywls_rv;
    private LinearLayout add_lawyer_pav;
    private ExpandTextView audio_content;
    private View line;
    private String userId;
    String lawyerName;

    private int consultType;

    private Dialog dialog;
    private TextView appCancel;
    private View dialogView;
    private TextView appConfirm;

    public ConsultDetailItemView1(Context context) {
        super(context);
        init(context);
    }

    public ConsultDetailItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConsultDetailItemView1(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    private void init(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_consult_item_second, this);
        zxzx_tv_content = rootView.findViewById(R.id.zxzx_tv_content);
        zxzx_tv_content1 = rootView.findViewById(R.id.zxzx_tv_content1);
        zxzx_iv_hufu = rootView.findViewById(R.id.zxzx_iv_hufu);
        zxzx_iv_del = rootView.findViewById(R.id.zxzx_iv_del);
        zxzx_tv_time = rootView.findViewById(R.id.zxzx_tv_time);
        yywls_rv = rootView.findViewById(R.id.yywls_rv);
        audio_content = rootView.findViewById(R.id.audio_content);
        add_lawyer_pav = rootView.findViewById(R.id.add_lawyer_pav);
        line = rootView.findViewById(R.id.bottom_line);

        // The delete confirm dialog opens only when the user is logged in, data and a callback are
        // set, and the icon is currently visible. A logged-out user is sent to the login screen
        // instead.
        zxzx_iv_del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    if (mData != null && mCallBack != null && zxzx_iv_del.getVisibility() == View.VISIBLE) {
                        // A new dialog is built on every tap, so the dialog field always refers to
                        // the one being shown, which deleteReply later dismisses.
                        initDialog();
                        dialog.show();
                    }
                } else {
                    IntentUtil.startLoginActivity((BaseActivity)mContext);
                }
            }
        });

        zxzx_iv_hufu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // The container argument is always null here, and the host gets this row and
                    // its reply.
                    if (mData != null && mCallBack != null && zxzx_iv_hufu.getVisibility() == View.VISIBLE) {
                        mCallBack.replyClick(null, ConsultDetailItemView1.this, mData);
                    }
                } else {
                    IntentUtil.startLoginActivity((BaseActivity)mContext);
                }

            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no layout space.
     */
    public void lineIsHidden(boolean hidden){
        if (hidden) {
            line.setVisibility(GONE);
        }else {
            line.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the values that requestData and the reply-icon check read, then re-renders at once.
     * The type value is stored but is not read anywhere in this class.
     */
    public void setData(int type,ReplyContent data, String userId, String lawyerName) {
        mData = data;
        this.userId = userId;
        this.lawyerName=lawyerName;
        this.consultType = type;
        requestData();

    }

    private void requestData() {
        String timeStr = "";

        // A create time of 0 leaves the time label empty instead of formatting it.
        if (mData.getCreateTime() != 0) {
            timeStr = DateUtil.getConsultTime(mData.getCreateTime());
        }

        zxzx_tv_time.setText(timeStr);

        if (!TextUtils.isEmpty(mData.getAudiotocontent())) {
            audio_content.setVisibility(View.VISIBLE);
            // The transcript is shown with a fixed prefix, and the prefix string and a hex color
            // are passed to SpannUtil.indexOfColor to style the text.
            String text = "自动转换：" + mData.getAudiotocontent();
            audio_content.setText(SpannUtil.indexOfColor(text, "自动转换：", "#FF841D"));
        }else {
            audio_content.setVisibility(View.GONE);
        }

        // Starts as a single space, so a reply with null content still renders as its label
        // followed by " ".
        String contentStr = " ";
        if (mData.getAudioPath() == null) {
            yywls_rv.setVisibility(View.GONE);
            // Mark "1" hides both icons and shows the content with no label. Any other mark gets a
            // label chosen by getToIdentity: "1" gives the fixed prefix, and anything else gives
            // lawyerName followed by a fixed suffix.
            if (mData.getMark().equals("1")) {
                zxzx_iv_hufu.setVisibility(View.INVISIBLE);
                zxzx_iv_del.setVisibility(View.INVISIBLE);
                zxzx_tv_content.setText(mData.getContent());
            } else {
                zxzx_iv_hufu.setVisibility(View.VISIBLE);
                zxzx_iv_del.setVisibility(View.INVISIBLE);
                String name = mData.getToUserName();
                if (mData.getContent() != null) {
                    contentStr = mData.getContent();
                }
                if (mData.getToIdentity().equals("1")) {
                    zxzx_tv_content.setText(SpannUtil.indexOfColor("楼主："+contentStr, "楼主：", "#3078ED"));
                } else {
                    zxzx_tv_content.setText(SpannUtil.indexOfColor(lawyerName+"服务方："+contentStr, lawyerName+"服务方：", "#3078ED"));
                }

            }

        } else {
            yywls_rv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mData.getContent())) {
            }

            // getAudioLength must hold a decimal integer string, because it is parsed before being
            // passed to the player view.
            int audioLength = Integer.parseInt(mData.getAudioLength());
            yywls_rv.setRecordArt(audioLength, mData.getAudioPath(),
                    "", true, true);
            if (mData.getMark().equals("1")) {
                zxzx_iv_hufu.setVisibility(View.INVISIBLE);
                zxzx_iv_del.setVisibility(View.INVISIBLE);
                zxzx_tv_content.setText(mData.getContent());
                zxzx_tv_content1.setVisibility(View.GONE);
                // With mark "1" the player is hidden again right after being configured, so such
                // replies show text only, and only this branch hides the second content view.
                yywls_rv.setVisibility(View.GONE);
            } else {

                zxzx_iv_hufu.setVisibility(View.VISIBLE);
                zxzx_iv_del.setVisibility(View.INVISIBLE);
                String name = mData.getToUserName();
                if (mData.getContent() != null) {
                    contentStr = mData.getContent();
                }
                if (mData.getToIdentity().equals("1")) {

                    zxzx_tv_content.setText(SpannUtil.indexOfColor("楼主："+contentStr, "楼主：", "#3078ED"));
                } else {


                    zxzx_tv_content.setText(SpannUtil.indexOfColor(lawyerName+"服务方："+contentStr, lawyerName+"服务方：", "#3078ED"));
                }

            }
        }

        // 判断是否显示回复图标
        if (LoginManager.getInstance().getUserEntity().getIsLawyer()) {
            zxzx_iv_hufu.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.equals(userId , ""  + LoginManager.getInstance().getUserEntity().getId())) {
                zxzx_iv_hufu.setVisibility(View.GONE);
            } else {
                zxzx_iv_hufu.setVisibility(View.VISIBLE);
            }
        }

        // Cleared first so a reused row drops the previous reply's photo view before a new one is
        // added.
        add_lawyer_pav.removeAllViews();
        if (mData.getMediaList() != null && mData.getMediaList().size() > 0) {
            List<PavBean> vps = new ArrayList<>();
            for (int i = 0; i < mData.getMediaList().size(); i++) {
                PavBean vp = new PavBean();
                // Video items use their thumb as the image and their path as the video, while any
                // other type uses its path as the image. Every path is joined to the file base
                // domain.
                if ("video".equals(mData.getMediaList().get(i).getType())) {
                    vp.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, mData.getMediaList().get(i).getThumb()));
                    vp.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, mData.getMediaList().get(i).getPath()));
                } else {
                    vp.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, mData.getMediaList().get(i).getPath()));
                }
                vps.add(vp);
            }
            PhotoAndVideoShowView photo = new PhotoAndVideoShowView(mContext);

            photo.setData(vps,true);

            add_lawyer_pav.addView(photo);
        }
    }

    /**
     * 设置包含图片的TextView
     *
     * @param view
     *          , 要填充的使用TextView
     * @param sText
     *          ,要显示的内容
     * @param linkTag
     *          ,图片替换标志
     * @param imgId
     *          ,要填充显示的图片id
     * @param colorS
     *          ,字体颜色16进制值 "#e12525"
     */
    private void addImageSpan(TextView view, String sText, String linkTag,
                              int imgId, String colorS) {
        // The image span covers the single character at index linkTag.length()+2, and the color
        // span covers the first linkTag.length() characters. For example, linkTag "AB" colors
        // indexes 0 to 1 and puts the image over index 4, so sText must be at least
        // linkTag.length()+3 characters long.
        SpannableString ss = new SpannableString(sText);
        Drawable d = getResources().getDrawable(imgId);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, (2 + linkTag.length()), (3 + linkTag.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(colorS)), 0,
                linkTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
    }


    /**
     * Implemented by the host: replyClick runs on a reply-icon tap, and delClick runs only after
     * the server confirms a delete.
     */
    public interface CallBack {

        void replyClick(ViewGroup container, View v, ReplyContent mData);

        void delClick();

    }

    /**
     * Cancel only closes the dialog, and confirm starts deleteReply while leaving the dialog open
     * until the response arrives. Touching outside the dialog does not close it.
     */
    private void initDialog() {

        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_confim_delete, null);
        appCancel = dialogView.findViewById(R.id.app_update_cancel);
        appCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        appConfirm = dialogView.findViewById(R.id.app_update_confirm);
        appConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteReply();
            }
        });
        dialog = new Dialog(mContext, R.style.Activity_Dialog_Theme);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the user token as "k" and the reply id as "consultContentId" while a loading indicator
     * is shown.
     */
    private void deleteReply() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        requestParams.put("consultContentId", mData.getId());
        ((BaseActivity)mContext).showLoading();
        MyDao.delReplyContent(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                ((BaseActivity)mContext).cancelLoading();
                // A raw "-2" response is not parsed. It closes the dialog and opens mobile
                // authentication.
                if (result.getData().equals("-2")) {
                    dialog.dismiss();
                    IntentUtil.startMobileAuthActivity((BaseActivity)mContext);
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(result.getData());
                    jo.optString("d");
                    // The response is read as a JSON object: "s" is the success flag and "m" is
                    // the message, with a fixed default text used when "m" is empty. Only success
                    // calls delClick. A body that is not valid JSON is just logged, and the dialog
                    // stays open.
                    boolean s = jo.optBoolean("s");
                    String m = jo.optString("m");
                    if (s){
                        if (TextUtils.isEmpty(m)) {
                            m = "删除成功";
                        }
                        ((BaseActivity)mContext).showToast(m);
                        mCallBack.delClick();
                    }else {
                        if (TextUtils.isEmpty(m)) {
                            m = "删除失败";
                        }
                        ((BaseActivity)mContext).showToast(m);
                    }
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                ((BaseActivity)mContext).showToast(result.getMsg());
                ((BaseActivity)mContext).cancelLoading();
                // On a request error, the server message is toasted, the loading indicator is
                // removed, and the dialog is closed.
                dialog.dismiss();
            }
        },requestParams);
    }
}
