/*
 * Plays a vertically paged feed of short videos in a RecyclerView driven by MyLyoutManager. On
 * creation it loads either the feed for a given video id or the general feed, through Retrofit
 * with an RxJava cache layer. It installs a new MyAdapter whenever a non-empty list arrives. Page
 * callbacks from the layout manager release the outgoing child and, after a delay, refresh child
 * 0. The recycler and page position are static and shared by every instance, and the index field
 * tells the scroll check, stop and finish which attached child is current.
 */
package cn.welnotor.android.oneservice.fragment;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.ItemView.DouYinVideoItem;
import cn.welnotor.android.oneservice.adapter.MyAdapter;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.server.LiveRequest;
import cn.welnotor.android.oneservice.utils.OnViewPagerListener;
import cn.welnotor.android.oneservice.view.MyLyoutManager;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.view.RoundProgressDialog;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class DouYinLikeFragment extends WelnotorBaseFragment {

    /**
     * Last position reported by onPageSelected; being static, it holds the value from whichever
     * instance paged most recently.
     */
    public static int pos;
    private MyLyoutManager manager;
    private View view;
    /**
     * Static reference to the list of the live instance; onDestroyView clears it, and the delayed
     * play task, stop and finish treat null as no view.
     */
    public static RecyclerView recycler;
    private List<LiveVideoBean.AllVideoInfoBean> liveList;
    /**
     * 0 selects the general feed in initView; any other value selects the feed loaded by video id.
     */
    private long videoId = 0;

    public DouYinLikeFragment() {
    }

    public DouYinLikeFragment(long videoId) {
        this.videoId = videoId;
    }

    private MyAdapter mAdapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_douyin_layout, null);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the static field only while it still points at this fragment's own list, so
        // destroying an older instance does not null the recycler of a newer one.
        if (view != null && recycler == view.findViewById(R.id.recycler)) {
            recycler = null;
        }
        super.onDestroyView();
    }

    private void initView() {
        recycler = view.findViewById(R.id.recycler);
        recycler.setScrollY(1);
        manager = new MyLyoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Looks up the attached child at the shared index and keeps it in the itemView
                // field; vertical paging is refused while its input panel is VISIBLE, so the page
                // cannot change while the panel is open.
                itemView = (DouYinVideoItem) recycler.getChildAt(index);
                if (null != itemView && null != itemView.videoinputpanel) {
                    // block scrolling while the input panel is shown
                    if (itemView.videoinputpanel.getVisibility() == View.VISIBLE) {
                        return false;
                    } else if (itemView.videoinputpanel.getVisibility() == View.GONE) {
                    }
                }
                return true;
            }
        };
        recycler.setLayoutManager(manager);
        if (videoId != 0) {
            getDouYinShortVideosByVId(videoId);
        } else {
            getDouYinShortVideos();
        }


        initListener();
    }

    private void dismissLoading() {
        // Obtains the dialog from RoundProgressDialog.getInstance with an empty message,
        // cancelable and with a no-op cancel listener, then dismisses it; showLoading2 does the
        // same but shows it.
        RoundProgressDialog.getInstance(getContext(), "",
                true, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                    }
                }).dismiss();
    }

    private void showLoading2() {
        RoundProgressDialog.getInstance(getContext(), "",
                true, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                    }
                }).show();
    }

    /**
     * Loads the recommended feed through LiveRequest rather than the cached Retrofit path; the
     * adapter is replaced only when the page holds at least one video, so an empty result leaves
     * the current list showing.
     */
    private void request() {
        showLoading();
        RequestParams params = new RequestParams();

        LiveRequest.getRecommendVideonew(new UIHandler<PageData>() {
            @Override
            public void onError(Result<PageData> result) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                cancelLoading();
                List<LiveVideoBean.AllVideoInfoBean> list = result.getData().getList();
                if (null != list && !list.isEmpty()) {
                    liveList = list;
                    mAdapter = new MyAdapter(getActivity(), liveList);
                    recycler.setAdapter(mAdapter);
                }
            }
        }, params);

    }

    private void request2() {
        showLoading();
        RequestParams params = new RequestParams();

        if (LoginManager.getInstance().isLogin()) {
            // userId is sent only for a logged-in user; vid is always sent, taken from the
            // constructor.
            params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        }
        params.put("vid", videoId);

        LiveRequest.getRecommendVideVid(new UIHandler<PageData>() {
            @Override
            public void onError(Result<PageData> result) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                cancelLoading();
                List<LiveVideoBean.AllVideoInfoBean> list = result.getData().getList();
                if (null != list && !list.isEmpty()) {
                    liveList = list;
                    mAdapter = new MyAdapter(getActivity(), liveList);
                    recycler.setAdapter(mAdapter);
                }
            }
        }, params);

    }


    private void initListener() {
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Moving to the next page releases attached child 0, moving back releases child 1;
                // the choice is also stored in the index field read by canScrollVertically, stop
                // and finish.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                DouYinLikeFragment.this.index = index;
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                pos = position;
                // Plays attached child 0 whatever the position is.
                playVideo(0);
            }
        });
    }

    private void releaseVideo(int index) {
        DouYinVideoItem itemView = (DouYinVideoItem) recycler.getChildAt(index);
        // Only an item whose input panel is GONE is destroyed; a visible or invisible panel keeps
        // it alive.
        if (itemView != null && itemView.videoinputpanel.getVisibility() == View.GONE) {
            itemView.destory();
        }
    }

    private void playVideo(final int position) {
        // The lookup runs 500 ms later, by which time onDestroyView may have cleared recycler,
        // hence the null check.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recycler == null) {
                    return;
                }
                DouYinVideoItem itemView = (DouYinVideoItem) recycler.getChildAt(position);
                if (itemView != null) {
                    itemView.refresh();
                }
            }
        }, 500);

    }

    /**
     * Written by canScrollVertically; stop, finish and releaseVideo look the child up into locals
     * instead.
     */
    DouYinVideoItem itemView;
    /**
     * Attached-child index of the current item, 0 or 1 as set by onPageRelease; it starts at 0.
     */
    int index = 0;

    /**
     * Pauses the current item and passes isBack through; does nothing once the view is gone or the
     * child is missing.
     */
    public void stop(boolean isBack) {
        DouYinVideoItem itemView = recycler == null ? null : (DouYinVideoItem) recycler.getChildAt(index);
        if(itemView!=null){
            itemView.pause(isBack);
        }
    }

    /**
     * Calls destory on the current item, with the same null handling as stop.
     */
    public void finish() {
        DouYinVideoItem itemView = recycler == null ? null : (DouYinVideoItem) recycler.getChildAt(index);
        if (itemView != null) {
            itemView.destory();
        }
    }


    private void getDouYinShortVideos() {
        showLoading();
        // Cache-first under the key "getDouYinShortVideos": a cached reply younger than 60 * 60 *
        // 1000 ms (one hour) is used, otherwise the network; MapFunc unwraps the string. Work runs
        // on the io scheduler and results arrive on the main thread, with errors delayed until
        // earlier items are delivered.
        HttpRetrofitHelper.getInstance().getApiServes().getDouYinShortVideos(UrlConstant.URL_GET_LIVE_VIDEO)
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getDouYinShortVideos", String.class, CacheStrategy.firstCacheTimeout(60 * 60 * 1000)))
                .map(new CacheResult.MapFunc<String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true).subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                // A Reactive Streams subscriber receives nothing until it requests; Long.MAX_VALUE
                // asks for every item.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String str) {
                cancelLoading();
                LDebug.o(DouYinLikeFragment.this, "getDouYinShortVideos.onNext = " + str);
                try {
                    JSONObject json = new JSONObject(str);
                    // Example: {"s":true,"d":[...]} installs the parsed list;
                    // {"s":false,"m":"..."} shows m as a toast; a missing m falls back to a fixed
                    // message, as does any parse exception.
                    if (json.optBoolean("s") && !json.isNull("d")) {
                        List<LiveVideoBean.AllVideoInfoBean> list = new ArrayList<>();
                        list = JsonHelper.fromJsonByList(json.optString("d"), LiveVideoBean.AllVideoInfoBean.class);
                        // recycler is checked because the reply can arrive after onDestroyView has
                        // cleared it.
                        if (null != list && list.size() > 0 && recycler != null) {
                            liveList = list;
                            mAdapter = new MyAdapter(getActivity(), liveList);
                            recycler.setAdapter(mAdapter);
                        }
                    } else {
                        showToast(json.isNull("m") ? "网络繁忙，请稍后再试" : json.optString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("网络繁忙，请稍后再试");
                }

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                // cancelLoading runs on every terminal path and in onNext, so the indicator is
                // hidden whether the stream ends normally or fails.
                cancelLoading();
                showToast("网络繁忙，请稍后再试");
            }

            @Override
            public void onComplete() {
                cancelLoading();
            }
        });
    }

    private void getDouYinShortVideosByVId(long vId) {
        showLoading();
        // Sent as an empty string when no user is logged in.
        String userId = "";
        if (LoginManager.getInstance().isLogin()) {
            userId = LoginManager.getInstance().getUserEntity().getId() + "";
        }
        HttpRetrofitHelper.getInstance().getApiServes().getDouYinShortVideosByVId(UrlConstant.URL_GET_LIVE_VIDEO_VID,
                vId, userId)
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getDouYinShortVideosByVId", String.class, CacheStrategy.none()))
                .map(new CacheResult.MapFunc<String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true).subscribe(new Subscriber<String>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(String str) {
                cancelLoading();
                LDebug.o(DouYinLikeFragment.this, "getDouYinShortVideosByVId.onNext = " + str);
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.optBoolean("s") && !json.isNull("d")) {
                        List<LiveVideoBean.AllVideoInfoBean> list = new ArrayList<>();
                        list = JsonHelper.fromJsonByList(json.optString("d"), LiveVideoBean.AllVideoInfoBean.class);
                        if (null != list && list.size() > 0 && recycler != null) {
                            liveList = list;
                            mAdapter = new MyAdapter(getActivity(), liveList);
                            recycler.setAdapter(mAdapter);
                        }
                    } else {
                        showToast(json.isNull("m") ? "网络繁忙，请稍后再试" : json.optString("m"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("网络繁忙，请稍后再试");
                }

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                cancelLoading();
                showToast("网络繁忙，请稍后再试");
            }

            @Override
            public void onComplete() {
                cancelLoading();
            }
        });
    }
}
