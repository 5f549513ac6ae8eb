/*
 * Adapter item wrapping one MessageListResultBean.Data.Message; getItemType returns -1 instead of
 * a named type constant.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.MessageListResultBean;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description：消息中心 列表
 */
public class MessageItemInfo extends AdapterItem<MessageListResultBean.Data.Message> {
    @Override
    public int getItemType() {
        return -1;
    }
}
