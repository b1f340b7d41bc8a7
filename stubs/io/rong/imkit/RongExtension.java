// Stand-in for the RongCloud IMKit's io.rong.imkit.RongExtension (a small in-process replacement of the IM
// kit, written from the app's callers): the conversation input bar, a plain LinearLayout. It has a text
// field with a send button and a "+" panel of the plugins the registered extension modules give, and
// routes the plugins' activity results and permission answers back to them (request codes carry the
// plugin's place in the upper bits, as ((index + 1) << 8) + (code & 0xff)).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Only a text field, a send button and a "+" row of plugin buttons are built here. The RongCloud
 * IMKit input bar also has voice input and an emoticon board, and this one has neither.
 */
public class RongExtension extends LinearLayout {
	private Fragment fragment;
	private Conversation.ConversationType conversationType;
	private String targetId;
	private final List<IPluginModule> pluginModules = new ArrayList<>();
	private final EditText editText;
	private final LinearLayout pluginPanel;
	private final HorizontalScrollView pluginScroll;

	public RongExtension(Context context) {
		this(context, null);
	}

	public RongExtension(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout inputRow = new LinearLayout(context);
		inputRow.setGravity(Gravity.CENTER_VERTICAL);
		editText = new EditText(context);
		editText.setHint("请输入消息");
		inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = editText.getText().toString();
				if (!TextUtils.isEmpty(text.trim())) {
					RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
					editText.setText("");
				}
			}
		});
		inputRow.addView(send);
		Button more = new Button(context);
		more.setText("+");
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pluginScroll.setVisibility(pluginScroll.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
		inputRow.addView(more);
		addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pluginScroll = new HorizontalScrollView(context);
		pluginPanel = new LinearLayout(context);
		pluginScroll.addView(pluginPanel);
		pluginScroll.setVisibility(GONE);
		addView(pluginScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 会话页面把自己和会话交给输入栏，插件取自已注册的扩展模块 */
	public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
		this.fragment = fragment;
		this.conversationType = type;
		this.targetId = targetId;
		pluginModules.clear();
		pluginPanel.removeAllViews();
		for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
			List<IPluginModule> list = module.getPluginModules(type);
			if (list != null) {
				pluginModules.addAll(list);
			}
		}
		for (final IPluginModule plugin : pluginModules) {
			Button button = new Button(getContext());
			button.setText(plugin.obtainTitle(getContext()));
			button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					plugin.onClick(RongExtension.this.fragment, RongExtension.this);
				}
			});
			pluginPanel.addView(button);
		}
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public List<IPluginModule> getPluginModules() {
		return pluginModules;
	}

	public int getPluginRequestCode(int requestCode, IPluginModule plugin) {
		return ((pluginModules.indexOf(plugin) + 1) << 8) + (requestCode & 0xff);
	}

	public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
		fragment.startActivityForResult(intent, getPluginRequestCode(requestCode, plugin));
	}

	public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
		fragment.requestPermissions(permissions, getPluginRequestCode(requestCode, plugin));
	}

	/** 提示去设置里打开这些权限 */
	public void showRequestPermissionFailedAlter(String[] permissionNames) {
		PermissionCheckUtil.showRequestPermissionFailedAlter(getContext(),
				"请在设置中打开以下权限：" + TextUtils.join("、", permissionNames));
	}

	/** 会话页面收到的结果按请求码交回插件；不是插件的返回 false */
	public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
		IPluginModule plugin = pluginOf(requestCode);
		if (plugin == null) {
			return false;
		}
		plugin.onActivityResult(requestCode & 0xff, resultCode, data);
		return true;
	}

	public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		IPluginModule plugin = pluginOf(requestCode);
		if (!(plugin instanceof IPluginRequestPermissionResultCallback)) {
			return false;
		}
		return ((IPluginRequestPermissionResultCallback) plugin).onRequestPermissionResult(fragment, this, requestCode & 0xff, permissions, grantResults);
	}

	/** 收起“+”面板；原本展开时返回 true */
	public boolean collapse() {
		if (pluginScroll.getVisibility() == VISIBLE) {
			pluginScroll.setVisibility(GONE);
			return true;
		}
		return false;
	}

	private IPluginModule pluginOf(int requestCode) {
		int index = (requestCode >> 8) - 1;
		return index >= 0 && index < pluginModules.size() ? pluginModules.get(index) : null;
	}
}
