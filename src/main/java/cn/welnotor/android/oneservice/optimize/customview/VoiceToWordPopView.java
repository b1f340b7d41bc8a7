/*
 * A popup holding a VoiceToWord recognizer. onCreateView inflates the layout, configures the
 * recognizer, starts recognition and dismisses the popup when speech ends. showUp centers the
 * popup horizontally just above an anchor view, and showUp2 centers it in an activity's window.
 * Both call startVoiceToWord first. reSetVoice resets the recognizer after use.
 */
package cn.welnotor.android.oneservice.optimize.customview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.dialog.basepopup.CommonPopup;
import cn.welnotor.android.lawyer.util.DensityUtil;

import io.rong.recognizer.VoiceToWord;

public class VoiceToWordPopView extends CommonPopup {


    private View rootView;
    private int popHeight;
    private int popWidth;
    private Context context;
    private VoiceToWord voice_to_word;

    public VoiceToWordPopView(Context context) {
        super(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.voice_to_word_layout, null);
        voice_to_word = rootView.findViewById(R.id.voice_to_word);
        voice_to_word.setAppId("YOUR_APP_ID");
        voice_to_word.startRecognize();
        voice_to_word.setEndOfSpeech(new VoiceToWord.EndOfSpeech() {
            @Override
            public void endVoice() {
                // Dismissing here also runs any dismiss listener the host registered, such as the
                // reset in Main3Activity.
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * This returns null until onCreateView has assigned the recognizer.
     */
    public VoiceToWord getVoiceToWord() {
        if (voice_to_word != null) {
            return voice_to_word;
        } else {
            return null;
        }
    }

    public void showUp(View view) {
        voice_to_word.startVoiceToWord();

        // Measuring with zero specs gives the wrap-content size, which is needed for placement
        // before the popup is shown.
        rootView.measure(0, 0);
        popHeight = rootView.getMeasuredHeight();
        popWidth = rootView.getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup's top is the anchor's top minus the popup height. An anchor at y 1500 with a
        // 400 px popup gives 1100.
        int loc = location[1] - popHeight;
        // x is half the screen width minus half the popup width. A 1080 px screen with a 600 px
        // popup gives 240.
        showAtLocation(view, Gravity.NO_GRAVITY, DensityUtil.getWidthPixels(getContext()) / 2 - popWidth / 2, loc);
    }

    public void showUp2(Activity activity) {
        voice_to_word.startVoiceToWord();

        rootView.measure(0, 0);
        popHeight = rootView.getMeasuredHeight();
        popWidth = rootView.getMeasuredWidth();

        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void reSetVoice() {
        voice_to_word.reset();
    }


}
