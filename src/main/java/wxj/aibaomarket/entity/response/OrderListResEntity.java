/*
 * A page of orders with count, page index, page size and login token. Each order holds its shop,
 * type, status, total amount, payment type and the products in it. Each product carries its own
 * price, count, color, version, size and unit.
 */
package wxj.aibaomarket.entity.response;

import java.util.List;

import wxj.aibaomarket.entity.OrderStatusEnum;

public class OrderListResEntity extends BaseResEntity{

    public String LoginToken;
    public int PageIndex;
    public int PageSize;
    public int Count;
    public List<OrderListBean> OrderList;

    public static class OrderListBean {
        /**
         * The order id is a String, unlike the int ids used elsewhere in these responses.
         */
        public String Id;
        public int OrderType;
        public int ProductCount;//产品数量
        public int OrderStatus;
        /**
         * The enum form of the status sits next to the int OrderStatus, and nothing in this class
         * keeps the two in step.
         */
        public OrderStatusEnum Status;
        public float OrderTotalAmount;
        public String ShopName;
        public int PaymentType;
        public List<ProductListBean> ProductList;
        public static class ProductListBean {
            public int ProductId;
            public String Image;
            public String ProductName;
            public String Color;
            public String Version;
            public String Size;
            public float Price;
            public int Count;
            public int VsShopId;
            public int ItemId;
            public String Unit;
        }
    }
}
