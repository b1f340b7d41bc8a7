/*
 * Binds each UserInfo to a circular head-portrait view by passing its portrait URL, with the
 * shared IM display options, to ImageLoaderXi.
 */
package cn.welnotor.android.oneservice.live.adapter;

import android.content.Context;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.BaseAdapterHelper;
import cn.welnotor.android.lawyer.adapter.QuickWithPositionAdapter;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.model.UserInfo;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;

public class LiveHeadUserAdapter extends QuickWithPositionAdapter<UserInfo> {

	public LiveHeadUserAdapter(Context context) {
		super(context, R.layout.live_head_user_item);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, UserInfo item, int position) {
		CircleImageView iv = helper.getView(R.id.l_head_user_iv);
		

		String url= item.getHeadPortrait();

		if(url==null){
			url="";
		}
		if(url.contains("file:///data")){
			url="";
		}

		ImageLoaderXi.displayImage(url,iv,IMManager.getOptions());


	}

}
