/*
 * Keeps the personal center page in step with app-wide broadcasts. After a login it resumes the
 * follow or block action that was waiting. Follow changes update the follow button and count, and
 * block changes update the cached block flag.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PersonalBroadcastReceiver extends BroadcastReceiver {
    private final PersonalCenterFragment personalCenterFragment;

    PersonalBroadcastReceiver(PersonalCenterFragment personalCenterFragment) {
        this.personalCenterFragment = personalCenterFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String clazz = intent.getStringExtra("broadcast_clazz");
        // Broadcasts whose broadcast_clazz extra names PersonalCenterFragment are skipped before
        // any action is checked.
        if (PersonalCenterFragment.class.getName().equals(clazz)) {
            return;
        }
        if ("broadcast_login_success".equals(action)) {
            // loginPending chooses which action resumes after login: true repeats the follow click
            // and false repeats the block click.
            if (personalCenterFragment.loginPending) {
                personalCenterFragment.handleAttentionClick();
            } else {
                personalCenterFragment.handleBlockClick();
            }
        } else if ("attention_person_added".equals(action)) {
            String changedId = intent.getStringExtra("attention_person_changed_id");
            if (personalCenterFragment.personalInfo.data.id.equals(changedId)) {
                personalCenterFragment.updateFollowState(true);
            }
            // The follow button changes only when the changed id is the profile on screen, but the
            // follow count is updated for every add or remove.
            personalCenterFragment.updateFollowCount(true);
        } else if ("attention_person_removed".equals(action)) {
            String changedId = intent.getStringExtra("attention_person_changed_id");
            if (personalCenterFragment.personalInfo.data.id.equals(changedId)) {
                personalCenterFragment.updateFollowState(false);
            }
            personalCenterFragment.updateFollowCount(false);
        } else if ("broadcast_action_block_state".equals(intent.getAction())) {
            boolean isBlock = intent.getBooleanExtra("broadcast_extras_key_is_block", false);
            String userId = intent.getStringExtra("broadcast_extras_key_user_id");
            if (userId.equals(personalCenterFragment.personalInfo.data.id)) {
                personalCenterFragment.personalInfo.data.isBlock = isBlock;
            }
        }
    }
}
