// Stand-in for the RongCloud IMKit's io.rong.imkit.IExtensionModule (a small in-process replacement of the
// IM kit, written from the app's callers): a module that adds plugins to the conversation input bar.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
	/** 这类会话的输入栏“+”面板里放哪些插件 */
	List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
