/*
 * runAllChecks has an empty body: calling it does nothing, returns normally and gives no result to
 * use.
 */
package cn.zalmevex.picture.recovery.b1;

/**
 * The check runner A0Activity creates and runs before its own runAllChecks. Written from that one
 * caller, which only constructs it and calls runAllChecks and keeps no result: the tree holds no
 * other trace of which checks it ran, so it runs none of its own and returns normally.
 */
class CheckRunner {

    void runAllChecks() {
    }
}
