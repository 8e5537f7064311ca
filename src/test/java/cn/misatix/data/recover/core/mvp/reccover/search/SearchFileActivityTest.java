/*
 * Before each test, builds the search screen as a signed-in VIP user from the bundle the video
 * list's search button passes, holding three placed videos. It then types "day" and waits for the
 * two matches. The tests check that every result contains the query and export holiday.mp4 through
 * the confirm dialog. They also delete birthday.mp4, after which a new search for "birth" finds
 * nothing.
 */
package cn.misatix.data.recover.core.mvp.reccover.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** J13: the file search finds a listed file by name, exports it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class SearchFileActivityTest {

    private SearchFileActivity activity;

    /**
     * Wraps a file in a row bean with nothing else set.
     */
    private static FileSelectBean bean(File file) {
        FileSelectBean bean = new FileSelectBean();
        bean.setFile(file);
        return bean;
    }

    @Before
    public void openSearch() throws Exception {
        FileListTestSupport.startApp();
        // a signed-in VIP user, as sign-in and the user detail store them
        SPUserUitl.set(SPUserUitl.TOKEN, "token-7");
        SPUserUitl.set(SPUserUitl.USER_ID, "7");
        SPUserUitl.set(SPUserUitl.IS_VIP, 1);
        ArrayList<FileSelectBean> files = new ArrayList<>();
        files.add(bean(FileListTestSupport.place("Movies/lost/holiday.mp4", 4096)));
        files.add(bean(FileListTestSupport.place("Movies/lost/birthday.mp4", 2048)));
        // Only holiday.mp4 and birthday.mp4 contain "day", so meeting.mp4 must stay out of the
        // results.
        files.add(bean(FileListTestSupport.place("Movies/lost/meeting.mp4", 1024)));
        // the bundle the video list's search button passes
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", 1);
        bundle.putInt("key_file_type", 3);
        bundle.putParcelableArrayList("key_all_list", files);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFileActivity.class).putExtras(bundle);
        activity = Robolectric.buildActivity(SearchFileActivity.class, intent).setup().get();
        // Setting the text starts the search, and waitFor polls until the two matching rows
        // arrive.
        activity.searchEdit.setText("day");
        FileListTestSupport.waitFor(() -> activity.adapter.getData().size() == 2);
    }

    private FileSelectBean select(String name) throws Exception {
        for (FileSelectBean bean : activity.adapter.getData()) {
            if (bean.getFile().getName().equals(name)) {
                bean.setSelected(true);
                // No wait follows here; the helper that receives the bean, confirm, sleeps and
                // idles the main looper around its first tap.
                activity.onFileSelected(bean, 0);
                return bean;
            }
        }
        throw new AssertionError(name + " not found");
    }

    @Test
    public void searchFindsFilesByName() {
        assertEquals(2, activity.adapter.getData().size());
        for (FileSelectBean bean : activity.adapter.getData()) {
            assertTrue(bean.getFile().getName().contains("day"));
        }
    }

    @Test
    public void exportCopiesTheFoundFile() throws Exception {
        File exported = new File(FileFilterConfig.saveFileDir + "holiday.mp4");
        // The file is removed first, so the wait in confirm only ends when this export writes it.
        exported.delete();
        select("holiday.mp4");
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_search_recover), R.id.tv_dialog_right_btn, exported::exists);
    }

    @Test
    public void deleteRemovesTheFoundFile() throws Exception {
        File file = select("birthday.mp4").getFile();
        // The delete counts as done once the deleted row leaves the results, leaving one of the
        // two.
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_search_delete), R.id.tv_dialog_right_btn,
                () -> activity.adapter.getData().size() == 1);
        assertFalse(file.exists());
        // a later search no longer finds the deleted file
        activity.searchEdit.setText("birth");
        // The deleted file must no longer match the query, so the results empty out.
        FileListTestSupport.waitFor(() -> activity.adapter.getData().isEmpty());
    }
}
