/*
 * Applies the same four pixel insets to every item. The map is read each time offsets are
 * computed, so later changes to it take effect on the next layout.
 */
package cn.welnotor.android.oneservice.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * RecyclerView每一项四周的间距（像素），键为 top_decoration、bottom_decoration、
 * left_decoration、right_decoration，缺少的键按0
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private HashMap<String, Integer> mSpaceValueMap;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> mSpaceValueMap) {
        this.mSpaceValueMap = mSpaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = get("top_decoration");
        outRect.bottom = get("bottom_decoration");
        outRect.left = get("left_decoration");
        outRect.right = get("right_decoration");
    }

    private int get(String key) {
        // A missing key counts as 0. The map itself must not be null.
        Integer value = mSpaceValueMap.get(key);
        return value == null ? 0 : value;
    }
}
