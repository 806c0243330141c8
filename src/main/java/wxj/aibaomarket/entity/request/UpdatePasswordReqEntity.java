/*
 * Request body with login number, old password and the new password twice.
 */
package wxj.aibaomarket.entity.request;

public class UpdatePasswordReqEntity extends BaseRequestEntity {
    public String LoginNumber;
    public String OldPassword;
    public String NewPassword;
    public String AgainNewPassword;
}
