/*
 * Wallet totals: money as a float, TotalScoal as an int, plus a login token.
 */
package wxj.aibaomarket.entity.response;

public class UserWalletResEntity extends BaseResEntity{
    public float TotalMoney;
    public int TotalScoal;
    public String LoginToken;
}
