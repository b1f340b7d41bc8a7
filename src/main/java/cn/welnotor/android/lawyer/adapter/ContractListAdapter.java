/*
 * Turns contract data into rows of a RecyclerView: category strips, rows holding two contracts
 * each, an optional search-count header and a "load more" footer. Each row is a ContractFrame
 * carrying only a type, while the real data sits in two parallel lists (typeContract and
 * listContract) that convert() reads by the row's layout position. The add methods keep the footer
 * last by inserting new rows just before it. Cart toggles from the contract cells, the bottom cart
 * bar and the cart popup all end in changeCountAndCost() plus a full refresh. A bottom bar must be
 * attached through setBottomShoppingBarLayout() before any of these cart paths run.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractDetailNewsActivity;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dialog.ShoppingTrolleyWindowManager;
import cn.welnotor.android.lawyer.entity.ContractCategoryDetailEntity;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.entity.ContractFrame;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.ShoppingCarAimationManager;
import cn.welnotor.android.lawyer.util.ShoppingCarDataManager;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.view.BottomShoppingBarLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler for cells and the bottom bar, and as the animation-end callback,
 * so cart state changes from every source come back through this one object.
 */
public class ContractListAdapter extends QuickWithPositionAdapter<ContractFrame> implements BaseQuickWithPositionAdapter.OnItemClickListener, ShoppingCarAimationManager.AnimationEndCallBack{

    private boolean isHead;
    /**
     * Running total of items passed to the add methods, not of rows; reset only by the two clear
     * methods.
     */
    private int dataSize;
    /**
     * When non-empty, contract titles are drawn with this text highlighted; when empty, titles are
     * shown as plain text.
     */
    private CharSequence searchKey;
    /**
     * Set only by addListContract1; neither clear method resets it.
     */
    private boolean isSearch;//用来判断是否在搜索状态的。
    /**
     * Number shown in the search header row; changing it needs a refresh of row 0.
     */
    private int matchCount;
    /* 底部选择视图 */
    private BottomShoppingBarLayout bottomShoppingBarLayout;
    /**购物车动画**/
    private ShoppingCarAimationManager shoppingCarAimationManager;

    /** 购物车信息数据变化监听器 **/
    private ShoppingTrolleyWindowManager.ShoppingCarDatasChangeListener datasChangeListener = new ShoppingTrolleyWindowManager.ShoppingCarDatasChangeListener() {
        @Override
        public void onCarDatasChange() {
            // Recomputes the bar's totals first, then rebinds every row so each cart icon re-reads
            // its selected state.
            changeCountAndCost();
            notifyDataSetChanged();
        }
    };


