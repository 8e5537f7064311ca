/*
 * Binds the empty photo contract to BasePresenter, adding no behaviour.
 */
package app.contract2;

import base.BasePresenter;

public class PhotoPresenter extends BasePresenter<PhotoContracts.View2> implements PhotoContracts.Presenter{
}
