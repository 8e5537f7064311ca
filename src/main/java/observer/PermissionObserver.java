/*
 * Adds no behaviour of its own: the constructor passes the page view to BaseObserver, and
 * subclasses supply the result handling.
 */
package observer;

import app.ui.view.PageView;

import cn.misatix.data.http.core.utils.BaseObserver;

/**
 * The observer presenters subscribe with for permission results and plain requests: errors are
 * reported on the page view as BaseObserver does.
 */
public abstract class PermissionObserver<T> extends BaseObserver<T> {

    public PermissionObserver(PageView view) {
        super(view);
    }
}
