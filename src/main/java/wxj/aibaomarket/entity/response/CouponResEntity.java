/*
 * One page of coupon records, with total count, page index, page size and a login token, on top of
 * the base flag and message.
 */
package wxj.aibaomarket.entity.response;

import java.util.List;

public class CouponResEntity extends BaseResEntity{
    public String LoginToken;
    public int Count;
    public int PageIndex;
    public int PageSize;
    public List<CouponRecordListBean> CouponRecordList;

    public static class CouponRecordListBean {
        public int CouponRecordId;
        public float Price;
        public String EndTime;
        public String StartTime;
        public String CouponName;
    }
}
