/*
 * attachView stores the page view, the shared DataManager and an RxPermissions made for the view's
 * activity. Every subscription passed to addDisposable is held until detachView, so requests and
 * timers stop with the page.
 */
package base;

import app.ui.view.PageView;

import cn.misatix.data.http.core.http.DataManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import mvp.Presenter;

/**
 * The one presenter base: holds the attached view and the subscriptions made while it is
 * attached, which detachView disposes.
 */
public class BasePresenter<V extends PageView> implements Presenter<V> {

    public V bindings;
    public DataManager dataManager;
    public RxPermissions rxPermissions;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(V view) {
        this.bindings = view;
        this.dataManager = DataManager.getInstance();
        // Built from the view's activity, so attachView needs a view whose getViewContext is not
        // null.
        this.rxPermissions = new RxPermissions(view.getViewContext());
    }

    @Override
    public void detachView() {
        this.bindings = null;
        if (compositeDisposable != null) {
            // clear disposes every held subscription but leaves the container usable, so a
            // presenter that is attached again can add new ones.
            compositeDisposable.clear();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            // Created on first use, so a presenter that never subscribes holds no container.
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
