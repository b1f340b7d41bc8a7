/*
 * Lists the signed-in user's articles in a paged pull-to-refresh list and lets the user publish,
 * open, praise or delete them. onCreate points the title button at the publishing screen, started
 * for a result. It then installs a callback whose onLoadData requests each page with the user's id
 * and token and whose getView binds each row. Finally it starts the first load and builds one
 * popup shared by all rows. A row's arrow calls showRightPop, which rebinds that popup's entries
 * to the tapped article before showing it. A deletion, or any RESULT_OK coming back to this
 * screen, reloads the list.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.ArticleItemNew;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.ArticleDetailEntity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.popup.EasyPopup;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的文章
 * 
 */
public class MyArticleActivity extends BaseTitleActivity {

	/**
	 * Owns paging and row binding; every reload in this class goes through its refresh().
	 */
	private WelnoTorPullToRefresh pullToRefresh;
	private Button rightBtn;
	/**
	 * A single popup reused for every row, so its entry handlers must be rebound per tap rather
	 * than fixed at creation.
	 */
	private EasyPopup easyPopup;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_article);
		setTitleText("我的文章");
		// The right-hand button comes from the title bar layout held by the base class, not from
		// this screen's content layout.
		rightBtn = (Button) layout_title.findViewById(R.id.btn_right);
		rightBtn.setText("发文章");
		rightBtn.setBackground(getResources().getDrawable(R.drawable.round_blue_button_new));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 0 is never checked; onActivityResult reacts only to the result
				// code.
				startActivityForResult(new Intent(MyArticleActivity.this, PublishArticleActivity.class), 0);
			}
		});
		pullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.pullToRefresh);
		pullToRefresh.setBackgroundColor(getResources().getColor(R.color.white));
		pullToRefresh.getListView().setDividerHeight(0); 

		// The widget supplies page size and page number as strings plus a handler; this callback
		// only builds the request and hands the handler on.
		pullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
			@Override
			public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
				RequestParams params = new RequestParams();
				// The user entity is read directly for both id and token, so a signed-in user must
				// exist whenever a page loads.
				params.put("userId", LoginManager.getInstance().getUserEntity().getId());
				params.put("pageNo", pageNo);
				params.put("pageSize", pageSize);
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				// Each page's items are parsed as ArticleDetailEntity, and those entities are what
				// getView later receives in dataList.
				HttpRequestUtil.pageDataRequest(
						UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/articleList", handler, params,
						ArticleDetailEntity.class);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent, List dataList) {
				final ArticleDetailEntity articleDetailEntity = (ArticleDetailEntity) dataList.get(position);
				// Reuses the recycled row when the list offers one; the cast assumes every row
				// view in this list is an ArticleItemNew.
				final ArticleItemNew articleItem = (convertView == null ? new ArticleItemNew(getBaseContext())
						: (ArticleItemNew) convertView);

				articleItem.setData(articleDetailEntity);
				// Listeners are set on every bind, so a recycled row opens the article it now
				// shows rather than the one it showed before.
				articleItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ArticleDetailActivity.invoke(MyArticleActivity.this, articleDetailEntity);
					}
				});
				itemClick(articleItem, articleDetailEntity);
				return articleItem;
			}

			// Row taps are already handled by the listener set on each row in getView.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id, List dataList) {

			}
		});
		// The first page is requested before the popup is built; showRightPop relies on easyPopup
		// having been created here.
		pullToRefresh.refresh();
		initRightPop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child that returns RESULT_OK triggers a reload, whatever request code it was started
		// with.
		if (resultCode == RESULT_OK) {
			pullToRefresh.refresh();
		}
	}

	/**
	 * Binds the praise and arrow controls of one row to its article; called from getView on every
	 * bind, so recycled rows get fresh handlers.
	 */
	public void itemClick(final ArticleItemNew articleItem, final ArticleDetailEntity articleDetailEntity) {
		articleItem.tvPraise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Signed-out users go to login. A selected praise view marks an article already
				// praised, so a second tap only shows a message.
				if (LoginManager.getInstance().isLogin()) {
					if (articleItem.tvPraise.isSelected()) {
						showToast("您已点赞过");
					} else {
						// Passes the row's praise view and counter so the praise call can update
						// them in place.
						ArticleDetailActivity.praise(MyArticleActivity.this, articleDetailEntity, articleItem.tvPraise,
								articleItem.good_num2);
					}
				} else {
					IntentUtil.startLoginActivity(MyArticleActivity.this);
				}
			}
		});
		articleItem.ivArrows.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showRightPop(articleItem.ivArrows, articleDetailEntity);
			}
		});
	}

	/**
	 * 初始化右上角的弹框
	 */
	private void initRightPop() {
		// Builds the popup from a four-entry layout, relabels the first two entries as edit and
		// delete and hides the other two.
		easyPopup = EasyPopup.create().setContext(this).setContentView(R.layout.popupwindow_homepage_right2)
				.setOnViewListener(new EasyPopup.OnViewListener() {
					@Override
					public void initViews(View view, EasyPopup instance) {
						RelativeLayout relativeLayout1 = (RelativeLayout) view
								.findViewById(R.id.popupwindow_homepage_right_layout1);
						RelativeLayout relativeLayout2 = (RelativeLayout) view
								.findViewById(R.id.popupwindow_homepage_right_layout2);
						RelativeLayout relativeLayout3 = (RelativeLayout) view
								.findViewById(R.id.popupwindow_homepage_right_layout3);
						RelativeLayout relativeLayout4 = (RelativeLayout) view
								.findViewById(R.id.popupwindow_homepage_right_layout4);
						ImageView imageView1 = (ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout1_img);
						imageView1.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_bianji));
						ImageView imageView2 = (ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout2_img);
						imageView2.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_shanchu3));

						TextView textView1 = (TextView) view.findViewById(R.id.popupwindow_homepage_right_layout1_tv);
						textView1.setText("编辑");
						TextView textView2 = (TextView) view.findViewById(R.id.popupwindow_homepage_right_layout2_tv);
						textView2.setText("删除");
						// These empty handlers are overwritten by showRightPop each time before
						// the popup is shown.
						relativeLayout1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
						relativeLayout2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
						relativeLayout3.setVisibility(View.GONE);
						relativeLayout4.setVisibility(View.GONE);
					}
				}).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5f).apply();
	}

	/**
	 * Computes offsets from the anchor's size, rebinds the edit and delete entries to this
	 * article, then shows the shared popup at the arrow.
	 */
	private void showRightPop(View anchor, final ArticleDetailEntity articleDetailEntity) {
		// Centres against a 60-pixel band; an anchor 40 px tall gives (60 - 40) / 2.0 = 10,
		// truncated to int.
		int yoff = (int) ((60 - anchor.getHeight()) / 2.0f);
		// If dp2px returns 40 for 20 and the anchor is 30 px wide, xoff = 40 - 15 = 25.
		int xoff = DensityUtil.dp2px(this, 20) - anchor.getWidth() / 2;
		// Edit does not open an editor here; it only shows a message pointing to the PC site and
		// closes the popup.
		easyPopup.findViewById(R.id.popupwindow_homepage_right_layout1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("如需要对文章进行修改，请您进入PC网站操作。");
				easyPopup.dismiss();
			}
		});
		easyPopup.findViewById(R.id.popupwindow_homepage_right_layout2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(articleDetailEntity);
				easyPopup.dismiss();
			}
		});
		easyPopup.showAtAnchorView(anchor, 2, 4, xoff, yoff);
	}

	/**
	 * Sends the article id to the delete endpoint behind a loading indicator. Failure shows the
	 * server message and reloads at once. Success waits until the message is cancelled before it
	 * reloads.
	 */
	public void delete(ArticleDetailEntity articleDetailEntity) {
		showLoading("删除中...");
		Map map = new HashMap<>();
		// The id is concatenated onto an empty string so the parameter map holds a String.
		map.put("id", "" + articleDetailEntity.getId());
		RequestParams params = HttpHelper.getParams(map);
		HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/deleteArticles",
				new UIHandler<Result>() {

					@Override
					public void onError(Result result) {
						showToast(result.getMsg());
						cancelLoading();
						// The list is reloaded on failure as well.
						pullToRefresh.refresh();
					}

					@Override
					public void onSuccess(Result result) throws Exception {
						// Both the reload and setResult(RESULT_OK) run only when this message is
						// cancelled, so the caller of this screen sees an OK result once a
						// deletion succeeds.
						showToast(result.getMsg(), new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								setResult(RESULT_OK);
								pullToRefresh.refresh();
							}
						});
						cancelLoading();
					}

				}, params, Result.class);
	}
}
