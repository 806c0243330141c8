/*
 * Serializable request listing products by id, quantity and SKU; the nested bean is Serializable
 * too, so the request fits in an Intent extra.
 */
package wxj.aibaomarket.entity.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单页的请求，作为Intent的extra在购物车和订单页之间传递
 */
public class SubmitOrderInfoReqEntity extends BaseRequestEntity implements Serializable {
    /**
     * Starts empty rather than null, so callers can add to it directly.
     */
    public List<ProductsBean> Products = new ArrayList<>();

    public static class ProductsBean implements Serializable {
        public int ProductId;
        public int Quantity;
        public String SkuId;
    }
}
