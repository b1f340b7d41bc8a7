/*
 * Shows one item as a list card. init inflates the layout into this LinearLayout once, and setData
 * then fills the title, update time, cover image, price, overview, issue number, favourite state
 * and buy button from a ContractDetail. The item at position 0 gets its own red and top-border
 * backgrounds. A private helper asks the server for a comment count and writes it into a given
 * TextView when the asynchronous reply arrives.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.entity.xin.CommentNum;
import cn.welnotor.android.lawyer.util.BitmapUtil;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LawDataView extends LinearLayout{

    //课程列表
   private TextView datatitle,datatime,pinglunnum,datadatetext,data_Piace,datacontent,buy_button;
    private LinearLayout lawdataitem,datalinear;
    private CheckBox shoucangcheckbox;
    private View mview=null;
    private Context mcontext;
    private int position=0;
    private ImageView image_bg;
    private FrameLayout dataitemimg;

    private BitmapUtils bitmapUtil;

    /**
     * Only this constructor assigns bitmapUtil; the XML constructors leave it null.
     */
    public LawDataView(Context context) {
        super(context);
        init(context);
        bitmapUtil=BitmapUtil.getbitmap(context);
    }

    public LawDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LawDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context){
        mcontext=context;
        // Inflating with this view as the parent makes mview this layout, so each child below is
        // found inside it; init must run before setData touches these fields.
        mview = LayoutInflater.from(context).inflate(R.layout.activity_law_bigdata, this);
        datatitle=mview.findViewById(R.id.datatitle);
        datatime=mview.findViewById(R.id.datatime);
        pinglunnum=mview.findViewById((R.id.pinglunnum));
        datadatetext=mview.findViewById((R.id.datadatetext));
        data_Piace=mview.findViewById((R.id.data_Piace));
        datacontent=mview.findViewById((R.id.datacontent));
        buy_button=mview.findViewById((R.id.buy_button));
        dataitemimg=mview.findViewById((R.id.dataitemimg));
        shoucangcheckbox=mview.findViewById((R.id.shoucangcheckbox));
        datalinear=mview.findViewById((R.id.datalinear));
        lawdataitem=mview.findViewById(R.id.lawdataitem);
        image_bg=mview.findViewById(R.id.image_bg);
    }

    public  void setData(ContractDetail data, int postion) {
       this.position=postion;
        // Position 0 is styled as the top item; other positions keep the backgrounds from the
        // layout file.
        if (position==0){
            datalinear.setBackgroundResource(R.drawable.datalistred);
            lawdataitem.setBackgroundResource(R.drawable.datatop_border);
        }
        datatime.setText(DateUtil.parserTimeLongToString1(data.getUpdateTime()));
        String bookImg = data.getFaceImgPath();
        // The face image path is passed to getMergedURL unchanged, null included, with the static
        // contract domain; morenyemian3 is shown until the image loads.
        GlideApp.with(mcontext).load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC,bookImg==null?null:data.getFaceImgPath())).placeholder(R.drawable.morenyemian3).into(image_bg);
        datatitle.setText(data.getName());
        data_Piace.setText("¥"+data.getCost());
        datacontent.setText(data.getOverview());
        // Wraps the sort number as an issue label, e.g. sort 3 gives 第3期.
        datadatetext.setText("第" + data.getSort()+ "期");
        shoucangcheckbox.setChecked(data.isFavorites());

        // Paid items get a gray 已购买 label, unpaid ones an orange 购买 label padded with spaces.
        if (data.isPaid()){
            buy_button.setText("已购买");
            buy_button.setBackground(mcontext.getResources().getDrawable(R.drawable.round_gray_button));
        }else {
            buy_button.setText("  购买  ");
            buy_button.setBackground(mcontext.getResources().getDrawable(R.drawable.round_orange_button));
        }
    }

        /**
         * 获取评论数量
         */
        private void getCommentNum(Long path, final TextView tv_pinglun, final CheckBox iv_shoucang) {
            // The request carries the current user's token under k and the given id under path.
            final Map<String, Object> map = new HashMap<>();
            map.put("k", LoginManager.getInstance().getUserEntity().getToken());
            map.put("path", path);
            // The reply arrives in UIHandler callbacks, so the TextView is updated after this
            // method has returned.
            AlltheChipsDao.FindCommentCount(map, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> data) {
                    try {
                        // The reply body is a JSON object: s is the success flag, m an optional
                        // message and d a JSON array of counts.
                        JSONObject json = new JSONObject(data.getData());
                        boolean s = json.optBoolean("s");
                        String msg = "";
                        if (json.has("m")) {
                            msg = json.optString("m");
                        }
                        if(s) {
                            // When s is true but d is absent, the TextView keeps its previous
                            // text.
                            if(json.has("d")){
                                String d = json.optString("d");
                                List<CommentNum> commentNums = JsonHelper.fromJsonByList(d,CommentNum.class);
                                // Only the first entry is read; an empty "d" counts as zero.
                                if (!commentNums.isEmpty() && commentNums.get(0).getCommentcount() > 0){
                                    // Example: a first count of 12 shows (12); a count of 0 or
                                    // below shows (0).
                                    tv_pinglun.setText("("+commentNums.get(0).getCommentcount()+")");
                                }else {
                                    tv_pinglun.setText("(0)");
                                }
                            }
                        }else{
                            // A failed response uses a different format, 0 followed by 评论, instead
                            // of the bracketed count.
                            tv_pinglun.setText("0  评论");
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed, and the TextView keeps its text.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Request errors are ignored and leave the count text unchanged.
                @Override
                public void onError(Result<String> data) {
                }
            });
        }
    }
