/*
 * Shows a browsable list of contracts, filtered by up to three levels of category and optionally
 * sorted. The three ListSelectHorView rows each narrow the selection and store ids in shared
 * fields (mAllId, mBigId, mSmallId, mId). They also switch currentShowType between a grouped
 * horizontal overview and a paged vertical list, then refresh the pull-to-refresh list. On each
 * refresh, the callback set in initPushRefresh picks the HomeDao request from currentShowType and
 * those ids, and the result callback parses the reply into the adapter. Category rows are filled
 * from chained HomeDao.getContractCategory requests, and three sort popups set the sort code sent
 * with vertical-list requests.
 */
package cn.welnotor.android.lawyer.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractListActivity;
import cn.welnotor.android.lawyer.adapter.ContractListAdapter;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dialog.ContractSelectPopwindow;
import cn.welnotor.android.lawyer.dialog.ListSelectPopwindow;
import cn.welnotor.android.lawyer.dialog.SortMenuWindow;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.entity.ContractCategoryDetailEntity;
import cn.welnotor.android.lawyer.entity.ContractCategoryDetailEntity1;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.BottomShoppingBarLayout;
import cn.welnotor.android.lawyer.view.CompoundTextView;
import cn.welnotor.android.lawyer.view.HuntRecyclerPullToRefreshDefault;
import cn.welnotor.android.oneservice.view.ListSelectHorView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for popup dismissal, the three sort toggles and the title-bar
 * clicks, so all of those callbacks are routed through the methods at the end of the class.
 */
public class ContractListFragment extends WelnotorBaseFragment  implements PopupWindow.OnDismissListener,CompoundTextView.OnCheckedChangeListener,View.OnClickListener{



