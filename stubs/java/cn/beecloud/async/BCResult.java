// Stand-in for BeeCloud's BCResult (not its real code): the result handed to a BCCallback.
package cn.beecloud.async;

public interface BCResult {
}
