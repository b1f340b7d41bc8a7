/*
 * Shows an end screen with a blurred background image, a grid of videos and a profile panel, all
 * filled from the launching intent and two network requests. initView reads the "lawyerId" and
 * "img" extras first, because the thumbnail load and the profile request both use those fields. It
 * then starts the image load, the video list request and the profile request one after another
 * without waiting on any of them. Each result updates only its own view, so they may finish in any
 * order, and the close button simply finishes the activity.
 */
package cn.welnotor.android.oneservice.aliVideo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.ImageFilter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.NoScrollGridView;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;
import cn.welnotor.android.oneservice.live.adapter.LiveListAdapter;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.layout.AnchorShowLayout;
import cn.welnotor.android.oneservice.live.layout.HomeLiveListLayout;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class VideoEndActivity extends BaseTitleActivity {
  private HomeLiveListLayout data_list_live_list;
  private AnchorShowLayout showLayout;
  private List<LiveVideoBean> liveList;
  private ImageView ll_end_iv;

  /**
   * Read from the intent with a default of 0, and that 0 is still sent to the profile request when
   * the extra is absent.
   */
  private long lawyerId;
  /**
   * Image URL from the intent; when the extra is absent it stays null and no background is loaded
   * at all.
   */
  private String img;
  private ImageView img_finish;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.video_end_layout);
    initView();
  }


   private void initView(){
     this.data_list_live_list = (HomeLiveListLayout) findViewById(R.id.data_list_live_list);
     this.showLayout = (AnchorShowLayout) findViewById(R.id.ll_end_ansl);
     this.ll_end_iv = (ImageView) findViewById(R.id.ll_end_iv);
     this.img_finish = (ImageView) findViewById(R.id.img_finish);
     this.lawyerId = getIntent().getLongExtra("lawyerId", 0);
     this.img = getIntent().getStringExtra("img");
     initThumbnail();
     request();
     getUserYellowInfo();
     img_finish.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
         finish();
       }
     });
   }

   // Shows a blurred copy of the thumbnail as the background
   private void initThumbnail(){
     if (img != null) {
       ImageLoader.getInstance().loadImage(img, new ImageLoadingListener() {
         @Override
         public void onLoadingStarted(String s, View view) {

         }

         @Override
         public void onLoadingFailed(String s, View view, FailReason failReason) {

         }

         @Override
         public void onLoadingComplete(String s, View view, Bitmap bitmap) {
           // The loaded bitmap is blurred with radius 20 before display; a failed or cancelled
           // load leaves the image view unchanged, since those callbacks are empty.
           Bitmap bitmap1 = ImageFilter. blurBitmap(VideoEndActivity.this, bitmap, 20f);
           ll_end_iv.setImageBitmap(bitmap1);
         }

         @Override
         public void onLoadingCancelled(String s, View view) {

         }
       });
     }
   }
  private void request() {
    // Null is passed as the request parameters, so this list does not depend on lawyerId.
    videoDao.getVideoForUser(new UIHandler<PageData>() {
      @Override public void onSuccess(Result<PageData> result) throws Exception {
        // A null or empty list leaves the grid as it was, so an earlier list is not wiped by an
        // empty reply.
        List list = result.getData().getList();
        if (list != null && !list.isEmpty()) {
          // Unchecked cast: element types are not verified here, so a wrong element type would
          // only surface where the adapter uses the items.
          liveList = (List<LiveVideoBean>) list;
          NoScrollGridView listView = data_list_live_list.getGridView();
          // The first result creates an adapter and later results reuse it, clearing it before
          // adding, so repeated results replace rather than append. Example: a second success with
          // 3 items shows 3 rows, not the old rows plus 3.
          if (listView.getAdapter() == null) {
            if (liveList != null && liveList.size() > 0) {
              // The adapter is built with the application context rather than the activity.
              LiveListAdapter alertAdapter = new LiveListAdapter(getApplicationContext());
              listView.setAdapter(alertAdapter);
              alertAdapter.addAll(liveList);
            }
          } else {
            if (liveList != null && liveList.size() > 0) {
              LiveListAdapter alertAdapter = (LiveListAdapter) listView.getAdapter();
              alertAdapter.clear();
              alertAdapter.addAll(liveList);
            }
          }
        }
      }

      // Errors are ignored, and the grid keeps whatever it showed before.
      @Override public void onError(Result<PageData> result) {

      }
    }, null);
  }

  private void getUserYellowInfo() {
    RequestParams params = new RequestParams();
    // The logged-in user's token is sent under key "k" together with lawyerId.
    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
    params.put("lawyerId", lawyerId);
    LawyerDao.getYellowPage(new UIHandler<LawyerDetail>() {
      @Override public void onSuccess(Result<LawyerDetail> result) {
        // cancelLoading runs on both the success and the error path, so neither outcome leaves it
        // pending.
        cancelLoading();
        showLayout.setData(result.getData());
      }

      @Override public void onError(Result<LawyerDetail> result) {
        // The server message is shown and the profile panel is left untouched.
        showToast(result.getMsg());
        cancelLoading();
      }
    }, params);
  }


}
