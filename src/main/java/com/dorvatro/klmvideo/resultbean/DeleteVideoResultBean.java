/*
 * Response bean for the delete-video request, whose inner Data object carries no fields.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResultBean;

/**
 * Description:删除video的Resultbean.
 */
public class DeleteVideoResultBean extends BaseResultBean {

    public Data data;

    public class Data{

    }
}
