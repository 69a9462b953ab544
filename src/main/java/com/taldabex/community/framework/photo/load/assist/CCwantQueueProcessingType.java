package com.taldabex.community.framework.photo.load.assist;

/**
 * 类描述：<br/>
 * 线程池队列任务执行顺序。<br/>
 * 功能详细描述:
 * 注意，1、如果用了LIFO，队列任务默认优先加载。<br/>
 * 所以卡片动画时候，就不要加载队列视图，这时将它剥夺。<br/>
 * see {@link CCwantImageLoader#pause()}, {@link CCwantImageLoader#resume()} <br/>
 * 2、注意 当不够计算里面线程池里当前的线程使用量。
 * 如果线程处于LIFO，会找到一个已经快处理完的，让他执行，这样就不会拖慢新增任务的执行
 * @see Executors#newFixedThreadPool(int)
 * @see Executors#newCachedThreadPool()
 * see {@link DefaultConfigurationFactory#createExecutor(int, int, CCwantImageLoaderConfiguration.QueueProcessingType)}
 */
public enum  CCwantQueueProcessingType {

    /**
     * FIFO runs queued tasks in the order they were added; LIFO runs the most recently added task
     * first.
     */
    FIFO, LIFO
}
