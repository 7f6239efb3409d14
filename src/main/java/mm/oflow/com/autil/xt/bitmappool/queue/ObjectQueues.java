/*
 * Holds four shared static blocking queues of arbitrary objects, five slots each. It offers a
 * clear method per queue and clearAll to empty all four. As with BitmapQueues, any instance clears
 * the same static queues.
 */
package mm.oflow.com.autil.xt.bitmappool.queue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class ObjectQueues {
    public static BlockingQueue<Object> queueA = new ArrayBlockingQueue<>(5);
    public static BlockingQueue<Object> queueB = new ArrayBlockingQueue<>(5);
    public static BlockingQueue<Object> queueC = new ArrayBlockingQueue<>(5);
    public static BlockingQueue<Object> queueD = new ArrayBlockingQueue<>(5);
    
    public void clearQueueA(){
        queueA.clear();
    }
    public void clearQueueB(){
        queueB.clear();
    }
    public void clearQueueC(){
        queueC.clear();
    }
    public void clearQueueD(){
        queueD.clear();
    }
    public void clearAll(){
        clearQueueA();
        clearQueueB();
        clearQueueC();
        clearQueueD();
    }
}
