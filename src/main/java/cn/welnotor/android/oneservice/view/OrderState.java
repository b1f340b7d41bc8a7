/*
 * Adapter that feeds an endless list of lawyer service notices. It reports Integer.MAX_VALUE rows
 * and maps every position back onto the given list with a modulo. Each row is bound with the
 * lawyer's name, a shortened order text, a head image and a time.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.oneservice.entity.OrderztBean;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;

import java.util.List;

public class OrderState extends BaseAdapter {
	private Context context;
	private List<OrderztBean.DBean> list;
	public OrderState(Context context,List<OrderztBean.DBean> list) {
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		// The huge count lets the list keep scrolling. The list must not be empty, since the
		// modulo below would then divide by zero.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With three items, position 7 maps to 7 % 3 = 1, the second item.
		return list.get(position%list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lawyer_order_state_layout, null);
			holder =new ViewHolder();
			holder.txt_content=convertView.findViewById(R.id.txt_content);
			holder.head_photo_img=convertView.findViewById(R.id.head_photo_img);
			holder.txt_time=convertView.findViewById(R.id.txt_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			String content="";
			if(list.get(position%list.size()).getContent()!=null){
				// Text longer than 20 characters is cut to its first 20 plus "...", so a
				// 25-character order shows 23 characters; null text leaves the content empty.
				if(list.get(position%list.size()).getContent().length()>20){
					content= list.get(position%list.size()).getContent().substring(0,20)+"...";
				}else{
					content=list.get(position%list.size()).getContent();
				}
			}
			SpannableString  spanContent = SpannUtil.indexOfColor(list.get(position%list.size()).getLawyerName() + "律师 对 "+content+"的订单 提供了服务","对","#999999","的订单 提供了服务","#999999" );
			holder.txt_content.setText(spanContent);

			String headUrl = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,"/" + list.get(position%list.size()).getLawyerHeadportrait());
			ImageLoaderXi.displayImage(headUrl, holder.head_photo_img, IMManager.getOptions());
			holder.txt_time.setText(DateUtil.parserTimeLongToss(list.get(position%list.size()).getCreateTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * holder 视图管理类
	 */
	class ViewHolder {
		private TextView txt_content, txt_time;
		private CircleImageView head_photo_img;
	}
}
