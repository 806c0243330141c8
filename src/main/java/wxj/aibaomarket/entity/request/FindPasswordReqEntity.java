/*
 * Request body pairing a phone number and verification code with a new password.
 */
package wxj.aibaomarket.entity.request;

public class FindPasswordReqEntity extends BaseRequestEntity {
    public String CellPhone;
    public String VerifyCode;
    public String NewPassword;
}
