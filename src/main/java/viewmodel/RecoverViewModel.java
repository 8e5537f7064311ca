/*
 * ViewModel for the file list screens that creates its own FileScanDataDao from the Application
 * and forwards setup, scan control and selection to it. Setup runs setScanType, setFormats,
 * setScanPaths and setMaxShowCount before startScan, and the scan state arrives through the DAO's
 * LiveData. resultShown is the only state held here: each startScan resets it and shouldShowResult
 * uses it up. The scan is stopped on release and again in onCleared, so it doesn't outlive the
 * model.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.dao.FileScanDataDao;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import java.util.List;

/**
 * The file list screens' (video, audio, document, archive) view of their scan: its state
 * LiveData, the files found so far and their selection, over a FileScanDataDao of its own.
 */
public class RecoverViewModel extends ViewModel {

    private final FileScanDataDao scanDao;
    /** The scan-result tip is offered once per scan. */
    private boolean resultShown;

    public RecoverViewModel(Application application) {
        // Each model gets its own DAO, so two file screens don't share found files or selection.
        this.scanDao = FileScanDataDao.create(application);
    }

    public MutableLiveData<ImageScan> getScanState() {
        return scanDao.getScanState();
    }

    /** Readies a new scan session: nothing found, nothing selected. */
    public void initScan() {
        scanDao.setScanFinished(false);
        clearData();
    }

    /** fileType "video"/"audio"/"doc"/"zip"; childType the clear key of the source ("clear_wx", ...). */
    public void setScanType(String fileType, String childType) {
        scanDao.setFileType(fileType, childType);
    }

    /** The lower-case extensions the scan keeps. */
    public void setFormats(List<String> formats) {
        scanDao.setFormatList(formats);
    }

    public void setScanPaths(List<String> paths) {
        scanDao.setStoragePaths(paths);
    }

    /** The most files one scan keeps; 0 keeps them all. */
    public void setMaxShowCount(int count) {
        scanDao.setMaxCount(count);
    }

    public void startScan() {
        // Resetting the flag here lets the result tip show once for every new scan.
        resultShown = false;
        scanDao.setScanFinished(false);
        scanDao.startScan();
    }

    public void stopScan() {
        scanDao.stopScan();
    }

    public boolean isScanComplete() {
        return scanDao.isScanFinished();
    }

    public boolean isScanStopped() {
        // Reads a static flag on FileScanDataDao that every instance shares, not a flag on this
        // model's DAO alone.
        return FileScanDataDao.stopped.get();
    }

    /** True the first time a finished (or stopped) scan asks, false after that. */
    public boolean shouldShowResult() {
        // After startScan the first call returns true and sets the flag; later calls return false
        // until the next startScan.
        if (resultShown) {
            return false;
        }
        resultShown = true;
        return true;
    }

    public List<FileSelectBean> getFileList() {
        return scanDao.getFoundFiles();
    }

    public void selectAll() {
        scanDao.selectAll();
    }

    public void unselectAll() {
        scanDao.deselectAll();
    }

    /** Forgets the files found so far. */
    public void clearData() {
        scanDao.reset();
        // selectedCount is zeroed alongside reset so the shown count matches the cleared list.
        scanDao.selectedCount.set(0);
    }

    /** The screen is gone: the scan stops. */
    public void release() {
        scanDao.stopScan();
    }

    @Override
    protected void onCleared() {
        // Runs when the owner's ViewModelStore is cleared, which covers screens that never call
        // release.
        scanDao.stopScan();
    }

    public static class RecoverViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;

        public RecoverViewModelFactory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored; each call builds a new RecoverViewModel with its own DAO.
            return (T) new RecoverViewModel(application);
        }
    }
}
