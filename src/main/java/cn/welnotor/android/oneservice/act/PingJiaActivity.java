/*
 * Posts a reply to an order appraisal. The appraisal bean comes from the "Appraise" intent extra,
 * and the reply text is read from the EditText inside a LimitEditText. The reply is sent through
 * OneServiceDao.replyOrder, and the screen closes when the server answers with "s" true.
 */
package cn.welnotor.android.oneservice.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.welnotor.android.oneservice.optimize.customview.LimitEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PingJiaActivity extends BaseTitleActivity {
    private   EditText mServiceeditext;
    private OneServiceDetialBean.OrderAppraiseBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ping_jia);
        // May be null if the caller sent no "Appraise" extra. replyOrder later calls bean.getId()
        // on it.
        bean = (OneServiceDetialBean.OrderAppraiseBean) getIntent().getSerializableExtra("Appraise");
        setTitleText("律师回复");
        initView();
    }

    /**
     * Reads the current text at tap time. The empty check happens inside replyOrder.
     */
    public void sumitClick(View view) {
        replyOrder(mServiceeditext.getText().toString());
    }
    /**
     * 回复
     */
    private void replyOrder(String replyContent){
        // Empty or null text shows a toast and returns before showLoading, so no request is sent.
        if (TextUtils.isEmpty(replyContent) ){
            showToast("您尚未回复");
            return;
        }
        showLoading();
        Map<String, Object> parmas = new HashMap<String, Object>();
        // The appraisal id ties this reply to the bean passed in by the caller.
        parmas.put("appraiseId",bean.getId());
        parmas.put("replyContent",replyContent);
        parmas.put("k",LoginManager.getInstance().getUserEntity().getToken());
        OneServiceDao.replyOrder(new UIHandler<String>(){

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    // Parses result.getData() as JSON and reads its boolean "s". A JSONException
                    // skips cancelLoading.
                    JSONObject jsonObject = new JSONObject(result.getData());
                    boolean s = jsonObject.getBoolean("s");
                    if (s){
                        finish();
                    }else {
                        showToast("回复失败");
                    }
                    cancelLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                // Hides the loading indicator first, then shows the message carried by the failed
                // result.
                cancelLoading();
                showToast(result.getMsg());
            }
        },parmas);
    }
    private void initView() {
        LimitEditText serviceeditext = (LimitEditText) this.findViewById(R.id.serviceeditext);
        // mServiceeditext is the inner EditText, and it must be set here before sumitClick can
        // read it.
        mServiceeditext = serviceeditext.getEdit();

    }
}
