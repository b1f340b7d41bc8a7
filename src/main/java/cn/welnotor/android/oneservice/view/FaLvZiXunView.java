/*
 * A LinearLayout that inflates a vertical marquee and fills it with SoftTopBean.DBean news items,
 * each showing a label picked by isTop, a title and a preview. Tapping an item opens
 * ActivityBigDataDetails1 with that item's address, cover image, title and preview. Data arrives
 * through updateList or the list constructor, which binds the items, registers the click handler
 * and starts scrolling. An inflating constructor must run first so that vmLayout exists.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.ActivityBigDataDetails1;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.xin.D;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class FaLvZiXunView   extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;
    private LinearLayout shishi_ll;
    private VerticalMarqueeLayout<SoftTopBean.DBean> vmLayout;
    private List<SoftTopBean.DBean> list=new ArrayList<>();;


    public FaLvZiXunView(Context context) {
        super(context);
        mContext=context;
        initView(context);
    }

    public FaLvZiXunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This constructor does not call initView, so no layout is inflated and mContext, vmLayout and
     * shishi_ll stay null.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FaLvZiXunView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs the one-argument constructor first, so the layout is inflated before updateList binds
     * the items.
     */
    public FaLvZiXunView(Context context,   List<SoftTopBean.DBean> list2) {
        this(context);
        updateList(list2);
    }

    public FaLvZiXunView(Context context, @Nullable AttributeSet attrs) {
        // Delegates to the three-argument constructor with defStyleAttr 0, and that constructor
        // inflates the layout.
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        mContext=context;
        inflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the inflated children directly to this view, so
        // rootView is this view itself.
        rootView = inflater.inflate(R.layout.layout_ll_listview,this);
        vmLayout = (VerticalMarqueeLayout<SoftTopBean.DBean>) rootView.findViewById(R.id.updown_tv);
        shishi_ll = (LinearLayout) rootView.findViewById(R.id.shishi_ll);
        shishi_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    /**
     * Copies the items into the field list, interleaving its two halves. For five items at indexes
     * 0 to 4, half is 2, giving 0, 2, 1, 3, and the last item of an odd-sized list is not copied.
     * Each call appends without clearing, and a null argument throws at list.size().
     */
    public void updateList( List<SoftTopBean.DBean> list){
        for(int a=0;a<list.size()/2;a++){
            this.list.add(list.get(a));
            this.list.add(list.get(list.size()/2+a));
        }
        // The marquee gets the argument list in its original order, not the interleaved field; the
        // field only feeds getListSize.
        vmLayout.datas(list,R.layout.layout_tv_listview).builder(Objects.requireNonNull(vmLayout).new OnItemBuilder() {
            @Override
            public void assemble(View itemView, SoftTopBean.DBean shishibean) {
                TextView shishi_iv = (TextView) itemView.findViewById(R.id.shishi_iv);
                TextView shishi_tv = (TextView) itemView.findViewById(R.id.shishi_tv);
                TextView shishi_tv1 = (TextView) itemView.findViewById(R.id.shishi_tv1);
                if (shishibean!=null){
                    // Top items are labelled "资讯头条", all others "平台要闻".
                    if(shishibean.isTop()){
                        shishi_iv.setText("资讯头条");
                    }else{
                        shishi_iv.setText("平台要闻");

                    }
                }

                shishi_tv.setText(shishibean.getTitle());
                shishi_tv1.setText(shishibean.getPreview());
            }
        }).listener(new VerticalMarqueeLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Intent intent = new Intent(mContext, ActivityBigDataDetails1.class);
                intent.putExtra("type",2);
                // Here list is the updateList argument, so index is the item's position in the
                // list the marquee was given.
                intent.putExtra("showPath",list.get(index).getUri());
                intent.putExtra("image",list.get(index).getFaceImgPath());
                intent.putExtra("title",list.get(index).getTitle());
                intent.putExtra("preview",  list.get(index).getPreview());//内容简介
                mContext.startActivity(intent);

            }
        }).commit();
        vmLayout.startScroll();
    }

    private void showOrderAndReal() {
        Map<String, Object> params = new HashMap<>();
        params.put("k",LoginManager.getInstance().getUserEntity().getToken());
        params.put("pageNo",1);
        params.put("sortType",0);
        OrderDao.WEITUOORDER1(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                try {
                    if (!TextUtils.isEmpty(result.getData())) {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        if (jsonObject.optBoolean("s")) {
                            D bean = GsonUtil.fromJson(result.getData(), D.class);
                            if (bean.getD().size() > 0) {
                                bean.getD();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Result<String> result) {

            }
        },params);
    }
    /**
     * Returns the size of the interleaved copy: 2 × (n / 2) per call, summed over all updateList
     * calls. For example, it is 4 after one call with five items.
     */
    public int getListSize(){
        return list.size();
    }
}
