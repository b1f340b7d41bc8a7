/*
 * Shows one topic's articles as a carousel of the first four items, followed by a list of the next
 * items. When built with a ZtResult, it renders that data at once. When built with only an id and
 * title, or through the AttributeSet constructors, it requests page 1 from LawDissertationDao, or
 * reads the cached response when the network is down, and renders the parsed result. Rendering
 * runs getviewpager, then getdata, then a new ListAdapter, and each step replaces what was there
 * before. The id in c1 filters the request, and the title appears in each list row.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawDissertationDao;
import cn.welnotor.android.lawyer.entity.xin.Zt;
import cn.welnotor.android.lawyer.entity.xin.ZtResult;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.NetUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页专题 内容
 */

public class HomeZhuanti_Content extends LinearLayout {

    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;

    private Home_zt_ViewPager zt_viewPager;
    private HomeListView zt_listview;

    private LinearLayout linearLayout;
    private ListAdapter adapter;
    /**
     * Only initview looks this up. The ZtResult path leaves it null, and that path never calls
     * getData, the only method that uses it.
     */
    private ProgressBar pB;
    private String title;
    /**
     * Topic id sent as c1 in the request. It stays 5 when the view is built through the
     * AttributeSet constructors.
     */
    private int c1 = 5;

    public HomeZhuanti_Content(Context context, final int c11, String title1) {
        super(context);
        title = title1;
        c1 = c11;
        initview(context);
    }

    /**
     * Takes effect on the next adapter, which is built when data arrives. A list already shown
     * keeps the title it was given.
     */
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Renders the given result directly and makes no request.
     */
    public HomeZhuanti_Content(Context context, final int c11, String title1, ZtResult ztResult) {
        super(context);
        title = title1;
        c1 = c11;
        initView(context, ztResult);
    }

