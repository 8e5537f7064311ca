/*
 * Turns errors from an RxJava stream into feedback on a PageView, while subclasses supply onNext
 * and onComplete does nothing. An expired-login code clears stored user data and stops there.
 * Otherwise one message is picked by precedence and shown, and the error state follows unless the
 * caller turned it off. The constructors differ only in which of the view, fixed message and
 * show-error flag they set.
 */
package cn.misatix.data.http.core.utils;

import android.text.TextUtils;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.R;
import cn.misatix.data.http.core.http.exception.NwdnServerException;
import cn.misatix.data.http.core.http.exception.ServerException;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

import app.ui.view.PageView;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    private PageView mView;

    private String mErrorMsg;

    /**
     * Defaults to true, so only the two constructors that take a boolean can suppress showError.
     */
    private boolean isShowError = true;

    public BaseObserver(PageView mView) {
        this.mView = mView;
    }

    public BaseObserver(PageView mView, String errorMsg) {
        this.mView = mView;
        this.mErrorMsg = errorMsg;
    }

    public BaseObserver(PageView mView, boolean isShowError) {
        this.mView = mView;
        this.isShowError = isShowError;
    }

    public BaseObserver(PageView mView, String errorMsg, boolean isShowError) {
        this.mView = mView;
        this.mErrorMsg = errorMsg;
        this.isShowError = isShowError;
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            // 登录失效时清除本地用户数据
            if (serverException.getCode() == -10022 || serverException.getCode() == -10022) {
                SPUserUitl.clearLocalData();
                if (mView != null) {
                    mView.showToast("登录失效");
                }
                return;
            }
        }
        if (mView == null) {
            return;
        }
        // A caller-supplied message wins over every exception type, so an HttpException still
        // shows that text instead of the http_error string.
        if (mErrorMsg != null && !TextUtils.isEmpty(mErrorMsg)) {
            mView.showErrorMsg(mErrorMsg);
        } else if (e instanceof ServerException) {
            mView.showErrorMsg(e.getMessage());
        }else if(e instanceof NwdnServerException){
            mView.showErrorMsg(e.getMessage());
        } else if (e instanceof HttpException) {
            mView.showErrorMsg(HttpCoreBaseLibInitializer.getInstance().getString(R.string.http_error));
        } else {
            mView.showErrorMsg(HttpCoreBaseLibInitializer.getInstance().getString(R.string.unKnown_error) + " error:" + e.getMessage());
        }
        if (isShowError) {
            mView.showError();
        }
    }

    @Override
    public void onComplete() {
    }


}
