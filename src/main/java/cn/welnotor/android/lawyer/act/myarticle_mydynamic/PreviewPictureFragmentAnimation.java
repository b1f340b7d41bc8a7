/*
 * Shows a captured picture from the "path" argument, with OK and cancel buttons that slide apart
 * when the view appears. The choice is reported to the hosting VideoRecoderActivity in onDestroy.
 * Both buttons only press back; OK first sets isPressedOk, so onDestroy hands the path to
 * activity.setResult. Cancel, or any other way of leaving, ends in activity.reopenCamera.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.util.DensityUtil;

import java.io.File;

public class PreviewPictureFragmentAnimation extends Fragment {
    /**
     * Read from the arguments; if it stays null no image is shown and even OK ends in
     * reopenCamera.
     */
    String path = null;
    /**
     * Set only by the OK button and read once in onDestroy to choose between setResult and
     * reopenCamera.
     */
    private boolean isPressedOk;
    private ImageView ivCancel;
    private ImageView ivOk;
    VideoUtils videoUtils;//视频工具类

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_preview_pic_animation, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        // The arguments must be present; a missing "path" key leaves path null.
        path = getArguments().getString("path");
        ivOk = (ImageView) view.findViewById(R.id.ivOk);
        ivCancel = (ImageView) view.findViewById(R.id.ivCancel);

        videoUtils = new VideoUtils();
        if(path != null) {
            Uri fileUri = null;
            // From API 24 the picture is shown through a FileProvider content URI whose authority
            // is the package name plus ".FileProvider"; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(getContext(),
                        CustomApplication.getAppContext().getPackageName() + ".FileProvider", new File(path));
            } else {
                fileUri = Uri.parse("file://" + path);
            }
            imageView.setImageURI(fileUri);
        }

        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPressedOk = true;
                getActivity().onBackPressed();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Each button animates from its current translation: OK moves right by dp2px(100) and
        // cancel moves left by the same amount, both over 500 ms.
        float translationX = ivOk.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivOk, "translationX", translationX, translationX + DensityUtil.dp2px(getContext(), 100));
        animator.setDuration(500);
        animator.start();

        float translationX2 = ivCancel.getTranslationX();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivCancel, "translationX", translationX2, translationX2 - DensityUtil.dp2px(getContext(), 100));
        animator2.setDuration(500);
        animator2.start();

    }

    ImageView imageView = null;

    @Override
    public void onDestroy() {
        if (videoUtils != null) {
            videoUtils.stopPlay();
        }
        // The cast requires this fragment to be hosted by VideoRecoderActivity.
        VideoRecoderActivity activity = (VideoRecoderActivity) getActivity();
        if(isPressedOk && path!= null){
            activity.setResult(path);
        }else {
            activity.reopenCamera();
        }
        super.onDestroy();
    }
}
