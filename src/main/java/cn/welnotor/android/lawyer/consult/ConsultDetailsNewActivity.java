/*
 * Shows one consult: a header with the question, follow-ups and reply count, then a column of
 * lawyer replies, plus a reply panel that lawyers open. Loading is chained: getConsult fetches the
 * header into mData, and only on success does it request the follow-ups and the replies with the
 * same parameters, since both write into mData. Any change that needs a reload, such as a sent
 * reply, a deletion or an acceptance, calls getConsult again. The static listener is shared with
 * the reply panel and cleared on destroy.
 */
package cn.welnotor.android.lawyer.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.LawyerReply;
import cn.welnotor.android.lawyer.entity.ReplyContent;
import cn.welnotor.android.lawyer.entity.xin.ConsultDetailBean;
import cn.welnotor.android.lawyer.entity.xin.UserPursue;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.ConsultDetailHeadView;
import cn.welnotor.android.lawyer.view.ConsultDetailItemView1;
import cn.welnotor.android.lawyer.view.NoConsultView;
import cn.welnotor.android.oneservice.utils.RefreshListener;
import cn.welnotor.android.oneservice.utils.getVideoListener;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咨询详情（新）：问题、追问，律师回答列表（ConsultItemView1），底部 ConsultReplyView2 用于解答/回复。
 * 从推送进入时 ccid 为要定位的那条回复，显示后滚动到它（selectedView2）。
 */
public class ConsultDetailsNewActivity extends BaseTitleActivity {

    /** 录制视频发布后把视频路径交给本页的回复框 */
    public static getVideoListener listener;
    /** 与 ccid 相同的那条子回复 */
    public ConsultDetailItemView1 selectedView2;

    /**
     * The consult id comes from the intent and is sent as consultId in every request.
     */
    private String freeConsultId;
    /**
     * ccid is 0 when the intent has no such extra, and it is handed to every reply row.
     */
    private long ccid;
    /**
     * consultType comes from the "type" extra, which only the three-argument invoke sets, so it is
     * 0 otherwise. It is passed on to each reply row.
     */
    private int consultType;
    /**
     * mData is filled by getConsult, and getPursue and getLawyerReply write into it, so those two
     * run only after it exists.
     */
    private ConsultDetailBean mData;
    private ScrollView svContent;
    private ConsultDetailHeadView headView;
    private LinearLayout llLawyer;
    private ConsultReplyView2 replyView;

    public static void invoke(Context context, boolean isSound, String freeConsultId, int count) {
        // This overload delegates with isSrc set to false.
        invoke(context, isSound, false, freeConsultId, count);
    }

