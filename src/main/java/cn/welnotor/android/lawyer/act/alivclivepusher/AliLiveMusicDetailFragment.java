/*
 * Shows the settings screen for the current background track of a live push: a round cover that
 * also acts as the play/pause button, a blurred backdrop, music and microphone volume sliders, a
 * play-mode choice, and ear-return and denoise switches. All playback state and audio calls go
 * through the hosting AliLivePushActivity, which is captured in onAttach. onViewCreated binds the
 * views, restores the saved volumes, sets the start or stop icon from musicPlayStatus and fills
 * the header through initView. Later, the BGM listener callbacks swap the start and stop icons as
 * the player reports start, pause, resume, stop or completion. The layout variant follows the
 * activity's static orientation value.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveMusic;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.ImageFilter;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.TimeUtil;
import cn.welnotor.android.lawyer.view.CircleImageView;

import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AliLiveMusicDetailFragment extends Fragment implements View.OnClickListener, AlivcLivePushBGMListener {

    private TextView tvBack;
    private TextView tvApply;
    private ImageView ivBg;
    private CircleImageView ivLightDisk;
    private TextView tvName;
    private TextView tvTime;
    private SeekBar sbAudioValue;
    private SeekBar sbMicValue;
    private CheckBox cbSingle;
    private CheckBox cbSingleLoop;
    private CheckBox cbRepositories;
    private Switch switchHeadphone;
    private TextView tvHeadphone;
    private Switch switchAudioDenoise;
    private TextView tvAudioDenoise;
    private ImageView ivStart;
    private ImageView ivStop;
    /**
     * Memory and disk caching for the round cover in ivLightDisk; initView builds a separate
     * disk-only option set for the bitmap that gets blurred.
     */
    final DisplayImageOptions optionsM = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Taken from the "path" argument in onViewCreated and stays null when the fragment has no
     * arguments.
     */
    private String musicPath;
    /**
     * Set in onAttach; every listener and callback below reads playback state from it and sends
     * audio commands through it.
     */
    AliLivePushActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;
        // mOrientation is compared with the portrait enum's ordinal, so any value other than
        // portrait picks the _h landscape layout.
        if (AliLivePushActivity.mOrientation != AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            v = inflater.inflate(R.layout.fragment_ali_live_music_detail_h, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_ali_live_music_detail, container, false);
        }

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity, and the field must
        // be set before onViewCreated uses it.
        activity = (AliLivePushActivity) context;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        // The same open in and out animations are used whatever transit and nextAnim are passed.
        if (enter) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_open_in_anim);
        } else {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_open_out_anim);
        }
        return anim;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null when the "path" key is absent.
            musicPath = bundle.getString("path");
        }

        tvBack = view.findViewById(R.id.tvBack);
        tvApply = view.findViewById(R.id.tvApply);
        ivBg = view.findViewById(R.id.ivBg);
        ivLightDisk = view.findViewById(R.id.ivLightDisk);
        tvName = view.findViewById(R.id.tvName);
        tvTime = view.findViewById(R.id.tvTime);

        sbAudioValue = view.findViewById(R.id.sbAudioValue);
        sbMicValue = view.findViewById(R.id.sbMicValue);

        cbSingle = view.findViewById(R.id.cbSingle);
        cbSingleLoop = view.findViewById(R.id.cbSingleLoop);
        cbRepositories = view.findViewById(R.id.cbRepositories);

        switchHeadphone = view.findViewById(R.id.switchHeadphone);
        tvHeadphone = view.findViewById(R.id.tvHeadphone);

        switchAudioDenoise = view.findViewById(R.id.switchAudioDenoise);
        tvAudioDenoise = view.findViewById(R.id.tvAudioDenoise);
        ivStart = view.findViewById(R.id.ivStart);
        ivStop = view.findViewById(R.id.ivStop);
        //initialize the seekbar
        sbAudioValue.setProgress(SharedPreferenceUtils.getMusicValue(getActivity()));

        // Both bars are restored before their change listeners are attached below, so restoring
        // the saved values does not resend volumes to the activity or rewrite the preferences.
        sbMicValue.setProgress(SharedPreferenceUtils.getMicValue(getActivity()));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the track before going back means leaving through this button also ends
                // background music.
                activity.stopBGMAsync();
                activity.onBackPressed();
            }
        });
        ivLightDisk.setOnClickListener(this);
        tvApply.setOnClickListener(this);

        // Status 1 shows the stop icon and status 2 the start icon; for any other status both
        // icons keep the visibility the layout gave them.
        if (activity.musicPlayStatus == 1) {
            ivStop.setVisibility(View.VISIBLE);
            ivStart.setVisibility(View.GONE);
        } else if (activity.musicPlayStatus == 2) {
            ivStop.setVisibility(View.GONE);
            ivStart.setVisibility(View.VISIBLE);

        }
        // Fills the name, cover and blurred backdrop from the activity's current track; this does
        // nothing if there is no current track.
        initView();
        // The listener does not check fromUser, so any progress change, including one made in
        // code, is sent to the activity and saved.
        sbAudioValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //background music value
                activity.setBGMVolume(progress);
                //save the value in preference file
                SharedPreferenceUtils.setMusicValue(activity, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbMicValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //micphone value
                activity.setCaptureVolume(progress);
                //save into the preference file
                SharedPreferenceUtils.setMicValue(activity, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The three check boxes act as a radio group: checking one unchecks the other two and
        // stores 0, 1 or 2 in musicPlayType. Unchecking fires the sibling's listener with false,
        // which does nothing, so the calls do not recurse, and unchecking a box alone leaves
        // musicPlayType as it was.
        cbSingle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbSingleLoop.setChecked(false);
                    cbRepositories.setChecked(false);
                    activity.musicPlayType = 0;
                }
            }
        });
        cbSingleLoop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbSingle.setChecked(false);
                    cbRepositories.setChecked(false);
                    activity.musicPlayType = 1;
                }
            }
        });
        cbRepositories.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbSingleLoop.setChecked(false);
                    cbSingle.setChecked(false);
                    activity.musicPlayType = 2;
                }
            }
        });
        // The label text switches between enabled and disabled to match the ear-return state sent
        // to the activity.
        switchHeadphone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvHeadphone.setText("已开启");
                    activity.setBGMEarsBack(true);
                } else {
                    tvHeadphone.setText("已关闭");
                    activity.setBGMEarsBack(false);
                }
            }
        });
        // Same pattern as the ear-return switch, for audio denoise.
        switchAudioDenoise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvAudioDenoise.setText("已开启");
                    activity.setAudioDenoise(true);
                } else {
                    tvAudioDenoise.setText("已关闭");
                    activity.setAudioDenoise(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLightDisk:
                //start, pause or resume the music
                if (activity.musicPlayStatus == 0) {
                    // The icons switch at once, before the player confirms; onStarted, onPaused
                    // and onResumed set them again when the player reports back.
                    ivStop.setVisibility(View.VISIBLE);
                    ivStart.setVisibility(View.GONE);
                    // With nothing started, the track is read at musicIndex from the list
                    // fragment's loaded data, so that list must already be loaded and hold that
                    // index, otherwise get throws.
                    LiveMusic music = (LiveMusic) activity.aliMusicListFragment.refreshDefault.getData().get(activity.musicIndex);
                    if (music != null) {
                        // The stored url is passed through getMusicUrl before playback starts
                        // asynchronously.
                        activity.startBGMAsync(activity.getMusicUrl(music.getUrl()));
                    }
                } else if (activity.musicPlayStatus == 1) {
                    ivStop.setVisibility(View.GONE);
                    ivStart.setVisibility(View.VISIBLE);
                    activity.pauseBGM();
                    activity.isMusicPause = true;
                } else if (activity.musicPlayStatus == 2) {
                    ivStop.setVisibility(View.VISIBLE);
                    ivStart.setVisibility(View.GONE);
                    activity.resumeBGM();
                    activity.isMusicPause = false;

                }
                break;
            case R.id.tvApply:
                activity.backHome();
                break;
        }
    }

    /**
     * Can be called at any point: tvTime stays null until onViewCreated binds it, so an early call
     * returns without touching views.
     */
    public void initView() {
        LiveMusic lm = activity.getCurrentMusic();

        if (lm == null || tvTime == null) {
            return;
        }

        ImageLoader.getInstance().displayImage(lm.getCover(), ivLightDisk, optionsM);

        tvName.setText(lm.getMusicName());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .build();
        // A second, disk-only load fetches the cover as a Bitmap instead of into a view, so it can
        // be blurred with radius 20 before it becomes the backdrop; failed or cancelled loads
        // leave the backdrop unchanged.
        ImageLoader.getInstance().loadImage(lm.getCover(), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ivBg.setImageBitmap(ImageFilter.blurBitmap(activity, bitmap, 20f));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }


    @Override
    public void onStarted() {
        // ivStop is null until the view exists, so player callbacks that arrive earlier are
        // ignored; a start also refreshes the name and cover, because a different track may be
        // playing now.
        if (ivStop != null) {
            ivStop.setVisibility(View.VISIBLE);
            ivStart.setVisibility(View.GONE);
            initView();
        }
    }

    @Override
    public void onStoped() {
        // Stop, pause and completion all show the start icon; resume and start show the stop icon.
        if (ivStop != null) {
            ivStop.setVisibility(View.GONE);
            ivStart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPaused() {
        if (ivStop != null) {
            ivStop.setVisibility(View.GONE);
            ivStart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResumed() {
        if (ivStop != null) {
            ivStop.setVisibility(View.VISIBLE);
            ivStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(long current, long total) {
        // Shows the formatted total length, not the current position, and the empty-string
        // concatenation turns the result into a String.
        if (tvTime != null) {
            tvTime.setText(TimeUtil.formatTime(total) + "");
        }
    }

    /**
     * A failed open leaves this screen unchanged.
     */
    @Override
    public void onOpenFailed() {

    }

    @Override
    public void onCompleted() {
        if (ivStop != null) {
            ivStop.setVisibility(View.GONE);
            ivStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A download timeout also leaves this screen unchanged.
     */
    @Override
    public void onDownloadTimeout() {

    }
}
