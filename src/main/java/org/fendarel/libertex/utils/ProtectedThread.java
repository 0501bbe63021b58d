package org.fendarel.libertex.utils;

public final class ProtectedThread extends Thread {

    private static final ThreadGroup mThreadGroup;

    static {
        // The name includes the active thread count at class load, so it can differ between runs.
        mThreadGroup = new ThreadGroup("pthread@" + ProtectedThread.activeCount());
    }

    /**
     * When the task is null, start() does nothing.
     */
    private Runnable target;

    public ProtectedThread(Runnable task) {
        // Every instance shares the one group and the same thread name.
        super(mThreadGroup, ProtectedThread.class.getSimpleName());
        this.target = task;
    }

    // Runs the task on the calling thread instead of starting a new one.
    @Override
    public synchronized void start() {
        if (target != null) {
            xpcall(target);
        }
    }

    // Runs the task and swallows any exception it throws.
    static void xpcall(Runnable task) {
        try {
            task.run();
        } catch (Exception ex) {
        }
    }

}
