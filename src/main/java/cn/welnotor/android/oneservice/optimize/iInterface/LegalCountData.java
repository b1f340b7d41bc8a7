package cn.welnotor.android.oneservice.optimize.iInterface;

/**
 * 综合搜索：各分类把搜索结果数量回传给搜索页
 */
public interface LegalCountData {
    /**
     * @param classify 分类
     * @param count    结果数量
     */
    void setCallBackCount(int classify, int count);
}
