/*
 * Shows a list of lawyer dynamics: a container filled with up to three LawyerDynamicAdapter rows,
 * plus a "more" link to the full list. Nothing loads until lawyerDynamic is called. It picks an
 * RxCache strategy, fetches JSON through Retrofit under a fixed cache key, and rebuilds the
 * container on the main thread from the response. Failures are only printed, leaving any rows
 * shown before.
 */
package cn.welnotor.android.lawyer.homepage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDynamicListActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;

import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;
import com.zchu.rxcache.stategy.IStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class LawyerDynamicView extends LinearLayout {

    private Context mContext;
    private View view;
    private TextView txt_more;
    private LinearLayout listView2;
    /**
     * Holds only the most recently created row; the rows themselves live in listView2.
     */
    private LawyerDynamicAdapter lawyerDynamicAdapter;

    public LawyerDynamicView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LawyerDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LawyerDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(mContext).inflate(R.layout.lawyer_dynamic_layout_new, this);
        listView2 = (LinearLayout) view.findViewById(R.id.listview2);
        txt_more = (TextView) view.findViewById(R.id.txt_more);

        txt_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LawyerDynamicListActivity.class));
            }
        });
    }

    /**
     * Entry point for loading; the user entity's token is read before the request, so that entity
     * must exist.
     */
    public void lawyerDynamic(boolean isRefresh) {
        getHomeLawyerDynamic(isRefresh);
    }


    //律师动态
    private void getHomeLawyerDynamic(boolean isRefresh) {
        IStrategy strategy = null;
        // Without refresh, cacheAndRemote can deliver a cached body and then the network one, so
        // onNext may run twice. With refresh, firstCacheTimeout uses a cache entry younger than 2
        // * 60 * 1000 = 120000 ms, two minutes.
        if (!isRefresh) {
            strategy = CacheStrategy.cacheAndRemote();
        } else {
            strategy = CacheStrategy.firstCacheTimeout(2 * 60 * 1000);
        }


        // Every call shares the cache key "getHomeLawyerDynamic". MapFunc unwraps CacheResult to
        // the raw string. Work runs on io and is observed on the main thread with delayError true,
        // so an error arrives after any queued items.
        HttpRetrofitHelper.getInstance().getApiServes()
                .getHomeLawyerDynamic(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/dynamicListAll", 1, 3, LoginManager.getInstance().getUserEntity().getToken())
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getHomeLawyerDynamic", String.class, strategy))
                .map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand, so every emitted item is delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String t) {
                        LDebug.o(LawyerDynamicView.this, "getHomeLawyerDynamic.onNext = " + t);

                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            // Only a body whose "s" is true and whose "d" is present is used;
                            // anything else leaves the current rows in place.
                            if (jsonObject.optBoolean("s")) {
                                if (!jsonObject.isNull("d")) {

                                    List<DynamicDetailEntity> list = new ArrayList<>();
                                    list = GsonUtil.parseArray(jsonObject.optString("d"), DynamicDetailEntity.class);
                                    if (list.size() > 0) {
                                        // Clearing first stops a second onNext, cache then
                                        // network, from appending duplicates; an empty list skips
                                        // this and keeps the old rows.
                                        listView2.removeAllViews();
                                        // show at most three items, the last one marked as such
                                        int count = Math.min(3, list.size());
                                        for (int i = 0; i < count; i++) {
                                            // With 5 items, count is 3: rows 0 and 1 get isLast
                                            // false and row 2 gets true. With 2 items, row 1 is
                                            // the last.
                                            if (i == count - 1) {
                                                lawyerDynamicAdapter = new LawyerDynamicAdapter(getContext(), list.get(i), true);
                                            } else {
                                                lawyerDynamicAdapter = new LawyerDynamicAdapter(getContext(), list.get(i), false);
                                            }
                                            listView2.addView(lawyerDynamicAdapter);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A malformed body or failed parse is printed; the container stays as
                            // it was, or partly rebuilt if the failure came after clearing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network and cache errors are only printed; there is no retry and no
                        // change to the rows.
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
