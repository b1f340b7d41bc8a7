/*
 * Pager adapter that makes a data list look endless: a list of two or more items reports
 * Integer.MAX_VALUE pages, and each page position is folded back onto a list index before the
 * subclass's bindView builds its view.
 */
package cn.welnotor.android.lawyer.view.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class BaseAutoScrollViewAdapter<T> extends PagerAdapter {

    private List<T> dataList;

    public BaseAutoScrollViewAdapter(List<T> datas) {

        dataList = datas;

    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        // Returns zero for a null or empty list and one page for a single item, so only lists of
        // two or more scroll endlessly.
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        } else {
            if (dataList.size() == 1){
                return 1;
            }
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        int realPosition = position % dataList.size();
        // Brings a negative remainder into range, e.g. -1 % 3 = -1 becomes 2.
        if (realPosition < 0) {
            realPosition = dataList.size() + realPosition;
        }
        View view = bindView(position, realPosition, dataList.get(realPosition));
        container.addView(view);

        return view;
    }

    /**
     * 由子类实现的返回view
     *
     * @param position 页面位置
     * @param realPosition 数据中的位置
     * @param bean
     * @return
     */
    public abstract View bindView(int position, int realPosition, T bean);


    public List<T> getDatas() {
        return dataList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {

            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
