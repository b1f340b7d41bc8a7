/*
 * Carries two result lists from one search, contracts and documents, each with its own element
 * type; either is null when never set, and the getters return the stored list itself.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

/**
 * 合同搜索结果
 */
public class SearchContractEntity {
    private List<ContractDetail> contractList;
    private List<ContractCategoreEntity> documentList;

    public List<ContractDetail> getContractList() {
        return contractList;
    }

    public void setContractList(List<ContractDetail> contractList) {
        this.contractList = contractList;
    }

    public List<ContractCategoreEntity> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<ContractCategoreEntity> documentList) {
        this.documentList = documentList;
    }
}
