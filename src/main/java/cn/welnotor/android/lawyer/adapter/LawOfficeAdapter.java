/*
 * Binds each NewLawAddress to a law office list row: name, address and phone as text, the website
 * as underlined text that opens in a viewer app, and the logo loaded from a URL. CommonAdapter
 * supplies the row layout and calls convert with each item and its ViewHolder.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.xin.NewLawAddress;
import cn.welnotor.android.lawyer.util.CommonAdapter;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.ViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LawOfficeAdapter extends CommonAdapter<NewLawAddress> {
    private Context mContext;

    public LawOfficeAdapter(Context context, List<NewLawAddress> mDatas) {
        super(context, mDatas, R.layout.layout_law_office_list_item);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final NewLawAddress t) {
        holder.setText(R.id.law_office_list_item_name, t.getName())
                .setText(R.id.law_office_list_item_address, t.getAddress())
                .setText(R.id.law_office_list_item_phone, t.getPhone());
        final TextView tv_website = holder.getView(R.id.law_office_list_item_web);
        String webString = t.getWebsite();
        // An empty website hides the view with INVISIBLE, so the row still keeps its space.
        if (TextUtils.isEmpty(webString)) {
            tv_website.setVisibility(View.INVISIBLE);
        } else {
            tv_website.setVisibility(View.VISIBLE);
        }
        tv_website.setText(Html.fromHtml("<u>" + webString + "</u>"));

        // The listener is attached only when a website exists, and it reads the URL from the item
        // when the click happens.
        if (!TextUtils.isEmpty(t.getWebsite())) {
            tv_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(t.getWebsite());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // If no app handles the URI, the click only logs the exception.
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The logo path is appended to the static domain, and the default avatar drawable is
        // passed in the display options.
        ImageLoader.getInstance().displayImage(UrlConstant
				.BASE_DOMAIN_ZHUANTI_NO_CODE + t.getLogo(), (ImageView)
                holder.getView(R.id.law_offer_logo), ImageUtil
                .getDisplayImageOptions(R.drawable.moren_touxiang));
    }

}
