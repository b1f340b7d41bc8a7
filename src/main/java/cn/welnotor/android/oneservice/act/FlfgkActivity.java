/*
 * Shows a FlfgListFragment under the shared search layout and hands it the trimmed text from the
 * search box on each tap of the search button. Unlike the consult search, no empty check is made,
 * so an empty string also reaches setReFresh.
 */
package cn.welnotor.android.oneservice.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.fragment.FlfgListFragment;

/**
 * 法律法规库：默认显示最新法规，输入关键词搜索
 */
public class FlfgkActivity extends BaseTitleActivity {
    private EditText et_flfg_search;
    private FlfgListFragment flfgListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search_fragment);
        setTitleText("法律法规库");
        et_flfg_search = (EditText) findViewById(R.id.et_search_key);
        et_flfg_search.setHint("搜索法律法规");
        // Kept in a field because the click listener must call the same fragment that the
        // transaction placed in fl_search_content.
        flfgListFragment = new FlfgListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_content, flfgListFragment).commit();
        findViewById(R.id.tv_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flfgListFragment.setReFresh(et_flfg_search.getText().toString().trim());
                hintKbTwo();
            }
        });
    }
}
