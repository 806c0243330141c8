/*
 * Cart request body with a paging flag, a page index and a page size.
 */
package wxj.aibaomarket.entity.request;

public class ShoppingCartReqEntity extends BaseRequestEntity {
    public boolean IsPaging;
    public int PageIndex;
    public int PageSize;
}
