/*
 * Builds the legal-viewpoint screen: a ListView (lv2) of pushed articles whose header view holds a
 * second list (lv1) of topic channels. getContentView inflates the layouts once and then runs
 * init, which wires both lists and fires the token check, channel-tree and article-threshold
 * requests, before the push-article list is requested. Each network callback parses a JSON body
 * with a success flag "s" and a payload "d", replaces list2 or list3 and refreshes the matching
 * adapter. ContentAdapter reads the hot-count and new-hours thresholds that getArticleStandard
 * stored in SharedPreferenceManager. onResume reloads the article list and the channels, so on
 * first show both requests run twice.
 */
package cn.welnotor.android.lawyer.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.ZhuantiListActivity;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.bean.KnowledgePushBean;
import cn.welnotor.android.lawyer.bean.LawZhuantiBean;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawDissertationDao;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.ArticleStandardBean;
import cn.welnotor.android.lawyer.entity.LawFirstAndThird;
import cn.welnotor.android.lawyer.entity.LawZhuantiFitstTitleBean;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.AdaptHeightListView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 法律观点主界面
 */
public class LawDissertationFragment extends WelnotorBaseFragment {
    /**
     * Root view cached across getContentView calls so the same list views and header survive
     * re-creation of the fragment's view.
     */
    private View view;
    private AdaptHeightListView lv1;
    private ListView lv2;
    private TypeListAdapter adapter1;
    private ContentAdapter adapter2;
    /**
     * Pushed articles shown by ContentAdapter; replaced wholesale on each successful load, and
     * indexed by lv2 position minus one because of the header.
     */
    private List<KnowledgePushBean> list2 = new ArrayList<KnowledgePushBean>();
    private int pageNo = 1;
    private List<ArticleStandardBean> list4 = new ArrayList<ArticleStandardBean>();
    /**
     * Channel tree shown by TypeListAdapter; ContentAdapter also reads it, so it is replaced
     * rather than mutated when getFirstAndThird succeeds.
     */
    private List<LawFirstAndThird> list3 = new ArrayList<LawFirstAndThird>();
    /**
     * Token from getChildK; it stays null until that check succeeds and is forwarded to
     * ZhuantiListActivity as "k".
     */
    private String k;
    public static int ArticleC1;//得到一级属性id
    public static int ArticleC2;//得到二级属性id

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Both layouts are inflated together and only once, but init and getOrderSquareList still
        // run on every call, so listeners and adapters are set again on the cached views.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_law_dissertation, null);
            headView = inflater.inflate(R.layout.zhuanti_head_view, null);
        }
        init();
        getOrderSquareList();
        return view;
    }

    /**
     * Header layout that contains lv1; it is inserted as the first row of lv2, which shifts every
     * lv2 position by one.
     */
    private View headView;

    private void init() {
        // lv1 is looked up in headView, not in view, because it lives in the header layout.
        lv1 = (AdaptHeightListView) headView.findViewById(R.id.lv1);
        lv2 = (ListView) view.findViewById(R.id.lv2);
        getChildK();
        getFirstAndThird();
        getArticleStandard();
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Log.i("test", "点击了上边" + position);
                Intent intent = new Intent(getActivity(), ZhuantiListActivity.class);
                // lv1 has no header of its own, so position indexes list3 directly.
                intent.putExtra("id", list3.get(position).getId());
                intent.putExtra("title", list3.get(position).getTitle());
                intent.putExtra("pic", list3.get(position).getIcon());
                intent.putExtra("k", k);
                intent.putExtra("position", position);
                // The chosen channel id is published through the static ArticleC1 before the
                // activity starts, so the opened screen can read it.
                ArticleC1 = list3.get(position).getId();
                startActivity(intent);
            }
        });

        // The header becomes a row of lv2, so it needs AbsListView layout params: full width,
        // height from its content.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(params);
        // init runs again whenever getContentView is called on the cached view; this check keeps
        // the reused headView from being added as a second header.
        if (lv2.getHeaderViewsCount() == 0) {
            lv2.addHeaderView(headView);
        }
        // adapter2 must exist before onResume, which calls notifyDataSetChanged on it;
        // getContentView runs first in the fragment lifecycle.
        adapter2 = new ContentAdapter();
        lv2.setAdapter(adapter2);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Log.i("test", "点击了下边" + (position - 2));
                // Position 0 is the header row, not an article.
                if (position < 1) {
                    return;
                }
                // 列表带一个头部视图，所以数据下标要减一
                KnowledgePushBean bean = list2.get(position - 1);
                // The click report uses the same list2 index as the bean, so it counts the article
                // that is being opened.
                clickArticle(position - 1);//点击文章量+1
                Intent intent = new Intent(getActivity(), ActivityBigDataDetails.class);
                intent.putExtra("showPath", bean.getUri());
                intent.putExtra("type", 3);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("preview", bean.getPreview());
                intent.putExtra("articleId", bean.getId());
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        // Reloads articles and channels each time the fragment returns to the foreground; the
        // request results arrive through the callbacks and refresh the adapters there.
        getOrderSquareList();
        getFirstAndThird();
        adapter2.notifyDataSetChanged();
        super.onResume();
    }

    private void getFirstAndThird() {
        RequestParams params = new RequestParams();
        // Reads whatever token is stored at call time; getChildK overwrites it only when its own
        // response arrives.
        params.put("k", SharedPreferenceManager.getInstance().getToken());
        LawDissertationDao.getFirstAndThird(params, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject object = new JSONObject(result.getData());
                boolean s = object.optBoolean("s");
                String d = object.optString("d");
                if (s) {
                    // A new adapter is created instead of calling notifyDataSetChanged, so lv1
                    // rebinds to the new list3 object; on failure the previous channels stay.
                    list3 = GsonUtil.parseArray(d, LawFirstAndThird.class);
                    adapter1 = new TypeListAdapter();
                    lv1.setAdapter(adapter1);

                }
            }

            @Override
            public void onError(Result<String> result) {

            }
        });

    }

    /**
     * 那的热点新闻
     */
    private void getOrderSquareList() {
        RequestParams params = new RequestParams();
        // Requests only articles whose deleted flag is 0.
        params.put("deleted", 0);
        LawDissertationDao.getPushArticle(params, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> t) throws Exception {
                JSONObject object = new JSONObject(t.getData());
                boolean s = object.optBoolean("s");
                String d = object.optString("d");
                int total = object.optInt("t");

                // "t" is the total count; when it is 0 or "s" is false, list2 keeps its previous
                // contents and the list is not cleared.
                if (s && total != 0) {
                    list2 = GsonUtil.parseArray(d, KnowledgePushBean.class);
                    adapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Result<String> t) {

            }
        });
    }

    /**
     * 获取token值
     */
    private void getChildK() {
        LoginDao.getCheck(null, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // An empty body is ignored; otherwise getBoolean and getString throw JSONException
                // on missing keys, unlike the opt calls elsewhere, and the exception leaves
                // onSuccess as it declares.
                if (!TextUtils.isEmpty(result.getData())) {
                    JSONObject json = new JSONObject(result.getData());
                    boolean s = json.getBoolean("s");
                    if (s) {
                        // The token is kept in k and also stored, where getFirstAndThird and
                        // clickArticle read it on later calls.
                        k = json.getString("d");
                        SharedPreferenceManager.getInstance().putToken(k);
                    }
                }
            }

            @Override
            public void onError(Result<String> result) {
            }
        });
    }

    /**
     * 点击文章量+1
     */
    private void clickArticle(int i) {
        // Precondition: i is a valid list2 index; the server is told which article was opened by
        // its uuid, and only a log line follows success.
        RequestParams params = new RequestParams();
        params.put("k", SharedPreferenceManager.getInstance().getToken());
        params.put("uuid", list2.get(i).getUuid());
        LawDissertationDao.clickArticle(params, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> t) throws Exception {
                JSONObject object = new JSONObject(t.getData());
                boolean s = object.optBoolean("s");
                if (s) {
                    Log.i("test", "文章点击量+1");
                }
            }

            @Override
            public void onError(Result<String> t) {

            }
        });
    }

    /**
     * 文章的热更新新时间
     */
    private void getArticleStandard() {
        // Fetches the thresholds that decide the hot and new badges in ContentAdapter; no
        // parameters are sent.
        RequestParams params = new RequestParams();
        LawDissertationDao.getArticleStandard(params, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject object = new JSONObject(result.getData());
                boolean s = object.optBoolean("s");
                String d = object.optString("d");
                if (s) {
                    list4 = GsonUtil.parseArray(d, ArticleStandardBean.class);
                    // Only the first entry is used: its hot count and its new-time window, in
                    // hours, are persisted for ContentAdapter to read on each row bind.
                    SharedPreferenceManager.getInstance().putHotNum(list4.get(0).getHotNum());
                    SharedPreferenceManager.getInstance().putNewTime(list4.get(0).getNewTime());
                }
            }

            @Override
            public void onError(Result<String> result) {

            }
        });
    }

    /**
     * listview2的适配器
     */
    class ContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Tracks list2 as it is reassigned, so notifyDataSetChanged after a reload shows the
            // new list.
            return list2.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list2.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Recycles the row view when the list offers one and inflates item_knowledge_push only
            // otherwise.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_knowledge_push,
                        null);
            }

            if (view != null) {
                TextView tvResourseAndTime = (TextView) view.findViewById(R.id.tv_resourse_and_time);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                ImageView ivType = (ImageView) view.findViewById(R.id.iv_type);
                ImageView ivNew = (ImageView) view.findViewById(R.id.iv_new);
                String format = "";
                long time;
                // A missing create time falls back to 0, which formats as the epoch instant rather
                // than failing.
                if (list2.get(position).getCreateTime() != null) {
                    time = list2.get(position).getCreateTime();
                } else {
                    time = 0;
                }
                // A formatter is built per row and uses the device's default locale and time zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format = df.format(time);
                tvResourseAndTime.setText("来自于    " + list2.get(position).getSource() + "  " + format);
                tvTitle.setText(list2.get(position).getTitle());
                tvContent.setText(list2.get(position).getPreview());

                // Read on every bind, so a threshold update from getArticleStandard applies at the
                // next redraw.
                int hotNum = SharedPreferenceManager.getInstance().getHotNum();
                int newTime = SharedPreferenceManager.getInstance().getNewTime();
                // The recommend badge takes precedence over the hot badge. Example with hotNum
                // 100: 120 views shows the hot icon, while exactly 100 hides it because the test
                // is strictly greater.
                if (list2.get(position).isRecommend()) {
                    ivType.setVisibility(View.VISIBLE);
                    ivType.setImageResource(R.drawable.flzt_jian);
                } else {
                    if (list2.get(position).getViews() > hotNum) {
                        ivType.setVisibility(View.VISIBLE);
                        ivType.setImageResource(R.drawable.flzt_hot);
                    } else {
                        ivType.setVisibility(View.GONE);
                    }
                }
                Date date = new Date();
                long dateTime = date.getTime();
                long publishTime;
                // A missing publish time becomes 0, which makes the age the whole current
                // timestamp, so the new badge stays hidden for any realistic window.
                if (list2.get(position).getPublishTime() != null) {
                    publishTime = list2.get(position).getPublishTime();
                } else {
                    publishTime = 0;
                }
                // newTime 以小时为单位
                if ((dateTime - publishTime) <= newTime * 60 * 60 * 1000) {
                    ivNew.setVisibility(View.VISIBLE);
                    ivNew.setImageResource(R.drawable.flzt_new);
                } else {
                    ivNew.setVisibility(View.GONE);
                }

                for (int i = 0; i < list3.size(); i++) {
                    if (list2.get(position).getChannelId() == list3.get(i).getId()) {
                        String title = list3.get(i).getTitle();
                        break;
                    }
                }
            }
            return view;
        }
    }

    /**
     * listvie1的适配器
     */
    class TypeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per top-level channel in list3.
            return list3.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list3.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            View view = convertView;
            if (null == view) {
                // Recycles the row view and inflates lv_zhuanti_item only when none is offered.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.lv_zhuanti_item, null);
            }

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            if (list3 != null && list3.size() > 0) {
                tvTitle.setText(list3.get(position).getTitle());
                List<LawZhuantiBean> list = null;
                // With at least three children, the loop checks the first four; only when there
                // are more than three children and one of them has id 4 does the summary use the
                // children of the child at index 3. With fewer than three children the summary is
                // empty. With exactly three, list stays null and tvContent is not set.
                if (list3.get(position).getChilds() != null && list3.get(position).getChilds().size() >= 3) {
                    for (int i = 0; i < 4; i++) {
                        if (list3.get(position).getChilds().size() > 3 && (list3.get(position).getChilds().get(i).getId() == 4)) {
                            list = list3.get(position).getChilds().get(3).getChilds();
                        }
                    }
                } else {
                    list = new ArrayList<LawZhuantiBean>();
                }
                if (list != null) {
                    String content = "";
                    // Joins the sub-titles with commas. Example: titles A and B give "A,B,", which
                    // is trimmed below to "A,B".
                    for (int i = 0; i < list.size(); i++) {
                        content = content + list.get(i).getTitle() + ",";
                    }

                    // An empty join is shown as is; otherwise the trailing comma is cut off.
                    if (TextUtils.equals("", content)) {
                        tvContent.setText(content);
                    } else {
                        tvContent.setText(content.substring(0, content.length() - 1));
                    }
                }

                try {
                    // The icon URL is the channel title, URL-encoded as UTF-8, plus ".png" under
                    // the channel path; the drawable in the display options is used as the image
                    // loader's fallback.
                    if (!TextUtils.isEmpty(list3.get(position).getTitle())) {
                        ImageLoader
                                .getInstance()
                                .displayImage(
                                        UrlConstant.getMergedURL(
                                                UrlConstant.BASE_DOMAIN_ZHUANTI_NO_CODE,
                                                "_/_channel/"
                                                        + URLEncoder.encode(list3.get(
                                                                position).getTitle(), "utf-8")
                                                        + ".png"), ivIcon,
                                        ImageUtil.getDisplayImageOptions(R.drawable.fl_hlwjr));
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java runtime must support, so this branch is not
                    // expected to run.
                    e.printStackTrace();
                }

            }
            return view;
        }
    }
}
