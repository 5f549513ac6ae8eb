/*
 * Response whose data is a list of TribeType groups, each naming a channel and holding Tribe
 * entries. Each entry carries ids, categories, group fields, counts, owner id, status and text.
 * The classes implement Serializable, so an instance can be written as one object graph.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 部落
 */
public class TribeResultBean extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 369285299572942L;

    public List<TribeType> data;

    /**
     * Declares no serialVersionUID, so Java derives one from the class structure, and changing its
     * fields changes that derived id.
     */
    public static class TribeType implements Serializable {
        public String channel;
        public List<Tribe> items;
    }

    /**
     * Its own fixed serialVersionUID is separate from the outer class's.
     */
    public static class Tribe implements Serializable {
        private static final long serialVersionUID = 369285299672942L;

        public int id;
        public long createTime;
        public String cate1;
        public String icon;
        public long modifyTime;
        public String cate2;
        public int weight;
        public String name;
        public String groupId;
        public int groupType;
        public String cover;
        public int channelId;
        public int memberNum;
        public int groupOwnerId;
        public String subject;
        public int status;
        public String introduction;
    }
}
