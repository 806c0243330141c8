/*
 * Four order states, ordered from awaiting payment to awaiting review.
 */
package wxj.aibaomarket.entity;

/**
 * 订单状态，依次对应OrderStatus的1、2、3、7
 */
public enum OrderStatusEnum {
    WaitPay,
    WaitDelivery,
    WaitTake,
    WaitComment
}
