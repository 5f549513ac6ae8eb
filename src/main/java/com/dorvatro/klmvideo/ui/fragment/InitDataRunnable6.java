/*
 * Runnable that calls GroupMemberFragment.initData when run, so the reload can be deferred to
 * whatever executes it.
 */
package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable6
  implements Runnable
{
  final GroupMemberFragment fragment;

  InitDataRunnable6(GroupMemberFragment groupMemberFragment)
  {
    this.fragment = groupMemberFragment;
  }

  @Override
  public void run()
  {
    this.fragment.initData();
  }
}
