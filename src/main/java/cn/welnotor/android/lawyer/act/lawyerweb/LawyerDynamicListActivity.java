/*
 * Shows a paged, pull-to-refresh list of dynamics fetched from the dynamicListAll endpoint using
 * the logged-in user's id and token. Each row can open the detail screen, show the offline-reason
 * dialog, like the dynamic, or open an edit menu. onCreate wires the list callback, starts the
 * first load, and then builds one shared right-side popup. showRightPop reuses that popup for
 * every row and rebinds its edit action to the tapped entity. A successful delete in
 * requestPublish, or any RESULT_OK return, reloads the list through pullToRefresh.refresh().
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishDynamicActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.homepage.DynamicItemNew;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.popup.EasyPopup;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 律师的动态
 */
public class LawyerDynamicListActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_lawyer_dynamic);
        setTitleText("律师动态");
        //隐藏底部线条
        setBaseLineHidden(true);
        // pullToRefresh has to be assigned here, before setCallback and refresh run; the field
        // itself is declared further down the class.
        pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.getListView().setDividerHeight(0);
        pullToRefresh.setBackgroundColor(getResources().getColor(R.color.white));
        // The callback supplies both the page request and the row views; the widget passes page
        // size and page number as strings, plus a handler that receives PageData.
        pullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                RequestParams params = new RequestParams();
                // getUserEntity() is dereferenced with no null check, so a user entity must exist
                // before the first page loads.
                params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                params.put("pageNo", pageNo);
                params.put("pageSize", pageSize);
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                // The response is parsed into DynamicDetailEntity items, which is why getView can
                // cast each adapter element to that type.
                HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/dynamicListAll", handler, params, DynamicDetailEntity.class);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List adapterDataList) {
                final DynamicDetailEntity entity = (DynamicDetailEntity) adapterDataList.get(position);
                DynamicItemNew dynamicItem = null;
                // Recycled rows are reused; the cast assumes every convertView was a
                // DynamicItemNew created by this method.
                if (convertView == null) {
                    dynamicItem = new DynamicItemNew(getBaseContext());
                } else
                    dynamicItem = (DynamicItemNew) convertView;
                // The flag is true only for the last row, e.g. with 10 items only position 9 gets
                // true.
                dynamicItem.setData(entity, position == adapterDataList.size() - 1);

                dynamicItem.pav_view.setData2(entity, true);
                dynamicItem.ivArrows.setVisibility(View.GONE);
                // This listener does not last: clickItem below sets a new listener on ivArrows.
                dynamicItem.ivArrows.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(entity);
                    }
                });
                // Tapping the content area and tapping the user-info area both open the same
                // detail screen by id.
                dynamicItem.rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynamicDetailActivity.invoke(LawyerDynamicListActivity.this, entity.getId());
                    }
                });
                // The offline area opens the dialog showing the update time and the reason.
                dynamicItem.rlOffline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(entity);
                    }
                });
                dynamicItem.rlUserInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynamicDetailActivity.invoke(LawyerDynamicListActivity.this, entity.getId());
                    }
                });
                // clickItem installs the like handler and replaces the arrow listener above with
                // one that opens the shared right popup.
                clickItem(dynamicItem, entity);
                return dynamicItem;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List adapterDataList) {
            }
        });
        // Starts the first page load as soon as the callback is in place.
        pullToRefresh.refresh();
        // easyPopup is non-null only after this call, and showRightPop dereferences it.
        initRightPop();
    }

    /**
     * 显示下线原因dialog
     *
     * @param entity
     */
    public void showDialog(DynamicDetailEntity entity) {
        // The dialog is shown first and filled afterwards; this works because the same root view
        // is populated after it is attached.
        View root = View.inflate(this, R.layout.dialog_dynamic_offline, null);
        DialogUtil.showView(this, root);
        TextView tvTime = root.findViewById(R.id.tvTime);
        TextView tvCause = root.findViewById(R.id.tvCause);
        // The time shown is the entity's update time, formatted by DateUtil.getConsultTime.
        tvTime.setText(DateUtil.getConsultTime(entity.getUpdateTime()));
        tvCause.setText(entity.getReason());
        TextView btnConfirm = root.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed through the static DialogUtil that showed it, not through a
                // local reference.
                DialogUtil.cancel();
            }
        });
    }

    /**
     * 点赞
     *
     * @param dynamicItem
     * @param entity      当前条动态的所有信息
     */
    public void clickItem(DynamicItemNew dynamicItem, DynamicDetailEntity entity) {
        /**
         * 点赞
         */
        dynamicItem.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen and no like request is
                // made.
                if (LoginManager.getInstance().isLogin()) {
                    // The selected state of tvPraise is the "already liked" flag, so a second tap
                    // only shows a toast and does not send another request.
                    if (dynamicItem.tvPraise.isSelected()) {
                        showToast("您已点赞过");
                    } else {
                        // The like request and the UI update are delegated to
                        // DynamicDetailActivity.praise, which gets the list, the entity and both
                        // views it updates.
                        DynamicDetailActivity.praise(LawyerDynamicListActivity.this, pullToRefresh, entity, dynamicItem.tvPraise, dynamicItem.good_num2);
                    }
                } else
                    IntentUtil.startLoginActivity(LawyerDynamicListActivity.this);
            }
        });
        /**
         *右侧三角形的点击
         */
        dynamicItem.ivArrows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightPop(dynamicItem.ivArrows, entity);
            }
        });
    }

    /**
     * 删除该动态或编辑
     *
     * @param dynamic 当前条目所有信息
     */
    public void showPop(DynamicDetailEntity dynamic) {
        // A new PopupwindowUtil is created on each call; each button closes that same instance
        // after acting.
        PopupwindowUtil util = new PopupwindowUtil();
        View view = View.inflate(this, R.layout.pop_mydynamic_edit, null);
        util.showPopupWindowAnimationFronCenter(this, view, R.id.rlRoot, R.id.llContent);
        TextView tvEdit = view.findViewById(R.id.tvEdit);
        TextView tvDelete = view.findViewById(R.id.tvDelete);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit passes the whole entity to the publish screen; when that screen returns
                // RESULT_OK, onActivityResult reloads the list.
                PublishDynamicActivity.invoke(LawyerDynamicListActivity.this, dynamic);
                util.cancel();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent first, and the popup is closed right after without
                // waiting for the response.
                requestPublish(dynamic);
                util.cancel();
            }
        });
    }

    /**
     * 删除动态
     */
    public void requestPublish(DynamicDetailEntity entity) {
        // Both callbacks below call cancelLoading, so the loading indicator ends on success and on
        // error.
        showLoading("删除中...");
        Map map = new HashMap();
        // The id is turned into a string by concatenation before HttpHelper builds the params.
        map.put("id", entity.getId() + "");
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/deleteDynamics", new UIHandler() {
            @Override
            public void onError(Result result) {
                showToast(result.getMsg());
                cancelLoading();
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                showToast(result.getMsg());
                cancelLoading();
                // The list reloads only when the delete succeeds; on error the rows stay as they
                // were.
                pullToRefresh.refresh();
            }
        }, params, Result.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any request code triggers a reload, so the edit screen and any other
        // screen returning OK both refresh the list.
        if (resultCode == Activity.RESULT_OK) {
            //更新动态
            pullToRefresh.refresh();
        }
    }

    private WelnoTorPullToRefresh pullToRefresh;
    /**
     * A single popup instance is shared by all rows and is built once in initRightPop.
     */
    private EasyPopup easyPopup;

    /**
     * 三角形右侧的dialog
     */
    private void initRightPop() {
        // The popup layout has four rows: rows 1 and 2 are relabelled as edit and delete, and rows
        // 3 and 4 are hidden.
        easyPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.popupwindow_homepage_right2)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup mBasePopup) {
                        RelativeLayout rl_1 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout1);
                        RelativeLayout rl_2 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout2);
                        RelativeLayout rl_3 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout3);
                        RelativeLayout rl_4 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout4);
                        ImageView img_1_left_imageview = (ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout1_img);
                        img_1_left_imageview.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_bianji));
                        ImageView img_2_left_imageview = (ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout2_img);
                        img_2_left_imageview.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_shanchu3));
                        TextView txt_1 = (TextView) view.findViewById(R.id.popupwindow_homepage_right_layout1_tv);
                        txt_1.setText("编辑");
                        TextView txt_2 = (TextView) view.findViewById(R.id.popupwindow_homepage_right_layout2_tv);
                        txt_2.setText("删除");
                        // showRightPop sets the row listeners again each time the popup is shown,
                        // so these listeners are replaced.
                        rl_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        rl_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        rl_3.setVisibility(View.GONE);
                        rl_4.setVisibility(View.GONE);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
    }

    /**
     * @param view    三角形右侧的View
     * @param entity
     */
    private void showRightPop(View view, DynamicDetailEntity entity) {
        //设置弹出窗口的X轴的偏移,弹出窗口的中心点
        int xOff = DensityUtil.dp2px(this, 20) - (view.getWidth() / 2);
        //设置弹出窗口的Y轴的偏移,60是弹出窗口的高度
        int yOff = (60 - view.getHeight()) / 2;
        // Row 1 is rebound on each show because the popup is shared; otherwise edit would open the
        // entity from an earlier tap.
        easyPopup.findViewById(R.id.popupwindow_homepage_right_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishDynamicActivity.invoke(LawyerDynamicListActivity.this,entity);
            }
        });
        easyPopup.findViewById(R.id.popupwindow_homepage_right_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The popup is anchored to the tapped arrow and shifted by the offsets above. For example,
        // at density 2 with a 30px-wide, 40px-high arrow, xOff = 40 - 15 = 25 and yOff = (60 - 40)
        // / 2 = 10.
        easyPopup.showAtAnchorView(view, 2, 4, xOff, yOff);
    }

}
