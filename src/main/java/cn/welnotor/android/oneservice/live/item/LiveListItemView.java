/*
 * Binds one live or recorded video entry from a LiveVideoBean into a list row and routes taps on
 * that row. A caller first calls one of the two setData overloads: the int overload hides or shows
 * the host avatar and name and enables deletion only for type 3, while the keyword overload
 * highlights the search term and offers deletion for any removed entry. A tap either opens a live
 * or on-demand player activity, or, for an entry that is deleted or has status 2, shows a confirm
 * dialog that calls deleteColloect to send a removal request. When that request reports success,
 * the SetNotityCollect callback is told so the owner can refresh its list.
 */
package cn.welnotor.android.oneservice.live.item;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.aliVideo.AliVodPlayerActivity;
import cn.welnotor.android.oneservice.aliVideo.VideoShowActivity;
import cn.welnotor.android.oneservice.live.act.FullLiveShowActivity;
import cn.welnotor.android.oneservice.live.act.LandLiveShowActivity;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.server.LiveRequest;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.welnotor.android.oneservice.live.utils.LiveGetName;
import cn.welnotor.android.oneservice.live.utils.TimeUtils;
import cn.welnotor.android.oneservice.view.CommAlertDialog;

import com.alivclivepuhser.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

import org.json.JSONObject;


/**
 * The view inflates its layout into itself, so all child lookups happen once in init and setData
 * only rebinds values; a recycled row is safe to rebind because every setData call overwrites the
 * click listener.
 */
public class LiveListItemView extends LinearLayout {

    private LayoutInflater inflater;
    private View rootView;
    private ImageView ll_item_state1;
    private ImageView ll_item_state2;
    private TextView ll_item_tv_title;
    private TextView ll_item_duration;
    private TextView ll_item_time;
    private TextView ll_item_name;
    private TextView ll_item_count;
    private CircleImageView ll_item_head_iv;
    private RelativeLayout ll_item_iv;
    private ImageView ll_item_img;
    /**
     * Kept for building intents and starting activities; it must be a context that can start
     * activities, since no new-task flag is added.
     */
    private Context mContext;
    private ImageView ll_item_head_bj;
    /**
     * Built once per row in init and shared by every later tap; each tap replaces its listener so
     * it acts on the most recently bound bean.
     */
    private CommAlertDialog dialog;
    /**
     * Optional; stays null until setNotityCollect is called, in which case a successful delete is
     * silently not reported.
     */
    private SetNotityCollect setNotityCollect;

    public LiveListItemView(Context context) {
        super(context);
        init(context);
    }

