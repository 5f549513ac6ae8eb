/*
 * When run, passes the TopicItemClickListener's topic to its holder's markUserDiscussed.
 */
package com.dorvatro.klmvideo.viewholder;

/*package-private*/ class DelayedActionRunnable implements Runnable {

    final TopicItemClickListener listener;

    DelayedActionRunnable(TopicItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.markUserDiscussed(listener.topic);
    }

}
