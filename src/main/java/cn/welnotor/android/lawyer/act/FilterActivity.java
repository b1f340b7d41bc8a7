/*
 * Shows a filter screen where the user picks an order category and one sort field with its
 * direction, then hands the choices back to the caller. init reads the current values from the
 * intent extras and shows them as labels. Rows open a list dialog built by showdialog, and the
 * dialog's item listener updates the values and labels. The shared click listener records which
 * row opened the dialog in type and loads that dialog's choices into data. The item listener reads
 * both to decide which of ordType, sort and orderType to change. Confirm returns the three values
 * with result code 10, while cancel finishes without setting a result.
 */
package cn.welnotor.android.lawyer.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.FilterAdapter;
import cn.welnotor.android.lawyer.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity {
    private LinearLayout llCancel;
    private RelativeLayout rlOrderDate;
    private RelativeLayout rlOrderType;
    private RelativeLayout rlPrice;
    private RelativeLayout rlShengyu;
    private RelativeLayout rlXiangying;
    private RelativeLayout llpx;
    private ImageView img;
    private LinearLayout llpxcontent;
    /**
     * Codes for which row opened the choice dialog; stored in type and compared in the dialog's
     * item listener to pick which values and label to update.
     */
    private final int ORD = 0;
    private final int TIME = 1;
    private final int SYTime = 2;
    private final int XYCount = 3;
    private final int PRICE = 4;
    private int type = ORD;
    /**
     * Sort direction returned as the orderType extra; for most sort fields it is the chosen list
     * position as a string, so "0" is the first choice, but the time sort stores it inverted.
     */
    private String orderType = "0";
    private LinearLayout llok;
    private TextView tvOrderType;
    /**
     * Choices shown by the next dialog; each row click replaces it with a new list before calling
     * showdialog, and the item listener indexes it by the tapped position.
     */
    private List<String> data;
    private FilterAdapter fadapter;
    private Dialog dialog;
    /**
     * Sort field key returned as the sort extra; an empty string means no sort and makes init show
     * the default label.
     */
    private String sort;
    private RelativeLayout rlnosort;
    /**
     * Order category code returned as ordType; empty means all categories, otherwise a digit
     * string from "0" to "4" that init maps back to a label.
     */
    private String ordType;
    private TextView tvOrdType;
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Toggles the expandable sort section and swaps the arrow image to match its new
                // state.
                case R.id.activity_filter_ll_px:
                    if (llpxcontent.getVisibility() == View.GONE) {
                        llpxcontent.setVisibility(View.VISIBLE);
                        img.setBackgroundResource(R.drawable.ownhuntlaw_coin_zhankai);
                    } else {
                        llpxcontent.setVisibility(View.GONE);
                        img.setBackgroundResource(R.drawable.ownhuntlaw_coin_weizhankai);
                    }
                    break;
                // Sort rows set the sort key at once, before any dialog choice is made, then open
                // the dialog with two direction choices.
                case R.id.activity_filter_rl_order_date:
                    FilterActivity.this.type = TIME;
                    sort = "ord_time";
                    data = new ArrayList<>();
                    data.add("由远到近");
                    data.add("由近到远");
                    showdialog();
                    break;
                // The category row leaves sort and orderType alone and offers six choices, the
                // first meaning all categories.
                case R.id.activity_filter_rl_order_type:
                    FilterActivity.this.type = ORD;
                    data = new ArrayList<>();
                    data.add("全部");
                    data.add("合同文书定制");
                    data.add("合同文书审核");
                    data.add("企业全年服务");
                    data.add("一键委托律师");
                    data.add("电话咨询");
                    showdialog();
                    break;
                case R.id.activity_filter_rl_price:
                    FilterActivity.this.type = PRICE;
                    sort = "c.index";
                    data = new ArrayList<>();
                    data.add("由高到低");
                    data.add("由低到高");
                    showdialog();
                    break;
                case R.id.activity_filter_rl_shengyu_xiangying_date:
                    FilterActivity.this.type = SYTime;
                    sort = "surplus_date_ordertemp";
                    data = new ArrayList<>();
                    data.add("由长到短");
                    data.add("由短到长");
                    showdialog();
                    break;
                case R.id.activity_filter_tv_cancel:
                    finish();
                    break;
                case R.id.activity_filter_rl_xiangying_renshu:
                    FilterActivity.this.type = XYCount;
                    sort = "lawcount";
                    data = new ArrayList<>();
                    data.add("由多到少");
                    data.add("由少到多");
                    showdialog();
                    break;
                // Returns all three values with result code 10; ordType is either the value
                // restored in init or the one chosen in the dialog.
                case R.id.activity_filter_tv_ok:
                    Intent intent = new Intent(FilterActivity.this, EntrustActivity.class);
                    intent.putExtra("ordType", ordType);
                    Log.d("wen", "ordType" + orderType + "orderType" + orderType + "sort" + sort);
                    intent.putExtra("orderType", orderType);
                    intent.putExtra("sort", sort);
                    FilterActivity.this.setResult(10, intent);
                    FilterActivity.this.finish();
                    break;
                // Clears the sort field and direction and collapses the sort section; the chosen
                // category is kept.
                case R.id.activity_filter_rl_no_sort:
                    sort = "";
                    orderType = "";
                    tvOrderType.setText("默认");
                    llpxcontent.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        init();
    }

    private void init() {
        llCancel = (LinearLayout) findViewById(R.id.activity_filter_tv_cancel);
        rlOrderDate = (RelativeLayout) findViewById(R.id.activity_filter_rl_order_date);
        rlOrderType = (RelativeLayout) findViewById(R.id.activity_filter_rl_order_type);
        rlPrice = (RelativeLayout) findViewById(R.id.activity_filter_rl_price);
        rlShengyu = (RelativeLayout) findViewById(R.id.activity_filter_rl_shengyu_xiangying_date);
        rlXiangying = (RelativeLayout) findViewById(R.id.activity_filter_rl_xiangying_renshu);
        llpx = (RelativeLayout) findViewById(R.id.activity_filter_ll_px);
        llpxcontent = (LinearLayout) findViewById(R.id.activity_filter_ll_px_content);
        img = (ImageView) findViewById(R.id.activity_filter_ll_px_img);
        tvOrderType = (TextView) findViewById(R.id.activity_filter_ll_px_tv);
        tvOrdType = (TextView) findViewById(R.id.tv_order_type_filter);
        llok = (LinearLayout) findViewById(R.id.activity_filter_tv_ok);
        rlnosort = (RelativeLayout) findViewById(R.id.activity_filter_rl_no_sort);
        // getExtras() is dereferenced directly, so the starting intent must carry an extras
        // bundle; missing keys fall back to empty strings.
        orderType = getIntent().getExtras().getString("orderType", "");
        sort = getIntent().getExtras().getString("sort", "");
        ordType = getIntent().getExtras().getString("ordType", "");
        // Maps the category code back to its label; codes 3 and 4 follow the code order, not the
        // dialog's list order, and an unknown code leaves the label as laid out.
        if (!ordType.equals("")) {
            if (ordType.equals("0")) {
                tvOrdType.setText("合同文书定制");
            } else if (ordType.equals("1")) {
                tvOrdType.setText("合同文书审核");
            } else if (ordType.equals("2")) {
                tvOrdType.setText("企业全年服务");
            } else if (ordType.equals("3")) {
                tvOrdType.setText("电话咨询");
            } else if (ordType.equals("4")) {
                tvOrdType.setText("一键委托律师");
            }
        } else {
            tvOrdType.setText("全部");
        }
        // Rebuilds the sort label from the saved key and direction; for the time key "1" selects
        // the first direction label, while the other keys use "0" for the first.
        if (!sort.equals("")) {
            if (sort.equals("ord_time")) {
                tvOrderType.setText("发布时间：" + (orderType.equals("1") ? "由远到近" : "由近到远"));
            }
            if (sort.equals("lawcount")) {
                tvOrderType.setText("响应人数：" + (orderType.equals("0") ? "由多到少" : "由少到多"));
            }
            if (sort.equals("surplus_date")) {
                tvOrderType.setText("剩余响应时间：" + (orderType.equals("0") ? "由长到短" : "由短到长"));
            }
            if (sort.equals("c.index")) {
                tvOrderType.setText("价格区间：" + (orderType.equals("0") ? "由高到低" : "由低到高"));
            }

        } else {
            tvOrderType.setText("默认");
        }
        // One listener serves every clickable row and dispatches on the view id.
        rlnosort.setOnClickListener(click);
        llok.setOnClickListener(click);
        llpx.setOnClickListener(click);
        llCancel.setOnClickListener(click);
        rlOrderDate.setOnClickListener(click);
        rlOrderType.setOnClickListener(click);
        rlPrice.setOnClickListener(click);
        rlShengyu.setOnClickListener(click);
        rlXiangying.setOnClickListener(click);
    }

    /**
     * Builds and shows a new dialog on each call over the current data list; it relies on type,
     * set just before by the row click, to know what a tap means.
     */
    private void showdialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_filter_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.layout_filter_list);
        fadapter = new FilterAdapter(data, this);
        listView.setAdapter(fadapter);
        listView.setDivider(getResources().getDrawable(R.drawable.bg_hui));
        listView.setDividerHeight(1);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setView(view);
        dialog = build.create();
        // Tapping outside dismisses the dialog without running the item listener, so the
        // listener's label and value updates do not happen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == ORD) {
                    tvOrdType.setText(data.get(position));
                    // Position 0 is the all-categories choice and clears the code.
                    if (position == 0) {
                        ordType = "";
                    } else {
                        // Other positions shift down by one, so list position 4 gives "3", which
                        // the swap below turns into "4", and position 5 gives "4", turned into
                        // "3".
                        ordType = position - 1 + "";
                        // 列表中"一键委托律师"与"电话咨询"的顺序与类型编码相反
                        if (ordType.equals("4")) {
                            ordType = "3";
                        } else if (ordType.equals("3")) {
                            ordType = "4";
                        }
                    }
                } else if (type == TIME) {
                    String str = "";
                    // The time sort stores the inverse of the position: the first choice sends
                    // "1", the second "0".
                    if (position == 0) {
                        str = "由远到近";
                        orderType = "1";
                    } else {
                        str = "由近到远";
                        orderType = "0";
                    }
                    tvOrderType.setText("发布时间：" + str);
                } else if (type == SYTime) {
                    // Here the direction is simply the position, so the first choice sends "0".
                    orderType = position + "";
                    String str = "";
                    if (position == 0) {
                        str = "由长到短";
                    } else {
                        str = "由短到长";
                    }
                    tvOrderType.setText("剩余响应时间：" + str);
                } else if (type == XYCount) {
                    orderType = position + "";
                    String str = "";
                    if (position == 0) {
                        str = "由多到少";
                    } else {
                        str = "由少到多";
                    }
                    tvOrderType.setText("响应人数：" + str);
                } else if (type == PRICE) {
                    orderType = position + "";
                    String str = "";
                    if (position == 0) {
                        str = "由高到低";
                    } else {
                        str = "由低到高";
                    }
                    tvOrderType.setText("价格区间：" + str);
                }
                // Every choice collapses the sort section and closes the dialog.
                llpxcontent.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

    }

}
