/*
 * Turns the search list's selection into view calls and background file work. The count,
 * export-check and delete-check methods all filter the same list through selected and pass the
 * result to the view. exportFiles and deleteFiles run their loop in fromCallable under
 * RxUtils.rxSchedulerHelper. Each shows a non-cancelable loading dialog first, and both onNext and
 * onError close it. Every subscription is handed to addDisposable. feedBackAdd uses the ordinary
 * loading dialog and goes through dataManager instead.
 */
package cn.misatix.data.recover.core.mvp.reccover.search;

import app.core.EventBus;
import app.recover.scan.FileOpUtil;
import base.BasePresenter;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.FileUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the file search screen. It works on the files the search shows: counts the
 * selected ones, hands the selection to the view's export or delete confirm, exports them to the
 * export folder, deletes them (each deletion is posted as a FileDelEvent, so the list page the
 * search came from drops the file too) and sends the feedback.
 */
public class SearchFilePresenter extends BasePresenter<SearchFileContract.SearchFileView> {

    /**
     * Keeps list order and skips null entries. An empty or all-unselected list gives an empty
     * list, never null, so callers can call size() and iterate without checks. Example: [A
     * selected, null, B unselected, C selected] gives [A, C].
     */
    private static List<FileSelectBean> selected(List<FileSelectBean> list) {
        List<FileSelectBean> selected = new ArrayList<>();
        for (FileSelectBean bean : list) {
            if (bean != null && bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    /**
     * Recounts the whole list on every call, so the bar is correct even after items were removed
     * or toggled.
     */
    public void updateSelectedCount(List<FileSelectBean> list) {
        bindings.updateBottomBar(selected(list).size());
    }

    /**
     * Neither this nor checkDelete touches files; they only pass the filtered selection, which may
     * be empty, to the view.
     */
    public void checkExport(List<FileSelectBean> list) {
        bindings.exportSelected(selected(list));
    }

    public void checkDelete(List<FileSelectBean> list) {
        bindings.deleteSelected(selected(list));
    }

    /**
     * The list is exported as given, with no selection filter, and pageType is passed through by
     * callers without changing what the loop does.
     */
    public void exportFiles(List<FileSelectBean> list, int pageType) {
        bindings.showLoadingCustomMsgDialogOfNoCancelable("正在导出");
        addDisposable(Observable.fromCallable(() -> {
                    int count = 0;
                    for (FileSelectBean bean : list) {
                        // A one-element array lets the lambda store the callback's answer, because
                        // a captured local must be effectively final. It starts false, so a file
                        // whose callback has not reported success by the time exportFile returns
                        // is not counted.
                        boolean[] ok = new boolean[1];
                        FileOpUtil.exportFile(bindings.getViewContext(), bean.getFile(), success -> ok[0] = success);
                        if (ok[0]) {
                            count++;
                        }
                    }
                    return count;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(bindings) {
                    @Override
                    public void onNext(Integer count) {
                        bindings.dismissLoadingCustomMsgDialogOfNoCancelable();
                        // The count is the number of successful exports. Example: three files
                        // where the second fails gives 2.
                        bindings.onRecoverSuccess(count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the base observer's handling happens before
                        // the dialog is closed and the toast shows.
                        super.onError(e);
                        bindings.dismissLoadingCustomMsgDialogOfNoCancelable();
                        bindings.showToast("导出失败");
                    }
                }));
    }

    /**
     * Deletes every file in the list as given. A failed FileUtils.delete only leaves that bean out
     * of the result; only an exception thrown in the loop reaches onError.
     */
    public void deleteFiles(List<FileSelectBean> list) {
        bindings.showLoadingCustomMsgDialogOfNoCancelable("正在删除");
        addDisposable(Observable.fromCallable(() -> {
                    List<FileSelectBean> removed = new ArrayList<>();
                    for (FileSelectBean bean : list) {
                        if (FileUtils.delete(bean.getFile())) {
                            removed.add(bean);
                        }
                    }
                    return removed;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> deleted) {
                        bindings.dismissLoadingCustomMsgDialogOfNoCancelable();
                        // Adds the number actually deleted, so a batch where nothing could be
                        // deleted adds 0.
                        SimplifyUtil.addLocalUseNum(deleted.size());
                        // The view removes the deleted beans before the events are posted. One
                        // FileDelEvent is posted per bean, carrying the same objects.
                        bindings.removeDeleted(deleted);
                        for (FileSelectBean bean : deleted) {
                            EventBus.getInstance().post(new FileDelEvent(bean));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingCustomMsgDialogOfNoCancelable();
                        bindings.showToast("删除失败");
                    }
                }));
    }

    /**
     * The data manager takes problem first and contactWay second, the reverse of this method's
     * parameters.
     */
    public void feedBackAdd(String contactWay, String problem) {
        bindings.showLoadingDialog();
        addDisposable(dataManager.feedBackAdd(problem, contactWay)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        bindings.dismissLoadingDialog();
                        // The server message is shown whatever the status; only status 1 counts as
                        // success and calls onFeedbackSuccess.
                        bindings.showToast(baseResponse.getMsg());
                        if (baseResponse.getStatus() == 1) {
                            bindings.onFeedbackSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is closed; the view gets no success call.
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }
}
