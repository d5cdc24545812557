/*
 * Holds a stock count as a string, set by the constructor or the setter and read with the getter.
 */
package com.o454881823.uaz.even;

public class SetStockCountEven {

    private String StockCount;

    public SetStockCountEven(String StockCount) {
        super();
        this.StockCount = StockCount;
    }

    public String getStockCount() {
        return StockCount;
    }

    public void setStockCount(String stockCount) {
        StockCount = stockCount;
    }
}
