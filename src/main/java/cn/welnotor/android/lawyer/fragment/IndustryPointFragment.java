/*
 * The HotNewsFragment screen fed from the industry-opinion endpoints. It also exposes its list in
 * the static hll so that other code can refresh it.
 */
package cn.welnotor.android.lawyer.fragment;

import android.os.Bundle;
import android.view.View;

import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import java.util.List;
import java.util.Map;

/**
 * 精选阅读的 业界要点
 */
public class IndustryPointFragment extends HotNewsFragment {
    /** 当前的业界要点列表，选了业界类型后由上层刷新 */
    public static WelnoTorPullToRefresh hll;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned after super.onViewCreated. Each new view creation of any instance overwrites
        // the value, so hll holds the list from the most recent one.
        hll = refreshList;
    }

    @Override
    protected void loadPage(Map<String, String> params, UIHandler<List<CollectorMobi>> handler) {
        // Only the data source differs from the base class. Paging and carousel handling are
        // inherited unchanged.
        HotNewDao.getIndustryOpinionListByPage(params, handler);
    }

    @Override
    protected void loadTop3(UIHandler<List<CollectorMobi>> handler) {
        HotNewDao.getIndustryOpinionTop3(null, handler);
    }
}
