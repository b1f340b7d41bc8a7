/*
 * Shows and edits the lawyer's working-area selection: a grid of parent groups, each with
 * selectable child entries, plus a text line for the lawyer's region. On each resume, updateLawyer
 * refreshes the lawyer profile from the server into the shared login user entity, and
 * getDistrictOfLawyer reloads the groups through the view model; the children's select flags seed
 * multiCheckedList. Clicks in the two node providers keep each child's isSelect flag and
 * multiCheckedList in step. The host activity's right title button runs saveData, which uploads
 * the comma-joined ids of the selected children and closes the page shortly after success.
 * setWorkSpace rebuilds the region text and the tips visibility, and that visibility also decides
 * whether saving is skipped.
 */
package cn.welnotor.android.xworkbench.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.xcommon.XLazyFragmentNew;
import cn.welnotor.android.xworkbench.model.ServiceTypec;
import cn.welnotor.android.xworkbench.model.ServiceTypef;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 修改工作区域
 * */
public class JoinDistrictFragment extends XLazyFragmentNew {

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Grid of parent headers and child entries, fed by nodeSectionAdapter; these view fields are
     * filled by the binder class from the layout given by getContentViewId.
     */
    @BindView(R.id.x_specialized_skill_recycler_view)
    RecyclerView xSpecializedSkillRecyclerView;

    /**
     * Shows the "province-city-district" text built in setWorkSpace.
     */
    @BindView(R.id.x_join_district_tv_workspace)
    TextView tvWorkspace;

    /**
     * Opens the confirm dialog that leads to the service-provider info page, where the area itself
     * is changed.
     */
    @BindView(R.id.x_join_district_tv_workspace_modify)
    TextView tvWorkspaceModify;

    /**
     * Hint above the list; saveData also reads its visibility: GONE means this region has no
     * selectable list, so saving just closes the page.
     */
    @BindView(R.id.x_specialized_skill_recycler_view_tips)
    TextView tvRecyclerViewTips;

    /**
     * Created in initView; getDistrictOfLawyer and the click handlers call it, so initView must
     * run before any data arrives.
     */
    private NodeSectionAdapter nodeSectionAdapter;

    /**
     * Working selection of picked children, kept in step with each child's isSelect flag by the
     * click handlers; contains checks before each add keep it free of duplicates, and saveData
     * still re-checks isSelect before sending.
     */
    private List<ServiceTypec> multiCheckedList = new ArrayList<>();
    /**
     * Snapshot of the children that were selected when the list was last loaded; cleared and
     * refilled together with multiCheckedList.
     */
    private List<ServiceTypec> sourceCheckedList = new ArrayList<>();
    /**
     * Parent groups from the last load, also the data shown by the adapter; null until the first
     * response, while resetSourceData and child clicks iterate it.
     */
    private List<ServiceTypef> fatherPPs;

    private cn.welnotor.android.xworkbench.ui.SpecializedSkillViewModel mViewModel;

    /**
     * Values from the arguments bundle written by newInstance; onCreate replaces them when
     * arguments exist, and getIntegerArrayList gives null if the key is absent.
     */
    private ArrayList<Integer> ids = new ArrayList<>();
    private String names = "";
    private static final String ARG_PARAM1 = "ids";
    private static final String ARG_PARAM2 = "names";

    /**
     * Stores the ids list and names string under ARG_PARAM1 and ARG_PARAM2, so they survive
     * fragment re-creation and are read back in onCreate.
     */
    public static JoinDistrictFragment newInstance(ArrayList<Integer> xIds, String xNames) {
        JoinDistrictFragment fragment = new JoinDistrictFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(ARG_PARAM1, xIds);
        args.putString(ARG_PARAM2, xNames);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ids = getArguments().getIntegerArrayList(ARG_PARAM1);
            names = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.x_join_district_fragment;
    }

