/*
 * Shows one reply in a consultation thread using views inflated from a layout into this
 * LinearLayout. setData fills the name, type, date and content, and picks which controls appear
 * from the reply's role, its appraisal flag and the current login. It also stores the uid and the
 * reply id as view tags for evaluate to read back. A tap on the evaluation button goes, with the
 * reply, to the Callback set through setCallback.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.ConsultReplyContent;

import java.util.HashMap;
import java.util.Map;

public class ConsultReplyListView extends LinearLayout {
	private View view;
	private Context mContext;
	private LayoutInflater inflater;
	private TextView userName;
	private TextView userType;
	private TextView explain;
	private TextView replyDate;
	private TextView replyContent;
	private RatingBar efficiency;
	private RatingBar quality;
	private RatingBar attitude;
	private View dialogView;
	private RatingBar assess;
	private ImageButton evaluation;
	private RelativeLayout rl;
	private	Callback mCall;

	public ConsultReplyListView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public ConsultReplyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ConsultReplyListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout directly to this view.
		view = inflater.inflate(R.layout.layout_ownconsult_reply_list_service_item, this);
		userName = (TextView) view.findViewById(R.id.consult_reply_user_name);
		userType = (TextView) view.findViewById(R.id.consult_reply_user_type);
		explain = (TextView) view.findViewById(R.id.consult_reply_user_explain);
		replyDate = (TextView) view.findViewById(R.id.consult_reply_date);
		replyContent = (TextView) view.findViewById(R.id.consult_reply_user_content);
		evaluation = (ImageButton)view.findViewById(R.id.consult_reply_user_evaluation);
		rl = (RelativeLayout)view.findViewById(R.id.consult_reply_user_rl);

		assess = (RatingBar)view.findViewById(R.id.consult_reply_user_evaluation_bar);
	}


	public void setData(final ConsultReplyContent data, String userNameTT, String userTypeTT, String explainTT, String uid,String type) {
		// With a null role, the name, the type and the visibility of explain, rating and button
		// are left as they were.
		if (data.getRole() != null) {
			// Lawyer replies show the given name and type with the rating; any other role shows as
			// "楼主" with type "追问" and the evaluation button.
			if(data.getRole().equals("lawyer")){
				explain.setVisibility(View.VISIBLE);
				assess.setVisibility(View.VISIBLE);
				evaluation.setVisibility(View.GONE);
				userName.setText(userNameTT);
				userType.setText(userTypeTT);
			}
			else
			{
				explain.setVisibility(View.GONE);
				assess.setVisibility(View.GONE);
				evaluation.setVisibility(View.VISIBLE);
				userName.setText("楼主");
				userType.setText("追问");
			}
			if(type.equals("0")){
				userType.setVisibility(View.GONE);
			}

		}
		replyDate.setText(data.getCreateTime());
		// The tags keep the uid and reply id so evaluate can send them without holding the data
		// object.
		replyDate.setTag(uid);
		replyContent.setText(data.getContent());
		replyContent.setTag(data.getId());

        // A rating shows only for appraised replies with a non-empty score, which must parse as a
        // float, e.g. "4.5".
        if(data.getIsAppraise().equals("Y")){
            if(!TextUtils.isEmpty(data.getServiceOveralAssess())){
                assess.setRating(Float.parseFloat(data.getServiceOveralAssess()));
            }


        }else{
            assess.setVisibility(View.GONE);


        }



		evaluation.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mCall is used directly, so setCallback must be called before the button can be
				// tapped.
				mCall.askListener(v,data);
			}
		});
		// The button stays only on the logged-in user's own consultation; a null uid leaves it as
		// set above.
		if (uid != null && !uid.equals(LoginManager.getInstance().getCurrentUid())) {
			Log.i("aaaa",LoginManager.getInstance().getCurrentName());
			evaluation.setVisibility(View.GONE);
		}
	}

	public void setCallback(Callback call){
		this.mCall = call;
		}
	public interface Callback{
	void askListener(View view,ConsultReplyContent data);
}

	private void evaluate() {
		((BaseActivity) mContext).showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getCurrentUid());
		params.put("freeReplyId", replyContent.getTag().toString());
		// Ratings are cut to whole numbers, e.g. 3.5 becomes "3".
		params.put("serviceEfficiency", (int) efficiency.getRating() + "");
		params.put("serviceQuality", (int) quality.getRating() + "");
		params.put("serviceAttitude", (int) attitude.getRating() + "");
		params.put("lawyerId", replyDate.getTag().toString());
	}

}
