/*
 * Shows a lawyer's products in a grid. The first setData call stores the lawyer detail and
 * requests that lawyer's product list through videoDao. The success callback copies the returned
 * items into productList and sets a new LawyerOrderAdapter on the grid. setTvAnswer separately
 * shows or hides the answer label.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeGridView;
import cn.welnotor.android.oneservice.adapter.LawyerOrderAdapter;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;
import cn.welnotor.android.oneservice.dao.productBean;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LawyerOrderLayout extends LinearLayout {
    private HomeGridView order_pull_elv;

    private Context context;

    private View view;

    private TextView tvAnswer;

    private LawyerDetail data;
    private boolean is_zhankai = true;
    /**
     * 0 until the first setData call, then 1, which limits the product request to once per view.
     */
    private int ison = 0;
    private LawyerOrderAdapter adapter;
    productBean productResponse;
    private List<productBean.DBean> productList=new ArrayList<productBean.DBean>();
    public LawyerOrderLayout(Context context) {
        super(context);
        init(context);
    }

    public LawyerOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.lawyer_order_layout, this);
        order_pull_elv=(HomeGridView)view.findViewById(R.id.order_pull_elv);
        order_pull_elv.setFocusable(false);//不聚焦
        tvAnswer = view.findViewById(R.id.tvAnswer);
    }
    public void setData(LawyerDetail data){
        // Later calls, even for a different lawyer, neither replace data nor reload the list.
        if (ison == 0) {
            this.data = data;
            initOrderPeLv();
            ison = 1;
        }
    }
    public void setTvAnswer(int isAnswer){
        // Only 1 hides the label; any other value shows it.
        if (isAnswer == 1){
            tvAnswer.setVisibility(View.GONE);
        }else {
            tvAnswer.setVisibility(View.VISIBLE);
        }
    }
    private void initOrderPeLv(){
        RequestParams params=new RequestParams();
        // data and its LawyerInfoVo must be non-null here, or this throws before any request is
        // sent.
        params.put("lawyerId",data.getLawyerInfoVo().getLawyerId());
        params.put("lawyerRole",true);
        params.put("isAPP",true);
        videoDao.getProductList(new UIHandler< String>() {

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                productResponse = GsonUtil.fromJson(result.getData(), productBean.class);
                // A response with no item list returns before any adapter is created, so the grid
                // stays without an adapter.
                if(productResponse.getD()==null) return;
                // Items are appended to the field list; the ison guard means this class fills it
                // only once.
                for(int i=0;i<productResponse.getD().size();i++){
                    productList.add(productResponse.getD().get(i));
                }
                adapter=new LawyerOrderAdapter(productList,context,data.getLawyerInfoVo().getLawyerId());
                order_pull_elv.setAdapter(adapter);
            }

            @Override
            public void onError(Result<String> result) {
            }
        }, params);
    }
}
