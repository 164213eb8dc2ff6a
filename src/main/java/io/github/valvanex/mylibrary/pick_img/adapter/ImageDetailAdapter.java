package io.github.valvanex.mylibrary.pick_img.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pager adapter of the picture browser: one zoomable picture per page (local path or URL); taps on
 * the picture go to the listener.
 */
public class ImageDetailAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> imgUris;
    private final PhotoViewAttacher.OnViewTapListener viewTapListener;

    public ImageDetailAdapter(Context context, ArrayList<String> imgUris,
                              PhotoViewAttacher.OnViewTapListener viewTapListener) {
        this.context = context;
        this.imgUris = imgUris == null ? new ArrayList<String>() : imgUris;
        this.viewTapListener = viewTapListener;
    }

    @Override
    public int getCount() {
        return imgUris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.setOnViewTapListener(viewTapListener);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context)
                .load(imgUris.get(position))
                .dontAnimate()
                .into(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
