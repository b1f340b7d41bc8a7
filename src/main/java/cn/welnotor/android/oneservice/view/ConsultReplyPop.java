/*
 * Reply panel that inflates popup_reply_view into itself and connects a ConsultRecordView, a text
 * counter and a voice-to-text popup. Events from the record view are passed on to the single
 * ConsultFinshListener given to setFinishListener, and a submit also hides the panel. showView
 * makes the panel visible and links the counter and the submit button's selected state to text
 * edits. Tapping llVoiceToText builds the VoiceToWordPopView on first use and then shows it with
 * the window dimmed. Recognized speech is appended to the edit text, and the dim is undone when
 * the popup closes.
 */
package cn.welnotor.android.oneservice.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.optimize.customview.VoiceToWordPopView;

import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.recognizer.IRecognizedResult;

/**
 * 聊天回复界面
 */

public class ConsultReplyPop extends LinearLayout {

	private Context mContext;
	private ConsultRecordView crv;
	public EditText et;
	public TextView tvTextSize;
	public View rv_rv;
	VoiceToWordPopView popView;
	public LinearLayout llVoiceToText;
	/**
	 * Only one listener is held, so a later setFinishListener call replaces it, and passing null
	 * stops all callbacks.
	 */
	private ConsultFinshListener listener;

