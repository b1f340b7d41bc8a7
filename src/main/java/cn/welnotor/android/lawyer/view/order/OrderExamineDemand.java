/*
 * Shows the requirements of a contract-review order: clauses, page range, urgency with a deadline
 * for review comments, the address row, and a list of attachment download rows. init finds the
 * views once, and setData fills them from an AppOrderViewVo or an EntrustDetail. Only the
 * AppOrderViewVo overload builds attachment rows, one OrderDownloadView per comma-separated path,
 * and only for order states outside a fixed set. The EntrustDetail overload always hides the
 * attachment section.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.EntrustDetail;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;

/**
 * 审核合同视图
 */
public class OrderExamineDemand extends LinearLayout {
    private View view;//根控件
    private LayoutInflater inflater;//布局加载器
    private TextView tvClause; //条款
    private TextView tvPageNo; //页数
    private TextView tvUrgent; //加急类型
    /**
     * Container that the attachment rows are added to; ll_fj is the section hidden instead when no
     * rows are built.
     */
    private LinearLayout llAnnex; //附件
    private Context mContext;
    private TextView tv_address;

        private LinearLayout ll_fj;

    public OrderExamineDemand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OrderExamineDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderExamineDemand(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化方法
     * @param context
     */
    private void init(Context context){
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_contract_examine_xuqiu,this);
        //数据条款
        tvClause =(TextView) view.findViewById(R.id.tv_order_examine_clause);
        //页数
        tvPageNo = (TextView)view.findViewById(R.id.tv_order_examine_page);
        //加急类型
        tvUrgent = (TextView)view.findViewById(R.id.tv_order_examine_urgent);
        //附件下载
        llAnnex = (LinearLayout)view.findViewById(R.id.tv_order_examine_annex);

        tv_address=(TextView)view.findViewById(R.id.tv_address);

        ll_fj=(LinearLayout)view.findViewById(R.id.ll_fj);

    }

    public void setData(AppOrderViewVo vo){
        //地址
        ((View)this.tv_address.getParent()).setVisibility(View.GONE);
        // The parent row is hidden on the line before, so this address text is set but not
        // visible. An areaLimit of "0" selects the remote-service wording.
        tv_address.setText(vo.getAreaLimit().equals("0")?"远程服务不限定地点":vo.getProvince()+"--"+vo.getCity());
        //合同条款
        tvClause.setText(vo.getCommerceItems());
        //合同页数及类型
        tvPageNo.setText(vo.getOrdIcvPageRange());
        //加急
        tvUrgent.setText(vo.getUrgentTypeId());
        // Only 普通, 加急 and 特急 get the 48, 24 or 12 hour suffix; any other label stays as set on the
        // line above.
        if(vo.getUrgentTypeId().equals("普通"))
        {
            tvUrgent.setText(vo.getUrgentTypeId()+"(付款后不迟于48小时提供审核修改意见)");
        }
        else if(vo.getUrgentTypeId().equals("加急"))
        {
            tvUrgent.setText(vo.getUrgentTypeId()+"(付款后不迟于24小时提供审核修改意见)");
        }
        else  if(vo.getUrgentTypeId().equals("特急"))
        {
            tvUrgent.setText(vo.getUrgentTypeId()+"(付款后不迟于12小时提供审核修改意见)");
        }
        //附件
        String[] array = vo.getAttachmentPath().split(",");
        // Cleared before the state check so that a repeated setData neither duplicates rows nor
        // leaves old ones in place when the section is hidden.
        llAnnex.removeAllViews();
        //附件下载
        int ordStateId=vo.getOrdStateId();
        // For states 3, 4, 11, 12 and 13, the whole attachment section is hidden and no rows are
        // built.
        if(ordStateId==3|| ordStateId==4
                ||ordStateId==13||ordStateId==12||ordStateId==11)
                {
                    ll_fj.setVisibility(View.GONE);
                }
        else {
            for(int i=0;i<array.length;i++){
                // Each row gets mContext, which must be a BaseActivity for the row's download
                // callbacks.
                OrderDownloadView downloadView = new OrderDownloadView(mContext);
                downloadView.setData("附件名称"+(i+1),array[i]);
                llAnnex.addView(downloadView);
            }
        }

    }

    public void setData(EntrustDetail vo){
        //地址
        ((View)this.tv_address.getParent()).setVisibility(View.GONE);
        tv_address.setText(vo.getOrderInfo().getAreaLimit().equals("0")?"远程服务不限定地点":vo.getOrderInfo().getProvince()+"--"+vo.getOrderInfo().getCity());
        //合同条款
        tvClause.setText(vo.getOrderInfo().getCommerceItems());
        //合同页数及类型
        tvPageNo.setText(vo.getOrderInfo().getOrdIcvPageRange());

        //加急
        tvUrgent.setText(vo.getOrderInfo().getUrgentTypeId());
        if(vo.getOrderInfo().getUrgentTypeId().equals("普通"))
        {
            tvUrgent.setText(vo.getOrderInfo().getUrgentTypeId()+"(付款后不迟于48小时提供审核修改意见)");
        }
        else if(vo.getOrderInfo().getUrgentTypeId().equals("加急"))
        {
            tvUrgent.setText(vo.getOrderInfo().getUrgentTypeId()+"(付款后不迟于24小时提供审核修改意见)");
        }
        else  if(vo.getOrderInfo().getUrgentTypeId().equals("特急"))
        {
            tvUrgent.setText(vo.getOrderInfo().getUrgentTypeId()+"(付款后不迟于12小时提供审核修改意见)");
        }
        //附件
        ll_fj.setVisibility(View.GONE);
    }


}
