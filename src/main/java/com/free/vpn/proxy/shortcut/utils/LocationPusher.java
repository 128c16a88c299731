/*
 * A background thread that pushes the owner's coordinates every 10 seconds while owner.mocking is
 * true. An interrupt stops mocking, which removes the test provider, and ends the thread. Clearing
 * the flag ends the loop only after the current sleep, up to 10 seconds later.
 */
package com.free.vpn.proxy.shortcut.utils;

class LocationPusher extends Thread {
    final MockLocation owner;

    LocationPusher(MockLocation mockLocation) {
        owner = mockLocation;
    }

    @Override
    public void run() {
        super.run();

        // 定时推送位置
        while (owner.mocking) {
            owner.pushLocation();
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                owner.stopMocking();
                break;
            }
        }
    }
}
