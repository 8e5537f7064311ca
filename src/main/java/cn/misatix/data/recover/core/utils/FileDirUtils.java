/*
 * A fork/join task, used for example as pool.invoke(new FileDirUtils(dir)). compute adds plain
 * file lengths directly and forks one subtask per sub-folder. It joins them all only after the
 * loop, so the subtasks run while the rest of the listing is still being summed.
 */
package cn.misatix.data.recover.core.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

/**
 * Sums the bytes of a file or of every file under a folder, one fork per sub-folder.
 */
public class FileDirUtils extends RecursiveTask<Long> {
    private final File file;

    public FileDirUtils(File file) {
        this.file = file;
    }

    @Override
    protected Long compute() {
        // A null file, a missing path and an unreadable folder (where listFiles returns null) all
        // count as 0 and do not throw.
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] children = file.listFiles();
        if (children == null) {
            return 0L;
        }
        long total = 0;
        List<FileDirUtils> tasks = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                FileDirUtils task = new FileDirUtils(child);
                task.fork();
                tasks.add(task);
            } else {
                total += child.length();
            }
        }
        for (FileDirUtils task : tasks) {
            total += task.join();
        }
        return total;
    }
}
