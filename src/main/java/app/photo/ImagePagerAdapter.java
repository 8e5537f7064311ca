/*
 * Feeds a ViewPager with one PhotoView page per string in urls. Each image is loaded through Glide
 * when the pager asks for that position, and the view is removed when the pager drops the page.
 */
package app.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import androidx.annotation.NonNull;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public List<String> urls;

    public ImagePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key returned by instantiateItem, so an identity comparison
        // matches the two.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        Glide.with(context)
                .load(urls.get(position))
                .into(photoView);
        container.addView(photoView);
        photoView.enable();
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a changed
        // urls list is shown.
        return POSITION_NONE;
    }

}
