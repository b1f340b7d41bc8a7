/*
 * Fills the header of a consultation from an OwnConsultReplyHead: answered status, title, content,
 * a line with law type, time and optional location, and the asker's name and avatar. The commit
 * button passes the typed text to the callBack registered through setCallBack and then clears the
 * field. When the data is null, a toast is shown whose cancel finishes the host activity, so the
 * context must be a BaseActivity.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.OwnConsultReplyHead;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class OwnConsultReplyHeadView extends LinearLayout {
	
	private LayoutInflater inflater;
	private Context mContext;
	private TextView title;
	private TextView date;
	private EditText replyEdit;
	private TextView content;
	private TextView isExplain;
	private ImageButton commit;
	private ImageView consult_reply_user_head;
	private TextView consult_reply_user_name;
	/**
	 * Receives the raw edit text, which may be empty.
	 */
	public interface callBack{
		public void CommitClick(String content);
	}
	private callBack call;
	public OwnConsultReplyHeadView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OwnConsultReplyHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OwnConsultReplyHeadView(Context context) {
		super(context);
		init(context);
	}
	//初始化变量
	private void init(Context context){
		mContext=context;
		inflater=LayoutInflater.from(context);
		View view=inflater.inflate(R.layout.layout_ownconsult_reply_head_item_view, this);
		isExplain=(TextView) view.findViewById(R.id.consult_reply_explain);
		title=(TextView) findViewById(R.id.consult_reply_title);
		content=(TextView) findViewById(R.id.consult_reply_explain_content);
		date=(TextView) findViewById(R.id.consult_reply_head_date);
		commit=(ImageButton) findViewById(R.id.consult_reply_service_commit);
		replyEdit=(EditText) findViewById(R.id.consult_reply_service_edit_content);
		consult_reply_user_head=(ImageView) findViewById(R.id.consult_reply_user_head);
		consult_reply_user_name=(TextView) findViewById(R.id.consult_reply_user_name);
		commit.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// call starts null, so setCallBack must be called before the button can be
				// clicked.
				call.CommitClick(replyEdit.getText().toString());
				// The field is cleared right after the text is handed over, whatever the callback
				// does with it.
				replyEdit.setText("");
			}
		});
		
		
		
	}
	public void setCallBack(callBack call){
		this.call=call;
	}
	public void setData(OwnConsultReplyHead headData ){
		if(headData!=null){
			// Any value other than "Y" shows the question as unanswered.
			if(headData.getIsReply().equals("Y")){
				isExplain.setText("已解答");
			}else{
				isExplain.setText("未解答");
			}
			title.setText(headData.getTitle());
			content.setText(headData.getContent());
			// Each non-empty part adds a leading space; for example, country A, no province and
			// city C give " A C |".
			String area="";
			if(!TextUtils.isEmpty(headData.getIpCountry())){
				area+=(" "+headData.getIpCountry());
			}
			if(!TextUtils.isEmpty(headData.getIpProvince())){
				area+=(" "+headData.getIpProvince());
			}
			if(!TextUtils.isEmpty(headData.getIpCity())){
				area+=(" "+headData.getIpCity());
			}
			if(!area.equals("")){
				area+=" |";
			}
			// An ipDisable of "0" hides the location; any other value appends " |" plus the area,
			// so an empty area leaves the line ending in " |".
			if(headData.getIpDisable()!=null&&headData.getIpDisable().equals("0")){
				date.setText(headData.getLawType()+" | "+headData.getTime());
			}else{
				date.setText(headData.getLawType()+" | "+headData.getTime()+" |"+area);
			}
			// Only "0" marks the question as anonymous; any other value, including null, shows the
			// profile image fetched from the site prefix plus its path, with the default avatar
			// used meanwhile and on failure.
			if(headData.getAnonym()!=null&&headData.getAnonym().equals("0")){
				consult_reply_user_head.setImageResource(R.drawable.moren_touxiang);
				consult_reply_user_name.setText("发布人:"+"匿名");
			}else{
				ImageLoader.getInstance().displayImage("http://www.consultsite.example"
						+ headData.getProfileImage(), consult_reply_user_head,
						ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
				consult_reply_user_name.setText("发布人:"+headData.getQuestioner());
			}
		}else{
			((BaseActivity)mContext).showToast("没有该条数据", new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					((BaseActivity)mContext).finish();
				}
			});
		}
	}
	

}
