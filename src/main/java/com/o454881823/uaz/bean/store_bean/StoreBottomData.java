/*
 * Wraps a single list of ProductRX2Bean entries. The setter keeps the caller's list reference and
 * the getter returns that same list, which is null until set.
 */
package com.o454881823.uaz.bean.store_bean;

import java.io.Serializable;
import java.util.List;

public class StoreBottomData implements Serializable {

    private List<ProductRX2Bean> ProductRX2;

    public List<ProductRX2Bean> getProductRX2() {
        return ProductRX2;
    }

    public void setProductRX2(List<ProductRX2Bean> ProductRX2) {
        this.ProductRX2 = ProductRX2;
    }
}
