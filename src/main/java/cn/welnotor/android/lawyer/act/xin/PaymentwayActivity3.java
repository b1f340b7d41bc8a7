package cn.welnotor.android.lawyer.act.xin;

import cn.welnotor.android.lawyer.act.PaymentwayActivity;

/**
 * 充值/众筹支付：和 PaymentwayActivity 是同一个界面（extra money 为 int，showyue、iszhongchou、id、type）
 */
public class PaymentwayActivity3 extends PaymentwayActivity {
}