    /**
     * Every refresh or load-more on this list goes through the HuntPullToRefreshCallback
     * registered in initPushRefresh, so the request it makes always reflects the field values at
     * the moment of the refresh.
     */
    private HuntRecyclerPullToRefreshDefault downloadDetail;
    private ContractListAdapter contractListAdapter;
    private ListSelectHorView all_category;
    private ListSelectHorView big_category;
    private ListSelectHorView small_category;
    private View layout_sort;
    private ListSelectPopwindow selectPopwindow;
    private ContractSelectPopwindow contractPopwindow;
    private ListSelectPopwindow selectChildPopwindow;
    /** 下载量排序 */
    private CompoundTextView id_sort;
    /** 篇幅 */
    private CompoundTextView id_sort1;
    /** 价格 */
    private CompoundTextView id_sort2;
    /**
     * Each sort window maps its two directions to its own pair of sortFillter codes: downloads
     * 1/2, page count 3/4, price 5/6.
     */
    private SortMenuWindow mSortWithDownloadingWindow;
    private SortMenuWindow mSortWithPageCountWindow;
    private SortMenuWindow mSortWithPriceWindow;
    /**
     * Starts at -1 so the first top-level pick, even index 0, passes the repeat-tap check in the
     * all_category listener.
     */
    private int mSelectIndex = -1;
    /**
     * Both flags are cleared when the top category changes and set again when the matching
     * category response arrives; onCheckedChanged reads canSlecteSmallC to refuse a check on
     * small_category before its data is loaded.
     */
    private boolean canSlecteSmallC,canSelecteBigC;
    /**
     * pPoistion is the selected top-row index, used to read that tab's text for horizontal section
     * titles; cPositon is the selected big-row index, where 0 (the prepended "全部" entry) means
     * stay in the horizontal overview.
     */
    private int pPoistion,cPositon;
    /**
     * Holds up to two groups for the big row: the children of the top category with "全部" first,
     * then the list returned by the category 1 request; two groups go to setData2, one group to
     * setData.
     */
    private List<List<ContractCategoreEntity>> bigContractCategories = new ArrayList<>();
    private List<ContractCategoreEntity> smallContractCategories = new ArrayList<>();
    /**
     * An id of 0 means "全部" at that level. mId follows the deepest real selection and is sent as
     * documentId by vertical-list requests.
     */
    private long mAllId,mId,mBigId,mSmallId;
    /**
     * 0 means no sort parameter is sent; any other value is sent as "s" and is reset to 0 whenever
     * a category changes.
     */
    private int sortFillter;
    private BottomShoppingBarLayout bottomShoppingBarLayout;
    private List<ContractCategoreEntity> contractTools;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_contract_list, null);
    }

    @Override
    protected void layoutInit(View view) {
        // init must run first because otherInit and initPushRefresh use the views and adapter it
        // looks up.
        init(view);
        otherInit();
        initPushRefresh();
        showSortLayout(false);
        //延迟刷新
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadDetail.refresh();
            }
        },500);
    }

    private void otherInit() {
        all_category.setFinishListener(new SelectItemLestener<ContractCategoreEntity>() {
            @Override
            public void onItemClick(int selectedIndex, ContractCategoreEntity data, View view) {
                // Tapping the already selected top tab does nothing, which avoids repeating the
                // category requests and the list reload.
                if(mSelectIndex == selectedIndex) return;
                canSlecteSmallC = false;
                canSelecteBigC = false;;
                if(all_category!=null){
                	pPoistion = selectedIndex;
                    cPositon = 0;
                    // Index 0 is the prepended "全部" entry with id 0, which has no children, so the
                    // big row is shown only for a real category; the small row is always hidden
                    // until a big category is picked.
                    if(selectedIndex != 0){
                        big_category.setVisibility(View.VISIBLE);
                    }else{
                        big_category.setVisibility(View.GONE);
                    }
                    small_category.setVisibility(View.GONE);
                }
                // mId is reset to the top id so a stale big or small id cannot leak into a later
                // vertical request.
                mAllId = data.getId();
                mId = mAllId;
                showSortLayout(false);
                // requestBigCategory returns immediately for id 0, so choosing "全部" only reloads
                // the overview.
                requestBigCategory(mAllId,selectedIndex);
                mSelectIndex = selectedIndex;
                // Any top-level change goes back to the grouped horizontal view with no sorting;
                // the refresh below then loads it for mAllId.
                currentShowType = TYPE_LIST_HOR;
                sortFillter = 0;
                downloadDetail.refresh();
            }
        });
        big_category.setFinishListener(new SelectItemLestener<ContractCategoreEntity>() {
            @Override
            public void onItemClick(int selectedIndex, ContractCategoreEntity data, View view) {
                if (big_category != null) {
                    cPositon = selectedIndex;
                }
                // Big index 0 is the "全部" entry prepended in requestBigCategory, so the small row
                // appears only under a real big category.
                if (selectedIndex != 0) {
                    small_category.setVisibility(View.VISIBLE);
                } else {
                    small_category.setVisibility(View.GONE);
                }
                sortFillter = 0;
                mBigId = data.getId();
                // Picking "全部" (index 0) keeps the grouped overview without a sort bar; any other
                // big category switches to the paged vertical list with sorting available.
                if (cPositon == 0) {
                    currentShowType = TYPE_LIST_HOR;
                    showSortLayout(false);
                } else {
                    currentShowType = TYPE_LIST_VER;
                    showSortLayout(true);
                }
                mId = mBigId;
                // Returns at once for the "全部" entry because its id is 0; otherwise it loads and
                // shows the small row for this big category.
                requestSmallCategore(mBigId);
                //刷新合同列表
                downloadDetail.refresh();
            }
        });
        small_category.setFinishListener(new SelectItemLestener<ContractCategoreEntity>() {
            @Override
            public void onItemClick(int selectedIndex, ContractCategoreEntity data, View view) {
                ListSelectHorView small = small_category;
                //当选择全部的时候
                if (selectedIndex == 0) {
                    mSmallId = 0;
                    //显示的id
                    mId = mBigId;
                } else {
                    mSmallId = data.getId();
                    //显示的id
                    mId = mSmallId;
                }
                // Small selections always use the vertical paged list and start unsorted.
                sortFillter = 0;
                showSortLayout(true);
                currentShowType = TYPE_LIST_VER;
                downloadDetail.refresh();
            }
        });
        mSortWithDownloadingWindow = new SortMenuWindow(getActivity());
        mSortWithDownloadingWindow.setSortFilter("下载量从高到低", "下载量从低到高");
        mSortWithDownloadingWindow.setSortListener(new SortMenuWindow.SortMotherdListener() {

            @Override
            public void onSortAdd(boolean direcTion) {// false 升序 true降序
                if (direcTion) sortFillter = 2;
                else sortFillter = 1;
                downloadDetail.refresh();
            }
        });
        mSortWithDownloadingWindow.setCloseListener(new SortMenuWindow.CloseListener() {


            @Override
            public void onClose() {
                id_sort.setChecked(false);
            }
        });
        mSortWithPageCountWindow = new SortMenuWindow(getActivity());
        mSortWithPageCountWindow.setSortFilter("篇幅从高到低", "篇幅从低到高");
        mSortWithPageCountWindow.setSortListener(new SortMenuWindow.SortMotherdListener() {

            @Override
            public void onSortAdd(boolean direcTion) {// false 升序 true降序
                if (direcTion) sortFillter = 4;
                else sortFillter = 3;
                downloadDetail.refresh();
            }
        });
        mSortWithPageCountWindow.setCloseListener(new SortMenuWindow.CloseListener() {


            @Override
            public void onClose() {
                id_sort1.setChecked(false);
            }
        });
        mSortWithPriceWindow = new SortMenuWindow(getActivity());
        mSortWithPriceWindow.setSortFilter("价格从高到低", "价格从低到高");
        mSortWithPriceWindow.setSortListener(new SortMenuWindow.SortMotherdListener() {

            @Override
            public void onSortAdd(boolean direcTion) {// false 升序 true降序
                if (direcTion) sortFillter = 6;
                else sortFillter = 5;
                downloadDetail.refresh();
            }
        });
        mSortWithPriceWindow.setCloseListener(new SortMenuWindow.CloseListener() {


            @Override
            public void onClose() {
                id_sort2.setChecked(false);
            }
        });
    }

    /**
     * Loads the children (category 0) of the selected top category for the big row, then chains
     * requestByCommpanyClass to append a second group before the row is filled.
     */
    private void requestBigCategory(final long id, final int pPosition) {
        if(id == 0) return;
        Map<String, Object> params1 = new HashMap<String, Object>();
        params1.put("parentId", id);
        params1.put("category", 0);
        HomeDao.getContractCategory(params1, new UIHandler<String>() {
            @Override
            public void onError(Result<String> error) {
                cancelLoading();
                showToast(error.getMsg());
            }

            @Override
            public void onSuccess(Result<String> success) throws Exception {
                // The second request is started before this handler parses and stores the first
                // group; the category 1 handler then appends to bigContractCategories and fills
                // the row from it.
                requestByCommpanyClass(id,pPosition);
                cancelLoading();
                JSONObject object = new JSONObject(success.getData());
                String data = object.optString("d");
                ContractCategoreEntity contractCategoreEntity = new ContractCategoreEntity();
                contractCategoreEntity.setId(0);
                contractCategoreEntity.setClassificationName("全部");
                List<ContractCategoreEntity> newList = new ArrayList<>();
                newList.add(contractCategoreEntity);
                // Because "全部" is always added first, newList is never empty, so after this
                // handler bigContractCategories holds exactly one group, with index 0 meaning
                // "全部".
                newList.addAll(GsonUtil.parseArray(data, ContractCategoreEntity.class));
                bigContractCategories.clear();
                if(newList.size()>0) bigContractCategories.add(newList);
            }
        });
    }
    /**
     * Requests the category 1 list for the big row. A non-empty reply is appended to
     * bigContractCategories as a second group, and the row is then filled from one or both groups;
     * pPosition decides the parentId.
     */
    private void requestByCommpanyClass(final long id, final int pPosition) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> params1 = new HashMap<String, Object>();
        long newId;
        // For the top tab at index 1 the parentId is 0 instead of that tab's id; for example, tab
        // 2 with id 15 sends parentId=15, while tab 1 sends parentId=0 whatever its id is.
        if(pPosition == 1) newId = 0;
        else newId = id;
        params1.put("parentId", newId);
        params1.put("category", 1);
        HomeDao.getContractCategory(params1, new UIHandler<String>() {
            @Override
            public void onError(Result<String> error) {
                cancelLoading();
                showToast(error.getMsg());
            }

            @Override
            public void onSuccess(Result<String> success) throws Exception {
                showSortLayout(false);
                cancelLoading();
                JSONObject object = new JSONObject(success.getData());
                String data = object.optString("d");
                List<ContractCategoreEntity> newList = new ArrayList<>();
                // An empty reply adds nothing, so the row falls back to the single group built by
                // requestBigCategory.
                if(GsonUtil.parseArray(data,ContractCategoreEntity.class).size()>0) {
                    newList.addAll(GsonUtil.parseArray(data,ContractCategoreEntity.class));
                    bigContractCategories.add(newList);
                }
                // With two groups the row uses setData2 to show both; with one group it shows just
                // the "全部"-first children list; an empty list only shows a toast.
                if(bigContractCategories.size()>0){
                    if(bigContractCategories.size() >= 2){
                        setData2Big(bigContractCategories);
                    }else{
                        setDataBig(bigContractCategories.get(0));
                    }
                }else{
                    showToast("查找大分类失败");
                }
                canSelecteBigC = true;
            }
        });
    }
    /**
     * Fills the small row with the children (category 0) of a big category; id 0, the big "全部"
     * entry, loads nothing and leaves the row as the big listener set it.
     */
    private void requestSmallCategore(long id){
        if(id == 0) return;
        Map<String, Object> params1 = new HashMap<>();
        params1.put("parentId", id);
        params1.put("category", 0);
        HomeDao.getContractCategory(params1, new UIHandler<String>() {
            @Override
            public void onError(Result<String> error) {
                cancelLoading();
                showToast(error.getMsg());
            }

            @Override
            public void onSuccess(Result<String> success) throws Exception {
                cancelLoading();
                // The sort bar is shown here because a small-row load only follows a real
                // big-category pick, which is already in vertical mode.
                showSortLayout(true);
                JSONObject object = new JSONObject(success.getData());
                String data = object.optString("d");
                smallContractCategories.clear();
                smallContractCategories.addAll(GsonUtil.parseArray(data,ContractCategoreEntity.class));
                // "全部" with id 0 is prepended only when real children exist, so an empty reply
                // hides the row instead of showing a lone "全部".
                if(smallContractCategories.size()>0){
                    ContractCategoreEntity contractCategoreEntity = new ContractCategoreEntity();
                    contractCategoreEntity.setId(0);
                    contractCategoreEntity.setClassificationName("全部");
                    smallContractCategories.add(0,contractCategoreEntity);
                    canSlecteSmallC = true;
                    small_category.setVisibility(View.VISIBLE);
                    small_category.setEnabled(true);
                }else{
                    small_category.setVisibility(View.GONE);
                }
                // Called even for an empty list, so entries from the previous big category never
                // remain in the row.
                setDataSmall(smallContractCategories);
            }
        });
    }

    /**
     * Looks up the views, wires the title-bar clicks and the sort toggles to this fragment, and
     * builds the adapter. The adapter gets the root view and the bottom bar before being attached.
     */
    private void init(View view) {
        //返回
        view.findViewById(R.id.common_title_back_img).setOnClickListener(this);
        //分类
        view.findViewById(R.id.category_text).setOnClickListener(this);
        //搜索
        view.findViewById(R.id.search_text).setOnClickListener(this);
        view.findViewById(R.id.search_img).setOnClickListener(this);

        bottomShoppingBarLayout = (BottomShoppingBarLayout) view.findViewById(R.id.bottom_shopping_bar);
        downloadDetail = (HuntRecyclerPullToRefreshDefault) view.findViewById(R.id.contract_download_detail_hl);
        // Zero-height transparent divider, so the adapter's own item layouts provide all spacing.
        downloadDetail.setDivider(R.dimen.zero,R.color.transparent);
        contractListAdapter = new ContractListAdapter(getContext());
        contractListAdapter.setRootView((ViewGroup) view);
        contractListAdapter.setBottomShoppingBarLayout(bottomShoppingBarLayout);
        downloadDetail.setAdapter(contractListAdapter);
        all_category = (ListSelectHorView) view.findViewById(R.id.all_category);
        big_category = (ListSelectHorView) view.findViewById(R.id.big_category);
        small_category = (ListSelectHorView) view.findViewById(R.id.small_category);
        layout_sort = view.findViewById(R.id.layout_sort);
        //下载量排序
        id_sort = (CompoundTextView) view.findViewById(R.id.id_sort);
        /** 篇幅 */
        id_sort1 = (CompoundTextView) view.findViewById(R.id.id_sort1);
        /** 价格 */
        id_sort2 = (CompoundTextView) view.findViewById(R.id.id_sort2);
        //初始化可点立
        id_sort.setOnCheckedChangeListener(this);
        id_sort1.setOnCheckedChangeListener(this);
        id_sort2.setOnCheckedChangeListener(this);
        // The shopping bar starts hidden but, being INVISIBLE rather than GONE, keeps its space in
        // the layout.
        showBottomShoppingCarBar(false);
    }
    private void showBottomShoppingCarBar(boolean isShow) {
        ViewUtils.visibility(bottomShoppingBarLayout, isShow ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * The sort bar uses GONE, so hiding it lets the list move up into its space.
     */
    private void  showSortLayout(boolean isShow){
        ViewUtils.visibility(layout_sort,isShow?View.VISIBLE:View.GONE);
    }
    /**
     * currentShowType selects both the request in onLoadData and the parser in the result
     * callback, so these two must always be changed together with the matching ids.
     */
    private final int TYPE_LIST_HOR = 0x11;
    private final int TYPE_LIST_VER = 0x12;
    private int currentShowType = TYPE_LIST_HOR;
    /**
     * Registers how a page is requested and how a reply is parsed. Both callbacks branch on
     * currentShowType, so a mode switch only takes effect on the next refresh.
     */
    private void initPushRefresh() {
        downloadDetail.setCallback(new HuntRecyclerPullToRefreshDefault.HuntPullToRefreshCallback() {

            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<String> handler) {
                if (currentShowType == TYPE_LIST_HOR){
                    // The grouped overview allows only pull-down refresh, because it never loads
                    // further pages.
                    downloadDetail.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // With no top category (mAllId is 0 for "全部") the general overview request is
                    // made with no parameters at all, not even the page number.
                    if (mAllId <= 0) {
                        Map<String, Object> params = new HashMap<>();
                        HomeDao.getContractListHor(params,handler);
                    }else{
                        Map<String, Object> params = new HashMap<>();
                        params.put("documentId", mAllId);
                        params.put("p", pageNo);
                        // The overview for one top category always asks for 3 items per list,
                        // whatever page size the list widget passes in.
                        params.put("l", 3);
                        HomeDao.getContractSearchListHor(params,handler);
                    }
                }else if(currentShowType == TYPE_LIST_VER){
                    Map<String, Object> params = new HashMap<>();
                    params.put("p", pageNo);
                    params.put("l", pageSize);
                    params.put("documentId", mId);
                    // The sort code is sent only when one was chosen; a category change resets it
                    // to 0, so a new category always starts unsorted.
                    if(sortFillter>0) {
                        params.put("s", sortFillter);
                    }
                    HomeDao.getContractListVer(params,handler);
                    // Pull-up is enabled here so the vertical list can load further pages;
                    // onSuccess calls addPage after each successful page.
                    downloadDetail.setMode(PullToRefreshBase.Mode.BOTH);
                }

            }
        });
        downloadDetail.setResultCallback(new HuntRecyclerPullToRefreshDefault.RefreshResultCallback() {

            @Override
            public void onSuccess(Result<String> success, boolean isRefresh) {
                // The reply shape differs by mode: horizontal expects "d" as either an array of
                // sections or a single object with three lists, vertical expects "d" as an array
                // whose first element holds contractList.
                if(currentShowType == TYPE_LIST_HOR){
                    try {
                        JSONObject object = new JSONObject(success.getData());
                        String data = object.optString("d");
                        if(data!=null){
                            // The general overview reply is an array of sections. An empty or
                            // missing array leaves the adapter untouched, and no empty state is
                            // shown.
                            if(mAllId <= 0) {
                                List<ContractCategoryDetailEntity> contractCategoryDetailEntities = GsonUtil.parseArray(data, ContractCategoryDetailEntity.class);
                                if (contractCategoryDetailEntities != null && contractCategoryDetailEntities.size() > 0) {
                                    downloadDetail.setSuccessState();
                                    if(isRefresh) contractListAdapter.clear();
                                    List<ContractCategoryDetailEntity> contractCategoryDetailEntitiesNew1 = new ArrayList<>();
                                    for(int i=0 ; i<contractCategoryDetailEntities.size();i++){
                                        ContractCategoryDetailEntity contractCategoryDetailEntity1 = contractCategoryDetailEntities.get(i);
                                        // Each section title gets the "热门" prefix, and sections
                                        // without contracts are dropped so no empty headings
                                        // appear.
                                        contractCategoryDetailEntity1.setClassificationName("热门"+contractCategoryDetailEntity1.getClassificationName());
                                        if(contractCategoryDetailEntity1.getContractList()!=null && contractCategoryDetailEntity1.getContractList().size()>0) {
                                            contractCategoryDetailEntitiesNew1.add(contractCategoryDetailEntity1);
                                        }
                                    }
                                    contractListAdapter.addTypeContract(contractCategoryDetailEntitiesNew1);
                                }
                                contractListAdapter.setShowMore(false);
                            }else{
                                List<ContractCategoryDetailEntity> contractCategoryDetailEntitiesNew = new ArrayList<>();
                                // For one top category, the reply is a single object whose three
                                // lists become up to three sections, in the fixed order 热门, 最新,
                                // 推荐.
                                ContractCategoryDetailEntity1 contractCategoryDetailEntity = GsonUtil.fromJson(data, ContractCategoryDetailEntity1.class);
                                if(contractCategoryDetailEntity!=null){
                                    downloadDetail.setSuccessState();
                                    if(isRefresh) contractListAdapter.clear();
                                    //热门
                                    if(contractCategoryDetailEntity.getGreatContractList()!=null
                                            && contractCategoryDetailEntity.getGreatContractList().size()>0) {
                                        ContractCategoryDetailEntity contractCategoryDetailEntity1 = new ContractCategoryDetailEntity();
                                        // The title is the prefix plus the selected top tab's text
                                        // with any "[img]" marker stripped; for example, a tab
                                        // reading "劳动[img]" gives "热门劳动".
                                        contractCategoryDetailEntity1.setClassificationName("热门"+all_category.radioTextView(pPoistion).replace("[img]", ""));
                                        contractCategoryDetailEntity1.setContractList(contractCategoryDetailEntity.getGreatContractList());
                                        contractCategoryDetailEntitiesNew.add(contractCategoryDetailEntity1);
                                    }
                                    //最新
                                    if(contractCategoryDetailEntity.getOnlineContractList()!=null
                                            && contractCategoryDetailEntity.getOnlineContractList().size()>0) {
                                        ContractCategoryDetailEntity contractCategoryDetailEntity2 = new ContractCategoryDetailEntity();
                                        contractCategoryDetailEntity2.setClassificationName("最新"+all_category.radioTextView(pPoistion).replace("[img]", ""));
                                        contractCategoryDetailEntity2.setContractList(contractCategoryDetailEntity.getOnlineContractList());
                                        contractCategoryDetailEntitiesNew.add(contractCategoryDetailEntity2);
                                    }
                                    //推荐
                                    if(contractCategoryDetailEntity.getRecommendContractList()!=null
                                            && contractCategoryDetailEntity.getRecommendContractList().size()>0) {
                                        ContractCategoryDetailEntity contractCategoryDetailEntity3 = new ContractCategoryDetailEntity();
                                        contractCategoryDetailEntity3.setClassificationName("推荐"+all_category.radioTextView(pPoistion).replace("[img]", ""));
                                        contractCategoryDetailEntity3.setContractList(contractCategoryDetailEntity.getRecommendContractList());
                                        contractCategoryDetailEntitiesNew.add(contractCategoryDetailEntity3);
                                    }
                                    // When all three lists are empty, the empty state is shown
                                    // only on the first page, so an existing list is not replaced
                                    // by the error view.
                                    if(contractCategoryDetailEntitiesNew.size()>0)contractListAdapter.addTypeContract(contractCategoryDetailEntitiesNew);
                                    else {
                                        if (downloadDetail.isFirstPage()) {
                                            downloadDetail.setNodataText("当前数据为空");
                                            downloadDetail.setErrorState();
                                        }
                                    }

                                }else {
                                    if (downloadDetail.isFirstPage()) {
                                        downloadDetail.setNodataText("当前数据为空");
                                        downloadDetail.setErrorState();
                                    }
                                }
                                // The horizontal view never offers a "more" footer, since it has
                                // no paging.
                                contractListAdapter.setShowMore(false);
                            }
                        }else{
                            if (downloadDetail.isFirstPage()) {
                                downloadDetail.setNodataText("当前数据为空");
                                downloadDetail.setErrorState();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (downloadDetail.isFirstPage()) {
                            downloadDetail.setNodataText(e.getMessage());
                            downloadDetail.setErrorState();
                        }
                    }
                }else{
                    try {
                        JSONObject object = new JSONObject(success.getData());
                        // A missing "d", an empty array or a non-object first element makes this
                        // fail; JSON errors land in the catch below, which shows the message only
                        // on the first page.
                        JSONArray d = object.getJSONArray("d");
                        JSONObject data = (JSONObject) d.get(0);
                        //普通字符串数据
                        String recordJson = data.optString("contractList");
                        if(!TextUtils.isEmpty(recordJson)){
                            List<ContractDetail> contractDetails = GsonUtil.parseArray(recordJson, ContractDetail.class);
                            if (contractDetails != null && contractDetails.size() > 0) {
                                downloadDetail.setSuccessState();
                                if(isRefresh) contractListAdapter.clear();
                                contractListAdapter.addListContract(contractDetails);
                                // "t" is the server's total count and decides paging; for example,
                                // with t=25 and 10 per page, 10 and then 20 loaded items keep
                                // "more" on, and at 25 it turns off.
                                int total = object.getInt("t");
                                contractListAdapter.setShowMore(total > contractListAdapter.getDataSize());
                                if(!isRefresh){
                                    // The "no more data" toast appears only on a load-more that
                                    // reaches the total, never on a pull-down refresh.
                                    if(total <= (contractListAdapter.getDataSize())){
                                        showToast("没有更多数据了...");
                                    }
                                }
                                // The page counter advances only after a non-empty page, so an
                                // empty or failed load retries the same page next time.
                                downloadDetail.addPage();
                            }else{
                                if (downloadDetail.isFirstPage()) {
                                    downloadDetail.setNodataText("当前数据为空");
                                    downloadDetail.setErrorState();
                                }
                            }
                        }else{
                            if (downloadDetail.isFirstPage()) {
                                downloadDetail.setNodataText("当前数据为空");
                                downloadDetail.setErrorState();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (downloadDetail.isFirstPage()) {
                            downloadDetail.setNodataText(e.getMessage());
                            downloadDetail.setErrorState();
                        }
                    }
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen redraws the items, calls changeCountAndCost on the adapter, and
        // reloads the list with the current filters and sort.
        if(contractListAdapter!=null) {
            contractListAdapter.notifyDataSetChanged();
            contractListAdapter.changeCountAndCost();
        }
        if(downloadDetail!=null) {
            downloadDetail.refresh();
        }
    }
    @Override
    public void onDismiss() {
        // Dismissing any popup resets all three sort arrows, since only one sort window is open at
        // a time.
        id_sort.setChecked(false); // 重置箭头为朝下
        id_sort1.setChecked(false);
        id_sort2.setChecked(false);
    }
    /**
     * 选中一个之后回调
     */
    @Override
    public void onCheckedChanged(CompoundTextView view, boolean checked) {
        // Only the check event opens a window; unchecking comes from the close listeners and
        // onDismiss, so reacting to it would reopen the popup.
        if(!checked) return;
        switch (view.getId()) {
            case R.id.id_sort:
                mSortWithDownloadingWindow.showWindow(view);
                break;
            case R.id.id_sort1:
                mSortWithPageCountWindow.showWindow(view);
                break;
            case R.id.id_sort2:
                mSortWithPriceWindow.showWindow(view);
                break;
            // Refuses a check on the small row while its categories have not loaded, by
            // immediately unchecking it.
            case R.id.small_category:
                if(!canSlecteSmallC){
                    view.setChecked(false);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // The category and search buttons open the same search fragment on the host, with true for
        // the category entry and false for search, and only when the host is ContractListActivity.
        switch (v.getId()){
            case R.id.common_title_back_img:
                getActivity().finish();
                break;
            case R.id.category_text:
                if(getActivity() != null && getActivity() instanceof ContractListActivity) {
                    ((ContractListActivity) getActivity()).showContractSearchFragment(true);
                }
                break;
            case R.id.search_img:
            case R.id.search_text:
                if(getActivity() != null && getActivity() instanceof ContractListActivity) {
                    ((ContractListActivity) getActivity()).showContractSearchFragment(false);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Must run after layoutInit, because it uses all_category. It inserts "全部" with id 0 at index
     * 0 of the caller's own list, so each call adds another entry; the id 0 is what makes
     * requestBigCategory skip loading and onLoadData use the general overview.
     */
    public void setMainMenuDatas(List<ContractCategoreEntity> contractTools) {
        this.contractTools = contractTools;
        ContractCategoreEntity contractCategoreEntity = new ContractCategoreEntity();
        contractCategoreEntity.setClassificationName("全部");
        contractCategoreEntity.setId(0);
        this.contractTools.add(0,contractCategoreEntity);
        all_category.setData(this.contractTools);
    }
    /**
     * Fills the big row from a single group, used when only the "全部"-first children list is
     * available.
     */
    public void setDataBig(List<ContractCategoreEntity> contractTools) {
        big_category.setData(contractTools);
    }
    private void setDataSmall(List<ContractCategoreEntity> contractTools) {
        small_category.setData(contractTools);
    }
    /**
     * Fills the big row from both groups at once through setData2, used when the category 1
     * request returned entries.
     */
    private void setData2Big(List<List<ContractCategoreEntity>> contractTools) {
        big_category.setData2(contractTools);
    }
}
