/*
 * Login result: a token and the member's profile. LoginToken appears both at top level and inside
 * Member, and nothing here ties the two values together.
 */
package wxj.aibaomarket.entity.response;

public class TokenResEntity extends BaseResEntity {
    public String LoginToken;

    public UserInfoBean Member;

    public static class UserInfoBean {
        public int UserId;
        public String UserName;
        public String RealName;
        public int Sex;
        public String Email;
        public String CellPhone;
        public int ProvinceId;
        public int CityId;
        public String CreateDate;
        public String LastLoginDate;
        public String Nickname;
        public String LoginToken;
        public String HeadPhoto;
    }
}
