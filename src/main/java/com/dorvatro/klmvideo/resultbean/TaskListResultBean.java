/*
 * Task-list response whose data holds a total credit count, a list of tasks and a list of goods.
 * Each task has a count, id, name, icon and credit; each good has an image, URL, title and credit
 * cost.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class TaskListResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public int credits;
        public List<Task> tasks;
        public List<Good> goods;

        public class Good {
            public String small_image;
            public String url;
            public String title;
            public int credits;
        }

        public class Task {
            public int count;
            public int id;
            public String name;
            public String icon;
            public int credit;
        }
    }


}
