/*
 * ViewModel that forwards the photo list screen's calls to an ImageScanDataDao passed in through
 * its Factory, so scan state, found images and selection all live in the DAO, not here. A session
 * runs setFileType, setDataList and setShowCount, then prepare or startScan, both of which clear
 * the found images and the finished flag. stopScan or release ends the session.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import java.util.List;

/**
 * The photo list screen's view of the scan: its state LiveData, the images found so far and their
 * selection, over the shared ImageScanDataDao.
 */
public class ListSelectHelper extends ViewModel {

    private final ImageScanDataDao scanDao;

    public ListSelectHelper(ImageScanDataDao scanDao) {
        this.scanDao = scanDao;
    }

    public MutableLiveData<ImageScan> getScanResult() {
        return scanDao.getScanStateLiveData();
    }

    public void setFileType(int fileType) {
        scanDao.setFileType(fileType);
    }

    /** Readies a new scan session: nothing found, nothing selected. */
    public void prepare() {
        scanDao.setScanFinished(false);
        scanDao.clearImageInfos();
        reset();
    }

    /** Clears the selection; the images found so far stay (a new scan forgets them). */
    public void reset() {
        scanDao.deselectAll();
        // selectedCount is a separate counter on the DAO; it is zeroed alongside deselecting every
        // item so the two agree.
        scanDao.selectedCount.set(0);
    }

    public List<ImageInfo> getDataList() {
        return scanDao.getImageInfos();
    }

    /** The folders the next scan walks. */
    public void setDataList(List<String> paths) {
        scanDao.setScanPaths(paths);
    }

    /** At most count images are kept from the scan; 0 keeps all. */
    public void setShowCount(int count) {
        scanDao.setMaxCount(count);
    }

    /** The list shows a single page: everything found. */
    public int getCurrentPage() {
        return 0;
    }

    public void startScan() {
        scanDao.setScanFinished(false);
        // Clearing before starting keeps the previous scan's images from mixing with the new ones.
        scanDao.clearImageInfos();
        scanDao.startScan();
    }

    public void stopScan() {
        scanDao.stopScan();
    }

    public boolean isScanFinished() {
        return scanDao.isScanFinished();
    }

    public void selectAll() {
        scanDao.selectAll();
    }

    public void unselectAll() {
        scanDao.deselectAll();
    }

    /** The screen is gone: the scan stops. */
    public void release() {
        // Same call as stopScan; the found images and selection stay in the DAO.
        scanDao.stopScan();
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final ImageScanDataDao scanDao;

        public Factory(ImageScanDataDao scanDao) {
            this.scanDao = scanDao;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored: every request gets a ListSelectHelper over the same DAO, and
            // the unchecked cast only holds when that class is the one asked for.
            return (T) new ListSelectHelper(scanDao);
        }
    }
}
