/*
 * The HotNewsFragment carousel-and-list screen with both loaders pointed at the HotNewDao
 * legal-life endpoints.
 */
package cn.welnotor.android.lawyer.fragment;

import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.util.net.UIHandler;


import java.util.List;
import java.util.Map;

/**
 * 精选阅读的 法律与生活
 */
public class LawAndLifeFragment extends HotNewsFragment {

    @Override
    protected void loadPage(Map<String, String> params, UIHandler<List<CollectorMobi>> handler) {
        HotNewDao.getLegalLifeListByPage(params, handler);
    }

    @Override
    protected void loadTop3(UIHandler<List<CollectorMobi>> handler) {
        HotNewDao.getLegalLifeTop3(null, handler);
    }
}
