/*
 * Pager adapter that makes one zoomable image fragment per URL in the list it is given. getItem
 * passes the URL through the fragment's arguments under "image". The fragment builds its loader in
 * onCreate, its ImageView and PhotoViewAttacher in onCreateView, and starts the load in
 * onActivityCreated. That order means the attacher exists before the load can complete and call
 * update().
 */
package com.norlavo.tinyhouse.client.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.norlavo.tinyhouse.client.util.ImageLoaderUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

class SimpleImageAdapter extends FragmentStatePagerAdapter {
    private List<String> imageUrlList;

    public SimpleImageAdapter(FragmentManager fm, List<String> imageUrlList) {
        super(fm);
        // Keeps the caller's list rather than a copy.
        this.imageUrlList = imageUrlList;

    }

    @Override
    public Fragment getItem(final int position) {

        Bundle args = new Bundle();
        // Arguments, unlike fields, survive when FragmentStatePagerAdapter recreates a fragment
        // from saved state.
        args.putString("image", imageUrlList.get(position));

        Fragment pictureFragment = new SimpleImageShowFragment();
        pictureFragment.setArguments(args);
        return pictureFragment;
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager.
        return (imageUrlList == null) ? 0 : imageUrlList.size();
    }

    public static class SimpleImageShowFragment extends Fragment {
        private ImageView imageView;
        private ImageLoaderUtil imageLoader;
        private PhotoViewAttacher mAttacher;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            imageLoader = new ImageLoaderUtil(getActivity(), 0, null);
            imageLoader.setOnLoadListtener(new ImageLoaderUtil.OnImageLoadingListener() {

                @Override
                public void onLoadingStarted() {

                }

                @Override
                public void onLoadingFailed(FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(ImageView imageParam, Bitmap loadedImage) {
                    // Makes the zoom handling fit the size of the bitmap just loaded.
                    mAttacher.update();
                }

                @Override
                public void onLoadingCancelled() {

                }

            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            imageView = new ImageView(getActivity());
            mAttacher = new PhotoViewAttacher(imageView);
            return imageView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            imageLoader.displayImage(getArguments().getString("image"), imageView);
        }


    }

}
