/*
 * Request body model for HCE calls, carrying only a numeric version.
 */
package cn.ixnenia.Redesign.Function.hce;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HCERequestMode extends HttpModel {

    private long hceVersion;
}
