/*
 * Shows one follow-up question under a consultation, from a layout inflated into this
 * LinearLayout. setData stores the consultation head and the follow-up and renders them at once.
 * The follow-up label is made visible only to the questioner, and a tap on it hands this view and
 * the head to the CallBack_Zhuiwen set through setmCallBack. Voice follow-ups also show a playback
 * view.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.entity.OwnConsultReplyHead;
import cn.welnotor.android.lawyer.entity.xin.UserPursue;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.oneservice.view.RecordArticleView;

public class ConsultZhuiWenItem extends LinearLayout {
	private View rootView;
	private Context mContext;
	private UserPursue mUserpursue;
	private OwnConsultReplyHead mData = null;
	private TextView zxzx_tv_content;
	private TextView zxzx_tv_time;
	private TextView zxzx_tv_zhuiwen;
	private boolean isShow;
	private TextView consult_reply_user_name;
	private RecordArticleView yywls_rv;
	private CallBack_Zhuiwen mCallBack;
	public ConsultZhuiWenItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ConsultZhuiWenItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ConsultZhuiWenItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		rootView = mInflater.inflate(R.layout.layout_consult_item_zhuiwen, this);
		zxzx_tv_content = (TextView) rootView.findViewById(R.id.zxzx_tv_content);
		zxzx_tv_time = (TextView) rootView.findViewById(R.id.zxzx_tv_time);
		zxzx_tv_zhuiwen = (TextView) rootView.findViewById(R.id.zxzx_tv_zhuiwen);
		consult_reply_user_name = (TextView) rootView.findViewById(R.id.consult_reply_user_name);
		yywls_rv = (RecordArticleView) rootView.findViewById(R.id.yywls_rv);
		// The tap is ignored until both data and callback are set and the label is visible; the
		// first callback argument is always null.
		zxzx_tv_zhuiwen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mData != null  && mCallBack != null  && zxzx_tv_zhuiwen.getVisibility() == View.VISIBLE){
					mCallBack.zhuiwen(null,ConsultZhuiWenItem.this,	mData);
				}
			}
		});
	}

	public void setData(OwnConsultReplyHead data,UserPursue zhuiwen ,boolean isShow){
		mData = data;
		mUserpursue = zhuiwen;
		this.isShow = isShow;
		requestData();
	}
	private void requestData() {
		// The label is only made visible here, never hidden, so otherwise it keeps the state it
		// had in the layout.
		if (isShow) {
			if (mData.getQuestionerId() == LoginManager.getInstance().getUserEntity().getId()) {
				zxzx_tv_zhuiwen.setVisibility(View.VISIBLE);
			}
		}
		consult_reply_user_name.setText(mData.getUserName());
		// A time of 0 shows an empty string instead of a formatted date.
		zxzx_tv_time.setText(mUserpursue.getCreateTime() != 0 ? DateUtil.getConsultTime(mUserpursue.getCreateTime()) :"");
		// The "追问：" prefix goes to SpannUtil.indexOfColor with "#ff8414" to color it; a null
		// content leaves just the prefix.
		if(mUserpursue.getContent() == null){
			zxzx_tv_content.setText(SpannUtil.indexOfColor("追问： ","追问：","#ff8414"));
		}
		else 
			zxzx_tv_content.setText(SpannUtil.indexOfColor("追问： "+mUserpursue.getContent(),"追问：","#ff8414"));
		String audioLength = mUserpursue.getAudioLength();
		// A non-empty audio length marks a voice follow-up; it must parse as an integer to be
		// passed to the record view.
		if(!TextUtils.isEmpty(audioLength)){
			yywls_rv.setVisibility(View.VISIBLE);
			yywls_rv.setRecordArt(Integer.parseInt(audioLength), mUserpursue.getAudioPath(),"客户问", true,true);
		}
		else
		{
			yywls_rv.setVisibility(View.GONE);

			
		}
	}
	public void setmCallBack(CallBack_Zhuiwen callBack){
		this.mCallBack = callBack;
	}
	public interface CallBack_Zhuiwen{
		public void zhuiwen(ViewGroup mViewGroup,View view,OwnConsultReplyHead data);
	}

}
