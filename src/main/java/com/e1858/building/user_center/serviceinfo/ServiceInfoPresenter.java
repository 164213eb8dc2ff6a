/*
 * Drives the service-info screen. On start it fetches the type lists, then reads the stored
 * current user and hands both to the view in that order, because the view resolves type names
 * against the lists. Row clicks arrive as view ids and are routed to the matching view method.
 * Saving sends the packet built by the view through the repository and reports success back so the
 * screen can close. Both requests are registered with addSubscription from the base presenter.
 */
package com.e1858.building.user_center.serviceinfo;

import com.e1858.building.R;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.TypesListDTO;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.network.packet.EditServiceInfoReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;

import io.github.valvanex.mylibrary.utils.Preconditions;

public class ServiceInfoPresenter extends ServiceInfoContract.AbstractServiceInfoPresenter{
    private final UserRepositoryImpl repository;
    private final ServiceInfoContract.ServiceInfoView view;

    /**
     * Both arguments are required; the presenter registers with the view only after both fields
     * are set.
     */
    public ServiceInfoPresenter(UserRepositoryImpl repository, ServiceInfoContract.ServiceInfoView view) {
        this.repository = Preconditions.checkNotNull(repository);
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    /**
     * Types reach the view before the user, and the repository reads the user only after the types
     * arrive.
     */
    private void loadServiceInfo() {
        addSubscription(
                repository.fetchTypesList()
                        .compose(ApiTransformers.<TypesListDTO>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<TypesListDTO>(view, true) {
                            @Override
                            public void onNext(TypesListDTO typesListDTO) {
                                view.onTypesLoaded(typesListDTO);
                                UserEntity currentUser = repository.getCurrentUser();
                                view.showServiceInfo(currentUser);
                            }
                        })
        );
    }

    @Override
    public void start() {
        loadServiceInfo();
    }

    @Override
    void onItemClicked(int id) {
        // The service-type, districts and worker-type rows map to initToolbar, dismissProgress and
        // showProgress, whose activity implementations open the contact dialog and the region
        // picker; unlisted ids do nothing.
        switch (id) {
            case R.id.service_li_stype:
                view.initToolbar();
                break;
            case R.id.service_li_districts:
                view.dismissProgress();
                break;
            case R.id.service_li_wtype:
                view.showProgress();
                break;
            case R.id.service_li_time:
                view.showTimeDialog();
                break;
            case R.id.service_li_people_num:
                view.showPeopleDialog();
                break;
            case R.id.service_li_truck_count:
                view.showTruckCountDialog();
                break;
            case R.id.service_li_truck_capacity:
                view.showTruckCapacityDialog();
                break;
            case R.id.service_li_recommend_address:
                view.showPickupAddressDialog();
                break;
        }
    }

    @Override
    void saveServiceInfo(EditServiceInfoReqPacket packet) {
        // The returned user entity is not used; its arrival alone triggers onSaveSuccess.
        addSubscription(
                repository.editServiceInfo(packet)
                        .compose(ApiTransformers.<UserEntity>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<UserEntity>(view, true) {
                            @Override
                            public void onNext(UserEntity entity) {
                                view.onSaveSuccess();
                            }
                        })
        );
    }

    @Override
    public void stop() {
        super.stop();
    }
}
