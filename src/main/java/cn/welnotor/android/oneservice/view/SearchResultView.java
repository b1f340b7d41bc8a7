/*
 * Shows a no-results message for a search term and a tappable hint line whose wording and
 * destination depend on a numeric category passed to setData. Categories 1 to 6 each open a
 * listing screen directly, except category 4. That category first asks the server for news data
 * and opens the news screen only if the response holds items. The hint line has no click behavior
 * until setData has been called.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractListActivity;
import cn.welnotor.android.lawyer.act.xin.FindLawyerActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.oneservice.act.FlfgkActivity;
import cn.welnotor.android.oneservice.act.HotNewsActivity;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SearchResultView extends LinearLayout{
    private TextView txt_1,txt_2;
    private View view=null;
    private Context mContext;

    public SearchResultView(Context context) {
        super(context);
        initView(context);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext=context;
        // Inflating with this as root attaches the layout to this view, so the returned view is
        // this and txt_1 and txt_2 are its children.
        view= LayoutInflater.from(context).inflate(R.layout.layout_search_result,this);
        txt_1= (TextView) view.findViewById(R.id.txt_1);
        txt_2= (TextView) view.findViewById(R.id.txt_2);
    }

    /**
     * Can be called again; each call rewrites the message and replaces the click listener, so the
     * latest type decides where a tap goes.
     */
    public void setData(final int type, final String content){
        // The searched content is quoted as given; a null content appears as the text "null".
        txt_1.setText("抱歉，沒有找到与“"+ content + "”相关的结果。");
        // Each case renders "点击" plus a blue underlined "这里" through Html.fromHtml, followed by an
        // ending specific to the category. A type outside 1 to 6 leaves txt_2's text as it was.
        switch (type){
            case 1:
                txt_2.setText(Html.fromHtml(new StringBuilder().append("点击").append("<font color='#32b9e2'><u>这里</u></font>").append("，查看全部咨询问题。").toString()));
                break;
            case 2:
                txt_2.setText(Html.fromHtml(new StringBuilder().append("点击").append("<font color='#32b9e2'><u>这里</u></font>").append("，查看全部律师信息。").toString()));
                break;
            case 3:
                txt_2.setText(Html.fromHtml(new StringBuilder().append("点击").append("<font color='#32b9e2'><u>这里</u></font>").append("，查看全部合同文书范本。").toString()));
                break;
            case 4:
                txt_2.setText(Html.fromHtml(new StringBuilder().append("点击").append("<font color='#32b9e2'><u>这里</u></font>").append("，查看更多法律资讯。").toString()));
                break;
            case 5:
                txt_2.setText(Html.fromHtml(new StringBuilder().append("点击").append("<font color='#32b9e2'><u>这里</u></font>").append("，查看全部视频直播。").toString()));
                break;
            case 6:
                txt_2.setText(Html.fromHtml(new StringBuilder().append("点击").append("<font color='#32b9e2'><u>这里</u></font>").append("，查看全部法律法规。").toString()));
                break;
        }
        // The listener captures type, so a tap follows the same mapping: 1 consult list, 2 lawyer
        // search, 3 contract list, 4 news request, 5 video list, 6 FlfgkActivity. Any other type
        // does nothing on tap.
        txt_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type){
                    case 1:
                        Intent intent1 = new Intent(mContext, ConsultListActivity.class);
                        mContext.startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2=new Intent(mContext, FindLawyerActivity.class);
                        mContext.startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3=new Intent(mContext, ContractListActivity.class);
                        mContext.startActivity(intent3);
                        break;
                    case 4:
                        loadFaLvZiXun();
                        break;
                    case 5:
                        Intent intent5=new Intent(mContext, AllVideoShowListActivity.class);
                        mContext.startActivity(intent5);
                        break;
                    case 6:
                        Intent intent6=new Intent(mContext, FlfgkActivity.class);
                        mContext.startActivity(intent6);
                        break;
                }
            }
        });
    }

    //法律资讯
    private void loadFaLvZiXun() {
        try {
            RequestParams params = new RequestParams();
            // The request carries the logged-in user's token as k, with topNum and softNum both
            // set to 3.
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
            params.put("topNum", 3);
            params.put("softNum", 3);
            HotNewDao.getTopSolfPage(params,new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    // Goes on only when the body is non-empty and its JSON has "s" set to true; a
                    // body that is not JSON makes the JSONObject constructor throw out of
                    // onSuccess.
                    if (!TextUtils.isEmpty(result.getData()) && new JSONObject(result.getData()).optBoolean("s")) {
                        SoftTopBean soft = GsonUtil.fromJson(result.getData(), SoftTopBean.class);
                        // An empty d list opens nothing. Otherwise the whole parsed bean is passed
                        // as the "typeid" extra, which needs SoftTopBean to be Serializable or
                        // Parcelable for putExtra to accept it.
                        if (soft.getD().size() > 0) {
                            Intent intent = new Intent(mContext, HotNewsActivity.class);
                            intent.putExtra("typeid", soft);
                            mContext.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onError(Result<String> result) {

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request end up here; they are
            // printed and no screen opens.
            e.printStackTrace();
        }
    }
}
