/*
 * Lists consultation questions in a pull-to-refresh list and lets the user narrow it by law
 * category, by keyword and by reply-count order. The filter state lives in the keyWord,
 * lawyerServiceTypeId and singleSort fields. Each control updates these fields and then refreshes
 * hl_consult, and the callback's onLoadData turns their current values into the query map for
 * HomeDao.getConsultList. The category picker is a fragment that stays hidden until the category
 * label is tapped. Its tree comes from showFalvMenlei, and the user's choice comes back through
 * setType.
 */
package cn.welnotor.android.lawyer.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.fragment.CousultTypeSeleteFragment;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeConsultItemNewView;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultActivity extends BaseTitleActivity {

    private TextView tv_menlei;
    private EditText et_search;
    private ImageView tv_search;
    private CousultTypeSeleteFragment c_selete_ty_fra;
    private ImageView tv_clear;
    private WelnoTorPullToRefresh hl_consult;
    /**
     * Search term sent as keyWord. When it is empty the parameter is left out, so no keyword
     * filter applies.
     */
    private String keyWord = "";
    /**
     * Category id sent as lawTypeId. When it is empty the parameter is left out and all categories
     * are listed.
     */
    public String lawyerServiceTypeId = "";
    private LinearLayout ll_back;
    private String pid = "";
    /**
     * Either empty for the default order or "desc" after the reply-count sort is tapped. When
     * empty it is not sent.
     */
    private String singleSort = "";
    private TextView jie_count_s;
    private ImageView img_number;
    private LinearLayout ll_number_px;
    private TextView tv_chongzhi;
    /**
     * Taken from the launch intent and true when the extra is absent. When set, each load adds
     * csType "2", and the flag is passed on to the detail screen.
     */
    private boolean isSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_consult);
        setTitleText("问律师大厅");
        isSound = getIntent().getBooleanExtra("isSound", true);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void init() {
        tv_menlei = (TextView) findViewById(R.id.tv_menlei);
        jie_count_s = (TextView) findViewById(R.id.jie_count_s);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (ImageView) findViewById(R.id.tv_search);
        tv_clear = (ImageView) findViewById(R.id.tv_clear);
        img_number = (ImageView) findViewById(R.id.img_number);
        hl_consult = (WelnoTorPullToRefresh) findViewById(R.id.hl_consult);
        ll_back = (LinearLayout) findViewById(R.id.common_title_back_img);
        ll_number_px = (LinearLayout) findViewById(R.id.ll_number_px);
        tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
        c_selete_ty_fra = (CousultTypeSeleteFragment) getSupportFragmentManager().findFragmentById(R.id.c_selete_ty_fra);
        // The picker starts hidden. It is shown by the category label and hidden again when a
        // choice is made or back is pressed.
        c_selete_ty_fra.getFragmentManager().beginTransaction().hide(c_selete_ty_fra).commit();
        // The category tree is requested only if the network is up at creation time; otherwise
        // this screen never fills the picker.
        if (isNetworkAvailable()) {
            showFalvMenlei();
        }
        tv_chongzhi.setOnClickListener(click);
        ll_back.setOnClickListener(click);
        ll_number_px.setOnClickListener(click);
        tv_search.setOnClickListener(click);
        tv_clear.setOnClickListener(click);
        tv_menlei.setOnClickListener(click);
        hl_consult.getListView().setDivider(getResources().getDrawable(R.color.gainsboro));
        hl_consult.getListView().setDividerHeight(1);
        hl_consult.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("pageSize", "" + pageSize);
                map.put("pageNo", "" + pageNo);
                if (!TextUtils.isEmpty(singleSort)) {
                    map.put("singleSort", singleSort);
                }
                if (!TextUtils.isEmpty(keyWord)) {
                    map.put("keyWord", keyWord);
                }
                if (!TextUtils.isEmpty(lawyerServiceTypeId)) {
                    map.put("lawTypeId", lawyerServiceTypeId);
                }
                // isGetUnread is sent as "N" on every load.
                map.put("isGetUnread", "N");
                if (isSound) {
                    map.put("csType", "2");
                }
                HomeDao.getConsultList(map, handler);

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List data) {

                // Not logged in opens the login screen. A logged-in non-lawyer only gets a toast,
                // and only lawyers reach ConsultDetail.
                if (LoginManager.getInstance().isLogin()) {
                    if (LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                        Intent consult = new Intent(ConsultActivity.this, ConsultDetail.class);
                        // Click positions are one higher than data indexes here, while getView
                        // uses position directly. So clicking position 1 reads data item 0.
                        consult.putExtra("freeConsultId", "" + ((Consult) data.get(position - 1)).getId());
                        consult.putExtra("isSound", isSound);
                        consult.putExtra("count", ((Consult) data.get(position - 1)).getLawyerReplyCount());
                        startActivity(consult);
                    } else {
                        showToast("您目前不具备服务方权限，无法查看详情。");
                    }
                } else {
                    IntentUtil.startLoginActivity(ConsultActivity.this);
                }

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List data) {

                // Reuses the recycled row when one is given and creates a HomeConsultItemNewView
                // otherwise.
                if (null == convertView) {
                    convertView = new HomeConsultItemNewView(ConsultActivity.this);
                }
                // A failed cast or setData is only printed, so the row is still returned, showing
                // whatever it held before.
                try {
                    ((HomeConsultItemNewView) convertView).setData((Consult) data.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        });

        // First load, run after setCallback so the list's loader is already in place and reads the
        // initial empty filters.
        reFreshList();

        c_selete_ty_fra.setSeleteType(new CousultTypeSeleteFragment.SeleteType() {

            @Override
            public void setType(String type, String id, String name, String ty_one_name, String pid, String protypename) {
                c_selete_ty_fra.getFragmentManager().beginTransaction().hide(c_selete_ty_fra).commit();
                // For example, choosing an entry with type "all" sends no lawTypeId and sets the
                // label to 全部法律类型.
                if (type.equals("all")) {
                    lawyerServiceTypeId = "";
                    protypename = "全部法律类型";
                } else {
                    if (pid.equals("0")) {
                        protypename = "全部" + name;
                        lawyerServiceTypeId = ty_one_name;
                    } else {
                        lawyerServiceTypeId = pid;
                    }
                }
                tv_menlei.setText(protypename);
                tv_menlei.setTextColor(getResources().getColor(R.color.common_font_blue));
                reFreshList();
                // Shows the clear icon instead of the search icon while a keyword is in effect, so
                // the user can drop it.
                if (!TextUtils.isEmpty(keyWord)) {
                    tv_search.setVisibility(View.GONE);
                    tv_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the field swaps back to the search icon so a new term can be submitted.
        et_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_search.setVisibility(View.VISIBLE);
                tv_clear.setVisibility(View.GONE);
            }
        });
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_menlei:
                    c_selete_ty_fra.getFragmentManager().beginTransaction().show(c_selete_ty_fra).commit();
                    break;
                case R.id.tv_chongzhi:
                    // Resets to the default order while keeping the typed text as the keyword.
                    defaultOrder();
                    if (!TextUtils.isEmpty(keyWord)) {
                        tv_search.setVisibility(View.GONE);
                        tv_clear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.tv_search:
                    // The keyword is trimmed, so input made only of spaces becomes empty and
                    // searches with no keyword.
                    keyWord = et_search.getText().toString().trim();
                    // The search-specific no-data text is set just before refresh. Any later
                    // reFreshList puts the default text back.
                    hl_consult.setNodataText("未搜索到结果，您可以试试其他关键词。");
                    hl_consult.refresh();

                    if (!TextUtils.isEmpty(keyWord)) {
                        tv_search.setVisibility(View.GONE);
                        tv_clear.setVisibility(View.VISIBLE);
                    }
                    hintKbTwo();
                    break;
                case R.id.ll_number_px:
                    // Re-reads the field, so text typed but never submitted also applies to the
                    // sorted list.
                    keyWord = et_search.getText().toString().trim();
                    jie_count_s.setTextColor(getResources().getColor(R.color.common_font_blue));
                    singleSort = "desc";
                    tv_chongzhi.setTextColor(getResources().getColor(R.color.gray_cf));
                    reFreshList();
                    if (!TextUtils.isEmpty(keyWord)) {
                        tv_search.setVisibility(View.GONE);
                        tv_clear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.tv_clear:
                    // The field is emptied first, so defaultOrder reads an empty keyword and the
                    // reload runs with no keyword and no category.
                    et_search.setText("");
                    tv_clear.setVisibility(View.GONE);
                    tv_search.setVisibility(View.VISIBLE);
                    tv_menlei.setText("全部法律门类");
                    tv_menlei.setTextColor(Color.parseColor("#333333"));
                    keyWord = "";
                    lawyerServiceTypeId = "";
                    defaultOrder();
                    break;
                case R.id.common_title_back_img:
                    finish();
                    break;
            }
        }
    };

    /**
     * Restores the default order: re-reads the keyword from the field, swaps the highlight from
     * the count sort back to the reset label, resets the arrow image, clears singleSort and
     * reloads.
     */
    private void defaultOrder() {
        keyWord = et_search.getText().toString().trim();
        tv_chongzhi.setTextColor(getResources().getColor(R.color.common_font_blue));
        jie_count_s.setTextColor(getResources().getColor(R.color.gray_cf));
        img_number.setBackgroundResource(R.drawable.jiantou_01);
        singleSort = "";
        reFreshList();
    }

    /**
     * Reload for category, sort and reset changes; it sets the plain no-data text, unlike the
     * search path.
     */
    private void reFreshList() {
        hl_consult.setNodataText("暂无数据");
        hl_consult.refresh();
    }


    @Override
    public void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() &&
                ConsultActivity.this.getCurrentFocus() != null) {
            if (ConsultActivity.this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(ConsultActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showFalvMenlei() {
        // Loads the category tree and reshapes it before handing it to the picker. A failure only
        // shows the server message, and the picker gets no data.
        HomeDao.getPPSType(new UIHandler<List<PPSType>>() {

            @Override
            public void onSuccess(Result<List<PPSType>> result) {
                ArrayList<PPSType> pPSTypes = (ArrayList<PPSType>) result.getData();
                List<PPSType> pPSTypesChild = new ArrayList<>();
                // Each top-level type, where pid is "0", gets a first child with the same id named
                // 全部 plus its name, letting the user pick the whole category.
                for (PPSType pPSType : pPSTypes) {
                    if (pPSType.getPid().equals("0")) {
                        PPSType pPSType2 = new PPSType();
                        pPSType2.setId(pPSType.getId());
                        pPSType2.setName("全部" + pPSType.getName());
                        pPSType.getChildren().add(0, pPSType2);
                    }
                }
                // Puts a first entry with an empty id named 全部法律门类 at the top. Its child list
                // holds that same entry.
                PPSType pPSType = new PPSType();
                pPSType.setId("");
                pPSType.setName("全部法律门类");
                pPSTypesChild.add(pPSType);
                pPSType.setChildren(pPSTypesChild);
                pPSTypes.add(0, pPSType);
                c_selete_ty_fra.initData(pPSTypes);
            }

            @Override
            public void onError(Result<List<PPSType>> result) {
                showToast(result.getMsg());

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (c_selete_ty_fra.isVisible()) {
            c_selete_ty_fra.getFragmentManager().beginTransaction().hide(c_selete_ty_fra).commit();
        } else {
            super.onBackPressed();
        }
    }
}
