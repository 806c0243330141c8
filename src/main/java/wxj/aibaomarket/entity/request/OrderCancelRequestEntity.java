/*
 * Request body identifying one order by its number string, plus the login fields.
 */
package wxj.aibaomarket.entity.request;

public class OrderCancelRequestEntity extends BaseRequestEntity {
    public String OrderNumber;
}
