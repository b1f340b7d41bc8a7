/*
 * Fetches product detail, lawyer search results and a lawyer's product through ApiProductService
 * and exposes each result as LiveData. Every public method reads the current user's token, starts
 * the request on the io scheduler, and returns at once with a LiveData field owned by the
 * repository. The response, or a failure record, is posted into that field later. Because each
 * method hands back the same field on every call, all observers of one method share it, and a
 * newly attached observer first receives whatever value the previous request left there.
 */
package cn.welnotor.android.xorders;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import cn.welnotor.android.imkit.model.ResponseData;
import cn.welnotor.android.imkit.net.SingleSourceLiveData;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.xnet.ApiProductService;
import cn.welnotor.android.xnet.HttpClientManager;
import cn.welnotor.android.xorders.model.ProductDetailWrap;
import cn.welnotor.android.xorders.model.ProductOfLawyerWrap;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ProductsRepository {

    /**
     * Built once in the constructor from the shared HTTP client; all three methods send their
     * requests through it.
     */
    private ApiProductService service;

    /**
     * One holder per endpoint, created in the constructor and returned by every call to the
     * matching method.
     */
    private SingleSourceLiveData<ResponseData<ProductDetailWrap>> detailResult;
    private MediatorLiveData<ResponseData<List<SearchLawyerResult>>> lawyerListResult;
    private SingleSourceLiveData<ResponseData<ProductOfLawyerWrap>> lawyerProductResult;


    public ProductsRepository(Application application) {
        service = HttpClientManager.getInstance(application).getClient().createService(ApiProductService.class);
        if (detailResult == null) {
            this.detailResult = new SingleSourceLiveData<>();
        }
        if (lawyerListResult == null) {
            this.lawyerListResult = new MediatorLiveData<>();
        }

        if (lawyerProductResult == null) {
            this.lawyerProductResult = new SingleSourceLiveData<>();
        }

    }

    public LiveData<ResponseData<ProductDetailWrap>> getProductDetail(String name) {
        // The token is read on the calling thread before the request starts, and the client
        // argument is always the string 1.
        service.getProductDetail(UrlConstant.URL_GET_PRODUCT_DETAIL_APP,
                LoginManager.getInstance().getUserEntity().getToken(),
                name,
                "1"
        ).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseData<ProductDetailWrap>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Under Reactive Streams rules nothing is emitted until demand is
                        // signalled; 128 is far more than one HTTP response needs.
                        s.request(128L);
                    }

                    @Override
                    public void onNext(ResponseData<ProductDetailWrap> productDetailWrapResponseData) {
                        detailResult.postValue(productDetailWrapResponseData);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure becomes a ResponseData built with setS(false) and setM holding
                        // the throwable's message, which may be null, so observers handle success
                        // and error through one type.
                        ResponseData<ProductDetailWrap> errorData = new ResponseData<>();
                        errorData.setS(false);
                        errorData.setM(t.getMessage());
                        detailResult.postValue(errorData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Returned before the request finishes, so it may still hold the previous call's value.
        return detailResult;
    }


    /**
     * Returns the MediatorLiveData itself rather than a LiveData view, so callers can also add
     * sources to it or post into it.
     */
    public MediatorLiveData<ResponseData<List<SearchLawyerResult>>> searchLawyer(long id) {
        service.searchLawyerInfo(UrlConstant.URL_SEARCH_LAWYER,
                LoginManager.getInstance().getUserEntity().getToken(), id).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseData<List<SearchLawyerResult>>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(128L);
                    }

                    @Override
                    public void onNext(ResponseData<List<SearchLawyerResult>> listResponseData) {
                        lawyerListResult.postValue(listResponseData);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ResponseData<List<SearchLawyerResult>> errorData = new ResponseData<>();
                        errorData.setS(false);
                        errorData.setM(t.getMessage());
                        lawyerListResult.postValue(errorData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return lawyerListResult;
    }


    /**
     * Both boolean flags are sent as true on every call; only the two ids vary.
     */
    public LiveData<ResponseData<ProductOfLawyerWrap>> getLawyerProduct(long lawyerId, long productId) {

        service.getLawyerProduct(
                UrlConstant.URL_PRODUCT_GET_LAWYER_PRODUCT,
                LoginManager.getInstance().getUserEntity().getToken(),
                true,
                true,
                lawyerId,
                productId
        ).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseData<ProductOfLawyerWrap>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(128L);
                    }

                    @Override
                    public void onNext(ResponseData<ProductOfLawyerWrap> lawyerWrap) {
                        lawyerProductResult.postValue(lawyerWrap);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ResponseData<ProductOfLawyerWrap> errorData = new ResponseData<>();
                        errorData.setS(false);
                        errorData.setM(t.getMessage());
                        lawyerProductResult.postValue(errorData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return lawyerProductResult;
    }

}
