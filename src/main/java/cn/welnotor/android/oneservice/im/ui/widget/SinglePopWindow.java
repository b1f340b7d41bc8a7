/*
 * Builds a drop-down popup with two actions for one friend: deleting the friend and adding or
 * removing that friend from the blacklist. The constructor inflates the layout, makes the window
 * wrap its content over a transparent background, and wires both click handlers. showPopupWindow
 * then opens or closes the window under an anchor view. Deleting asks for confirmation and calls
 * the server; on a success reply, notityDelete removes the friend locally, broadcasts a refresh
 * and clears the private conversation. Blacklisting changes the IM client's blacklist first, then
 * the server's, and updates the local blacklist store only after the server reports success.
 */
package cn.welnotor.android.oneservice.im.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.db.BlackList;
import cn.welnotor.android.oneservice.im.db.Friend;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.server.network.async.AsyncTaskManager;
import cn.welnotor.android.oneservice.im.server.utils.NToast;
import cn.welnotor.android.oneservice.im.server.widget.LoadDialog;

import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;

public class SinglePopWindow extends PopupWindow {
    /**
     * Inflated popup layout; the constructor looks up the blacklist row, its label and the delete
     * row inside it.
     */
    private View conentView;
    private final static int ADDBLACKLIST = 167;
    private final static int REMOVEBLACKLIST = 168;
    private AsyncTaskManager asyncTaskManager;

