/*
 * Lists the device's videos as a grid of square thumbnails inside VideoRecoderActivity and hands
 * the tapped path back to it. loadVideos queries MediaStore once when the view is created, newest
 * first. The adapter reads the resulting list and loads each thumbnail with Glide. The fragment
 * casts its host to VideoRecoderActivity: a tap calls setVideoResult, which finishes the host, and
 * onDestroy asks the host to reopen its camera.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地视频列表，选中一个后由 VideoRecoderActivity 以 resultCode 888 返回给调用方
 */
public class ImageGridFragment extends Fragment {
    /**
     * Only loadVideos fills this, and it clears the list first, so recreating the view does not
     * duplicate entries.
     */
    private final ArrayList<String> videos = new ArrayList<>();

    /**
     * 打开本地视频选择，结果回到 activity 的 onActivityResult
     */
    public static void invoke(Activity activity) {
        VideoRecoderActivity.invokeGrid(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_grid, container, false);
        GridView gridView = root.findViewById(R.id.gridView);
        TextView tvEmpty = root.findViewById(R.id.tvEmpty);
        loadVideos();
        tvEmpty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return videos.size();
            }

            @Override
            public Object getItem(int position) {
                return videos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(parent.getContext());
                    // Each new cell is a third of the grid's width; if the grid is not laid out
                    // yet and its width is 0, the cell falls back to match-parent width and 300 px
                    // height.
                    int size = parent.getWidth() / 3;
                    iv.setLayoutParams(new GridView.LayoutParams(size > 0 ? size : ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 300));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                Glide.with(ImageGridFragment.this).load(new File(videos.get(position))).into(iv);
                return iv;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((VideoRecoderActivity) getActivity()).setVideoResult(videos.get(position));
            }
        });
        return root;
    }

    private void loadVideos() {
        videos.clear();
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            // A null cursor skips the loop and leaves the list empty, which brings up the empty
            // label.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Media-store rows can point at files that no longer exist, so each path is
                // checked before it is listed.
                if (path != null && new File(path).exists()) {
                    videos.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        // After a pick, setVideoResult has already finished the host, so reopenCamera sees
        // isFinishing and returns without opening the camera.
        super.onDestroy();
        //没选视频就返回时重新打开相机
        if (getActivity() != null) {
            ((VideoRecoderActivity) getActivity()).reopenCamera();
        }
    }
}
