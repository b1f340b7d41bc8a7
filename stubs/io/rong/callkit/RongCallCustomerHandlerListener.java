// Stand-in for the RongCloud call kit's io.rong.callkit.RongCallCustomerHandlerListener (a small in-process
// replacement of the IM kit, written from the app's callers): what the app is told about its calls.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public interface RongCallCustomerHandlerListener {
	void onCallConnected(RongCallSession callSession, SurfaceView localVideo);

	void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);

	default void onCallMissed(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
		onCallDisconnected(callSession, reason);
	}

	void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType);

	/** 通话中点了加人 */
	void addMember(Context context, ArrayList<String> userIds);

	/** 选人界面的结果，返回选中的用户 id */
	default List<String> handleActivityResult(int requestCode, int resultCode, Intent data) {
		return null;
	}
}
