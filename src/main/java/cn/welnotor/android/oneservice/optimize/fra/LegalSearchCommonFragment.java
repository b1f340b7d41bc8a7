/*
 * Hosts one search-result list as a child fragment, chosen by TYPE, and relays keywords down and
 * match counts up. While the view is built, it adds a contract, live or lawyer list and registers
 * itself as that child's count listener. After layout it registers with the hosting
 * LawSearchActivity, so each new keyword is stored and passed to the child's setReFresh. Counts
 * reported by the child show or hide this fragment's no-result view and are forwarded to the outer
 * listener when one is set.
 */
package cn.welnotor.android.oneservice.optimize.fra;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.oneservice.act.LawSearchActivity;
import cn.welnotor.android.oneservice.live.fra.LiveListFragment;
import cn.welnotor.android.oneservice.optimize.iInterface.LegalCountData;
import cn.welnotor.android.oneservice.view.SearchResultView;

public class LegalSearchCommonFragment extends WelnotorBaseFragment implements LegalCountData {
    private View inflate;
    /**
     * Defaults to 2, the lawyer list, when the no-argument constructor is used.
     */
    private int TYPE = 2;
    private LinearLayout lscf_frag;
    private SearchResultView lscf_ll;
    private String keyWord = "";
    private LawyerListFragment lawyerListFragment;
    private LegalContractListFragment legalContractListFragment;
    private LiveListFragment liveListFragment;
    private LegalCountData legalCountData;

    public LegalSearchCommonFragment() {
    }

    public LegalSearchCommonFragment(int type) {
        this.TYPE = type;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        this.inflate = inflater.inflate(R.layout.fragment_legal_search_common, null);
        initView();
        return inflate;
    }

    private void initView() {
        lscf_frag = (LinearLayout) inflate.findViewById(R.id.lscf_frag);
        lscf_ll = (SearchResultView) inflate.findViewById(R.id.lscf_ll);
        // The no-result view is filled once up front with the empty keyword; setCountView fills it
        // again with the current keyword.
        lscf_ll.setData(TYPE, keyWord);

        // 3: contracts, 5: live, anything else: lawyers
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        if (TYPE == 3) {
            legalContractListFragment = new LegalContractListFragment();
            legalContractListFragment.setLegalCountData(this);
            // Only the field matching TYPE is ever assigned, so the other two stay null, and
            // requestData and setCallBackCount route through null checks.
            transaction.add(R.id.lscf_frag, legalContractListFragment).commit();
        }else if (TYPE == 5) {
            liveListFragment = new LiveListFragment(1);
            liveListFragment.setLegalCountData(this);
            transaction.add(R.id.lscf_frag, liveListFragment).commit();
        }else {
            lawyerListFragment = new LawyerListFragment();
            lawyerListFragment.setLegalCountData(this);
            transaction.add(R.id.lscf_frag, lawyerListFragment).commit();
        }
    }

    @Override
    protected void layoutInit(View view) {
        super.layoutInit(view);
        ((LawSearchActivity) getActivity()).setKeyWord(new LawSearchActivity.KeyWord() {
            @Override
            public void keyword(String keyWord) {
                LegalSearchCommonFragment.this.keyWord = keyWord;
                requestData();
            }
        });
    }
    private void requestData() {
        if (TYPE == 3) {
            if (legalContractListFragment != null) {
                legalContractListFragment.setReFresh(keyWord);
            }
        }else if (TYPE == 5) {
            // A live list receives 1 both in its constructor and in setReFresh.
            if (liveListFragment != null) {
                liveListFragment.setReFresh(1,keyWord);
            }
        } else {
            if (lawyerListFragment != null) {
                lawyerListFragment.setReFresh(keyWord);
            }
        }
    }

    @Override
    public void setCallBackCount(int type,int counts) {
            // Type 2 and every type other than 3 are handled alike: the count is shown only when a
            // lawyer child exists, so a type 5 count while hosting a live list leaves the view
            // unchanged.
            if(type==2){
                if(lawyerListFragment!=null){
                    setCountView(counts);
                }
            }else if(type==3){
                if(legalContractListFragment!=null){
                    setCountView(counts);
                }
            }else{
                if(lawyerListFragment!=null){
                    setCountView(counts);
                }
            }
            // The count is forwarded whether or not the local view was updated.
            if(legalCountData!=null){
                legalCountData.setCallBackCount(type,counts);
            }
    }
    private void setCountView(int counts){
        // Example: a contract search reporting 0 shows the no-result view for TYPE with the
        // current keyword; a report of 12 hides it.
        if(counts==0){
            lscf_ll.setData(TYPE, keyWord);
            lscf_ll.setVisibility(View.VISIBLE);
        }else{
            lscf_ll.setVisibility(View.GONE);
        }
    }
    public void setLegalCountData(LegalCountData legalCountData){
        this.legalCountData =legalCountData;
    }
}
