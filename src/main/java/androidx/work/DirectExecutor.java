package androidx.work;

import java.util.concurrent.Executor;

/**
 * Runs each command at once, on the thread that hands it in.
 */
enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
