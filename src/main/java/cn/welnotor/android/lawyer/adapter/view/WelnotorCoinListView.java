/*
 * Loads a list of Coin.Card records from one of two MyDao endpoints, chosen by type: 0 uses
 * getCoinListTong and any other value uses getCoinListDown. initView inflates the layout and at
 * once requests page 1 with a page size of 10000. It then shows at most the first three cards, or
 * a no-data panel when the list is empty. Tapping the "more" label sends the same request again
 * and appends the cards from index 3 onward only once, guarded by isloadMore. Later taps show a
 * toast instead. AllData holds the latest parsed list and is shared by all callbacks, and the
 * context must be a BaseActivity for the toasts.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.Coin;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产查看=》我的赏金
 */
public class WelnotorCoinListView extends LinearLayout {
    private View view=null;
    /**
     * Set by the two-argument constructor before initView runs, so the first request already uses
     * it. The XML constructors leave it at 0, which selects getCoinListTong.
     */
    private int type=0;
    /**
     * Starts as an empty list, so the size checks below work even when a response carries a zero
     * "t" and nothing is parsed.
     */
    private List<Coin.Card> AllData=new ArrayList<Coin.Card>();
    /**
     * Becomes true after the first successful "more" expansion, so cards 4 and later are appended
     * at most once per view instance.
     */
    private boolean isloadMore=false;
    private LinearLayout ll_no_data;
    private LinearLayout ll_title;
    private LinearLayout ll_container;
    private TextView tv_more;

    public WelnotorCoinListView(final Context context, int type) {
        super(context);
        this.type=type;
        initView(context);
    }

    public WelnotorCoinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WelnotorCoinListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context){
        view= LayoutInflater.from(context).inflate(R.layout.layout_welnotor_coin_list,this);
        ll_no_data= (LinearLayout) view.findViewById(R.id.ll_no_data);
        ll_title=(LinearLayout)view.findViewById(R.id.ll_title);
        ll_container=(LinearLayout)view.findViewById(R.id.ll_container);
        tv_more=(TextView)view.findViewById(R.id.tv_more);
        RequestParams params=new RequestParams();
        params.put("pageNo", 1);
        // A page size of 10000 makes the single request return the whole list. The "more" button
        // repeats this same page-1 request instead of asking for a further page.
        params.put("pageSize", 10000);
        // Reads the token and id from the logged-in user entity, so the view expects a login to
        // exist when it is built.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        if(type==0){
            MyDao.getCoinListTong(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    try {
                        // The payload is a JSON object. "s" must be true for anything to happen,
                        // and "d" is parsed into AllData only when "t" is nonzero. Otherwise
                        // AllData keeps its previous contents.
                        JSONObject object=new JSONObject(result.getData());
                        if(object.optBoolean("s")){//判断返回结果中的success
                            if(object.optInt("t")!=0){//判断status
                                AllData = JSON.parseArray(object.optString("d"), Coin.Card.class);
                            }
                            // Caps the first render at three cards. For example, with 5 cards
                            // count is 3. With 2 cards count is 2. With 0 cards the loop is
                            // skipped and the empty panel below is shown.
                            int count = 3;
                            if(AllData.size()<=3){
                                count=AllData.size();
                            }
                            for(int i=0 ; i<count;i++){
                                WelnotorCoinItemView v=new WelnotorCoinItemView(context);
                                v.setData(AllData.get(i));
                                ll_container.addView(v);
                            }
                            // An empty list hides the container, the title and the "more" label
                            // and shows the no-data panel. A non-empty list leaves the layout's
                            // default visibility.
                            if(AllData.size()==0){
                                ll_container.setVisibility(GONE);
                                ll_title.setVisibility(GONE);
                                ll_no_data.setVisibility(VISIBLE);
                                tv_more.setVisibility(GONE);
                            }
                        }
                    } catch (JSONException e) {
                        // A payload that is not valid JSON is only logged, and the view keeps its
                        // inflated default state.
                        e.printStackTrace();
                    }
                }

                // The cast assumes the hosting context is a BaseActivity.
                @Override
                public void onError(Result<String> result) {
                    ((BaseActivity)context).showToast(result.getMsg());
                }
            }, params);
        }else{
            // Mirrors the branch above for nonzero types. Only the endpoint differs.
            MyDao.getCoinListDown(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    try {
                        JSONObject object=new JSONObject(result.getData());
                        if(object.optBoolean("s")){//判断返回结果中的success
                            if(object.optInt("t")!=0){//判断status
                                AllData = JSON.parseArray(object.optString("d"), Coin.Card.class);
                            }
                            int count = 3;
                            if(AllData.size()<=3){
                                count=AllData.size();
                            }
                            for(int i=0 ; i<count;i++){
                                WelnotorCoinItemView v=new WelnotorCoinItemView(context);
                                v.setData(AllData.get(i));
                                ll_container.addView(v);
                            }
                            if(AllData.size()==0){
                                ll_container.setVisibility(GONE);
                                ll_title.setVisibility(GONE);
                                ll_no_data.setVisibility(VISIBLE);
                                tv_more.setVisibility(GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> result) {
                    ((BaseActivity)context).showToast(result.getMsg());
                }
            }, params);
        }
        // Each tap refetches the full list rather than reusing AllData, so cards appended here
        // come from the newest response.
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params=new RequestParams();
                params.put("pageNo", 1);
                params.put("pageSize", 10000);
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                if(type==0){
                    MyDao.getCoinListTong(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> result) {
                            try {
                                JSONObject object=new JSONObject(result.getData());
                                if(object.optBoolean("s")){//判断返回结果中的success
                                    if(object.optInt("t")!=0){//判断status
                                        // Replaces AllData with the fresh list, which is what
                                        // indices 3 and up are read from below.
                                        AllData = JSON.parseArray(object.optString("d"), Coin.Card.class);
                                    }
                                    // Example: 7 cards on the first tap append indices 3 to 6,
                                    // which is four views, and set isloadMore. A second tap shows
                                    // the no-more toast. With 3 or fewer cards the toast appears
                                    // at once, since the first render already showed them all.
                                    if(AllData.size()>3 && !isloadMore){
                                        for(int i=3;i<AllData.size();i++){
                                            WelnotorCoinItemView v=new WelnotorCoinItemView(context);
                                            v.setData(AllData.get(i));
                                            ll_container.addView(v);
                                        }
                                        isloadMore=true;
                                    }else{
                                        ((BaseActivity)context).showToast("没有更多数据");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Result<String> result) {
                            ((BaseActivity)context).showToast(result.getMsg());
                        }
                    }, params);
                }else{
                    // Same expansion logic as above for the nonzero-type endpoint.
                    MyDao.getCoinListDown(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> result) {
                            try {
                                JSONObject object=new JSONObject(result.getData());
                                if(object.optBoolean("s")){//判断返回结果中的success
                                    if(object.optInt("t")!=0){//判断status
                                        AllData = JSON.parseArray(object.optString("d"), Coin.Card.class);
                                    }
                                    if(AllData.size()>3 && !isloadMore){
                                        for(int i=3;i<AllData.size();i++){
                                            WelnotorCoinItemView v=new WelnotorCoinItemView(context);
                                            v.setData(AllData.get(i));
                                            ll_container.addView(v);
                                        }
                                        isloadMore=true;
                                    }else{
                                        ((BaseActivity)context).showToast("没有更多数据");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Result<String> result) {
                            ((BaseActivity)context).showToast(result.getMsg());
                        }
                    }, params);
                }
            }
        });

    }
}
