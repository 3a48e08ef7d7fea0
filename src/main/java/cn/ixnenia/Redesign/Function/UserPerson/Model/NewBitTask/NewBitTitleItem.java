/*
 * Group heading row whose constructor sets the TITLE item type, so each instance reports that type
 * from creation.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask;

public class NewBitTitleItem extends BaseNewBitListItem {

    private String groupName;

    public NewBitTitleItem() {
        setItemType(TITLE);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
