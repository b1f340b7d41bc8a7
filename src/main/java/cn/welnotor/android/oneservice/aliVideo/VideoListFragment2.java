/*
 * Shows pages of the current user's videos in a pull-to-refresh grid, fetched through
 * getDraftVideoPlayBack. getContentView inflates the layout and configures the grid once;
 * layoutInit then stores this view's grid in the static field, installs the paging callback and
 * schedules the first refresh. The grid asks onLoadData for each page by size and index, and
 * getView for each row, and every item is bound with list kind 2. onDestroyView nulls the static
 * field only while it still holds this instance's grid.
 */
package cn.welnotor.android.oneservice.aliVideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToGridRefresh;
import cn.welnotor.android.oneservice.aliVideo.bean.VideoListBean;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;
import cn.welnotor.android.oneservice.aliVideo.item.LiveListItemVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListFragment2 extends WelnotorBaseFragment implements View.OnClickListener {
    /**
     * Static, so it points at the grid of whichever instance last showed its page. It is cleared
     * when that page's view is destroyed.
     */
    public static WelnoTorPullToGridRefresh live_l_prv;
    private int type;
    private View view;
    // List kind passed to each item view
    private int listKind = 0;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Kept in a field so onDestroyView can compare the static grid against this instance's
        // own.
        view = inflater.inflate(R.layout.fragment_video_list, null);
        initView();
        return view;
    }

    @Override
    protected void layoutInit(View view) {
        super.layoutInit(view);
        // A page shown again reuses the cached view, and onDestroyView cleared the static grid.
        live_l_prv = (WelnoTorPullToGridRefresh) view.findViewById(R.id.live_l_prv);
        initRequest();
    }
    private void initRequest() {
        live_l_prv.setCallback(new WelnoTorPullToGridRefresh.WelnoTorPullToGridRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageIndex, UIHandler<PageData> caller) {
                Map<String, Object> params = new HashMap<>();
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("userid",
                        LoginManager.getInstance().getUserEntity().getId());
                params.put("pageNo", pageIndex);
                params.put("pageSize", pageSize);
                videoDao.getDraftVideoPlayBack(caller,params);
                // Assigned after the request call, on every page load; getView reads whichever
                // value is current when a row is bound, and before the first load that value is 0.
                listKind = 2;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent, List list) {
                // A new item view is created only when the grid has no recycled row to hand back.
                if (convertView == null) {
                    convertView = new LiveListItemVideo(getActivity());
                }
                // A failed cast or binding is printed and the row is still returned, so a single
                // bad entry does not break the grid.
                try {
                    ((LiveListItemVideo) convertView).setData((VideoListBean.DBean) list.get(position),listKind,list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id,List list) {
            }
        });
        // After 100 ms the runnable reads the static field again, so it refreshes whatever grid is
        // stored then, or does nothing if onDestroyView has cleared it.
        live_l_prv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (live_l_prv != null) {
                    live_l_prv.refresh();
                }
            }
        }, 100);
    }
    private void initView() {
        live_l_prv = (WelnoTorPullToGridRefresh) view.findViewById(R.id.live_l_prv);
        live_l_prv.setNodataText("暂无视频");
        live_l_prv.setDivider(5,2);
    }

    @Override
    public void onDestroyView() {
        // Reference equality with this view's grid means an instance destroyed late cannot null a
        // grid that a newer instance has stored.
        if (view != null && live_l_prv == view.findViewById(R.id.live_l_prv)) {
            live_l_prv = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }
}
