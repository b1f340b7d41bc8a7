/*
 * Shows the shopping cart as a full-screen popup anchored at the bottom of a screen, backed by
 * ShoppingCarDataManager, which holds the cart itself. The manager keeps one window for one
 * screen: getInstance rebuilds it when called with a different context, and the screen's
 * destruction releases it. Showing reads the cart into the list and totals, while deletions,
 * clearing and removal broadcasts all update ShoppingCarDataManager first and then the list, the
 * total and the count. Each change is reported to an optional listener so the host screen can
 * refresh its own cart display.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.PaymentContractActivitynew;
import cn.welnotor.android.lawyer.adapter.ShoppingTrolleyAdapter;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.util.DividerItemDecoration;
import cn.welnotor.android.lawyer.util.ShoppingCarDataManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A singleton holding one cart popup. The window is built from the context passed to getInstance
 * and is dropped when that screen is destroyed or another screen asks for it.
 */
public class ShoppingTrolleyWindowManager {
    private static volatile ShoppingTrolleyWindowManager mManager;
    /**
     * Created in the constructor and never reassigned here, so its context decides whether
     * getInstance can reuse this manager.
     */
    private volatile ShoppeingTrolleyWindow mWindow;
    private ShoppingTrolleyWindowManager(Context context){
        mWindow = new ShoppeingTrolleyWindow(context);
        // A fresh window starts with no change listener, and callers set one through
        // setCarDatasChangeListener after getInstance.
        mWindow.setCarDatasChangeListener(null);
        // The window holds its screen, so it is let go when that screen is destroyed.
        if (context instanceof LifecycleOwner){
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY){
                        release();
                    }
                }
            });
        }
    }
    /**
     * Unregisters the window's receiver and clears the singleton if it is still this one.
     */
    private void release(){
        // Unregistering first stops the dropped window from reacting to later removal broadcasts.
        mWindow.localBroadcastManager.unregisterReceiver(mWindow.broadcastReceiver);
        synchronized (ShoppingTrolleyWindowManager.class){
            // The identity check matters when a replaced screen is destroyed later: getInstance
            // has already installed a newer manager, and clearing the field here would throw that
            // one away.
            if (mManager == this){
                mManager = null;
            }
        }
    }
    private List<ContractDetail> mContractList;
    /**
     * Forwards to the window. Passing null stops change notifications.
     */
    public void setCarDatasChangeListener(ShoppingCarDatasChangeListener mCarDatasChangeListener) {
        mWindow.setCarDatasChangeListener(mCarDatasChangeListener);
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a half-built
     * instance. A call with another context releases the held window and builds one for it.
     */
    public static ShoppingTrolleyWindowManager getInstance(Context context){
        // Contexts are compared by identity, so repeated calls from the same screen take the
        // unlocked path and reuse the window.
        if (mManager == null || mManager.mWindow.mContext != context){
            synchronized (ShoppingTrolleyWindowManager.class){
                if (mManager == null || mManager.mWindow.mContext != context){
                    if (mManager != null){
                        mManager.release();
                    }
                    mManager = new ShoppingTrolleyWindowManager(context);
                }
            }
        }
        return mManager;
    }
    /**
     * Reloads everything from ShoppingCarDataManager on each show, so changes made while the popup
     * was hidden appear. The count is the list size, and the total comes from the manager rather
     * than from summing the list.
     */
    public void showWindow(View parent){
        mContractList = ShoppingCarDataManager.getManager(parent.getContext()).getShoppingCarAllContracts();
        mWindow.setContractList(mContractList);
        mWindow.setCoastAllAndCount(ShoppingCarDataManager.getManager(parent.getContext()).getShoppingCarAmountCoast(),mContractList.size());
        mWindow.showWindow(parent);
    }
    public boolean isShowing(){
        return mWindow == null?false:mWindow.isShowing();
    }
    public void dismissWindow(){
        mWindow.dismiss();
    }
    /**
     * The popup itself. It also acts as the adapter's delete listener and as the click handler for
     * the clear and pay buttons.
     */
    public static class ShoppeingTrolleyWindow extends PopupWindow implements ShoppingTrolleyAdapter.DelecteListener,View.OnClickListener{

        private Context mContext;
        private View mRootView;
        private TextView shopingCount;
        private TextView shoppingCoast;
        private TextView clearShopping;
        private RecyclerView mShopingListRecycler;
        private ShoppingTrolleyAdapter mAdapter;
        private BroadcastReceiver broadcastReceiver;
        private LocalBroadcastManager localBroadcastManager;
        private ShoppingCarDatasChangeListener mCarDatasChangeListener;
        public void setCarDatasChangeListener(ShoppingCarDatasChangeListener mCarDatasChangeListener){
            this.mCarDatasChangeListener = mCarDatasChangeListener;
        }

        /**
         * Builds the views, makes the popup fill the screen and registers the removal receiver,
         * which stays registered until the manager's release.
         */
        public ShoppeingTrolleyWindow(Context context){
            mContext = context;
            mRootView = LayoutInflater.from(context).inflate(R.layout.layout_shopping_trolley_layout,null);
            clearShopping = mRootView.findViewById(R.id.clear_button);
            clearShopping.setOnClickListener(this);
            shopingCount = mRootView.findViewById(R.id.shop_count);
            shoppingCoast = mRootView.findViewById(R.id.shopping_cost);
            mRootView.findViewById(R.id.shoping_pay).setOnClickListener(this);
            mShopingListRecycler = mRootView.findViewById(R.id.shoping_list);
            mShopingListRecycler.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));


            mAdapter = new ShoppingTrolleyAdapter(mContext);
            mAdapter.setDelectedListener(this);
            mShopingListRecycler.setLayoutManager(new LinearLayoutManager(context));
            mShopingListRecycler.setAdapter(mAdapter);

            setContentView(mRootView);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setAnimationStyle(R.style.popupAnimation);
            // With a transparent background, the content layout defines everything visible, and
            // the dimming behind it comes from backgroundAlpha.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            // 外部点击由根视图的触摸事件处理
            setOutsideTouchable(false);
            // 点击内容区域上方时关闭窗口
            mRootView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The top of the content area splits the screen, and a touch released above it
                    // closes the popup. For example, with the content starting at 800 px, a
                    // release at y 500 dismisses and one at y 900 does not. Returning true
                    // consumes every touch that reaches the root view.
                    int height = mRootView.findViewById(R.id.window_content).getTop();
                    int y=(int) event.getY();
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        if(y<height){
                            dismiss();
                        }
                    }
                    return true;
                }
            });
            intiBroad();
        }


        @Override
        public void dismiss() {
            // Restores full opacity on every dismissal path, including taps above the content and
            // the clear button.
            backgroundAlpha(1f);
            super.dismiss();
        }

        /**
         * 设置添加屏幕的背景透明度
         *
         * @param bgAlpha
         */
        public void backgroundAlpha(float bgAlpha) {
            // If the context is not an Activity, the cast fails and the exception is printed and
            // ignored, leaving the screen's alpha unchanged.
            try {
                WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
                lp.alpha = bgAlpha; //0.0-1.0
                ((Activity)mContext).getWindow().setAttributes(lp);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public void showWindow(View parent) {

            // Dims the host screen to 70 percent before showing, and dismiss undoes it.
            backgroundAlpha(0.7f);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

        public void setContractList(List<ContractDetail> mContractList) {
            // Replaces the adapter contents rather than appending, so repeated shows don't
            // duplicate items.
            mAdapter.clear();
            mAdapter.addAll(mContractList);
        }

        public void setCoastAllAndCount(double allCost, int count) {
            // The pattern always gives two decimals and at least one integer digit, so 12.5
            // becomes 12.50 and 0 becomes 0.00.
            shoppingCoast.setText(new DecimalFormat("######0.00").format(allCost));
            shopingCount.setText(""+count);
        }

        @Override
        public void onDelecte(int position) {
            // The item is read before the adapter removes it, and the data manager is updated
            // first, so the recomputed total already excludes it.
            ShoppingCarDataManager.getManager(mContext).removeShoppingCar(mAdapter.getItem(position));
            mAdapter.remove(position);
            setCoastAllAndCount(ShoppingCarDataManager.getManager(mContext).getShoppingCarAmountCoast(),
                    mAdapter.getItemCount());
            if (mCarDatasChangeListener != null){
                mCarDatasChangeListener.onCarDatasChange();
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.clear_button:
                    // 清空选择的购物车
                    ShoppingCarDataManager.getManager(mContext).clearAll();
                    mAdapter.clear();
                    // Clearing zeroes the shown total directly instead of asking the manager, then
                    // closes the popup.
                    setCoastAllAndCount(0.0,0);
                    dismiss();
                    if (mCarDatasChangeListener != null){
                        mCarDatasChangeListener.onCarDatasChange();
                    }
                    break;
                case R.id.shoping_pay:
                    // 打开支付界面
                    ArrayList<ContractDetail> allContracts = (ArrayList<ContractDetail>) ShoppingCarDataManager.getManager(mContext).getShoppingCarAllContracts();
                    // The cast requires the manager to return an ArrayList, which is also what
                    // lets the list go into the intent as a serializable extra.
                    if(allContracts != null && allContracts.size() > 0) {
                        Intent intent = new Intent(v.getContext(), PaymentContractActivitynew.class);
                        intent.putExtra("contractList", allContracts);
                        // The amount is sent as the plain string form of the double, so 12.5 goes
                        // as 12.5, not as the popup's 12.50.
                        intent.putExtra("money", (ShoppingCarDataManager.getManager(v.getContext()).getShoppingCarAmountCoast()) + "");
                        v.getContext().startActivity(intent);
                    }else{
                        Toast.makeText(v.getContext(),"快去加购物车",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        private void intiBroad() {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The extra under ids must be a list of ContractDetail. Each entry is removed
                    // from the manager and the adapter, then the total and count are recomputed
                    // from them.
                    List<ContractDetail> mAllContract = (List<ContractDetail>)intent.getSerializableExtra("ids");
                    ShoppingCarDataManager.getManager(mContext).removeShoppingCar(mAllContract);
                    for (int i = 0; i < mAllContract.size(); i++) {
                        mAdapter.remove(mAllContract.get(i));
                    }
                    setCoastAllAndCount(ShoppingCarDataManager.getManager(mContext).getShoppingCarAmountCoast(),
                            mAdapter.getItemCount());
                    mAdapter.notifyDataSetChanged();
                    if (mCarDatasChangeListener != null){
                        mCarDatasChangeListener.onCarDatasChange();
                    }
                }
            };
            localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            // Registered when the window is created and unregistered when it is released. Removals
            // broadcast on this action update the cart even while the popup is hidden.
            localBroadcastManager.registerReceiver(broadcastReceiver,new IntentFilter("cn.welnotor.android.del.shopcar"));
        }
    }
    /**
     * Called after any cart change made through the popup or its receiver, on the main thread,
     * with no details of what changed.
     */
    public interface ShoppingCarDatasChangeListener{
        void onCarDatasChange();
    }
}
