/*
 * Paged request body that starts at page 1 with 10 items per page.
 */
package wxj.aibaomarket.entity.request;

public class MessageReqEntity extends BaseRequestEntity {
    public int PageIndex = 1;
    public int PageSize = 10;
}
