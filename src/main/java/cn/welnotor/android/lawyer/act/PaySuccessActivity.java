/*
 * Shows the screen after a payment and routes its title-bar back control to one of two
 * destinations. The static iszhongchou flag is read twice: in init, to relabel the back text, and
 * in the click listener, to choose the destination. The flag is static, so it keeps whatever value
 * was last assigned until something changes it.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {


	// 为true时点击返回按钮跳回援助详情页，否则回到首页
    public static boolean iszhongchou=false;
	//------views
	//title
	private LinearLayout llback;
	//menu
	private TextView tv_back;
	private Button btindex, btorder;
    
    //OnClickListener
	private View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the title-bar back control gets this listener, and it is the only id handled.
            switch (v.getId()) {
            case R.id.common_title_back_img://返回按钮
                if(iszhongchou){//从详情页面进入
                    // Goes back to the detail screen through the app's ActivityManager.
                    ActivityManager.getInstance().goBackTo(AlltheChipsDetailActivity.class);
                }
                else{
                    // When the flag is false, or was never set, the click goes back to the home
                    // screen.
                    ActivityManager.getInstance().goBackToHome();
                }
                
                break;
            default:
                break;
            }
        }
    };
   
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up views from it with
        // findViewById.
        setContentView(R.layout.activity_pay_result);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        //title
        llback = (LinearLayout) findViewById(R.id.common_title_back_img);
        //menu
        tv_back = (TextView)findViewById(R.id.tv_back);
        //OnClickListener
        llback.setOnClickListener(onclick);
        // The label is set only once, at creation. If the flag changes later, the label keeps its
        // old text while the click destination follows the new value.
        if(iszhongchou){
            tv_back.setText("援助详情");
        }
    }
}
