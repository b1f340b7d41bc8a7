/*
 * Shows a pull-to-refresh list of ContractDetail entries. The WelnoTorPullToRefresh widget asks
 * the callback for row views, for page loads and for item taps. Page loads go through HomeDao with
 * the user's token, and the first refresh starts eight seconds after the view is created.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ActivityDataDetail;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.LawDataView;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import java.util.List;

public class FragmentLawBigData extends Fragment{

	private WelnoTorPullToRefresh myscrollview ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the container are not applied to the
		// root.
		return inflater.inflate(R.layout.fragment_lawbigdata, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}
	
	private void init() {
		myscrollview = (WelnoTorPullToRefresh) getView().findViewById(R.id.huntlawpulltorefresh);
		
		myscrollview.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
			@Override
			public View getView(int positon, View convertView,
					ViewGroup parent, List itemlist) {
				// Recycled rows are reused; a fresh LawDataView is created only when there is
				// nothing to recycle.
				if (null == convertView) {
					convertView = new LawDataView(getActivity());
				}
				if (itemlist != null) {
					// If an item is not a ContractDetail, the exception is printed and the row is
					// returned without new data.
					try {
						((LawDataView) convertView).setData((ContractDetail)itemlist.get(positon), positon);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return convertView;
			}
			
			@Override
			public void onLoadData(String pageAmount, String pageIndex,
					UIHandler<PageData> handler) {
				RequestParams params = new RequestParams();
				params.put("id", "1000");
				// pageIndex arrives as a string and is sent as an int; pageSize stays a string,
				// and "k" carries the logged-in user's token.
				params.put("pageNo", StringUtil.getInt(pageIndex));
				params.put("pageSize", pageAmount);
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				HomeDao.getContractDownloadList(handler, params);
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon,
					long id, List itemlist) {
				Intent intent = new Intent(getActivity(), ActivityDataDetail.class);
				// 列表位置减1对应数据下标
				long dataId = ((ContractDetail)itemlist.get(positon-1)).getId();
				// Items whose id is 0 are not opened.
				if (0 != dataId) {
					intent.putExtra("dataId", dataId);
					intent.putExtra("text", ((ContractDetail)itemlist.get(positon-1)).getName());
					intent.putExtra("image", ((ContractDetail)itemlist.get(positon-1)).getFaceImgPath());
					startActivity(intent);
				}
			}
		
		});
		
		// The initial load happens only after an 8000 ms delay, not immediately.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				myscrollview.refresh();
			}
		}, 8000);
	}
}
