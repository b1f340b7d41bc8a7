/*
 * Shows cart contracts through QuickWithPositionAdapter, each row with its name, its price
 * prefixed by "￥" and a delete control. convert tags the delete control with the row position
 * through ViewUtils.setClick and makes this adapter its click handler. onClick reads that tag back
 * and passes the position to the registered DelecteListener.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.util.ViewUtils;

public class ShoppingTrolleyAdapter extends QuickWithPositionAdapter<ContractDetail>{


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The tag is the row index stored by convert; unboxing it assumes the clicked view was
        // tagged with an Integer.
        int pos= (int) v.getTag();
        if(v.getId() ==R.id.contract_delect){
            if(mDelectedListener!=null){
                mDelectedListener.onDelecte(pos);
            }
        }
    }

    /**
     * Null until setDelectedListener is called; delete clicks before then are ignored.
     */
    private DelecteListener mDelectedListener;

    public interface DelecteListener
    {
         void onDelecte(int pos);
    }


    public void setDelectedListener(DelecteListener delectedListener) {
        mDelectedListener = delectedListener;
    }

    public ShoppingTrolleyAdapter(Context context)
    {
        super(context,R.layout.item_layout_shapping_trolley);
    }


    @Override
    protected void convert(BaseAdapterHelper helper, ContractDetail detail,int i) {
        helper.setText(R.id.contract_name,detail.getName());
        helper.setText(R.id.contract_price,"￥"+detail.getCost());
        ViewUtils.setClick(helper.getView(R.id.contract_delect),i,this);
    }

}
