/*
 * Shows the novice reward layout, adding no behaviour beyond the base activity it extends.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;

@LAYOUT(R.layout.activity_novice_reward)
public class NoviceRewardActivity extends BaseActivity {
}
