/*
 * Runs a keyword search across five result categories and pages the selected category's rows into
 * a RefreshListView. The five categories appear as radio tabs in the list header. A search from
 * the keyboard action or the search icon goes through select. select sends one count request per
 * category, so each tab label gains a "(n)" total, and then sends the list request for the
 * selected tab through xunzhao. Clicking a tab clears the list and fetches page 1 of that category
 * only. OnLoadMore appends later pages. The async handlers read selectedType, type, keyword and
 * data when each response arrives, not when its request was sent.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.LegalSearchAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.util.httputil.AsyncHttpHelper;
import cn.welnotor.android.lawyer.view.RefreshListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Implements IOnLoadMoreListener so the list calls OnLoadMore when it is scrolled to its end.
 */
public class LegalSearchActivity extends BaseTitleActivity implements RefreshListView.IOnLoadMoreListener {// 全局搜索

	private LegalSearchAdapter lsadater;
	private LayoutInflater lif;
	private RefreshListView rlv;
	private View v;
	private LinearLayout llyincang;
	private EditText etSearch;
	private ImageView imgsearch;
	private LinearLayout ll;
	private TextView tv_head_content;
	
	/**
	 * rbs and imgs are indexed by the constants zaixian..fawu (0..4), so each constant is both an
	 * array slot and a possible selectedType value.
	 */
	private RadioButton[] rbs = new RadioButton[5];

	private ImageView[] imgs = new ImageView[5];

