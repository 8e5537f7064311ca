/*
 * Wraps one document task as a Runnable; running it does nothing but call that task's
 * notifyChanged, on whichever thread runs it.
 */
package callback;

import cn.misatix.data.recover.core.recover.dao.FileScanDataDao;

/**
 * Runs on the main thread after a document file was handled: tells the scan its data changed.
 */
public class DocumentTaskCallback implements Runnable {
    private final FileScanDataDao.DocumentFileTask task;

    public DocumentTaskCallback(FileScanDataDao.DocumentFileTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.notifyChanged();
    }
}
