/*
 * Shows a paginated pull-to-refresh list of entrusted orders that can be filtered by order type
 * and service area and reordered by a sort choice. Three header bars open popups, and each popup's
 * choice flows through gettype or the area callback into setitemposition. setitemposition rewrites
 * the shared filter fields (orderType, sortKey, SortType, provId, cityId) and calls refresh, which
 * makes the list ask onLoadData for a page. onLoadData turns those fields into the request map for
 * OrderDao.WEITUOORDER. A tapped row opens the order detail screen when logged in, otherwise the
 * login screen.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.NowTimefActivityOrderDetial;
import cn.welnotor.android.lawyer.adapter.NowTimeOrderAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.xin.AreaPlace;
import cn.welnotor.android.lawyer.entity.xin.OrderListItemBean;
import cn.welnotor.android.lawyer.entity.xin.OrderItem;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.NowTimeOrderLinear;
import cn.welnotor.android.lawyer.view.OrderSortPop;
import cn.welnotor.android.lawyer.view.OrderTypePop;
import cn.welnotor.android.lawyer.view.ServiceWayPop;

import com.rennevan.applib.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//委托订单
public class EntrustActivity extends BaseTitleActivity {
    private WelnoTorPullToRefresh huntlawpulltorefresh;//委托订单
    private LinearLayout linearsort;//排序
    private LinearLayout lineartype;
    private LinearLayout linearway;
    private LinearLayout nowtimelineartitle;
    private TextView fuwufangshi;
    private TextView weituoordertype;
    private TextView paixu;
    private ImageView paixuimg;
    private ImageView fuwufangshitupian;
    private ImageView xiasanjiao;
    private NowTimeOrderAdapter nowtimeadapter;
    private List<OrderItem> mlist;
    private OrderListItemBean orderlistitembean;
    //排序方式
    private int SortType = 0;
    /**
     * Province filter, where 0 means none. Only setitemposition changes it, and only together with
     * cityId when the pid it receives is non-zero.
     */
    private int provId = 0;
    /**
     * City filter that decides which location keys onLoadData sends. With its default of 0 and
     * provId 0, no location is sent at all.
     */
    private int cityId = 0;
    private String city;
    private String province;
    private String over;
    /**
     * Service code sent as "orderType". It stays null until a type is chosen and is set back to
     * null by "全部", so the request map then holds a null value under that key.
     */
    private String orderType;
    /**
     * Last label passed to gettype, from either the type popup or the sort popup. An area choice
     * reapplies it, so if a sort label was chosen last, that sort is reapplied rather than a type.
     */
    private String mordertype;
    private String sortKey;
    /**
     * Area ids parsed in the area callback before they are handed to setitemposition.
     */
    private int mpid;
    private int mcid;
    private int moren;
    /**
     * Kept as a field because orderTypeClick reads the chosen order from it and dismisses it. It
     * is replaced each time the type popup opens.
     */
    private OrderTypePop ordertype;
    private List<AreaPlace> arealist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init runs, because every findViewById in init looks inside
        // it.
        setContentLayout(R.layout.activity_entrust);
        init();
    }

    private void init(){
        setTitleText("实时订单");
        weituoordertype=(TextView)findViewById(R.id.weituoordertype);
        paixu=(TextView)findViewById(R.id.paixu);
        fuwufangshi=(TextView)findViewById(R.id.fuwufangshi);
        fuwufangshitupian=(ImageView)findViewById(R.id.fuwufangshitupian);
        xiasanjiao=(ImageView)findViewById(R.id.xiasanjiao);
        paixuimg=(ImageView)findViewById(R.id.paixuimg);
        lineartype=(LinearLayout)findViewById(R.id.lineartype);
        nowtimelineartitle=(LinearLayout)findViewById(R.id.nowtimelineartitle);
        linearway=(LinearLayout)findViewById(R.id.linearway);
        huntlawpulltorefresh=(WelnoTorPullToRefresh)findViewById(R.id.hl_pull_to_refresh);
        linearsort=(LinearLayout)findViewById(R.id.linearsort);
        // All three bars share one listener that switches on the view id.
        lineartype.setOnClickListener(click);
        linearway.setOnClickListener(click);
        linearsort.setOnClickListener(click);
        huntlawpulltorefresh.setNodataText("暂无数据");
        huntlawpulltorefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                // A fresh map is built for every page request from the current filter fields, so a
                // change made by setitemposition takes effect on the next load.
                Map<String,Object> map=new HashMap<String,Object>();
                map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                map.put("pageNo",pageNo);
                map.put("pageSize",pageSize);
                map.put("sortType",SortType);
                map.put("orderType",orderType);
                // The "sortKey" entry is only sent when sortKey is non-empty, which happens only after one of
                // the two count-based sort options.
                if(!TextUtils.isEmpty(sortKey)&&""!=sortKey){
                map.put("sortKey",sortKey);
                    map.put("orderType",orderType);
            }
                // Location keys are added by case. cityId -2 sends provId alone, -3 sends provId
                // with cityId -3, and a positive cityId sends both. For example, provId 5 with
                // cityId 12 sends provId 5 and cityId 12.
                if(-2==cityId){
                    map.put("provId",provId);
                }
                if(-3==cityId){
                    map.put("provId",provId);
                    map.put("cityId",-3);
                }
                if(cityId>0){
                    map.put("provId",provId);
                    map.put("cityId",cityId);
                }
                // A provId of -1 is sent even when cityId matches none of the cases above. For
                // example, provId -1 with cityId -1 sends only provId -1.
                if(-1==provId){
                map.put("provId",provId);
            }
                OrderDao.WEITUOORDER(handler,map);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List list) {
                if (LoginManager.getInstance().isLogin()) {
                    // The list position is one ahead of the data index, so position 1 reads list
                    // element 0. Rows with an empty order number do nothing when tapped.
                    if(!TextUtils.isEmpty( ((OrderItem) list.get(position - 1)).getOrderNo())) {
                        Intent intent = new Intent(EntrustActivity.this, NowTimefActivityOrderDetial.class);
                        intent.putExtra("orderNo", ((OrderItem) list.get(position - 1)).getOrderNo());
                        startActivity(intent);
                    }
                } else {
                    IntentUtil.startLoginActivity(EntrustActivity.this);
                }
            }

            @Override
            public View getView(int position, View view, ViewGroup parent, List list) {
                // Recycles the passed row when there is one. A failed setdata is only logged and
                // the row is still returned, so a recycled row keeps what it showed before.
                if(view==null){
                    view=new NowTimeOrderLinear(EntrustActivity.this);
                }
                try {
                    ((NowTimeOrderLinear)view).setdata((OrderItem)list.get(position));
                }catch (Exception e){
                    e.printStackTrace();
                }

                return view;
            }
        });
        //刷新加载数据
        huntlawpulltorefresh.refresh();
        huntlawpulltorefresh.setDivider(5,R.color.transparent);
    }
    /**
     * Each header bar opens its own popup. Ids not listed here are ignored.
     */
    View.OnClickListener click=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.lineartype:
                    showordertype();
                    break;
                case R.id.linearway:
                    showAddress();
                    break;
                case R.id.linearsort:
                    showsort();
                    break;
            }
        }
    };
    //设置排序方式
    private void showsort(){
        // The inflated view is not added anywhere; it is only passed as the parent view to
        // showAtLocation at the bottom of the screen.
        View contentView= View.inflate(EntrustActivity.this,R.layout.popmarcher,null);
        OrderSortPop sort = new OrderSortPop(EntrustActivity.this);
        sort.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The sort bar turns blue with an up arrow while the popup is open. The callbacks below
        // restore black and the down arrow.
        paixu.setTextColor(Color.rgb(48, 156, 218));
        paixuimg.setImageResource(R.drawable.shangsanjiao);
        sort.setOverpop(new OrderSortPop.Overpop() {
            @Override
            public void over(String cancel) {
                // Only the literal "取消" restores the bar here; any other non-empty value leaves it
                // highlighted.
                if(!TextUtils.isEmpty(cancel)){
                    if(TextUtils.equals("取消",cancel)){
                        paixu.setTextColor(Color.BLACK);
                        paixuimg.setImageResource(R.drawable.xiasanjiao);
                    }
                }
            }
            @Override
            public void sort(String type) {
                if (!TextUtils.isEmpty(type)){
                    paixu.setText(type);
                    // Sort labels go through gettype just like type labels, so they also become
                    // mordertype.
                    gettype(type);
                }
            }


            @Override
            public void dispop(String dispop) {
                if(TextUtils.equals("Black",dispop)){
                    paixu.setTextColor(Color.BLACK);
                    paixuimg.setImageResource(R.drawable.xiasanjiao);
                }
            }
        });
    }
    //服务方式
    private void showAddress() {
        // The loading indicator is cancelled in both onSuccess and onError.
        showLoading();
        LawyerDao.getLawyerAreas(new UIHandler<List<PPSType>>() {
            @Override
            public void onSuccess(Result<List<PPSType>> result) {
                cancelLoading();
                fuwufangshi.setTextColor(Color.rgb(48, 156, 218));
                fuwufangshitupian.setImageResource(R.drawable.shangsanjiao);
                ArrayList<PPSType> data = (ArrayList<PPSType>) result.getData();
                List<PPSType> mList=new ArrayList<PPSType>();
                // A synthetic first entry with id and pid "-1" is prepended to the server list,
                // and its children list contains the entry itself.
                PPSType p = new PPSType();
                p.setName("无需现场服务");
                p.setId("-1");
                p.setPid("-1");
                mList.add(p);
                p.setChildren(mList);
                // The popup is only built when the server returned a list; otherwise nothing is
                // shown.
                if (data!=null) {
                    data.add(0,p);
                    ServiceWayPop addresspop = new ServiceWayPop(EntrustActivity.this, data);
                    addresspop.showAsDropDown(nowtimelineartitle);
                    addresspop.setWay(new ServiceWayPop.serviceway() {
                        @Override
                        public void way(String city) {
                            if (!TextUtils.isEmpty(city)) {
                                fuwufangshi.setText(city);
                                fuwufangshi.setTextColor(Color.BLACK);
                                fuwufangshitupian.setImageResource(R.drawable.xiasanjiao);
                            }

                        }

                        @Override
                        public void orderaddress(String address) {
                    if (TextUtils.equals("Black",address)){
                        fuwufangshi.setTextColor(Color.BLACK);
                        fuwufangshitupian.setImageResource(R.drawable.xiasanjiao);
                    }
                        }

                        @Override
                        public void area(String pid, String cid) {
                    // Ids are parsed with StringUtil.getInt, and each branch below passes mcid
                    // through unchanged. For example, pid "5" and cid "-3" call
                    // setitemposition(mordertype, 5, -3), so onLoadData then sends provId 5 and
                    // cityId -3.
                    if (!TextUtils.isEmpty(pid)){
                    mpid = StringUtil.getInt(pid);
                    mcid = StringUtil.getInt(cid);
                        if(-2==mcid){
                            setitemposition(mordertype,mpid,-2);
                        }else{
                            if(-3==mcid){
                                setitemposition(mordertype,mpid,-3);
                            }else{
                                setitemposition(mordertype,mpid,mcid);
                            }
                        }
                    }
                        }
                    });
                }
            }

            @Override
            public void onError(Result<List<PPSType>> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        });
    }
    //订单类型
    private void showordertype() {
        View contentView= View.inflate(EntrustActivity.this,R.layout.popmarcher,null);
        // The popup receives orderTypeClick, which handles its confirm and cancel buttons.
        ordertype=new OrderTypePop(EntrustActivity.this,orderTypeClick);
        ordertype.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        weituoordertype.setTextColor(Color.rgb(48, 156, 218));
        xiasanjiao.setImageResource(R.drawable.shangsanjiao);
        ordertype.setOrdertype(new OrderTypePop.ordertype() {
            @Override
            public void dismisspop(String citys) {
                if (TextUtils.equals("Black",citys)){
                    weituoordertype.setTextColor(Color.BLACK);
                    xiasanjiao.setImageResource(R.drawable.xiasanjiao);
                }
            }
        });
    }
    View.OnClickListener orderTypeClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.confirmpicker:
                    // Confirming with no selection falls back to "企业全年服务", which sets orderType
                    // "EPS". Either way, confirm sets a type and reloads the list.
                    if (!TextUtils.isEmpty(ordertype.getOrder())) {
                        weituoordertype.setText(ordertype.getOrder());
                        gettype(ordertype.getOrder());
                        weituoordertype.setTextColor(Color.BLACK);
                        xiasanjiao.setImageResource(R.drawable.xiasanjiao);
                        ordertype.dismiss();
                    }else{
                        weituoordertype.setText("企业全年服务");
                        gettype("企业全年服务");
                        weituoordertype.setTextColor(Color.BLACK);
                        xiasanjiao.setImageResource(R.drawable.xiasanjiao);
                        ordertype.dismiss();
                    }
                    break;
                // Cancel only restores the bar and closes the popup; the filters and the list are
                // untouched.
                case R.id.quxiaopicker:
                    weituoordertype.setTextColor(Color.BLACK);
                    xiasanjiao.setImageResource(R.drawable.xiasanjiao);
                    ordertype.dismiss();
                    break;
            }
        }
    };
    /**
     * Stores the label and reapplies it with the current provId and cityId, so the location passes
     * through unchanged. An empty label is stored but causes no reload.
     */
    public void gettype(String ordertype){
        mordertype=ordertype;
        if(!TextUtils.isEmpty(mordertype)){
            setitemposition(mordertype,provId,cityId);
           
        }
    }
    public void setitemposition(String label,int pid,int cid){
        // sortKey is only cleared by the distance sorts, so order type labels keep the count sort
        // key. SortType is not reset and carries over.
        if(TextUtils.equals("",label)){
            return;
        }
        // Labels are matched exactly. A label that matches no branch, including null, leaves
        // orderType, sortKey and SortType as they were but still updates the location and reloads.
        // For example, "合同文书审核" sets orderType "CDV".
        if(TextUtils.equals("全部",label)){
            weituoordertype.setText(label);
            orderType=null;
        }else{
            if(TextUtils.equals("合同文书定制",label)){
                orderType="CDC";
                weituoordertype.setText(label);
            }else{
                if(TextUtils.equals("合同文书审核",label)){
                    orderType="CDV";
                    weituoordertype.setText(label);
                }else{
                    if(TextUtils.equals("电话咨询服务",label)){
                        orderType="PPS";
                        weituoordertype.setText(label);
                    }else{
                        if(TextUtils.equals("企业全年服务",label)){
                            orderType="EPS";
                            weituoordertype.setText(label);
                        }else{
                            if(TextUtils.equals("一键委托律师",label)){
                                orderType="ESE";
                                weituoordertype.setText(label);
                            }else{
                                // The distance sorts clear sortKey so onLoadData omits it: "由远到近"
                                // sends sortType 1 and "由近到远" sends 0. The count sorts set sortKey
                                // "count", with 1 for "由少到多" and 0 for "由多到少".
                                if(TextUtils.equals("由远到近",label)){
                                    sortKey="";
                                    SortType=1;
                                }else{
                                    if(TextUtils.equals("由近到远",label)){
                                        sortKey="";
                                        SortType=0;
                                    }else{
                                        if(TextUtils.equals("由少到多",label)){
                                            sortKey="count";
                                            SortType=1;
                                        }else{
                                            if(TextUtils.equals("由多到少",label)){
                                                sortKey="count";
                                                SortType=0;
                                            }else{
                                                if (TextUtils.equals("",label)){
                                                    SortType=0;
                                                    sortKey="";
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A pid of 0 means no location change. gettype passes the current provId, so while that is
        // still 0, cityId is left alone too. Any non-zero pid, including -1, replaces both ids.
        if(pid!=0){
            this.provId=pid;
            this.cityId=cid;
        }
        //刷新加载数据
        huntlawpulltorefresh.refresh();
    }

}
