/* Replacement for EasyPhotos' AlbumBuilder (see EasyPhotos): collects the settings, then starts the picker for a result. */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

public class AlbumBuilder {
    private final Activity activity;
    private final Fragment fragment;
    private final boolean camera;
    private String authority;
    private int count = 1;

    public AlbumBuilder(Activity activity, Fragment fragment, boolean camera) {
        this.activity = activity;
        this.fragment = fragment;
        this.camera = camera;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** The system's album has no puzzle menu. */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    /** The system's album cannot be preselected: the pick starts afresh. */
    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selected) {
        return this;
    }

    /** A fragment's start delivers the result to the fragment's onActivityResult. */
    public void start(int requestCode) {
        Intent intent = new Intent(activity != null ? activity : fragment.requireContext(), EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_CAMERA, camera)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, authority)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
