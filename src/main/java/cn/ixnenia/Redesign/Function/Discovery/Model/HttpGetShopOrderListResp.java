/*
 * Returns a user's icon, account and nickname together with a page of that user's orders at the
 * shop. The nested PageInfo gives the current page, the page count and the UserInfoOrderModel
 * list. Comparing pageNum with pages shows whether more pages remain: for example, pageNum 2 with
 * pages 3 leaves one more page. Every field is read-only.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户信息（头像、账号、昵称）和该用户在店铺的订单分页
 */
public class HttpGetShopOrderListResp extends HttpCommonModel {
    private String iconUrl;//头像
    private String account;//账号
    private String nickName;//昵称
    private PageInfo pageInfo;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo implements Serializable {
        private int pageNum;//当前页
        private int pages;//总页数
        private ArrayList<UserInfoOrderModel> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public ArrayList<UserInfoOrderModel> getList() {
            return list;
        }
    }
}
