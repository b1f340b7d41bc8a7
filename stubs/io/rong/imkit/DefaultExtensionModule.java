// Stand-in for the RongCloud IMKit's io.rong.imkit.DefaultExtensionModule (a small in-process replacement
// of the IM kit, written from the app's callers): the module RongIM.init registers; its plugin is the image
// plugin. The app swaps it for its own subclass.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

	@Override
	public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
		List<IPluginModule> list = new ArrayList<>();
		list.add(new ImagePlugin());
		return list;
	}
}
