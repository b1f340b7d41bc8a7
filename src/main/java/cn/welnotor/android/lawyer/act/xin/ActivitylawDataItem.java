/*
 * Lists downloadable contract documents page by page and opens a detail screen for a tapped entry.
 * init gives the pull-to-refresh list one callback that builds each page request, makes each row
 * view and handles clicks. The list calls onLoadData with its page size, page number and a
 * handler, and HomeDao fills that handler with PageData. getView and onItemClick then receive the
 * loaded items as the data list.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ActivityDataDetail;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.LawDataView;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import java.util.List;

/**
 * 合同资料下载列表
 */
public class ActivitylawDataItem extends BaseTitleActivity{
	
	
	private LinearLayout common_title_back_img;
	private WelnoTorPullToRefresh myscrollview;
	private TextView lawdata;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawdatalist);
		init();
	}

	private void init(){
		myscrollview = (WelnoTorPullToRefresh) findViewById(R.id.huntlawpulltorefresh);
		lawdata=(TextView) findViewById(R.id.common_title_txt);
		common_title_back_img=(LinearLayout) findViewById(R.id.common_title_back_img);
		common_title_back_img.setOnClickListener(onclick);
		myscrollview.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
			@Override
			public void onLoadData(String pageSize, String pageNo,
					UIHandler<PageData> handler) {
				RequestParams params = new RequestParams();
				params.put("id","1000");
				// pageNo arrives as a string and is sent as an int, while pageSize is passed on
				// unchanged.
				params.put("pageNo", StringUtil.getInt(pageNo));
				params.put("pageSize",pageSize);
				// The token is read from the current user entity without a check, so a logged-in
				// user is assumed.
				params.put("k", LoginManager.getInstance()
						.getUserEntity().getToken());
				HomeDao.getContractDownloadList(handler, params);
			}
			
			@Override
			public View getView(int position, View converView, ViewGroup parent,
					List data) {
				// A recycled row is reused, and a new LawDataView is built only when there is none
				// to recycle.
				if (null == converView) {
					converView = new LawDataView(ActivitylawDataItem.this);
				}
				if (null != data) {
					// A failed cast or an out-of-range index is caught and printed, so the row
					// keeps whatever it showed before.
					try {
					((LawDataView) converView).setData(
							(ContractDetail) data.get(position), position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return converView;
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id, List data) {
				Intent intent = new Intent(
						ActivitylawDataItem.this,ActivityDataDetail.class);
				// Click positions are one above the data index, so position 1 reads data.get(0),
				// while getView uses its position unchanged.
				long entityId=((ContractDetail) data.get(position-1)).getId();
				// An item with id 0 is ignored and opens no detail screen.
				if(0 != entityId){
				intent.putExtra("dataId", entityId);
				intent.putExtra("text", ((ContractDetail) data.get(position-1)).getName());
				intent.putExtra("image", ((ContractDetail) data.get(position-1)).getFaceImgPath());
				ActivitylawDataItem.this.startActivity(intent);
				}
			}
		});
		// This runs after setCallback, so the first page request has a callback to go through.
		myscrollview.refresh();
		
	}
	
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_title_back_img:// 点击返回
				finish();
				break;
			}

		}
	};
}