    /**
     * blacklistStatus is captured once here, so both the label and the action taken on click
     * follow the state passed in, not any change made later; showing the opposite action needs a
     * new popup built with the new status. friend must be non-null, since its getters are called
     * in the handlers.
     */
    public SinglePopWindow(final Activity context, final Friend friend, final RongIMClient.BlacklistStatus blacklistStatus) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_more, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the non-null background drawable set below, this lets a touch outside the
        // popup close it; being focusable lets the popup take key events such as back.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        //初始化AsyncTaskManager
        asyncTaskManager = AsyncTaskManager.getInstance(context);
        RelativeLayout relative_black_status = (RelativeLayout) conentView.findViewById(R.id.blacklist_status);
        TextView text_blacklist_status = (TextView) conentView.findViewById(R.id.blacklist_text_status);
        RelativeLayout relative_delete = (RelativeLayout) conentView.findViewById(R.id.delete_friend);
        // Only IN_BLACK_LIST selects the removal label; any other status, including null, gets the
        // add label, matching the branch taken on click.
        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
            text_blacklist_status.setText("\u79FB\u9664\u9ED1\u540D\u5355");
        } else {
            text_blacklist_status.setText("\u52A0\u5165\u9ED1\u540D\u5355");
        }
        //删除好友
        relative_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation names the friend by display name, falling back to the account
                // name when the display name is null or empty; the server call runs only from the
                // positive button.
                PromptPopupDialog.newInstance(context,
                        context.getString(R.string.delete_the_list),
                        context.getString(R.string.des_add_friend, TextUtils.isEmpty(friend.getDisplayName()) ? friend.getName() : friend.getDisplayName())
                ).setPromptButtonClickedListener(new PromptPopupDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // The request carries the logged-in user's id and token as "userId" and
                        // "k", plus the friend's id; getUserEntity is used directly, so this path
                        // needs a logged-in user.
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("userId", LoginManager.getInstance().getUserEntity().getId());
                        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
                        requestParams.put("friendId", friend.getUserId());
                        ImDao.delUserFriend(new UIHandler<String>() {
                            @Override
                            public void onError(Result<String> result) {
                                // A failed request shows a failure toast and closes the popup,
                                // leaving local data untouched.
                                NToast.shortToast(context, "删除失败");
                                dismiss();
                            }

                            @Override
                            public void onSuccess(Result<String> result) throws Exception {
                                // The reply body is JSON whose boolean "s" marks success and whose
                                // "m" holds the message shown in both cases; a body that is not
                                // JSON makes onSuccess throw, which its signature allows.
                                JSONObject jsonObject = new JSONObject(result.getData());
                                if (jsonObject.optBoolean("s")) {
                                    NToast.shortToast(context, jsonObject.optString("m"));
                                    // Local cleanup runs only when the server confirms the
                                    // deletion, so a refused request keeps the friend in the local
                                    // store.
                                    notityDelete(context, friend);
                                } else {
                                    NToast.shortToast(context, jsonObject.optString("m"));
                                }
                                dismiss();
                            }
                        }, requestParams);
                    }
                }).show();
            }
        });
        //加入或移除黑名单
        relative_black_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already blacklisted: removal starts at once, with no confirmation, behind a
                // loading dialog that every later success and error callback dismisses.
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    LoadDialog.show(context);
                    //已经在黑名单，移除黑名单
                    RongIM.getInstance().removeFromBlacklist("" + friend.getUserId(), new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            LDebug.o(SinglePopWindow.this, "removeFromBlacklist onSuccess ");
                            RequestParams params = new RequestParams();
                            params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                            params.put("friendId", friend.getUserId());
                            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                            ImDao.removeFromBlackList(new UIHandler<String>() {
                                @Override
                                public void onError(Result<String> result) {
                                    // A server failure closes the loading dialog without a toast;
                                    // the IM-side removal made before it stays in effect.
                                    LoadDialog.dismiss(context);
                                }

                                @Override
                                public void onSuccess(Result<String> result) throws Exception {
                                    LoadDialog.dismiss(context);
                                    LDebug.o(SinglePopWindow.this, "removeFromBlackList success  = " + result.toString());
                                    JSONObject jsonObject = new JSONObject(result.getData());
                                    if (jsonObject.optBoolean("s")) {
                                        // The local blacklist row is dropped only on a success
                                        // reply; the server's message is shown whatever the
                                        // outcome.
                                        SealUserInfoManager.getInstance().deleteBlackListFromDb("" + friend.getUserId());
                                    }
                                    NToast.shortToast(context, jsonObject.optString("m"));
                                }
                            }, params);

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LDebug.o(SinglePopWindow.this, "removeFromBlacklist onError = " + errorCode);
                            LoadDialog.dismiss(context);
                            // The IM call failed, so neither the server nor the local store was
                            // asked to change anything.
                            NToast.shortToast(context, "移除失败");
                        }
                    });

                } else {
                    //加入黑名单
                    PromptPopupDialog.newInstance(
                            context,
                            context.getString(R.string.join_the_blacklist),
                            context.getString(R.string.des_add_friend_to_black_list)).setPromptButtonClickedListener(new PromptPopupDialog.OnPromptButtonClickedListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            // Adding goes through a confirmation first; the loading dialog appears
                            // only after the positive button.
                            LoadDialog.show(context);
                            // The same order as removal: IM client first, then the server, then
                            // the local store on a success reply.
                            RongIM.getInstance().addToBlacklist("" + friend.getUserId(), new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    RequestParams params = new RequestParams();
                                    params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                                    params.put("friendId", friend.getUserId());
                                    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                                    ImDao.addToBlackList(new UIHandler<String>() {
                                        @Override
                                        public void onError(Result<String> result) {
                                            // As with removal, a server failure only closes the
                                            // loading dialog; the friend stays on the IM client's
                                            // blacklist.
                                            LoadDialog.dismiss(context);
                                        }

                                        @Override
                                        public void onSuccess(Result<String> result) throws Exception {
                                            LoadDialog.dismiss(context);
                                            LDebug.o(SinglePopWindow.this, "addToBlackList success  = " + result.toString());
                                            JSONObject jsonObject = new JSONObject(result.getData());
                                            if (jsonObject.optBoolean("s")) {
                                                // The local entry keeps only the friend's id as a
                                                // string; its two other fields are left null.
                                                SealUserInfoManager.getInstance().addBlackList(new BlackList("" + friend.getUserId(), null, null));
                                            }
                                            NToast.shortToast(context, jsonObject.optString("m"));
                                        }
                                    }, params);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // The IM call failed, so no server request is made and the
                                    // failure toast is the only result.
                                    LoadDialog.dismiss(context);
                                    NToast.shortToast(context, "加入黑名单失败");
                                }
                            });
                        }
                    }).show();
                }
                // Runs as soon as either branch has started, so the popup closes before the
                // confirmation dialog or network calls finish; the callbacks use context, not this
                // window.
                dismiss();
            }
        });

    }

    /**
     * 删除好友后通知刷新并清除会话消息
     */
    private void notityDelete(Activity activity, Friend friend) {
        // Removes the friend from the local store, then broadcasts "update_friend" to receivers
        // registered for that action.
        SealUserInfoManager.getInstance().deleteFriends(friend.getUserId());
        BroadcastManager.getInstance(activity).sendBroadcast("update_friend");
        // Clears the private conversation's local messages with empty callbacks, so the result is
        // not checked. It then asks the server to drop that conversation's history up to the
        // current time, passing no callback.
        if (RongIM.getInstance() != null && friend != null) {
            //删除本地消息
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, friend.getUserId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
            //删除服务器消息
            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, friend.getUserId(), System.currentTimeMillis(), null);
        }
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Works as a toggle: if hidden, the popup is shown below parent with no offset; if open,
        // it is closed. Repeated taps on the same anchor therefore open and close it in turn.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
