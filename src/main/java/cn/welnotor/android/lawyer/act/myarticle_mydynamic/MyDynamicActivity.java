/*
 * Lists the signed-in user's dynamics in a paged pull-to-refresh list. From it the user can
 * publish, open, praise, edit or delete an entry, or see why an entry was taken offline. onCreate
 * points the title button at PublishDynamicActivity, started for a result. It then installs a
 * callback that loads each page with the user's id and token and binds each row's tap targets,
 * starts the first load and builds one shared EasyPopup. A row's arrow calls showRightPop, which
 * rebinds that popup's edit and delete entries to the tapped entity. Delete goes through
 * requestPublish, which reloads the list whether the request fails or succeeds; a RESULT_OK return
 * also reloads it.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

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
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.homepage.DynamicItemNew;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.popup.EasyPopup;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDynamicActivity extends BaseTitleActivity {

	/**
	 * Owns paging and row binding; requestPublish, onActivityResult and the praise call all reload
	 * through it.
	 */
	private WelnoTorPullToRefresh pullToRefresh;
	private Button rightBtn;
	/**
	 * One popup shared by all rows; showRightPop rebinds its entries on each tap.
	 */
	private EasyPopup easyPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_dynamic);
		setTitleText("我的动态");
		rightBtn = (Button) layout_title.findViewById(R.id.btn_right);
		rightBtn.setText("发动态");
		rightBtn.setBackground(getResources().getDrawable(
				R.drawable.round_blue_button_new));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 0 is not checked later; only the result code matters.
				startActivityForResult(new Intent(MyDynamicActivity.this, PublishDynamicActivity.class),0);
			}
		});
		pullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.pullToRefresh);
		pullToRefresh.setBackgroundColor(getResources().getColor(R.color.white));
		pullToRefresh.getListView().setDividerHeight(0);
		pullToRefresh
				.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
					@Override
					public void onLoadData(String pageSize, String pageNo,
							UIHandler<PageData> handler) {
						// Each page request carries the user's id and token, so a signed-in user
						// entity must exist while pages load.
						RequestParams params = new RequestParams();
						params.put("userId", LoginManager.getInstance()
								.getUserEntity().getId());
						params.put("pageNo", pageNo);
						params.put("pageSize", pageSize);
						params.put("k", LoginManager.getInstance().getUserEntity().getToken());
						// Items are parsed as DynamicDetailEntity, the type getView casts dataList
						// entries to.
						HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/personalDynamicList", handler, params,
								DynamicDetailEntity.class);
					}

					@Override
					public View getView(int position, View convertView,
							ViewGroup parent, List dataList) {
						final DynamicDetailEntity da = (DynamicDetailEntity) dataList
								.get(position);
						// Reuses a recycled row when offered; the cast assumes every row in this
						// list is a DynamicItemNew.
						final DynamicItemNew dynamicItem = (convertView == null ? new DynamicItemNew(
								getBaseContext()) : (DynamicItemNew) convertView);
						dynamicItem.setData(da);
						// The second argument to setData2 is fixed at true for every row on this
						// screen.
						boolean follow = true;
						dynamicItem.pav_view.setData2(da,follow);
						// All row handlers are reassigned on each bind so a recycled row acts on
						// the entity it now shows.
						dynamicItem.ivArrows.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showRightPop(dynamicItem.ivArrows, da);
							}
						});
						// Tapping the content area opens the detail screen by id only, not with
						// the whole entity.
						dynamicItem.rlContent.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DynamicDetailActivity.invoke(MyDynamicActivity.this, da.getId());
							}
						});
						// The offline area opens a dialog built from this row's update time and
						// reason.
						dynamicItem.rlOffline.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								showDialog(da);
							}
						});
						clickItem(dynamicItem, da);
						return dynamicItem;
					}

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id, List dataList) {
					}
				});
		pullToRefresh.refresh();
		initRightPop();
	}
	
	/**
	 * Binds the praise control for one row; called from getView on every bind.
	 */
	public void clickItem(final DynamicItemNew dynamicItem,final DynamicDetailEntity dynamicDetailEntity){
		dynamicItem.tvPraise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Signed-out users are sent to login; a selected praise view means already
				// praised, so only a message is shown.
				if (LoginManager.getInstance().isLogin()) {
					if (dynamicItem.tvPraise.isSelected()) {
						showToast("您已点赞过");
					}else {
						// Unlike the article list, the praise call here also receives
						// pullToRefresh along with the row's praise view and counter.
						DynamicDetailActivity.praise(MyDynamicActivity.this, pullToRefresh, dynamicDetailEntity, dynamicItem.tvPraise, dynamicItem.good_num2);
					}
				}
				else {
					IntentUtil.startLoginActivity(MyDynamicActivity.this);
				}
			}
		});
	}
	
	/**
	 * Shows the dialog first, then fills its time and reason. The views are looked up on the same
	 * inflated view, so filling after showing still changes what is displayed.
	 */
	public void showDialog(DynamicDetailEntity dd){
		View inflate = View.inflate(this, R.layout.dialog_dynamic_offline, null);
		DialogUtil.showView(this, inflate);
		TextView tvTime = (TextView) inflate.findViewById(R.id.tvTime);
		TextView tvCause = (TextView) inflate.findViewById(R.id.tvCause);
		// The update time is formatted by DateUtil.getConsultTime before display.
		tvTime.setText(DateUtil.getConsultTime(dd.getUpdateTime()));
		tvCause.setText(dd.getReason());
		TextView btnConfirm = (TextView) inflate.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// DialogUtil.cancel takes no dialog argument, so it closes whatever dialog
				// DialogUtil is currently showing.
				DialogUtil.cancel();
			}
		});
	}

	/**
	 * Shows an animated popup with edit and delete actions for dd; each action runs first and then
	 * closes the popup.
	 */
	public void showPop(final DynamicDetailEntity dd) {
		final PopupwindowUtil pop = new PopupwindowUtil();
		View inflate = View.inflate(this, R.layout.pop_mydynamic_edit, null);
		// The two ids name the root and content views inside the inflated layout that the popup
		// helper animates.
		pop.showPopupWindowAnimationFronCenter(this, inflate, R.id.rlRoot,
				R.id.llContent);
		TextView tvEdit = (TextView) inflate.findViewById(R.id.tvEdit);
		TextView tvDelete = (TextView) inflate.findViewById(R.id.tvDelete);
		tvEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PublishDynamicActivity.invoke(MyDynamicActivity.this,dd);
				pop.cancel();
			}
		});
		tvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestPublish(dd);
				pop.cancel();
			}
		});

	}

	/**
	 * Sends dd's id to the delete endpoint behind a loading indicator. On either outcome it shows
	 * the server message, hides the indicator and reloads the list.
	 */
	public void requestPublish(DynamicDetailEntity dd) {
		showLoading("删除中...");
		Map map = new HashMap<>();
		// Concatenating with an empty string turns the id into a String for the parameter map.
		map.put("id", "" + dd.getId());
		RequestParams params = HttpHelper.getParams(map);
		HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API +"/lawyer/dynamics/deleteDynamics",
				new UIHandler<Result>() {

					@Override
					public void onError(Result result) {
						showToast(result.getMsg());
						cancelLoading();
						pullToRefresh.refresh();
					}

					@Override
					public void onSuccess(Result result)
							throws Exception {
						showToast(result.getMsg());
						cancelLoading();
						pullToRefresh.refresh();
					}

				}, params, Result.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK return reloads, whatever request code it was started with.
		if (resultCode == RESULT_OK) {
			pullToRefresh.refresh();
		}
	}
	
	/**
	 * 初始化右上角的弹框
	 */
	private void initRightPop() {
		// Builds the shared popup from a four-entry layout, relabels the first two entries as edit
		// and delete and hides the rest.
		easyPopup = EasyPopup.create().setContext(this).setContentView(R.layout.popupwindow_homepage_right2).setOnViewListener(new EasyPopup.OnViewListener() {
			@Override
			public void initViews(View view, EasyPopup instance) {
				RelativeLayout relativeLayout1 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout1);
				RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout2);
				RelativeLayout relativeLayout3 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout3);
				RelativeLayout relativeLayout4 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout4);
				ImageView imageView1=(ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout1_img);
				imageView1.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_bianji));
				ImageView imageView2=(ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout2_img);
				imageView2.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_shanchu3));

				TextView textView1=(TextView) view.findViewById(R.id.popupwindow_homepage_right_layout1_tv);
				textView1.setText("编辑");
				TextView textView2=(TextView) view.findViewById(R.id.popupwindow_homepage_right_layout2_tv);
				textView2.setText("删除");
				// These empty handlers are replaced in showRightPop before the popup is ever
				// shown.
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
	 * Offsets follow the same arithmetic as the article list. An anchor 40 px tall gives yoff (60
	 * - 40) / 2.0 = 10; if dp2px returns 40 for 20 and the anchor is 30 px wide, xoff = 40 - 15 =
	 * 25.
	 */
	private void showRightPop(View anchor,DynamicDetailEntity da) {
		int yoff=(int) ((60 - anchor.getHeight()) / 2.0f);
		int xoff=DensityUtil.dp2px(this, 20) - anchor.getWidth() / 2;
		// Edit opens the publishing screen with the tapped entity, then closes the popup.
		easyPopup.findViewById(R.id.popupwindow_homepage_right_layout1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublishDynamicActivity.invoke(MyDynamicActivity.this, da);
				easyPopup.dismiss();
			}
		});
		// Delete reuses requestPublish, which reloads the list when the request finishes.
		easyPopup.findViewById(R.id.popupwindow_homepage_right_layout2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除
				requestPublish(da);
				easyPopup.dismiss();
			}
		});
		easyPopup.showAtAnchorView(anchor, 2, 4, xoff, yoff);
	}
	
}
