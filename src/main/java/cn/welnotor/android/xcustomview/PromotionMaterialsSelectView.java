/*
 * A row that pairs a check box and a name label with a plus/minus counter, used to pick a
 * promotion material and a quantity for it. setData attaches a model object, and from then on both
 * the check box and the counter write their state into that same object, so callers read
 * selections back from it. The counter is limited to 1 through 10, and the limit warnings show
 * toasts, so the hosting context must be a BaseActivity.
 */
package cn.welnotor.android.xcustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.view.AddSubtractLayout;
import cn.welnotor.android.xmodel.entity.PromotersMaterialsTypeModel;

public class PromotionMaterialsSelectView extends RelativeLayout {

    private CheckBox radioButton;
    private TextView tvName;

    private LayoutInflater inflater;
    private View view;
    public PromotersMaterialsTypeModel data;
    private AddSubtractLayout addSubtractLayout;
    private Context mContext;

    public int num;

    public PromotionMaterialsSelectView(Context context) {
        super(context);
        mContext =context;
        init();
    }

    public PromotionMaterialsSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext =context;
        init();
    }

    public PromotionMaterialsSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext =context;
        init();
    }

    private void init(){
        inflater =  LayoutInflater.from(mContext);
        // Inflating with this view as the root attaches the layout's children directly under this
        // RelativeLayout and returns this view.
        view = inflater.inflate(R.layout.x_custom_materials_select_layout,this);

        radioButton = view.findViewById(R.id.x_custom_materials_select_radio_button);
        tvName = view.findViewById(R.id.x_custom_materials_select_name);
        addSubtractLayout = view.findViewById(R.id.x_custom_materials_select_add_sub);
        // Quantity limits: at least 1, at most 10, with inventory set to 11; a value outside the
        // 1–10 range triggers the matching toast.
        addSubtractLayout.setInventory(11)
                .setBuyMax(10)
                .setBuyMin(1)
                .setOnWarnListener(new AddSubtractLayout.OnWarnListener() {
                    @Override
                    public void onWarningForBuyMax(int shouldBuyMax) {
                        ((BaseActivity) mContext).showToast("最多只能选10个");
                    }

                    @Override
                    public void onWarningForBuyMin(int shouldBuyMin) {
                        ((BaseActivity)mContext).showToast("最少必须选1个");


                    }

                    @Override
                    public void onWarningForInventory(int inventory) {

                    }
                }).setOnChangeValueListener(new AddSubtractLayout.OnChangeValueListener() {
            @Override
            public void onChangeValue(int number, int before) {
                // Counter changes made before setData are ignored.
                if(null!=data){
                    // A nonzero count checks the box, which fires the check listener below and
                    // copies the counter value into the model; the setNum call then writes the
                    // same number again. For example, changing the count to 3 stores checked=true
                    // and num=3. A zero count leaves both the box and the stored num unchanged.
                    if(number!=0){
                        radioButton.setChecked(true);

                        data.setNum(number);


                    }

                    LDebug.o(PromotionMaterialsSelectView.this,"materials num = "+ data.getNum()+" ; id = "+data.getId());
                }




            }
        });

        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the checked state and refreshes num from the counter, so unchecking a row
                // keeps its last count in the model.
                if(null!=data){
                    data.setChecked(isChecked);
                    data.setNum(addSubtractLayout.getNumber());

                }
            }
        });


    }

    /**
     * modelData must be non-null because its name is read at once; the check box and counter are
     * not reset from the model.
     */
    public void setData(PromotersMaterialsTypeModel modelData){
        this.data = modelData;
        tvName.setText(modelData.getName());

    }

    public PromotersMaterialsTypeModel getData(){
        return data;
    }

}
