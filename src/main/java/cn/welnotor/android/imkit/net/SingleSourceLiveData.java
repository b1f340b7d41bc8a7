package cn.welnotor.android.imkit.net;

import androidx.lifecycle.MutableLiveData;

/**
 * 仓库向界面发布请求结果的 LiveData（子线程用 postValue）
 */
public class SingleSourceLiveData<T> extends MutableLiveData<T> {
}
