/*
 * Shows a paged, pull-to-refresh grid of videos, and picks the request for each page from how the
 * fragment was built and from later setter calls. layoutInit wires two callbacks into the grid:
 * onLoadData builds and sends the request for each page, and onLoad passes the loaded total on.
 * Every page load reads the fields type, flag, videoType and keyWord, so setters such as
 * setKeyBack or setKeyWord must run before a refresh to take effect. Instances with flag 1 act as
 * keyword-search panes and wait for setReFresh, while every other instance loads on its own
 * shortly after setup.
 */
package cn.welnotor.android.oneservice.live.fra;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToGridRefresh;
import cn.welnotor.android.oneservice.live.act.LiveListActivity;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.item.LiveListItemView;
import cn.welnotor.android.oneservice.live.server.LiveRequest;
import cn.welnotor.android.oneservice.optimize.iInterface.LegalCountData;
import cn.welnotor.android.oneservice.optimize.server.LegalRequest;
import cn.welnotor.android.oneservice.view.SearchResultView;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class LiveListFragment extends WelnotorBaseFragment {
    private View view;
    private WelnoTorPullToGridRefresh live_l_prv;
    private String keyWord = "";
    /**
     * Owner whose published videos are listed; it is sent only when type is 1.
     */
    private long lawyerId;
    /**
     * A value of 1 selects the published-videos request; any other value is passed to each row's
     * setData.
     */
    private int type;
    /**
     * 1:全部视频
     * 3:律师视频
     * 4:法治专栏
     * 5:弘扬法治
     * 6:搜索
     */
    private int videoType;

    /**
     * A value of 1 is search-pane mode: a keyword search replaces the category request, rows get
     * keyWord, and no first load is started automatically.
     */
    private int flag;

    /**
     * Receives the total of each loaded page; while it is null, totals are dropped and the
     * empty-search view is never updated.
     */
    private LegalCountData legalCountData;

    public LiveListFragment(int flag) {
        this.flag = flag;
    }

    public LiveListFragment() {

    }

    public LiveListFragment(int type, long lawyerId) {
        this.type = type;
        this.lawyerId = lawyerId;
    }

    /**
     * An unrecognised string leaves videoType at 0, which matches no branch in onLoadData, so no
     * request is sent; a null argument throws.
     */
    public LiveListFragment(String type) {
        if (type.equals("all")) {
            videoType = 1;
        } else if (type.equals("lawyer")) {
            videoType = 3;
        } else if (type.equals("legal")) {
            videoType = 4;
        } else if (type.equals("hongfan")) {
            videoType = 5;
        } else if (type.equals("search")) {
            videoType = 6;
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_live_list, null);
        // Looks up the grid here because initRequest uses live_l_prv without a null check.
        initView();
        return view;
    }

    @Override
    protected void layoutInit(View view) {
        super.layoutInit(view);
        initRequest();
    }

    private void initRequest() {
        live_l_prv.setOnLoadData(new WelnoTorPullToGridRefresh.WelnotorRefreshLoadDataCallback() {
            @Override
            public void onLoad(PageData pageData) {
                // A null total means nothing is reported for this page.
                Integer total = pageData.getT();
                if (total == null) {
                    return;
                }
                if (legalCountData != null) {
                    // The count is reported under key 5, and the empty-search view is updated only
                    // in search mode and only while a receiver is set.
                    legalCountData.setCallBackCount(5, total);
                    if (flag == 1) {
                        setEmptyView(total);
                    }
                }
            }
        });
        // 设置刷新的回调
        live_l_prv.setCallback(new WelnoTorPullToGridRefresh.WelnoTorPullToGridRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo,
                                   UIHandler<PageData> handler) {
                // Branch order matters: type 1 overrides everything; otherwise a category request
                // is sent unless this is a search pane holding a keyword, and then only the
                // keyword search at the end runs. Example: flag 1, keyWord "" and videoType 1
                // takes the category path with the order type.
                RequestParams params = new RequestParams();
                if (type == 1) {
                    params.put("pageSize", "" + pageSize);
                    params.put("pageNo", "" + pageNo);
                    params.put("userid", lawyerId);
                    // Assumes a logged-in user entity exists; its token goes with the request.
                    params.put("k", LoginManager.getInstance().getUserEntity()
                            .getToken());
                    LiveRequest.getMyPublishedAllVideo(handler, params);
                } else if (flag != 1 || keyWord.equals("")) {
                    if (videoType == 1) {
                        params.put("pageSize", "" + pageSize);
                        params.put("pageNo", "" + pageNo);
                        if (!TextUtils.isEmpty(keyWord)) {
                            params.put("keyword", keyWord);
                            // The no-data text is set for each request so that an empty grid shows
                            // the message that matches it.
                            live_l_prv.setNodataText("未搜索到结果，您可以试试其他关键词。");
                        } else {
                            // The cast assumes the host is a LiveListActivity; any other host
                            // throws ClassCastException here and in the branches below.
                            params.put("type", ((LiveListActivity) getActivity()).getOrderType());
                            live_l_prv.setNodataText("暂无视频");
                        }
                        LiveRequest.findIndexVideoByType(handler, params);
                    } else if (videoType == 6) {
                        params.put("pageSize", "" + pageSize);
                        params.put("pageNo", "" + pageNo);
                        live_l_prv.setNodataText("未搜索到结果，您可以试试其他关键词。");
                        if (!TextUtils.isEmpty(keyWord)) {
                            params.put("keyword", keyWord);
                        } else {
                            // With no keyword, the search type falls back to listing type 1.
                            params.put("type", 1);
                        }
                        LiveRequest.findIndexVideoByType(handler, params);
                    } else if (videoType == 3) {
                        params.put("pageSize", "" + pageSize);
                        params.put("pageNo", "" + pageNo);
                        params.put("type", ((LiveListActivity) getActivity()).getOrderType());
                        LiveRequest.lawyerVideo(handler, params);
                    } else if (videoType == 4) {
                        params.put("pageSize", "" + pageSize);
                        params.put("pageNo", "" + pageNo);
                        params.put("type", (((LiveListActivity) getActivity()).getOrderType()));
                        LiveRequest.selectLegalExpertByType(handler, params);
                    } else if (videoType == 5) {
                        params.put("pageSize", "" + pageSize);
                        params.put("pageNo", "" + pageNo);
                        params.put("type", ((LiveListActivity) getActivity()).getOrderType());
                        LiveRequest.selectHongFanExpertByType(handler, params);
                    }
                }
                // Runs after the branch above, so with flag 1 and a keyword this keyword search is
                // the only request sent.
                if (flag == 1) {
                    if (!keyWord.equals("")) {
                        params.put("pageSize", "" + pageSize);
                        params.put("pageNo", "" + pageNo);
                        params.put("keyword", keyWord);
                        LegalRequest.searchVideoByKeyword(handler, params);
                    }
                }
            }

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent, List mList) {
                // Rows are recycled and a LiveListItemView is created only when none is offered,
                // so any convertView passed in is assumed to be one.
                if (convertView == null) {
                    convertView = new LiveListItemView(getActivity());
                }
                // A row that fails to bind, for example from a wrong bean type, is logged and the
                // view is returned as it is instead of crashing the list.
                try {
                    if (flag == 1) {
                        ((LiveListItemView) convertView).setData(
                                ((LiveVideoBean) mList.get(position)), keyWord);
                    } else {
                        ((LiveListItemView) convertView).setData(
                                ((LiveVideoBean) mList.get(position)), type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l, List mlist) {

            }
        });
        // Search panes skip the first load; the other instances post it 500 ms later on the grid's
        // queue instead of loading during setup.
        if (flag != 1) {
            live_l_prv.postDelayed(new Runnable() {
                @Override
                public void run() {

                    live_l_prv.refresh();

                }
            }, 500);
        }
    }

    private void initView() {
        live_l_prv = ((WelnoTorPullToGridRefresh) view.findViewById(R.id.live_l_prv));
        live_l_prv.setNodataText("暂无视频");
        live_l_prv.setDivider(5, 2);
    }

    /**
     * Switches to search: with videoType 6, the next load calls findIndexVideoByType with the
     * keyword, or, in flag 1 panes, the keyword search.
     */
    public void setReFresh(String key_s) {
        keyWord = key_s;
        videoType = 6;
        live_l_prv.refresh();
    }

    /**
     * The int argument is ignored; only the keyword changes before the reload.
     */
    public void setReFresh(int i, String key_s) {
        keyWord = key_s;
        live_l_prv.refresh();
    }

    public void setOderReFresh() {
        // Guards calls made before the view exists, while live_l_prv is still null.
        if (live_l_prv != null) {
            live_l_prv.refresh();
        }
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Maps a tab position to videoType and clears the keyword, but does not reload; position 1 and
     * any unlisted value keep the current videoType. Example: position 2 gives 3.
     */
    public void setKeyBack(int position) {
        if (position == 0) {
            videoType = 1;
        } else if (position == 2) {
            videoType = 3;
        } else if (position == 3) {
            videoType = 4;
        } else if (position == 4) {
            videoType = 5;
        }
        keyWord = "";
    }

    public void setLegalCountData(LegalCountData legalCountData) {
        this.legalCountData = legalCountData;
    }

    private void setEmptyView(int total) {
        // The search placeholder shows only for a zero total with a keyword; a zero total without
        // a keyword hides it, as any non-zero total does.
        if (total == 0 && !TextUtils.isEmpty(keyWord)) {
            view.findViewById(R.id.lscf_ll).setVisibility(View.VISIBLE);
            ((SearchResultView) view.findViewById(R.id.lscf_ll)).setData(5, keyWord);
        } else {
            view.findViewById(R.id.lscf_ll).setVisibility(View.GONE);
        }
    }
}
