/*
 * Produces the request signature and nonce used by JsonBeanRequest.getHeaders. The signature is
 * the SHA-1 hash of five strings: app id, installation id, app secret, timestamp and nonce. The
 * strings are sorted and joined first. The caller passes the same nonce and timestamp it sends as
 * headers, so the receiver can recompute the hash.
 */
package com.soltelor.ljy.frame.net;

import android.content.Context;

import com.android.networkengine.sqbj.util.Installation;
import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SigntureApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getSHA(Context context, String nonce, String time) {

        List<String> list = new ArrayList<>();

        String appId = "sqbj_android";

        String clientId = Installation.id(context);

        String appSecret = "YOUR_APP_SECRET";

        String timestamp = time;

        list.add(appId);

        list.add(clientId);

        list.add(appSecret);

        list.add(timestamp);

        list.add(nonce);

        // Sorting by natural String order makes the result independent of the order the values
        // were added; the verifier must sort the same way.
        Collections.sort(list);

        String str = StringUtils.join(list, "");

        // Hashes the UTF-8 bytes and returns 40 lowercase hex characters.
        return Hashing.sha1().hashString(str, Charsets.UTF_8).toString();
    }

    public static String getRandomNumber() {

        String num = null;
        // nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999, always four digits.
        num = (RANDOM.nextInt(9000) + 1000) + "";

        return num;
    }
}
