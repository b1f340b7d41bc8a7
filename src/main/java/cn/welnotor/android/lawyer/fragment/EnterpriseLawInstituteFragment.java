/*
 * Reuses the HotNewsFragment screen of a top carousel plus a paged list. It overrides only the two
 * loaders so that both read from the HotNewDao legal-institute endpoints.
 */
package cn.welnotor.android.lawyer.fragment;

import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.util.net.UIHandler;


import java.util.List;
import java.util.Map;

/**
 * 精选阅读的 企业法务
 */
public class EnterpriseLawInstituteFragment extends HotNewsFragment {

    @Override
    protected void loadPage(Map<String, String> params, UIHandler<List<CollectorMobi>> handler) {
        HotNewDao.getLegalInstituteListByPage(params, handler);
    }

    @Override
    protected void loadTop3(UIHandler<List<CollectorMobi>> handler) {
        // Like the base version, it sends null parameters because the top-three call takes no
        // paging values.
        HotNewDao.getLegalInstituteTop3(null, handler);
    }
}
