/*
 * Shows one submitted feedback entry and lets the user delete it. The entry id comes from the
 * intent extra "feedbackId", and its details are fetched through FeedBackDao as soon as the view
 * is built. A successful load fills the shared bean field, and when the entry's status is true the
 * reply panel is filled in too. The delete button only opens a confirmation dialog, and confirming
 * sends a delete request with the loaded bean's id. The activity finishes only when the server
 * reports success.
 */
package cn.welnotor.android.oneservice.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.FeedBackDao;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.dao.FeedBean;
import cn.welnotor.android.oneservice.view.CommAlertDialog;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class FeedDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    private CommAlertDialog dialog;
    private TextView mOwnhuntlawmailDetailTitle;
    private TextView mOwnhuntlawmailDetailDate;
    private TextView mOwnhuntlawmailDetailContent;

    private TextView mOwnhuntlawmailDetailTitle1;
    private TextView mOwnhuntlawmailDetailDate1;
    private TextView mOwnhuntlawmailDetailContent1;
    private Button mFeedDetailDelete;
    private LinearLayout mFeedBackLl;
    private LinearLayout mFeedNobackLl;
    /**
     * Defaults to 0 when the extra is missing. It is used only to load details; deletion uses the
     * loaded bean's id.
     */
    private long feedbackId;
    /**
     * Stays null until the details request succeeds and parses.
     */
    private FeedBean.DBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackId = getIntent().getLongExtra("feedbackId", 0);
        setContentLayout(R.layout.activity_feed_detail);
        setTitleText("意见详情");
        initView();

    }

    private void initView() {
        mOwnhuntlawmailDetailTitle = (TextView) findViewById(R.id.ownhuntlawmail_detail_title);
        mOwnhuntlawmailDetailDate = (TextView) findViewById(R.id.ownhuntlawmail_detail_date);
        mOwnhuntlawmailDetailContent = (TextView) findViewById(R.id.ownhuntlawmail_detail_content);
        mOwnhuntlawmailDetailTitle1 = (TextView) findViewById(R.id.ownhuntlawmail_detail_title1);
        mOwnhuntlawmailDetailDate1 = (TextView) findViewById(R.id.ownhuntlawmail_detail_date1);
        mOwnhuntlawmailDetailContent1 = (TextView) findViewById(R.id.ownhuntlawmail_detail_content1);
        mFeedDetailDelete = (Button) findViewById(R.id.feed_detail_delete);
        mFeedDetailDelete.setOnClickListener(this);
        mFeedBackLl = (LinearLayout) findViewById(R.id.feed_back_ll);
        mFeedNobackLl = (LinearLayout) findViewById(R.id.feed_noback_ll);
        requestData();
        dialog = new CommAlertDialog(this);
        dialog.setDialog(null, null, getResources().getString(R.string.feed_dialog), null);
        dialog.setListner(new CommAlertDialog.CommAlertListner() {
            @Override
            public void itemPosition(int position) {
                // Position 0 only closes the dialog. Any other position deletes, but only once the
                // bean has loaded; before that the tap does nothing and the dialog stays open.
                if(position==0){
                    dialog.dismiss();

                }else {
                    if(bean!=null){
                        dialog.dismiss();
                        deleteTalk();
                    }

                }
            }
        });
    }

    private void deleteTalk() {
            showLoading();
            RequestParams params = new RequestParams();
            // The id comes from the loaded bean rather than from the intent extra.
            params.put("feedbackId", bean.getId());
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
            FeedBackDao.DelateFeed(new UIHandler<String>() {
                @Override
                public void onError(Result<String> result) {
                    showToast("删除失败");
                    cancelLoading();
                }

                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    JSONObject object = new JSONObject(result.getData());
                    // The boolean field "s" of the response decides the outcome; org.json's
                    // getBoolean throws if that field is absent.
                    boolean success = object.getBoolean("s");
                    if (success) {
                        // On success the screen simply closes, with no result set for the caller.
                        FeedDetailActivity.this.finish();
                    } else {
                        showToast("删除失败");
                    }
                    cancelLoading();
                }
            }, params);

        }


    private void requestData() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("feedbackId", feedbackId);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        FeedBackDao.FeedDetails(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                // On failure only the loader is hidden: the views keep their layout defaults and
                // the bean stays null, so a delete confirmation is ignored.
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
              JSONObject object = new JSONObject(result.getData());

                // The "d" object of the response is mapped onto FeedBean.DBean.
                bean = GsonUtil.fromJson(object.getJSONObject("d").toString(), FeedBean.DBean.class);
                if(bean!=null){
                    mOwnhuntlawmailDetailTitle.setText(bean.getTitle());
                    mOwnhuntlawmailDetailContent.setText(bean.getContent());
                    String  date="";
                    // A createTime of 0 counts as missing and leaves the label as the prefix
                    // followed by an empty date.
                    if(bean.getCreateTime()!=0){
                        date = DateUtil.parserTimeLongToString1(bean.getCreateTime());
                    }
                    mOwnhuntlawmailDetailDate.setText("提交时间：" + date);

                    // A true status means there is a reply, so the reply panel is shown and the
                    // no-reply panel hidden. When it is false, the visibility set in the layout
                    // stays as it is.
                    if(bean.isStatus()){
                        mFeedBackLl.setVisibility(View.VISIBLE);
                        mFeedNobackLl.setVisibility(View.GONE);
                        mOwnhuntlawmailDetailTitle1.setText("好律师");
                        mOwnhuntlawmailDetailDate1.setText(DateUtil.parserTimeLongToString1(bean.getReplyTime()));
                        mOwnhuntlawmailDetailContent1.setText(bean.getReply());

                    }


                }
                cancelLoading();
            }
        }, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.feed_detail_delete:
                // Deletion itself runs only from the dialog listener set up in initView.
                dialog.showDialog();
                break;
        }
    }
}
