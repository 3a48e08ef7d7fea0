/*
 * Runs each added request on a shared cached thread pool and hands its outcome to a delivery,
 * which by default posts to the Android main thread. add binds the request to this queue, records
 * it in mCurrentRequests and schedules perform. perform fetches through the Network, retrying on
 * timeout and auth failure, then parses the response and posts either the result or the error. A
 * request leaves the set when finish runs: at once on the worker if it was canceled before
 * starting, otherwise on the main thread at delivery. cancelAll only marks the matching requests,
 * and the delivery then skips their callbacks.
 */
package cn.ixnenia.lib.http.volley.resource;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：在工作线程中执行网络请求，在主线程中分发结果
 */
public class RequestQueue {

    /** 所有队列共用的工作线程池，空闲线程自动回收 */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** 正在处理的请求 */
    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();

    private final Network mNetwork;

    private final ResponseDelivery mDelivery;

    public RequestQueue(Network network) {
        this(network, new MainThreadDelivery());
    }

    public RequestQueue(Network network, ResponseDelivery delivery) {
        mNetwork = network;
        mDelivery = delivery;
    }

    /**
     * 加入队列并开始执行
     */
    public <T> Request<T> add(final Request<T> request) {
        // The request is bound before it is scheduled, so request.finish can reach this queue
        // however quickly the worker runs.
        request.setRequestQueue(this);
        // The set is guarded because callers of add and cancelAll, the worker threads and the
        // main-thread delivery all touch it.
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    /**
     * Runs on a pool thread.
     */
    private void perform(Request<?> request) {
        // A request canceled before it starts gets no callback at all; it is only removed from the
        // set.
        if (request.isCanceled()) {
            request.finish();
            return;
        }
        try {
            NetworkResponse networkResponse = performWithRetry(request);
            // Parsing runs here on the worker thread; its Response, whether success or error, goes
            // to the delivery unchanged.
            Response<?> response = request.parseNetworkResponse(networkResponse);
            mDelivery.postResponse(request, response);
        } catch (VolleyError volleyError) {
            mDelivery.postError(request, volleyError);
        } catch (Exception e) {
            mDelivery.postError(request, new VolleyError(e));
        }
    }

    /**
     * 超时和认证失败按请求的重试策略重试，其余错误直接返回
     */
    private NetworkResponse performWithRetry(Request<?> request) throws VolleyError {
        // The loop exits only when the network returns a response, when it throws an error other
        // than these two, or when the retry policy's retry throws.
        while (true) {
            try {
                return mNetwork.performRequest(request);
            } catch (TimeoutError e) {
                request.getRetryPolicy().retry(e);
            } catch (AuthFailureError e) {
                request.getRetryPolicy().retry(e);
            }
        }
    }

    /**
     * 取消所有带此tag的请求
     */
    public void cancelAll(Object tag) {
        // A null tag is rejected with IllegalArgumentException.
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                // A tag matches by identity or by equals, so a distinct but equal tag object also
                // cancels the request.
                if (request.getTag() == tag || tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    <T> void finish(Request<T> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    /**
     * 在主线程分发结果，已取消的请求不再回调
     */
    private static class MainThreadDelivery implements ResponseDelivery {

        /**
         * The Handler is bound to the main looper, so every callback runs on the UI thread.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void postResponse(Request<?> request, Response<?> response) {
            postResponse(request, response, null);
        }

        @Override
        public void postResponse(final Request<?> request, final Response<?> response, final Runnable runnable) {
            mHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // finish runs first, so the request leaves the set even when it is canceled
                    // and no callback follows.
                    request.finish();
                    if (request.isCanceled()) {
                        return;
                    }
                    // The unchecked cast holds because the response came from this request's own
                    // parseNetworkResponse, so its result has the request's type.
                    if (response.isSuccess()) {
                        ((Request<Object>) request).deliverResponse(response.result);
                    } else {
                        request.deliverError(response.error);
                    }
                    // The extra runnable runs only after a result has been delivered, never for a
                    // canceled request.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }

        @Override
        public void postError(Request<?> request, VolleyError error) {
            // Errors take the same path through Response.error, so the error of a canceled request
            // is dropped in the same way.
            postResponse(request, Response.error(error), null);
        }
    }
}
