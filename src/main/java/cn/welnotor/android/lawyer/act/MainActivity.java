/*
 * Hosts five tab fragments in one container and switches between them with a RadioGroup, adding
 * each fragment the first time it is shown and hiding the others. The current tab gets
 * onResumePage when fragments resume, after a result from another activity, and when fresh lawyer
 * info arrives. Intents flagged toChat or systemconversation jump to the message tab. Two static
 * flags record that the main screen has started and that it is still alive.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.bean.AdBean;
import cn.welnotor.android.lawyer.chat.MainFragment3;
import cn.welnotor.android.lawyer.chat.MainFragment4;
import cn.welnotor.android.lawyer.homepage.FragmentWorkSpace;
import cn.welnotor.android.lawyer.homepage.HomeFragmentX;
import cn.welnotor.android.lawyer.ucenter.OwnWelnotorFragment;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面：底部五个标签（首页、工作台、消息、发现、我的），每个标签对应一个 Fragment。
 */
public class MainActivity extends BaseActivity {

	/** 应用已启动过主界面（WelComeActivity 据此把推送拉起的 Intent 直接转给主界面） */
	public static boolean isAppStart;
	/** 主界面当前是否存在 */
	public static boolean isStartMain;

	/** 启动页缓存的广告/皮肤配置，首页据此换肤 */
	public AdBean adBean;

	private static final int TAB_MESSAGE = 2;

	private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_workspace, R.id.main_tab_message,
			R.id.main_tab_discover, R.id.main_tab_mine};
	/**
	 * Filled in onCreate in tab order, matching tabIds index for index; currentIndex stays -1
	 * until the first showTab.
	 */
	private final WelnotorBaseFragment[] fragments = new WelnotorBaseFragment[5];
	private int currentIndex = -1;
	private RadioGroup tabGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		isAppStart = true;
		isStartMain = true;
		adBean = SharedPreferenceManager.getInstance().getADBan();

		fragments[0] = new HomeFragmentX();
		fragments[1] = new FragmentWorkSpace();
		fragments[2] = new MainFragment3();
		fragments[3] = new MainFragment4();
		fragments[4] = new OwnWelnotorFragment();
		// After a restart the fragment manager restores fragments under their tags. Reusing those
		// instead of the new instances keeps a second copy of each tab out of the container.
		for (int i = 0; i < fragments.length; i++) {
			Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
			if (restored instanceof WelnotorBaseFragment) {
				fragments[i] = (WelnotorBaseFragment) restored;
			}
		}

		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < tabIds.length; i++) {
					if (tabIds[i] == checkedId) {
						showTab(i);
						break;
					}
				}
			}
		});
		showTab(0);
		// Runs after showTab(0), so an intent for the message tab switches away from the home tab
		// already shown.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * 从聊天链接或系统会话通知进入时切到消息标签。
	 */
	private void handleIntent(Intent intent) {
		if (intent != null && (intent.getBooleanExtra("toChat", false)
				|| intent.getBooleanExtra("systemconversation", false))) {
			// Checking the radio button fires the listener, which calls showTab; if that tab is
			// already current, showTab returns early.
			tabGroup.check(tabIds[TAB_MESSAGE]);
		}
	}

	/**
	 * 显示第 index 个标签页，隐藏其余页；首次显示时才添加。
	 */
	private void showTab(int index) {
		if (index == currentIndex) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			Fragment f = fragments[i];
			if (i == index) {
				if (!f.isAdded()) {
					ft.add(R.id.main_content, f, "main_tab_" + i);
				}
				ft.show(f);
			} else if (f.isAdded()) {
				ft.hide(f);
			}
		}
		// Committing now makes the isAdded and isResumed checks below see this change; allowing
		// state loss lets the commit run even after state has been saved.
		ft.commitNowAllowingStateLoss();
		if (currentIndex >= 0) {
			// The visibility hint moves from the old tab to the new one, so each fragment can tell
			// whether it is the tab being shown.
			fragments[currentIndex].setUserVisibleHint(false);
		}
		currentIndex = index;
		fragments[index].setUserVisibleHint(true);
		// 消息页等依赖 onResumePage 按登录状态刷新内容；尚未恢复的页在 onResumeFragments 中刷新
		if (fragments[index].isResumed()) {
			fragments[index].onResumePage(0, null);
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// Covers a tab that was shown before its fragment resumed, and refreshes the current tab
		// each time the activity comes back.
		if (currentIndex >= 0 && fragments[currentIndex].isResumed()) {
			fragments[currentIndex].onResumePage(0, null);
		}
		loadLawyerInfo();
	}

	/**
	 * 已登录时取服务方资料存到本地用户上（我的、工作台、首页按它显示姓名、认证状态和各项指数），再刷新当前页。
	 */
	private void loadLawyerInfo() {
		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		LawyerDao.getLawyerInfo(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject json = new JSONObject(result.getData());
				// Only a reply with s true updates the user; onError does nothing, so a failed
				// fetch keeps the saved info.
				if (json.optBoolean("s")) {
					UserEntity user = LoginManager.getInstance().getUserEntity();
					user.setmLawyerInfo(GsonUtil.fromJson(json.optString("d"), LawyerInfo.class));
					LocalKeeperNew.writeUserInfo(MainActivity.this, user);
					if (fragments[currentIndex].isResumed()) {
						fragments[currentIndex].onResumePage(0, null);
					}
				}
			}

			@Override
			public void onError(Result<String> result) {
			}
		}, map);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the request code and result data to the current tab, but only once that tab's
		// view exists.
		if (currentIndex >= 0 && fragments[currentIndex].getView() != null) {
			fragments[currentIndex].onResumePage(requestCode, data);
		}
	}

	/**
	 * 状态栏文字颜色：dark 为 true 时用深色文字（浅色背景），否则用浅色文字。
	 */
	public void changeStatusBarTextColor(boolean dark) {
		// The light-status-bar flag exists only from API 23; on older versions this method changes
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = getWindow().getDecorView();
			int flags = decor.getSystemUiVisibility();
			if (dark) {
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				// Clearing with & ~flag leaves every other system UI flag as it was.
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decor.setSystemUiVisibility(flags);
		}
	}

	@Override
	protected void onDestroy() {
		// Only isStartMain is reset; isAppStart stays true for the rest of the process.
		isStartMain = false;
		super.onDestroy();
	}
}
