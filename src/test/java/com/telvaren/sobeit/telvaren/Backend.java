package com.telvaren.sobeit.telvaren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.rules.ExternalResource;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import freightapi.FreightApiServer;

/** A fresh stand-in backend for each test, and the waits and taps the screen tests share. */
public class Backend extends ExternalResource {
    FreightApiServer server;

    @Override
    protected void before() throws Throwable {
        server = FreightApiServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the app's background calls have posted what the test waits for. */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every AsyncTask started so far has finished and posted its result. */
    static void drainTasks() {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        idleUntil(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row the list's adapter binds for position, whether or not it is on screen now. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row showing adapter position as a finger would. */
    static void tapRow(RecyclerView list, int position) {
        tap(list, list.findViewHolderForAdapterPosition(position).itemView);
    }

    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
