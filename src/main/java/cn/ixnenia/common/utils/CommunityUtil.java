/*
 * Stores the city list and per-city CommunityData as serialized objects under a community folder
 * in the FileUtils file path, encrypting each file after writing it. Each save deletes the old
 * file, then writes and encrypts a new one. Each load decrypts into a temporary file, deserializes
 * it and deletes the temporary file. When the stored copy yields nothing, the load falls back to
 * the same-named asset bundled with the app. All methods swallow exceptions, and the loaders then
 * return an empty list or a new CommunityData.
 */
package cn.ixnenia.common.utils;

import android.content.Context;

import cn.ixnenia.bean.selectCell.CommunityData;
import cn.ixnenia.bean.selectCell.RegionInfoItem;
import cn.ixnenia.common.download.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityUtil {
    /**
     * Every method replaces this with a new FileUtils bound to the caller's context, so it only
     * ever holds the instance from the latest call.
     */
    public static FileUtils fileUtils = null;

    public static void saveCityTOFile(Context mContext, List<RegionInfoItem> cityList) {
        fileUtils = new FileUtils(mContext);
        // Deletion comes before the size check, so saving an empty list removes the stored file
        // without writing another, and the next load falls back to the bundled asset.
        fileUtils.delSDFile(fileUtils.getFilePath() + "community/city.dat");
        try {
            if (cityList.size() != 0) {
                fileUtils.writeObjectToFile(fileUtils.getFilePath() + "community/city.dat", cityList);
                fileUtils.encrypt(fileUtils.getFilePath() + "community/city.dat", "shequbanjingcommunity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<RegionInfoItem> initializateCity(Context mContext) {
        List<RegionInfoItem> cityList = new ArrayList<RegionInfoItem>();
        fileUtils = new FileUtils(mContext);
        try {
            // A null result from decrypt selects the asset branch; the same 21 is passed to every
            // decrypt call in this class.
            String cptemp = fileUtils.decrypt(fileUtils.getFilePath() + "community/city.dat", fileUtils.getFilePath() + "community/tempCity.dat", 21);
            if (cptemp != null) {
                cityList = (List<RegionInfoItem>) fileUtils.readObjectFromFile(cptemp);
                fileUtils.delSDFile(cptemp);
            } else {
                cptemp = fileUtils.decrypt(mContext.getResources().getAssets().open("community/city.dat"), fileUtils.getFilePath() + "community/tempCity.dat", 21);
                if (cptemp != null) {
                    cityList = (List<RegionInfoItem>) fileUtils.readObjectFromFile(cptemp);
                    fileUtils.delSDFile(cptemp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays an empty ArrayList when decrypt gives null for both sources or any step throws.
        return cityList;
    }

    public static void saveCommunityTOFile(Context mContext, CommunityData dataBean, String cityId) {
        fileUtils = new FileUtils(mContext);
        fileUtils.delSDFile(fileUtils.getFilePath() + "community/" + cityId + "_community.dat");
        try {
            if (dataBean != null) {
                fileUtils.writeObjectToFile(fileUtils.getFilePath() + "community/" + cityId + "_community.dat", dataBean);
                fileUtils.encrypt(fileUtils.getFilePath() + "community/" + cityId + "_community.dat", "shequbanjingcommunity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CommunityData initializateCommunity(Context mContext, String cityId) {
        CommunityData communityData = new CommunityData();
        fileUtils = new FileUtils(mContext);
        try {
            String cptemp = fileUtils.decrypt(fileUtils.getFilePath() + "community/" + cityId + "_community.dat", fileUtils.getFilePath() + "community/tempCommunity.dat", 21);
            if (cptemp != null) {
                communityData = (CommunityData) fileUtils.readObjectFromFile(cptemp);
                fileUtils.delSDFile(cptemp);
            } else {
                cptemp = fileUtils.decrypt(mContext.getResources().getAssets().open("community/" + cityId + "_community.dat"), fileUtils.getFilePath() + "community/tempCommunity.dat", 21);
                if (cptemp != null) {
                    communityData = (CommunityData) fileUtils.readObjectFromFile(cptemp);
                    fileUtils.delSDFile(cptemp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return communityData;
    }
}
