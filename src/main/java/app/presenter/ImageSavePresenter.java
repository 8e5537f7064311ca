/*
 * Runs PDF watermarking and file-saving jobs and reports each result through the bound view, and
 * forwards login and user-info events to it. Each job wraps its file work in an Observable,
 * applies RxUtils.rxSchedulerHelper, subscribes a BaseObserver with a failure message and
 * registers it via addDisposable. showPhotoInfo, showSavedPhoto and savePhoto open the loading
 * dialog first and close it in both onNext and onError; showPhotoError opens none. attachView
 * starts the event subscriptions.
 */
package app.presenter;

import android.content.Context;

import base.BasePresenter;
import app.config.AdConfig;
import app.constants.PathConstants;
import app.contract.PhotoContract;
import app.core.EventBus;
import app.helper.AppHelper;
import app.helper.FileUtils2;
import app.pdfprint.PdfPrintUtil;
import app.util.DocumentFileUtils;

import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import androidx.documentfile.provider.DocumentFile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ImageSavePresenter extends BasePresenter<PhotoContract.PhotoView2> implements PhotoContract.PhotoPresenter {


    @Override
    public void showPhotoInfo(final String filePath, final String watermarkText) {
        bindings.showLoadingDialog();
        addDisposable(Observable.<String>create(emitter -> {
            // newOutputPath is called inside create, so each subscription gets its own output
            // path.
            final String destPath = FileUtils2.newOutputPath();
            PdfPrintUtil.addTiledTextWatermark(filePath, destPath, watermarkText);
            emitter.onNext(destPath);
            emitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings, "执行失败") {
                    @Override
                    public void onNext(String s) {
                        bindings.dismissLoadingDialog();
                        bindings.showInfo(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));

    }

    @Override
    public void showPhotoError(final String filePath, final String replaceFile, final String watermarkText) {
        // Overlays an image plus the text on the PDF's images. The overlay image lives at one
        // fixed path, so replaceFile is copied there only while that file is missing; later calls
        // reuse the file and ignore replaceFile.
        addDisposable(Observable.<String>create(emitter -> {
            final String destPath = FileUtils2.newOutputPath();
            String imagePath = PathConstants.imagePath;
            // 图片不存在时先保存一份
            if (!FileUtils.isFileExists(imagePath)) {
                AppHelper.saveImage(replaceFile, imagePath);
            }
            PdfPrintUtil.addWatermarkToPdfImages(filePath, destPath, imagePath, watermarkText);
            emitter.onNext(destPath);
            emitter.onComplete();
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings, "执行失败") {
                    @Override
                    public void onNext(String s) {
                        // The result is delivered through showFailure, and no loading dialog is
                        // touched on either path.
                        bindings.showFailure(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void showSavedPhoto(final String saveDirectory, final String saveName, final String filePath) {
        bindings.showLoadingDialog();
        addDisposable(Observable.just(filePath).map(path -> {
            // saveDirectory is joined to saveName with no separator, so it must end with one, as
            // the StoragePaths directories do. For example, "/sdcard/DCIM/Camera/" + "a.jpg" gives
            // "/sdcard/DCIM/Camera/a.jpg".
            String destPath = saveDirectory + saveName;
            FileUtils.createOrExistsDir(saveDirectory);
            boolean isSave;
            // Files under "Android/data" are copied from a content stream only when
            // useDocumentFile(filePath) is on. Every other file takes the direct path copy.
            if (AdConfig.useDocumentFile(filePath) && filePath.contains("Android/data")) {
                // The DocumentFile is resolved through the view's context, so this branch needs an
                // attached view.
                isSave = FileIOUtils.writeFileFromIS(destPath, openImageStream(bindings.getViewContext(), DocumentFileUtils.getDocumentFile(bindings.getViewContext(), filePath)));
                new StringBuilder().append("issave:").append(isSave);
            } else{
                isSave = FileUtils.copy(path, destPath);
                new StringBuilder().append("saveFile: ").append(isSave);
            }
            // Only a thrown exception reaches onError, so a failed save throws here.
            if (!isSave) {
                throw new IllegalStateException("save failed");
            }
            return destPath;
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(bindings, "保存失败") {
            @Override
            public void onNext(String s) {
                bindings.dismissLoadingDialog();
                bindings.showSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                bindings.dismissLoadingDialog();
                e.printStackTrace();
            }
        }));
    }

    /**
     * Returns null when documentFile is null, does not exist, or cannot be opened. Otherwise the
     * caller receives an open stream and is responsible for closing it.
     */
    public static InputStream openImageStream(Context context, DocumentFile documentFile) {

        InputStream stream = null;

        if (documentFile != null) {

            try {

                if (documentFile.exists()) {
                    stream = context.getContentResolver().openInputStream(documentFile.getUri());
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return stream;
    }

    /**
     * saveDirectory is the source file that gets copied, and filePath is only the base name:
     * savePhoto("/tmp/x.pdf", "report") copies to FileUtils2.getOutputDir() + "report.pdf".
     */
    @Override
    public void savePhoto(final String saveDirectory, final String filePath) {
        bindings.showLoadingDialog();
        addDisposable(Observable.just(saveDirectory).map(path -> {
            String destPath = FileUtils2.getOutputDir() + filePath + ".pdf";
            // An existing file at destPath is passed to FileUtils.delete before the copy runs.
            if (FileUtils.isFileExists(destPath)) {
                FileUtils.delete(destPath);
            }
            // A failed copy throws, so the observer's onError closes the dialog; on success,
            // showWarning receives the new path.
            if (!FileUtils.copy(path, destPath)) {
                throw new IllegalStateException("copy failed");
            }
            return destPath;
        }).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(bindings, "保存失败") {
            @Override
            public void onNext(String s) {
                bindings.dismissLoadingDialog();
                bindings.showWarning(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                bindings.dismissLoadingDialog();
            }
        }));
    }

    // 订阅消息
    @Override
    public void attachView(PhotoContract.PhotoView2 view) {
        // The view is attached first, so it is in place before any event callback can reach
        // bindings.
        super.attachView(view);
        getEvent();
    }

    /**
     * Both events are observed on AndroidSchedulers.mainThread() and both end in showLoading3. Each call adds two more
     * subscriptions, so calling it again doubles the handling.
     */
    public final void getEvent() {
        // These subscriptions go through addDisposable like the job subscriptions, so they share
        // the presenter's disposable lifetime.
        addDisposable(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mineEvent -> onUpdateUserInfo(mineEvent)));

        addDisposable(EventBus.getInstance().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mineEvent -> onLoginEvent(mineEvent)));
    }

    /**
     * The event's fields are not read; only its arrival matters.
     */
    private void onLoginEvent(LoginEvent mineEvent) throws Exception {
        bindings.showLoading3();
    }

    private void onUpdateUserInfo(UpdataUserInfoEvent mineEvent) throws Exception {
        bindings.showLoading3();
    }
}
