/*
 * Order list request: paging flag, page index and size, and a status code filter.
 */
package wxj.aibaomarket.entity.request;

public class OrderListReqEntity extends BaseRequestEntity {
    public boolean IsPaging;
    public int PageIndex;
    public int PageSize;
    public int OrderStatus;
}
