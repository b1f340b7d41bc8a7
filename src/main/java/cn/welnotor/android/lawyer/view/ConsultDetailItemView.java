/*
 * A list row that renders one reply in a consultation thread and offers reply and delete actions
 * for it. setData stores the reply and calls requestData, which fills in the time, an optional
 * audio player and a prefix naming both people with a label and colour for each. The reply icon
 * hands this row and its data to the CallBack. The delete icon builds a confirmation dialog whose
 * confirm button posts a delete request through MyDao, and on a successful response it calls
 * CallBack.delClick. Both icons do nothing until setCallBack and setData have been called, because
 * their handlers check mData and mCallBack first.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.ReplyContent;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is inflated with this view as its root, so every child view is looked up on the row
 * itself.
 */
public class ConsultDetailItemView extends LinearLayout {


    private TextView zxzx_tv_content;///内容
    /**
     * Holds the text that goes with an audio reply. Only the audio branch of requestData changes
     * it, so a text-only reply leaves its earlier state in place.
     */
    private TextView zxzx_tv_content1;///录音内容
    private ImageView zxzx_iv_hufu;//回复
    private ImageView zxzx_iv_del;//删除
    private TextView zxzx_tv_time;//时间内容

    /**
     * inflate with a non-null root returns that root, so this field refers to the row itself.
     */
    private View rootView;
    /*删除回复对话框*/
    private Dialog dialog;
    private View dialogView;
    private TextView appCancel;
    private TextView appConfirm;
    /**
     * Cast to BaseActivity for the loading indicator, toasts and navigation, so the row must be
     * created with that activity as its context.
     */
    private Context mContext;
    /**
     * Stays null until setData runs, and both click handlers ignore taps while it is null.
     */
    private ReplyContent mData = null;

    private CallBack mCallBack;

    /*录音控件*/
    private RecordArticleView yywls_rv;

    private String userId;

    private int consultType;

    /**
     * Each constructor calls init, so the row is inflated and wired the same way whether it is
     * built in code or from XML.
     */
    public ConsultDetailItemView(Context context) {
        super(context);
        init(context);
    }

    public ConsultDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConsultDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * replyClick always gets null for the group, then this row and its current reply. delClick
     * fires only after the server reports a successful delete.
     */
    public interface CallBack {
        void replyClick(ViewGroup group, View view, ReplyContent mData);

        void delClick();
    }

    private void init(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_consult_item_second, this);
        zxzx_tv_content = (TextView) rootView.findViewById(R.id.zxzx_tv_content);
        zxzx_tv_content1 = (TextView) rootView.findViewById(R.id.zxzx_tv_content1);
        zxzx_iv_hufu = (ImageView) rootView.findViewById(R.id.zxzx_iv_hufu);
        zxzx_iv_del = (ImageView) rootView.findViewById(R.id.zxzx_iv_del);
        zxzx_tv_time = (TextView) rootView.findViewById(R.id.zxzx_tv_time);
        // Looked up on this rather than rootView, which gives the same result because rootView is
        // this row.
        yywls_rv = (RecordArticleView) this.findViewById(R.id.yywls_rv);

