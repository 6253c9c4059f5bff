/*
 * Runs a task handed to an executor; kind 1 is a session's timeout task.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    private final Runnable task;

    public TaskRunnable(int kind, Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
