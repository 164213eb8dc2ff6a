/*
 * Pairs the service-info screen with its presenter. The view exposes callbacks for loaded data,
 * save success and each row's dialog. The presenter's two abstract methods are package-private, so
 * only classes in this package implement or call them.
 */
package com.e1858.building.user_center.serviceinfo;

import com.e1858.building.base.BasePresenter2;
import com.e1858.building.base.MvpView;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.network.packet.EditServiceInfoReqPacket;

public interface ServiceInfoContract
{
  public interface ServiceInfoView extends MvpView<AbstractServiceInfoPresenter>
  {
    void onTypesLoaded(TypesListDTO listDTO);

    void showServiceInfo(UserEntity currentUser);

    void initToolbar();

    void dismissProgress();

    void showProgress();

    void showTimeDialog();

    void showPeopleDialog();

    void showTruckCountDialog();

    void showTruckCapacityDialog();

    void showPickupAddressDialog();

    void onSaveSuccess();
  }

  public static abstract class AbstractServiceInfoPresenter extends BasePresenter2
  {

    abstract void onItemClicked(int id);

    abstract void saveServiceInfo(EditServiceInfoReqPacket packet);
  }
}
