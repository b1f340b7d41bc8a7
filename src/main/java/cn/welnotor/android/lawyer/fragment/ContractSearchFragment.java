/*
 * Runs a contract keyword search screen with a pull-to-refresh result list. Text typed in the
 * search box becomes searchKey, and submitting it from the keyboard refreshes the list. The list's
 * load callback then sends either a multi-category query, using the comma-joined ids picked in the
 * category popup, or a single-category query, using the id tapped in the horizontal selector. The
 * result callback parses the JSON fields "d" and "t" into the adapter, fills the selector and
 * switches between the list and a "no result" prompt. The arguments "main_menu_datas" and
 * "showMenu" decide, on each resume or unhide, whether the popup opens or the keyboard appears.
 */
package cn.welnotor.android.lawyer.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractListActivity;
import cn.welnotor.android.lawyer.adapter.ContractListAdapter;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dialog.ContractMenuPopwindow;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.entity.SearchContractEntity;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.SoftInputUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.anima.ViewHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.BottomShoppingBarLayout;
import cn.welnotor.android.lawyer.view.CompoundTextView;
import cn.welnotor.android.lawyer.view.EditFocusLayout;
import cn.welnotor.android.lawyer.view.HuntRecyclerPullToRefreshDefault;
import cn.welnotor.android.oneservice.act.OneServiceOrderListActivity;
import cn.welnotor.android.oneservice.view.ListSelectHorView;

