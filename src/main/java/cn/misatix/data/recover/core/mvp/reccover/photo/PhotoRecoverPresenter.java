/*
 * Drives the photo recovery lists: it requests storage permission, filters and sorts the scan
 * results, and exports, deletes, shares or zips the selected photos. Both screens bind as the one
 * object bindings; isOldView's instanceof test picks which contract's callbacks run, and oldView
 * and newView cast it. Every subscription goes to addDisposable, and the two filter entry points
 * share the filtering field so only the latest result reaches a list. Photos carved from cache
 * (ImageType.IMAGECACHE) have no file of their own, so ScanPathReporter.saveImage writes them out
 * before any export, share or zip.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.core.EventBus;
import app.preview.FileListPresenter;
import app.recover.scan.TempFileNames;
import app.ui.view.PageView;
import base.BasePresenter;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;
import config.FileFilterConfig;
import util.ScanPathReporter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Presenter of the photo recovery lists. The old screen (PhotoRecoverContract.View) and the new
 * screen (ImageRecoverContract.ImageRecoverView) each call their own method set; file work runs on
 * the io scheduler and answers on the main thread.
 */
public class PhotoRecoverPresenter extends BasePresenter<PageView> {

    /**
     * Unchecked cast: methods that call this without testing isOldView (filterImages,
     * dispatchAction, onDataChanged) must only run while an old screen is bound, or the cast
     * throws ClassCastException.
     */
    private PhotoRecoverContract.View oldView() {
        return (PhotoRecoverContract.View) bindings;
    }

    /**
     * Likewise, the new-UI methods that call this directly need a bound ImageRecoverView.
     */
    private ImageRecoverContract.ImageRecoverView newView() {
        return (ImageRecoverContract.ImageRecoverView) bindings;
    }

    /**
     * Any binding that does not implement the old contract is treated as the new screen.
     */
    private boolean isOldView() {
        return bindings instanceof PhotoRecoverContract.View;
    }

    // ───────────── old UI ─────────────

