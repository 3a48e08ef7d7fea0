/*
 * Fetches the payment channels the cashier offers for a product, amount and merchant, and parses
 * them into HttpGetCashierChannelResponseModel. Its static findSelectData then picks which
 * returned channel should be preselected, using each channel's page tags: a channel tagged as
 * default wins, otherwise the first visible one.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

import java.util.ArrayList;

/**
 * <p>Title:HttpGetCashierChannelRequest </p>
 */
@ACTION("cashier/getPayChannel.do")
@URL("https://pay-gateway.example/")
public class HttpGetCashierChannelRequest extends HttpBriviLixRequest<HttpGetCashierChannelRequest, HttpGetCashierChannelRequestModel, HttpGetCashierChannelResponseModel> {

    @Override
    public void parserData(String resultJson) {
        super.parserData(resultJson);
        getHttpResponseModel(HttpGetCashierChannelResponseModel.class, resultJson);
    }

    /**
     * Returns the first channel whose tags mark it as default, else the first visible channel,
     * else null. A null list, an empty list or a list with no such tagged channel all give null.
     */
    public static CashierChannelData findSelectData(ArrayList<CashierChannelData> list) {
        if (list == null) {
            return null;
        }
        int size = list.size();
        if (size == 0) {
            return null;
        }
        // Kept apart from firstData so a default found later still beats an earlier visible
        // channel.
        CashierChannelData defData = null; //默认
        CashierChannelData firstData = null; //第一个显示的

        for (int i = 0; i < size; i++) {
            CashierChannelData data = list.get(i);

            PageTags tags = data.getPageTags();
            // Channels without tags are skipped entirely, so they can never be chosen.
            if (tags != null) {
                //是显示的，找个默认选中的，第一个显示的为默认
                if (tags.isVISIBILITY() && firstData == null) {
                    firstData = data;
                }

                //如果找到有个默认的就跳出不再寻找
                if (tags.isDEFAULT()) {
                    defData = data;
                    break;
                }
            }
        }

        // Example: [A visible, B visible] gives A, since no default was found and A was seen
        // first.
        return defData != null ? defData : firstData;
    }


}