    /**
     * Passed on to every category strip's inner adapter when it is bound, so this must be set
     * before those rows are bound.
     */
    public ViewGroup mRootView;
    private List<ContractDetail> listContract = new ArrayList<>();
    private List<ContractCategoryDetailEntity> typeContract = new ArrayList<>();
    public CharSequence getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(CharSequence searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Refreshes both ends of the list, row 0 (the header when present) and the last row (the
     * footer).
     */
    public void setShowMore(boolean showMore,int matchCount) {
        this.showMore = showMore;
        this.matchCount = matchCount;
        this.notifyItemChanged(0);
        this.notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Only row 0 is refreshed, so this has a visible effect only when row 0 is the search header.
     */
    public void setShowHead(int matchCount) {
        this.matchCount = matchCount;
        this.notifyItemChanged(0);
    }

    /**
     * The footer is always the last row, so only that position needs rebinding.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        this.notifyItemChanged(getItemCount() - 1);
    }

    /**
     * True shows the "load more" text in the footer, false shows the end-of-list text.
     */
    private boolean showMore = true;

    public int getDataSize() {
        return dataSize;
    }

    /**
     * With clearType both backing lists are cleared, otherwise only listContract. super.clear()
     * drops every row and dataSize is reset.
     */
    public void clear(boolean clearType){
        dataSize = 0;
        if(clearType){
            typeContract.clear();
            listContract.clear();
        }else {
            listContract.clear();
        }
        super.clear();

    }
    /**
     * Unlike clear(false), this also drops the category data, so rows and both backing lists are
     * empty afterwards.
     */
    @Override
    public void clear() {
        super.clear();
        dataSize = 0;
        if(listContract != null && listContract.size() > 0){
            listContract.clear();
        }
        if(typeContract != null && typeContract.size() > 0){
            typeContract.clear();
        }
    }

    /**
     * Each category becomes one type-1 row, and the entity is appended to typeContract in the same
     * order, so row position and typeContract index stay paired.
     */
    public void addTypeContract(List<ContractCategoryDetailEntity> data) {
        dataSize += data.size();
        // The footer is created only when the adapter holds no rows, so it is added once and stays
        // last.
        if(getAll().size() == 0){
           this.add(ContractFrame.newFrameItem(3));// 底部条目
        }
        List<ContractFrame> listFrame = new ArrayList<>();
        for (ContractCategoryDetailEntity d:data
                ) {
            listFrame.add(ContractFrame.newFrameItem(1));// 分类条目
            typeContract.add(d);
        }
        // Inserting at size-1 puts the new rows just before the footer added above.
        addAll(getAll().size()-1,listFrame);
    }


    /**
     * Appends contracts to listContract and adds only as many type-2 rows as the new total needs,
     * keeping the footer last.
     */
    public void addListContract(List<ContractDetail> list) {
        //新添加进来的合同列表
        dataSize += list.size();
        // The footer is added even for an empty list, so an empty first page still shows the
        // footer row.
        if(getAll().size() == 0){
           this.add(ContractFrame.newFrameItem(3));
        }
        // dataSize is already updated, but an empty list adds no contracts and no rows.
        if(list.size() == 0){
            return;
        }
        // unpaired is 1 when the last existing row holds only a left contract. The first new contract
        // fills that row's empty right slot, so it is not counted when working out new rows.
        int unpaired = listContract.size()%2;
        listContract.addAll(list);
        List<ContractFrame> listFrame = new ArrayList<>();
        int listSize;
        int page;
        // 每行显示两个合同
        listSize = list.size() - unpaired;
        // Rows needed is listSize rounded up to pairs. With 3 existing contracts (unpaired 1) and 4 new
        // ones, listSize is 3 and page is 1 + 1 = 2, giving 4 rows for 7 contracts. Adding 1 to an
        // odd count gives page 0.
        page = listSize==0?0:(listSize>>1)+listSize%2;
        for (int i = 0; i < page ; i ++ ){
            listFrame.add(ContractFrame.newFrameItem(2));
        }
        // New contract rows go in front of the footer row.
        addAll(getAll().size() - 1, listFrame);
    }

    /**
     * Same pairing as addListContract, for search results, and it turns search mode on for later
     * row binding.
     */
    public void addListContract1(List<ContractDetail> list,boolean isHead) {
        //搜索新添加进来的合同列表
        isSearch = true;
        dataSize += list.size();
        // On a fresh adapter the header, when requested, is added before the footer, so the header
        // sits at row 0 and the footer right after it.
        if(getAll().size() == 0){
            if(isHead) {
                this.add(ContractFrame.newFrameItem(4));// 头部条目
            }
            this.add(ContractFrame.newFrameItem(3));
        }
        // An empty result still leaves the header and footer in place.
        if(list.size() == 0){
            return;
        }
        // Uses the same pairing arithmetic as addListContract, so a half-filled last row takes the
        // first new contract.
        int unpaired = listContract.size()%2;
        listContract.addAll(list);
        List<ContractFrame> listFrame = new ArrayList<>();
        int listSize;
        int page;
        listSize = list.size() - unpaired;
        page = listSize==0?0:(listSize>>1)+listSize%2;

        for (int i = 0; i < page ; i ++ ){
            listFrame.add(ContractFrame.newFrameItem(2));
        }
        addAll(getAll().size() - 1, listFrame);
    }

    /**
     * Unlike the other add methods, no footer is created here.
     */
    public void addListContractLegal(List<ContractDetail> list) {
        //新添加进来的合同列表
        dataSize += list.size();
        // Row count comes from the same pairing arithmetic as addListContract.
        int unpaired = listContract.size()%2;
        listContract.addAll(list);
        List<ContractFrame> listFrame = new ArrayList<>();
        int listSize;
        int page;
        listSize = list.size() - unpaired;
        page = listSize==0?0:(listSize>>1)+listSize%2;
        for (int i = 0; i < page ; i ++ ){
            listFrame.add(ContractFrame.newFrameItem(2));
        }
        // Rows are appended at the very end, not in front of a footer.
        addAll(getAll().size(), listFrame);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public ContractListAdapter(Context context) {
        // The frame's item type is used directly as the view type, and each type has its own
        // layout.
        super(context, new MultiItemTypeSupport<ContractFrame>() {
            @Override
            public int getItemViewType(int position, ContractFrame item) {
                return item.getItemType();
            }
            @Override
            public int getLayoutId(int viewType) {
                // Any type other than 1 to 4 falls back to the single-contract layout, which
                // convert() fills in its last branch.
                switch (viewType) {
                    case 1:
                        return R.layout.layout_contract_type_item;
                    case 2:
                        return R.layout.layout_contract_tow_item;
                    case 3:
                        return R.layout.layout_contract_list_foot;
                    case 4:
                        return R.layout.layout_contract_list_count;
                }
                return R.layout.layout_contract_detail_right;
            }
        });

    }

    @Override
    protected void convert(BaseAdapterHelper helper, ContractFrame item, int position) {

        // Picks the binder by row type; the data for contract and category rows is looked up by
        // layout position, not taken from the frame.
        if (item.getItemType() == 1) {
            setTypeContract(helper);
        } else if (item.getItemType() == 2) {
            setListContract(helper);
        } else if (item.getItemType() == 3) {
            TextView tv =  helper.getView(R.id.foot_text);
            // The footer text follows showMore, so setShowMore only has to refresh this row.
            tv.setText(showMore ? "上滑加载更多" : "已经底部了");
        } else if (item.getItemType() == 4) {
            TextView tv =  helper.getView(R.id.head_text);
            // matchCount is the match count shown in the header, with the count part highlighted.
            tv.setText(SpannUtil.indexOfColor("共有" + matchCount +"条符合搜索条件", matchCount +"条", "#ff6600"));
        } else {

            TextView title = helper.getView(R.id.contrtact_download_title);
            TextView count = helper.getView(R.id.contract_download_count);
            TextView content = helper.getView(R.id.contract_download_content);
            // For this layout the layout position is used directly as the listContract index, one
            // contract per row.
            ContractDetail contractDetail = listContract.get(helper.getLayoutPosition());
            title.setText(TextUtils.isEmpty(contractDetail.getName()) ? "" : contractDetail.getName());
            count.setText(contractDetail.getDownloadRate()== 0 ? "0次" : contractDetail.getDownloadRate()+"次");
            content.setText(!TextUtils.isEmpty(contractDetail.getOverview()) ? contractDetail.getOverview() : "");

        }

    }

    /**
     * Fills one category row with a horizontal strip of its contracts, taken from typeContract at
     * this row's layout position.
     */
    private void setTypeContract(BaseAdapterHelper helper) {
        //处理分类下水平排列的合同列表
        TextView groupTitle = helper.getView(R.id.contract_recycler_title);
        groupTitle.setFocusable(true);
        RecyclerView recyclerView = helper.getView(R.id.contract_recycler);
        // The inner adapter is created only on the first bind of a view; on recycled views it is
        // reused and only its contents are replaced.
        if (recyclerView.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(new ContractTypeListAdapter(context));
        }
        ContractTypeListAdapter adapter1 = ((ContractTypeListAdapter) recyclerView
                .getAdapter());
        //添加子条目，子条目点击监听
        adapter1.setOnItemClickListener(this);
        // Clearing before addAll stops contracts from a previously bound category from staying in
        // a recycled strip.
        adapter1.clear();
        adapter1.setRootView(mRootView);// 添加rootView 为了进行动画
        adapter1.setBottomShoppingBarLayout(bottomShoppingBarLayout);// 添加bottomShoppingBarLayout
        adapter1.setDatasChangeListener(datasChangeListener);// 添加购物车信息监听器
        // A category with a null contract list shows an empty strip.
        if(typeContract.get(helper.getLayoutPosition()).getContractList() != null){
            adapter1.addAll(typeContract.get(helper.getLayoutPosition()).getContractList());
        }

        // A null category name shows a single space.
        groupTitle.setText(typeContract.get(helper.getLayoutPosition()).getClassificationName() == null ? " " : typeContract.get(helper.getLayoutPosition()).getClassificationName());

    }

    /**
     * Maps the row's layout position to a pair of contracts, the left at index 2p and the right at
     * 2p+1.
     */
    private void setListContract(BaseAdapterHelper helper) {
        int position;
        if(isSearch && getAll().get(0).getItemType() == 4){
	    // In search mode with a header, row 0 is the header, so contract rows are shifted back by one
	    // before doubling. The header row itself maps to index 0.
	    int childPosition = helper.getLayoutPosition() - 1;
            if(childPosition <0){
                position = 0;
            }else {
                position = 2 * (helper.getLayoutPosition() - 1);
            }
        }else{
            // Without a header, row 0 shows contracts 0 and 1, and row 3 shows 6 and 7.
            position = 2 * helper.getLayoutPosition();
        }
        // The left slot is always filled, so the computed index must be inside listContract.
        setContractItem(helper, listContract.get(position), position);
        // With 7 contracts, row 3 gives index 6, which is not below 6, so the right slot is
        // hidden.
        if (position < listContract.size() - 1) {
            setContractItem1(helper, listContract.get(position += 1), position);
            ViewUtils.visibility(helper.getView(R.id.contract_layout1), View.VISIBLE);
        } else {
            // The listener is removed as well, so the hidden cell cannot react to a click.
            helper.getView(R.id.contract_layout1).setOnClickListener(null);
            ViewUtils.visibility(helper.getView(R.id.contract_layout1), View.INVISIBLE);
        }

    }

    /**
     * 设置item数据
     *
     * @param helper 当前的view holder
     * @param item   当前的合同数据
     */
    private void setContractItem(BaseAdapterHelper helper, ContractDetail item, int pos) {
        // The same contract index is bound to both the whole cell and its cart button, so onClick
        // can tell which contract was tapped and what was tapped.
        ViewUtils.setClick(helper.getView(R.id.contract_layout), pos, this);

        // Paid contracts show the bought icon and lose their cart listener, so they cannot be put
        // in the cart from this cell.
        if(item.isPaid()){
            ((ImageView) helper.getView(R.id.add_ship)).setImageResource(R.drawable.a_01yigoumai);
            helper.getView(R.id.add_ship).setOnClickListener(null);
        }else {
            ((ImageView) helper.getView(R.id.add_ship)).setImageResource(R.drawable.list_add_shoppingcar_selector);
            ViewUtils.setClick(helper.getView(R.id.add_ship), pos, this);
            // 如果是单个合同购物车中有的，则要勾选购物车图标
            helper.getView(R.id.add_ship).setSelected(ShoppingCarDataManager.getManager(getContext()).isHasAddShoppingCar(item));
        }

        ImageView image = helper.getView(R.id.contract_image);
        TextView title = helper.getView(R.id.contract_title);
        TextView price = helper.getView(R.id.contract_price);
        TextView priceYuan = helper.getView(R.id.contract_price_yuan);
        TextView page = helper.getView(R.id.contract_page);
        TextView down = helper.getView(R.id.contract_down);

        // With no search key, recommended contracts get an icon placed before the title; with a
        // key, the key is highlighted in the title.
        if (TextUtils.isEmpty(searchKey)) {
            if(item.isRecommend()){
                title.setText(SpannUtil.insertDrawable(context,R.drawable.a_04tuijian,TextUtils.isEmpty(item.getName()) ? "" : item.getName()));

            }else {
                title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

            }
        } else {// 更新不同的关键字，使关键字高亮
            if(item.isRecommend()) {
                title.setText(SpannUtil.getContractTextStype(TextUtils.isEmpty(item.getName()) ? "" : item.getName(), searchKey.toString(), "#ff9802",getContext(),R.drawable.a_04tuijian));
            }else {
                title.setText(SpannUtil.getCommontTextStype(TextUtils.isEmpty(item.getName()) ? "" : item.getName(), searchKey.toString(), "#ff9802"));
            }
        }

        String imageUrl="";
        // getUri takes precedence over getImgUri, and with neither set imageUrl stays empty. The base
        // loses its last character before merging, and "/1.gif" is appended.
        if(item.getUri() == null){
            if(!TextUtils.isEmpty(item.getImgUri())){
                imageUrl = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.substring(0,UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.length()-1),item.getImgUri())+"/1.gif";
            }
        }else {
            imageUrl = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.substring(0,UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.length()-1),item.getUri())+"/1.gif";
        }
        // An empty URL is still passed to the loader, so the cell falls back to the image from the
        // display options.
        ImageLoader.getInstance().displayImage(
                imageUrl,
                image, ImageUtil.getDisplayImageOptions(R.drawable.jiazaishibai_xh));

        // Cost is shown with two decimals, for example 12.5 becomes ￥12.50.
        price.setText("￥" + new DecimalFormat("######0.00").format(item.getCost()));
        // This struck-through text is the cost times 100, truncated to an int, for example 12.5
        // gives ￥1250.
        priceYuan.setText("￥"+(int) (item.getCost() * 100.00));
        priceYuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        down.setText(item.getDownloadRate() + "人下载");
        page.setText(item.getPagenum() + "页");
    }

    /**
     * 设置item数据
     *
     * @param helper 当前的view holder
     * @param item   当前的合同数据
     */
    private void setContractItem1(BaseAdapterHelper helper, ContractDetail item, int pos) {

        // pos here is the right contract's own index, since the caller advanced it before passing
        // it, so the right cell's clicks open the right contract.
        ViewUtils.setClick(helper.getView(R.id.contract_layout1), pos, this);
        if(item.isPaid()){
            ((ImageView) helper.getView(R.id.add_ship1)).setImageResource(R.drawable.a_01yigoumai);
            helper.getView(R.id.add_ship1).setOnClickListener(null);
        }else {
            ((ImageView) helper.getView(R.id.add_ship1)).setImageResource(R.drawable.list_add_shoppingcar_selector);
            ViewUtils.setClick(helper.getView(R.id.add_ship1), pos, this);
            helper.getView(R.id.add_ship1).setSelected(ShoppingCarDataManager.getManager(getContext()).isHasAddShoppingCar(item));
        }

        ImageView image = helper.getView(R.id.contract_image1);
        TextView title = helper.getView(R.id.contract_title1);
        TextView price = helper.getView(R.id.contract_price1);
        TextView priceYuan = helper.getView(R.id.contract_price_yuan1);
        TextView page = helper.getView(R.id.contract_page1);
        TextView down = helper.getView(R.id.contract_down1);

        if (TextUtils.isEmpty(searchKey)) {
            if(item.isRecommend()){
                title.setText(SpannUtil.insertDrawable(context,R.drawable.a_04tuijian,TextUtils.isEmpty(item.getName()) ? "" : item.getName()));

            }else {
                title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

            }
        } else {// 更新不同的关键字，使关键字高亮
            if(item.isRecommend()) {
                title.setText(SpannUtil.getContractTextStype(TextUtils.isEmpty(item.getName()) ? "" : item.getName(), searchKey.toString(), "#ff9802",getContext(),R.drawable.a_04tuijian));
            }else {
                title.setText(SpannUtil.getCommontTextStype(TextUtils.isEmpty(item.getName()) ? "" : item.getName(), searchKey.toString(), "#ff9802"));
            }
        }

        String imageUrl="";
        // The image URL is built the same way as for the left cell.
        if(item.getUri() == null){
            if(!TextUtils.isEmpty(item.getImgUri())){
                imageUrl = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.substring(0,UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.length()-1),item.getImgUri())+"/1.gif";
            }
        }else {
            imageUrl = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.substring(0,UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.length()-1),item.getUri())+"/1.gif";
        }
        ImageLoader.getInstance().displayImage(
                imageUrl,
                image, ImageUtil.getDisplayImageOptions(R.drawable.jiazaishibai_xh));

