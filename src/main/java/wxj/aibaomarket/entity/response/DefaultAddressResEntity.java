/*
 * A single shipping address with its owner, phone and region, plus a login token, all at top
 * level.
 */
package wxj.aibaomarket.entity.response;

public class DefaultAddressResEntity extends BaseResEntity{
    public String LoginToken;
    public int Id;
    public int UserId;
    public String ShipTo;
    public String Phone;
    public String Address;
    public int RegionId;

}
