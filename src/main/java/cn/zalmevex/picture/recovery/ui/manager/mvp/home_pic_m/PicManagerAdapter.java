/*
 * Feeds folder beans into the grid as two kinds of cells: folder cells, which show a name and a
 * cover image, and the add cell that the fragment appends last. Each item type maps to its own
 * layout. Taps on the listed child views reach the fragment through the adapter's child-click
 * listener rather than through item clicks.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.zalmevex.picture.recovery.utils.CornersLinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import androidx.annotation.NonNull;

public class PicManagerAdapter extends BaseMultiItemQuickAdapter<PicFolderBean, BaseViewHolder> {

    public RoundedCorners roundedCorners = new RoundedCorners(8);

    public PicManagerAdapter(@NonNull List<PicFolderBean> data) {
        super(data);
        addItemType(PicFolderBean.ITEMTYPE_DIR, R.layout.item_dir);
        addItemType(PicFolderBean.ITEMTYPE_Add, R.layout.item_add);
        // Only these three ids report taps to the fragment's child-click listener, so any new
        // tappable view in either layout must be added here as well.
        addChildClickViewIds(R.id.ll_container_add,R.id.fl_container_folder,R.id.iv_edit);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PicFolderBean item) {
        int itemViewType = item.getItemType();
        if(itemViewType == PicFolderBean.ITEMTYPE_DIR) {
            CornersLinearLayout fl_container = helper.getView(R.id.fl_container);
            fl_container.setRound(24f);
            TextView tv_name = helper.getView(R.id.tv_name);
            ImageView iv_dir = helper.getView(R.id.iv_dir);
            ImageView iv_edit = helper.getView(R.id.iv_edit);
            tv_name.setText(item.getFolderName());
            Glide.with(getContext())
                    .load(item.getCoverPicPath())
                    .into(iv_dir);
        }
    }
}
