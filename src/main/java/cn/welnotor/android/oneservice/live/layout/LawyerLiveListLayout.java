/*
 * Shows up to two of a lawyer's videos in an embedded HomeLiveListLayout, with a "more" link that
 * opens LawyerLiveListActivity for that lawyer. The videos come either from a list the caller
 * already has or, in the one-argument setData, from the first page of a server request. Both paths
 * use the same display rules: an empty result hides the whole view, more than two videos show the
 * first two plus the link, and exactly one video also shows the more_text view.
 */
package cn.welnotor.android.oneservice.live.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.live.act.LawyerLiveListActivity;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.server.LiveRequest;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class LawyerLiveListLayout extends LinearLayout {
    private View root;
    private Context context;
    private HomeLiveListLayout h_live_list;

    public LawyerLiveListLayout(Context context) {
        super(context);
        init(context);
    }

    public LawyerLiveListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.lawyer_live_list_lyout, this);
        h_live_list = (HomeLiveListLayout) root.findViewById(R.id.h_live_list);
    }

    /**
     * A null list returns before the adapter or link is set up and leaves visibility unchanged. An
     * empty list hides the view.
     */
    public void setData(List data, final long lawyerId) {
        if (data == null) {
            return;
        }
        // A fresh adapter is created on each call, so earlier items are gone before reFreshData
        // runs.
        h_live_list.initAdapter(1, true, lawyerId);
        findViewById(R.id.law_more_click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LawyerLiveListActivity.class);
                intent.putExtra("lawyerId", lawyerId);
                context.startActivity(intent);
            }
        });
        if (data != null && !data.isEmpty()) {
            setVisibility(VISIBLE);
            List<LiveVideoBean> subList=null;
            // Example: five videos show the first two with the link visible, while two videos show
            // both with the link hidden.
            if ((data.size() <= 2)) {
                subList = data;
                findViewById(R.id.law_more_click).setVisibility(GONE);
            } else {
                findViewById(R.id.law_more_click).setVisibility(VISIBLE);
                subList = data.subList(0, 2);
            }
            // more_text depends only on there being exactly one video, separate from the link
            // rule.
            if (data.size() == 1) {
                findViewById(R.id.more_text).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.more_text).setVisibility(GONE);
            }
            h_live_list.reFreshData(subList);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Fetches the videos instead of receiving them. Until the reply arrives, the previous
     * visibility and an empty adapter remain.
     */
    public void setData(final long lawyerId) {
        findViewById(R.id.law_more_click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LawyerLiveListActivity.class);
                intent.putExtra("lawyerId", lawyerId);
                context.startActivity(intent);
            }
        });
        h_live_list.initAdapter(1, true, lawyerId);
        RequestParams params = new RequestParams();
        // Only the first six videos are requested, and at most two of them are displayed.
        params.put("pageSize", "6");
        params.put("pageNo", "1");
        params.put("userid", lawyerId);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LiveRequest.getMyPublishedAllVideo(new UIHandler<PageData>() {

            @Override
            public void onError(Result<PageData> result) {
                // Any request error hides the whole section.
                setVisibility(GONE);
            }

            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                // Follows the same rules as the list overload. A null or empty page list hides the
                // section.
                PageData pd = result.getData();
                List data = pd.getList();
                if (data != null && !data.isEmpty()) {
                    setVisibility(VISIBLE);
                    List<LiveVideoBean> subList=null;
                    if ((data.size() <= 2)) {
                        subList = data;
                        findViewById(R.id.law_more_click).setVisibility(GONE);
                    } else {
                        findViewById(R.id.law_more_click).setVisibility(VISIBLE);
                        subList = data.subList(0, 2);
                    }
                    if (data.size() == 1) {
                        findViewById(R.id.more_text).setVisibility(VISIBLE);
                    } else {
                        findViewById(R.id.more_text).setVisibility(GONE);
                    }
                    h_live_list.reFreshData(subList);
                } else {
                    setVisibility(GONE);
                }
            }
        }, params);
    }
}
