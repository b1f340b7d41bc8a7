/*
 * Lets the user pick one of three fixed aid amounts and then opens PaymentwayActivity3 to pay it.
 * init reads the incoming intent's "id" extra, and the next button forwards it unchanged together
 * with the chosen amount. One shared click listener serves the three radio buttons and the next
 * button. The amount it sends is the mMoneyNum value set by the last radio click.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.PaymentwayActivity3;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.util.IntentUtil;

public class AlltheChipsSelectMoneyNumActivity extends BaseTitleActivity {

    private Button bt_next;
    /**
     * Holds rb_1, rb_10 and rb_20 in that order; the click branches depend on indexes 0, 1 and 2
     * following this order.
     */
    private RadioButton[] rbs;
    /**
     * Sent as the "money" extra; it starts at 1, so pressing next without tapping a radio button
     * sends 1.
     */
    private int mMoneyNum = 1;
    private String id;
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb_1:
                    // Each radio branch checks only the tapped button and unchecks the other two,
                    // so exactly one stays selected; the amounts set are 1, 2 and 5 for rb_1,
                    // rb_10 and rb_20.
                    for (int i = 0; i < rbs.length; i++) {
                        if (i == 0) {
                            rbs[i].setChecked(true);
                            mMoneyNum = 1;
                        } else {
                            rbs[i].setChecked(false);
                        }
                    }
                    break;
                case R.id.rb_10:
                    for (int i = 0; i < rbs.length; i++) {
                        if (i == 1) {
                            rbs[i].setChecked(true);
                            mMoneyNum = 2;
                        } else {
                            rbs[i].setChecked(false);
                        }
                    }
                    break;
                case R.id.rb_20:
                    for (int i = 0; i < rbs.length; i++) {
                        if (i == 2) {
                            mMoneyNum = 5;
                            rbs[i].setChecked(true);
                        } else {
                            rbs[i].setChecked(false);
                        }
                    }
                    break;
                case R.id.bt_next:

                    // A logged-out user is sent to the login screen and the payment screen does
                    // not open; they have to press next again after logging in.
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity(AlltheChipsSelectMoneyNumActivity.this);
                        return;
                    }
                    Log.d("wen", mMoneyNum + "");
                    if (mMoneyNum < 1) {
                        showToast("援助金额不能小于1元,请重新选择或输入援助金额");
                        return;
                    }

                    if (!isNetworkAvailable()) {
                        return;
                    }

                    // Extras read by the payment screen: iszhongchou true, showyue false, type
                    // "1", the item id, and the amount as an int.
                    Intent intent = new Intent(AlltheChipsSelectMoneyNumActivity.this, PaymentwayActivity3.class);
                    intent.putExtra("iszhongchou", true);
                    intent.putExtra("showyue", false);
                    intent.putExtra("type","1");
                    intent.putExtra("id", id);
                    intent.putExtra("money", mMoneyNum);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_allthechips_select_money_num);

        init();
    }

    private void init() {
        setTitleText("感谢您的购买");
        id = getIntent().getStringExtra("id");
        rbs = new RadioButton[3];
        rbs[0] = (RadioButton) findViewById(R.id.rb_1);
        rbs[1] = (RadioButton) findViewById(R.id.rb_10);
        rbs[2] = (RadioButton) findViewById(R.id.rb_20);
        bt_next = (Button) findViewById(R.id.bt_next);

        for (RadioButton radioButton : rbs) {
            radioButton.setOnClickListener(click);
        }
        bt_next.setOnClickListener(click);
    }
}
