/*
 * Lets the user pick an area from a province, city and optional district hierarchy, then returns
 * the choice to the caller as a result. The hierarchy comes from the static data field, which must
 * be assigned before this activity starts because init hands it to AddressLayout. The selection
 * callback builds the result Intent and closes the screen.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.iInterface.AreaSelectCallback;
import cn.welnotor.android.lawyer.view.AddressLayout;

import java.util.List;

public class PersonInfoSelectAddressActivity extends BaseTitleActivity {

    /**
     * Shared static input. It is read once in init, so a later assignment does not affect a screen
     * that is already showing.
     */
    public static List<PPSType> data;
    
    private AddressLayout al;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_person_info_select_address);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setTitleText("所在地区");
        al = (AddressLayout) findViewById(R.id.activity_person_info_select_address_al);
        // Passes the static list set by the caller.
        al.setData(data);
        al.setCallback(new AreaSelectCallback() {
            
            @Override
            public void onAreaSelecte(PPSType p, PPSType city, PPSType district) {
                Intent it = new Intent();
                it.putExtra("province", p.getId());
                it.putExtra("city", city.getId());
                // A missing district is sent as an empty string rather than left out, so the
                // caller always finds the key.
                it.putExtra("district", district == null?"":district.getId());
                // The display text is built as province-city-district. For example, names A, B and
                // C give "A-B-C". With no district the text is "A-B", with no trailing dash.
                it.putExtra("address", p.getName() + "-" + city.getName() + (district == null?"":("-" + district.getName())));
                // The result is set before finish so the caller receives it along with RESULT_OK.
                setResult(RESULT_OK,it);
                finish();
            }
            
        });
    }
}