import io.rong.contactcard.LDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractSearchFragment extends WelnotorBaseFragment implements View.OnClickListener, CompoundTextView.OnCheckedChangeListener, PopupWindow.OnDismissListener, View.OnFocusChangeListener {

    private EditFocusLayout rootLayout;
    private View common_title_back_img;
    private EditText search_text;
    private View search_layout;
    private View search_close;

    private HuntRecyclerPullToRefreshDefault downloadDetail;
    /**
     * Holds the latest text of the search box, updated on every edit and on submit; while it is
     * empty, onLoadData sends no request.
     */
    private String searchKey;
    private View search_close_btn;
    private ContractListAdapter contractListAdapter;
    private SoftInputUtil mSoftInputUtil;
    private ListSelectHorView all_ListSelete;
    private TextView promp_text;
    private View contract_prompt;
    private CompoundTextView category_text;


    /**
     * Keeps the clear button in step with the field and mirrors the text into searchKey. Editing
     * does not refresh the list; only a keyboard submit does.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Receives the text before the change; the onTextChanged call that follows passes the
            // new text and sets the final button state.
            ContractSearchFragment.this.onTextChanged(s);
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ContractSearchFragment.this.onTextChanged(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            searchKey = s.toString();
            // Typing a non-empty key drops any single-category selection, so the next load uses
            // the multi-category query; clearing to empty leaves the id as it is.
            if (searchKey.length() > 0) {
                mSingleCategoryId = 0;
            }
        }
    };
    /**
     * Category list from the fragment arguments, re-read on resume and in postParam; the popup
     * callback compares against its size to detect an "all" selection.
     */
    private ArrayList<ContractCategoreEntity> contractTools;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_contract_search, null);
    }

    @Override
    protected void layoutInit(View rootView) {
        viewInit(rootView);
        otherInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // size() is called straight away, so the "main_menu_datas" argument must be present
        // whenever the fragment resumes.
        contractTools = (ArrayList<ContractCategoreEntity>) getArguments().getSerializable("main_menu_datas");
        LDebug.o(this, "onResume contractTools size = " + contractTools.size());
        postParam();
        if (contractListAdapter != null) {
            contractListAdapter.notifyDataSetChanged();
            contractListAdapter.changeCountAndCost();
        }
        if (downloadDetail != null) {
            // Refreshing reaches onLoadData, which only ends the refresh spinner when no key has
            // been entered yet.
            downloadDetail.refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            postParam();
            if (contractListAdapter != null) {
                contractListAdapter.notifyDataSetChanged();
                contractListAdapter.changeCountAndCost();
            }
            if (downloadDetail != null) {
                downloadDetail.refresh();
            }
        }
    }

    /**
     * Posting to search_layout defers the work until the view has been laid out, so the popup can
     * anchor to it. The popup always resets to the first entry. Focusing the text field in the
     * else branch also triggers onFocusChange, which slides the title bar.
     */
    private void postParam() {
        search_layout.post(new Runnable() {
            @Override
            public void run() {
                contractTools = (ArrayList<ContractCategoreEntity>) getArguments().getSerializable("main_menu_datas");
                if (menuPopwindow != null && contractTools != null && contractTools.size() > 0) {
                    menuPopwindow.setData(contractTools);
                    menuPopwindow.setSelect(0);
                }
                if (getArguments().getBoolean("showMenu")) {
                    menuPopwindow.show(search_layout);
                } else {
                    search_text.requestFocus();
                    mSoftInputUtil.setImeVisibility(true);
                }
            }
        });
    }

    /**
     * bottomShoppingBarLayout is looked up first because the adapter receives it below. The clear
     * button starts disabled and is enabled only by onTextChanged.
     */
    private void viewInit(View v) {
        bottomShoppingBarLayout = (BottomShoppingBarLayout) v.findViewById(R.id.bottom_shopping_bar);
        common_title_back_img = v.findViewById(R.id.common_title_back_img);
        common_title_back_img.setOnClickListener(this);
        search_close = v.findViewById(R.id.search_close);
        search_close.setOnClickListener(this);
        rootLayout = (EditFocusLayout) v.findViewById(R.id.rootLayout);
        search_layout = v.findViewById(R.id.search_layout);
        search_text = (EditText) v.findViewById(R.id.search_text);
        search_text.addTextChangedListener(mTextWatcher);
        search_text.setOnFocusChangeListener(this);
        rootLayout.setEditText(search_text);
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key; event is null for
                // plain soft-keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mSoftInputUtil.setImeVisibility(false);
                    searchKey = v.getText().toString();
                    if (contractListAdapter != null) {
                        // The adapter receives the key before the emptiness check, so an empty
                        // submit also passes "" to it.
                        contractListAdapter.setSearchKey(searchKey);
                    }
                    if (searchKey != null && searchKey.length() > 0) {
                        // A submitted key searches across the popup's category selection rather
                        // than a single tapped category.
                        mSingleCategoryId = 0;
                        downloadDetail.refresh();
                    } else {
                        showToast("请输入关键字");
                    }
                    // Returning true consumes the action so the editor does not handle it again.
                    return true;
                }
                return false;
            }
        });
        search_close_btn = v.findViewById(R.id.search_close_btn);
        search_close_btn.setOnClickListener(this);
        search_close_btn.setEnabled(false);
        downloadDetail = (HuntRecyclerPullToRefreshDefault) v.findViewById(R.id.contract_download_detail_hl);
        downloadDetail.setDivider(R.dimen.zero, R.color.transparent);
        contractListAdapter = new ContractListAdapter(getContext());
        contractListAdapter.setRootView((ViewGroup) v);
        contractListAdapter.setBottomShoppingBarLayout(bottomShoppingBarLayout);
        downloadDetail.setAdapter(contractListAdapter);

        category_text = (CompoundTextView) v.findViewById(R.id.category_text);
        category_text.setOnCheckedChangeListener(this);
        all_ListSelete = (ListSelectHorView) v.findViewById(R.id.all_ListSelete);
        contract_prompt = v.findViewById(R.id.contract_prompt);
        promp_text = (TextView) v.findViewById(R.id.promp_text);
        v.findViewById(R.id.service_btn).setOnClickListener(this);
        // Must run after downloadDetail and the adapter are assigned, because the callbacks use
        // both.
        initPushRefresh();
    }


    private void showBottomShoppingCarBar(boolean isShow) {
        // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
        ViewUtils.visibility(bottomShoppingBarLayout, isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private BottomShoppingBarLayout bottomShoppingBarLayout;

    /**
     * Binds keyboard control to the search field and wires both category pickers. Tapping a
     * selector item sets mSingleCategoryId, which switches onLoadData to the single-category query
     * and refreshes at once. The popup selection only updates stored state and is used on the next
     * load.
     */
    private void otherInit() {
        mSoftInputUtil = new SoftInputUtil(search_text);
        all_ListSelete.setFinishListener(new SelectItemLestener<ContractCategoreEntity>() {

            @Override
            public void onItemClick(int position, ContractCategoreEntity select, View v) {
                mSingleCategoryId = select.getId();
                if (contractListAdapter != null) {
                    // Head row count comes from the tapped category's own count.
                    contractListAdapter.setShowHead(select.getCount());
                }
                downloadDetail.refresh();
            }
        });
        menuPopwindow = new ContractMenuPopwindow(getActivity());
        menuPopwindow.setOnDismissListener(this);
        // Builds mSelectedIdArray as comma-joined ids; for ids 3, 7 and 9 it becomes "3,7,9".
        // Selecting as many entries as contractTools holds labels the chip "全部" with trailing
        // padding, otherwise the chip shows the names joined by commas.
        menuPopwindow.setFinishListener(new SelectItemLestener<List<ContractCategoreEntity>>() {
            @Override
            public void onItemClick(int position, List<ContractCategoreEntity> select, View v) {
                int size = select.size();
                int categoryCount = contractTools.size();
                if (size == categoryCount) {
                    category_text.setText("全部     ");
                    mSelectedIdArray = new StringBuffer();
                    for (int i1 = 0; i1 < select.size(); i1++) {
                        if (i1 != 0) {
                            mSelectedIdArray.append(",");
                        }
                        mSelectedIdArray.append(select.get(i1).getId());
                    }
                } else {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < select.size(); i++) {
                        if (i == 0) {
                            // A null classification name is written as a single space so the
                            // commas still line up with the ids.
                            sb.append(select.get(i).getClassificationName() != null ? select.get(i).getClassificationName() : " ");
                        } else {
                            sb.append(",");
                            sb.append(select.get(i).getClassificationName() != null ? select.get(i).getClassificationName() : " ");
                        }
                    }
                    mSelectedIdArray = new StringBuffer();
                    for (int i1 = 0; i1 < select.size(); i1++) {
                        if (i1 != 0) {
                            mSelectedIdArray.append(",");
                        }
                        mSelectedIdArray.append(select.get(i1).getId());
                    }

                    // sb is empty only when nothing was selected; the label then falls back to
                    // "全部", and mSelectedIdArray is an empty string, sent as documentId "".
                    if (sb.length() == 0) {
                        category_text.setText("全部");
                    } else {
                        category_text.setText(sb.toString());
                    }
                }
            }
        });
    }

    /**
     * true shows the prompt with searchKey coloured red between two string resources; the selector
     * goes INVISIBLE so the prompt can take its place without shifting the layout.
     */
    private void updatePromptLayout(boolean showPrompt) {
        if (showPrompt) {
            promp_text.setText(SpannUtil.indexOfColor(getString(R.string.contract_search_prompt_0), searchKey, getString(R.string.contract_search_prompt_1), "#ff0000"));
            ViewUtils.visibility(contract_prompt, View.VISIBLE);
            all_ListSelete.setVisibility(View.INVISIBLE);
        } else {
            ViewUtils.visibility(contract_prompt, View.GONE);
            all_ListSelete.setVisibility(View.VISIBLE);
        }
    }


    /**
     * true while the title bar is slid left; guards both animations so each runs only once per
     * state change.
     */
    private boolean isAnimaShowClose;

    public boolean isAnimaShowClose() {
        return isAnimaShowClose;
    }

    private void animaShowClose() {
        if (isAnimaShowClose) {
            return;
        }
        isAnimaShowClose = true;
        // Slides the back image left by its own width over 200 ms; with a 48 px wide image the
        // animated value runs from 0 to -48. The update listener moves the search layout and close
        // view by the same value so all three shift together.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(common_title_back_img, "translationX", 0, -common_title_back_img.getWidth()).setDuration(200);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationX(search_layout, value);
                ViewHelper.setTranslationX(search_close, value);
            }
        });
        objectAnimator.start();
    }

    /**
     * Reverses the slide and, only when the animation ends, asks ContractListActivity to show the
     * list fragment, so leaving the search waits for the slide to finish.
     */
    public void animaDismissClose() {
        if (!isAnimaShowClose) {
            return;
        }
        isAnimaShowClose = false;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(common_title_back_img, "translationX", -common_title_back_img.getWidth(), 0).setDuration(200);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() != null && getActivity() instanceof ContractListActivity) {
                    ((ContractListActivity) getActivity()).showContractListFragment();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationX(search_layout, value);
                ViewHelper.setTranslationX(search_close, value);
            }
        });
        objectAnimator.start();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.common_title_back_img) {
            // The back image returns to the list at once, without the reverse slide.
            if (getActivity() != null && getActivity() instanceof ContractListActivity) {
                ((ContractListActivity) getActivity()).showContractListFragment();
            }
        } else if (i == R.id.search_close) {
            animaDismissClose();
        } else if (i == R.id.search_close_btn) {
            // Clearing fires the text watcher, which hides the button and empties searchKey; the
            // list itself is not refreshed.
            search_text.setText("");
        } else if (i == R.id.service_btn) {
            // Opens the order list screen with its title passed as the "title" extra.
            Intent intent = new Intent(getContext(), OneServiceOrderListActivity.class);
            intent.putExtra("title", "合同起草");
            getContext().startActivity(intent);
        }

    }

    @Override
    public void onCheckedChanged(CompoundTextView compoundTextView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        int i = compoundTextView.getId();
        if (i == R.id.category_text) {
            menuPopwindow.show(search_layout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the watcher that was added in viewInit.
        search_text.removeTextChangedListener(mTextWatcher);
    }


    @Override
    public void onDismiss() {
        category_text.setChecked(false);
    }

    /**
     * Shows and enables the clear button only while the field holds text, and hides it with GONE
     * otherwise.
     */
    private void onTextChanged(CharSequence s) {
        if (!TextUtils.isEmpty(s.toString())) {
            search_close_btn.setEnabled(true);
            search_close_btn.setVisibility(View.VISIBLE);
        } else {
            search_close_btn.setEnabled(false);
            search_close_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the request per page load: with mSingleCategoryId at zero or below it calls the
     * multi-category search with the popup's ids, otherwise the list for the one tapped category.
     */
    private void initPushRefresh() {
        downloadDetail.setCallback(new HuntRecyclerPullToRefreshDefault.HuntPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageIndex, UIHandler<String> uiHandler) {
                // Without a key no request is made; completing the refresh stops the spinner and
                // leaves the current rows in place.
                if (TextUtils.isEmpty(searchKey)) {
                    downloadDetail.getRefreshRecyclerView().onRefreshComplete();
                    return;
                }
                if (mSingleCategoryId <= 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("p", pageIndex);
                    map.put("l", pageSize);
                    if (mSelectedIdArray == null) {
                        // Before any popup selection the multi-category query sends an empty
                        // documentId.
                        map.put("documentId", "");
                    } else {
                        map.put("documentId", mSelectedIdArray.toString());
                    }
                    map.put("keyWord", searchKey);
                    HomeDao.searchContractCategoryList(map, uiHandler);
                    return;
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("p", pageIndex);
                    // The single-category query always asks for 100 rows and ignores pageSize,
                    // unlike the multi-category query, which passes pageSize.
                    map.put("l", 100);
                    // Here documentId is the single numeric id rather than a comma-joined list.
                    map.put("documentId", mSingleCategoryId);
                    map.put("keyWord", searchKey);
                    HomeDao.getContractListVer(map, uiHandler);
                }
            }
        });
        // Parses the "d" array and the "t" total, then updates the adapter, the paging state and
        // the prompt for both query modes.
        downloadDetail.setResultCallback(new HuntRecyclerPullToRefreshDefault.RefreshResultCallback() {
            @Override
            public void onSuccess(Result<String> result, boolean fromRefresh) {
                downloadDetail.setSuccessState();
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    String data = jsonObject.optString("d");
                    // An empty array in either spacing counts as no result; a refresh clears the
                    // old rows, while a load-more keeps them but still shows the prompt.
                    if (data == null || TextUtils.equals("[ ]", data) || TextUtils.equals("[]", data)) {
                        downloadDetail.setSuccessState();
                        if (fromRefresh) {
                            contractListAdapter.clear();
                            updatePromptLayout(true);
                        } else {
                            updatePromptLayout(true);
                        }
                    } else {
                        // Multi-category results: each entity contributes its document categories
                        // and contracts, and both are flattened into single lists.
                        if (mSingleCategoryId <= 0) {
                            List<SearchContractEntity> listData = GsonUtil.parseArray(data, SearchContractEntity.class);
                            List<ContractCategoreEntity> listData1 = new ArrayList<>();
                            List<ContractDetail> listContract = new ArrayList<>();
                            for (int i = 0; i < listData.size(); i++) {
                                if (listData.get(i).getDocumentList() != null) {
                                    listData1.addAll(listData.get(i).getDocumentList());
                                }
                                if (listData.get(i).getContractList() != null) {
                                    listContract.addAll(listData.get(i).getContractList());
                                }
                            }
                            if (listContract.size() > 0) {
                                if (fromRefresh) {
                                    contractListAdapter.clear();
                                }
                                contractListAdapter.addListContract1(listContract, fromRefresh);
                                // "t" is the total match count; "more" is offered while it exceeds
                                // the rows held. With t = 25 and 20 rows loaded, more stays on;
                                // once a load-more brings the adapter to 25, the "no more data"
                                // toast appears. A missing "t" throws JSONException, which is
                                // handled below.
                                int t = jsonObject.getInt("t");
                                contractListAdapter.setShowMore(t > contractListAdapter.getDataSize());
                                if (!fromRefresh && t <= contractListAdapter.getDataSize()) {
                                    showToast("没有更多数据了...");
                                }
                                // Advances the page index used by the next load-more.
                                downloadDetail.addPage();
                                updatePromptLayout(false);
                            } else {
                                if (fromRefresh) {
                                    updatePromptLayout(true);
                                }
                            }
                            // Categories found in the results replace the selector contents, and
                            // the list head shows the first one's count.
                            if (listData1.size() > 0) {
                                all_ListSeletesetData(listData1);
                                initHeadCount(listData1);
                            }
                            // Requests a garbage collection after the multi-category lists have
                            // been built.
                            System.gc();
                        } else {//单项
                            List<SearchContractEntity> listData = GsonUtil.parseArray(data, SearchContractEntity.class);

                            // Single-category results are used only when exactly one entity comes
                            // back; any other count shows the prompt on a refresh.
                            if (listData != null && listData.size() == 1) {
                                if (fromRefresh) {
                                    contractListAdapter.clear();
                                }
                                SearchContractEntity data1 = listData.get(0);
                                if (data1 != null && data1.getContractList() != null && data1.getContractList().size() > 0) {
                                    contractListAdapter.addListContract1(data1.getContractList(), fromRefresh);
                                }
                                int t = jsonObject.getInt("t");
                                contractListAdapter.setShowMore(t > contractListAdapter.getDataSize());
                                if (!fromRefresh && t <= contractListAdapter.getDataSize()) {
                                    showToast("没有更多数据了...");
                                }
                                downloadDetail.addPage();
                                updatePromptLayout(false);
                            } else {
                                if (fromRefresh) {
                                    updatePromptLayout(true);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (fromRefresh) {
                        updatePromptLayout(true);

                    }
                }
            }
        });
    }


    /**
     * Greater than zero while a category is tapped in the selector; typing or submitting a key
     * resets it to 0.
     */
    private long mSingleCategoryId;//单查询
    /**
     * Null until the popup first reports a selection; rebuilt from scratch on every selection.
     */
    private StringBuffer mSelectedIdArray;
    private ContractMenuPopwindow menuPopwindow;

    private void all_ListSeletesetData(List<ContractCategoreEntity> listData) {
        all_ListSelete.setDataSeach(listData);

    }


    /**
     * Reads the first entry's count; the only caller passes a list already checked to be
     * non-empty.
     */
    private void initHeadCount(List<ContractCategoreEntity> listData1) {
        if (contractListAdapter != null) {
            contractListAdapter.setShowHead(listData1.get(0).getCount());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            animaShowClose();
        }
    }
}
