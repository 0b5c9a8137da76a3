package ru.cyvatix.core.search.object;

/**
 * A gate's price for a proposal in one currency: the gate's own price and the same price in the
 * app's unified currency, which is what prices are compared by.
 */
public class Terms {

    private final long price;
    private final long unifiedPrice;

    public Terms(long price, long unifiedPrice) {
        this.price = price;
        this.unifiedPrice = unifiedPrice;
    }

    public long getPrice() {
        return price;
    }

    public long getUnifiedPrice() {
        return unifiedPrice;
    }
}
