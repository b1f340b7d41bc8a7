/*
 * Holds one category's detail data: an id, a name, a favorites flag and four separate
 * ContractDetail lists for recommended, great, online and document entries. Each field has a plain
 * getter and setter. The list getters return the stored list itself, or null if it was never set,
 * so callers must check for null before iterating.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.entity.xin.Result;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @desc 法律文书中的法律实务合同分类详情， 主页下令一个法律合同
 */
public class ContractCategoryDetailEntity1 extends Result implements Serializable {
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances, and
     * any other List must be copied into one first. ArrayList is itself Serializable, which
     * matches the class.
     */
    private ArrayList<ContractDetail> recommendContractList;
    private long id;
    private boolean favorites;
    private String classificationName;
    private ArrayList<ContractDetail> greatContractList;
    private ArrayList<ContractDetail> onlineContractList;
    private ArrayList<ContractDetail> documentList;

    public ArrayList<ContractDetail> getRecommendContractList() {
        return recommendContractList;
    }

    public void setRecommendContractList(ArrayList<ContractDetail> recommendContractList) {
        this.recommendContractList = recommendContractList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public ArrayList<ContractDetail> getGreatContractList() {
        return greatContractList;
    }

    public void setGreatContractList(ArrayList<ContractDetail> greatContractList) {
        this.greatContractList = greatContractList;
    }

    public ArrayList<ContractDetail> getOnlineContractList() {
        return onlineContractList;
    }

    public void setOnlineContractList(ArrayList<ContractDetail> onlineContractList) {
        this.onlineContractList = onlineContractList;
    }

    public ArrayList<ContractDetail> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(ArrayList<ContractDetail> documentList) {
        this.documentList = documentList;
    }
}
