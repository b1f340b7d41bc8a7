/*
 * Supplies the product introduction screen with product detail and lawyer-product data as
 * LiveData. The screen pushes inputs through updateProductName and updateLawyerIdProductId, and
 * each new value makes switchMap ask ProductsRepository for a fresh LiveData and forward only the
 * latest one's results. Observers subscribe to getProductDetail and getLawyerProduct, which are
 * final and stay the same objects for the ViewModel's life.
 */
package cn.welnotor.android.xorders.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import cn.welnotor.android.imkit.model.ResponseData;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.xorders.ProductsRepository;
import cn.welnotor.android.xorders.model.ProductDetailWrap;
import cn.welnotor.android.xorders.model.ProductOfLawyerWrap;

import java.util.List;

/**
 * 产品介绍页的数据：产品名称或律师/产品id更新后，向仓库重新请求并通过LiveData下发
 */
public class ProductsIntroductionViewModel extends AndroidViewModel {
    private final ProductsRepository repository;
    private final MutableLiveData<String> productName = new MutableLiveData<>();
    /**
     * Holds the pair as {lawyerId, productId}; the switchMap below reads index 0 as the lawyer and
     * index 1 as the product.
     */
    private final MutableLiveData<long[]> lawyerIdProductId = new MutableLiveData<>();
    private final LiveData<ResponseData<ProductDetailWrap>> productDetail;
    private final LiveData<ResponseData<ProductOfLawyerWrap>> lawyerProduct;

    public ProductsIntroductionViewModel(@NonNull Application application) {
        super(application);
        repository = new ProductsRepository(application);
        productDetail = Transformations.switchMap(productName, name -> repository.getProductDetail(name));
        lawyerProduct = Transformations.switchMap(lawyerIdProductId, ids -> repository.getLawyerProduct(ids[0], ids[1]));
    }

    public LiveData<ResponseData<ProductDetailWrap>> getProductDetail() {
        return productDetail;
    }

    public LiveData<ResponseData<ProductOfLawyerWrap>> getLawyerProduct() {
        return lawyerProduct;
    }

    /**
     * Not cached: each call returns whatever LiveData the repository gives for that lawyer id.
     */
    public LiveData<ResponseData<List<SearchLawyerResult>>> searchLawyer(long lawyerId) {
        return repository.searchLawyer(lawyerId);
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void updateProductName(String name) {
        productName.setValue(name);
    }

    /**
     * A new array is built on every call and becomes the value that the lawyer-product switchMap
     * reacts to.
     */
    public void updateLawyerIdProductId(long lawyerId, long productId) {
        lawyerIdProductId.setValue(new long[]{lawyerId, productId});
    }
}
