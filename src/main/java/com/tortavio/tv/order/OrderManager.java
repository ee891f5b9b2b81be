package com.tortavio.tv.order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each external order first to the subscribers registered for its code, newest first;
 * DefaultOrderProcesser does its own handling only when none of them took the order.
 */
public class OrderManager {

    private static final OrderManager sInstance = new OrderManager();

    /** Each subscriber with the order codes it asked for when it registered. */
    private final Map<IOrderSubscriber, List<Integer>> mSubscribers = new LinkedHashMap<>();

    public static OrderManager getInstance() {
        return sInstance;
    }

    public synchronized void register(IOrderSubscriber subscriber) {
        if (subscriber != null && !mSubscribers.containsKey(subscriber)) {
            List<Integer> orders = subscriber.getObserveOrders();
            mSubscribers.put(subscriber, orders == null ? new ArrayList<Integer>() : new ArrayList<>(orders));
        }
    }

    public synchronized void unRegister(IOrderSubscriber subscriber) {
        mSubscribers.remove(subscriber);
    }

    /** True when a subscriber handled the order. */
    public boolean handleOrder(OrderModel model) {
        List<IOrderSubscriber> subscribers = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<IOrderSubscriber, List<Integer>> entry : mSubscribers.entrySet()) {
                if (entry.getValue().contains(model.order)) {
                    subscribers.add(0, entry.getKey());
                }
            }
        }
        for (IOrderSubscriber subscriber : subscribers) {
            if (subscriber.onOrder(model)) {
                return true;
            }
        }
        return false;
    }
}
