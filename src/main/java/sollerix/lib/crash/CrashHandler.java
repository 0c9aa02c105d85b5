/*
 * Uncaught-exception handler that writes a timestamp and stack trace to crash.log in the given
 * folder, appending or overwriting as the append flag says. It then passes the same error on to
 * the default handler that was installed when it was constructed.
 */
package sollerix.lib.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Captured at construction, not at crash time, so a default handler installed later is never
	 * reached from here.
	 */
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
	private final File folder;
	private final boolean append;

	public CrashHandler(Context context, String logPath, boolean append) {
		this.folder = new File(logPath);
		this.append = append;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		folder.mkdirs();
		try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, "crash.log"), append))) {
			writer.println(new Date());
			error.printStackTrace(writer);
		} catch (IOException ignored) {
		}
		if (previous != null)
			previous.uncaughtException(thread, error);
	}
}
