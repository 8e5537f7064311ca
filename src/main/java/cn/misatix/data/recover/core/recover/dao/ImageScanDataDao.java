/*
 * Finds images on device storage and keeps the results in memory: imageInfos holds what was found,
 * and scanLiveData reports state and progress to observers. startScan queues a ScanStartTask for
 * the queue worker, which only the constructor taking an Application starts. That task resolves
 * the storage roots and calls setStoragePaths, which blocks the worker until ScanWaitTask sees the
 * scan pool idle or a stop. FolderScanTask walks directories through java.io.File, and
 * StorageScanTask walks Android/data under scoped storage through DocumentFileCompat; each
 * subdirectory becomes a new pool task and each file is checked in place. A file that passes its
 * buildFileInfo method and filters is either recorded whole or, when it is a cache-like file,
 * searched byte by byte for embedded image headers. The static searchStopped flag and the instance
 * stopped flag end all of this early; filter fields are read while tasks run, so changes made
 * during a scan apply to files checked afterwards.
 */
package cn.misatix.data.recover.core.recover.dao;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import appcontext.AppContextHolder;
import app.util.AppHolder;
import app.core.EventBus;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.misatix.data.recover.core.recover.recover.FileType;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;

import documentfile.DocumentFileCompat;
import events.ImageFoundEvent;
import filetype.FileTypeItem;
import util.FileOpenUtil;
import imageutils.FileSizeUtil;
import imageutils.FileSuffixUtil;
import ioutils.IoUtil;
import scanpath.FileTypeRegistry;
import photo.ImageLoader;
import photo.PhotoItem;
import scanbean.FileScanInfo;
import app.recover.scan.FileHelper;
import threads.ThreadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.libjpeg.Image;

/**
 * 图片扫描类，扫描结果直接保存在这个类中
 */
public class ImageScanDataDao {

    /**
     * Results of the current scan, shared by all pool threads; addFileImage, addDocumentImage and
     * both stream scans append under synchronized(this) and respect maxCount. ScanStartTask does
     * not empty it; clearImageInfos does.
     */
    public List<ImageInfo> imageInfos = new ArrayList<>();
    public static final long DEFAULT_WAIT_TIME = 2000L;
    /**
     * Roots to scan. When setScanPaths has filled it, getStoragePaths uses it as given after
     * splitAppExcludeDirs; otherwise the volumes found on the device are appended here.
     */
    public List<String> storagePaths = new ArrayList<>();
    /**
     * Paths under Android/data from the last scoped-storage scan;
     * StorageScanTask.matchesAndroidDataPath limits its descent to directories related to these.
     */
    public List<String> androidDataDirs = new ArrayList<>();

    public int  cacheCount;
    /**
     * Counts images appended to imageInfos; ScanStartTask resets it to zero at the start of each
     * scan.
     */
    public int  addedCount;

    /**
     * Shared instance built by getInstance with the Application constructor, so it runs its own
     * queue worker.
     */
    public static ImageScanDataDao instance;
    /**
     * Path substrings that make isNotInExcludeList reject a file or directory; setFileType
     * replaces this list by category.
     */
    public List<String> clearKeywords = new ArrayList<>();
    public List<String> wxExcludePaths = new ArrayList<>();
    public List<String> qqExcludePaths = new ArrayList<>();
    /**
     * Any path containing this keyword is skipped by the directory checks, the commons-io filters
     * and buildFileInfoByCache.
     */
    public static final String excludeKeyword = "数据中心";

    /**
     * Substring that a file's absolute path must contain to pass matchesPathFilter; the empty
     * default lets every path pass.
     */
    public   String pathFilter="";
    public final Application application;

    /**
     * Takes the application from AppHolder and starts no queue worker, so scan starts queued on
     * such an instance wait until startQueueWorker is called.
     */
    public ImageScanDataDao() {
        this.application = AppHolder.getApp();
    }

    /**
     * Starts the queue worker at once; each instance built this way owns one worker thread that
     * waits on taskQueue between scans.
     */
    public ImageScanDataDao(Application application) {
        this.application = application;
        startQueueWorker();
    }
    /**
     * Static, so a stop requested on any instance halts scans in all of them until the next
     * ScanStartTask clears it.
     */
    public static AtomicBoolean searchStopped = new AtomicBoolean(false);
    /**
     * Set together with searchStopped. Some loops test both flags, while addFileImage tests only
     * this one on entry.
     */
    public boolean stopped=false;


    /**
     * Creates the shared instance on the first call; later calls return it and ignore their
     * argument.
     */
    public static ImageScanDataDao getInstance(Application application) {
        if (instance == null) {
            instance = new ImageScanDataDao(application);
        }
        return instance;
    }

    /**
     * Also resets currentIndex, the count of posted directory tasks that progress reports, so the
     * next progress count starts from zero.
     */
    public void clearImageInfos() {
        if (imageInfos != null) {
            imageInfos.clear();
        }
        currentIndex = 0;
    }