    /**
     * Both the profile and the group list are fetched again on every return to the foreground, so
     * changes made on the provider info page show up when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLawyer();
        getDistrictOfLawyer();
    }

    /**
     * Fetches the profile with the login token as "k". When the response has s true, its "d" JSON
     * becomes a LawyerInfo that is copied into the shared user entity and written to local
     * storage, and then the region text is redrawn. When s is false or parsing fails, the cached
     * entity is left unchanged; onError does nothing.
     */
    private void updateLawyer() {
        Map<String, String> args = new HashMap<>();
        args.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LawyerDao.getLawyerInfo(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject data = new JSONObject(result.getData());
                    boolean s = data.optBoolean("s");
                    String m = data.optString("m");
                    if (s) {
                        LawyerInfo info = JSON.parseObject(data.optString("d"), LawyerInfo.class);
                        UserEntity userEntity = LoginManager.getInstance().getUserEntity();
                        userEntity.setmLawyerInfo(info);
                        // Only state 1 turns the lawyer flag on; any other state leaves the
                        // previous value as it was.
                        if (info.getState() == 1) {
                            userEntity.setIsLawyer(true);
                        }
                        userEntity.setIsOrg(info.isOrg());
                        userEntity.setHeadPortrait(info.getProfileImage());
                        LocalKeeperNew.writeUserInfo(getContext(), userEntity);
                        setWorkSpace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                }
            }

            @Override
            public void onError(Result<String> result) {

            }
        }, args);
    }

    @Override
    protected void initData() {

    }

    /**
     * Draws the region text early from the cached profile, before updateLawyer's response arrives,
     * so getmLawyerInfo and its area object must already be non-null at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setWorkSpace();
    }

    /**
     * Requests the groups with the token and the lawyer id; the result is observed with the view
     * lifecycle owner, so delivery stops once the view is destroyed.
     */
    private void getDistrictOfLawyer() {
        mViewModel = new ViewModelProvider(this).get(SpecializedSkillViewModel.class);
        mViewModel.getDistrictOfLawyer(LoginManager.getInstance().getUserEntity().getToken(),
                LoginManager.getInstance().getUserEntity().getmLawyerInfo().getLawyerId() + "").observe(getViewLifecycleOwner(), data -> {
            // A failed response shows the server message and leaves the current list and
            // selections untouched.
            if (!data.isS()) {
                showToast(data.getM());
                return;
            }
            fatherPPs = data.getD();
            // 数据重新加载，旧的选中项不再有效
            multiCheckedList.clear();
            sourceCheckedList.clear();
            // Seeds both selection lists from the server's select flags; e.g. groups with children
            // {a*, b} and {c*}, where the star marks a selected child, give multiCheckedList [a,
            // c].
            if (null != fatherPPs && fatherPPs.size() > 0) {
                LDebug.o(this, "getDistrictOfLawyer ok get fatherPPs size = " + fatherPPs.size());
                for (ServiceTypef parent : fatherPPs) {// 遍历所有父级
                    List<ServiceTypec> options = parent.getChildren();// 得到一个父级下面所有子级对象

                    for (ServiceTypec option : options) {
                        if (option.isSelect()) {// 选中的子级加入已选列表
                            multiCheckedList.add(option);
                            sourceCheckedList.add(option);
                        }
                    }
                }
            }
            // Replacing the adapter data redraws the headers, and their convert recomputes each
            // parent's check state from its children.
            nodeSectionAdapter.setList(fatherPPs);
            xSpecializedSkillRecyclerView.scheduleLayoutAnimation();
        });
    }

    /**
     * Builds the display text from area strings in "code|name" form, showing the part after the
     * first "|"; e.g. "12|Name" gives "Name". Empty parts are skipped, and city and district get a
     * "-" prefix, so a province alone shows with no dash. A value with no "|" is shown whole,
     * because indexOf returns -1 and substring then starts at 0.
     */
    private void setWorkSpace() {
        LawyerInfo lawyerInfo = LoginManager.getInstance().getUserEntity().getmLawyerInfo();
        LDebug.o(this, "setWorkSpace get LawyerInfo = " + LoginManager.getInstance().getUserEntity().getmLawyerInfo().toString());
        String province = TextUtils.isEmpty(lawyerInfo.getAreaVo().getProvince()) ? "" : LoginManager.getInstance().getUserEntity().getmLawyerInfo().getAreaVo().getProvince().substring
                (lawyerInfo.getAreaVo().getProvince().indexOf("|") + 1);
        String city = TextUtils.isEmpty(lawyerInfo.getAreaVo().getCity()) ? "" : "-" + lawyerInfo.getAreaVo().getCity().substring(lawyerInfo.getAreaVo().getCity().indexOf("|") + 1);
        String district = TextUtils.isEmpty(lawyerInfo.getAreaVo().getDistrict()) ? "" : "-" + lawyerInfo.getAreaVo().getDistrict().substring(lawyerInfo.getAreaVo().getDistrict().indexOf("|") + 1);
        String areaText = province + city + district;
        tvWorkspace.setText(areaText);

        // For these three regions the tips row is hidden, which also makes saveData close the page
        // without uploading.
        if ("台湾".equals(province) || "香港".equals(province) || "澳门".equals(province)) {
            tvRecyclerViewTips.setVisibility(View.GONE);
        } else {
            tvRecyclerViewTips.setVisibility(View.VISIBLE);
        }
        // The code before the first "|" of the district is only logged here; a district value with
        // no "|" would make substring(0, -1) throw.
        String districtCode = "";
        if (!TextUtils.isEmpty(lawyerInfo.getAreaVo().getDistrict())) {
            districtCode = lawyerInfo.getAreaVo().getDistrict().substring(0, lawyerInfo.getAreaVo().getDistrict().indexOf("|"));
        }
        LDebug.o(this, "setWorkSpace get Lawyer area ok = " + areaText + " ; code = " + districtCode + " ; lawyer id = " + LoginManager.getInstance().getUserEntity().getmLawyerInfo().getLawyerId());
    }

    /**
     * Clears the select flag on every child whose id text equals the given entry's id, then
     * refreshes the grid so the parent check box is recomputed. Nothing happens while the working
     * list is empty.
     */
    private void resetSourceData(ServiceTypec entity) {// 如果删除了某些选中项，那么根据ID从源数据中同步删除
        if (multiCheckedList != null && multiCheckedList.size() > 0) {// 如果已选中的列表大于0才遍历
            for (ServiceTypef parent : fatherPPs) {
                List<ServiceTypec> options = parent.getChildren();// 得到一个父级下面所有子级对象
                for (ServiceTypec option : options) {
                    if (option.getId().equals(String.valueOf(entity.getId()))) {// 根据ID更新原始源数据
                        option.setSelect(false);
                        nodeSectionAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Wires controls owned by the host activity, so its layout must contain tv_right and
     * common_title_back_img: the right title button saves and the back image finishes the
     * activity. It then sets up a four-column grid in which parent rows span the full width
     * through the full-span provider.
     */
    @Override
    protected void initView(View view) {
        View textView = getActivity().findViewById(R.id.tv_right);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(v -> {
            saveData();
        });

        getActivity().findViewById(R.id.common_title_back_img).setOnClickListener(v -> requireActivity().finish());

        nodeSectionAdapter = new NodeSectionAdapter();
        xSpecializedSkillRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        xSpecializedSkillRecyclerView.setAdapter(nodeSectionAdapter);
        xSpecializedSkillRecyclerView.setFocusable(false);
        xSpecializedSkillRecyclerView.setHasFixedSize(true);
        xSpecializedSkillRecyclerView.setNestedScrollingEnabled(false);

        tvWorkspaceModify.setOnClickListener(v -> {
            DialogUtil.showTwoBtnConfirm(getActivity(), "温馨提示", "您需要进入服务方信息页面进行修改。修改后，您律师名片及个人网站中显示的主要工作区域将同步修改。", "取消", "去修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves both dialog buttons. Only the button tagged "去修改" opens
                    // the provider info page, passing the lawyer's state and org flag as extras,
                    // and either button closes the dialog.
                    if ("去修改".equals(v.getTag())) {
                        Intent intent = new Intent(getActivity(), FuWuFangMsgActivity.class);
                        intent.putExtra("status", LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState());
                        intent.putExtra("isOrg", LoginManager.getInstance().getUserEntity().getmLawyerInfo().isOrg());
                        getActivity().startActivity(intent);
                    }
                    DialogUtil.cancel();
                }
            });
        });
    }

    /**
     * Sends nothing when the tips row is hidden. An empty selection shows a prompt asking for at
     * least one community or village instead of uploading.
     */
    private void saveData() {
        if (tvRecyclerViewTips.getVisibility() == View.GONE) {
            requireActivity().finish();
            return;
        }
        String ids = "";
        String names = "";
        // Joins the ids and names of entries still flagged selected, each followed by a comma;
        // e.g. ids 3 and 7 give "3,7,", which the trim below turns into "3,7".
        for (int x = 0; x < multiCheckedList.size(); x++) {
            if (multiCheckedList.get(x).isSelect()) {
                ids += multiCheckedList.get(x).getId() + ",";
                names += multiCheckedList.get(x).getName() + ",";
            }
        }
        // The loading indicator is shown only here and is cancelled in both callbacks, so every
        // path out of the request must call cancelLoading.
        if (!TextUtils.isEmpty(ids)) {
            showLoading();
            LDebug.o(this, "multiCheckedList retainAll sourceCheckedList  is = " + new ArrayList<>(multiCheckedList).retainAll(sourceCheckedList));
            ids = ids.substring(0, ids.length() - 1);
            names = names.substring(0, names.length() - 1);

            Map<String, String> args = new HashMap<>();
            args.put("codes", ids);
            args.put("k", LoginManager.getInstance().getUserEntity().getToken());
            args.put("lawyerId", LoginManager.getInstance().getUserEntity().getmLawyerInfo().getLawyerId() + "");
            LawyerDao.uploadLawyerDistrict(new UIHandler<String>() {
                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    try {
                        // The error body is expected to be JSON whose "m" message is toasted; a
                        // body that is not JSON only prints a stack trace.
                        JSONObject data = new JSONObject(result.getData());
                        boolean s = data.optBoolean("s");
                        String d = data.optString("d");
                        String m = data.optString("m");

                        showToast(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    cancelLoading();
                    try {
                        JSONObject data = new JSONObject(result.getData());
                        boolean s = data.optBoolean("s");
                        String d = data.optString("d");
                        String m = data.optString("m");
                        // When s is false, a generic failure toast appears and the page stays open
                        // for another try.
                        if (s) {
                            showToast("修改成功");
                            // Handler() binds to the looper of the thread running this callback.
                            // The page closes 1500 ms after the success toast, unless the user
                            // has left it by then.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            },1500);
                        } else {
                            showToast("修改失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, args);
            LDebug.o(this, "onclick save after size2 = " + multiCheckedList.size() + " ;ids = " + ids + " ;names = " + names);
        } else {
            DialogUtil.showOneBtnDialogNewWithClose(getContext(), "提示", "请您至少选择一个社区/行政村。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Lists selected entries with a delete icon on each row. A delete clears the item's flag,
     * removes it from the working list and from this adapter, and clears the same id in the parent
     * groups.
     */
    public class DragAndSwipeAdapter extends BaseQuickAdapter<ServiceTypec, BaseViewHolder> implements DraggableModule {
        public DragAndSwipeAdapter() {
            super(R.layout.x_specialized_skill_fragment_item_child_with_delete);
        }

        @Override
        protected void convert(BaseViewHolder holder, ServiceTypec item) {
            TextView specializedSkillItemName = holder.getView(R.id.x_specialized_skill_item_name);
            ImageView specializedSkillItemDeleteIv = holder.getView(R.id.x_specialized_skill_item_delete_iv);
            specializedSkillItemName.setText(item.getName());
            specializedSkillItemDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LDebug.o(JoinDistrictFragment.this, "onclick before data size = " + multiCheckedList.size());
                    item.setSelect(false);
                    multiCheckedList.remove(item);
                    /*** 如果删除了某些选中项，那么根据ID从源数据中同步删除*/
                    resetSourceData(item);
                    remove(item);
                    LDebug.o(JoinDistrictFragment.this, "onclick before after size = " + multiCheckedList.size());
                }
            });
        }
    }

    /**
     * getItemType tells parent groups and children apart by class, and the 0 or 1 it returns must
     * match the view types declared by RootNodeProvider and SecondNodeProvider. Any other node
     * type gets -1, and no provider is registered for it.
     */
    public class NodeSectionAdapter extends BaseNodeAdapter {
        public NodeSectionAdapter() {
            addFullSpanNodeProvider(new RootNodeProvider());
            addNodeProvider(new SecondNodeProvider());
        }


        @Override
        protected int getItemType(List<? extends BaseNode> list, int i) {
            BaseNode baseNode = list.get(i);
            if (baseNode instanceof ServiceTypef) {// 父级与子级两个类没有继承关系，用 instanceof 区分类型
                return 0;
            } else if (baseNode instanceof ServiceTypec) {
                return 1;
            }
            return -1;
        }
    }

    public class RootNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.x_specialized_skill_fragment_item_title;
        }

        /**
         * Recomputes the parent flag from its children on every bind, so a parent flag set
         * elsewhere is overwritten at the next redraw; e.g. children {selected, unselected} give
         * false and the label "全选", while a group with no children counts as all selected.
         */
        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            ServiceTypef entity = (ServiceTypef) item;
            helper.setText(R.id.x_specialized_skill_item_title, entity.getName());
            CheckBox cb = helper.getView(R.id.x_specialized_skill_item_title2);
            // Clicks go through this provider's onClick rather than through the check box itself.
            cb.setClickable(false);
            List<ServiceTypec> children = entity.getChildren();

            // 默认此父级选项是选中的（没有子级时也视为选中）
            // 只要有任何子级没有选中，此父级就变为未选中
            boolean selectStatus = true;

            // 判断是否有没有选中的子级
            if (children != null && children.size() > 0) {
                for (ServiceTypec child : children) {
                    if (!child.isSelect()) {
                        selectStatus = false; // 一旦有任何子级没有选中，全选就为false
                        break;
                    }
                }
            }
            entity.setSelect(selectStatus); // 根据子级选择情况更新父级

            cb.setChecked(entity.isSelect());
            if (entity.isSelect()) {
                cb.setText("取消全选");
            } else {
                cb.setText("全选");
            }
        }

        /**
         * Toggles the whole group: the new check state is the inverse of the entity flag, every
         * child takes that value, and the working list gains the missing children or loses the
         * present ones. The full refresh then redraws the child check boxes.
         */
        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode item, int position) {
            if (item == null) {
                return;
            }

            ServiceTypef entity = (ServiceTypef) item;
            CheckBox cb = helper.getView(R.id.x_specialized_skill_item_title2);
            LDebug.o(JoinDistrictFragment.this, "onclick father cb before isChecked = " + cb.isChecked() + " ; entity isSelect = " + entity.isSelect());
            cb.setChecked(!entity.isSelect());
            entity.setSelect(cb.isChecked());
            if (cb.isChecked()) {// 进入全选的状态
                List<ServiceTypec> children = entity.getChildren();
                for (ServiceTypec child : children) {
                    child.setSelect(true);
                    if (!multiCheckedList.contains(child)) {
                        multiCheckedList.add(child);
                    }
                }
                cb.setText("取消全选");
                LDebug.o(JoinDistrictFragment.this, "onclick 已经全选啦 father isSelect = " + entity.isSelect());
            } else {// 进入全不选的状态
                List<ServiceTypec> children = entity.getChildren();
                for (ServiceTypec child : children) {
                    child.setSelect(false);
                    if (multiCheckedList.contains(child)) {
                        multiCheckedList.remove(child);
                    }
                }
                cb.setText("全选");
                LDebug.o(JoinDistrictFragment.this, "onclick 已经全取消啦 father isSelect = " + entity.isSelect());
            }

            LDebug.o(JoinDistrictFragment.this, "onclick father cb after isChecked = " + cb.isChecked() + " ; multiCheckedList.size = " + multiCheckedList.size());
            nodeSectionAdapter.notifyDataSetChanged();


        }

    }

    // 子级节点，单个选择
    public class SecondNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.x_specialized_skill_fragment_item_child;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {

            // Guards against a null node before the cast.
            if (item == null) {
                return;
            }

            ServiceTypec entity = (ServiceTypec) item;
            CheckBox championCb = helper.getView(R.id.x_specialized_skill_item_name);
            // With the inner check box disabled, the provider's onClick is the only way to toggle
            // a row, which keeps the flag and the list in step.
            championCb.setClickable(false); // 首先把item内部的checkbox点击事件禁用
            championCb.setText(entity.getName());
            championCb.setChecked(entity.isSelect());
        }

        /**
         * Flips one child from the check box's shown state, copies that into the entity flag, then
         * adds the child to or removes it from the working list. On add, the first parent that
         * owns this child or whose children are all in the list is flagged selected; on removal,
         * the owning parent is unflagged. Either way, the next RootNodeProvider bind recomputes
         * that flag from the children.
         */
        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode item, int position) {
            if (item == null) {
                return;
            }
            ServiceTypec entity = (ServiceTypec) item;
            CheckBox cb = helper.getView(R.id.x_specialized_skill_item_name);
            LDebug.o(JoinDistrictFragment.this, "onclick selected multiCheckedList before size = " + multiCheckedList.size());
            LDebug.o(JoinDistrictFragment.this, "onclick selected CheckBox1 before isChecked = " + cb.isChecked());
            cb.setChecked(!cb.isChecked());
            LDebug.o(JoinDistrictFragment.this, "onclick selected CheckBox2 after isChecked = " + cb.isChecked());

            LDebug.o(JoinDistrictFragment.this, "onclick selected entity before isSelect = " + entity.isSelect());
            entity.setSelect(cb.isChecked());
            LDebug.o(JoinDistrictFragment.this, "onclick selected entity after isSelect = " + entity.isSelect());
            if (cb.isChecked()) {
                if (!multiCheckedList.contains(entity)) {// 判断是否已经加入集合，否则会加入两个相同的选中对象
                    multiCheckedList.add(entity);
                    LDebug.o(JoinDistrictFragment.this, "onclick selected entity add list, isSelect = " + entity.isSelect());
                    for (ServiceTypef fatherPP : fatherPPs) {
                        if (fatherPP.getId().equals(entity.getPid()) || multiCheckedList.containsAll(fatherPP.getChildren())) {
                            fatherPP.setSelect(true);// 如果该子级的父级ID和该父级的ID相等，或者所有子级均已选择，那么父级也变为全选状态
                            nodeSectionAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else {
                if (multiCheckedList.contains(entity)) {// 已在集合中才移除
                    multiCheckedList.remove(entity);
                    LDebug.o(JoinDistrictFragment.this, "onclick selected entity remove from list, isSelect = " + entity.isSelect());
                    for (ServiceTypef fatherPP : fatherPPs) {
                        if (fatherPP.getId().equals(entity.getPid())) {
                            fatherPP.setSelect(false);// 该子级所属的父级变为非全选状态
                            nodeSectionAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            LDebug.o(JoinDistrictFragment.this, "onclick selected multiCheckedList2 after size = " + multiCheckedList.size());
        }

    }
}
