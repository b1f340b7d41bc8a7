/*
 * A vertical panel that lists a video's comments and lets the user post one. setVideoid shows the
 * given count and loads page 1 of up to 50 comments into comments, which CommentAdapter draws in
 * lv_comment, with tv_comment_empty shown when there are none. A successful send clears the input,
 * raises the local count by one and reloads the list. The close button only hides the panel.
 */
package cn.welnotor.android.oneservice.aliVideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.aliVideo.bean.CommentListBean;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;

/**
 * 短视频评论面板：评论列表 + 输入框。播放页点评论按钮时显示
 */
public class VideoInputPanel extends LinearLayout {
    private TextView tv_comment_count;
    private ListView lv_comment;
    private TextView tv_comment_empty;
    private EditText et_comment;
    /**
     * Id of the current video; both loading and sending use it, so setVideoid must run before
     * either.
     */
    private long videoid;
    /**
     * Local comment count shown in tv_comment_count; it starts from the server's string and is
     * raised after each successful send without asking the server again.
     */
    private int count;
    /**
     * Backing list shared with CommentAdapter; it is only changed in place, so the adapter keeps
     * the same reference.
     */
    private final List<CommentListBean.DBean> comments = new ArrayList<>();
    private final CommentAdapter adapter = new CommentAdapter();

    public VideoInputPanel(Context context) {
        this(context, null);
    }

    public VideoInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.video_input_panel, this);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        lv_comment = (ListView) findViewById(R.id.lv_comment);
        tv_comment_empty = (TextView) findViewById(R.id.tv_comment_empty);
        et_comment = (EditText) findViewById(R.id.et_comment);
        lv_comment.setAdapter(adapter);
        lv_comment.setEmptyView(tv_comment_empty);
        findViewById(R.id.iv_comment_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        findViewById(R.id.tv_comment_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    /**
     * 设置视频id和评论数，并加载评论
     */
    public void setVideoid(long videoid, String commencut) {
        this.videoid = videoid;
        try {
            // Empty or null text gives 0, non-numeric text such as abc throws
            // NumberFormatException and also gives 0, and 12 gives 12.
            count = TextUtils.isEmpty(commencut) ? 0 : Integer.parseInt(commencut);
        } catch (NumberFormatException e) {
            count = 0;
        }
        showCount();
        loadComments();
    }

    private void showCount() {
        tv_comment_count.setText(count + "条评论");
    }

    private void loadComments() {
        Map<String, Object> params = new HashMap<>();
        // Requests page 1 with page size 50; no later page is ever requested here.
        params.put("vid", videoid);
        params.put("pageNo", 1);
        params.put("pageSize", 50);
        videoDao.getUserVideoCommentList(new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                // Clears before adding, so a reload after sending replaces the list instead of
                // appending to it; a null page or list leaves it empty.
                comments.clear();
                if (result.getData() != null && result.getData().getList() != null) {
                    comments.addAll(result.getData().getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Result<PageData> result) {
            }
        }, params);
    }

    private void sendComment() {
        // Trimmed, so a message of only spaces is not sent.
        final String content = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        RequestParams params = new RequestParams();
        // The token and user id are read from LoginManager's current user entity at send time.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("vid", videoid);
        params.put("content", content);
        videoDao.getVidoComment(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // The response body is parsed as JSON, and only a true s field counts as success;
                // anything else leaves the input text in place.
                JSONObject job = new JSONObject(result.getData());
                if (job.optBoolean("s")) {
                    et_comment.setText("");
                    count++;
                    showCount();
                    loadComments();
                }
            }

            @Override
            public void onError(Result<String> result) {
            }
        }, params);
    }

    private class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as item id; the comment's own id is not used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when ListView supplies one and inflates only when none is
            // given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_comment_item, parent, false);
            }
            // Every field of the row is set again on each call, so a reused view never keeps text
            // from an earlier comment.
            CommentListBean.DBean bean = comments.get(position);
            ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(bean.getContent());
            ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(DateUtil.parserTimeLongToDateForLive(bean.getCreatetime()));
            return convertView;
        }
    }
}
