/*
 * Scans device storage for files whose extensions are in a configured format list, gathers them
 * into a shared synchronized list, and reports progress through a LiveData of ImageScan states.
 * startScan only queues a ScanStartTask; a single consumer thread runs it, resolves the storage
 * roots and calls scanDirectories, which spreads directory walking over a fixed pool of at most
 * five threads and then blocks on a semaphore. Directory tasks handle matching files inline,
 * resubmit subdirectories to the pool and refresh lastActiveTime, and a watchdog releases the
 * semaphore once that timestamp is idleTimeout ms old or the stop flag is set. When
 * FileOpenUtil.isScopedStorage() is true, Android/data is walked through a DocumentFileCompat tree
 * instead of java.io.File. Selection state is kept on the found items, with a separate counter.
 */
package cn.misatix.data.recover.core.recover.dao;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;

import androidx.lifecycle.MutableLiveData;

import app.recover.scan.FileHelper;
import app.recover.scan.MediaInfoUtils;

import media.MediaFileChecker;
import callback.DocumentTaskCallback;
import scanbean.FileScanInfo;
import scanpath.FileTypeRegistry;
import documentfile.DocumentFileCompat;
import threads.ThreadUtil;
import util.FileOpenUtil;
import imageutils.FileSuffixUtil;
import appcontext.AppContextHolder;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * All scan state sits on one instance; create swaps in a new static instance, and each constructed
 * instance starts its own consumer thread.
 */
public class FileScanDataDao {

    // 消费者单线程池
    public ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    /**
     * Written by the watchdog thread and by ScanStartTask, and read by ScanStartTask and
     * postScanState, hence volatile.
     */
    public volatile boolean scanFinished;

    public static final String printTag = "打印";
    public final Application application;

    /**
     * Defaults to JPEG enabled and PNG disabled; both flags are read in isEnabledImage,
     * createImageInfo and createImageInfoByExt.
     */
    public AtomicBoolean jpgEnabled = new AtomicBoolean(true);
    public AtomicBoolean pngEnabled = new AtomicBoolean(false);
    /**
     * 30720 bytes is 30 KiB. LargeFileFilter and DocumentTreeScanTask.isMatchingFile compare with
     * a strict >, so a file of exactly 30720 bytes is rejected there.
     */
    public AtomicLong minFileSize = new AtomicLong(30720L);

    /**
     * Created fresh in each scanDirectories call and set back to null when it returns; submitTask
     * drops work while this is null or shut down.
     */
    public ExecutorService scanPool = null;

    /**
     * True only while a ScanStartTask is running on the consumer thread.
     */
    public AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Unbounded queue drained by QueueConsumerTask; only ScanStartTask instances are put here.
     */
    public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    /**
     * Idle window in milliseconds: the watchdog ends the scan once no task has been submitted and
     * no file handled for this long.
     */
    public static final long defaultTimeout = 2000L;

    /**
     * Path fragment, matched case-insensitively, that createImageInfo and both IOFileFilter
     * classes skip.
     */
    public static final String dataCenterDir = "数据中心";
    /**
     * Static, so one flag is shared by every instance. scanDirectories clears it at the start of
     * each scan, so a stop from the previous scan does not abort the next.
     */
    public static AtomicBoolean stopped = new AtomicBoolean(false);
    public static FileScanDataDao instance;
    public MutableLiveData<ImageScan> scanLiveData = new MutableLiveData<>();
    public AtomicInteger taskCount = new AtomicInteger(0);
    /**
     * Starts with zero permits, so acquire in scanDirectories blocks until ScanTimeoutTask
     * releases it. A new one is made for each scan.
     */
    public Semaphore finishSignal = new Semaphore(0);
    /**
     * Wall-clock milliseconds of the last sign of progress. submitTask and the inline file
     * handling in both tree-walk tasks update it, and the watchdog measures idleness against it.
     */
    public AtomicLong lastActiveTime = new AtomicLong(0);
    public AtomicLong startTime = new AtomicLong(0);

    // 已选择文件数量计数器
    public AtomicInteger selectedCount = new AtomicInteger(0);

    // 已提交的扫描任务数
    public int submittedCount = 0;
    /**
     * Starts at defaultTimeout; ScanTimeoutTask reads it on every poll.
     */
    public long idleTimeout = defaultTimeout;

    /**
     * Entries are compared with lower-cased extensions from FileUtils.getFileExtension, so they
     * must be lower case and have no dot, e.g. "mp4".
     */
    public List<String> formatList = new ArrayList<>();
    /**
     * Zero means no limit. Otherwise addFile and addDocumentFile stop adding once foundFiles holds
     * this many entries.
     */
    public int maxCount = 0;
    public List<String> storagePaths = new ArrayList<String>();

    /**
     * 获取已找到的文件列表
     *
     * @return 文件列表
     */
    public List<FileSelectBean> getFoundFiles() {
        // Returns the live synchronized list, not a copy. Pool threads keep appending to it during
        // a scan, so callers iterating it must synchronize on the list.
        return foundFiles;
    }

    // 已找到的文件
    public List<FileSelectBean> foundFiles = Collections.synchronizedList(new ArrayList<>());

    // Android/data目录列表
    public List<String> androidDataDirs = new ArrayList<>();

