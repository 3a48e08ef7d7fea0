/*
 * Handles the server reply to a delete started from AddressManagerActivity, and either outcome
 * dismisses the progress dialog. On success it removes the bean from the activity's adapter,
 * re-sorts the list with defaults first, redraws it, shows a toast and sends "optGoodsAddress".
 * That message makes the activity reload page 0.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Address;

import android.content.Context;

import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;

import java.util.Collections;

   class DeleteAddressListener extends IJsonBeanListenerImpl<HttpCommonModel> {

    /**
     * Kept to reach the activity's package-private adapter and its toast helper.
     */
    AddressManagerActivity activity;
    ProgressDialogUtil progressDialogUtil;
    AddressListBean addressListBean;

       /**
        * The context and failedHint go to the superclass; the activity is held separately.
        */
       public  DeleteAddressListener(AddressManagerActivity activity,Context context, String failedHint, ProgressDialogUtil progressDialogUtil, AddressListBean addressListBean) {
        super(context, failedHint);
           this.activity =activity;
        this.progressDialogUtil = progressDialogUtil;
        this.addressListBean = addressListBean;
    }

    @Override
    public void onError(VolleyError error) {
        progressDialogUtil.dismiss();
    }

    @Override
    public void onResponse(HttpCommonModel obj) {
        progressDialogUtil.dismiss();
        try {
            // Removing the row locally lets it disappear before the reload triggered below.
            activity.addressAdapter.delectData(addressListBean);
            //数据排序
            Collections.sort(activity.addressAdapter.getList(), (lhs, rhs) ->
            {
                int l = lhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                int r = rhs.getIsDefault().equalsIgnoreCase("IsDefault") ? 0 : 1;
                return l - r;
            });
            activity.addressAdapter.notifyDataSetChanged();
            activity.showShortToast("删除成功");

            // The activity's registered handler answers this by refetching page 0.
            MessageManager.manager().sendMessage("optGoodsAddress");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
