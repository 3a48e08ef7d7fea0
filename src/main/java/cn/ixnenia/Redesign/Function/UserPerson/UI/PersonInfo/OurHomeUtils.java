/*
 * Sends the user to a family screen based on how many houses are in the list. A null or empty
 * list, or more than one house, opens MyFamilyHouseActivity with the list under "list". Exactly
 * one house skips the list and opens MyFamilyDetailForHouseActivity for that house.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyDetailForHouseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyHouseActivity;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;

import java.util.ArrayList;

/**
 * 我家工具类
 */

public class OurHomeUtils {

    /**
     * 过滤我家
     */
    public static void filterFamilyHouse(Activity mActivity, ArrayList<UserHouseItem> userHouseModelList, Object[] arg){
        // For a null or empty input, a fresh empty list is passed, so the receiving screen gets a
        // non-null "list" extra.
        if(userHouseModelList==null || userHouseModelList.isEmpty()){
            Bundle bundle = new Bundle();
            bundle.putSerializable("list",new ArrayList<UserHouseItem>());
            Intent in = new Intent(mActivity.getApplicationContext(), MyFamilyHouseActivity.class);
            in.putExtras(bundle);
            mActivity.startActivity(in);
        }else{
            if (userHouseModelList.size() > 1){//有多个house
                Bundle bundle = new Bundle();
                bundle.putSerializable("list",userHouseModelList);
                // arg is optional, but when given, only arg[0] is read. It must exist and be a
                // String, or the call throws ArrayIndexOutOfBoundsException or ClassCastException.
                if(arg!=null){
                    bundle.putString("TAG",(String)arg[0]);
                }
                Intent in = new Intent(mActivity.getApplicationContext(), MyFamilyHouseActivity.class);
                in.putExtras(bundle);
                mActivity.startActivity(in);
            } else {//只有一个house
                Bundle bundle = new Bundle();
                // The single house goes both as the whole object and as its id and edition type
                // under separate keys.
                bundle.putSerializable("houseModel", userHouseModelList.get(0));
                bundle.putString("houseId", userHouseModelList.get(0).getId());
                bundle.putString("edition", userHouseModelList.get(0).getEditionType());
                if(arg!=null){
                    bundle.putString("TAG",(String)arg[0]);
                }
                Intent in = new Intent(mActivity.getApplicationContext(), MyFamilyDetailForHouseActivity.class);
                in.putExtras(bundle);
                mActivity.startActivity(in);
            }
        }
    }
}
