package com.tortavio.tv.order;

import java.util.ArrayList;

/**
 * A screen part that wants external orders before DefaultOrderProcesser acts on them (see
 * OrderManager), e.g. the singing screen showing its boards for an open-page order.
 */
public interface IOrderSubscriber {

    /** Called for an order whose code getObserveOrders named; true when the order is done. */
    boolean onOrder(OrderModel model);

    /** The order codes (OrderType) this subscriber wants. */
    ArrayList<Integer> getObserveOrders();
}
