/*
 * Detects the soft keyboard opening and closing by watching how far down this layout's bottom edge
 * reaches on each layout pass. onLayout remembers the largest bottom it has seen. A smaller bottom
 * means the keyboard has shrunk the window, and a return to that maximum means the keyboard has
 * closed. Each change is reported once through the listener, so the listener must be set before
 * the first layout if it is to receive INIT.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.util.DensityUtil;

/**
 * 软件盘监听类
 *
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    /**
     * Unlike the XML constructors, this one does not call getKeyboardHeight, so screenHeight stays
     * 0.
     */
    public KeyboardListenRelativeLayout(Context context){
        super(context);
    }

    /**
     * Reads the display height while inflating, which needs the root view's context to be an
     * Activity; otherwise the cast throws ClassCastException.
     */
    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        getKeyboardHeight();
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        getKeyboardHeight();
    }
    
    /**
     * Set on the first changed layout; until then no SHOW or HIDE can be reported.
     */
    private boolean mHasInit = false;
    /**
     * Holds whether SHOW was the last state reported, so consecutive layouts do not repeat SHOW or
     * HIDE.
     */
    private boolean mHasKeyboard = false;
    /**
     * Largest bottom coordinate seen so far, which serves as the layout's height with the keyboard
     * closed.
     */
    private int mHeight;
    
    //回调当前键盘状态的接口
    private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;
    
    /**
     * Negative byte codes, widened to int when passed to onKeyboardStateChanged.
     */
    public static final byte KEYBOARD_STATE_SHOW = -3;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_INIT = -1;
    
    
    
    private int screenHeight;  //屏幕高度
    //设置回调接口
    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.onKeyboardStateChangedListener = listener;
    }
    
    /**
     * 获取屏幕高度
     */
    public void getKeyboardHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getRootView().getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Despite the method name, this stores the full display height in pixels, not a keyboard
        // height.
        screenHeight = metrics.heightPixels;  //屏幕高度
    }
    

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
    	
    	
        super.onLayout(changed, left, top, right, bottom);

        // An unchanged layout brings no new bottom value, so there is nothing to compare.
        if(!changed){
        	
        	
            return;
        }
        if(!mHasInit){
        	
            mHasInit = true;
            mHeight = bottom;
            System.out.println("mHeight= "+bottom);
            if(onKeyboardStateChangedListener != null){
                onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_INIT);
            }
        } else{
            // Keeps the maximum, so a layout that grows raises the closed-keyboard baseline.
            mHeight = mHeight < bottom ? bottom : mHeight;
        }
        //布局底部小于最大高度时视为键盘弹出
        if(mHasInit && !mHasKeyboard && mHeight > bottom){
            mHasKeyboard = true;
            if(onKeyboardStateChangedListener != null){
                onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
                // The delayed redraw is requested only when a listener is set.
                this.postInvalidateDelayed(200);
            }
        }
        if(mHasInit && mHasKeyboard && mHeight == bottom){
            mHasKeyboard = false;
            if(onKeyboardStateChangedListener != null){
                onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
                this.postInvalidateDelayed(200);
            }
        }
    }
    
    public interface IOnKeyboardStateChangedListener{
        public void onKeyboardStateChanged(int state);
    }

}
