/*
 * Wraps two calls of the workbench network service and exposes each result through a LiveData that
 * the repository owns and reuses across calls. Each getter starts a fresh request on the IO
 * scheduler and returns the same holder at once; the result arrives later through postValue, and a
 * repeated call overwrites the earlier value for all observers of that holder.
 */
package cn.welnotor.android.xworkbench;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import cn.welnotor.android.imkit.model.ResponseData;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.xnet.ApiWorkbenchService;
import cn.welnotor.android.xnet.HttpClientManager;
import cn.welnotor.android.xworkbench.model.ServiceTypef;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class WorkbenchRepository {
  private final MediatorLiveData<ResponseData<List<ServiceTypef>>> districtResult = new MediatorLiveData<>();
  private final MediatorLiveData<List<ServiceTypef>> serviceTypeResult = new MediatorLiveData<>();

  private ApiWorkbenchService service;

  public WorkbenchRepository(Application application) {
    service = HttpClientManager.getInstance(application).getClient().createService(ApiWorkbenchService.class);

  }

  public MediatorLiveData<List<ServiceTypef>> getServiceType() {
    // A failed request posts null, so observers of this holder must treat null as an error.
    service.getLawyerServiceType(UrlConstant.URL_GAIN_LAWYER_EXPERTISE).observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<ServiceTypef>>() {
      public void onSubscribe(Subscription s) {
        // Requests up to 128 emissions; without a request the subscriber would receive nothing.
        s.request(128L);
      }

      public void onNext(List<ServiceTypef> responseData) {
        // postValue is required because this runs on an IO thread, where setValue is not allowed.
        serviceTypeResult.postValue(responseData);
      }

      public void onError(Throwable t) {
        serviceTypeResult.postValue(null);
      }

      public void onComplete() {
      }
    });

    return serviceTypeResult;
  }

  public LiveData<ResponseData<List<ServiceTypef>>> getDistrictOfLawyer(String token, String lawyerId) {
    service.getLawyerDistrict(UrlConstant.URL_GET_LAWYER_AREA_DISTRICT_BY_CODE, token, lawyerId)
        .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<ResponseData<List<ServiceTypef>>>() {
          public void onSubscribe(Subscription s) {
            s.request(128L);
          }

          public void onNext(ResponseData<List<ServiceTypef>> responseData) {
            districtResult.postValue(responseData);
          }

          public void onError(Throwable t) {
            // Failure is reported in-band as a ResponseData with setS(false) and the exception
            // message in setM, so observers receive the same type on success and on error.
            ResponseData errorData = new ResponseData();
            errorData.setS(false);
            errorData.setM(t.getMessage());
            districtResult.postValue(errorData);
          }

          public void onComplete() {
          }
        });

    return districtResult;
  }
}
