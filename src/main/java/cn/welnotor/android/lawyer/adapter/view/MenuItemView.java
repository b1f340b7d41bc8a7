/*
 * A grid of menu entries, each of which opens a screen when tapped, plus two icons that show
 * whether two order-receiving flags are on. initView inflates the layout, finds the entries and
 * sends every click to one shared listener, which builds an Intent for the tapped id and starts it
 * from the stored context. Some entries depend on login state. The find-lawyer entry, when logged
 * in, first fetches favourite lawyers and stores the raw response in the "fl" preferences before
 * opening its screen. The icon images come from two preference booleans, which are read in the
 * one-argument constructor and again in refreshorderReceiving.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractListActivity;
import cn.welnotor.android.lawyer.act.EntrustActivity;
import cn.welnotor.android.lawyer.act.LawOfficeActivity;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.xin.ActivitylawDataItem;
import cn.welnotor.android.lawyer.act.xin.FindLawyerActivity;
import cn.welnotor.android.lawyer.act.xin.LightningCallOrderSquare;
import cn.welnotor.android.lawyer.act.xin.ZhuantiListActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.act.OrderSquareActivity;

import com.loopj.android.http.RequestParams;

public class MenuItemView extends LinearLayout {
    private Context mContext;
    private View view = null;
    private LinearLayout ll_luntan, ll_fanben, ll_mianfei, ll_lawyer_data,
            ll_zhaolvshi, ll_shishidingdan, ll_falvdaohang, ll_laodongrenshi, ll_shandian, ll_oneservice;
    private ImageView iv_lighting, iv_oneservice;
    private boolean isOrderLighting, isOrderService;


    /**
     * Unlike the one-argument constructor, this one and the two-argument one do not read the order
     * flags, so the two icons keep the layout's images until refreshorderReceiving is called.
     */
    public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuItemView(Context context) {
        super(context);
        initView(context);
        // Both flags default to false when never stored, so a fresh install shows the two "off"
        // images.
        isOrderLighting = SharedPreferenceManager.getInstance().getBoolean("isOrderLighting", false);
        isOrderService = SharedPreferenceManager.getInstance().getBoolean("isOrderService", false);
        if (isOrderLighting) {
            iv_lighting.setImageResource(R.drawable.a_04_sdjdjdz);
        } else {
            iv_lighting.setImageResource(R.drawable.a_03_sdjdwkq);
        }
        if (isOrderService) {
            iv_oneservice.setImageResource(R.drawable.a_06_yzsfwjdz);
        } else {
            iv_oneservice.setImageResource(R.drawable.a_05_yzsfwwkq);
        }
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as root attaches the inflated layout as children of this view, so view
        // refers to this view itself and every findViewById below searches it.
        view = LayoutInflater.from(context).inflate(R.layout.layout_menu_item, this);
        ll_luntan = (LinearLayout) view.findViewById(R.id.ll_fazhijialuntan);
        ll_fanben = (LinearLayout) view.findViewById(R.id.ll_fanbenxiazai);
        ll_mianfei = (LinearLayout) view.findViewById(R.id.ll_zixundongtai);//咨询动态
        ll_lawyer_data = (LinearLayout) view.findViewById(R.id.ll_falvdashuju);
        ll_zhaolvshi = (LinearLayout) view.findViewById(R.id.ll_zhaolvshi);//找律师
        ll_shishidingdan = (LinearLayout) view.findViewById(R.id.ll_shishidingdan);//实时委托
        ll_falvdaohang = (LinearLayout) view.findViewById(R.id.ll_falvdaohang);//法律导航
        ll_laodongrenshi = (LinearLayout) view.findViewById(R.id.ll_laodongrenshi);//劳动人事
        ll_shandian = (LinearLayout) view.findViewById(R.id.ll_shandian);//闪电
        ll_oneservice = (LinearLayout) view.findViewById(R.id.ll_oneservice);//一站式
        iv_lighting = (ImageView) view.findViewById(R.id.iv_lighting);
        iv_oneservice = (ImageView) view.findViewById(R.id.iv_oneservice);

        // All ten entries share one listener, which tells them apart by view id.
        ll_luntan.setOnClickListener(click);
        ll_fanben.setOnClickListener(click);
        ll_mianfei.setOnClickListener(click);
        ll_lawyer_data.setOnClickListener(click);
        ll_zhaolvshi.setOnClickListener(click);
        ll_shishidingdan.setOnClickListener(click);
        ll_falvdaohang.setOnClickListener(click);
        ll_laodongrenshi.setOnClickListener(click);
        ll_shandian.setOnClickListener(click);
        ll_oneservice.setOnClickListener(click);
    }


    /**
     * Field initializers run right after super() and before the rest of the constructor body, so
     * click is already set when initView attaches it.
     */
    private OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // i stays null when the logged-in find-lawyer path is taken, because getLawyerList
            // starts the screen itself once its request returns, and for any id not listed.
            Intent i = null;
            switch (v.getId()) {
                case R.id.ll_fazhijialuntan://法制家论坛
                    i = new Intent(mContext, WebViewActivity.class);
                    i.putExtra("title", " ");
                    i.putExtra("titleType", "使用网页title");
                    i.putExtra("url", UrlConstant.URL_BBS);
                    break;
                case R.id.ll_fanbenxiazai://范本下载
                    i = new Intent(mContext, ContractListActivity.class);
                    break;
                case R.id.ll_zixundongtai://咨询动态
                    i = new Intent(mContext, ConsultListActivity.class);
                    break;
                case R.id.ll_falvdashuju://法律大数据
                    i = new Intent(mContext, ActivitylawDataItem.class);
                    break;
                case R.id.ll_zhaolvshi://找律师
                    // Logged in: fetch favourites asynchronously and open the screen from the
                    // callback. Not logged in: open the screen directly without the cached list.
                    if (LoginManager.getInstance().isLogin()) {
                        getLawyerList();
                    } else {
                        i = new Intent(mContext, FindLawyerActivity.class);
                    }
                    break;
                case R.id.ll_shishidingdan://委托律师
                    i = new Intent(mContext, EntrustActivity.class);
                    break;
                case R.id.ll_oneservice://一站式
                    // Without a login the login screen opens instead, and the order square is not
                    // opened.
                    if (!LoginManager.getInstance().isLogin()) {
                        i = new Intent(mContext, LoginActivity.class);
                        break;
                    }
                    i = new Intent(mContext, OrderSquareActivity.class);
                    break;
                case R.id.ll_shandian://闪电
                    i = new Intent(mContext, LightningCallOrderSquare.class);
                    break;
                case R.id.ll_falvdaohang://法律导航
                    i = new Intent(mContext, LawOfficeActivity.class);
                    break;
                case R.id.ll_laodongrenshi://劳动人事
                    i = new Intent(mContext, ZhuantiListActivity.class);
                    i.putExtra("title", "劳动人事");
                    i.putExtra("k", SharedPreferenceManager.getInstance().getToken());
                    // The stored token, a fixed id of 5 and the title are passed together to the
                    // list screen.
                    i.putExtra("id", 5);
                    break;
            }
            // Skipped when no Intent was built, so only the switch cases that set i start a screen
            // here.
            if (i != null)
                mContext.startActivity(i);
        }
    };


    /*
     *获取收藏律师
     */
    private void getLawyerList() {
        // On error the find-lawyer screen still opens, without freshly fetched favourites.
        RequestParams params = new RequestParams();
        // Called only from the logged-in branch, so the user entity is expected to exist when its
        // token is read.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LawyerDao.getFavoriteLawyer(params, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // The raw response string is saved under "result" in the private "fl" preferences.
                // commit() writes synchronously, so the data is stored before the screen is
                // started on the next lines.
                SharedPreferences sp = mContext.getSharedPreferences("fl", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("result", result.getData());
                edit.commit();
                Intent i = new Intent(mContext, FindLawyerActivity.class);
                mContext.startActivity(i);
            }

            @Override
            public void onError(Result<String> result) {
                Intent i = new Intent(mContext, FindLawyerActivity.class);
                mContext.startActivity(i);
            }
        });
    }

    /**
     * Re-reads the same two preference flags and swaps the icons in the same way as the
     * one-argument constructor. Call it after either flag changes, so the menu shows the new state
     * without being rebuilt.
     */
    public void refreshorderReceiving() {
        isOrderLighting = SharedPreferenceManager.getInstance().getBoolean("isOrderLighting", false);
        isOrderService = SharedPreferenceManager.getInstance().getBoolean("isOrderService", false);
        if (isOrderLighting) {
            iv_lighting.setImageResource(R.drawable.a_04_sdjdjdz);
        } else {
            iv_lighting.setImageResource(R.drawable.a_03_sdjdwkq);
        }
        if (isOrderService) {
            iv_oneservice.setImageResource(R.drawable.a_06_yzsfwjdz);
        } else {
            iv_oneservice.setImageResource(R.drawable.a_05_yzsfwwkq);
        }
    }
}
