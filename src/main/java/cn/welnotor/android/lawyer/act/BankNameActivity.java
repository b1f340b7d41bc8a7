/*
 * Loads bank entries from AccountDao and lists their names. When one is tapped, the screen returns
 * that bank's PPSType to the caller as the activity result under "ppsType" and closes.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.StringAdapter;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.AccountDao;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankNameActivity extends BaseTitleActivity {
    private ListView lv;
    /**
     * The full bank entries are kept so that a tap can return the whole PPSType, while the list
     * shows only their names.
     */
    private List<PPSType> pdata;
    private StringAdapter sadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bank_name);
        init();
    }

    private void init() {
        setTitleText("选择开户银行");
        lv = (ListView) findViewById(R.id.lv_bank_name);
        showLoading();
        AccountDao.getpaymentName(null, new UIHandler<List<PPSType>>() {
            @Override
            public void onSuccess(Result<List<PPSType>> data) {
                cancelLoading();
                pdata = new ArrayList<PPSType>();
                pdata = data.getData();
                // Names are added in the same order as pdata, so a list position indexes straight
                // into pdata in the click handler.
                List<String>pname=new ArrayList<String>();
                for(PPSType ps:pdata){
                    pname.add(ps.getName());
                }
                sadapter=new StringAdapter(pname,BankNameActivity.this);
                sadapter.setType("bankname");
                lv.setAdapter(sadapter);
            }

            @Override
            public void onError(Result<List<PPSType>> data) {
                cancelLoading();
                showToast(data.getMsg());
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This intent only carries the result back through setResult; its target class is
                // not launched.
                Intent intent=new Intent(BankNameActivity.this,UnionpayActivity.class);
                intent.putExtra("ppsType",(Serializable)pdata.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
