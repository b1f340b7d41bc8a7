/*
 * Shows the summary screen of a finished live stream. The Intent supplies the lawyer id, the view
 * count, the like count and a picture URL. The two counts are shown at once through
 * LiveCount.getUserSize. The picture is loaded with ImageLoader and blurred only when the load
 * completes. A LawyerDao.getYellowPage request, sent with the current user's token and the lawyer
 * id, fills the AnchorShowLayout on success or shows the server's message on error.
 */
package cn.welnotor.android.oneservice.live.act;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.live.layout.AnchorShowLayout;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.welnotor.android.oneservice.live.utils.LiveKit;
import cn.welnotor.android.oneservice.live.utils.UtilBitmap;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 *  已结束
 */

public class LiveShowEndActivity extends BaseTitleActivity {

    private AnchorShowLayout ll_end_ansl;//yellowpage
    private TextView ll_end_count;
    private TextView ll_end_zan;
    private ImageView ll_end_iv ;//主播照
    private UtilBitmap utilBitmap;
    private long lawyerId;
    private int viewsNumber;
    private int supportPeople;
    private String picUrl;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_live_show_end);
        setTitleText("直播间");
        // Must exist before initView, because the image-load callback uses it.
        utilBitmap = new UtilBitmap();
        // Missing extras fall back to 0, or to null for picUrl.
        lawyerId = getIntent().getLongExtra("lawyerId", 0);
        viewsNumber = getIntent().getIntExtra("viewsNumber", 0);
        supportPeople = getIntent().getIntExtra("supportPeople", 0);
        picUrl = getIntent().getStringExtra("picUrl");
        initView();
    }

    private void initView() {
        ll_end_iv = (ImageView) findViewById(R.id.ll_end_iv);
        ll_end_count = (TextView) findViewById(R.id.ll_end_count);
        ll_end_zan = (TextView) findViewById(R.id.ll_end_zan);
        ll_end_ansl = (AnchorShowLayout) findViewById(R.id.ll_end_ansl);
        // Only onLoadingComplete acts. On failure or cancel the view keeps whatever ImageLoader
        // put there, without blur.
        ImageLoader.getInstance().displayImage(picUrl, ll_end_iv, LiveKit.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Blurs the picture already shown in ll_end_iv, using radius 20 and the given ARGB
                // overlay color.
                utilBitmap.blurImageView(LiveShowEndActivity.this, ll_end_iv, 20.0F, Color.parseColor("#BFCCCCCC"));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        getUserYellowInfo();
    }

    private void getUserYellowInfo() {
        // Both counts come from the Intent, not from the server response.
        ll_end_count.setText(LiveCount.getUserSize(viewsNumber));
        ll_end_zan.setText(LiveCount.getUserSize(supportPeople));
        RequestParams params = new RequestParams();
        // Sent as "k": the token of the user held by LoginManager.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", lawyerId);
        LawyerDao.getYellowPage(new UIHandler<LawyerDetail>() {
            @Override
            public void onSuccess(Result<LawyerDetail> result) {
                // The loading indicator is dismissed on both outcomes, before the data or the
                // toast is shown.
                cancelLoading();
                // Passes result.getData() to the anchor layout as it is.
                ll_end_ansl.setData(result.getData());
            }

            @Override
            public void onError(Result<LawyerDetail> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        }, params);
    }


}
