/*
 * Lists the user's product prices in a pull-to-refresh list, loaded with the login token through
 * OrderDao.getPriceList. Each entry is drawn by ItemView.setSelect, with flag 1 for adapter rows
 * and flag 2 for rows rebuilt into the footer's tender_price_layout after each load. Tapping a row
 * opens PriceEditActivity and remembers the entry in clickPE, and a result with code 10 writes the
 * edited prices back into it. Toggling a row's switch calls setStatus, which flips the entry's
 * status only after the server accepts the change.
 */
package cn.welnotor.android.lawyer.act.price;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceManageListActivity extends BaseTitleActivity {

    WelnoTorPullToRefresh listView;
    private List<PriceItemEntity> list = new ArrayList<>();
    TextView tvDesc;
    TextView tv_product_price_type;
    /**
     * Entry whose row was tapped last; null until the first tap, and while null, results from the
     * edit screen are ignored.
     */
    private PriceItemEntity clickPE;

    /**
     * Footer container that is emptied and refilled on every load, so its rows are plain views
     * outside the adapter.
     */
    LinearLayout tender_price_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_price_manage_list);
        setTitleText("产品价格");

        listView = (WelnoTorPullToRefresh) findViewById(R.id.listView);

        // Header and footer inflate the same price_list_head layout; the header's text views go
        // into the fields, while the footer's are locals that shadow them.
        View head = View.inflate(this, R.layout.price_list_head, null);
        tvDesc = (TextView) head.findViewById(R.id.tvDesc);
        tv_product_price_type = (TextView) head.findViewById(R.id.tv_product_price_type);
        listView.getListView().addHeaderView(head);
        // Only pull-down refresh is enabled, so there is no pull-up loading of further pages.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.getListView().setDividerHeight(0);

        View foot = View.inflate(this, R.layout.price_list_head, null);
        TextView tvDesc = (TextView) foot.findViewById(R.id.tvDesc);
        tvDesc.setText("您在接单时需要提交报价，在客户选定付款前，你可以随时修改报价。");
        TextView tv_product_price_type = (TextView)foot.findViewById(R.id.tv_product_price_type);
        tv_product_price_type.setText("竞标报价产品");
        tender_price_layout = foot.findViewById(R.id.tender_price_layout);
        listView.getListView().addFooterView(foot);

        listView.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public void onLoadData(String pageSize, String pageIndex,
                                   UIHandler<PageData> handler) {
                // Only the token is sent; pageSize and pageIndex are not passed to the request.
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("k", LoginManager.getInstance().getUserEntity()
                        .getToken());
                OrderDao.getPriceList(handler, param);
            }

            @Override
            public View getView(int position, View v, ViewGroup parent, List list) {
                // Views are reused only when non-null; the cast below relies on every view this
                // callback returns being an ItemView.
                if (v == null) {
                    v = new ItemView(PriceManageListActivity.this);
                }
                ItemView view = (ItemView) v;

                final PriceItemEntity pe = (PriceItemEntity) list.get(position);

                // The listener is set again on every bind so a reused view opens the entry it now
                // shows rather than an earlier one.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PriceEditActivity.invoke(PriceManageListActivity.this, pe.getId() + "", pe.getProductEnumType());
                        clickPE = pe;
                    }
                });

                view.setSelect(pe, 1);
                return v;
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, List list) {

            }
        });
        listView.setOnLoadData(new WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback() {
            @Override
            public void onLoad(PageData data) {
                // A null list leaves the previous footer rows in place.
                if(data.getList() != null && data.getList().size() >= 0) {
                    // Old rows are cleared first so repeated refreshes do not stack duplicate
                    // footer rows.
                    tender_price_layout.removeAllViews();
                    // The last two products are the tender-price ones shown in the footer
                    for (int i = 0;i < data.getList().size();i++) {
                        View view = null;
                        // With 5 entries, indices 4 and 3 match; with a single entry only index 0
                        // matches, because size minus 2 is -1.
                        if(i == data.getList().size() - 1 || i == data.getList().size() - 2) {
                            ItemView view1 = new ItemView(PriceManageListActivity.this);
                            final PriceItemEntity pi = (PriceItemEntity) data.getList().get(i);
                            view = view1;

                            view1.setSelect(pi, 2);

                            view1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PriceEditActivity.invoke(PriceManageListActivity.this, pi.getId() + "", pi.getProductEnumType());
                                    clickPE = pi;
                                }
                            });
                            tender_price_layout.addView(view);
                        }
                    }
                }
            }
        });
        listView.refresh();

    }

    /**
     * One row inflated from price_list_item; item keeps the entry last bound so refreshFooter can
     * redraw the row from it.
     */
    public class ItemView extends LinearLayout {
        LinearLayout llItem;
        ImageView ivItem;
        TextView tvName;
        TextView tvMoney3;
        TextView threePoint;
        Switch swi;
        TextView tvSetP;
        PriceItemEntity item;

        LinearLayout price_set_layout;

        public ItemView(Context context) {
            super(context);
            View.inflate(context, R.layout.price_list_item, this);
            llItem =  (LinearLayout) findViewById(R.id.llItem);
            ivItem = (ImageView) findViewById(R.id.ivItem);
            tvName = (TextView) findViewById(R.id.tvName);
            tvMoney3 = (TextView) findViewById(R.id.tvMoney3);
            threePoint = (TextView)findViewById(R.id.threePoint);
            swi = (Switch) findViewById(R.id.swi);

            tvSetP = (TextView) findViewById(R.id.tvSetP);
            tvSetP.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            price_set_layout = findViewById(R.id.price_set_layout);
        }

        /**
         * Resets every part of the row from pe, because adapter rows are reused and may still show
         * a previous entry's state.
         */
        public void setSelect(final PriceItemEntity pe,int flag/*1：第一部分，2：第二部分*/) {
            item = pe;
            // Adapter rows are made visible first, since a reused row may have been hidden for
            // type 42 or 43; such types stay collapsed and skip all further binding.
            if(flag == 1) {
                llItem.setVisibility(VISIBLE);
                if(pe.getType() == 42 || pe.getType() == 43) {
                    llItem.setVisibility(GONE);
                    return;
                }
            }
            // An enabled entry uses black and orange text with getImg; a disabled one uses gray
            // text with getImgUnused.
            if (pe.status) {
                tvName.setTextColor(getResources().getColor(R.color.black));
                tvMoney3.setTextColor(getResources().getColor(R.color.orangeh));
                threePoint.setTextColor(getResources().getColor(R.color.orangeh));
                GlideApp.with(this).load(pe.getImg()).placeholder(R.drawable.icon_grwz_dhzxls_19).into(ivItem);
            } else {
                tvName.setTextColor(getResources().getColor(R.color.common_bg_gray));
                tvMoney3.setTextColor(getResources().getColor(R.color.common_bg_gray));
                threePoint.setTextColor(getResources().getColor(R.color.common_bg_gray));
                GlideApp.with(this).load(pe.getImgUnused()).placeholder(R.drawable.icon_grwz_dhzxls_19).into(ivItem);
            }

            // The listener is removed before setChecked so that binding the stored state does not
            // fire setStatus, then attached again.
            swi.setOnCheckedChangeListener(null);
            swi.setChecked(pe.status);
            swi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // pe.status is not changed here; setStatus flips it only on server success,
                    // and on error the redraw returns the switch to the old state.
                    setStatus(pe);
                }
            });
            tvName.setText(pe.getName());

            // Up to the first 10 prices are shown, each divided by 100 with integer division; for
            // example 1999 and 5000 give "¥ 19、¥ 50".
            String s = "";
            for (int i = 0; i < (pe.getPrices().size() > 10 ? 10 : pe
                    .getPrices().size()); i++) {
                long yuan = pe.getPrices().get(i) / 100;

                if (i == 0) {
                    s += "¥ " + yuan;
                } else {
                    s += "、¥ " + yuan;
                }
            }

            SpannableString span = new SpannableString(s);
            // Each yen sign gets the default typeface and 85 percent size, leaving the digits at
            // normal size.
            for (int i = 0; i < s.length(); i++) {
                if ("¥".equals("" + s.charAt(i))) {
                    TypefaceSpan t = new TypefaceSpan("default");
                    span.setSpan(t, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan r = new RelativeSizeSpan(0.85f);
                    span.setSpan(r, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvMoney3.setText(span);
            // threePoint appears once the text reaches 16 characters; the 9-character "¥ 19、¥ 50"
            // keeps it hidden.
            if(span.length() >= 16) {
                threePoint.setVisibility(VISIBLE);
            } else {
                threePoint.setVisibility(GONE);
            }
            // In footer rows, types 42 and 43 keep the row but hide its price-setting part.
            if(flag == 2) {
                if(pe.getType() == 42 || pe.getType() == 43) {
                    price_set_layout.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Requests the opposite of the entry's current status and keeps the loading indicator up until
     * either callback runs.
     */
    public void setStatus(final PriceItemEntity pe) {
        showLoading();

        final Map<String, Object> param = new HashMap<String, Object>();
        param.put("k", LoginManager.getInstance().getUserEntity().getToken());
        param.put("productId", pe.getId());
        // state is the requested new value: 0 when the entry is enabled now, 1 when it is
        // disabled.
        param.put("state", pe.isStatus() ? 0 : 1);

        OrderDao.setPriceStatus(param, new UIHandler<String>() {
            @Override
            public void onError(Result<String> res) {
                cancelLoading();
                // Redraws adapter rows from the unchanged status so switches return to it; footer
                // rows are not adapter views, so refreshFooter redraws them too.
                listView.notifydatachanged();
                refreshFooter();
                showToast(res.getMsg());
            }

            @Override
            public void onSuccess(Result<String> res) throws Exception {
                // The status flips only here, after the server has accepted the change.
                pe.setStatus(!pe.status);
                listView.notifydatachanged();
                cancelLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 carries a "list" extra of edited prices; without the extra, or without a tapped
        // entry, nothing changes.
        if(resultCode == 10) {
            if(data != null) {
                ArrayList<PriceEditEntity.PriceItem> datas = (ArrayList<PriceEditEntity.PriceItem>) data.getSerializableExtra("list");
                if(datas == null || clickPE == null) {
                    return;
                }

                ArrayList<Long> lists = new ArrayList<>();
                for (PriceEditEntity.PriceItem item : datas) {
                    lists.add(Long.valueOf(item.getPrice()));
                }
                // Replaces the tapped entry's prices in order, then redraws adapter rows and
                // footer rows so both show the new values.
                clickPE.setPrices(lists);
                listView.notifydatachanged();
                refreshFooter();
            }
        }
    }

    /**
     * Footer rows are not produced by getView, so each one is bound again here from its stored
     * item with flag 2.
     */
    private void refreshFooter() {
        for (int i = 0; i < tender_price_layout.getChildCount(); i++) {
            ItemView row = (ItemView) tender_price_layout.getChildAt(i);
            row.setSelect(row.item, 2);
        }
    }
}
