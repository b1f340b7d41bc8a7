/*
 * Wraps a single name String with one getter and one setter.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 合同下载
 */
public class ContractDownload {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
