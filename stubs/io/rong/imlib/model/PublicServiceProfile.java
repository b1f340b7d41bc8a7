// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.PublicServiceProfile (a small in-process
// replacement of the IM kit, written from the app's callers): a public service account's profile.
package io.rong.imlib.model;

public class PublicServiceProfile {
	private final String targetId;
	private final String name;

	public PublicServiceProfile(String targetId, String name) {
		this.targetId = targetId;
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