	public ConsultReplyPop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ConsultReplyPop(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setEditHint(String hint) {
	}

	public ConsultReplyPop(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Each constructor calls this, and the other methods rely on crv and the views found here.
	 */
	public void init(final Context context) {
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.popup_reply_view, this);
		crv = (ConsultRecordView) view.findViewById(R.id.crv);
		crv.setCousltRvListner(new ConsultRecordView.ConsultRvListner() {
			@Override
			public void consultRecv(boolean isSubmit, boolean isVoice,
					String text) {
				// A submit reports isUpData true and isVoice false, along with the record view's
				// key, duration and transcribed text. It then hides the whole panel, even when no
				// listener is set.
				if (isSubmit) {
					if (listener != null) {
						listener.consultListener(isSubmit, false,
								crv.getfilesKey(), crv.getRecordTime(), text,
								crv.getaudiotocontent());
					}
					ConsultReplyPop.this.setVisibility(View.GONE);
				}
				// This is checked separately from isSubmit, so a callback with both flags set
				// notifies the listener twice.
				if (isVoice) {
					crv.stopRecord();
					showKeyBorad();
					if (listener != null) {
						listener.consultListener(false, true, crv.getfilesKey(),
								crv.getRecordTime(), text,
								crv.getaudiotocontent());
					}
				}
			}

			@Override
			public void commentOrAnswer(boolean comment) {
				if (listener != null) {
					listener.commentOrAnswer(comment);
				}
			}
		});
		et = (EditText) view.findViewById(R.id.crv_tv);
		tvTextSize = (TextView) view.findViewById(R.id.tvTextSize);
		llVoiceToText = (LinearLayout) view.findViewById(R.id.llVoiceToText);
		rv_rv = ((LinearLayout) view.findViewById(R.id.rv_rv));
		llVoiceToText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order matters: initPopWindow creates popView on first use, and toWord calls
				// popView.showUp, which needs it. Both calls cast the context, so this view must
				// be built with an Activity.
				initPopWindow((Activity) context, et);
				toWord((Activity) context, rv_rv);
			}
		});
		IntercepterLayout bg_view = (IntercepterLayout) view
				.findViewById(R.id.bg_view1);
		bg_view.setListener(new IntercepterLayout.IntercepterListener() {

			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				// A touch during recording stops the recording and returns true, which claims the
				// touch. When nothing is recording, the touch passes through.
				if (crv.isRecord()) {
					crv.stopRecord();
					return true;
				} else {
					return false;
				}
			}
		});
		View bg = view.findViewById(R.id.bg_view);
		// The empty listener makes bg clickable, so taps on it are consumed instead of falling
		// through to views behind the panel.
		bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}

	public void showView() {
		this.setVisibility(View.VISIBLE);
		if (et != null) {
			et.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The counter shows the current length against 5000, the same cap the voice
					// result check uses, so 12 characters shows 12/5000.
					tvTextSize.setText(s.length() + "/5000");
					// The submit button stays selected while there is text or a recording is in
					// progress. It is deselected only when both are absent.
					if (s.length() > 0) {
						crv.rv_submit.setSelected(true);
					} else {
						if (crv.isRecord()) {
							crv.rv_submit.setSelected(true);
						} else {
							crv.rv_submit.setSelected(false);
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	private void showKeyBorad() {
		// 得到InputMethodManager的实例
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(getEt(), InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.RESULT_SHOWN,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void setFinishListener(ConsultFinshListener listener) {
		this.listener = listener;
	}

	public interface ConsultFinshListener {
		/**
		 * 返回录音/文字
		 *
		 * @param isUpData 是否点击完成
		 * @param isVoice  是否点击语音
		 * @param fileName key/语音文件名
		 * @param time     语音时长
		 * @param text     文字编辑内容
		 */
		void consultListener(boolean isUpData, boolean isVoice, String fileName, long time,
							 String text, String translateContent);

		/**
		 * 回调，是否评论或回复
		 *
		 * @param isReply
		 */
		void commentOrAnswer(boolean isReply);
	}

	/**
	 * 设置显示文字
	 *
	 * @param val
	 */
	public void setTextView(String val) {
		crv.setTextView(val);
	}

	/**
	 * 重设预览面板及播放模块
	 */
	public void reset() {
		crv.setRadioGroup();
		crv.setRecordView();
	}

	/**
	 * 清除文字信息
	 */
	public void cleanET() {
		crv.getEt().setText("");
	}

	public EditText getEt() {
		return crv.getEt();
	}

	/**
	 * 获取是否正在播放
	 *
	 * @return
	 */
	public boolean isPlaying() {
		return crv.isPlaying();
	}

	/**
	 * 获取是否正在录制
	 *
	 * @return
	 */
	public boolean isRecord() {
		return crv.isRecord();
	}


	public void toWord(final Activity context, View v) {
		String permissions[] = {Manifest.permission.RECORD_AUDIO};
		// When requestPermissions returns false for RECORD_AUDIO, the popup is not shown and the
		// window keeps its alpha.
		if (!PermissionCheckUtil.requestPermissions(context, permissions)) {
			return;
		}
		popView.showUp(v);
		WindowManager.LayoutParams params = context.getWindow().getAttributes();
		// This dims the activity window to 0.7, and the dismiss listener set in initPopWindow sets
		// it back to 1.
		params.alpha = 0.7f;
		context.getWindow().setAttributes(params);
	}

	private void initPopWindow(final Activity context, final EditText et) {
		// The popup is built only once, and later calls reuse it. Its callbacks stay bound to the
		// first Activity and EditText passed in.
		if (popView == null) {
			popView = new VoiceToWordPopView(context);
			popView.getVoiceToWord().setResultCallBack(new IRecognizedResult() {
				@Override
				public void onResult(String result) {
					try {
						StringBuilder sb = new StringBuilder(et.getText().toString().toString());
						String text = sb.append(result).toString();
						// A result that would push the text past 5000 characters is dropped whole,
						// not cut. For example, 4990 existing characters plus a 20-character
						// result gives 5010, so the text stays as it was.
						if (text.length() > 5000) {
							return;
						}
						et.setText(text);
						// This puts the cursor after the appended text.
						et.setSelection(text.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onClearClick() {

				}

			});

			popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// This resets the popup's voice state and then restores full window opacity.
					popView.reSetVoice();
					WindowManager.LayoutParams params = context.getWindow()
							.getAttributes();
					params.alpha = 1f;
					context.getWindow().setAttributes(params);
				}
			});
		}

	}
}
