/*
 * Keeps every Subscription passed to addSubscription in one CompositeSubscription, so a single
 * stop call unsubscribes them all. Subclasses supply start and register their streams through
 * addSubscription.
 */
package com.e1858.building.base;

import rx.Subscription;

/**
 * 支持接收多个订阅，
 * 并且在{@link #stop()}的时候，取消所有订阅
 */
public abstract class BasePresenter2 implements BasePresenter {

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public abstract void start();

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void stop() {
        // clear unsubscribes the held subscriptions but leaves the composite usable, so streams
        // can be added again after stop.
        subscriptions.clear();
    }

}
