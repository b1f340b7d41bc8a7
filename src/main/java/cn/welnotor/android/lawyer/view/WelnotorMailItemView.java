/*
 * Binds a WelnotorMail to a mail-list row: avatar, name, date, title, unread dot, attachment icon
 * and selection mark. Three setData overloads choose the row style. The one-argument overload
 * shows the sender, the int overload the recipient, and the String overload a fixed site name and
 * logo. Each one sets the date, title, unread dot and attachment icon in both branches, so a
 * reused row does not keep the previous mail's values.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.WelnotorMail;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class WelnotorMailItemView extends LinearLayout {
	private ImageView inboxImg;
	/**
	 * Selection mark; hidden when the mail is not selected.
	 */
	private ImageView inboxSelect;
	/**
	 * Unread marker, visible only while getIsRead() is false.
	 */
	private ImageView iv_landian;
	private TextView inboxName;
	private TextView inboxDate;
	private TextView inboxTitle;
	private View view;
	private Context mContext;
	private LayoutInflater inflater;

	public WelnotorMailItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	public WelnotorMailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WelnotorMailItemView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Inflating into this returns this layout, so view is the row itself and its background colour
	 * tints the whole row.
	 */
	private void init(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.layout_mail_inbox_detail_item_list, this);
		inboxImg = (ImageView) view
				.findViewById(R.id.own_welnotor_mail_inbox_detail_head);
		inboxName = (TextView) view
				.findViewById(R.id.own_welnotor_mail_inbox_detail_name);
		inboxDate = (TextView) view
				.findViewById(R.id.own_welnotor_mail_inbox_detail_date);
		inboxTitle = (TextView) view
				.findViewById(R.id.own_welnotor_mail_inbox_detail_title);
		inboxSelect = (ImageView) view
				.findViewById(R.id.own_welnotor_mail_inbox_detail_xuanzhong);
		iv_landian = (ImageView) view.findViewById(R.id.iv_landian);

	}

	public void setData(WelnotorMail welnotorMail) {
		// A null or empty sender picture is replaced by "" before merging with the static domain.
		// The display options are built from the default avatar drawable.
		ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(welnotorMail.getFromPic()) ? "" : welnotorMail.getFromPic()), inboxImg, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
		if (welnotorMail.getNicknameOfFromUser() != null) {
			inboxName.setText(welnotorMail.getNicknameOfFromUser());
		} else {
			// A missing sender nickname falls back to a fixed site name.
			inboxName.setText("好律师网");
		}
		String dateString = "";
		// A create time of 0 counts as unknown, so the date text stays empty.
		if (welnotorMail.getCreateTime()!=0) {
			dateString = DateUtil.parserTimeLongToString1(welnotorMail.getCreateTime());
		}
		inboxDate.setText("" + dateString);
		if (welnotorMail.getTitle() != null) {
			// The title may carry HTML markup. A null title clears the text, so a reused row
			// never shows another mail's title.
			inboxTitle.setText(Html.fromHtml(welnotorMail.getTitle()));
		} else {
			inboxTitle.setText("");
		}
		if (!welnotorMail.getIsRead()) {
			iv_landian.setVisibility(View.VISIBLE);
		} else {
			iv_landian.setVisibility(View.GONE);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// minimum size here. Without them the icon would not appear.
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.ly_fujian);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		// A file value of 0 clears the icon; any other value puts the attachment icon to the right
		// of the name.
		if(welnotorMail.getFile()==0)
			inboxName.setCompoundDrawables(null, null, null, null);
		else
			inboxName.setCompoundDrawables(null, null, drawable, null);

		// 选中 未选中
		if (welnotorMail.isSelected()) {
			// Selected rows show the mark on the mail_checked colour; the others hide it on white.
			inboxSelect.setVisibility(VISIBLE);
			view.setBackgroundColor(mContext.getResources().getColor(R.color.mail_checked));
		} else {
			inboxSelect.setVisibility(GONE);
			view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
	}

	/**
	 * Same row as the one-argument overload, but it uses the recipient's nickname and picture.
	 */
	public void setData(WelnotorMail welnotorMail, int type) {
		if (welnotorMail.getNicknameOftoUser() != null) {
			// For one fixed nickname, the default avatar resource is set directly and no picture
			// is loaded.
			if ("匿名".equals(welnotorMail.getNicknameOftoUser())) {
				inboxImg.setImageResource(R.drawable.moren_touxiang);
				inboxName.setText(welnotorMail.getNicknameOftoUser());
			} else {
				inboxName.setText(welnotorMail.getNicknameOftoUser());
				ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(welnotorMail.getToPic()) ? "" : welnotorMail.getToPic()), inboxImg, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
			}
		} else {
			// A null recipient nickname clears only the name.
			inboxName.setText("");
		}

		String dateString = "";
		if (welnotorMail.getCreateTime()!=0) {
			dateString = DateUtil.parserTimeLongToString1(welnotorMail.getCreateTime());
		}
		inboxDate.setText("" + dateString);

		if (welnotorMail.getTitle() != null) {
			inboxTitle.setText(Html.fromHtml(welnotorMail.getTitle()));
		} else {
			inboxTitle.setText("");
		}

		if (!welnotorMail.getIsRead()) {
			iv_landian.setVisibility(View.VISIBLE);
		} else {
			iv_landian.setVisibility(View.GONE);
		}

		Drawable drawable = mContext.getResources().getDrawable(R.drawable.ly_fujian);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		if (welnotorMail.getFile() == 0)
			inboxName.setCompoundDrawables(null, null, null, null);
		else
			inboxName.setCompoundDrawables(null, null, drawable, null);

		// 选中 未选中
		if (welnotorMail.isSelected()) {
			inboxSelect.setVisibility(VISIBLE);
			view.setBackgroundColor(mContext.getResources().getColor(R.color.mail_checked));
		} else {
			inboxSelect.setVisibility(GONE);
			view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}

	}

	/**
	 * Shows the mail as a site notice, with the site logo as sender image.
	 */
	public void setData(WelnotorMail welnotorMail, String string) {
		// Always shows the fixed site name and the logo drawable, whatever the mail's sender.
		inboxName.setText("好律师网");
		String dateString = "";
		if (welnotorMail.getCreateTime()!=0) {
			dateString = DateUtil.parserTimeLongToString1(welnotorMail.getCreateTime());
		}
		inboxDate.setText("" + dateString);

		if (welnotorMail.getTitle() != null) {
			inboxTitle.setText(Html.fromHtml(welnotorMail.getTitle()));
		} else {
			inboxTitle.setText("");
		}
		inboxImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.new_logo));
		if (!welnotorMail.getIsRead()) {
			iv_landian.setVisibility(View.VISIBLE);
		} else {
			iv_landian.setVisibility(View.GONE);
		}

		Drawable drawable = mContext.getResources().getDrawable(R.drawable.ly_fujian);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		if (welnotorMail.getFile() == 0)
			inboxName.setCompoundDrawables(null, null, null, null);
		else
			inboxName.setCompoundDrawables(null, null, drawable, null);

		// 选中 未选中
		if (welnotorMail.isSet()) {
			// In this overload, isSet decides whether the mark shows, isSelected picks its image,
			// and the row background is not changed.
			inboxSelect.setVisibility(VISIBLE);
		} else {
			inboxSelect.setVisibility(GONE);
		}
		if (welnotorMail.isSelected()) {
			inboxSelect.setImageResource(R.drawable.xttz_xuanzhong);
		} else {
			inboxSelect.setImageResource(R.drawable.xttz_weixuanzhong);
		}
	}
}
