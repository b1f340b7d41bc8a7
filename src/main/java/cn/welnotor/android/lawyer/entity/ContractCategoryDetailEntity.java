/*
 * Holds a contract category's detail: its own id, a name, a sub-category id, a list of contracts
 * and a favorites flag. id, classificationId and favorites have getters but no setters here. They
 * keep 0 or false unless their fields are written directly, for example by reflection.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.entity.xin.Result;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @desc 法律合同分类详情
 */
public class ContractCategoryDetailEntity extends Result implements Serializable{

    private long id;//代表自己
    private String classificationName;//代表分类名
    private long classificationId;//代表子分类id

    public long getId() {
        return id;
    }

    public boolean isFavorites() {
        return favorites;
    }

    private ArrayList<ContractDetail> contractList;//其余的合同
    private boolean favorites;

    public String getClassificationName() {
        return classificationName;
    }

    public ArrayList<ContractDetail> getContractList() {
        return contractList;
    }

    public long getClassificationId() {
        return classificationId;
    }


    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public void setContractList(ArrayList<ContractDetail> contractList) {
        this.contractList = contractList;
    }

}
