/*
 * Standalone body holding one password string, with no inherited login fields.
 */
package wxj.aibaomarket.entity.request;

public class PassEncryptReqEntity {
    public String Passowrd;
}
