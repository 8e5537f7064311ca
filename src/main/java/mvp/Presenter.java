/*
 * MVP presenter lifecycle: attach and detach a PageView, and register Rx subscriptions.
 */
package mvp;

import app.ui.view.PageView;

import io.reactivex.disposables.Disposable;

public interface Presenter<T extends PageView> {

    void attachView(T view);

    void detachView();

    void addDisposable(Disposable disposable);
}
