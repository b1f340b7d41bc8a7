/*
 * Shows a pull-to-refresh list with a header that holds an ImageLoops view. onCreateView inflates
 * the fragment layout, and onViewCreated then finds the list in that inflated view, so the lookup
 * depends on this order. Rows come through a callback whose getView reuses a recycled row or
 * builds a bare MView.
 */
package cn.welnotor.android.lawyer.discover;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.chat.BaseFragment;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.imgloops.ImageLoops;

import java.util.ArrayList;
import java.util.List;

public class LawyerWorldFragment extends BaseFragment {
    ImageLoops imageLoops;
    WelnoTorPullToRefresh pull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the view unattached, because the fragment framework adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fragment_lawyer_world, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated with no parent, so it exists on its own until the next steps add
        // it to the list.
        View headView = View.inflate(getContext(), R.layout.lawyer_world_header, null);
        imageLoops = (ImageLoops) headView.findViewById(R.id.imgLoops);
        List<String> temp = new ArrayList();
        temp.add("test");
        temp.add("test");
        temp.add("test");
        temp.add("test");
        temp.add("test");
        pull = (WelnoTorPullToRefresh) view.findViewById(R.id.list);
        pull.getListView().addHeaderView(headView);
        pull.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String sortField, String sortName, UIHandler<PageData> handler) {

            }

            @Override
            public View getView(int position, View view, ViewGroup parent, List dates) {
                // A non-null view is a recycled row and is returned as it is; only a missing view
                // gets a new MView.
                if (view == null) {
                    view = new MView(getContext());
                }
                return view;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List list) {
            }
        });
    }

    /**
     * A LinearLayout that adds no behaviour. The (Context, AttributeSet) constructor is the one
     * Android calls when the view is declared in XML.
     */
    public static class MView extends LinearLayout {

        public MView(Context context) {
            super(context);
        }

        public MView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
