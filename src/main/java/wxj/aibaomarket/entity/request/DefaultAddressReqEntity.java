/*
 * Request body carrying only the inherited login fields, with nothing added.
 */
package wxj.aibaomarket.entity.request;

public class DefaultAddressReqEntity extends BaseRequestEntity {
}
