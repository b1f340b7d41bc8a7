/*
 * Builds a fixed two-row home list: row 0 holds a law subject view and row 1 a news view, each
 * filled from data handed in later. The constructor adds two strings whose text is never drawn;
 * they only make the two rows exist. Each refresh method stores its data and asks for just its own
 * row to be rebound, and convert then passes the stored data to that row's custom view.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.view.HomeNewsView;
import cn.welnotor.android.lawyer.view.HomeZhuanti;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

import java.util.List;

public class HomeKnowelageAdapter extends QuickWithPositionAdapter<String> {

    private List<Home_ZtNav> mLawSubjects;
    private SoftTopBean mSoftTopeBean;

    public HomeKnowelageAdapter(Context context) {
        super(context, new MultiItemTypeSupport<String>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 0:
                        return R.layout.home_item_layout_law_subject;
                    case 1:
                        return R.layout.home_item_layout_law_refer_news;
                }
                return -1;
            }

            @Override
            public int getItemViewType(int position, String s) {
                // The view type is the position itself, so row 0 gets type 0 and row 1 type 1; a
                // third row would get type 2 and a layout id of -1.
                return position;
            }
        });
        add("法律专题");
        add("法律咨询");
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item, int position) {
        switch (helper.getItemViewType()) {
            case 0:
                HomeZhuanti homeLawSubject = (HomeZhuanti) helper.getView(R.id.law_subject_view);
                if (mLawSubjects != null) {
                    homeLawSubject.setValues(mLawSubjects);
                }
                break;
            case 1:
                HomeNewsView lawReferNews = (HomeNewsView) helper.getView(R.id.law_rfer_news_view);
                if (lawReferNews != null && mSoftTopeBean != null) {
                    lawReferNews.refreshData(mSoftTopeBean);
                }
                break;
        }
    }

    public void refreshLawSubject(List<Home_ZtNav> lawSubjects) {
        mLawSubjects = lawSubjects;
        // Row 0 is rebound even when the list is null; convert then leaves the subject view as it
        // was.
        notifyItemChanged(0);
    }

    public void refreshLawReferData(SoftTopBean softTop) {
        this.mSoftTopeBean = softTop;
        if (mSoftTopeBean != null)
            notifyItemChanged(1);
    }
}
