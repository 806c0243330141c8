/*
 * Registration request body whose constructor fills every added field.
 */
package wxj.aibaomarket.entity.request;

public class RegisterRequestEntity extends BaseRequestEntity {
    public String AppKey;
    public String VerifyCode;
    public String Password;
    public String UserName;
    public String CellPhone;

    /**
     * The implicit super() runs first, so saved login data is read before these assignments.
     */
    public RegisterRequestEntity(String appKey, String verifyCode, String password, String userName, String cellPhone) {
        AppKey = appKey;
        VerifyCode = verifyCode;
        Password = password;
        UserName = userName;
        CellPhone = cellPhone;
    }
}
