/*
 * Opens a preview of the user's photo on the personal center page when it is tapped; the user is
 * fixed when the listener is built.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.User;

class PersonalPhotoClickListener implements View.OnClickListener {

    final PersonalCenterFragment owner;
    final User user;

    PersonalPhotoClickListener(PersonalCenterFragment owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // The photo string is turned into a Uri before it is passed to the owner.
        owner.showPhotoPreview(CommonUtils.uriParse(user.photo));
    }

}
