/*
 * Inflates activity_order_backpay into itself and wires its single button to start
 * RequestPlatform, passing the order number under the "orderNo" extra. Only the (Context, String)
 * constructor sets that number, so the two XML constructors leave the extra null.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;

public class BackPayCall extends LinearLayout {
        private Context mcontext;
        private LayoutInflater inflater;
        private View rootview;
        private Button sqptdc;
        private String morderno;


        public BackPayCall(Context context, AttributeSet attrs, int defStyle)
        {
            super(context, attrs, defStyle);
            init(context);
        }

        public BackPayCall(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            init(context);
        }

        public BackPayCall (Context context,String orderno)
        {
            super(context);
            morderno=orderno;
            // The order number is assigned before init, and the listener reads it only when
            // clicked.
            init(context);
        }
        public void init(Context context){
            mcontext = context;
            inflater = LayoutInflater.from(context);
            rootview = inflater.inflate(R.layout.activity_order_backpay,this);
            sqptdc = (Button) rootview.findViewById(R.id.sqptdc);
            // onclick is already non-null here, because field initializers run before the
            // constructor body calls init.
            sqptdc.setOnClickListener(onclick);

        }
        //申请平台定金
        View.OnClickListener onclick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sqptdc gets this listener, so the single case covers every click it
                // receives.
                switch (view.getId()){
                    case R.id.sqptdc:
                        Intent intent=new Intent(mcontext,RequestPlatform.class);
                        intent.putExtra("orderNo",morderno);
                        mcontext.startActivity(intent);
                        break;
                }
            }
        };

}
