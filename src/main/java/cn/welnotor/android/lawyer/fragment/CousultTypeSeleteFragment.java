/*
 * Hosts a ConsultTypeSelectLayout as the fragment's whole view and passes each type choice the
 * layout reports on to an outside SeleteType listener. Callers register that listener with
 * setSeleteType and supply the category list with initData. initData writes into mLayout, which
 * exists only after onCreateView has run.
 */
package cn.welnotor.android.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.consult.ConsultTypeSelectLayout;
import cn.welnotor.android.lawyer.entity.PPSType;

import java.util.ArrayList;

/**
 * 咨询列表的案件分类选择：左边父分类，右边子分类（由 ConsultTypeSelectLayout 显示），选中后回调 SeleteType。
 */
public class CousultTypeSeleteFragment extends Fragment {

    private ConsultTypeSelectLayout mLayout;
    /**
     * May be null or assigned at any time, because the forwarding callback reads it only when a
     * choice is made.
     */
    private SeleteType mSeleteType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = new ConsultTypeSelectLayout(getActivity());
        // All six values are passed on by position without change. With no listener registered,
        // the choice is dropped.
        mLayout.setSeleteType(new ConsultTypeSelectLayout.SeleteType() {
            @Override
            public void setType(String type, String selectedPId, String SelectedPName, String str, String id, String name) {
                if (mSeleteType != null) {
                    mSeleteType.setType(type, selectedPId, SelectedPName, str, id, name);
                }
            }
        });
        return mLayout;
    }

    /**
     * Must follow onCreateView, since mLayout is still null before it and the call would throw a
     * NullPointerException.
     */
    public void initData(ArrayList<PPSType> data) {
        mLayout.setData(data);
    }

    public void setSeleteType(SeleteType seleteType) {
        this.mSeleteType = seleteType;
    }

    /**
     * 案件分类选择接口
     */
    public interface SeleteType {
        void setType(String type, String id, String name, String ty_one_name, String pid, String protypename);
    }
}
