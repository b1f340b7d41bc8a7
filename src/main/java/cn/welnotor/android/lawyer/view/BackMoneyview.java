/*
 * Order panel with an agree-to-refund button and a negotiate-otherwise button, and each opens its
 * own popup for the current order number. Both buttons are ignored until an order number is stored
 * through getorderno. content() fills the yunxingzhonglawyer container with a new OrderHtdz view.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;

public class BackMoneyview extends LinearLayout {

    private LayoutInflater inflater;
    private View rootview;
    private Context mcontext;
    private Button lingxingxieshang;
    private Button tongyituikuan;
    private LinearLayout yunxingzhonglawyer;
    private String orderno;
    private CheckBox dingdandongtaicheckbox;

    public BackMoneyview(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public BackMoneyview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public BackMoneyview(Context context)
    {
        super(context);
        init(context);
    }
    /**
     * Every constructor calls this after super. The click field is already set by then, because
     * instance initializers run right after the superclass constructor returns.
     */
    public void init(Context context){
        mcontext = context;
        inflater = LayoutInflater.from(context);
        rootview = inflater.inflate(R.layout.backmoneiesing,this);
        tongyituikuan = (Button) rootview.findViewById(R.id.tongyituikuan);
        lingxingxieshang = (Button) rootview.findViewById(R.id.lingxingxieshang);
        yunxingzhonglawyer = (LinearLayout) rootview.findViewById(R.id.yunxingzhonglawyer);
        tongyituikuan.setOnClickListener(click);
        lingxingxieshang.setOnClickListener(click);
    }
    public void content(){
        // Clearing first keeps exactly one OrderHtdz child, however often content() is called.
        yunxingzhonglawyer.removeAllViews();
        OrderHtdz orderHtdz=new OrderHtdz(mcontext);
        yunxingzhonglawyer.addView(orderHtdz);

    }
    //同意退款 与 另行协商的event
    View.OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.lingxingxieshang://另行协商
                    // TextUtils.isEmpty treats null and "" alike, so without an order number the
                    // tap does nothing.
                    if(!TextUtils.isEmpty(orderno)){
                        OtherTalkPop otherTalkPop = new OtherTalkPop(mcontext,orderno);
                        // A freshly inflated popmarcher view is passed as the parent for showing
                        // the popup centered.
                        View partent = inflate(mcontext, R.layout.popmarcher,null);
                        otherTalkPop.showAtLocation(partent, Gravity.CENTER,0,0);
                    }

                    break;
                case R.id.tongyituikuan://同意退款
                    if(!TextUtils.isEmpty(orderno)){
                        TongyituikuanPop tongyituikuanPop =new TongyituikuanPop(mcontext,orderno);
                        View partenttongyi = inflate(mcontext, R.layout.popmarcher,null);
                        tongyituikuanPop.showAtLocation(partenttongyi,Gravity.CENTER,0,0);
                    }


                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Despite its name, this only stores the order number that both buttons use, and it returns
     * nothing.
     */
    public void getorderno(String orderno){
        this.orderno=orderno;
    }

}
