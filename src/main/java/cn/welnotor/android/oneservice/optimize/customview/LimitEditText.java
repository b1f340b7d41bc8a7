/*
 * Pairs an EditText with a counter TextView that shows "typed/limit". The limit comes from the
 * styled length attribute, defaults to 10, and is enforced with a LengthFilter. Only the attribute
 * constructor reads styles, sets the counter and attaches the watcher. The one-argument
 * constructor just inflates the layout.
 */
package cn.welnotor.android.oneservice.optimize.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class LimitEditText extends LinearLayout {

    private View rootView;
    private TextView tv_limit;
    private EditText edit;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * This is the default limit, and also the fallback when the length attribute is absent.
     */
    private int numLength = 10;
    private String numStr = 0 + "/" + numLength;
    private int length;


    public LimitEditText(Context context) {
        super(context);
        initView(context);
    }


    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The styleable values are read by index: 0 is the hint, 1 the length, 2 the text color
        // and 3 the text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitEditText);
        // initView has to run before the attributes are applied, because the color fallback reads
        // the current text color of the inflated edit field.
        initView(context);
        String hint = typedArray.getString(0);
        int color = typedArray.getColor(2, edit.getCurrentTextColor());
        // The size is applied below in raw pixels, so the fallback of 14 means 14 px.
        float size = typedArray.getDimension(3, 14);
        // Without the length attribute the limit keeps the default of numLength.
        length = typedArray.getInteger(1, numLength);
        edit.setHint(hint);
        edit.setTextColor(color);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        typedArray.recycle();
        // This copies the limit into numLength so the counter's denominator matches the filter.
        // For example, length 50 shows "0/50".
        numLength = getMaxLength();

        numStr = 0 + "/" + numLength;
        tv_limit.setText(numStr);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses the whole current text, not just the change. Typing "abc" with
                // limit 10 shows "3/10".
                int i = s.length();
                numStr = i + "/" + numLength;
                tv_limit.setText(numStr);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public EditText getEdit() {
        return edit;
    }



    private void initView(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_ll_limitedit, this);
        edit = rootView.findViewById(R.id.et_limit);
        tv_limit = rootView.findViewById(R.id.tv_limit);

    }

    /**
     * The value is 0 for views built with the one-argument constructor, because only the attribute
     * constructor assigns length.
     */
    public int getMaxLength() {
        return this.length;
    }


}
