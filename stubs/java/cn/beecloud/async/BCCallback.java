// Stand-in for BeeCloud's BCCallback (not its real code): answered once per request, off the caller's thread.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
