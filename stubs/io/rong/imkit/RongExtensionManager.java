// Stand-in for the RongCloud IMKit's io.rong.imkit.RongExtensionManager (a small in-process replacement of
// the IM kit, written from the app's callers): the registered input-bar extension modules.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
	private static final RongExtensionManager sInstance = new RongExtensionManager();
	private final List<IExtensionModule> modules = new ArrayList<>();

	public static RongExtensionManager getInstance() {
		return sInstance;
	}

	public List<IExtensionModule> getExtensionModules() {
		return new ArrayList<>(modules);
	}

	public void registerExtensionModule(IExtensionModule module) {
		if (module != null && !modules.contains(module)) {
			modules.add(module);
		}
	}

	public void unregisterExtensionModule(IExtensionModule module) {
		modules.remove(module);
	}
}
