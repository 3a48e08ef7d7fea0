/*
 * Signs requests: app id, client id, app key, timestamp and a random number are sorted as strings,
 * joined with no separator and hashed with SHA-1 into a hex string. getRandomNumber gives the
 * four-digit nonce.
 */
package cn.ixnenia.net;

import android.content.Context;

import cn.ixnenia.Redesign.Function.Common.UserInfoManager;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SigntureApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getSHA(Context context,String randomNumber,String currentTimeMillis)
    {
        List<String> shaList = new ArrayList<String>();
        shaList.add("YOUR_APP_ID");
        String clientId = UserInfoManager.getClientId(context);
        shaList.add(clientId);
        shaList.add("YOUR_APP_KEY");
        shaList.add(currentTimeMillis);
        shaList.add(randomNumber);
        // Sorting fixes the order regardless of how the values were added, so the other side can
        // rebuild the same string.
        Collections.sort(shaList);
        String str = StringUtils.join(shaList,"");
        return Hashing.sha1().hashString(str, Charsets.UTF_8).toString();
    }

    public static String getRandomNumber(){
        // nextInt(9000) yields 0 to 8999, so the result runs from 1000 to 9999; for example, 0
        // becomes "1000".
        int number = RANDOM.nextInt(9000);
        String randomNumber = (number+1000)+"";
        return randomNumber;
    }


}
