/*
 * Runnable that applies a captured user to the personal center: it binds the user info first, then
 * sets up the tabs from the same user.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.resultbean.User;

class UserInfoRefreshRunnable implements Runnable {
   final PersonalCenterFragment fragment;
   final User user;

   UserInfoRefreshRunnable(PersonalCenterFragment fragment, User user) {
      this.fragment = fragment;
      this.user = user;
   }

   public void run() {
      this.fragment.bindUserInfo(this.user);
      this.fragment.setupTabs(this.user);
   }
}
