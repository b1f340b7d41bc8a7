/*
 * Shows one user in a list row as nickname plus round avatar, and forwards taps on its secondary
 * text view to a SelectItemLestener. setData binds the data and installs the click handler; the
 * listener is read only at tap time, so setSelectItemLestener may be called before or after
 * binding.
 */
package cn.welnotor.android.oneservice.live.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.model.UserInfo;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;

public class LiveListUserItem extends LinearLayout {

    private View view;
    private CircleImageView ll_user_iv;
    private TextView ll_user_tv;
    private TextView ll_user_tv1;
    private Context context;
    /**
     * Null until set; taps before then do nothing.
     */
    private SelectItemLestener<UserInfo> lestener;


    public LiveListUserItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.live_list_user_item, this);
        ll_user_iv = (CircleImageView) view.findViewById(R.id.ll_user_iv);
        ll_user_tv = (TextView) view.findViewById(R.id.ll_user_tv);
        ll_user_tv1 = (TextView) view.findViewById(R.id.ll_user_tv1);
    }


    /**
     * The position is captured with the user so the listener gets both back on tap.
     */
    public void setData(final UserInfo userInfo, final int position) {
        ll_user_tv.setText(userInfo.getNickName());
        // A null or empty portrait becomes an empty string, so the URL below is just the prefix.
        String head=(TextUtils.isEmpty(userInfo.getHeadPortrait())?"":userInfo.getHeadPortrait());
        // local file paths are not loaded from the server
        if (head.contains("file:///data")){
            head="";

        }
        // For example, a portrait of "a.jpg" loads the prefix plus "a.jpg", while a local path
        // loads only the prefix.
        String url= UrlConstant.URL_LIVE_HEAD+head;
        ImageLoaderXi.displayImage(url, ll_user_iv, IMManager.getOptions());
        // Only ll_user_tv1 is clickable here, not the whole row; the listener is replaced on each
        // bind.
        ll_user_tv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lestener != null) {
                    lestener.onItemClick(position, userInfo, v);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns taps into no-ops.
     */
    public void setSelectItemLestener(SelectItemLestener<UserInfo> selectItemLestener) {
        this.lestener = selectItemLestener;
    }


}
