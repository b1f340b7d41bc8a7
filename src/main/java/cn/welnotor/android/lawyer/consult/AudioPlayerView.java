/*
 * Subclass of RecordArticleView that only forwards its two constructors, so the consult screens
 * get their own view type for audio playback.
 */
package cn.welnotor.android.lawyer.consult;

import android.content.Context;
import android.util.AttributeSet;

import cn.welnotor.android.oneservice.view.RecordArticleView;

/**
 * 咨询里的语音播放条：就是 RecordArticleView（setRecordArt 设置时长和音频地址，点击播放）。
 */
public class AudioPlayerView extends RecordArticleView {

    public AudioPlayerView(Context context) {
        super(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
