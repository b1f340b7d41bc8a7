/*
 * Settings screen that routes taps to the message-reminder, account, blacklist and update actions,
 * and also handles logout and cache cleaning. Logout asks for confirmation, then unbinds push tag
 * and alias, logs out through LoginManager, broadcasts read state and finishes. Cache cleaning
 * clears the image loader's disc and memory caches and the app cache at once, then shows a
 * progress bar that the add Runnable advances on the Handler. One shared dialog shows either the
 * clean confirmation or the progress view, as showDialog swaps its content.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.common.DataCleanManager;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.OwnAppUpdate;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.ucenter.MessageRemindActivity2;
import cn.welnotor.android.lawyer.util.PrefrenceUtil;
import cn.welnotor.android.oneservice.im.ui.activity.BlackListActivity;
import cn.welnotor.android.oneservice.im.utils.MessageUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class MySettingActivity extends BaseTitleActivity {
	private RelativeLayout activity_message_remind;
	private TextView tv_login_quit;
	private RelativeLayout activity_account_and_safe;
	private RelativeLayout activity_clean_cache;
	private View clean_dialog;
	private View view_progress;
	private Dialog dialog;
	private TextView tv_cancel;
	private TextView tv_clean;
	private TextView tv_cancel_dialog;
	private TextView tv_progress;
	private ProgressBar pg_clean;
	private RelativeLayout rl_check_updata;
	/**
	 * Both maps are replaced with LoginManager's maps on every onResume.
	 */
	private Map<String, Boolean> map = new HashMap<String, Boolean>();
	private Map<String, Boolean> orderMap = new HashMap<String, Boolean>();
	Handler handle = new Handler();
	/**
	 * Label text for the cache size: set from DataCleanManager in initView and reset to "0KB"
	 * after a clean finishes.
	 */
	String cacheSize = "0KB";
	private TextView message_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_setting);
		initView();
	}

	private void initView() {

		activity_message_remind = (RelativeLayout) findViewById(R.id.activity_message_remind);

		setTitleText("设置");

		tv_login_quit = (TextView) findViewById(R.id.tv_login_quit);
		activity_account_and_safe = (RelativeLayout) findViewById(R.id.activity_account_and_safe);
		activity_clean_cache = (RelativeLayout) findViewById(R.id.activity_clean_cache);
		rl_check_updata = (RelativeLayout) findViewById(R.id.rl_check_updata);

		clean_dialog = this.getLayoutInflater().inflate(R.layout.dialog_clean,
				null);
		// One dialog serves both clean views, so any dismiss closes whichever view is showing.
		dialog = new AlertDialog.Builder(this).create();
		tv_cancel = (TextView) clean_dialog.findViewById(R.id.tv_cancel);
		tv_clean = (TextView) clean_dialog.findViewById(R.id.tv_clean);

		view_progress = this.getLayoutInflater().inflate(
				R.layout.view_clean_progress, null);
		pg_clean = (ProgressBar) view_progress.findViewById(R.id.pg_clean);
		tv_progress = (TextView) view_progress.findViewById(R.id.tv_progress);
		tv_cancel_dialog = (TextView) view_progress
				.findViewById(R.id.tv_cancel_dialog);

		activity_message_remind.setOnClickListener(click);
		tv_login_quit.setOnClickListener(click);
		activity_account_and_safe.setOnClickListener(click);
		activity_clean_cache.setOnClickListener(click);
		tv_clean.setOnClickListener(click);
		tv_cancel.setOnClickListener(click);
		rl_check_updata.setOnClickListener(click);
		tv_cancel_dialog.setOnClickListener(click);

		findViewById(R.id.rlBlackList).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MySettingActivity.this, BlackListActivity.class));
			}
		});

		message_count = (TextView) findViewById(R.id.message_count);
		// If getTotalCacheSize throws, the label keeps its layout text and cacheSize stays "0KB".
		try {
			cacheSize = DataCleanManager.getTotalCacheSize(this);
			message_count.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_message_remind:

				Intent mesagview = new Intent(MySettingActivity.this,
						MessageRemindActivity2.class);
				startActivity(mesagview);

				break;
			case R.id.tv_login_quit:

				AlertDialog.Builder builder = new AlertDialog.Builder(MySettingActivity.this);

				builder.setMessage("确定要退出吗?");
				// Push tag and alias are removed before loginOut, and the broadcast goes out
				// before finish closes the screen.
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MessageUtils messageUtils = new MessageUtils();
						messageUtils.unbindTag(getApplicationContext());
						messageUtils.removeAlias();
						LoginManager.getInstance().loginOut();
						sendBroad();
						dialog.dismiss();
						finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				break;
			case R.id.activity_account_and_safe:

				Intent activityAccount = new Intent(MySettingActivity.this,
						AccountMessageActivity.class);
				startActivity(activityAccount);
				break;
			case R.id.activity_clean_cache:

				showDialog(clean_dialog);
				break;
			// The caches are cleared synchronously here, before the progress view appears, so the
			// bar only animates after the work is done.
			case R.id.tv_clean:
				dialog.dismiss();
				ImageLoader.getInstance().clearDiscCache();
				ImageLoader.getInstance().clearMemoryCache();
				DataCleanManager.clearAllCache(MySettingActivity.this);
				showDialog(view_progress);
				// post runs add on the next loop pass, which raises the bar from its current value
				// by 10.
				handle.post(add);

				break;

			case R.id.tv_cancel:
				dialog.dismiss();
				break;

			case R.id.rl_check_updata:

				// Constructing OwnAppUpdate is the whole action; the instance is not kept.
				OwnAppUpdate update = new OwnAppUpdate(MySettingActivity.this);
				break;
			// Removing the pending callback stops the animation, and resetting the bar to 0
			// matters because add reads its start value from the bar.
			case R.id.tv_cancel_dialog:
				dialog.dismiss();
				handle.removeCallbacks(add);
				pg_clean.setProgress(0);
				tv_progress.setText(0 + "%");
				break;
			default:
				break;
			}
		}

	};
	int prolength = 0;
	/**
	 * Progress is read back from the bar, raised by 10, and reposted every 500 ms until it reaches
	 * 100: starting at 0, ten runs give 10, 20 … 100, about 4.5 s after the first run. At 100 it
	 * stops reposting, relabels the cancel button, and shows a toast whose cancel listener closes
	 * the dialog and resets prolength and the size label to "0KB".
	 */
	Runnable add = new Runnable() {

		@Override
		public void run() {
			prolength = pg_clean.getProgress();
			prolength += 10;
			pg_clean.setProgress(prolength);
			tv_progress.setText(String.valueOf(prolength) + "%");
			if (prolength < 100) {
				handle.postDelayed(add, 500);
			} else {
				tv_cancel_dialog.setText("完成");
				showToast("清除完成", new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						MySettingActivity.this.dialog.dismiss();
						prolength = 0;
						cacheSize = "0KB";
						message_count.setText(cacheSize);
					}
				});
			}
		}
	};

	    @Override
	    protected void onResume(){
	        super.onResume();
	        // Refreshed on each resume so the fields follow LoginManager's current maps.
	        map = LoginManager.getInstance().getMap();
	        orderMap = LoginManager.getInstance().getOrderMap();
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	    }

	    @Override
	    protected void onPause(){
	        super.onPause();
	    }

	/**
	 * The same intent is broadcast twice, first with type "consult_reply" and then with "htlmail",
	 * since putExtra overwrites the type; consult_reply is marked read in preferences before
	 * either send.
	 */
	private void sendBroad() {
		Intent intent = new Intent();
		intent.putExtra("name", 1);
		intent.putExtra("type", "consult_reply");
		intent.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");
		new PrefrenceUtil().setMsgRead("consult_reply");//未读变已读
		sendBroadcast(intent);
		intent.putExtra("type", "htlmail");
		sendBroadcast(intent);
	}
	private void showDialog(View view) {
		// Not cancelable, so the back key cannot close it; only the dialog's buttons dismiss it.
		// The content view is set after show(), once the window exists, replacing the
		// AlertDialog's own layout.
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(view);

	}

}
