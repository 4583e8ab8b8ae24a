/*
 * Replaces the pool's rejection handler: a task that finds the queue full and the pool at maximum
 * size makes the submitting thread wait for queue space.
 */
package de.lordarel.renbebex.importer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool whose execute waits while the work queue is full, instead of rejecting the task.
 */
public class BlockinigThreadPoolExecutorService extends ThreadPoolExecutor
{
   public BlockinigThreadPoolExecutorService(int corePoolSize, int maximumPoolSize,
         long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue)
   {
      super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
            (task, executor) -> {
               // After shutdown, tasks are still rejected, as in a plain ThreadPoolExecutor.
               if (executor.isShutdown())
               {
                  throw new RejectedExecutionException("Thread pool is shut down");
               }
               try
               {
                  // put blocks the caller until a worker takes a task from the queue.
                  executor.getQueue().put(task);
               }
               catch (InterruptedException e)
               {
                  // Restores the interrupt flag that InterruptedException cleared, so the caller
                  // can still see it.
                  Thread.currentThread().interrupt();
                  throw new RejectedExecutionException("Interrupted while waiting", e);
               }
            });
   }
}
