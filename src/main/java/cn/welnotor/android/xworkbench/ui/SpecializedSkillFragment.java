/*
 * Lets the user pick up to 10 business specialties from a categorized grid and returns the chosen
 * ids and names to the host activity. Preselected ids come in through the arguments. When the view
 * model's LiveData delivers the categories, matching children are flagged selected and copied, in
 * argument order, into multiCheckedList, which feeds the lower "my" grid. Both grids share the
 * same ServiceTypec objects, so the click handler and the delete icon keep each child's select
 * flag and its place in multiCheckedList in step. The right toolbar button calls saveData, which
 * sets the activity result and finishes.
 */
package cn.welnotor.android.xworkbench.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.xcommon.XLazyFragmentNew;
import cn.welnotor.android.xworkbench.model.ServiceTypec;
import cn.welnotor.android.xworkbench.model.ServiceTypef;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务专长Fragment
 */
public class SpecializedSkillFragment extends XLazyFragmentNew {
    protected final String TAG = this.getClass().getSimpleName();

    private SpecializedSkillViewModel mViewModel;

    /**
     * Stores both values in the arguments Bundle so they survive fragment re-creation; onCreate
     * reads them back into the fields.
     */
    public static SpecializedSkillFragment newInstance(ArrayList<Integer> ids, String names) {
        SpecializedSkillFragment f = new SpecializedSkillFragment();
        Bundle b = new Bundle();
        b.putIntegerArrayList(ARG_PARAM1, ids);
        b.putString(ARG_PARAM2, names);
        f.setArguments(b);
        return f;
    }

    //所有
    @BindView(R.id.x_specialized_skill_recycler_view)
    RecyclerView xSpecializedSkillRecyclerView;
    //我的业务专长
    @BindView(R.id.x_specialized_skill_recycler_view_my)
    RecyclerView xSpecializedSkillRecyclerViewMy;

    private NodeSectionAdapter nodeSectionAdapter;
    private DragAndSwipeAdapter dragAndSwipeAdapter;

    /**
     * Category list from the latest LiveData emission; resetSourceData also walks it to clear
     * flags by id.
     */
    private List<ServiceTypef> fatherPPs;

    /**
     * Current selection in display order; the "my" grid adapter is given this list, and saveData
     * builds the result from it.
     */
    private List<ServiceTypec> multiCheckedList = new ArrayList<ServiceTypec>();
    private List<ServiceTypec> multiCheckedList2 = new ArrayList<ServiceTypec>();


