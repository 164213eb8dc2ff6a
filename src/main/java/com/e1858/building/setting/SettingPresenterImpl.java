/*
 * Presenter for the settings screen: it registers itself with the view when built, reads the cache
 * size on start, and turns row taps, logout, cache clearing and upgrade checks into calls on the
 * view, the user repository, the cache utilities or the upgrade SDK. Work is run as RxJava
 * subscriptions passed to addSubscription; the cache size is computed on an io thread and
 * delivered to the view on the main thread.
 */
package com.e1858.building.setting;

import android.content.Context;

import com.e1858.building.R;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.tencent.bugly.beta.Beta;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import io.github.valvanex.mylibrary.utils.CacheUtils;

public class SettingPresenterImpl extends SettingContract.Presenter {

    private final UserRepositoryImpl repository;
    private final SettingContract.View2 view;

    public SettingPresenterImpl(UserRepositoryImpl repository, SettingContract.View2 view) {
        this.repository = repository;
        this.view = view;
        // Hands the view this presenter straight away, so the fragment's getPresenter calls reach
        // this instance.
        view.setPresenter(this);
    }

    private void loadCacheSize() {
        final Context context = this.repository.getContext();
        this.addSubscription(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // If reading the size throws, the trace is printed and nothing is emitted, so the
                // cache label keeps its current text.
                try {
                    String cacheSize = CacheUtils.getCacheSize(context, context.getCacheDir());
                    subscriber.onNext(cacheSize);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String size) {
                        view.setCacheSize(size);
                    }
                }));
    }

    @Override
    public void start() {
        loadCacheSize();
    }

    @Override
    void onItemClick(int viewId) {
        // The fragment sends cache and upgrade taps elsewhere; any id not listed here falls to
        // default and does nothing.
        switch (viewId) {
            case R.id.setting_li_feedback:
                view.openFeedback();
                break;
            case R.id.setting_li_guide:
                view.openHelpGuide();
                break;
            case R.id.setting_li_call:
                view.showToast("400-000-0123");
                break;
            case R.id.setting_li_adjust_font:
                view.showFunctionUnavailable();
                break;
            case R.id.setting_li_about:
                view.openAboutUs();
                break;
            default:
                break;
        }
    }

    @Override
    void logout() {
        this.addSubscription(repository.logout()
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(view, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        view.onLogoutSuccess();
                    }
                }));
    }

    @Override
    void clearCache() {
        // Deletion runs on a new worker thread while the label is set to 0 MB at once, without
        // waiting for the delete to finish.
        Schedulers.newThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                CacheUtils.clearCache(repository.getContext());
            }
        });
        view.setCacheSize("0 MB");
    }


    @Override
    void checkUpgrade() {
        //检查app更新
        Beta.checkUpgrade();
    }
}
