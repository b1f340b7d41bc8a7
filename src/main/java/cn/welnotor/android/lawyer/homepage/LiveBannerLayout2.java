/*
 * Shows a live-video strip plus entry points. init inflates live_banner_layout2 into this
 * LinearLayout and wires the more link to AllVideoShowListActivity and the law-rule entry to
 * FlfgkActivity. setData passes the lawyerDynamic flag to LawyerDynamicView and fills a horizontal
 * RecyclerView with a LiveBannerAdapter2. It creates the adapter, layout manager and spacing only
 * on the first call, and later calls just clear and refill the adapter. Tapping a live video first
 * finishes any open live screen that ActivityManager tracks and then opens a live screen. Tapping
 * any other video opens the video list at that video's id.
 */
package cn.welnotor.android.lawyer.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.adapter.BaseQuickWithPositionAdapter;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.oneservice.act.FlfgkActivity;
import cn.welnotor.android.oneservice.live.act.FullLiveShowActivity;
import cn.welnotor.android.oneservice.live.act.LandLiveShowActivity;
import cn.welnotor.android.oneservice.live.adapter.RecyclerViewDivider;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;

import java.util.List;

public class LiveBannerLayout2 extends LinearLayout {

    private RecyclerView live_b_rv;
    private View rootView;
    private Context context;
    private TextView txt_more;
    private LinearLayout susong_count;
    private LinearLayout lawyer_count;
    private LawyerDynamicView lawyerdynamicview;

    /**
     * The AttributeSet constructor is the one layout inflation calls, so this view can be declared
     * in XML.
     */
    public LiveBannerLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        // With this as root, the inflated children attach to this layout and rootView is this
        // view.
        rootView = View.inflate(context, R.layout.live_banner_layout2, this);
        live_b_rv = rootView.findViewById(R.id.live_b_rv);
        txt_more = rootView.findViewById(R.id.txt_more);
        susong_count = rootView.findViewById(R.id.susong_count);

        lawyer_count = rootView.findViewById(R.id.lawyer_count);
        lawyerdynamicview = rootView.findViewById(R.id.lawyerdynamicview);

