/*
 * Opens the system picker for images in external media storage and starts it for a result with
 * request code 1 on DetailInfoFragment, so the result returns to that fragment, then closes the
 * photo popup.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryPickClickListener implements View.OnClickListener {
    final DetailInfoFragment fragment;
    GalleryPickClickListener(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(picture, 1);
        fragment.photoPopup.dismiss();
    }
}
