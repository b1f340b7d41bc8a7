/*
 * Shows the signed-in user's own consultations in a pull-to-refresh list that can be filtered by
 * law category, sorted, and bulk-deleted. init wires every click listener and the list callbacks;
 * each refresh calls onLoadData, which builds the request from the current singleSort,
 * lawyerServiceTypeId and isSound fields. Filter and sort handlers therefore change those fields
 * first and then call refresh. Edit mode is kept in the isEdit and isMulChoice flags plus each
 * item's set and selected flags, and in that mode a tap toggles selection instead of opening
 * details. Picking a category goes through SelectTypeActivity, and the choice comes back in
 * onActivityResult.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.SelectTypeActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.consult.ConsultDetailsNewActivity;
import cn.welnotor.android.lawyer.dao.ConsultDao;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.OwnConsul;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.homepage.VoiceConsultItemViewNew;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen for the user's own consultations, with a category filter, a sort toggle and an edit mode
 * for deleting entries.
 */
public class FreeConsultActivity extends BaseTitleActivity {
    private LinearLayout ll_back;
    private TextView fc_title_tv; // 标题
    private TextView tv_chongzhi;// 重置
    private LinearLayout ll_number_px;
    /**
     * Empty means no category filter, so onLoadData leaves lawTypeId out of the request.
     */
    public String lawyerServiceTypeId = "";// 门类ID
    private String keyWord = "";
    private String pid = "";// 一级类ID
    private ImageView img_number;
    /**
     * Cycles between "", "DESC" and "ASC"; empty means the request carries no singleSort
     * parameter.
     */
    private String singleSort = "";

    private WelnoTorPullToRefresh hl_consult;
    /**
     * 法律门类
     */
    private TextView tv_menlei;
    private TextView tv_bianji;

    private Button bt_release_consult;
    private Button mailSelect;
    private boolean isEdit;
    /**
     * Rebuilt on every delete tap as a comma-separated id string before the trailing comma is cut
     * off.
     */
    private String deleteIds = "";
    /**
     * When true, list taps toggle an item's selected flag instead of opening its details.
     */
    private boolean isMulChoice = false;

