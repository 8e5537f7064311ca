/*
 * Wraps one FileScanDataDao.FileTask so that its notifyChanged can be posted as a plain Runnable;
 * the task is fixed at construction.
 */
package cn.misatix.data.recover.core.recover.dao;

/**
 * Runs on the main thread after a file was handled: tells the scan its data changed.
 */
public class FileTaskCallback implements Runnable {
    private final FileScanDataDao.FileTask task;

    public FileTaskCallback(FileScanDataDao.FileTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.notifyChanged();
    }
}