        txt_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AllVideoShowListActivity.class);
                getContext().startActivity(intent);
            }
        });
        final Intent temp = new Intent(context, WebViewActivity.class);
        susong_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        lawyer_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rootView.findViewById(R.id.llLawRule).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoFlfgkIntent = new Intent(context, FlfgkActivity.class);
                context.startActivity(gotoFlfgkIntent);
            }
        });
    }

    /**
     * The listener indexes bean by adapter position, which lines up because the adapter is filled
     * from the same list; lawyerDynamic goes to LawyerDynamicView unchanged.
     */
    public void setData(final List<LiveVideoBean> bean, boolean lawyerDynamic) {


        lawyerdynamicview.lawyerDynamic(lawyerDynamic);


        // A null adapter marks the first call, the only time the layout manager, divider and
        // adapter are set up; adding the decoration on each call would stack its offsets.
        if (live_b_rv.getAdapter() == null) {
            final LiveBannerAdapter2 bannerAdapter = new LiveBannerAdapter2(context);
            bannerAdapter.addAll(bean);
            live_b_rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            live_b_rv.addItemDecoration(new RecyclerViewDivider() {
                @Override
                public Decoration getItemOffsets(int postion) {
                    // Every item but the last gets a transparent right offset of 10. With 3 items,
                    // positions 0 and 1 get it and position 2 gets a default ColorDecoration. The
                    // count is read at layout time, so it follows later refills.
                    ColorDecoration decoration = new ColorDecoration();
                    if (postion != bannerAdapter.getItemCount() - 1) {
                        decoration.right = 10;
                        decoration.decorationColor = Color.TRANSPARENT;
                    }
                    return decoration;
                }
            });
            live_b_rv.setAdapter(bannerAdapter);

            bannerAdapter.setOnItemClickListener(new BaseQuickWithPositionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent;
                    // A video counts as live when isLiveVideo is true and status is 0, which is
                    // the same test the adapter uses for its marker.
                    if (bean.get(position).getAllVideoInfo().isLiveVideo() && bean.get(position).getAllVideoInfo().getStatus() == 0) {
                        //判断是否为直播
                        BaseActivity fullLiveShowActivity = ActivityManager.getInstance().getActivity(FullLiveShowActivity.class);
                        // An open FullLiveShowActivity or LandLiveShowActivity found through
                        // ActivityManager is finished before the new live screen starts, so the
                        // new one does not open on top of it.
                        if (fullLiveShowActivity != null)
                            fullLiveShowActivity.finish();
                        BaseActivity landLiveShowActivity = ActivityManager.getInstance().getActivity(LandLiveShowActivity.class);
                        if (landLiveShowActivity != null)
                            landLiveShowActivity.finish();
                        // isHsScreen picks LandLiveShowActivity, and otherwise
                        // FullLiveShowActivity is used. The bean goes in as the "video" extra
                        // through a Parcelable cast, which throws ClassCastException unless
                        // LiveVideoBean implements Parcelable.
                        if (bean.get(position).getAllVideoInfo().isHsScreen()) {
                            intent = new Intent(context, LandLiveShowActivity.class);
                        } else {
                            intent = new Intent(context, FullLiveShowActivity.class);
                        }
                        intent.putExtra("video", (Parcelable) bean.get(position));
                        // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK, which
                        // lets the start work from a non-Activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // Non-live videos open AllVideoShowListActivity on either isHsScreen
                        // branch, passing the video's id as videoId.
                        if (bean.get(position).getAllVideoInfo().isHsScreen()) {
                            intent = new Intent(context, AllVideoShowListActivity.class);
                        } else {
                            intent = new Intent(context, AllVideoShowListActivity.class);
                        }
                        intent.putExtra("videoId", bean.get(position).getAllVideoInfo().getId());
                        context.startActivity(intent);
                    }

                }
            });
        } else {
            // Later calls reuse the adapter: clear and then addAll swap the contents. The listener
            // is replaced because the earlier one closed over the previous bean list.
            final LiveBannerAdapter2 bannerAdapter = (LiveBannerAdapter2) live_b_rv.getAdapter();
            bannerAdapter.clear();
            bannerAdapter.addAll(bean);
            bannerAdapter.setOnItemClickListener(new BaseQuickWithPositionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent;
                    if (bean.get(position).getAllVideoInfo().isLiveVideo() && bean.get(position).getAllVideoInfo().getStatus() == 0) {
                        //判断是否为直播
                        BaseActivity fullLiveShowActivity = ActivityManager.getInstance().getActivity(FullLiveShowActivity.class);
                        if (fullLiveShowActivity != null)
                            fullLiveShowActivity.finish();
                        BaseActivity landLiveShowActivity = ActivityManager.getInstance().getActivity(LandLiveShowActivity.class);
                        if (landLiveShowActivity != null)
                            landLiveShowActivity.finish();
                        if (bean.get(position).getAllVideoInfo().isHsScreen()) {
                            intent = new Intent(context, LandLiveShowActivity.class);
                        } else {
                            intent = new Intent(context, FullLiveShowActivity.class);
                        }
                        intent.putExtra("video", (Parcelable) bean.get(position));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        if (bean.get(position).getAllVideoInfo().isHsScreen()) {
                            intent = new Intent(context, AllVideoShowListActivity.class);
                        } else {
                            intent = new Intent(context, AllVideoShowListActivity.class);
                        }
                        intent.putExtra("videoId", bean.get(position).getAllVideoInfo().getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
        // The cast requires the context to be a MainActivity; any other context makes setData
        // throw ClassCastException after the list is updated.
        MainActivity activity = (MainActivity) context;
    }
}
