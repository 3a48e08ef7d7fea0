/*
 * Bus event pairing a house id with a community id, both set at construction.
 */
package cn.ixnenia.rxbus.RXEvent;

public class InviteFamilyEvent {
    public String houseId;
    public String communityId;

    public InviteFamilyEvent(String houseId, String communityId) {
        this.houseId = houseId;
        this.communityId = communityId;
    }
}
