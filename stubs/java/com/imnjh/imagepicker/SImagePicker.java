// Stand-in for SImagePicker's SImagePicker (com.imnjh.imagepicker), not served by any registry.
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.imnjh.imagepicker.activity.PhotoPickerActivity;

/**
 * Opens PhotoPickerActivity for a result; the picked paths come back under
 * PhotoPickerActivity.EXTRA_RESULT_SELECTION.
 */
public class SImagePicker {
    private static PickerConfig sConfig;
    private final Activity mActivity;
    private final Fragment mFragment;
    private final Intent mIntent;

    private SImagePicker(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        mIntent = new Intent(activity, PhotoPickerActivity.class);
    }

    public static void init(PickerConfig config) {
        sConfig = config;
    }

    public static PickerConfig getPickerConfig() {
        return sConfig;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity, null);
    }

    public static SImagePicker from(Fragment fragment) {
        return new SImagePicker(fragment.getActivity(), fragment);
    }

    public SImagePicker maxCount(int maxCount) {
        mIntent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public SImagePicker rowCount(int rowCount) {
        mIntent.putExtra(PhotoPickerActivity.EXTRA_ROW_COUNT, rowCount);
        return this;
    }

    public SImagePicker showCamera(boolean showCamera) {
        mIntent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
        return this;
    }

    public SImagePicker pickMode(int pickMode) {
        mIntent.putExtra(PhotoPickerActivity.EXTRA_PICK_MODE, pickMode);
        return this;
    }

    public SImagePicker cropFilePath(String cropFilePath) {
        mIntent.putExtra(PhotoPickerActivity.EXTRA_CROP_FILE_PATH, cropFilePath);
        return this;
    }

    public void forResult(int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(mIntent, requestCode);
        } else {
            mActivity.startActivityForResult(mIntent, requestCode);
        }
    }
}
