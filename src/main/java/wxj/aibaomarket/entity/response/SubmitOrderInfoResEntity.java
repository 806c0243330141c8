/*
 * Data for an order confirmation: freight, the shipping address, products grouped by shop, points
 * with their money conversion figures, and the account balance.
 */
package wxj.aibaomarket.entity.response;

import java.util.List;

public class SubmitOrderInfoResEntity extends BaseResEntity{

    public float Freight;
    public String LoginToken;

    public ShoppingAddressBean ShoppingAddress;

    public List<StoreBean> Products;

    public IntegralBean Integral;
    /**
     * Balance is a boxed Float and ShoppingAddressBean.Id a boxed Integer, so either can be null
     * and must be checked before unboxing.
     */
    public Float Balance;

    public static class ShoppingAddressBean {
        public Integer Id;
        public String Phone;
        public String Address;
        public String ShipTo;
    }

    public static class IntegralBean {
        public float IntegralToMoney;
        public int Integral;
        public float IntegralPerMoney;
    }

    public static class StoreBean {
        public int ShopId;
        public String ShopName;

        public List<ProductBean> Product;

        public static class ProductBean {
            public int ProductId;
            public String Color;
            public String Version;
            public String Size;
            public String SkuId;
            public int Quantity;
            /**
             * SalePrice is a double here, while the cart line's SalePrice is a float.
             */
            public double SalePrice;
            public String ShowPic;
            public String ProductName;
        }
    }
}
