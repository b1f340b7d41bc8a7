/*
 * Binds WelnotorExercise items into cards through QuickWithPositionAdapter. Each card gets an
 * image from the merged app domain URL, a title in the item's own color, and body text. A tap does
 * something only when the adapter holds exactly one item. In that case an "app" path becomes a
 * broadcast-style implicit intent action, and any other path opens WebViewActivity on the merged
 * URL.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.WelnotorExercise;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Cards for WelnotorExercise items. Only items with a path get a click listener.
 */
public class HomeActivityAdapter extends QuickWithPositionAdapter<WelnotorExercise> {
    /**
     * Supplies the card layout to the base adapter, which inflates it and passes a helper into
     * convert.
     */
    public HomeActivityAdapter(Context context) {
        super(context, R.layout.layout_welnotor_activity);

    }

    @Override
    protected void convert(BaseAdapterHelper helper, WelnotorExercise item, int i) {
        final TextView title = helper.getView(R.id.tv_title);
        TextView content = helper.getView(R.id.tv_content);
        ImageView iconimg = helper.getView(R.id.img_icon);
        RelativeLayout root_ll = helper.getView(R.id.ll_item);
        // A null or empty image path is replaced by "", so only the app domain goes to
        // getMergedURL.
        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, TextUtils.isEmpty(item.getImage()) ? "" : item.getImage()), iconimg, ImageUtil.getDefaultImageOptions());
        title.setText(item.getTitle());
        // getTitle_color must be a string Color.parseColor accepts, such as "#FF3300". Otherwise
        // this call throws during binding.
        title.setTextColor(Color.parseColor(item.getTitle_color()));
        content.setText(item.getText());
        if(!TextUtils.isEmpty(item.getPath())){
           final String path = item.getPath();
            root_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With two or more items a tap on the card has no effect. Only a single-item
                    // list navigates.
                    if((HomeActivityAdapter.this.getItemCount() == 1)) {

                        // An "app" path becomes an implicit action: "app:foo" fires
                        // "welnotor.intent.action.foo". The path must contain a colon.
                        if (path.startsWith("app")) {
                            Intent intent = new Intent();
                            intent.setAction("welnotor.intent.action." + path.split(":")[1]);
                            HomeActivityAdapter.this.getContext().startActivity(intent);

                        } else {
                            // Any path not starting with "app" is treated as relative to the app
                            // domain and shown in the web view.
                            Intent intent = new Intent(HomeActivityAdapter.this.getContext(), WebViewActivity.class);
                            intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, path));
                            // The outer check has already required exactly one item, so this test
                            // always passes and the "通知公告" title is always added.
                            if ((HomeActivityAdapter.this.getItemCount() == 1)) {
                                intent.putExtra("title", "通知公告");
                            }
                            HomeActivityAdapter.this.getContext().startActivity(intent);
                        }
                    }
                }
            });

        }
    }
}
