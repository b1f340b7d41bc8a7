/*
 * Same chips screen as MyCenterAllthechipsFragment, but inflated from my_chips_view2: a ListView
 * with a spacer header, loaded once from AlltheChipsDao when the view is created. The "zhichi"
 * argument picks which list is requested, and one adapter is kept across results.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.AllTheChipsAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.entity.AlltheChips;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCenterAllthechipsFragment2 extends WelnotorBaseFragment
{
        private ListView listView;
        private TextView tv;
        private AllTheChipsAdapter adapter;
        @Override
        protected View getContentView(LayoutInflater inflater)
        {
                // The passed inflater is ignored in favour of one from the activity. The root is
                // inflated without a parent.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_chips_view2, null);
                listView = (ListView)view.findViewById(R.id.lv_my_chips);
                LinearLayout headerView = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_10dp, null);
                // Added before setAdapter, so the header sits at position 0 and older ListView
                // versions accept it.
                listView.addHeaderView(headerView);
                tv = (TextView)view.findViewById(R.id.tv_error);
                init();
                return view;
        }
        private boolean iszhichi = false;
        private void init()
        {
                // Throws if the fragment was created without arguments. When "zhichi" is absent,
                // it is read as false.
                iszhichi = getArguments().getBoolean("zhichi");
                loadData();
        }
        
        private void loadData()
        {
                // With no network, nothing is loaded and neither the adapter nor the empty view is
                // set.
                if(!isNetworkAvailable())
                {
                        return;
                }
                showLoading();
                Map<String, String> map = new HashMap<String, String>();
                // The request key "k" is filled with the current user's token.
                map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                AlltheChipsDao.getMyAlltheChips(iszhichi, map, new UIHandler<List<AlltheChips>>()
                {
                        
                        @Override
                        public void onSuccess(Result<List<AlltheChips>> result)
                        {
                                cancelLoading();
                                // Skips the update once the fragment has no activity, such as
                                // after leaving the screen before the response arrives.
                                if(getActivity()!=null){
	                                // The adapter is built only once. A second result goes through
	                                // dataChanged, and tv becomes the empty view on the first
	                                // load.
	                                if(adapter==null){
	                                	adapter = new AllTheChipsAdapter(getActivity(), result.getData());
	                                        listView.setAdapter(adapter);
	                                        listView.setEmptyView(tv);
	                                }else{
	                                	adapter.dataChanged(result.getData());
	                                }
                                }
                        }
                        
                        @Override
                        public void onError(Result<List<AlltheChips>> result)
                        {
                                // The loading indicator is closed on failure as well as on
                                // success.
                                cancelLoading();
                                showToast(result.getMsg());
                        }
                });
        }
        
}
