/*
 * A list-item view that inflates its layout into itself, looks up its child views once in init,
 * and fills them from either a Consult or an OwnConsul through the two setData overloads. Both
 * overloads set the title, date, content, transcribed-audio text, avatar, name, VIP badge, reply
 * label and the RecordArticleView. Only the Consult overload also sets the badge images, money
 * labels, heat icon and the tvAnswer/llHot rows, handing types 1 and 2 to showRedBag and types 3
 * and 4 to showRedBag3. A click opens ConsultDetail only while mData holds the Consult from the
 * latest setData(Consult) call; showDivider toggles the divider on its own.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ConsultDetail;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.OwnConsul;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.MoneyUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.view.RoundImageView;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeConsultItemView extends LinearLayout {

	private Context mContext;
	private LayoutInflater inflater;
	private View rootView;

	private TextView tv_consult_item_title;
	private TextView tv_consult_item_date;
	private TextView tv_consult_item_content;
	private TextView tv_consult_item_type;
	private TextView tv_consult_item_reply;
	private TextView tv_consult_item_name;
	private RoundImageView iv_consult_item_head;
	private ImageView iv_caina;
	private ImageView iv_qiangda;
	private ImageView iv_jiangli;
	private ImageView iv_redu;
	private TextView audio_content;
	/**
	 * Last Consult bound by setData(Consult); it stays null before any binding and after
	 * setData(OwnConsul).
	 */
	private Consult mData;
	private ImageView ivClose;
	private TextView tvJiangliMoney;

	public HomeConsultItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HomeConsultItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeConsultItemView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Every constructor calls this, so the child-view fields are filled before either setData
	 * overload can run.
	 */
	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		// With a non-null root, inflate attaches the layout's children under this LinearLayout and
		// returns the root itself, so rootView is this view; that is why later code can call
		// findViewById directly.
		rootView = inflater.inflate(R.layout.layout_home_consult_list_item_new,
				this);
		rootView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads mData, which only setData(Consult) assigns; setData(OwnConsul) clears it, and
				// a click while it is null does nothing.
				if (mData == null) {
					return;
				}
				// The id is turned into a string by concatenating it with an empty string; the
				// reply count is passed through unchanged.
				ConsultDetail.invoke(getContext(), true, mData.getId() + "",
						mData.getLawyerReplyCount());

			}
		});
		tv_consult_item_title = (TextView) rootView
				.findViewById(R.id.tv_consult_item_title);
		tv_consult_item_date = (TextView) rootView
				.findViewById(R.id.tv_consult_item_date);
		tv_consult_item_content = (TextView) rootView
				.findViewById(R.id.tv_consult_item_content);
		tv_consult_item_type = (TextView) rootView
				.findViewById(R.id.tv_consult_item_type);
		tv_consult_item_reply = (TextView) rootView
				.findViewById(R.id.tv_consult_item_reply);
		tv_consult_item_name = (TextView) rootView
				.findViewById(R.id.tv_consult_item_name);
		iv_consult_item_head = (RoundImageView) rootView
				.findViewById(R.id.iv_consult_item_head);
		iv_caina = (ImageView) rootView.findViewById(R.id.iv_caina);
		iv_qiangda = (ImageView) rootView.findViewById(R.id.iv_qiangda);
		iv_jiangli = (ImageView) rootView.findViewById(R.id.iv_jiangli);
		iv_redu = (ImageView) rootView.findViewById(R.id.iv_redu);
		yywls_rv = (RecordArticleView) rootView.findViewById(R.id.yywls_rv);
		ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
		llQiangDa1 = (LinearLayout) rootView.findViewById(R.id.llQiangDa1);
		rl_qiangda = (RelativeLayout) rootView.findViewById(R.id.rl_qiangda);
		tvQiangdaMoney = (TextView) rootView.findViewById(R.id.tvQiangdaMoney);
		tvCainaMoney = (TextView) rootView.findViewById(R.id.tvCainaMoney);
		tvJiangliMoney = (TextView) rootView.findViewById(R.id.tvJiangliMoney);
		audio_content= (TextView) rootView.findViewById(R.id.audio_content);

	}

	/**
	 * Declared after init, but field order does not matter in Java: init assigns these like the
	 * fields above.
	 */
	private LinearLayout llQiangDa1;
	private TextView tvQiangdaMoney, tvCainaMoney;
	private RelativeLayout rl_qiangda;

	/**
	 * Each call resets most views, but not all: for a consult type outside 0 to 4 the badge and
	 * money views keep whatever a previous call left, and iv_redu keeps its image when the heat
	 * value is non-null but not "1", "2" or "3".
	 */
	public void setData(Consult data) {
		mData = data;
		tv_consult_item_title.setText(data.getTitle());
		// A time of 0 means no date and gives an empty label; any other value is formatted by
		// DateUtil.getConsultTime.
		String date = (data.getTime() == 0) ? "" : DateUtil
				.getConsultTime(data.getTime());

		tv_consult_item_date.setText(date);
		tv_consult_item_content.setText(data.getContent());
		if (TextUtils.isEmpty(data.getContent())) {
			tv_consult_item_content.setVisibility(View.GONE);
		} else {
			tv_consult_item_content.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(data.getAudiotocontent())){
			audio_content.setVisibility(View.GONE);
		}else{
			audio_content.setVisibility(View.VISIBLE);
			// The fixed prefix and a hex color string are passed to SpannUtil.indexOfColor, and
			// the builder it returns becomes the text.
			String str="自动转换："+data.getAudiotocontent();
			SpannableStringBuilder stringBuilder=SpannUtil.indexOfColor(str, "自动转换：", "#e2a113");
			audio_content.setText(stringBuilder);
		}
		tv_consult_item_type.setText(data.getLawType());
		// A true getAnonym() shows the user's name, or an empty string when it is missing; false
		// shows the fixed label. Both branches build the same avatar URL, using an empty path when
		// no profile image is set, with moren_touxiang as the placeholder.
		if (data.getAnonym()) {
			String imageURL = UrlConstant
					.getMergedURL(
							UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
							TextUtils.isEmpty(data.getProfileImage()) ? "" : data
									.getProfileImage());
			ImageLoader.getInstance().displayImage(imageURL,
					iv_consult_item_head, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
			tv_consult_item_name
					.setText(!TextUtils.isEmpty(data.getUserName()) ? data
							.getUserName() : "");

		} else {
			String imageURL = UrlConstant
					.getMergedURL(
							UrlConstant.BASE_DOMAIN_NAME_U_STATIC, !TextUtils.isEmpty(data.getProfileImage()) ? data
									.getProfileImage() : "");
			ImageLoader.getInstance().displayImage(imageURL,
					iv_consult_item_head, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
			tv_consult_item_name.setText("匿名");
		}
		if (data.isVip()) {
			Drawable right = getResources().getDrawable(
					R.drawable.vipfuwu);
			tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null,
					null, right, null);
		} else {
			tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		}
		// A count of 0 gets the gray color and "解答0"; for example, a count of 3 gets the blue
		// color and "解答3".
		if (data.getLawyerReplyCount() == 0) {
			tv_consult_item_reply.setTextColor(getResources().getColor(
					R.color.comm_touming_gray));
			tv_consult_item_reply.setText("解答0");
		} else {
			tv_consult_item_reply.setTextColor(getResources().getColor(
					R.color.common_font_blue));
			tv_consult_item_reply.setText("解答" + data.getLawyerReplyCount());
		}
		// All three money labels are hidden first, so only the showRedBag branches that reveal one
		// make it visible; type 0 and the closed state of types 3 and 4 leave them all hidden.
		tvQiangdaMoney.setVisibility(View.GONE);
		tvCainaMoney.setVisibility(View.GONE);
		tvJiangliMoney.setVisibility(View.GONE);
		// Type 0 shows all three badges and hides ivClose. For each badge, a null flag and any
		// value other than "1" give the same image; for iv_qiangda a "1" also checks
		// getFirstResult to choose between two images.
		if (data.getConsultType() == 0) {
			iv_caina.setVisibility(View.VISIBLE);
			iv_jiangli.setVisibility(View.VISIBLE);
			ivClose.setVisibility(View.GONE);
			llQiangDa1.setVisibility(View.VISIBLE);
			rl_qiangda.setVisibility(View.VISIBLE);
			if (data.getIsAccept() == null) {
				iv_caina.setImageResource(R.drawable.hongbao_02);
			} else if (TextUtils.equals(data.getIsAccept(), "1")) {
				iv_caina.setImageResource(R.drawable.hongbao_05);
			} else {
				iv_caina.setImageResource(R.drawable.hongbao_02);
			}
			iv_qiangda.setVisibility(View.VISIBLE);
			if (data.getIsFirst() == null) {
				iv_qiangda.setImageResource(R.drawable.hongbao_01);
			} else if (TextUtils.equals(data.getIsFirst(), "1")) {
				if (TextUtils.equals(data.getFirstResult(), "1")) {
					iv_qiangda.setImageResource(R.drawable.hongbao_07);
				} else {
					iv_qiangda.setImageResource(R.drawable.hongbao_04);
				}

			} else {
				iv_qiangda.setImageResource(R.drawable.hongbao_01);
			}
			if (data.getIsAward() == null) {
				iv_jiangli.setImageResource(R.drawable.hongbao_03);
			} else if (TextUtils.equals(data.getIsAward(), "1")) {
				iv_jiangli.setImageResource(R.drawable.hongbao_06);
			} else {
				iv_jiangli.setImageResource(R.drawable.hongbao_03);
			}
		} else if (data.getConsultType() == 1) {
			rl_qiangda.setVisibility(View.VISIBLE);
			showRedBag(data);
		} else if (data.getConsultType() == 2) {
			rl_qiangda.setVisibility(View.GONE);
			showRedBag(data);
		} else if (data.getConsultType() == 3
				|| data.getConsultType() == 4) {
			showRedBag3(data);
		}

		// A null heat value falls back to redu1.
		if (data.getConsultHeat() != null) {
			if (TextUtils.equals(data.getConsultHeat(), "1")) {
				iv_redu.setImageResource(R.drawable.redu1);
			} else if (TextUtils.equals(data.getConsultHeat(), "2")) {
				iv_redu.setImageResource(R.drawable.redu2);
			} else if (TextUtils.equals(data.getConsultHeat(), "3")) {
				iv_redu.setImageResource(R.drawable.redu3);
			}
		} else {
			iv_redu.setImageResource(R.drawable.redu1);
		}
		if (TextUtils.isEmpty(data.getTitle())) {
			tv_consult_item_title.setVisibility(View.GONE);
		} else {
			tv_consult_item_title.setVisibility(View.VISIBLE);
		}

		String audioLength = data.getAudioLength();
		// A non-empty length is parsed with Integer.parseInt, so a value that is not a plain
		// integer throws NumberFormatException from this call.
		if (!TextUtils.isEmpty(audioLength)) {
			yywls_rv.setVisibility(View.VISIBLE);
			yywls_rv.setRecordArt(Integer.parseInt(audioLength),
					data.getAudioPath(), "客户问", true, false);
		} else {
			yywls_rv.setVisibility(View.GONE);

		}
		// These two views are not cached in fields, so they are looked up again on every call.
		if (data.getConsultType() == 3
				|| data.getConsultType() == 4) {
			findViewById(R.id.tvAnswer).setVisibility(View.GONE);
			findViewById(R.id.llHot).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tvAnswer).setVisibility(View.VISIBLE);
			findViewById(R.id.llHot).setVisibility(View.VISIBLE);
		}

	}

	private RecordArticleView yywls_rv;

	/**
	 * Clears mData so that a click on an item bound this way does nothing. The badge, money,
	 * ivClose, iv_redu, tvAnswer and llHot views are never set here, so they keep the state from
	 * any earlier setData(Consult) call or the layout defaults.
	 */
	public void setData(OwnConsul data) {
		mData = null;
		tv_consult_item_title.setText(data.getTitle());
		String date = (data.getTime() == 0) ? "" : DateUtil
				.getConsultTime(data.getTime());

		tv_consult_item_date.setText(date);
		tv_consult_item_content.setText(data.getContent());
		if (TextUtils.isEmpty(data.getContent())) {
			tv_consult_item_content.setVisibility(View.GONE);
		} else {
			tv_consult_item_content.setVisibility(View.VISIBLE);
		}
		tv_consult_item_type.setText(data.getLawType());
		if (TextUtils.isEmpty(data.getAudiotocontent())) {
			audio_content.setVisibility(View.GONE);
		} else {
			audio_content.setVisibility(View.VISIBLE);
			String str = "自动转换：" + data.getAudiotocontent();
			SpannableStringBuilder stringBuilder = SpannUtil.indexOfColor(str,
					"自动转换：", "#e2a113");
			audio_content.setText(stringBuilder);
		}
		// Same anonym handling as the Consult overload, except the user name is passed as is, with
		// no empty-string fallback.
		if (data.getAnonym()) {
			String imageURL = UrlConstant
					.getMergedURL(
							UrlConstant.BASE_DOMAIN_NAME_U_STATIC, !TextUtils.isEmpty(data.getProfileImage()) ? data
									.getProfileImage() : "");
			ImageLoader.getInstance().displayImage(imageURL,
					iv_consult_item_head, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
			tv_consult_item_name.setText(data.getUserName());
		} else {
			String imageURL = UrlConstant
					.getMergedURL(
							UrlConstant.BASE_DOMAIN_NAME_U_STATIC, !TextUtils.isEmpty(data.getProfileImage()) ? data
									.getProfileImage() : "");
			ImageLoader.getInstance().displayImage(imageURL,
					iv_consult_item_head, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
			tv_consult_item_name.setText("匿名");
		}
		if (data.isVip()) {
			Drawable right = getResources().getDrawable(
					R.drawable.vipfuwu);
			tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null,
					null, right, null);
		} else {
			tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		}
		// The count is boxed here; when it is null the reply label keeps its previous text and
		// color. This overload uses the "回复" prefix, for example "回复2" for a count of 2.
		if (data.getLawyerReplyCount() != null) {
			if (data.getLawyerReplyCount() == 0) {
				tv_consult_item_reply.setTextColor(getResources().getColor(
						R.color.comm_touming_gray));
				tv_consult_item_reply.setText("回复0");
			} else {
				tv_consult_item_reply.setTextColor(getResources().getColor(
						R.color.common_font_blue));
				tv_consult_item_reply.setText("回复" + data.getLawyerReplyCount());
			}
		}
		if(TextUtils.isEmpty(data.getTitle())){
			tv_consult_item_title.setVisibility(View.GONE);
		}else{
			tv_consult_item_title.setVisibility(View.VISIBLE);
		}

		String audioLength = data.getAudioLength();
		if (!TextUtils.isEmpty(audioLength)) {
			yywls_rv.setVisibility(View.VISIBLE);
			yywls_rv.setRecordArt(Integer.parseInt(audioLength),
					data.getAudioPath(), "客户问", true, false);
		} else {
			yywls_rv.setVisibility(View.GONE);

		}
	}
	/**
	 * INVISIBLE rather than GONE, so the divider's space stays in the layout when it is hidden.
	 */
	public void showDivider(boolean show){
		rootView.findViewById(R.id.divider).setVisibility(show ? VISIBLE : INVISIBLE);
	}
	/**
	 * 显示抢答、采纳、奖励红包
	 */
	private void showRedBag(Consult consult){
		// All three badges are always shown here. A closed consult swaps llQiangDa1 for ivClose.
		iv_qiangda.setVisibility(View.VISIBLE);
		iv_caina.setVisibility(View.VISIBLE);
		iv_jiangli.setVisibility(View.VISIBLE);
		if (consult.isClosed()) {
			llQiangDa1.setVisibility(View.GONE);
			ivClose.setVisibility(View.VISIBLE);
		} else {
			llQiangDa1.setVisibility(View.VISIBLE);
			ivClose.setVisibility(View.GONE);
		}
		// 抢答红包
		switch (consult.getFirstGiven()) {
		case 0:
			iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_moren);
			break;
		case 1:
			iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_dakai);
			tvQiangdaMoney.setVisibility(View.VISIBLE);
			tvQiangdaMoney.setText("奖￥"
					+ MoneyUtil.fenToYuan(consult.getFirstMoney() + ""));
			break;
		case 2:
			iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_beicexiao);
			break;
		}
		// 采纳红包
		if (consult.isAcceptGiven()) {
			iv_caina.setImageResource(R.drawable.zxzx_02caina_dakai);
			tvCainaMoney.setVisibility(View.VISIBLE);
			tvCainaMoney.setText("奖￥"
					+ MoneyUtil.fenToYuan(consult.getAcceptMoney() + ""));
		} else {
			iv_caina.setImageResource(R.drawable.zxzx_02caina_moren);
		}
		// 奖励红包
		if (consult.isRewardGiven()) {
			iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_dakai);
			tvJiangliMoney.setVisibility(View.VISIBLE);
			tvJiangliMoney.setText("奖￥"
					+ MoneyUtil.fenToYuan(consult.getRewardMoney() + ""));
		} else {
			iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_moren);
		}
	}
	/**
	 * 类型3、4的问答只显示一个红包及金额
	 */
	private void showRedBag3(Consult consult){
		// Every badge and money label starts hidden; a closed consult then shows only ivClose.
		iv_qiangda.setVisibility(View.GONE);
		iv_jiangli.setVisibility(View.GONE);
		iv_caina.setVisibility(View.GONE);
		tvJiangliMoney.setVisibility(View.GONE);
		tvQiangdaMoney.setVisibility(View.GONE);
		tvCainaMoney.setVisibility(View.GONE);
		if (consult.isClosed()) {
			ivClose.setVisibility(View.VISIBLE);
			tvJiangliMoney.setVisibility(View.GONE);
			iv_jiangli.setVisibility(View.GONE);
		} else {
			ivClose.setVisibility(View.GONE);
			iv_jiangli.setVisibility(View.VISIBLE);
			tvJiangliMoney.setVisibility(View.VISIBLE);
			// If getBonusAmount returns an integer type, the division truncates: 1250 gives "12元"
			// and 99 gives "0元".
			SpannableString spanString = new SpannableString(consult.getBonusAmount() / 100 + "元");
			// The span covers only the last character, so the unit is drawn at 80% of the amount's
			// size.
			spanString.setSpan(new RelativeSizeSpan(0.8f), spanString.length() - 1, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tvJiangliMoney.setText(spanString);
			// The accept flag chooses the badge image, the text color and the text size, which
			// TextView.setTextSize(float) treats as scaled pixels: 7 on the first image, 9 on the
			// other.
			if(consult.isAcceptGiven()){
				iv_jiangli.setImageResource(R.drawable.zxzx_qiangdahongbao);
				tvJiangliMoney.setTextColor(getResources().getColor(R.color.red));
				tvJiangliMoney.setTextSize(7);
			} else {
				iv_jiangli.setImageResource(R.drawable.wenlvshidating_hongbao);
				tvJiangliMoney.setTextColor(getResources().getColor(R.color.white));
				tvJiangliMoney.setTextSize(9);
			}
		}
	}
}
