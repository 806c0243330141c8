// Stand-in for chanven cptr's PtrDefaultHandler (not its real code): told when a pull-down refresh begins.
package com.chanven.lib.cptr;

public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
