/*
 * Shows the about screen inside the titled base layout and routes its three rows: feedback and
 * contact open their own screens, and the update row starts an app update via OwnAppUpdate.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.update.OwnAppUpdate;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

public class AboutActivity extends BaseTitleActivity {

    private RelativeLayout rlFeedBack;
    private RelativeLayout rlLianXiWomen;
    private RelativeLayout rlUpdateApp;


    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentLayout(R.layout.activity_about);
        
        init();
    }

    /**
     * Runs after setContentLayout so the three rows exist and findViewById finds them; all three
     * share one click listener.
     */
    private void init() {
        setTitleText("关于好律师");
        rlFeedBack = (RelativeLayout) findViewById(R.id.activity_about_feed_back);
        rlLianXiWomen = (RelativeLayout) findViewById(R.id.activity_about_lianxi_women);
        rlUpdateApp = (RelativeLayout) findViewById(R.id.activity_about_update_app);
        
        
        rlFeedBack.setOnClickListener(click);
        rlLianXiWomen.setOnClickListener(click);
        rlUpdateApp.setOnClickListener(click);
        
    }
    
    
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent in = null;
            // Only the feedback and contact rows build an Intent. The update row just constructs
            // an OwnAppUpdate with this activity and leaves in null.
            switch (v.getId()){
                case R.id.activity_about_feed_back:
                    in = new Intent(AboutActivity.this,FeedbackActivity2.class);
                    break;
                case R.id.activity_about_lianxi_women:
                    in = new Intent(AboutActivity.this,ContactUsActivity.class);
                    break;
                case R.id.activity_about_update_app:
                    new OwnAppUpdate(AboutActivity.this);
                    break;
            }
            
            // A null Intent means there is no screen to open, which covers the update row and any
            // id without a case.
            if(null!=in){
                startActivity(in);
            }
        }
    };
}
