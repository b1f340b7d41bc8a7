// Stand-in for the RongCloud contact card module's io.rong.contactcard.IContactCardInfoProvider (a small
// in-process replacement of the IM kit, written from the app's callers): the app gives the users whose
// cards can be sent.
package io.rong.contactcard;

import java.util.List;

import io.rong.imlib.model.UserInfo;

public interface IContactCardInfoProvider {
	/** 可发名片的全部联系人 */
	void getContactAllInfoProvider(IContactCardInfoCallback contactInfoCallback);

	/** 指定的一个联系人 */
	void getContactAppointedInfoProvider(String userId, String conversationType, String pubId, IContactCardInfoCallback contactInfoCallback);

	interface IContactCardInfoCallback {
		/** 出错时为 null */
		void getContactCardInfoCallback(List<? extends UserInfo> list);
	}
}
