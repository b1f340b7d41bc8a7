/*
 * Extends the platform NumberPicker and adds helpers that restyle a picker: the input field's text
 * color and size, the divider color and thickness, and right-hand spacing. The divider and
 * input-field helpers reach private fields of NumberPicker by reflection, matching by name among
 * its declared fields; when no name matches, the loop ends and the picker is left unchanged. Each
 * helper acts on the picker passed in rather than on this instance, so plain pickers can be styled
 * too.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context) {
        super(context);

    }

    /**
     * The three addView overloads chain into the index form with -1, meaning append, so every add
     * passes through the three-argument overload before reaching the parent.
     */
    @Override
    public void addView(View child) {
        addView(child, null);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {

        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {

        super.addView(child, index, params);
    }

    /**
     * Only an EditText is restyled; any other view is ignored. The values match those used by
     * setPickerSelectedStyle.
     */
    public void setNumberPicker(View candidatePicker) {
        if (candidatePicker instanceof EditText) {
            ((EditText) candidatePicker).setTextColor(Color.parseColor("#333333"));
            ((EditText) candidatePicker).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    public void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : numberPickerFields) {
            // An exact match on the private field name; break stops the scan after the first
            // match.
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(Color.LTGRAY);
                    // The divider drawable is replaced with a light gray ColorDrawable; any
                    // exception is printed and swallowed, leaving the previous divider in place.
                    field.set(numberPicker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
    public void setNumberPickerDivider(NumberPicker np) {
        Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : numberPickerFields) {
            if (field.getName().equals("mSelectionDividerHeight")) {
                field.setAccessible(true);
                try {
                    // The literal 1 is boxed to an Integer, which reflection unwraps into the int
                    // field.
                    field.set(np, 1);// 设置NP选中的两条线的高度
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
    public void setPickerMargin(NumberPicker np) {
        // The picker's layout params must be LinearLayout.LayoutParams, meaning its parent is a
        // LinearLayout; other types fail the cast, and missing params give null.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) np.getLayoutParams();
        layoutParams.setMargins(0,0,100,0);//设置Np之间的间距
        // On these versions the relative start and end margins are set to the same values, 0 and
        // 100, as the left and right margins.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {//当系统版本大于17时，才执行该方法
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(100);
        }
    }

    /**
     * 当前选中的字体样式以及颜色
     */
    public void setPickerSelectedStyle(NumberPicker numberPicker) {
        Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : numberPickerFields) {
            if (field.getName().equals("mInputText")) {
                field.setAccessible(true);
                try {
                    ((EditText) field.get(numberPicker)).setTextColor(Color.parseColor("#333333"));
                    ((EditText) field.get(numberPicker)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
