/*
 * ViewPager that draws its children in order of distance from its own center, farthest first, so
 * the page nearest the middle ends up on top of its neighbours. The order is computed from
 * on-screen positions at the start of a drawing pass and cached for the rest of that pass.
 */
package cn.welnotor.android.lawyer.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

// 通过改变子view绘制顺序达到实现效果
public class CustomViewPager extends ViewPager {
    // 用来获取子View在该View的绘制顺序，通过改变ViewPager的子View的绘制顺序达到中间View在最上层的效果

    // 存储ViewPager内绘制的所有View的中心点x坐标与该View在ViewPager的childCount位置
    private ArrayList<Integer> childCenterXAbs = new ArrayList<>();
    /**
     * Maps each child's distance from the pager center to that child's index; childCenterXAbs
     * holds the same distances, sorted.
     */
    private SparseArray<Integer> childIndex = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 允许绘制ViewPager中第一个View(被切割一半)
        setClipToPadding(false);
        // 关闭ViewPager越界过度效果
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        /*
         *  childCount是ViewPager内绘制的切割的子View数；
         *  drawingPosition是上面说的位置 0、1、2、3...
         */
        if (drawingPosition == 0 || childIndex.size() != childCount) {
            // The cache is rebuilt at the first drawing step, or when the child count no longer
            // matches the cached entries.
            childCenterXAbs.clear();
            childIndex.clear();
            //获取ViewPager的中心X坐标
            int vpCenter = getViewCenterX(this);
            for (int i = 0; i < childCount; i++) {
                // 获取ViewPager内每一个child的中心坐标与该ViewPager中心坐标值的绝对值。
                int childCenter = getViewCenterX(getChildAt(i));
                int childCenterDiff = Math.abs(vpCenter - childCenter);
                //防止有相同键值(相邻或者相同的view中心点被计算了两遍吧)
                if (childIndex.get(childCenterDiff) != null) {
                    // A tied distance is moved up by one so that both children keep their own key.
                    ++childCenterDiff;
                }
                childCenterXAbs.add(childCenterDiff);

                // 保存键值对，childCenterDiff做为键
                childIndex.append(childCenterDiff, i);
            }
            Collections.sort(childCenterXAbs);
        }

        // The distances are sorted ascending, so step 0 takes the largest distance and the last
        // step takes the smallest. Example: distances 0, 300 and 300 become 0, 300 and 301; step 0
        // draws the child at 301, and step 2 draws the centered child.
        return childIndex.get(childCenterXAbs.get(childCount - 1 - drawingPosition));
    }

    // 返回View中心的x坐标
    private int getViewCenterX(View view) {
        int location[] = new int[2];
        // 获取View在屏幕上的Location
        view.getLocationOnScreen(location);
        // X 轴左侧屏幕位置
        int x = location[0];
        // X 轴中心位置在屏幕上X值的大小
        return x + view.getWidth() / 2;
    }

}
