/*
 * Request body with app key, phone and user name, all set by the constructor.
 */
package wxj.aibaomarket.entity.request;

public class SendMessageRequestEntity extends BaseRequestEntity {
    public String AppKey;
    public String CellPhone;
    public String UserName;

    public SendMessageRequestEntity(String appKey, String cellPhone, String userName) {
        AppKey = appKey;
        CellPhone = cellPhone;
        UserName = userName;
    }
}
