/*
 * Keeps one process-wide in-memory list of cart contracts and mirrors it to SharedPreferences as a
 * single JSON string under "contracts". The single instance reads the stored JSON once, when it is
 * first created. Every add, remove and clear rewrites the whole list. Two details count as the
 * same item when the string forms of their getId() values are equal.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welnotor.android.lawyer.entity.ContractDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同购物车：已加入的合同，保存在本地（"shopping_car"）
 */
public class ShoppingCarDataManager {
    private static ShoppingCarDataManager mManager;
    private final SharedPreferences sp;
    private final ArrayList<ContractDetail> contracts = new ArrayList<ContractDetail>();

    private ShoppingCarDataManager(Context context) {
        // The application context is used so the long-lived singleton does not keep an activity
        // alive.
        sp = context.getApplicationContext().getSharedPreferences("shopping_car", Context.MODE_PRIVATE);
        String json = sp.getString("contracts", null);
        if (json != null) {
            // Nothing is stored on first use, so the list starts empty.
            contracts.addAll(GsonUtil.parseArray(json, ContractDetail.class));
        }
    }

    public static synchronized ShoppingCarDataManager getManager(Context context) {
        if (mManager == null) {
            mManager = new ShoppingCarDataManager(context);
        }
        return mManager;
    }

    private void save() {
        // The whole list is serialised on every change; apply() writes the value in the
        // background.
        sp.edit().putString("contracts", GsonUtil.formetJsonString(contracts)).apply();
    }

    public void addShoppingCar(ContractDetail detail) {
        // A detail whose id is already present is ignored, and nothing is saved.
        if (!isHasAddShoppingCar(detail)) {
            contracts.add(detail);
            save();
        }
    }

    public void removeShoppingCar(ContractDetail detail) {
        // detail must be non-null, because its id is read directly.
        removeShoppingCar(String.valueOf(detail.getId()));
    }

    public void removeShoppingCar(List<ContractDetail> details) {
        for (ContractDetail detail : details) {
            // Each removal saves separately, so removing n details writes the preferences n times.
            removeShoppingCar(String.valueOf(detail.getId()));
        }
    }

    private void removeShoppingCar(String id) {
        // Walks backwards so removing index i does not shift the next unchecked element; every
        // entry with the id is removed, and the list is saved even when none matched.
        for (int i = contracts.size() - 1; i >= 0; i--) {
            if (String.valueOf(contracts.get(i).getId()).equals(id)) {
                contracts.remove(i);
            }
        }
        save();
    }

    public boolean isHasAddShoppingCar(ContractDetail detail) {
        // A null detail counts as not in the cart.
        return detail != null && isHasAddShoppingCar(String.valueOf(detail.getId()));
    }

    public boolean isHasAddShoppingCar(String id) {
        for (ContractDetail contract : contracts) {
            if (String.valueOf(contract.getId()).equals(id)) {
                return true;
            }
        }
        return false;
    }

    public List<ContractDetail> getShoppingCarAllContracts() {
        // Returns a copy, so callers can reorder or remove entries without touching the stored
        // list; the elements themselves are shared.
        return new ArrayList<ContractDetail>(contracts);
    }

    /** 购物车合计金额 */
    public double getShoppingCarAmountCoast() {
        // Sums getCost() over every entry; an empty cart gives 0.
        double sum = 0;
        for (ContractDetail contract : contracts) {
            sum += contract.getCost();
        }
        return sum;
    }

    public void clearAll() {
        contracts.clear();
        save();
    }
}
