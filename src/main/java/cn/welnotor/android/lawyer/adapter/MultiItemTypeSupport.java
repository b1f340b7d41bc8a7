/*
 * Lets a list adapter map each item to a view type and each view type to a layout resource.
 */
package cn.welnotor.android.lawyer.adapter;

public interface MultiItemTypeSupport<T> {
	int getLayoutId(int itemType);

	int getItemViewType(int position, T t);
}
