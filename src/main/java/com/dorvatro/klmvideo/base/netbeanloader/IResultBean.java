package com.dorvatro.klmvideo.base.netbeanloader;

/** A loaded request: its parsed result and the server's message. */
public interface IResultBean {
    Object getResult();

    String getErrorMsg();
}