    private static final String ARG_PARAM1 = "ids";
    private static final String ARG_PARAM2 = "names";
    /**
     * Preselected ids; replaced by whatever the arguments Bundle holds in onCreate.
     */
    private ArrayList<Integer> ids = new ArrayList<Integer>();
    private String names = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ids = getArguments().getIntegerArrayList(ARG_PARAM1);
            names = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, and observing with the view lifecycle owner
        // stops delivery once the fragment's view is destroyed.
        mViewModel = new ViewModelProvider(this).get(SpecializedSkillViewModel.class);
        mViewModel.getServiceType().observe(getViewLifecycleOwner(), new Observer<List<ServiceTypef>>() {
                    @Override
                    public void onChanged(List<ServiceTypef> serviceTypes) {
                        fatherPPs = serviceTypes;

                        // An empty or null result only shows a toast; the rest of the handler
                        // still runs and hands whatever was delivered to the adapters.
                        if (fatherPPs == null || fatherPPs.size() == 0) {
                            showToast("系统繁忙，未获取到数据，请稍后再试");
                        }

                        LDebug.o(SpecializedSkillFragment.this, "getServiceType ok get ids size = " + ids.size());

                        // Keyed by the child's string id; a child id that appears in two
                        // categories sets both flags, but the map keeps the last one met.
                        Map<String, ServiceTypec> typeMap = new HashMap<String, ServiceTypec>();

                        if (ids != null && ids.size() > 0 && fatherPPs != null) {
                            for (ServiceTypef seviceTypeF : fatherPPs) {
                                List<ServiceTypec> serviceTypeCs2 = seviceTypeF.getChildren();
                                for (ServiceTypec serviceTypeC2 : serviceTypeCs2) {
                                    for (int i = 0; i < ids.size(); i++) {
                                        String id = serviceTypeC2.getId();
                                        // Ids arrive as Integer while children carry string ids,
                                        // so each Integer is converted before the comparison, e.g.
                                        // 5 becomes "5".
                                        if (id.equals(String.valueOf(ids.get(i)))) {
                                            serviceTypeC2.setSelect(true);
                                            typeMap.put(serviceTypeC2.getId(), serviceTypeC2);
                                        }
                                    }
                                }
                            }

                        }

                        LDebug.o(SpecializedSkillFragment.this, "init map size = " + typeMap.size());
                        // Walks ids rather than the map, so multiCheckedList follows the caller's
                        // order: ids [5, 12] give [child 5, child 12] even if child 12 comes first
                        // in the categories. A repeated id adds the same child again, and an id
                        // with no match is dropped.
                        for (int i = 0; i < ids.size(); i++) {
                            String key = ids.get(i) + "";
                            ServiceTypec serviceTypec = typeMap.get(key);
                            if (serviceTypec != null) {
                                multiCheckedList.add(serviceTypec);
                            }
                        }

                        LDebug.o(SpecializedSkillFragment.this, "init multiCheckedList size = " + multiCheckedList.size() + " ; ids size = " + ids.size());

                        // Both adapters are filled only here, after the data arrives; until then
                        // the category grid is empty and the "my" grid shows the list set in
                        // initView.
                        nodeSectionAdapter.setList(fatherPPs);

                        dragAndSwipeAdapter.setList(multiCheckedList);

                        // Replays the category grid's layout animation for the newly set items.
                        xSpecializedSkillRecyclerView.scheduleLayoutAnimation();
                    }
                }
        );
    }

    /**
     * 取消源数据中对应专长的选中状态
     */
    private void resetSourceData(ServiceTypec data) {
        //多选
        if (multiCheckedList != null && multiCheckedList.size() > 0) {
            // Reached only while multiCheckedList still holds items. Matches by id rather than by
            // object, clears the flag on every child with that id in every category, and refreshes
            // the whole category grid once per match.
            List<ServiceTypef> listOld = fatherPPs;
            for (ServiceTypef serviceTypef : listOld) {
                List<ServiceTypec> lists = serviceTypef.getChildren();
                for (ServiceTypec serviceTypic : lists) {
                    if (serviceTypic.getId().equals(String.valueOf(data.getId()))) {
                        serviceTypic.setSelect(false);
                        nodeSectionAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.x_specialized_skill_fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {

        // The toolbar views belong to the host activity's layout, so the activity must contain
        // tv_right and common_title_back_img. The back image finishes without setting any result.
        getActivity().findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.tv_right).setOnClickListener(v -> saveData());

        getActivity().findViewById(R.id.common_title_back_img).setOnClickListener(v ->requireActivity().finish());

        nodeSectionAdapter = new NodeSectionAdapter();
        // Four columns; category titles use a full-span provider, so each title takes a whole row.
        xSpecializedSkillRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        xSpecializedSkillRecyclerView.setAdapter(nodeSectionAdapter);
        xSpecializedSkillRecyclerView.setFocusable(false);
        xSpecializedSkillRecyclerView.setHasFixedSize(true);
        xSpecializedSkillRecyclerView.setNestedScrollingEnabled(false);

        // On drag start the row background fades from white to light gray over 300 ms, and on drag
        // end it fades back. ValueAnimator.ofArgb needs API 21, hence the version check; older
        // devices get no color change.
        final OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag start pos = " + pos);
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                final int myColor = Color.rgb(245, 245, 245);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final ValueAnimator v = ValueAnimator.ofArgb(Color.WHITE, myColor);
                    v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // 获得ValueAnimator每次递增动画过程中的的新值
                            holder.itemView.setBackgroundColor((Integer) v.getAnimatedValue());
                        }
                    });
                    v.setDuration(300);
                    v.start();
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Log.d(TAG, "move to: " + source.getAdapterPosition() + " from: " + target.getAdapterPosition());
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag end pos = " + pos);
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                final int myColor = Color.rgb(245, 245, 245);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final ValueAnimator v = ValueAnimator.ofArgb(myColor, Color.WHITE);
                    v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // 获得ValueAnimator每次递增动画过程中的的新值
                            holder.itemView.setBackgroundColor((Integer) v.getAnimatedValue());
                        }
                    });
                    v.setDuration(300);
                    v.start();
                }
            }
        };

        // While a row is swiped the canvas behind it is filled with a blue from the recognizer
        // library's resources; the other callbacks only log.
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder holder, int pos) {
                Log.d(TAG, "view swiped start: " + pos);
                BaseViewHolder holder1 = ((BaseViewHolder) holder);
            }

            @Override
            public void clearView(RecyclerView.ViewHolder holder, int pos) {
                Log.d(TAG, "View reset: " + pos);
                BaseViewHolder holder1 = ((BaseViewHolder) holder);
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder holder, int pos) {
                Log.d(TAG, "View Swiped: " + pos);
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                canvas.drawColor(ContextCompat.getColor(requireContext(), io.rong.recognizer.R.color.blue_3078ED));
            }
        };
        // Drag and swipe are both turned off on the module, so rows in the "my" grid cannot be
        // reordered or swiped away by touch.
        dragAndSwipeAdapter = new DragAndSwipeAdapter();
        dragAndSwipeAdapter.getDraggableModule().setSwipeEnabled(false);
        dragAndSwipeAdapter.getDraggableModule().setDragEnabled(false);

        // Restricts swipe movement to the horizontal start and end directions whenever swiping is
        // enabled on the module.
        dragAndSwipeAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START
                | ItemTouchHelper.END);


        // Three columns for the chosen specialties, against four in the category grid.
        xSpecializedSkillRecyclerViewMy.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        xSpecializedSkillRecyclerViewMy.setAdapter(dragAndSwipeAdapter);
        xSpecializedSkillRecyclerViewMy.setFocusable(false);
        // The "my" grid grows and shrinks with the selection, so its size is not treated as fixed.
        xSpecializedSkillRecyclerViewMy.setHasFixedSize(false);
        xSpecializedSkillRecyclerViewMy.setNestedScrollingEnabled(false);
        dragAndSwipeAdapter.setList(multiCheckedList);
        dragAndSwipeAdapter.addChildClickViewIds(R.id.x_specialized_skill_item_delete_iv);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Joins the selected ids and names with commas and drops the trailing comma: children 5 "A"
     * and 12 "B" give ids "5,12" and names "A,B". Only entries whose select flag is true count.
     * The local ids and names hide the fields of the same names.
     */
    private void saveData() {

        Intent intent = new Intent();
        String ids = "";
        String names = "";
        for (int i = 0; i < multiCheckedList.size(); i++) {
            if (multiCheckedList.get(i).isSelect()) {
                ids += multiCheckedList.get(i).getId() + ",";
                names += multiCheckedList.get(i).getName() + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            // Each selected item appends one comma to each string, so when ids is non-empty both
            // end in exactly one comma to trim.
            ids = ids.substring(0, ids.length() - 1);
            names = names.substring(0, names.length() - 1);
            intent.putExtra("ids", ids);
            intent.putExtra("names", names);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            LDebug.o(SpecializedSkillFragment.this, "onclick back_img after size2 = " + multiCheckedList.size() + " ;ids = " + ids + " ;names = " + names);
            requireActivity().finish();
        } else {//没有选择任何专长
            // With nothing selected, the dialog's button finishes the activity without setting a
            // result.
            DialogUtil.showOneBtnDialogNewWithClose(getContext(), "提示", "您没有选择任何专长。", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requireActivity().finish();
                }
            });
        }

    }

    //业务专长类别节点
    public class RootNodeProvider extends BaseNodeProvider {

        /**
         * Must equal the value NodeSectionAdapter.getItemType returns for ServiceTypef, or
         * category rows find no provider.
         */
        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.x_specialized_skill_fragment_item_title;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, @Nullable BaseNode baseNode) {
            ServiceTypef serviceTypef = (ServiceTypef) baseNode;
            baseViewHolder.setText(R.id.x_specialized_skill_item_title, serviceTypef.getName());
            CheckBox myTitleCheckBox = baseViewHolder.getView(R.id.x_specialized_skill_item_title2);
            // Category titles are not selectable, so their checkbox is hidden and onClick does
            // nothing.
            myTitleCheckBox.setVisibility(View.GONE);

        }

        @Override
        public void onClick(@NonNull BaseViewHolder baseViewHolder, @NonNull View view, @Nullable BaseNode baseNode, int i) {
        }
    }

    //业务专长节点
    public class SecondNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            // Must equal the value NodeSectionAdapter.getItemType returns for ServiceTypec.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.x_specialized_skill_fragment_item_child;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, @Nullable BaseNode baseNode) {
            if (baseNode == null)
                return;
            ServiceTypec serviceTypec = (ServiceTypec) baseNode;
            CheckBox c = baseViewHolder.getView(R.id.x_specialized_skill_item_name);
            // The CheckBox is made non-clickable so a tap goes to the provider's onClick, which
            // does the toggling. The checked state is reread from isSelect on every bind, so
            // recycled views show the model's state.
            c.setClickable(false);
            c.setText(serviceTypec.getName());
            c.setChecked(serviceTypec.isSelect());

        }

        @Override
        public void onClick(@NonNull BaseViewHolder baseViewHolder, @NonNull View view, @Nullable BaseNode baseNode, int i) {
            // The limit is checked before the toggle, so when 10 are already selected every tap,
            // including one on a checked child, only shows the toast. Otherwise the box is flipped
            // and the child is added to or removed from multiCheckedList, and the "my" grid is
            // reset to that list.
            if (baseNode == null) return;
            ServiceTypec serviceTypec = (ServiceTypec) baseNode;
            CheckBox c = baseViewHolder.getView(R.id.x_specialized_skill_item_name);
            //多选
            LDebug.o(SpecializedSkillFragment.this, "onclick selected multiCheckedList size = " + multiCheckedList.size());
            //最多选10
            if (multiCheckedList.size() >= 10) {
                showToast("业务专长最多选择10项。");
            } else {
                LDebug.o(SpecializedSkillFragment.this, "onclick selected CheckBox1 isChecked = " + c.isChecked());
                c.setChecked(!c.isChecked());
                LDebug.o(SpecializedSkillFragment.this, "onclick selected CheckBox2 isChecked = " + c.isChecked());
                LDebug.o(SpecializedSkillFragment.this, "onclick selected item0 isSelect = " + serviceTypec.isSelect());
                // The model flag follows the box, so later binds and saveData see the new state.
                serviceTypec.setSelect(c.isChecked());
                LDebug.o(SpecializedSkillFragment.this, "onclick selected item1 isSelect = " + serviceTypec.isSelect());
                if (c.isChecked()) {
                    // The contains check stops a second copy when the child is already in the
                    // selection.
                    if (!multiCheckedList.contains(serviceTypec)) {
                        multiCheckedList.add(serviceTypec);
                        LDebug.o(SpecializedSkillFragment.this, "onclick selected item2 isSelect = " + serviceTypec.isSelect());
                        dragAndSwipeAdapter.setList(multiCheckedList);
                    }
                } else {
                    if (multiCheckedList.contains(serviceTypec)) {
                        multiCheckedList.remove(serviceTypec);
                        dragAndSwipeAdapter.setList(multiCheckedList);
                    }
                }
            }
            LDebug.o(SpecializedSkillFragment.this, "onclick selected multiCheckedList2 size = " + multiCheckedList.size());
        }

    }

    //全部业务专长列表的适配器
    public class NodeSectionAdapter extends BaseNodeAdapter {

        /**
         * Titles are registered as a full-span provider, so each category name fills a whole row
         * of the 4-column grid.
         */
        public NodeSectionAdapter() {
            addFullSpanNodeProvider(new RootNodeProvider());
            addNodeProvider(new SecondNodeProvider());
        }

        @Override
        protected int getItemType(@NonNull List<? extends BaseNode> list, int i) {
            // Maps the node's class to the provider view types, 0 for categories and 1 for
            // children; -1 matches no registered provider.
            BaseNode baseNode = list.get(i);
            if (baseNode instanceof ServiceTypef) {
                return 0;
            }
            if (baseNode instanceof ServiceTypec) {
                return 1;
            }
            return -1;
        }
    }

    //已选择的业务专长
    public class DragAndSwipeAdapter extends BaseQuickAdapter<ServiceTypec, BaseViewHolder> implements DraggableModule {
        public DragAndSwipeAdapter() {
            // Rows use the item layout that carries a delete icon.
            super(R.layout.x_specialized_skill_fragment_item_child_with_delete);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ServiceTypec serviceTypec1) {
            TextView tv1 = baseViewHolder.getView(R.id.x_specialized_skill_item_name);
            ImageView iv1 = baseViewHolder.getView(R.id.x_specialized_skill_item_delete_iv);

            tv1.setText(serviceTypec1.getName());
            // The bound item is the same object held in the category list, so setSelect(false)
            // already clears it there. resetSourceData then clears any child with the same id and
            // refreshes the category grid, and remove drops the row from this grid.
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LDebug.o(SpecializedSkillFragment.this, "onclick before data size = " + multiCheckedList.size());
                    ServiceTypec serviceTypec = serviceTypec1;
                    serviceTypec.setSelect(false);
                    multiCheckedList.remove(serviceTypec);
                    SpecializedSkillFragment.this.resetSourceData(serviceTypec);
                    remove(serviceTypec);
                    LDebug.o(SpecializedSkillFragment.this, "onclick before after size = " + multiCheckedList.size());
                }
            });
        }
    }
}
