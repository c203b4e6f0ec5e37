package publish;

/**
 * A publishing task as the floating badge shows it: its state (3 failed) and its progress, the
 * current part of the total.
 */
public interface PublishTaskInterface {
    int getTaskState();

    /**
     * The current part of the total. For example, 30 of 120 is a quarter done.
     */
    long getCurrentProgress();

    long getTotalProgress();
}
