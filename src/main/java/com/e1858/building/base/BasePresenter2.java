package com.e1858.building.base;

import f.k;

/**
 * 支持接收多个订阅，
 * 并且在{@link #stop()}的时候，取消所有订阅
 */
public abstract class BasePresenter2 implements BasePresenter {

    /**
     * One container per presenter; addSubscription adds to it and stop acts on all of it.
     */
    private f.h.b_2 subscriptions = new f.h.b_2();

    @Override
    public abstract void start();

    protected void addSubscription(k subscription) {
        subscriptions.a(subscription);
    }

    @Override
    public void stop() {
        subscriptions.c();
    }

}
