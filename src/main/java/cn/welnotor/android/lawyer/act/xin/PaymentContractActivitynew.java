/*
 * Before the parent's onCreate runs, turns a "contractList" extra into the single "contractId" and
 * "text" extras, overwriting any values the caller put there.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.os.Bundle;

import cn.welnotor.android.lawyer.act.PaymentContractActivity2;
import cn.welnotor.android.lawyer.entity.ContractDetail;

import java.util.ArrayList;

/**
 * 购买多份合同（合同详情或购物车结算）："contractList" 中的合同 id 用逗号连起来作为 contractId，
 * 名称作为说明，支付流程同 PaymentContractActivity2
 */
public class PaymentContractActivitynew extends PaymentContractActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<ContractDetail> list = (ArrayList<ContractDetail>) getIntent().getSerializableExtra("contractList");
        if (list != null) {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (ContractDetail cd : list) {
                // Separators go before every entry but the first: ids 3 and 7 named A and B give
                // "3,7" and "A、B". An empty list stores two empty strings, and a missing list
                // leaves the intent untouched.
                if (ids.length() > 0) {
                    ids.append(",");
                    names.append("、");
                }
                ids.append(cd.getId());
                names.append(cd.getName());
            }
            getIntent().putExtra("contractId", ids.toString());
            getIntent().putExtra("text", names.toString());
        }
        super.onCreate(savedInstanceState);
    }
}
