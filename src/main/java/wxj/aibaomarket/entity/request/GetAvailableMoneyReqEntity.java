/*
 * Request body with an amount and a verification code alongside the login fields.
 */
package wxj.aibaomarket.entity.request;

public class GetAvailableMoneyReqEntity extends BaseRequestEntity {
    public float Amount;
    public String VerifyCode;
}
