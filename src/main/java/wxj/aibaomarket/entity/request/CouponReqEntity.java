/*
 * Coupon request body adding shop id, order amount and status to the login fields.
 */
package wxj.aibaomarket.entity.request;

public class CouponReqEntity extends BaseRequestEntity {
    public int ShopId;
    public float OrderAmount;
    public int Status;
}
