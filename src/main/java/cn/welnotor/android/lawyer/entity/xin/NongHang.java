/*
 * Holds a payment result as a result string and a success flag; the flag starts false, so an
 * object never set reports isSuccess() as false.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 农行支付结果
 */
public class NongHang {
    private String result;
    private boolean success;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
