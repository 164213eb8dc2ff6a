/*
 * View-side contract for a presenter; BaseFragment has public methods matching all five.
 */
package com.e1858.building.base;

import com.e1858.building.network.ApiException;

public interface MvpView<T> {

    void handleApiException(ApiException e);

    void setPresenter(T presenter);

    void setLoading(boolean isShow);

    void showToast(CharSequence message);

    void showNetworkError();

}