    // 文件类型
    public String fileType;
    /**
     * Passed with fileType to FileTypeRegistry.getExcludePaths in setFileType to build
     * excludePaths.
     */
    public String childFileType;
    // 排除的路径
    public List<String> excludePaths = new ArrayList<>();

    // 微信和QQ相关路径
    public List<String> wechatPaths = new ArrayList<>();
    /**
     * Filled by resolveAppPaths; when non-empty, isPathAllowed keeps only QQ/TIM files whose path
     * contains one of these fragments.
     */
    public List<String> qqPaths = new ArrayList<>();

    /**
     * Each call builds a new instance, which starts another consumer thread, and overwrites the
     * static reference.
     */
    public static FileScanDataDao create(Application application) {
        instance = new FileScanDataDao(application);
        return instance;
    }

    /**
     * 获取已选择的文件数量
     *
     * @return 已选数量
     */
    public int getSelectedCount() {
        return selectedCount.get();
    }

    /**
     * If paths were already set, for example by setStoragePaths or a previous call, it only
     * resolves the app wildcards and returns them. Otherwise it fills the field from the volume
     * list or the external storage root, so later calls take the first branch.
     */
    public List<String> getStoragePaths(Context context) {
        if (!ListUtils.isNullOrEmpty(storagePaths)) {
            resolveAppPaths();
            return storagePaths;
        }
        StorageManager sm = null;
        try {
            sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is looked up by reflection because it is not part of the public
            // StorageManager API. Any failure is printed and leaves the list empty, which leads to
            // the fallback below.
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            String[] volumePaths = (String[]) getVolumePathsMethod.invoke(sm, new Object[]{});
            if (volumePaths != null && volumePaths.length > 0) {
                storagePaths.addAll(Arrays.asList(volumePaths));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when reflection failed or returned nothing: scan just the primary external
        // storage directory.
        if (storagePaths.size() == 0) {
            if (Environment.getExternalStorageDirectory() != null) {
                storagePaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        }
        return storagePaths;
    }

    /**
     * 判断文件是否为启用的图片类型
     *
     * @param file 文件
     * @return 是否为启用的图片类型
     */
    public final boolean isEnabledImage(File file) {
        // Tries the extension first and, only if that fails, the content-based suffix from
        // FileSuffixUtil. Example: "a.JPG" lower-cases to "a.jpg" and passes at once when JPEG is
        // enabled; "a.png" with PNG disabled goes on to getSuffix and is still rejected even if it
        // reports PNG.
        String absolutePath = file.getAbsolutePath();
        String path = absolutePath.toLowerCase();
        boolean accepted = false;
        // 检查JPG和JPEG文件是否启用
        if (jpgEnabled.get() && (path.endsWith(".jpg") || path.endsWith(".jpeg"))) {
            accepted = true;
        }
        // 检查PNG文件是否启用
        if (pngEnabled.get() && !accepted && path.endsWith(".png")) {
            accepted = true;
        }
        if (accepted) {
            return true;
        }
        // Only reached when the extension check accepted nothing, for example a JPEG saved without
        // a ".jpg" name.
        ImageSuffix imageSuffix = FileSuffixUtil.getSuffix(absolutePath);
        // 检查JPG/JPEG文件是否启用
        if (jpgEnabled.get() && imageSuffix == ImageSuffix.JPEG) {
            accepted = true;
        }
        // 检查PNG文件是否启用
        if (pngEnabled.get() && imageSuffix == ImageSuffix.PNG) {
            accepted = true;
        }
        return accepted;
    }

    /**
     * 根据缓存状态创建图片信息对象
     *
     * @param file    文件对象
     * @param isCache 是否为缓存文件
     * @return 文件扫描信息对象
     */
    public final FileScanInfo createImageInfo(File file, boolean isCache) {
        // Builds a FileScanInfo whose suffix and accepted flag depend on whether the caller treats
        // the file as a cache entry. The cache branch assumes JPEG for thumbnail or cache paths;
        // the other branch uses the extension and then the content.
        FileScanInfo fileScanInfo = new FileScanInfo();

        String absolutePath = file.getAbsolutePath();
        String path = absolutePath.toLowerCase();
        // 排除数据中心目录
        if (path.contains(dataCenterDir.toLowerCase())) {
            fileScanInfo.setSuffix(ImageSuffix.UNKNOWN);
            fileScanInfo.setAccepted(false);
            return fileScanInfo;
        }

        boolean accepted = false;
        if (isCache) {

            // A cache path that is already an enabled image is left with no suffix and is not
            // accepted here. Only unnamed or renamed cache blobs are treated as JPEG.
            if ((path.contains("thumb") || path.contains("cache") || path.contains("gallery3d"))
                    && !isEnabledImage(file)) {
                fileScanInfo.setSuffix(ImageSuffix.JPEG);
                accepted = jpgEnabled.get();
            }
        } else {

            // 按扩展名判断JPG和JPEG文件
            if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
                fileScanInfo.setSuffix(ImageSuffix.JPEG);
                accepted = jpgEnabled.get();
            } else if (path.endsWith(".png")) {
                fileScanInfo.setSuffix(ImageSuffix.PNG);
                accepted = pngEnabled.get();
            } else if (path.endsWith(".gif")) {
                fileScanInfo.setSuffix(ImageSuffix.GIF);
            } else if (path.endsWith(".webp")) {
                fileScanInfo.setSuffix(ImageSuffix.WEBP);
            } else {
                // Content-based detection for names with no known image extension; JPEG is tried
                // before PNG.
                ImageSuffix imageSuffix = FileSuffixUtil.getSuffix(absolutePath);
                // 检查JPG/JPEG文件是否启用
                if (jpgEnabled.get() && imageSuffix == ImageSuffix.JPEG) {
                    accepted = true;
                }
                // 检查PNG文件是否启用
                if (!accepted) {
                    if (pngEnabled.get() && imageSuffix == ImageSuffix.PNG) {
                        accepted = true;
                    }
                }
                fileScanInfo.setSuffix(imageSuffix);
            }
        }
        fileScanInfo.setAccepted(accepted);

        return fileScanInfo;
    }

    /**
     * Sets the suffix and cache flag from the extension alone, treating "hwbk" as JPEG. The
     * accepted flag comes only from matchesFormat, applied to the cache flag chosen here.
     */
    public final FileScanInfo createImageInfoByExt(File file) {
        FileScanInfo fileScanInfo = new FileScanInfo();

        String absolutePath = file.getAbsolutePath();
        String path = absolutePath.toLowerCase();
        // The extension comes from the lower-cased path, so the switch cases match regardless of
        // the file's letter case.
        String ext = FileUtils.getFileExtension(path);
        String name = file.getName();
        boolean accepted = false;

        switch (ext) {
            case "jpg":
            case "jpeg":
            case "hwbk":
                fileScanInfo.setSuffix(ImageSuffix.JPEG)
                        .setCache(false);
                break;
            case "png":
                fileScanInfo.setSuffix(ImageSuffix.PNG)
                        .setCache(false);
                break;
            case "gif":
                fileScanInfo.setSuffix(ImageSuffix.GIF)
                        .setCache(false);
                break;
            case "webp":
                fileScanInfo.setSuffix(ImageSuffix.WEBP)
                        .setCache(false);
                break;
            default:
                // Unlike createImageInfo, this tests the file name rather than the full path, and
                // looks for ".thumb" instead of "thumb".
                if (name.toLowerCase().contains("cache")
                        || name.toLowerCase().contains(".thumb")
                        || name.toLowerCase().contains("gallery3d")) {
                    fileScanInfo.setSuffix(ImageSuffix.JPEG)
                            .setCache(true);
                    break;
                }
                ImageSuffix imageSuffix = FileSuffixUtil.getSuffix(absolutePath);
                // 检查JPG/JPEG文件是否启用
                if (jpgEnabled.get() && imageSuffix == ImageSuffix.JPEG) {
                    accepted = true;
                }
                // 检查PNG文件是否启用
                if (!accepted) {
                    if (pngEnabled.get() && imageSuffix == ImageSuffix.PNG) {
                    }
                }
                fileScanInfo.setSuffix(imageSuffix);
        }

        // For a cache file this accepts only when the configured filter is "全部" or "jpg";
        // otherwise it needs an exact extension match.
        fileScanInfo.setAccepted(matchesFormat(fileScanInfo.isCache(), file));
        return fileScanInfo;
    }


    /**
     * 解析应用路径，将特定路径从搜索路径中移除并添加到应用专属路径中
     * 主要处理微信和QQ的数据存储路径
     */
    public final void resolveAppPaths() {

        List<String> resolve = new ArrayList<>();
        List<String> resolveQq = new ArrayList<>();

        for (String path : storagePaths) {
            // 处理微信数据路径
            if (path.contains("com.tencent.mm") && path.contains("/*/")) {
                String startPath = path.substring(path.indexOf("/*/") + 2);
                wechatPaths.add(startPath);
                resolve.add(path);
            }
            // 处理QQ数据路径
            if (path.contains("com.tencent.mobileqq") && path.contains("/*/")) {
                String startPath = path.substring(path.indexOf("/*/") + 2);
                qqPaths.add(startPath);
                resolveQq.add(path);
            }
        }
        // 从存储路径中移除已解析的微信路径
        if (!ListUtils.isNullOrEmpty(resolve)) {
            // Removal happens after the loop because changing storagePaths while iterating it
            // would throw ConcurrentModificationException. The package root is then added once for
            // all matched entries.
            storagePaths.removeAll(resolve);
            storagePaths.add(Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm");
        }
        // 从存储路径中移除已解析的QQ路径
        if (!ListUtils.isNullOrEmpty(resolveQq)) {
            storagePaths.removeAll(resolveQq);
            storagePaths.add(Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq");
        }
    }

    /**
     * The consumer is started here, so the single-thread executor stays blocked on taskQueue.take
     * for the life of the object, waiting for startScan.
     */
    public FileScanDataDao(Application application) {
        this.application = application;
        startConsumer();
    }

    /**
     * 检查是否正在扫描
     *
     * @return 是否正在扫描
     */
    public boolean isScanning() {
        return scanning.get();
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    /**
     * Substring test on the lower-cased name: "vfat" and "exfat" match "fat", "ext4" matches
     * "ext". Locale.ROOT keeps lower-casing independent of the device language. A null fsType
     * throws.
     */
    public final boolean isRemovableFsType(final String fsType) {
        final String f = fsType.toLowerCase(Locale.ROOT);
        return f.contains("fat")
                || f.contains("ext")
                || f.contains("ntfs")
                || f.contains("btrfs")
                || f.contains("yaffs")
                || f.contains("fuseblk")
                || f.contains("usbfs")
                || f.contains("iso9660")
                || f.contains("f2fs")
                || f.contains("hfs");
    }

    /**
     * Returns at once; the scan runs later on the consumer thread, after any ScanStartTask already
     * running finishes.
     */
    public void startScan() {
        scanLiveData.postValue(new ImageScan().setState(ImageScan.ImageScanState.START_SCAN));
        // 将扫描任务加入队列
        enqueueScanTask();
    }

    /**
     * 通知扫描数据已变化
     */
    public final void notifyChanged() {
        postScanState(false);
    }

    /**
     * Nothing is posted once the scan is stopped, before any state has been set, or, but for the
     * scan's own last report (isFinish), after its end: a late report would replace the END_SCAN
     * still waiting for the main thread.
     */
    public final void postScanState(boolean isFinish) {
        if (stopped.get() || scanFinished && !isFinish) {
            return;
        }
        // Progress is the count of tasks submitted to the pool so far, not the number of files
        // found.
        int process = submittedCount;
        // postValue reaches getValue only after the main thread applies it, so right after
        // startScan this can still be null and the update is skipped.
        if (scanLiveData.getValue() == null) {
            return;
        }
        scanLiveData.postValue(scanLiveData.getValue().setState(ImageScan.ImageScanState.CHANGE).setProgress(process));
    }

    /**
     * Posts ADD_DATA on the current value unless the scan is stopped; unlike postScanState it does
     * not check scanFinished.
     */
    public final void postAddData() {
        if (stopped.get()) {
            return;
        }
        scanLiveData.postValue(scanLiveData.getValue().setState(ImageScan.ImageScanState.ADD_DATA));
    }

    /**
     * Only sets the flag. Running tasks notice it between directory entries, and the watchdog
     * leaves its loop within about 500 ms and releases the semaphore, so the scan ends with STOP.
     */
    public void stopScan() {
        markStopped();
    }

    /**
     * 选择或取消选择图片
     *
     * @param isChecked     是否选中
     * @param yGestureImage 图片信息对象
     */
    public void selectItem(boolean isChecked, ImageInfo yGestureImage) {
        // The counter is floored at zero, so deselecting more often than selecting cannot make it
        // negative. CLICK is posted on a new ImageScan, not the current value.
        yGestureImage.setSelect(isChecked);
        if (isChecked) {
            selectedCount.incrementAndGet();
        } else {
            selectedCount.decrementAndGet();
            if (selectedCount.get() < 0) {
                selectedCount.set(0);
            }
        }
        scanLiveData.postValue(new ImageScan().setState(ImageScan.ImageScanState.CLICK));
    }

    /**
     * 设置文件类型
     *
     * @param fileType 文件类型
     */
    public void setFileType(String fileType, String childFileType) {
        // Replaces excludePaths on every call; isNotExcluded reads it for each candidate file.
        this.fileType = fileType;
        this.childFileType = childFileType;
        excludePaths = FileTypeRegistry.getExcludePaths(fileType, childFileType);
    }

    /**
     * 设置最小文件大小
     *
     * @param minFileSize 最小文件大小（字节）
     */
    public void setMinFileSize(long minFileSize) {
        this.minFileSize.set(minFileSize);
    }

    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    /**
     * 设置文件格式列表
     *
     * @param listFormat 文件格式列表
     */
    public void setFormatList(List<String> listFormat) {
        // Keeps the caller's list by reference, so later changes the caller makes to it affect
        // running and future scans.
        this.formatList = listFormat;
        new StringBuilder()
                .append("listFormat:")
                .append(listFormat.toString());
    }

    /**
     * 设置扫描最大文件数量
     *
     * @param maxCount 最大文件数量
     */
    public void setMaxCount(int maxCount) {
        // Zero turns the limit off; see the check in addFile and addDocumentFile.
        this.maxCount = maxCount;
        new StringBuilder()
                .append("this.maxCount:")
                .append(this.maxCount);
    }

    /**
     * 设置存储路径列表
     *
     * @param listPath 存储路径列表
     */
    public void setStoragePaths(List<String> listPath) {
        // Copies the input, so later changes to listPath are not seen. resolveAppPaths may then
        // rewrite this copy.
        this.storagePaths = new ArrayList<>();
        this.storagePaths.addAll(listPath);
    }

    /**
     * 启动消费者线程，持续处理任务队列
     */
    public final void startConsumer() {
        // Runs the endless queue loop on singleExecutor; it only returns if an exception escapes a
        // task.
        singleExecutor.execute(new QueueConsumerTask());
    }

    public void markStopped() {
        stopped.set(true);
    }


    /**
     * 提交扫描任务到线程池
     *
     * @param task 扫描任务
     */
    public final void submitTask(Runnable task) {
        // Work is dropped silently once stopped, or when no pool exists between scans.
        if (stopped.get()) {
            return;
        }
        // Counts as activity for the watchdog even if the pool turns out to be gone below.
        lastActiveTime.set(System.currentTimeMillis());
        ExecutorService pool = scanPool;
        if (pool != null && !pool.isShutdown()) {
            // Counted before execute, so progress reports include tasks still waiting in the pool.
            submittedCount++;
            pool.execute(task);
        }
    }

    /**
     * 全选功能
     */
    public void selectAll() {
        setAllSelected(true);
    }

    /**
     * 设置所有文件的选中状态
     *
     * @param isSelected 是否选中
     */
    public final void setAllSelected(boolean isSelected) {
        // The list size is read once, so items added by scan threads during the loop keep their
        // old state. selectedCount is then set to the full current size, or to zero.
        if (isSelected) {
            for (int i = 0, size = foundFiles.size(); i < size; i++) {
                if (foundFiles.get(i) != null) {
                    foundFiles.get(i).setSelected(true);
                }
            }
            selectedCount.set(foundFiles.size());
            scanLiveData.postValue(new ImageScan().setState(ImageScan.ImageScanState.CHECK).setProgress(submittedCount));
        } else {
            for (int i = 0, size = foundFiles.size(); i < size; i++) {
                if (foundFiles.get(i) != null) {
                    foundFiles.get(i).setSelected(false);
                }
            }
            selectedCount.set(0);
            scanLiveData.postValue(new ImageScan().setState(ImageScan.ImageScanState.CHECK).setProgress(submittedCount));
        }
    }

    /**
     * 取消全选功能
     */
    public void deselectAll() {
        setAllSelected(false);
    }

    /**
     * 主扫描方法，处理所有选定目录的扫描
     */
    public final void scanDirectories(List<String> supportFileDirs) {
        // The stop flag and semaphore are reset before any task is submitted, so this scan starts
        // clean.
        stopped.set(false);
        finishSignal = new Semaphore(0);

        // 初始化线程池
        int threads = Runtime.getRuntime().availableProcessors();
        // Pool size is the core count capped at five: 8 cores give 5 threads, 4 cores give 4.
        if (threads > 5) {
            threads = 5;
        }
        new StringBuilder()
                .append("availableProcessors: ")
                .append(threads);
        scanPool = Executors.newFixedThreadPool(threads);

        // 启动超时监控线程
        lastActiveTime.set(System.currentTimeMillis());
        // lastActiveTime is set just before, so the new watchdog does not see an old timestamp
        // from a previous scan and end at once.
        Executors.newSingleThreadExecutor().execute(new ScanTimeoutTask());

        // Android/data目录需通过文档树访问
        if (FileOpenUtil.isScopedStorage()) {
            List<String> supportFileDirs1 = new ArrayList<>();
            List<String> supportFileDirs2 = new ArrayList<>();
            for (String supportFileDir : supportFileDirs) {
                // Any path containing "Android/data" goes to the document-tree route; the rest are
                // walked with java.io.File as usual.
                if (supportFileDir.contains("Android/data")) {
                    supportFileDirs2.add(supportFileDir);
                } else {
                    supportFileDirs1.add(supportFileDir);
                }
            }
            if (!ListUtils.isNullOrEmpty(supportFileDirs1)) {
                for (String dir : supportFileDirs1) {
                    File folder = new File(dir);
                    if (folder.exists() && folder.isDirectory()) {
                        submitTask(new DirectoryScanTask(folder));
                    }
                }
            }
            supportFileDirs = supportFileDirs2;
            // These dirs then limit, through isInScanRoots, which parts of the Android/data tree
            // are descended; an empty list lets the whole tree be walked.
            androidDataDirs = supportFileDirs;
            String sourcePath = FileHelper.rootPath + "Android/data";
            String treeUri = FileHelper.toUriPath(sourcePath);
            DocumentFileCompat rootDoc = DocumentFileCompat.fromUri(AppContextHolder.getContext(), Uri.parse(treeUri));
            // The tree walk always starts at the Android/data root, even when no Android/data dir
            // was requested.
            submitTask(new DocumentTreeScanTask(rootDoc));
        } else {
            for (String dir : supportFileDirs) {
                File folder = new File(dir);
                if (folder.exists() && folder.isDirectory()) {
                    submitTask(new DirectoryScanTask(folder));
                }
            }
        }

        // 等待所有任务完成
        try {
            // The scan ends when activity stops, not when a task count reaches zero. The consumer
            // thread waits here until the watchdog releases; an interrupt is printed and the scan
            // still finishes below.
            finishSignal.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();

        }

        // 关闭线程池
        scanPool.shutdownNow();
        scanPool = null;

        // 扫描完成通知
        postScanState(true);
    }

    // 将文档文件添加到结果列表
    public final void addDocumentFile(DocumentFileCompat doc) {
        // Any exception while converting the URI to a File or checking it is printed and the file
        // is skipped.
        try {
            FileSelectBean fileSelectBean = new FileSelectBean();
            fileSelectBean.setFile(UriUtils.uri2File(doc.getUri()));
            fileSelectBean.setSelected(false);

            // Checks run in order: stop flag, non-zero length, exclusion list, WeChat/QQ
            // restriction, result cap. The cap compares the size before adding.
            if (!stopped.get() && doc.getLength() > 0
                    && isNotExcluded(fileSelectBean.getFile().getPath())
                    && isPathAllowed(fileSelectBean.getFile().getPath())
                    && (maxCount == 0 || foundFiles.size() < maxCount)) {
                foundFiles.add(fileSelectBean);
                notifyChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将文件添加到结果列表，视频文件需时长大于0
    public final void addFile(File rootFile) {
        // Same checks as addDocumentFile, but the length comes from the File, and video files also
        // need a positive duration from MediaInfoUtils.
        try {
            FileSelectBean fileSelectBean = new FileSelectBean();
            fileSelectBean.setFile(rootFile);
            fileSelectBean.setSelected(false);

            if (!stopped.get() && rootFile.length() > 0
                    && isNotExcluded(rootFile.getPath())
                    && isPathAllowed(rootFile.getPath())
                    && (maxCount == 0 || foundFiles.size() < maxCount)) {


                if (MediaFileChecker.isVideoFile(rootFile.getAbsolutePath())) {
                    long duration = MediaInfoUtils.getVideoDuration(rootFile.getAbsolutePath());
                    new StringBuilder().append("duration:").append(duration);
                    // A video whose duration is 0 or less is dropped, for example a truncated
                    // recording.
                    if (duration > 0) {
                        foundFiles.add(fileSelectBean);
                        notifyChanged();
                    }
                } else {
                    foundFiles.add(fileSelectBean);
                    notifyChanged();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears results and the progress counter; selectedCount is left as it is.
     */
    public void reset() {
        if (foundFiles != null) {
            foundFiles.clear();
        }
        submittedCount = 0;
    }

    /**
     * 判断是否允许扫描指定路径
     * 特别处理微信和QQ等应用的专属路径
     *
     * @param path 待检查的路径
     * @return 是否允许扫描该路径
     */
    public final boolean isPathAllowed(String path) {
        // 处理微信相关路径
        if (path.contains("/com.tencent.mm")) {
            // With no resolved WeChat fragments every WeChat path is allowed. Otherwise the path
            // must contain one: with ["/MicroMsg"], ".../com.tencent.mm/MicroMsg/a.jpg" passes and
            // ".../com.tencent.mm/cache/a.jpg" does not.
            if (ListUtils.isNullOrEmpty(wechatPaths)) {
                return true;
            }
            for (String wechatPath : wechatPaths) {
                if (path.contains(wechatPath)) {
                    return true;
                }
            }
            return false;
        }

        // 处理QQ相关路径
        if (path.contains("/com.tencent.mobileqq") || path.contains("/com.tencent.tim")) {
            // QQ and TIM paths are restricted only when qqPaths is non-empty, and both apps share
            // the QQ fragments.
            if (!ListUtils.isNullOrEmpty(qqPaths)) {
                for (String qqPath : qqPaths) {
                    if (path.contains(qqPath)) {
                        return true;
                    }
                }
                return false;
            }
        }

        // 默认允许所有路径
        return true;
    }

    /**
     * 文件过滤类，用于过滤大文件
     */
    public class LargeFileFilter implements IOFileFilter {

        /**
         * Accepts only regular files larger than minFileSize while the scan is not stopped.
         */
        @Override
        public boolean accept(File file) {
            return !stopped.get() && file.isFile() && file.length() > minFileSize.get();
        }

        @Override
        public boolean accept(File dir, String name) {
            // The directory-name variant judges by the parent's path: anything under the
            // data-center dir or with "tencent" anywhere in the path is rejected.
            String path = dir.getAbsolutePath();
            return !stopped.get() && !path.toLowerCase().contains(dataCenterDir.toLowerCase())
                    && !path.toLowerCase().contains("tencent".toLowerCase());
        }
    }

    /**
     * 文件过滤类，用于过滤缩略图缓存文件
     */
    public class ThumbnailCacheFileFilter implements IOFileFilter {

        @Override
        public boolean accept(File file) {
            // Together these accept only names containing "cache", "thumb" and "gallery3d" that
            // isEnabledImage rejects, e.g. a gallery3d thumbnail cache blob with no image
            // extension.
            return file.isFile()
                    && file.getName().contains("cache")
                    && file.getName().contains("thumb")
                    && file.getName().contains("cache")
                    && (file.getName().contains("gallery3d") || isEnabledImage(file))
                    && !stopped.get()
                    && !isEnabledImage(file);
        }

        @Override
        public boolean accept(File dir, String name) {
            String path = dir.getAbsolutePath();
            return !stopped.get() && !path.toLowerCase().contains(dataCenterDir.toLowerCase()) &&
                    !path.toLowerCase().contains("tencent".toLowerCase());
        }
    }

    /**
     * Directory-only filter whose accept reads ImageScanDataDao.searchStopped, not this class's
     * stopped flag.
     */
    public static final class MyDirectoryFileFilter extends AbstractFileFilter implements Serializable {

        private static final long serialVersionUID = -991394813941491234L;

        private boolean isTrue;

        public MyDirectoryFileFilter(boolean isTrue) {
            this.isTrue = isTrue;
        }

        /**
         * 创建目录过滤器实例
         */
        public static IOFileFilter INSTANCE(boolean attemptsLeft) {
            // Builds a new filter on each call rather than returning a shared one.
            return new MyDirectoryFileFilter(attemptsLeft);
        }

        public MyDirectoryFileFilter() {
        }

        /**
         * 检查文件是否应该被接受
         *
         * @param file 待检查的文件
         * @return 是否接受该文件
         */
        @Override
        public boolean accept(File file) {
            String absolutePath = file.getAbsolutePath();
            // Accepts any directory until that other class's search is stopped.
            boolean isTarget = !ImageScanDataDao.searchStopped.get() && (file.isDirectory());
            return isTarget;
        }
    }


    /**
     * 扫描超时任务
     */
    public class ScanTimeoutTask implements Runnable {
        @Override
        public void run() {
            // Polls every 500 ms. With idleTimeout 2000 the loop ends 2000 to 2500 ms after the
            // last activity, or within 500 ms of a stop.
            while (System.currentTimeMillis() - lastActiveTime.get() < idleTimeout && !stopped.get()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt is printed and polling goes on; only idleness or the stop flag
                    // ends the loop.
                    e.printStackTrace();
                }
            }
            // This release is the only thing that unblocks finishSignal.acquire() in
            // scanDirectories. scanFinished is set before it, so ScanStartTask, which reads it
            // once the release lets it go on, always posts the scan's final state.
            scanFinished = true;
            finishSignal.release();
        }
    }

    /**
     * DocumentTree目录扫描任务
     */
    public class DocumentTreeScanTask implements Runnable {
        public DocumentFileCompat doc;

        public DocumentTreeScanTask(DocumentFileCompat doc) {
            this.doc = doc;
        }

        @Override
        public void run() {
            if (stopped.get()) return;

            // An unreadable or empty directory ends this task without affecting its siblings.
            DocumentFileCompat[] children = doc.listFiles();
            if (children == null || children.length == 0) return;

            for (DocumentFileCompat child : children) {
                if (stopped.get()) return;

                if (child.isFile()) { // 文件类型
                    // Matching files are handled inline on this pool thread, and each one
                    // refreshes lastActiveTime so a long directory does not look idle.
                    if (isMatchingFile(child)) {
                        DocumentFileTask rootFileTask = new DocumentFileTask(child);
                        lastActiveTime.set(System.currentTimeMillis());
                        rootFileTask.run();
                    }
                } else if (child.isDirectory()) { // 目录类型
                    // Converting the child's URI to a path lets the same keyword and root checks
                    // be used as for plain files.
                    String path = UriUtils.uri2File(child.getUri()).getPath();
                    // isInScanRoots tests this task's own directory, not the child, against
                    // androidDataDirs.
                    if (isAllowedPath(path) && isInScanRoots()) {
                        submitTask(new DocumentTreeScanTask(child));
                    }
                }
            }
        }

        /**
         * When the gallery setting is on, only the exclude keyword filters; otherwise paths ending
         * in "DCIM" (case-sensitive) are skipped as well.
         */
        public final boolean isAllowedPath(String path) {
            return SimplifySetConfigUtil.isScanerPicGalley() ?
                    !path.toLowerCase().contains(ImageScanDataDao.excludeKeyword.toLowerCase()) :
                    !path.endsWith("DCIM") &&
                            !path.toLowerCase().contains(ImageScanDataDao.excludeKeyword.toLowerCase());
        }

        /**
         * Needs a listed extension and a length strictly above minFileSize.
         */
        public final boolean isMatchingFile(DocumentFileCompat doc) {
            String ext = FileUtils.getFileExtension(doc.getName()).toLowerCase();
            return formatList.contains(ext) && doc.getLength() > minFileSize.get();
        }

        /**
         * Matches in both directions, so ancestors of a root are walked to reach it: root
         * ".../Android/data/com.x/files" contains ".../Android/data", and deeper paths contain the
         * root.
         */
        public final boolean isInScanRoots() {
            String docPath = UriUtils.uri2File(doc.getUri()).getPath();
            if (ListUtils.isNullOrEmpty(androidDataDirs)) return true;

            for (String rootDir : androidDataDirs) {
                if (docPath.contains(rootDir) || rootDir.contains(docPath)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 单个文档文件处理任务
     */
    public class DocumentFileTask implements Runnable {
        public DocumentFileCompat doc;

        public DocumentFileTask(DocumentFileCompat doc) {
            this.doc = doc;
        }

        @Override
        public void run() {
            // Runs synchronously in the tree-walk thread before the main-thread callback is
            // posted.
            addDocumentFile(doc);
            ThreadUtil.runOnMainThread(new DocumentTaskCallback(this));
        }

        /**
         * Lets the callback trigger the same progress post as the outer notifyChanged.
         */
        public void notifyChanged() {
            postScanState(false);
        }
    }

    /**
     * 单个文件处理任务
     */
    public class FileTask implements Runnable {
        public File file;

        public FileTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            // Same pattern as DocumentFileTask, using addFile and a FileTaskCallback.
            addFile(file);
            ThreadUtil.runOnMainThread(new FileTaskCallback(this));
        }

        public void notifyChanged() {
            postScanState(false);
        }
    }

    /**
     * 目录扫描任务
     */
    public class DirectoryScanTask implements Runnable {
        public File directory;

        public DirectoryScanTask(File directory) {
            this.directory = directory;
        }

        @Override
        public void run() {
            if (stopped.get()) return;

            // A null array, from an unreadable directory, or an empty one ends the task.
            File[] files = directory.listFiles();
            if (files == null || files.length == 0) return;

            for (File file : files) {
                if (stopped.get()) return;

                if (file.isFile()) {
                    if (isMatchingFile(file)) {
                        FileTask rootFileTask = new FileTask(file);
                        lastActiveTime.set(System.currentTimeMillis());
                        rootFileTask.run();
                    }
                } else if (file.isDirectory() && isAllowedDir(file)) {
                    // Subdirectories become new pool tasks instead of recursive calls, so depth
                    // adds tasks, not stack frames, and each submit counts toward progress.
                    submitTask(new DirectoryScanTask(file));
                }
            }
        }

        public final boolean isAllowedDir(File dir) {
            // Uses the video gallery setting; when it is off, a directory named DCIM in any letter
            // case is skipped.
            return SimplifySetConfigUtil.isScanerVideoGalley() ?
                    !dir.getAbsolutePath().toLowerCase().contains(ImageScanDataDao.excludeKeyword.toLowerCase()) :
                    !dir.getName().equalsIgnoreCase("DCIM") &&
                            !dir.getAbsolutePath().toLowerCase().contains(ImageScanDataDao.excludeKeyword.toLowerCase());
        }

        public final boolean isMatchingFile(File file) {
            // Any file whose lower-cased extension is in formatList is accepted, whatever its
            // size: "IMG.JPG" passes with formatList ["jpg"].
            String ext = FileUtils.getFileExtension(file).toLowerCase();
            if (formatList.contains(ext) && file.length() > minFileSize.get()) {
                return true;
            }
            if (formatList.contains(ext)) {
                return true;
            }
            return false;
        }
    }

    /**
     * 检查文件扩展名是否在格式列表中
     */
    public final boolean hasAllowedFormat(File file) {
        // Lower-cases the extension before the lookup, like the scan tasks do.
        String ext = FileUtils.getFileExtension(file).toLowerCase();
        return formatList.contains(ext);
    }

    public final boolean matchesFormat(boolean isCache, File file) {
        // The configured format is lower-cased, but the file extension in the last comparison is
        // not, so "a.JPG" fails against the filter "jpg".
        String filter = SimplifySetConfigUtil.getScanerPicForamt().toLowerCase();
        if (isCache) {
            if (filter.equals("全部")) {
                return true;
            }
            if (filter.equals("jpg")) {
                return true;
            }
            return false;
        }
        if (filter.equals("全部")) {
            return true;
        }
        return FileUtils.getFileExtension(file).equals(filter);
    }

    /**
     * 检查文件路径是否在排除列表中
     *
     * @param filePath 文件路径
     * @return 是否不在排除列表中
     */
    public final boolean isNotExcluded(String filePath) {
        // 检查文件路径是否包含在排除路径列表中
        for (String excludePath : excludePaths) {
            // Substring match: an exclude entry like "/cache" rejects any path containing it
            // anywhere.
            if (filePath.contains(excludePath)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 启动扫描任务
     */
    public class ScanStartTask implements Runnable {
        @Override
        public void run() {
            // scanFinished is cleared before the scan so the final check below only sees the
            // watchdog's value from this run.
            try {
                // 设置扫描状态为进行中
                scanning.set(true);
                scanFinished = false;
                // 发送扫描中状态通知
                scanLiveData.postValue(new ImageScan().setState(ImageScan.ImageScanState.SCANNING));

                // 获取所有存储路径并开始扫描
                List<String> paths = getStoragePaths(
                        application.getApplicationContext()
                );
                // Blocks until the watchdog releases finishSignal.
                scanDirectories(paths);

                new StringBuilder()
                        .append("poststop:")
                        .append(scanLiveData.toString());
                if (scanFinished) {
                    // 扫描完成状态
                    scanLiveData.postValue(new ImageScan().setState(stopped.get() ? ImageScan.ImageScanState.STOP : ImageScan.ImageScanState.END_SCAN));
                }
            } catch (Exception e) {
                // 异常时重置扫描状态
                scanning.set(false);
            }
            // 扫描完成后重置扫描状态
            scanning.set(false);
        }
    }

    /**
     * 获取扫描状态的LiveData
     *
     * @return 扫描状态LiveData
     */
    public MutableLiveData<ImageScan> getScanState() {
        return scanLiveData;
    }

    /**
     * 将扫描任务添加到队列中
     */
    public void enqueueScanTask() {
        // put on an unbounded queue does not block; the catch only covers an interrupt.
        try {
            taskQueue.put(new ScanStartTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 队列消费者任务
     */
    public class QueueConsumerTask implements Runnable {
        @Override
        public void run() {
            try {
                while (true) {
                    // Tasks run one at a time on this thread, so scans never overlap.
                    Runnable task = taskQueue.take();
                    if (task != null) {
                        task.run();
                    }
                    // After each task, all but one waiting request are dropped, oldest first:
                    // three startScan calls during a scan leave only the last to run. An exception
                    // escaping a task ends this loop and no further scans run.
                    while (taskQueue.size() > 1) {
                        taskQueue.poll();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