    /**
     * The list the delete step scans for selected items; it is pointed at the adapter's data when
     * an item is selected or all are selected, and replaced by an empty list after a delete
     * request.
     */
    private List<OwnConsul> list = new ArrayList<OwnConsul>();
    private boolean isSound;// 是否音频咨询

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_consult2);
        // Defaults to true when the extra is absent, so callers that pass nothing get the
        // audio-consult title and the csType filter.
        isSound = getIntent().getBooleanExtra("isSound", true);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        img_number = (ImageView) findViewById(R.id.img_number);
        fc_title_tv = (TextView) findViewById(R.id.fc_title_tv);
        if (isSound) {
            fc_title_tv.setText("我的解答");
        }
        tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        ll_number_px = (LinearLayout) findViewById(R.id.ll_number_px);
        hl_consult = (WelnoTorPullToRefresh) findViewById(R.id.hl_consult);
        tv_menlei = (TextView) findViewById(R.id.tv_menlei);

        ll_back = (LinearLayout) findViewById(R.id.common_title_back_img);
        bt_release_consult = (Button) findViewById(R.id.bt_release_consult);
        mailSelect = (Button) findViewById(R.id.own_welnotor_mail_inbox_title_select_img);

        tv_chongzhi.setOnClickListener(click);
        ll_back.setOnClickListener(click);
        ll_number_px.setOnClickListener(click);
        tv_bianji.setOnClickListener(click);
        tv_menlei.setOnClickListener(click);
        bt_release_consult.setOnClickListener(click);
        mailSelect.setOnClickListener(click);
        // Optional starting filter passed by the caller; missing keys come back as null from
        // getString.
        if (getIntent().getExtras() != null) {
            keyWord = getIntent().getExtras().getString("keyWord");
            lawyerServiceTypeId = getIntent().getExtras().getString("lawyerServiceTypeId");
            pid = getIntent().getExtras().getString("pid");

            String name = getIntent().getExtras().getString("name");
            if (!TextUtils.isEmpty(name)) {
                if (name.length() > 5) {
                    name = name.substring(0, 5);
                }
                tv_menlei.setText(getIntent().getExtras().getString("name"));
                tv_menlei.setTextColor(getResources().getColor(R.color.common_font_blue));
            }
        }
        // Styles the list with 1-pixel gainsboro separators between rows.
        hl_consult.getListView().setDivider(getResources().getDrawable(R.color.gainsboro));
        hl_consult.getListView().setDividerHeight(1);
        // The callback supplies request building, tap handling and row binding to the
        // pull-to-refresh view, which owns paging and the data list.
        hl_consult.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> result) {
                // 请求数据
                Map<String, String> params = new HashMap<>();
                // Page size and number come from the pull-to-refresh view as strings and are sent
                // unchanged.
                params.put("pageSize", "" + pageSize);
                params.put("pageNo", "" + pageNo);

                if (!TextUtils.isEmpty(singleSort)) {
                    params.put("singleSort", singleSort);
                }
                if (!TextUtils.isEmpty(lawyerServiceTypeId)) {
                    params.put("lawTypeId", lawyerServiceTypeId);
                }
                // The login token is read on every page load, so the user entity must exist when
                // this screen loads data.
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("isGetUnread", "Y");
                if (isSound) {
                    // csType 2 limits results to audio consultations when the screen was opened in
                    // that mode.
                    params.put("csType", "2");
                }
                ConsultDao.getOwnConsul(result, params);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List data) {
                // Data index is the tapped position minus one, as used in all three lookups in
                // this method.
                if (isMulChoice) {
                    if (((OwnConsul) data.get(position - 1)).isSelected()) {
                        ((OwnConsul) data.get(position - 1)).setSelected(false);
                    } else {
                        ((OwnConsul) data.get(position - 1)).setSelected(true);
                        list = data;
                    }
                    hl_consult.notifydatachanged();
                } else {
                    //已登录
                    if (LoginManager.getInstance().isLogin()) {
                        // Opens the consultation details with its id and the user's reply count;
                        // not logged-in users are sent to login instead.
                        ConsultDetailsNewActivity.invoke(FreeConsultActivity.this, true, ((OwnConsul) data.get
                                (position - 1)).getId() + "", ((OwnConsul) data.get(position - 1)).getUserReplyCount().intValue());

                    } else {//未登录
                        IntentUtil.startLoginActivity(FreeConsultActivity.this);
                    }
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List data) {
                // Rows are recycled, so a new VoiceConsultItemViewNew is built only when there is
                // no view to reuse.
                if (convertView == null) {
                    convertView = new VoiceConsultItemViewNew(FreeConsultActivity.this);
                }
                // The set flag is rewritten from isEdit on every bind, so rows from pages loaded
                // while editing also show edit mode; a failing bind is logged and the row is still
                // returned.
                try {
                    // 设置数据.
                    if (isEdit) {
                        ((OwnConsul) data.get(position)).setSet(true);
                    } else {
                        ((OwnConsul) data.get(position)).setSet(false);
                    }
                    ((VoiceConsultItemViewNew) convertView).setData((OwnConsul) data.get(position), 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        });

        hl_consult.setOnLoadData(new WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback() {
            @Override
            public void onLoad(PageData data) {
                if (hl_consult.getData() != null && hl_consult.getData().size() > 0) {
                    tv_bianji.setVisibility(View.VISIBLE);
                } else {
                    tv_bianji.setVisibility(View.GONE);
                }
            }
        });

        // First load happens as soon as the screen is set up.
        hl_consult.refresh();
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves every clickable view on the screen, choosing its action by view
            // id.
            switch (view.getId()) {
                case R.id.tv_bianji:

                    // The button label itself stores the mode: "编辑" means not editing, anything
                    // else means editing.
                    if (TextUtils.equals(tv_bianji.getText(), "编辑")) { // 进入编辑状态。
                        // Edit mode is entered only when there are items; otherwise a toast says
                        // nothing can be edited.
                        if (hl_consult.getData() != null && hl_consult.getData().size() > 0) {
                            tv_bianji.setText("取消");
                            bt_release_consult.setText("删除");
                            bt_release_consult.setVisibility(View.VISIBLE);
                            ll_back.setVisibility(View.GONE);
                            mailSelect.setVisibility(View.VISIBLE);
                            isMulChoice = true;
                            isEdit = true;
                            setEditState(true);
                        } else {
                            showToast("无可编辑的咨询");
                        }

                    } else {// 将该按钮变为编辑
                        // Leaving edit mode clears every selection so the next session starts with
                        // nothing selected.
                        for (int i = 0; i < hl_consult.getData().size(); i++) {
                            ((OwnConsul) hl_consult.getData().get(i)).setSelected(false);
                        }
                        hl_consult.notifydatachanged();
                        tv_bianji.setText("编辑");
                        bt_release_consult.setVisibility(View.GONE);
                        ll_back.setVisibility(View.VISIBLE);
                        mailSelect.setVisibility(View.GONE);
                        isMulChoice = false;
                        isEdit = false;
                        setEditState(false);
                    }
                    break;
                case R.id.common_title_back_img:
                    finish();
                    break;
                case R.id.tv_menlei:
                    // 判断网络状态，是否联网
                    if (isNetworkAvailable()) {
                        showFalvMenlei();
                    }
                    break;
                case R.id.ll_number_px:
                    img_number.setVisibility(View.VISIBLE);
                    // Sort toggle: first tap gives DESC, then each tap flips DESC to ASC and ASC
                    // to DESC, with the arrow image matching, and the list reloads from page one.
                    if (TextUtils.isEmpty(singleSort)) {
                        singleSort = "DESC";
                        img_number.setBackgroundResource(R.drawable.jiantou_01);
                    } else if (singleSort.equals("DESC")) {
                        singleSort = "ASC";
                        img_number.setBackgroundResource(R.drawable.jiantou_02);
                    } else {
                        singleSort = "DESC";
                        img_number.setBackgroundResource(R.drawable.jiantou_01);
                    }
                    hl_consult.refresh();
                    break;
                case R.id.tv_chongzhi:

                    // Reset clears sort, category and keyword back to defaults, restores the "all
                    // categories" label and reloads.
                    img_number.setVisibility(View.GONE);
                    img_number.setBackgroundResource(R.drawable.jiantou_01);
                    singleSort = "";
                    pid = "";
                    lawyerServiceTypeId = "";
                    keyWord = "";
                    tv_menlei.setText("全部法律门类");
                    tv_menlei.setTextColor(getResources().getColor(R.color.common_font_black));
                    hl_consult.refresh();

                    break;

                case R.id.bt_release_consult:
                    // Collects ids of selected items, for example items 3 and 7 give "3,7," which
                    // the substring below turns into "3,7".
                    deleteIds = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            deleteIds += list.get(i).getId() + ",";
                        }
                    }
                    // With nothing selected a toast asks the user to pick items and no request is
                    // sent.
                    if (deleteIds.length() == 0) {
                        showToast("请选择删除项");
                        return;
                    }
                    String consultIds = deleteIds.substring(0, deleteIds.length() - 1);
                    RequestParams params = new RequestParams();
                    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    params.put("consultIds", consultIds);

                    // Both success and failure replies show the server's message, or a default one
                    // when it is empty, and reload the list.
                    HomeDao.deleteConsult(params, new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> o) throws Exception {
                            // The reply body is JSON whose boolean "s" marks success and "m"
                            // carries the message.
                            JSONObject obj = new JSONObject(o.getData());
                            boolean s = obj.optBoolean("s");
                            String m = obj.optString("m");
                            if (s) {
                                if (TextUtils.isEmpty(m)) {
                                    m = "删除成功";
                                }
                                showToast(m);
                                hl_consult.refresh();
                            } else {
                                if (TextUtils.isEmpty(m)) {
                                    m = "删除失败";
                                }
                                showToast(m);
                                hl_consult.refresh();
                            }
                        }

                        @Override
                        public void onError(Result<String> o) {

                        }
                    });
                    // Edit mode is left as soon as the request is sent, before any reply; the list
                    // itself reloads only inside the reply handler.
                    list = new ArrayList<OwnConsul>();
                    bt_release_consult.setVisibility(View.GONE);
                    ll_back.setVisibility(View.VISIBLE);
                    mailSelect.setVisibility(View.GONE);
                    tv_bianji.setText("编辑");
                    isMulChoice = false;
                    isEdit = false;
                    setEditState(false);
                    break;
                case R.id.own_welnotor_mail_inbox_title_select_img:
                    // Select-all marks every loaded item as selected and points list at the
                    // adapter's data so the delete step sees all of them.
                    for (int i = 0; i < hl_consult.getData().size(); i++) {

                        ((OwnConsul) hl_consult.getData().get(i)).setSelected(true);
                        list = hl_consult.getData();
                    }
                    hl_consult.notifydatachanged();
                    break;
            }
        }
    };

    /**
     * 设置列表项的编辑状态
     *
     * @param checked
     */
    private void setEditState(boolean checked) {
        // Sets every loaded item's set flag to match edit mode and redraws; an empty or null list
        // is left alone.
        ArrayList<OwnConsul> mailList = (ArrayList<OwnConsul>) hl_consult.getData();
        if (mailList != null && !mailList.isEmpty()) {
            for (OwnConsul mail : mailList) {
                mail.setSet(checked);
            }
            hl_consult.notifydatachanged();

        }
    }

    // 显示法律门类
    private void showFalvMenlei() {
        // Loads the category list, then opens SelectTypeActivity with it as the "data" extra and
        // TypeNo 1; the loading indicator is cleared on both success and error.
        showLoading();
        HomeDao.getPPSType(new UIHandler<List<PPSType>>() {

            @Override
            public void onSuccess(Result<List<PPSType>> result) {
                Intent intent;
                intent = new Intent(FreeConsultActivity.this, SelectTypeActivity.class);
                intent.putExtra("data", (ArrayList<PPSType>) result.getData());
                intent.putExtra("TypeNo", 1);
                startActivityForResult(intent, 0);
                cancelLoading();
            }

            @Override
            public void onError(Result<List<PPSType>> result) {
                showToast(result.getMsg());
                cancelLoading();
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 0, the value of Activity.RESULT_CANCELED, with a data intent updates
        // the filter; requestCode is not checked.
        if (resultCode == 0 && data != null) {

            // When both id and pid are empty the picker chose all categories, so both filters are
            // cleared.
            if (TextUtils.isEmpty(data.getExtras().getString("id")) && TextUtils.isEmpty(data.getExtras().getString("pid"))) {
                pid = "";
                lawyerServiceTypeId = "";
                tv_menlei.setText("全部法律门类");
                tv_menlei.setTextColor(getResources().getColor(R.color.common_font_black));
            } else {
                // A "type" of "all" selects a whole first-level category by pid; any other type
                // selects a single category by id, clearing the other field.
                if (data.getExtras().getString("type").equals("all")) {
                    pid = data.getExtras().getString("pid");
                    lawyerServiceTypeId = "";
                } else {
                    pid = "";
                    lawyerServiceTypeId = data.getExtras().getString("id");
                }
                String name = data.getExtras().getString("name");
                // Long names are cut for the label, for example a six-character name shows its
                // first five characters followed by "...".
                if (name.length() > 5) {
                    name = name.substring(0, 5) + "...";
                }
                tv_menlei.setText(name);
                tv_menlei.setTextColor(getResources().getColor(R.color.common_font_blue));
            }
            // Reloads from the first page so results match the new category.
            hl_consult.refresh();

        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
