/*
 * Text field with a clear icon on the right that empties the field when a touch ends over the
 * icon. init picks the right compound drawable or a default icon, gives it its intrinsic bounds,
 * and registers the field as its own focus and text listener. onFocusChange stores the focus
 * state, and the three text-watcher methods have empty bodies.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;

/**
 * 自定义的带清除按钮的输入框<br>
 * 使用方法：在xml中使用
 * 
 * <pre>
 * &lt;cn.welnotor.android.lawyer.view.ClearEditText1
 *      android:id="@+id/edit_password"
 *      android:layout_width=&quot;match_parent&quot;
 *      android:layout_height=&quot;wrap_content&quot;
 *      android:layout_marginBottom=&quot;15dp&quot;
 *      android:drawablePadding=&quot;5dp&quot;
 * 		android:background=&quot;@null&quot;
 * 		android:drawableLeft=&quot;@drawable/password_icon&quot;
 * 		android:hint=&quot;请输入密码&quot; /&gt;
 * </pre>
 *
 */
public class ClearEditText1 extends EditText implements OnFocusChangeListener,
		TextWatcher {

	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;
	
	private boolean hasFoucs;
	//是否是切换用户名界面Context
	private boolean isuserContext=false;
	
	private Context context;

	public void setIsuserContext(boolean bool){
		this.isuserContext = bool;
	}
	public void setContext(Context context){
		this.context = context;
	}
	public ClearEditText1(Context context) {
		this(context, null);
	}

	public ClearEditText1(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText1(Context context, AttributeSet attrs, int defStyle) {
		// super must run first so that init can read drawables already applied from XML or style.
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		mClearDrawable = getCompoundDrawables()[2];
		// Falls back to the default icon only when no drawableRight was set in XML or style.
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.clear_icon);
		}
		// Bounds are required because setCompoundDrawables uses them as given; unset bounds would
		// draw the icon at zero size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 默认显示清除图标
		setClearIconVisible(true);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
	 * 当我们按下的位置 在 EditText的宽度 - 图标到控件右边的间距 
	 * - 图标的宽度 和 
	 * EditText的宽度- 图标到控件右边的间距 之间我们就算点击了图标，则执行clear方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				
				// A touch counts as on the icon when x is past the text area but before the right
				// padding. Width 400, total right padding 60 and padding 12 give 340 < x < 388.
				boolean isInnerWidth = (event.getX() > (getWidth()
						- getTotalPaddingRight()))
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				
				if (isInnerWidth) {
					this.setText("");
				}
			}
		}
		// Still returns the normal handling after any clear, so the EditText keeps managing focus
		// and the cursor.
		return super.onTouchEvent(event);
	}

	/**
	 * 记录输入框当前是否获得焦点
	 */
	public void onFocusChange(View v, boolean hasFocus) {
			hasFoucs = hasFocus;
	}

	/**
	 * 设置右侧的清除图标（参数未使用，图标始终显示）
	 * 
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable rightDrawable = mClearDrawable;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], rightDrawable,
				getCompoundDrawables()[3]);// Compound：化合物
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count,
			int after) {
	}

}
