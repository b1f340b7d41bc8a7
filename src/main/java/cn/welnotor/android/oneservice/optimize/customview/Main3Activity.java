/*
 * Appends speech-recognition results to an EditText through a VoiceToWordPopView. toWord requests
 * RECORD_AUDIO, shows the popup above the clicked view and dims the window to 70% opacity. When
 * the popup is dismissed, the recognizer is reset and full opacity is restored.
 */
package cn.welnotor.android.oneservice.optimize.customview;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.recognizer.IRecognizedResult;
import io.rong.recognizer.VoiceToWord;

public class Main3Activity extends BaseActivity {

    private VoiceToWordPopView popView;
    private EditText et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        et = findViewById(R.id.et);

        initPopWindow();
    }

    private void initPopWindow() {
        popView = new VoiceToWordPopView(this);
        VoiceToWord voiceToWord = popView.getVoiceToWord();
        voiceToWord.setResultCallBack(new IRecognizedResult() {
            @Override
            public void onResult(String voiceWord) {
                // Recognized words are appended to the existing text rather than replacing it, and
                // the cursor is then moved to the end.
                String value = et.getText().toString()
                        .toString() + voiceWord;
                et.setText(value);
                et.setSelection(value.length());
            }

            @Override
            public void onClearClick() {

            }
        });

        popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                //关闭后清除Voice
                popView.reSetVoice();
                // This undoes the 0.7 alpha that toWord sets.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    public void toWord(View view) {

        // When the permission call returns false, nothing is shown and the window stays undimmed.
        if (!PermissionCheckUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
            return;
        }
        popView.showUp(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }
}
