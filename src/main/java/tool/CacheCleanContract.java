/*
 * The contract between the cache-clean screen and its presenter. The view calls startClean, and
 * the presenter reports sizes through showCleanProgress and finishes with showCleanDone.
 */
package tool;

import app.ui.view.PageView;

import java.util.List;

/**
 * The cache clean: the presenter walks the given folders for cache directories and the view shows
 * the running total of their sizes.
 */
public interface CacheCleanContract {

    interface View extends PageView {

        void showCleanProgress(long totalSize);

        void showCleanDone();
    }

    interface Presenter extends mvp.Presenter<View> {

        /**
         * Receives the folders to walk for cache directories.
         */
        void startClean(List<String> paths);
    }
}
