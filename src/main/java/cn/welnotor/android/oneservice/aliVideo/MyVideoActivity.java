/*
 * Hosts three video list fragments in a pager, switched either by the rg_video radio buttons or by
 * swiping, with type holding the current tab index. The edit button turns multi-select on or off
 * for the current tab's list. It does this through static state shared with other classes: the
 * fragments' live_l_prv lists, LiveListItemVideo.isMulChoice and LiveListItemVideo.selectedVideos.
 * Tapping delete opens a confirm dialog. Confirming joins the selected ids, sends them to
 * videoDao.deleteVideo and refreshes the current list from the callback. Switching tabs while
 * editing first leaves edit mode on the old tab.
 */
package cn.welnotor.android.oneservice.aliVideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.NewsFragmentAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.MyViewPager;
import cn.welnotor.android.oneservice.aliVideo.bean.VideoListBean;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;
import cn.welnotor.android.oneservice.aliVideo.item.LiveListItemVideo;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyVideoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back_img;

	private List<Fragment> fragmentList;
	private NewsFragmentAdapter adapter;
	private MyViewPager live_l_vp;
	/**
	 * Comma-joined ids of the selected videos, rebuilt each time deletion is confirmed.
	 */
	private String deleteIds="";

	private RadioGroup rg_video;
	private Button btn_bianji;
	/**
	 * Static, so code outside this activity can reach the delete button.
	 */
	public static TextView delete_tv;

	private TextView tv_cancel,tv_clean,tv_clean_dialog;

	private Dialog dialog;

	private View dialog_view;

	/**
	 * Index of the current tab, 0 to 2, matching both the fragment order in fragmentList and the
	 * child order in rg_video; only changeRb sets it.
	 */
	private int type=0;
	/**
	 * True when not in edit mode; set false when edit mode starts and true again when it ends.
	 */
	private boolean ischeck=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_video);
		initView();
	}

	private void initView() {
		back_img= (ImageView) findViewById(R.id.back_img);

		live_l_vp= (MyViewPager) findViewById(R.id.live_l_vp);
		rg_video= (RadioGroup) findViewById(R.id.rg_video);
		btn_bianji= (Button) findViewById(R.id.btn_bianji);
		delete_tv= (TextView) findViewById(R.id.delete_tv);

		// The dialog view is inflated once and reused for every confirm, so its buttons' listeners
		// are wired only once here.
		dialog_view=getLayoutInflater().inflate(R.layout.dialog_delete,null);
		tv_cancel=dialog_view.findViewById(R.id.tv_cancel);
		tv_clean=dialog_view.findViewById(R.id.tv_clean);
		tv_clean_dialog=dialog_view.findViewById(R.id.tv_clean_dialog);
		// Created without content; showDialog puts dialog_view into its window.
		dialog=new AlertDialog.Builder(MyVideoActivity.this).create();

		back_img.setOnClickListener(this);

		btn_bianji.setOnClickListener(this);
		delete_tv.setOnClickListener(this);

		tv_cancel.setOnClickListener(this);
		tv_clean.setOnClickListener(this);

		// Starts disabled; nothing in this class enables it again.
		delete_tv.setEnabled(false);

		// The order here defines the tab indices: VideoListFragment is 0, VideoListFragment2 is 1
		// and VideoListFragment3 is 2, which the type checks in onClick rely on.
		fragmentList=new ArrayList<>();
		fragmentList.add(new VideoListFragment());
		fragmentList.add(new VideoListFragment2());
		fragmentList.add(new VideoListFragment3());
	
		adapter=new NewsFragmentAdapter(getSupportFragmentManager(), fragmentList);
		live_l_vp.setAdapter(adapter);
		// Swipes reach the radio buttons through checkList.
		live_l_vp.setOnPageChangeListener(checkList);

		// A "draft" extra of 1 opens on the rb_caogao tab; changeRb is called directly because the
		// group listener is not attached until the next step.
		if (getIntent().getIntExtra("draft",0)==1){
			changeRb(R.id.rb_caogao);
		}

		rg_video.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				changeRb(checkedId);
			}
		});

	}

	/**
	 * The view is set after show(), so the dialog's own layout, installed when it is first shown,
	 * does not replace it.
	 */
	private void showDialog(View view) {
		tv_clean_dialog.setText("是否确定删除该作品。");
		// Not cancelable, so only tv_cancel or tv_clean closes it.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			// The button label is the edit state: "编辑" means not editing. The first three branches
			// enter edit mode for tab type, but only if that tab's list has data; the last three
			// leave it.
			case R.id.btn_bianji:
				if (TextUtils.equals(btn_bianji.getText(), "编辑") && type==0) {
					if (VideoListFragment.live_l_prv.getData() != null && VideoListFragment.live_l_prv.getData().size() > 0) {
						btn_bianji.setText("取消");
						delete_tv.setVisibility(View.VISIBLE);
						delete_tv.setBackgroundResource(R.color.group_list_gray);
						// The shared flag is set before refresh(), so the refresh runs with
						// multi-select already on.
						LiveListItemVideo.isMulChoice = true;
						VideoListFragment.live_l_prv.refresh();
						ischeck=false;
					} else {
						showToast("无可编辑的内容");
					}
				} else if (TextUtils.equals(btn_bianji.getText(), "编辑") && type==1) {
				  if (VideoListFragment2.live_l_prv.getData() != null && VideoListFragment2.live_l_prv.getData().size() > 0) {
					btn_bianji.setText("取消");
					delete_tv.setVisibility(View.VISIBLE);
					LiveListItemVideo.isMulChoice = true;
					VideoListFragment2.live_l_prv.refresh();
					ischeck=false;
				}else {
					showToast("无可编辑的内容");
				}
				}else if (TextUtils.equals(btn_bianji.getText(), "编辑") && type==2) {
				  if (VideoListFragment3.live_l_prv.getData() != null && VideoListFragment3.live_l_prv.getData().size() > 0) {
					btn_bianji.setText("取消");
					delete_tv.setVisibility(View.VISIBLE);
					LiveListItemVideo.isMulChoice = true;
					VideoListFragment3.live_l_prv.refresh();
					ischeck=false;
				}else {
					showToast("无可编辑的内容");
				}
				}
				else if (type==0&& !TextUtils.equals(btn_bianji.getText(), "编辑")) {
					// Leaving edit mode unselects every entry, each cast to VideoListBean.DBean,
					// before the list is notified and refreshed with the flag off.
					for (int i = 0; i < VideoListFragment.live_l_prv.getData().size(); i++) {
						((VideoListBean.DBean) VideoListFragment.live_l_prv.getData().get(i)).setSeleted(false);
					}
					VideoListFragment.live_l_prv.notifydatachanged();
					delete_tv.setVisibility(View.GONE);
					btn_bianji.setText("编辑");
					ischeck=true;
					LiveListItemVideo.isMulChoice = false;
					VideoListFragment.live_l_prv.refresh();
				}else if (type==1&& !TextUtils.equals(btn_bianji.getText(), "编辑")) {
					for (int i = 0; i < VideoListFragment2.live_l_prv.getData().size(); i++) {
						((VideoListBean.DBean) VideoListFragment2.live_l_prv.getData().get(i)).setSeleted(false);
					}
					VideoListFragment2.live_l_prv.notifydatachanged();
					delete_tv.setVisibility(View.GONE);
					btn_bianji.setText("编辑");
					ischeck=true;
					LiveListItemVideo.isMulChoice = false;
					VideoListFragment2.live_l_prv.refresh();
				}else if (type==2&& !TextUtils.equals(btn_bianji.getText(), "编辑")) {
					for (int i = 0; i < VideoListFragment3.live_l_prv.getData().size(); i++) {
						((VideoListBean.DBean) VideoListFragment3.live_l_prv.getData().get(i)).setSeleted(false);
					}
					VideoListFragment3.live_l_prv.notifydatachanged();
					delete_tv.setVisibility(View.GONE);
					btn_bianji.setText("编辑");
					ischeck=true;
					LiveListItemVideo.isMulChoice = false;
					VideoListFragment3.live_l_prv.refresh();
				}
				break;
			case R.id.delete_tv:
				showDialog(dialog_view);
				break;
			case R.id.tv_cancel:
				dialog.dismiss();

				break;
			case R.id.tv_clean:
				dialog.dismiss();
				// Reset, so ids from an earlier confirm are not sent again.
				deleteIds="";
				// Collects the ids of selected entries in LiveListItemVideo.selectedVideos, each followed
				// by a comma. For example, ids 3 and 7 give "3,7,".
				for (int i = 0; i < LiveListItemVideo.selectedVideos.size(); i++) {
					if (LiveListItemVideo.selectedVideos.get(i).isSeleted()) {
						deleteIds=deleteIds+LiveListItemVideo.selectedVideos.get(i).getId() +",";
					}
				}

				// With nothing selected, a toast is shown and the method returns; the dialog is
				// already closed, and edit mode and the selection stay as they are.
				if (deleteIds.length()==0){
					showToast("请选择删除项");
					return;
				}

				// Drops the trailing comma, so "3,7," becomes "3,7".
				String ids=deleteIds.substring(0,deleteIds.length()-1);

				RequestParams params=new RequestParams();
				// Sends the user token as "k" with the ids and the user id.
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				params.put("ids", ids);
				params.put("userid", LoginManager.getInstance().getUserEntity().getId());
				videoDao.deleteVideo(params, new UIHandler<String>(){

					@Override
					public void onSuccess(Result<String> result) throws Exception {
						// The response is JSON with a boolean "s" and a message "m"; an empty "m"
						// is replaced by a default success or failure text.
						JSONObject js=new JSONObject(result.getData());
						boolean s=js.optBoolean("s");
						String m=js.optString("m");
						if (s){//s为true表示删除成功
							if (TextUtils.isEmpty(m)){
								m="删除成功";
							}
							
							showToast(m);
							// type is read when the response arrives, so the refresh goes to
							// whichever tab is current at that moment.
							if (type==0){
							VideoListFragment.live_l_prv.refresh();
							}
							else if (type==1){
								VideoListFragment2.live_l_prv.refresh();
							}else if (type==2){
								VideoListFragment3.live_l_prv.refresh();
							}
							
							// Only on success are the delete button hidden and ischeck reset; on
							// failure the list is refreshed but these stay as they were.
							delete_tv.setVisibility(View.GONE);
							ischeck=true;
						}else{
							//false表示删除失败
							if (TextUtils.isEmpty(m)){
								m="删除失败";
							} 
							showToast(m);
							if (type==0){
							VideoListFragment.live_l_prv.refresh();
							}
							else if (type==1){
								VideoListFragment2.live_l_prv.refresh();
							}else if (type==2){
								VideoListFragment3.live_l_prv.refresh();
							}
						}
					}

					@Override
					public void onError(Result<String> result) {
					}
				});




				// These run right after the request is sent, before any response, so the shared
				// selection and the edit label are reset whatever the result.
				LiveListItemVideo.selectedVideos.clear();
				btn_bianji.setText("编辑");
				LiveListItemVideo.isMulChoice = false;
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static flag so it does not outlive this screen.
		LiveListItemVideo.isMulChoice = false;
	}

	/**
	 * Only onPageSelected acts; it syncs the radio buttons to the new page.
	 */
	private ViewPager.OnPageChangeListener checkList = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int index, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			changeRbPos(index);
		}
	};

	/**
	 * Colors and checks the radio child whose position equals the page index; checking a child
	 * goes through rg_video, whose listener runs changeRb.
	 */
	private void changeRbPos(int index) {
		for (int i = 0; i < rg_video.getChildCount() ; i++) {
			if (i == index) {
				((RadioButton) rg_video.getChildAt(i)).setTextColor(getResources().getColor(R.color.blue_apply));
				((RadioButton) rg_video.getChildAt(i)).setChecked(true);
			} else {
				((RadioButton) rg_video.getChildAt(i)).setTextColor(getResources().getColor(R.color.gray_cf));
				((RadioButton) rg_video.getChildAt(i)).setChecked(false);
			}
		}
	}

	/**
	 * If edit mode is on, it is ended on the old tab (type still holds the old index) before
	 * switching. The loop then matches checkedId to a child: for the third child, type becomes 2
	 * and the pager moves to page 2. An id matching no child leaves type unchanged.
	 */
	private void changeRb(int checkedId) {
		if (!ischeck){
			if (type==0){
				for (int i = 0; i < VideoListFragment.live_l_prv.getData().size(); i++) {
					((VideoListBean.DBean) VideoListFragment.live_l_prv.getData().get(i)).setSeleted(false);
				}
				VideoListFragment.live_l_prv.notifydatachanged();
				delete_tv.setVisibility(View.GONE);
				btn_bianji.setText("编辑");
				ischeck=true;
				LiveListItemVideo.isMulChoice = false;
				VideoListFragment.live_l_prv.refresh();
			}else if (type==1){
				for (int i = 0; i < VideoListFragment2.live_l_prv.getData().size(); i++) {
					((VideoListBean.DBean) VideoListFragment2.live_l_prv.getData().get(i)).setSeleted(false);
				}
				VideoListFragment2.live_l_prv.notifydatachanged();
				delete_tv.setVisibility(View.GONE);
				btn_bianji.setText("编辑");
				ischeck=true;
				LiveListItemVideo.isMulChoice = false;
				VideoListFragment2.live_l_prv.refresh();
			}else if (type==2){
				for (int i = 0; i < VideoListFragment3.live_l_prv.getData().size(); i++) {
					((VideoListBean.DBean) VideoListFragment3.live_l_prv.getData().get(i)).setSeleted(false);
				}
				VideoListFragment3.live_l_prv.notifydatachanged();
				delete_tv.setVisibility(View.GONE);
				btn_bianji.setText("编辑");
				ischeck=true;
				LiveListItemVideo.isMulChoice = false;
				VideoListFragment3.live_l_prv.refresh();
			}
		}
			for (int i = 0; i < rg_video.getChildCount(); i++) {
				if (rg_video.getChildAt(i).getId() == checkedId) {
					((RadioButton) rg_video.getChildAt(i)).setTextColor(getResources().getColor(R.color.blue_apply));
					type=i;

					live_l_vp.setCurrentItem(i);
				} else {
					((RadioButton) rg_video.getChildAt(i)).setTextColor(getResources().getColor(R.color.gray_cf));
				}
			}
	}

}
