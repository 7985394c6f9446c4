// Stand-in for an internal of the maker's ad/reward SDK: a red-packet reward waiting for the reward dialog.
package unnamed;

public class RedPacketReward {
    private final String businessId;
    private final String redPacketId;
    private final int coin;

    public RedPacketReward(String businessId, String redPacketId, int coin) {
        this.businessId = businessId;
        this.redPacketId = redPacketId;
        this.coin = coin;
    }
}
