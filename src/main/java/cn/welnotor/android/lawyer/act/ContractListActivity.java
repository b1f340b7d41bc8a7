/*
 * Hosts a contract list and a contract search view that take turns in one container, starting with
 * the list. onCreate registers both fragment classes in order, shows the list and then requests
 * the contract categories. On success the parsed categories go to the list fragment and are kept
 * for the search fragment, which receives them as arguments when shown. Back first closes the
 * search's animated submenu, then returns to the list, and only otherwise falls through to the
 * default behaviour.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseFragmentActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.fragment.ContractListFragment;
import cn.welnotor.android.lawyer.fragment.ContractSearchFragment;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.fragments.FragmentUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import io.rong.contactcard.LDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 合同模板列表
 */
public class ContractListActivity extends BaseFragmentActivity {

    private FragmentUtils mFragmentUtils;
    //fragment 类的集合，如果需要添加Fragment在该集合添加Class信息
    private List<Class<? extends Fragment>> fragmentClassS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because a window feature can only be requested before
        // content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //将Fragment class信息存放在list集合
        fragmentClassS = new ArrayList<>();
        // The position in this list is the index the show methods use, so the order here must stay
        // fixed.
        fragmentClassS.add(ContractListFragment.class);//切换Fragment时 index = 0
        fragmentClassS.add(ContractSearchFragment.class);//切换Fragment时 index = 1
        //初始化FragmentUtils,并指定分组的控件
        mFragmentUtils = FragmentUtils.init(this, R.id.fl_container);
        mFragmentUtils.fragmentInitShow(savedInstanceState, fragmentClassS.get(0));
        getTools();
    }

    /**
     * contractTools is still null here if the category request has not succeeded yet.
     */
    public void showContractSearchFragment(boolean showMenu) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showMenu", showMenu);
        bundle.putSerializable("main_menu_datas", contractTools);
        // The arguments are set on the helper before the switch so the search fragment sees them
        // when it is shown.
        mFragmentUtils.setArguments(bundle);
        mFragmentUtils.fragmentTabShow(fragmentClassS.get(1));
    }

    public void showContractListFragment() {
        mFragmentUtils.fragmentTabShow(fragmentClassS.get(0));
    }

    @Override
    public void onBackPressed() {
        // Null when the search fragment has never been shown, which the check below allows for.
        ContractSearchFragment searchFragment = mFragmentUtils.getFragment(ContractSearchFragment.class);
        //隐藏-搜索界面
        if (searchFragment != null && searchFragment.isVisible()) {
            //是否有二级菜单动画显示
            if (searchFragment.isAnimaShowClose()) {
                //关闭二级菜单动画
                searchFragment.animaDismissClose();
            } else {
                //显示首页
                showContractListFragment();
            }
        } else {
            super.onBackPressed();
        }
    }


    private ArrayList<ContractCategoreEntity> contractTools;

    /**
     * Failure only hides the loading indicator, so contractTools stays null and the list fragment
     * gets no menu data.
     */
    private void getTools() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", 0);
        map.put("category", 0);
        HomeDao.getContractCategory(map, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                // The payload is a JSON object whose "d" field holds the category array; optString
                // yields an empty string if "d" is absent.
                String jsonStr = new JSONObject(result.getData()).optString("d");
                contractTools = new ArrayList<ContractCategoreEntity>();
                contractTools.addAll(GsonUtil.parseArray(jsonStr, ContractCategoreEntity.class));
                // Index 0 is the list fragment shown in onCreate, so this cast matches the class
                // registered there.
                ContractListFragment fragment =
                        (ContractListFragment)mFragmentUtils.getFragment(fragmentClassS.get(0));
                fragment.setMainMenuDatas(contractTools);
                LDebug.o(ContractListActivity.this, "contractTools size = " + contractTools.size());
            }
        });
    }

}
