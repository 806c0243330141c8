/*
 * Order submission body; the address id is boxed so a missing address stays null.
 */
package wxj.aibaomarket.entity.request;

import java.util.List;

public class SubmitOrderReqEntity extends BaseRequestEntity {
    public Integer ShippingAddressId;
    public int CouponRecordId;
    public List<SubmitOrderInfoReqEntity.ProductsBean> Products;
}