    /** Asks for storage access; once granted the screen starts its scan. */
    public void start() {
        Activity activity = bindings.getViewContext();
        // RxPermissions needs a FragmentActivity, so the screen's context must be one. The request
        // emits true only when both permissions are granted.
        addDisposable(new RxPermissions((FragmentActivity) activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (isOldView()) {
                            oldView().showRegisterReadWritePermissionsSuccess();
                        } else {
                            newView().showRegisterReadWritePermissionsSuccess();
                        }
                    } else {
                        // When access is denied, no scan starts; the only way to ask again is to
                        // call start again.
                        bindings.showToast("请开启存储权限");
                    }
                }, Throwable::printStackTrace));
    }

    public void setScanPaths(List<String> paths) {
        // Only stores the folders in the DAO; unlike startScan, it neither clears old results nor
        // starts a scan.
        ImageScanDataDao.getInstance(bindings.getViewContext().getApplication()).setScanPaths(paths);
    }

    /**
     * Filters and sorts the scan results. sortType: -1 found order, 0 size large to small, 1 size
     * small to large, 2 newest first, 3 oldest first. Times are inclusive bounds; maxSize -1 means
     * no upper bound. format "" is every format. from (the drawer's): 0 all, 1 WeChat, 2 QQ, 3 other
     * (none of these), 4 cache; OLD_DRAWER_SOURCES gives matchesSource's id of each.
     */
    public void filterImages(List<ImageInfo> data, int sortType, long startTime, long endTime, long minSize,
                             long maxSize, String format, boolean ascending, boolean sortDesc, int from) {
        // Copies the list before handing it to the io thread, so later changes the screen makes to
        // its own list cannot alter the list being iterated.
        List<ImageInfo> source = new ArrayList<>(data);
        // from indexes OLD_DRAWER_SOURCES, so it must be 0..4; for example, drawer 3 becomes id 2
        // ("other"). OLD_DRAWER as the file type selects the old drawer's meaning of "other".
        showLatestFilter(Observable.fromCallable(() -> filter(source, sortType, startTime, endTime, minSize, maxSize, format,
                        OLD_DRAWER_SOURCES[from], OLD_DRAWER))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    bindings.showNormal();
                    oldView().showFilterResult(result);
                }, Throwable::printStackTrace));
    }

    /** The filter running; a newer one drops its result, so the list shows the user's last choice. */
    private Disposable filtering;

    /**
     * Disposing the previous filter stops its subscriber, so a slower earlier filter cannot
     * overwrite a newer result. The new one is also added to the presenter's disposables so it
     * ends with the presenter.
     */
    private void showLatestFilter(Disposable next) {
        if (filtering != null) filtering.dispose();
        filtering = next;
        addDisposable(next);
    }

    /**
     * Makes one pass that keeps items passing all four tests, then sorts the kept list; any
     * sortType outside 0..3, such as -1, leaves the order in which they were found.
     */
    private static List<ImageInfo> filter(List<ImageInfo> source, int sortType, long startTime, long endTime, long minSize,
                              long maxSize, String format, int from, int fileType) {
        List<ImageInfo> result = new ArrayList<>();
        for (ImageInfo info : source) {
            if (info.getCreateTime() < startTime || info.getCreateTime() > endTime) continue;
            // The upper size bound is exclusive: with minSize 0 and maxSize 1024, a 1023-byte
            // photo is kept and a 1024-byte one is dropped.
            if (info.getImgSize() < minSize || (maxSize != -1 && info.getImgSize() >= maxSize)) continue;
            if (!matchesFormat(info, format)) continue;
            if (!matchesSource(info, from, fileType)) continue;
            result.add(info);
        }
        // Collections.sort is stable, so photos of equal size or time keep their found order;
        // Long.compare avoids the overflow that subtracting longs could give.
        if (sortType == 0) {
            Collections.sort(result, (a, b) -> Long.compare(b.getImgSize(), a.getImgSize()));
        } else if (sortType == 1) {
            Collections.sort(result, (a, b) -> Long.compare(a.getImgSize(), b.getImgSize()));
        } else if (sortType == 2) {
            Collections.sort(result, (a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
        } else if (sortType == 3) {
            Collections.sort(result, (a, b) -> Long.compare(a.getCreateTime(), b.getCreateTime()));
        }
        return result;
    }

    private static boolean matchesFormat(ImageInfo info, String format) {
        // Only "jpg" and "png" narrow the list; null, empty or any other string passes every
        // photo.
        if (format == null || format.isEmpty()) return true;
        if ("jpg".equals(format)) return info.getImageSuffix() == ImageSuffix.JPEG;
        if ("png".equals(format)) return info.getImageSuffix() == ImageSuffix.PNG;
        return true;
    }

    /** The old list's drawer sources as matchesSource ids: all, WeChat, QQ/TIM, other, cache. */
    private static final int[] OLD_DRAWER_SOURCES = {0, 7, 6, 2, 12};
    /** The fileType under which "other" means none of the old drawer's sources. */
    private static final int OLD_DRAWER = -1;

    /**
     * from: the source filter's ids (FilterListBuilder's labels): 0 all, 1 chat, 2 other, 3 moments,
     * 4 favourites, 5 QQ zone, 6 QQ/TIM, 7 WeChat, 8 album, 9 DingTalk, 10 avatars, 11 screenshots,
     * 12 photos carved from cache files (they exist in no file of their own, so may need exporting).
     * They are told by the folders the apps keep them in. "Other" is what none of the list's other
     * sources takes: in the QQ (fileType 1) and WeChat (2) lists their sections, else the sources.
     */
    private static boolean matchesSource(ImageInfo info, int from, int fileType) {
        // A null path becomes "", so every folder test is false, and lower-casing makes the tests
        // case-insensitive. A null-path photo can still match 12 through its image type.
        String path = info.getImgPath() == null ? "" : info.getImgPath().toLowerCase();
        // Each flag is a separate substring test, so one path can set several; a messaging app's
        // "/image2/" path is both its app's source and chat.
        boolean wx = path.contains("com.tencent.mm") || path.contains("micromsg") || path.contains("/pictures/weixin/");
        boolean qq = path.contains("com.tencent.mobileqq") || path.contains("com.tencent.tim") || path.contains("/pictures/qq/")
                || path.contains("tencent/qq") || path.contains("tencent/tim") || path.contains("tencent/mobileqq");
        boolean dingTalk = path.contains("com.alibaba.android.rimet") || path.contains("/dingtalk/");
        boolean cache = info.getImageType() == ImageType.IMAGECACHE;
        boolean chat = path.contains("/image2/") || path.contains("/chatpic/") || path.contains("/chatimg/");
        boolean moments = path.contains("/sns/");
        boolean favourite = path.contains("/favorite/");
        boolean zone = path.contains("/qzone/");
        boolean avatar = path.contains("/avatar/") || path.contains("/head/");
        boolean screenshot = path.contains("screenshot");
        // Screenshots under DCIM count as source 11, not album.
        boolean album = path.contains("/dcim/") && !screenshot;
        // 0 and any unknown id fall through to default and keep the photo.
        switch (from) {
            case 1:
                return chat;
            case 2:
                // In lists 1 and 2, "other" is any photo outside that list's chat, moments,
                // favourites, zone and avatar sections; the app itself is not tested.
                if (fileType == 1 || fileType == 2) return !chat && !moments && !favourite && !zone && !avatar;
                // && binds tighter than ||, so the old drawer excludes only messaging apps and
                // cache, while other lists also exclude DingTalk, album and screenshots. A DCIM
                // photo is "other" in the old drawer but not in list 0.
                return !wx && !qq && !cache && (fileType == OLD_DRAWER || !dingTalk && !album && !screenshot);
            case 3:
                return moments;
            case 4:
                return favourite;
            case 5:
                return zone;
            case 6:
                return qq;
            case 7:
                return wx;
            case 8:
                return album;
            case 9:
                return dingTalk;
            case 10:
                return avatar;
            case 11:
                return screenshot;
            case 12:
                return cache;
            default:
                return true;
        }
    }

    /**
     * Hands the selected photos to the screen for action 1 export, 2 delete or 3 share; an export
     * or share of a photo past the first freeNum rows goes to the free-limit dialog instead.
     */
    public void dispatchAction(List<ImageInfo> data, int action, int freeNum) {
        // Delete skips the free-count check; export and share run it with isSelectedPhoto, the
        // same test selected uses. A blocked action hands nothing on.
        if (action != 2 && FileListPresenter.isPastFreeCount(data, PhotoRecoverPresenter::isSelectedPhoto, freeNum)) {
            oldView().showAdFreeLimit(SimplifyUtil.getOneWatchAdFreeExportNum());
            return;
        }
        // Only rows with item type 1 that are selected reach the action, in list order.
        oldView().showPageImages(selected(data), action);
    }

    /** Counts the selected photos for the bottom bar. */
    public void onDataChanged(List<ImageInfo> data) {
        oldView().showSelectCount(selected(data).size());
    }

    /** Exports the photos to the gallery folder. */
    public void recoverImages(List<ImageInfo> images, int type) {
        // The loading dialog is dismissed on both success and failure.
        bindings.showLoadingDialog();
        // Photos are exported one after another; the first failure ends the loop, so photos
        // already copied stay in the folder and the screen gets only the toast, not a count.
        addDisposable(Observable.fromCallable(() -> {
                    for (ImageInfo image : images) {
                        exportImage(image);
                    }
                    return images.size();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    bindings.dismissLoadingDialog();
                    if (isOldView()) {
                        oldView().updateProgress(count);
                    } else {
                        newView().updateProgress(count);
                    }
                }, e -> {
                    e.printStackTrace();
                    bindings.dismissLoadingDialog();
                    bindings.showToast("导出失败");
                }));
    }

    public void deleteImages(List<ImageInfo> images) {
        bindings.showLoadingDialog();
        addDisposable(Observable.fromCallable(() -> {
                    // Deletion runs on the io thread; any failure skips the screen callback and
                    // shows the failure toast.
                    ScanPathReporter.deleteImages(images);
                    return images;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> {
                    bindings.dismissLoadingDialog();
                    // The selection flags are cleared on the main thread so the removed photos no
                    // longer count as selected.
                    for (ImageInfo image : deleted) {
                        image.setSelect(false);
                    }
                    if (isOldView()) {
                        oldView().showRecoveredImages(deleted);
                    } else {
                        newView().showRecoveredImages(deleted);
                    }
                }, e -> {
                    e.printStackTrace();
                    bindings.dismissLoadingDialog();
                    bindings.showToast("删除失败");
                }));
    }

    /** Shares up to 9 photos as JPG files. */
    public void shareImages(List<ImageInfo> images) {
        // Paths keep the order of images; one failure cancels the whole share, leaving only a
        // stack trace.
        addDisposable(Observable.fromCallable(() -> {
                    ArrayList<String> paths = new ArrayList<>();
                    for (ImageInfo image : images) {
                        paths.add(shareablePath(image));
                    }
                    return paths;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::sendFiles, Throwable::printStackTrace));
    }

    /** Shares one photo. */
    public void previewImage(ImageInfo image) {
        // The path is posted as a ShareFileEvent on EventBus; whatever subscribes to that event
        // does the sharing.
        addDisposable(Observable.fromCallable(() -> shareablePath(image))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> EventBus.getInstance().post(new ShareFileEvent(bindings.getViewContext(), path)),
                        Throwable::printStackTrace));
    }

    /** Packs the photos into name.zip and shares it. */
    public void zipImages(List<ImageInfo> images, String name) {
        bindings.showLoadingDialog();
        addDisposable(Observable.fromCallable(() -> zip(images, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    bindings.dismissLoadingDialog();
                    EventBus.getInstance().post(new ShareFileEvent(bindings.getViewContext(), path));
                }, e -> {
                    // Any failure, whether carving, reading or writing, ends with this toast.
                    bindings.dismissLoadingDialog();
                    bindings.showToast("压缩失败");
                }));
    }

    public void feedBackAdd(String contact, String content) {
        bindings.showLoadingDialog();
        // dataManager.feedBackAdd takes content first and contact second, the reverse of this
        // method's parameter order.
        addDisposable(dataManager.feedBackAdd(content, contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    bindings.dismissLoadingDialog();
                    if (isOldView()) {
                        oldView().showFeedbackSuccess();
                    } else {
                        newView().showFeedbackThanks();
                    }
                }, e -> {
                    bindings.dismissLoadingDialog();
                    bindings.showToast(e.getMessage());
                }));
    }

    // ───────────── new UI ─────────────

    /** Asks for storage access; once granted the screen starts its scan. */
    public void loadData() {
        start();
    }

    /** Starts the photo scan over the given folders. */
    public void startScan(List<String> paths) {
        // The order matters: the paths are set, the finished flag is reset and old results are
        // cleared before startScan, so readers of the DAO never see the previous scan's photos or
        // a stale finished flag.
        ImageScanDataDao dao = ImageScanDataDao.getInstance(bindings.getViewContext().getApplication());
        dao.setScanPaths(paths);
        dao.setScanFinished(false);
        dao.clearImageInfos();
        dao.startScan();
    }

    /**
     * Filters the scan results for the filter bar. sortId: -1 found order, 0..3 as in
     * filterImages; minSize/maxSize in bytes (-1 no upper bound); format "全部" is every format;
     * sourceIndex as matchesSource takes it; fileType the list's (1 QQ, 2 WeChat, 0 all, ...).
     */
    public void startScan(int page, int sortId, long startTime, long endTime, long minSize, long maxSize, String format,
                          boolean refreshing, boolean firstLoad, int sourceIndex, int fileType, boolean scanDone,
                          boolean resumed, boolean stopped, boolean showingDialog, boolean selectingAll, boolean backPressed) {
        // Copies the DAO's results at call time; photos that a running scan finds later appear
        // only on the next call.
        List<ImageInfo> source = new ArrayList<>(ImageScanDataDao.getInstance(bindings.getViewContext().getApplication()).getImageInfos());
        // "全部" becomes "", which matchesFormat treats as every format.
        String formatFilter = "全部".equals(format) ? "" : format;
        // Unlike filterImages, sourceIndex and fileType go to filter unchanged, so sourceIndex is
        // already a matchesSource id.
        showLatestFilter(Observable.fromCallable(() -> filter(source, sortId, startTime, endTime, minSize, maxSize, formatFilter, sourceIndex, fileType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    bindings.showNormal();
                    newView().showSelectedImages(result);
                }, Throwable::printStackTrace));
    }

    /** As dispatchAction, for the new screen, whose free-limit guide is showProgress. */
    public void operateSelected(List<ImageInfo> data, int action, int freeNum) {
        // Same check as dispatchAction; delete (2) is never blocked.
        if (action != 2 && FileListPresenter.isPastFreeCount(data, PhotoRecoverPresenter::isSelectedPhoto, freeNum)) {
            newView().showProgress(SimplifyUtil.getOneWatchAdFreeExportNum());
            return;
        }
        newView().handleSelectedImages(selected(data), action);
    }

    /** Counts the selected photos for the bottom bar. */
    public void checkSelected(List<ImageInfo> data) {
        newView().showSelectCount(selected(data).size());
    }

    public void updateImageList(List<ImageInfo> data) {
        checkSelected(data);
    }

    public void saveSelectedImages(List<ImageInfo> data) {
        checkSelected(data);
    }

    /** Exports the photos to the gallery folder. */
    public void exportImages(List<ImageInfo> images, int type) {
        // type is only passed along; recoverImages picks the screen callback itself.
        recoverImages(images, type);
    }

    public void shareImage(ImageInfo image) {
        previewImage(image);
    }

    public void recoverImageFile(ImageInfo image) {
        previewImage(image);
    }

    public void shareAsJpg(List<ImageInfo> images) {
        shareImages(images);
    }

    public void shareAsZip(List<ImageInfo> images, String name) {
        zipImages(images, name);
    }

    // ───────────── shared work ─────────────

    private static List<ImageInfo> selected(List<ImageInfo> data) {
        // A null list gives an empty list, and null elements are skipped.
        List<ImageInfo> list = new ArrayList<>();
        if (data == null) return list;
        for (ImageInfo info : data) {
            if (info != null && isSelectedPhoto(info)) {
                list.add(info);
            }
        }
        return list;
    }

    private static boolean isSelectedPhoto(ImageInfo info) {
        // This is the test isPastFreeCount also receives, so the free limit and the action count
        // the same rows.
        return info.getItemType() == 1 && info.isSelect();
    }

    /** Writes one photo into the gallery folder and returns the new file's path. */
    static String exportImage(ImageInfo image) throws Exception {
        // The directory is joined to the file name with no separator, so saveFileDir must end with
        // one.
        String saveFileDir = FileFilterConfig.saveFileDir;
        new File(saveFileDir).mkdirs();
        String saveFileName;
        // Carved cache photos are rendered to a new JPG; any other photo is copied as a file and
        // keeps the suffix its ImageSuffix gives.
        if (image.getImageType() == ImageType.IMAGECACHE) {
            saveFileName = saveFileDir + TempFileNames.buildJpgFileName();
            ScanPathReporter.saveImage(image, saveFileName);
        } else {
            saveFileName = saveFileDir + TempFileNames.buildImageBaseName() + image.getImageSuffix().getFileSuffix();
            ScanPathReporter.copyFile(new File(image.getImgPath()), new File(saveFileName));
        }
        return saveFileName;
    }

    /** A carved cache photo is written to the share folder first; a file is shared as it is. */
    private static String shareablePath(ImageInfo image) throws Exception {
        if (image.getImageType() == ImageType.IMAGECACHE) {
            // Carved photos go to the temp share folder under a JPG name; a photo with a file of
            // its own is shared from its own path.
            String path = TempFileNames.getTempShareDir() + TempFileNames.buildJpgFileName();
            ScanPathReporter.saveImage(image, path);
            return path;
        }
        return image.getImgPath();
    }

    private static String zip(List<ImageInfo> images, String name) throws Exception {
        // FileOutputStream truncates, so an existing zip with the same name is replaced.
        String zipPath = TempFileNames.getTempShareDir() + name + ".zip";
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // One 64 KB buffer is reused for every entry.
            byte[] buf = new byte[64 * 1024];
            Set<String> names = new HashSet<>();
            for (ImageInfo image : images) {
                File file = new File(shareablePath(image));
                String entry = file.getName();
                // ZipOutputStream throws on duplicate entry names, so a repeated name gets a
                // counter prefix: the second "a.jpg" becomes "1_a.jpg", and the third tries
                // "1_a.jpg", fails, then takes "2_a.jpg".
                for (int i = 1; !names.add(entry); i++) {
                    entry = i + "_" + file.getName();
                }
                out.putNextEntry(new ZipEntry(entry));
                try (InputStream in = new FileInputStream(file)) {
                    int len;
                    // read returns -1 at end of file, which ends the copy.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
                // Each entry is closed before the next opens; closing the outer stream at the end
                // of the try block finishes the archive, even when an exception leaves it early.
                out.closeEntry();
            }
        }
        return zipPath;
    }

    private void sendFiles(ArrayList<String> paths) {
        Activity activity = bindings.getViewContext();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // The authority is the package name plus ".fileprovider" and must match the manifest's
            // provider, and each path must lie under a root that provider exposes; otherwise
            // getUriForFile throws IllegalArgumentException.
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Without this flag, the receiving app could not open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