    public static void invoke(Context context, boolean isSound, boolean isSrc, String freeConsultId, int count) {
        Intent intent = new Intent(context, ConsultDetailsNewActivity.class);
        intent.putExtra("freeConsultId", freeConsultId);
        intent.putExtra("isSound", isSound);
        intent.putExtra("isSrc", isSrc);
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    public static void invoke(Context context, String freeConsultId, int type) {
        Intent intent = new Intent(context, ConsultDetailsNewActivity.class);
        intent.putExtra("freeConsultId", freeConsultId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_consult_details_new);
        setTitleText("咨询详情");
        freeConsultId = getIntent().getStringExtra("freeConsultId");
        ccid = getIntent().getLongExtra("ccid", 0);
        consultType = getIntent().getIntExtra("type", 0);
        svContent = (ScrollView) findViewById(R.id.sv_consult_new);
        headView = (ConsultDetailHeadView) findViewById(R.id.consult_new_head);
        llLawyer = (LinearLayout) findViewById(R.id.ll_consult_new_lawyer);
        replyView = (ConsultReplyView2) findViewById(R.id.consult_new_reply);
        // 回复框创建时登记了接收视频路径的回调
        listener = ConsultReplyView2.listener2;
        // When the panel finishes, it is hidden and the whole consult reloads so the new reply
        // appears.
        replyView.refresh(new RefreshListener() {
            @Override
            public void refresh() {
                replyView.setVisibility(View.GONE);
                getConsult();
            }
        });
        View answer = findViewById(R.id.tv_consult_new_answer);
        // Only lawyers see the answer button. It opens the panel with reply id 0, while the row
        // callbacks pass the id of the tapped item.
        if (LoginManager.getInstance().getUserEntity().getIsLawyer()) {
            answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReply(0);
                }
            });
        } else {
            answer.setVisibility(View.GONE);
        }
        // Only this first load shows the loading dialog, although getConsult cancels the dialog on
        // every response.
        showLoading();
        getConsult();
    }

    private void showReply(long replyId) {
        // The panel gets this activity, the consult id and the target reply id before it becomes
        // visible.
        replyView.setData(this, freeConsultId, replyId);
        replyView.setVisibility(View.VISIBLE);
    }

    private RequestParams consultParams() {
        RequestParams params = new RequestParams();
        // k carries the login token. The same params object is reused for all three consult
        // requests.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // String concatenation turns a null id into the text "null".
        params.put("consultId", freeConsultId + "");
        return params;
    }

    private void getConsult() {
        final RequestParams params = consultParams();
        MyDao.gainNewConsultHead(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // The dialog is cancelled first so it closes even when the body reports failure or
                // parsing throws.
                cancelLoading();
                JSONObject jsonObject = new JSONObject(result.getData());
                // The response is a JSON envelope: s is the success flag, m the message and d the
                // payload.
                if (!jsonObject.optBoolean("s")) {
                    showToast(jsonObject.optString("m"));
                    return;
                }
                mData = GsonUtil.fromJson(jsonObject.optString("d"), ConsultDetailBean.class);
                headView.setData(mData.getConsult(), StringUtil.getInt(mData.getConsult().getIsFirst()));
                // Follow-ups and replies are requested only now that mData exists. The two
                // requests run independently and can finish in either order.
                getPursue(params);
                getLawyerReply(params);
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                showToast(result.getMsg());
            }
        }, params);
    }

    private void getPursue(RequestParams params) {
        MyDao.gainNewConsultHeadTwo(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                // On failure or error the header keeps its earlier follow-ups, and no message is
                // shown.
                if (jsonObject.optBoolean("s")) {
                    List<UserPursue> pursue = GsonUtil.parseArray(jsonObject.optJSONObject("d").optString("userPursue"), UserPursue.class);
                    mData.setUserPursue(pursue);
                    headView.setUserPursue(mData.getConsult(), pursue);
                }
            }

            @Override
            public void onError(Result<String> result) {
            }
        }, params);
    }

    private void getLawyerReply(RequestParams params) {
        MyDao.gainNewConsultLawyer(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                if (!jsonObject.optBoolean("s")) {
                    return;
                }
                // Replies are read from d.lawyerReply, and a null list counts as zero replies.
                List<LawyerReply> replies = GsonUtil.parseArray(jsonObject.optJSONObject("d").optString("lawyerReply"), LawyerReply.class);
                mData.setLawyerReply(replies);
                // Rows are rebuilt from scratch on every load so a reload does not duplicate them,
                // and selectedView2 is cleared for the same reason.
                llLawyer.removeAllViews();
                selectedView2 = null;
                int count = replies == null ? 0 : replies.size();
                // The header count is set even when it is zero. A placeholder view then stands in
                // for the list.
                headView.setSum(mData.getConsult(), count + "");
                if (count == 0) {
                    llLawyer.addView(new NoConsultView(ConsultDetailsNewActivity.this, ""));
                    return;
                }
                for (int i = 0; i < count; i++) {
                    // Each row receives ccid, and row numbers start at 1.
                    ConsultItemView1 itemView = new ConsultItemView1(ConsultDetailsNewActivity.this, ccid);
                    // isAccept and isFirst are converted to int with StringUtil.getInt, and the
                    // questioner id is passed as a string.
                    itemView.setData(mData.getConsult(), replies.get(i), i + 1, StringUtil.getInt(mData.getConsult().getIsAccept()),
                            freeConsultId, mData.getConsult().getQuestionerId() + "", StringUtil.getInt(mData.getConsult().getIsFirst()),
                            mData.getConsult().getLastTime(), mData.getConsult().getFirstResult(), consultType);
                    itemView.setCallBack(new ConsultDetailItemView1.CallBack() {
                        @Override
                        public void replyClick(ViewGroup container, View v, ReplyContent content) {
                            // Both reply callbacks open the panel aimed at the tapped item's id,
                            // and a delete reloads the whole consult.
                            showReply(content.getId());
                        }

                        @Override
                        public void delClick() {
                            getConsult();
                        }
                    }, new ConsultItemView1.TowReply() {
                        @Override
                        public void reply(ViewGroup layout, LawyerReply data) {
                            showReply(data.getId());
                        }

                        @Override
                        public void caiNaClick(String consultContentId, String replyId) {
                            // Only the content id is sent when accepting. The reply id from the
                            // callback is not used.
                            cana(consultContentId);
                        }
                    });
                    llLawyer.addView(itemView);
                }
                // If building the rows left selectedView2 set, the scroll view is moved to that
                // row.
                if (selectedView2 != null) {
                    // The scroll is posted so it runs after the new rows are laid out, when their
                    // window positions are final.
                    svContent.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] target = new int[2];
                            int[] top = new int[2];
                            selectedView2.getLocationInWindow(target);
                            svContent.getLocationInWindow(top);
                            // The scroll distance is the gap between the row's top and the scroll
                            // view's top in window coordinates. For example, a row at 1400 and a
                            // view at 200 scroll by 1200.
                            svContent.smoothScrollBy(0, target[1] - top[1]);
                        }
                    });
                }
            }

            @Override
            public void onError(Result<String> result) {
            }
        }, params);
    }

    /**
     * 采纳律师的回答
     */
    private void cana(String consultContentId) {
        Map<String, String> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("consultContentId", consultContentId);
        // replyType is always sent as "0".
        params.put("replyType", "0");
        showLoading();
        MyDao.getWealthBylawyerId(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                // The body is either a plain marker or a JSON envelope. "-2" opens mobile
                // verification and "noLimit" shows the unqualified message. Anything else is
                // parsed as JSON, and the consult reloads whether or not s was true.
                if (result.getData().equals("-2")) {
                    IntentUtil.startMobileAuthActivity(ConsultDetailsNewActivity.this);
                } else if (result.getData().equals("noLimit")) {
                    showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                } else {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    showToast(jsonObject.optBoolean("s") ? "采纳成功" : jsonObject.optString("m"));
                    getConsult();
                }
            }

            @Override
            public void onError(Result<String> result) {
                // On error the dialog closes and no message is shown.
                cancelLoading();
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, every activity result is also passed to the reply panel.
        replyView.onResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The header's timer is stopped and the static listener cleared before base teardown, so
        // the static field no longer points at this screen's callback.
        headView.destroyTimer();
        listener = null;
        super.onDestroy();
    }
}
