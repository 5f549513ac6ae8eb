/*
 * Receives the videos loaded from the local database and marks each one as a database row. It then
 * drops fragment entries that are already database rows with a matching id and hands the loaded
 * list to MyUploadFragment.loadVideos.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.listener.DataCallBack;

import java.util.List;

class LocalVideoMergeCallback implements DataCallBack {

    final MyUploadFragment fragment;

    LocalVideoMergeCallback(MyUploadFragment myUploadFragment) {
        fragment = myUploadFragment;
    }


    @Override
    public void onSuccess(Object data, boolean isTarget) {
        final List<LocalVideo> list = (List<LocalVideo>) data;
        for (int i = 0; i< list.size();i++){
            list.get(i).isDB= true;
        }
        // Walks backwards so that remove(i) does not shift entries still to be visited; only
        // entries already flagged isDB are compared, by id.
        for(int i= fragment.localVideos.size() -1 ;i >= 0 ;i--){
            final LocalVideo localVideo = fragment.localVideos.get(i);
            if(localVideo.isDB){
                for(int j = 0;j < list.size();j++){
                    final LocalVideo loadedVideo = list.get(j);
                    if(localVideo.id == loadedVideo.id){
                        fragment.localVideos.remove(i);
                    }
                }
            }
        }
        // The local rows go with the server's first page, which VideoListCallback appends to them.
        fragment.loadVideos(list);
    }

    @Override
    public void onFail() {

    }
}
