// Stand-in for the RongCloud contact card module's io.rong.contactcard.IContactCardClickListener (a small
// in-process replacement of the IM kit, written from the app's callers): a contact card message was tapped.
package io.rong.contactcard;

import android.view.View;

import io.rong.contactcard.message.ContactMessage;

public interface IContactCardClickListener {
	void onContactCardClick(View view, ContactMessage contactMessage);
}
