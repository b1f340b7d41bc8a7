/*
 * Shows a disabled e-mail field filled with an address passed in through setData, a captcha image
 * fetched on a background thread, and a code input, then submits address, code and the current
 * user id to the server. MyImgLoad downloads the image for the current uid and hands the Bitmap
 * back through a Handler so the ImageView is updated on the UI thread. commit checks that both
 * fields are filled, calls BaseInfoDao.verificationMail and maps the JSON reply to a toast.
 * setData must run before onResume, which copies mMail into the field.
 */
package cn.welnotor.android.lawyer.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.BaseInfoDao;
import cn.welnotor.android.lawyer.util.net.NetworkImageHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 验证邮箱
 */
public class MailAuthFragment extends BaseTitleFragment {
    private View rootView;
    private EditText mailAddress;
    private EditText mailCode;
    private ImageView codeImg;
    private Button btnCommit;

    /**
     * 用于加载网络图片
     */
    private NetworkImageHelper mNetworkImageHelper = null ;

    /**
     * 图片加载线程
     */
    private MyImgLoad mMyImgLoad = null ;

    /**
     * Address to verify, set by setData and shown on each onResume.
     */
    private String mMail = null ;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_mail_auth , null) ;
        init() ;
        return rootView;
    }
    private void init(){
        setTitleText("验证邮箱");
        mNetworkImageHelper = NetworkImageHelper.getInstance() ;
        mailAddress= (EditText) rootView.findViewById(R.id.mailauth_mail);
        // The address is display-only; the user can only enter the code.
        mailAddress.setEnabled(false);

        mailCode= (EditText) rootView.findViewById(R.id.mailauth_verifycode);
        codeImg = (ImageView) rootView.findViewById(R.id.mailauth_verifycode_img);
        btnCommit= (Button) rootView.findViewById(R.id.mailauth_verifycode_commit);

        // The captcha URL is the base address with the current uid appended, so the server can
        // match the code to this user.
        mMyImgLoad = new MyImgLoad( codeImg , UrlConstant.URL_USER_SAVE_CODE +
                LoginManager.getInstance().getCurrentUid() ) ;
        mMyImgLoad.start();

        codeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Thread can be started only once, so each tap on the image builds a new
                // MyImgLoad to fetch a fresh captcha.
                mMyImgLoad = new MyImgLoad( codeImg , UrlConstant.URL_USER_SAVE_CODE +
                        LoginManager.getInstance().getCurrentUid() ) ;
                mMyImgLoad.start();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit() ;
            }
        });
    }

    /**
     * 请求网络图片获取验证码
     */
    class MyImgLoad extends Thread{
        private ImageView mImageView = null ;

        private String mImgUrl = null ;

        public MyImgLoad( ImageView imageView , String imgUrl ){
            this.mImageView = imageView ;
            this.mImgUrl = imgUrl ;
        }

        /**
         * Created as a field initializer, so it binds to the Looper of the thread that constructs
         * MyImgLoad (the UI thread in init and onClick), not to the worker thread that runs run().
         */
        private Handler mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Expects msg.obj to carry the Bitmap; a null leaves the previous image in place.
                Bitmap img = (Bitmap) msg.obj ;
                if ( img != null ){
                    mImageView.setImageBitmap( img );
                }
            }
        };

        @Override
        public void run() {
            mNetworkImageHelper.loadNetworkImage( mImgUrl , mHandler );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a later setData call is shown the next time the fragment
        // resumes.
        mailAddress.setText(mMail);
    }
    public void setData( String mail ){
        mMail = mail ;
    }
    /**
     * 进行验证
     */
    private void commit() {
        // Both checks read the live field text; the address field is disabled, so it is empty only
        // when setData was never given a non-empty mail.
        if (TextUtils.isEmpty(mailAddress.getText())) {
            showToast("请输入邮箱地址");
        } else if (TextUtils.isEmpty(mailCode.getText())) {
            showToast("请输入验证码");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // The uid is sent under key k along with the typed address and code.
            params.put("k", LoginManager.getInstance().getCurrentUid());
            params.put("email",mailAddress.getText().toString());
            params.put("verifyCode",mailCode.getText().toString());
            showLoading();
            BaseInfoDao.verificationMail(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    String success;
                    try {
                        // The reply data is parsed as JSON; optString returns an empty string for
                        // a missing key, so a reply without success falls to the failure toast.
                        JSONObject jo = new JSONObject(result.getData());
                        success = jo.optString("success");
                        if (success.equals("true")){
                            String data = jo.optString("result");
                            // result 0 means the activation mail was sent: the toast returns to
                            // the previous screen once dismissed. result 1 means a wrong code; any
                            // other value shows nothing.
                            if (data.equals("0")){
                                showToast("激活链接已发送请及时查收",new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        goback();
                                    }
                                });
                            }else if (data.equals("1")){
                                showToast("验证码不正确");
                            }
                        }else {
                            showToast("验证失败");
                        }
                        cancelLoading();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Also runs after a JSONException, so the loading indicator is cleared even
                    // when the reply cannot be parsed.
                    cancelLoading();
                }

                @Override
                public void onError(Result<String> result) {
                    showToast(result.getMsg());
                    cancelLoading();
                }
            },params);
        }
    }
}
