/*
 * Shows the account-management screen and keeps its review-status display current. The status
 * comes from LawyerDao.getLawyerInfo, which is called on create and again on every resume. Each
 * successful reply sets the status icon and hint texts and stores the state in shenheStatus. That
 * field gates the click handlers: the yellow-page and QR entries open only for PASS_SHENHE, while
 * the service-party entry always opens and receives the state. On a first visit, a window-focus
 * gain after the state has come back as NOT_SHENHE shows an explanatory dialog once.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.Lawyer2CodeActivity;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMsgManagerActivity extends BaseTitleActivity implements View.OnClickListener {

    private SharedPreferences sp;
    private RelativeLayout rlFuWuFang;
    private RelativeLayout rlOwnYellowPage;
    private ImageView ivStatus;
    private TextView tvYanZhengStatus;
    private TextView tvShenHeSkip;
    private TextView tvFailTiShi;
    /**
     * Holds the first-in marker as read before initData stores it, so on a first visit it stays
     * empty for the whole life of this instance.
     */
    private String isFistIn;
    private SharedPreferences.Editor editor;

    /**
     * Starts at 3, which matches none of the four states. Until a reply arrives, onClick treats
     * the user as not approved and the first-visit dialog cannot show.
     */
    private int shenheStatus=3;
    /**
     * These four values are the ones expected in d.state of the getLawyerInfo reply.
     */
    public static final int NOT_SHENHE = -1; // 未申请
    public static final int FAIL_SHENHE = 0; // 审核不通过
    public static final int IS_SHENHE = 2; // 在审核中
    public static final int PASS_SHENHE = 1; // 审核通过

    private RelativeLayout rl_qr_image;
    private String name = "";
    private String lawyertype ="";
    /**
     * Taken from d.isOrg and only handed to FuWuFangMsgActivity.
     */
    private boolean isOrg;
    /**
     * Incremented when the dialog is shown, so focus changes, which repeat, bring up the dialog at
     * most once per instance.
     */
    private int dialogShowCount = 1; //弹框次数限制
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_message_manager);
        // The name and lawyertype extras are only forwarded to Lawyer2CodeActivity.
        name = getIntent().getStringExtra("name");
        lawyertype = getIntent().getStringExtra("lawyertype");
        // initView must run before initData, because the network callbacks write to the views that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        sp = getSharedPreferences("url_img", Context.MODE_PRIVATE);
        isFistIn = SharedPreferenceManager.getInstance().getIfFirstIn();

        if(TextUtils.isEmpty(isFistIn)){ // 首次进入时记录标记
            SharedPreferenceManager.getInstance().putIfFirstIn("first");
        }

        // onResume also calls this right after onCreate, so a fresh start sends two requests, and
        // each reply overwrites the state.
        getShenHeStatus();
    }

    private void getShenHeStatus(){
        Map<String, String> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();
        LawyerDao.getLawyerInfo(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();

                try {
                    JSONObject json = new JSONObject(result.getData());

                    boolean s = json.optBoolean("s");
                    json.optString("m");

                    if(s){
                        JSONObject jsons = json.optJSONObject("d");
                        // optInt returns 0 when d has no state field, and 0 reads as FAIL_SHENHE.
                        int state = jsons.optInt("state");
                        isOrg = jsons.optBoolean("isOrg");
                        shenheStatus = state;
                        //1:申请通过   0:申请未通过  2:审核中   (-1):未申请
                        if(state == PASS_SHENHE){
                            ivStatus.setVisibility(View.VISIBLE);
                            tvYanZhengStatus.setText("");
                            tvShenHeSkip.setVisibility(View.GONE);
                            tvFailTiShi.setVisibility(View.GONE);

                            // An approved state also marks the cached user as a lawyer and writes
                            // it back through LocalKeeperNew.
                            UserEntity user = LoginManager.getInstance().getUserEntity();
                            user.setIsLawyer(true);
                            LocalKeeperNew.writeUserInfo(AccountMsgManagerActivity.this, user);
                        }
                        if(state == IS_SHENHE){
                            ivStatus.setVisibility(View.GONE);
                            tvYanZhengStatus.setText("审核中");
                            tvShenHeSkip.setVisibility(View.VISIBLE);
                            tvFailTiShi.setVisibility(View.GONE);
                        }
                        if(state == FAIL_SHENHE){
                            ivStatus.setVisibility(View.GONE);
                            tvYanZhengStatus.setText("未通过");
                            tvShenHeSkip.setVisibility(View.GONE);
                            tvFailTiShi.setVisibility(View.VISIBLE);

                        }
                        if(state == NOT_SHENHE){
                            ivStatus.setVisibility(View.GONE);
                            tvYanZhengStatus.setText("");
                            tvShenHeSkip.setVisibility(View.GONE);
                            tvFailTiShi.setVisibility(View.GONE);
                        }
                    }else{
                        // When s is false every status indicator is cleared and a fetch-failure
                        // toast is shown, while shenheStatus keeps its previous value.
                        ivStatus.setVisibility(View.GONE);
                        tvYanZhengStatus.setText("");
                        tvShenHeSkip.setVisibility(View.GONE);
                        tvFailTiShi.setVisibility(View.GONE);
                        showToast("获取认证信息失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure only sets the result's message, so nothing is shown and the
                    // views keep their previous state.
                    result.setMsg("数据解析失败");
                }
            }

            @Override
            public void onError(Result<String> result) {
                // A network error clears the indicators the same way but leaves shenheStatus
                // unchanged.
                cancelLoading();
                ivStatus.setVisibility(View.GONE);
                tvYanZhengStatus.setText("");
                tvShenHeSkip.setVisibility(View.GONE);
                tvFailTiShi.setVisibility(View.GONE);
                showToast("获取审核信息失败");

            }
        }, map);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // All three conditions must hold: a first visit, a NOT_SHENHE state and window focus.
        // Because the state is set asynchronously, the dialog appears only on a focus gain that
        // comes after the reply.
        if(TextUtils.isEmpty(isFistIn) && shenheStatus==NOT_SHENHE && hasFocus){
            // 未申请过
            if(dialogShowCount==1){
                dialogShowCount++;

                DialogUtil.showOneBtnConfirm(AccountMsgManagerActivity.this,
                        "您目前不具备服务方权限；如您希望成为好律师网服务方，请及时进入“服务方信息”提出申请，好律师网将于2个工作日内完成资质审核。");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the state again on every return to this screen, so a change made elsewhere shows
        // up when the user comes back.
        getShenHeStatus();

    }

    private void initView() {
        setTitleText("账户信息管理");

        rlFuWuFang = (RelativeLayout) findViewById(R.id.rl_fuwufang_message);
        rlOwnYellowPage = (RelativeLayout) findViewById(R.id.rl_own_yellow_page);
        rl_qr_image = (RelativeLayout) findViewById(R.id.rl_qr_image);
        ivStatus = (ImageView) findViewById(R.id.iv_stasus);
        tvYanZhengStatus = (TextView) findViewById(R.id.tv_yanzheng_status);
        tvShenHeSkip = (TextView) findViewById(R.id.tv_tishi_shenhe);
        tvFailTiShi = (TextView) findViewById(R.id.tv_tishi_shenhe_fail);

        rlFuWuFang.setOnClickListener(this);
        rlOwnYellowPage.setOnClickListener(this);

        rl_qr_image.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_fuwufang_message:
                Intent intent = new Intent(this,FuWuFangMsgActivity.class);
                // Hands on the current state and isOrg; this entry opens in every state, including
                // the initial 3.
                intent.putExtra("status",shenheStatus);
                intent.putExtra("isOrg",isOrg);

                startActivity(intent);
                break;
            case R.id.rl_own_yellow_page:
                // Only an approved state opens the page; any other value, including the initial 3,
                // gets the no-permission toast.
                if(shenheStatus!=PASS_SHENHE){
                    showToast("您目前不具备服务方权限");
                }else {
                    startActivity(new Intent(this,LawyerDetailActivity3.class));
                }
                break;
            case R.id.rl_qr_image:
                if(shenheStatus!=PASS_SHENHE){
                    showToast("您目前不具备服务方权限");
                }else {
                    Intent i = new Intent(this,Lawyer2CodeActivity.class);
                    // Sends the user id from LoginManager along with the name and lawyertype
                    // extras this screen received.
                    i.putExtra("id",LoginManager.getInstance().getUserEntity().getId());
                    i.putExtra("userType",lawyertype);
                    i.putExtra("lawyername",name);
                    startActivity(i);

                }
                break;

        }
    }

}