    public LiveListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs after the instance initializer below, so options is already built by the time any
     * setData call uses it.
     */
    private void init(Context context) {
        mContext = context;
        dialog = new CommAlertDialog(mContext);
        // The button texts are fixed here and never reset, so the same dialog is reused for every
        // delete prompt of this row.
        dialog.setDialog(null, "删除", getResources().getString(cn.welnotor.android.lawyer.R.string.collect_dialog), null);
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(cn.welnotor.android.lawyer.R.layout.layout_live_list_item, this);
        ll_item_state1 = (ImageView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_state1);
        ll_item_state2 = (ImageView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_state2);
        ll_item_tv_title = (TextView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_tv_title);
        ll_item_duration = (TextView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_duration);
        ll_item_time = (TextView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_time);
        ll_item_name = (TextView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_name);
        ll_item_count = (TextView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_count);
        ll_item_head_iv = (CircleImageView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_head_iv);
        ll_item_iv = (RelativeLayout) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_iv);
        ll_item_img = (ImageView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_img);
        ll_item_head_bj = (ImageView) rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_head_bj);

        // The avatar border is set once here rather than per bind because it does not depend on
        // the data.
        ll_item_head_iv.setBorderWidth(2);
    }


    /**
     * The type argument decides two things: type 1 hides the avatar and name, and only type 3 lets
     * a tap on a deleted or status-2 entry offer deletion; any other type opens a player even for
     * such an entry.
     */
    public void setData(final LiveVideoBean allVideoInfoBean, final int type) {

        if (type == 1) {
            ll_item_head_iv.setVisibility(GONE);
            ll_item_name.setVisibility(GONE);
        } else {
            ll_item_head_iv.setVisibility(VISIBLE);
            ll_item_name.setVisibility(VISIBLE);
        }
        // An entry counts as live in progress only when isLiveVideo is true and status is 0; a
        // live video with any other status is treated as finished.
        int vtype = allVideoInfoBean.getAllVideoInfo().getVtype();
        if (allVideoInfoBean.getAllVideoInfo().isLiveVideo()&&allVideoInfoBean.getAllVideoInfo().getStatus() == 0) {
            //直播
            ll_item_state1.setVisibility(VISIBLE);
        } else {
            //结束
            ll_item_state1.setVisibility(GONE);
        }

        // Only vtype 7 and 8 get a badge, each with its own drawable; every other value hides the
        // badge so a recycled row does not keep an old one.
        if (vtype == 7) {
            ll_item_state2.setVisibility(VISIBLE);
            ll_item_state2.setImageResource(cn.welnotor.android.lawyer.R.drawable.lby_fxzj);
        } else if (vtype == 8) {
            ll_item_state2.setVisibility(VISIBLE);
            ll_item_state2.setImageResource(cn.welnotor.android.lawyer.R.drawable.lby_hfzj);
        } else {
            ll_item_state2.setVisibility(GONE);
        }

        // The ll_item_head_bj overlay marks entries that are deleted or have status 2, the same
        // test the click handler uses to decide on deletion.
        if (allVideoInfoBean.getAllVideoInfo().isDeleted() || allVideoInfoBean.getAllVideoInfo().getStatus() == 2) {
            ll_item_head_bj.setVisibility(VISIBLE);
        } else {
            ll_item_head_bj.setVisibility(GONE);
        }

        // The avatar URL is the fixed prefix plus the stored portrait value, with the default
        // portrait drawable as fallback.
        ImageLoader.getInstance().displayImage(UrlConstant.URL_LIVE_HEAD+allVideoInfoBean.getHeadPortrait(),
                ll_item_head_iv, ImageUtil.getDisplayImageOptions(cn.welnotor.android.lawyer.R.drawable.de_default_portrait));
        ll_item_tv_title.setText(allVideoInfoBean.getAllVideoInfo().getTitle());
        // An in-progress live entry shows a fixed label instead of a duration, because its
        // timespan is not final yet.
        if (allVideoInfoBean.getAllVideoInfo().isLiveVideo()&&allVideoInfoBean.getAllVideoInfo().getStatus() == 0) {
            ll_item_duration.setText("进行中");
        } else {
            ll_item_duration.setText(TimeUtils.getTimeSize(allVideoInfoBean.getAllVideoInfo().getTimespan()));
        }
        ll_item_count.setText(LiveCount.getUserSize(allVideoInfoBean.getAllVideoInfo().getVisites()));
        // A createtime of 0 leaves the date text empty instead of formatting a zero timestamp.
        String formatDateTime = "";
        if(allVideoInfoBean.getAllVideoInfo().getCreatetime()!=0){
            formatDateTime = DateUtil.parserTimeLongToDateForLive(
                    allVideoInfoBean.getAllVideoInfo().getCreatetime());
        }
        ll_item_time.setText(formatDateTime);

        // Uses the options built in the instance initializer, so the loading placeholder is the
        // colour block chosen when this row was created.
        ImageLoader.getInstance().displayImage(allVideoInfoBean.getAllVideoInfo().getPicurl(), ll_item_img, options);
        ll_item_name.setText(LiveGetName.getName(allVideoInfoBean.getCertificateTypeId(), allVideoInfoBean.getName()));

        // Set anew on every bind; the closure captures this call's bean and type, so the last
        // setData call wins.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a type 3 row whose entry has status 2 shows the dialog, while a
                // type 1 row with the same entry falls through and opens a player.
                if (type == 3 && (allVideoInfoBean.getAllVideoInfo().isDeleted() || allVideoInfoBean.getAllVideoInfo().getStatus() == 2)) {
                    dialog.showDialog();
                    // The listener is attached after showDialog; it is the only place the deletion
                    // is triggered.
                    dialog.setListner(new CommAlertDialog.CommAlertListner() {
                        @Override
                        public void itemPosition(int position) {
                            // Position 0 only closes the dialog; any other position closes it and
                            // sends the delete request for this entry.
                            if (position == 0) {
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                deleteColloect(allVideoInfoBean.getAllVideoInfo());
                            }
                        }
                    });
                } else {
                    // Same live-in-progress test as used for the badge and duration text, so what
                    // the row shows matches the page that opens.
                    if (allVideoInfoBean.getAllVideoInfo().isLiveVideo()&&allVideoInfoBean.getAllVideoInfo().getStatus() == 0) {
                        //直播播放页
                        BaseActivity activity = ActivityManager.getInstance().getActivity(FullLiveShowActivity.class);
                        // Any live page of either orientation that is still open is finished
                        // before the new one starts, so an older live page is not left behind.
                        if (activity != null) {
                            activity.finish();
                        }
                        BaseActivity baseActivity = ActivityManager.getInstance().getActivity(LandLiveShowActivity.class);
                        if (baseActivity != null) {
                            baseActivity.finish();
                        }
                        Intent intent;
                        // isHsScreen picks the landscape live page; otherwise the full live page
                        // is used.
                        if(allVideoInfoBean.getAllVideoInfo().isHsScreen()){
                            intent = new Intent(mContext, LandLiveShowActivity.class);
                        }else{
                            intent = new Intent(mContext, FullLiveShowActivity.class);
                        }
                        // The whole bean is passed under the "video" key, which the player pages
                        // read back.
                        intent.putExtra("video", allVideoInfoBean);
                        mContext.startActivity(intent);
                    } else {
                        //视频播放页
                        Intent intent;
                        // For finished or recorded entries isHsScreen chooses between the two
                        // on-demand players; no open pages are finished on this path.
                        if(allVideoInfoBean.getAllVideoInfo().isHsScreen()){
                            intent = new Intent(mContext, AliVodPlayerActivity.class);
                        }else{
                            intent = new Intent(mContext, VideoShowActivity.class);
                        }
                        intent.putExtra("video", allVideoInfoBean);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The search variant: it does not touch avatar or name visibility, so those keep whatever
     * state an earlier bind left on this row.
     */
    public void setData(final LiveVideoBean allVideoInfoBean, final String keyword) {
        int vtype = allVideoInfoBean.getAllVideoInfo().getVtype();
        if (allVideoInfoBean.getAllVideoInfo().isLiveVideo()&&allVideoInfoBean.getAllVideoInfo().getStatus() == 0) {
            //直播
            ll_item_state1.setVisibility(VISIBLE);
        } else {
            //结束
            ll_item_state1.setVisibility(GONE);
        }

        if (vtype == 7) {
            ll_item_state2.setVisibility(VISIBLE);
            ll_item_state2.setImageResource(cn.welnotor.android.lawyer.R.drawable.lby_fxzj);
        } else if (vtype == 8) {
            ll_item_state2.setVisibility(VISIBLE);
            ll_item_state2.setImageResource(cn.welnotor.android.lawyer.R.drawable.lby_hfzj);
        } else {
            ll_item_state2.setVisibility(GONE);
        }

        if (allVideoInfoBean.getAllVideoInfo().isDeleted() || allVideoInfoBean.getAllVideoInfo().getStatus() == 2) {
            ll_item_head_bj.setVisibility(VISIBLE);
        } else {
            ll_item_head_bj.setVisibility(GONE);
        }
        ImageLoader.getInstance().displayImage(UrlConstant.URL_LIVE_HEAD+allVideoInfoBean.getHeadPortrait(),
                ll_item_head_iv, ImageUtil.getDisplayImageOptions(cn.welnotor.android.lawyer.R.drawable.de_default_portrait));
        // Title and name pass through SpannUtil with the keyword and the colour #ff9802 so matches
        // are highlighted in the search result.
        ll_item_tv_title.setText(SpannUtil.getCommontTextStype(allVideoInfoBean.getAllVideoInfo().getTitle(), keyword, "#ff9802"));
        if (allVideoInfoBean.getAllVideoInfo().isLiveVideo()&&allVideoInfoBean.getAllVideoInfo().getStatus() == 0) {
            ll_item_duration.setText("进行中");
        } else {
            ll_item_duration.setText(TimeUtils.getTimeSize(allVideoInfoBean.getAllVideoInfo().getTimespan()));
        }

        ll_item_count.setText(LiveCount.getUserSize(allVideoInfoBean.getAllVideoInfo().getVisites()));
        String formatDateTime = "";
        if(allVideoInfoBean.getAllVideoInfo().getCreatetime()!=0){
            formatDateTime = DateUtil.parserTimeLongToDateForLive(allVideoInfoBean.getAllVideoInfo().getCreatetime());
        }
        ll_item_time.setText(formatDateTime);

        ImageLoader.getInstance().displayImage(allVideoInfoBean.getAllVideoInfo().getPicurl(), ll_item_img, options);
        ll_item_name.setText(SpannUtil.getCommontTextStype(LiveGetName.getName(allVideoInfoBean.getCertificateTypeId(), allVideoInfoBean.getName()), keyword, "#ff9802"));

        // Unlike the int overload, there is no type check here, so any deleted or status-2 search
        // result offers deletion on tap.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allVideoInfoBean.getAllVideoInfo().isDeleted() || allVideoInfoBean.getAllVideoInfo().getStatus() == 2) {
                    dialog.showDialog();
                    dialog.setListner(new CommAlertDialog.CommAlertListner() {
                        @Override
                        public void itemPosition(int position) {
                            if (position == 0) {
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                deleteColloect(allVideoInfoBean.getAllVideoInfo());
                            }
                        }
                    });
                } else {
                    if (allVideoInfoBean.getAllVideoInfo().isLiveVideo()&&allVideoInfoBean.getAllVideoInfo().getStatus() == 0) {
                        //直播播放页
                        BaseActivity activity = ActivityManager.getInstance().getActivity(FullLiveShowActivity.class);
                        if (activity != null) {
                            activity.finish();
                        }
                        BaseActivity baseActivity = ActivityManager.getInstance().getActivity(LandLiveShowActivity.class);
                        if (baseActivity != null) {
                            baseActivity.finish();
                        }
                        Intent intent;
                        if(allVideoInfoBean.getAllVideoInfo().isHsScreen()){
                            intent = new Intent(mContext, LandLiveShowActivity.class);
                        }else{
                            intent = new Intent(mContext, FullLiveShowActivity.class);
                        }
                        intent.putExtra("video", allVideoInfoBean);
                        mContext.startActivity(intent);
                    } else {
                        //视频播放页
                        Intent intent;
                        if(allVideoInfoBean.getAllVideoInfo().isHsScreen()){
                            intent = new Intent(mContext, AliVodPlayerActivity.class);
                        }else{
                            intent = new Intent(mContext, VideoShowActivity.class);
                        }
                        intent.putExtra("video", allVideoInfoBean);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Sends a removal request for one entry, keyed by its id and vtype plus the logged-in user's
     * id and token; it assumes a user is logged in.
     */
    private void deleteColloect(LiveVideoBean.AllVideoInfoBean allVideoInfoBean) {
        RequestParams params = new RequestParams();
        params.put("vid", allVideoInfoBean.getId());
        params.put("type", allVideoInfoBean.getVtype());
        // The user id and token come from LoginManager at call time, not from when the row was
        // bound.
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());

        // The request runs through UIHandler, so onSuccess and onError are the only places the
        // outcome is seen.
        LiveRequest.removeFavoritesByIds(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject object = new JSONObject(result.getData());
                // Only a JSON body whose "s" field is true counts as success; a missing or false
                // field leaves the list unchanged.
                if (object.optBoolean("s")&&setNotityCollect!=null) {
                    setNotityCollect.notityCollect();
                }
            }

            // Failures are ignored: the dialog is already closed and no callback is made.
            @Override
            public void onError(Result<String> result) {

            }
        },params);



    }


    /**
     * Shared by both setData overloads for the cover image; in-memory and disk caching are on.
     */
    private DisplayImageOptions options;

    {
        // Each new row picks one of six colour-block drawables at random as its loading
        // placeholder, so for example index 3 gives sekuai_k for the whole life of that row.
        Random random = new Random();
        int[] imageIds = new int[]{
                R.drawable.sekuai_b,
                R.drawable.sekuai_g,
                R.drawable.sekuai_h,
                R.drawable.sekuai_k,
                R.drawable.sekuai_r,
                R.drawable.sekuai_z,
        };
        int index = random.nextInt(imageIds.length);

        //初始化配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageIds[index])
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * May be called before or after setData, since the field is read only when a delete succeeds.
     */
    public void setNotityCollect(SetNotityCollect setNotityCollect) {
        this.setNotityCollect = setNotityCollect;
    }

    /**
     * Implemented by the list owner to react to a successful delete, typically by reloading the
     * list.
     */
    public interface SetNotityCollect {
        public void notityCollect();
    }
}
