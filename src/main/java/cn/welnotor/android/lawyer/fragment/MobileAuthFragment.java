/*
 * Confirms a phone number with an SMS code in one of two modes picked by mType: verifying the
 * current number, or confirming the old number before saving a new one. setData must be called
 * before the view is created, because init reads mType to choose the title, and before onResume,
 * which shows mMobile in a disabled field. getCode asks the server for a code and, when the reply
 * data is 0, starts a 60-second countdown that locks the get-code button. authOrSave requires a
 * 4-character code and then calls mobileAuth for mMobile, or saveMobile for mNewMobile. Any type
 * other than TYPE_MOBILE_AUTH, including the unset -1, takes the old-number path.
 */
package cn.welnotor.android.lawyer.fragment;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.dao.BaseInfoDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

/**
 * 验证手机
 */
public class MobileAuthFragment extends BaseTitleFragment {
    /**
     * 验证手机号码类型
     */
    public static final int TYPE_MOBILE_AUTH = 0 ;
    /**
     * 修改用户手机类型
     */
    public static final int TYPE_SAVE_MOBILE_AUTH = 1 ;
    /**
     * 布局根视图
     */
    private View mLayout = null ;
    /**
     * 显示用户手机号码
     */
    private EditText et_mobile_no = null ;
    /**
     * 手机验证码
     */
    private EditText et_code = null ;
    /**
     * 验证码提示
     */
    private TextView tv_hint = null ;
    /**
     * 获得验证码
     */
    private TextView tv_get_code = null ;
    /**
     * 确认按钮
     */
    private Button btn_conform  = null ;
    /**
     * 显示提示信息
     */
    private LinearLayout rl_hint = null ;
    /**
     * 用户手机号码
     */
    private String mMobile = null ;
    /**
     * 计时器
     */
    private MyCountDownTimer mCounter = null ;
    /**
     * 新手机号
     */
    private String mNewMobile = null ;
    /**
     * 请求类型
     * 0 : 验证手机
     * 1 ： 修改手机
     */
    private int mType = -1 ;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mLayout = inflater.inflate(R.layout.fragment_mobile_auth , null) ;
        init() ;
        return mLayout ;
    }

    private void init(){
        if ( mType == TYPE_MOBILE_AUTH ){
            setTitleText( "验证手机" );
        }else{
            setTitleText( "验证原手机" );
        }
        et_mobile_no = (EditText)mLayout.findViewById( R.id.et_mobile_no ) ;
        et_code = (EditText)mLayout.findViewById( R.id.et_code ) ;
        tv_hint = (TextView)mLayout.findViewById( R.id.tv_hint ) ;
        tv_get_code = (TextView)mLayout.findViewById( R.id.tv_get_code ) ;
        btn_conform = (Button)mLayout.findViewById( R.id.btn_conform ) ;
        rl_hint = (LinearLayout)mLayout.findViewById( R.id.rl_hint ) ;

        // 60 000 ms total with one tick per 1 000 ms; the same timer is restarted after each
        // successful code request.
        mCounter = new MyCountDownTimer( 60000 , 1000 ) ;

        // One listener serves both clickable views and dispatches on view id.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch ( v.getId() ){
                    case R.id.btn_conform://确认按钮
                        authOrSave();
                        break ;
                    case R.id.tv_get_code://获取验证码
                        getCode();
                        break ;
                }
            }
        } ;

        tv_get_code.setOnClickListener(onClick);
        btn_conform.setOnClickListener( onClick );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The number comes only from setData; the user cannot edit it here.
        et_mobile_no.setEnabled( false );
        et_mobile_no.setText( mMobile );
    }
    /**
     * 设置手机号
     * 修改手机号类型时调用此函数
     * @param mNewMobile
     */
    public void setData( String mobileNo , String mNewMobile , int type){
        mMobile = mobileNo ;
        this.mNewMobile = mNewMobile ;
        mType = type ;
    }
    /**
     * 验证手机号
     * 原手机验证
     * 设置手机号
     * 此函数同时设置type
     * @param mobileNo
     * @param type 0 ：验证手机号 1 ： 修改手机号
     */
    public void setData( String mobileNo , int type ){
        mMobile = mobileNo ;
        mType = type ;
    }
    /**
     * 验证手机或者保存手机
     */
    private void authOrSave(){
        String code = et_code.getText().toString() ;
        // The code must be exactly 4 characters: "123" and "12345" are both rejected, and the
        // empty string is caught first.
        if ( TextUtils.isEmpty( code ) || code.length() != 4 ){
            showToast( "验证码输入格式不正确" );
        }else{
            // When there is no network the method returns before showing loading, so no spinner is
            // left open.
            if ( !isNetworkAvailable() ){//网络不可用
                return ;
            }
            showLoading();
            if ( mType == TYPE_MOBILE_AUTH ){//验证手机号
                BaseInfoDao.mobileAuth( mMobile, code, new UIHandler<String>() {
                    @Override
                    public void onError(Result<String> result) {
                        cancelLoading();
                        showToast( result.getMsg() );
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        cancelLoading();
                        // In verify mode any success reply shows the server message and goes back
                        // once the toast is dismissed.
                        showToast( result.getMsg() , new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                goback();
                            }
                        } );
                    }
                } );
            }else{//修改手机号
                BaseInfoDao.saveMobile( mNewMobile, code, new UIHandler<String>() {
                    @Override
                    public void onError(Result<String> result) {
                        cancelLoading();
                        showToast( result.getMsg() );
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        cancelLoading();
                        // In save mode only data 0 leaves the screen; any other value just shows
                        // the server message, so the user can retry.
                        if ( result.getData().equals( "0" ) ){
                            showToast( result.getMsg() , new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    goback();
                                }
                            } );
                        }else{
                            showToast( result.getMsg() );
                        }
                    }
                } );
            }
        }
    }
    /**
     * 获得验证码
     */
    private void getCode() {
        if ( !isNetworkAvailable() ){//网络不可用
            return ;
        }
        showLoading();
        if ( mType == TYPE_MOBILE_AUTH ){//认证手机号
            BaseInfoDao.getMobileAuthCode( mMobile, new UIHandler<String>() {
                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast( result.getMsg() );
                }

                @Override
                public void onSuccess(Result<String> result) {
                    cancelLoading();
                    showToast( result.getMsg() );
                    // The countdown starts only on data 0; otherwise the button stays enabled so
                    // the user can ask again at once.
                    if ( result.getData().equals( "0" ) ){
                        startCounter();
                    }
                }
            } );
        }else{//保存手机号
            // No number is passed here; the old-number request depends only on what the DAO sends
            // for the current user.
            BaseInfoDao.getOldMobileCode(new UIHandler<String>() {
                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast( result.getMsg() );
                }

                @Override
                public void onSuccess(Result<String> result) {
                    cancelLoading();
                    showToast( result.getMsg() );
                    if ( result.getData().equals( "0" ) ){
                        startCounter();
                    }
                }
            } );
        }
    }
    /**
     * 启动计时器，开始倒计时
     */
    private void startCounter(){
        tv_get_code.setEnabled( false );
        // Sets the 60-second text at once, because onTick first fires only after the timer starts.
        tv_hint.setText( "60秒后重新获取验证码" );
        rl_hint.setVisibility( View.VISIBLE );
        mCounter.start();
    }
    /**
     * 计时器；用于获取验证码过后的倒计时
     * 60秒过后可重新获取
     */
    class MyCountDownTimer extends CountDownTimer{

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59 980 ms left shows as 59, so the shown count runs from
            // 59 down to 1.
            tv_hint.setText( millisUntilFinished / 1000 + "秒后重新获取验证码" );
        }

        @Override
        public void onFinish() {
            // Re-enables the get-code button and hides the hint, ending the lock set by
            // startCounter.
            tv_get_code.setEnabled( true );
            rl_hint.setVisibility( View.GONE );
        }
    }
}
