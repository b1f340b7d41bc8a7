/*
 * Gives the fragment WorkbenchRepository data as LiveData. The repository is built once from the
 * Application, and the view model keeps it across configuration changes.
 */
package cn.welnotor.android.xworkbench.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import cn.welnotor.android.imkit.model.ResponseData;
import cn.welnotor.android.xworkbench.WorkbenchRepository;
import cn.welnotor.android.xworkbench.model.ServiceTypef;

import java.util.List;

public class SpecializedSkillViewModel extends AndroidViewModel {
    WorkbenchRepository repository;

    public SpecializedSkillViewModel(@NonNull Application application) {
        super(application);
        repository = new WorkbenchRepository(application);
    }

    public LiveData<List<ServiceTypef>> getServiceType() {
        return repository.getServiceType();
    }

    /**
     * Passes the token and lawyer id through unchanged; unlike getServiceType, the list here comes
     * wrapped in ResponseData.
     */
    public LiveData<ResponseData<List<ServiceTypef>>> getDistrictOfLawyer(String token, String lawyerId) {
        return repository.getDistrictOfLawyer(token, lawyerId);
    }
}
