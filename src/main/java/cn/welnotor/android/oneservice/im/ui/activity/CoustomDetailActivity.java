/*
 * Shows the profile of one customer passed in the intent as a serialized UserInfo under the key
 * "user", and lets the current user open a private chat with that customer or send a friend
 * request. onCreate finds the views, fills them from the UserInfo and then wires the buttons, in
 * that order, because the later steps use the views found first. Friendship is checked through
 * SealUserInfoManager when the buttons are wired and again in onRestart, so the add-friend button
 * reflects changes made while the screen was hidden.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.model.UserInfo;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;

import io.rong.imkit.RongIM;

public class CoustomDetailActivity extends BaseTitleActivity {
    private ImageView imgHead;
    private TextView tvName;
    private ImageView tvSendMsg;
    private ImageView tvAddFriend;
    private TextView tvPerson;
    private TextView tvSex;
    private TextView tvDate;
    private TextView tvAddress;
    private TextView tvQQ;
    private TextView tvMore;
    private RelativeLayout rlBack1;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coustom_detail);
        // Every later step reads this object, so the screen expects the extra to be present.
        userInfo = (UserInfo) getIntent().getSerializableExtra("user");
        initView();
        requestData();
        initClick();
    }

    private void initClick() {
        tvSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing user or id 0 is treated as having no one to chat with.
                if (userInfo == null || userInfo.getId() == 0) {
                    return;
                }
                //开始单聊
                RongIM.getInstance().startPrivateChat(CoustomDetailActivity.this, userInfo.getId() + "",
                        userInfo.getName() + "（客户）");
            }
        });
        // Already-friends shows the added icon and disables the button so no second request can be
        // sent.
        if (SealUserInfoManager.getInstance().isFriendsRelationship(userInfo.getId() + "")) {
            tvAddFriend.setImageResource(R.drawable.zx_yijiahaoyou);
            tvAddFriend.setEnabled(false);
        } else {
            tvAddFriend.setImageResource(R.drawable.zls_xq_jiahaoyou);
            tvAddFriend.setEnabled(true);
        }
        tvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null || userInfo.getId() == 0) {
                    return;
                }
                //添加好友方法
                showLoading();
                // Sends the request from the logged-in user's id to this customer's id, passing
                // the button along; the loading indicator is shown first.
                AddFriend.addFriend(CoustomDetailActivity.this, LoginManager.getInstance().getUserEntity().getId(), userInfo.getId(),  tvAddFriend);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without a user there is no id to check, so the button keeps its current state.
        if (userInfo == null) {
            return;
        }
        // Same check as in initClick, repeated so a friendship made elsewhere disables the button
        // on return.
        if (SealUserInfoManager.getInstance().isFriendsRelationship(userInfo.getId() + "")) {
            tvAddFriend.setImageResource(R.drawable.zx_yijiahaoyou);
            tvAddFriend.setEnabled(false);
        } else {
            tvAddFriend.setImageResource(R.drawable.zls_xq_jiahaoyou);
            tvAddFriend.setEnabled(true);
        }
    }

    private void initView() {
        imgHead = (ImageView) findViewById(R.id.imgHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvSendMsg = (ImageView) findViewById(R.id.tvSendMsg);
        tvAddFriend = (ImageView) findViewById(R.id.tvAddFriend);
        tvPerson = (TextView) findViewById(R.id.tvPerson);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvQQ = (TextView) findViewById(R.id.tvQQ);
        tvMore = (TextView) findViewById(R.id.tvMore);
        rlBack1 = (RelativeLayout) findViewById(R.id.rlBack1);
        rlBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestData() {
        ImageLoaderXi.displayImage(userInfo.getHeadPortrait(), imgHead, IMManager.getOptions());
        tvName.setText(userInfo.getName());
        // isMale picks "male", otherwise "female"; isOrg picks "corporate customer", otherwise
        // "individual customer".
        tvSex.setText(userInfo.isMale() ? "男" : "女");
        tvPerson.setText(userInfo.isOrg() ? "企业客户" : "个人客户");
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            // Turns the first two hyphens into year and month marks and appends the day mark, e.g.
            // "1990-05-12" becomes "1990年05月12日".
            String birthday =  userInfo.getBirthday().replaceFirst("-", "年").replaceFirst("-", "月");
            birthday = birthday+ "日";
            tvDate.setText(birthday);
        } else {
            tvDate.setText("--");
        }
        // Empty or null values show "--" as a placeholder.
        tvAddress.setText(TextUtils.isEmpty(userInfo.getInfo()) ? "--" : userInfo.getInfo());
        // The view named tvQQ receives the email, with "--" when it is empty.
        tvQQ.setText(!TextUtils.isEmpty(userInfo.getEmail()) ? userInfo.getEmail() : "--");
    }
}
