/*
 * Describes one contract category by a long id, a display name and an int count, each set and read
 * directly.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 合同分类
 */
public class ContractCategoreEntity {
    private String classificationName;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int count;
    private long id;

    public String getClassificationName() {
        return classificationName;
    }

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
