/*
 * Sends an add-friend request through ImDao with the current user's token and both ids, then
 * handles the reply in the UIHandler callbacks. Both callbacks first close the caller's loading
 * indicator. On a reply that parses with isS() true, it toasts, records the first returned friend
 * locally and broadcasts a refresh, then marks the given button as added. On an isS() false reply
 * or an error callback it only toasts. notityFriend is public, so other code can record a friend
 * from the same reply shape.
 */
package cn.welnotor.android.oneservice.im.server.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseAppCompatActivity;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.db.Friend;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.server.pinyin.CharacterParser;
import cn.welnotor.android.oneservice.im.server.response.FriendInvitationResponse;
import cn.welnotor.android.oneservice.im.utils.GetName;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * 加好友：请求成功后存入本地好友、广播 "update_friend"，并把按钮改成“已加好友”
 */
public class AddFriend {

    /**
     * Overload with no button; the success path then changes no view, because the instanceof
     * checks and the null check all fail.
     */
    public static void addFriend(Context context, long userId, long friendId) {
        addFriend(context, userId, friendId, null);
    }

    /**
     * button 为 ImageView 时换成已加好友图标，为 TextView 时改文字；都置为不可点
     */
    public static void addFriend(final Context context, long userId, long friendId, final View button) {
        RequestParams params = new RequestParams();
        // The token is read from LoginManager at call time, while userId comes from the caller
        // rather than from the logged-in user.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", userId);
        params.put("friendId", friendId);
        ImDao.addUserFriend(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // Runs first in both callbacks, so the indicator is closed whatever the reply
                // says.
                cancelLoading(context);
                FriendInvitationResponse response = new Gson().fromJson(result.getData(), FriendInvitationResponse.class);
                // When isS() is false, the getM() text is toasted instead, and NToast shows
                // nothing if that text is empty.
                if (response.isS()) {
                    NToast.shortToast(context, context.getString(R.string.request_add));
                    // Only the first element of getD() is recorded; a null or empty list skips the
                    // local write and the broadcast, but the button still changes.
                    if (response.getD() != null && !response.getD().isEmpty()) {
                        notityFriend(response.getD().get(0), context);
                    }
                    // ImageView is checked before TextView; any other View type is only disabled
                    // below.
                    if (button instanceof ImageView) {
                        ((ImageView) button).setImageResource(R.drawable.zx_yijiahaoyou);
                    } else if (button instanceof TextView) {
                        ((TextView) button).setText("已加好友");
                    }
                    // Disabling sits outside the instanceof branch, so any non-null view stops
                    // taking clicks whatever its type.
                    if (button != null) {
                        button.setEnabled(false);
                    }
                } else {
                    NToast.shortToast(context, response.getM());
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading(context);
                // The button is left untouched here, so it stays clickable.
                NToast.shortToast(context, "添加失败");
            }
        }, params);
    }

    /** 调用方点加好友时先 showLoading()，请求回来后收起 */
    private static void cancelLoading(Context context) {
        // Any other Context, such as an application context, closes no indicator.
        if (context instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) context).cancelLoading();
        }
    }

    /**
     * 新好友写入本地并通知好友列表刷新
     */
    public static void notityFriend(FriendInvitationResponse.DBean d, Context context) {
        FriendInvitationResponse.DBean.UserFriendBean userFriend = d.getUserFriend();
        // Builds the Friend from the friend id as a string, a name chosen by GetName from role,
        // certificate type, username and enterprise, a portrait Uri parsed from an empty string
        // when there is no head portrait, the remark, status "20", and CharacterParser spellings
        // of username and remark.
        SealUserInfoManager.getInstance().addFriend(new Friend("" + userFriend.getFriendId(),
                GetName.getName(d.isLawyerRole(), d.getCertificateTypeId(), userFriend.getUsername(), d.getEnterprise()),
                Uri.parse(userFriend.getHeadportrait() == null ? "" : userFriend.getHeadportrait()), userFriend.getRemark(),
                "20", null, null, null, CharacterParser.getInstance().getSpelling(userFriend.getUsername()),
                CharacterParser.getInstance().getSpelling(userFriend.getRemark())));
        // NoteInformationActivity sends the same update_friend action after a remark change.
        BroadcastManager.getInstance(context).sendBroadcast("update_friend");
    }
}