	/**
	 * These are tab indices. The adapter's type uses a different numbering, set in select:
	 * zaixian→-1, news→0, falvlife→1, fawu→2, yejie→3.
	 */
	private static final int zaixian = 0;
	private static final int news = 1;
	private static final int falvlife = 2;
	private static final int yejie = 3;
	private static final int fawu = 4;
	/**
	 * Starts at -1, which is the type value for zaixian, matching the initial selectedType of 0.
	 */
	private int type = -1;
	private int selectedType = 0;
	private String keyword;
	private TextView tvdianji;
	private TextView tvxiazai;
	private boolean isyincang = true;
	private List<Map<String, Object>> data;
	/**
	 * Page of the selected category shown so far. It is reset to 1 on each new search or tab click
	 * and incremented by OnLoadMore.
	 */
	private int page = 1;
	private int num = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this runs ahead of
		// super.onCreate and setContentLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_legal_search);
		lif = LayoutInflater.from(this);
		// The starting intent must carry an extras bundle. Without a "keyword" entry the field
		// becomes an empty string.
		keyword = getIntent().getExtras().getString("keyword", "");
		initview();
		// Done after initview because etSearch exists only once the header has been inflated
		// there.
		etSearch.setText(keyword);
	}

	private void initview() {
		rlv = (RefreshListView) findViewById(R.id.legal_search_lv);
		// The header is inflated with no parent, and every search control below is looked up
		// inside it, not in the activity layout.
		v = lif.inflate(R.layout.legal_search_head_view, null);
		llyincang = (LinearLayout) v.findViewById(R.id.legal_search_yincang_ll);
		imgsearch = (ImageView) v.findViewById(R.id.img_search);
		ll = (LinearLayout) v.findViewById(R.id.search_parent);

		etSearch = (EditText) v.findViewById(R.id.legal_search_head_search);
		// Slots are filled by constant, not in screen order, so a tab's index always equals its
		// selectedType value.
		rbs[zaixian] = (RadioButton) v
				.findViewById(R.id.legal_search_zaixianzixun);
		rbs[news] = (RadioButton) v.findViewById(R.id.legal_search_news);
		rbs[yejie] = (RadioButton) v.findViewById(R.id.legal_search_yejieguandian);
		rbs[fawu] = (RadioButton) v.findViewById(R.id.legal_search_qieyefawu);
		rbs[falvlife] = (RadioButton) v
				.findViewById(R.id.legal_search_falvshenghuo);
		for (int i = 0; i < rbs.length; i++) {
			rbs[i].setOnClickListener(click);
		}
		tvdianji = (TextView) v.findViewById(R.id.tv_dianjiliang);
		tvxiazai = (TextView) v.findViewById(R.id.zhanwei);

		imgs[zaixian] = (ImageView) v.findViewById(R.id.img_zaixian_check);
		imgs[news] = (ImageView) v.findViewById(R.id.img_news_check);
		imgs[yejie] = (ImageView) v.findViewById(R.id.img_yejie_check);
		imgs[fawu] = (ImageView) v.findViewById(R.id.img_fawu_check);
		imgs[falvlife] = (ImageView) v.findViewById(R.id.img_life_check);
		tv_head_content = (TextView) v.findViewById(R.id.tv_head_content);
		// The header is added before setAdapter, as older ListView versions require.
		rlv.addHeaderView(v);
		data = new ArrayList<>();
		// Starts with an empty list, type -1 and selected index 0, the zaixian tab.
		lsadater = new LegalSearchAdapter(data, LegalSearchActivity.this, type,0);
		rlv.setAdapter(lsadater);
		setTitleText("全站搜索");
		// Swaps the search box container's background depending on whether the field has focus.
		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ll.setBackgroundResource(R.drawable.kk2);

				} else {
					ll.setBackgroundResource(R.drawable.kk);
				}
			}
		});
		// 搜索
		etSearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Text that is empty after trimming only shows a toast. Otherwise, when
						// the network is up, page is reset and select(1, 1) runs; lock 1 makes the
						// result replace the list through handlernews. Returning false leaves the
						// editor's default action handling in place.
						if (v.getText().toString().trim().equals("")) {
							showToast("请输入要查询的关键字");
						} else if (isNetworkAvailable()) {
							page = 1;
							showLoading();
							select(1, 1);
						}
						return false;
					}
				});
		imgsearch.setOnClickListener(click);

		rlv.setOnLoadMoreListener(this);
	}

	/**
	 * Shared by the search icon and the five tabs. keyword is re-read from the field on each
	 * click, so a tab click searches whatever text is currently typed.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			keyword = etSearch.getText().toString().trim();
			switch (v.getId()) {

			case R.id.img_search:
				// Any loading indicator still showing is dismissed first. The two checks tell an
				// empty field from one holding only spaces: "   " passes the first test and fails
				// the second.
				cancelLoading();
				if (etSearch.getText().toString().equals("")) {
					showToast("请输入要查询的关键字");
				} else if (etSearch.getText().toString().trim().equals("")) {
					showToast("至少输入一个字符");
				} else {
					page = 1;
					showLoading();
					select(page, 1);
				}
				break;
			// Each tab case follows the same pattern. It sets the header caption and switches the
			// selection, which empties the list. Only when keyword is non-empty and the network is
			// up does it fetch page 1 of that category into handlernews. type is set before
			// sending because handlernews builds the new adapter with it. Tab clicks refresh only
			// the list, not the other tabs' counts. The request parameters mirror the matching
			// branch of xunzhao.
			case R.id.legal_search_yejieguandian:
				tv_head_content.setText("合同下载搜索列表");
				SelectedTypeChanged(yejie);
				if (!TextUtils.isEmpty(keyword)) {
					if (!isNetworkAvailable()) {
						return;
					}
					showLoading();
					type = 3;
					page = 1;
					RequestParams rp = new RequestParams();
					rp.put("cName", keyword);
					rp.put("p", 1);
					rp.put("l", 15);
					rp.put("k", LoginManager.getInstance().getUserEntity()
							.getToken());
					rp.put("bigDataFlag", false);
					AsyncHttpHelper.search_news_shuju(rp, handlernews);
				}
				break;
			case R.id.legal_search_zaixianzixun:
				tv_head_content.setText("问律师搜索列表");
				SelectedTypeChanged(zaixian);
				if (!TextUtils.isEmpty(keyword)) {
					if (!isNetworkAvailable()) {
						return;
					}
					showLoading();
					type = -1;
					page = 1;
					RequestParams rp = new RequestParams();
					rp.put("pageSize", "10");
					rp.put("pageNo", page + "");
					rp.put("keyWord", keyword);
					rp.put("isGetUnread", "N");
					AsyncHttpHelper.searchConsult(rp, handlernews);
				}
				break;
			case R.id.legal_search_news:
				tv_head_content.setText("法律资讯搜索列表");
				SelectedTypeChanged(news);
				if (!TextUtils.isEmpty(keyword)) {
					if (!isNetworkAvailable()) {
						return;
					}
					showLoading();
					type = 0;
					page = 1;
					RequestParams rp = new RequestParams();
					rp.put("cName", keyword);
					rp.put("p", 1);
					rp.put("l", 10);
					rp.put("k", LoginManager.getInstance().getUserEntity()
							.getToken());
					rp.put("typeNum", 1);
					AsyncHttpHelper.search_news_zhuanti(rp, handlernews);
				}
				break;
			case R.id.legal_search_qieyefawu:
				tv_head_content.setText("法律专题搜索列表");
				SelectedTypeChanged(fawu);
				if (!TextUtils.isEmpty(keyword)) {
					if (!isNetworkAvailable()) {
						return;
					}
					showLoading();
					type = 2;
					RequestParams rp = new RequestParams();
					page = 1;
					rp.put("cName", keyword);
					rp.put("p", 1);
					rp.put("l", 10);
					rp.put("k", LoginManager.getInstance().getUserEntity()
							.getToken());
					rp.put("typeNum", 2);
					AsyncHttpHelper.search_news_zhuanti(rp, handlernews);
				}
				break;
			case R.id.legal_search_falvshenghuo:
				tv_head_content.setText("法律大数据搜索列表");
				SelectedTypeChanged(falvlife);
				if (!TextUtils.isEmpty(keyword)) {
					if (!isNetworkAvailable()) {
						return;
					}
					showLoading();
					type = 1;
					page = 1;
					RequestParams rp = new RequestParams();
					rp.put("cName", keyword);
					rp.put("p", 1);
					// falvlife and yejie call the same endpoint with 15 rows per page; only
					// bigDataFlag (true here, false for yejie) tells them apart.
					rp.put("l", 15);
					rp.put("k", LoginManager.getInstance().getUserEntity()
							.getToken());
					rp.put("bigDataFlag", true);
					AsyncHttpHelper.search_news_shuju(rp, handlernews);
				}
				break;
			}
		}

		// Puts the selected tab's label back to its bare name and removes a "(n)" suffix from the
		// others by keeping the text before the first "(". Example: "法律资讯(12)" splits into
		// ["法律资讯", "12)"], leaving "法律资讯". A label with no "(" comes back whole as the only
		// element. The length check covers a label made only of "(" characters, for which split
		// returns an empty array.
		private void setzero() {
			switch (selectedType) {
			case zaixian:
				rbs[zaixian].setText("问律师");
				for (int i = 0; i < rbs.length; i++) {
					if (i == zaixian) {
						continue;
					} else {
						String fenge = rbs[i].getText().toString();
						String fgstr[] = fenge.split("\\(");
						rbs[i].setText(fgstr.length > 0 ? fgstr[0] : fenge);
					}
				}
				break;
			case news:
				rbs[news].setText("法律资讯");
				for (int i = 0; i < rbs.length; i++) {
					if (i == news) {
						continue;
					} else {
						String fenge = rbs[i].getText().toString();
						String fgstr[] = fenge.split("\\(");
						rbs[i].setText(fgstr.length > 0 ? fgstr[0] : fenge);
					}
				}
				break;
			case falvlife:
				rbs[falvlife].setText("法律大数据");
				for (int i = 0; i < rbs.length; i++) {
					if (i == falvlife) {
						continue;
					} else {
						String fenge = rbs[i].getText().toString();
						String fgstr[] = fenge.split("\\(");
						rbs[i].setText(fgstr.length > 0 ? fgstr[0] : fenge);
					}
				}
				break;
			case yejie:
				rbs[yejie].setText("合同下载");
				for (int i = 0; i < rbs.length; i++) {
					if (i == yejie) {
						continue;
					} else {
						String fenge = rbs[i].getText().toString();
						String fgstr[] = fenge.split("\\(");
						rbs[i].setText(fgstr.length > 0 ? fgstr[0] : fenge);
					}
				}
				break;
			case fawu:
				rbs[fawu].setText("法律专题");
				for (int i = 0; i < rbs.length; i++) {
					if (i == fawu) {
						continue;
					} else {
						String fenge = rbs[i].getText().toString();
						String fgstr[] = fenge.split("\\(");
						rbs[i].setText(fgstr.length > 0 ? fgstr[0] : fenge);
					}
				}
				break;
			}
		}
	};

	/**
	 * The parameter shadows the field type, which this method does not change. A fresh empty list
	 * replaces data, so old results disappear at once, and later appends from load-more handlers
	 * go into this new list. Only the chosen radio is checked and only its check image is shown.
	 */
	private void SelectedTypeChanged(int type) {
		selectedType = type;
		data = new ArrayList<>();
		lsadater.dataChange(data);
		tvdianji.setVisibility(View.GONE);
		tvxiazai.setVisibility(View.GONE);
		for (int position = 0; position < rbs.length; position++) {
			if (selectedType == position) {
				rbs[position].setChecked(true);
				imgs[position].setVisibility(View.VISIBLE);
			} else {
				imgs[position].setVisibility(View.GONE);
				rbs[position].setChecked(false);
			}
		}

	}

	/**
	 * Fires one count request for each of the five tabs, then the list request for the selected
	 * tab through xunzhao. Each helper overwrites type, so type is then set back to the value for
	 * selectedType before the list request is sent.
	 */
	private void select(int page, Integer lock) {
		// Read once here so all five count requests and the list request use the same text.
		keyword = etSearch.getText().toString().trim();
		zixun();
		news();
		wenshu();
		zhuanti();
		bigshuju();
		// Worked example: selectedType yejie (3) gives type 3, and falvlife (2) gives type 1. This
		// must come after the helpers, since each one overwrites type.
		type = selectedType == zaixian ? -1 : selectedType == news ? 0
				: selectedType == falvlife ? 1 : selectedType == fawu ? 2 : 3;
		xunzhao(page, lock);
	}

	/**
	 * Each count helper asks for page 1 with the same parameters as its tab's list request. The
	 * response goes to a handler that only rewrites that tab's label with the total.
	 */
	private int bigshuju() {
		RequestParams rp = new RequestParams();
		type = 1;
		rp.put("cName", keyword);
		rp.put("p", 1);
		rp.put("l", 15);
		rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
		rp.put("bigDataFlag", true);
		AsyncHttpHelper.search_news_shuju(rp, handlernews5);
		return 1;
	}

	private void zhuanti() {
		RequestParams rp = new RequestParams();
		type = 2;
		rp.put("cName", keyword);
		rp.put("p", 1);
		rp.put("l", 10);
		rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
		rp.put("typeNum", 2);
		AsyncHttpHelper.search_news_zhuanti(rp, handlernews4);
	}

	private void wenshu() {
		RequestParams rp = new RequestParams();
		type = 3;
		rp.put("cName", keyword);
		rp.put("p", 1);
		rp.put("l", 15);
		rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
		rp.put("bigDataFlag", false);
		AsyncHttpHelper.search_news_shuju(rp, handlernews3);
	}

	private void news() {
		RequestParams rp = new RequestParams();
		type = 0;
		rp.put("cName", keyword);
		rp.put("p", 1);
		rp.put("l", 10);
		rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
		rp.put("typeNum", 1);
		AsyncHttpHelper.search_news_zhuanti(rp, handlernews2);
	}

	/**
	 * The consult endpoint takes string parameters pageSize, pageNo, keyWord and isGetUnread,
	 * unlike the cName/p/l/k set the other four categories use.
	 */
	private void zixun() {
		RequestParams rp = new RequestParams();
		type = -1;
		rp.put("pageSize", "10");
		rp.put("pageNo", 1 + "");
		rp.put("keyWord", keyword);
		rp.put("isGetUnread", "N");
		AsyncHttpHelper.searchConsult(rp, handlerzhannei_consult);
	}

	/**
	 * Builds the request for pageNum of the selected tab. With lock 1 the response goes to
	 * handlernews, which replaces the list. Any other value routes it to
	 * handlerloadamorezhannei_consult, which appends. lock must be non-null because the comparison
	 * unboxes it. Page sizes are 10 for zaixian, news and fawu, and 15 for falvlife and yejie.
	 */
	private void xunzhao(int pageNum, Integer lock) {

		RequestParams rp = new RequestParams();
		switch (selectedType) {
		case zaixian:
			rp.put("pageSize", "10");
			rp.put("pageNo", pageNum + "");
			rp.put("keyWord", keyword);
			rp.put("isGetUnread", "N");
			if (lock == 1) {
				AsyncHttpHelper.searchConsult(rp, handlernews);
			} else {
				AsyncHttpHelper.searchConsult(rp, handlerloadamorezhannei_consult);
			}
			break;
		case news:
			rp.put("cName", keyword);
			rp.put("p", pageNum);
			rp.put("l", 10);
			rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
			rp.put("typeNum", 1);
			if (lock == 1) {
				AsyncHttpHelper.search_news_zhuanti(rp, handlernews);
			} else {
				AsyncHttpHelper.search_news_zhuanti(rp,
						handlerloadamorezhannei_consult);
			}
			break;
		case falvlife:
			rp.put("cName", keyword);
			rp.put("p", pageNum);
			rp.put("l", 15);
			rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
			rp.put("bigDataFlag", true);
			if (lock == 1) {
				AsyncHttpHelper.search_news_shuju(rp, handlernews);
			} else {
				AsyncHttpHelper.search_news_shuju(rp,
						handlerloadamorezhannei_consult);
			}
			break;
		case yejie:
			rp.put("cName", keyword);
			rp.put("p", pageNum);
			rp.put("l", 15);
			rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
			rp.put("bigDataFlag", false);
			if (lock == 1) {
				AsyncHttpHelper.search_news_shuju(rp, handlernews);
			} else {
				AsyncHttpHelper.search_news_shuju(rp,
						handlerloadamorezhannei_consult);
			}
			break;
		case fawu:
			rp.put("cName", keyword);
			rp.put("p", pageNum);
			rp.put("l", 10);
			rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
			rp.put("typeNum", 2);
			if (lock == 1) {
				AsyncHttpHelper.search_news_zhuanti(rp, handlernews);
			} else {
				AsyncHttpHelper.search_news_zhuanti(rp,
						handlerloadamorezhannei_consult);
			}
			break;
		}
	}

	/**
	 * Count-only handler for the news tab. The response body is decoded as UTF-8 JSON. "s" is read
	 * as the success flag and "t" as the total, so the label becomes the tab name followed by
	 * "(t)".
	 */
	private AsyncHttpResponseHandler handlernews2 = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = null;
			try {
				result = new String(responseBody, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			JSONObject jo = JSONObject.parseObject(result);
			if (jo.getBoolean("s")) {
				rbs[news].setText("法律资讯(" + jo.getInteger("t") + ")");
			}
			// Each count handler calls cancelLoading on success and on failure. The indicator can
			// therefore close as soon as any response of a select round arrives, before the list
			// itself has loaded.
			cancelLoading();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
			showToast("服务器繁忙，请您稍后再试。");
			cancelLoading();
		}
	};
	/**
	 * Count-only handler for the yejie tab label, fed by wenshu.
	 */
	private AsyncHttpResponseHandler handlernews3 = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = null;
			try {
				result = new String(responseBody, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			JSONObject jo = JSONObject.parseObject(result);
			if (jo.getBoolean("s")) {
				rbs[yejie].setText("合同下载" + "(" + jo.getInteger("t")
						+ ")");
			}
			cancelLoading();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
			showToast("服务器繁忙，请您稍后再试。");
			cancelLoading();
		}
	};
	/**
	 * Count-only handler for the fawu tab label, fed by zhuanti.
	 */
	private AsyncHttpResponseHandler handlernews4 = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = null;
			try {
				result = new String(responseBody, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			JSONObject jo = JSONObject.parseObject(result);
			if (jo.getBoolean("s")) {
				rbs[fawu].setText("法律专题("
						+ jo.getInteger("t") + ")");
			}
			cancelLoading();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
			showToast("服务器繁忙，请您稍后再试。");
			cancelLoading();
		}
	};
	/**
	 * Count-only handler for the falvlife tab label. bigshuju() is the method that feeds it.
	 */
	private AsyncHttpResponseHandler handlernews5 = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = null;
			try {
				result = new String(responseBody, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			JSONObject jo = JSONObject.parseObject(result);
			if (jo.getBoolean("s")) {
				rbs[falvlife].setText("法律大数据("
						+ jo.getInteger("t") + ")");
			}
			cancelLoading();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
			showToast("服务器繁忙，请您稍后再试。");
			cancelLoading();
		}
	};
	/**
	 * Replaces the list with page-1 results. The "(t)" label goes on whichever tab is selected
	 * when the response arrives.
	 */
	private AsyncHttpResponseHandler handlernews = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = null;
			// A new list is created for every response, so rows from an earlier search are never
			// mixed in.
			data = new ArrayList<>();
			try {
				result = new String(responseBody, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			JSONObject jo = JSONObject.parseObject(result);
			if (jo.getBoolean("s")) {
				switch (selectedType) {
				case zaixian:
					rbs[zaixian].setText("问律师("
							+ jo.getInteger("t") + ")");
					break;
				case news:
					rbs[news].setText("法律资讯("
							+ jo.getInteger("t") + ")");
					break;
				case falvlife:
					rbs[falvlife].setText("法律大数据("
							+ jo.getInteger("t") + ")");
					break;
				case yejie:
					rbs[yejie].setText("合同下载("
							+ jo.getInteger("t") + ")");
					break;
				case fawu:
					rbs[fawu].setText("法律专题("
							+ jo.getInteger("t") + ")");
					break;
				}
				// "d" holds the rows. Each element is copied into data as a map. A new adapter is
				// built with the current type and selectedType instead of calling dataChange, so
				// the adapter is built for the category that is now selected.
				JSONArray jsa = JSONArray.parseArray(jo.getString("d"));
				if (null == jsa || jsa == null || jsa.size() < 0) {
					// When the parsed array is null, the existing adapter is handed the new empty
					// list.
					lsadater.dataChange(data);
				} else {
					for (Object jsob : jsa) {
						Map<String, Object> datamap = (Map<String, Object>) jsob;
						data.add(datamap);
					}
					lsadater = new LegalSearchAdapter(data,
							LegalSearchActivity.this, type, selectedType);
					rlv.setAdapter(lsadater);
				}
			}
			cancelLoading();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
			showToast("服务器繁忙，请您稍后再试。");
			cancelLoading();
		}
	};
	/**
	 * Expects the body to be either the text "-1" or a bare JSON array, not the {s, t, d} object
	 * the other handlers read. "-1" or an empty array gives a no-more-data toast. Otherwise rows
	 * are appended to data and the adapter refreshed. A body that fails to parse leaves the list
	 * unchanged. The footer spinner is stopped first on every path.
	 */
	private AsyncHttpResponseHandler handlerloadmorenews = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			cancelLoading();
			rlv.onLoadMoreComplete(false);
			String result = null;
			try {
				result = new String(responseBody, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (result.trim().equals("-1")) {
				showToast("没有更多数据");
			} else {
				try {
					JSONArray jsa = JSONArray.parseArray(result);
					if (jsa.size() == 0) {
						showToast("没有更多数据");
					} else {
						for (Object jsob : jsa) {
							Map<String, Object> datamap = (Map<String, Object>) jsob;
							data.add(datamap);
						}
						lsadater.dataChange(data);
					}
				} catch (Exception e) {

				}
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
			cancelLoading();
			rlv.onLoadMoreComplete(false);
			showToast("服务器繁忙，请您稍后再试。");
		}
	};
	/**
	 * Count-only handler for the zaixian tab label, fed by zixun through the consult endpoint.
	 */
	private AsyncHttpResponseHandler handlerzhannei_consult = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = null;
			try {
				result = new String(responseBody, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			JSONObject jo = JSONObject.parseObject(result);
			if (jo.getBoolean("s")) {
				rbs[zaixian].setText("问律师("
						+ jo.getInteger("t") + ")");
			}
			cancelLoading();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
			cancelLoading();
			showToast("服务器繁忙，请您稍后再试。");
		}
	};
	/**
	 * Appends a later page. It stops the footer spinner first. If "s" is false or "d" is empty, it
	 * shows a no-more-data toast. Otherwise rows go into the current data list and the same
	 * adapter is refreshed with dataChange, so existing rows stay in place.
	 */
	private AsyncHttpResponseHandler handlerloadamorezhannei_consult = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			rlv.onLoadMoreComplete(false);
			String result = null;
			try {
				result = new String(responseBody, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			JSONObject jo = JSONObject.parseObject(result);
			if (!jo.getBoolean("s")) {
				showToast("没有更多数据");
			} else {
				JSONArray jsa = JSONArray.parseArray(jo.getString("d"));
				if (jsa.size() == 0) {
					showToast("没有更多数据");
				} else {
					for (Object jsob : jsa) {
						Map<String, Object> datamap = (Map<String, Object>) jsob;
						data.add(datamap);
					}
					lsadater.dataChange(data);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
			cancelLoading();
			rlv.onLoadMoreComplete(false);
			showToast("服务器繁忙，请您稍后再试。");
		}
	};

	/**
	 * Message code used to end the load-more footer after a delay when OnLoadMore sends no
	 * request.
	 */
	private static final int MSG_LOAD_MORE_COMPLETE = 0;

	/**
	 * Created as a field during activity construction, so it runs on the main thread's looper,
	 * where list views may be touched.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_LOAD_MORE_COMPLETE)
				rlv.onLoadMoreComplete(false);
		}
	};

	@Override
	public void OnLoadMore() {
		keyword = etSearch.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			// This toast has an empty cancel listener. The same empty-keyword case is checked
			// again below, where it also returns.
			showToast("请输入关键字搜索", new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}

		if (!isNetworkAvailable()) {
			mHander.sendEmptyMessageDelayed(MSG_LOAD_MORE_COMPLETE, 500);
			return;
		}
		if (TextUtils.isEmpty(keyword)) {
			showToast("请输入关键字搜索");
			mHander.sendEmptyMessageDelayed(MSG_LOAD_MORE_COMPLETE, 1000);
			return;
		}
		if (lsadater.getData().size() == 0) {
			select(1, 2);
			return;
		} else {
			page += 1;
		}
		xunzhao(page, 2);
	}
}
