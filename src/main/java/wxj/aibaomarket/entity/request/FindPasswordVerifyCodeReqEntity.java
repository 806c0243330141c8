/*
 * Request body adding only a phone number to the inherited login fields.
 */
package wxj.aibaomarket.entity.request;

public class FindPasswordVerifyCodeReqEntity extends BaseRequestEntity {
    public String CellPhone;
}
