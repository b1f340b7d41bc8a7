/*
 * Builds the second tab of the lawyer detail page: a list with two headers, a lawyer card and an
 * order layout, and a footer. setDate fills both headers and then requests the consultation list
 * through LawyerDao.getLawyerDetail. On success it sets the empty or non-empty state on the order
 * layout and footer, and installs an adapter over the result. The fragment casts its host to
 * LawyerDetailActivity3, and setDate depends on the views created in onViewCreated.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LawyerDetailItem0;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.consult.ConsultDetailsNewActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.ConsultItemViewNew;
import cn.welnotor.android.oneservice.view.LawyerOrderLayout;
import cn.welnotor.android.oneservice.view.footerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 律师详情tab2
 */
public class LawyerServiceFragment extends Fragment {
    LawyerDetailItem0 lawyerDetailItem0;
    public PullToRefreshListView listView;

    public LawyerOrderLayout lawyerOrderLayout;
    public LayoutNoContent lnc = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lawyer, container, false);

        return view;
    }

    private footerView footView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.listView);
        lawyerDetailItem0 = new LawyerDetailItem0(getActivity());
        // The card header is added before the order layout, so it appears above it.
        listView.getListView().addHeaderView(lawyerDetailItem0);
        lawyerOrderLayout = new LawyerOrderLayout(getActivity());
        footView = new footerView(getActivity());
        listView.getListView().setFocusable(false);
        listView.getListView().addHeaderView(lawyerOrderLayout);
        listView.getListView().addFooterView(footView);
        int spaceHeight = DensityUtil.dp2px(getActivity(), 5);
        lnc = new LayoutNoContent(getActivity());
        listView.setBackgroundColor(getResources().getColor(R.color.white));
    }


    public void setDate(LawyerDetail data) {
        // Null data returns early, leaving both headers unfilled and sending no request.
        if (data == null) {
            return;
        }
        lawyerDetailItem0.lawyerCard.setData(data, ((LawyerDetailActivity3) getActivity()).servicelawyer, ((LawyerDetailActivity3) getActivity()).type);
        lawyerOrderLayout.setData(data);
        getInfo2(data);
        listView.setTag(LawyerServiceFragment.class.getSimpleName());
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    List<Consult> conList;

    /**
     * 获取问题列表
     */
    public void getInfo2(final LawyerDetail data) {
        RequestParams params = new RequestParams();
        // The lawyer id comes from the lawyer info inside the data, and the page number is fixed
        // at 2.
        params.put("lawyerId", data.getLawyerInfoVo().getLawyerId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("pageNo", 2);
        LawyerDao.getLawyerDetail(new UIHandler<LawyerDetail>() {
            @Override
            public void onError(Result<LawyerDetail> result) {

            }

            @Override
            public void onSuccess(Result<LawyerDetail> result) {
                LawyerDetail resultData = result.getData();
                // conList is a field that the adapter reads directly, so a later response also
                // replaces what an earlier adapter shows.
                conList = resultData.getOnlineConsultList();
                // A null list and an empty list are treated the same way: both the order layout
                // and the footer get 1; otherwise both get 0.
                if ((conList == null) || (conList.size() == 0)) {
                    lawyerOrderLayout.setTvAnswer(1);
                    footView.setData(1);
                } else {
                    lawyerOrderLayout.setTvAnswer(0);
                    footView.setData(0);
                }

                listView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        // Returning 0 for a null list keeps getView from being called when there
                        // is no data.
                        return conList != null ? conList.size() : 0;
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
                        // A new row view is created for every position; convertView is not reused.
                        ConsultItemViewNew con = new ConsultItemViewNew(getActivity());
                        if (conList.size() > position) {
                            final Consult consult = conList.get(position);
                            // Each row gets the consultation, the constant 1, and the lawyer's
                            // profile image from the outer data.
                            con.setData(consult, 1, data.getLawyerInfoVo().getProfileImage());
                            con.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap opens the consultation details, passing the id as a
                                    // string and the lawyer reply count.
                                    ConsultDetailsNewActivity.invoke(getActivity(), true, true, consult.getId() + "", consult.getLawyerReplyCount());
                                }
                            });
                        }

                        return con;
                    }
                });
            }
        }, params);
    }
}
