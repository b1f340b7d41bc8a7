/*
 * Inflates flfg_search_item_layout into this LinearLayout and fills a search result row with
 * title, introduction and a category-plus-date line. setData trims full-width spaces from the
 * introduction and may pass the title or the introduction, together with the search key, to
 * SpannUtil for highlighting.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.oneservice.entity.LawRulerBean;

/**
 * 法律法规搜索item详情
 */

public class FlfgSearchItemView extends LinearLayout {
    private TextView txt_title;
    private TextView txt_content;
    private TextView txt_time;

    private View view;
    private Context mcontent;
    private LayoutInflater layoutInflater;

    public FlfgSearchItemView(Context context) {
        super(context);
        this.mcontent = context;
        init();
    }

    private void init() {
        layoutInflater = LayoutInflater.from(mcontent);
        view = layoutInflater.inflate(R.layout.flfg_search_item_layout, this);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_content = (TextView) view.findViewById(R.id.txt_content);
        txt_time = (TextView) view.findViewById(R.id.txt_time);
    }


    public void setData(LawRulerBean.DBean data, String key, int matchColumn) {
        try {
            String mContent = data.getIntroduce();
            // Each pass removes one leading full-width space and then trims ordinary whitespace,
            // so a value made of full-width spaces, ordinary spaces and then text becomes just the
            // text. A null introduction throws here, and the catch leaves every view unchanged.
            while (mContent.startsWith("　")) {//首尾空字符是特殊的中文字符为全角，用一般的trim函数除不掉
                mContent = mContent.substring(1, mContent.length()).trim();
            }
            while (mContent.endsWith("　")) {
                mContent = mContent.substring(0, mContent.length() - 1).trim();
            }

            if (TextUtils.isEmpty(key)) {
                txt_title.setText(data.getTitle());
                txt_content.setText(mContent);
            } else {

                // Column 1 highlights the key in the title and column 2 in the introduction. Any
                // other value with a non-empty key leaves both views with their old text.
                if (matchColumn == 1) {
                    txt_title.setText(SpannUtil.getCommontTextStype(data.getTitle(), key, "#3396fe"));
                    txt_content.setText(mContent);

                } else if (matchColumn == 2) {
                    txt_title.setText(data.getTitle());
                    txt_content.setText(SpannUtil.getCommontTextStype(mContent, key, "#3396fe"));
                }

            }

            // The category and the date are joined with two spaces, and a null part shows as
            // "null".
            txt_time.setText(data.getCategory() + "  " + data.getPublishDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
