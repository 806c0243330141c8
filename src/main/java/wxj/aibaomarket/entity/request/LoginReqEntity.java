/*
 * Request body with login name and password, plus the inherited saved fields.
 */
package wxj.aibaomarket.entity.request;

public class LoginReqEntity extends BaseRequestEntity {
    public String LoginName;
    public String Password;
}