    public void initView(Context context, ZtResult ztResult) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.homezhuanti_content, this);

        zt_listview = (HomeListView) rootView.findViewById(R.id.zt_listview);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.zhuantiviewpagerlinear);

        // Rows handle their own clicks in ListAdapter, so this listener does nothing.
        zt_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // A null result or an empty item list leaves both the carousel area and the list empty.
        if (ztResult == null) return;
        if (ztResult.getD() == null) return;
        if (ztResult.getD().size() <= 0) return;

        // getviewpager must run before getdata, which calls into the zt_viewPager that
        // getviewpager creates.
        getviewpager();
        getdata(ztResult.getD());
        adapter = new ListAdapter(getContext(), ztResult.getD());
        adapter.setTitle(title);
        zt_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    /**
     * Used when inflated from XML. c1 keeps its default of 5, and the request starts at once.
     */
    public HomeZhuanti_Content(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public HomeZhuanti_Content(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }


    /**
     * Inflates the layout, including the progress bar, and starts the load immediately, so c1 must
     * be set before this runs; the id constructor sets it first.
     */
    public void initview(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.homezhuanti_content, this);

        zt_listview = (HomeListView) rootView.findViewById(R.id.zt_listview);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.zhuantiviewpagerlinear);
        pB = (ProgressBar) rootView.findViewById(R.id.pB);

        zt_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        getData();

    }

    /**
     * Asks for page 1 of topic c1. The answer is parsed the same way whether it comes from the
     * network or from the cache.
     */
    private void getData() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("k", SharedPreferenceManager.getInstance().getToken());
        requestParams.put("p", 1);                              //第几页
        requestParams.put("l", 4);                             //每页条数
        requestParams.put("top", 4);
        requestParams.put("recommend", Boolean.valueOf(true));
        requestParams.put("deleted", 0);

        // c1 selects the topic; c2 is fixed at 4.
        requestParams.put("c1", c1);
        requestParams.put("c2", 4);

        // With no connection, the cached copy for the same parameters is used and the progress bar
        // is never shown.
        if (NetUtil.isAvailable(mContext)) {

            pB.setVisibility(VISIBLE);

            LawDissertationDao.getLawKnowledge(requestParams, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    // Hidden before parsing, so it disappears even if the body is not valid JSON
                    // and the parse throws.
                    pB.setVisibility(GONE);
                    JSONObject jsonObject = new JSONObject(result.getData());
                    // Only s decides whether the result is rendered. A false s leaves the view as
                    // it was.
                    boolean resp = jsonObject.optBoolean("s");
                    String msg = jsonObject.optString("d");
                    int reason = jsonObject.optInt("t");
                    if (resp) {//回调成功
                        // The whole body is parsed again into ZtResult, whose d holds the article
                        // list.
                        ZtResult ztResult = GsonUtil.fromJson(result.getData(), ZtResult.class);

                        // An empty list returns here with the progress bar already hidden and
                        // nothing drawn.
                        if (ztResult.getD() == null) return;
                        if (ztResult.getD().size() <= 0) return;

                        getviewpager();
                        getdata(ztResult.getD());
                        adapter = new ListAdapter(getContext(), ztResult.getD());
                        adapter.setTitle(title);
                        zt_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onError(Result<String> result) {
                    // On failure only the progress bar is hidden; any content already shown stays.
                    pB.setVisibility(GONE);
                }
            });

        } else {

            // The cache listener's Result is untyped, so its data is read through toString before
            // parsing.
            LawDissertationDao.CacheLawKnowledge(requestParams, new CacheUtil.CacheListener() {
                @Override
                public void onSuccess(Result result) throws Exception {
                    JSONObject jsonObject = new JSONObject(result.getData().toString());
                    boolean resp = jsonObject.optBoolean("s");
                    String msg = jsonObject.optString("d");
                    int reason = jsonObject.optInt("t");
                    if (resp) {//回调成功
                        ZtResult ztResult = GsonUtil.fromJson(result.getData().toString(), ZtResult.class);

                        if (ztResult.getD() == null) return;
                        if (ztResult.getD().size() <= 0) return;

                        getviewpager();
                        getdata(ztResult.getD());
                        adapter = new ListAdapter(getContext(), ztResult.getD());
                        adapter.setTitle(title);
                        zt_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }
            });

        }


    }


    /**
     * Discards any earlier carousel and adds a new one, so repeated loads do not stack carousels.
     */
    public void getviewpager() {
        linearLayout.removeAllViews();
        zt_viewPager = new Home_zt_ViewPager(getContext());
        linearLayout.addView(zt_viewPager);
    }

    /**
     * Does nothing for a null or empty list. Otherwise zt_viewPager must already exist from
     * getviewpager.
     */
    public void getdata(final List<Zt> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        zt_viewPager.getData(items);
    }


    /*
     * 专题列表的item适配器
     */
    static class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mcontext;
        /**
         * The full article list. The first four items feed the carousel, and the rows read from
         * index 4 onward.
         */
        private List<Zt> ztlist;
        /**
         * Shown after the source label in each row.
         */
        private String title;

        public ListAdapter(Context context, List<Zt> list) {
            mcontext = context;
            ztlist = list;
            inflater = LayoutInflater.from(context);
        }

        public void setTitle(String title) {
            this.title = title;
        }


        @Override
        public int getCount() {
            // Always four rows, whatever the list length. Row pos shows item pos + 4, so the rows
            // cover items 4 to 7.
            return 4;
        }

        @Override
        public Object getItem(int i) {
            // Returns the item at i itself, not the item at i + 4 that row i displays.
            return ztlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            if (view == null) {
                holder = new ViewHolder();

                // Inflated without a parent and tagged with its holder, so a recycled row skips
                // the view lookups.
                view = inflater.inflate(R.layout.item_knowleded_zt, null);
                holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                holder.tv_resourse_and_time = (TextView) view.findViewById(R.id.tv_resourse_and_time);
                holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.itemlinear = (LinearLayout) view.findViewById(R.id.itemlinear);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // the first four items are shown in the view pager, the list shows the ones after them
            if (ztlist.size() <= (pos + 4)) {
                // With five items, row 0 shows item 4, while rows 1 to 3 return here without
                // binding.
                return view;
            }

            // Offset by four to skip the carousel items; for a list of six, row 1 shows item 5.
            holder.tv_title.setText(ztlist.get(pos + 4).getTitle());
            // Combines the adapter's title with the item's creation time as formatted by DateUtil.
            holder.tv_resourse_and_time.setText("来自于  " + title + "   " + DateUtil.parserTimeLongToMDH1(ztlist.get(pos + 4).getCreateTime()));

            try {
                // An empty icon skips the load and leaves the image view as it is.
                if (!TextUtils.isEmpty(ztlist.get(pos + 4).getIcon())) {
                    // The icon path is appended to the base domain, and the same drawable stands
                    // in while loading and on error.
                    GlideApp.with(mcontext)
                            .load(UrlConstant.BASE_DOMAIN_ZHUANTI_NO_CODE + ztlist.get(pos + 4).getIcon())
                            .error(R.drawable.fl_hlwjr)
                            .placeholder(R.drawable.fl_hlwjr)
                            .into(holder.iv_icon);
                }
            }catch (Exception e)
            {
                // Any failure in starting the image load is printed, and the row is still
                // returned.
                e.printStackTrace();
            }


            // Set again on each bind, so a recycled row opens the item it now shows.
            holder.itemlinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mcontext, ActivityBigDataDetails.class);
                    intent.putExtra("k", SharedPreferenceManager.getInstance().getToken());
                    intent.putExtra("showPath", ztlist.get(pos+4).getUri());
                    // The detail screen receives type 3, the token, and the item's uri, title,
                    // preview and id.
                    intent.putExtra("type", 3);
                    intent.putExtra("title", ztlist.get(pos+4).getTitle());
                    intent.putExtra("preview", ztlist.get(pos+4).getPreview());
                    intent.putExtra("articleId", ztlist.get(pos+4).getId());
                    mcontext.startActivity(intent);

                }
            });

            return view;
        }


        /**
         * Holds the row's child views, found once when the row is inflated.
         */
        class ViewHolder {
            TextView tv_title;
            TextView tv_resourse_and_time;
            ImageView iv_icon;
            LinearLayout itemlinear;
        }

    }


}
