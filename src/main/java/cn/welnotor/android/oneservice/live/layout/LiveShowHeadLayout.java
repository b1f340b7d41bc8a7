/*
 * Fills the header of a live room: anchor avatar and name, an organisation line, a favourite icon,
 * the online count and a horizontal row of up to 40 viewers. Clicks on the avatar, favourite icon
 * and count go to an optional ClickPopCallBack as a fixed label string, and the favourite click
 * first requires login. Viewer clicks go to an optional SelectItemLestener. setData fills the
 * header from a LiveRoomBean, setUserData fills the viewer row and reuses its adapter on later
 * calls, and setCollectGone and setRoomCount update single parts.
 */
package cn.welnotor.android.oneservice.live.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.BaseQuickWithPositionAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.im.model.UserInfo;
import cn.welnotor.android.oneservice.live.adapter.LiveHeadUserAdapter;
import cn.welnotor.android.oneservice.live.bean.LiveRoomBean;
import cn.welnotor.android.oneservice.live.inf.ClickPopCallBack;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.welnotor.android.oneservice.live.utils.LiveGetName;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LiveShowHeadLayout extends LinearLayout {
    private Context context;
    private View rootView;
    private CircleImageView l_head_civ;
    private TextView l_head_name_tv;
    private TextView l_head_name_org;
    private ImageView l_head_iv_collect;
    private RecyclerView l_head_rcv;
    private TextView l_head_tv_count;

    /**
     * Optional; viewer clicks are ignored while it is null.
     */
    private SelectItemLestener<UserInfo> lestener;

    public void setSelectItemLestener(SelectItemLestener<UserInfo> lestener) {
        this.lestener = lestener;
    }
    /**
     * Optional; the three header clicks do nothing while it is null.
     */
    private ClickPopCallBack callBack;
    public void SetClickPopCallBack(ClickPopCallBack callBack){
        this.callBack=callBack;
    }



    public LiveShowHeadLayout(Context context) {
        super(context);
        init(context);
    }

    public LiveShowHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.live_show_head_lyout, this);

        l_head_civ = (CircleImageView) rootView.findViewById(R.id.l_head_civ);
        l_head_name_tv = (TextView) rootView.findViewById(R.id.l_head_name_tv);
        l_head_name_org = (TextView) rootView.findViewById(R.id.l_head_name_org);
        l_head_iv_collect = (ImageView) rootView.findViewById(R.id.l_head_iv_collect);
        l_head_rcv = (RecyclerView) rootView.findViewById(R.id.l_head_rcv);
        l_head_tv_count = (TextView) rootView.findViewById(R.id.l_head_tv_count);

        initClick();
    }

    private void initClick() {
        l_head_civ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    // Each click sends its own fixed label, so the callback tells the sources
                    // apart by the string.
                    callBack.popCallBack("主播头像");
                }
            }
        });
        l_head_iv_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    if(callBack!=null){
                        callBack.popCallBack("主播爱心");
                    }
                }else{
                    // When not logged in, the login screen opens instead, which needs the context
                    // to be a BaseActivity.
                    IntentUtil.startLoginActivity((BaseActivity)context);
                }

            }
        });
        l_head_tv_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.popCallBack("直播人数");
                }
            }
        });
    }

    public void setData(LiveRoomBean bean) {
        // A room that is already favourited hides the favourite icon.
        if (bean.getD().isFavorites()) {
            l_head_iv_collect.setVisibility(GONE);
        } else {
            l_head_iv_collect.setVisibility(VISIBLE);
        }
        //姓名，组织机构
        String nameStr = bean.getD().getLawyerName();
        // For certificate type 3, names over five characters are split: an 8-character name shows
        // its first 5 characters as the name and the last 3 as the organisation line. In every
        // other case the whole name is shown, with an organisation from LiveGetName for the type.
        if (nameStr.length() > 5 && bean.getD().getCertificateTypeId() == 3) {
            String name = nameStr.substring(0, 5);
            String org = nameStr.substring(5);
            l_head_name_tv.setText(name);
            l_head_name_org.setText(org);
        } else {
            l_head_name_tv.setText(nameStr);
            l_head_name_org.setText(LiveGetName.getNameOrg(bean.getD().getCertificateTypeId()));
        }
        //房间人数
        l_head_tv_count.setText(LiveCount.getUserSize(bean.getD().getOnlineNumber()) + "人");
        //直播头像
        ImageLoader.getInstance().displayImage(UrlConstant.URL_LIVE_HEAD + bean.getD().getHeadportrait(), l_head_civ, ImageUtil.getDisplayImageOptions(R.drawable.de_default_portrait));
    }

    public void setUserData(ArrayList<UserInfo> list) {
        // A fresh copy is made on each call, so the click listener below indexes the exact list
        // the adapter was filled with.
        final ArrayList<UserInfo> userInfos = new ArrayList<>();
        // A null list returns early and leaves the row showing its previous viewers.
        if (list == null) {
            return;
        }else{
            // At most 40 viewers are shown; a list of 55 keeps its first 40.
            if (list.size() <= 40) {
                userInfos.addAll(list);
            } else {
                userInfos.addAll(list.subList(0, 40));
            }

        }

        // Only the first call sets the layout manager; later calls reuse the existing adapter.
        if (l_head_rcv.getAdapter() == null) {
            LiveHeadUserAdapter userAdapter = new LiveHeadUserAdapter(context);
            userAdapter.addAll(userInfos);
            LinearLayoutManager lay = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            l_head_rcv.setLayoutManager(lay);

            l_head_rcv.setAdapter(userAdapter);
            userAdapter.setOnItemClickListener(new BaseQuickWithPositionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(lestener!=null){
                        lestener.onItemClick(position,userInfos.get(position),view);
                    }
                }
            });
        } else {
            LiveHeadUserAdapter userAdapter = (LiveHeadUserAdapter) l_head_rcv.getAdapter();
            userAdapter.clear();
            userAdapter.addAll(userInfos);
            // Rebound so that clicks read this call's copy instead of the one captured by the
            // earlier listener.
            userAdapter.setOnItemClickListener(new BaseQuickWithPositionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(lestener!=null){
                        lestener.onItemClick(position,userInfos.get(position),view);
                    }
                }
            });
        }
    }

    /**
     * 设置收藏图标隐藏
     */
    public void setCollectGone(boolean gone) {
        // A later setData call resets this visibility from the room's favourite flag.
        if (l_head_iv_collect != null) {
            if (gone) {
                l_head_iv_collect.setVisibility(GONE);
            } else {
                l_head_iv_collect.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Uses the same count text as setData.
     */
    public void setRoomCount(int count) {
        if (l_head_tv_count != null) {
            l_head_tv_count.setText(LiveCount.getUserSize(count) + "人");
        }
    }
}
