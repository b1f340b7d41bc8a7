/*
 * Row view for one item of a service package: a name, a quota, and a popup with a longer
 * explanation. init inflates the row and, separately, a dialog whose text view is kept in
 * dialogTxt. The dialog is created once and shown whenever the row is tapped. setData fills the
 * row and chooses the dialog text by matching the exact item name.
 */
package cn.welnotor.android.lawyer.view.order;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class OrderMethodItem extends LinearLayout {

	private View view;
	private LayoutInflater inflater;
	private TextView tvName;
	private TextView tvNumber;
	private TextView dialogTxt;
	private Context mContext;

	public OrderMethodItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderMethodItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderMethodItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.layout_common_method_item, this);
		tvName = (TextView) view.findViewById(R.id.tv_order_method_item_name);
		tvNumber = (TextView) view.findViewById(R.id.tv_order_method_item_num);
		// Inflated with a null parent because this view becomes the dialog's content, not part of
		// the row.
		View dialogView = inflater.inflate(R.layout.dialog_order_method, null);
		dialogTxt = (TextView) dialogView
				.findViewById(R.id.dialog_order_method_txt);
		final Dialog dialog = new Dialog(mContext,
				R.style.Activity_Dialog_Theme);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.show();
			}
		});
	}

	public void setData(String name, String value) {
		tvName.setText(name);
		// value must be non-null, since equals is called on it. "0" means no limit. Any other
		// value is shown in crimson followed by the copies-within suffix; for example, "5" renders
		// as a red 5 followed by 份以内.
		if (value.equals("0")) {
			tvNumber.setText("不限次数");
		} else {
			tvNumber.setText(Html.fromHtml(String.format("<font color='#DC143C'>%s</font><font color='#333333'>份以内</font>", value)));
		}
		// Names are matched exactly, and a name matching no branch leaves the dialog text as it
		// was. The last three branches also overwrite the quota with a times-within suffix. They
		// do this even when value is "0", replacing the no-limit text.
		if (name.equals("电话邮件咨询服务")) {
			
			dialogTxt.setText(getResources().getString(R.string.enterprise_dianhua));
			
		}else if (name.equals("合同文书起草及审核修改")) {
			
			dialogTxt.setText(getResources().getString(R.string.enterprise_hetong));
			
		}else if (name.equals("规范制度的起草及审核修改")) {
			
			dialogTxt.setText(getResources().getString(R.string.enterprise_guifan));
			
		}else if (name.equals("出具催款、维权等各类法律函件")) {
			
			dialogTxt.setText(getResources().getString(R.string.enterprise_chuju));
			
		}else if (name.equals("起草争议解决及诉讼文书服务")) {
			
			dialogTxt.setText(getResources().getString(R.string.enterprise_qicao));
			
		}else if(name.equals("服务方所在地现场服务")){
			
			dialogTxt.setText(getResources().getString(R.string.enterprise_fuwufang));
			tvNumber.setText(Html.fromHtml(String.format("<font color='#DC143C'>%s</font><font color='#333333'>次以内</font>", value)));
			
		}else if(name.equals("用户指定地点现场服务")){
			
			dialogTxt.setText(getResources().getString(R.string.enterprise_xianchang));
			tvNumber.setText(Html.fromHtml(String.format("<font color='#DC143C'>%s</font><font color='#333333'>次以内</font>", value)));
			
		}else if(name.equals("用户指定地点法律讲座")){
			
			dialogTxt.setText(getResources().getString(R.string.enterprise_jiangzuo));
			tvNumber.setText(Html.fromHtml(String.format("<font color='#DC143C'>%s</font><font color='#333333'>次以内</font>", value)));
			
		}
	}
}
