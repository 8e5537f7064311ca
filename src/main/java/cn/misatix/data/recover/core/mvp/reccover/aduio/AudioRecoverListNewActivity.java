/*
 * Builds the launch bundle for the new audio list on top of the parent list screen's bundle.
 */
package cn.misatix.data.recover.core.mvp.reccover.aduio;

import android.os.Bundle;

import scanpath.ChildPathLookup;

import java.util.List;

/**
 * The new-UI audio list that RecoverPageLauncher opens for status 2. It shows the audio list
 * screen; its bundle carries the new pages' keys (file type, type and path keys), and the free
 * count is looked up from those keys as the old page receives it.
 */
public class AudioRecoverListNewActivity extends AudioRecoverListOldActivity {

    /**
     * Hands the parent's buildBundle the list fields plus the value ChildPathLookup.lookup derives
     * from the two keys, then also stores fileType and both keys under their own names.
     */
    public static Bundle buildBundle(List<String> paths, String title, int type, int fileType, int sourceType,
                                     String childFileType, String fileTypeKey, String filePathKey) {
        Bundle bundle = buildBundle(paths, title, type, sourceType, childFileType,
                ChildPathLookup.lookup(fileTypeKey, filePathKey));
        bundle.putInt("key_file_type", fileType);
        bundle.putString("key_type_file", fileTypeKey);
        bundle.putString("key_path_file", filePathKey);
        return bundle;
    }
}
