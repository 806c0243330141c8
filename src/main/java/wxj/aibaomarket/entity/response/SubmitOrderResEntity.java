/*
 * Result of submitting an order: the new order id as a string, plus a login token.
 */
package wxj.aibaomarket.entity.response;

public class SubmitOrderResEntity extends BaseResEntity{
    public String LoginToken;

    public String OrderId;
}
