/*
 * Declares two Retrofit GET endpoints that take their relative path per call; only the district
 * lookup adds the k token and lawyerId and wraps its list in ResponseData.
 */
package cn.welnotor.android.xnet;

import cn.welnotor.android.imkit.model.ResponseData;
import cn.welnotor.android.xworkbench.model.ServiceTypef;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiWorkbenchService {

    @GET("{url}")
    Flowable<ResponseData<List<ServiceTypef>>> getLawyerDistrict(@Path(value = "url", encoded = true) String url,
                                                                 @Query("k") String user_token,
                                                                 @Query("lawyerId") String lawyerId);


    @GET("{url}")
    Flowable<List<ServiceTypef>> getLawyerServiceType(@Path(value = "url", encoded = true) String url);
}