        zxzx_iv_del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mData != null && mCallBack != null) {
                    // requestData sets this icon INVISIBLE in every branch, so the dialog opens
                    // only if some other code makes the icon visible.
                    if (zxzx_iv_del.getVisibility() == View.VISIBLE) {
                        //删除评论
                        initDialog();
                        dialog.show();
                    }
                }
            }
        });

        zxzx_iv_hufu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null && mCallBack != null) {
                    // This icon is VISIBLE only when the reply's mark is not "1", as set in
                    // requestData.
                    if (zxzx_iv_hufu.getVisibility() == View.VISIBLE) {
                        //回复
                        mCallBack.replyClick(null, ConsultDetailItemView.this, mData);
                    }
                }
            }
        });


    }

    /**
     * data must be non-null because requestData reads it at once. userId and type are stored
     * before the view is filled in.
     */
    public void setData(int type, ReplyContent data, String userId) {
        consultType = type;
        mData = data;
        this.userId = userId;
        requestData();
    }

    /**
     * Chooses between the audio layout and the text layout based on whether the audio path is
     * null. It then chooses the icon states from the mark and builds the "who replied to whom"
     * prefix from the two identity codes.
     */
    private void requestData() {


        /***------------设置时间数据-----------------------***/
        String timeStr = "";

        // A create time of 0 means no timestamp. The empty string still clears any text the row
        // showed before.
        if (mData.getCreateTime() != 0) {
            timeStr = DateUtil.getConsultTime(mData.getCreateTime());
        }
        zxzx_tv_time.setText(timeStr);

        String replyContent;

        /*录音时间*/
        String lastTime = mData.getAudioLength();
        /*录音文件*/
        String recordFileName = mData.getAudioPath();

        // Any non-null audio path counts as an audio reply, even an empty one.
        if (recordFileName != null) {
            yywls_rv.setVisibility(VISIBLE);

            // The caption is shown only when there is content, and it is not hidden here when the
            // content is empty.
            if (!TextUtils.isEmpty(mData.getContent())) {
                zxzx_tv_content1.setVisibility(VISIBLE);
                zxzx_tv_content1.setText(mData.getContent());
            }
            // The audio length arrives as a string and is parsed as a whole number, so "12"
            // becomes 12.
            yywls_rv.setRecordArt(Integer.parseInt(lastTime), recordFileName, "", true, true);

            /**---判断是否显示回复,删除按钮----*/
            if (mData.getMark().equals("1")) {
                // A reply with mark "1" shows its plain content with both icons hidden. The audio
                // player and caption are removed, so even an audio reply appears as text.
                zxzx_iv_hufu.setVisibility(View.INVISIBLE);
                zxzx_iv_del.setVisibility(View.INVISIBLE);
                zxzx_tv_content.setText(mData.getContent());
                zxzx_tv_content1.setVisibility(GONE);
                yywls_rv.setVisibility(GONE);
            } else {
                // Any other mark shows the reply icon and keeps the delete icon hidden.
                zxzx_iv_hufu.setVisibility(View.VISIBLE);
                zxzx_iv_del.setVisibility(View.INVISIBLE);
    /**---判断是否显示回复,删除按钮结束----*/
                /**----拼接回复标题,录音内容单独显示--------**/
                String toUserName = mData.getToUserName();
                // Identity code "0" gives the "服务方" label with colour "#019ae3", and any other
                // code gives "楼主" with "#ff8721". toUserName always comes first in the prefix and
                // is labelled by getToIdentity, while userName comes second and is labelled by
                // getIdentity.
                if (mData.getToIdentity().equals("0")) {
                    if (mData.getIdentity().equals("0")) {
                        // When both names match, the prefix uses "补充" and leaves out the second
                        // name. For example, "A" and "A" give "A  服务方  补充  ：".
                        if (toUserName.equals(mData.getUserName())) {
                            replyContent = toUserName + "  服务方" + "  补充" + "  ：";
                        } else {
                            replyContent = toUserName + "  服务方" + "  回复" + mData.getUserName() + "  服务方" + "  ：";
                        }
                        // SpannUtil receives the full prefix along with each name and its colour.
                        // For audio replies the content is not appended, since it is shown in the
                        // separate caption.
                        zxzx_tv_content.setText(
                                SpannUtil.indexOfColorBg(
                                        replyContent,
                                        toUserName,
                                        "#019ae3",
                                        mData.getUserName(),
                                        "#019ae3"
                                )
                        );
                    } else {
                        // Audio prefixes in this branch and the two below use single spaces, while
                        // the text branch uses double spaces.
                        replyContent = toUserName + " 服务方" + " 回复" + mData.getUserName() + " 楼主" + " ：";
                        zxzx_tv_content.setText(
                                SpannUtil.indexOfColorBg(
                                        replyContent,
                                        toUserName,
                                        "#019ae3",
                                        mData.getUserName(),
                                        "#ff8721"
                                )
                        );
                    }
                } else {
                    /**----楼主被回复**/
                    if (mData.getIdentity().equals("0")) {
                        // In the audio layout the "楼主" recipient branches have no "补充" case, so
                        // matching names still produce a "回复" prefix.
                        replyContent = toUserName + " 楼主" + " 回复" + mData.getUserName() + " 服务方" + " ：";
                        zxzx_tv_content.setText(
                                SpannUtil.indexOfColorBg(
                                        replyContent,
                                        toUserName,
                                        "#ff8721",
                                        mData.getUserName(),
                                        "#019ae3"
                                )
                        );
                    } else {
                        replyContent = toUserName + " 楼主" + " 回复" + mData.getUserName() + " 楼主" + " ：";
                        zxzx_tv_content.setText(
                                SpannUtil.indexOfColorBg(
                                        replyContent,
                                        toUserName,
                                        "#ff8721",
                                        mData.getUserName(),
                                        "#ff8721"
                                )
                        );
                    }
                }
            }
        } else {
            /**----文字回复--------**/
            if (mData.getMark().equals("1")) {
                // Text replies with mark "1" are shown as plain content with both icons hidden,
                // the same as for audio replies.
                zxzx_iv_hufu.setVisibility(View.INVISIBLE);
                zxzx_iv_del.setVisibility(View.INVISIBLE);
                zxzx_tv_content.setText(mData.getContent());
            } else {
                zxzx_iv_hufu.setVisibility(View.VISIBLE);
                zxzx_iv_del.setVisibility(View.INVISIBLE);
                /**----拼接回复内容--------**/
                String toUserName = mData.getToUserName();
                // These are the same identity rules as the audio branch, but each prefix ends with
                // the content after the colon.
                if (mData.getToIdentity().equals("0")) {
                    if (mData.getIdentity().equals("0")) {
                        if (toUserName.equals(mData.getUserName())) {
                            // TextUtils.isEmpty is true for both null and "", so missing content
                            // adds nothing after "：" rather than the word "null".
                            replyContent = toUserName + "  服务方" + "  补充" + "  ：" + (TextUtils.isEmpty(mData.getContent()) ? "" : mData.getContent());
                        } else {
                            replyContent = toUserName + "  服务方" + "  回复" + mData.getUserName() + "  服务方" + "  ：" + (TextUtils.isEmpty(mData.getContent()) ? "" : mData.getContent());
                        }
                        zxzx_tv_content.setText(
                                SpannUtil.indexOfColorBg(
                                        replyContent,
                                        toUserName,
                                        "#019ae3",
                                        mData.getUserName(),
                                        "#019ae3"
                                )
                        );
                    } else {
                        replyContent = toUserName + "  服务方" + "  回复" + mData.getUserName() + "  楼主" + "  ：" + (TextUtils.isEmpty(mData.getContent()) ? "" : mData.getContent());
                        zxzx_tv_content.setText(
                                SpannUtil.indexOfColorBg(
                                        replyContent,
                                        toUserName,
                                        "#019ae3",
                                        mData.getUserName(),
                                        "#ff8721"
                                )
                        );
                    }
                } else {
                    /**----楼主被回复**/
                    if (mData.getIdentity().equals("0")) {
                        replyContent = toUserName + "  楼主" + "  回复" + mData.getUserName() + "  服务方" + "  ：" + (TextUtils.isEmpty(mData.getContent()) ? "" : mData.getContent());
                        zxzx_tv_content.setText(
                                SpannUtil.indexOfColorBg(
                                        replyContent,
                                        toUserName,
                                        "#ff8721",
                                        mData.getUserName(),
                                        "#019ae3"
                                )
                        );
                    } else {
                        // When both codes are non-"0" and the names match, the prefix becomes
                        // "补充", which mirrors the "服务方" case above.
                        if (toUserName.equals(mData.getUserName())) {
                            replyContent = toUserName + "  楼主" + "  补充" + "  ：" + (TextUtils.isEmpty(mData.getContent()) ? "" : mData.getContent());
                        } else {
                            replyContent = toUserName + "  楼主" + "  回复" + mData.getUserName() + "  楼主" + "  ：" + (TextUtils.isEmpty(mData.getContent()) ? "" : mData.getContent());
                        }
                        zxzx_tv_content.setText(
                                SpannUtil.indexOfColorBg(
                                        replyContent,
                                        toUserName,
                                        "#ff8721",
                                        mData.getUserName(),
                                        "#ff8721"
                                )
                        );
                    }
                }
            }
        }

    }

    /*
        删除回复确认对话框
     */
    private void initDialog() {

        // The view is inflated with a null root because it becomes the dialog's content view
        // below.
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_confim_delete, null);
        appCancel = (TextView) dialogView.findViewById(R.id.app_update_cancel);
        appCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the dialog. No request is sent and mData is left unchanged.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        appConfirm = (TextView) dialogView.findViewById(R.id.app_update_confirm);
        // The dialog stays open while the request runs, and the response handlers close it.
        appConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除单个回复
                deleteReply();
            }
        });
        // Taps outside the dialog do not close it, so a choice must be made through its buttons.
        dialog = new Dialog(mContext, R.style.Activity_Dialog_Theme);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the login token as "k" and the reply id as "consultContentId". The loading indicator
     * is shown first and hidden in each callback.
     */
    private void deleteReply() {
        RequestParams params = new RequestParams();

        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("consultContentId", mData.getId());
        ((BaseActivity) mContext).showLoading();

        MyDao.delReplyContent(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                ((BaseActivity) mContext).cancelLoading();
                // A raw response of "-2" closes the dialog and opens the mobile-auth screen
                // without showing a toast or parsing JSON.
                if (result.getData().equals("-2")) {
                    dialog.dismiss();
                    IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                    return;
                }
                JSONObject json = null;
                try {
                    // The response is read as JSON with a boolean "s" and a message "m". A missing
                    // "s" reads as false.
                    json = new JSONObject(result.getData());
                    boolean success = json.optBoolean("s");
                    json.optString("d");
                    String msg = json.optString("m");
                    if (success) {
                        // An empty server message is replaced with a local default in both the
                        // success and failure cases.
                        if (TextUtils.isEmpty(msg))
                            msg = "删除成功";
                        ((BaseActivity) mContext).showToast(msg);
                        // The parent is notified only on success, so a failed delete leaves the
                        // list as it is.
                        mCallBack.delClick();
                    } else {
                        if (TextUtils.isEmpty(msg))
                            msg = "删除失败";
                        ((BaseActivity) mContext).showToast(msg);
                    }
                    // The dialog closes after either outcome. If the JSON cannot be parsed it
                    // stays open, but the loading indicator has already been hidden.
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A transport error shows the message from the result, hides the loading indicator and
            // closes the dialog without calling delClick.
            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) mContext).showToast(result.getMsg());
                ((BaseActivity) mContext).cancelLoading();
                dialog.dismiss();
            }
        }, params);
    }

}
