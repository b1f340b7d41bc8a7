// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.Discussion (a small in-process replacement of the
// IM kit, written from the app's callers): a discussion group, its name and members.
package io.rong.imlib.model;

import java.util.List;

public class Discussion {
	private final String id;
	private final String name;
	private final List<String> memberIdList;

	public Discussion(String id, String name, List<String> memberIdList) {
		this.id = id;
		this.name = name;
		this.memberIdList = memberIdList;
	}

	public String getName() {
		return name;
	}

	public List<String> getMemberIdList() {
		return memberIdList;
	}
}
