/*
 * execute builds the command from the binary path plus the arguments, marks the runner busy and
 * posts onStart. A new thread then runs the process with stderr merged into stdout and reads it
 * one character at a time. Each finished line is posted as progress while the whole output is
 * collected. After exit, code 0 leads to onSuccess and anything else to onFailure, then onFinish.
 * setInitCallback only checks that the binary is executable and reports through the same
 * main-thread handler.
 */
package com.telbelia.photovideomaker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the bundled ffmpeg binary (ReportUtils.getFfmpegLibraryPath) one command at a time on a
 * worker thread, reporting every output line and the result on the main thread.
 */
public class FFmpegRunner {
    public static FFmpegRunner instance;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Allows one command at a time. It is set under the lock in execute and cleared on the main
     * thread just before the final callbacks, so onSuccess or onFailure may start the next
     * command.
     */
    public volatile boolean running;

    public FFmpegRunner(Context context) {
        this.context = context;
    }

    public File getBinary() {
        return new File(ReportUtils.getFfmpegLibraryPath(context));
    }

    public void setInitCallback(final InitCallback callback) throws SetupException {
        // Checked on the caller's thread. The callbacks run later on the main thread in the order
        // start, success or failure, finish.
        final boolean ready = getBinary().canExecute();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                if (ready) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
                callback.onFinish();
            }
        });
    }

    /**
     * args are ffmpeg's arguments without the binary itself.
     */
    public synchronized void execute(String[] args, final CommandCallback callback) throws FormatException {
        // Throws before posting any callback, so a rejected command gets no onStart or onFinish.
        if (running || args.length == 0) {
            throw new FormatException(running ? "ffmpeg is already running" : "empty ffmpeg command");
        }
        running = true;
        final List<String> command = new ArrayList<>();
        command.add(getBinary().getAbsolutePath());
        command.addAll(Arrays.asList(args));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                // Stays -1 if starting or reading fails, so such a run is reported as a failure,
                // with the exception text appended to the output.
                int exitCode = -1;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    Reader reader = new InputStreamReader(process.getInputStream());
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = reader.read()) != -1) {
                        output.append((char) c);
                        // CR also ends a line because ffmpeg redraws its progress line with
                        // carriage returns; a CRLF pair yields an empty line, which postProgress
                        // drops.
                        if (c == '\r' || c == '\n') {
                            postProgress(callback, line.toString());
                            line.setLength(0);
                        } else {
                            line.append((char) c);
                        }
                    }
                    // Sends the last line when the output ends without a newline.
                    postProgress(callback, line.toString());
                    exitCode = process.waitFor();
                } catch (Exception e) {
                    output.append(e);
                }
                final boolean success = exitCode == 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        running = false;
                        if (success) {
                            callback.onSuccess(output.toString());
                        } else {
                            callback.onFailure(output.toString());
                        }
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }

    public void postProgress(final CommandCallback callback, final String line) {
        // Empty lines, such as the one between CR and LF, are not reported.
        if (line.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(line);
            }
        });
    }
}
