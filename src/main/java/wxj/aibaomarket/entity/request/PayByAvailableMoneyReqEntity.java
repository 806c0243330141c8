/*
 * Request body naming the member, the order id and the amount to pay, plus the login fields.
 */
package wxj.aibaomarket.entity.request;

public class PayByAvailableMoneyReqEntity extends BaseRequestEntity {
    public int MemberId;
    public String OrderId;
    public float PayAmount;
}
