package cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell;

/**
 * Row data for type 1 title rows in SelectCommunityAdapter.
 */
public class SelectCommunityItemForTitle extends SelectCommunityItem {

    private String name;                                        //标题内容

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
