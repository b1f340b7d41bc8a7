/*
 * Binds each recommended-lawyer search result to one row, handing the whole object to the row's
 * custom layout.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.view.RecommendLawerListItemLayout;

public class HomeLawyerAdapter extends QuickWithPositionAdapter<SearchLawyerResult> {
    public HomeLawyerAdapter(Context context) {
        super(context, R.layout.home_item_recommend_lawyerlist);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, SearchLawyerResult item, int position) {
        // The cast holds only while the row layout's view with this id is a
        // RecommendLawerListItemLayout.
        RecommendLawerListItemLayout itemLayout = (RecommendLawerListItemLayout) helper.getView(R.id.recommend_lawyer_item);
        itemLayout.setData(item);
    }
}
