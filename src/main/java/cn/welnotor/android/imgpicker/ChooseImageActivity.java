/*
 * Multi-select picker over the device's MediaStore images. onCreate reads every image path, newest
 * first, into images, shows them in a grid, and tracks picks in selected, capped at maxCount. Each
 * grid tap toggles one path and refreshes its check box and the done button through updateDone.
 * Done returns selected as a string list extra under INTENT_SELECTED_PICTURE with RESULT_OK; back
 * finishes without setting a result.
 */
package cn.welnotor.android.imgpicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 从相册多选图片，结果以 "file://" 路径列表放在 intent_selected_picture 中返回
 */
public class ChooseImageActivity extends Activity {
    public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";
    /**
     * Cap written by invoke; onCreate falls back to 9 when the extra is absent.
     */
    private static final String EXTRA_MAX = "max_count";

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView tvDone;

    /**
     * @param showCamera 是否提供拍照（当前调用方均不需要）
     * @param savePath   拍照图片的保存目录
     * @param isSingle   单选时最多一张
     * @param maxCount   最多可选张数
     */
    public static void invoke(Activity activity, boolean showCamera, int requestCode, String savePath, boolean isSingle, int maxCount) {
        Intent intent = new Intent(activity, ChooseImageActivity.class);
        // Single mode forces a cap of 1 whatever maxCount is.
        intent.putExtra(EXTRA_MAX, isSingle ? 1 : maxCount);
        // The caller gets the picked list in onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_choose_image);
        maxCount = getIntent().getIntExtra(EXTRA_MAX, 9);
        tvDone = findViewById(R.id.x_choose_image_done);
        findViewById(R.id.x_choose_image_back).setOnClickListener(v -> finish());
        tvDone.setOnClickListener(v -> {
            Intent data = new Intent();
            // selected keeps tap order, so the result lists paths in pick order; unticking and
            // ticking again moves a path to the end.
            data.putStringArrayListExtra(INTENT_SELECTED_PICTURE, selected);
            setResult(RESULT_OK, data);
            finish();
        });
        // Images are loaded before the adapter is attached, so the grid's first getCount already
        // includes all of them.
        loadImages();
        ((GridView) findViewById(R.id.x_choose_image_grid)).setAdapter(new ImageAdapter());
        updateDone();
    }

    private void loadImages() {
        // Reads only the DATA column (the file path), sorted by DATE_ADDED descending; a null
        // cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            images.add("file://" + cursor.getString(0));
        }
        cursor.close();
    }

    private void updateDone() {
        tvDone.setText("完成(" + selected.size() + "/" + maxCount + ")");
        // Done stays disabled while nothing is picked, so its click handler only runs with at
        // least one path.
        tvDone.setEnabled(selected.size() > 0);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every bind resets the image, the check state and the click
            // listener to keep a reused view from showing an earlier path.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.x_item_choose_image, parent, false);
            }
            final String path = images.get(position);
            ImageView iv = convertView.findViewById(R.id.x_choose_image_item_iv);
            final CheckBox cb = convertView.findViewById(R.id.x_choose_image_item_cb);
            Glide.with(ChooseImageActivity.this).load(path).centerCrop().into(iv);
            cb.setChecked(selected.contains(path));
            convertView.setOnClickListener(v -> {
                // A picked path is removed; a new one is added only while below maxCount,
                // otherwise a toast shows the cap. E.g. with maxCount 1 and one picked, tapping
                // another image only shows the toast.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    Toast.makeText(ChooseImageActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
                cb.setChecked(selected.contains(path));
                updateDone();
            });
            return convertView;
        }
    }
}
