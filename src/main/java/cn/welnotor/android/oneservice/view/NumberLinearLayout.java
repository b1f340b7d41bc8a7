/*
 * Shows a long as a row of small boxes, one per character of its comma-grouped form. Digits get a
 * dark-text box with a drawable background, and commas are white text with no background. initView
 * inflates layout_ll_number into this view during construction, so requestdata can be called at
 * any time afterwards, and each call replaces the previous row.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

import java.text.DecimalFormat;

public class NumberLinearLayout extends LinearLayout {
    private LayoutInflater inflater;
    private View rootView;
    private LinearLayout number_ll;
    private Context mContext;

    public NumberLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public NumberLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public NumberLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public NumberLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    private void initView(Context context){
        mContext=context;
        inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as a child, so number_ll is found
        // inside this view.
        rootView = inflater.inflate(R.layout.layout_ll_number, this);
        number_ll=(LinearLayout) rootView.findViewById(R.id.number_ll);

    }

    /**
     * Clears the old boxes first. For example, 1234567 formats as "1,234,567" and yields nine
     * views: seven digit boxes and two comma labels. A minus sign would be drawn as a digit box.
     */
    public void requestdata(long number){
        number_ll.removeAllViews();
        String numberstr=formatTosepara(number);
        for (int i=0;i<numberstr.length();i++){
            if (String.valueOf(numberstr.charAt(i)).equals(",")){
                TextView textView=new TextView(mContext);
                textView.getPaint().setFakeBoldText(true);
                textView.setPadding(8,8,8,8);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(1,0,1,0);

                // Text size is in sp, and the 8 px padding on every side sets the box size around
                // each character.
                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setText(",");
                textView.setLayoutParams(layoutParams);
                number_ll.addView(textView);
            }else {
                TextView textView=new TextView(mContext);
                textView.getPaint().setFakeBoldText(true);
                textView.setPadding(8,8,8,8);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(1,0,1,0);

                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#495164"));
                textView.setLayoutParams(layoutParams);
                textView.setText(String.valueOf(numberstr.charAt(i)));
                textView.setBackground(getResources().getDrawable(R.drawable.app_update_bg3));
                number_ll.addView(textView);
            }
        }

    }
    /**
     * The "#,###" pattern groups the integer part in threes and prints no fraction; for example,
     * 1234567 becomes "1,234,567".
     */
    public String formatTosepara(long price) {
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(price);
    }

}
