/*
 * Pairs a PageView-based view with its presenter, adding no methods.
 */
package app.contract2;

import app.ui.view.PageView;

public interface PhotoContracts {

    interface View2 extends PageView {

    }

    interface Presenter extends mvp.Presenter<View2> {

    }
}
