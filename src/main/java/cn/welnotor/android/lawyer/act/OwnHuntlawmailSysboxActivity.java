/*
 * Shows the signed-in user's system notices in a pull-to-refresh list and lets the user pick
 * notices to delete or mark as read. The list callback loads pages through MailDao.getSysList. A
 * tap on a row either toggles its selection or opens OwnHuntlawmailDetailActivity, depending on
 * isMulChoice. Selection mode is driven by mailCancel(), which reads the text of the mailCancel
 * button (编辑 or 取消) to decide whether to enter or leave the mode, and it resets deleteNum each
 * time. Deleting goes through a confirmation dialog built by initDialog before deleteMail sends
 * the ids. Marking as read calls signMail directly. Both refresh the list when the server's "s"
 * flag is true.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.MailDataManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.MailDao;
import cn.welnotor.android.lawyer.entity.WelnotorMail;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.WelnotorMailItemView;
import cn.welnotor.android.lawyer.view.PromptView;
import cn.welnotor.android.oneservice.view.MyPopWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知界面
 *
 */
public class OwnHuntlawmailSysboxActivity extends BaseActivity {
	// 无数据界面提示
	private PromptView prompt;

	private WelnoTorPullToRefresh inboxList;// 通知列表

	private TextView mTitle;// 标题
	private Button mailDelete, mailCancel, appSign;// 删除、编辑/取消、标记已读按钮
	private Button mailSelect;// 全选按钮
	private LinearLayout mailBack;// 返回按钮
	private RelativeLayout inboxRl;// 列表最底部布局
	/**
	 * When true, tapping a row toggles its selection instead of opening the detail screen.
	 */
	private boolean isMulChoice = false;// 是否为多选状态
	/**
	 * Set by select-all so a second tap does nothing until mailCancel() leaves selection mode and
	 * clears it.
	 */
	private boolean isAllchoose = false;// 全选
	/**
	 * Number of selected rows shown on the delete button; select-all, row taps and long clicks
	 * change it, and mailCancel() puts it back to 0.
	 */
	private int deleteNum = 0;

	/**
	 * Rebuilt by initDialog for every delete, so its confirm button always holds the ids gathered
	 * for that delete.
	 */
	private Dialog dialog;
	private View dialogView;
	private TextView appTitle;// 弹出窗口标题
	private TextView appContent;// 弹出窗口内容
	private Button appCancel;// 取消按钮
	private Button appConfirm;// 确认按钮

	/**
	 * Built once by diaLogShow() during initView() and dropped below own_welnotor_menu when that
	 * icon is clicked.
	 */
	private MyPopWindow dialog1; //弹出标识菜单框
	private ImageView own_welnotor_menu; //标识菜单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ownhuntlawmail_inbox);

