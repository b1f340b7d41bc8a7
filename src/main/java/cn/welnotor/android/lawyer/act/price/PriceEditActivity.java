/*
 * Lets the user view and edit the prices of one service, chosen by the id and pType extras, and
 * send changed prices to the server. onCreate builds a ListView with a header and footer, then
 * getData loads either bidding details (pType AWT or LHZ, read-only, with save and restore hidden)
 * or a price detail that updateData flattens into productList. Edits flow through MAdapter's
 * shared MTextWatcher into the PriceItem objects. productListOriginal keeps the last loaded or
 * saved prices by index, so isChanged and savePrice can find edits. finish is overridden to offer
 * saving unsaved edits and to return the list with result code 10 after any successful server-side
 * price change.
 */
package cn.welnotor.android.lawyer.act.price;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PriceEditActivity extends BaseActivity {

    private ImageView back;
    private TextView tvSave;
    private View baseLine;

    private TextView tvTitle;
    private TextView tvReply;
    private TextView tvUnify;
    private TextView tvDescription;
    private TextView tvRule;
    private ListView listView;
    String id;

    PriceEditEntity priceEditEntity;
    /**
     * Set after any successful save, restore or one-key update; finish then returns productList to
     * the caller with result code 10.
     */
    boolean isPriceChanged;
    /**
     * Set only by the "保存并退出" choice in finish, so that a successful save closes the screen;
     * cleared when that save fails or once it closes the screen.
     */
    private boolean exitAfterSave;
    /**
     * Flat list of editable rows that MAdapter shows one per position; its items are the objects
     * that the text watcher and the unify dialog change in place.
     */
    ArrayList<PriceEditEntity.PriceItem> productList = new ArrayList<>();
    /**
     * Prices of productList captured by index right after loading or saving. It must keep the same
     * order and size as productList, so that the index comparisons in isChanged and savePrice pair
     * the right items.
     */
    List<Long> productListOriginal = new ArrayList<>();

    private MAdapter mAdapter;

    /**
     * Maps a pType code to the relative path of its rule page; filled by initDetailUrl and read
     * when tvRule is tapped.
     */
    Map<String, String> urlMap = new HashMap<>();
    String pType = "";

    /**
     * Starts this screen with request code 0; a caller learns of server-side price changes through
     * result code 10 and the "list" extra set in finish.
     */
    public static void invoke(Activity activity, String id, String pType) {
        Intent intent = new Intent(activity, PriceEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("pType", pType);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Keys are pType codes. A code with no entry leaves the rule link inert, because the click
     * handlers return on an empty lookup.
     */
    public void initDetailUrl() {
        urlMap.put("LNO", "/general/about_us/regulation/quickCall.html");
        urlMap.put("YTZ", "/general/about_us/regulation/z_textTu_general.html");
        urlMap.put("YYL", "/general/about_us/regulation/voice_counsel.html");
        urlMap.put("SPL", "/general/about_us/regulation/video_connect_lawyer.html");
        urlMap.put("SRL", "/general/about_us/regulation/private_lawyer.html");
        urlMap.put("MAK", "/general/about_us/regulation/draw_general.html");
        urlMap.put("REV", "/general/about_us/regulation/advice_general.html");
        urlMap.put("LSH", "/general/about_us/regulation/lawyer_s.html");
        urlMap.put("MDM", "/general/about_us/regulation/z_facing_general.html");
        urlMap.put("LSJ", "/general/about_us/regulation/z_lawjz_general.html");
        urlMap.put("LSC", "/general/about_us/regulation/inquire.html");
        urlMap.put("KSL", "/general/about_us/regulation/quick_record.html");
        urlMap.put("XFH", "/general/about_us/regulation/criminal.html");
        urlMap.put("KLG", "/general/about_us/regulation/labour_lawsuit.html");
        urlMap.put("LHS", "/general/about_us/regulation/divorce.html");
        urlMap.put("JTJ", "/general/about_us/regulation/family_succession.html");
        urlMap.put("KSJ", "/general/about_us/regulation/traffic_accident.html");
        urlMap.put("FWZ", "/general/about_us/regulation/house.html");
        urlMap.put("LCJ", "/general/about_us/regulation/p2p.html");
        urlMap.put("LCJ", "/general/about_us/regulation/p2p.html");
        // 招标业务
        urlMap.put("AWT", "/general/about_us/regulation/zxatw.html");
        urlMap.put("LHZ", "/general/about_us/regulation/zxlhz.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_edit);
        ViewUtils.setupStatusBar(this);

        id = getIntent().getStringExtra("id");
        pType = getIntent().getStringExtra("pType");
        initDetailUrl();

        // Inflated without a parent because ListView.addHeaderView attaches it; its child views
        // are looked up on head, not on the activity.
        View head = View.inflate(this, R.layout.activity_price_edit_head, null);

        back = findViewById(R.id.back);
        tvSave = findViewById(R.id.tvSave);
        baseLine = findViewById(R.id.base_line);

        tvTitle = findViewById(R.id.tvTitle);
        tvReply = head.findViewById(R.id.tvReply); //恢复报价
        tvUnify = head.findViewById(R.id.tvUnify); //统一修改报价
        tvDescription = head.findViewById(R.id.tvDescription);
        tvRule = head.findViewById(R.id.tvRule);
        listView = findViewById(R.id.listView);
        // Header and footer are added before setAdapter, which older Android versions require. The
        // ListView offsets positions past the header, so getView still receives indices into
        // productList.
        listView.addHeaderView(head);
        listView.addFooterView(View.inflate(this, R.layout.activity_price_edit_foot, null));

        mAdapter = new MAdapter();
        listView.setAdapter(mAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePrice();
            }
        });

        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped button's tag is compared with its label. Only "确定" restores, and only
                // once a price detail has loaded, since bidding or failed loads leave
                // priceEditEntity null.
                DialogUtil.showTwoBtnConfirm(PriceEditActivity.this, "是否确认恢复为平台价格？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("确定".equals(v.getTag()) && priceEditEntity != null) {
                            revertPrice(id);
                        }
                        DialogUtil.cancel();
                    }
                });
            }
        });

        tvUnify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUnityEdit();
            }
        });

        getData();
    }

    public void getData() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());

        // Bidding types only show a description and a rule link; productList stays empty, so the
        // list shows no rows and nothing can be saved or restored.
        if ("AWT".equals(pType) || "LHZ".equals(pType)) {
            tvSave.setVisibility(View.GONE);
            tvReply.setVisibility(View.GONE);
            OrderDao.getBiddingDetail(params, id, new UIHandler<String>() {
                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast(result.getMsg());
                }

                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    cancelLoading();
                    // The bidding response arrives as a raw string; the success flag "s", detail
                    // object "d" and message "m" are read by hand.
                    JSONObject jsonObject = new JSONObject(result.getData());
                    boolean s = jsonObject.optBoolean("s");
                    if (s) {
                        JSONObject detail = jsonObject.optJSONObject("d");
                        tvDescription.setText(detail.optString("description"));
                        String rule = detail.optString("name") + "交易流程及服务规范";
                        SpannableString spannableString = new SpannableString("具体规则详见《" + rule + "》。");
                        // The blue span starts at 7, the length of the prefix "具体规则详见《", and ends
                        // before the closing "》。", so only the rule name is colored. For example,
                        // a 10-character rule gives a 19-character string, and the span covers 7
                        // to 17.
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3078ED)), 7, spannableString.length() - 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvRule.setText(spannableString);
                        tvRule.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Concatenating with "" turns a null pType into the string "null",
                                // which has no entry, so the link then does nothing.
                                String url = urlMap.get("" + pType);
                                if (TextUtils.isEmpty(url)) {
                                    return;
                                }
                                WebViewActivity.invoke(PriceEditActivity.this, rule, null, UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, url));
                            }
                        });
                    } else {
                        showToast(jsonObject.optString("m"));
                    }
                }
            });
        } else {
            tvSave.setVisibility(View.VISIBLE);
            tvReply.setVisibility(View.VISIBLE);
            // Only the price-detail request carries the id as a parameter; the bidding call takes
            // it as a separate argument.
            params.put("id", id);
            OrderDao.getPriceDetail(params, new UIHandler<PriceEditEntity>() {
                @Override
                public void onError(Result<PriceEditEntity> result) {
                    cancelLoading();
                    showToast(result.getMsg());
                }

                @Override
                public void onSuccess(Result<PriceEditEntity> result) throws Exception {
                    cancelLoading();
                    updateData(result);
                }
            });
        }

    }

    /**
     * Shared by the initial load, revertPrice and oneKeyPrice. It replaces the entity, rebuilds
     * productList from whichever shape the response has and retakes the snapshot, so any unsaved
     * local edits are discarded. A response without data only shows its message and keeps the
     * current state.
     */
    private void updateData(Result<PriceEditEntity> result) {
        if (result.getData() == null) {
            showToast(result.getMsg());
            return;
        }
        priceEditEntity = result.getData();
        tvDescription.setText(priceEditEntity.getDescription());
        // 规则名称字体变蓝
        SpannableString spannableString = new SpannableString("具体规则详见《" + priceEditEntity.getPageTitle() + "》。");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_3078ED)), 7, spannableString.length() - 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRule.setText(spannableString);
        tvTitle.setText(priceEditEntity.getName());

        productList.clear();

        // Type 0 is a single price on the entity itself, so it is wrapped in one PriceItem to let
        // the adapter and the save logic treat every shape as a list.
        if (priceEditEntity.getType() == 0) {
            PriceEditEntity.PriceItem priceItem = new PriceEditEntity.PriceItem();
            priceItem.setPrice(priceEditEntity.getPrice());
            priceItem.setId(priceEditEntity.getId());
            priceItem.setPid(priceEditEntity.getPid());
            productList.add(priceItem);
        }
        else if (priceEditEntity.getProductList() != null) {
            productList.addAll(result.getData().getProductList());
        }
        else if (priceEditEntity.getOssList() != null) {
            priceEditEntity.setType(2);
            tvUnify.setVisibility(View.VISIBLE);
            for (PriceEditEntity.OSS item : priceEditEntity.getOssList()) {
                if (item.getProductList() != null && item.getProductList().size() > 0) {
                    // Only the first item of each non-empty group gets a group name, which makes
                    // getView draw the category header once at the top of each group; empty or
                    // null groups add no rows.
                    item.getProductList().get(0).setmGroupName(item.getProductList().get(0).getName());
                    productList.addAll(item.getProductList());
                }
            }
        }

        // Snapshot taken after productList is rebuilt; isChanged and savePrice compare each item
        // against the value at the same index.
        productListOriginal.clear();
        for (PriceEditEntity.PriceItem item : productList) {
            productListOriginal.add(item.price);
        }

        mAdapter.notifyDataSetChanged();

        // Replaces any earlier rule-link handler; here the title passed to the web view is the
        // entity name, not the page title shown in the text.
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = urlMap.get("" + pType);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                WebViewActivity.invoke(PriceEditActivity.this, priceEditEntity.getName(), null, UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, url));
            }
        });
    }

    /**
     * Walks the snapshot's length, so it returns false when nothing was loaded, and true as soon
     * as one item's current price differs from its stored value.
     */
    public boolean isChanged() {
        for (int i = 0; i < productListOriginal.size(); i++) {
            if (productList.get(i).getPrice() != productListOriginal.get(i)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends only the items whose price differs from the snapshot, each as an object with its id
     * and new money value, all in one JSON string under "param". With no differences it returns
     * before any request, leaving the loading indicator and exitAfterSave as they were.
     */
    public void savePrice() {
        JsonArray arrayJson = new JsonArray();
        for (int i = 0; i < productListOriginal.size(); i++) {
            PriceEditEntity.PriceItem item = productList.get(i);
            if (item.getPrice() !=  productListOriginal.get(i)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", item.getId());
                jsonObject.addProperty("money", item.getPrice());
                arrayJson.add(jsonObject);
            }
        }

        if (arrayJson.size() <= 0) {
            return;
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("param", arrayJson.toString());
        OrderDao.setPrice(params, new UIHandler<PriceEditEntity>() {
            @Override
            public void onError(Result<PriceEditEntity> result) {
                cancelLoading();
                // Cleared so that a later manual save after a failed save-and-exit does not close
                // the screen.
                exitAfterSave = false;
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<PriceEditEntity> result) throws Exception {
                cancelLoading();
                showToast(result.getMsg());

                // The saved prices become the new baseline, so isChanged is false and the
                // following finish closes without asking again.
                productListOriginal.clear();
                for (PriceEditEntity.PriceItem item : productList) {
                    productListOriginal.add(item.price);
                }
                mAdapter.notifyDataSetChanged();

                isPriceChanged = true;
                // Reached after "保存并退出" in finish; calling finish again now passes the isChanged
                // check and returns the list with code 10.
                if (exitAfterSave) {
                    exitAfterSave = false;
                    finish();
                }
            }
        });
    }

    /**
     * Asks the server to reset this item to the platform price; the response is shown through
     * updateData, which replaces both the list and the snapshot.
     */
    public void revertPrice(String id) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("id", id);
        OrderDao.restorePrice(params, new UIHandler<PriceEditEntity>() {
            @Override
            public void onError(Result<PriceEditEntity> result) {
                cancelLoading();
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<PriceEditEntity> result) throws Exception {
                cancelLoading();
                showToast(result.getMsg());
                updateData(result);
                isPriceChanged = true;
            }
        });
    }

    /**
     * Runs for the back arrow and for any other finish call. With unsaved edits it shows a dialog
     * and returns without closing. The dialog either starts a save that closes the screen on
     * success, or closes at once without saving.
     */
    @Override
    public void finish() {
        final Intent intent = new Intent();
        if (isChanged()) {
            DialogUtil.showTwoBtnConfirm(this, "您还有尚未保存的内容，\n\n\n是否保存？", "直接退出", "保存并退出", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("保存并退出".equals(view.getTag())) {
                        exitAfterSave = true;
                        savePrice();
                    }
                    else {
                        if (isPriceChanged) {
                            // The list is returned only after a successful server-side change; it
                            // is the in-memory list as it stands when the screen closes.
                            intent.putExtra("list", productList);
                            setResult(10, intent);
                        }
                        PriceEditActivity.super.finish();
                    }
                    DialogUtil.cancel();
                }
            });
            return;
        }
        if (isPriceChanged) {
            intent.putExtra("list", productList);
            setResult(10, intent);
        }

        super.finish();
    }

    /**
     * Shows a dialog that sets one price for every row locally; nothing is sent until savePrice
     * runs. The hint text turns red while the entry is outside 1 to 999999 or not a whole number:
     * "0" or "1000000" turns it red, and "500" turns it gray.
     */
    public void dialogUnityEdit() {
        View view = View.inflate(this, R.layout.activity_price_edit_dialog, null);
        final EditText etPrice = view.findViewById(R.id.etPrice);
        TextView tvCon = view.findViewById(R.id.tvCon);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvOk = view.findViewById(R.id.tvOk);

        DialogUtil.showView(this, view);
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (charSequence == null || TextUtils.isEmpty(charSequence.toString())) {
                        return;
                    }
                    long p = Long.parseLong(charSequence.toString());
                    if (p < 1 || p > 999999) {
                        tvCon.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        tvCon.setTextColor(getResources().getColor(R.color.gray_text));
                    }
                } catch (Exception e) {
                    tvCon.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        view.findViewById(R.id.btn_close).setOnClickListener((v)-> {DialogUtil.cancel(); });
        tvCancel.setOnClickListener((v) -> {DialogUtil.cancel();});
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etPrice.getText().toString();
                // An empty, unparsable or out-of-range entry keeps the dialog open and changes
                // nothing; a number too large for a long throws and is swallowed by the empty
                // catch.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                try {
                    long p = Long.parseLong(str);
                    if (p < 1 || p > 999999) {
                        return;
                    }
                    for (PriceEditEntity.PriceItem item :productList) {
                        // Prices are stored at 100 times the entered whole number, so 500 becomes
                        // 50000, which matches the division by 100 when a row is shown.
                        item.setPrice(p * 100);
                    }
                    mAdapter.notifyDataSetChanged();
                    DialogUtil.cancel();
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Sends a single price for an id to the server in one call, reloads the screen from the
     * response and marks the change for the result returned by finish.
     */
    public void oneKeyPrice(String id, String price) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("id", id);
        params.put("price", price);
        OrderDao.setPriceByOneKey(params, new UIHandler<PriceEditEntity>() {
            @Override
            public void onError(Result<PriceEditEntity> result) {
                cancelLoading();
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<PriceEditEntity> result) throws Exception {
                cancelLoading();
                showToast(result.getMsg());
                updateData(result);
                isPriceChanged = true;
            }
        });
    }

    /**
     * Adapter over productList whose row layout is chosen by priceEditEntity's type. With a single
     * view type, recycled rows are reused across positions, which works because every row of one
     * load has the same type.
     */
    public class MAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return placeholders; rows read their data straight from
            // productList by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final PriceEditEntity.PriceItem item = productList.get(i);
            // priceEditEntity is non-null whenever this runs, because productList only gains rows
            // in updateData after the entity is set.
            switch (priceEditEntity.getType()) {
                case 0: {
                    Holder holder;
                    if (view == null) {
                        view = View.inflate(PriceEditActivity.this, R.layout.activity_price_edit_item_1, null);
                        holder = new Holder(view);
                        view.setTag(holder);
                    } else {
                        holder = (Holder) view.getTag();
                    }
                    editText(holder, item);
                }
                break;
                case 1: {
                    Holder holder;
                    if (view == null) {
                        view = View.inflate(PriceEditActivity.this, R.layout.activity_price_edit_item_2, null);
                        holder = new Holder(view);
                        view.setTag(holder);
                    } else {
                        holder = (Holder) view.getTag();
                    }
                    if (TextUtils.isEmpty(item.getDescription())) {
                        holder.tvName.setText(item.getName());
                    }
                    else {
                        // Type 1 rows show the description in full-width parentheses after the
                        // name, so name A with description B gives "A（B）".
                        holder.tvName.setText(item.getName() + "（" + item.getDescription()+ "）");
                    }
                    editText(holder, item);
                }
                break;
                case 2: {
                    Holder holder;
                    if (view == null) {
                        view = View.inflate(PriceEditActivity.this, R.layout.activity_price_edit_item_3, null);
                        holder = new Holder(view);
                        view.setTag(holder);
                    } else {
                        holder = (Holder) view.getTag();
                    }
                    // The category header shows only on rows that carry a group name, which
                    // updateData sets on the first row of each group.
                    if (TextUtils.isEmpty(item.getmGroupName())) {
                        holder.llCategory.setVisibility(View.GONE);
                    } else {
                        holder.llCategory.setVisibility(View.VISIBLE);
                        holder.tvCategory.setText(item.getmGroupName());
                    }
                    holder.tvName.setText(item.getName());
                    holder.tvName.setTextColor(getResources().getColor(R.color.gray_text));
                    editText(holder, item);
                }
                break;
            }

            return view;
        }

        /**
         * Binds a new or recycled row to item. The shared watcher is detached first so that
         * setText does not write the displayed value into the previously bound item, and the item
         * is stored as the field's tag for the watcher to update.
         */
        public void editText(final Holder holder, PriceEditEntity.PriceItem item) {
            holder.etPrice.removeTextChangedListener(mTextWatcher);
            holder.etPrice.setTag(item);
            // Integer division shows whole units, so 15000 shows as 150.
            holder.etPrice.setText("" + item.getPrice() / 100);

            // Only the focused field carries the shared watcher, so typing updates just the item
            // tagged on that field; the cursor moves to the end, and the name turns blue while the
            // field has focus.
            holder.etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    EditText editText = (EditText) view;
                    if(hasFocus) {
                        editText.setSelection(editText.getText().length());
                        mTextWatcher.setET(editText);
                        editText.addTextChangedListener(mTextWatcher);

                        // tvName can be null because Holder looks up every id in whichever layout
                        // was inflated.
                        if(holder.tvName != null){
                            holder.tvName.setTextColor(getResources().getColor(R.color.blue_apply));
                        }
                    } else {
                        //失去焦点的时候，移除对当前EditText的绑定
                        editText.removeTextChangedListener(mTextWatcher);
                        if(holder.tvName != null){
                            holder.tvName.setTextColor(getResources().getColor(R.color.gray_text));
                        }
                    }
                }
            });
        }

        /**
         * One watcher per adapter, moved between fields as focus changes.
         */
        final MTextWatcher mTextWatcher = new MTextWatcher();
    }

    /**
     * Caches row views; any id missing from the inflated layout leaves its field null.
     */
    public static class Holder {
        LinearLayout llCategory;
        TextView tvCategory;
        TextView tvName;
        EditText etPrice;

        public Holder(View view) {
            llCategory = (LinearLayout) view.findViewById(R.id.llCategory);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvName = (TextView) view.findViewById(R.id.tvName);
            etPrice = (EditText) view.findViewById(R.id.etPrice);
        }
    }

    /**
     * Checks each edit of the focused price field; a valid whole number from 1 to 999999 is
     * written at 100 times its value into the PriceItem tagged on the field.
     */
    public class MTextWatcher implements TextWatcher {
        EditText et;

        public void setET(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                // Returns when no field is bound or the text is empty, which also covers the
                // second call caused by the setText("") below.
                if (charSequence == null || TextUtils.isEmpty(charSequence.toString())  || et == null) {
                    return;
                }
                long p = Long.parseLong(charSequence.toString());
                if (p < 1 || p > 999999) {
                    // Out-of-range input such as "0" or "1000000" is cleared and a dialog is
                    // shown; the item keeps its last valid price because nothing is written.
                    et.setText("");
                    DialogUtil.showOneBtnConfirm(PriceEditActivity.this, "价格应为1至999999之间的正整数。");
                } else {
                    PriceEditEntity.PriceItem item = (PriceEditEntity.PriceItem) et.getTag();
                    // Typing "88" stores 8800.
                    item.setPrice(p * 100);
                }

            } catch (Exception e) {
                // Non-numeric text, or digits too long for a long, only show the dialog; the text
                // stays and the item keeps its last valid price.
                DialogUtil.showOneBtnConfirm(PriceEditActivity.this, "价格应为1至999999之间的正整数。");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
