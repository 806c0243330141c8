/*
 * Base for every response type below: a success flag and a server message.
 */
package wxj.aibaomarket.entity.response;

public class BaseResEntity {
    /**
     * A Boolean wrapper, so it is null until set, and unboxing it in a condition would then throw.
     */
    public Boolean IsSuccess;
    public String Message;
}
