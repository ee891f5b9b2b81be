package com.tortavio.tv.order;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The order codes of OrderModel.order: 1 open app, 2 close app, 3 search, 4 play by index, 5 play,
 * 6 pause, 7 stop, 8 next, 9 sing again, 10 original/accompaniment, 11 scoring, 12 music volume,
 * 13 mic volume, 14 tone, 15 effect, 16 open page, 17 back, 18 next page, 19 previous page,
 * 20 delete song, 21 top song.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21})
public @interface OrderType {
}
