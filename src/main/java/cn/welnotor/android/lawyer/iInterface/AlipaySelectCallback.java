/*
 * Callback that receives two `PPSType` choices made together in one selection.
 */
package cn.welnotor.android.lawyer.iInterface;

import cn.welnotor.android.lawyer.entity.PPSType;

public interface AlipaySelectCallback {
    void onAlipaySelecte(PPSType alipay1, PPSType alipay2);
}
