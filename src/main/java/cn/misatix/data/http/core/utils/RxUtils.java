/*
 * Rx helpers that move work onto the io scheduler and unwrap the response envelopes of four
 * backends into plain data streams. Each handleResult variant flatMaps one envelope into either a
 * single-item stream built by createData or an error stream. A bad status therefore ends the chain
 * with an exception that the downstream observer receives in onError. The ServerException and
 * NwdnServerException raised here are the types BaseObserver.onError reports by message.
 */
package cn.misatix.data.http.core.utils;

import io.reactivex.schedulers.Schedulers;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.baidu.BaiduBaseResponse;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoBaseResponse;
import cn.misatix.data.http.core.bean.nwdn.BaseNwdnResponse;
import cn.misatix.data.http.core.http.exception.BaiduServerException;
import cn.misatix.data.http.core.http.exception.NwdnServerException;
import cn.misatix.data.http.core.http.exception.OtherException;
import cn.misatix.data.http.core.http.exception.ServerException;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;

public class RxUtils {

    /**
     * 把数据包装成Observable
     */
    public static <T> Observable<T> createData(final T t) {
        // Emits exactly one value followed by completion; anything thrown during emission is
        // caught and delivered as onError.
        return Observable.create(emitter -> {
            try {
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * 线程调度
     */
    public static <T> FlowableTransformer<T, T> rxFlSchedulerHelper() {
        // Flowable counterpart of rxSchedulerHelper: upstream work subscribes on the io pool and
        // results are delivered on the Android main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 只指定订阅所在的线程
     */
    public static <T> ObservableTransformer<T, T> rxIOSchedulerHelper() {
        // Without observeOn, downstream callbacks run on whichever thread emits, so observers must
        // switch threads themselves before touching views.
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    /**
     * 线程调度
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 对服务器返回的数据进行统一处理
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap((Function<BaseResponse<T>, Observable<T>>) tBaseResponse -> {
            // Status 1 is success, but status 1 with null data falls through to OtherException.
            // Any other status, e.g. -10022, becomes a ServerException carrying the message and
            // that status as its code, which BaseObserver checks for expired login.
            if (tBaseResponse.getStatus() == 1 && tBaseResponse.getData() != null) {
                return createData(tBaseResponse.getData());
            } else if (tBaseResponse.getStatus() != 1) {
                return Observable.error(new ServerException(tBaseResponse.getMsg(), tBaseResponse.getStatus()));
            }
            return Observable.error(new OtherException());
        });
    }

    /**
     * 对服务器返回的数据进行统一处理
     */
    public static <T> ObservableTransformer<BaiduBaseResponse<T>, T> handleResultOfBaidu() {
        return upstream -> upstream.flatMap((Function<BaiduBaseResponse<T>, Observable<T>>) tBaseResponse -> {
            // Here 0 means success; a failing status is turned into text by erroCode2Message, and
            // the numeric status is not kept on the exception.
            if (tBaseResponse.getStatus() == 0 && tBaseResponse.getData() != null) {
                return createData(tBaseResponse.getData());
            } else if (tBaseResponse.getStatus() != 0) {
                return Observable.error(new BaiduServerException(BaiduServerException.erroCode2Message(tBaseResponse.getStatus())));
            }
            return Observable.error(new OtherException());
        });
    }

    /**
     * 对服务器返回的数据进行统一处理
     */
    public static <T> ObservableTransformer<IdPhotoBaseResponse<T>, T> handleResultOfIdPhoto() {
        return upstream -> upstream.flatMap((Function<IdPhotoBaseResponse<T>, Observable<T>>) tBaseResponse -> {
            // Unlike the other variants there is no server-error branch: a non-zero status and a
            // null payload both end in OtherException, dropping the status.
            if (tBaseResponse.getStatus() == 0 && tBaseResponse.getData() != null) {
                return createData(tBaseResponse.getData());
            }
            return Observable.error(new OtherException());
        });
    }

    /**
     * 对服务器返回的数据进行统一处理
     */
    public static <T> ObservableTransformer<BaseNwdnResponse<T>, T> handleResultOfNwdn() {
        return upstream -> upstream.flatMap((Function<BaseNwdnResponse<T>, Observable<T>>) data -> {
            // Reads code and message instead of status; code 0 with data succeeds, and a non-zero
            // code keeps both message and code on NwdnServerException.
            if (data.getCode() == 0 && data.getData() != null) {
                return createData(data.getData());
            } else if (data.getCode() != 0) {
                return Observable.error(new NwdnServerException(data.getMessage(), data.getCode()));
            }
            return Observable.error(new OtherException());
        });
    }
}
