package com.obraren.jdd.utils;

import java.math.BigDecimal;

/**
 * The bounds (both exclusive) of a bill amount: above zero and below one hundred million yuan.
 */
public class AmountLimits {
    public static final BigDecimal MIN_AMOUNT = BigDecimal.ZERO;
    public static final BigDecimal MAX_AMOUNT = new BigDecimal("100000000");
}
