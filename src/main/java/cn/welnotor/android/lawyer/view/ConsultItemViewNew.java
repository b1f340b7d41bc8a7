/*
 * A consultation list row that shows the asker's name (or an anonymous label), the law type,
 * title, question text, the asker's voice clip with its transcript, and the reply as text and/or a
 * voice clip with its transcript. It also shows an avatar loaded with ImageLoader, the user name
 * and the reply time. init inflates the layout once, and setData must be called for each bind to
 * overwrite the child views. Any exception inside setData is printed, and the views not yet
 * reached keep their previous values.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ConsultItemViewNew extends LinearLayout {

	private TextView tv_consult_item_title;
	private ExpandTextView tv_consult_item_content;
	private CircleImageView circle_img;
	private TextView txt_phone;

	private TextView tv_consult_item_type;
	private View view_line;
	private RecordArticleView kehuwen_rl;
	private RecordArticleView kehuwen_rl2;
	private ExpandTextView audio_content;
	private TextView txt_time;
	private TextView tv_consult_item_name,tv_consult_item_zupin;
	private View rootView;
	private ExpandTextView tv_consult_content;

	private LayoutInflater inflater;
	private Context mContext;
	private ExpandTextView lawyer_audio_content;

	public ConsultItemViewNew(Context context) {
		super(context);
		init(context);
	}

	public ConsultItemViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.layout_consult_list_item_new, this);
		tv_consult_item_title = rootView.findViewById(R.id.tv_consult_item_title);
		tv_consult_item_content = rootView.findViewById(R.id.tv_consult_item_content);
		circle_img = rootView.findViewById(R.id.circle_img);
		txt_phone = rootView.findViewById(R.id.txt_phone);
		tv_consult_item_type = rootView.findViewById(R.id.tv_consult_item_type);
		view_line = rootView.findViewById(R.id.view_line);
		kehuwen_rl = rootView.findViewById(R.id.kehuwen_rl);
		kehuwen_rl2 = rootView.findViewById(R.id.kehuwen_rl2);
		audio_content = rootView.findViewById(R.id.audio_content);
		lawyer_audio_content = rootView.findViewById(R.id.lawyer_audio_content);
		txt_time = rootView.findViewById(R.id.txt_time);
		tv_consult_content = findViewById(R.id.tv_consult_content);
		tv_consult_item_name = rootView.findViewById(R.id.tv_consult_item_name);
		tv_consult_item_zupin = rootView.findViewById(R.id.tv_consult_item_zupin);
	}

	public void setData(Consult data, int pos,String head) {
		try {
			// Only the first row (pos 0) hides its divider.
			if (pos == 0) {
				view_line.setVisibility(View.GONE);
			} else {
				view_line.setVisibility(View.VISIBLE);
			}
			// Shows the name when getAnonym returns true, and the anonymous label otherwise. Names
			// longer than 3 characters are cut; for example, "ABCDE" becomes "由ABC...提问".
			if (data.getAnonym()) {//不匿名的话
				if (data.getUserName().length() > 3) {
					String strname = data.getUserName().substring(0, 3);
					tv_consult_item_name.setText("由" + strname + "...提问");
				} else {
					tv_consult_item_name.setText("由"+data.getUserName()+"提问");
				}
			} else {
				tv_consult_item_name.setText("匿名提问");
			}
			tv_consult_item_zupin.setText(data.getLawType());
			if(!TextUtils.isEmpty(data.getTitle())){
				tv_consult_item_title.setVisibility(VISIBLE);
				tv_consult_item_title.setText(data.getTitle());
			}else {
				tv_consult_item_title.setVisibility(GONE);
			}

			if (!TextUtils.isEmpty(data.getUserContent())) {
				tv_consult_content.setVisibility(VISIBLE);
				tv_consult_content.setText(data.getUserContent());
			} else {
				tv_consult_content.setVisibility(GONE);
			}

			// The asker's voice and transcript depend on the user audio length. When it is empty,
			// only the player is hidden and audio_content keeps whatever state it already had.
			if (!TextUtils.isEmpty(data.getUserAudioLength())) {
				kehuwen_rl.setVisibility(View.VISIBLE);

				String duration = data.getUserAudioLength();

				// A length of "0" is passed to the player as 1. Any other value must parse as an
				// integer, or setData stops at this point.
				if ("0".equals(data.getUserAudioLength())) {
					kehuwen_rl.setRecordArt(1, data.getUserAudioPath(),
							"", true, true);
				} else {
					kehuwen_rl.setRecordArt(Integer.parseInt(duration),
							data.getUserAudioPath(), "", true, true);
				}

				//自动转换
				if (!TextUtils.isEmpty(data.getAudiotocontent())) {
					audio_content.setVisibility(View.VISIBLE);
					String speadText = "自动转换：" + data.getAudiotocontent();
					audio_content.setText(SpannUtil.indexOfColor(speadText, "自动转换：", "#e2a113"));
				}else {
					audio_content.setVisibility(View.GONE);
				}
			}else {
				kehuwen_rl.setVisibility(GONE);
			}

			// Both reply views are reset to GONE first, so a reused row shows only the reply parts
			// present in this data. Text and voice replies can appear together.
			tv_consult_item_content.setVisibility(View.GONE);
			kehuwen_rl2.setVisibility(GONE);

			if (!TextUtils.isEmpty(data.getReply())) {// 回复不为空的话显示文字
				tv_consult_item_content.setVisibility(View.VISIBLE);
				tv_consult_item_content.setText(data.getReply());
			}
			if (!TextUtils.isEmpty(data.getAudioLength())) {// 有语音回复的话显示语音

				kehuwen_rl2.setVisibility(View.VISIBLE);

				String audiolength=data.getAudioLength();
				// Same rule as the asker's clip: "0" is sent as 1 and other values are parsed.
				if ("0".equals(audiolength)) {
					kehuwen_rl2.setRecordArt(1, data.getAudioPath(),
							"", true, true);
				} else {
					kehuwen_rl2.setRecordArt(Integer.parseInt(audiolength),
							data.getAudioPath(), "", true, true);
				}
				
				//自动转换
				if (!TextUtils.isEmpty(data.getLawyerAudiotocontent())) {
					lawyer_audio_content.setVisibility(View.VISIBLE);
					String speadText = "自动转换：" + data.getLawyerAudiotocontent();
					lawyer_audio_content.setText(SpannUtil.indexOfColor(speadText, "自动转换：", "#e2a113"));
				}else {
					lawyer_audio_content.setVisibility(View.GONE);
				}
			}else {
				kehuwen_rl2.setVisibility(GONE);
			}
			tv_consult_item_type.setText(TextUtils.isEmpty(data.getLawType()) ? "" : data.getLawType());

			// An empty head is joined to the static domain as "", and the display options are
			// built from the default avatar drawable.
			ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(
					UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(head) ? "" : head), circle_img,
					ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));

			txt_phone.setText("用户："+data.getUserName());
			txt_time.setText(DateUtil.getConsultTime(data.getReplyTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
