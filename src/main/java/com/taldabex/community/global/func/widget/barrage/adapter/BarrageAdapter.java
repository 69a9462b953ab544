/*
 * Feeds barrage items into a BarrageView at a paced rate. addItem and addItems append to a pending
 * queue and submit an EmitTask to a single-thread executor, which sends display messages to a
 * main-looper handler and sleeps between them. Each message takes the head of the queue, reuses or
 * inflates a ViewHolder2 for the BarrageView's cached view of that type, binds it and adds its
 * view. Unless repeat is 1, each shown item goes back to the tail, so the queue cycles.
 */
package com.taldabex.community.global.func.widget.barrage.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.taldabex.community.R;
import com.taldabex.community.global.func.widget.barrage.model.BarrageItem;
import com.taldabex.community.global.func.widget.barrage.ui.BarrageView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BarrageAdapter<T extends BarrageItem> implements View.OnClickListener {

    private static final int MSG_DISPLAY = 1;
    /**
     * 停止弹幕
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);

    private Context context;

    private BarrageView barrageView;

    private BarrageItemClickListener<T> clickListener;


    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so showItem and view changes run on the UI thread while the pacing
     * sleeps run on the executor's thread.
     */
    private DispatchHandler<T> handler = new DispatchHandler<>(Looper.getMainLooper(), this);

    /*** 需要发送的barrages*/
    private LinkedList<T> pending;


    /**
     * Types for which a new holder had to be inflated because no cached view carrying a holder tag
     * was returned.
     */
    private Set<Integer> shownTypes;


    /**
     * Copied from the BarrageView in setBarrageView, which must run before items are added; repeat
     * -1 cycles until release, a positive value runs each task that many batches, and any other
     * value emits nothing.
     */
    private int repeat;
    private long interval;


    public BarrageAdapter(BarrageItemClickListener<T> clickListener, Context context) {
        this.clickListener = clickListener;
        shownTypes = new HashSet<>();
        this.context = context;
        this.pending = new LinkedList<>();
    }

    private void bindItem(ViewHolder2<T> holder, T t) {
        if (null == t)
            return;
        holder.bind(t);
    }

    private void showItem(T t, View view) {
        int layout = getLayoutId(t);
        ViewHolder2<T> holder = null;
        // A view inflated here carries its holder under barrage_view_holder, so a cached one is
        // rebound instead of inflated again.
        if (view != null) {
            holder = (ViewHolder2<T>) view.getTag(R.id.barrage_view_holder);
        }
        if (holder == null) {

            holder = inflateHolder(context, layout);
            shownTypes.add(t.getType());

        }
        bindItem(holder, t);
        if (barrageView != null)
            barrageView.addBarrage(holder.getItemView());
    }

    private ViewHolder2<T> inflateHolder(Context context, @LayoutRes int layout) {

        View view = LayoutInflater.from(context).inflate(layout, null);
        ViewHolder2<T> holder = createViewHolder(view, layout);
        view.setTag(R.id.barrage_view_holder, holder);

        view.setOnClickListener(this);
        return holder;
    }


    /**
     * 创建adapter后需要调用一次
     *
     * @param view contianer
     */
    public void setBarrageView(BarrageView view) {
        this.barrageView = view;
        this.interval = barrageView.getInterval();
        this.repeat = barrageView.getRepeat();
    }


    public void addItem(T t) {
        if (t == null)
            return;
        pending.add(t);
        executor.submit(new EmitTask(1));
    }

    public void addItems(List<T> list) {
        if (list == null || list.size() == 0)
            return;
        int size = list.size();
        pending.addAll(list);
        // One task covers the whole list with size messages per batch, though each message shows
        // whatever is at the head of the queue.
        executor.submit(new EmitTask(size));
    }

    public void release() {
        // shutdownNow interrupts the running task, which emitBatch treats as a stop; removing
        // callbacks drops display messages that are already queued.
        while (!stopped.get()) {
            stopped.compareAndSet(false, true);
        }
        pending.clear();
        if (!executor.isShutdown())
            executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        barrageView = null;
    }

    private void emitBatch(int size) {

        // Sends one display message per step and sleeps interval * 20 ms after each: interval 50
        // spaces messages 1000 ms apart.
        for (int i = 0; i < size && !Thread.currentThread().isInterrupted(); i++) {
            handler.sendEmptyMessage(MSG_DISPLAY);
            try {
                Thread.sleep(interval * 20);

            } catch (InterruptedException e) {
                // Restores the interrupt flag so later emitBatch calls from the same task return
                // without sending.
                Thread.currentThread().interrupt();
                return;
            }
        }

    }

    public Set<Integer> getShownTypes() {
        return shownTypes;
    }


    @Override
    public void onClick(View v) {
        ViewHolder2<T> holder = (ViewHolder2<T>) v.getTag(R.id.barrage_view_holder);
        if (holder != null && this.clickListener != null) {
            clickListener.onItemClick(holder, holder.data);
        }
    }

    public class EmitTask implements Runnable {

        private int count;


        EmitTask(int count) {
            this.count = count;
        }


        @Override
        public void run() {

            // With one executor thread, a repeat -1 task holds it until release and later tasks
            // wait; their items still show through the cycling queue. With repeat 2 and three
            // items, six messages show A, B, C, A, B, C.
            if (repeat != -1) {
                if (repeat > 0) {
                    for (int i = 0; i < repeat; i++) {
                        emitBatch(count);
                    }
                }
            } else {

                while (!stopped.get()) {
                    emitBatch(count);
                }
            }

        }
    }

    /**
     * Pairs an inflated item view with the item last bound to it; data is what the click listener
     * receives.
     */
    public abstract static class ViewHolder2<T> {
        public T data;
        private View itemView;

        public ViewHolder2(View itemView) {
            this.itemView = itemView;
        }

        void bind(T t) {
            this.data = t;
            onBindData(data);
        }

        View getItemView() {
            return this.itemView;
        }

        protected abstract void onBindData(T data);
    }

    public void setClickListener(BarrageItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public static class DispatchHandler<T extends BarrageItem> extends Handler {

        private WeakReference<BarrageAdapter> owner;


        DispatchHandler(Looper looper, BarrageAdapter adapter) {
            super(looper);
            this.owner = new WeakReference<BarrageAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DISPLAY) {
                T barrage = (T) owner.get().pending.poll();
                if (null == barrage) {
                    return;
                }

                if (owner.get().barrageView == null) {
                    throw new RuntimeException("please set barrageView,barrageView can't be null");
                }
                View view = owner.get().barrageView.getCacheView(barrage.getType());
                owner.get().showItem(barrage, view);

                // With repeat 1 an item is shown once and dropped.
                if (owner.get().repeat != 1)
                    owner.get().pending.addLast(barrage);

            }
        }
    }

    public abstract @LayoutRes
    int getLayoutId(T t);

    protected abstract ViewHolder2<T> createViewHolder(View inflate, @LayoutRes int layout);
}
