/*
 * Shows a panel of four seek bars that set whitening, skin smoothing, big-eye and slim-face levels
 * on the hosting AliLivePushActivity during a stream. When the view is built, the saved levels are
 * read from SharedPreferenceUtils into the bars. Each later change is sent to the activity and
 * written back, so the next time the panel opens it starts at the last levels. The activity
 * reference is set in onAttach, which Android runs before onCreateView, so the listeners can use
 * it. Tapping either the close icon or the background goes through the activity's back handling.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;

import com.alivc.live.pusher.AlivcPreviewOrientationEnum;

public class AliLiveBeautyFaceFragment extends Fragment {

    /**
     * Host activity, set in onAttach. The cast there means this fragment can only be attached to
     * an AliLivePushActivity; any other host throws ClassCastException.
     */
    private AliLivePushActivity activity;
    private SeekBar sbBigeye;
    private SeekBar sbThinface;
    private SeekBar sbBuffing;
    private SeekBar sbSW;
    private TextView tvBuffing;
    private TextView tvSW;
    private TextView tvBF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on the activity's static orientation value, compared to the ordinal
        // of the portrait enum. Any other value, landscape included, gets the horizontal layout.
        if (AliLivePushActivity.mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            return inflater.inflate(R.layout.fragment_ali_live_beauty_face, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_ali_live_beauty_face_h, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvBF = view.findViewById(R.id.tvBF);
        sbSW = view.findViewById(R.id.sbSW);
        sbBuffing = view.findViewById(R.id.sbBuffing);
        sbBigeye = view.findViewById(R.id.sbBigeye);
        sbThinface = view.findViewById(R.id.sbThinface);
        tvSW = view.findViewById(R.id.tvSW);
        tvBuffing = view.findViewById(R.id.tvBuffing);

        // Saved levels are applied before any listener is attached. These setProgress calls
        // therefore neither push values to the activity nor write them back to preferences.
        int value = SharedPreferenceUtils.getWhiteValue(getActivity());
        sbSW.setProgress(value);

        value = SharedPreferenceUtils.getBuffing(getActivity());
        sbBuffing.setProgress(value);

        value = SharedPreferenceUtils.getBigEye(getActivity());
        sbBigeye.setProgress(value);

        value = SharedPreferenceUtils.getSlimFace(getActivity());
        sbThinface.setProgress(value);

        sbSW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser flag is ignored, so any progress change reaches the activity and is
                // stored, including ones made from code after this point. The same holds for the
                // other three bars.
                activity.setBeautyWhite(progress);
                SharedPreferenceUtils.setWhiteValue(getActivity().getApplicationContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbBuffing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activity.setBeautyBuffing(progress);
                SharedPreferenceUtils.setBuffing(getActivity().getApplicationContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbThinface.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activity.setBeautySlimFace(progress);
                SharedPreferenceUtils.setSlimFace(getActivity().getApplicationContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbBigeye.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activity.setBeautyBigEye(progress);
                SharedPreferenceUtils.setBigEye(getActivity().getApplicationContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The close icon and the background share one action: both hand control to the activity's
        // onBackPressed, which decides how the panel is dismissed.
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        view.findViewById(R.id.rlBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AliLivePushActivity) context;
    }
}
