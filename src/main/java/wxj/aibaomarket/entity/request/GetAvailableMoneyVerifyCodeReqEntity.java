/*
 * Request body that adds no fields to the inherited login data.
 */
package wxj.aibaomarket.entity.request;

public class GetAvailableMoneyVerifyCodeReqEntity extends BaseRequestEntity {
}
