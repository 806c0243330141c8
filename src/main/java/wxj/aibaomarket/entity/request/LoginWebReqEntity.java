/*
 * Standalone body with lowercase username and password, and no inherited login fields.
 */
package wxj.aibaomarket.entity.request;

public class LoginWebReqEntity {
    public String username;
    public String password;
}
