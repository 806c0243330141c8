/*
 * Account figures as doubles: balance, frozen amount and charged amount.
 */
package wxj.aibaomarket.entity.response;

public class PersonAssetsResEntity extends BaseResEntity{
    public String LoginToken;
    public double Balance;
    public double FreezeAmount;

    public double ChargeAmount;
}
