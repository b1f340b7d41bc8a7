/*
 * Shows one law or regulation entry as a row. The constructor inflates the row layout into this
 * view. setData then fills in the document's title and publish date, and makes the whole row open
 * a WebViewActivity on that document's page.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.oneservice.entity.LawRulerBean;

public class LawRuleView extends LinearLayout {
    private TextView txt_title,txt_time;
    private Context context;
    private View view;
    public LawRuleView(Context context){
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // With this as the root, inflate attaches the row's views under this LinearLayout and
        // returns this view, so the click listener set on view below is set on the whole row.
        view = LayoutInflater.from(context).inflate(R.layout.law_rule_item,this);
        txt_title = view.findViewById(R.id.txt_title);
        txt_time = view.findViewById(R.id.txt_time);
    }

    public void setData(LawRulerBean.DBean data){
        // An exception while reading the bean, such as a null law document, is only printed. Text
        // already set stays, and no click handler is added if the failure comes first. Code inside
        // onClick runs later, outside this try.
        try {
            txt_title.setText(data.getLawDocument().getTitle());
            txt_time.setText(data.getLawDocument().getPublishDate());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // The URL is built at click time from the mobile base domain, "/flfgk/", the
                    // document id with ".html", and the current user's token. For id 123 this
                    // gives ".../flfgk/123.html?comeFrom=APP&k=" followed by the token.
                    intent.putExtra("url", UrlConstant.BASE_DOMAIN_NAME_M + "/flfgk/" + data.getLawDocument().getId() + ".html?comeFrom=APP&k=" + LoginManager.getInstance().getUserEntity().getToken());
                    intent.putExtra("title", "");
                    context.startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
