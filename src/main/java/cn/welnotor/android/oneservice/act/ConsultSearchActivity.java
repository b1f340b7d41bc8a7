/*
 * Hosts a ConsultFragment under a search box and passes the trimmed keyword to it when the search
 * button is tapped. The fragment is added once in onCreate and kept in a field so the click
 * listener reaches that same instance. An empty keyword stops at a toast and never reaches the
 * fragment.
 */
package cn.welnotor.android.oneservice.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.fragment.ConsultFragment;

/**
 * 搜索咨询：输入关键词后列出匹配的咨询
 */
public class ConsultSearchActivity extends BaseTitleActivity {
    private EditText et_search_key;
    private ConsultFragment consultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search_fragment);
        setTitleText("搜索咨询");
        et_search_key = (EditText) findViewById(R.id.et_search_key);
        et_search_key.setHint("搜索咨询内容");
        consultFragment = new ConsultFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_content, consultFragment).commit();
        findViewById(R.id.tv_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a keyword of only spaces counts as empty.
                String key = et_search_key.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    showToast("请您输入关键词");
                    return;
                }
                consultFragment.setReFresh(key);
                hintKbTwo();
            }
        });
    }
}
