/*
 * Request body with member id, avatar and nickname for a profile update.
 */
package wxj.aibaomarket.entity.request;

public class UpdateUserInfoReqEntity extends BaseRequestEntity {
    public int MemberId;
    public String MemberLogo;
    public String MemberNickName;
}
