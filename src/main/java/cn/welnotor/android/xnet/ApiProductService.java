/*
 * Declares Retrofit GET endpoints for product and lawyer lookups, each returning a Flowable of
 * ResponseData. The relative path is supplied per call through the encoded url path parameter, so
 * slashes in it stay unescaped, and the user token travels in the k query parameter.
 */
package cn.welnotor.android.xnet;

import cn.welnotor.android.imkit.model.ResponseData;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.xorders.model.ProductDetailWrap;
import cn.welnotor.android.xorders.model.ProductOfLawyerWrap;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiProductService {

    /**
     * Sends the product name and a client value as query parameters; Retrofit leaves a null String
     * query value out of the URL.
     */
    @GET("{url}")
    Flowable<ResponseData<ProductDetailWrap>> getProductDetail(@Path(value = "url", encoded = true) String url,
                                                               @Query("k") String token,
                                                               @Query("name") String name,
                                                               @Query("client") String client);

    @GET("{url}")
    Flowable<ResponseData<List<SearchLawyerResult>>> searchLawyerInfo(@Path(value = "url", encoded = true) String url,
                                                                      @Query("k") String token,
                                                                      @Query("lawyerId") long lawyerId);

    /**
     * The booleans are written into the query as true or false, and the lawyer id goes under the
     * lowercase lawyerid key.
     */
    @GET("{url}")
    Flowable<ResponseData<ProductOfLawyerWrap>> getLawyerProduct(@Path(value = "url", encoded = true) String url,
                                                                 @Query("k") String token,
                                                                 @Query("isAPP") boolean isAPP,
                                                                 @Query("lawyerRole") boolean lawyerRole,
                                                                 @Query("lawyerid") long userId,
                                                                 @Query("productid") long productId);

}
