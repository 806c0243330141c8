/*
 * The cart grouped by shop, each shop holding its cart lines with sale price, picture, SKU, stock
 * and quantity.
 */
package wxj.aibaomarket.entity.response;

import java.util.List;

public class ShoppingCartResEntity extends BaseResEntity{
    public String LoginToken;
    public List<CartListBean> CartList;
    public static class CartListBean {
        public int ShopId;
        public String ShopName;
        public boolean isStoreChecked;// 默认未选中
        public List<CartInfoListBean> CartInfoList;
        public static class CartInfoListBean {
            public int ShopCartId;
            public int ProductId;
            public float SalePrice;
            public String ShowPic;
            public String ProductName;
            /**
             * Color, size and version start as empty strings rather than null, so code that reads
             * them before any value is set gets an empty string.
             */
            public String Color="";
            public String Size="";
            public String Version="";
            public String SkuId;
            public int Stock;
            public int Quantity;
            /**
             * Goods and store selection flags both start false, and the selection is kept on these
             * same objects.
             */
            public boolean isGoodsChecked;// 默认未选中
        }
    }

}