		initView();
		initData();
	}
	/**
	 * 右上角弹出菜单
	 */
	private void diaLogShow() {
		/*弹出标识菜单*/
		dialog1 = new MyPopWindow(this);

		//-----设置自定义的布局文件
		LayoutInflater inflater1 = LayoutInflater.from(this);
		View view = inflater1.inflate(R.layout.sys_box_menu_msg_layout, null);

		// Clears isMulChoice and calls mailCancel(); with the button reading 编辑 this enters
		// selection mode, then the menu icon is swapped for the cancel button.
		View ed_tv = view.findViewById(R.id.edit_tv_box);
		ed_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isMulChoice = false;
				mailCancel();
				dialog1.dismiss();
				own_welnotor_menu.setVisibility(View.GONE);
				mailCancel.setVisibility(View.VISIBLE);
			}
		});
		View allRead_tv = view.findViewById(R.id.allRead_tv_box);
		allRead_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The literal "all" is sent as the mails value instead of a list of ids.
				signMail("all");
				dialog1.dismiss();
			}
		});
		dialog1.setContentView(view);//弹出框设置成自定义的布局文件
		// 设置宽高
		dialog1.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog1.setBackgroundDrawable(new BitmapDrawable());
		dialog1.setOutsideTouchable(true);
	}

	/**
	 * 短按事件处理
	 */
	private android.view.View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.own_welnotor_mail_inbox_title_back_img: // 返回按钮
				finish();
				break;
			case R.id.own_welnotor_mail_inbox_title_select_img: // 全选按钮
				// Only rows not yet selected are flagged and counted, so deleteNum stays exact;
				// e.g. 2 of 5 selected goes to 5, not 7.
				if(!isAllchoose){
					isAllchoose = true;
					for (int i = 0; i < inboxList.getData().size(); i++) {
						WelnotorMail mail = (WelnotorMail) inboxList.getData().get(i);
						if (!mail.isSelected()) {
							mail.setSelected(true);
							deleteNum ++;
						}
					}
					inboxList.notifydatachanged();
					setDeleteNum();
				}
				break;
			case R.id.own_welnotor_mail_inbox_delete:// 删除按钮
				isMulChoice = false;
				// Joins the selected ids with commas and strips the trailing one, e.g. ids 7 and 9
				// give "7,9," then "7,9"; with nothing selected the string stays empty and a toast
				// is shown.
				String ids = "";
				for (int i = 0; i < inboxList.getData().size(); i++) {
					if (((WelnotorMail) inboxList.getData().get(i)).isSelected()) {
						ids += ((WelnotorMail) inboxList.getData().get(i)).getId() + ",";
					}
				}
			
				if (ids.length() > 0) {
					ids = ids.substring(0, ids.length() - 1);
					initDialog(ids);
					dialog.show();
				} else {
					showToast("您没有选择删除项");
				}

				// Leaves selection mode and unflags every row; the ids have already been captured
				// by the dialog, so a later confirm still deletes them.
				mailCancel();
				break;
			case R.id.own_welnotor_mail_inbox_cancel:
				isMulChoice = false;
				mailCancel();
				break;
			case R.id.own_welnotor_mail_inbox_biaoji://标记为已读
				isMulChoice = false;
				String ids1= "";
				// Same comma-joined id list as for delete, sent straight to signMail without a
				// confirmation step.
				for (int i = 0; i < inboxList.getData().size(); i++) {
					if (((WelnotorMail) inboxList.getData().get(i)).isSelected()) {
						ids1 += ((WelnotorMail) inboxList.getData().get(i)).getId() + ",";
					}
				}

				if (ids1.length() > 0) {
					ids1 = ids1.substring(0, ids1.length() - 1);
					signMail(ids1);
				} else {
					showToast("选择为空");
				}
				mailCancel();
				break;
			case  R.id.own_welnotor_menu:
				dialog1.showAsDropDown(own_welnotor_menu);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 标记为已读
	 */
	private void signMail(final String ids){
		// Returns without a request when isNetworkAvailable() reports no connection; on a reply
		// the server's "m" message is shown whether or not "s" is true, and only success reloads
		// the list.
		if(!isNetworkAvailable()){
			return;
		}
		showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("mails", ids);
		MailDao.signMail(new UIHandler<String>() {
			@Override
			public void onError(Result<String> response) {
				showToast(response.getMsg());
				cancelLoading();
			}
			@Override
			public void onSuccess(Result<String> response) {
				JSONObject js;
				try {
					js = new JSONObject(response.getData());
					boolean s = js.optBoolean("s");
					String m = js.optString("m");
					if (s) {
						showToast(m);
						inboxList.refresh();

					} else {
						showToast(m);
					}
					cancelLoading();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, params);
	}

	/**
	 * 删除邮件
	 */
	private void deleteMail(final String ids) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("mails", ids);
		MailDao.deleteMail(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> response) {
				JSONObject js;
				try {
					js = new JSONObject(response.getData());
					boolean s = js.optBoolean("s");
					String m = js.optString("m");
					if (s) {
						showToast("删除成功");
						inboxList.refresh();
					} else {
						showToast("删除失败");
					}
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					cancelLoading();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> response) {
				showToast(response.getMsg());
				cancelLoading();
			}

		}, params);
	}

	/**
	 * Toggles selection mode based on the button text. Entering needs the list to be visible,
	 * disables pull-to-refresh so the data can't reload mid-selection, and shows per-row markers
	 * through setCholie(true). Leaving restores Mode.BOTH, unflags every row and swaps the cancel
	 * button back for the menu icon.
	 */
	private void mailCancel() {
		deleteNum = 0;
		setDeleteNum();
		if (mailCancel.getText().equals("编辑")) {
			inboxList.setMode(PullToRefreshBase.Mode.DISABLED);
			if (inboxList.getVisibility() == View.VISIBLE) {
				isMulChoice = true;
				inboxRl.setVisibility(View.VISIBLE);
				mailSelect.setVisibility(View.VISIBLE);
				mailBack.setVisibility(View.GONE);
				mailCancel.setText("取消");
				setCholie(true);
			} else {
				showToast("无可编辑的邮件");
			}
		} else {
			isAllchoose = false;
			inboxList.setMode(PullToRefreshBase.Mode.BOTH);
			for (int i=0;i<inboxList.getData().size();i++){
				((WelnotorMail) inboxList.getData().get(i)).setSelected(false);
			}
			inboxList.notifydatachanged();
			inboxRl.setVisibility(View.GONE);
			mailSelect.setVisibility(View.GONE);
			mailBack.setVisibility(View.VISIBLE);
			mailCancel.setText("编辑");
			setCholie(false);
			own_welnotor_menu.setVisibility(View.VISIBLE);
			mailCancel.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets each row's "set" flag and redraws; with null or empty data it returns without notifying
	 * the list.
	 */
	private void setCholie(boolean b) {
		ArrayList<WelnotorMail> data = (ArrayList) inboxList
				.getData();
		if (data == null || data.isEmpty())
			return;
		for (WelnotorMail mail : data) {
			mail.setSet(b);
		}
		inboxList.notifydatachanged();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		inboxList = (WelnoTorPullToRefresh) findViewById(R.id.own_welnotor_mail_inbox_list);
		inboxRl = (RelativeLayout) findViewById(R.id.own_welnotor_mail_inbox_bar);
		mailDelete = (Button) findViewById(R.id.own_welnotor_mail_inbox_delete);
		mailSelect = (Button) findViewById(R.id.own_welnotor_mail_inbox_title_select_img);
		mailCancel = (Button) findViewById(R.id.own_welnotor_mail_inbox_cancel);
		mTitle = (TextView) findViewById(R.id.own_welnotor_mail_inbox_title_txt);

		mailBack = (LinearLayout) findViewById(R.id.own_welnotor_mail_inbox_title_back_img);
		prompt = (PromptView) findViewById(R.id.mail_prompt);
		appSign = (Button)findViewById(R.id.own_welnotor_mail_inbox_biaoji);
		own_welnotor_menu = (ImageView)findViewById(R.id.own_welnotor_menu);

		mailDelete.setOnClickListener(clickListener);
		mailSelect.setOnClickListener(clickListener);
		mailCancel.setOnClickListener(clickListener);
		mailBack.setOnClickListener(clickListener);
		appSign.setOnClickListener(clickListener);
		own_welnotor_menu.setOnClickListener(clickListener);

		mTitle.setText("系统通知");
		inboxList.setNodataText("暂无数据");

		// 初始化列表
		inboxList
				.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
					@Override
					public void onLoadData(String tag, String page,
										   UIHandler<PageData> handler) {
						// The paging string is turned into an int for pageNo, and the token and
						// the user's id select whose notices are returned.
						RequestParams params = new RequestParams();
						params.put("k", LoginManager.getInstance().getUserEntity().getToken());
						params.put("sendeeId", LoginManager.getInstance().getUserEntity().getId());
						params.put("pageNo", StringUtil.getInt(page));
						MailDao.getSysList(handler, params);
					}

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id, List data) {
						// 列表带有头部，位置需减一
						if (isMulChoice) {
							if (((WelnotorMail) data.get(position - 1)).isSelected()) {
								((WelnotorMail) data.get(position - 1)).setSelected(false);
								// Counter moves by one with each toggle, e.g. selected rows 3 →
								// tap a selected one → 2, and the delete button text follows.
								deleteNum--;
								setDeleteNum();
							} else {
								((WelnotorMail) data.get(position - 1)).setSelected(true);
								deleteNum++;
								setDeleteNum();
							}
							inboxList.notifydatachanged();
						} else {
							Intent intent = new Intent(
									OwnHuntlawmailSysboxActivity.this,
									OwnHuntlawmailDetailActivity.class);
							Bundle bundle = new Bundle();
							// The chosen notice is handed over twice, via MailDataManager and as
							// the serializable "data" extra, with boxtype 3 and request code 900.
							MailDataManager.getInstance().setmSelData(
									(WelnotorMail) data.get(position - 1));
							bundle.putSerializable("data",
									(WelnotorMail) data.get(position - 1));
							intent.putExtra("bundle", bundle);
							intent.putExtra("boxtype", 3);
							startActivityForResult(intent, 900);
						}
					}

					@Override
					public View getView(int position, View convertView,
										ViewGroup parent, List data) {

						// Reuses the recycled row view when there is one; any failure in setData
						// is printed and the view is still returned.
						if (convertView == null) {
							convertView = new WelnotorMailItemView(
									OwnHuntlawmailSysboxActivity.this);
						}
						try {
							((WelnotorMailItemView) convertView).setData(
									(WelnotorMail) data.get(position), "");
						} catch (Exception e) {
							e.printStackTrace();
						}
						return convertView;
					}
				});
		// Registers the list's backing data with MailDataManager so other screens share the same
		// list object.
		MailDataManager.getInstance().setData(inboxList.getData());
		diaLogShow();
	}

	private void initData() {
		inboxList.refresh();
	}

	/**
	 * Enters selection mode on a long press and selects the pressed row. The highlight colour and
	 * check image are set directly on the row view, and position - 1 skips the list header.
	 */
	class OnListLongClick implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
									   int position, long id) {
			isMulChoice = true;

			inboxRl.setVisibility(View.VISIBLE);
			mailCancel.setVisibility(View.VISIBLE);
			mailSelect.setVisibility(View.VISIBLE);
			mailBack.setVisibility(View.GONE);
			mailCancel.setText("取消");
			
			((WelnotorMail) inboxList.getData().get(position - 1)).setSelected(true);
			view.setBackgroundColor(getResources().getColor(
					R.color.mail_checked));

			ImageView gouxuan_img = (ImageView) view
					.findViewById(R.id.own_welnotor_mail_inbox_detail_xuanzhong);
			gouxuan_img.setVisibility(View.VISIBLE);
			deleteNum++;
			setDeleteNum();
			return true;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		inboxList.notifydatachanged();

	}

	/**
	 * Builds a fresh non-cancel-on-outside-touch dialog whose confirm button deletes the given ids
	 * and whose cancel button only closes it.
	 */
	private void initDialog(final String id) {
		dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_app_update,
				null);

		appTitle = (TextView) dialogView.findViewById(R.id.app_update_title);
		appTitle.setText("提示");
		appContent = (TextView) dialogView.findViewById(R.id.app_update_content);
		appContent.setText("确认删除吗？");
		appCancel = (Button) dialogView.findViewById(R.id.app_update_cancel);
		appCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		appConfirm = (Button) dialogView.findViewById(R.id.app_update_confirm);
		appConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteMail(id);
			}
		});
		dialog = new Dialog(this, R.style.Activity_Dialog_Theme);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Shows the count only when positive, e.g. 3 gives "删除(3)" and 0 gives plain "删除".
	 */
	private void setDeleteNum() {
		if (deleteNum > 0) {
			mailDelete.setText("删除(" + deleteNum + ")");
		} else {
			mailDelete.setText("删除");
		}
	}
}
