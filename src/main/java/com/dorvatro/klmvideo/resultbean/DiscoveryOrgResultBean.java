/*
 * Response whose data is a list of entries, each pairing one User with that user's Video list.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class DiscoveryOrgResultBean extends BaseResponse {
    public List<ORG> data;
    public class ORG {
        public User user;
        public List<Video> videos;
    }
}
