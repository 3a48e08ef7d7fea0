/*
 * Holds a single DataAllChannels entry named moreService, reached only through its getter and
 * setter.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

public class DefChannelData implements Serializable {

    private DataAllChannels moreService;

    public DataAllChannels getMoreService() {
        return moreService;
    }

    public void setMoreService(DataAllChannels moreService) {
        this.moreService = moreService;
    }

}
