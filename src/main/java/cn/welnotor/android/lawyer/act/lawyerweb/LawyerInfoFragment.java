/*
 * Builds the first tab of the lawyer detail page: a list with a header card view and an empty
 * footer, which shows a single detail row once setDate supplies data. It reads servicelawyer, type
 * and onScrollListenerFragment from its host, which it casts to LawyerDetailActivity3, so it must
 * be attached to that activity. setDate uses the list, header and footer created in onViewCreated,
 * so it must be called after that.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LawyerDetailItem0;
import cn.welnotor.android.lawyer.act.LawyerDetailItem2;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.DensityUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 律师详情tab1
 */
public class LawyerInfoFragment extends Fragment {
    LawyerDetailItem0 lawyerDetailItem0;
    LawyerDetailItem2 lawyerDetailItem2;
    PullToRefreshListView listView;
    private TextView mPtrText;
    public LayoutNoContent lnc = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lawyer_info, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both header and footer are added here, before setDate sets an adapter.
        listView = view.findViewById(R.id.listView);
        listView.setFocusable(false);
        lawyerDetailItem2 = new LawyerDetailItem2(getContext());

        int spaceHeight = DensityUtil.dp2px(getActivity(), 5);
        lnc = new LayoutNoContent(getActivity());

        // The empty footer view is later passed to the host's height calculation.
        footer = new View(getActivity());
        lawyerDetailItem0 = new LawyerDetailItem0(getActivity());
        listView.getListView().addHeaderView(lawyerDetailItem0);

        listView.getListView().addFooterView(footer);
        listView.getListView().setDividerHeight(0);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    View footer = null;

    public void setDate(LawyerDetail data ) {

        // The header card takes the data together with the host's servicelawyer and type fields.
        lawyerDetailItem0.lawyerCard.setData(data, ((LawyerDetailActivity3) getActivity()).servicelawyer, ((LawyerDetailActivity3) getActivity()).type);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // There is always exactly one row. getView ignores convertView and returns the
                // same lawyerDetailItem2 instance, refilled with data each time.
                return 1;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                lawyerDetailItem2.setData(data);
                return lawyerDetailItem2;
            }
        });
        listView.setTag(LawyerInfoFragment.class.getSimpleName());
        listView.setOnScrollListener(((LawyerDetailActivity3) getActivity()).onScrollListenerFragment);
        // Pull-to-refresh is turned off, so this tab never reloads by gesture.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The 300 ms delay lets the rows lay out before the host measures the list's height from
        // its children.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment is detached within those 300 ms, the measurement is skipped.
                if (getActivity() == null) {
                    return;
                }
                ((LawyerDetailActivity3) getActivity()).setListViewHeightBasedOnChildren(listView.getListView(), footer);
            }
        }, 300);
    }
}