    /**
     * Example: with wxExcludePaths ["/a"], "/x/com.tencent.mm/a/1.jpg" passes and
     * "/x/com.tencent.mm/b/1.jpg" fails; with the list empty both pass. Paths outside these app
     * folders always pass.
     */
    public final boolean isAppPathAllowed(String path) {
        if (path.contains("/com.tencent.mm")) {
            if(ListUtils.isNullOrEmpty(wxExcludePaths)){
                return true;
            }
            for (String s : wxExcludePaths) {
                if (path.contains(s)) {
                    return true;
                }
            }
            return false;
        }
        if (path.contains("/com.tencent.mobileqq") || path.contains("/com.tencent.tim")) {
            if(ListUtils.isNullOrEmpty(qqExcludePaths)){
                return true;
            }
            for (String s : qqExcludePaths) {
                if (path.contains(s)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Plain substring test on the absolute path, so a filter of "DCIM" also matches
     * "/x/DCIMbackup/1.jpg".
     */
    public final boolean matchesPathFilter(File file) {
        if (TextUtils.isEmpty(pathFilter)) {
            return true;
        }
        return file.getAbsolutePath().contains(pathFilter);
    }

    /**
     * Rejects a path that contains any keyword as a substring; with an empty list every path
     * passes.
     */
    public final boolean isNotInExcludeList(String path) {
        for (String s : clearKeywords) {
            if (path.contains(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cache files are treated as JPEG, so with iscahce true only the filters "全部" and "jpg" pass.
     * Otherwise the file's extension must equal formatFilter exactly, case included: the filter
     * "jpg" rejects "A.JPG".
     */
    public final boolean matchesFormat(boolean iscahce, File file) {
        if (iscahce) {
            if(formatFilter.equals("全部")){
                return true;
            }else if(formatFilter.equals("jpg")){
                return true;
            } else {
                return false;
            }
        } else if (formatFilter.equals("全部")) {
            return true;
        } else {
            String extension = FileUtils.getFileExtension(file);
            return extension.equals(formatFilter);
        }
    }

    /**
     * Cache images skip the 5 KiB floor (5*1024 = 5120 bytes) that other images need. Both kinds
     * must be strictly above sizeMin and, unless sizeMax is -1, strictly below sizeMax. Example
     * with sizeMin 0 and sizeMax -1: an IMAGE of 4000 bytes fails, while an IMAGECACHE of 4000
     * bytes passes.
     */
    public final boolean isSizeInRange(ImageInfo file) {
        long size =file.getImgSize();
        return ((file.getImageType().equals(ImageType.IMAGECACHE)||((file.getImgSize()>=5*1024))) && size > sizeMin && ((sizeMax == -1) || (size < sizeMax)));
    }

    /**
     * Accepts a last-modified time in the half-open range [timeMin, timeMax). Unless setSizeMax
     * has set hasSizeMax, every call first moves timeMax to the current time.
     */
    public final boolean isDocumentTimeInRange(DocumentFileCompat file) {
        if (!hasSizeMax) {
            timeMax = System.currentTimeMillis();
        }
        return file.getLastModified() >= timeMin && file.getLastModified() < timeMax;
    }

    /**
     * Same rule as isDocumentTimeInRange, applied to a java.io.File.
     */
    public final boolean isFileTimeInRange(File file) {
        if (!hasSizeMax) {
            timeMax = System.currentTimeMillis();
        }
        return file.lastModified() >= timeMin && file.lastModified() < timeMax;
    }




    /**
     * Runs only the TaskQueueWorker loop, so queued scan starts execute one after another.
     */
    public ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    /**
     * Directory filter for commons-io listFiles. It lets the walk enter every directory until a
     * stop is requested; after that, no further directory is entered.
     */
    public static final class MyDirectoryFileFilter extends AbstractFileFilter implements Serializable {
        private static final long serialVersionUID = -991394813941491234L;
        private boolean cache;

        public MyDirectoryFileFilter(boolean cache) {
            this.cache = cache;
        }

        /**
         * Returns a new filter on each call rather than a shared one.
         */
        public static IOFileFilter INSTANCE(boolean cache) {
            return new MyDirectoryFileFilter(cache);
        }

        @Override
        public boolean accept(File file) {
            String path = file.getAbsolutePath();
            return !searchStopped.get() && file.isDirectory();
        }

        public MyDirectoryFileFilter() {
        }
    }

    /**
     * File filter for DirectoryScanTask outside cache mode: regular files strictly larger than
     * minFileSize pass while no stop is requested.
     */
    public class SizeFilter implements IOFileFilter {
        @Override
        public boolean accept(File file) {
            return !searchStopped.get() && file.isFile() && file.length() > minFileSize.get();
        }

        @Override
        public boolean accept(File dir, String name) {
            // The name argument is not examined. Any directory whose path contains excludeKeyword
            // or "tencent", in any case, is rejected.
            String path = dir.getAbsolutePath();
            if (path == null) return false;
            return !searchStopped.get() && !path.toLowerCase().contains(excludeKeyword.toLowerCase()) && !path.toLowerCase().contains("tencent".toLowerCase());
        }
    }

    /**
     * File filter for DirectoryScanTask in cache mode. It looks at the file name, which must
     * contain both "cache" and "thumb", and at the stop flag.
     */
    public class CacheThumbFilter implements IOFileFilter {
        @Override
        public boolean accept(File file) {
            return file.isFile() && file.getName().contains("cache")
                    && file.getName().contains("thumb")
                    && file.getName().contains("cache")
                    && (file.getName().contains("gallery3d") || isImageByName(file))
                    && !searchStopped.get() && !isImageByName(file);
        }

        @Override
        public boolean accept(File dir, String name) {
            String path = dir.getAbsolutePath();
            if (path == null) return false;
            return !searchStopped.get() && !path.toLowerCase().contains(excludeKeyword.toLowerCase()) && !path.toLowerCase().contains("tencent".toLowerCase());
        }
    }

    /**
     * Observers receive START_SCAN, SCANNING, CHANGE, ADD_DATA, CLICK, CHECK and finally END_SCAN
     * or STOP through this LiveData.
     */
    public MutableLiveData<ImageScan> getScanStateLiveData() {
       return scanLiveData;
    }

    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    /**
     * Used for its context, which the header scans pass to the scanner when registering and
     * decoding embedded images.
     */
    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * Matches filesystem type names by substring after lowercasing. So "vfat" and "exfat" pass
     * through "fat" and "ext4" passes through "ext", while "tmpfs" matches nothing and fails.
     */
    public final boolean isStorageFileSystem(String type) {
        String lower = type.toLowerCase(Locale.ROOT);
        return lower.contains("fat") || lower.contains("ext") || lower.contains("ntfs") ||
                lower.contains("btrfs") || lower.contains("yaffs") || lower.contains("fuseblk") ||
                lower.contains("usbfs") || lower.contains("iso9660") || lower.contains("f2fs") ||
                lower.contains("hfs");
    }

    /**
     * LiveData.setValue must run on the main thread, so this must be called there. The scan itself
     * runs on the queue worker once ScanStartTask is taken.
     */
    public void startScan() {
        scanLiveData.setValue(new ImageScan().setState(ImageScan.ImageScanState.START_SCAN));
        enqueueScanStart();
    }
    /**
     * Non-final progress report; it is dropped once the scan has been marked finished.
     */
    public final void notifyProgress() {
        dispatchProgress(false);
    }

    /**
     * Reports currentIndex, which counts directory tasks posted, not images found. It modifies and
     * reposts the ImageScan that the LiveData currently holds instead of creating one, so CHANGE
     * overwrites whatever state that object carried.
     */
    public final synchronized void dispatchProgress(boolean isEnd) {
        // Progress is not reported once a stop has been requested, nor after the scan's end: a
        // late report would replace the END_SCAN still waiting for the main thread.
        if (searchStopped.get() || scanFinished && !isEnd) return;
        int state = currentIndex;
        ImageScan tempScan=scanLiveData.getValue();
        scanLiveData.postValue(tempScan.setState(ImageScan.ImageScanState.CHANGE).setProgress(state));
    }

    /**
     * Posts ADD_DATA on the current ImageScan unless a stop was requested.
     */
    public final void notifyDataAdded() {
        if(!searchStopped.get()){
            ImageScan tempScan=scanLiveData.getValue();
            scanLiveData.postValue(tempScan.setState(ImageScan.ImageScanState.ADD_DATA));
        }

    }

    /**
     * Only sets the flags. Running tasks notice them between files, the wait task then ends early,
     * and ScanStartTask posts STOP.
     */
    public void stopScan() {
        setStopped();
    }

    /**
     * Keeps selectedCount in step with the item's flag; the count is clamped at zero so an extra
     * deselect cannot make it negative.
     */
    public void setImageSelected(boolean selected, ImageInfo info) {
        info.setSelect(selected);
        if (selected) {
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
     * 设置搜索文件类型
     **/
    public void setFileType(int fileType) {
        // Values 0 to 5 each load a keyword list from FileTypeRegistry under the "img" group. Any
        // other value is stored in fileType but leaves clearKeywords unchanged.
        this.fileType = fileType;
        switch (fileType) {
            case 0:
                clearKeywords = FileTypeRegistry.getKeywords("img","clear_all");
                break;
            case 1:
                clearKeywords = FileTypeRegistry.getKeywords("img","clear_qq");
                break;
            case 2:
                clearKeywords = FileTypeRegistry.getKeywords("img","clear_wx");
                break;
            case 3:
                clearKeywords = FileTypeRegistry.getKeywords("img","clear_dd");
                break;
            case 4:
                clearKeywords = FileTypeRegistry.getKeywords("img","clear_other");
                break;
            case 5:
                clearKeywords = FileTypeRegistry.getKeywords("img","clear_system_app");
                break;
        }
    }
    public void setPathFilter(String pathFilter) {
        this.pathFilter=pathFilter;
    }

    /**
     * Read by SizeFilter, which needs files strictly longer than this, and by the add methods,
     * which drop files strictly shorter.
     */
    public void setMinFileSize(long minFileSize) {
      this.minFileSize.set(minFileSize);
    }
    /**
     * "全部" accepts every format in matchesFormat; any other value is compared with the file's
     * extension.
     */
    public void setFormatFilter(String formatFilter) {
        this.formatFilter=formatFilter;
    }



    public void setScanFinished(boolean scanFinish) {
        this.scanFinished = scanFinish;
    }

    /**
     * 0 means no cap; otherwise images stop being added once imageInfos holds maxCount entries.
     */
    public void setMaxCount(int maxCount) {
       this. maxCount=maxCount;
    }

    /**
     * Besides the upper size bound, this sets hasSizeMax, which also stops the time checks from
     * moving timeMax to the current time.
     */
    public void setSizeMax(long sizemax) {

        this.sizeMax=sizemax;
        this.hasSizeMax=true;
    }

    public void setSizeMin(long sizemin) {

        this.sizeMin=sizemin;
    }

    /**
     * Copies the list, so later changes to the caller's list do not affect the scan; a non-empty
     * list makes getStoragePaths skip device discovery.
     */
    public void setScanPaths(List<String> listPath) {
        this.storagePaths=new ArrayList<String>();
        this.storagePaths.addAll(listPath);
    }

    public void setTimeMax(long timemax) {
      this.timeMax=timemax;
    }

    public void setTimeMin(long timemin) {
       this.timeMin=timemin;
    }


    /**
     * Body of one scan, run on the queue worker thread. It blocks inside setStoragePaths until the
     * pool goes idle and only then reports the end.
     */
    public class ScanStartTask implements Runnable {
        @Override
        public void run() {
            try {
                // scanning stays true for the whole blocking scan so isScanning reflects it; both
                // exit paths clear it.
                scanning.set(true);
                scanLiveData.postValue(new ImageScan().setState(ImageScan.ImageScanState.SCANNING));
                cacheCount = 0;
                addedCount = 0;
                bytesCount=0;
                // Both stop flags are cleared before any task is posted, because postTask and
                // every scan task return early while they are set; so is the end of a scan queued
                // before this one, which would hold back this one's progress.
                searchStopped.set(false);
                stopped=false;
                scanFinished=false;
                // Either the paths given by setScanPaths, after rewriting, or the volumes found on
                // the device.
                List<String> paths = getStoragePaths(application.getApplicationContext());
                setStoragePaths(paths);

                // The end state comes from the stop flags: a scan cut short by stopScan reports
                // STOP, and one that ran until idle reports END_SCAN.
                scanLiveData.postValue(new ImageScan().setState(searchStopped.get()||stopped ? ImageScan.ImageScanState.STOP :ImageScan.ImageScanState.END_SCAN));
            } catch (Exception e) {
                scanning.set(false);
            }
            scanning.set(false);
        }
    }

    /**
     * taskQueue is unbounded, so put does not block; a start queued while a scan runs waits for
     * the worker.
     */
    public void enqueueScanStart() {
        try {
            taskQueue.put(new ScanStartTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending scan starts. After each run, the worker leaves at most one entry waiting.
     */
    public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    public class TaskQueueWorker implements Runnable {
        @Override
        public void run() {
            try {
                while (true) {
                    // take blocks the worker thread while the queue is empty.
                    Runnable takeRunnable = taskQueue.take();
                    if (takeRunnable != null) {
                        takeRunnable.run();
                    }
                    // Discards older pending starts so that only the most recent one runs next.
                    // Example: three starts queued during a scan leave only the third, because
                    // poll removes from the head, where the oldest sits.
                    while (taskQueue.size() > 1) {
                        taskQueue.poll();
                    }
                }
            } catch (Exception e) {
                // An interrupt during take lands here and ends the worker loop; nothing here
                // restarts it.
                e.printStackTrace();
            }
        }
    }


    /**
     * Each call submits another worker loop to singleExecutor. Because that executor is
     * single-threaded, a second loop would start only after the first ends.
     */
    public final void startQueueWorker() {
        singleExecutor.execute(new ImageScanDataDao.TaskQueueWorker());
    }


    /**
     * Created per scan by setStoragePaths and set to null when the scan ends; postTask ignores
     * work while it is null or shut down.
     */
    public ExecutorService scanPool = null;
    public AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * The image kinds that isImageByName and the buildFileInfo checks accept: JPEG on and PNG off
     * by default.
     */
    public AtomicBoolean scanJpg = new AtomicBoolean(true);
    public AtomicBoolean scanPng = new AtomicBoolean(false);
    /**
     * Lower length limit. SizeFilter needs strictly more, the add methods reject strictly less,
     * and scanJpegInFile compares each embedded size against it.
     */
    public AtomicLong minFileSize = new AtomicLong(0);
    public MutableLiveData<ImageScan> scanLiveData = new MutableLiveData<ImageScan>();
    /**
     * Counts files handled by addFileImage and embedded JPEGs handled by scanJpegInFile, to space
     * out extra progress reports.
     */
    public AtomicInteger scanCounter = new AtomicInteger(0);
    /**
     * Released once by ScanWaitTask to unblock setStoragePaths; each scan replaces it with a fresh
     * semaphore holding zero permits.
     */
    public Semaphore finishSemaphore = new Semaphore(0);
    /**
     * Time of the latest task post, task end or file handled; ScanWaitTask ends the scan after
     * waitTimeout ms without a change.
     */
    public AtomicLong lastActiveTime = new AtomicLong(0);
    public AtomicLong lastCheckTime = new AtomicLong(0);
    /**
     * Tasks submitted and not yet finished; ScanWaitTask keeps waiting while this is above zero.
     */
    private final AtomicInteger runningTasks = new AtomicInteger(0);
    public AtomicInteger selectedCount = new AtomicInteger(0);
    /**
     * Incremented for each task posted to the pool and reported as the progress value.
     */
    public int currentIndex = 0;
    public long waitTimeout = DEFAULT_WAIT_TIME;
    public long timeMin=0;
    public long timeMax=System.currentTimeMillis();
    public boolean  hasSizeMax=false;
    /**
     * Volatile because ScanWaitTask sets it on its own thread while pool threads read it in
     * dispatchProgress.
     */
    public volatile boolean scanFinished=false;
    public long sizeMin=0;
    /**
     * -1 means there is no upper size bound.
     */
    public long sizeMax=-1;
    public int  fileType=0;

    public int  maxCount=0;

    public String  formatFilter="全部";
    public long bytesCount = 0L;

    /**
     * searchStopped is static, so this stops scans on every instance; ScanStartTask clears both
     * flags when the next scan starts.
     */
    public void setStopped() {
        searchStopped.getAndSet(true);
        stopped=true;
    }

    /**
     * Every directory task goes through here, which keeps lastActiveTime and runningTasks accurate
     * for ScanWaitTask. The count is raised before execute, so the wait task cannot see zero
     * between submission and start.
     */
    public final void postTask(Runnable runnable) {
        if (searchStopped.get()) return;
        lastActiveTime.set(System.currentTimeMillis());
        ExecutorService pool = scanPool;
        if (pool != null && !pool.isShutdown()) {
            currentIndex++;
            runningTasks.incrementAndGet();
            try {
                pool.execute(() -> {
                    try {
                        // The finally block records activity and lowers the count even if the task
                        // throws, so a failing task cannot keep the scan waiting forever.
                        runnable.run();
                    } finally {
                        lastActiveTime.set(System.currentTimeMillis());
                        runningTasks.decrementAndGet();
                    }
                });
            } catch (RuntimeException e) {
                // A task the pool refused (shut down meanwhile) never runs, so it is not counted.
                runningTasks.decrementAndGet();
                throw e;
            }
        }
    }

    /**
     * Runs on its own thread for each scan, polling the activity stamps that postTask and the
     * folder tasks update.
     */
    public class ScanWaitTask implements Runnable {
        @Override
        public void run() {
            // Completion is inferred from inactivity. The scan ends once no posted task is still
            // running and no task has been posted or finished for waitTimeout ms (2000 by
            // default), checked every 500 ms, or at once when stopped.
            while ((System.currentTimeMillis() - lastActiveTime.get()) < waitTimeout || runningTasks.get() > 0) {
                if(searchStopped.get()) break;
                try {
                    // An interrupt is printed and the loop keeps polling.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Releasing the permit unblocks setStoragePaths on the queue worker thread; the scan
            // is marked finished first, so the END_SCAN it then posts finds isScanFinished().
            scanFinished=true;
            finishSemaphore.release();
        }
    }

    public void selectAll() {
        setAllSelected(true);
    }

    /**
     * selectedCount is set to the number of list slots visited, null entries included; for
     * example, 10 slots give 10. Both branches post CHECK with currentIndex as progress.
     */
    public final void setAllSelected(boolean selected) {

        if (selected) {
            int i;
            for (i = 0; i < imageInfos.size(); i++) {
                if (imageInfos.get(i) != null)
                    imageInfos.get(i).setSelect(true);
            }
            selectedCount.set((i));
            scanLiveData.postValue(new ImageScan().setState(ImageScan.ImageScanState.CHECK).setProgress(currentIndex));
        } else {
            int i;
            for (i = 0; i < imageInfos.size(); i++) {
                if (imageInfos.get(i) != null)
                    imageInfos.get(i).setSelect(false);
            }
            selectedCount.set(0);
            scanLiveData.postValue(new ImageScan().setState(ImageScan.ImageScanState.CHECK).setProgress(currentIndex));
        }
    }

    public void deselectAll() {
        setAllSelected(false);
    }

    public int getSelectedCount() {
        return selectedCount.get();
    }

    /**
     * User-supplied paths bypass discovery but are first rewritten by splitAppExcludeDirs.
     * Discovery calls StorageManager.getVolumePaths by reflection; if that fails or yields
     * nothing, the primary external storage directory is used.
     */
    public List<String> getStoragePaths(Context context) {
        if (!ListUtils.isNullOrEmpty(storagePaths)) {
            splitAppExcludeDirs();
            return storagePaths;
        }
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            Object object = getVolumePaths.invoke(sm);
            String[] paths = (String[]) object;
            if (paths != null && paths.length > 0) {
                storagePaths.addAll(Arrays.asList(paths));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (storagePaths.size()==0&&Environment.getExternalStorageDirectory()!=null) {
            storagePaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return storagePaths;
    }

    /**
     * Checks the path ending first, then falls back to the suffix that FileSuffixUtil reports.
     * Example with the defaults (JPEG on, PNG off): "a.jpeg" passes on its name, and "a.png"
     * passes only if FileSuffixUtil reports JPEG.
     */
    public final boolean isImageByName(File file) {
        String fullPath = file.getAbsolutePath();
        String fullPathLow = fullPath == null ? "" : fullPath.toLowerCase();
        boolean accept = false;
        if (scanJpg.get() && (fullPathLow.endsWith(".jpg") || fullPathLow.endsWith(".jpeg"))) {
            accept = true;
        }
        if (scanPng.get() && !accept) {
            if (fullPathLow.endsWith(".png")) {
                accept = true;
            }
        }
        if (accept) return accept;
        accept = false;
        ImageSuffix suffix = FileSuffixUtil.getSuffix(fullPath);
        if (scanJpg.get()) {
            if (suffix == ImageSuffix.JPEG) {
                accept = true;
            }
        }
        if (scanPng.get()) {
            if (suffix == ImageSuffix.PNG) {
                accept = true;
            }
        }
        return accept;
    }

    /**
     * Used by DirectoryScanTask. In cache mode, a file counts as a cached JPEG when its path
     * mentions thumb, cache or gallery3d and its name does not already look like an image. Other
     * cache-mode files stay unaccepted, with no suffix set.
     */
    public final FileScanInfo buildFileInfoByCache(File file, boolean isCache) {
        FileScanInfo fileInfo = new FileScanInfo();
        boolean accepted = false;
        String fullPath = file.getAbsolutePath();
        String fullPathLow = fullPath == null ? "" : fullPath.toLowerCase();
        if (fullPathLow.contains(excludeKeyword)) {
            fileInfo.setSuffix(ImageSuffix.UNKNOWN);
            fileInfo.setAccepted(false);
            return fileInfo;
        }
        if (isCache) {
            if (fullPathLow.contains("thumb") ||
                    fullPathLow.contains("cache") ||
                    fullPathLow.contains("gallery3d")) {
                if (isImageByName(file)) {
                    //pass
                } else {
                    fileInfo.setSuffix(ImageSuffix.JPEG);
                    if (scanJpg.get()) {
                        accepted = true;
                    }
                }
            }
        } else {
            // Outside cache mode, GIF and WebP files are labelled but never accepted; only JPEG
            // and PNG can pass, each gated by its scan flag.
            if (fullPathLow.endsWith(".jpg") || fullPathLow.endsWith(".jpeg")) {
                fileInfo.setSuffix(ImageSuffix.JPEG);
                if (scanJpg.get()) {
                    accepted = true;
                }
            } else if (fullPathLow.endsWith(".png")) {
                fileInfo.setSuffix(ImageSuffix.PNG);
                if (scanPng.get()) {
                    accepted = true;
                }
            } else if (fullPathLow.endsWith(".gif")) {
                fileInfo.setSuffix(ImageSuffix.GIF);
            } else if (fullPathLow.endsWith(".webp")) {
                fileInfo.setSuffix(ImageSuffix.WEBP);
            } else {
                // No known extension, so acceptance rests on the suffix that FileSuffixUtil
                // reports for the path.
                ImageSuffix suffix = FileSuffixUtil.getSuffix(fullPath);
                if (suffix == ImageSuffix.JPEG && scanJpg.get()) {
                    accepted = true;
                }
                if (suffix == ImageSuffix.PNG && scanPng.get()) {
                    accepted = true;
                }
                fileInfo.setSuffix(suffix);
            }
        }
        fileInfo.setAccepted(accepted);
        return fileInfo;
    }

    /**
     * Used by StorageScanTask for files reached through the document tree. Returns null for a
     * document that no longer exists, so callers must check for null before reading the result.
     */
    public final FileScanInfo buildDocumentInfoByFile(DocumentFileCompat file) {
        FileScanInfo fileInfo = new FileScanInfo();
        if (!file.exists()) return null;
        // The URI is mapped to a java.io.File path so that the same extension and path filters
        // used for plain files can be applied.
        File toFile = UriUtils.uri2File(file.getUri());
        String fullPath = toFile.getPath();
        String suffix = FileUtils.getFileExtension(fullPath == null ? "" : fullPath.toLowerCase());
        String fullPathLow = file.getName();
        boolean accepted = true;
        // "hwbk" is handled as JPEG, like jpg and jpeg. Each named case marks the file as a whole
        // image rather than a cache file.
        switch (suffix) {
            case "hwbk":
            case "jpg":
            case "jpeg":
                fileInfo.setSuffix(ImageSuffix.JPEG).setCache(false);
                break;
            case "png":
                fileInfo.setSuffix(ImageSuffix.PNG).setCache(false);
                break;
            case "gif":
                fileInfo.setSuffix(ImageSuffix.GIF).setCache(false);
                break;
            case "webp":
                fileInfo.setSuffix(ImageSuffix.WEBP).setCache(false);
                break;
            case "heic":
                fileInfo.setSuffix(ImageSuffix.HEIC).setCache(false);
                break;
            default:
                // The ".0" test uses the mapped file path, while the ".1" test uses the document's
                // name. Either one makes the file a cache file, to be searched for embedded JPEGs.
                if (toFile.getPath().toLowerCase().endsWith(".0") || fullPathLow.toLowerCase().endsWith(".1")) {
                    fileInfo.setSuffix(ImageSuffix.JPEG).setCache(true);
                } else {
                    ImageSuffix imageSuffix = FileSuffixUtil.getSuffix(fullPath);
                    boolean accept = false;
                    if (scanJpg.get()) {
                        if (imageSuffix == ImageSuffix.JPEG) {
                            accept = true;
                        }
                    }
                    if (scanPng.get()) {
                        if (imageSuffix == ImageSuffix.PNG) {
                            accept = true;
                        }
                    }
                    fileInfo.setSuffix(imageSuffix);
                }
        }
        // Acceptance is decided only by these filters, not by the suffix found above. With
        // formatFilter "全部" and empty keyword and path filters, a file outside the app folders
        // passes whenever its modified time is in range.
        accepted = accepted && matchesFormat(fileInfo.isCache(), new File(fullPath))&& isDocumentTimeInRange(file) && isNotInExcludeList(new File(fullPath).getPath())
                &&matchesPathFilter(new File(fullPath))&&isAppPathAllowed(new File(fullPath).getPath());
        fileInfo.setAccepted(accepted);
        return fileInfo;
    }

    /**
     * Counterpart of buildDocumentInfoByFile for java.io.File, used by FolderScanTask. It also
     * treats names ending in ".thumbnail" as cache files, and it tests name endings on the file
     * name only.
     */
    public final FileScanInfo buildFileInfoByName(File file) {
        FileScanInfo fileInfo = new FileScanInfo();
        boolean accepted;
        String fullPath = file.getAbsolutePath();
        String suffix = FileUtils.getFileExtension(fullPath == null ? "" : fullPath.toLowerCase());
        String fullPathLow = file.getName();
        accepted=true;
        switch (suffix) {
            case "hwbk":
            case "jpg":
            case "jpeg":
                fileInfo.setSuffix(ImageSuffix.JPEG).setCache(false);
                break;
            case "png":
                fileInfo.setSuffix(ImageSuffix.PNG).setCache(false);
                break;
            case "gif":
                fileInfo.setSuffix(ImageSuffix.GIF).setCache(false);
                break;
            case "webp":
                fileInfo.setSuffix(ImageSuffix.WEBP).setCache(false);
                break;
            case "heic":
                fileInfo.setSuffix(ImageSuffix.HEIC).setCache(false);
                break;
            default:
                if (fullPathLow.toLowerCase().endsWith(".0") || fullPathLow.toLowerCase().endsWith(".1")|| fullPathLow.toLowerCase().endsWith(".thumbnail")) {
                    fileInfo.setSuffix(ImageSuffix.JPEG).setCache(true);
                } else {
                    ImageSuffix imageSuffix = FileSuffixUtil.getSuffix(fullPath);
                    boolean accept = false;
                    if (scanJpg.get()) {
                        if (imageSuffix == ImageSuffix.JPEG) {
                            accept = true;
                        }
                    }
                    if (scanPng.get()) {
                        if (imageSuffix == ImageSuffix.PNG) {
                            accept = true;
                        }
                    }
                    fileInfo.setSuffix(imageSuffix);
                }
        }
        // Same filter chain as for documents; the time check uses File.lastModified.
        accepted = accepted && matchesFormat(fileInfo.isCache(), file)&& isFileTimeInRange(file) && isNotInExcludeList(file.getPath())
                &&matchesPathFilter(file)&&isAppPathAllowed(file.getPath());
        fileInfo.setAccepted(accepted);
        return fileInfo;
    }

    public final void splitAppExcludeDirs() {
        List<String> filterList = new ArrayList<>();
        List<String> removeList = new ArrayList<>();
        for (String path : storagePaths) {
            if (path.contains("com.tencent.mm") && path.contains("/*/")) {
                int index = path.indexOf("/*/") + 2;
                String excludePath = path.substring(index);
                wxExcludePaths.add(excludePath);
                removeList.add(path);
            }
            if (path.contains("com.tencent.mobileqq") && path.contains("/*/")) {
                int index = path.indexOf("/*/") + 2;
                String excludePath = path.substring(index);
                qqExcludePaths.add(excludePath);
                filterList.add(path);
            }
        }
        // One replacement root is appended however many wildcard roots were removed.
        if (!ListUtils.isNullOrEmpty(removeList)) {
            storagePaths.removeAll(removeList);
            storagePaths.add(Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm");
        }

        if (!ListUtils.isNullOrEmpty(filterList)) {
            storagePaths.removeAll(filterList);
            storagePaths.add(Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq");
        }
    }

    /**
     * Runs one whole scan and blocks the calling thread until it ends. The pool has at most five
     * threads: eight cores give five, four cores give four.
     */
    public final void setStoragePaths(List<String> paths) {
        finishSemaphore = new Semaphore(0);
        int coreCount = Runtime.getRuntime().availableProcessors();
        scanPool = Executors.newFixedThreadPool(coreCount > 5 ? 5 : coreCount);
        ((ThreadPoolExecutor) scanPool).setKeepAliveTime(2, TimeUnit.SECONDS);
        // The start time is set before the idle check starts, so it never ends a fresh scan at once
        // on the last activity of an earlier one.
        lastActiveTime.set(System.currentTimeMillis());
        // A new single-thread executor is created for each scan's wait task; the scan cannot end
        // before that task releases finishSemaphore.
        Executors.newSingleThreadExecutor().execute(new ScanWaitTask());
        // Under scoped storage, paths containing "Android/data" are walked through the document
        // tree and all other paths as plain folders.
        if (FileOpenUtil.isScopedStorage()) {
            List<String> notAndroidPathList = new ArrayList<>();
            List<String> androidPathList = new ArrayList<>();
            for (String path : paths) {
                if (path.contains("Android/data")) {
                    androidPathList.add(path);
                } else {
                    notAndroidPathList.add(path);
                }
            }
            if (!ListUtils.isNullOrEmpty(notAndroidPathList)) {
                for (String path : notAndroidPathList) {
                    File docPath = new File(path);
                    if (docPath.exists() && docPath.isDirectory()) {
                        FolderScanTask folderScanTask = new FolderScanTask(docPath);
                        postTask(folderScanTask);
                    }
                }
            }
            androidDataDirs = androidPathList;
            // The document walk always starts at the Android/data root built from
            // FileHelper.rootPath; androidDataDirs then narrows which subdirectories it enters.
            DocumentFileCompat documentPath = DocumentFileCompat.fromUri(AppContextHolder.getContext(),
                    Uri.parse(FileHelper.toUriPath(FileHelper.rootPath + "Android/data")));
            // The document walk runs when any Android/data path was given, or when exactly one
            // path was given at all, even if that path is not under Android/data.
            if (androidPathList.size() > 0) {
                StorageScanTask scanTask = new StorageScanTask(documentPath);
                postTask(scanTask);
            } else if (paths.size() == 1) {
                StorageScanTask scanTask = new StorageScanTask(documentPath);
                postTask(scanTask);
            }

        } else {
            for (String path : paths) {
                File docPath = new File(path);
                if (docPath.exists() && docPath.isDirectory()) {
                    FolderScanTask folderScanTask = new FolderScanTask(docPath);
                    postTask(folderScanTask);
                }
            }
        }
        // Blocks until ScanWaitTask reports idle or a stop; an interrupt here is printed and the
        // scan is wound down at once.
        try {
            finishSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // After shutdown, tasks still running finish their files, but their postTask calls are
        // ignored, so no new directories start.
        scanPool.shutdown();
        scanPool = null;
        // The final report passes isEnd true, so it is sent even though scanFinished is already
        // set, unless a stop was requested.
        dispatchProgress(true);
    }


    /**
     * Walks one directory of the document tree. Files are handled inline on the pool thread, and
     * each qualifying subdirectory becomes a new pool task through postTask.
     */
    public class StorageScanTask implements Runnable {
        public DocumentFileCompat file;

        public StorageScanTask(DocumentFileCompat file) {
            this.file = file;
        }

        /**
         * Directories whose path contains excludeKeyword are always skipped. Unless
         * SimplifySetConfigUtil.isScanerPicGalley() returns true, any directory named DCIM, in any
         * case, is skipped too.
         */
        public final boolean isAllowedDir(File childFile) {
            if (SimplifySetConfigUtil.isScanerPicGalley()) {
                return !childFile.getAbsolutePath().toLowerCase().contains(excludeKeyword.toLowerCase());
            } else {
                return !(childFile.getName().equalsIgnoreCase("DCIM") || childFile.getAbsolutePath().toLowerCase().contains(excludeKeyword.toLowerCase()));
            }
        }

        public final boolean isAcceptable(File childFile) {
            return true;
        }

        /**
         * Tests the directory this task was built for, so within one run it gives the same answer
         * for every child. A match in either direction counts, which lets both ancestors and
         * descendants of a listed Android/data path through; an empty list lets everything
         * through.
         */
        public final boolean matchesAndroidDataPath() {
            File toFile = UriUtils.uri2File(file.getUri());
            String toFilePath = toFile.getPath();
            if (ListUtils.isNullOrEmpty(androidDataDirs)) {
                return true;
            }
            for (String s : androidDataDirs) {
                if (toFilePath.contains(s) || s.contains(toFilePath)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void run() {
            if (searchStopped.get()) return;
            // If listFiles yields null or nothing, the task ends without work.
            DocumentFileCompat[] children = file.listFiles();
            if (children == null || children.length == 0) return;
            for (DocumentFileCompat childFile : children){
                if (searchStopped.get() ||stopped) return;
                if (childFile.isFile()) {
                    FileScanInfo fileInfo = buildDocumentInfoByFile(childFile);
                    if (fileInfo != null && fileInfo.isAccepted()) {
                        ImageScanDataDao.CacheImageTask cacheImageTask = new ImageScanDataDao.CacheImageTask(childFile, fileInfo);
                        // Activity is stamped before each image, so a directory with many files
                        // keeps ScanWaitTask from declaring the scan idle.
                        lastActiveTime.set(System.currentTimeMillis());
                        cacheImageTask.run();
                    }
                } else if (childFile.isDirectory()
                        && isNotInExcludeList(FileHelper.toFilePath(childFile.getUri().toString()))
                        && isAllowedDir(new File(FileHelper.toFilePath(childFile.getUri().toString())))
                        && matchesAndroidDataPath()) {
                    ImageScanDataDao.StorageScanTask task = new ImageScanDataDao.StorageScanTask(childFile);
                    postTask(task);
                }
            }
        }
    }

    /**
     * Walks one java.io.File directory: files are checked and added inline, and subdirectories are
     * posted as new tasks.
     */
    public class FolderScanTask implements Runnable {
        public File dir;

        public FolderScanTask(File dir) {
            this.dir = dir;
        }

        /**
         * Used on subdirectories, with the same excludeKeyword and DCIM rules as
         * StorageScanTask.isAllowedDir.
         */
        public final boolean isAllowedFile(File childFile) {
            if (SimplifySetConfigUtil.isScanerPicGalley()) {
                return !childFile.getAbsolutePath().toLowerCase().contains(excludeKeyword.toLowerCase());
            } else {
                return !(childFile.getName().equalsIgnoreCase("DCIM") || childFile.getAbsolutePath().toLowerCase().contains(excludeKeyword.toLowerCase()));
            }
        }

        public final boolean isAcceptable(File childFile) {
            return true;
        }

        @Override
        public void run() {
            if (searchStopped.get()||stopped) return;
            // File.listFiles returns null for an unreadable directory or on an I/O error; such a
            // directory is skipped.
            File[] files = dir.listFiles();

            if (files == null || files.length == 0) return;
            for (File childFile : files) {

                if (searchStopped.get() ||stopped){
                    return;
                }
                if (childFile.isFile()) {
                    if (isAcceptable(childFile)) {
                        FileScanInfo fileInfo = buildFileInfoByName(childFile);
                        if (fileInfo.isAccepted()) {
                            ImageScanDataDao.ImageFileTask imageFileTask = new ImageScanDataDao.ImageFileTask(childFile, fileInfo);
                            lastActiveTime.set(System.currentTimeMillis());
                            // Run directly rather than posted, so each file is processed on this
                            // pool thread before the next child is looked at.
                            imageFileTask.run();
                        }
                    }
                } else if (childFile.isDirectory() && isAllowedFile(childFile)) {
                    ImageScanDataDao.FolderScanTask task = new ImageScanDataDao.FolderScanTask(childFile);
                    postTask(task);
                }
            }
        }
    }


    public boolean isScanning() {
        return scanning.get();
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    /**
     * Cache documents are handed to scanDocumentStream. Others become one ImageInfo only when they
     * meet minFileSize, get positive dimensions from FileSuffixUtil, pass isSizeInRange and fit
     * under maxCount.
     */
    public final void addDocumentImage(DocumentFileCompat file, boolean isCache, FileScanInfo fileInfo) {
        if(stopped||searchStopped.get()){
            return ;
        }

        File toFile = UriUtils.uri2File(file.getUri());
        String filePath = toFile.getPath();

        if (!file.exists()) return ;
        if (isCache) {
            scanDocumentStream(file);
        } else {
            if (file.getLength() < minFileSize.get()) {
                return ;
            }
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setCache(0);
            imageInfo.setImgPath(filePath);
            imageInfo.setItemType(1);
            imageInfo.setCreateTime(FileUtils.getFileLastModified(filePath));
            imageInfo.setImageType(ImageType.IMAGE);
            imageInfo.setImgSize(file.getLength());
            imageInfo.setImgSizeStr(FileSizeUtil.formatSize(file.getLength()));
            imageInfo.setImageSuffix(fileInfo.getSuffix());
            int[] WH = FileSuffixUtil.getImageSize(file);
            imageInfo.setImgWidth(WH[0]);
            imageInfo.setImgHeight(WH[1]);
            if (imageInfo.getImgWidth() > 0 && imageInfo.getImgHeight() > 0) {
                try{
                    if (!searchStopped.get()) {
                        if (isSizeInRange(imageInfo)) {
                            synchronized (this) {
                                // The size check and the add share one lock with the other adding
                                // blocks, so two threads cannot both pass the check for the last
                                // free slot. notifyProgress is synchronized on this too and
                                // re-enters the lock already held.
                                if(maxCount==0||imageInfos.size()<maxCount){
                                    imageInfos.add(imageInfo);
                                    addedCount++;
                                    notifyProgress();
                                }
                            }

                        }
                    } else {
                        return ;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plain-file counterpart of addDocumentImage. On entry only the instance stopped flag is
     * tested, and searchStopped is checked again before adding. A cache file goes to scanRawFile.
     */
    public final void addFileImage(File file, boolean isCache, FileScanInfo fileInfo) {
        if (stopped){
            return ;
        }

        String filePath = file.getAbsolutePath();
        if (!file.exists()) return ;
        if (isCache) {
            scanRawFile(file);
        } else {
            if (file.length() < minFileSize.get()) {
                return;
            }
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setCache(0);
            imageInfo.setImgPath(filePath);
            imageInfo.setItemType(1);
            imageInfo.setCreateTime(FileUtils.getFileLastModified(file.getAbsoluteFile()));
            imageInfo.setImageType(ImageType.IMAGE);
            imageInfo.setImgSize(file.length());
            imageInfo.setImgSizeStr(FileSizeUtil.formatSize(file.length()));
            imageInfo.setImageSuffix(fileInfo.getSuffix());
            // Dimensions are read from the path; zero or less in either one means the file is not
            // kept.
            int[] WH = FileSuffixUtil.getImageSize(imageInfo.getImgPath());
            imageInfo.setImgWidth(WH[0]);
            imageInfo.setImgHeight(WH[1]);
            if (imageInfo.getImgWidth() > 0 && imageInfo.getImgHeight() > 0) {
                try{
                    if (!searchStopped.get()) {
                        if (isSizeInRange(imageInfo)) {
                            // The first image larger than largeFileSize is posted as an event instead of being added
                            if (!maxSizeReached && imageInfo.getImgSize() > largeFileSize) {
                                maxSizeReached = true;
                                EventBus.getInstance().post(new ImageFoundEvent(imageInfo));
                            } else {
                                synchronized (this) {
                                    if(maxCount==0||imageInfos.size()<maxCount){
                                        imageInfos.add(imageInfo);
                                        addedCount++;
                                        notifyProgress();
                                    }
                                }
                            }
                        }
                    }
                    // Counts every file with positive dimensions, kept or not, and sends an extra
                    // progress report on each 30th, such as the 30th and 60th.
                    if (scanCounter.incrementAndGet() % 30 == 0) {
                        notifyProgress();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set by the first image above largeFileSize; no method in this class sets it back to false.
     */
    public boolean maxSizeReached = false;
    /**
     * 200 * 1024 = 204800 bytes; only images strictly larger qualify for the event.
     */
    public long largeFileSize = 200 * 1024; // 200KB threshold

    /**
     * Pool-side wrapper that adds one plain file and then schedules a progress report on the main
     * thread.
     */
    public class ImageFileTask implements Runnable{
        public File file;
        public FileScanInfo info;

        public ImageFileTask(File file,FileScanInfo info) {
            this.file=file;
            this.info=info;
        }

        public void resetProgress() {
            dispatchProgress(false);
        }

        @Override
        public void run(){
            addFileImage(file, info.isCache(),info);
            ThreadUtil.runOnMainThread(this::resetProgress);
        }
    }
    /**
     * Document-tree counterpart of ImageFileTask; it does nothing once a stop is requested.
     */
    public class CacheImageTask implements Runnable{

        public DocumentFileCompat file;
        public FileScanInfo info;

        public CacheImageTask(DocumentFileCompat file,FileScanInfo info) {
            this.file=file;
            this.info=info;
        }

        public void resetProgress() {
            dispatchProgress(false);
        }

        @Override
        public void run(){
            if(!searchStopped.get()){
                addDocumentImage(file, info.isCache(),info);
                ThreadUtil.runOnMainThread(this::resetProgress);
            }

        }
    }
    /**
     * Lists a whole tree at once through commons-io instead of posting a task per directory. The
     * files found are classified by buildFileInfoByCache in the chosen mode and added on the
     * current thread.
     */
    public class DirectoryScanTask implements Runnable {
        public final File directory;
        public final boolean cacheMode;

        public DirectoryScanTask(File directory, boolean cacheMode) {
            this.directory = directory;
            this.cacheMode = cacheMode;
        }

        @Override
        public void run() {
            // listFiles recurses only into directories that MyDirectoryFileFilter accepts, so a
            // stop request prunes the rest of the tree.
            Collection<File> candidates = org.apache.commons.io.FileUtils.listFiles(
                    directory,
                    cacheMode ? new ImageScanDataDao.CacheThumbFilter() : new ImageScanDataDao.SizeFilter(),
                    MyDirectoryFileFilter.INSTANCE(cacheMode));

            for (File file : candidates) {
                FileScanInfo info = buildFileInfoByCache(file, cacheMode);
                if (info.isAccepted()) {
                    addFileImage(file, cacheMode, info);
                }
            }
            notifyProgress();
        }
    }


    /**
     * 扫描文件
     */
    public final void scanRawFile(File file) {
        // Searches a file for image headers with FileTypeScanner. Each header that decodes to a
        // bitmap is recorded as an IMAGECACHE entry with its head offset and size.
        FileType.FileTypeScanner scanner = new FileType.FileTypeScanner();
        // 0x100000 = 1048576 bytes, used as two halves of 0x80000 = 524288. The first half holds
        // the chunk being searched and the second holds the chunk read after it, so the bytes
        // after a header near a chunk's end stay in the buffer.
        byte[] buf = new byte[0x100000];

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int previous = 0;
            long position = 0;
            boolean lastChunk = false;

            while (true) {
                // 前半段为上一次读取的数据，在其中查找文件头
                System.arraycopy(buf, 0x80000, buf, 0, 0x80000);

                // read returns the number of bytes read, or -1 at end of file; either value
                // becomes previous for the next pass.
                int len = fis.read(buf, 0x80000, 0x80000);

                // Only the bytes read on the previous pass are searched. position is the file
                // offset of buf[0], so i + position is the header's offset in the file.
                for (int i = 0; i < previous; i++) {
                    if (scanner.isHeaderAt(buf, i)) {
                        PhotoItem item = new PhotoItem(scanner, (FileTypeItem) scanner.getFileTypes().get(0), 0L);
                        item.setPath(file.getAbsolutePath());

                        item.setOffset(i + position);
                        scanner.register(getImageLoader().getContext(), item);
                        try {
                            Bitmap bitmap = scanner.decode(getImageLoader().getContext(), item);
                            if (bitmap != null) {
                                ImageInfo imageInfo = new ImageInfo();

                                imageInfo.setCache(1);
                                imageInfo.setImgPath(file.getAbsolutePath());
                                imageInfo.setCreateTime(FileUtils.getFileLastModified(file.getAbsoluteFile()));
                                imageInfo.setItemType(1);
                                imageInfo.setHeadIndex(item.getHeadIndex());
                                imageInfo.setImgSize(item.getFileSize());
                                // The tail index is size plus head minus 2; for example, head 1000
                                // and size 5000 give 5998.
                                imageInfo.setTailIndex(item.getFileSize() + item.getHeadIndex() - 2);
                                imageInfo.setImageType(ImageType.IMAGECACHE);
                                imageInfo.setImgSizeStr(FileSizeUtil.formatSize(imageInfo.getImgSize()));
                                imageInfo.setImageSuffix(ImageSuffix.JPEG);
                                imageInfo.setImgWidth(bitmap.getWidth());
                                imageInfo.setImgHeight(bitmap.getHeight());
                                if (!searchStopped.get()&&!stopped) {
                                    synchronized (this) {
                                        if( maxCount==0||(imageInfos.size()<maxCount)){
                                            imageInfos.add(imageInfo);
                                            addedCount++;
                                        }
                                    }

                                }
                                bitmap.recycle();
                            }
                            i++;
                        } catch (Exception e) {
                            e.getMessage();
                            e.printStackTrace();
                        }

                    }
                }

                // Trace for a 600000-byte file with full reads: pass 1 reads 524288 bytes and
                // searches nothing. Pass 2 reads 75712, searches the first chunk at offsets from
                // 0, and sets lastChunk. Pass 3 reads -1, searches the 75712 bytes at offsets from
                // 524288, then closes the stream and returns.
                position += previous;
                if (lastChunk) {
                    IoUtil.close(fis);
                    return;
                }
                // A short read, including -1 at end of file, makes the next pass the last; that
                // pass still searches the data just read.
                if (len != 0x80000) {
                    lastChunk = true;
                }
                previous = len;
            }

        } catch (Exception e) {
            e.printStackTrace();
            IoUtil.close(fis);
        } catch (Throwable throwable) {
            // Errors such as OutOfMemoryError are caught here and printed, which ends the scan of
            // this file.
            throwable.printStackTrace();
        }
    }

    /**
     * 扫描文件
     */
    public final void scanDocumentStream(DocumentFileCompat file) {
        // Document-tree version of scanRawFile. It reads through the ContentResolver with the same
        // two-half buffer and reports progress once when the file is finished.
        int bufferSize=1024*1024;
        FileType.FileTypeScanner scanner = new FileType.FileTypeScanner();
        byte[] buf = new byte[bufferSize];

        InputStream fis = null;
        try {
            ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
            fis = contentResolver.openInputStream(file.getUri());
            int previous = 0;
            long position = 0;
            boolean lastChunk = false;

            while (true) {
                // 前半段为上一次读取的数据，在其中查找文件头
                System.arraycopy(buf, bufferSize/2, buf, 0, bufferSize/2);

                int len = ((FileInputStream) fis).read(buf, bufferSize/2, bufferSize/2);

                for (int i = 0; i < previous; i++) {
                    if (scanner.isHeaderAt(buf, i)) {
                        PhotoItem item = new PhotoItem(scanner, (FileTypeItem) scanner.getFileTypes().get(0), 0L);
                        String path = UriUtils.uri2File(file.getUri()).getPath();
                        item.setPath(path);

                        item.setOffset(i + position);
                        scanner.register(getImageLoader().getContext(), item);
                        try {
                            Bitmap bitmap = item.getScanner().decode(getImageLoader().getContext(), item);
                            if (bitmap != null) {
                                ImageInfo imageInfo = new ImageInfo();

                                imageInfo.setCache(1);
                                imageInfo.setImgPath(path);
                                imageInfo.setCreateTime(FileUtils.getFileLastModified(path));

                                imageInfo.setItemType(1);
                                imageInfo.setHeadIndex(item.getHeadIndex());
                                imageInfo.setImgSize(item.getFileSize());
                                // Same tail rule as in scanRawFile: head plus size minus 2.
                                imageInfo.setTailIndex(imageInfo.getImgSize()+item.getHeadIndex()-2);
                                imageInfo.setImgSizeStr(FileSizeUtil.formatSize(imageInfo.getImgSize()));
                                imageInfo.setImageType(ImageType.IMAGECACHE);
                                imageInfo.setImageSuffix(ImageSuffix.JPEG);

                                if (!searchStopped.get() &&!stopped) {
                                    synchronized (this) {
                                        if( maxCount==0||(imageInfos.size()<maxCount)){
                                            imageInfos.add(imageInfo);
                                            addedCount++;
                                        }
                                    }
                                }
                                bitmap.recycle();
                            }
                            i++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                position += previous;
                if (lastChunk) {
                    IoUtil.close(fis);
                    notifyProgress();
                    return;
                }
                if (len != bufferSize/2) {
                    lastChunk = true;
                }
                previous = len;
            }

        } catch (Exception e) {
            e.printStackTrace();
            IoUtil.close(fis);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Takes the values this code stores as the head and tail indices of embedded JPEGs from
     * org.libjpeg.Image. It then reads each range with RandomAccessFile to measure its dimensions
     * before adding it.
     */
    public final void scanJpegInFile(File file) {
        Image jpegImage = new Image();
        jpegImage.c(file.getAbsolutePath());
        RandomAccessFile raf = null;

        // The loop below runs e() times when b() returns true; otherwise only d() is called.
        if (jpegImage.b()) {
            long searchIndex = 0;
            long count = jpegImage.e();
            try {
                raf = new RandomAccessFile(file.getAbsolutePath(), "r");
                long fileSize = raf.length();
                for (; searchIndex < count; searchIndex++) {
                    ImageInfo imageInfo = new ImageInfo();

                    imageInfo.setCache(1);
                    imageInfo.setImgPath(file.getAbsolutePath());
                    imageInfo.setCreateTime(FileUtils.getFileLastModified(file.getAbsoluteFile()));
                    imageInfo.setItemType(1);
                    imageInfo.setHeadIndex(jpegImage.a(searchIndex));
                    imageInfo.setTailIndex(jpegImage.f(searchIndex));
                    imageInfo.setImageType(ImageType.IMAGECACHE);
                    // Size is tail minus head plus 2; for example, head 100 and tail 5098 give
                    // 5000.
                    imageInfo.setImgSize(imageInfo.getTailIndex()-imageInfo.getHeadIndex() + 2);
                    if(imageInfo.getImgSize()>=minFileSize.get()){
                        imageInfo.setImgSizeStr(FileSizeUtil.formatSize(imageInfo.getImgSize()));
                        imageInfo.setImageSuffix(ImageSuffix.JPEG);
                        // A range that runs past the end of the file is clipped. With a file size
                        // of 4000, head 1000 and size 5000, the size becomes 3000, so readFully
                        // does not reach end of file.
                        if (imageInfo.getImgSize() + imageInfo.getHeadIndex() > fileSize) {
                            imageInfo.setImgSize((int) (fileSize - imageInfo.getHeadIndex()));
                        }
                        // The whole range is read into memory so that FileSuffixUtil.getJpegSize
                        // can measure it.
                        byte[] photobytes = new byte[(int) imageInfo.getImgSize()];
                        raf.seek(imageInfo.getHeadIndex());
                        raf.readFully(photobytes, 0, photobytes.length);
                        int[] imagewh = FileSuffixUtil.getJpegSize(photobytes);
                        imageInfo.setImgWidth(imagewh[0]);
                        imageInfo.setImgHeight(imagewh[1]);

                        if (imageInfo.getImgWidth() > 0 && imageInfo.getImgHeight() > 0) {
                            if (!searchStopped.get()) {
                                if(isSizeInRange(imageInfo)){
                                    imageInfos.add(imageInfo);
                                }
                            }
                            if (scanCounter.incrementAndGet() % 30 != 0) {
                                notifyProgress();
                            }
                        }
                    }

                }
            }catch (IOException e){
                // 读取失败时结束本文件的扫描
            }finally {
                if(raf!=null)
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        // d() is called once, whether or not b() returned true.
        jpegImage.d();
    }


}