        price.setText("￥"+new DecimalFormat("######0.00").format(item.getCost()));
        priceYuan.setText("￥"+(int) (item.getCost() * 100.00));
        priceYuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        down.setText(item.getDownloadRate() + "人下载");
        page.setText(item.getPagenum() + "页");

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Handles taps from contract cells, their cart buttons and the bottom bar's cart button,
     * telling them apart by view id.
     */
    @Override
    public void onClick(View view) {
        // The base handler runs first, before the id-specific handling below.
        super.onClick(view);

        //获取索引
        int position = (int) (view.getTag() == null ? 0 : view.getTag());

        switch (view.getId()) {
            case R.id.contract_layout:
                // Opens the detail screen with the contract id as a string, or "0" when the list
                // slot holds null.
                ContractDetail contract = listContract.get(position);
                getContext().startActivity(new Intent(getContext(), ContractDetailNewsActivity.class)
                        .putExtra("id" ,contract!=null ? (contract.getId()+""):"0"));

                break;
            case R.id.contract_layout1:
                ContractDetail contract1 = listContract.get(position);
                getContext().startActivity(new Intent(getContext(), ContractDetailNewsActivity.class)
                        .putExtra("id" ,contract1!=null ? (contract1.getId()+""):"0"));
                break;
            case R.id.add_ship:
                // 未登录用户，进入登录页面
                if(!LoginManager.getInstance().isLogin()){
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    return;
                }

                ContractDetail detail = listContract.get(position);
                if(detail.isPaid()){
                    return;// 已付款成功的，不添加到购物车中
                }

                // 未添加到购物车中，则添加，并显示底部的购物车视图，动画提示用户添加成功
                if(!ShoppingCarDataManager.getManager(getContext()).isHasAddShoppingCar(detail)){

                    // The bar is made visible before the cart changes so the animation has a
                    // visible target.
                    showBottomShoppingCarBar(true);// 显示底部的购物车视图
                    ShoppingCarDataManager.getManager(getContext()).addShoppingCar(detail);// 添加到购物车中
                    if (shoppingCarAimationManager != null) {
                        // Posting delays the animation until after this click has been handled,
                        // when the bar has already been set visible.
                        bottomShoppingBarLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                shoppingCarAimationManager.addCarViewAnimation(view, bottomShoppingBarLayout
                                        .getShoppingCarParent());
                            }
                        });
                    }

                }else{
                    // Removing does not post; the removal animation runs at once against the bar's
                    // cart and cost views.
                    ShoppingCarDataManager.getManager(getContext()).removeShoppingCar(detail);// 从购物车中移除
                    showBottomShoppingCarBar(true);// 显示底部的购物车视图
                    if (shoppingCarAimationManager != null) {
                        shoppingCarAimationManager.removeCarViewAnimation(bottomShoppingBarLayout.getShoppingCarParent(),
                                bottomShoppingBarLayout.getShoppingCoastText());
                    }
                }
                // The totals are updated right away, and again through onAnimationEndCallBack once
                // an animation finishes.
                changeCountAndCost();// 改变底部视图显示的价格总额
                // A full refresh is used because the same contract can also appear in a category
                // strip, whose icon must change too.
                notifyDataSetChanged();// 刷新列表
                break;

            case R.id.add_ship1:
                // 未登录用户，进入登录页面
                if(!LoginManager.getInstance().isLogin()){
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    return;
                }

                ContractDetail detail1 = listContract.get(position);
                if(detail1.isPaid()){
                    return;// 已付款成功的，不添加到购物车中
                }

                // 未添加到购物车中，则添加，并显示底部的购物车视图，动画提示用户添加成功
                if(!ShoppingCarDataManager.getManager(getContext()).isHasAddShoppingCar(detail1)){

                    // Same toggle as the left button, except that the contract is added before the
                    // bar is shown.
                    ShoppingCarDataManager.getManager(getContext()).addShoppingCar(detail1);// 添加到购物车中
                    showBottomShoppingCarBar(true);// 显示底部的购物车视图
                    if (shoppingCarAimationManager != null) {
                        bottomShoppingBarLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                shoppingCarAimationManager.addCarViewAnimation(view, bottomShoppingBarLayout
                                        .getShoppingCarParent());
                            }
                        });
                    }

                }else{
                    ShoppingCarDataManager.getManager(getContext()).removeShoppingCar(detail1);// 从购物车中移除
                    showBottomShoppingCarBar(true);// 显示底部的购物车视图
                    if (shoppingCarAimationManager != null) {
                        shoppingCarAimationManager.removeCarViewAnimation(bottomShoppingBarLayout.getShoppingCarParent(),
                                bottomShoppingBarLayout.getShoppingCoastText());
                    }
                }
                changeCountAndCost();// 改变底部视图显示的价格总额
                notifyDataSetChanged();// 刷新列表
                break;
            // This id is reached through the bar's click listener set in
            // setBottomShoppingBarLayout; listener registration lets changes made in the cart
            // popup update this list too.
            case R.id.shopping_car_image_parent:
                ShoppingTrolleyWindowManager.getInstance(getContext()).showWindow(view);// 加入购物车窗口
                ShoppingTrolleyWindowManager.getInstance(getContext()).setCarDatasChangeListener(datasChangeListener);// 设置购物车信息变动监听器
                break;

            default:
                break;
        }

    }

    /**
     * 设置底部视图
     */
    public void setBottomShoppingBarLayout(BottomShoppingBarLayout bottomShoppingBarLayout) {
        // Must be called before any path that calls changeCountAndCost, since that method uses
        // this bar directly.
        this.bottomShoppingBarLayout = bottomShoppingBarLayout;
        // Taps on the bar's cart come back into onClick.
        bottomShoppingBarLayout.setShoppingCarClickListener(this);
        // The bar shows the current cart totals as soon as it is attached.
        changeCountAndCost();
    }

    /** 改变购物车中显示的合同总数和价格总数 */
    public void changeCountAndCost(){
        // The count is the number of contracts in the cart, and the money is the total the cart
        // manager reports.
        bottomShoppingBarLayout.setShoppingCount(ShoppingCarDataManager.getManager(getContext())
                .getShoppingCarAllContracts().size());
        bottomShoppingBarLayout.setShoppingCoastMoney(ShoppingCarDataManager.getManager(getContext())
                .getShoppingCarAmountCoast());

    }

    /**
     * 设置最外层的根布局
     */
    public void setRootView(ViewGroup rootView){
        // The root view is replaced on every call, but the animation manager is built only from
        // the first root passed in.
        mRootView = rootView;
        if(shoppingCarAimationManager == null){
            shoppingCarAimationManager = new ShoppingCarAimationManager(getContext(), rootView);
            shoppingCarAimationManager.setAniamationEndCallBack(this);
        }
    }

    /**
     * 根据条件展示底部的购物车视图
     *
     * @param isToAdd 是否是添加商品进入购物车
     */
    private void showBottomShoppingCarBar(boolean isToAdd) {
        // Every call in this class passes true, so the bar is only ever shown, never hidden, from
        // here.
        ViewUtils.visibility(bottomShoppingBarLayout, isToAdd?View.VISIBLE:View.GONE);

    }

    @Override
    public void onAnimationEndCallBack(boolean isEnd) {
        // Runs when a cart animation ends, so the totals update after the animation and not only
        // when the tap happens.
        changeCountAndCost();// 向购物车中添加数据改变价格和总数
    }
}
