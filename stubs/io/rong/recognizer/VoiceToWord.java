// Stand-in for the RongCloud voice recognizer plugin's io.rong.recognizer.VoiceToWord (a small in-process
// replacement of the IM kit, written from the app's callers): the speech-to-text panel, a plain
// LinearLayout. Recognition needs a microphone and the speech service, so none takes place: the panel says
// so, "清空" calls onClearClick and "完成" ends the speech (EndOfSpeech.endVoice) without a result.
package io.rong.recognizer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VoiceToWord extends LinearLayout {
	private static final String NOT_AVAILABLE = "当前环境不支持语音识别";
	private String appId;
	private IRecognizedResult resultCallBack;
	private EndOfSpeech endOfSpeech;
	private final TextView status;

	public VoiceToWord(Context context) {
		this(context, null);
	}

	public VoiceToWord(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		status = new TextView(context);
		addView(status);
		LinearLayout buttons = new LinearLayout(context);
		Button clear = new Button(context);
		clear.setText("清空");
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (resultCallBack != null) {
					resultCallBack.onClearClick();
				}
			}
		});
		buttons.addView(clear);
		Button done = new Button(context);
		done.setText("完成");
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (endOfSpeech != null) {
					endOfSpeech.endVoice();
				}
			}
		});
		buttons.addView(done);
		addView(buttons);
		reset();
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setResultCallBack(IRecognizedResult callBack) {
		this.resultCallBack = callBack;
	}

	public void setEndOfSpeech(EndOfSpeech endOfSpeech) {
		this.endOfSpeech = endOfSpeech;
	}

	public void startRecognize() {
		status.setText(NOT_AVAILABLE);
	}

	public void startVoiceToWord() {
		startRecognize();
	}

	public void reset() {
		status.setText(NOT_AVAILABLE);
	}

	public interface EndOfSpeech {
		void endVoice();
	}
}
