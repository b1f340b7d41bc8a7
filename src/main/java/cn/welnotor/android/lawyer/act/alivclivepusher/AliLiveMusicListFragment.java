/*
 * Lists the background tracks for a live push in a pull-to-refresh list that is loaded through
 * AliLiveDao with the user's token, and drives playback through the hosting AliLivePushActivity.
 * tmpIndex marks the row the fragment treats as selected, and each row's icons come from it
 * together with the activity's musicPlayStatus. Tapping a row pauses, resumes or starts a track,
 * and every BGM listener callback refreshes the list so the rows redraw with the new state.
 * onStarted copies tmpIndex into the activity's musicIndex, so a tapped track becomes current only
 * once it actually starts. The tvSet view, shown on the playing row, opens the detail screen.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveMusic;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.AliLiveDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliLiveMusicListFragment extends Fragment implements AlivcLivePushBGMListener {

    AliLivePushActivity activity;
    MediaPlayer mp = null;
    /**
     * Public because the detail screen reads the loaded tracks through it; null until
     * onViewCreated.
     */
    public WelnoTorPullToRefresh refreshDefault;
    final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    /**
     * The row drawn as selected. It can differ from activity.musicIndex while a newly tapped track
     * loads; onStarted reconciles the two, and onCompleted sets it to -1 so that no row matches.
     */
    private int tmpIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is already set here because onAttach runs before onCreateView.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View v = null;
        if (AliLivePushActivity.mOrientation != AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            v = inflater.inflate(R.layout.fragment_ali_live_music_list_h, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_ali_live_music_list, container, false);
        }

        return v;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        if (enter) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_open_in_anim);
        } else {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_open_out_anim);
        }
        return anim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AliLivePushActivity) context;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        mp = new MediaPlayer();

        // keep the current index unless music is still loading
        if (activity.musicPlayStatus != 3)
            tmpIndex = activity.musicIndex;
        refreshDefault = view.findViewById(R.id.pullList);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        // Only pull-from-start is enabled, so a pull reloads the list from the top and there is no
        // load-more at the end.
        refreshDefault.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshDefault.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, final String pageNo, final UIHandler<PageData> handler) {
                // pageSize and pageNo are not used, so every load sends the same request with only
                // the token.
                Map<String, String> param = new HashMap<>();
                param.put("k", LoginManager.getInstance().getUserEntity().getToken());
                AliLiveDao.getMusicList(handler, param);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent, final List dataList) {
                // Rows are recycled, so every icon is reset to INVISIBLE below before this
                // position's state is applied; otherwise a reused row would keep the icons of an
                // earlier track.
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.fragment_ali_live_music_list_item, null);
                }

                final LiveMusic lm = (LiveMusic) dataList.get(position);
                if (lm == null) {
                    return convertView;
                }
                ImageView ivBg = convertView.findViewById(R.id.ivBG);
                ImageView ivStart = convertView.findViewById(R.id.ivStart);
                ImageView ivStop = convertView.findViewById(R.id.ivStop);
                TextView tvName = convertView.findViewById(R.id.tvName);
                TextView tvPerson = convertView.findViewById(R.id.tvPerson);
                TextView tvSet = convertView.findViewById(R.id.tvSet);
                ProgressBar pbLoading = convertView.findViewById(R.id.pbMusicLoading);
                tvSet.setVisibility(View.INVISIBLE);
                pbLoading.setVisibility(View.INVISIBLE);
                ivStart.setVisibility(View.INVISIBLE);
                ivStop.setVisibility(View.INVISIBLE);

                tvName.setText(lm.getMusicName());
                ImageLoader.getInstance().displayImage(lm.getCover(), ivBg, options);
                tvPerson.setText(lm.getAnnotation());

                // Only the tmpIndex row reflects musicPlayStatus: 0 and 2 show start, 1 shows stop
                // plus tvSet, 3 shows the loading spinner. Example: tmpIndex 2 with status 1 draws
                // row 2 with stop and tvSet, and every other row with start.
                if (tmpIndex == position) {
                    switch (activity.musicPlayStatus) {
                        case 0:
                            ivStart.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            ivStop.setVisibility(View.VISIBLE);
                            tvSet.setVisibility(View.VISIBLE);

                            break;
                        case 2:
                            ivStart.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            pbLoading.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    ivStart.setVisibility(View.VISIBLE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            //如果为当前item，则暂停或继续
                            if (position == activity.musicIndex) {
                                if (activity.musicPlayStatus == 1) {
                                    activity.pauseBGM();
                                    activity.isMusicPause = true;
                                } else if (activity.musicPlayStatus == 2) {

                                    activity.resumeBGM();
                                    activity.isMusicPause = false;
                                } else {
                                    // The same row in any other status, such as not yet started,
                                    // is started again.
                                    activity.startBGMAsync(activity.getMusicUrl(lm.getUrl()));
                                    refreshDefault.notifydatachanged();
                                }
                            } else {
                                activity.startBGMAsync(activity.getMusicUrl(lm.getUrl()));
                                refreshDefault.notifydatachanged();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // tmpIndex moves to the tapped row even if the try block threw, and keeps
                        // that value until another tap, a completion or a new view changes it.
                        tmpIndex = position;
                    }
                });
                tvSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen for the activity's current track rather than
                        // this row's lm; tvSet is only visible on the tmpIndex row while status is
                        // 1.
                        activity.gotoMusicDetail(activity.getMusicUrl(activity.getCurrentMusic().getUrl()));

                    }
                });
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List data) {

            }
        });
        // Starts the first load as soon as the callback is in place.
        refreshDefault.refresh();
    }

    @Override
    public void onStarted() {
        // Copying here instead of at tap time keeps musicIndex on the last track that actually
        // started; a failed open leaves it unchanged.
        activity.musicIndex = tmpIndex;
        if (refreshDefault != null) {
            refreshDefault.notifydatachanged();
        }
    }

    /**
     * Stop, pause and resume only redraw the rows, because getView reads the icons from
     * musicPlayStatus.
     */
    @Override
    public void onStoped() {
        if (refreshDefault != null) {
            refreshDefault.notifydatachanged();
        }
    }

    @Override
    public void onPaused() {
        if (refreshDefault != null) {
            refreshDefault.notifydatachanged();
        }
    }

    @Override
    public void onResumed() {
        if (refreshDefault != null) {
            refreshDefault.notifydatachanged();
        }
    }

    @Override
    public void onProgress(long current, long total) {

    }

    @Override
    public void onOpenFailed() {
        if (refreshDefault != null) {
            refreshDefault.notifydatachanged();
            // The toast says the music failed to load, and it is shown only once the list view
            // exists.
            activity.showToast("音乐加载失败");
        }
    }

    @Override
    public void onCompleted() {
        if (refreshDefault != null) {
            // Play type 0, the single-play box on the detail screen, clears the selection; other
            // types keep the finished track selected. Example: musicIndex 4 with type 1 leaves row
            // 4 selected.
            if (activity.musicPlayType == 0) {
                tmpIndex = -1;
            } else {
                tmpIndex = activity.musicIndex;
            }
            refreshDefault.notifydatachanged();
        }
    }

    @Override
    public void onDownloadTimeout() {
        if (refreshDefault != null) {
            refreshDefault.notifydatachanged();
            // The toast says loading the music timed out.
            activity.showToast("音乐加载超时");

        }
    }
}
