/*
 * Order counts per order status: each list entry pairs a status code with the number of orders in
 * it.
 */
package wxj.aibaomarket.entity.response;

import java.util.List;

public class GetOrderCountResEntity extends BaseResEntity {


    public String LoginToken;
    public List<OrderCountListBean> OrderCountList;

    public static class OrderCountListBean {
        public int OrderCount;
        public int OrderStatus;

    }
}
