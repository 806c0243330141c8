/*
 * Login-bearing request body whose cart id is boxed so that it can be null.
 */
package wxj.aibaomarket.entity.request;

/**
 * ShopCartId为null时清空购物车
 */
public class DeleteShoppingCartReqEntity extends BaseRequestEntity {
    public Integer ShopCartId;
}
