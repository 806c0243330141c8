/*
 * A page of pushed messages, each with a title, content, time and flag. MessageFragment compares
 * the size of ListResult with PageSize to decide whether more pages exist.
 */
package wxj.aibaomarket.entity.response;

import java.util.List;

public class MessageResEntity extends BaseResEntity{
    public int PageIndex;
    public int PageSize;
    public String LoginToken;
    public int Count;
    public List<ListResultBean> ListResult;
    public static class ListResultBean {
        public int Id;
        public String PushContent;
        public String PushTitle;
        public String PushTime;
        public int Flag;

    }
}
